/*
 * Stand-in for the ad network (com.yao.guang ad SDK, not served; ad services are not rebuilt): a request is
 * filled with a placeholder ad, a plain coloured panel with a "Close" button, unless the setting
 * `adstub.fill` is "false". It reports no price unless the setting `adstub.ecpm` gives one. Not a real ad.
 */
package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdLoader {
    public interface Listener {
        void onLoaded();

        void onFailed(String message);

        void onClosed();
    }

    private final String code;
    private Listener listener;
    private boolean loaded;

    public AdLoader(String code) {
        this.code = code;
    }

    public void load(Listener adListener) {
        listener = adListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !"false".equals(System.getProperty("adstub.fill"));
            if (loaded) {
                listener.onLoaded();
            } else {
                listener.onFailed("no fill for " + code);
            }
        });
    }

    /** The price that the network reports for a filled ad, or null. */
    public Integer getEcpm() {
        String ecpm = System.getProperty("adstub.ecpm");
        return loaded && ecpm != null ? Integer.valueOf(ecpm) : null;
    }

    public void show(Activity activity) {
        showIn(activity.findViewById(android.R.id.content));
    }

    public void showIn(ViewGroup parent) {
        FrameLayout panel = new FrameLayout(parent.getContext());
        panel.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        panel.setClickable(true);
        TextView label = new TextView(parent.getContext());
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        panel.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        Button close = new Button(parent.getContext());
        close.setText("Close");
        close.setOnClickListener(v -> {
            parent.removeView(panel);
            listener.onClosed();
        });
        panel.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        parent.addView(panel, new ViewGroup.LayoutParams(-1, -1));
    }
}
