/*
 * Stateless singleton route for RequiredUpdate that implements RouteBase and is shared as
 * INSTANCE. Its serializer sits in a lazy holder made in the static block, and equals and hashCode
 * depend only on the class, not on any state.
 */
package com.evradex.client;

import kotlinx.serialization.KSerializer;

import unnamed.KSerializer2;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.RouteBase;
import unnamed.Serializable2;
import unnamed.SerializerInitializer;

@Serializable2
public final class Route$RequiredUpdate implements RouteBase {
   public static final Route$RequiredUpdate INSTANCE = new Route$RequiredUpdate();
   public static final KSerializer2 serializerLazy;

   public final KSerializer serializer() {
      return (KSerializer)serializerLazy.getValue();
   }

   static {
      SerializerInitializer initializer;
      initializer = new SerializerInitializer(26);
      // PUBLICATION is the thread-safety mode handed to LazyKt.lazy for this holder.
      serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, initializer);
   }

   @Override
   public final String toString() {
      return "RequiredUpdate";
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof Route$RequiredUpdate;
      }
   }

   @Override
   public final int hashCode() {
      return -1924133834;
   }
}
