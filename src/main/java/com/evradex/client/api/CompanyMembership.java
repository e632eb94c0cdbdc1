/*
 * An immutable value of three strings and a boolean, with value equality and a serializer. The
 * nested $serializer describes four elements in a fixed order and reads them either in sequence or
 * by index, recording a presence mask. It passes that mask to the constructor, which fills each
 * missing property with the empty string or false. Writing omits any property equal to that
 * default unless the format asks for defaults, so an omitted element reads back unchanged.
 */
package com.evradex.client.api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BooleanSerializer;
import unnamed.CompositeDecoder;
import unnamed.EmptyArray;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.Intrinsics;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Serializable;
import unnamed.SerializableObject;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;
import unnamed.StructureEncoder;

@Serializable
public final class CompanyMembership implements SerializableObject {

  public static final Companion Companion = new Companion();

  public final String companyMembershipId;

  public final String companyName;

  /**
   * Element 2, kept as a plain string with no parsing here; empty when absent.
   */
  public final String endDate;

  /**
   * Element 3; false when absent, and written only when true unless defaults are encoded.
   */
  public final boolean willBeChargedAgain;

  /**
   * Bit n of the mask belongs to element n. Mask 15 keeps all four arguments. Mask 2 keeps only
   * companyName, sets the other two strings to empty and willBeChargedAgain to false, so the null
   * locals that deserialize uses for absent strings never reach the fields.
   */
  public CompanyMembership(int serializationConstructorMarker, String companyMembershipId, String companyName, String endDate, boolean willBeChargedAgain) {
    // Each bit of serializationConstructorMarker marks a property that was present; the others get defaults.
    if ((serializationConstructorMarker & 1) == 0) {
      this.companyMembershipId = "";
    } else {
      this.companyMembershipId = companyMembershipId;
    }

    if ((serializationConstructorMarker & 2) == 0) {
      this.companyName = "";
    } else {
      this.companyName = companyName;
    }

    if ((serializationConstructorMarker & 4) == 0) {
      this.endDate = "";
    } else {
      this.endDate = endDate;
    }

    if ((serializationConstructorMarker & 8) == 0) {
      this.willBeChargedAgain = false;
    } else {
      this.willBeChargedAgain = willBeChargedAgain;
    }

  }

  @Override
  public boolean equals(Object other) {
    // A reference match returns first; after it, the properties are compared in declaration order,
    // the strings through Intrinsics.areEqual.
    if (this == other) {
      return true;
    } else if (!(other instanceof CompanyMembership)) {
      return false;
    } else {
      CompanyMembership that = (CompanyMembership)other;
      if (!Intrinsics.areEqual(this.companyMembershipId, that.companyMembershipId)) {
        return false;
      } else if (!Intrinsics.areEqual(this.companyName, that.companyName)) {
        return false;
      } else if (!Intrinsics.areEqual(this.endDate, that.endDate)) {
        return false;
      } else {
        return this.willBeChargedAgain == that.willBeChargedAgain;
      }
    }
  }

  public int hashCode() {
    int result = this.companyMembershipId.hashCode();
    int nameHash = this.companyName.hashCode();
    int endDateHash = this.endDate.hashCode();
    int chargedHash = Boolean.hashCode(this.willBeChargedAgain);

    // Folds the four hashes as h * 31 + next. For an all-default object the empty strings hash to
    // 0 and Boolean.hashCode(false) is 1237, giving ((0 * 31 + 0) * 31 + 0) * 31 + 1237 = 1237.
    return ((result * 31 + nameHash) * 31 + endDateHash) * 31 + chargedHash;
  }

  @Override
  public String toString() {
    return "CompanyMembership(companyMembershipId=" + this.companyMembershipId + ", companyName=" + this.companyName + ", endDate=" + this.endDate + ", willBeChargedAgain=" + this.willBeChargedAgain + ")";
  }

  @SerializerAnnotation
  public static final class $serializer implements GeneratedSerializer {
    public static final CompanyMembership.$serializer INSTANCE = new CompanyMembership.$serializer();
    private static final SerialDescriptor descriptor;

