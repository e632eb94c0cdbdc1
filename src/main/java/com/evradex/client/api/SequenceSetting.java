/*
 * Holds one configurable setting (a type id, label, optional help text, icon, two option layouts,
 * a list of options, an optional default option id and an optional auto option) and converts it to
 * and from a kotlinx.serialization format. The nested serializer describes nine elements in a
 * fixed order. Its deserialize collects the elements it finds into locals and records a bit mask,
 * then passes both to the mask-taking constructor, which fills in a default for each absent
 * element. serialize skips an element whose value equals that same default unless the encoder asks
 * for defaults, so the defaults in the constructor and in serialize must match for a round trip to
 * give an equal object. The Companion hands out the single serializer instance.
 */
package com.evradex.client.api;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BaseObject;
import unnamed.BuiltinSerializersKt;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.DeserializationStrategy;
import unnamed.EmptyArray;
import unnamed.EmptyList;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.HashCombine;
import unnamed.IntSerializer;
import unnamed.Intrinsics;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.OptionsType;
import unnamed.SequenceIcon;
import unnamed.Serializable;
import unnamed.SerializationStrategy;
import unnamed.SerializerAnnotation;
import unnamed.SerializerFactory;
import unnamed.StringSerializer;

@Serializable
public final class SequenceSetting implements BaseObject {
    public static final Companion Companion = new Companion();
    // Lazily created serializers for the properties that need their own one
    public static final Lazy[] $childSerializers;
    /**
     * Null when the autoOption element was absent from the input.
     */
    public final AutoOption autoOption;
    public final Integer defaultOptionId;
    public final String helpText;
    public final SequenceIcon icon;
    public final String label;
    /**
     * Untyped list; falls back to EmptyList.INSTANCE when the element is absent, and serialize
     * compares against that same instance.
     */
    public final List options;
    public final OptionsType onboardingOptionsType;
    /**
     * Defaults to VERTICAL_LIST, while onboardingOptionsType defaults to null.
     */
    public final OptionsType optionsType;
    public final int typeId;

    static {
        SerializerFactory factory = new SerializerFactory(21);
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        // Slots are indexed by element position in the descriptor: slots 3 to 6 (icon,
        // optionsType, onboardingOptionsType, options) hold lazily built serializers, and the null
        // slots belong to elements whose serializer is referenced directly. PUBLICATION mode lets
        // concurrent first reads each run the factory, but only one resulting value is kept.
        $childSerializers = new Lazy[]{null, null, null, LazyKt.lazy(mode, factory),
                LazyKt.lazy(mode, new SerializerFactory(22)), LazyKt.lazy(mode, new SerializerFactory(23)),
                LazyKt.lazy(mode, new SerializerFactory(24)), null, null};
    }

    // Used by the serializer; each bit of seen tells whether the matching field was present
    public SequenceSetting(int seen, int typeId, String label, String helpText, SequenceIcon icon, OptionsType optionsType, OptionsType onboardingOptionsType, List options, Integer defaultOptionId, AutoOption autoOption) {
        // Bit values map to elements: 1 typeId, 2 label, 4 helpText, 8 icon, 16 optionsType, 32
        // onboardingOptionsType, 64 options, 128 defaultOptionId, 256 autoOption. For example,
        // seen = 66 (2 | 64) keeps label and options, and gives the other seven fields their
        // defaults.
        if ((seen & 1) == 0) {
            this.typeId = 0;
        } else {
            this.typeId = typeId;
        }
        if ((seen & 2) == 0) {
            // The empty string is the same value serialize treats as default, so an omitted label
            // round-trips to "".
            this.label = "";
        } else {
            this.label = label;
        }
        if ((seen & 4) == 0) {
            this.helpText = null;
        } else {
            this.helpText = helpText;
        }
        if ((seen & 8) == 0) {
            // LIGHTNING matches the comparison serialize makes before writing icon.
            this.icon = SequenceIcon.LIGHTNING;
        } else {
            this.icon = icon;
        }
        if ((seen & 16) == 0) {
            this.optionsType = OptionsType.VERTICAL_LIST;
        } else {
            this.optionsType = optionsType;
        }
        if ((seen & 32) == 0) {
            this.onboardingOptionsType = null;
        } else {
            this.onboardingOptionsType = onboardingOptionsType;
        }
        if ((seen & 64) == 0) {
            // A shared empty list instance rather than a new one per object.
            this.options = EmptyList.INSTANCE;
        } else {
            this.options = options;
        }
        if ((seen & 128) == 0) {
            this.defaultOptionId = null;
        } else {
            this.defaultOptionId = defaultOptionId;
        }
        if ((seen & 256) == 0) {
            this.autoOption = null;
        } else {
            this.autoOption = autoOption;
        }
    }

