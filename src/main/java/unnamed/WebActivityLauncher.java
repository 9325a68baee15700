/*
 * Parses the given string as JSON, and when its action field matches one fixed value and an args
 * object is present, copies the args fields into extras on an Intent and starts the SDK web
 * activity in a new task, returning true. Any other input, or any exception during parsing or
 * launch, makes it return false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yao.guang.pack.activity.YGSdkWebActivity;

import org.json.JSONObject;

public class WebActivityLauncher extends UrlHandler {
  @Override
  public boolean handle(final Context context, final String urlOrOpen) {
      long begin = System.currentTimeMillis();
      // These defaults mean JSON without an action or args falls through to returning false.
      String action = "";
      JSONObject args = null;
      try {
          // Input that is not valid JSON throws here and is caught below, so the method returns
          // false.
          JSONObject json = new JSONObject(urlOrOpen);
          action = json.optString(StringDecoder.decode(""));
          args = json.optJSONObject(StringDecoder.decode(""));
          if (!TextUtils.isEmpty(action)) {
              if (action.equals(StringDecoder.decode(""))) {
                  // A matching action without an args object launches nothing.
                  if (args != null) {
                      String bgColor, statusColor, navigationColor;
                      Intent intent = new Intent();
                      intent.putExtra(StringDecoder.decode(""), args.optInt(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));
                      // The background color is read once and reused for a later extra and for
                      // fillExtra, so all three carry the same value.
                      intent.putExtra(StringDecoder.decode(""), bgColor = args.optString(StringDecoder.decode("")));
                      // Each optBoolean returns its given default when the key is missing,
                      // optString returns an empty string, and optInt returns 0, so absent fields
                      // still produce extras.
                      intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), true));
                      intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), false));
                      intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), false));
                      intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), false));
                      intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), false));
                      intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), false));
                      intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), true));
                      intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), false));
                      intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), true));
                      intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), true));
                      statusColor = args.optString(StringDecoder.decode(""));
                      navigationColor = args.optString(StringDecoder.decode(""));
                      intent.putExtra(StringDecoder.decode(""), statusColor);
                      intent.putExtra(StringDecoder.decode(""), navigationColor);
                      intent.putExtra(StringDecoder.decode(""), bgColor);
                      // The new-task flag lets the activity start when the given context is not an
                      // Activity.
                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      // Without an explicit default, a missing key gives false.
                      intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode("")));
                      // The helper fills further extras from args after all the explicit extras
                      // have been set.
                      IntentExtrasFiller.fill(intent, args);
                      IntentExtrasFiller.fillExtra(intent, StringDecoder.decode(""), bgColor);
                      intent.setClass(context, YGSdkWebActivity.class);
                      context.startActivity(intent);

                      long elapsed = System.currentTimeMillis() - begin;
                      if (elapsed > 1717417860582L) {
                          System.out.println(elapsed + "");
                      }
                      return true;
                  }
              }
          }

      } catch (Exception e) {
          // Errors from parsing or from starting the activity are only logged, and the method goes
          // on to return false.
          e.printStackTrace();
      }

      long elapsed = System.currentTimeMillis() - begin;
      if (elapsed > 1717417860582L) {
          System.out.println(elapsed + "");
      }
      return false;
  }
}
