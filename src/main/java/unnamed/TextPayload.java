/*
 * Serializable payload carrying one required text string; the constructor takes the deserializer's
 * presence mask and checks it before storing the text.
 */
package unnamed;

@Serializable
public final class TextPayload implements PayloadSource {

  public final String text;

  public static final TextPayloadCompanion Companion = new TextPayloadCompanion();

  public TextPayload(int seenMask, String text) {
      // Bit 0 marks the required text element as present
      if (1 != (seenMask & 1)) {
         // A mask of 0 (bit 0 clear) reports the text as missing, using this type's serializer
         // descriptor.
         PluginExceptionsKt.throwMissingFieldException(seenMask, 1, TextPayloadSerializer.INSTANCE.getDescriptor());
         throw null;
      }

      this.text = text;
   }
}
