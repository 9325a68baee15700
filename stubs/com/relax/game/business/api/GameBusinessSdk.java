/*
 * Stand-in for the game business SDK's entry point (com.relax.game, not served): it keeps the builder's
 * settings, reads its server address from them, and does the little that the app calls. Not the real SDK.
 */
package com.relax.game.business.api;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GameBusinessSdk {
    public static final GameBusinessSdk INSTANCE = new GameBusinessSdk();
    private static final String TAG = "GameBusinessSdk";

    private static Builder settings = new Builder();
    private static Application application;

    private GameBusinessSdk() {
    }

    public static void init(Builder builder, Application app) {
        settings = builder;
        application = app;
        Log.i(TAG, "initialised for " + builder.values.get("appName") + ", server " + serverHost());
    }

    public static Application application() {
        return application;
    }

    /** The preferences file that the SDK keeps its config replies in. */
    public static String storeName() {
        return "game_business_sdk_config";
    }

    /** The server that the SDK posts to: the builder's primary host. */
    public static String serverHost() {
        Object host = settings.values.get("primaryHost");
        return host == null ? "" : host.toString();
    }

    /** The debug button shows only where the SDK runs on its built-in test host. */
    public void setupDebugBtn(Activity activity, View button) {
        boolean testHost = Boolean.TRUE.equals(settings.values.get("useBuiltInTestHost"));
        button.setVisibility(testHost ? View.VISIBLE : View.GONE);
    }

    public void onSplashAdReady() {
        Log.i(TAG, "splash ad ready");
    }

    public static final class Builder {
        final Map<String, Object> values = new HashMap<>();

        public Builder appName(String value) {
            values.put("appName", value);
            return this;
        }
        public Builder logConfig(String value) {
            values.put("logConfig", value);
            return this;
        }
        public Builder channelId(String value) {
            values.put("channelId", value);
            return this;
        }
        public Builder appKey(String value) {
            values.put("appKey", value);
            return this;
        }
        public Builder hostName(String value) {
            values.put("hostName", value);
            return this;
        }
        public Builder primaryHost(String value) {
            values.put("primaryHost", value);
            return this;
        }
        public Builder defaultHost(String value) {
            values.put("defaultHost", value);
            return this;
        }
        public Builder channelCode(String value) {
            values.put("channelCode", value);
            return this;
        }
        public Builder eventReportUrl(String value) {
            values.put("eventReportUrl", value);
            return this;
        }
        public Builder reportHost(String value) {
            values.put("reportHost", value);
            return this;
        }
        public Builder secondaryHost(String value) {
            values.put("secondaryHost", value);
            return this;
        }
        public Builder eventUrl(String value) {
            values.put("eventUrl", value);
            return this;
        }
        public Builder normalConfigUrl(String value) {
            values.put("normalConfigUrl", value);
            return this;
        }
        public Builder normalFallbackHost(String value) {
            values.put("normalFallbackHost", value);
            return this;
        }
        public Builder dnsUrl(String value) {
            values.put("dnsUrl", value);
            return this;
        }
        public Builder dnsKey(String value) {
            values.put("dnsKey", value);
            return this;
        }
        public Builder cipherAlphabet(String value) {
            values.put("cipherAlphabet", value);
            return this;
        }
        public Builder translateUrl(String value) {
            values.put("translateUrl", value);
            return this;
        }
        public Builder translateKey(String value) {
            values.put("translateKey", value);
            return this;
        }
        public Builder networkCheckUrl(String value) {
            values.put("networkCheckUrl", value);
            return this;
        }
        public Builder smsNumber(String value) {
            values.put("smsNumber", value);
            return this;
        }
        public Builder extraStartUrl(String value) {
            values.put("extraStartUrl", value);
            return this;
        }
        public Builder extraConfigUrl(String value) {
            values.put("extraConfigUrl", value);
            return this;
        }
        public Builder signKey(String value) {
            values.put("signKey", value);
            return this;
        }
        public Builder startSign(String value) {
            values.put("startSign", value);
            return this;
        }
        public Builder configSign(String value) {
            values.put("configSign", value);
            return this;
        }
        public Builder aesKey(String value) {
            values.put("aesKey", value);
            return this;
        }
        public Builder aesIv(String value) {
            values.put("aesIv", value);
            return this;
        }
        public Builder cacheReadKey(String value) {
            values.put("cacheReadKey", value);
            return this;
        }
        public Builder cacheKey(String value) {
            values.put("cacheKey", value);
            return this;
        }
        public Builder signHeader(String value) {
            values.put("signHeader", value);
            return this;
        }
        public Builder signHeaderValue(String value) {
            values.put("signHeaderValue", value);
            return this;
        }
        public Builder appCode(int value) {
            values.put("appCode", value);
            return this;
        }
        public Builder primaryHostBackup(int value) {
            values.put("primaryHostBackup", value);
            return this;
        }
        public Builder enableWhitelist(boolean value) {
            values.put("enableWhitelist", value);
            return this;
        }
        public Builder enableHostDispatch(boolean value) {
            values.put("enableHostDispatch", value);
            return this;
        }
        public Builder useBuiltInTestHost(boolean value) {
            values.put("useBuiltInTestHost", value);
            return this;
        }
        public Builder cdnWhitelist(List<String> value) {
            values.put("cdnWhitelist", value);
            return this;
        }
        public Builder apiWhitelist(List<String> value) {
            values.put("apiWhitelist", value);
            return this;
        }
    }
}
