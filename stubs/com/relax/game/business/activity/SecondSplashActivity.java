/*
 * Stand-in for the game business SDK's second splash screen (com.relax.game, not served): it shows a
 * placeholder splash from the stand-in ad network and closes itself when the ad is closed. Not the real SDK.
 */
package com.relax.game.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class SecondSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        AdLoader splash = new AdLoader("second_splash");
        splash.load(new AdLoader.Listener() {
            @Override
            public void onLoaded() {
                splash.showIn(container);
            }

            @Override
            public void onFailed(String message) {
                finish();
            }

            @Override
            public void onClosed() {
                finish();
            }
        });
    }
}
