/*
 * Immutable wrapper that rejects a null value when built and passes null to ValueBase.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ValueHolder extends ValueBase {
    @NotNull
    private final Object value;

    public ValueHolder(@NotNull Object value) {
        super(null);
        NullChecks.checkNotNull(value, StringDecoder.decode(""));
        this.value = value;
    }
}
