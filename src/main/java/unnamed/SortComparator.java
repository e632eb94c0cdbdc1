/*
 * A single Comparator whose kind field picks one of many unrelated orderings. Each ordering casts
 * both arguments to the type it expects, so arguments of another type throw ClassCastException.
 * Kinds 0 to 28 have their own branches, and any other kind falls to the default, which matches
 * kind 26. Several branches reverse the order by comparing the second argument against the first.
 */
package unnamed;

import com.evradex.client.api.Challenge;
import com.evradex.client.api.ChallengeCountryParticipants;
import com.evradex.client.api.PracticeHistoryItem;
import com.evradex.client.api.YearMonthDay;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Map;

public final class SortComparator implements Comparator {
   /**
    * Only these eight kinds are pre-built; kind 1 and every kind above 8 need new
    * SortComparator(kind).
    */
   public static final SortComparator BY_KIND_0 = new SortComparator(0);
   public static final SortComparator BY_KIND_2 = new SortComparator(2);
   public static final SortComparator BY_KIND_3 = new SortComparator(3);
   public static final SortComparator BY_KIND_4 = new SortComparator(4);
   public static final SortComparator BY_KIND_5 = new SortComparator(5);
   public static final SortComparator BY_KIND_6 = new SortComparator(6);
   public static final SortComparator BY_KIND_7 = new SortComparator(7);
   public static final SortComparator BY_KIND_8 = new SortComparator(8);
   public final int kind;

   public SortComparator(int kind) {
      this.kind = kind;
   }

   /**
    * A node whose score is exactly 0 and whose parent is null is ranked as -1, below every node
    * with a non-negative score. The instanceof test is true for any non-null node, and a null node
    * fails earlier on node.score.
    */
   public static float scoreOf(ScoredNode node) {
      if (node.score.value() == 0.0F && node instanceof ScoredNode && node.parent == null) {
         return -1.0F;
      }
      return node.score.value();
   }

