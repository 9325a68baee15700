/*
 * Wraps a map of stored config and exposes each ad source's id through its own getter. Each getter
 * decodes its key with StringDecoder.decode and reads it through value. A missing key or null
 * value comes back as an empty string, never null, so callers can test with isEmpty.
 */
package unnamed;

import java.util.Map;

/** The ad sources' ids for this channel, read from the SDK's stored config. */
public final class ChannelInfo {
    /**
     * The map passed to the constructor; the getters only read it.
     */
    private final Map<String, ?> config;

    public ChannelInfo(Map<String, ?> config) {
        this.config = config;
    }

    private String value(String key) {
        Object value = config.get(key);
        // Any stored type is turned into text with toString, so an int 123 comes back as "123" and
        // a boolean true as "true".
        return value == null ? "" : value.toString();
    }

    public String getSourceId1() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId2() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId3() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId4a() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId4b() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId5() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId6a() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId6b() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId7() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId8() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId9() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId10a() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId10b() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId11() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId12() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId13() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId14() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId15a() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId15b() {
        return value(StringDecoder.decode(""));
    }

    public String getSourceId16() {
        return value(StringDecoder.decode(""));
    }
}