    /**
     * Stores every argument as given, with no defaults applied; hashCode calls icon.hashCode() and
     * optionsType.hashCode() without a null check, so those two must not be null.
     */
    public SequenceSetting(int typeId, String label, String helpText, SequenceIcon icon, OptionsType optionsType, OptionsType onboardingOptionsType, List options, Integer defaultOptionId, AutoOption autoOption) {
        this.typeId = typeId;
        this.label = label;
        this.helpText = helpText;
        this.icon = icon;
        this.optionsType = optionsType;
        this.onboardingOptionsType = onboardingOptionsType;
        this.options = options;
        this.defaultOptionId = defaultOptionId;
        this.autoOption = autoOption;
    }

    @Override
    public boolean equals(Object object) {
        // The same reference returns true at once. Otherwise fields are checked in constructor
        // order and the first mismatch returns false: int and enum fields are compared with !=,
        // and the rest go through Intrinsics.areEqual.
        if (this != object) {
            if (!(object instanceof SequenceSetting)) {
                return false;
            }
            SequenceSetting other = (SequenceSetting) object;
            if (this.typeId != other.typeId) {
                return false;
            }
            if (!Intrinsics.areEqual(this.label, other.label)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.helpText, other.helpText)) {
                return false;
            }
            if (this.icon != other.icon) {
                return false;
            }
            if (this.optionsType != other.optionsType) {
                return false;
            }
            if (this.onboardingOptionsType != other.onboardingOptionsType) {
                return false;
            }
            if (!Intrinsics.areEqual(this.options, other.options)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.defaultOptionId, other.defaultOptionId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.autoOption, other.autoOption)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier chain: each step adds a field's hash to the running value and
        // multiplies by 31, and a null nullable field adds 0. The label and options are folded in
        // through HashCombine with the running value and 31. For example, typeId 2 gives
        // Integer.hashCode(2) * 31 = 62 as the first argument.
        int result = HashCombine.mixString(Integer.hashCode(this.typeId) * 31, 31, this.label);
        result = (result + (this.helpText == null ? 0 : this.helpText.hashCode())) * 31;
        result = (this.icon.hashCode() + result) * 31;
        result = (this.optionsType.hashCode() + result) * 31;
        result = HashCombine.mixList((result + (this.onboardingOptionsType == null ? 0 : this.onboardingOptionsType.hashCode())) * 31, 31, this.options);
        Integer n2 = this.defaultOptionId;
        result = (result + (n2 == null ? 0 : n2.hashCode())) * 31;
        AutoOption autoOption = this.autoOption;
        // The last field is added without a further multiplication by 31.
        return result + (autoOption != null ? autoOption.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints fields in constructor order, giving SequenceSetting(typeId=5, label=..., ...).
        // Null fields appear as "null" through StringBuilder.append.
        int typeId = this.typeId;
        String label = this.label;
        String helpText = this.helpText;
        SequenceIcon icon = this.icon;
        OptionsType optionsType = this.optionsType;
        OptionsType onboardingOptionsType = this.onboardingOptionsType;
        List options = this.options;
        Integer defaultOptionId = this.defaultOptionId;
        AutoOption autoOption = this.autoOption;
        StringBuilder sb = new StringBuilder();
        sb.append("SequenceSetting(typeId=");
        sb.append(typeId);
        sb.append(", label=");
        sb.append(label);
        sb.append(", helpText=");
        sb.append(helpText);
        sb.append(", icon=");
        sb.append(icon);
        sb.append(", optionsType=");
        sb.append(optionsType);
        sb.append(", onboardingOptionsType=");
        sb.append(onboardingOptionsType);
        sb.append(", options=");
        sb.append(options);
        sb.append(", defaultOptionId=");
        sb.append(defaultOptionId);
        sb.append(", autoOption=");
        sb.append(autoOption);
        sb.append(')');
        return sb.toString();
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Element indexes 0 to 8 set here are the numbers used by childSerializers,
            // deserialize, serialize and the seen bits. The true flag marks each element as
            // optional, which is why each one has a default in the mask-taking constructor.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.SequenceSetting", INSTANCE, 9);
            pluginGeneratedSerialDescriptor.addElement("typeId", true);
            pluginGeneratedSerialDescriptor.addElement("label", true);
            pluginGeneratedSerialDescriptor.addElement("helpText", true);
            pluginGeneratedSerialDescriptor.addElement("icon", true);
            pluginGeneratedSerialDescriptor.addElement("optionsType", true);
            pluginGeneratedSerialDescriptor.addElement("onboardingOptionsType", true);
            pluginGeneratedSerialDescriptor.addElement("options", true);
            pluginGeneratedSerialDescriptor.addElement("defaultOptionId", true);
            pluginGeneratedSerialDescriptor.addElement("autoOption", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // Returns one serializer per element in descriptor order. Elements 2, 5, 7 and 8 can
            // be null and are wrapped with getNullable. Calling getValue forces the lazy
            // serializers in slots 3 to 6 to be built.
            Lazy[] _childSerializers = SequenceSetting.$childSerializers;
            Object[] arr = new KSerializer[9];
            arr[0] = IntSerializer.INSTANCE;
            arr[1] = StringSerializer.INSTANCE;
            arr[2] = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            arr[3] = _childSerializers[3].getValue();
            arr[4] = _childSerializers[4].getValue();
            arr[5] = BuiltinSerializersKt.getNullable((KSerializer) _childSerializers[5].getValue());
            arr[6] = _childSerializers[6].getValue();
            arr[7] = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
            arr[8] = BuiltinSerializersKt.getNullable(AutoOption.$serializer.INSTANCE);
            return (KSerializer[]) arr;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return $serializer.descriptor;
        }

        @Override
        public final SequenceSetting deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            Lazy[] childSerializers = SequenceSetting.$childSerializers;
            AutoOption autoOption = null;
            List options;
            int typeId;
            Integer defaultOptionId;
            String helpText;
            int seen;
            OptionsType onboardingOptionsType;
            SequenceIcon icon;
            OptionsType optionsType;
            String label;
            // In sequential mode the format supplies all nine elements in order, so each is read
            // by its fixed index. seen is set to 511 (1+2+4+...+256), every bit on, so the
            // constructor applies no defaults.
            if (composite.decodeSequentially()) {
                typeId = composite.decodeIntElement(descriptor, 0);
                label = composite.decodeStringElement(descriptor, 1);
                helpText = (String) composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, null);
                icon = (SequenceIcon) composite.decodeSerializableElement(descriptor, 3, (DeserializationStrategy) childSerializers[3].getValue(), null);
                optionsType = (OptionsType) composite.decodeSerializableElement(descriptor, 4, (DeserializationStrategy) childSerializers[4].getValue(), null);
                onboardingOptionsType = (OptionsType) composite.decodeNullableSerializableElement(descriptor, 5, (DeserializationStrategy) childSerializers[5].getValue(), null);
                options = (List) composite.decodeSerializableElement(descriptor, 6, (DeserializationStrategy) childSerializers[6].getValue(), null);
                defaultOptionId = (Integer) composite.decodeNullableSerializableElement(descriptor, 7, IntSerializer.INSTANCE, null);
                autoOption = (AutoOption) composite.decodeNullableSerializableElement(descriptor, 8, AutoOption.$serializer.INSTANCE, null);
                seen = 511;
            } else {
                // Otherwise elements arrive in any order and some may be missing. The loop asks
                // for the next index until -1, and each decoded element ORs in its bit. The
                // current local is passed as the previous value, and a repeated element sets an
                // already-set bit, leaving the mask unchanged. Example: input with only label and
                // options ends with seen = 66.
                int running = 1;
                seen = 0;
                typeId = 0;
                options = null;
                onboardingOptionsType = null;
                optionsType = null;
                helpText = null;
                defaultOptionId = null;
                icon = null;
                label = null;
                while (running != 0) {
                    int index = composite.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            running = 0;
                            break;
                        case 0:
                            typeId = composite.decodeIntElement(descriptor, 0);
                            seen |= 1;
                            break;
                        case 1:
                            label = composite.decodeStringElement(descriptor, 1);
                            seen |= 2;
                            break;
                        case 2:
                            helpText = (String) composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, helpText);
                            seen |= 4;
                            break;
                        case 3:
                            icon = (SequenceIcon) composite.decodeSerializableElement(descriptor, 3, (DeserializationStrategy) childSerializers[3].getValue(), icon);
                            seen |= 8;
                            break;
                        case 4:
                            optionsType = (OptionsType) composite.decodeSerializableElement(descriptor, 4, (DeserializationStrategy) childSerializers[4].getValue(), optionsType);
                            seen |= 16;
                            break;
                        case 5:
                            onboardingOptionsType = (OptionsType) composite.decodeNullableSerializableElement(descriptor, 5, (DeserializationStrategy) childSerializers[5].getValue(), onboardingOptionsType);
                            seen |= 32;
                            break;
                        case 6:
                            options = (List) composite.decodeSerializableElement(descriptor, 6, (DeserializationStrategy) childSerializers[6].getValue(), options);
                            seen |= 64;
                            break;
                        case 7:
                            defaultOptionId = (Integer) composite.decodeNullableSerializableElement(descriptor, 7, IntSerializer.INSTANCE, defaultOptionId);
                            seen |= 128;
                            break;
                        case 8:
                            autoOption = (AutoOption) composite.decodeNullableSerializableElement(descriptor, 8, AutoOption.$serializer.INSTANCE, autoOption);
                            seen |= 256;
                            break;
                        default:
                            // An index outside 0 to 8 goes to Exceptions.unknownField, and the
                            // method returns null without reaching endStructure.
                            Exceptions.unknownField(index);
                            return null;
                    }
                }
            }
            // Closes the structure after all elements are read and before the object is built from
            // the locals and mask.
            composite.endStructure(descriptor);
            return new SequenceSetting(seen, typeId, label, helpText, icon, optionsType, onboardingOptionsType, options, defaultOptionId, autoOption);
        }

        public final void serialize(Encoder encoder, SequenceSetting sequenceSetting) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            Lazy[] childSerializers = SequenceSetting.$childSerializers;
            // Each element is written only if the encoder asks for defaults or the value differs
            // from the default the mask-taking constructor would supply. Example: typeId 7 with
            // label "" writes typeId but not label, and decoding then restores label as "".
            if (composite.shouldEncodeElementDefault(descriptor) || sequenceSetting.typeId != 0) {
                composite.encodeIntElement(descriptor, 0, sequenceSetting.typeId);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(sequenceSetting.label, "")) {
                composite.encodeStringElement(descriptor, 1, sequenceSetting.label);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || sequenceSetting.helpText != null) {
                composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, sequenceSetting.helpText);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || sequenceSetting.icon != SequenceIcon.LIGHTNING) {
                composite.encodeSerializableElement(descriptor, 3, (SerializationStrategy) childSerializers[3].getValue(), sequenceSetting.icon);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || sequenceSetting.optionsType != OptionsType.VERTICAL_LIST) {
                composite.encodeSerializableElement(descriptor, 4, (SerializationStrategy) childSerializers[4].getValue(), sequenceSetting.optionsType);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || sequenceSetting.onboardingOptionsType != null) {
                composite.encodeNullableSerializableElement(descriptor, 5, (SerializationStrategy) childSerializers[5].getValue(), sequenceSetting.onboardingOptionsType);
            }
            // options is compared through Intrinsics.areEqual against EmptyList.INSTANCE, the same
            // default the constructor uses.
            if (composite.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(sequenceSetting.options, EmptyList.INSTANCE)) {
                composite.encodeSerializableElement(descriptor, 6, (SerializationStrategy) childSerializers[6].getValue(), sequenceSetting.options);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || sequenceSetting.defaultOptionId != null) {
                composite.encodeNullableSerializableElement(descriptor, 7, IntSerializer.INSTANCE, sequenceSetting.defaultOptionId);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || sequenceSetting.autoOption != null) {
                composite.encodeNullableSerializableElement(descriptor, 8, AutoOption.$serializer.INSTANCE, sequenceSetting.autoOption);
            }
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // There are no type parameters, so the shared empty serializer array is returned.
            return EmptyArray.SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Untyped entry point; it casts and delegates, so a non-SequenceSetting argument
            // raises ClassCastException.
            serialize(encoder, (SequenceSetting) o);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Always the one INSTANCE created when $serializer loads.
            return $serializer.INSTANCE;
        }
    }

}
