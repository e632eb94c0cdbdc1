/*
 * Holds one membership configuration record (a trial end date, four lists, four optional promo
 * strings and a country flag) and converts it to and from a structured format through the
 * kotlinx.serialization encoder and decoder API. The nested $serializer owns a single descriptor
 * listing ten optional elements in a fixed order. deserialize reads those elements into locals and
 * sets one bit per element in a seen mask, then passes the mask to the bitmask constructor, which
 * fills in a default for every clear bit. serialize does the reverse and skips any element equal
 * to that same default unless the encoder asks for defaults. Element indices 0 to 9 must agree
 * across the descriptor, childSerializers, both decode paths, serialize and the constructor's bit
 * tests.
 */
package com.evradex.client.api;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.ApiModel;
import unnamed.BooleanSerializer;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.DeserializationStrategy;
import unnamed.EmptyArrays;
import unnamed.EmptyList;
import unnamed.Equality;
import unnamed.GeneratedSerializer;
import unnamed.HashCombine;
import unnamed.Lazies;
import unnamed.Lazy;
import unnamed.LazyThreadSafetyMode;
import unnamed.ListFactory;
import unnamed.NullableSerializers;
import unnamed.ObjectUtil;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Serializable;
import unnamed.SerializationErrors;
import unnamed.SerializationStrategy;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;

@Serializable
public final class MembershipConfig implements ApiModel {
    /**
     * Gives callers the serializer singleton through Companion.serializer() without naming the
     * nested $serializer type.
     */
    public static final Companion Companion = new Companion();
    /**
     * Index-aligned with the descriptor's ten elements. Only slots 1 to 4, the list elements, hold
     * lazily built serializers. The other slots stay null because those elements use the String,
     * nullable String or Boolean serializer directly, so only indices 1 to 4 may be dereferenced.
     */
    public static final Lazy[] childSerializers;
    /**
     * Never null after deserialization: an absent element becomes "", and serialize treats "" as
     * the default to omit.
     */
    public final String newUserTrialEndDate;
    /**
     * The four list fields are raw Lists; the element type is enforced only by the serializer held
     * in the matching childSerializers slot.
     */
    public final List subscriptions;
    public final List companyMemberships;
    public final List trials;
    public final List products;
    /**
     * The four promo strings are nullable. Null is both the value given when the element is absent
     * and the value serialize leaves out.
     */
    public final String webPromoUrl;
    public final String webPromoText;
    public final String webPromoInfoText;
    public final String claimWebOfferText;
    /**
     * False when absent, and serialize writes it only when true or when defaults are requested.
     */
    public final boolean freeInUserCountry;

    static {
        ListFactory factory = new ListFactory(17);
        // PUBLICATION lets concurrent first accesses each run the factory, but every thread ends
        // up seeing the one value that was published first, so no lock is held while building a
        // serializer.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        // Array positions are element indices: slots 1 to 4 for subscriptions, companyMemberships,
        // trials and products, with nulls elsewhere.
        childSerializers = new Lazy[]{null, Lazies.lazy(mode, factory), Lazies.lazy(mode, new ListFactory(18)),
                Lazies.lazy(mode, new ListFactory(19)), Lazies.lazy(mode, new ListFactory(20)), null,
                null, null, null, null};
    }

