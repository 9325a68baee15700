/* Stand-in for the ad SDK's ad source ids (com.yao.guang, not served): the ids one platform is set up with. */
package com.yao.guang.adcore.ad.loader.config;

public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;

    @Override
    public String toString() {
        return platform + "[" + appId + ", " + appKey + "]";
    }
}
