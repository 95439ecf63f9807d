/*
 * Runs an endless loop for an owner mn2. The loop waits until the owner reports work through C,
 * then, if K holds, asks a clock object to run a block built from the loop's lists and sets. After
 * that it drains the owner's pending references under the owner's monitor d, resets a tracker and
 * starts over. Progress lives in q, and every working list and set is copied into fields before
 * each point where the loop can suspend, so a resume picks up the same objects. The companion
 * helpers x and y also work on such lists and sets while holding owner.d.
 */
package unnamed

import java.util.ArrayList

/**
 * Each run uses its own instance: f builds a fresh one with the same owner, so the fields below
 * belong to a single run.
 */
class ln2(
    val s: mn2,
    continuation: p50?,
) : ke3(3, continuation), gy0 {
    /**
     * Fields i through p hold the working lists and sets across suspensions. They are written
     * before each suspension point and read back in u according to q.
     */
    var i: MutableList<Any?>? = null
    var j: MutableList<Any?>? = null
    var k: MutableList<Any?>? = null
    var l: ay1? = null
    var m: ay1? = null
    var n: ay1? = null
    var o: Set<*>? = null
    var p: ay1? = null
    /**
     * Resume point. 0 means a fresh start, 1 means resume after waiting for work, 2 means resume
     * after the clock's block. Any other value goes to c.n and returns null.
     */
    var q: Int = 0
    /**
     * Set only by f. Step 1 dereferences it with !!, so u must only be started through f.
     */
    var r: zu1? = null

    /**
     * Stores the clock argument on the new instance and starts it with mr3.a. It returns
     * COROUTINE_SUSPENDED whatever u returned.
     */
    override fun f(scope: Any?, clock: Any?, continuation: Any?): Any? {
        val lambda = ln2(
            this.s,
            continuation as p50?,
        )
        lambda.r = clock as zu1?
        lambda.u(mr3.a)
        return z60.COROUTINE_SUSPENDED
    }

    override fun u(result: Any?): Any? {
        val suspended = z60.COROUTINE_SUSPENDED
        val label = this.q
        var afterFrameSet: ay1? = null
        var beforeFrameSet: ay1? = null
        val wrappedSet: Set<*>?
        val thirdSet: ay1?
        val secondSet: ay1?
        val firstSet: ay1?
        val thirdList: MutableList<Any?>?
        val secondList: MutableList<Any?>?
        val firstList: MutableList<Any?>?
        val clock: zu1?
        var step: Int
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    c.n("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // The set created at 535 is the only one of its kind. It is stored in p at every
                // suspension point and is read back as afterFrameSet after step 2 and as
                // beforeFrameSet after step 1.
                afterFrameSet = this.p
                wrappedSet = this.o
                thirdSet = this.n
                secondSet = this.m
                firstSet = this.l
                thirdList = this.k
                secondList = this.j
                firstList = this.i
                clock = this.r
                e01.O(result)
                step = 2
            } else {
                beforeFrameSet = this.p
                wrappedSet = this.o
                thirdSet = this.n
                secondSet = this.m
                firstSet = this.l
                thirdList = this.k
                secondList = this.j
                firstList = this.i
                clock = this.r
                e01.O(result)
                step = 1
            }
        } else {
            e01.O(result)
            clock = this.r
            firstList = ArrayList()
            secondList = ArrayList()
            thirdList = ArrayList()
            firstSet = ay1()
            secondSet = ay1()
            thirdSet = ay1()
            // Built once per run on thirdSet. Both objects are passed to mv1 together.
            wrappedSet = xw2(thirdSet)
            afterFrameSet = ay1()
            step = 0
        }
        while (true) {
            when (step) {
                // All state is saved and q is set to 1 before any suspension, so a resume
                // continues at step 1.
                0 -> {
                    synchronized(this.s.d) {}
                    val owner = this.s
                    this.r = clock
                    this.i = firstList
                    this.j = secondList
                    this.k = thirdList
                    this.l = firstSet
                    this.m = secondSet
                    this.n = thirdSet
                    this.o = wrappedSet
                    this.p = afterFrameSet
                    this.q = 1
                    val awaited: Any?
                    if (!owner.C()) {
                        val continuation = mr(1, ry0.W(this))
                        continuation.x()
                        // Resume at once when work became available before the continuation was stored.
                        val toResume = synchronized(owner.d) {
                            if (owner.C()) {
                                continuation
                            } else {
                                owner.s = continuation
                                null
                            }
                        }
                        toResume?.g(mr3.a)
                        // Any outcome other than the suspended marker is treated as plain
                        // completion.
                        var outcome = continuation.u()
                        if (outcome != z60.COROUTINE_SUSPENDED) {
                            outcome = mr3.a
                        }
                        awaited = outcome
                    } else {
                        awaited = mr3.a
                    }
                    if (awaited == suspended) {
                        return suspended
                    }
                    beforeFrameSet = afterFrameSet
                    step = 1
                }

                1 -> {
                    // When K is false, the loop returns to step 0 and waits again without calling
                    // the clock.
                    if (this.s.K()) {
                        val frameBlock = mv1(
                            this.s,
                            thirdSet,
                            beforeFrameSet,
                            firstList,
                            secondList,
                            firstSet,
                            thirdList,
                            secondSet,
                            wrappedSet,
                            1,
                        )
                        afterFrameSet = beforeFrameSet
                        this.r = clock
                        this.i = firstList
                        this.j = secondList
                        this.k = thirdList
                        this.l = firstSet
                        this.m = secondSet
                        this.n = thirdSet
                        this.o = wrappedSet
                        this.p = afterFrameSet
                        this.q = 2
                        // q is 2 at this point, so a block that suspends resumes at step 2. A
                        // block that finishes inline falls through to step 2 directly.
                        if (clock!!.z(frameBlock, this) == suspended) {
                            return suspended
                        }
                        step = 2
                    } else {
                        afterFrameSet = beforeFrameSet
                        step = 0
                    }
                }

                else -> {
                    // Everything under owner.d runs only when owner.m.j() holds. Otherwise the
                    // empty u42.b is used and nothing in the owner is cleared.
                    val owner = this.s
                    val pairs = synchronized(owner.d) {
                        if (owner.m.j()) {
                            val references = vw1.b(owner.m)
                            owner.m.a()
                            val stateMaps = owner.n
                            (stateMaps.e as zx1).a()
                            (stateMaps.f as zx1).a()
                            owner.p.a()
                            // Sized by references.b. Only the first b entries of references.a are
                            // read.
                            val collected = sx1(references.b)
                            val items = references.a
                            val count = references.b
                            for (index in 0 until count) {
                                val reference = items[index] as iw1
                                val state = owner.o.g(reference)
                                // Each reference is paired with its entry from owner.o before o is
                                // cleared at 635. Clearing o first would lose those lookups.
                                collected.a(tb2(reference, state))
                            }
                            owner.o.a()
                            collected
                        } else {
                            u42.b
                        }
                    }
                    val items = pairs.a
                    val count = pairs.b
                    for (index in 0 until count) {
                        val pair = items[index] as tb2
                        val reference = pair.e as iw1
                        val state = pair.f as hw1
                    }
                    // The tracker is reset after every drain, outside the monitor, before the loop
                    // returns to waiting.
                    val tracker = this.s.c
                    (tracker.e as ch).set(0)
                    (tracker.f as zh).g(hv1(8))
                    step = 0
                }
            }
        }
    }

    companion object {
        /**
         * Holding owner.d throughout, this helper empties every list and set it receives. Elements
         * of compositions, failedSet and completeSet get b() followed by owner.L. Elements of
         * lateSet get only h(). composedSet is cleared without visiting its elements.
         */
        @JvmStatic
        fun x(
            owner: mn2,
            firstList: MutableList<*>,
            secondList: MutableList<*>,
            compositions: MutableList<*>,
            failedSet: ay1,
            lateSet: ay1,
            composedSet: ay1,
            completeSet: ay1,
        ) {
            synchronized(owner.d) {
                firstList.clear()
                secondList.clear()
                val size = compositions.size
                for (index in 0 until size) {
                    val composition = compositions[index] as q20
                    composition.b()
                    owner.L(composition)
                }
                compositions.clear()
                // Each metadata word holds eight slots; a low byte below 128 marks an occupied slot.
                val failedElements = failedSet.b
                val failedMetadata = failedSet.a
                // Words 0 through failedLast are scanned. With fewer than two metadata words,
                // failedLast is negative and the scan is skipped.
                val failedLast = failedMetadata.size - 2
                if (failedLast >= 0) {
                    var index = 0
                    while (true) {
                        var slot = failedMetadata[index]
                        if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                            // With failedLast = 3, indexes 0 to 2 give a negative index minus
                            // failedLast, whose inv() is non-negative, so ushr 31 yields 0 and
                            // count is 8. At index 3 the difference is 0, inv() is -1, ushr 31
                            // yields 1 and count is 7. So only the last word gives a count other
                            // than 8, and the break below ends the scan there.
                            val count = 8 - ((index - failedLast).inv() ushr 31)
                            for (offset in 0 until count) {
                                if ((slot and 0xffL) < 128L) {
                                    // The element index is word index times eight plus offset. For
                                    // example, index 2 with offset 5 reads element 21.
                                    val composition = failedElements[(index shl 3) + offset] as q20
                                    composition.b()
                                    owner.L(composition)
                                }
                                // The shift brings the next slot's byte into the low position for
                                // the test above.
                                slot = slot shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (index == failedLast) {
                            break
                        }
                        index++
                    }
                }
                // The set is cleared only after all its elements have been processed, still under
                // owner.d.
                failedSet.b()
                val lateElements = lateSet.b
                val lateMetadata = lateSet.a
                val lateLast = lateMetadata.size - 2
                if (lateLast >= 0) {
                    var index = 0
                    while (true) {
                        var slot = lateMetadata[index]
                        if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                            val count = 8 - ((index - lateLast).inv() ushr 31)
                            for (offset in 0 until count) {
                                // lateSet uses the same scan as failedSet, but its elements only
                                // get h() and are not passed to owner.L.
                                if ((slot and 0xffL) < 128L) {
                                    (lateElements[(index shl 3) + offset] as q20).h()
                                }
                                slot = slot shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (index == lateLast) {
                            break
                        }
                        index++
                    }
                }
                lateSet.b()
                composedSet.b()
                val completeElements = completeSet.b
                val completeMetadata = completeSet.a
                val completeLast = completeMetadata.size - 2
                if (completeLast >= 0) {
                    var index = 0
                    while (true) {
                        var slot = completeMetadata[index]
                        if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                            val count = 8 - ((index - completeLast).inv() ushr 31)
                            for (offset in 0 until count) {
                                if ((slot and 0xffL) < 128L) {
                                    val composition = completeElements[(index shl 3) + offset] as q20
                                    composition.b()
                                    owner.L(composition)
                                }
                                slot = slot shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (index == completeLast) {
                            break
                        }
                        index++
                    }
                }
                completeSet.b()
            }
        }

        /**
         * Moves everything in owner.l into list and empties owner.l.
         */
        @JvmStatic
        fun y(list: MutableList<Any?>, owner: mn2) {
            // list is cleared before the monitor is taken, so only owner.l is read under owner.d.
            list.clear()
            // Copying and clearing happen under one hold of owner.d. Code that also synchronizes
            // on owner.d cannot add an entry between the copy and the clear.
            synchronized(owner.d) {
                val pending = owner.l
                val size = pending.size
                for (index in 0 until size) {
                    list.add(pending[index] as iw1)
                }
                owner.l.clear()
            }
        }
    }
}
