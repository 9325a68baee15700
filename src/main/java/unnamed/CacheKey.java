/*
 * Defines keys that must provide value equality and hashing and write their identity into a
 * MessageDigest, with shared tag and charset constants.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey {
    String tag = StringDecoder.decode("");
    Charset charset = Charset.forName(StringDecoder.decode(""));

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();

    void updateDigest(@NonNull MessageDigest hash);
}
