/*
 * Converts PageItem objects to and from kotlinx.serialization formats using an 18-element
 * descriptor built in the static block. childSerializers gives one serializer per element index.
 * deserialize reads the elements either in one fixed-order pass or by index until the decoder
 * reports -1, and records each element it reads as a bit in a mask that goes to the PageItem
 * constructor. serialize writes an element only when it differs from its default or the format
 * asks for defaults. An element's index must match across the descriptor, the child array, both
 * decode paths and serialize, and PageItem.serializers is indexed by the same numbers.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class PageItemSerializer implements GeneratedSerializer {
   /**
    * Shared instance; its initializer runs before the static block, so the descriptor receives a
    * non-null serializer.
    */
   public static final PageItemSerializer INSTANCE = new PageItemSerializer();
   /**
    * Assigned once, at the end of the static initializer.
    */
   private static final SerialDescriptor descriptor;

   @Override
   public final KSerializer[] childSerializers() {
      // Each getValue call on this lazy array yields the serializer for the element with the same
      // index, here 1, 12, 14 and 16.
      Lazy[] serializers = PageItem.serializers;
      // The array position is the element index; getNullable wraps serializers for elements whose
      // value may be null.
      Object[] children = new KSerializer[18];
      children[0] = TransformSerializer.INSTANCE;
      children[1] = serializers[1].getValue();
      IntSerializer intSerializer = IntSerializer.INSTANCE;
      children[2] = BuiltinSerializersKt.getNullable(intSerializer);
      children[3] = ByteWrapperSerializer.INSTANCE;
      FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
      children[4] = BuiltinSerializersKt.getNullable(floatSerializer);
      children[5] = BuiltinSerializersKt.getNullable(floatSerializer);
      children[6] = BuiltinSerializersKt.getNullable(floatSerializer);
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      children[7] = BuiltinSerializersKt.getNullable(stringSerializer);
      // Unlike elements 4 to 6, element 8 is a plain float, and elements 13, 16 and 17 are
      // likewise non-null.
      children[8] = floatSerializer;
      children[9] = BuiltinSerializersKt.getNullable(intSerializer);
      children[10] = BuiltinSerializersKt.getNullable(AnchorSerializer.INSTANCE);
      children[11] = BuiltinSerializersKt.getNullable(intSerializer);
      children[12] = BuiltinSerializersKt.getNullable((KSerializer) serializers[12].getValue());
      BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
      children[13] = booleanSerializer;
      children[14] = BuiltinSerializersKt.getNullable((KSerializer) serializers[14].getValue());
      children[15] = BuiltinSerializersKt.getNullable(booleanSerializer);
      children[16] = serializers[16].getValue();
      children[17] = stringSerializer;
      // The cast succeeds because the array was created as KSerializer[] even though it is held as
      // Object[].
      return (KSerializer[]) children;
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor descriptor = PageItemSerializer.descriptor;
      CompositeDecoder composite = decoder.beginStructure(descriptor);
      Lazy[] serializers = PageItem.serializers;
      // When the format reports sequential decoding, every element arrives once in index order, so
      // each is read directly without asking for indices.
      boolean sequential = composite.decodeSequentially();
      List masksProperties = null;
      Boolean hasMask;
      List entries;
      String refId;
      Integer index;
      boolean enabled;
      Integer targetIndex;
      int seen;
      ByteWrapper kind;
      Integer parent;
      String name;
      Float offset;
      Float end;
      float scale;
      boolean active;
      Float start;
      Transform transform;
      Boolean toggled;
      Anchor anchor;
      if (sequential) {
         transform = (Transform) composite.decodeSerializableElement(descriptor, 0, TransformSerializer.INSTANCE, null);
         // Boolean.FALSE is passed as the previous value, and the decoded Boolean is unboxed into
         // the primitive.
         enabled = (Boolean) composite.decodeSerializableElement(descriptor, 1, (DeserializationStrategy) serializers[1].getValue(), Boolean.FALSE);
         IntSerializer intSerializer = IntSerializer.INSTANCE;
         index = (Integer) composite.decodeNullableSerializableElement(descriptor, 2, intSerializer, null);
         kind = (ByteWrapper) composite.decodeSerializableElement(descriptor, 3, ByteWrapperSerializer.INSTANCE, null);
         FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
         start = (Float) composite.decodeNullableSerializableElement(descriptor, 4, floatSerializer, null);
         end = (Float) composite.decodeNullableSerializableElement(descriptor, 5, floatSerializer, null);
         offset = (Float) composite.decodeNullableSerializableElement(descriptor, 6, floatSerializer, null);
         name = (String) composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, null);
         scale = composite.decodeFloatElement(descriptor, 8);
         parent = (Integer) composite.decodeNullableSerializableElement(descriptor, 9, intSerializer, null);
         anchor = (Anchor) composite.decodeNullableSerializableElement(descriptor, 10, AnchorSerializer.INSTANCE, null);
         targetIndex = (Integer) composite.decodeNullableSerializableElement(descriptor, 11, intSerializer, null);
         toggled = (Boolean) composite.decodeNullableSerializableElement(descriptor, 12, (DeserializationStrategy) serializers[12].getValue(), null);
         active = composite.decodeBooleanElement(descriptor, 13);
         masksProperties = (List) composite.decodeNullableSerializableElement(descriptor, 14, (DeserializationStrategy) serializers[14].getValue(), null);
         hasMask = (Boolean) composite.decodeNullableSerializableElement(descriptor, 15, BooleanSerializer.INSTANCE, null);
         entries = (List) composite.decodeSerializableElement(descriptor, 16, (DeserializationStrategy) serializers[16].getValue(), null);
         refId = composite.decodeStringElement(descriptor, 17);
         // 262143 is 2^18 − 1, so bits 0 through 17 are all set and mark all 18 elements as read.
         seen = 262143;
      } else {
         // In the index-driven path every local starts at zero, false or null, and seen starts
         // empty; reading element i adds bit 1 << i.
         scale = 0.0F;
         seen = 0;
         enabled = false;
         active = false;
         int reading = 1;
         anchor = null;
         targetIndex = null;
         hasMask = null;
         entries = null;
         toggled = null;
         name = null;
         parent = null;
         transform = null;
         refId = null;
         index = null;
         kind = null;
         offset = null;
         end = null;
         start = null;
         while (reading != 0) {
            // The decoder names the next element it finds; -1 means the structure is finished. For
            // example, input holding only elements 10 and 17 leaves seen = 0x400 | 0x20000 =
            // 0x20400.
            int elementIndex = composite.decodeElementIndex(descriptor);
            int bit;
            switch (elementIndex) {
            case -1:
               reading = 0;
               continue;
            case 0:
               // The current value is passed as the previous one, so if an element repeats, the
               // later decode sees what was already read.
               transform = (Transform) composite.decodeSerializableElement(descriptor, 0, TransformSerializer.INSTANCE, transform);
               seen |= 1;
               continue;
            case 1:
               enabled = (Boolean) composite.decodeSerializableElement(descriptor, 1, (DeserializationStrategy) serializers[1].getValue(), enabled);
               seen |= 2;
               continue;
            case 2:
               index = (Integer) composite.decodeNullableSerializableElement(descriptor, 2, IntSerializer.INSTANCE, index);
               seen |= 4;
               continue;
            case 3:
               kind = (ByteWrapper) composite.decodeSerializableElement(descriptor, 3, ByteWrapperSerializer.INSTANCE, kind);
               seen |= 8;
               continue;
            case 4:
               start = (Float) composite.decodeNullableSerializableElement(descriptor, 4, FloatSerializer.INSTANCE, start);
               seen |= 0x10;
               continue;
            case 5:
               end = (Float) composite.decodeNullableSerializableElement(descriptor, 5, FloatSerializer.INSTANCE, end);
               seen |= 0x20;
               continue;
            case 6:
               offset = (Float) composite.decodeNullableSerializableElement(descriptor, 6, FloatSerializer.INSTANCE, offset);
               seen |= 0x40;
               continue;
            case 7:
               name = (String) composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, name);
               seen |= 0x80;
               continue;
            case 8:
               scale = composite.decodeFloatElement(descriptor, 8);
               seen |= 0x100;
               continue;
            case 9:
               parent = (Integer) composite.decodeNullableSerializableElement(descriptor, 9, IntSerializer.INSTANCE, parent);
               seen |= 0x200;
               continue;
            case 10:
               anchor = (Anchor) composite.decodeNullableSerializableElement(descriptor, 10, AnchorSerializer.INSTANCE, anchor);
               seen |= 0x400;
               continue;
            case 11:
               targetIndex = (Integer) composite.decodeNullableSerializableElement(descriptor, 11, IntSerializer.INSTANCE, targetIndex);
               seen |= 0x800;
               continue;
            case 12:
               toggled = (Boolean) composite.decodeNullableSerializableElement(descriptor, 12, (DeserializationStrategy) serializers[12].getValue(), toggled);
               seen |= 0x1000;
               continue;
            case 13:
               active = composite.decodeBooleanElement(descriptor, 13);
               seen |= 0x2000;
               continue;
            case 14:
               masksProperties = (List) composite.decodeNullableSerializableElement(descriptor, 14, (DeserializationStrategy) serializers[14].getValue(), masksProperties);
               seen |= 0x4000;
               continue;
            case 15:
               hasMask = (Boolean) composite.decodeNullableSerializableElement(descriptor, 15, BooleanSerializer.INSTANCE, hasMask);
               // Cases 15 and 16 leave through break and set their bit after the switch; 32768 is
               // 1 << 15 and 65536 is 1 << 16.
               bit = 32768;
               break;
            case 16:
               entries = (List) composite.decodeSerializableElement(descriptor, 16, (DeserializationStrategy) serializers[16].getValue(), entries);
               bit = 65536;
               break;
            case 17:
               refId = composite.decodeStringElement(descriptor, 17);
               seen |= 0x20000;
               continue;
            // An index outside 0 to 17 is passed to SerializationFailures.unknownField, and null
            // is returned after that call.
            default:
               SerializationFailures.unknownField(elementIndex);
               return null;
            }
            seen |= bit;
         }
      }
      // The structure is closed only after all elements are consumed and before the PageItem is
      // built.
      composite.endStructure(descriptor);
      // The mask comes first, followed by the elements in index order 0 to 17.
      return new PageItem(seen, transform, enabled, index, kind, start, end, offset, name, scale, parent, anchor, targetIndex, toggled, active, masksProperties, hasMask,
            entries, refId);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return (SerialDescriptor)descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      // The value must be a PageItem; otherwise this cast throws ClassCastException.
      PageItem item = (PageItem) value;
      Boolean hasMask = item.hasMask;
      List masksProperties = item.masksProperties;
      boolean active = item.active;
      Boolean toggled = item.toggled;
      Integer targetIndex = item.targetIndex;
      Anchor anchor = item.anchor;
      Integer parent = item.parent;
      float scale = item.scale;
      String name = item.name;
      Float offset = item.offset;
      Float end = item.end;
      Float start = item.start;
      byte kind = item.kind;
      Integer index = item.index;
      boolean enabled = item.enabled;
      Transform transform = item.transform;
      SerialDescriptor descriptor = PageItemSerializer.descriptor;
      CompositeEncoder composite = encoder.beginStructure(descriptor);
      // Elements 1, 12, 14 and 16 are written with serializers from this array. Element 0 counts
      // as default when it equals a newly constructed Transform.
      Lazy[] serializers = PageItem.serializers;
      // Elements equal to their defaults are only written when the format asks for defaults.
      if (composite.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(transform, new Transform())) {
         composite.encodeSerializableElement(descriptor, 0, TransformSerializer.INSTANCE, transform);
      }
      // The default for element 1 is false, so true is always written.
      if (composite.shouldEncodeElementDefault(descriptor) || enabled) {
         composite.encodeSerializableElement(descriptor, 1, (SerializationStrategy) serializers[1].getValue(), enabled);
      }
      // For the nullable elements, null is the default and is written only when defaults are
      // requested.
      if (composite.shouldEncodeElementDefault(descriptor) || index != null) {
         composite.encodeNullableSerializableElement(descriptor, 2, IntSerializer.INSTANCE, index);
      }
      // The raw byte kind is compared with 0 and is wrapped in a ByteWrapper only for writing.
      if (composite.shouldEncodeElementDefault(descriptor) || kind != 0) {
         composite.encodeSerializableElement(descriptor, 3, ByteWrapperSerializer.INSTANCE, new ByteWrapper(kind));
      }
      if (composite.shouldEncodeElementDefault(descriptor) || start != null) {
         composite.encodeNullableSerializableElement(descriptor, 4, FloatSerializer.INSTANCE, start);
      }
      if (composite.shouldEncodeElementDefault(descriptor) || end != null) {
         composite.encodeNullableSerializableElement(descriptor, 5, FloatSerializer.INSTANCE, end);
      }
      if (composite.shouldEncodeElementDefault(descriptor) || offset != null) {
         composite.encodeNullableSerializableElement(descriptor, 6, FloatSerializer.INSTANCE, offset);
      }
      if (composite.shouldEncodeElementDefault(descriptor) || name != null) {
         composite.encodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, name);
      }
      // The default scale is 1.0, so for example a scale of 1.0 gives compare 0 and is skipped,
      // while 0.5 is written.
      if (composite.shouldEncodeElementDefault(descriptor) || Float.compare(scale, 1.0F) != 0) {
         composite.encodeFloatElement(descriptor, 8, scale);
      }
      if (composite.shouldEncodeElementDefault(descriptor) || parent != null) {
         composite.encodeNullableSerializableElement(descriptor, 9, IntSerializer.INSTANCE, parent);
      }
      if (composite.shouldEncodeElementDefault(descriptor) || anchor != null) {
         composite.encodeNullableSerializableElement(descriptor, 10, AnchorSerializer.INSTANCE, anchor);
      }
      if (composite.shouldEncodeElementDefault(descriptor) || targetIndex != null) {
         composite.encodeNullableSerializableElement(descriptor, 11, IntSerializer.INSTANCE, targetIndex);
      }
      if (composite.shouldEncodeElementDefault(descriptor) || toggled != null) {
         composite.encodeNullableSerializableElement(descriptor, 12, (SerializationStrategy) serializers[12].getValue(), toggled);
      }
      // The default for element 13 is false, as with element 1.
      if (composite.shouldEncodeElementDefault(descriptor) || active) {
         composite.encodeBooleanElement(descriptor, 13, active);
      }
      if (composite.shouldEncodeElementDefault(descriptor) || masksProperties != null) {
         composite.encodeNullableSerializableElement(descriptor, 14, (SerializationStrategy) serializers[14].getValue(), masksProperties);
      }
      if (composite.shouldEncodeElementDefault(descriptor) || hasMask != null) {
         composite.encodeNullableSerializableElement(descriptor, 15, BooleanSerializer.INSTANCE, hasMask);
      }
      // entries is skipped when it equals EmptyLists.EMPTY, the default the decoder cannot see
      // because that path starts from null.
      if (composite.shouldEncodeElementDefault(descriptor) || !Intrinsics.areEqual(item.entries, EmptyLists.EMPTY)) {
         composite.encodeSerializableElement(descriptor, 16, (SerializationStrategy) serializers[16].getValue(), item.entries);
      }
      // refId has no default check and is written every time, matching its non-optional descriptor
      // entry.
      composite.encodeStringElement(descriptor, 17, item.refId);
      composite.endStructure(descriptor);
   }

   static {
      // The serial name is "2" and the descriptor has 18 elements; each addElement call takes the
      // next index from 0, and its boolean marks the element optional.
      PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("2", INSTANCE, 18);
      generatedDescriptor.addElement("", true);
      generatedDescriptor.addElement("", true);
      generatedDescriptor.addElement("", true);
      generatedDescriptor.addElement("", true);
      generatedDescriptor.addElement("", true);
      generatedDescriptor.addElement("", true);
      generatedDescriptor.addElement("", true);
      generatedDescriptor.addElement("", true);
      generatedDescriptor.addElement("", true);
      generatedDescriptor.addElement("parent", true);
      generatedDescriptor.addElement("tt", true);
      generatedDescriptor.addElement("", true);
      generatedDescriptor.addElement("", true);
      generatedDescriptor.addElement("", true);
      generatedDescriptor.addElement("masksProperties", true);
      generatedDescriptor.addElement("hasMask", true);
      generatedDescriptor.addElement("", true);
      // Only index 17 is added as non-optional.
      generatedDescriptor.addElement("refId", false);
      // pushAnnotation attaches the IntAnnotation to the most recently added element, refId at
      // index 17.
      generatedDescriptor.pushAnnotation(new IntAnnotation(10));
      descriptor = generatedDescriptor;
   }
}
