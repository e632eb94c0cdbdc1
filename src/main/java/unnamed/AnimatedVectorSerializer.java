/*
 * Encodes and decodes an AnimatedVector as a three-element structure: a required keyframe list, an
 * optional expression string and an optional integer index. The static descriptor defines the
 * elements, and childSerializers gives one serializer per element in the same order. Both
 * deserialize and serialize open a structure on that descriptor, handle elements by position 0 to
 * 2, then close it with endStructure. Decoding keeps a bitmask of the elements it saw and passes
 * it to the AnimatedVector constructor.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class AnimatedVectorSerializer implements GeneratedSerializer {
   public static final AnimatedVectorSerializer INSTANCE = new AnimatedVectorSerializer();
   private static final SerialDescriptor descriptor;

   static {
      PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor(
              "io.github.alexzhirkevich.compottie.internal.animation.AnimatedVectorN.Animated", INSTANCE, 3);
      // The flag marks optionality: element 0 is required, and elements 1 and 2 may be absent from
      // the input.
      generated.addElement("", false);
      generated.addElement("", true);
      generated.addElement("", true);
      descriptor = generated;
   }

   @Override
   public final KSerializer[] childSerializers() {
      // The order must match the descriptor's indices: keyframe list, then nullable string, then
      // nullable int.
      return new KSerializer[]{(KSerializer) AnimatedVector.CHILD_SERIALIZERS[0].getValue(),
              SerializerExtensions.nullable(StringValueSerializer.INSTANCE),
              SerializerExtensions.nullable(IntValueSerializer.INSTANCE)};
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor descriptor = AnimatedVectorSerializer.descriptor;
      StructureDecoder structure = decoder.e(descriptor);
      KSerializer2[] serializers = AnimatedVector.CHILD_SERIALIZERS;
      List keyframes;
      String expression;
      Integer index;
      int seenElements;
      // In sequential mode the format supplies every element in order, so each is read once and
      // the mask is set to 7 (bits 1, 2 and 4) as if all were seen.
      if (structure.decodeSequentially()) {
         keyframes = (List) structure.decodeSerializableElement(descriptor, 0, (ValueDeserializer) serializers[0].getValue(), null);
         expression = (String) structure.decodeNullableSerializableElement(descriptor, 1, StringValueSerializer.INSTANCE, null);
         index = (Integer) structure.decodeNullableSerializableElement(descriptor, 2, IntValueSerializer.INSTANCE, null);
         seenElements = 7;
      } else {
         boolean reading = true;
         seenElements = 0;
         keyframes = null;
         expression = null;
         index = null;
         // Otherwise elements arrive in any order until decodeElementIndex returns -1. Each index
         // sets its own bit, so reading only 0 and 2 gives a mask of 1 | 4 = 5. An index outside 0
         // to 2 goes to unknownField.
         while (reading) {
            int element = structure.decodeElementIndex(descriptor);
            if (element != -1) {
               if (element != 0) {
                  if (element != 1) {
                     if (element == 2) {
                        index = (Integer) structure.decodeNullableSerializableElement(descriptor, 2, IntValueSerializer.INSTANCE, index);
                        seenElements |= 4;
                        continue;
                     }
                     SerializationErrors.unknownField(element);
                     return null;
                  }
                  expression = (String) structure.decodeNullableSerializableElement(descriptor, 1, StringValueSerializer.INSTANCE, expression);
                  seenElements |= 2;
                  continue;
               }
               keyframes = (List) structure.decodeSerializableElement(descriptor, 0, (ValueDeserializer) serializers[0].getValue(), keyframes);
               seenElements |= 1;
               continue;
            }
            reading = false;
         }
      }
      // The structure is closed only after every element has been read, on both the sequential and
      // the looping path.
      structure.endStructure(descriptor);
      // The constructor's argument order differs from the element order: mask, index, expression,
      // then keyframes.
      return new AnimatedVector(seenElements, index, expression, keyframes);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      AnimatedVector vector = (AnimatedVector) value;
      SerialDescriptor descriptor = AnimatedVectorSerializer.descriptor;
      StructureEncoder structure = encoder.e(descriptor);
      ValueSerializer keyframesSerializer = (ValueSerializer) AnimatedVector.CHILD_SERIALIZERS[0].getValue();
      List keyframes = vector.keyframes;
      Integer index = vector.index;
      String expression = vector.expression;
      structure.encodeSerializableElement(descriptor, 0, keyframesSerializer, keyframes);
      // Keyframes are always written, but the optional elements are written only when non-null
      // unless the format asks for defaults, so a null expression or index is left out of the
      // output.
      if (structure.shouldEncodeDefaults(descriptor) || expression != null) {
         structure.encodeNullableSerializableElement(descriptor, 1, StringValueSerializer.INSTANCE, expression);
      }
      if (structure.shouldEncodeDefaults(descriptor) || index != null) {
         structure.encodeNullableSerializableElement(descriptor, 2, IntValueSerializer.INSTANCE, index);
      }
      structure.endStructure(descriptor);
   }
}
