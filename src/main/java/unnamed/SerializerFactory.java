/*
 * Builds, on each invoke, a new serializer or holder object chosen by kind, for callers that
 * obtain one lazily through a Callback0. Most kinds wrap an element serializer in
 * SerializerWrapper, several build enum serializers from an enum's constants, and the highest
 * kinds build key-value serializers; kinds 3 and 5 yield null. Kinds sharing a body still return
 * distinct instances, so callers must not rely on identity between calls.
 */
package unnamed;

import com.evradex.client.api.Pose;
import com.evradex.client.api.Sequence;
import com.evradex.client.api.SequenceLengthsResponse;
import com.evradex.client.api.SequenceSetting;
import com.evradex.client.api.SequenceSettingOption;
import com.evradex.client.dependencies.SequenceSettings$SelectedSettings;

import java.util.LinkedHashMap;

public final class SerializerFactory implements Callback0 {
   public final int kind;

   public SerializerFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      // Kinds 0 and 1 wrap general element serializers, the second taken from ItemEntry's
      // companion.
      case 0:
         return new SerializerWrapper(ElementSerializer.INSTANCE, 0);
      case 1:
         return new SerializerWrapper(ItemEntry.Companion.serializer(), 0);
      // A fresh empty LinkedHashMap per call, so each holder has its own insertion-ordered map
      // that no other call shares.
      case 2:
         return new MapHolder(new LinkedHashMap());
      // Null here, as in kind 5, so callers of these kinds must accept a null result.
      case 3:
         return null;
      case 4:
         return new HolderWrapper(0);
      case 5:
         return null;
      // Reading the companion in this and later cases makes the JVM initialize that class, if it
      // has not been yet, before the serializer is built.
      case 6: {
         Sequence.Companion companion = Sequence.Companion;
         // Kinds 6, 19 and 20 wrap the Pose serializer.
         return new SerializerWrapper(Pose.$serializer.INSTANCE, 0);
      }
      case 7: {
         Sequence.Companion companion = Sequence.Companion;
         // Kinds 7, 8, 10, 11, 12, 15 and 17 give the same number-serializer wrapper; 9, 14 and 16
         // give the string one.
         return new SerializerWrapper(NumberValueSerializer.INSTANCE, 0);
      }
      case 8: {
         Sequence.Companion companion = Sequence.Companion;
         return new SerializerWrapper(NumberValueSerializer.INSTANCE, 0);
      }
      case 9: {
         Sequence.Companion companion = Sequence.Companion;
         return new SerializerWrapper(StringValueSerializer.INSTANCE, 0);
      }
      case 10: {
         Sequence.Companion companion = Sequence.Companion;
         return new SerializerWrapper(NumberValueSerializer.INSTANCE, 0);
      }
      case 11: {
         Sequence.Companion companion = Sequence.Companion;
         return new SerializerWrapper(NumberValueSerializer.INSTANCE, 0);
      }
      case 12: {
         Sequence.Companion companion = Sequence.Companion;
         return new SerializerWrapper(NumberValueSerializer.INSTANCE, 0);
      }
      case 13: {
         Sequence.Companion companion = Sequence.Companion;
         // values() returns a new array of the constants in declaration order, handed with the
         // enum's qualified name to NamedEnumSerializer; kinds 21 to 23 do the same for two other
         // enums.
         TrackerActivityType[] values = TrackerActivityType.values();
         return new NamedEnumSerializer("com.evradex.client.api.TrackerActivityType", values);
      }
      case 14: {
         Sequence.Companion companion = Sequence.Companion;
         return new SerializerWrapper(StringValueSerializer.INSTANCE, 0);
      }
      case 15: {
         Sequence.Companion companion = Sequence.Companion;
         return new SerializerWrapper(NumberValueSerializer.INSTANCE, 0);
      }
      case 16: {
         Sequence.Companion companion = Sequence.Companion;
         return new SerializerWrapper(StringValueSerializer.INSTANCE, 0);
      }
      case 17: {
         Sequence.Companion companion = Sequence.Companion;
         return new SerializerWrapper(NumberValueSerializer.INSTANCE, 0);
      }
      case 18: {
         SequenceLengthsResponse.Companion companion = SequenceLengthsResponse.Companion;
         // Key-value serializer with integer keys and string values; kinds 26 to 28 and the
         // default use integer values as well.
         return new KeyValueSerializer(IntValueSerializer.INSTANCE, StringValueSerializer.INSTANCE, 1);
      }
      case 19: {
         SequenceLengthsResponse.Companion companion = SequenceLengthsResponse.Companion;
         return new SerializerWrapper(Pose.$serializer.INSTANCE, 0);
      }
      case 20: {
         SequenceLengthsResponse.Companion companion = SequenceLengthsResponse.Companion;
         return new SerializerWrapper(Pose.$serializer.INSTANCE, 0);
      }
      case 21: {
         SequenceSetting.Companion companion = SequenceSetting.Companion;
         SequenceSettingIcon[] values = SequenceSettingIcon.values();
         return new NamedEnumSerializer("com.evradex.client.api.SequenceSettingIcon", values);
      }
      case 22: {
         SequenceSetting.Companion companion = SequenceSetting.Companion;
         SequenceSettingOptionsType[] values = SequenceSettingOptionsType.values();
         return new NamedEnumSerializer("com.evradex.client.api.SequenceSettingOptionsType", values);
      }
      case 23: {
         SequenceSetting.Companion companion = SequenceSetting.Companion;
         SequenceSettingOptionsType[] values = SequenceSettingOptionsType.values();
         return new NamedEnumSerializer("com.evradex.client.api.SequenceSettingOptionsType", values);
      }
      case 24: {
         SequenceSetting.Companion companion = SequenceSetting.Companion;
         // Wraps the generated serializer of SequenceSettingOption.
         return new SerializerWrapper(SequenceSettingOption.$serializer.INSTANCE, 0);
      }
      case 25: {
         SequenceSettingOption.Companion companion = SequenceSettingOption.Companion;
         // Kind 25 wraps the integer serializer.
         return new SerializerWrapper(IntValueSerializer.INSTANCE, 0);
      }
      case 26: {
         SequenceSettings$SelectedSettings.Companion companion = SequenceSettings$SelectedSettings.Companion;
         return new KeyValueSerializer(IntValueSerializer.INSTANCE, IntValueSerializer.INSTANCE, 1);
      }
      case 27: {
         SequenceSettings$SelectedSettings.Companion companion = SequenceSettings$SelectedSettings.Companion;
         return new KeyValueSerializer(IntValueSerializer.INSTANCE, IntValueSerializer.INSTANCE, 1);
      }
      case 28: {
         SequenceSettings$SelectedSettings.Companion companion = SequenceSettings$SelectedSettings.Companion;
         return new KeyValueSerializer(IntValueSerializer.INSTANCE, IntValueSerializer.INSTANCE, 1);
      }
      // Every kind above 28, and any negative kind, lands here.
      default: {
         SequenceSettings$SelectedSettings.Companion companion = SequenceSettings$SelectedSettings.Companion;
         return new KeyValueSerializer(IntValueSerializer.INSTANCE, IntValueSerializer.INSTANCE, 1);
      }
      }
   }
}
