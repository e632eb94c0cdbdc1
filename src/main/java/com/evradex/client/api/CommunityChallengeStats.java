/*
 * An immutable value of thirteen properties (ints, booleans, one string and four lists) with value
 * equality, a readable toString and a serializer. The nested $serializer lists the thirteen
 * elements in a fixed order. It reads them either all in sequence or one index at a time, and
 * records which ones arrived in a bitmask. That mask goes to the constructor, which keeps the
 * supplied value for each set bit and fills each clear one with a default: 0, false, the empty
 * string or EmptyList.INSTANCE. Writing skips any property equal to that default unless the format
 * asks for defaults, so a skipped element reads back as the same value.
 */
package com.evradex.client.api;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.BooleanSerializer;
import unnamed.CompositeDecoder;
import unnamed.DeserializationStrategy;
import unnamed.EmptyArray;
import unnamed.EmptyList;
import unnamed.Exceptions;
import unnamed.GeneratedSerializer;
import unnamed.IntSerializer;
import unnamed.Intrinsics;
import unnamed.KSerializerFactory;
import unnamed.Lazies;
import unnamed.Lazy;
import unnamed.LazyThreadSafetyMode;
import unnamed.PluginGeneratedSerialDescriptor;
import unnamed.Serializable;
import unnamed.SerializableObject;
import unnamed.SerializationStrategy;
import unnamed.SerializerAnnotation;
import unnamed.StringSerializer;
import unnamed.StructureEncoder;

@Serializable
public final class CommunityChallengeStats implements SerializableObject {

  /**
   * Shared entry point whose serializer() hands out the single $serializer instance, so callers
   * need not name the nested class.
   */
  public static final Companion Companion = new Companion();

  // Lazily created serializers of the list properties, indexed by element; null for the other elements.
  public static final Lazy[] lazySerializers;

  /**
   * Element 0 of the descriptor; becomes 0 when the input omits it, and is left out on output when
   * 0 unless the format encodes defaults.
   */
  public final int numParticipants;

  public final int numParticipantsWithActiveStreak;

  public final int numParticipantsCompleted;

  /**
   * Element 3, the first of the four list elements; becomes EmptyList.INSTANCE when absent and is
   * read and written through lazySerializers[3].
   */
  public final List numParticipantsWithActiveStreakByDay;

  /**
   * Element 4; same empty-list default, with its serializer taken from lazySerializers[4].
   */
  public final List participantsByCountry;

  public final int numMinutesPracticed;

  public final int userNumMinutesPracticed;

  /**
   * Element 7; defaults to the empty string and is skipped on output when it equals it.
   */
  public final String userCountryId;

  /**
   * Element 8; false when absent, and a false value is written only if defaults are encoded.
   */
  public final boolean userDidPracticeToday;

  public final boolean userStreakIsActive;

  /**
   * Element 10; empty-list default, with its serializer at lazySerializers[10].
   */
  public final List numParticipantsByNumDaysPracticed;

  public final int numUserClosedDays;

  /**
   * Element 12, the last one; empty-list default, with its serializer at lazySerializers[12].
   */
  public final List userPracticeGroups;

  static {
    // Each factory is wrapped in a Lazy, so its serializer is not built while the class loads; all
    // four entries use the same PUBLICATION mode.
    KSerializerFactory byDayFactory = new KSerializerFactory(9);
    LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
    // Thirteen slots, one per descriptor element, but only 3, 4, 10 and 12 hold a Lazy. Those are
    // the only indices at which childSerializers, deserialize and serialize call getValue. Moving
    // a list property therefore means changing its slot here and its index in all three methods.
    lazySerializers = new Lazy[]{null, null, null, Lazies.lazy(mode, byDayFactory), Lazies.lazy(mode, new KSerializerFactory(10)), null, null, null, null, null,
        Lazies.lazy(mode, new KSerializerFactory(11)), null, Lazies.lazy(mode, new KSerializerFactory(12))};
  }

