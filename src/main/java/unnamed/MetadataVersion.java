/*
 * A version made of integer components plus a pre-release flag, with a fixed latest stable version
 * (1.1.16) and an invalid version that has no components.
 */
package unnamed;

import java.util.Arrays;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class MetadataVersion extends BaseVersion {

    public static final Companion COMPANION = new Companion();

    @JvmField
    @NotNull
    public static final MetadataVersion INVALID_VERSION;
    @JvmField
    @NotNull
    public static final MetadataVersion LATEST_STABLE;

    static {
        LATEST_STABLE = new MetadataVersion(1, 1, 16);
        // Built with no arguments, so its component array is empty.
        INVALID_VERSION = new MetadataVersion();
    }

    public boolean isPreRelease() {
        // Any 1.0 version counts as not pre-release, whatever the flag says.
        if (getMajor() == 1 && getMinor() == 0) {
            return false;
        }
        // A flagged version gives the result of isAtLeast against 1.1.16. An unflagged one gives
        // true only for major 1 with minor up to 4: for example 1.3.0 gives true and 2.0.0 gives
        // false.
        return preRelease ? isAtLeast(LATEST_STABLE) : getMajor() == 1 && getMinor() <= 4;
    }

    public MetadataVersion(@NotNull int... numbers) {
        this(numbers, false);
    }

    public MetadataVersion(@NotNull int[] numbers, boolean preRelease) {
        // The array is copied, so later changes to the caller's array do not affect this version.
        super(Arrays.copyOf(numbers, numbers.length));
        this.preRelease = preRelease;
    }

    public static final class Companion {

        private Companion() {
        }
    }

    private final boolean preRelease;
}
