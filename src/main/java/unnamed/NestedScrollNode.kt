/*
 * Links a Compose nested-scroll connection into the chain of nested-scroll nodes above it in the
 * layout tree. The pre-phase callbacks, onPreScroll and onPreFling, offer the delta to the nearest
 * ancestor node first and give the local connection only what remains. The post-phase callbacks
 * let the local connection consume first and then pass the remainder upward. The dispatcher is
 * shared with child scrollables: onAttach makes this node its owner and scope source, and onDetach
 * records the nearest ancestor so the dispatcher can still reach a parent afterwards.
 */
package unnamed

class NestedScrollNode(
    private var connection: NestedScrollConnection,
    dispatcher: NestedScrollDispatcher?
) : Modifier.Node(), TraversableNode, NestedScrollConnection {

    /**
     * When no dispatcher is supplied, a private one is created, so onAttach always has a
     * dispatcher to bind.
     */
    var nestedScrollDispatcher = dispatcher ?: NestedScrollDispatcher(6)
        private set

    /**
     * Assigned only in onDetach; onPostFling falls back to it while the node is detached.
     */
    private var parentNode: NestedScrollNode? = null

    /**
     * Prefers the nearest ancestor's scope while that scope is active, then this node's dispatcher
     * scope, and throws when neither exists.
     */
    val nestedCoroutineScope: CoroutineScope
        get() {
            return findNestedScrollParent()?.nestedCoroutineScope
                ?.takeIf { it.isActive }
                ?: nestedScrollDispatcher.coroutineScope
                ?: error("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")
        }

    override fun onAttach() {
        // The parent links are cleared because, while attached, ancestors are found live through
        // findNestedScrollParent.
        nestedScrollDispatcher.apply {
            owner = this@NestedScrollNode
            parent = null
            parentNode = null
            scopeFactory = { nestedCoroutineScope }
            coroutineScope = this@NestedScrollNode.coroutineScope
        }
    }

    override fun onDetach() {
        var ancestor: TraversableNode? = null
        // The lambda returns false, so traversal stops at the first matching ancestor and only the
        // nearest one is kept.
        traverseAncestors {
            ancestor = it
            false
        }
        val parentNode = ancestor as NestedScrollNode?

        this.parentNode = parentNode

        nestedScrollDispatcher.apply {
            parent = parentNode
            // Only the owning node unbinds the scope, so a dispatcher now owned by another node
            // keeps its binding.
            if (owner == this@NestedScrollNode) {
                owner = null
                coroutineScope = null
                scopeFactory = { null }
            }
        }
    }

    override val nodeName = "androidx.compose.ui.input.nestedscroll.NestedScrollNode"

    // Nearest ancestor with the same traverse key and class, or null when detached or none exists.
    private fun findNestedScrollParent(): NestedScrollNode? {
        if (!isAttached) return null
        if (!node.isAttached) {
            throwIllegalStateException("visitAncestors called on an unattached node")
        }
        // The search starts at this node's parent in its own chain, then continues from the tail
        // of each ancestor layout node's chain.
        var current: Modifier.Node? = node.parent
        var layoutNode: LayoutNode? = requireLayoutNode()
        while (layoutNode != null) {
            // 0x40000 is the kind bit of traversable nodes
            if (layoutNode.nodes.head.aggregateChildKindSet and 0x40000 != 0) {
                // The aggregate check skips any layout node whose chain holds no traversable node.
                while (current != null) {
                    if (current.kindSet and 0x40000 != 0) {
                        var candidate: Modifier.Node? = current
                        var stack: MutableVector<Modifier.Node>? = null
                        while (candidate != null) {
                            if (candidate is TraversableNode &&
                                nodeName == candidate.nodeName &&
                                candidate.javaClass == NestedScrollNode::class.java
                            ) {
                                return candidate as NestedScrollNode
                            }
                            // With delegates A then B both traversable, A first becomes the
                            // candidate; at B the count reaches 2, so A and B are pushed, and the
                            // pop returns B, leaving A for later.
                            if (candidate.kindSet and 0x40000 != 0 && candidate is DelegatingNode) {
                                var delegate = candidate.delegate
                                var count = 0
                                while (delegate != null) {
                                    if (delegate.kindSet and 0x40000 != 0) {
                                        count++
                                        if (count == 1) {
                                            candidate = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = MutableVector(arrayOfNulls<Modifier.Node>(16))
                                            }
                                            if (candidate != null) {
                                                stack.add(candidate)
                                                candidate = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (count == 1) continue
                            }
                            candidate = stack.pop()
                        }
                    }
                    current = current.parent
                }
            }
            layoutNode = layoutNode.parent
            current = layoutNode?.nodes?.tail
        }
        return null
    }

    override fun onPostScroll(source: NestedScrollSource, consumed: Offset, available: Offset): Offset {
        val consumedByUs = connection.onPostScroll(source, consumed, available)
        // Example: available (0,100) and the connection consumes (0,30); the parent then sees
        // consumed raised by (0,30) and available (0,70).
        val resultFromPA = (if (isAttached) findNestedScrollParent() else null)
            ?.onPostScroll(source, consumed + consumedByUs, available - consumedByUs) ?: Offset.Zero
        return consumedByUs + resultFromPA
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        // Example: available 500 and the parent consumes 200, so the local connection is offered
        // 300 and the sum of both is returned.
        val consumedByPA = (if (isAttached) findNestedScrollParent() else null)
            ?.onPreFling(available) ?: Velocity.Zero
        val consumedByUs = connection.onPreFling(available - consumedByPA)
        return consumedByPA + consumedByUs
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val consumedByUs = connection.onPostFling(consumed, available)
        val resultFromPA =
            (if (isAttached) findNestedScrollParent() else parentNode)
                ?.onPostFling(consumed + consumedByUs, available - consumedByUs) ?: Velocity.Zero
        return consumedByUs + resultFromPA
    }

    override fun onPreScroll(source: NestedScrollSource, available: Offset): Offset {
        // The parent receives the full available offset before the local connection sees the rest.
        val resultFromPA = (if (isAttached) findNestedScrollParent() else null)
            ?.onPreScroll(source, available) ?: Offset.Zero
        val consumedByUs = connection.onPreScroll(source, available - resultFromPA)
        return resultFromPA + consumedByUs
    }
}
