/*
 * Converts a FontList to and from any kotlinx.serialization format through a one-element
 * descriptor. Its single required element "list" uses the serializer in
 * FontList.lazySerializers[0]. deserialize passes a presence mask and the list to the FontList
 * constructor, and serialize always writes the list.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class FontListSerializer implements GeneratedSerializer {

    /**
     * Declared before the static block so the descriptor gets a non-null serializer reference.
     */
    public static final FontListSerializer INSTANCE = new FontListSerializer();

    private static final SerialDescriptor descriptor;

    static {
        var pluginHelper = new PluginGeneratedSerialDescriptor(
                "io.github.alexzhirkevich.compottie.internal.assets.FontList",
                INSTANCE,
                1
        );

        // The false flag makes "list" required rather than optional.
        pluginHelper.addElement("list", false);
        descriptor = pluginHelper;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Index 0 is resolved from the lazy holder, so the list serializer is only built on first
        // use.
        return new KSerializer[]{
                (KSerializer) FontList.lazySerializers[0].getValue()
        };
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = FontListSerializer.descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        Lazy[] lazySerializers = FontList.lazySerializers;
        boolean z = true;
        int i;
        Object obj = null;
        // In sequential mode the format gives the one element directly, so it is read once and the
        // mask is set to 1.
        if (compositeDecoder.decodeSequentially()) {
            obj = compositeDecoder.decodeSerializableElement(
                    descriptor,
                    0,
                    (DeserializationStrategy) lazySerializers[0].getValue(),
                    null
            );
            i = 1;
        } else {
            i = 0;
            // Loops until -1. Index 0 reads the list, passing any earlier value back, and sets the
            // mask to 1. Input with no element leaves the mask at 0 and the list null for the
            // constructor.
            while (z) {
                int elementIndex = compositeDecoder.decodeElementIndex(descriptor);
                if (elementIndex == -1) {
                    z = false;
                } else if (elementIndex == 0) {
                    obj = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            0,
                            (DeserializationStrategy) lazySerializers[0].getValue(),
                            obj
                    );
                    i = 1;
                } else {
                    // Any other index is handed to SerializerErrors.unknownField.
                    SerializerErrors.unknownField(elementIndex);
                    return null;
                }
            }
        }
        compositeDecoder.endStructure(descriptor);
        // The mask comes first, followed by the decoded list cast to List.
        return new FontList(i, (List) obj);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        FontList self = (FontList) obj;
        // Calling getClass throws NullPointerException when null is passed in.
        self.getClass();
        SerialDescriptor descriptor = FontListSerializer.descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
        // The list is required, so it is written with no default check.
        compositeEncoder.encodeSerializableElement(
                descriptor,
                0,
                (SerializationStrategy) FontList.lazySerializers[0].getValue(),
                self.list
        );
        compositeEncoder.endStructure(descriptor);
    }
}
