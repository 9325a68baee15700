package unnamed;

/**
 * 广告请求处理器。
 */
public interface AdRequestHandler {

    /**
     * 处理广告请求。
     *
     * @param request 广告请求。
     * @return 广告结果。
     */
    AdResult request(AdRequest request) throws InterruptedException;

    /**
     * 判断广告平台是否可用。
     *
     * @param adPlatform 广告平台标识。
     *
     * @return 是否可用。
     */
    boolean isAvailable(String adPlatform);
}
