/*
 * Holds a read-only snapshot of a challenge's progress: three YearMonthDay dates, two TimeInterval
 * values, an int counter, a completion flag and a per-day list. It carries its own
 * kotlinx.serialization serializer. Decoding in $serializer.deserialize records which of the eight
 * elements appeared in a bit mask and hands that mask to the mask constructor, where each absent
 * element takes its default. Encoding in $serializer.serialize writes an element only when the
 * encoder asks for defaults or the value differs from that same default, so an omitted element
 * decodes back to an equal field.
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
import unnamed.HashCombine;
import unnamed.IntSerializer;
import unnamed.Intrinsics;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.ObjectUtil;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.PluginHelperInterfacesKt;
import unnamed.Serializable;
import unnamed.SerializableObject;
import unnamed.SerializationStrategy;
import unnamed.SerializerLambda;
import unnamed.TimeInterval;

@Serializable
public final class ChallengeDaysPracticed implements SerializableObject {
   /**
    * Singleton whose serializer() hands out the shared $serializer.INSTANCE, so callers need not
    * name the nested class.
    */
   public static final Companion Companion = new Companion();
   /**
    * Indexed by descriptor element position. Slots 3, 4 and 7 hold lazily built serializers for
    * the two TimeInterval fields and the list. The other slots stay null because those elements
    * use fixed serializer instances directly, and every reader of this array indexes only 3, 4 and
    * 7.
    */
   public static final Lazy[] serializers;
   public final YearMonthDay startDate;
   public final YearMonthDay endDate;
   public final YearMonthDay currentDate;
   public final TimeInterval practiceInterval;
   public final TimeInterval durationInterval;
   public final int currentInterval;
   public final boolean complete;
   /**
    * Raw List whose element serializer comes from slot 7 of serializers; it defaults to
    * EmptyList.INSTANCE when absent from input.
    */
   public final List practiceCountsByDay;

   static {
      SerializerLambda lambda = new SerializerLambda(24);
      LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
      // The lazies are only forced when childSerializers, deserialize or serialize first asks for
      // them, so loading the class does not build the child serializers.
      serializers = new Lazy[]{null, null, null, LazyKt.lazy(mode, lambda), LazyKt.lazy(mode, new SerializerLambda(25)), null, null, LazyKt.lazy(mode, new SerializerLambda(26))};
   }

   // Each bit of seenMask marks a field read from the input; missing fields take their defaults.
   public ChallengeDaysPracticed(int seenMask, YearMonthDay startDate, YearMonthDay endDate, YearMonthDay currentDate, TimeInterval practiceInterval, TimeInterval durationInterval, int currentInterval, boolean complete, List practiceCountsByDay) {
      // Bit values follow descriptor indices: 1 startDate, 2 endDate, 4 currentDate, 8
      // practiceInterval, 16 durationInterval, 32 currentInterval, 64 complete, 128
      // practiceCountsByDay. For example, a mask of 96 (32|64) keeps only currentInterval and
      // complete from the arguments. The three dates each get their own new YearMonthDay(0, 0, 0),
      // the intervals get DAY and the list gets EmptyList.INSTANCE.
      this.startDate = (seenMask & 1) == 0 ? new YearMonthDay(0, 0, 0) : startDate;
      if((seenMask & 2) == 0) {
         this.endDate = new YearMonthDay(0, 0, 0);
      } else {
         this.endDate = endDate;
      }

      if((seenMask & 4) == 0) {
         this.currentDate = new YearMonthDay(0, 0, 0);
      } else {
         this.currentDate = currentDate;
      }

      int practiceIntervalBit = seenMask & 8;
      // DAY is the default for both interval fields, and serialize skips either field only when it
      // holds this same instance.
      TimeInterval defaultInterval = TimeInterval.DAY;
      if(practiceIntervalBit == 0) {
         this.practiceInterval = defaultInterval;
      } else {
         this.practiceInterval = practiceInterval;
      }

      if((seenMask & 16) == 0) {
         this.durationInterval = defaultInterval;
      } else {
         this.durationInterval = durationInterval;
      }

      if((seenMask & 32) == 0) {
         this.currentInterval = 0;
      } else {
         this.currentInterval = currentInterval;
      }

      if((seenMask & 64) == 0) {
         this.complete = false;
      } else {
         this.complete = complete;
      }

      // The list is the last field, so when it is absent the constructor stores the empty list and
      // returns early; the passed argument, possibly null, is then ignored.
      if((seenMask & 128) == 0) {
         this.practiceCountsByDay = EmptyList.INSTANCE;
         return;
      }
      this.practiceCountsByDay = practiceCountsByDay;
   }

   /**
    * Compares all eight fields in declaration order: dates and the list through
    * Intrinsics.areEqual, the intervals by reference, and the int and boolean by value.
    */
   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(!(other instanceof ChallengeDaysPracticed)) {
         return false;
      }
      ChallengeDaysPracticed practiced = (ChallengeDaysPracticed)other;
      if(!Intrinsics.areEqual(this.startDate, practiced.startDate)) {
         return false;
      }
      if(!Intrinsics.areEqual(this.endDate, practiced.endDate)) {
         return false;
      }
      if(!Intrinsics.areEqual(this.currentDate, practiced.currentDate)) {
         return false;
      }
      if(this.practiceInterval != practiced.practiceInterval) {
         return false;
      }
      if(this.durationInterval != practiced.durationInterval) {
         return false;
      }
      if(this.currentInterval != practiced.currentInterval) {
         return false;
      }
      if(this.complete != practiced.complete) {
         return false;
      }
      if(!Intrinsics.areEqual(this.practiceCountsByDay, practiced.practiceCountsByDay)) {
         return false;
      }
      return true;
   }

   /**
    * Folds the fields in declaration order with a factor of 31 between steps, so objects that
    * equals accepts get equal hashes. The int and boolean steps pass the running hash and the
    * factor 31 to ObjectUtil.hashInt and HashCombine.hashBoolean. Every object field is
    * dereferenced, so the hash requires none of them to be null.
    */
   @Override
   public final int hashCode() {
      int hash1 = this.startDate.hashCode() * 31;
      int hash2 = (this.endDate.hashCode() + hash1) * 31;
      int hash3 = (this.currentDate.hashCode() + hash2) * 31;
      int hash4 = (this.practiceInterval.hashCode() + hash3) * 31;
      int hash5 = (this.durationInterval.hashCode() + hash4) * 31;
      int hash6 = HashCombine.hashBoolean(ObjectUtil.hashInt(this.currentInterval, hash5, 31), 31, this.complete);
      return this.practiceCountsByDay.hashCode() + hash6;
   }

   @Override
   public final String toString() {
      return "ChallengeDaysPracticed(startDate=" + this.startDate + ", endDate=" + this.endDate + ", currentDate=" + this.currentDate + ", practiceInterval=" + this.practiceInterval + ", durationInterval=" + this.durationInterval + ", currentInterval=" + this.currentInterval + ", complete=" + this.complete + ", practiceCountsByDay=" + this.practiceCountsByDay + ")";
   }

   /**
    * Reads and writes the eight elements against one shared descriptor; the single INSTANCE serves
    * all calls and holds no per-call state.
    */
   @Deprecated
   public static final class $serializer implements GeneratedSerializer {
      public static final $serializer INSTANCE = new $serializer();
      private static final SerialDescriptor descriptor;

      static {
         // Element order here fixes the indices that childSerializers, deserialize, serialize and
         // the mask bits all use, so reordering these lines would misplace every field. Each
         // element is added with the flag true, matching that every field has a default in the
         // mask constructor.
         PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.ChallengeDaysPracticed", INSTANCE, 8);
         generatedDescriptor.addElement("startDate", true);
         generatedDescriptor.addElement("endDate", true);
         generatedDescriptor.addElement("currentDate", true);
         generatedDescriptor.addElement("practiceInterval", true);
         generatedDescriptor.addElement("durationInterval", true);
         generatedDescriptor.addElement("currentInterval", true);
         generatedDescriptor.addElement("complete", true);
         generatedDescriptor.addElement("practiceCountsByDay", true);
         descriptor = generatedDescriptor;
      }

      private $serializer() {
      }

      @Override
      public final KSerializer[] childSerializers() {
         // The returned array must line up with the descriptor indices. Slots 0 to 2 share one
         // date serializer, and slots 3, 4 and 7 force the shared lazies.
         Lazy[] lazySerializers = ChallengeDaysPracticed.serializers;
         Object[] childSerializers = new KSerializer[8];
         YearMonthDay.$serializer dateSerializer = YearMonthDay.$serializer.INSTANCE;
         childSerializers[0] = dateSerializer;
         childSerializers[1] = dateSerializer;
         childSerializers[2] = dateSerializer;
         childSerializers[3] = lazySerializers[3].getValue();
         childSerializers[4] = lazySerializers[4].getValue();
         childSerializers[5] = IntSerializer.INSTANCE;
         childSerializers[6] = BooleanSerializer.INSTANCE;
         childSerializers[7] = lazySerializers[7].getValue();
         return (KSerializer[])childSerializers;
      }

      @Override
      public final ChallengeDaysPracticed deserialize(Decoder decoder) {
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeDecoder input = decoder.beginStructure(descriptor);
         Lazy[] lazySerializers = ChallengeDaysPracticed.serializers;
         // When the decoder reports sequential mode, all eight elements are read in index order
         // with no index lookups, and the mask is set to 255, meaning all eight bits are seen.
         boolean sequential = input.decodeSequentially();
         int seenMask = 0;
         TimeInterval practiceInterval = null;
         List practiceCountsByDay;
         YearMonthDay currentDate;
         boolean complete;
         int currentInterval;
         TimeInterval durationInterval;
         YearMonthDay endDate;
         YearMonthDay startDate;
         if(sequential) {
            YearMonthDay.$serializer dateSerializer = YearMonthDay.$serializer.INSTANCE;
            startDate = (YearMonthDay)input.decodeSerializableElement(descriptor, 0, dateSerializer, null);
            endDate = (YearMonthDay)input.decodeSerializableElement(descriptor, 1, dateSerializer, null);
            currentDate = (YearMonthDay)input.decodeSerializableElement(descriptor, 2, dateSerializer, null);
            practiceInterval = (TimeInterval)input.decodeSerializableElement(descriptor, 3, (DeserializationStrategy)lazySerializers[3].getValue(), null);
            durationInterval = (TimeInterval)input.decodeSerializableElement(descriptor, 4, (DeserializationStrategy)lazySerializers[4].getValue(), null);
            currentInterval = input.decodeIntElement(descriptor, 5);
            complete = input.decodeBooleanElement(descriptor, 6);
            practiceCountsByDay = (List)input.decodeSerializableElement(descriptor, 7, (DeserializationStrategy)lazySerializers[7].getValue(), null);
            seenMask = 255;
         } else {
            // Otherwise elements may arrive in any order or be missing. The loop asks for the next
            // index until -1 ends the structure, and each case sets its own mask bit.
            int reading = 1;
            complete = false;
            currentInterval = 0;
            practiceCountsByDay = null;
            durationInterval = null;
            currentDate = null;
            endDate = null;
            startDate = null;
            while(reading != 0) {
               int index = input.decodeElementIndex(descriptor);
               switch(index) {
               case -1:
                  reading = 0;
                  continue;
               case 0:
                  // The value decoded so far is passed as the previous value, so a repeated key
                  // hands its earlier result to the decoder; the mask bit simply stays set.
                  startDate = (YearMonthDay)input.decodeSerializableElement(descriptor, 0, YearMonthDay.$serializer.INSTANCE, startDate);
                  seenMask |= 1;
                  continue;
               case 1:
                  endDate = (YearMonthDay)input.decodeSerializableElement(descriptor, 1, YearMonthDay.$serializer.INSTANCE, endDate);
                  seenMask |= 2;
                  continue;
               case 2:
                  currentDate = (YearMonthDay)input.decodeSerializableElement(descriptor, 2, YearMonthDay.$serializer.INSTANCE, currentDate);
                  seenMask |= 4;
                  continue;
               case 3:
                  practiceInterval = (TimeInterval)input.decodeSerializableElement(descriptor, 3, (DeserializationStrategy)lazySerializers[3].getValue(), practiceInterval);
                  seenMask |= 8;
                  continue;
               case 4:
                  durationInterval = (TimeInterval)input.decodeSerializableElement(descriptor, 4, (DeserializationStrategy)lazySerializers[4].getValue(), durationInterval);
                  seenMask |= 16;
                  continue;
               case 5:
                  currentInterval = input.decodeIntElement(descriptor, 5);
                  seenMask |= 32;
                  continue;
               case 6:
                  complete = input.decodeBooleanElement(descriptor, 6);
                  seenMask |= 64;
                  continue;
               case 7:
                  practiceCountsByDay = (List)input.decodeSerializableElement(descriptor, 7, (DeserializationStrategy)lazySerializers[7].getValue(), practiceCountsByDay);
                  seenMask |= 128;
                  continue;
               default:
                  // An index outside 0 to 7 is handed to throwUnknownField, and no object is built
                  // from this input.
                  Exceptions.throwUnknownField(index);
                  return null;
               }
            }
         }

         // The structure is closed only after the elements are consumed, and then the mask
         // constructor fills the defaults. For example, input holding just complete gives seenMask
         // 64, so both intervals are DAY, the dates are zero and the list is empty.
         input.endStructure(descriptor);
         return new ChallengeDaysPracticed(seenMask, startDate, endDate, currentDate, practiceInterval, durationInterval, currentInterval, complete, practiceCountsByDay);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      /**
       * Each element is written when shouldEncodeElementDefault is true or the value differs from
       * the default the mask constructor uses. The checks run in index order, so the output
       * follows the descriptor. A fresh YearMonthDay(0, 0, 0) is built for each date comparison
       * and compared through Intrinsics.areEqual.
       */
      public final void serialize(Encoder encoder, ChallengeDaysPracticed practiced) {
         List practiceCountsByDay = practiced.practiceCountsByDay;
         boolean complete = practiced.complete;
         int currentInterval = practiced.currentInterval;
         TimeInterval durationInterval = practiced.durationInterval;
         TimeInterval practiceInterval = practiced.practiceInterval;
         YearMonthDay currentDate = practiced.currentDate;
         YearMonthDay endDate = practiced.endDate;
         YearMonthDay startDate = practiced.startDate;
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeEncoder output = encoder.beginStructure(descriptor);
         Lazy[] lazySerializers = ChallengeDaysPracticed.serializers;
         if(output.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(startDate, new YearMonthDay(0, 0, 0))) {
            output.encodeSerializableElement(descriptor, 0, YearMonthDay.$serializer.INSTANCE, startDate);
         }

         if(output.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(endDate, new YearMonthDay(0, 0, 0))) {
            output.encodeSerializableElement(descriptor, 1, YearMonthDay.$serializer.INSTANCE, endDate);
         }

         if(output.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(currentDate, new YearMonthDay(0, 0, 0))) {
            output.encodeSerializableElement(descriptor, 2, YearMonthDay.$serializer.INSTANCE, currentDate);
         }

         // The intervals are compared by reference against DAY, the same way equals compares them.
         boolean encodeDefaults = output.shouldEncodeElementDefault(descriptor);
         TimeInterval defaultInterval = TimeInterval.DAY;
         if(encodeDefaults || practiceInterval != defaultInterval) {
            output.encodeSerializableElement(descriptor, 3, (SerializationStrategy)lazySerializers[3].getValue(), practiceInterval);
         }

         if(output.shouldEncodeElementDefault(descriptor) || durationInterval != defaultInterval) {
            output.encodeSerializableElement(descriptor, 4, (SerializationStrategy)lazySerializers[4].getValue(), durationInterval);
         }

         if(output.shouldEncodeElementDefault(descriptor) || currentInterval != 0) {
            output.encodeIntElement(descriptor, 5, currentInterval);
         }

         // complete is written only when it is true or when defaults are requested.
         if(output.shouldEncodeElementDefault(descriptor) || complete) {
            output.encodeBooleanElement(descriptor, 6, complete);
         }

         // The list is omitted when Intrinsics.areEqual finds it equal to EmptyList.INSTANCE and
         // defaults are not requested.
         if(output.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(practiceCountsByDay, EmptyList.INSTANCE)) {
            output.encodeSerializableElement(descriptor, 7, (SerializationStrategy)lazySerializers[7].getValue(), practiceCountsByDay);
         }

         output.endStructure(descriptor);
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         serialize(encoder, (ChallengeDaysPracticed)value);
      }
   }

   public static final class Companion {
      public final KSerializer serializer() {
         return $serializer.INSTANCE;
      }
   }
}
