/*
 * Holds three route options, typeId, isBoost and forPresetEditor, as an immutable value with a
 * generated serializer. Every element is optional: the seen1 constructor used by deserialize fills
 * any unread element with 0 or false, and serialize omits values equal to those defaults unless
 * the encoder writes defaults. The descriptor, childSerializers, the decode switch and serialize
 * all use the same index order, 0 to 2.
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BooleanSerializer;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.HashCombine;
import unnamed.IntSerializer;
import unnamed.LogUtils;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.RouteBase;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;

@Serializable2
public final class Route$SettingDetail implements RouteBase {
   public static final Companion Companion = new Companion();
   public final int typeId;
   public final boolean isBoost;
   public final boolean forPresetEditor;

   // Set bits 1 and 4 of defaultsMask give typeId and forPresetEditor their defaults; a clear bit 2 turns isBoost on
   public Route$SettingDetail(int typeId, int defaultsMask, boolean forPresetEditor) {
      // Example: defaultsMask 5 (1|4) gives typeId 0 and forPresetEditor false, and because bit 2
      // is clear, isBoost is true.
      int id = (defaultsMask & 1) != 0 ? 0 : typeId;
      boolean boost = (defaultsMask & 2) == 0;
      boolean presetEditor = (defaultsMask & 4) != 0 ? false : forPresetEditor;
      this.typeId = id;
      this.isBoost = boost;
      this.forPresetEditor = presetEditor;
   }

   /**
    * No element is required, so there is no missing-field check. Bits 1, 2 and 4 of seen1 mark
    * typeId, isBoost and forPresetEditor as read, and each clear bit leaves 0 or false.
    */
   public Route$SettingDetail(int seen1, int typeId, boolean isBoost, boolean forPresetEditor) {
      if ((seen1 & 1) == 0) {
         this.typeId = 0;
      } else {
         this.typeId = typeId;
      }

      if ((seen1 & 2) == 0) {
         this.isBoost = false;
      } else {
         this.isBoost = isBoost;
      }

      if ((seen1 & 4) == 0) {
         this.forPresetEditor = false;
      } else {
         this.forPresetEditor = forPresetEditor;
      }

   }

   @Override
   public final String toString() {
      // Builds the text from typeId and isBoost, then passes forPresetEditor and ")" to
      // LogUtils.appendAndToString to finish it.
      return LogUtils.appendAndToString(new StringBuilder("SettingDetail(typeId=").append(this.typeId).append(", isBoost=").append(this.isBoost)
            .append(", forPresetEditor="), this.forPresetEditor, ")");
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Route$SettingDetail)) {
         return false;
      } else {
         Route$SettingDetail detail = (Route$SettingDetail)other;
         if (this.typeId != detail.typeId) {
            return false;
         } else if (this.isBoost != detail.isBoost) {
            return false;
         } else {
            return this.forPresetEditor == detail.forPresetEditor;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds typeId, isBoost through HashCombine.combine, and then forPresetEditor with the 31
      // multiplier, covering the same three fields that equals compares.
      int result = Integer.hashCode(this.typeId);
      return HashCombine.combine(result * 31, 31, this.isBoost) + Boolean.hashCode(this.forPresetEditor);
   }

   @SerializerAnnotation
   public static final class $serializer implements GeneratedSerializer {
      private static final SerialDescriptor descriptor;
      public static final int $stable = 0;
      public static final $serializer INSTANCE = new $serializer();

      private $serializer() {
      }

      @Override
      public final KSerializer[] childSerializers() {
         return new KSerializer[]{IntSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE};
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return EmptyArray.EMPTY;
      }

      @Override
      public final Route$SettingDetail deserialize(Decoder decoder) {
         SerialDescriptor serialDesc = descriptor;
         CompositeDecoder input = decoder.beginStructure(serialDesc);
         int typeId;
         boolean isBoost;
         boolean forPresetEditor;
         int seen;
         // Sequential decoding reads all three elements in order, so seen is 7, with bits 1, 2 and
         // 4 on.
         if (input.decodeSequentially()) {
            typeId = input.decodeIntElement(serialDesc, 0);
            isBoost = input.decodeBooleanElement(serialDesc, 1);
            forPresetEditor = input.decodeBooleanElement(serialDesc, 2);
            seen = 7;
         } else {
            typeId = 0;
            forPresetEditor = false;
            isBoost = false;
            seen = 0;
            boolean reading = true;

            while(reading) {
               // Each element read sets its bit. Input carrying only isBoost true gives seen 2, so
               // typeId and forPresetEditor stay 0 and false.
               int index = input.decodeElementIndex(serialDesc);
               switch(index) {
               case -1:
                  reading = false;
                  break;
               case 0:
                  typeId = input.decodeIntElement(serialDesc, 0);
                  seen |= 1;
                  break;
               case 1:
                  isBoost = input.decodeBooleanElement(serialDesc, 1);
                  seen |= 2;
                  break;
               case 2:
                  forPresetEditor = input.decodeBooleanElement(serialDesc, 2);
                  seen |= 4;
                  break;
               default:
                  // An unknown index is reported through Exceptions.unknownField, and null is
                  // returned.
                  Exceptions.unknownField(index);
                  return null;
               }
            }
         }

         input.endStructure(serialDesc);
         return new Route$SettingDetail(seen, typeId, isBoost, forPresetEditor);
      }

      public final void serialize(Encoder encoder, Route$SettingDetail value) {
         boolean forPresetEditor = value.forPresetEditor;
         boolean isBoost = value.isBoost;
         int typeId = value.typeId;
         SerialDescriptor serialDesc = descriptor;
         CompositeEncoder output = encoder.beginStructure(serialDesc);
         // E(...) tells whether the format also writes default values; k(...) writes the int element
         if (output.E(serialDesc) || typeId != 0) {
            output.k(0, typeId, serialDesc);
         }

         // A value with typeId 0 and both flags false writes an empty structure unless defaults
         // are written, and decoding that structure gives the same value back through the seen1
         // defaults.
         if (output.E(serialDesc) || isBoost) {
            output.encodeBooleanElement(serialDesc, 1, isBoost);
         }

         if (output.E(serialDesc) || forPresetEditor) {
            output.encodeBooleanElement(serialDesc, 2, forPresetEditor);
         }

         output.endStructure(serialDesc);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         serialize(encoder, (Route$SettingDetail)value);
      }

      static {
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.Route.SettingDetail", INSTANCE, 3);
         // All three elements are flagged true, or optional, in line with the seen1 constructor,
         // which makes no missing-field check.
         serialDescriptor.addElement("typeId", true);
         serialDescriptor.addElement("isBoost", true);
         serialDescriptor.addElement("forPresetEditor", true);
         descriptor = serialDescriptor;
      }
   }

   public static final class Companion {
      /**
       * Returns the single generated serializer instance.
       */
      public final KSerializer serializer() {
         return $serializer.INSTANCE;
      }
   }
}