    // Bit n of seen is set when element n was present; absent elements take their defaults.
    public MembershipConfig(int seen, String newUserTrialEndDate, List subscriptions, List companyMemberships,
            List trials, List products, String webPromoUrl, String webPromoText, String webPromoInfoText,
            String claimWebOfferText, boolean freeInUserCountry) {
        // Bit 0x1 is element 0. For example, seen = 0x203 keeps the given trial date,
        // subscriptions and freeInUserCountry, and every other field takes its default.
        this.newUserTrialEndDate = (seen & 1) == 0 ? "" : newUserTrialEndDate;
        // One shared empty instance is used for every absent list field. serialize compares
        // against this same EmptyList.INSTANCE, so a list that was absent on read is left out
        // again on write.
        EmptyList empty = EmptyList.INSTANCE;
        if ((seen & 2) == 0) {
            this.subscriptions = empty;
        } else {
            this.subscriptions = subscriptions;
        }
        if ((seen & 4) == 0) {
            this.companyMemberships = empty;
        } else {
            this.companyMemberships = companyMemberships;
        }
        if ((seen & 8) == 0) {
            this.trials = empty;
        } else {
            this.trials = trials;
        }
        if ((seen & 0x10) == 0) {
            this.products = empty;
        } else {
            this.products = products;
        }
        // Bits 0x20 to 0x100 are the promo strings, elements 5 to 8. A clear bit yields null even
        // if a non-null argument was passed.
        if ((seen & 0x20) == 0) {
            this.webPromoUrl = null;
        } else {
            this.webPromoUrl = webPromoUrl;
        }
        if ((seen & 0x40) == 0) {
            this.webPromoText = null;
        } else {
            this.webPromoText = webPromoText;
        }
        if ((seen & 0x80) == 0) {
            this.webPromoInfoText = null;
        } else {
            this.webPromoInfoText = webPromoInfoText;
        }
        if ((seen & 0x100) == 0) {
            this.claimWebOfferText = null;
        } else {
            this.claimWebOfferText = claimWebOfferText;
        }
        // Bit 0x200 is the last element (9). The early return only skips the assignment that
        // follows, since this is the final field.
        if ((seen & 0x200) == 0) {
            this.freeInUserCountry = false;
            return;
        }
        this.freeInUserCountry = freeInUserCountry;
    }

    @Override
    public final boolean equals(Object o) {
        // The same reference is equal at once, without comparing the ten fields.
        if (this == o) {
            return true;
        }
        if (!(o instanceof MembershipConfig)) {
            return false;
        }
        MembershipConfig config = (MembershipConfig) o;
        // Fields are compared in declaration order, and the method returns false at the first
        // mismatch; the boolean at the end is compared with ==.
        if (!Equality.areEqual(newUserTrialEndDate, config.newUserTrialEndDate)) {
            return false;
        }
        if (!Equality.areEqual(subscriptions, config.subscriptions)) {
            return false;
        }
        if (!Equality.areEqual(companyMemberships, config.companyMemberships)) {
            return false;
        }
        if (!Equality.areEqual(trials, config.trials)) {
            return false;
        }
        if (!Equality.areEqual(products, config.products)) {
            return false;
        }
        if (!Equality.areEqual(webPromoUrl, config.webPromoUrl)) {
            return false;
        }
        if (!Equality.areEqual(webPromoText, config.webPromoText)) {
            return false;
        }
        if (!Equality.areEqual(webPromoInfoText, config.webPromoInfoText)) {
            return false;
        }
        if (!Equality.areEqual(claimWebOfferText, config.claimWebOfferText)) {
            return false;
        }
        return freeInUserCountry == config.freeInUserCountry;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order that equals compares them, using 31 as the
        // multiplier. The trial date is hashed directly, so this line would throw if that field
        // were ever null.
        int result = HashCombine.combine(HashCombine.combine(HashCombine.combine(HashCombine.combine(
                newUserTrialEndDate.hashCode() * 31, 31, subscriptions), 31, companyMemberships), 31, trials), 31,
                products);
        String webPromoUrl = this.webPromoUrl;
        // Each nullable string contributes 0 when null, then the running value is multiplied by
        // 31. With all four strings null, the value entering the last step is result times 31 to
        // the fourth power, wrapping on int overflow.
        int withUrl = (result + (webPromoUrl == null ? 0 : webPromoUrl.hashCode())) * 31;
        String webPromoText = this.webPromoText;
        int withText = (withUrl + (webPromoText == null ? 0 : webPromoText.hashCode())) * 31;
        String webPromoInfoText = this.webPromoInfoText;
        int withInfoText = (withText + (webPromoInfoText == null ? 0 : webPromoInfoText.hashCode())) * 31;
        String claimWebOfferText = this.claimWebOfferText;
        int withOfferText = (withInfoText + (claimWebOfferText != null ? claimWebOfferText.hashCode() : 0)) * 31;
        // Boolean.hashCode gives 1231 for true and 1237 for false, added without a further
        // multiply.
        return Boolean.hashCode(this.freeInUserCountry) + withOfferText;
    }

