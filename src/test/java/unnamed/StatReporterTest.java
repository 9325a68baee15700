/*
 * Checks how StatReporter batches events and uploads them to the test server. setUp empties stored
 * stats so each test counts only its own events. nextUpload filters the server's request queue
 * down to stats uploads, which arrive at path "/". Batches go out either when the delegate's
 * delayed flush runs after FLUSH_DELAY_MS or, without any idling, once twenty events are stored.
 * The last test shows a batch that fails while the server is down gets logged, and the next twenty
 * events still go out as a batch of their own.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.brilavan.app.commongamenew.TestServer;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StatReporterTest extends TestServer {
    @Before
    public void setUp() throws Exception {
        // Without this, events stored by an earlier test would join this test's batch and change
        // the counts.
        TestServer.clearStats();
    }

    private static JSONObject event(String name) throws Exception {
        return new JSONObject().put("name", name);
    }

    /** Takes the next stats upload, skipping the app's own start-up requests to the game server. */
    private RecordedRequest nextUpload() throws InterruptedException {
        // takeRequest returns null after 10 s with nothing queued, which ends the loop and fails
        // the test below.
        for (RecordedRequest request; (request = server.takeRequest(10, TimeUnit.SECONDS)) != null; ) {
            // Stats uploads are the requests to "/". Requests to other paths come from the app's
            // own start-up and are skipped.
            if ("/".equals(request.getPath())) {
                return request;
            }
        }
        throw new AssertionError("no stats upload arrived");
    }

    @Test
    public void twoEventsAreUploadedTogetherByTheDelayedFlush() throws Exception {
        // The delegate holding the flush flag and handler is reached through the reporter's
        // listener, which must be a BaseRequestClient.
        StatReporter2 delegate = ((BaseRequestClient) StatReporter.INSTANCE.listener).delegate;
        // If the flag were left true, no new flush would be posted for these two events and
        // nextUpload would time out.
        delegate.flushScheduled = false; // Robolectric drops background loopers' messages between tests
        StatReporter.INSTANCE.reportEvent("", event("open"));
        StatReporter.INSTANCE.reportEvent("", event("play"));
        // Moving the delegate's looper forward by exactly the flush delay runs the posted flush,
        // which sends both events in one request.
        shadowOf(delegate.handler.getLooper()).idleFor(Duration.ofMillis(StatReporter2.FLUSH_DELAY_MS));

        RecordedRequest upload = nextUpload();
        assertEquals("POST", upload.getMethod());
        // Both events sit in the one array under the key "", so its length is 2.
        assertEquals(2, new JSONObject(upload.getBody().readUtf8()).getJSONArray("").length());
    }

    @Test
    public void twentyStoredEventsAreUploadedAtOnce() throws Exception {
        // The looper is never idled here, so the upload must come from reaching twenty stored
        // events, not from the delayed flush.
        for (int i = 0; i < 20; i++) {
            StatReporter.INSTANCE.reportCustomEvent("", event("level " + i));
        }
        assertEquals(20, new JSONObject(nextUpload().getBody().readUtf8()).getJSONArray("").length());
    }

    @Test
    public void aFailedUploadIsLoggedAndLaterEventsStillGoOut() throws Exception {
        // With the server shut down, the uploads fail with "Connection refused".
        server.shutdown();
        for (int i = 0; i < 20; i++) {
            StatReporter.INSTANCE.reportEvent("", event("lost " + i));
        }
        // The test waits until the reporter has logged that failure under the tag "unnamed" before
        // starting the server again.
        TestServer.await(() -> ShadowLog.getLogs().stream()
                .anyMatch(log -> "unnamed".equals(log.tag) && log.msg.contains("Connection refused")));

        server = TestServer.start();
        for (int i = 0; i < 20; i++) {
            StatReporter.INSTANCE.reportEvent("", event("kept " + i));
        }
        // Exactly twenty means the batch holds only the "kept" events. None of the earlier failed
        // events were carried into it.
        assertEquals(20, new JSONObject(nextUpload().getBody().readUtf8()).getJSONArray("").length());
    }
}
