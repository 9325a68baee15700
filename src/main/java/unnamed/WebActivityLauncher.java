package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yao.guang.pack.activity.YGSdkWebActivity;

import org.json.JSONObject;

public class WebActivityLauncher extends UrlHandler {
  @Override
  public boolean handle(final Context context, final String urlOrOpen) {
      long l = System.currentTimeMillis();
      String actionStr = "";
      JSONObject argsStr = null;
      try {
          JSONObject obj = new JSONObject(urlOrOpen);
          actionStr = obj.optString(StringDecoder.decode(""));
          argsStr = obj.optJSONObject(StringDecoder.decode(""));
          if (!TextUtils.isEmpty(actionStr)) {
              if (actionStr.equals(StringDecoder.decode(""))) {
                  if (argsStr != null) {
                      String bgColor, statusColor, navigationColor;
                      int urlLevel;
                      Intent intent = new Intent();
                      intent.putExtra(StringDecoder.decode(""), urlLevel = argsStr.optInt(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optString(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), bgColor = argsStr.optString(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optBoolean(StringDecoder.decode(""), true));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optBoolean(StringDecoder.decode(""), false));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optBoolean(StringDecoder.decode(""), false));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optString(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optBoolean(StringDecoder.decode(""), false));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optBoolean(StringDecoder.decode(""), false));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optBoolean(StringDecoder.decode(""), false));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optBoolean(StringDecoder.decode(""), true));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optString(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optBoolean(StringDecoder.decode(""), false));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optString(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optString(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optString(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optString(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optString(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optString(StringDecoder.decode("")));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optBoolean(StringDecoder.decode(""), true));
                      intent.putExtra(StringDecoder.decode(""), argsStr.optBoolean(StringDecoder.decode(""), true));
                      statusColor = argsStr.optString(StringDecoder.decode(""));
                      navigationColor = argsStr.optString(StringDecoder.decode(""));
                      intent.putExtra(StringDecoder.decode(""), statusColor);
                      intent.putExtra(StringDecoder.decode(""), navigationColor);
                      intent.putExtra(StringDecoder.decode(""), bgColor);
                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      intent.putExtra(StringDecoder.decode(""), argsStr.optBoolean(StringDecoder.decode("")));
                      IntentExtrasFiller.fill(intent, argsStr);
                      IntentExtrasFiller.fillExtra(intent, StringDecoder.decode(""), bgColor);
                      intent.setClass(context, YGSdkWebActivity.class);
                      context.startActivity(intent);

                      long t = System.currentTimeMillis() - l;
                      if (t > 1717417860582L) {
                          System.out.println(t + "");
                      }
                      return true;
                  }
              }
          }

      } catch (Exception e) {
          e.printStackTrace();
      }

      long t = System.currentTimeMillis() - l;
      if (t > 1717417860582L) {
          System.out.println(t + "");
      }
      return false;
  }
}
