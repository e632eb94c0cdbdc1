/*
 * Shared header set with no entries. Both key views are the same EmptySet instance, isEmpty
 * answers true, and every lookup returns null.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class EmptyHeaders implements HeaderValues {
    public static final EmptyHeaders instance = new EmptyHeaders();

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Set getKeys() {
        return EmptySet.INSTANCE;
    }

    @Override
    public List getValues(String key) {
        // The answer is null for every key, including null, rather than an empty list, so callers
        // must check for null.
        return null;
    }

    @Override
    public Set names() {
        return EmptySet.INSTANCE;
    }

    @Override
    public String toString() {
        return "Headers " + EmptySet.INSTANCE;
    }
}
