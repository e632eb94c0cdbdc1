/*
 * Applies child edits to a LayoutNode tree while walking it with an explicit stack. down pushes
 * the current node and descends, up pops back to the saved node, and insertBottomUp, remove and
 * move act on whichever node is current. The root given to the constructor is where a walk starts
 * and where reset returns, and reset also removes all of root's children. reuse updates the
 * current node's interop view, modifier nodes, semantics id and the owner-side records keyed by
 * that id. onEndChanges is forwarded to the root's owner when the root has one.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class NodeStackRecycler implements Applier {
    /**
     * Holds the nodes left by each down call, most recent last. Each up must pair with an earlier
     * down, because up on an empty stack calls remove(-1) and throws IndexOutOfBoundsException.
     */
    public final ArrayList stack;
    public Object current;
    public final Object root;

    public NodeStackRecycler(LayoutNode root) {
        super();
        this.root = root;
        this.stack = new ArrayList();
        this.current = root;
    }

    @Override
    public void insertTopDown(int index, Object instance) {
        // Children are attached in insertBottomUp.
    }

    @Override
    public void insertBottomUp(int index, Object instance) {
        ((LayoutNode) this.current).insertAt(index, (LayoutNode) instance);
    }

    @Override
    public void remove(int index, int count) {
        ((LayoutNode) this.current).removeAt(index, count);
    }

    @Override
    public void move(int from, int to, int count) {
        ((LayoutNode) this.current).move(from, to, count);
    }

    @Override
    public void onEndChanges() {
        // With no owner set on the root, nothing is notified.
        Owner owner = ((LayoutNode) this.root).owner;
        if (owner != null) {
            ((AndroidComposeView) owner).onEndApplyChanges();
        }

    }

    @Override
    public void reuse() {
        LayoutNode node = (LayoutNode) this.current;
        NodeChain nodes = node.nodes;
        // reuse applies only to the current node, which must already be attached.
        if (!node.isAttached()) {
            PreconditionHelper.throwIllegalState("onReuse is only expected on attached node");
        }
        AndroidViewHolder holder = node.interopViewFactoryHolder;
        if (holder != null) {
            View view = holder.view;
            // The view is added to the holder only when the holder is not already its parent.
            if (view.getParent() != holder) {
                holder.addView(view);
            } else {
                holder.z.l();
            }
        }

        LayoutNodeSubcompositionsState subcompositions = node.subcompositionsState;
        if (subcompositions != null) {
            subcompositions.i(false);
        }

        node.O = false;
        // A deactivated node only has its flag cleared and skips the three modifier passes.
        if (node.isDeactivated) {
            node.isDeactivated = false;
        } else {
            // Three passes from the tail over the attached modifier nodes.
            ModifierNode tail = (TailModifierNode) node.nodes.tail;
            // Keeping three separate loops sets an order: every attached modifier is reset before
            // any runs its detach lifecycle, and every detach runs before any modifier is marked
            // detached.
            for (ModifierNode modifier = tail; modifier != null; modifier = modifier.parent) {
                if (modifier.isAttached) {
                    modifier.reset();
                }
            }

            for (ModifierNode modifier = tail; modifier != null; modifier = modifier.parent) {
                if (modifier.isAttached) {
                    modifier.runDetachLifecycle();
                }
            }

            for (; tail != null; tail = tail.parent) {
                if (tail.isAttached) {
                    tail.markAsDetached();
                }
            }
        }

        // The old id is captured before it is replaced, so the owner's node map and the autofill
        // set can still be addressed by it below.
        int oldSemanticsId = node.semanticsId;
        Owner owner = node.owner;
        if (owner != null) {
            RectManager rectManager = ((AndroidComposeView) owner).getRectManager();
            if (rectManager != null) {
                rectManager.h(node);
            }
        }

        // Each reuse takes the next shared counter value. For example, a counter at 56 gives this
        // node id 57.
        node.semanticsId = SemanticsIdGenerator.lastId.addAndGet(1);
        Owner layoutOwner = node.owner;
        if (layoutOwner != null) {
            AndroidComposeView composeView = (AndroidComposeView) layoutOwner;
            // The entry under the old id is handled before the node is registered under its new
            // id.
            composeView.getLayoutNodes_2().g(oldSemanticsId);
            composeView.getLayoutNodes_2().i(node.semanticsId, node);
        }

        // Walks from head through child links, the opposite direction from the tail passes above,
        // marking each modifier attached.
        for (ModifierNode modifier = (ModifierNode) nodes.head; modifier != null; modifier = modifier.child) {
            modifier.markAsAttached();
        }

        nodes.g();
        if (nodes.has(8)) {
            node.G();
        }

        LayoutNode.Z(node);
        Owner autofillOwner = node.owner;
        if (autofillOwner != null) {
            AndroidComposeView composeView = (AndroidComposeView) autofillOwner;
            if (AndroidComposeView.g()) {
                AndroidAutofillManager autofillManager = composeView.getAutofillManager_2();
                if (autofillManager != null) {
                    AndroidComposeView autofillView = autofillManager.view;
                    PlatformAutofillManager platformManager = autofillManager.platformAutofillManager;
                    MutableIntSet displayedIds = autofillManager.B;
                    // For example, with old id 41 and new id 57: if 41 was in the set, a hidden
                    // notice is sent for 41. Then, if the node's semantics configuration has the
                    // autofill key, 57 is added and a visible notice is sent for 57.
                    if (displayedIds.remove(oldSemanticsId)) {
                        platformManager.notifyViewVisibilityChanged(autofillView, oldSemanticsId, false);
                    }

                    SemanticsConfiguration configuration = node.x();
                    if (configuration != null && configuration.u.b(SemanticsKeys.autofillKey)) {
                        displayedIds.add(node.semanticsId);
                        platformManager.notifyViewVisibilityChanged(autofillView, node.semanticsId, true);
                    }
                }
            }
        }

        Owner rectOwner = node.owner;
        if (rectOwner != null) {
            RectManager rectManager = ((AndroidComposeView) rectOwner).getRectManager();
            if (rectManager != null) {
                // The RectManager calls bracket the id change: h runs before the new id is
                // assigned and g runs after.
                rectManager.g(node);
            }
        }
    }

    @Override
    public void down(Object node) {
        // Saves the current node so up can return to it.
        this.stack.add(this.current);
        this.current = node;
    }

    @Override
    public void up() {
        ArrayList stack = this.stack;
        // Restores the node saved by the matching down.
        this.current = stack.remove(stack.size() - 1);
    }

    public void reset() {
        this.stack.clear();
        // The walk restarts at root even if up calls are still outstanding.
        this.current = this.root;
        ((LayoutNode) this.root).removeAll();
    }

    @Override
    public Object getCurrent() {
        return this.current;
    }
}
