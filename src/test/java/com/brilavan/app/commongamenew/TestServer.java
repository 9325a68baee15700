package com.brilavan.app.commongamenew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A local game server for the tests, and waiting for the app's background work to come back. */
public final class TestServer {
    private TestServer() {
    }

    /** Starts a server that answers every request with {"": 200} and points the app's setting at it. */
    public static MockWebServer start() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setBody("{\"\": 200}");
            }
        });
        server.start();
        System.setProperty("game.server", address(server));
        return server;
    }

    public static String address(MockWebServer server) {
        return "http://" + server.getHostName() + ":" + server.getPort();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
