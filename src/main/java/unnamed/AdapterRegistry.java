/*
 * Maps a platform name to a new adapter instance on every call.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.PlaceholderAdAdapter;

/** The ad networks that this build carries, by platform; null for a platform it does not carry. */
public final class AdapterRegistry {
    private AdapterRegistry() {
    }

    public static AdAdapter create(String platform) {
        // The constant comes first in equals, so a null platform falls through to the null return
        // without throwing.
        if (PlaceholderAdAdapter.PLATFORM.equals(platform)) {
            return new PlaceholderAdAdapter();
        }
        return null;
    }
}
