/*
 * Decodes a GIF from an InputStream by reading the whole stream into memory and passing it,
 * wrapped in a ByteBuffer, to the supplied ByteBuffer decoder. The handles method accepts a stream
 * only when animation is not disabled and the header parsers report the GIF type.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class GifStreamDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    private static final String TAG = StringDecoder.decode("");
    private final ArrayPool byteArrayPool;
    private final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;
    private final List<ImageHeaderParser> parsers;

    public GifStreamDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder,
            ArrayPool byteArrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        // Rejects the stream when the disable-animation option is true, before it reads the
        // header.
        return !options.get(GifOptions.DISABLE_ANIMATION).booleanValue()
                && ImageHeaderParserUtils.getType(this.parsers, source, this.byteArrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource<GifDrawable> decode(@NonNull InputStream source, int width, int height,
            @NonNull Options options) throws IOException {
        // The full stream is buffered before decoding, so memory use grows with the size of the
        // GIF.
        byte[] data = readBytes(source);
        if (data == null) {
            // A read failure yields null rather than an exception.
            return null;
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            return this.byteBufferDecoder.decode(byteBuffer, width, height, options);
        }
    }

    private static byte[] readBytes(InputStream is) {
        // Reads in 16384-byte chunks. For example, a 40000-byte stream is read as 16384, 16384 and
        // 7232 bytes, then -1 ends the loop.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);
        try {
            int bufferSize = 16384;
            byte[] data = new byte[bufferSize];
            int seg;
            while ((seg = is.read(data)) != -1) {
                buffer.write(data, 0, seg);
            }

            buffer.flush();
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, StringDecoder.decode(""), e);
            }

            // The IOException is logged only if WARN logging is enabled for the tag, and null is
            // returned.
            return null;
        }

        return buffer.toByteArray();
    }
}
