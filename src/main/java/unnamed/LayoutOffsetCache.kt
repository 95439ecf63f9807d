/*
 * Holds one cached horizontal offset from a TextLayout, or a running sum of deltas transformed by
 * a FloatSource, both stored in total. The constructor used decides which method works, since each
 * one casts layout to its own type.
 */
package unnamed

class LayoutOffsetCache {
    val layout: Any
    var total = 0f
    /**
     * -1 marks an empty cache, because keys built from non-negative offsets are never negative.
     */
    var cachedKey = -1

    constructor(layout: TextLayout) {
        this.layout = layout
    }

    constructor(cachedKey: Int, layout: FloatSource) {
        this.cachedKey = cachedKey
        this.layout = layout
    }

    fun offsetFor(offset: Int, upstream: Boolean, cache: Boolean, primary: Boolean): Float {
        val lx = layout as TextLayout
        val atLineEdge = if (upstream) {
            val line = TextLayoutUtils.lineForOffset(lx.layout, offset, upstream)
            val lineStart = lx.layout.getLineStart(line)
            val lineEnd = lx.lineEnd(line)
            offset == lineStart || offset == lineEnd
        } else {
            false
        }
        // One cache slot per offset, split by primary/secondary and line-edge position
        val slot = when {
            primary && atLineEdge -> 0
            primary && !atLineEdge -> 1
            !primary && atLineEdge -> 2
            else -> 3
        }
        // Example: offset 5, primary, not at a line edge gives slot 1 and key 21.
        val key = offset * 4 + slot
        if (cachedKey == key) {
            return total
        }
        val value = if (primary) {
            lx.primaryHorizontal(offset, upstream)
        } else {
            lx.secondaryHorizontal(offset, upstream)
        }
        // With cache false the value is computed fresh and the stored slot is left unchanged.
        if (cache) {
            cachedKey = key
            total = value
        }
        return value
    }

    suspend fun accumulate(delta: Float) {
        val consumed = (layout as FloatSource).transform(delta).toFloat()
        total += consumed
    }
}