    @Override
    public final String toString() {
        // Builds label=value pairs in declaration order, closed by ")".
        StringBuilder builder = new StringBuilder("MembershipConfig(newUserTrialEndDate=");
        builder.append(newUserTrialEndDate);
        builder.append(", subscriptions=");
        builder.append(subscriptions);
        builder.append(", companyMemberships=");
        builder.append(companyMemberships);
        builder.append(", trials=");
        builder.append(trials);
        builder.append(", products=");
        builder.append(products);
        builder.append(", webPromoUrl=");
        builder.append(webPromoUrl);
        builder.append(", webPromoText=");
        // Appends webPromoText, then the webPromoInfoText label and value, then the
        // claimWebOfferText label. The value for that last label is appended on the next
        // statement.
        ObjectUtil.appendFields(builder, webPromoText, ", webPromoInfoText=", webPromoInfoText, ", claimWebOfferText=");
        return builder.append(claimWebOfferText).append(", freeInUserCountry=").append(freeInUserCountry).append(")")
                .toString();
    }

    /**
     * Produces the same state as the bitmask constructor with seen = 0: an empty date, empty
     * lists, null strings and false.
     */
    public MembershipConfig() {
        newUserTrialEndDate = "";
        subscriptions = EmptyList.INSTANCE;
        // The chained assignment makes all four list fields reference the single
        // EmptyList.INSTANCE.
        companyMemberships = subscriptions;
        trials = companyMemberships;
        products = trials;
        webPromoUrl = null;
        webPromoText = null;
        webPromoInfoText = null;
        claimWebOfferText = null;
        freeInUserCountry = false;
    }

