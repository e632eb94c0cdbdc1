/*
 * Decodes values held as a single string within a tree of nodes. Structures are rejected. Inline
 * values are decoded by a fresh decoder on the node's first child that shares the same string.
 * Serializable values are resolved through the node, and polymorphic ones go through
 * PolymorphicDecoder.decodeWithDefaults with the lazily built descriptor. resolveString picks
 * between the stored string and the node's literal.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public final class StringPrimitiveDecoder extends TaggedDecoder {

    public final DecodingContext owner;

    public final StringFormat format;

    public final String stringValue;

    public final Lazy lazyDescriptor;

    public StringPrimitiveDecoder(DecodingContext owner, Node node, StringFormat format, String stringValue, Configuration configuration) {
        super(owner, node, configuration);
        node.getClass();
        // Node, string and configuration are null-checked through getClass; owner and format are
        // not checked.
        stringValue.getClass();
        configuration.getClass();
        this.owner = owner;
        this.format = format;
        this.stringValue = stringValue;
        // Built on the first getValue call, in NONE mode, which does no locking, so the lazy value
        // is meant for one thread.
        this.lazyDescriptor = LazyKt.lazy(
                LazyThreadSafetyMode.NONE,
                new DescriptorInitializer(23, owner, this)
        );
    }

    @Override
    public final boolean H() {
        return true;
    }

    @Override
    public final CompositeDecoder beginStructure(SerialDescriptor serialDescriptor) {
        serialDescriptor.getClass();
        // Any attempt to decode a class or collection from the string throws, after a null check
        // on the descriptor.
        throw new UnsupportedOperationException("Strings cannot be decoded to structures");
    }

    @Override
    public final Decoder decodeInline(SerialDescriptor serialDescriptor) {
        serialDescriptor.getClass();
        // The new decoder keeps the owner, format, string and configuration but moves to child 0
        // of the current node.
        return new StringPrimitiveDecoder(
                this.owner,
                this.node.child(0),
                this.format,
                this.stringValue,
                this.configuration
        );
    }

    @Override
    public final Descriptor getDescriptor() {
        return (DescriptorImpl) this.lazyDescriptor.getValue();
    }

    @Override
    public final Object decodeSerializableValue(DeserializationStrategy deserializationStrategy) {
        deserializationStrategy.getClass();
        var resolved = this.node.resolve(deserializationStrategy);
        // Polymorphic strategies are routed through decodeWithDefaults with the lazy descriptor;
        // every other strategy deserializes directly from this decoder.
        if (resolved instanceof PolymorphicDecoder) {
            return PolymorphicDecoder.decodeWithDefaults(
                    (PolymorphicDecoder) resolved,
                    this,
                    (DescriptorImpl) this.lazyDescriptor.getValue(),
                    null,
                    false,
                    12
            );
        }
        return resolved.deserialize(this);
    }

    @Override
    public final String resolveString(boolean z) {
        AbstractTextNode textNode;
        var node = this.node;
        if (node instanceof AbstractTextNode) {
            textNode = (AbstractTextNode) node;
        } else {
            textNode = null;
        }
        String str = null;
        if (textNode != null) {
            str = textNode.literal;
        }
        var str2 = this.stringValue;
        // The node literal wins only when z is true, the node is a text node with a non-null
        // literal and the stored string has length 0. For example, z true, stored "" and literal
        // "abc" give "abc"; otherwise the stored string is returned.
        if (z && str != null && str2.length() == 0) {
            return str;
        }
        return str2;
    }
}
