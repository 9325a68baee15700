/*
 * Starts one activity, PageActivity, with the page name as an extra, and the activity builds its
 * view in code from that name. Agreement and privacy load a web page from the secondary host.
 * Feedback shows a text field whose text is sent as JSON. Any other name shows the app's label and
 * version.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.relax.game.data.net.RequestNetData;

import org.json.JSONException;
import org.json.JSONObject;

/** Opens the audit page's plain pages: the agreement and privacy documents, the feedback form, the settings. */
public final class AuditPageRouter {
    /**
     * Extra key shared by open and PageActivity; both sides must use the same string for the page
     * to arrive.
     */
    static final String EXTRA_PAGE = "page";
    static final String AGREEMENT = "agreement";
    static final String PRIVACY = "privacy";
    static final String FEEDBACK = "feedback";
    static final String SETTINGS = "settings";

    private AuditPageRouter() {
    }

    public static void openAgreementPage(Context context) {
        open(context, AGREEMENT);
    }

    public static void openPrivacyPage(Context context) {
        open(context, PRIVACY);
    }

    public static void openFeedbackPage(Context context) {
        open(context, FEEDBACK);
    }

    public static void openSettingsPage(Context context) {
        open(context, SETTINGS);
    }

    private static void open(Context context, String page) {
        context.startActivity(new Intent(context, PageActivity.class).putExtra(EXTRA_PAGE, page));
    }

    public static class PageActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // String.valueOf turns a missing extra into "null". That matches no case and falls to
            // the default view, whereas a switch on a null String would throw.
            String page = String.valueOf(getIntent().getStringExtra(EXTRA_PAGE));
            // The title shows the raw page name, such as "privacy".
            setTitle(page);
            switch (page) {
                case AGREEMENT:
                case PRIVACY:
                    WebView document = new WebView(this);
                    document.loadUrl(AppConfig.INSTANCE.secondaryHost() + "/" + page);
                    setContentView(document);
                    break;
                case FEEDBACK:
                    setContentView(feedbackForm());
                    break;
                // Covers SETTINGS and any unknown page name alike.
                default:
                    TextView settings = new TextView(this);
                    // Shows the label, a space, then the version name. If the package lookup
                    // fails, the version part is empty.
                    settings.setText(getApplicationInfo().loadLabel(getPackageManager()) + " " + versionName());
                    setContentView(settings);
            }
        }

        private LinearLayout feedbackForm() {
            LinearLayout form = new LinearLayout(this);
            form.setOrientation(LinearLayout.VERTICAL);
            EditText text = new EditText(this);
            text.setHint("Feedback");
            Button send = new Button(this);
            send.setText("Send");
            send.setOnClickListener(v -> {
                JSONObject body = new JSONObject();
                try {
                    // The body is a one-field JSON object keyed by "feedback", holding the field's
                    // text as typed.
                    body.put(FEEDBACK, text.getText().toString());
                } catch (JSONException e) {
                    // A failed put leaves the click doing nothing; no request is sent.
                    return;
                }
                // The toast and finish run only from the request's callback, so the page stays
                // open until that callback fires.
                RequestNetData.INSTANCE.request(body, reply -> {
                    Toast.makeText(this, "Sent", Toast.LENGTH_SHORT).show();
                    finish();
                });
            });
            form.addView(text);
            form.addView(send);
            return form;
        }

        private String versionName() {
            try {
                // Flag 0 asks for no extra package details; only versionName is read.
                return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }
}
