/*
 * Base class for the Robolectric tests. JUnit runs startServer before a class's tests and
 * stopServer after them, and the game.server system property set in start carries the server's
 * address to the app. The server is static and shared by every test in the class. storedStats and
 * clearStats reach Room on a fresh single-thread executor and block until it finishes. await polls
 * a condition while it runs the main looper.
 */
package com.brilavan.app.commongamenew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * A local game server for the tests (started before a test class's app starts, so that its start-up
 * requests reach it), the stored stats, and waiting for the app's background work.
 */
public class TestServer {
    /**
     * Requests that one test does not take stay queued for the next test in the same class, which
     * is why GameApplicationTest drains the start-up request.
     */
    protected static MockWebServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Starts a server that answers the SDK's config requests with {"": 200} and any other request with {},
     * and points the app's setting at it.
     */
    public static MockWebServer start() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                // getPath includes any query string, so both /config?x=1 and /config/refresh get
                // the config body.
                boolean config = request.getPath().startsWith("/config");
                return new MockResponse().setBody(config ? "{\"\": 200}" : "{}");
            }
        });
        server.start();
        // A system property stays set for the whole JVM, so a later start overwrites the address
        // that apps started afterwards see.
        System.setProperty("game.server", address(server));
        return server;
    }

    public static String address(MockWebServer server) {
        return "http://" + server.getHostName() + ":" + server.getPort();
    }

    /** The stats waiting for upload (read off the main thread, as Room asks). */
    public static List<Stat> storedStats() {
        try {
            // Room rejects queries on the main thread, where Robolectric tests run, so the load
            // runs on another thread and get waits for it.
            return Executors.newSingleThreadExecutor()
                    .submit(() -> unnamed.StatDatabase.getInstance().statDao().loadStats()).get();
        } catch (Exception e) {
            // Rethrowing as an unchecked AssertionError lets callers use this inside lambdas and
            // fails the test on any interruption or query error.
            throw new AssertionError(e);
        }
    }

    public static void clearStats() throws Exception {
        // clearAllTables empties every table in the database, here only stat, and Room also
        // requires it off the main thread.
        Executors.newSingleThreadExecutor().submit(() -> unnamed.StatDatabase.getInstance().clearAllTables()).get();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Each round idles the main looper and sleeps 20 ms, so work posted from background
        // threads gets run; a condition that already holds returns at once.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the deadline, so one met in the final round
        // still passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
