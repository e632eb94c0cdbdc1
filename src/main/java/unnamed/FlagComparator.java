/*
 * Orders tracks first by whether their support level counts as supported, then by bit 0 of the
 * format's selection flags, through a comparison chain.
 */
package unnamed;

public final class FlagComparator implements Comparable {
   public final boolean isFlagSet;
   public final boolean isEnabled;

   public FlagComparator(TrackFormat format, int support) {
      this.isFlagSet = (format.selectionFlags & 1) != 0;
      this.isEnabled = CapabilityUtils.isSupported(support, false);
   }

   @Override
   public final int compareTo(Object other) {
      FlagComparator comparator = (FlagComparator)other;
      return CompareChain.START.compare(this.isEnabled, comparator.isEnabled).compare(this.isFlagSet, comparator.isFlagSet).result();
   }
}
