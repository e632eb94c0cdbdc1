/*
 * Converts an AnimatedVector2 record to and from any kotlinx.serialization format using a
 * six-element descriptor. Element 0 is a required keyframe list. Elements 1 to 3 are a nullable
 * string, a nullable int and a nullable string. Elements 4 and 5 are a Meta named "path" and a
 * PathMeasure named "pathMeasure". The element index order is shared by childSerializers,
 * deserialize and serialize. Decoding records each element it sees as one bit of a mask passed to
 * the constructor. Encoding omits optional elements that are null or equal to their default value,
 * unless the encoder asks for defaults.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class AnimatedVector2Serializer implements GeneratedSerializer {

    /**
     * Declared before the static block so the descriptor receives a non-null serializer reference.
     */
    public static final AnimatedVector2Serializer INSTANCE = new AnimatedVector2Serializer();

    private static final SerialDescriptor descriptor;

    static {
        var pluginHelper = new PluginGeneratedSerialDescriptor(
                "io.github.alexzhirkevich.compottie.internal.animation.AnimatedVector2.Animated",
                INSTANCE,
                6
        );

        // Only element 0 is required; elements 1 through 5 are optional and may be absent from the
        // input.
        pluginHelper.addElement("", false);
        pluginHelper.addElement("", true);
        pluginHelper.addElement("", true);
        pluginHelper.addElement("", true);
        pluginHelper.addElement("path", true);
        pluginHelper.addElement("pathMeasure", true);
        descriptor = pluginHelper;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Slots 0, 4 and 5 come from the lazy holders in AnimatedVector2.lazySerializers, while
        // slots 1 to 3 wrap the built-in string and int serializers as nullable.
        Lazy[] lazySerializers = AnimatedVector2.lazySerializers;
        return new KSerializer[]{
                (KSerializer) lazySerializers[0].getValue(),
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                (KSerializer) lazySerializers[4].getValue(),
                (KSerializer) lazySerializers[5].getValue()
        };
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = AnimatedVector2Serializer.descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        Lazy[] lazySerializers = AnimatedVector2.lazySerializers;
        Object obj = null;
        Object obj2 = null;
        Object obj3 = null;
        Object obj4 = null;
        Object obj5 = null;
        Object obj6 = null;
        int i;
        // Sequential mode reads all six elements in index order and sets the mask to 63 (binary
        // 111111).
        if (compositeDecoder.decodeSequentially()) {
            obj = compositeDecoder.decodeSerializableElement(
                    descriptor,
                    0,
                    (DeserializationStrategy) lazySerializers[0].getValue(),
                    null
            );
            obj2 = compositeDecoder.decodeNullableSerializableElement(
                    descriptor,
                    1,
                    StringSerializer.INSTANCE,
                    null
            );
            obj3 = compositeDecoder.decodeNullableSerializableElement(
                    descriptor,
                    2,
                    IntSerializer.INSTANCE,
                    null
            );
            obj4 = compositeDecoder.decodeNullableSerializableElement(
                    descriptor,
                    3,
                    StringSerializer.INSTANCE,
                    null
            );
            obj5 = compositeDecoder.decodeSerializableElement(
                    descriptor,
                    4,
                    (DeserializationStrategy) lazySerializers[4].getValue(),
                    null
            );
            obj6 = compositeDecoder.decodeSerializableElement(
                    descriptor,
                    5,
                    (DeserializationStrategy) lazySerializers[5].getValue(),
                    null
            );
            i = 63;
        } else {
            boolean z = true;
            i = 0;
            // Each index ORs its own bit into i: 1, 2, 4, 8, 16 and 32 for indices 0 to 5. An
            // input holding only keyframes and path gives 1 | 16 = 17. A repeated index passes its
            // earlier value back as the previous value.
            while (z) {
                int elementIndex = compositeDecoder.decodeElementIndex(descriptor);
                switch (elementIndex) {
                    case -1:
                        z = false;
                        break;
                    case 0:
                        obj = compositeDecoder.decodeSerializableElement(
                                descriptor,
                                0,
                                (DeserializationStrategy) lazySerializers[0].getValue(),
                                obj
                        );
                        i |= 1;
                        break;
                    case 1:
                        obj2 = compositeDecoder.decodeNullableSerializableElement(
                                descriptor,
                                1,
                                StringSerializer.INSTANCE,
                                obj2
                        );
                        i |= 2;
                        break;
                    case 2:
                        obj3 = compositeDecoder.decodeNullableSerializableElement(
                                descriptor,
                                2,
                                IntSerializer.INSTANCE,
                                obj3
                        );
                        i |= 4;
                        break;
                    case 3:
                        obj4 = compositeDecoder.decodeNullableSerializableElement(
                                descriptor,
                                3,
                                StringSerializer.INSTANCE,
                                obj4
                        );
                        i |= 8;
                        break;
                    case 4:
                        obj5 = compositeDecoder.decodeSerializableElement(
                                descriptor,
                                4,
                                (DeserializationStrategy) lazySerializers[4].getValue(),
                                obj5
                        );
                        i |= 16;
                        break;
                    case 5:
                        obj6 = compositeDecoder.decodeSerializableElement(
                                descriptor,
                                5,
                                (DeserializationStrategy) lazySerializers[5].getValue(),
                                obj6
                        );
                        i |= 32;
                        break;
                    // Any index outside 0 to 5, other than the -1 end marker, is handed to
                    // SerializerErrors.unknownField.
                    default:
                        SerializerErrors.unknownField(elementIndex);
                        return null;
                }
            }
        }
        // Closes the structure after all elements are read and before the object is built.
        compositeDecoder.endStructure(descriptor);
        // Arguments follow the mask and then element order, cast to List, String, Integer, String,
        // Meta and PathMeasure, so a wrong runtime type fails here with ClassCastException.
        return new AnimatedVector2(
                i,
                (List) obj,
                (String) obj2,
                (Integer) obj3,
                (String) obj4,
                (Meta) obj5,
                (PathMeasure) obj6
        );
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        AnimatedVector2 self = (AnimatedVector2) obj;
        // Calling getClass throws NullPointerException when null is passed in.
        self.getClass();
        List list = self.keyframes;
        String str = self.name;
        Integer num = self.count;
        String str2 = self.tag;
        Meta meta = self.path;
        PathMeasure pathMeasure = self.pathMeasure;
        SerialDescriptor descriptor = AnimatedVector2Serializer.descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
        Lazy[] lazySerializers = AnimatedVector2.lazySerializers;
        // Keyframes are required and always written first, at index 0.
        compositeEncoder.encodeSerializableElement(
                descriptor,
                0,
                (SerializationStrategy) lazySerializers[0].getValue(),
                list
        );
        // The three nullable elements are written only when defaults are requested or the value is
        // non-null, so nulls are dropped from the output.
        boolean i = compositeEncoder.shouldEncodeElementDefault(descriptor);
        if (i || str != null) {
            compositeEncoder.encodeNullableSerializableElement(
                    descriptor,
                    1,
                    StringSerializer.INSTANCE,
                    str
            );
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || num != null) {
            compositeEncoder.encodeNullableSerializableElement(
                    descriptor,
                    2,
                    IntSerializer.INSTANCE,
                    num
            );
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || str2 != null) {
            compositeEncoder.encodeNullableSerializableElement(
                    descriptor,
                    3,
                    StringSerializer.INSTANCE,
                    str2
            );
        }
        // Path is skipped when it equals MetaDefaults.getDefault() under Intrinsics.areEqual,
        // which also copes with null on either side, unless defaults are requested.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor)
                || !Intrinsics.areEqual(meta, MetaDefaults.getDefault())) {
            compositeEncoder.encodeSerializableElement(
                    descriptor,
                    4,
                    (SerializationStrategy) lazySerializers[4].getValue(),
                    meta
            );
        }
        // PathMeasure follows the same rule, compared against Intrinsics.defaultValue().
        if (compositeEncoder.shouldEncodeElementDefault(descriptor)
                || !Intrinsics.areEqual(pathMeasure, Intrinsics.defaultValue())) {
            compositeEncoder.encodeSerializableElement(
                    descriptor,
                    5,
                    (SerializationStrategy) lazySerializers[5].getValue(),
                    pathMeasure
            );
        }
        // Closes the structure once every element that is due has been written.
        compositeEncoder.endStructure(descriptor);
    }
}
