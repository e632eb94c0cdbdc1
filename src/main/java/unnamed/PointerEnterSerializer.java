/*
 * Converts PointerEnter values to and from a two-element structure, actions at index 0 and a
 * nullable layerName at index 1, through one shared instance and descriptor built in the static
 * block. deserialize records which elements arrived in a bit mask, 1 for actions and 2 for
 * layerName, and passes it to PointerEnter's mask constructor. serialize writes actions every time
 * and layerName only when it is set or the encoder asks for defaults.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class PointerEnterSerializer implements ClassSerializer {
   public static final PointerEnterSerializer instance;
   private static final SerialDescriptor descriptor;

   static {
      PointerEnterSerializer serializer = new PointerEnterSerializer();
      instance = serializer;
      GeneratedDescriptor generatedDescriptor = new GeneratedDescriptor("PointerEnter", serializer, 2);
      generatedDescriptor.addElement("actions", false);
      generatedDescriptor.addElement("layerName", true);
      descriptor = (SerialDescriptor)generatedDescriptor;
   }

   @Override
   public final KSerializer[] childSerializers() {
      LazyValue[] serializers = PointerEnter.childSerializers;
      // Element 0 reuses PointerEnter's lazily created list serializer; element 1 accepts null
      // strings.
      return new KSerializer[]{(KSerializer)serializers[0].getValue(), SerializerBuiltins.nullable(StringValueSerializer.INSTANCE)};
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor serialDescriptor = descriptor;
      StructureDecoder structure = decoder.beginStructure(serialDescriptor);
      LazyValue[] serializers = PointerEnter.childSerializers;
      Object layerName = null;
      Object actions;
      int mask;
      // In sequential mode both elements are read in order and counted as present, giving mask 3.
      if (structure.decodeSequentially()) {
         actions = structure.decodeSerializableElement(serialDescriptor, 0, (KSerializerFactory)serializers[0].getValue(), null);
         layerName = structure.decodeNullableSerializableElement(serialDescriptor, 1, StringValueSerializer.INSTANCE, null);
         mask = 3;
      } else {
         boolean reading = true;
         int foundMask = 0;
         Object decodedActions = null;

         while(reading) {
            // -1 ends the loop; elements may arrive in any order, and a repeated one is decoded
            // again with its earlier value passed in.
            int index = structure.decodeElementIndex(serialDescriptor);
            if (index != -1) {
               if (index != 0) {
                  if (index != 1) {
                     // Any index other than 0 or 1 is reported and null is returned without
                     // reaching endStructure.
                     SerializationErrors.unknownField(index);
                     return null;
                  }

                  layerName = structure.decodeNullableSerializableElement(serialDescriptor, 1, StringValueSerializer.INSTANCE, layerName);
                  foundMask |= 2;
               } else {
                  decodedActions = structure.decodeSerializableElement(serialDescriptor, 0, (KSerializerFactory)serializers[0].getValue(), decodedActions);
                  foundMask |= 1;
               }
            } else {
               reading = false;
            }
         }

         // Example: input carrying only layerName leaves foundMask at 2 and actions null.
         mask = foundMask;
         actions = decodedActions;
      }

      structure.endStructure(serialDescriptor);
      return new PointerEnter(mask, (String)layerName, (List)actions);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      PointerEnter pointerEnter = (PointerEnter)value;
      SerialDescriptor serialDescriptor = descriptor;
      StructureEncoder structure = encoder.beginStructure(serialDescriptor);
      ValueSerializer actionsSerializer = (ValueSerializer)PointerEnter.childSerializers[0].getValue();
      List actions = pointerEnter.actions;
      String layerName = pointerEnter.layerName;
      structure.encodeSerializableElement(serialDescriptor, 0, actionsSerializer, actions);
      // A null layerName is left out unless defaults must be encoded, so the decoder then sees
      // only bit 1.
      if (structure.shouldEncodeDefaults(serialDescriptor) || layerName != null) {
         structure.encodeNullableSerializableElement(serialDescriptor, 1, StringValueSerializer.INSTANCE, layerName);
      }

      structure.endStructure(serialDescriptor);
   }
}
