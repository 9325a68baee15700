/*
 * Checks under Robolectric that each AuditPageRouter entry point opens a PageActivity with the
 * right content. Each test passes a router method to open(), which runs it against a plain host
 * activity, picks up the intent it started and builds the PageActivity from that intent. The tests
 * then read the one view the page set as its content. Document pages must be WebViews loading a
 * path on the test server, the feedback form must post what was typed to /request and then close,
 * and the settings page must show one line of text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brilavan.app.commongamenew.TestServer;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuditPageRouterTest extends TestServer {

    /** Opens a page through the router and starts the activity that it asked for. */
    private static Activity open(java.util.function.Consumer<Activity> router) {
        // A set-up host gives the router a live activity to start from. Robolectric records
        // startActivity calls instead of launching them, which is why the intent can be read back
        // afterwards.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        router.accept(host);
        Intent page = shadowOf(host).getNextStartedActivity();
        // Building the page from the recorded intent runs its onCreate with whatever extras the
        // router put in.
        return Robolectric.buildActivity(AuditPageRouter.PageActivity.class, page).setup().get();
    }

    private static android.view.View content(Activity page) {
        // The first child of android.R.id.content is the view given to setContentView, so these
        // tests expect each page to set a single root view.
        return ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void documentPagesShowTheirDocument() {
        WebView agreement = (WebView) content(open(AuditPageRouter::openAgreementPage));
        // The expected URL is built from the test server's address, so the page must load from
        // that server rather than from a fixed host.
        assertEquals(TestServer.address(server) + "/agreement", shadowOf(agreement).getLastLoadedUrl());
        WebView privacy = (WebView) content(open(AuditPageRouter::openPrivacyPage));
        assertEquals(TestServer.address(server) + "/privacy", shadowOf(privacy).getLastLoadedUrl());
    }

    @Test
    public void feedbackFormSendsWhatWasTyped() throws Exception {
        Activity page = open(AuditPageRouter::openFeedbackPage);
        ViewGroup form = (ViewGroup) content(page);
        ((EditText) form.getChildAt(0)).setText("too hard");
        ((Button) form.getChildAt(1)).performClick();

        // The click can be preceded by other app requests to the server, so requests are taken
        // until the one for /request arrives. If none comes within 5 s, sent is null and the test
        // fails on getPath.
        RecordedRequest sent;
        do {
            sent = server.takeRequest(5, TimeUnit.SECONDS);
        } while (!"/request".equals(sent.getPath()));
        assertEquals("too hard", new JSONObject(sent.getBody().readUtf8()).getString("feedback"));
        // After sending, the page is expected to close itself, so the test waits until isFinishing
        // turns true.
        TestServer.await(page::isFinishing);
    }

    @Test
    public void settingsPageShowsTheAppAndItsVersion() {
        TextView settings = (TextView) content(open(AuditPageRouter::openSettingsPage));
        // The text is the app name, a space, then its version, for example "Game" and "1.0".
        assertEquals("Game 1.0", settings.getText().toString());
    }
}
