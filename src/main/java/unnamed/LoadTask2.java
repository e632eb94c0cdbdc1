/*
 * Callable that runs Loader.load with the stored name, context and mode, where kind decides how
 * source is supplied. Kind 0 treats source as a single ItemSource and passes it in a one-element
 * unmodifiable list. Every other kind casts source to an ArrayList and turns any Throwable into a
 * failure result.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class LoadTask2 implements Callable {
   public final int kind;
   public final String name;
   public final Context context;
   public final Object source;
   public final int mode;

   public LoadTask2(String name, Context context, Object source, int mode, int kind) {
      this.kind = kind;

      this.name = name;
      this.context = context;
      this.source = source;
      this.mode = mode;
   }

   @Override
   public final Object call() {
      int kind = this.kind;
      int mode = this.mode;
      Object source = this.source;
      Context context = this.context;
      String name = this.name;
      switch (kind) {
         case 0: {
            Object[] items = {(ItemSource) source};
            ArrayList list = new ArrayList<>(1);
            Object item = items[0];
            // A null source throws here, outside any try, so kind 0 failures reach the caller
            // instead of becoming a result.
            Objects.requireNonNull(item);
            list.add(item);
            return Loader.load(name, context, Collections.unmodifiableList(list), mode);
         }
         default: {
            LoadResult result;
            try {
               // The cast sits inside the try, so a source that is not an ArrayList also ends as
               // status -3.
               result = Loader.load(name, context, (ArrayList) source, mode);
            } catch (Throwable error) {
               // Any failure while loading yields a result with status -3
               result = new LoadResult(-3);
            }
            return result;
         }
      }
   }
}
