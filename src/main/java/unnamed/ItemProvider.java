/*
 * Supplies a ProvidedItem for each requested integer index.
 */
package unnamed;

public interface ItemProvider {
   ProvidedItem get(int index);
}
