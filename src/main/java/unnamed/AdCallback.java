/*
 * One-method callback that reports whether an ad step succeeded, with a message.
 */
package unnamed;

public interface AdCallback {
    void onResult(boolean success, String msg);
}
