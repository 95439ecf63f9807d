/*
 * Collects shared helpers and an abstract segment navigator. The class builds its four ps2 moves
 * from two abstract boundary finders, and i and j report a boundary only when another one lies
 * beyond it. The companion holds routines that do not depend on each other: focus searches that
 * walk fr1 chains by kind bits, a hit test that maps a rectangle to a text offset using
 * per-character edges and bidi runs, and saved-state and sizing helpers driven through a gw0
 * composer. It also holds validators that throw ErrorCodeException and a tracing check whose
 * reflected Method and tag fields are filled on first use and then reused. Callers of the composer
 * helpers get matching begin and end calls inside each helper, so no outside call order is needed.
 */
package unnamed

import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.Trace
import android.text.Layout
import android.util.Log
import android.util.SizeF
import android.view.Window
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.file.Files
import java.text.Bidi
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Arrays
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executor
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Subclasses supply findNextBoundary and findPrevBoundary, which return -1 when there is no
 * boundary. The ps2 overrides below are built only from those two finders, so their behaviour
 * follows from them.
 */
abstract class CommonUtils : ps2 {

    /**
     * d and f pass straight through to the previous and next boundary finders.
     */
    override fun d(pos: Int): Int = findPrevBoundary(pos)
    override fun f(pos: Int): Int = findNextBoundary(pos)

    /**
     * Returns the next boundary only when a further boundary follows it. With boundaries 0, 4 and
     * 9, a call from 1 finds 4 and 9 comes after it, so it returns 4. A call from 5 finds 9 with
     * nothing after it, so it returns -1.
     */
    override fun i(pos: Int): Int {
        val next = findNextBoundary(pos)
        return if (next != -1 && findNextBoundary(next) != -1) next else -1
    }

    /**
     * Mirror of i: returns the previous boundary only when yet another boundary lies before it,
     * and -1 otherwise.
     */
    override fun j(pos: Int): Int {
        val prev = findPrevBoundary(pos)
        return if (prev != -1 && findPrevBoundary(prev) != -1) prev else -1
    }

    abstract fun createSnapshot(): Any?
    abstract fun accepts(item: pg2): Boolean
    abstract fun findNextBoundary(pos: Int): Int
    abstract fun findPrevBoundary(pos: Int): Int