    static {
      // Call order sets the indices, from companyMembershipId at 0 to willBeChargedAgain at 3,
      // matching the mask bits and childSerializers.
      PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.CompanyMembership", INSTANCE, 4);
      generatedDescriptor.addElement("companyMembershipId", true);
      generatedDescriptor.addElement("companyName", true);
      generatedDescriptor.addElement("endDate", true);
      generatedDescriptor.addElement("willBeChargedAgain", true);
      descriptor = generatedDescriptor;
    }

    private $serializer() {
    }

    @Override
    public final KSerializer[] childSerializers() {
      KSerializer[] serializers = new KSerializer[4];
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      serializers[0] = stringSerializer;
      serializers[1] = stringSerializer;
      serializers[2] = stringSerializer;
      serializers[3] = BooleanSerializer.INSTANCE;
      return serializers;
    }

    @Override
    public final CompanyMembership deserialize(Decoder decoder) {
      SerialDescriptor descriptor = CompanyMembership.$serializer.descriptor;
      CompositeDecoder input = decoder.beginStructure(descriptor);
      String companyMembershipId;
      boolean willBeChargedAgain;
      String endDate;
      String companyName;
      int seen;
      // In sequential mode all four elements are read by fixed index and seen is 15, four set
      // bits.
      if (input.decodeSequentially()) {
        companyMembershipId = input.decodeStringElement(descriptor, 0);
        companyName = input.decodeStringElement(descriptor, 1);
        endDate = input.decodeStringElement(descriptor, 2);
        willBeChargedAgain = input.decodeBooleanElement(descriptor, 3);
        seen = 15;
      } else {
        companyMembershipId = null;
        endDate = null;
        companyName = null;
        boolean reading = true;
        willBeChargedAgain = false;
        seen = 0;
        while (reading) {
          // Loops until -1, and each case sets bit 1 << index. An input with only companyName and
          // willBeChargedAgain gives seen = 2 | 8 = 10. A repeated key overwrites the earlier
          // value.
          int index = input.decodeElementIndex(descriptor);
          switch (index) {
            case -1:
              reading = false;
              continue;
            case 0:
              companyMembershipId = input.decodeStringElement(descriptor, 0);
              seen |= 1;
              continue;
            case 1:
              companyName = input.decodeStringElement(descriptor, 1);
              seen |= 2;
              continue;
            case 2:
              endDate = input.decodeStringElement(descriptor, 2);
              seen |= 4;
              continue;
            case 3:
              willBeChargedAgain = input.decodeBooleanElement(descriptor, 3);
              seen |= 8;
              continue;
            // Indices beyond 3 go to Exceptions.throwUnknownField, and no object is built.
            default:
              Exceptions.throwUnknownField(index);
              return null;
          }
        }
      }
      input.endStructure(descriptor);
      // endStructure runs first; the constructor then applies the defaults for clear bits.
      return new CompanyMembership(seen, companyMembershipId, companyName, endDate, willBeChargedAgain);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
      return descriptor;
    }

    public final void serialize(Encoder encoder, CompanyMembership value) {
      SerialDescriptor descriptor = CompanyMembership.$serializer.descriptor;
      StructureEncoder output = encoder.beginStructure(descriptor);
      // Properties still holding their default value are written only when the format asks for defaults.
      if (output.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(value.companyMembershipId, "")) {
        output.encodeStringElement(descriptor, 0, value.companyMembershipId);
      }
      if (output.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(value.companyName, "")) {
        output.encodeStringElement(descriptor, 1, value.companyName);
      }
      if (output.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(value.endDate, "")) {
        output.encodeStringElement(descriptor, 2, value.endDate);
      }
      // false is the default, so it is written only when true or when defaults are requested.
      if (output.shouldEncodeElementDefault(descriptor) || value.willBeChargedAgain) {
        output.encodeBooleanElement(descriptor, 3, value.willBeChargedAgain);
      }
      output.endStructure(descriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
      return EmptyArray.SERIALIZERS;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
      // The cast rejects any other type before beginStructure is called.
      serialize(encoder, (CompanyMembership) obj);
    }
  }

  public static final class Companion {

    public final KSerializer serializer() {
      // Returns the singleton serializer.
      return (KSerializer)CompanyMembership.$serializer.INSTANCE;
    }
  }
}
