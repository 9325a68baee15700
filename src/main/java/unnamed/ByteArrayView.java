/*
 * Wraps a byte array as a byte string whose content is the whole array, and answers size, byte
 * access, equality, hashing, UTF-8 checks, decoding, copying and streaming straight from that
 * array. Range operations add getOffset() to the caller's offsets, so their indexes count from the
 * view's start, which is 0 here. hashCode runs a multiply-by-31 fold over the bytes once and keeps
 * the result in hashCodeCache. When two array views are compared for equality, their bytes are
 * compared directly; a tree-shaped string is asked to compare itself against this view.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.NoSuchElementException;

public class ByteArrayView extends ByteStringBase {
    /**
     * Zero means the hash has not been computed yet; hashCode never stores 0, because it turns a
     * computed 0 into 1.
     */
    private int hashCodeCache = 0;
    /**
     * The constructor stores the caller's array itself rather than a copy. Later writes to that
     * array change this view's content and leave any cached hash stale.
     */
    public final byte[] bytes;

    public ByteArrayView(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Folds length bytes starting at offset into hash as hash*31 + byte, using signed byte values
     * and int wraparound. Example: hash 2 over bytes {1, 2} gives 2*31+1 = 63, then 63*31+2 =
     * 1955. Passing one result in as the next hash continues the fold over a following chunk.
     */
    public static int partialHash(int hash, byte[] data, int offset, int length) {
        for (int index = offset; index < offset + length; index++) {
            hash = (hash * 31) + data[index];
        }
        return hash;
    }

    /**
     * Only Java's own bounds check applies here: an i outside 0..size()-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any ByteStringBase may compare equal, so from here on the content decides the result,
        // not the class.
        if (!(obj instanceof ByteStringBase)) {
            return false;
        }
        if (size() != ((ByteStringBase) obj).size()) {
            return false;
        }
        // Two empty strings are equal without their kinds being checked.
        if (size() != 0) {
            if (obj instanceof ByteArrayView) {
                return rangeEquals((ByteArrayView) obj, 0, size());
            }
            // Hands the comparison to TreeByteString.equals with this view as the argument. Any
            // other ByteStringBase kind gets an IllegalArgumentException instead of false.
            if (obj instanceof TreeByteString) {
                return obj.equals(this);
            }
            throw new IllegalArgumentException(new StringBuilder(49 + String.valueOf(obj.getClass()).length()).append(StringDecoder.decode("")).append(String.valueOf(obj.getClass())).toString());
        }
        return true;
    }

    @Override
    public boolean isFlat() {
        return true;
    }

    @Override
    public CodedInput newCodedInput() {
        return CodedInput.newInstance(this);
    }

    @Override
    public int partialHashRange(int hash, int offset, int length) {
        return partialHash(hash, this.bytes, getOffset() + offset, length);
    }

    @Override
    public int partialIsValidUtf8(int state, int offset, int length) {
        int start = getOffset() + offset;
        // checkPartial receives an absolute end index (start plus length), not a length. The
        // caller's state is passed through unchanged.
        return Utf8Validator.checkPartial(state, this.bytes, start, length + start);
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    /**
     * This is the array index where the view's content starts; the range methods add it to the
     * offsets callers pass in.
     */
    public int getOffset() {
        return 0;
    }

    /**
     * Compares this view's first length bytes with other's bytes at offset..offset+length-1. Both
     * guards test against other's size, so this view must itself hold at least length bytes.
     * Example: this {5,6} against other {9,5,6}, offset 1, length 2, compares 5 with 5 and 6 with
     * 6, and returns true.
     */
    public boolean rangeEquals(ByteArrayView other, int offset, int length) {
        if (length > other.size()) {
            StringBuilder sb = new StringBuilder(40);
            sb.append(StringDecoder.decode(""));
            sb.append(length);
            sb.append(size());
            throw new IllegalArgumentException(sb.toString());
        } else if (offset + length > other.size()) {
            StringBuilder sb2 = new StringBuilder(59);
            sb2.append(StringDecoder.decode(""));
            sb2.append(offset);
            sb2.append(StringDecoder.decode(""));
            sb2.append(length);
            sb2.append(StringDecoder.decode(""));
            sb2.append(other.size());
            throw new IllegalArgumentException(sb2.toString());
        } else {
            byte[] ownBytes = this.bytes;
            byte[] otherBytes = other.bytes;
            // end is an absolute index into ownBytes, so the loop covers exactly length bytes of
            // this view.
            int end = getOffset() + length;
            int ownOffset = getOffset();
            int otherOffset = other.getOffset() + offset;
            while (ownOffset < end) {
                if (ownBytes[ownOffset] != otherBytes[otherOffset]) {
                    return false;
                }
                ownOffset++;
                otherOffset++;
            }
            return true;
        }
    }

    @Override
    public int getHashCodeCache() {
        return this.hashCodeCache;
    }

    /**
     * System.arraycopy throws IndexOutOfBoundsException if either range runs outside its array,
     * and the target is left unchanged in that case.
     */
    @Override
    public void copyTo(byte[] target, int sourceOffset, int targetOffset, int length) {
        System.arraycopy(this.bytes, sourceOffset, target, targetOffset, length);
    }

    @Override
    public int getDepth() {
        return 0;
    }

    @Override
    public ByteStringBase.PrimitiveByteIterator iterator() {
        return new ByteIterator();
    }

    @Override
    public int hashCode() {
        int cached = this.hashCodeCache;
        if (cached != 0) {
            return cached;
        }
        // The fold is seeded with size(), so strings of different lengths start from different
        // values. An empty array has seed 0 and no bytes, so the fold gives 0.
        int size = size();
        int partialHashRange = partialHashRange(size, 0, size);
        // A real 0 result is stored as 1, so that the cache test above treats it as computed and
        // does not recompute it on every call.
        if (partialHashRange == 0) {
            partialHashRange = 1;
        }
        this.hashCodeCache = partialHashRange;
        return this.hashCodeCache;
    }

    @Override
    public boolean isValidUtf8() {
        int offset = getOffset();
        return Utf8Validator.isValid(this.bytes, offset, size() + offset);
    }

    /**
     * Decodes size() bytes starting at getOffset(). An unknown charset name throws
     * UnsupportedEncodingException.
     */
    @Override
    public String decodeString(String charsetName) throws UnsupportedEncodingException {
        return new String(this.bytes, getOffset(), size(), charsetName);
    }

    /**
     * Walks the view from index 0. limit is fixed when the iterator is created, so the iterator
     * keeps the size as it was then.
     */
    public class ByteIterator implements ByteStringBase.PrimitiveByteIterator {
        private final int limit;
        private int position;

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        private ByteIterator() {
            this.position = 0;
            this.limit = ByteArrayView.this.size();
        }

        @Override
        public boolean hasNext() {
            return this.position < this.limit;
        }

        @Override
        public Byte next() {
            // Boxes the byte with Byte.valueOf, which returns a cached Byte for every byte value.
            return Byte.valueOf(nextByte());
        }

        @Override
        public byte nextByte() {
            // hasNext is not checked here. position advances before the read, so even a failed
            // read moves it on. Running off the end of the array turns
            // ArrayIndexOutOfBoundsException into NoSuchElementException.
            try {
                byte[] data = ByteArrayView.this.bytes;
                int i = this.position;
                this.position = i + 1;
                return data[i];
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new NoSuchElementException(e.getMessage());
            }
        }
    }

    @Override
    public void writeTo(OutputStream outputStream, int offset, int length) throws IOException {
        // The offset counts from the view's start; the stream receives length bytes starting at
        // getOffset() + offset.
        outputStream.write(this.bytes, getOffset() + offset, length);
    }
}
