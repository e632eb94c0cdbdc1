/*
 * Links a scroll connection into a chain of ancestor nodes of the same class, so that scroll and
 * fling deltas are shared up the tree. In the pre phases the nearest ancestor goes first, and this
 * node's connection gets only what is left. In the post phases this connection goes first and the
 * rest goes upward. The ancestor is searched for again on every call. onAttach and onDetach rewire
 * the shared dispatcher holder, and coroutineScope prefers an ancestor's active scope over the
 * holder's own.
 */
package unnamed

class NestedScrollNode(
    var connection: NestedScrollConnection,
    dispatcherHolder: NestedScrollDispatcher?
) : LayoutNodeBase(), ScopeOwner, NestedScrollConnection {

    var parentNode: NestedScrollNode? = null
    val nodeKey = "androidx.compose.ui.input.nestedscroll.NestedScrollNode"
    /**
     * The holder is created here when none is passed in, so it is never null and onAttach can
     * write to it directly.
     */
    var dispatcherHolder: NestedScrollDispatcher = dispatcherHolder ?: NestedScrollDispatcher()

    override fun onPreScroll(source: Int, available: Long): Long {
        // A detached node asks no parent, so its own connection gets the whole delta.
        val parent = if (isAttached) findNestedScrollParent() else null
        val parentConsumed = if (parent != null) {
            parent.onPreScroll(source, available)
        } else {
            0L
        }
        // Example: available (10, 10) and the parent takes (4, 0); the connection is offered (6,
        // 10), takes (6, 0), and (10, 0) is returned.
        return Offset.plus(parentConsumed, connection.onPreScroll(source, Offset.minus(available, parentConsumed)))
    }

    override fun onAttach() {
        val holder = dispatcherHolder
        // Attaching points the holder back at this node and clears any parent saved by an earlier
        // detach, so dispatcher calls route through this node again.
        holder.connection = this
        holder.parent = null
        parentNode = null
        holder.dispatch = NodeCallback(13, this)
        holder.scope = nodeScope()
    }

    override fun onDetach() {
        // Records the ancestor handed to the callback as the saved parent, so that the holder and
        // onPostFling can still reach it after this node leaves the tree.
        var ancestor: ScopeOwner? = null
        TraversableNodes.traverseAncestors(this) {
            ancestor = it
            false
        }
        val parentNodeLocal = ancestor as NestedScrollNode?
        parentNode = parentNodeLocal
        val holder = dispatcherHolder
        holder.parent = parentNodeLocal
        // Clears the holder only if this node still owns it; another node may have attached to the
        // same holder since.
        if (holder.connection == this) {
            holder.connection = null
            holder.scope = null
            holder.dispatch = NullScopeProvider.INSTANCE
        }
    }

    fun coroutineScope(): CoroutineScope2? {
        val parent = findNestedScrollParent()
        val parentScope = parent?.coroutineScope()
        // An ancestor's scope is used only while it is active; otherwise the holder's own scope is
        // used.
        if (parentScope != null && CollectionArrays.isActive(parentScope)) {
            return parentScope
        }

        val scope = dispatcherHolder.scope
        if (scope != null) {
            return scope
        } else {
            // The holder has no scope before onAttach, or after onDetach has cleared it.
            throw IllegalStateException("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")
        }
    }

    /**
     * Starts at this node's parent entry and walks up through its own chain, then through each
     * ancestor layout node's chain from its tail. Layout nodes whose aggregate kind set lacks the
     * traversable flag are skipped. The first entry whose key matches and whose class is exactly
     * NestedScrollNode is returned, so subclasses are passed over. Returns null when this node is
     * detached or no match is found.
     */
    fun findNestedScrollParent(): NestedScrollNode? {
        if (!isAttached) {
            return null
        }
        if (!node.isAttached) {
            // The error is reported, but the walk still goes on.
            Preconditions.reportError("visitAncestors called on an unattached node")
        }
        var nodeCursor: LayoutNodeBase? = node.parent
        var layoutNode: LayoutTreeNode? = NodeTraversal.requireLayoutNode(this)
        while (layoutNode != null) {
            // 0x40000 marks traversable nodes in the kind sets
            if (layoutNode.nodes.head.aggregateChildKindSet and 0x40000 != 0) {
                while (nodeCursor != null) {
                    if (nodeCursor.kindSet and 0x40000 != 0) {
                        var candidate: LayoutNodeBase? = nodeCursor
                        var stack: NodeStack? = null
                        while (candidate != null) {
                            if (candidate is ScopeOwner && nodeKey == candidate.key()) {
                                val cls = candidate.javaClass
                                if (NestedScrollNode::class.java == cls) {
                                    return candidate as NestedScrollNode
                                }
                            }
                            // A delegating node with exactly one traversable delegate is followed
                            // directly, without the stack. With two or more, the current candidate
                            // and every further marked delegate are pushed. Example: delegates A,
                            // B and C are all marked, so A becomes the candidate, then A and B are
                            // pushed, then C.
                            if (candidate.kindSet and 0x40000 != 0 && candidate is DelegatingNodeBase) {
                                var child = candidate.delegate
                                var count = 0
                                while (child != null) {
                                    if (child.kindSet and 0x40000 != 0) {
                                        count++
                                        if (count == 1) {
                                            candidate = child
                                        } else {
                                            if (stack == null) {
                                                stack = NodeStack(arrayOfNulls<LayoutNodeBase>(16))
                                            }
                                            if (candidate != null) {
                                                stack.add(candidate)
                                                candidate = null
                                            }
                                            stack.add(child)
                                        }
                                    }
                                    child = child.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Reached when there is no single delegate to follow; a null pop ends
                            // the search within this entry.
                            candidate = NodeTraversal.popOrNull(stack)
                        }
                    }
                    nodeCursor = nodeCursor.parent
                }
            }
            layoutNode = layoutNode.parentLayoutNode()
            // Each ancestor layout node is scanned from the tail of its chain.
            nodeCursor = layoutNode?.nodes?.tail
        }
        return null
    }

    override fun key(): Any = nodeKey

    override fun onPostScroll(source: Int, consumed: Long, available: Long): Long {
        // Example: this connection takes (2, 0) of an available (5, 0); the parent is offered
        // consumed + (2, 0) and available (3, 0), and its share is added to (2, 0).
        val consumedByPre = connection.onPostScroll(source, consumed, available)
        val parent = if (isAttached) findNestedScrollParent() else null
        return Offset.plus(
            consumedByPre,
            if (parent != null) {
                parent.onPostScroll(source, Offset.plus(consumed, consumedByPre), Offset.minus(available, consumedByPre))
            } else {
                0L
            }
        )
    }

    override suspend fun onPreFling(available: Long): Velocity {
        val parent = if (isAttached) findNestedScrollParent() else null
        val parentConsumed = if (parent == null) {
            0L
        } else {
            // Flings split like pre-scroll: the parent takes its share first, and this connection
            // sees only the rest.
            parent.onPreFling(available).packedValue
        }
        val consumed = connection.onPreFling(Velocity.minus(available, parentConsumed))
        return Velocity(Velocity.plus(parentConsumed, consumed.packedValue))
    }

    override suspend fun onPostFling(consumed: Long, available: Long): Velocity {
        val consumedBySelf = connection.onPostFling(consumed, available).packedValue
        // When detached, this falls back to the parent saved in onDetach; the other three
        // callbacks use no parent in that case.
        val parent = if (isAttached) findNestedScrollParent() else parentNode
        val parentConsumed = if (parent != null) {
            parent.onPostFling(
                Velocity.plus(consumed, consumedBySelf),
                Velocity.minus(available, consumedBySelf)
            ).packedValue
        } else {
            0L
        }
        return Velocity(Velocity.plus(consumedBySelf, parentConsumed))
    }
}
