/*
 * Stand-in for the game business SDK's network part (com.relax.game, not served). It posts JSON to the
 * server that the SDK's builder names (the app points it at this machine), stores config replies in the
 * SDK's store, and hands replies back on the main thread. Where nothing answers it logs the failure and
 * answers request() with {"code": -1, "msg": ...}. Not the real SDK.
 */
package com.relax.game.data.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.relax.game.business.api.GameBusinessSdk;
import com.relax.game.data.bean.BaseData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.DataCallback;
import unnamed.JsonCallback;

public final class RequestNetData {
    public static final RequestNetData INSTANCE = new RequestNetData();
    private static final String TAG = "RequestNetData";
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RequestNetData() {
    }

    public static void requestConfig() {
        fetchConfig("/config");
    }

    public static void refreshConfig() {
        fetchConfig("/config/refresh");
    }

    public void request(JSONObject body, JsonCallback callback) {
        post("/request", body, callback, true);
    }

    public void requestAdConfig(DataCallback callback) {
        post("/ad/config", new JSONObject(), reply -> callback.callback(new BaseData(reply)), true);
    }

    private static void fetchConfig(String path) {
        post(path, new JSONObject(), reply -> {
            SharedPreferences.Editor editor = GameBusinessSdk.application()
                    .getSharedPreferences(GameBusinessSdk.storeName(), Context.MODE_PRIVATE).edit();
            for (Iterator<String> keys = reply.keys(); keys.hasNext(); ) {
                String key = keys.next();
                editor.putString(key, String.valueOf(reply.opt(key)));
            }
            editor.apply();
        }, false);
    }

    private static void post(String path, JSONObject body, JsonCallback callback, boolean answerFailure) {
        String url = GameBusinessSdk.serverHost() + path;
        NETWORK.execute(() -> {
            JSONObject reply;
            try {
                reply = new JSONObject(send(url, body.toString()));
            } catch (Exception e) {
                Log.w(TAG, "request to " + url + " failed: " + e);
                if (!answerFailure) {
                    return;
                }
                reply = new JSONObject();
                try {
                    reply.put("code", -1).put("msg", String.valueOf(e.getMessage()));
                } catch (Exception ignored) {
                    // the keys are plain strings
                }
            }
            JSONObject answer = reply;
            MAIN.post(() -> callback.callback(answer));
        });
    }

    private static String send(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        if (status / 100 != 2) {
            throw new java.io.IOException("HTTP " + status);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
