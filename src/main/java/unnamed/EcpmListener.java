/*
 * Single callback that receives a loaded ad's price as a nullable Integer.
 */
package unnamed;

public interface EcpmListener {
    /** The loaded ad's price, or null where the network reports none or the load failed. */
    void onAdEcpm(Integer ecpm);
}
