/*
 * Keeps a route selector and an active-scan flag in a Bundle under the keys "selector" and
 * "activeScan". The selector field acts as a cache, which ensureSelector refills from the bundle
 * when it is null. equals, hashCode and toString each call ensureSelector before reading the
 * field.
 */
package unnamed;

import android.os.Bundle;

public final class DiscoveryRequest {

    public final Bundle bundle;

    public MediaRouteSelector selector;

    /**
     * A null selector is rejected through Errors.error before any state is set.
     */
    public DiscoveryRequest(  MediaRouteSelector selector,   boolean activeScan) {
        if (selector == null) {
            Errors.error("selector must not be null");
            throw null;
        }
        this.bundle = new Bundle();
        this.selector = selector;
        this.bundle.putBundle("selector", selector.mBundle);
        this.bundle.putBoolean("activeScan", activeScan);
    }

    /**
     * Reparses only when the field is null; if fromBundle yields null, MediaRouteSelector.EMPTY is
     * stored instead of null.
     */
    public final  void ensureSelector() {
        if (this.selector == null) {
            var parsed = MediaRouteSelector.fromBundle(this.bundle.getBundle("selector"));
            if (parsed != null) {
                this.selector = parsed;
            } else {
                this.selector = MediaRouteSelector.EMPTY;
            }
        }
    }

    public final  boolean isActiveScan() {
        return this.bundle.getBoolean("activeScan");
    }

    public final  boolean equals(Object obj) {
        if (obj instanceof DiscoveryRequest) {
            var discoveryRequest = (DiscoveryRequest) obj;
            ensureSelector();
            var selector = this.selector;
            discoveryRequest.ensureSelector();
            if (selector.equals(discoveryRequest.selector) && isActiveScan() == discoveryRequest.isActiveScan()) {
                return true;
            }
        }
        return false;
    }

    /**
     * XOR of the flag bit with the selector hash, built from the same two values equals compares,
     * so equal requests hash alike; a true flag flips the lowest bit.
     */
    public final  int hashCode() {
        ensureSelector();
        return (isActiveScan() ? 1 : 0) ^ this.selector.hashCode();
    }

    public final  String toString() {
        var sb = new StringBuilder("DiscoveryRequest{ selector=");
        ensureSelector();
        StringBuilder append = sb.append(this.selector).append(", activeScan=").append(isActiveScan()).append(", isValid=");
        ensureSelector();
        var routeSelector = this.selector;
        routeSelector.ensureControlCategories();
        // isValid is reported true when the selector's control categories hold no null entry;
        // ensureControlCategories runs first so that list is filled.
        return LogUtils.appendBoolean(append, !routeSelector.mControlCategories.contains(null), " }");
    }
}
