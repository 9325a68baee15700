/*
 * Holds a message either as unparsed bytes or as a parsed ProtoMessage, and parses lazily on first
 * access. ensureInitialized uses double-checked locking on the volatile value, and setValue drops
 * the bytes in favour of a direct value.
 */
package unnamed;

import java.io.IOException;

public class LazyProtoHolder {

    private ByteStringBase byteString;
    private ProtoExtensionRegistry extensionRegistry;
    public volatile ProtoMessage value;
    private volatile boolean valueSet;

    public int getSize() {
        // After setValue the bytes have been discarded, so the size comes from the message itself.
        if (valueSet) {
            return this.value.getSerializedSize();
        }
        // With no bytes, an absent value counts as size 0.
        if (this.byteString == null) {
            return this.value == null ? 0 : this.value.getSerializedSize();
        }
        return this.byteString.size();
    }

    public void ensureInitialized(ProtoMessage defaultInstance) {
        if (this.value != null) {
            return;
        }
        // The second null check inside the lock stops two threads from both parsing.
        synchronized (this) {
            if (this.value != null) {
                return;
            }
            try {
                if (this.byteString != null) {
                    this.value = (ProtoMessage) defaultInstance.getParserForType().parseMessage(this.byteString, this.extensionRegistry);
                } else {
                    this.value = defaultInstance;
                }
            } catch (IOException e) {
                // a failed parse falls back to the default instance
                this.value = defaultInstance;
            }
        }
    }

    public ProtoMessage setValue(ProtoMessage value) {
        ProtoMessage originalValue = this.value;
        this.value = value;
        this.byteString = null;
        this.valueSet = true;
        return originalValue;
    }

    public ProtoMessage getOrSet(ProtoMessage defaultInstance) {
        ensureInitialized(defaultInstance);
        return this.value;
    }

}