    companion object {
        /**
         * TRACE_TAG_APP value read by reflection in isTracingEnabled. It stays 0 until a call on
         * an API level below 29 reads it.
         */
        @JvmField
        var traceTagApp: Long = 0

        /**
         * Reflected isTagEnabled method. Being null also tells isTracingEnabled to redo the
         * lookup, so a failed lookup is retried on the next call.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null

        @JvmField
        var sdkTraceMethod: Method? = null

        @JvmField
        var traceMethod: Method? = null

        /**
         * Asks the focus owner reached through i80.U for its current node. The node is returned
         * only when its r flag, the flag the other focus helpers treat as attached, is set;
         * otherwise the result is null. The casts to a7 and ir0 throw if the owner objects have
         * other types.
         */
        @JvmStatic
        fun findFocusedNode(node: qr0): qr0? {
            val focused = ((i80.U(node) as a7).focusOwner as ir0).f()
            if (focused != null && focused.r) {
                return focused
            }
            return null
        }

        /**
         * Returns the node's rectangle from N0 only when the node has r set, has a coordinator l,
         * and the coordinates from rr0.t report w() true. In every other case it returns the
         * shared jj2.e value.
         */
        @JvmStatic
        fun getFocusRect(node: qr0): jj2 {
            if (node.r) {
                val coordinator = node.l
                if (coordinator != null) {
                    var coordinates: wc1? = rr0.t(coordinator)
                    // The !! throws when rr0.t gives null. Coordinates whose w() is false are
                    // treated the same as no coordinator.
                    if (!coordinates!!.w()) {
                        coordinates = null
                    }
                    if (coordinates != null) {
                        return node.N0(coordinates)
                    }
                }
            }
            return jj2.e
        }

        /**
         * The value is inserted through string templating, so a null value appears as the text
         * null.
         */
        @JvmStatic
        fun buildNotSaveableMessage(value: Any?): String =
            "$value cannot be saved using the current SaveableStateRegistry. The default " +
                    "implementation only supports types which can be stored inside the Bundle. Please " +
                    "consider implementing a custom Saver for this class and pass it to rememberSaveable()."

        // Breadth-first search over the child nodes for a focus target that is active, captured or deactivated.
        @JvmStatic
        fun findActiveChild(node: qr0): qr0? {
            // node.e.r is the attached flag. When it is false the whole search is skipped and null
            // is returned.
            val attached = node.e.r
            if (attached) {
                if (!attached) {
                    y41.b("visitChildren called on an unattached node")
                }
                val queue = mu1(arrayOfNulls<fr1>(16))
                val self = node.e
                val firstChild = self.j
                // The search is seeded with the first child. When the node has none, i80.c is
                // called with the node itself to fill the queue.
                if (firstChild == null) {
                    i80.c(queue, self)
                } else {
                    queue.b(firstChild)
                }
                while (true) {
                    var size = queue.g
                    if (size == 0) {
                        return null
                    }
                    size--
                    var current: fr1? = queue.l(size) as fr1
                    // When bit 0x400 is clear in this entry's h, the entry is not examined itself.
                    // i80.c is handed the entry instead, and the loop moves on to the next queued
                    // item.
                    if ((current!!.h and 0x400) == 0) {
                        i80.c(queue, current)
                        continue
                    }
                    // Walks the sibling chain through j until a node whose own g has bit 0x400
                    // appears. Only that first match is explored; the break afterwards returns
                    // control to the queue loop.
                    while (current != null) {
                        if ((current.g and 0x400) != 0) {
                            var branches: mu1? = null
                            // Depth-first walk inside the matched node. A y90 with exactly one
                            // matching child moves straight to that child. With two or more
                            // matches, every match is placed in branches and the next node to
                            // visit is taken from branches through i80.e.
                            while (current != null) {
                                if (current is qr0) {
                                    if (current.e.r) {
                                        // The P0 state decides the outcome: ordinals 0 to 2 end
                                        // the search with this node, and ordinal 3 lets the walk
                                        // continue. Any other ordinal reaches ud1.d() and returns
                                        // null.
                                        val ordinal = current.P0().ordinal
                                        if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                                            return current
                                        }
                                        if (ordinal != 3) {
                                            ud1.d()
                                            return null
                                        }
                                    }
                                } else if ((current.g and 0x400) != 0 && current is y90) {
                                    var child = current.t
                                    var count = 0
                                    while (child != null) {
                                        if ((child.g and 0x400) != 0) {
                                            if (++count == 1) {
                                                current = child
                                            } else {
                                                if (branches == null) {
                                                    branches = mu1(arrayOfNulls<fr1>(16))
                                                }
                                                if (current != null) {
                                                    branches.b(current)
                                                    current = null
                                                }
                                                branches.b(child)
                                            }
                                        }
                                        child = child.j
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // Picks the next pending branch. When this gives null, the inner
                                // walk ends and the queue loop resumes.
                                current = i80.e(branches)
                            }
                            break
                        }
                        // Reached only when current's own g lacks bit 0x400; the walk moves to its
                        // next sibling.
                        current = current.j
                    }
                }
            }
            return null
        }

        /**
         * The array holds two floats per character from startOffset onward, and
         * findCharOffsetInRange puts the right edge at the odd slot. This returns that right edge.
         * For index 7 and startOffset 5, it reads slot (7-5)*2+1 = 5.
         */
        @JvmStatic
        fun getOffsetValue(index: Int, startOffset: Int, array: FloatArray): Float =
            array[(index - startOffset) * 2 + 1]

        /**
         * If getBundle gives null, the key is reported through c.l and null is returned.
         */
        @JvmStatic
        fun requireBundle(key: String, bundle: Bundle): Bundle? {
            val value = bundle.getBundle(key)
            if (value != null) return value
            c.l("No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly.")
            return null
        }

        /**
         * Hit-tests one layout line against rect. It records a left and right edge for every
         * character, splits the line into bidi runs, and visits the runs first to last when
         * searchStart is set, or last to first otherwise. In each run it looks for a segment from
         * segmentFinder whose box passes inclusionCheck. With searchStart it returns that
         * segment's start, otherwise its end. The first run that yields a value wins, and -1 means
         * none did.
         */
        @JvmStatic
        fun findCharOffsetInRange(
            layoutInfo: hc3,
            layout: Layout,
            paragraphInfo: vh,
            line: Int,
            rect: RectF,
            segmentFinder: ps2,
            inclusionCheck: t,
            searchStart: Boolean
        ): Int {
            // The line's top and bottom become the fixed vertical extent of every segment box
            // tested below.
            val lineTop: Int = layout.getLineTop(line)
            val lineBottom: Int = layout.getLineBottom(line)
            val lineStart: Int = layout.getLineStart(line)
            val lineEnd: Int = layout.getLineEnd(line)
            // An empty line has no characters, so there is nothing to hit.
            if (lineStart == lineEnd) return -1

            // Two floats per character. For example, a line covering offsets 10 to 15 gets 10
            // slots.
            val size: Int = (lineEnd - lineStart) * 2
            val array = FloatArray(size)
            // The filled range comes from layoutInfo's own layout and its f(line) end. The check
            // below passes z41.a a message when that range would need more slots than the array
            // has.
            val textLayout: Layout = layoutInfo.f
            val arrayStart: Int = textLayout.getLineStart(line)
            val arrayEnd: Int = layoutInfo.f(line)

            if (size < (arrayEnd - arrayStart) * 2) z41.a(
                "array.size - arrayStart must be greater " +
                        "or equal than (endOffset - startOffset) * 2"
            )

            val offsetsForCharBuilder = o01(layoutInfo)
            val isParagraphLtr: Boolean = textLayout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT
            var arrayIndex = 0
            for (offset in arrayStart until arrayEnd) {
                val isOffsetRtl: Boolean = textLayout.isRtlCharAt(offset)
                val leftOffset: Float
                val rightOffset: Float
                // The last flag passed to a is true exactly when the character's direction matches
                // the paragraph's. The character's own offset is always measured with false,
                // false, and offset + 1 with true, true. For a right-to-left character, the value
                // at offset is its right edge.
                if (isParagraphLtr && !isOffsetRtl) {
                    leftOffset = offsetsForCharBuilder.a(offset, false, false, true)
                    rightOffset = offsetsForCharBuilder.a(offset + 1, true, true, true)
                } else if (isParagraphLtr && isOffsetRtl) {
                    rightOffset = offsetsForCharBuilder.a(offset, false, false, false)
                    leftOffset = offsetsForCharBuilder.a(offset + 1, true, true, false)
                } else if (isOffsetRtl) {
                    rightOffset = offsetsForCharBuilder.a(offset, false, false, true)
                    leftOffset = offsetsForCharBuilder.a(offset + 1, true, true, true)
                } else {
                    leftOffset = offsetsForCharBuilder.a(offset, false, false, false)
                    rightOffset = offsetsForCharBuilder.a(offset + 1, true, true, false)
                }
                // Each pair is stored as left at the even slot and right at the odd slot, counted
                // from arrayStart.
                array[arrayIndex] = leftOffset
                array[arrayIndex + 1] = rightOffset
                arrayIndex += 2
            }

            val runLayout = paragraphInfo.a as Layout
            val startOffset: Int = runLayout.getLineStart(line)
            val endOffset: Int = runLayout.getLineEnd(line)
            // Bidi positions are relative to their paragraph, so the paragraph holding the line
            // start and that paragraph's start offset are looked up first.
            val paragraphIndex: Int = paragraphInfo.j(startOffset, false)
            val paragraphStart: Int = paragraphInfo.k(paragraphIndex)
            val paragraphBidi: Bidi? = paragraphInfo.e(paragraphIndex)
            // Line start and end are converted to paragraph-relative positions here. The run
            // positions are turned back into absolute offsets by adding startOffset.
            val lineBidi: Bidi? = paragraphBidi?.createLineBidi(startOffset - paragraphStart, endOffset - paragraphStart)
            // An odd bidi level marks a right-to-left run. Without a Bidi object, the whole line
            // becomes one run whose direction comes from its first character.
            val bidiRuns: Array<zc1> =
                if (lineBidi != null) {
                    val runCount: Int = lineBidi.runCount
                    Array(runCount) { index ->
                        zc1(
                            lineBidi.getRunStart(index) + startOffset,
                            lineBidi.getRunLimit(index) + startOffset,
                            lineBidi.getRunLevel(index) % 2 == 1
                        )
                    }
                } else arrayOf(
                    zc1(
                        startOffset,
                        endOffset,
                        runLayout.isRtlCharAt(startOffset)
                    )
                )
            // The runs are visited with step 1 from the first when searchStart is set, and with
            // step -1 from the last otherwise.
            val runOrder: z61 = if (searchStart) b71(0, bidiRuns.size - 1, 1) else z61(bidiRuns.size - 1, 0, -1)
            var runIndex = runOrder.e
            val lastIndex = runOrder.f
            val step = runOrder.g
            if (step > 0 && runIndex <= lastIndex || step < 0 && lastIndex <= runIndex) {
                while (true) {
                    val bidiRun: zc1 = bidiRuns[runIndex]
                    val isRtl: Boolean = bidiRun.c
                    val runStart: Int = bidiRun.a
                    val runEnd: Int = bidiRun.b
                    // from and to are the run's outer edges. For a left-to-right run they are the
                    // first character's left and the last character's right. For a right-to-left
                    // run they are the last character's left and the first character's right.
                    val from: Float = if (isRtl) array[(runEnd - 1 - lineStart) * 2] else array[(runStart - lineStart) * 2]
                    val to: Float = if (isRtl) getOffsetValue(
                        runStart,
                        lineStart,
                        array
                    ) else getOffsetValue(runEnd - 1, lineStart, array)
                    val left = rect.left
                    val boundaryOffset: Int = if (searchStart) {
                        run search@{
                            // A run that lies wholly left or right of rect gives -1 for this run.
                            if (to >= left) {
                                val right = rect.right
                                if (from <= right) {
                                    // If rect starts at or before the run's leading edge, the
                                    // run's first character is used. Otherwise a binary search
                                    // finds the character under rect.left.
                                    val charOffset: Int = if (!isRtl && left <= from || isRtl && right >= to) {
                                        runStart
                                    } else {
                                        var max = runEnd
                                        var min = runStart
                                        // The search narrows min and max until they are adjacent.
                                        // Left-to-right example: runStart 10, runEnd 14, lefts 0,
                                        // 10, 20, 30, rect.left 25. The middle 12 has left 20,
                                        // which is not above 25, so min becomes 12. The middle 13
                                        // has left 30, so max becomes 13. The result is 12.
                                        while (max - min > 1) {
                                            val middle: Int = (max + min) / 2
                                            val middleLeft: Float = array[(middle - lineStart) * 2]
                                            if (!isRtl && middleLeft > rect.left || isRtl && middleLeft < rect.right) {
                                                max = middle
                                            } else {
                                                min = middle
                                            }
                                        }
                                        if (isRtl) max else min
                                    }
                                    // f(charOffset) and then d of that result bracket the segment
                                    // that contains charOffset.
                                    var segmentEnd: Int = segmentFinder.f(charOffset)
                                    if (segmentEnd != -1) {
                                        val segmentStart: Int = segmentFinder.d(segmentEnd)
                                        // The segment is clipped to the run on both sides before
                                        // its box is measured.
                                        if (segmentStart < runEnd) {
                                            var current = runStart
                                            if (segmentStart >= current) {
                                                current = segmentStart
                                            }
                                            if (segmentEnd > runEnd) {
                                                segmentEnd = runEnd
                                            }
                                            val bbox = RectF(0f, lineTop.toFloat(), 0f, lineBottom.toFloat())
                                            while (true) {
                                                // The box runs from the segment's left edge to its
                                                // right edge, using the same even and odd slots as
                                                // the run edges above.
                                                bbox.left = if (isRtl) array[(segmentEnd - 1 - lineStart) * 2] else array[(current - lineStart) * 2]
                                                val bboxRight: Float
                                                if (isRtl) {
                                                    bboxRight = getOffsetValue(current, lineStart, array)
                                                } else {
                                                    // For a left-to-right run, segmentEnd is lowered to
                                                    // its last character. It is reassigned from f on
                                                    // every pass, so the decrement does not build up.
                                                    segmentEnd--
                                                    bboxRight = getOffsetValue(segmentEnd, lineStart, array)
                                                }
                                                bbox.right = bboxRight
                                                // The first segment whose box inclusionCheck.h
                                                // accepts gives the result, which is that segment's
                                                // start.
                                                if (inclusionCheck.h(bbox, rect) as Boolean) {
                                                    return@search current
                                                }
                                                // i moves to the next segment start. The loop ends
                                                // at -1 or at the end of the run.
                                                current = segmentFinder.i(current)
                                                if (current == -1 || current >= runEnd) {
                                                    break
                                                }
                                                segmentEnd = segmentFinder.f(current)
                                                if (segmentEnd > runEnd) {
                                                    segmentEnd = runEnd
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            -1
                        }
                    } else {
                        // Mirror image for the end offset: it starts from the character under
                        // rect.right and walks segments backward with j. An accepted segment gives
                        // its end offset.
                        run search@{
                            if (to >= left) {
                                val right = rect.right
                                if (from <= right) {
                                    // When rect reaches past the run's trailing edge, the last
                                    // character is taken directly, with no search.
                                    val charOffset: Int = if (!isRtl && right >= to || isRtl && left <= from) {
                                        runEnd - 1
                                    } else {
                                        var max = runEnd
                                        var min = runStart
                                        while (max - min > 1) {
                                            val middle: Int = (max + min) / 2
                                            val middleLeft: Float = array[(middle - lineStart) * 2]
                                            if (!isRtl && middleLeft > rect.right || isRtl && middleLeft < rect.left) {
                                                max = middle
                                            } else {
                                                min = middle
                                            }
                                        }
                                        if (isRtl) max else min
                                    }
                                    // d(charOffset + 1) gives the start of the segment that ends
                                    // after charOffset, and f of that start gives its end.
                                    var segmentStart: Int = segmentFinder.d(charOffset + 1)
                                    if (segmentStart != -1) {
                                        val segmentEnd: Int = segmentFinder.f(segmentStart)
                                        if (segmentEnd > runStart) {
                                            if (segmentStart < runStart) {
                                                segmentStart = runStart
                                            }
                                            // The segment end is clipped to runEnd and its start
                                            // to runStart, so the box never leaves the run.
                                            var current = runEnd
                                            if (segmentEnd <= current) {
                                                current = segmentEnd
                                            }
                                            val bbox = RectF(0f, lineTop.toFloat(), 0f, lineBottom.toFloat())
                                            while (true) {
                                                bbox.left = if (isRtl) array[(current - 1 - lineStart) * 2] else array[(segmentStart - lineStart) * 2]
                                                bbox.right = if (isRtl) getOffsetValue(segmentStart, lineStart, array) else getOffsetValue(current - 1, lineStart, array)
                                                if (inclusionCheck.h(bbox, rect) as Boolean) {
                                                    return@search current
                                                }
                                                // j moves to the previous segment end. The loop
                                                // stops at -1 or once it reaches runStart.
                                                current = segmentFinder.j(current)
                                                if (current == -1 || current <= runStart) {
                                                    break
                                                }
                                                segmentStart = segmentFinder.d(current)
                                                if (segmentStart < runStart) {
                                                    segmentStart = runStart
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            -1
                        }
                    }
                    // A non-negative offset from this run is returned at once. Otherwise the loop
                    // stops after lastIndex.
                    if (boundaryOffset >= 0) return boundaryOffset
                    if (runIndex == lastIndex) return -1
                    runIndex += step
                }
            }
            return -1
        }

        /**
         * Failures inside the invoked method are rethrown: a RuntimeException cause as it is, and
         * any other cause wrapped, including a null one. Every other exception, such as a failed
         * lookup or access, is only logged at verbose level under Trace's simple name.
         */
        @JvmStatic
        fun logReflectionError(method: String, error: Exception) {
            when (error) {
                is InvocationTargetException -> when (val cause: Throwable? = error.cause) {
                    is RuntimeException -> throw cause
                    else -> throw RuntimeException(cause)
                }
                else -> Log.v(Trace::class.java.simpleName, "Unable to call $method via reflection", error)
            }
        }

        /**
         * False when l or its y is missing. True only when y reports both K() and J().
         */
        @JvmStatic
        fun isAttachedAndReady(node: qr0): Boolean =
            (node.l?.y?.K() ?: false) && (node.l?.y?.J() ?: false)

        /**
         * From API 29, ff3.c() gives the answer directly. Below that, Trace's isTagEnabled is
         * called by reflection with the cached tag.
         */
        @JvmStatic
        fun isTracingEnabled(): Boolean =
            if (Build.VERSION.SDK_INT >= 29) ff3.c()
            else try {
                // The tag is read before the method. A failure in either leaves isTagEnabledMethod
                // null, so the lookup runs again on the next call.
                if (isTagEnabledMethod == null) {
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType!!)
                }
                isTagEnabledMethod?.invoke(
                    null,
                    traceTagApp
                ) as Boolean
            } catch (e: Exception) {
                // An InvocationTargetException escapes through logReflectionError. Any other
                // failure, including a null result failing the Boolean cast, makes the answer
                // false.
                logReflectionError("isTagEnabled", e)
                false
            }

        /**
         * Schedules a k42 task on executor and returns an i42 that pairs the nt1 future with the
         * rp adapter linked to completer.
         */
        @JvmStatic
        fun launchAsync(receiver: rg, label: String, executor: Executor, block: xu0): i42 {
            val unit = nj3.a
            val future = nt1()
            val completer = op()
            completer.c = tm2()
            val adapter = rp(completer)
            completer.b = adapter
            // completer.a holds j42's class until execute returns, and is then replaced with
            // nj3.a.
            completer.a = j42::class.java
            try {
                executor.execute(k42(receiver, label, block, future, completer))
                completer.a = unit
            } catch (e: Exception) {
                // If execute throws, for example a RejectedExecutionException, the exception is
                // passed to adapter.f.i and not thrown to the caller.
                adapter.f.i(e)
            }
            return i42(future, adapter)
        }

        /**
         * When flag bit 0x8 is set, one byte of the payload is taken off before padding is
         * subtracted. Example: payload 10 with 0x8 and padding 3 gives 9 - 3 = 6. Padding 12
         * exceeds 9, so c.p receives the message and 0 is returned if c.p returns.
         */
        @JvmStatic
        fun computePaddingLength(payloadLength: Int, flags: Int, padding: Int): Int {
            val maxPaddingLength =
                if ((flags and 0x8) != 0) {
                    payloadLength - 1
                } else payloadLength
            return if (padding <= maxPaddingLength) {
                maxPaddingLength - padding
            } else {
                c.p("PROTOCOL_ERROR padding $padding > remaining length $maxPaddingLength")
                0
            }
        }

        @JvmStatic
        @Throws(ErrorCodeException::class)
        fun validateUuid(s: String) {
            // Accepts only strings that parse and come back unchanged from toString. Uppercase hex
            // or short groups therefore fail, and a parse exception counts as invalid. The
            // rejection is ErrorCodeException with INVALID_LIBRARY.
            requireValid(runCatching { UUID.fromString(s).toString() == s }.getOrDefault(false))
        }

        /**
         * Loads one page by wrapping sourceQuery in LIMIT and OFFSET. The key is an item offset,
         * and 0 is used when it is absent.
         */
        @JvmStatic
        suspend fun queryPage(params: d72, sourceQuery: mo2, itemCount: Int, convertRows: bk1): g72? {
            val key = params.a() as Int?
            var offset: Int = key ?: 0
            val isAppend = params is b72
            var limit: Int
            // b72 loads the rows just before the key. Key 30 with load size 50 gives limit 30 and
            // offset 0. Key 80 with load size 50 gives limit 50 and offset 30.
            if (isAppend) {
                limit = (params as b72).a
                if (offset < limit) {
                    limit = offset
                }
            } else {
                limit = params.a
            }
            if (isAppend) {
                val loadSize = (params as b72).a
                offset = if (offset < loadSize) 0 else offset - loadSize
            } else if (params !is a72) {
                if (params !is c72) {
                    ud1.d()
                    return null
                }
                val remaining = itemCount - params.a
                if (offset >= remaining) {
                    offset = Math.max(0, remaining)
                }
            }
            // convertRows is told to expect adjustedLimit rows, while the SQL keeps limit. With
            // 100 items, offset 80 and limit 30, it expects 20 rows.
            val adjustedLimit = if (limit + offset > itemCount) itemCount - offset else limit
            val limitedQuery = mo2("SELECT * FROM ( ${sourceQuery.a} ) LIMIT $limit OFFSET $offset", sourceQuery.b)
            // convertRows.f runs the query. It may suspend and resume with the rows, or return
            // them at once. Either way the value must be a List.
            val rows = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                convertRows.f(limitedQuery, adjustedLimit, continuation)
            } as List<*>
            val loadedCount = rows.size + offset
            // nextKey is set only for a full page with items left after it. prevKey is set only
            // when the page did not start at 0 and returned rows. Offset 80 with 20 rows of 100
            // gives nextKey null, prevKey 80 and 0 items after.
            val nextKey: Int? = if (!rows.isEmpty() && rows.size >= limit && loadedCount < itemCount) loadedCount else null
            val prevKey: Int? = if (offset > 0 && !rows.isEmpty()) offset else null
            return g72(rows, prevKey, nextKey, offset, Math.max(0, itemCount - loadedCount))
        }

        /**
         * Uses ih3.g as the saver and a copy of inputs. The changed bits are shifted left 6 into
         * the 0x1c00 range and 0x180 is added, so 0x70 becomes 0x1c00 or 0x180.
         */
        @JvmStatic
        fun rememberSaveableDefault(inputs: Array<Any?>, onReset: xu0, composer: gw0, changed: Int): Any? {
            val saver = ih3.g
            return rememberSaveableState(inputs.copyOf(inputs.size), saver, onReset, composer, changed shl 6 and 0x1c00 or 0x180)
        }

        /**
         * Keeps a yp2 holder in the value composer.K() returns; l00.a means no value was stored
         * yet, and h0 stores one. On first use the value is restored from the registry entry under
         * key through saver.a, or else comes from onReset. A second stored wq effect is rebuilt
         * when any compared input differs, and is then passed to gl.j.
         */
        @JvmStatic
        fun rememberSaveableState(inputs: Array<Any?>, saver: qq2, onReset: xu0, composer: gw0, changed: Int): Any? {
            val compositeKey = composer.T
            // The composite key is written in base 36. For example, 71 becomes 1z.
            val key = compositeKey.toString(36)
            val registry = composer.j(dq2.a) as bq2?
            var holder = composer.K()
            var restored: Any? = null
            val empty = l00.a
            if (holder === empty) {
                val fromRegistry: Any? = registry?.f(key)?.let { saver.a(it) }
                val initial = fromRegistry ?: onReset.a()
                val newHolder = yp2(saver, registry, key, initial, inputs)
                composer.h0(newHolder)
                holder = newHolder
            }
            val saveableHolder = holder as yp2
            // The holder's value is reused only when inputs match its stored inputs element by
            // element. Otherwise, or when that value is null, onReset supplies a new one.
            if (Arrays.equals(inputs, saveableHolder.i)) {
                restored = saveableHolder.h
            }
            if (restored == null) {
                restored = onReset.a()
            }
            // Infix or evaluates every term, so each outer composer comparison runs on every call.
            // The saver is compared only when the 0x30 bits of changed allow it, and the value 32
            // in those bits alone counts as changed.
            val invalid = composer.h(saveableHolder) or
                    (((changed and 0x70) xor 0x30) > 32 && composer.h(saver) || (changed and 0x30) == 32) or
                    composer.h(registry) or
                    composer.f(key) or
                    composer.h(restored) or
                    composer.h(inputs)
            var effect = composer.K()
            if (invalid || effect === empty) {
                val update = wq(saveableHolder, saver, registry, key, restored, inputs, 5)
                composer.h0(update)
                effect = update
            }
            gl.j(effect as xu0, composer)
            return restored
        }

        @JvmStatic
        fun rememberSaveableStateArray(inputs: Array<Any?>, saver: qq2, onReset: xu0, composer: gw0, changed: Int): Any? {
            // Same as rememberSaveableDefault except that changed is shifted by 3 before masking.
            return rememberSaveableState(inputs.copyOf(inputs.size), saver, onReset, composer, changed shl 3 and 0x1c00 or 0x180)
        }

        /**
         * The date uses the LONG localized style, unless useCustomPattern is set. In that case the
         * pattern formatter is used and a non-null number follows after a comma. When time is set,
         * the zoned date-time text is a second part. The parts go to lv.y0 with a comma and space
         * as separator.
         */
        @JvmStatic
        fun formatDateTime(value: DateTimeValue, useCustomPattern: Boolean, number: Int?, locale: Locale): String {
            val date = value.date
            val datePart = if (useCustomPattern)
                date.format(DateTimeFormatter.ofPattern("", locale)) + (if (number != null) ", $number" else "")
            else date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(locale))
            val time = value.time
            return lv.y0(
                og.w0(
                    arrayOf(
                        datePart,
                        if (time != null) date.atTime(time).atZone(value.zone).format(DateTimeFormatter.ofPattern("", locale)) else null
                    )
                ),
                ", ", null, null, null, 62
            )
        }

        @JvmStatic
        @Throws(ErrorCodeException::class)
        fun validateAudioFile(path: String): String {
            // The type is taken from sn0.H of the file. Anything outside the listed types raises
            // AUDIO_UNAVAILABLE; otherwise the type is returned.
            val type: String = sn0.H(File(path))
            requireCondition(og.E0(arrayOf("ogg", "")).contains(type), ErrorCode.AUDIO_UNAVAILABLE)
            return type
        }

        @JvmStatic
        @Throws(IOException::class)
        fun resolveSafeFile(file: File, path: String): File {
            // The path must be relative, p53.r0 must find no backslash, and every piece p53.I0
            // yields must be non-empty and neither . nor .. . Failing any of these raises
            // AUDIO_UNAVAILABLE.
            val isRelativePath =
                !File(path).isAbsolute && !p53.r0(path, '\\') &&
                        p53.I0(path, charArrayOf()).run { all { it.isNotEmpty() && it != "." && it != ".." } }
            requireCondition(isRelativePath, ErrorCode.AUDIO_UNAVAILABLE)
            // The base is canonicalized so that links inside the base path itself do not count.
            // The pieces are then resolved one at a time, and any piece that is a symbolic link is
            // rejected. Files.isSymbolicLink does not follow links and is false for missing paths.
            var resolvedPath = file.canonicalFile.toPath()
            for (part in p53.I0(path, charArrayOf())) {
                resolvedPath = resolvedPath.resolve(part)
                requireCondition(!Files.isSymbolicLink(resolvedPath), ErrorCode.AUDIO_UNAVAILABLE)
            }
            val resolvedFile = resolvedPath.toFile()
            // The result must be an existing regular file whose canonical path lies under the
            // canonical base. Path.startsWith compares whole name elements, so /base2 is not
            // inside /base.
            requireCondition(resolvedFile.isFile && resolvedFile.canonicalFile.toPath().startsWith(file.canonicalFile.toPath()), ErrorCode.AUDIO_UNAVAILABLE)
            return resolvedFile
        }

        /**
         * API 35 and 30 and above delegate to u1 helpers. Older levels clear bits 0x700 of the
         * decor view's systemUiVisibility when isLight is set, and set them otherwise. For
         * example, 0x2500 with isLight becomes 0x2000.
         */
        @JvmStatic
        fun setLightStatusBars(window: Window, isLight: Boolean) {
            val SDK_INT = Build.VERSION.SDK_INT
            when {
                SDK_INT >= 35 -> u1.e(window, isLight)
                SDK_INT >= 30 -> u1.d(window, isLight)
                else -> {
                    val deviceOnly = window.decorView
                    val systemUiVisibility = deviceOnly.systemUiVisibility
                    deviceOnly.systemUiVisibility = if (isLight) systemUiVisibility and 0x700.inv() else systemUiVisibility or 0x700
                }
            }
        }

        /**
         * Runs block at once, with coroutine as its completion. An xi block is invoked through its
         * own h, and any other block through bw0.Z.
         */
        @JvmStatic
        fun runCoroutine(
            coroutine: hr2,
            throwOnTimeout: Boolean,
            receiver: hr2,
            block: mv0
        ): Any? {
            var result: Any?
            try {
                result = if (block !is xi) {
                    bw0.Z(block, receiver, coroutine)
                } else {
                    block.h(receiver, coroutine)
                }
            } catch (wrapped: wb0) {
                val e = wrapped.e
                coroutine.a0(ty(e, false))
                throw e
            } catch (e: Throwable) {
                result = ty(e, false)
            }
            val suspended = j50.COROUTINE_SUSPENDED
            // If the block did not suspend, b0 hands it the result. When b0 returns w22.q,
            // COROUTINE_SUSPENDED is returned instead.
            if (result !== suspended) {
                val state = coroutine.b0(result)
                if (state !== w22.q) {
                    coroutine.u0()
                    // A ty state is thrown as its cause. The exception is when throwOnTimeout is
                    // false and the cause is an ae3 tied to this coroutine: then the block's own
                    // result is returned, or thrown if that result is itself a ty.
                    if (state is ty) {
                        if (!throwOnTimeout) {
                            val cause = state.a
                            if (cause is ae3 && cause.e === coroutine) {
                                if (result is ty) {
                                    throw result.a
                                }
                                return result
                            }
                        }
                        throw state.a
                    }
                    // Any other state is unwrapped by w22.F before being returned.
                    return w22.F(state)
                }
            }
            return suspended
        }

        /**
         * Keeps at most the first 127 chars. A 200-char string returns its first 127, and shorter
         * strings are returned unchanged.
         */
        @JvmStatic
        fun truncateTo127(s: String) = if (s.length > 127) s.substring(0, 127) else s

        @JvmStatic
        @Throws(ErrorCodeException::class)
        fun validateText(s: String): String {
            // Each char must be a tab, a line feed, a carriage return, or a char whose code g81.z
            // ranks at or above 32 other than DEL. Otherwise ErrorCodeException with
            // INVALID_LIBRARY is thrown.
            var index = 0
            while (index < s.length) {
                val next = index + 1
                val current: Char = s[index]

                requireValid(
                    current == '\n' ||
                    current == '\r' ||
                    current == '\t' ||
                    (g81.z(current.code, 32) >= 0 && current != '\u007f')
                )
                // A high surrogate must be followed directly by a low one, and the two are skipped
                // together. A low surrogate found on its own is rejected.
                when (current.isHighSurrogate()) {
                    true -> {
                        requireValid(next < s.length && s[next].isLowSurrogate())
                        index += 2
                    }
                    false -> {
                        requireValid(!current.isLowSurrogate())
                        index = next
                    }
                }
            }
            // CRLF is replaced first so that it becomes one line feed rather than two. For
            // example, a\r\nb\rc becomes a\nb\nc.
            return s.replace("\r\n", "\n").replace('\r', '\n')
        }

        /**
         * Works out which sizes to render for sizeMode and calls renderForSize once for each entry
         * of lv.r0 of that list. n13 uses minSize alone. l13 reads the options Bundle. m13
         * supplies candidate sizes, which are used as they are from API 31 and matched to the
         * reported widget sizes on older levels.
         */
        @JvmStatic
        fun renderForEachSize(changed: Int, minSize: Long, content: mv0, composer: gw0, sizeMode: o13) {
            composer.Y(361732211)
            // Each argument adds one bit of a pair to dirty: 4 or 2 for sizeMode, 32 or 16 for
            // minSize, and 256 or 128 for content, depending on the composer comparisons.
            val dirty = changed or
                    (if (composer.f(sizeMode)) 4 else 2) or
                    (if (composer.e(minSize)) 32 else 16) or
                    (if (composer.h(content)) 256 else 128)
            // 146 under mask 0x93 means the lower bit of each pair is set and bit 1 is clear. When
            // that holds and composer.z() agrees, the work is skipped through Q().
            if ((dirty and 0x93) == 146 && composer.z()) {
                composer.Q()
            } else {
                val sizes: Collection<*>
                if (sizeMode is n13) {
                    sizes = i80.B(if0(minSize))
                } else if (sizeMode is l13) {
                    if (Build.VERSION.SDK_INT >= 31) {
                        composer.W(291633998)
                        val options = composer.j(g10.a) as Bundle
                        // The remembered fallback lambda is rebuilt only when minSize compared as
                        // changed, or when nothing was stored yet.
                        val sizeChanged = (dirty and 0x70) == 32
                        var fallbackFactory = composer.K()
                        if (sizeChanged || fallbackFactory === l00.a) {
                            fallbackFactory = xu0 { if0(minSize) }
                            composer.h0(fallbackFactory)
                        }
                        val fallback = fallbackFactory as xu0
                        @Suppress("DEPRECATION")
                        val widgetSizes = options.getParcelableArrayList<Parcelable>("appWidgetSizes")
                        if (widgetSizes != null && !widgetSizes.isEmpty()) {
                            val list = ArrayList<Any?>(mv.j0(widgetSizes, 10))
                            sizes = list
                            val count = widgetSizes.size
                            var index = 0
                            while (index < count) {
                                val item = widgetSizes[index]
                                index++
                                val sizeF = item as SizeF
                                val dpSize = gl.d(sizeF.width, sizeF.height)
                                list.add(if0(dpSize))
                            }
                        } else {
                            // Without that list, the min and max extras give two sizes: min width
                            // by max height and max width by min height. If any of the four is 0,
                            // the fallback of minSize is used.
                            val minHeight = options.getInt("appWidgetMinHeight", 0)
                            val maxHeight = options.getInt("appWidgetMaxHeight", 0)
                            val minWidth = options.getInt("appWidgetMinWidth", 0)
                            val maxWidth = options.getInt("appWidgetMaxWidth", 0)
                            if (minHeight != 0 && maxHeight != 0 && minWidth != 0 && maxWidth != 0) {
                                sizes = i80.C(
                                    arrayOf(
                                        if0(gl.d(minWidth.toFloat(), maxHeight.toFloat())),
                                        if0(gl.d(maxWidth.toFloat(), minHeight.toFloat()))
                                    )
                                )
                            } else {
                                sizes = i80.B(fallback.a())
                            }
                        }
                        composer.p(false)
                    } else {
                        composer.W(291738344)
                        val list = ar3.O(composer.j(g10.a) as Bundle)
                        sizes = if (list.isEmpty()) i80.B(if0(minSize)) else list
                        composer.p(false)
                    }
                } else {
                    if (sizeMode !is m13) {
                        ud1.d()
                        return
                    }
                    if (Build.VERSION.SDK_INT >= 31) {
                        composer.W(292006649)
                        composer.p(false)
                        sizes = sizeMode.a as Collection<*>
                    } else {
                        composer.W(292075221)
                        val responsiveSizes = sizeMode.a as Collection<*>
                        // smallest is the first element of the list from lv.J0 under the ss3.y
                        // comparator. It is the answer for a widget size that no candidate fits.
                        val smallest = (lv.J0(responsiveSizes, ss3.y(a1(15), a1(16)))[0] as if0).a
                        val widgetSizes = ar3.O(composer.j(g10.a) as Bundle)
                        val matchedSizes = ArrayList<Any?>(mv.j0(widgetSizes, 10))
                        val count = widgetSizes.size
                        var index = 0
                        while (index < count) {
                            val widgetSize = widgetSizes[index]
                            index++
                            val available = (widgetSize as if0).a
                            val fitting = ArrayList<Any?>()
                            val iterator = responsiveSizes.iterator()
                            var best: if0? = null
                            while (iterator.hasNext()) {
                                val candidate = (iterator.next() as if0).a
                                // A candidate fits when each dimension of available, rounded up
                                // and plus 1, exceeds the candidate's. Its score is the squared
                                // distance. Available 100.2 by 50 and candidate 101 by 50 fit,
                                // since 102 > 101 and 51 > 50, and score about 0.64.
                                val fit: n72? =
                                    if (Math.ceil(if0.b(available).toDouble()).toFloat() + 1.0f > if0.b(candidate) &&
                                        Math.ceil(if0.a(available).toDouble()).toFloat() + 1.0f > if0.a(candidate)
                                    ) {
                                        val candidateSize = if0(candidate)
                                        val widthDiff = if0.b(available) - if0.b(candidate)
                                        val heightDiff = if0.a(available) - if0.a(candidate)
                                        n72(candidateSize, heightDiff * heightDiff + widthDiff * widthDiff)
                                    } else null
                                if (fit != null) {
                                    fitting.add(fit)
                                }
                            }
                            // Pick the fitting size with the smallest squared distance.
                            val fitIterator = fitting.iterator()
                            var closest: Any?
                            if (!fitIterator.hasNext()) {
                                closest = null
                            } else {
                                closest = fitIterator.next()
                                if (fitIterator.hasNext()) {
                                    var minDistance = ((closest as n72).f as Number).toFloat()
                                    do {
                                        val other = fitIterator.next()
                                        val distance = ((other as n72).f as Number).toFloat()
                                        // The comparison is strict, so on equal distances the
                                        // earlier fitting candidate is kept.
                                        if (minDistance.compareTo(distance) > 0) {
                                            closest = other
                                            minDistance = distance
                                        }
                                    } while (fitIterator.hasNext())
                                }
                            }
                            val closestFit = closest as n72?
                            if (closestFit != null) {
                                best = closestFit.e as if0
                            }
                            matchedSizes.add(if0(if (best != null) best.a else smallest))
                        }
                        // With no widget sizes reported, the list holds smallest twice.
                        sizes = if (matchedSizes.isEmpty()) i80.C(arrayOf(if0(smallest), if0(smallest))) else matchedSizes
                        composer.p(false)
                    }
                }
                val distinctSizes = lv.r0(sizes)
                val results = ArrayList<Any?>(mv.j0(distinctSizes, 10))
                val iterator = distinctSizes.iterator()
                while (iterator.hasNext()) {
                    // The two sizeMode bits move from 2 and 4 up to 16 and 32, where renderForSize
                    // looks for them. The content bits in 0x380 stay where they are.
                    renderForSize((dirty and 0x380) or ((dirty shl 3) and 0x70), (iterator.next() as if0).a, content, composer, sizeMode)
                    results.add(nj3.a)
                }
            }
            // When composer.r() returns a scope, its d is given a g13 built from the original
            // arguments.
            val scope = composer.r()
            if (scope != null) {
                scope.d = g13(changed, minSize, content, sizeMode)
            }
        }

        /**
         * Copies the u91.d defaults into a new aa1 builder and lets configure change it. Only
         * builder.a is read back afterwards. The indent checked is the one taken from the defaults
         * before configure ran. When it is four spaces, a qa1 is returned; otherwise c.l gets the
         * message and null is returned.
         */
        @JvmStatic
        fun createJson(configure: iv0): qa1? {
            val defaults = u91.d
            val builder = aa1()
            val configuration = defaults.a
            builder.a = configuration.a
            val configFlag = configuration.b
            val indent = configuration.c
            val configText = configuration.d
            val configValue = configuration.f
            val extraFlag = configuration.e
            val module = defaults.b
            configure.l(builder)
            if (g81.s(indent, "    ")) {
                val updated = ca1(builder.a, configFlag, indent, configText, extraFlag, configValue)
                return qa1(updated, module)
            }
            c.l("Indent should not be specified when default printing mode is used")
            return null
        }

        /**
         * Scans node.I.f's chain for the first xu2 among entries with kind bit 8. Like
         * findActiveChild, it descends into y90 children and queues extra branches. The result is
         * a zu2 built from that node's e, the flag, node, and node.x() or a new tu2 when x() is
         * null.
         */
        @JvmStatic
        fun findFocusTarget(node: pd1, findFocusTarget: Boolean): zu2 {
            var head: fr1? = node.I.f
            var found: fr1? = null
            // The !! throws when the chain head is missing. A head whose h lacks bit 8 skips the
            // scan, and then found stays null.
            if ((head!!.h and 8) != 0) {
                outer@ while (head != null) {
                    if ((head.g and 8) != 0) {
                        var current: fr1? = head
                        var branches: mu1? = null
                        while (current != null) {
                            if (current is xu2) {
                                found = current
                                break@outer
                            }
                            if ((current.g and 8) != 0 && current is y90) {
                                var child = current.t
                                var count = 0
                                while (child != null) {
                                    if ((child.g and 8) != 0) {
                                        if (++count == 1) {
                                            current = child
                                        } else {
                                            if (branches == null) {
                                                branches = mu1(arrayOfNulls<fr1>(16))
                                            }
                                            if (current != null) {
                                                branches.b(current)
                                                current = null
                                            }
                                            branches.b(child)
                                        }
                                    }
                                    child = child.j
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = i80.e(branches)
                        }
                    }
                    // The walk along j ends at the first head whose h lacks bit 8.
                    if ((head.h and 8) == 0) {
                        break
                    }
                    head = head.j
                }
            }
            // found!! throws when no xu2 was met during the scan.
            val targetNode = found!!.e
            val config = node.x()
            val unmergedConfig = config ?: tu2()
            return zu2(targetNode, findFocusTarget, node, unmergedConfig)
        }

        @JvmStatic
        fun renderForSize(changed: Int, size: Long, content: mv0, composer: gw0, sizeMode: o13) {
            composer.Y(-771692794)
            var dirty = (if (composer.e(size)) 4 else 2) or changed
            // sizeMode is compared only when the caller left bits 0x30 at zero. Bit 0x40 chooses
            // whether h or f makes that comparison.
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (if ((changed and 0x40) == 0) composer.f(sizeMode) else composer.h(sizeMode)) 32 else 16)
            }
            dirty = dirty or (if (composer.h(content)) 256 else 128)
            if ((dirty and 0x93) == 146 && composer.z()) {
                composer.Q()
            } else {
                // Unless skipped, ih3.e receives f10.a.a applied to this size, plus an i80.P
                // lambda that wraps g13 of content, size and sizeMode.
                ih3.e(f10.a.a(if0(size)), i80.P(-367769018, g13(content, size, sizeMode), composer), composer, 56)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = h13(changed, size, content, sizeMode)
            }
        }

        /**
         * Returns the value in placeable's own y0().a() map when the line is a key there. A key
         * present with a null value gives Int.MIN_VALUE. Otherwise the child's q0 position is
         * used, and Int.MIN_VALUE again means none.
         */
        @JvmStatic
        fun getAlignmentLine(placeable: mn1, line: c5): Int {
            val child = placeable.r0()
            if (child == null) {
                // y41.b receives a message when the child is null; the later child!! throws if
                // execution reaches it with no child.
                y41.b("Child of $placeable cannot be null when calculating alignment line")
            }
            if (placeable.y0().a().containsKey(line)) {
                val value = placeable.y0().a().get(line) as Int?
                if (value != null) {
                    return value
                }
            } else {
                val position = child!!.q0(line)
                if (position != Int.MIN_VALUE) {
                    val previousR = placeable.r
                    val previousS = placeable.s
                    // Sets the child's r and placeable's s while E0() runs, then restores both to
                    // their earlier values.
                    child.r = true
                    placeable.s = true
                    placeable.E0()
                    child.r = previousR
                    placeable.s = previousS
                    // A0() packs two ints into a Long. An n01 line adds the low 32 bits, and any
                    // other line adds the high 32. For A0 equal to (5 shl 32) or 7, n01 adds 7 and
                    // other lines add 5.
                    return position + (if (line is n01) child.A0() and 0xffffffffL else child.A0() shr 32).toInt()
                }
            }
            return Int.MIN_VALUE
        }

        /**
         * False only when bd.c.a exists and hj0 built from its b has a equal to 1. A missing c or
         * a gives true.
         */
        @JvmStatic
        fun isNotModeOne(bd: bd3): Boolean {
            val platform = bd.c
            val paragraph = platform?.a
            val mode: hj0? = if (paragraph != null) hj0(paragraph.b) else null
            return !(mode != null && mode.a == 1)
        }

        @JvmStatic
        @Throws(ErrorCodeException::class)
        fun escapeMarkdown(s: String): String {
            val escaped = StringBuilder()
            // validateText runs first, so invalid input throws before anything is escaped, and
            // line breaks are already single line feeds.
            for (charElement: Char in validateText(s)) {
                when (charElement) {
                    '<' -> escaped.append("")
                    '>' -> escaped.append("")
                    '&' -> escaped.append("")
                    in "" -> escaped.append('\\').append(charElement)
                    '\n' -> escaped.append("  \n")
                    else -> escaped.append(charElement)
                }
            }
            return escaped.toString()
        }

        /**
         * Scans from node's e.j along j for the first entry whose g shares any bit with the given
         * flags. The scan returns null at an entry with kind bit 2, at the end of the chain, or
         * when e.j's h has none of the flags.
         */
        @JvmStatic
        fun findNextNode(node: x90, backwardsCompatFeatureFlags: Int): fr1? {
            var child = (node as fr1).e.j
            if (child != null && (child.h and backwardsCompatFeatureFlags) != 0) {
                while (child != null) {
                    val kinds = child.g
                    if ((kinds and 2) != 0) return null
                    if ((kinds and backwardsCompatFeatureFlags) != 0) return child
                    child = child.j
                }
                return null
            }
            return null
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendValue(builder: StringBuilder, value: Any?, transform: iv0?) {
            // transform decides the text when it is given. A Char is appended as a character, not
            // as its code. StringBuilder appends a null CharSequence as the text null.
            if (transform != null) builder.append(transform.l(value) as CharSequence?)
            else when (value) {
                null, is CharSequence -> builder.append(value as CharSequence?)
                is Char -> builder.append(value)
                else -> builder.append(value.toString())
            }
        }

        /**
         * Lets rt0.Q visit nodes under node for ca3.a, each registering candidates and filters
         * into a y93 collector. The candidates that are kept are returned in order as an aa3 over
         * a view of the result list.
         */
        @JvmStatic
        fun collectFilters(node: x90): aa3 {
            val collector = y93()
            val addFilterFn = i(1, collector, y93::class.java, "addFilter", "addFilter\$foundation(Lkotlin/jvm/functions/Function1;)V", 0, 0, 5)
            val visitor = ka3(0, collector)
            val addFilterLambda = ka3(visitor, addFilterFn)

            rt0.Q(node, ca3.a, addFilterLambda)
            val result = xt1()

            val candidates = collector.a
            val items = candidates.a
            val count = candidates.b
            var atStart = true
            // lastFilter holds the last candidate added to the result, so two separators in a row
            // collapse into one.
            var lastFilter: z93? = null
            val separator = na3.b
            var index = 0
            // Skips leading and repeated separators and candidates rejected by any filter.
            while (index < count) {
                val candidate = items[index] as z93
                if (!atStart || candidate !== separator) {
                    val determinedFilter = run check@{
                        // A separator is never passed through the filters; it is only compared
                        // against the previous kept candidate.
                        if (candidate !== separator || lastFilter !== separator) {
                            if (candidate !== separator) {
                                val filters = collector.b
                                val filterItems = filters.a
                                val filterCount = filters.b
                                for (filterIndex in 0 until filterCount) {
                                    if (!((filterItems[filterIndex] as iv0).l(candidate) as Boolean)) {
                                        return@check false
                                    }
                                }
                            }
                            return@check true
                        }
                        false
                    }
                    if (determinedFilter) {
                        result.a(candidate)
                        lastFilter = candidate
                    }
                    // A candidate rejected by filters still ends the leading stretch. So sep, A
                    // (rejected), sep, B gives sep, B.
                    atStart = false
                }
                index++
            }
            // A separator left at the end is removed so that the list never ends with one.
            val removedLast = if (!result.i()) result.a[result.b - 1] else null
            if ((removedLast as z93?) === separator) result.l(result.b - 1)

            // The vt1 view is created once and cached in result.c.
            var view = result.c
            if (view == null) {
                view = vt1(0, result)
                result.c = view
            }
            return aa3(view)
        }

        /**
         * Edges count as inside. With a to c spanning 0 to 10, x of 10 or 0 is contained.
         */
        @JvmStatic
        fun containsPoint(rect: jj2, x: Float, y: Float): Boolean =
            x <= rect.c && rect.a <= x && y <= rect.d && rect.b <= y

        @JvmStatic
        suspend fun collectFlowSuspend(source: jc2, handler: wa3) {
            // Passes a jr built from source and handler to f81.y together with this continuation.
            // The call may suspend until f81.y completes it.
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                f81.y(jr(source, handler, null), continuation)
            }
        }

        @JvmStatic
        fun isSameValue(a: Long, b: Long): Boolean = a == b

        @JvmStatic
        @Throws(ErrorCodeException::class)
        fun requireCondition(value: Boolean, message: ErrorCode) {
            if (value) return
            throw ErrorCodeException(message)
        }

        @JvmStatic
        @Throws(ErrorCodeException::class)
        fun requireValid(value: Boolean) {
            requireCondition(value, ErrorCode.INVALID_LIBRARY)
        }
    }
}
