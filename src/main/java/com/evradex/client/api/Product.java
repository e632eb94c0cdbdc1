/*
 * Describes one purchasable product: its billing period, id, label, monthly and yearly price
 * strings, and an optional discount percent, along with a nested $serializer for reading and
 * writing it. Only productPeriod needs a lazily created serializer from the static serializers
 * array; the strings use StringSerializer and the discount a nullable IntSerializer. Decoding sets
 * one bit per element found, and the masked constructor supplies ProductPeriod.MONTHLY, "" or null
 * for each missing one. Encoding leaves out any field that still holds that default, unless the
 * encoder asks for defaults.
 */
package com.evradex.client.api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.LazyKt;
import unnamed.Serializable2;
import unnamed.GeneratedSerializer;
import unnamed.SerializationStrategy;
import unnamed.CompositeDecoder;
import unnamed.LazyThreadSafetyMode;
import unnamed.SerializerInitializer;
import unnamed.CompositeEncoder;
import unnamed.BuiltinSerializersKt;
import unnamed.EmptyArray;
import unnamed.SerializerAnnotation;
import unnamed.Intrinsics;
import unnamed.KSerializerFactory;
import unnamed.Lazy;
import unnamed.ProductPeriod;
import unnamed.StringSerializer;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Exceptions;
import unnamed.IntSerializer;
import unnamed.SerializableObject;

@Serializable2
public final class Product implements SerializableObject {
    public static final Companion Companion = new Companion();

    public final ProductPeriod productPeriod;
    public final String productId;
    public final String label;
    public final String monthlyPrice;
    public final String yearlyPrice;
    public final Integer discountPercent;
    /**
     * Slot 0 is the lazy productPeriod serializer and slots 1 to 5 are null, because those fields
     * use serializers referenced directly.
     */
    public static final Lazy[] serializers;

