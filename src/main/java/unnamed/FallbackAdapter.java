/*
 * An adapter that keeps only the platform name it was made for and reports it as its id. It does
 * nothing on init and gives no loader.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** Stands where no adapter for a platform is found: every request fails. */
public final class FallbackAdapter extends AdAdapter {
    private final String platform;

    public FallbackAdapter(String platform) {
        this.platform = platform;
    }

    @Override
    public String getId() {
        return platform;
    }

    @Override
    public void init(Context context, ChannelInfo params) {
    }

    @Override
    public void request(Context context, ChannelInfo params, Listener listener) {
        // Fails at once, on the caller's thread, with a decoded prefix followed by the platform
        // name as the message.
        listener.onResult(false, StringDecoder.decode("") + platform);
    }

    @Override
    public AdLoader createAd(String code) {
        // Returns null, so callers must check the loader before using it.
        return null;
    }
}