   @Override
   public final int compare(Object first, Object second) {
      int kind = this.kind;
      int result = 0;
      switch (kind) {
         case 0: {
            Focusable firstFocusable = (Focusable) first;
            Focusable secondFocusable = (Focusable) second;
            // Focusable items come first. If only the first is focusable the result is -1, if only
            // the second it is 1, and if neither is focusable it stays 0.
            if (SettingsScreen.isFocusable(firstFocusable) && SettingsScreen.isFocusable(secondFocusable)) {
               FocusModifier firstModifier = HistoryScreen.findModifier(firstFocusable);
               FocusModifier secondModifier = HistoryScreen.findModifier(secondFocusable);
               // Equal modifiers leave the result at 0.
               if (!Intrinsics.areEqual(firstModifier, secondModifier)) {
                  // Build each modifier's ancestor path, root first
                  Object[] firstPath = new FocusModifier[16];
                  int firstSize = 0;
                  // Each parent is inserted at index 0 by shifting the filled part right, and the
                  // array grows to at least double its size when full. For C with parent B and
                  // grandparent A, the array ends as [A, B, C].
                  for (; firstModifier != null; firstModifier = firstModifier.parent()) {
                     int newSize = firstSize + 1;
                     if (firstPath.length < newSize) {
                        int length = firstPath.length;
                        Object[] grown = new Object[Math.max(newSize, length * 2)];
                        System.arraycopy(firstPath, 0, grown, 0, length);
                        firstPath = grown;
                     }
                     if (firstSize != 0) {
                        System.arraycopy(firstPath, 0, firstPath, 1, firstSize);
                     }
                     firstPath[0] = firstModifier;
                     firstSize++;
                  }
                  Object[] secondPath = new FocusModifier[16];
                  int secondSize = 0;
                  for (; secondModifier != null; secondModifier = secondModifier.parent()) {
                     int newSize = secondSize + 1;
                     if (secondPath.length < newSize) {
                        int length = secondPath.length;
                        Object[] grown = new Object[Math.max(newSize, length * 2)];
                        System.arraycopy(secondPath, 0, grown, 0, length);
                        secondPath = grown;
                     }
                     if (secondSize != 0) {
                        System.arraycopy(secondPath, 0, secondPath, 1, secondSize);
                     }
                     secondPath[0] = secondModifier;
                     secondSize++;
                  }
                  // Walks both paths from the root while they agree. For [A, B, C] and [A, B, D],
                  // depth 2 is the first difference, so the result compares the order() of C and
                  // D.
                  int last = Math.min(firstSize - 1, secondSize - 1);
                  if (last >= 0) {
                     int depth = 0;
                     while (true) {
                        if (!Intrinsics.areEqual(firstPath[depth], secondPath[depth])) {
                           return Intrinsics.compare(((FocusModifier) firstPath[depth]).order(), ((FocusModifier) secondPath[depth]).order());
                        }
                        if (depth == last) {
                           break;
                        }
                        depth++;
                     }
                  }
                  // Reached when no depth within the shorter path differs, that is, when one
                  // modifier is an ancestor of the other.
                  ArgumentChecks.fail("Could not find a common ancestor between the two FocusModifiers.");
               }
            } else if (SettingsScreen.isFocusable(firstFocusable)) {
               result = -1;
            } else if (SettingsScreen.isFocusable(secondFocusable)) {
               result = 1;
            }
            return result;
         }
         case 1:
            // Sorts ascending by scoreOf, so parentless nodes with a zero score come before
            // zero-score nodes that have a parent.
            return Float.compare(scoreOf((ScoredNode) first), scoreOf((ScoredNode) second));
         case 2: {
            Rect2 firstBounds = ((Bounded) first).bounds();
            Rect2 secondBounds = ((Bounded) second).bounds();
            // Sorts ascending by left, breaking ties by top, then bottom, then right.
            int compare = Float.compare(firstBounds.left, secondBounds.left);
            if (compare == 0) {
               compare = Float.compare(firstBounds.top, secondBounds.top);
               if (compare == 0) {
                  compare = Float.compare(firstBounds.bottom, secondBounds.bottom);
                  if (compare == 0) {
                     compare = Float.compare(firstBounds.right, secondBounds.right);
                  }
               }
            }
            return compare;
         }
         case 3:
            // Kinds 3, 4 and 5 share the same ascending, case-insensitive name order.
            return ((NamedItem) first).name.compareToIgnoreCase(((NamedItem) second).name);
         case 4:
            return ((NamedItem) first).name.compareToIgnoreCase(((NamedItem) second).name);
         case 5:
            return ((NamedItem) first).name.compareToIgnoreCase(((NamedItem) second).name);
         case 6: {
            FocusModifier firstModifier = (FocusModifier) first;
            FocusModifier secondModifier = (FocusModifier) second;
            // Sorts by zIndex descending because the arguments are swapped, and hashCode ascending
            // breaks ties.
            int compare = Intrinsics.compare(secondModifier.zIndex, firstModifier.zIndex);
            return compare == 0 ? Intrinsics.compare(firstModifier.hashCode(), secondModifier.hashCode()) : compare;
         }
         case 7: {
            Rect2 firstBounds = ((Bounded) first).bounds();
            Rect2 secondBounds = ((Bounded) second).bounds();
            // Sorts by right descending, then top and bottom ascending, then left descending.
            int compare = Float.compare(secondBounds.right, firstBounds.right);
            if (compare == 0) {
               compare = Float.compare(firstBounds.top, secondBounds.top);
               if (compare == 0) {
                  compare = Float.compare(firstBounds.bottom, secondBounds.bottom);
                  if (compare == 0) {
                     compare = Float.compare(secondBounds.left, firstBounds.left);
                  }
               }
            }
            return compare;
         }
         case 8: {
            Pair firstPair = (Pair) first;
            Pair secondPair = (Pair) second;
            // Uses only each pair's first component, read as a Rect2: top ascending, then bottom.
            int compare = Float.compare(((Rect2) firstPair.first).top, ((Rect2) secondPair.first).top);
            return compare == 0 ? Float.compare(((Rect2) firstPair.first).bottom, ((Rect2) secondPair.first).bottom) : compare;
         }
         case 9: {
            YearMonthDay secondKey = (YearMonthDay) ((Map.Entry) second).getKey();
            Calendar secondCalendar = Calendar.getInstance();
            // Subtracts 1 from the month because Calendar months start at 0. Comparing the second
            // time against the first puts later dates first.
            secondCalendar.set(secondKey.year, secondKey.month - 1, secondKey.day);
            Long secondTime = secondCalendar.getTimeInMillis();
            YearMonthDay firstKey = (YearMonthDay) ((Map.Entry) first).getKey();
            Calendar firstCalendar = Calendar.getInstance();
            firstCalendar.set(firstKey.year, firstKey.month - 1, firstKey.day);
            return secondTime.compareTo(firstCalendar.getTimeInMillis());
         }
         case 10: {
            // Same newest-first date order as kind 9, but read from each history item's date.
            YearMonthDay secondDate = ((PracticeHistoryItem) second).date;
            Calendar secondCalendar = Calendar.getInstance();
            secondCalendar.set(secondDate.year, secondDate.month - 1, secondDate.day);
            Long secondTime = secondCalendar.getTimeInMillis();
            YearMonthDay firstDate = ((PracticeHistoryItem) first).date;
            Calendar firstCalendar = Calendar.getInstance();
            firstCalendar.set(firstDate.year, firstDate.month - 1, firstDate.day);
            return secondTime.compareTo(firstCalendar.getTimeInMillis());
         }
         case 11:
            // Kinds 11 and 12 both sort by priority ascending.
            return Integer.valueOf(((SemanticsEntry) first).priority).compareTo(((SemanticsEntry) second).priority);
         case 12:
            return Integer.valueOf(((SemanticsEntry) first).priority).compareTo(((SemanticsEntry) second).priority);
         case 13:
            return Float.valueOf(((Measurable) first).getWeight()).compareTo(Float.valueOf(((Measurable) second).getWeight()));
         case 14:
            // Shorter arrays come first. Both lengths are non-negative, so the difference cannot
            // overflow.
            return ((byte[]) first).length - ((byte[]) second).length;
         case 15:
            // Kinds 15 and 16 both sort by rank ascending.
            return Integer.valueOf(((Ranked) first).rank()).compareTo(((Ranked) second).rank());
         case 16:
            return Integer.valueOf(((Ranked) first).rank()).compareTo(((Ranked) second).rank());
         case 17:
            // false sorts before true, so challenges with a non-null communityChallengeId come
            // first.
            return Boolean.valueOf(((Challenge) first).communityChallengeId == null).compareTo(((Challenge) second).communityChallengeId == null);
         case 18:
            // Sorts by order() descending, computed as second minus first.
            return ((Ordered) second).order() - ((Ordered) first).order();
         case 19:
            // Kinds 19 and 20 read the low 32 bits of packed as a float and sort by it descending.
            return Float.valueOf(Float.intBitsToFloat((int) (((OffsetValue) second).packed & 0xffffffffL)))
                  .compareTo(Float.intBitsToFloat((int) (((OffsetValue) first).packed & 0xffffffffL)));
         case 20:
            return Float.valueOf(Float.intBitsToFloat((int) (((OffsetValue) second).packed & 0xffffffffL)))
                  .compareTo(Float.intBitsToFloat((int) (((OffsetValue) first).packed & 0xffffffffL)));
         case 21:
            // Sorts by participant count descending.
            return Integer.valueOf(((ChallengeCountryParticipants) second).numParticipants)
                  .compareTo(((ChallengeCountryParticipants) first).numParticipants);
         case 22: {
            ChallengeCountryParticipants secondParticipants = (ChallengeCountryParticipants) second;
            // Sorts by the share of participants with an active streak, descending. With zero
            // participants, 0 / 0 gives NaN and a positive count over zero gives Infinity.
            // Float.compareTo ranks both above every finite ratio, so those entries sort first.
            Float secondRatio = (float) secondParticipants.numParticipantsWithActiveStreak / secondParticipants.numParticipants;
            ChallengeCountryParticipants firstParticipants = (ChallengeCountryParticipants) first;
            return secondRatio.compareTo((float) firstParticipants.numParticipantsWithActiveStreak / firstParticipants.numParticipants);
         }
         case 23: {
            FocusModifier firstModifier = (FocusModifier) first;
            FocusModifier secondModifier = (FocusModifier) second;
            // Sorts by zIndex ascending and otherwise matches kind 6.
            int compare = Intrinsics.compare(firstModifier.zIndex, secondModifier.zIndex);
            return compare == 0 ? Intrinsics.compare(firstModifier.hashCode(), secondModifier.hashCode()) : compare;
         }
         case 24:
            // Kind 24, kind 26 and the default sort descending by SizeConstants.dp of size times
            // their factor; kind 25 sorts ascending.
            return Float.valueOf(SizeConstants.dp(((Particle) second).size * 23.9F)).compareTo(SizeConstants.dp(((Particle) first).size * 23.9F));
         case 25:
            return Float.valueOf(SizeConstants.dp(((Particle) first).size * 37.1F)).compareTo(SizeConstants.dp(((Particle) second).size * 37.1F));
         case 26:
            return Float.valueOf(SizeConstants.dp(((Particle) second).size * 53.7F)).compareTo(SizeConstants.dp(((Particle) first).size * 53.7F));
         case 27: {
            Particle firstParticle = (Particle) first;
            float firstX = firstParticle.x;
            float firstY = firstParticle.y;
            // Uses the squared distance from the origin, which keeps the same order as the
            // distance because both values are non-negative. Point (3, 4) gives 25 and sorts
            // before (0, 6) at 36.
            Float firstDistance = firstY * firstY + firstX * firstX;
            Particle secondParticle = (Particle) second;
            float secondX = secondParticle.x;
            float secondY = secondParticle.y;
            return firstDistance.compareTo(secondY * secondY + secondX * secondX);
         }
         case 28: {
            // The order is whatever PhaseValue.compareTo defines for the two phases.
            Comparable<PhaseValue> firstPhase = new PhaseValue(((Particle) first).phase);
            return firstPhase.compareTo(new PhaseValue(((Particle) second).phase));
         }
         default:
            return Float.valueOf(SizeConstants.dp(((Particle) second).size * 53.7F)).compareTo(SizeConstants.dp(((Particle) first).size * 53.7F));
      }
   }
}
