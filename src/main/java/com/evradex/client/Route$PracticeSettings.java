/*
 * Holds the options of the PracticeSettings route as an immutable value and defines how it is
 * written and read through kotlinx.serialization. Callers build it with the defaults-mask
 * constructor. The nested $serializer decodes elements into a seen bitmask and passes it to the
 * seen1 constructor, which fills unread elements with the same defaults that serialize skips. The
 * static descriptor fixes five elements in index order, and childSerializers, the decode switch
 * and serialize all follow that order. Companion.serializer() exposes the single $serializer
 * instance.
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BooleanSerializer;
import unnamed.BuiltinSerializersKt;
import unnamed.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.EmptyArray;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.HashCombine;
import unnamed.Intrinsics;
import unnamed.MissingFieldHelper;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.RouteBase;
import unnamed.Serializable2;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;

@Serializable2
public final class Route$PracticeSettings implements RouteBase {
   public static final Companion Companion = new Companion();
   public final boolean forOffline;
   public final String viewSettingsSequenceId;
   public final boolean forPresetEditor;
   public final String editedPresetId;
   /**
    * The first constructor always sets hash to "settings", and only decoded input can give it
    * another value; toString, equals and hashCode all ignore it.
    */
   public final String hash;

   // Set bits 2 and 8 of defaultsMask leave the matching id null; a clear bit 4 turns forPresetEditor on
   public Route$PracticeSettings(int defaultsMask, String viewSettingsSequenceId, String editedPresetId, boolean forOffline) {
      // Bit 1 is never checked, so forOffline always comes from its argument. For example,
      // defaultsMask 10 (2|8) gives both ids null and, with bit 4 clear, forPresetEditor true.
      String sequenceId = (defaultsMask & 2) != 0 ? null : viewSettingsSequenceId;
      boolean presetEditor = (defaultsMask & 4) == 0;
      String presetId = (defaultsMask & 8) != 0 ? null : editedPresetId;
      this.forOffline = forOffline;
      this.viewSettingsSequenceId = sequenceId;
      this.forPresetEditor = presetEditor;
      this.editedPresetId = presetId;
      this.hash = "settings";
   }

   /**
    * Used by deserialize, where seen1 has bit 1 for forOffline, 2 for viewSettingsSequenceId, 4
    * for forPresetEditor, 8 for editedPresetId and 16 for hash. forOffline is required, so a clear
    * bit 1 goes to MissingFieldHelper.missingField with the descriptor; any other clear bit falls
    * back to null, false, null or "settings".
    */
   public Route$PracticeSettings(int seen1, boolean forOffline, String viewSettingsSequenceId, boolean forPresetEditor, String editedPresetId, String hash) {
      if (1 != (seen1 & 1)) {
         MissingFieldHelper.missingField(seen1, 1, $serializer.INSTANCE.getDescriptor());
         throw (RuntimeException)null;
      } else {
         this.forOffline = forOffline;
         if ((seen1 & 2) == 0) {
            this.viewSettingsSequenceId = null;
         } else {
            this.viewSettingsSequenceId = viewSettingsSequenceId;
         }

         if ((seen1 & 4) == 0) {
            this.forPresetEditor = false;
         } else {
            this.forPresetEditor = forPresetEditor;
         }

         if ((seen1 & 8) == 0) {
            this.editedPresetId = null;
         } else {
            this.editedPresetId = editedPresetId;
         }

         if ((seen1 & 16) == 0) {
            this.hash = "settings";
         } else {
            this.hash = hash;
         }

      }
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("PracticeSettings(forOffline=");
      sb.append(this.forOffline);
      sb.append(", viewSettingsSequenceId=");
      sb.append(this.viewSettingsSequenceId);
      sb.append(", forPresetEditor=");
      sb.append(this.forPresetEditor);
      sb.append(", editedPresetId=");
      sb.append(this.editedPresetId);
      sb.append(')');
      return sb.toString();
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Route$PracticeSettings)) {
         return false;
      } else {
         Route$PracticeSettings settings = (Route$PracticeSettings)other;
         if (this.forOffline != settings.forOffline) {
            return false;
         } else if (!Intrinsics.areEqual(this.viewSettingsSequenceId, settings.viewSettingsSequenceId)) {
            return false;
         } else if (this.forPresetEditor != settings.forPresetEditor) {
            return false;
         } else {
            return Intrinsics.areEqual(this.editedPresetId, settings.editedPresetId);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds forOffline, viewSettingsSequenceId (null counts as 0), forPresetEditor through
      // HashCombine.combine, then editedPresetId (null counts as 0) with the 31 multiplier; hash
      // is left out, as it is in equals, so equal objects share a hash code.
      int result = Boolean.hashCode(this.forOffline) * 31;
      String sequenceId = this.viewSettingsSequenceId;
      int combined = HashCombine.combine((result + (sequenceId == null ? 0 : sequenceId.hashCode())) * 31, 31, this.forPresetEditor);
      String presetId = this.editedPresetId;
      return combined + (presetId != null ? presetId.hashCode() : 0);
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
         // Both id serializers are wrapped as nullable because those fields may hold null, and the
         // array order must match element indices 0 to 4.
         KSerializer viewSettingsSequenceIdSerializer = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
         KSerializer editedPresetIdSerializer = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
         return new KSerializer[]{BooleanSerializer.INSTANCE, viewSettingsSequenceIdSerializer, BooleanSerializer.INSTANCE, editedPresetIdSerializer, StringSerializer.INSTANCE};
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
      public final Route$PracticeSettings deserialize(Decoder decoder) {
         SerialDescriptor serialDesc = descriptor;
         CompositeDecoder input = decoder.beginStructure(serialDesc);
         boolean forOffline;
         String viewSettingsSequenceId;
         boolean forPresetEditor;
         String editedPresetId;
         String hash;
         int seen;
         // In sequential mode every element arrives in index order, so all five are read directly
         // and seen is set to 31, with all five bits on.
         if (input.decodeSequentially()) {
            forOffline = input.decodeBooleanElement(serialDesc, 0);
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            viewSettingsSequenceId = (String)input.decodeNullableSerializableElement(serialDesc, 1, stringSerializer, null);
            forPresetEditor = input.decodeBooleanElement(serialDesc, 2);
            editedPresetId = (String)input.decodeNullableSerializableElement(serialDesc, 3, stringSerializer, null);
            hash = input.decodeStringElement(serialDesc, 4);
            seen = 31;
         } else {
            forOffline = false;
            forPresetEditor = false;
            seen = 0;
            editedPresetId = null;
            hash = null;
            viewSettingsSequenceId = null;
            boolean reading = true;

            while(reading) {
               // Elements may come in any order or be absent, and each one read ORs in its bit.
               // Input with only forOffline and editedPresetId ends with seen 1|8 = 9, so the
               // constructor leaves viewSettingsSequenceId null, forPresetEditor false and hash
               // "settings".
               int index = input.decodeElementIndex(serialDesc);
               switch(index) {
               case -1:
                  reading = false;
                  break;
               case 0:
                  forOffline = input.decodeBooleanElement(serialDesc, 0);
                  seen |= 1;
                  break;
               case 1:
                  // The value decoded so far is passed as the previous value for this nullable
                  // element.
                  viewSettingsSequenceId = (String)input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, viewSettingsSequenceId);
                  seen |= 2;
                  break;
               case 2:
                  forPresetEditor = input.decodeBooleanElement(serialDesc, 2);
                  seen |= 4;
                  break;
               case 3:
                  editedPresetId = (String)input.decodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, editedPresetId);
                  seen |= 8;
                  break;
               case 4:
                  hash = input.decodeStringElement(serialDesc, 4);
                  seen |= 16;
                  break;
               default:
                  // An index outside 0 to 4 is reported through Exceptions.unknownField, and no
                  // object is returned.
                  Exceptions.unknownField(index);
                  return null;
               }
            }
         }

         // The structure opened by beginStructure is closed before the object is built from the
         // collected values.
         input.endStructure(serialDesc);
         return new Route$PracticeSettings(seen, forOffline, viewSettingsSequenceId, forPresetEditor, editedPresetId, hash);
      }

      public final void serialize(Encoder encoder, Route$PracticeSettings value) {
         SerialDescriptor serialDesc = descriptor;
         CompositeEncoder output = encoder.beginStructure(serialDesc);
         boolean forOffline = value.forOffline;
         String hash = value.hash;
         String editedPresetId = value.editedPresetId;
         boolean forPresetEditor = value.forPresetEditor;
         String viewSettingsSequenceId = value.viewSettingsSequenceId;
         // forOffline is the only required element, so it is always written.
         output.encodeBooleanElement(serialDesc, 0, forOffline);
         // E(...) tells whether the format also writes default values
         if (output.E(serialDesc) || viewSettingsSequenceId != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, viewSettingsSequenceId);
         }

         // Each optional element is skipped when it equals the default that the seen1 constructor
         // restores, so decoding gives back the same value. For example, a value that differs from
         // the defaults only in forOffline writes just element 0.
         if (output.E(serialDesc) || forPresetEditor) {
            output.encodeBooleanElement(serialDesc, 2, forPresetEditor);
         }

         if (output.E(serialDesc) || editedPresetId != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, editedPresetId);
         }

         // hash is compared with "settings" rather than null because "settings" is its default.
         if (output.E(serialDesc) || !Intrinsics.areEqual(hash, "settings")) {
            output.encodeStringElement(serialDesc, 4, hash);
         }

         output.endStructure(serialDesc);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         serialize(encoder, (Route$PracticeSettings)value);
      }

      static {
         // The 5 is the element count, and INSTANCE is already set here because its field
         // initializer runs before this static block.
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.Route.PracticeSettings", INSTANCE, 5);
         // false marks forOffline as required, and the true flags below mark the other four as
         // optional, matching the defaults used on decoding.
         serialDescriptor.addElement("forOffline", false);
         serialDescriptor.addElement("viewSettingsSequenceId", true);
         serialDescriptor.addElement("forPresetEditor", true);
         serialDescriptor.addElement("editedPresetId", true);
         serialDescriptor.addElement("hash", true);
         descriptor = serialDescriptor;
      }
   }

   public static final class Companion {
      /**
       * Returns the one generated serializer instance for this class.
       */
      public final KSerializer serializer() {
         return $serializer.INSTANCE;
      }
   }
}
