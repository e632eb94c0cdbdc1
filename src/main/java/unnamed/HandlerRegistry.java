/*
 * Collects pairs of event kind and suspending handler for one scope and key; add appends in call
 * order and keeps duplicates.
 */
package unnamed;

import java.util.ArrayList;

public final class HandlerRegistry {
	
	public final Scope scope;
	public final Object key;
	public final ArrayList entries;
	public final Cache cache;
	
	public HandlerRegistry(Owner owner, Scope scope, Object key) {
		// Both getClass calls reject a null owner or key; owner is not kept.
		owner.getClass();
		key.getClass();
		this.scope = scope;
		this.key = key;
		this.entries = new ArrayList();
		this.cache = new Cache(4);
	}
	
	public final void add(EventKind eventType, SuspendLambda2 handler) {
		this.entries.add(new Registration(eventType, handler));
	}
}
