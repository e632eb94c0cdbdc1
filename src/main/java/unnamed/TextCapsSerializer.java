/*
 * Serializes TextCaps as an inline value whose only content is its byte type, so the encoded form
 * is the bare byte rather than an object with a field.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class TextCapsSerializer implements ClassSerializer {
   public static final TextCapsSerializer instance;
   private static final SerialDescriptor descriptor;

   static {
      TextCapsSerializer serializer = new TextCapsSerializer();
      instance = serializer;
      GeneratedDescriptor inlineDescriptor = new InlineDescriptor("io.github.alexzhirkevich.compottie.internal.helpers.text.TextCaps", serializer);
      inlineDescriptor.addElement("type", false);
      descriptor = (SerialDescriptor)inlineDescriptor;
   }

   @Override
   public final KSerializer[] childSerializers() {
      return new KSerializer[]{ByteValueSerializer.INSTANCE};
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      // decodeInline first selects the inline element, then the byte is read and wrapped in a new
      // TextCaps.
      byte type = decoder.decodeInline(descriptor).decodeByte();
      return new TextCaps(type);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      byte type = ((TextCaps)value).type;
      Encoder inlineEncoder = encoder.encodeInline(descriptor);
      // When encodeInline returns null, the byte is skipped and nothing is written.
      if (inlineEncoder != null) {
         inlineEncoder.encodeByte(type);
      }

   }
}
