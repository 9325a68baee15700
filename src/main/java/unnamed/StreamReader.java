package unnamed;

import java.io.BufferedInputStream;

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
        final StringBuilder builder = new StringBuilder();
        try {
            do {
                len = input.read(buffer);
                if (len > 0) {
                    builder.append(new String(buffer, 0, len));
                }
            } while (len >= 512);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
