/*
 * Holds a serializable name and item list; the constructor takes a bitmask of which fields were
 * present and fails unless both fields are there.
 */
package unnamed;

import java.util.List;

@Serializable2
public final class AnimatedVectorData implements SerializableModel {

    public static final AnimatedVectorDataCompanion Companion = new AnimatedVectorDataCompanion();
    public static final KSerializer2[] SERIALIZERS;

    public final List items;
    public final String name;


    static {
        SerializerInitializer initializer = new SerializerInitializer(15);

        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.PUBLICATION;
        KSerializer2[] serializerArr = new KSerializer2[2];
        serializerArr[0] = LazyFactory.lazy(lazyThreadSafetyMode, initializer);
        SERIALIZERS = serializerArr;
    }

    public AnimatedVectorData(int i, String str, List list) {
        // Both low bits must be set, so i = 1 or 2 fails while i = 3 or 7 passes.
        if (3 != (i & 3)) {
            SerializationChecks.missingFields(i, 3, AnimatedVectorDataSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        items = list;
        name = str;
    }
}
