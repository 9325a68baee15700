/*
 * Holds a non-null Payload together with a boolean flag, both fixed at construction. The
 * constructor rejects a null payload through Preconditions before assigning either field.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ValueWithFlag {
    @NotNull
    private final Payload payload;
    private final boolean enabled;

    @NotNull
    public final Payload getPayload() {
        return this.payload;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public ValueWithFlag(@NotNull Payload payload, boolean enabled) {
        Preconditions.checkNotNull(payload, StringDecoder.decode("UAIRFQ=="));
        this.payload = payload;
        this.enabled = enabled;
    }
}
