package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class GifStreamDecoder implements DataDecoder<InputStream, GifDrawable> {
    private static final String TAG = StringDecoder.decode("");
    private final ByteArrayPool byteArrayPool;
    private final DataDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;
    private final List<ImageHeaderParser> parsers;

    public GifStreamDecoder(List<ImageHeaderParser> parsers, DataDecoder<ByteBuffer, GifDrawable> byteBufferDecoder,
            ByteArrayPool byteArrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull OptionSet options) throws IOException {
        return !options.get(DecodeOption.GIF_DISABLED).booleanValue()
                && ImageTypeParser.getType(this.parsers, source, this.byteArrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public DecodedResource<GifDrawable> decode(@NonNull InputStream source, int width, int height,
            @NonNull OptionSet options) throws IOException {
        byte[] data = readBytes(source);
        if (data == null) {
            return null;
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            return this.byteBufferDecoder.decode(byteBuffer, width, height, options);
        }
    }

    private static byte[] readBytes(InputStream is) {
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

            return null;
        }

        return buffer.toByteArray();
    }
}
