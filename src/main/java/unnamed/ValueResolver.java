/*
 * Looks up a key and returns the matching LookupResult.
 */
package unnamed;

public interface ValueResolver {
   LookupResult resolve(LookupKey name);
}
