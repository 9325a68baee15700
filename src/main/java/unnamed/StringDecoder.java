/*
 * decode returns the very same reference it receives, so null comes back as null.
 */
package unnamed;

/** The program's hidden strings stay hidden: this hands back what it is given. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
