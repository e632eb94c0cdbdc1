/*
 * Propagates signals down a tree of notifiers: each notifier forwards invalidate, pause, resume,
 * cancel, dispose and update to every listener of its node, and update first applies the value to
 * its own node. A notifier whose node has no listeners ends the chain; the listener graph must
 * contain no cycle, or the calls recurse without end.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

public final class DependentNotifier {
   public final ListenerNode node;

   public DependentNotifier(ListenerNode node) {
      this.node = node;
   }

   public final void invalidate() {
      // Iterating a HashSet copy lets callees change node.listeners without affecting this pass,
      // and a listener listed twice is called once.
      Iterator iterator = (new HashSet<DependentNotifier>(this.node.listeners)).iterator();

      while(iterator.hasNext()) {
         ((DependentNotifier)iterator.next()).invalidate();
      }

   }

   public final void update(int value) {
      ListenerNode node = this.node;
      // The node's state is updated and dispatched before any listener sees the value.
      node.updateState(value);
      node.dispatchState(value);
      Iterator iterator = (new HashSet<DependentNotifier>(node.listeners)).iterator();

      while(iterator.hasNext()) {
         ((DependentNotifier)iterator.next()).update(value);
      }

   }

   public final void pause() {
      Iterator iterator = (new HashSet<DependentNotifier>(this.node.listeners)).iterator();

      while(iterator.hasNext()) {
         ((DependentNotifier)iterator.next()).pause();
      }

   }

   public final void resume() {
      Iterator iterator = (new HashSet<DependentNotifier>(this.node.listeners)).iterator();

      while(iterator.hasNext()) {
         ((DependentNotifier)iterator.next()).resume();
      }

   }

   public final void cancel() {
      Iterator iterator = (new HashSet<DependentNotifier>(this.node.listeners)).iterator();

      while(iterator.hasNext()) {
         ((DependentNotifier)iterator.next()).cancel();
      }

   }

   public final void dispose() {
      Iterator iterator = (new HashSet<DependentNotifier>(this.node.listeners)).iterator();

      while(iterator.hasNext()) {
         ((DependentNotifier)iterator.next()).dispose();
      }

   }
}
