/*
 * Callbacks for a splash ad's lifecycle: failure, click, readiness and showing.
 */
package unnamed;

public interface SplashAdListener {
    void onAdFailed();

    void onAdClicked();

    void onAdReady();

    void onAdShow();
}
