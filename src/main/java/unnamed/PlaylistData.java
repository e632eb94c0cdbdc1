/*
 * Immutable holder of a playlist's items, config and options; the mask constructor serves
 * deserialization and the other serves direct creation.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

@SerialType
public final class PlaylistData implements PlaylistContent {
   public static final PlaylistDataCompanion Companion = new PlaylistDataCompanion();
   public static final LazyValue[] childSerializers;
   public final List items;
   public final PlaylistConfig config;
   public final PlaylistOptions options;

   static {
      PlaylistConfigCompanion configCompanion = PlaylistConfig.Companion;
      SerializerSupplier supplier = new SerializerSupplier(25);
      // Only the items element gets a serializer, built lazily on first use in publication mode;
      // the config and options slots stay null.
      childSerializers = new LazyValue[]{Lazies.lazyOf(LazyMode.PUBLICATION, supplier), null, null};
   }

   public PlaylistData(ArrayList items, PlaylistConfig config, PlaylistOptions options) {
      this.items = items;
      this.config = config;
      this.options = options;
   }

   public PlaylistData(int mask, List items, PlaylistConfig config, PlaylistOptions options) {
      // All three fields are required.
      if (7 != (mask & 7)) {
         FieldChecks.missingFields(mask, 7, PlaylistDataSerializer.instance.getDescriptor());
         throw null;
      } else {
         this.items = items;
         this.config = config;
         this.options = options;
      }
   }
}
