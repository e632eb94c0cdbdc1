/*
 * Holds whether challenge notifications are on, plus a list of notification times, and serializes
 * itself through kotlinx.serialization. The nested $serializer decodes both elements, tracks which
 * appeared in a two-bit mask and passes it to the mask constructor. That constructor defaults a
 * missing flag to false and a missing list to EmptyList.INSTANCE. Serialization omits an element
 * equal to that default unless the encoder asks for defaults, and the no-argument constructor
 * produces exactly those defaults.
 */
package com.evradex.client.api;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BooleanSerializer;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.Deprecated;
import unnamed.DeserializationStrategy;
import unnamed.EmptyList;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.Intrinsics;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.PluginHelperInterfacesKt;
import unnamed.Serializable;
import unnamed.SerializableObject;
import unnamed.SerializationStrategy;
import unnamed.SerializerLambda;

@Serializable
public final class ChallengeNotificationSettings implements SerializableObject {
   public static final Companion Companion = new Companion();
   /**
    * Slot 1 lazily holds the list's serializer; slot 0 stays null because the boolean uses
    * BooleanSerializer directly.
    */
   public static final Lazy[] serializers;
   public final boolean notificationsEnabled;
   public final List notificationTimes;

   static {
      SerializerLambda lambda = new SerializerLambda(27);
      serializers = new Lazy[]{null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda)};
   }

   // Each bit of seenMask marks a field read from the input; missing fields take their defaults.
   public ChallengeNotificationSettings(int seenMask, boolean notificationsEnabled, List notificationTimes) {
      // Bit 1 is notificationsEnabled and bit 2 is notificationTimes. For example, seenMask 2
      // keeps the given list and forces the flag to false.
      this.notificationsEnabled = (seenMask & 1) == 0 ? false : notificationsEnabled;
      if((seenMask & 2) == 0) {
         this.notificationTimes = EmptyList.INSTANCE;
         return;
      }
      this.notificationTimes = notificationTimes;
   }

   /**
    * Two settings are equal when their flags match and their lists are equal through
    * Intrinsics.areEqual.
    */
   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(!(other instanceof ChallengeNotificationSettings)) {
         return false;
      }
      ChallengeNotificationSettings settings = (ChallengeNotificationSettings)other;
      if(this.notificationsEnabled != settings.notificationsEnabled) {
         return false;
      }
      if(!Intrinsics.areEqual(this.notificationTimes, settings.notificationTimes)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // The boolean hash is multiplied by 31 and added to the list hash, which is consistent with
      // equals; the list must be non-null here.
      int result = Boolean.hashCode(this.notificationsEnabled) * 31;
      return this.notificationTimes.hashCode() + result;
   }

   @Override
   public final String toString() {
      return "ChallengeNotificationSettings(notificationsEnabled=" + this.notificationsEnabled + ", notificationTimes=" + this.notificationTimes + ")";
   }

   /**
    * Parameter order is list first, then flag, unlike the mask constructor. No argument is
    * checked, so a null list is stored as given.
    */
   public ChallengeNotificationSettings(List notificationTimes, boolean notificationsEnabled) {
      this.notificationsEnabled = notificationsEnabled;
      this.notificationTimes = notificationTimes;
   }

   public ChallengeNotificationSettings() {
      // Delegates with the same values the mask constructor uses for absent elements, so a decoded
      // empty input equals a default-built object.
      this(EmptyList.INSTANCE, false);
   }

   @Deprecated
   public static final class $serializer implements GeneratedSerializer {
      public static final $serializer INSTANCE = new $serializer();
      private static final SerialDescriptor descriptor;

      static {
         // Index 0 is notificationsEnabled and index 1 is notificationTimes. The mask bits, the
         // childSerializers slots and the serialize calls all rely on this order.
         PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.ChallengeNotificationSettings", INSTANCE, 2);
         generatedDescriptor.addElement("notificationsEnabled", true);
         generatedDescriptor.addElement("notificationTimes", true);
         descriptor = generatedDescriptor;
      }

      private $serializer() {
      }

      @Override
      public final KSerializer[] childSerializers() {
         Lazy[] lazySerializers = ChallengeNotificationSettings.serializers;
         return new KSerializer[]{BooleanSerializer.INSTANCE, (KSerializer)lazySerializers[1].getValue()};
      }

      @Override
      public final ChallengeNotificationSettings deserialize(Decoder decoder) {
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeDecoder input = decoder.beginStructure(descriptor);
         Lazy[] lazySerializers = ChallengeNotificationSettings.serializers;
         boolean notificationsEnabled;
         List notificationTimes;
         int seenMask;
         // Sequential decoders yield both elements in order, and the mask is set to 3 with both
         // bits seen.
         if(input.decodeSequentially()) {
            notificationsEnabled = input.decodeBooleanElement(descriptor, 0);
            notificationTimes = (List)input.decodeSerializableElement(descriptor, 1, (DeserializationStrategy)lazySerializers[1].getValue(), null);
            seenMask = 3;
         } else {
            int reading = 1;
            notificationsEnabled = false;
            seenMask = 0;
            notificationTimes = null;
            // Otherwise indices are read until -1. Indices 0 and 1 set bits 1 and 2, and any other
            // index goes to throwUnknownField.
            while(reading != 0) {
               int index = input.decodeElementIndex(descriptor);
               if(index != -1) {
                  if(index != 0) {
                     if(index == 1) {
                        // The list decoded so far is passed as the previous value, so a repeated
                        // key gives the decoder the earlier result.
                        notificationTimes = (List)input.decodeSerializableElement(descriptor, 1, (DeserializationStrategy)lazySerializers[1].getValue(), notificationTimes);
                        seenMask |= 2;
                        continue;
                     }
                     Exceptions.throwUnknownField(index);
                     return null;
                  }
                  notificationsEnabled = input.decodeBooleanElement(descriptor, 0);
                  seenMask |= 1;
                  continue;
               }
               reading = 0;
            }
         }

         input.endStructure(descriptor);
         return new ChallengeNotificationSettings(seenMask, notificationsEnabled, notificationTimes);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      /**
       * The flag is written only when it is true or defaults are requested. The list is written
       * only when it is not equal to EmptyList.INSTANCE or defaults are requested, so omitted
       * elements decode back to the same defaults.
       */
      public final void serialize(Encoder encoder, ChallengeNotificationSettings settings) {
         List notificationTimes = settings.notificationTimes;
         boolean notificationsEnabled = settings.notificationsEnabled;
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeEncoder output = encoder.beginStructure(descriptor);
         Lazy[] lazySerializers = ChallengeNotificationSettings.serializers;
         if(output.shouldEncodeElementDefault(descriptor) || notificationsEnabled) {
            output.encodeBooleanElement(descriptor, 0, notificationsEnabled);
         }

         if(output.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(notificationTimes, EmptyList.INSTANCE)) {
            output.encodeSerializableElement(descriptor, 1, (SerializationStrategy)lazySerializers[1].getValue(), notificationTimes);
         }

         output.endStructure(descriptor);
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         serialize(encoder, (ChallengeNotificationSettings)value);
      }
   }

   public static final class Companion {
      public final KSerializer serializer() {
         return $serializer.INSTANCE;
      }
   }
}
