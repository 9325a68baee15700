/*
 * Stand-in for the game business SDK's base activity (com.relax.game, not served), the host-like part: it
 * runs beforeContentView, sets the layout, initView, then on a start without consent shows a plain privacy
 * choice (agree: afterAgreePrivacy, then afterDeviceActivate; refuse: afterDisagreePrivacy). It shows the
 * splash through the stand-in ad network and asks Android for permissions. Not the real SDK.
 */
package com.relax.game.business.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.relax.game.business.api.GameBusinessSdk;
import com.relax.game.business.fragment.GameBaseFragment;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

import unnamed.PermissionCallback;
import unnamed.SplashAdListener;

public abstract class GameBaseActivity extends FragmentActivity {
    private static final String PRIVACY_AGREED = "privacy_agreed";
    private static final int PERMISSION_REQUEST = 1001;

    private final int layoutId;
    private PermissionCallback permissionCallback;

    public GameBaseActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        beforeContentView();
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        initView();
        if (sdkStore().getBoolean(PRIVACY_AGREED, false)) {
            afterDeviceActivate();
        } else {
            showPrivacyChoice();
        }
    }

    private SharedPreferences sdkStore() {
        return getSharedPreferences(GameBusinessSdk.storeName(), Context.MODE_PRIVATE);
    }

    private void showPrivacyChoice() {
        new AlertDialog.Builder(this)
                .setTitle("Privacy")
                .setMessage("Please read and agree to the user agreement and the privacy policy.")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> {
                    sdkStore().edit().putBoolean(PRIVACY_AGREED, true).apply();
                    afterAgreePrivacy();
                    afterDeviceActivate();
                })
                .setNegativeButton("Refuse", (dialog, which) -> afterDisagreePrivacy())
                .show();
    }

    public void beforeContentView() {
    }

    public abstract void initView();

    public abstract GameBaseFragment getGameFragment();

    public void afterAgreePrivacy() {
    }

    public void afterDisagreePrivacy() {
    }

    public void afterDeviceActivate() {
    }

    public void showSplash(List<String> adIds, ViewGroup container, int timeoutMillis, SplashAdListener listener) {
        AdLoader splash = new AdLoader(adIds.isEmpty() ? "" : adIds.get(0));
        splash.load(new AdLoader.Listener() {
            @Override
            public void onLoaded() {
                splash.showIn(container);
                listener.onAdShow();
                listener.onAdReady();
            }

            @Override
            public void onFailed(String message) {
                listener.onAdFailed();
            }

            @Override
            public void onClosed() {
            }
        });
    }

    public void requestPermission(String[] permissions, PermissionCallback callback) {
        permissionCallback = callback;
        requestPermissions(permissions, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST || permissionCallback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionCallback.onSuccess();
        } else {
            permissionCallback.onDenied();
        }
    }
}