  /**
   * Takes every property plus a presence mask, where bit n (value 1 << n) belongs to descriptor
   * element n. With mask 8191 all thirteen arguments are kept. With mask 129 (bits 0 and 7) only
   * numParticipants and userCountryId are kept and the four lists become EmptyList.INSTANCE.
   */
  public CommunityChallengeStats(int serializationConstructorMarker, int numParticipants, int numParticipantsWithActiveStreak, int numParticipantsCompleted, List numParticipantsWithActiveStreakByDay, List participantsByCountry, int numMinutesPracticed, int userNumMinutesPracticed, String userCountryId, boolean userDidPracticeToday, boolean userStreakIsActive, List numParticipantsByNumDaysPracticed, int numUserClosedDays, List userPracticeGroups) {
    // Each bit of serializationConstructorMarker marks a property that was present; the others get defaults.
    if ((serializationConstructorMarker & 1) == 0) {
      this.numParticipants = 0;
    } else {
      this.numParticipants = numParticipants;
    }

    if ((serializationConstructorMarker & 2) == 0) {
      this.numParticipantsWithActiveStreak = 0;
    } else {
      this.numParticipantsWithActiveStreak = numParticipantsWithActiveStreak;
    }

    if ((serializationConstructorMarker & 4) == 0) {
      this.numParticipantsCompleted = 0;
    } else {
      this.numParticipantsCompleted = numParticipantsCompleted;
    }

    // A clear bit replaces whatever list was passed, including the null that deserialize leaves in
    // place for an absent element.
    if ((serializationConstructorMarker & 8) == 0) {
      this.numParticipantsWithActiveStreakByDay = EmptyList.INSTANCE;
    } else {
      this.numParticipantsWithActiveStreakByDay = numParticipantsWithActiveStreakByDay;
    }

    if ((serializationConstructorMarker & 16) == 0) {
      this.participantsByCountry = EmptyList.INSTANCE;
    } else {
      this.participantsByCountry = participantsByCountry;
    }

    if ((serializationConstructorMarker & 32) == 0) {
      this.numMinutesPracticed = 0;
    } else {
      this.numMinutesPracticed = numMinutesPracticed;
    }

    if ((serializationConstructorMarker & 64) == 0) {
      this.userNumMinutesPracticed = 0;
    } else {
      this.userNumMinutesPracticed = userNumMinutesPracticed;
    }

    if ((serializationConstructorMarker & 128) == 0) {
      this.userCountryId = "";
    } else {
      this.userCountryId = userCountryId;
    }

    if ((serializationConstructorMarker & 256) == 0) {
      this.userDidPracticeToday = false;
    } else {
      this.userDidPracticeToday = userDidPracticeToday;
    }

    if ((serializationConstructorMarker & 512) == 0) {
      this.userStreakIsActive = false;
    } else {
      this.userStreakIsActive = userStreakIsActive;
    }

    if ((serializationConstructorMarker & 1024) == 0) {
      this.numParticipantsByNumDaysPracticed = EmptyList.INSTANCE;
    } else {
      this.numParticipantsByNumDaysPracticed = numParticipantsByNumDaysPracticed;
    }

    if ((serializationConstructorMarker & 2048) == 0) {
      this.numUserClosedDays = 0;
    } else {
      this.numUserClosedDays = numUserClosedDays;
    }

    if ((serializationConstructorMarker & 4096) == 0) {
      this.userPracticeGroups = EmptyList.INSTANCE;
    } else {
      this.userPracticeGroups = userPracticeGroups;
    }

  }

  @Override
  public boolean equals(Object other) {
    // A reference match returns before the type check; after it, properties are compared in
    // declaration order and the first difference ends the comparison.
    if (this == other) {
      return true;
    } else if (!(other instanceof CommunityChallengeStats)) {
      return false;
    } else {
      CommunityChallengeStats that = (CommunityChallengeStats)other;
      // Primitives are compared with != and the lists and the string through Intrinsics.areEqual,
      // in the same order hashCode folds them.
      if (this.numParticipants != that.numParticipants) {
        return false;
      } else if (this.numParticipantsWithActiveStreak != that.numParticipantsWithActiveStreak) {
        return false;
      } else if (this.numParticipantsCompleted != that.numParticipantsCompleted) {
        return false;
      } else if (!Intrinsics.areEqual(this.numParticipantsWithActiveStreakByDay, that.numParticipantsWithActiveStreakByDay)) {
        return false;
      } else if (!Intrinsics.areEqual(this.participantsByCountry, that.participantsByCountry)) {
        return false;
      } else if (this.numMinutesPracticed != that.numMinutesPracticed) {
        return false;
      } else if (this.userNumMinutesPracticed != that.userNumMinutesPracticed) {
        return false;
      } else if (!Intrinsics.areEqual(this.userCountryId, that.userCountryId)) {
        return false;
      } else if (this.userDidPracticeToday != that.userDidPracticeToday) {
        return false;
      } else if (this.userStreakIsActive != that.userStreakIsActive) {
        return false;
      } else if (!Intrinsics.areEqual(this.numParticipantsByNumDaysPracticed, that.numParticipantsByNumDaysPracticed)) {
        return false;
      } else if (this.numUserClosedDays != that.numUserClosedDays) {
        return false;
      } else {
        return Intrinsics.areEqual(this.userPracticeGroups, that.userPracticeGroups);
      }
    }
  }

