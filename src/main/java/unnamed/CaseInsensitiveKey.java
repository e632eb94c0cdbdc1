/*
 * Wraps a string as a key whose equality ignores case, with the hash computed once in the
 * constructor from lower-cased characters.
 */
package unnamed;

public final class CaseInsensitiveKey {
   public final String value;
   public final int hash;

   public CaseInsensitiveKey(String value) {
      this.value = value;
      // A null value throws here, so value is never null after construction.
      int length = value.length();
      int hash = 0;

      // Hash of the lower-cased characters so that it agrees with equalsIgnoreCase
      for (int index = 0; index < length; ++index) {
         // Uses the same 31-multiplier formula as String.hashCode, over lower-cased characters:
         // "Ab" and "aB" both give 97 * 31 + 98 = 3105.
         hash = hash * 31 + Character.toLowerCase(value.charAt(index));
      }

      this.hash = hash;
   }

   @Override
   public final boolean equals(Object other) {
      CaseInsensitiveKey key;
      if (other instanceof CaseInsensitiveKey) {
         key = (CaseInsensitiveKey) other;
      } else {
         key = null;
      }

      if (key != null) {
         String otherValue = key.value;
         if (otherValue != null && otherValue.equalsIgnoreCase(this.value)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return this.hash;
   }

   @Override
   public final String toString() {
      return this.value;
   }
}
