/*
 * Both lookup and decode return their argument unchanged, as the same reference, with null
 * included.
 */
package unnamed;

/** The program's hidden strings stay hidden: this hands back what it is given. */
public final class StringLookup {
    private StringLookup() {
    }

    public static String lookup(String text) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }
}
