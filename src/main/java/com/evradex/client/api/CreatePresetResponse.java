/*
 * Wraps a single Preset that may be null, with value equality and a serializer for one optional
 * element. Reading records in a one-bit mask whether the element appeared. The constructor keeps
 * the decoded preset when the bit is set and uses null otherwise. Writing skips a null preset
 * unless the format asks for defaults, and the preset itself goes through Preset.$serializer
 * inside a nullable wrapper.
 */
package com.evradex.client.api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BuiltinSerializersKt;
import unnamed.CompositeDecoder;
import unnamed.EmptyArray;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.Intrinsics;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Serializable;
import unnamed.SerializableObject;
import unnamed.SerializerAnnotation;
import unnamed.StructureEncoder;

@Serializable
public final class CreatePresetResponse implements SerializableObject {

  public static final Companion Companion = new Companion();

  public final Preset preset;

  /**
   * Mask bit 1 means the preset element was present; mask 0 leaves preset null whatever was
   * passed.
   */
  public CreatePresetResponse(int serializationConstructorMarker, Preset preset) {
    if ((serializationConstructorMarker & 1) == 0) {
      this.preset = null;
    } else {
      this.preset = preset;
    }

  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof CreatePresetResponse)) {
      return false;
    } else {
      CreatePresetResponse that = (CreatePresetResponse)other;
      return Intrinsics.areEqual(this.preset, that.preset);
    }
  }

  public int hashCode() {
    // A null preset hashes to 0.
    return this.preset != null ? this.preset.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "CreatePresetResponse(preset=" + this.preset + ")";
  }

  @SerializerAnnotation
  public static final class $serializer implements GeneratedSerializer {
    public static final CreatePresetResponse.$serializer INSTANCE = new CreatePresetResponse.$serializer();
    private static final SerialDescriptor descriptor;

    static {
      PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.CreatePresetResponse", INSTANCE, 1);
      generatedDescriptor.addElement("preset", true);
      descriptor = generatedDescriptor;
    }

    private $serializer() {
    }

    @Override
    public final KSerializer[] childSerializers() {
      // The nullable wrapper lets an explicit null be read and written for element 0.
      return new KSerializer[]{BuiltinSerializersKt.getNullable(Preset.$serializer.INSTANCE)};
    }

    @Override
    public final CreatePresetResponse deserialize(Decoder decoder) {
      SerialDescriptor descriptor = CreatePresetResponse.$serializer.descriptor;
      CompositeDecoder input = decoder.beginStructure(descriptor);
      // seen starts at 1 because sequential mode always reads element 0. The loop branch resets it
      // to 0 and sets it only when index 0 arrives, so an empty structure gives mask 0 and a null
      // preset.
      boolean sequential = input.decodeSequentially();
      int seen = 1;
      Preset preset;
      if (sequential) {
        preset = (Preset) input.decodeNullableSerializableElement(descriptor, 0, Preset.$serializer.INSTANCE, null);
      } else {
        boolean reading = true;
        seen = 0;
        preset = null;
        while (reading) {
          int index = input.decodeElementIndex(descriptor);
          if (index == -1) {
            reading = false;
          } else if (index == 0) {
            // If the preset key repeats, the earlier value is passed as the previous-value
            // argument.
            preset = (Preset) input.decodeNullableSerializableElement(descriptor, 0, Preset.$serializer.INSTANCE, preset);
            seen = 1;
          } else {
            // Any index other than 0 goes to Exceptions.throwUnknownField.
            Exceptions.throwUnknownField(index);
            return null;
          }
        }
      }
      input.endStructure(descriptor);
      return new CreatePresetResponse(seen, preset);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
      return descriptor;
    }

    public final void serialize(Encoder encoder, CreatePresetResponse value) {
      Preset preset = value.preset;
      SerialDescriptor descriptor = CreatePresetResponse.$serializer.descriptor;
      StructureEncoder output = encoder.beginStructure(descriptor);
      // Whether a null preset is skipped or written as null, reading it back gives null, so
      // equality survives the round trip.
      if (output.shouldEncodeElementDefault(descriptor) || preset != null) {
        output.encodeNullableSerializableElement(descriptor, 0, Preset.$serializer.INSTANCE, preset);
      }
      output.endStructure(descriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
      return EmptyArray.SERIALIZERS;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
      // Cast for the untyped entry point; other object types fail here.
      serialize(encoder, (CreatePresetResponse) obj);
    }
  }

  public static final class Companion {

    public final KSerializer serializer() {
      return (KSerializer)CreatePresetResponse.$serializer.INSTANCE;
    }
  }
}
