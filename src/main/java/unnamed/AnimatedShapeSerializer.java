/*
 * Converts an AnimatedShape record to and from any kotlinx.serialization format through one shared
 * three-element descriptor. Element 0 is a nullable string and element 1 a nullable int, and both
 * may be absent. Element 2 is a list whose serializer comes from AnimatedShape.lazySerializers[2],
 * and it must be present. childSerializers, deserialize and serialize all use this same index
 * order. Decoding builds a bitmask of the elements it saw and passes it to the AnimatedShape
 * constructor. Encoding leaves out null optional elements unless the encoder asks for defaults.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class AnimatedShapeSerializer implements GeneratedSerializer {

    /**
     * Declared before the static block so it is already non-null when passed into the descriptor,
     * since static initializers run in text order.
     */
    public static final AnimatedShapeSerializer INSTANCE = new AnimatedShapeSerializer();

    private static final SerialDescriptor descriptor;

    static {
        var pluginHelper = new PluginGeneratedSerialDescriptor(
                "io.github.alexzhirkevich.compottie.internal.animation.AnimatedShape.Animated",
                INSTANCE,
                3
        );

        // The boolean marks an element as optional: elements 0 and 1 may be missing from the
        // input, while element 2 is required.
        pluginHelper.addElement("", true);
        pluginHelper.addElement("", true);
        pluginHelper.addElement("", false);
        descriptor = pluginHelper;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Slot positions must match the descriptor's element indices; the list serializer is read
        // from the lazy holder, so it is only built on first use.
        KSerializer[] sArr = new KSerializer[3];
        Lazy[] lazySerializers = AnimatedShape.lazySerializers;
        sArr[0] = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
        sArr[1] = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
        sArr[2] = (KSerializer) lazySerializers[2].getValue();
        return sArr;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = AnimatedShapeSerializer.descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        Lazy[] lazySerializers = AnimatedShape.lazySerializers;
        Object obj = null;
        Object obj2 = null;
        Object obj3 = null;
        int i;
        // In sequential mode the format promises every element in index order, so each one is read
        // once with no previous value, and the mask is set to 7 (binary 111) to mark all three as
        // seen.
        if (compositeDecoder.decodeSequentially()) {
            obj2 = compositeDecoder.decodeNullableSerializableElement(
                    descriptor,
                    0,
                    StringSerializer.INSTANCE,
                    null
            );
            obj3 = compositeDecoder.decodeNullableSerializableElement(
                    descriptor,
                    1,
                    IntSerializer.INSTANCE,
                    null
            );
            obj = compositeDecoder.decodeSerializableElement(
                    descriptor,
                    2,
                    (DeserializationStrategy) lazySerializers[2].getValue(),
                    null
            );
            i = 7;
        } else {
            boolean z = true;
            i = 0;
            // Otherwise indices arrive in any order until -1 ends the structure, and each read ORs
            // its bit into i (1, 2 or 4 for indices 0, 1 or 2); input holding only index 2 leaves
            // i at 4. A repeated index passes the earlier value back as the previous value.
            while (z) {
                int elementIndex = compositeDecoder.decodeElementIndex(descriptor);
                if (elementIndex == -1) {
                    z = false;
                } else if (elementIndex != 0) {
                    if (elementIndex != 1) {
                        if (elementIndex != 2) {
                            // Any index other than 0, 1, 2 or -1 is handed to
                            // SerializerErrors.unknownField.
                            SerializerErrors.unknownField(elementIndex);
                            return null;
                        }
                        obj = compositeDecoder.decodeSerializableElement(
                                descriptor,
                                2,
                                (DeserializationStrategy) lazySerializers[2].getValue(),
                                obj
                        );
                        i |= 4;
                    } else {
                        obj3 = compositeDecoder.decodeNullableSerializableElement(
                                descriptor,
                                1,
                                IntSerializer.INSTANCE,
                                obj3
                        );
                        i |= 2;
                    }
                } else {
                    obj2 = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            StringSerializer.INSTANCE,
                            obj2
                    );
                    i |= 1;
                }
            }
        }
        // Must follow the last element read and come before the object is built, so the format can
        // finish the structure.
        compositeDecoder.endStructure(descriptor);
        // Constructor order differs from element order: mask, then the int (index 1), the string
        // (index 0) and the list (index 2).
        return new AnimatedShape(
                i,
                (Integer) obj3,
                (String) obj2,
                (List) obj
        );
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        AnimatedShape self = (AnimatedShape) obj;
        // Calling getClass throws NullPointerException when null is passed in.
        self.getClass();
        Integer num = self.count;
        String str = self.name;
        SerialDescriptor descriptor = AnimatedShapeSerializer.descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
        Lazy[] lazySerializers = AnimatedShape.lazySerializers;
        // The name is written only when defaults are requested or it is non-null, so a null name
        // is simply left out of the output.
        boolean i = compositeEncoder.shouldEncodeElementDefault(descriptor);
        if (i || str != null) {
            compositeEncoder.encodeNullableSerializableElement(
                    descriptor,
                    0,
                    StringSerializer.INSTANCE,
                    str
            );
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || num != null) {
            compositeEncoder.encodeNullableSerializableElement(
                    descriptor,
                    1,
                    IntSerializer.INSTANCE,
                    num
            );
        }
        // The required list is written unconditionally.
        compositeEncoder.encodeSerializableElement(
                descriptor,
                2,
                (SerializationStrategy) lazySerializers[2].getValue(),
                self.items
        );
        compositeEncoder.endStructure(descriptor);
    }
}