  public int hashCode() {
    // Each property's hash is taken first, then all of them are folded left to right as h * 31 +
    // next, in the order equals uses, so equal objects get equal hashes; int arithmetic wraps on
    // overflow.
    int result = Integer.hashCode(this.numParticipants);
    int activeStreakHash = Integer.hashCode(this.numParticipantsWithActiveStreak);
    int completedHash = Integer.hashCode(this.numParticipantsCompleted);
    int activeStreakByDayHash = this.numParticipantsWithActiveStreakByDay.hashCode();
    int byCountryHash = this.participantsByCountry.hashCode();
    int minutesHash = Integer.hashCode(this.numMinutesPracticed);
    int userMinutesHash = Integer.hashCode(this.userNumMinutesPracticed);
    int countryIdHash = this.userCountryId.hashCode();
    int practicedTodayHash = Boolean.hashCode(this.userDidPracticeToday);
    int streakActiveHash = Boolean.hashCode(this.userStreakIsActive);
    int byNumDaysHash = this.numParticipantsByNumDaysPracticed.hashCode();
    int closedDaysHash = Integer.hashCode(this.numUserClosedDays);
    // Example: with numParticipants 1 and numParticipantsWithActiveStreak 2 the fold starts 1 * 31
    // + 2 = 33, then 33 * 31 + completedHash, and so on through all thirteen hashes.
    return (((((((((((result * 31 + activeStreakHash) * 31 + completedHash) * 31 + activeStreakByDayHash) * 31 + byCountryHash) * 31 + minutesHash) * 31 + userMinutesHash) * 31 + countryIdHash) * 31 + practicedTodayHash) * 31 + streakActiveHash) * 31 + byNumDaysHash) * 31 + closedDaysHash) * 31 + this.userPracticeGroups.hashCode();
  }

  @Override
  public String toString() {
    // Prints the properties in declaration order as name=value pairs; the lists print through
    // their own toString.
    return "CommunityChallengeStats(numParticipants=" + this.numParticipants + ", numParticipantsWithActiveStreak=" + this.numParticipantsWithActiveStreak + ", numParticipantsCompleted=" + this.numParticipantsCompleted + ", numParticipantsWithActiveStreakByDay=" + this.numParticipantsWithActiveStreakByDay + ", participantsByCountry=" + this.participantsByCountry + ", numMinutesPracticed=" + this.numMinutesPracticed + ", userNumMinutesPracticed=" + this.userNumMinutesPracticed + ", userCountryId=" + this.userCountryId + ", userDidPracticeToday=" + this.userDidPracticeToday + ", userStreakIsActive=" + this.userStreakIsActive + ", numParticipantsByNumDaysPracticed=" + this.numParticipantsByNumDaysPracticed + ", numUserClosedDays=" + this.numUserClosedDays + ", userPracticeGroups=" + this.userPracticeGroups + ")";
  }

  /**
   * Singleton serializer returned by Companion.serializer(); its one descriptor serves both
   * reading and writing.
   */
  @SerializerAnnotation
  public static final class $serializer implements GeneratedSerializer {
    public static final CommunityChallengeStats.$serializer INSTANCE = new CommunityChallengeStats.$serializer();
    private static final SerialDescriptor descriptor;