    static {
        SerializerInitializer serializerInitializer = new SerializerInitializer(6);
        // The initializer runs on first getValue() and the result is then reused for every encode
        // and decode.
        serializers = new Lazy[]{LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, serializerInitializer), null, null, null, null, null};
    }

    // Each bit of n marks a field that was present in the decoded input.
    public Product(int n, ProductPeriod productPeriod, String string, String string2, String string3, String string4, Integer n2) {
        // Bits by value: 1 period, 2 productId, 4 label, 8 monthlyPrice, 16 yearlyPrice, 32
        // discountPercent. Example: mask 6 keeps productId and label, sets the period to MONTHLY
        // and both prices to "", and leaves the discount null.
        if ((n & 1) == 0) {
            this.productPeriod = ProductPeriod.MONTHLY;
        } else {
            this.productPeriod = productPeriod;
        }
        if ((n & 2) == 0) {
            this.productId = "";
        } else {
            this.productId = string;
        }
        if ((n & 4) == 0) {
            this.label = "";
        } else {
            this.label = string2;
        }
        if ((n & 8) == 0) {
            this.monthlyPrice = "";
        } else {
            this.monthlyPrice = string3;
        }
        if ((n & 16) == 0) {
            this.yearlyPrice = "";
        } else {
            this.yearlyPrice = string4;
        }
        // The discount is the only field whose default is null; a decoded explicit null with bit
        // 32 set also ends as null.
        if ((n & 32) == 0) {
            this.discountPercent = null;
        } else {
            this.discountPercent = n2;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Product)) {
            return false;
        }
        Product product = (Product)object;
        // productPeriod is compared by reference, while the other fields use areEqual.
        if (this.productPeriod != product.productPeriod) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productId, product.productId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, product.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.monthlyPrice, product.monthlyPrice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.yearlyPrice, product.yearlyPrice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.discountPercent, product.discountPercent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int n = this.productPeriod.hashCode();
        int n2 = this.productId.hashCode();
        int n3 = this.label.hashCode();
        int n4 = this.monthlyPrice.hashCode();
        int n5 = this.yearlyPrice.hashCode();
        Integer n6 = this.discountPercent;
        // A null discount contributes 0 to the hash.
        int n7 = n6 == null ? 0 : n6.hashCode();
        // Fields combine in declaration order with multiplier 31, matching the order equals checks
        // them. Example: if the first five hashes are all 0 and the discount is 5, the result is
        // 5.
        return ((((n * 31 + n2) * 31 + n3) * 31 + n4) * 31 + n5) * 31 + n7;
    }

    @Override
    public final String toString() {
        return "Product(productPeriod=" + this.productPeriod + ", productId=" + this.productId + ", label=" + this.label + ", monthlyPrice=" + this.monthlyPrice + ", yearlyPrice=" + this.yearlyPrice + ", discountPercent=" + this.discountPercent + ')';
    }

    @SerializerAnnotation
    public static final class $serializer implements GeneratedSerializer {

        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Six optional elements, indexed 0 to 5 in the order added; that order fixes the bit
            // values in the mask and the positions in childSerializers.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.Product", INSTANCE, 6);
            pluginGeneratedSerialDescriptor.addElement("productPeriod", true);
            pluginGeneratedSerialDescriptor.addElement("productId", true);
            pluginGeneratedSerialDescriptor.addElement("label", true);
            pluginGeneratedSerialDescriptor.addElement("monthlyPrice", true);
            pluginGeneratedSerialDescriptor.addElement("yearlyPrice", true);
            pluginGeneratedSerialDescriptor.addElement("discountPercent", true);
            descriptor = (SerialDescriptor)pluginGeneratedSerialDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] lazySerializers = Product.serializers;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Four string slots share one StringSerializer; only the discount is wrapped as
            // nullable, since it is the only nullable field.
            return new KSerializer[]{(KSerializer)lazySerializers[0].getValue(), stringSerializer, stringSerializer, stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final Product deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            Lazy[] lazySerializers = Product.serializers;
            ProductPeriod productPeriod;
            String productId;
            Integer discountPercent;
            String monthlyPrice;
            String yearlyPrice;
            String label;
            int mask;
            if (compositeDecoder.decodeSequentially()) {
                productPeriod = (ProductPeriod)compositeDecoder.decodeSerializableElement(descriptor, 0, (KSerializerFactory)lazySerializers[0].getValue(), null);
                productId = compositeDecoder.decodeStringElement(descriptor, 1);
                label = compositeDecoder.decodeStringElement(descriptor, 2);
                monthlyPrice = compositeDecoder.decodeStringElement(descriptor, 3);
                yearlyPrice = compositeDecoder.decodeStringElement(descriptor, 4);
                discountPercent = (Integer)compositeDecoder.decodeNullableSerializableElement(descriptor, 5, IntSerializer.INSTANCE, null);
                // Mask 63 sets all six bits (1 + 2 + 4 + 8 + 16 + 32), so every value read in
                // order is kept.
                mask = 63;
            } else {
                boolean bl = true;
                mask = 0;
                productPeriod = null;
                productId = null;
                discountPercent = null;
                monthlyPrice = null;
                yearlyPrice = null;
                label = null;
                while (bl) {
                    int index = compositeDecoder.decodeElementIndex(descriptor);
                    // Each case reads one element and sets its bit; -1 ends the loop once the
                    // decoder has no more elements.
                    switch (index) {
                        case -1: {
                            bl = false;
                            continue;
                        }
                        case 0: {
                            productPeriod = (ProductPeriod)compositeDecoder.decodeSerializableElement(descriptor, 0, (KSerializerFactory)lazySerializers[0].getValue(), productPeriod);
                            mask |= 1;
                            continue;
                        }
                        case 1: {
                            productId = compositeDecoder.decodeStringElement(descriptor, 1);
                            mask |= 2;
                            continue;
                        }
                        case 2: {
                            label = compositeDecoder.decodeStringElement(descriptor, 2);
                            mask |= 4;
                            continue;
                        }
                        case 3: {
                            monthlyPrice = compositeDecoder.decodeStringElement(descriptor, 3);
                            mask |= 8;
                            continue;
                        }
                        case 4: {
                            yearlyPrice = compositeDecoder.decodeStringElement(descriptor, 4);
                            mask |= 16;
                            continue;
                        }
                        case 5: {
                            // The discount read so far is passed as the previous value, and the
                            // bit is set even when the decoded value is null.
                            discountPercent = (Integer)compositeDecoder.decodeNullableSerializableElement(descriptor, 5, IntSerializer.INSTANCE, discountPercent);
                            mask |= 32;
                            continue;
                        }
                        default: {
                            // Indexes outside 0 to 5 go to the unknown-field handler.
                            Exceptions.throwUnknownField(index);
                            return null;
                        }
                    }
                }
            }
            compositeDecoder.endStructure(descriptor);
            // Argument order here is mask, period, id, label, monthly, yearly, discount, which
            // matches the constructor's parameters, not the order the locals were declared.
            return new Product(mask, productPeriod, productId, label, monthlyPrice, yearlyPrice, discountPercent);
        }

        public final void serialize(Encoder encoder, Product product) {
            Integer discountPercent = product.discountPercent;
            String yearlyPrice = product.yearlyPrice;
            String monthlyPrice = product.monthlyPrice;
            String label = product.label;
            String productId = product.productId;
            ProductPeriod productPeriod = product.productPeriod;
            SerialDescriptor serialDescriptor = $serializer.descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            Lazy[] lazySerializers = Product.serializers;
            // A MONTHLY period is omitted with defaults off, so input without a period decodes
            // back to MONTHLY. Example: a yearly product always writes element 0.
            if (compositeEncoder.shouldEncodeDefaults(serialDescriptor) || productPeriod != ProductPeriod.MONTHLY) {
                compositeEncoder.encodeSerializableElement(serialDescriptor, 0, (SerializationStrategy)lazySerializers[0].getValue(), productPeriod);
            }
            if (compositeEncoder.shouldEncodeDefaults(serialDescriptor) || !Intrinsics.areEqual(productId, "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 1, productId);
            }
            if (compositeEncoder.shouldEncodeDefaults(serialDescriptor) || !Intrinsics.areEqual(label, "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 2, label);
            }
            if (compositeEncoder.shouldEncodeDefaults(serialDescriptor) || !Intrinsics.areEqual(monthlyPrice, "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 3, monthlyPrice);
            }
            if (compositeEncoder.shouldEncodeDefaults(serialDescriptor) || !Intrinsics.areEqual(yearlyPrice, "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 4, yearlyPrice);
            }
            // A null discount is skipped unless defaults are requested, in which case an explicit
            // null is written.
            if (compositeEncoder.shouldEncodeDefaults(serialDescriptor) || discountPercent != null) {
                compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 5, IntSerializer.INSTANCE, discountPercent);
            }
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return EmptyArray.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object object) {
            serialize(encoder, (Product)object);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
