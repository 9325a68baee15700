/*
 * Reads one JSON object from a Lottie JsonReader into a Mask. Each key is mapped to a field slot
 * and the mode name is mapped to a MaskMode, while shape and opacity values are delegated to
 * ValueParsers. Unrecognised keys are skipped, so the object can carry extra entries.
 */
package unnamed;

import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class MaskParser {

  public static Mask parse(JsonReader reader, ImportContext importContext) throws IOException {
    // Defaults apply when a key is absent: mode, path and opacity stay null and inverted stays
    // false.
    Mask.MaskMode mode = null;
    ShapeValue maskPath = null;
    OpacityValue opacity = null;
    boolean inverted = false;

    reader.beginObject();
    while (reader.hasNext()) {
      String token = reader.nextName();
      // Keys are matched by hash code first, then against the decoded key.
      int tokenHash = token.hashCode();
      // An unmatched key keeps -1 and reaches skipValue, which consumes its value so the next
      // nextName call stays aligned.
      int field = -1;
      if (tokenHash == 3357091 && token.equals(StringDecoder.decode(""))) {
        field = 0;
      } else if (tokenHash == 3588 && token.equals(StringDecoder.decode(""))) {
        field = 1;
      } else if (tokenHash == 111 && token.equals(StringDecoder.decode(""))) {
        field = 2;
      } else if (tokenHash == 104433 && token.equals(StringDecoder.decode(""))) {
        field = 3;
      }
      switch (field) {
        case 0:
          String modeName = reader.nextString();
          int modeHash = modeName.hashCode();
          // An unknown mode name is not an error: it is logged with the name embedded and mode
          // falls back to add, so parsing continues.
          int modeIndex = -1;
          if (modeHash == 97 && modeName.equals(StringDecoder.decode(""))) {
            modeIndex = 0;
          } else if (modeHash == 115 && modeName.equals(StringDecoder.decode(""))) {
            modeIndex = 1;
          } else if (modeHash == 110 && modeName.equals(StringDecoder.decode(""))) {
            modeIndex = 2;
          } else if (modeHash == 105 && modeName.equals(StringDecoder.decode(""))) {
            modeIndex = 3;
          }
          switch (modeIndex) {
            case 0:
              mode = Mask.MaskMode.MASK_MODE_ADD;
              break;
            case 1:
              mode = Mask.MaskMode.MASK_MODE_SUBTRACT;
              break;
            case 2:
              mode = Mask.MaskMode.MASK_MODE_NONE;
              break;
            case 3:
              // Intersect is accepted, but first noted on the import context.
              importContext.record(StringDecoder.decode(""));
              mode = Mask.MaskMode.MASK_MODE_INTERSECT;
              break;
            default:
              Logger.warn(StringDecoder.decode("") + modeName + StringDecoder.decode(""));
              mode = Mask.MaskMode.MASK_MODE_ADD;
          }
          break;
        case 1:
          maskPath = ValueParsers.parseShape(reader, importContext);
          break;
        case 2:
          opacity = ValueParsers.parseOpacity(reader, importContext);
          break;
        case 3:
          inverted = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    // Each key overwrites its variable, so with duplicate keys the last value read wins.
    return new Mask(mode, maskPath, opacity, inverted);
  }

  private MaskParser() {
  }
}
