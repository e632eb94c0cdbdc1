/*
 * serializer() returns the shared SerializerImpl2 instance as a KSerializer and creates nothing.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder2 {
    public final KSerializer serializer() {
        return SerializerImpl2.INSTANCE;
    }
}
