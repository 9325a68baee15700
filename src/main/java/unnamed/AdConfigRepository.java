/*
 * Process-wide singleton that holds a mutable map from source id to its AdSourceIDConfig.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

/** The ad sources' ids by source id, as the ad config gives them. */
public final class AdConfigRepository {
    private static final AdConfigRepository INSTANCE = new AdConfigRepository();
    private final Map<String, AdSourceIDConfig> configs = new HashMap<>();

    private AdConfigRepository() {
    }

    public static AdConfigRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the map itself rather than a copy, so whatever one caller puts in is seen by every
     * other caller.
     */
    public Map<String, AdSourceIDConfig> getConfigs() {
        return configs;
    }
}
