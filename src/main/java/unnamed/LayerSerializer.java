/*
 * Converts Layer objects to and from kotlinx.serialization structures with eighteen optional
 * elements. Each element has a fixed index from 0 to 17, and that index must match across the
 * static descriptor, childSerializers, deserialize and serialize. Decoding collects element values
 * into locals and records which indices were read in an int bitmask, then passes both to the Layer
 * constructor. Encoding skips an element whose value equals its compared constant, unless
 * composite.E(descriptor) returns true. Both the singleton and its descriptor are set when the
 * class initializes.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class LayerSerializer implements GeneratedSerializer {
    public static final LayerSerializer instance;
    /**
     * Shared by childSerializers' callers, deserialize, serialize and getDescriptor. Element names
     * and order come only from the static block.
     */
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer[] childSerializers() {
        // Entries 1, 8, 13, 15 and 17 are read here through getValue. The same array positions are
        // used for the same element indices in deserialize and serialize.
        Lazy[] serializers = Layer.childSerializers;
        // Array position equals element index. Positions 9 and 14 are plain primitives, and
        // positions 0, 1, 3, 8 and 17 are non-null objects. Every other position is wrapped by
        // getNullable, including the lazily supplied 13 and 15.
        return new KSerializer[]{TransformSerializer.instance, (KSerializer) serializers[1].getValue(), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BlendModeSerializer.instance, BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE), BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE), BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), (KSerializer) serializers[8].getValue(), FloatSerializer.INSTANCE, BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(MatteModeSerializer.instance), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable((KSerializer) serializers[13].getValue()), BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable((KSerializer) serializers[15].getValue()), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), (KSerializer) serializers[17].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = LayerSerializer.descriptor;
        // Every element read must happen between beginStructure and the endStructure call below,
        // on both decoding paths.
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        Lazy[] serializers = Layer.childSerializers;
        List masksProperties = null;
        boolean autoOrient;
        Boolean hasMask;
        List shapes;
        List effects;
        // Bit i is set when element index i has been read. The value goes to the Layer constructor
        // as its first argument.
        int mask;
        boolean hidden;
        float stretch;
        String name;
        Float startTime;
        Float outPoint;
        BlendMode blendMode;
        Integer index;
        Float inPoint;
        Integer parent;
        Integer matteParent;
        Boolean matteTarget;
        MatteMode matteMode;
        Transform transform;
        // In sequential mode the decoder supplies all eighteen elements in index order, so no
        // index lookups occur.
        if (composite.decodeSequentially()) {
            // The last argument is the previous value. Here it is null, or Boolean.FALSE for index
            // 1, because nothing has been read yet.
            transform = (Transform) composite.decodeSerializableElement(descriptor, 0, TransformSerializer.instance, null);
            autoOrient = (Boolean) composite.decodeSerializableElement(descriptor, 1, (DeserializationStrategy) serializers[1].getValue(), Boolean.FALSE);
            index = (Integer) composite.decodeNullableSerializableElement(descriptor, 2, IntSerializer.INSTANCE, null);
            blendMode = (BlendMode) composite.decodeSerializableElement(descriptor, 3, BlendModeSerializer.instance, null);
            inPoint = (Float) composite.decodeNullableSerializableElement(descriptor, 4, FloatSerializer.INSTANCE, null);
            outPoint = (Float) composite.decodeNullableSerializableElement(descriptor, 5, FloatSerializer.INSTANCE, null);
            startTime = (Float) composite.decodeNullableSerializableElement(descriptor, 6, FloatSerializer.INSTANCE, null);
            name = (String) composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, null);
            effects = (List) composite.decodeSerializableElement(descriptor, 8, (DeserializationStrategy) serializers[8].getValue(), null);
            // Stretch (index 9) and hidden (index 14) are read as primitives, without a
            // serializer.
            stretch = composite.decodeFloatElement(descriptor, 9);
            parent = (Integer) composite.decodeNullableSerializableElement(descriptor, 10, IntSerializer.INSTANCE, null);
            matteMode = (MatteMode) composite.decodeNullableSerializableElement(descriptor, 11, MatteModeSerializer.instance, null);
            matteParent = (Integer) composite.decodeNullableSerializableElement(descriptor, 12, IntSerializer.INSTANCE, null);
            matteTarget = (Boolean) composite.decodeNullableSerializableElement(descriptor, 13, (DeserializationStrategy) serializers[13].getValue(), null);
            hidden = composite.decodeBooleanElement(descriptor, 14);
            masksProperties = (List) composite.decodeNullableSerializableElement(descriptor, 15, (DeserializationStrategy) serializers[15].getValue(), null);
            hasMask = (Boolean) composite.decodeNullableSerializableElement(descriptor, 16, BooleanSerializer.INSTANCE, null);
            shapes = (List) composite.decodeSerializableElement(descriptor, 17, (DeserializationStrategy) serializers[17].getValue(), null);
            // 262143 is 2^18 − 1, so bits 0 through 17 are all set and every element is marked as
            // read.
            mask = 262143;
        } else {
            // In indexed mode the locals start at zero, false or null. They keep those values for
            // any element the input omits, and mask is the only record of which elements were
            // actually present.
            mask = 0;
            autoOrient = false;
            hidden = false;
            stretch = 0.0F;
            hasMask = null;
            matteMode = null;
            matteTarget = null;
            parent = null;
            name = null;
            effects = null;
            shapes = null;
            transform = null;
            startTime = null;
            outPoint = null;
            blendMode = null;
            index = null;
            inPoint = null;
            boolean reading = true;
            matteParent = null;

            // Elements may arrive in any order. The loop runs until the decoder reports that none
            // are left.
            while (reading) {
                // If an index repeats, the value decoded so far is passed as the previous value
                // and the same bit is set again, so mask is unchanged.
                int elementIndex = composite.decodeElementIndex(descriptor);
                switch (elementIndex) {
                    // -1 is kotlinx.serialization's CompositeDecoder.DECODE_DONE.
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        transform = (Transform) composite.decodeSerializableElement(descriptor, 0, TransformSerializer.instance, transform);
                        // For input containing only "ks" and "nm", mask ends as 1 | 0x80 = 0x81,
                        // which is 129.
                        mask |= 1;
                        break;
                    case 1:
                        autoOrient = (Boolean) composite.decodeSerializableElement(descriptor, 1, (DeserializationStrategy) serializers[1].getValue(), autoOrient);
                        mask |= 2;
                        break;
                    case 2:
                        index = (Integer) composite.decodeNullableSerializableElement(descriptor, 2, IntSerializer.INSTANCE, index);
                        mask |= 4;
                        break;
                    case 3:
                        blendMode = (BlendMode) composite.decodeSerializableElement(descriptor, 3, BlendModeSerializer.instance, blendMode);
                        mask |= 8;
                        break;
                    case 4:
                        inPoint = (Float) composite.decodeNullableSerializableElement(descriptor, 4, FloatSerializer.INSTANCE, inPoint);
                        // Bits continue as powers of two written in hex, from index 4 at 0x10 up
                        // to index 17 at 0x20000.
                        mask |= 0x10;
                        break;
                    case 5:
                        outPoint = (Float) composite.decodeNullableSerializableElement(descriptor, 5, FloatSerializer.INSTANCE, outPoint);
                        mask |= 0x20;
                        break;
                    case 6:
                        startTime = (Float) composite.decodeNullableSerializableElement(descriptor, 6, FloatSerializer.INSTANCE, startTime);
                        mask |= 0x40;
                        break;
                    case 7:
                        name = (String) composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, name);
                        mask |= 0x80;
                        break;
                    case 8:
                        effects = (List) composite.decodeSerializableElement(descriptor, 8, (DeserializationStrategy) serializers[8].getValue(), effects);
                        mask |= 0x100;
                        break;
                    case 9:
                        stretch = composite.decodeFloatElement(descriptor, 9);
                        mask |= 0x200;
                        break;
                    case 10:
                        parent = (Integer) composite.decodeNullableSerializableElement(descriptor, 10, IntSerializer.INSTANCE, parent);
                        mask |= 0x400;
                        break;
                    case 11:
                        matteMode = (MatteMode) composite.decodeNullableSerializableElement(descriptor, 11, MatteModeSerializer.instance, matteMode);
                        mask |= 0x800;
                        break;
                    case 12:
                        matteParent = (Integer) composite.decodeNullableSerializableElement(descriptor, 12, IntSerializer.INSTANCE, matteParent);
                        mask |= 0x1000;
                        break;
                    case 13:
                        matteTarget = (Boolean) composite.decodeNullableSerializableElement(descriptor, 13, (DeserializationStrategy) serializers[13].getValue(), matteTarget);
                        mask |= 0x2000;
                        break;
                    case 14:
                        hidden = composite.decodeBooleanElement(descriptor, 14);
                        mask |= 0x4000;
                        break;
                    case 15:
                        masksProperties = (List) composite.decodeNullableSerializableElement(descriptor, 15, (DeserializationStrategy) serializers[15].getValue(), masksProperties);
                        mask |= 0x8000;
                        break;
                    case 16:
                        hasMask = (Boolean) composite.decodeNullableSerializableElement(descriptor, 16, BooleanSerializer.INSTANCE, hasMask);
                        mask |= 0x10000;
                        break;
                    case 17:
                        shapes = (List) composite.decodeSerializableElement(descriptor, 17, (DeserializationStrategy) serializers[17].getValue(), shapes);
                        mask |= 0x20000;
                        break;
                    default:
                        // Any index outside -1 to 17 goes to
                        // SerializationErrors.throwUnknownField. If that call returns, deserialize
                        // returns null.
                        SerializationErrors.throwUnknownField(elementIndex);
                        return null;
                }
            }
        }

        // Reached after either path has finished reading, and before the Layer is built.
        composite.endStructure(descriptor);
        // After mask, the arguments follow element order 0 through 17.
        return new Layer(mask, transform, autoOrient, index, blendMode, inPoint, outPoint, startTime, name, effects, stretch, parent, matteMode, matteParent, matteTarget, hidden, masksProperties, hasMask, shapes);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // A value that is not a Layer fails this cast with ClassCastException.
        Layer layer = (Layer) value;
        SerialDescriptor descriptor = LayerSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        Lazy[] serializers = Layer.childSerializers;
        // Elements holding their default value are written only when the encoder asks for defaults.
        if (composite.E(descriptor) || !Intrinsics.areEqual(layer.transform, new Transform())) {
            composite.encodeSerializableElement(descriptor, 0, TransformSerializer.instance, layer.transform);
        }
        // Because the check is on the boolean itself, autoOrient is written only when true unless
        // E returns true. The same holds for hidden below.
        if (composite.E(descriptor) || layer.autoOrient) {
            composite.encodeSerializableElement(descriptor, 1, (SerializationStrategy) serializers[1].getValue(), layer.autoOrient);
        }
        if (composite.E(descriptor) || layer.index != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, IntSerializer.INSTANCE, layer.index);
        }
        // blendMode is held on Layer as an int. The value 0 is skipped, and any other value is
        // wrapped in a new BlendMode before encoding.
        if (composite.E(descriptor) || layer.blendMode != 0) {
            composite.encodeSerializableElement(descriptor, 3, BlendModeSerializer.instance, new BlendMode(layer.blendMode));
        }
        if (composite.E(descriptor) || layer.inPoint != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, FloatSerializer.INSTANCE, layer.inPoint);
        }
        if (composite.E(descriptor) || layer.outPoint != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, FloatSerializer.INSTANCE, layer.outPoint);
        }
        if (composite.E(descriptor) || layer.startTime != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, FloatSerializer.INSTANCE, layer.startTime);
        }
        if (composite.E(descriptor) || layer.name != null) {
            composite.encodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, layer.name);
        }
        // Comparison uses List equality, so any empty list counts as equal to EmptyList.INSTANCE
        // and is skipped. The same applies to shapes at index 17.
        if (composite.E(descriptor) || !Intrinsics.areEqual(layer.effects, EmptyList.INSTANCE)) {
            composite.encodeSerializableElement(descriptor, 8, (SerializationStrategy) serializers[8].getValue(), layer.effects);
        }
        // Float.compare skips exactly 1.0F. Values such as 0.0F, 2.0F or NaN are written.
        if (composite.E(descriptor) || Float.compare(layer.stretch, 1.0F) != 0) {
            composite.encodeFloatElement(descriptor, 9, layer.stretch);
        }
        // Nullable elements like this one are skipped when null and written when set.
        if (composite.E(descriptor) || layer.parent != null) {
            composite.encodeNullableSerializableElement(descriptor, 10, IntSerializer.INSTANCE, layer.parent);
        }
        if (composite.E(descriptor) || layer.matteMode != null) {
            composite.encodeNullableSerializableElement(descriptor, 11, MatteModeSerializer.instance, layer.matteMode);
        }
        if (composite.E(descriptor) || layer.matteParent != null) {
            composite.encodeNullableSerializableElement(descriptor, 12, IntSerializer.INSTANCE, layer.matteParent);
        }
        if (composite.E(descriptor) || layer.matteTarget != null) {
            composite.encodeNullableSerializableElement(descriptor, 13, (SerializationStrategy) serializers[13].getValue(), layer.matteTarget);
        }
        if (composite.E(descriptor) || layer.hidden) {
            composite.encodeBooleanElement(descriptor, 14, layer.hidden);
        }
        // masksProperties is skipped only when null, so an empty list is still written.
        if (composite.E(descriptor) || layer.masksProperties != null) {
            composite.encodeNullableSerializableElement(descriptor, 15, (SerializationStrategy) serializers[15].getValue(), layer.masksProperties);
        }
        if (composite.E(descriptor) || layer.hasMask != null) {
            composite.encodeNullableSerializableElement(descriptor, 16, BooleanSerializer.INSTANCE, layer.hasMask);
        }
        if (composite.E(descriptor) || !Intrinsics.areEqual(layer.shapes, EmptyList.INSTANCE)) {
            composite.encodeSerializableElement(descriptor, 17, (SerializationStrategy) serializers[17].getValue(), layer.shapes);
        }
        // Closes the structure whether or not any element was written.
        composite.endStructure(descriptor);
    }

    static {
        // The singleton exists before the descriptor because it is passed into the descriptor's
        // constructor.
        LayerSerializer serializer = new LayerSerializer();
        instance = serializer;
        // The descriptor reserves 18 element slots, and each addElement call below takes the next
        // index. This call order therefore defines indices 0 to 17 everywhere else in the class.
        PluginGeneratedSerialDescriptor layerDescriptor = new PluginGeneratedSerialDescriptor("4", serializer, 18);
        // The true argument marks the element optional, so input that omits it still decodes.
        layerDescriptor.addElement("ks", true);
        layerDescriptor.addElement("ao", true);
        layerDescriptor.addElement("ind", true);
        layerDescriptor.addElement("bm", true);
        layerDescriptor.addElement("ip", true);
        layerDescriptor.addElement("op", true);
        layerDescriptor.addElement("st", true);
        layerDescriptor.addElement("nm", true);
        layerDescriptor.addElement("ef", true);
        layerDescriptor.addElement("sr", true);
        // Keys are the serialized names. For example, index 10 is written under "parent" and index
        // 15 under "masksProperties".
        layerDescriptor.addElement("parent", true);
        layerDescriptor.addElement("tt", true);
        layerDescriptor.addElement("tp", true);
        layerDescriptor.addElement("td", true);
        layerDescriptor.addElement("hd", true);
        layerDescriptor.addElement("masksProperties", true);
        layerDescriptor.addElement("hasMask", true);
        layerDescriptor.addElement("shapes", true);
        layerDescriptor.o(new SerialAnnotation(22));
        // Assigned only after all eighteen elements are added.
        descriptor = layerDescriptor;
    }
}
