/*
 * Stand-in for the ad network's adapter plug-in (com.yao.guang ad SDK, not served): it sets up at once and
 * makes the stand-in network's placeholder ads. Not a real ad network.
 */
package com.yao.guang.adcore.ad.loader;

import android.content.Context;

import unnamed.AdAdapter;
import unnamed.ChannelInfo;
import unnamed.StringDecoder;

public class PlaceholderAdAdapter extends AdAdapter {
    /** The platform name that the app's ad code uses for this network (hidden like the app's strings). */
    public static final String PLATFORM = StringDecoder.decode("");

    @Override
    public String getId() {
        return PLATFORM;
    }

    @Override
    public void init(Context context, ChannelInfo params) {
        initialized = true;
    }

    @Override
    public void request(Context context, ChannelInfo params, Listener listener) {
        init(context, params);
        listener.onResult(enabled, enabled ? "" : "disabled");
    }

    @Override
    public AdLoader createAd(String code) {
        return new AdLoader(code);
    }
}
