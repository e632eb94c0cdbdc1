/*
 * A node in a graph of numbered nodes whose links are kept two-way: adding a dependency also
 * records this node as a dependent of the other, and the reverse, so both lists agree for links
 * made through these methods. state starts at NONE, and toString prints the index with both
 * neighbor lists.
 */
package unnamed;

import java.util.ArrayList;

public final class DependencyNode {
   public final int index;
   public final ArrayList dependencies;
   public final ArrayList dependents;
   public NodeState state;

   public DependencyNode(int index) {
      this.index = index;
      this.dependencies = new ArrayList();
      this.dependents = new ArrayList();
      this.state = NodeState.NONE;
   }

   public final void addDependencies(DependencyNode... nodes) {
      int count = nodes.length;

      for(int i = 0; i < count; ++i) {
         DependencyNode node = nodes[i];
         ArrayList dependencies = this.dependencies;
         // The contains check ends the mutual calls: a.addDependencies(b) adds b,
         // b.addDependents(a) adds a, and its call back into a finds b present and stops;
         // duplicates are ignored.
         if (!dependencies.contains(node)) {
            dependencies.add(node);
            node.addDependents(new DependencyNode[]{this});
         }
      }

   }

   public final void addDependents(DependencyNode... nodes) {
      int count = nodes.length;

      for(int i = 0; i < count; ++i) {
         DependencyNode node = nodes[i];
         ArrayList dependents = this.dependents;
         if (!dependents.contains(node)) {
            dependents.add(node);
            node.addDependencies(new DependencyNode[]{this});
         }
      }

   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         result = false;
         if (other != null) {
            if (DependencyNode.class != other.getClass()) {
               return false;
            }

            DependencyNode node = (DependencyNode)other;
            if (this.index != node.index || !this.dependencies.equals(node.dependencies) || !this.dependents.equals(node.dependents) || this.state != node.state) {
               return false;
            }
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Only list sizes enter the hash, as hashing the lists' contents would recurse through the
      // two-way links back to this node; index 2 with 1 dependency and 3 dependents gives 60636
      // plus the state's hash.
      int indexHash = this.index;
      int dependenciesHash = this.dependencies.size();
      int dependentsHash = this.dependents.size();
      return this.state.hashCode() + ((dependenciesHash + indexHash * 31) * 31 + dependentsHash) * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("(");
      builder.append(this.index);
      builder.append(", p=[");
      NodeTransform dependencyTransform = new NodeTransform(5);
      builder.append(CollectionUtils.joinToString(this.dependencies, (CharSequence)null, (CharSequence)null, (CharSequence)null, dependencyTransform, 31));
      builder.append("], s=[");
      NodeTransform dependentTransform = new NodeTransform(6);
      return TextBuilders.finish(builder, CollectionUtils.joinToString(this.dependents, (CharSequence)null, (CharSequence)null, (CharSequence)null, dependentTransform, 31), "])");
   }
}