    static {
      // The order of the addElement calls fixes each element's index, from numParticipants at 0 to
      // userPracticeGroups at 12. These indices match the constructor's mask bits and the indices
      // in childSerializers, deserialize and serialize. Every element is added with the flag true.
      PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.evradex.client.api.CommunityChallengeStats", INSTANCE, 13);
      generatedDescriptor.addElement("numParticipants", true);
      generatedDescriptor.addElement("numParticipantsWithActiveStreak", true);
      generatedDescriptor.addElement("numParticipantsCompleted", true);
      generatedDescriptor.addElement("numParticipantsWithActiveStreakByDay", true);
      generatedDescriptor.addElement("participantsByCountry", true);
      generatedDescriptor.addElement("numMinutesPracticed", true);
      generatedDescriptor.addElement("userNumMinutesPracticed", true);
      generatedDescriptor.addElement("userCountryId", true);
      generatedDescriptor.addElement("userDidPracticeToday", true);
      generatedDescriptor.addElement("userStreakIsActive", true);
      generatedDescriptor.addElement("numParticipantsByNumDaysPracticed", true);
      generatedDescriptor.addElement("numUserClosedDays", true);
      generatedDescriptor.addElement("userPracticeGroups", true);
      descriptor = generatedDescriptor;
    }

    private $serializer() {
    }

    @Override
    public final KSerializer[] childSerializers() {
      // Returns one serializer per element, indexed like the descriptor: ints for 0–2, 5, 6 and
      // 11, the string for 7, booleans for 8 and 9, and the lazily built list serializers for 3,
      // 4, 10 and 12. The getValue calls force those four to be created.
      Lazy[] serializers = CommunityChallengeStats.lazySerializers;
      KSerializer[] children = new KSerializer[13];
      IntSerializer intSerializer = IntSerializer.INSTANCE;
      children[0] = intSerializer;
      children[1] = intSerializer;
      children[2] = intSerializer;
      children[3] = (KSerializer) serializers[3].getValue();
      children[4] = (KSerializer) serializers[4].getValue();
      children[5] = intSerializer;
      children[6] = intSerializer;
      children[7] = StringSerializer.INSTANCE;
      BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
      children[8] = booleanSerializer;
      children[9] = booleanSerializer;
      children[10] = (KSerializer) serializers[10].getValue();
      children[11] = intSerializer;
      children[12] = (KSerializer) serializers[12].getValue();
      return children;
    }

