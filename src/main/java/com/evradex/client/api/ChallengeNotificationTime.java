/*
 * Holds two int settings for one challenge notification, minuteOffset and weekdayMask, and
 * serializes them through kotlinx.serialization. $serializer decodes the two int elements and
 * marks each seen one in a two-bit mask, so the mask constructor can zero any element that is
 * absent. It encodes each int only when it is nonzero or defaults are requested. Because both
 * defaults are 0, a value of 0 is left out of the output and reads back as 0.
 */
package com.evradex.client.api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.Deprecated;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.IntSerializer;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.PluginHelperInterfacesKt;
import unnamed.Serializable;
import unnamed.SerializableObject;
import unnamed.Templates;

@Serializable
public final class ChallengeNotificationTime implements SerializableObject {
   public static final Companion Companion = new Companion();
   public final int minuteOffset;
   public final int weekdayMask;

   // Each bit of seenMask marks a field read from the input; missing fields take their defaults.
   public ChallengeNotificationTime(int seenMask, int minuteOffset, int weekdayMask) {
      // Bit 1 is minuteOffset and bit 2 is weekdayMask. For example, seenMask 1 keeps minuteOffset
      // and sets weekdayMask to 0.
      if((seenMask & 1) == 0) {
         this.minuteOffset = 0;
      } else {
         this.minuteOffset = minuteOffset;
      }

      if((seenMask & 2) == 0) {
         this.weekdayMask = 0;
         return;
      }
      this.weekdayMask = weekdayMask;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(!(other instanceof ChallengeNotificationTime)) {
         return false;
      }
      ChallengeNotificationTime time = (ChallengeNotificationTime)other;
      if(this.minuteOffset != time.minuteOffset) {
         return false;
      }
      return this.weekdayMask == time.weekdayMask;
   }

   @Override
   public final int hashCode() {
      // The Integer hash of minuteOffset is multiplied by 31 and added to that of weekdayMask,
      // which is consistent with equals.
      int result = Integer.hashCode(this.minuteOffset) * 31;
      return Integer.hashCode(this.weekdayMask) + result;
   }

   @Override
   public final String toString() {
      // Passes both ints together with the three text fragments to Templates.join.
      return Templates.join(this.minuteOffset, this.weekdayMask, "ChallengeNotificationTime(minuteOffset=", ", weekdayMask=", ")");
   }

   /**
    * Stores both values as given with no range check, so any int is accepted.
    */
   public ChallengeNotificationTime(int minuteOffset, int weekdayMask) {
      this.minuteOffset = minuteOffset;
      this.weekdayMask = weekdayMask;
   }

   @Deprecated
   public static final class $serializer implements GeneratedSerializer {
      public static final $serializer INSTANCE = new $serializer();
      private static final SerialDescriptor descriptor;

      static {
         // Index 0 is minuteOffset and index 1 is weekdayMask; the mask bits and the encode calls
         // follow this order.
         PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.ChallengeNotificationTime", INSTANCE, 2);
         generatedDescriptor.addElement("minuteOffset", true);
         generatedDescriptor.addElement("weekdayMask", true);
         descriptor = generatedDescriptor;
      }

      private $serializer() {
      }

      @Override
      public final KSerializer[] childSerializers() {
         KSerializer[] serializers = new KSerializer[2];
         // Both elements are plain ints, so both slots share IntSerializer.INSTANCE.
         serializers[1] = serializers[0] = IntSerializer.INSTANCE;
         return serializers;
      }

      @Override
      public final ChallengeNotificationTime deserialize(Decoder decoder) {
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeDecoder input = decoder.beginStructure(descriptor);
         int minuteOffset;
         int weekdayMask;
         int seenMask;
         // Sequential decoding reads both ints in order and sets the mask to 3.
         if(input.decodeSequentially()) {
            minuteOffset = input.decodeIntElement(descriptor, 0);
            weekdayMask = input.decodeIntElement(descriptor, 1);
            seenMask = 3;
         } else {
            int reading = 1;
            minuteOffset = 0;
            weekdayMask = 0;
            seenMask = 0;
            // Otherwise indices are read until -1. A repeated index overwrites the earlier int,
            // and indices other than 0 and 1 go to throwUnknownField.
            while(reading != 0) {
               int index = input.decodeElementIndex(descriptor);
               if(index != -1) {
                  if(index != 0) {
                     if(index == 1) {
                        weekdayMask = input.decodeIntElement(descriptor, 1);
                        seenMask |= 2;
                        continue;
                     }
                     Exceptions.throwUnknownField(index);
                     return null;
                  }
                  minuteOffset = input.decodeIntElement(descriptor, 0);
                  seenMask |= 1;
                  continue;
               }
               reading = 0;
            }
         }

         input.endStructure(descriptor);
         return new ChallengeNotificationTime(seenMask, minuteOffset, weekdayMask);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      /**
       * These encodeIntElement calls take the index first, then the value, then the descriptor.
       * Each int is skipped when it is 0 unless defaults are requested.
       */
      public final void serialize(Encoder encoder, ChallengeNotificationTime time) {
         int weekdayMask = time.weekdayMask;
         int minuteOffset = time.minuteOffset;
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeEncoder output = encoder.beginStructure(descriptor);
         if(output.shouldEncodeElementDefault(descriptor) || minuteOffset != 0) {
            output.encodeIntElement(0, minuteOffset, descriptor);
         }

         if(output.shouldEncodeElementDefault(descriptor) || weekdayMask != 0) {
            output.encodeIntElement(1, weekdayMask, descriptor);
         }

         output.endStructure(descriptor);
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         serialize(encoder, (ChallengeNotificationTime)value);
      }
   }

   public static final class Companion {
      public final KSerializer serializer() {
         return $serializer.INSTANCE;
      }
   }
}
