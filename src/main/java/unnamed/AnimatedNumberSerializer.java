/*
 * Converts an animated number value to and from a kotlinx.serialization structure of four indexed
 * elements: a required keyframe list at index 0, and nullable expression, index and identifier at
 * 1 to 3. The descriptor is built once in the static block, and both directions share it. Decoding
 * reads elements into locals and sets one mask bit for each element seen, then passes the mask and
 * the values to the Animated constructor. Encoding always writes the keyframes and writes each
 * optional element only when needed. The element order must agree across the descriptor,
 * childSerializers, deserialize and serialize.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class AnimatedNumberSerializer implements GeneratedSerializer {
   public static final AnimatedNumberSerializer INSTANCE = new AnimatedNumberSerializer();
   private static final SerialDescriptor descriptor;

   static {
      // The count 4 matches the four addElement calls below. Only element 0 is passed false, which
      // marks it as required.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("io.github.alexzhirkevich.compottie.internal.animation.AnimatedNumber.Animated", INSTANCE, 4);
      serialDescriptor.addElement("", false);
      serialDescriptor.addElement("", true);
      serialDescriptor.addElement("", true);
      serialDescriptor.addElement("", true);
      descriptor = serialDescriptor;
   }

   @Override
   public final KSerializer[] childSerializers() {
      // Element 0 of this shared array supplies the keyframe list serializer through getValue().
      // deserialize and serialize read the same slot, so all three use one serializer.
      KSerializer2[] lazySerializers = Animated.serializers;
      KSerializer[] serializers = new KSerializer[4];
      serializers[0] = (KSerializer) lazySerializers[0].getValue();
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      // Elements 1 and 3 reuse the string serializer and element 2 uses the int serializer. Each
      // is wrapped as nullable because those values may be absent or null.
      serializers[1] = BuiltinSerializersKt.getNullable(stringSerializer);
      serializers[2] = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
      serializers[3] = BuiltinSerializersKt.getNullable(stringSerializer);
      return serializers;
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor descriptor = AnimatedNumberSerializer.descriptor;
      CompositeDecoder composite = decoder.beginStructure(descriptor);
      KSerializer2[] lazySerializers = Animated.serializers;
      List keyframes;
      String identifier;
      int mask;
      Integer index;
      String expression;
      // When the format promises every element in declaration order, each is read once by index
      // and the mask becomes 15 (binary 1111, one bit per element). Otherwise the loop below asks
      // the decoder which element comes next.
      if (composite.decodeSequentially()) {
         keyframes = (List) composite.decodeSerializableElement(descriptor, 0, (KSerializerFactory) lazySerializers[0].getValue(), null);
         StringSerializer stringSerializer = StringSerializer.INSTANCE;
         expression = (String) composite.decodeNullableSerializableElement(descriptor, 1, stringSerializer, null);
         index = (Integer) composite.decodeNullableSerializableElement(descriptor, 2, IntSerializer.INSTANCE, null);
         identifier = (String) composite.decodeNullableSerializableElement(descriptor, 3, stringSerializer, null);
         mask = 15;
      } else {
         boolean reading = true;
         mask = 0;
         keyframes = null;
         identifier = null;
         index = null;
         expression = null;
         // Each decoded element ORs its bit into the mask. For input with keyframes and index
         // only, the mask ends as 1 | 4 = 5, which tells the constructor which optional values
         // were not seen. The loop stops when decodeElementIndex returns -1, the end of the
         // structure.
         while (reading) {
            int elementIndex = composite.decodeElementIndex(descriptor);
            if (elementIndex == -1) {
               reading = false;
            } else if (elementIndex == 0) {
               // The current value is passed as the previous one, so a repeated element reaches
               // the serializer together with what was already read.
               keyframes = (List) composite.decodeSerializableElement(descriptor, 0, (KSerializerFactory) lazySerializers[0].getValue(), keyframes);
               mask |= 1;
            } else if (elementIndex == 1) {
               expression = (String) composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, expression);
               mask |= 2;
            } else if (elementIndex == 2) {
               index = (Integer) composite.decodeNullableSerializableElement(descriptor, 2, IntSerializer.INSTANCE, index);
               mask |= 4;
            } else if (elementIndex == 3) {
               identifier = (String) composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, identifier);
               mask |= 8;
            } else {
               ThrowHelpers.throwUnknownIndex(elementIndex);
               return null;
            }
         }
      }

      composite.endStructure(descriptor);
      // The arguments go in element order (keyframes, expression, index, identifier), not in the
      // order the locals were declared.
      return new Animated(mask, keyframes, expression, index, identifier);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      Animated animated = (Animated) value;
      SerialDescriptor descriptor = AnimatedNumberSerializer.descriptor;
      CompositeEncoder composite = encoder.beginStructure(descriptor);
      SerializationStrategy keyframesSerializer = (SerializationStrategy) Animated.serializers[0].getValue();
      List keyframes = animated.keyframes;
      String identifier = animated.identifier;
      Integer index = animated.index;
      String expression = animated.expression;
      // Element 0 is required in the descriptor, so it is written unconditionally.
      composite.encodeSerializableElement(descriptor, 0, keyframesSerializer, keyframes);
      // Optional elements are written only when non-null or when defaults are encoded
      if (composite.shouldEncodeElementDefault(descriptor) || expression != null) {
         composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, expression);
      }
      if (composite.shouldEncodeElementDefault(descriptor) || index != null) {
         composite.encodeNullableSerializableElement(descriptor, 2, IntSerializer.INSTANCE, index);
      }
      if (composite.shouldEncodeElementDefault(descriptor) || identifier != null) {
         composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, identifier);
      }
      composite.endStructure(descriptor);
   }
}
