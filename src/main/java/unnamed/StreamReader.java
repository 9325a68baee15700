/*
 * Reads a buffered stream to its end in 512-byte chunks and returns the bytes as a String decoded
 * with the platform default charset.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;

public class StreamReader {
    /**
     * 读取 Stream
     *
     * @param input inputStream
     * @return String
     */

    public static String readStream(BufferedInputStream input) {
        final byte[] buffer = new byte[512];
        int len;
        final ByteArrayOutputStream builder = new ByteArrayOutputStream();
        try {
            do {
                len = input.read(buffer);
                if (len > 0) {
                    builder.write(buffer, 0, len);
                }
            } while (len != -1);
        } catch (Exception e) {
            // On a read error the exception is printed and whatever was gathered so far is still
            // returned; the stream is not closed here.
            e.printStackTrace();
        }
        return builder.toString();
    }
}