    @Override
    public final CommunityChallengeStats deserialize(Decoder decoder) {
      SerialDescriptor descriptor = CommunityChallengeStats.$serializer.descriptor;
      // The structure opened here is closed by endStructure once all elements are read, before the
      // object is built.
      CompositeDecoder input = decoder.beginStructure(descriptor);
      Lazy[] serializers = CommunityChallengeStats.lazySerializers;
      // userPracticeGroups gets its starting null here, while the loop branch below sets the other
      // locals' starting values itself.
      List userPracticeGroups = null;
      int numParticipantsWithActiveStreak;
      int numParticipants;
      int seen;
      boolean userStreakIsActive;
      String userCountryId;
      int userNumMinutesPracticed;
      int numMinutesPracticed;
      boolean userDidPracticeToday;
      int numParticipantsCompleted;
      List numParticipantsByNumDaysPracticed;
      List numParticipantsWithActiveStreakByDay;
      List participantsByCountry;
      int numUserClosedDays;
      // In sequential mode every element is read in descriptor order by fixed index, without
      // asking which comes next. seen becomes 8191, thirteen set bits, so the constructor keeps
      // every value.
      if (input.decodeSequentially()) {
        numParticipants = input.decodeIntElement(descriptor, 0);
        numParticipantsWithActiveStreak = input.decodeIntElement(descriptor, 1);
        numParticipantsCompleted = input.decodeIntElement(descriptor, 2);
        numParticipantsWithActiveStreakByDay = (List) input.decodeSerializableElement(descriptor, 3, (DeserializationStrategy) serializers[3].getValue(), null);
        participantsByCountry = (List) input.decodeSerializableElement(descriptor, 4, (DeserializationStrategy) serializers[4].getValue(), null);
        numMinutesPracticed = input.decodeIntElement(descriptor, 5);
        userNumMinutesPracticed = input.decodeIntElement(descriptor, 6);
        userCountryId = input.decodeStringElement(descriptor, 7);
        userDidPracticeToday = input.decodeBooleanElement(descriptor, 8);
        userStreakIsActive = input.decodeBooleanElement(descriptor, 9);
        numParticipantsByNumDaysPracticed = (List) input.decodeSerializableElement(descriptor, 10, (DeserializationStrategy) serializers[10].getValue(), null);
        numUserClosedDays = input.decodeIntElement(descriptor, 11);
        userPracticeGroups = (List) input.decodeSerializableElement(descriptor, 12, (DeserializationStrategy) serializers[12].getValue(), null);
        seen = 8191;
      } else {
        // Otherwise the locals start at the defaults, or at null for the lists and the string. The
        // loop asks for the next element index until it gets -1, and each case stores its value
        // and sets bit 1 << index in seen.
        seen = 0;
        numParticipants = 0;
        userStreakIsActive = false;
        userNumMinutesPracticed = 0;
        numMinutesPracticed = 0;
        userDidPracticeToday = false;
        numParticipantsCompleted = 0;
        numParticipantsWithActiveStreak = 0;
        numUserClosedDays = 0;
        numParticipantsWithActiveStreakByDay = null;
        userCountryId = null;
        boolean reading = true;
        participantsByCountry = null;
        numParticipantsByNumDaysPracticed = null;
        while (reading) {
          // Example: an input holding only numParticipants and userCountryId yields 0, then 7,
          // then -1, leaving seen at 1 | 128 = 129.
          int index = input.decodeElementIndex(descriptor);
          switch (index) {
            case -1:
              reading = false;
              continue;
            case 0:
              numParticipants = input.decodeIntElement(descriptor, 0);
              seen |= 1;
              continue;
            case 1:
              numParticipantsWithActiveStreak = input.decodeIntElement(descriptor, 1);
              seen |= 2;
              continue;
            case 2:
              numParticipantsCompleted = input.decodeIntElement(descriptor, 2);
              seen |= 4;
              continue;
            case 3:
              // If a list element appears more than once, the list decoded so far is passed as the
              // previous-value argument; the scalar cases simply overwrite.
              numParticipantsWithActiveStreakByDay = (List) input.decodeSerializableElement(descriptor, 3, (DeserializationStrategy) serializers[3].getValue(), numParticipantsWithActiveStreakByDay);
              seen |= 8;
              continue;
            case 4:
              participantsByCountry = (List) input.decodeSerializableElement(descriptor, 4, (DeserializationStrategy) serializers[4].getValue(), participantsByCountry);
              seen |= 16;
              continue;
            case 5:
              numMinutesPracticed = input.decodeIntElement(descriptor, 5);
              seen |= 32;
              continue;
            case 6:
              userNumMinutesPracticed = input.decodeIntElement(descriptor, 6);
              seen |= 64;
              continue;
            case 7:
              userCountryId = input.decodeStringElement(descriptor, 7);
              seen |= 128;
              continue;
            case 8:
              userDidPracticeToday = input.decodeBooleanElement(descriptor, 8);
              seen |= 256;
              continue;
            case 9:
              userStreakIsActive = input.decodeBooleanElement(descriptor, 9);
              seen |= 512;
              continue;
            case 10:
              numParticipantsByNumDaysPracticed = (List) input.decodeSerializableElement(descriptor, 10, (DeserializationStrategy) serializers[10].getValue(), numParticipantsByNumDaysPracticed);
              seen |= 1024;
              continue;
            case 11:
              numUserClosedDays = input.decodeIntElement(descriptor, 11);
              seen |= 2048;
              continue;
            case 12:
              userPracticeGroups = (List) input.decodeSerializableElement(descriptor, 12, (DeserializationStrategy) serializers[12].getValue(), userPracticeGroups);
              seen |= 4096;
              continue;
            // Any index outside 0–12 goes to Exceptions.throwUnknownField, and no object is built.
            default:
              Exceptions.throwUnknownField(index);
              return null;
          }
        }
      }
      input.endStructure(descriptor);
      // The mask, not the locals, decides which values survive: nulls left in absent slots are
      // replaced by defaults in the constructor.
      return new CommunityChallengeStats(seen, numParticipants, numParticipantsWithActiveStreak, numParticipantsCompleted, numParticipantsWithActiveStreakByDay, participantsByCountry, numMinutesPracticed, userNumMinutesPracticed, userCountryId, userDidPracticeToday, userStreakIsActive, numParticipantsByNumDaysPracticed, numUserClosedDays, userPracticeGroups);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
      return descriptor;
    }