    /**
     * Stateless serializer for MembershipConfig, reached through Companion.serializer().
     */
    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {
        /**
         * Declared before the static block below. Static initialisers run in source order, so
         * INSTANCE is already set when it is handed to the descriptor.
         */
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The serial name and the element count of 10 must match the number of addElement
            // calls and the width of the seen mask.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor(
                    "com.evradex.client.api.MembershipConfig", INSTANCE, 10);
            // The second argument marks each element optional, so input may omit any of them and
            // the constructor supplies the default.
            serialDesc.addElement("newUserTrialEndDate", true);
            serialDesc.addElement("subscriptions", true);
            serialDesc.addElement("companyMemberships", true);
            serialDesc.addElement("trials", true);
            serialDesc.addElement("products", true);
            serialDesc.addElement("webPromoUrl", true);
            serialDesc.addElement("webPromoText", true);
            serialDesc.addElement("webPromoInfoText", true);
            serialDesc.addElement("claimWebOfferText", true);
            serialDesc.addElement("freeInUserCountry", true);
            descriptor = serialDesc;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] lazySerializers = MembershipConfig.childSerializers;
            KSerializer[] serializers = new KSerializer[10];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[0] = stringSerializer;
            serializers[1] = (KSerializer) lazySerializers[1].getValue();
            serializers[2] = (KSerializer) lazySerializers[2].getValue();
            serializers[3] = (KSerializer) lazySerializers[3].getValue();
            serializers[4] = (KSerializer) lazySerializers[4].getValue();
            serializers[5] = NullableSerializers.nullable(stringSerializer);
            serializers[6] = NullableSerializers.nullable(stringSerializer);
            serializers[7] = NullableSerializers.nullable(stringSerializer);
            serializers[8] = NullableSerializers.nullable(stringSerializer);
            serializers[9] = BooleanSerializer.INSTANCE;
            return serializers;
        }

        @Override
        public final MembershipConfig deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Lazy[] lazySerializers = MembershipConfig.childSerializers;
            // When the format promises every element in index order, each one is read exactly
            // once, with no index lookups.
            boolean sequential = input.decodeSequentially();
            String webPromoInfoText = null;
            List products;
            String newUserTrialEndDate;
            boolean freeInUserCountry;
            String webPromoText;
            String webPromoUrl;
            String claimWebOfferText;
            List trials;
            int seen;
            List companyMemberships;
            List subscriptions;
            if (sequential) {
                newUserTrialEndDate = input.decodeStringElement(descriptor, 0);
                // A null previous value is passed because, in the sequential path, nothing has
                // been read for this element yet.
                subscriptions = (List) input.decodeSerializableElement(descriptor, 1,
                        (DeserializationStrategy) lazySerializers[1].getValue(), null);
                companyMemberships = (List) input.decodeSerializableElement(descriptor, 2,
                        (DeserializationStrategy) lazySerializers[2].getValue(), null);
                trials = (List) input.decodeSerializableElement(descriptor, 3,
                        (DeserializationStrategy) lazySerializers[3].getValue(), null);
                products = (List) input.decodeSerializableElement(descriptor, 4,
                        (DeserializationStrategy) lazySerializers[4].getValue(), null);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                webPromoUrl = (String) input.decodeNullableSerializableElement(descriptor, 5, stringSerializer, null);
                webPromoText = (String) input.decodeNullableSerializableElement(descriptor, 6, stringSerializer, null);
                webPromoInfoText = (String) input.decodeNullableSerializableElement(descriptor, 7, stringSerializer,
                        null);
                claimWebOfferText = (String) input.decodeNullableSerializableElement(descriptor, 8, stringSerializer,
                        null);
                freeInUserCountry = input.decodeBooleanElement(descriptor, 9);
                // 1023 is 0x3FF, with all ten bits set, so the constructor keeps every value that
                // was read.
                seen = 1023;
            } else {
                // Otherwise elements arrive in any order and may be missing. Locals start as null
                // or false, and only the bits of elements actually read are set.
                int reading = 1;
                seen = 0;
                freeInUserCountry = false;
                products = null;
                claimWebOfferText = null;
                webPromoUrl = null;
                webPromoText = null;
                newUserTrialEndDate = null;
                trials = null;
                companyMemberships = null;
                subscriptions = null;
                while (reading != 0) {
                    // decodeElementIndex returns -1 once the structure has no more elements, which
                    // stops the loop.
                    int index = input.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            reading = 0;
                            continue;
                        case 0:
                            newUserTrialEndDate = input.decodeStringElement(descriptor, 0);
                            seen |= 1;
                            continue;
                        case 1:
                            subscriptions = (List) input.decodeSerializableElement(descriptor, 1,
                                    (DeserializationStrategy) lazySerializers[1].getValue(), subscriptions);
                            seen |= 2;
                            continue;
                        case 2:
                            companyMemberships = (List) input.decodeSerializableElement(descriptor, 2,
                                    (DeserializationStrategy) lazySerializers[2].getValue(), companyMemberships);
                            seen |= 4;
                            continue;
                        case 3:
                            trials = (List) input.decodeSerializableElement(descriptor, 3,
                                    (DeserializationStrategy) lazySerializers[3].getValue(), trials);
                            seen |= 8;
                            continue;
                        case 4:
                            products = (List) input.decodeSerializableElement(descriptor, 4,
                                    (DeserializationStrategy) lazySerializers[4].getValue(), products);
                            seen |= 0x10;
                            continue;
                        case 5:
                            webPromoUrl = (String) input.decodeNullableSerializableElement(descriptor, 5,
                                    StringSerializer.INSTANCE, webPromoUrl);
                            seen |= 0x20;
                            continue;
                        case 6:
                            webPromoText = (String) input.decodeNullableSerializableElement(descriptor, 6,
                                    StringSerializer.INSTANCE, webPromoText);
                            seen |= 0x40;
                            continue;
                        case 7:
                            webPromoInfoText = (String) input.decodeNullableSerializableElement(descriptor, 7,
                                    StringSerializer.INSTANCE, webPromoInfoText);
                            seen |= 0x80;
                            continue;
                        case 8:
                            claimWebOfferText = (String) input.decodeNullableSerializableElement(descriptor, 8,
                                    StringSerializer.INSTANCE, claimWebOfferText);
                            seen |= 0x100;
                            continue;
                        case 9:
                            freeInUserCountry = input.decodeBooleanElement(descriptor, 9);
                            seen |= 0x200;
                            continue;
                        default:
                            // Any index outside 0 to 9 goes to throwUnknownField.
                            SerializationErrors.throwUnknownField(index);
                            return null;
                    }
                }
            }
            input.endStructure(descriptor);
            // Locals left null for absent elements are harmless here, because their bits are clear
            // and the constructor substitutes defaults.
            return new MembershipConfig(seen, newUserTrialEndDate, subscriptions, companyMemberships, trials, products,
                    webPromoUrl, webPromoText, webPromoInfoText, claimWebOfferText, freeInUserCountry);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Writes only elements that differ from their constructor default, unless the encoder asks
         * for defaults, so that omitted elements decode back to the same values.
         */
        public final void serialize(Encoder encoder, MembershipConfig config) {
            boolean freeInUserCountry = config.freeInUserCountry;
            String claimWebOfferText = config.claimWebOfferText;
            String webPromoInfoText = config.webPromoInfoText;
            String webPromoText = config.webPromoText;
            String webPromoUrl = config.webPromoUrl;
            List products = config.products;
            List trials = config.trials;
            List companyMemberships = config.companyMemberships;
            List subscriptions = config.subscriptions;
            String newUserTrialEndDate = config.newUserTrialEndDate;
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            Lazy[] lazySerializers = MembershipConfig.childSerializers;
            // shouldEncodeElementDefault is asked again before every element rather than cached
            // once for the whole structure.
            if (output.shouldEncodeElementDefault(descriptor) || !Equality.areEqual(newUserTrialEndDate, "")) {
                output.encodeStringElement(descriptor, 0, newUserTrialEndDate);
            }
            // This stored result serves only the subscriptions check; the later elements query the
            // encoder again.
            boolean encodeDefaults = output.shouldEncodeElementDefault(descriptor);
            EmptyList empty = EmptyList.INSTANCE;
            // Compared against the same empty instance the constructor uses as the default for
            // absent lists.
            if (encodeDefaults || !Equality.areEqual(subscriptions, empty)) {
                output.encodeSerializableElement(descriptor, 1, (SerializationStrategy) lazySerializers[1].getValue(),
                        subscriptions);
            }
            if (output.shouldEncodeElementDefault(descriptor) || !Equality.areEqual(companyMemberships, empty)) {
                output.encodeSerializableElement(descriptor, 2, (SerializationStrategy) lazySerializers[2].getValue(),
                        companyMemberships);
            }
            if (output.shouldEncodeElementDefault(descriptor) || !Equality.areEqual(trials, empty)) {
                output.encodeSerializableElement(descriptor, 3, (SerializationStrategy) lazySerializers[3].getValue(),
                        trials);
            }
            if (output.shouldEncodeElementDefault(descriptor) || !Equality.areEqual(products, empty)) {
                output.encodeSerializableElement(descriptor, 4, (SerializationStrategy) lazySerializers[4].getValue(),
                        products);
            }
            // A null string is the default and is left out unless defaults are requested. When
            // forced, null is written through the nullable path.
            if (output.shouldEncodeElementDefault(descriptor) || webPromoUrl != null) {
                output.encodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, webPromoUrl);
            }
            if (output.shouldEncodeElementDefault(descriptor) || webPromoText != null) {
                output.encodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, webPromoText);
            }
            if (output.shouldEncodeElementDefault(descriptor) || webPromoInfoText != null) {
                output.encodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, webPromoInfoText);
            }
            if (output.shouldEncodeElementDefault(descriptor) || claimWebOfferText != null) {
                output.encodeNullableSerializableElement(descriptor, 8, StringSerializer.INSTANCE, claimWebOfferText);
            }
            // A false flag is omitted under the same rule.
            if (output.shouldEncodeElementDefault(descriptor) || freeInUserCountry) {
                output.encodeBooleanElement(descriptor, 9, freeInUserCountry);
            }
            // Must close the structure opened by beginStructure above.
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArrays.SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (MembershipConfig) o);
        }
    }

    /**
     * Static holder through which callers obtain the serializer singleton.
     */
    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
