/*
 * Checks that StreamReader.readStream returns the whole text even when the stream gives out data
 * in short reads that split a two-byte character across reads and reports nothing as available.
 * The text and its bytes are built with the same default charset, so the expected string and the
 * stream match.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;

import org.junit.Test;

public class StreamReaderTest {
    /** A stream that, like a socket or a pipe, hands out at most 300 bytes a read, so characters straddle reads. */
    @Test
    public void readsAStreamOfShortReadsWholeAndKeepsSplitCharacters() {
        // The leading 'a' makes each 'é' start at an odd offset. 'a' takes byte 0 and the 400
        // two-byte characters take bytes 1 to 800. The 150th 'é' then fills bytes 299 and 300, so
        // the 300-byte read boundary falls inside it.
        StringBuilder text = new StringBuilder("a");
        for (int i = 0; i < 400; i++) {
            text.append('é');
        }
        byte[] bytes = text.toString().getBytes();
        BufferedInputStream input = new BufferedInputStream(new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public int read(byte[] b, int off, int len) throws java.io.IOException {
                return super.read(b, off, Math.min(len, 300));
            }

            @Override
            public int available() {
                // Reporting 0 means the reader cannot size its work from available() and must keep
                // reading until the stream ends.
                return 0;
            }
        });

        // Equal strings mean no bytes were lost at read boundaries and the split character was
        // joined back together.
        assertEquals(new String(bytes), StreamReader.readStream(input));
    }
}
