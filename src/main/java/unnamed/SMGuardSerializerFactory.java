/*
 * Builds a kotlinx.serialization SealedClassSerializer for the sealed SMGuard type, pairing four
 * subclasses with their serializer singletons. Each call to serializer creates a new instance.
 */
package unnamed;

import java.lang.annotation.Annotation;

import kotlinx.serialization.KSerializer;

public final class SMGuardSerializerFactory  {

    public static final SMGuardSerializerFactory INSTANCE = new SMGuardSerializerFactory();

    public final KSerializer serializer() {
        // The class and serializer arrays are matched by position: the i-th subclass is handled by
        // the i-th serializer, so both arrays must keep the same length and order.
        return new SealedClassSerializer(
                "io.github.alexzhirkevich.compottie.statemachine.SMGuard",
                Reflection.getOrCreateKotlinClass(SMGuard.class),
                new KClass[]{
                        Reflection.getOrCreateKotlinClass(SMGuardVariant1.class),
                        Reflection.getOrCreateKotlinClass(SMGuardVariant2.class),
                        Reflection.getOrCreateKotlinClass(SMGuardVariant3.class),
                        Reflection.getOrCreateKotlinClass(SMGuardVariant4.class)
                },
                new KSerializer[]{
                        SMGuardVariant1Serializer.INSTANCE,
                        SMGuardVariant2Serializer.INSTANCE,
                        SMGuardVariant3Serializer.INSTANCE,
                        SMGuardVariant4Serializer.INSTANCE
                },
                new Annotation[0]
        );
    }
}
