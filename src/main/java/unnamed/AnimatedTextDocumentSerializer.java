/*
 * Converts AnimatedTextDocument values to and from a kotlinx.serialization format through one
 * six-element descriptor built in the static block. serialize always writes items, then writes
 * each of the five optional elements only when it holds a non-default value or the format asks for
 * defaults. deserialize reads either in fixed order or by element index, and records in a bitmask
 * which elements arrived before building the document. The element indices 0–5 must mean the same
 * field in the descriptor, serialize, deserialize and childSerializers.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class AnimatedTextDocumentSerializer implements GeneratedSerializer {

    /**
     * Declared before the static block, so it is already set when the descriptor is built with it
     * as owner.
     */
    public static final AnimatedTextDocumentSerializer INSTANCE = new AnimatedTextDocumentSerializer();
    private static final SerialDescriptor descriptor;

    @Override
    public void serialize(Encoder encoder, Object value) {
        AnimatedTextDocument textDocument = (AnimatedTextDocument) value;
        SerialDescriptor serialDescriptor = AnimatedTextDocumentSerializer.descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // Entries 0 and 5 of this table supply the serializers for items and group; getValue
        // resolves each entry at the point of use.
        KSerializer2[] serializers = AnimatedTextDocument.SERIALIZERS;
        SerializationStrategy itemsSerializer = (SerializationStrategy) serializers[0].getValue();
        List items = textDocument.items;
        BaseTransform group = textDocument.group;
        Transform document = textDocument.document;
        String secondaryText = textDocument.secondaryText;
        Integer number = textDocument.number;
        String primaryText = textDocument.primaryText;
        // Element 0 is the only required element in the descriptor, so it is written with no
        // default check.
        compositeEncoder.encodeSerializableElement(serialDescriptor, 0, itemsSerializer, items);
        // Optional elements are written only when they differ from their defaults or the format asks for defaults
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor) || primaryText != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, primaryText);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor) || number != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 2, IntSerializer.INSTANCE, number);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor) || secondaryText != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, secondaryText);
        }
        // The default is judged by equality with a newly built Transform. For example, a document
        // equal to new Transform() is skipped unless the format requests defaults.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor) || !Intrinsics.areEqual(document, new Transform())) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 4, TransformSerializer.INSTANCE, document);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor) || group != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 5, (SerializationStrategy) serializers[5].getValue(), group);
        }
        // Closes the structure opened by beginStructure; formats rely on this pairing to finish
        // the object.
        compositeEncoder.endStructure(serialDescriptor);
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor(
                "io.github.alexzhirkevich.compottie.internal.animation.AnimatedTextDocument",
                AnimatedTextDocumentSerializer.INSTANCE,
                6);
        // The second argument marks an element optional. Only element 0 is mandatory, which
        // matches serialize writing it unconditionally.
        pluginGeneratedSerialDescriptor.addElement("", false);
        pluginGeneratedSerialDescriptor.addElement("", true);
        pluginGeneratedSerialDescriptor.addElement("", true);
        pluginGeneratedSerialDescriptor.addElement("", true);
        pluginGeneratedSerialDescriptor.addElement("document", true);
        pluginGeneratedSerialDescriptor.addElement("group", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = AnimatedTextDocumentSerializer.descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        KSerializer2[] serializers = AnimatedTextDocument.SERIALIZERS;

        // A true result means the format supplies every element once, in declaration order, so no
        // index lookup is needed.
        boolean sequential = compositeDecoder.decodeSequentially();

        int mask = 0;
        Object document = null;
        Object items = null;
        Object group = null;
        Object secondaryText = null;
        Object primaryText = null;
        Object number = null;
        if(sequential) {
            Object decodedItems = (List) compositeDecoder.decodeSerializableElement(serialDescriptor, 0, (KSerializerFactory)serializers[0].getValue(), null);
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            primaryText = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, stringSerializer, null);
            number = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, IntSerializer.INSTANCE, null);
            secondaryText = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, stringSerializer, null);
            document = compositeDecoder.decodeSerializableElement(serialDescriptor, 4, TransformSerializer.INSTANCE, null);
            group = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 5, (KSerializerFactory)serializers[5].getValue(), null);
            // 0x3F sets one bit for each of the six elements (1+2+4+8+16+32), since the sequential
            // path always reads them all.
            mask = 0x3F;
            items = decodedItems;
        }
        else {
            int reading;
            // Keeps asking for the next element index until the decoder returns -1. Elements may
            // arrive in any order, or not at all.
            for(reading = 1; reading != 0; ) {
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                switch(index) {
                    case -1: {
                        reading = 0;
                        break;
                    }
                    case 0: {
                        // The value read so far is passed in as the old value, so a repeated
                        // element goes through the serializer's own handling of a previous value.
                        items = compositeDecoder.decodeSerializableElement(serialDescriptor, 0, (KSerializerFactory)serializers[0].getValue(), items);
                        // Bit i marks element i as read. For example, reading element 4 sets 16,
                        // and reading element 5 sets 0x20.
                        mask |= 1;
                        break;
                    }
                    case 1: {
                        primaryText = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, primaryText);
                        mask |= 2;
                        break;
                    }
                    case 2: {
                        number = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, IntSerializer.INSTANCE, number);
                        mask |= 4;
                        break;
                    }
                    case 3: {
                        secondaryText = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, secondaryText);
                        mask |= 8;
                        break;
                    }
                    case 4: {
                        document = compositeDecoder.decodeSerializableElement(serialDescriptor, 4, TransformSerializer.INSTANCE, document);
                        mask |= 16;
                        break;
                    }
                    case 5: {
                        group = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 5, (KSerializerFactory)serializers[5].getValue(), group);
                        mask |= 0x20;
                        break;
                    }
                    default: {
                        DecodingErrors.reportUnknownField(index);
                        return null;
                    }
                }
            }
        }

        compositeDecoder.endStructure(serialDescriptor);
        // The mask travels with the values. Elements that were never read stay null; for example,
        // input holding only items and number gives a mask of 1|4 = 5.
        return new AnimatedTextDocument(mask, ((List)items), ((String)primaryText), ((Integer)number), ((String)secondaryText), ((Transform)document), ((BaseTransform)group));
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return AnimatedTextDocumentSerializer.descriptor;
    }

    @Override
    public KSerializer[] childSerializers() {
        KSerializer2[] serializers = AnimatedTextDocument.SERIALIZERS;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The order follows the element indices. Elements 1, 2, 3 and 5 are wrapped as nullable,
        // while document (4) and items (0) are not.
        return new KSerializer[]{(KSerializer) serializers[0].getValue(), BuiltinSerializersKt.getNullable(stringSerializer),
                BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(stringSerializer), TransformSerializer.INSTANCE,
                BuiltinSerializersKt.getNullable((KSerializer) serializers[5].getValue())};
    }
}
