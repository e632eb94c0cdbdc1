/*
 * Serializable payload holding an item list and an optional label. childSerializers puts a b10.g0
 * serializer built from SerializerLambda(18) in the items slot and null for label.
 */
package unnamed;

import java.util.List;

@b27
public final class ItemListPayload implements Payload
{
    
    public static final p04[] childSerializers;
    public final List items;
    public final String label;

    static {
        final SerializerLambda serializerLambda = new SerializerLambda(18);

        childSerializers = new p04[]{
                b10.g0(h34.PUBLICATION, serializerLambda),
                null
        };
    }

    public ItemListPayload(final int n,
                           final String label,
                           final List items) {
        // Bit 0 of n must be set: otherwise im5.O gets n, the required mask 1 and the descriptor,
        // and throw null follows.
        if(1 != (n & 0x1)) {
            im5.O(n, 1, PointerEnterSerializer.instance
                    .getDescriptor());
            throw null;
        }
        
        this.items = items;

        // Example: n = 1 drops the passed label to null; n = 3 keeps it.
        if((n & 0x2) == 0) {
            this.label = null;
        } else {
            this.label = label;
        }
    }
    public static final ItemListPayloadCompanion Companion = new ItemListPayloadCompanion();

}
