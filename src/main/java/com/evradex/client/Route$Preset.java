/*
 * Immutable route value keyed by a single required presetId string, with a generated serializer
 * nested as $serializer. deserialize collects presetId and a seen flag and passes both to the
 * seen1 constructor, which rejects input that lacks the id. serialize always writes the id, and
 * equals, hashCode and toString depend on presetId alone.
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.Intrinsics;
import unnamed.MissingFieldHelper;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.RouteBase;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;
import unnamed.Templates;

@Serializable2
public final class Route$Preset implements RouteBase {
   public static final Companion Companion = new Companion();
   public final String presetId;

   public Route$Preset(String presetId) {
      this.presetId = presetId;
   }

   /**
    * Used by deserialize; a clear bit 1 means presetId was never read, and that case goes to
    * MissingFieldHelper.missingField with the descriptor.
    */
   public Route$Preset(int seen1, String presetId) {
      if (1 != (seen1 & 1)) {
         MissingFieldHelper.missingField(seen1, 1, $serializer.INSTANCE.getDescriptor());
         throw (RuntimeException)null;
      } else {
         this.presetId = presetId;
      }
   }

   @Override
   public final String toString() {
      return Templates.concat("Preset(presetId=", this.presetId, ")");
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Route$Preset)) {
         return false;
      } else {
         Route$Preset preset = (Route$Preset)other;
         return Intrinsics.areEqual(this.presetId, preset.presetId);
      }
   }

   @Override
   public final int hashCode() {
      // Uses only presetId, matching equals, which compares nothing else.
      return this.presetId.hashCode();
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
         return new KSerializer[]{StringSerializer.INSTANCE};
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
      public final Route$Preset deserialize(Decoder decoder) {
         SerialDescriptor serialDesc = descriptor;
         CompositeDecoder input = decoder.beginStructure(serialDesc);
         boolean sequential = input.decodeSequentially();
         // seen starts at 1 for the sequential path, where presetId is read directly. The loop
         // path resets it to 0, so input without element 0 reaches the constructor with seen 0 and
         // is reported there as missing.
         int seen = 1;
         String presetId;
         if (sequential) {
            presetId = input.decodeStringElement(serialDesc, 0);
         } else {
            presetId = null;
            seen = 0;
            boolean reading = true;

            while(reading) {
               int index = input.decodeElementIndex(serialDesc);
               switch(index) {
               case -1:
                  reading = false;
                  break;
               case 0:
                  presetId = input.decodeStringElement(serialDesc, 0);
                  seen = 1;
                  break;
               default:
                  // Any index other than 0 is reported through Exceptions.unknownField, and null
                  // is returned.
                  Exceptions.unknownField(index);
                  return null;
               }
            }
         }

         input.endStructure(serialDesc);
         return new Route$Preset(seen, presetId);
      }

      public final void serialize(Encoder encoder, Route$Preset value) {
         SerialDescriptor serialDesc = descriptor;
         CompositeEncoder output = encoder.beginStructure(serialDesc);
         // presetId has no default, so it is written whatever the encoder's settings.
         output.encodeStringElement(serialDesc, 0, value.presetId);
         output.endStructure(serialDesc);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         serialize(encoder, (Route$Preset)value);
      }

      static {
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.Route.Preset", INSTANCE, 1);
         // false marks presetId as required, which the seen1 constructor enforces through bit 1.
         serialDescriptor.addElement("presetId", false);
         descriptor = serialDescriptor;
      }
   }

   public static final class Companion {
      public final KSerializer serializer() {
         return $serializer.INSTANCE;
      }
   }
}