    public final void serialize(Encoder encoder, CommunityChallengeStats value) {
      SerialDescriptor descriptor = CommunityChallengeStats.$serializer.descriptor;
      // Elements are visited in index order 0 to 12, and each sits behind its own default check.
      StructureEncoder output = encoder.beginStructure(descriptor);
      Lazy[] serializers = CommunityChallengeStats.lazySerializers;
      // Properties still holding their default value are written only when the format asks for defaults.
      if (output.shouldEncodeElementDefault(descriptor) || value.numParticipants != 0) {
        output.encodeIntElement(0, value.numParticipants, descriptor);
      }
      if (output.shouldEncodeElementDefault(descriptor) || value.numParticipantsWithActiveStreak != 0) {
        output.encodeIntElement(1, value.numParticipantsWithActiveStreak, descriptor);
      }
      if (output.shouldEncodeElementDefault(descriptor) || value.numParticipantsCompleted != 0) {
        output.encodeIntElement(2, value.numParticipantsCompleted, descriptor);
      }
      // The flag is kept in a local only for element 3; the later elements call
      // shouldEncodeElementDefault again.
      boolean encodeDefaults = output.shouldEncodeElementDefault(descriptor);
      // One EmptyList.INSTANCE reference serves as the default for all four list comparisons.
      EmptyList emptyList = EmptyList.INSTANCE;
      if (encodeDefaults || !Intrinsics.areEqual(value.numParticipantsWithActiveStreakByDay, emptyList)) {
        output.encodeSerializableElement(descriptor, 3, (SerializationStrategy) serializers[3].getValue(), value.numParticipantsWithActiveStreakByDay);
      }
      if (output.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(value.participantsByCountry, emptyList)) {
        output.encodeSerializableElement(descriptor, 4, (SerializationStrategy) serializers[4].getValue(), value.participantsByCountry);
      }
      if (output.shouldEncodeElementDefault(descriptor) || value.numMinutesPracticed != 0) {
        output.encodeIntElement(5, value.numMinutesPracticed, descriptor);
      }
      if (output.shouldEncodeElementDefault(descriptor) || value.userNumMinutesPracticed != 0) {
        output.encodeIntElement(6, value.userNumMinutesPracticed, descriptor);
      }
      // The comparison is against the empty string, the constructor's default for userCountryId.
      if (output.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(value.userCountryId, "")) {
        output.encodeStringElement(descriptor, 7, value.userCountryId);
      }
      // A boolean is written when true; false is its default and is skipped unless defaults are
      // encoded.
      if (output.shouldEncodeElementDefault(descriptor) || value.userDidPracticeToday) {
        output.encodeBooleanElement(descriptor, 8, value.userDidPracticeToday);
      }
      if (output.shouldEncodeElementDefault(descriptor) || value.userStreakIsActive) {
        output.encodeBooleanElement(descriptor, 9, value.userStreakIsActive);
      }
      if (output.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(value.numParticipantsByNumDaysPracticed, emptyList)) {
        output.encodeSerializableElement(descriptor, 10, (SerializationStrategy) serializers[10].getValue(), value.numParticipantsByNumDaysPracticed);
      }
      if (output.shouldEncodeElementDefault(descriptor) || value.numUserClosedDays != 0) {
        output.encodeIntElement(11, value.numUserClosedDays, descriptor);
      }
      if (output.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(value.userPracticeGroups, emptyList)) {
        output.encodeSerializableElement(descriptor, 12, (SerializationStrategy) serializers[12].getValue(), value.userPracticeGroups);
      }
      // Closes the structure opened by beginStructure, after the last element.
      output.endStructure(descriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
      // The class has no type parameters, so no serializers are supplied.
      return EmptyArray.SERIALIZERS;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
      // Untyped entry point; the cast makes any other object type fail with ClassCastException
      // before anything is written.
      serialize(encoder, (CommunityChallengeStats) obj);
    }
  }

  public static final class Companion {

    /**
     * Returns the shared $serializer.INSTANCE, typed as KSerializer.
     */
    public final KSerializer serializer() {
      return (KSerializer)CommunityChallengeStats.$serializer.INSTANCE;
    }
  }
}
