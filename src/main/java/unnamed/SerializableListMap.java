/*
 * Holds lists of events keyed by TokenAppPair and routes failures to CrashGuard: once this object
 * is in CrashGuard.failedObjects, addToKey does nothing and writeReplace yields null.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SerializableListMap implements Serializable {
   private static final long serialVersionUID = 20160629001L;
   public final HashMap entries = new HashMap();

   public SerializableListMap() {
   }

   public SerializableListMap(HashMap entries) {
      this.entries.putAll(entries);
   }

   private final Object writeReplace() {
      if (CrashGuard.failedObjects.contains(this)) {
         return null;
      } else {
         ListMapProxy proxy;
         try {
            // Java serialization writes a ListMapProxy built from entries in place of this object;
            // if building it throws, null is written instead.
            proxy = new ListMapProxy(this.entries);
         } catch (Throwable e) {
            CrashGuard.handleThrowable(e, this);
            return null;
         }

         return proxy;
      }
   }

   public final void addToKey(TokenAppPair key, List events) {
      HashMap entries = this.entries;
      if (!CrashGuard.failedObjects.contains(this)) {
         try {
            if (!entries.containsKey(key)) {
               // A new key gets its own copy of events, so later appends never touch the caller's
               // list; a key already mapped to null is left as it is.
               entries.put(key, new ArrayList(events));
               return;
            }

            List existing = (List)entries.get(key);
            if (existing != null) {
               existing.addAll(events);
               return;
            }
         } catch (Throwable e) {
            CrashGuard.handleThrowable(e, this);
            return;
         }
      }

   }
}
