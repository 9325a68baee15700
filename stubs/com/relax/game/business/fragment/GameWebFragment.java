/*
 * Stand-in for the game business SDK's web fragment (com.relax.game, not served): a WebView that loads the
 * game URL, goes back in its history on back press, and posts ConfigEvent 10000 when a page has loaded,
 * as the SDK did. Not the real SDK.
 */
package com.relax.game.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.AppEventBus;
import unnamed.ConfigEvent;

public class GameWebFragment extends GameBaseFragment {
    private WebView webView;
    private String pendingUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                AppEventBus.getDefault().post(new ConfigEvent(10000));
            }
        });
        if (pendingUrl != null) {
            webView.loadUrl(pendingUrl);
        }
        return webView;
    }

    public void loadUrl(String url) {
        pendingUrl = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
