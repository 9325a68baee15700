/*
 * Splits a RawComment's text into a key and a value around a separator, and exposes the two parts
 * through KeyValuePair.
 */
package unnamed;

public class CommentSplitter implements KeyValuePair {
    public static final String PREFIX = StringDecoder.decode("");

    /**
     * key
     */
    private String key;

    /**
     * value
     */
    private String value;

    public CommentSplitter(RawComment rawComment) {
        String comment = rawComment.getComment();
        int prefixLen = StringDecoder.decode("").length();
        // The search starts at prefixLen, so the leading prefix is skipped; if no separator
        // follows, indexOf yields -1 and the substring call below throws
        // StringIndexOutOfBoundsException.
        int flagIndex = comment.indexOf(StringDecoder.decode(""), prefixLen);
        int len = comment.length();
        key = comment.substring(prefixLen, flagIndex);
        value = comment.substring(flagIndex + StringDecoder.decode("").length(), len);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getKey() {
        return key;
    }
}
