/*
 * Declares a string list that also exposes its entries as byte strings.
 */
package unnamed;

import java.util.List;

public interface StringListView extends StringListBase {
    ByteStringBase getByteString(int index);

    List<?> getUnderlyingElements();

    StringListView getUnmodifiableView();

    void appendByteString(ByteStringBase byteStringBase);
}
