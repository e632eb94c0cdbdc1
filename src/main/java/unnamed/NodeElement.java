/*
 * Creates a NodeImpl from an origin anchor, a target state and a spring, and on update copies
 * these into an existing node. update resets the node's position fields to NaN and its size to a
 * fixed value. It then requests a new measure only when the node has a screen state and the stored
 * values, spring, view or screen scope differ from what the node held before. Every update
 * requests a redraw. Equality is by identity, while hashCode combines the origin, the fixed reset
 * values, the target state and the spring.
 */
package unnamed;

import android.view.View;

public final class NodeElement extends NodeElementBase {
    public final Anchor origin;
    public final TargetState targetState;
    public final Spring spring;

    public NodeElement(Anchor origin, TargetState targetState, Spring spring) {
        this.origin = origin;
        this.targetState = targetState;
        this.spring = spring;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public final LayoutNodeBase create() {
        return new NodeImpl(origin, targetState, spring);
    }

    @Override
    public final void update(LayoutNodeBase baseNode) {
        NodeImpl node = (NodeImpl) baseNode;
        // These are the previous values, compared after the reset to decide whether measurement
        // must be redone.
        float prevX = node.x;
        long prevSize = node.size;
        float prevY = node.y;
        boolean prevHasX = node.hasX;
        float prevZ = node.z;
        boolean prevHasZ = node.hasZ;
        Spring prevSpring = node.spring;
        View prevView = node.view;
        CoroutineContextHolder prevScope = node.coroutineContextHolder;
        node.origin = origin;
        node.x = Float.NaN;
        node.hasX = true;
        node.size = 9205357640488583168L;
        node.y = Float.NaN;
        node.z = Float.NaN;
        node.hasZ = true;
        node.targetState = targetState;
        Spring spring = this.spring;
        node.spring = spring;
        View view = Views.viewOf(node);
        CoroutineContextHolder currentScope = HistoryScreen.screenOf(node).screenState;
        // A node without a screen state skips the measure check and is only redrawn.
        if (node.screenState != null) {
            Defaults defaults = NodeDefaults.DEFAULTS;
            if ((!Float.isNaN(Float.NaN) || !Float.isNaN(prevX)) && Float.NaN != prevX && !spring.isAtRest()
                    || 9205357640488583168L != prevSize
                    || !DpValue.equalsDp(Float.NaN, prevY) || !DpValue.equalsDp(Float.NaN, prevZ)
                    || true != prevHasX || true != prevHasZ || !spring.equals(prevSpring)
                    || !view.equals(prevView) || !Objects2.areEqual(currentScope, prevScope)) {
                node.invalidateMeasure();
            }
        }
        node.invalidateDraw();
    }

    @Override
    public final int hashCode() {
        int hash = HashCombine.finish(Indexes.hashOf(Float.NaN,
                Indexes.hashOf(Float.NaN,
                        Templates.hash(HashCombine.finish(Indexes.hashOf(Float.NaN, origin.hashCode() * 961, 31), 31, true), 31,
                                9205357640488583168L),
                        31),
                31), 31, true);
        int combined = (targetState.hashCode() + hash) * 31;
        return spring.hashCode() + combined;
    }
}
