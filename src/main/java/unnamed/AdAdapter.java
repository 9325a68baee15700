/*
 * Base class for one ad network's adapter. A caller sets it up through init or request with the
 * channel's ids, then asks createAd for loaders by code. Three flags hold state that any thread
 * can read.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** One ad network's adapter: set up with the channel's ids, then makes that network's ads. */
public abstract class AdAdapter {
    public interface Listener {
        void onResult(boolean success, String msg);
    }

    /**
     * Volatile so that a flag written on one thread is seen by readers on another; subclasses set
     * them, and enabled starts true.
     */
    protected volatile boolean initialized;
    protected volatile boolean busy;
    protected volatile boolean enabled = true;

    public abstract String getId();

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void init(Context context, ChannelInfo params);

    /** Sets the network up, then reports whether it can serve ads. */
    public abstract void request(Context context, ChannelInfo params, Listener listener);

    public abstract AdLoader createAd(String code);
}
