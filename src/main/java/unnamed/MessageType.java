/*
 * Defines a message contract over the protobuf lite types in Kotlin's internal reflection package:
 * a message gives its serialized size, a parser and builders, and writes itself to a
 * CodedOutputStream, while its Builder merges data from a CodedInput with an extension registry
 * and builds the message.
 */
package unnamed;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder;
import kotlin.reflect.jvm.internal.impl.protobuf.Parser;

public interface MessageType extends MessageLiteOrBuilder {
    Parser<? extends MessageType> getParserForType();

    int getSerializedSize();

    Builder newBuilderForType();

    Builder toBuilder();

    void writeTo(CodedOutputStream codedOutputStream) throws IOException;

    public interface Builder extends Cloneable, MessageLiteOrBuilder {
        MessageType build();

        Builder mergeFrom(CodedInput codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException;
    }
}
