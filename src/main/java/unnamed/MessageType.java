package unnamed;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;

public interface MessageType extends MessageLite2 {
    ParserHolder<? extends MessageType> getParserForType();

    int getSerializedSize();

    Builder newBuilderForType();

    Builder toBuilder();

    void writeTo(CodedOutputStream codedOutputStream) throws IOException;

    public interface Builder extends Cloneable, MessageLite2 {
        MessageType build();

        Builder mergeFrom(CodedInput codedInputStream, ExtensionRegistry extensionRegistry) throws IOException;
    }
}
