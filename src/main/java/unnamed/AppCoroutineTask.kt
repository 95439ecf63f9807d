/*
 * Implements one suspendable block type that runs any of thirty bodies, chosen by kind. The bodies
 * cover widget session loading and error handling, scroll capture, content observation,
 * pending-file work, drag events, flow sharing, paging load states, text classification, feature
 * checks and latest-only execution. A caller builds an instance through one of the constructors,
 * which place the captured values into the first to fourth slots. invoke calls create to copy
 * those captures into a fresh instance bound to the given continuation, stores the receiver in the
 * slot that body reads, and starts it through invokeSuspend. Before any call that may suspend,
 * each body parks the values it still needs in the slots and sets label. A later resume of the
 * same instance therefore re-enters the matching branch with the parked values.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ContentResolver
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ScrollCaptureSession
import android.view.textclassifier.TextClassifier
import app.dori.DoriApp
import app.dori.MainActivity
import java.io.File
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer

/**
 * Suspend block shared by many call sites. [kind] selects the body that runs, [label] is the
 * resume point, and [first] to [fourth] hold captured values and state kept across suspensions.
 */
@Suppress("UNCHECKED_CAST")
class AppCoroutineTask : SuspendLambda, Invokable2 {
    /**
     * Resume point. Zero means the body starts fresh, and each higher value names the suspending
     * call whose result the next invokeSuspend receives. A value that a body does not expect sends
     * it down the illegal-state path and makes it return null.
     */
    @JvmField var label: Int = 0
    /**
     * Fixed at construction, and it selects both the body run by invokeSuspend and how create
     * copies the slots. Values 0 to 28 have their own branches; any other value, as set by the
     * error constructor, falls to the widget error body.
     */
    @JvmField val kind: Int
    /**
     * General slot whose meaning depends on kind. It can hold a captured value, the receiver
     * handed over by create, or something parked across a suspension, such as a held mutex or a
     * result sink. Several bodies set it to null before a final suspension so the parked object is
     * no longer kept reachable.
     */
    @JvmField var first: Any? = null
    /**
     * Usually holds a captured value. For kinds 21 and 22 it holds the receiver instead, and kinds
     * 12, 22 and 23 use it to park state across a suspension.
     */
    @JvmField var third: Any? = null
    /**
     * The one slot that cannot be reassigned. create reads it once into captured and passes it
     * unchanged to the new instance, so it carries a capture that no body replaces.
     */
    @JvmField val fourth: Any?
    @JvmField var second: Any? = null

    /**
     * Builds the error body: it records the failing session, the context, the error, and the job
     * that is cancelled once the session has been told of the error.
     */
    constructor(
        session: WidgetSession,
        context: Context,
        error: Throwable,
        job: EffectJob,
        continuation: CoroutineContinuation?
    ) : super(2, continuation) {
        kind = 29
        second = session
        first = context
        third = error
        fourth = job
    }

    /**
     * Body for kind 25. On the first pass it takes the dispatcher from the receiver scope's
     * context and adds a transaction element built from it. It then adds a thread-local element
     * for the database's transaction local and runs the captured block in that combined context.
     * Whatever the block returns, at once or after resumption, is handed to the result sink, and
     * Unit is returned.
     */
    private fun resumeInTransaction(resumed: Any?): Any? {
        var value = resumed
        val state = label
        val sink: ResultSink
        if (state != 0) {
            if (state != 1) {
                // A label other than 0 or 1 means a resume arrived in a state this body never
                // sets. Every body in this class has the same guard and returns null after it.
                Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // On resume the sink comes from first, which held the scope only during the first
            // pass.
            sink = first as ResultSink
            ResultChecks.throwOnFailure(value)
        } else {
            ResultChecks.throwOnFailure(value)
            // The receiver's context must carry a dispatcher element; a missing one fails the cast
            // on the next line.
            val element = (first as Scope).coroutineContext().get(ContextKeys.DISPATCHER)
            val dispatcher = element as Dispatcher
            val database = second as AppDatabase
            val transaction = TransactionElement(dispatcher)
            // The transaction element is layered on the dispatcher. The thread-local element is
            // then built from that combined context, so the block receives the dispatcher, the
            // transaction and the database's transaction local together.
            val context = CoroutineHelpers.plusElement(dispatcher as ContextElementBase, transaction)
            val local = database.transactionLocal
            val combined = context.plus(ThreadLocalElement(context, local))
            sink = third as ResultSink
            val block = fourth as CallBlock
            // first switches from the scope to the sink before label is set to 1, because after
            // resumption the sink is needed and the scope is not.
            first = sink
            label = 1
            value = Builders.withContext(combined, block, this)
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            if (value === suspended) {
                return suspended
            }
        }
        sink.resume(value)
        return UnitValue.INSTANCE
    }

    /**
     * Body for kind 26. It asks the classifier holder for a suggested range for the text. When the
     * suggestion differs from the current range, it applies it as the selection on the selectable
     * with the captured id. That happens only if the selectable still shows the same text object
     * and has a layout.
     */
    private fun applySuggestedSelection(resumed: Any?): Any? {
        val rangeRef = third as ObjectRef
        val textRef = second as ObjectRef
        val idRef = fourth as LongRef
        val manager = first as SelectionManager
        val registrar = manager.registrar
        val state = label
        val range: TextSpan?
        if (state != 0) {
            if (state != 1) {
                Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(resumed)
            range = resumed as TextSpan?
        } else {
            ResultChecks.throwOnFailure(resumed)
            val holder = manager.classifierHolder
            // Without a classifier holder there is no suggestion, and the body ends with Unit
            // without touching the selection.
            if (holder == null) {
                range = null
            } else {
                val text = textRef.element as CharSequence
                val packed = (rangeRef.element as TextSpan).packed
                label = 1
                // Empty text or a collapsed range skips the classifier. label is already 1 here,
                // but since nothing suspended, the null outcome is used directly in this same
                // call.
                val outcome: Any? = if (text.length == 0 || TextSpan.isCollapsed(packed)) {
                    null
                } else {
                    val request = SuggestionRequest(packed, null, holder, text)
                    // The nested kind 23 task runs on the holder's context. It gets a classifier
                    // under the holder's lock with time limits and runs the suggestion request
                    // with it.
                    Builders.withContext(holder.context, AppCoroutineTask(holder, request, null, 23), this)
                }
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (outcome === suspended) {
                    return suspended
                }
                range = outcome as TextSpan?
            }
        }
        val result = UnitValue.INSTANCE
        if (range != null) {
            val packed = range.packed
            // A suggestion equal to the current range changes nothing, so no selection event is
            // sent.
            if (!TextSpan.equalsPacked(packed, rangeRef.element)) {
                val selectable = registrar.selectables.get(idRef.element) as Selectable?
                if (selectable != null && selectable.currentText() === textRef.element) {
                    val layout = selectable.layoutProvider.get() as TextLayout?
                    if (layout != null) {
                        // The packed range keeps the start in the high and the end in the low 32 bits.
                        val start = (packed shr 32).toInt()
                        // For example, a packed value of (5 shl 32) or 12 gives start 5 and end
                        // 12; the mask keeps the low 32 bits before the conversion to Int.
                        val end = (packed and 0xffffffffL).toInt()
                        val id = idRef.element
                        val selection = Selection(
                            SelectionAnchor(TextDirections.directionAt(layout, start), start, idRef.element),
                            SelectionAnchor(TextDirections.directionAt(layout, end), end, id),
                            false
                        )
                        // A fresh map holding only this id replaces all subselections, so any
                        // selection that spanned other selectables is dropped.
                        val map = LongMap()
                        map.set(id, selection)
                        registrar.subselections.setValue(map)
                        manager.onSelectionChange.invoke(selection)
                        // pendingRange is cleared only on the path where a new selection was
                        // actually applied; every early exit above leaves it as it was.
                        manager.pendingRange = null
                    }
                }
            }
        }
        return result
    }

    /**
     * Body for kind 27. It checks one named feature, caches a non-null answer in the checker, and
     * completes the shared job with a pair of name and answer. Each check also decrements the
     * shared counter once, whether it succeeded or failed. The check that brings the counter to
     * zero completes the job with null.
     */
    private fun checkFeature(resumed: Any?): Any? {
        var value = resumed
        val checker = first as FeatureChecker
        val pending = fourth as AtomicInteger
        val name = second as String
        val done = third as CompletableJob
        val state = label
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        // failure collects any throwable raised by the check or by recording its answer. The
        // successful path returns from inside this run block, so it does its own decrement and
        // never reaches the one after the block.
        val failure: Throwable = run l1@{
            if (state != 0) {
                if (state != 1) {
                    Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    ResultChecks.throwOnFailure(value)
                } catch (e: Throwable) {
                    return@l1 e
                }
            } else {
                ResultChecks.throwOnFailure(value)
                try {
                    label = 1
                    value = FeatureChecker.check(checker, name, this)
                } catch (e: Throwable) {
                    return@l1 e
                }
                if (value === suspended) {
                    return suspended
                }
            }
            try {
                val supported = value as Boolean?
                if (supported != null) {
                    // A null answer is neither cached nor reported, but it still counts toward the
                    // counter below.
                    checker.cache.put(name, supported)
                    done.complete(PairValue(name, supported))
                }
            } catch (e: Throwable) {
                return@l1 e
            }
            // Example: if pending starts at 3, the first two checks to finish bring it to 2 and
            // then 1. Only the third, success or failure, reaches zero and completes the job with
            // null.
            if (pending.decrementAndGet() == 0) {
                done.complete(null)
            }
            return UnitValue.INSTANCE
        }
        // The failure path decrements the same counter, so a check that threw still counts toward
        // reaching zero.
        if (pending.decrementAndGet() == 0) {
            done.complete(null)
        }
        // Exceptions end the check quietly; other throwables propagate.
        if (failure !is Exception) {
            throw failure
        }
        return UnitValue.INSTANCE
    }

    /**
     * Body for kind 28, which runs the captured block only for the newest call. Each call builds
     * an ActiveTask from the caller's job and from what the second block returns for the scope. It
     * swaps that task into the shared reference, cancels and joins any previous task, then runs
     * the fourth block on the new task's value and returns its result.
     */
    private fun runLatest(resumed: Any?): Any? {
        var value = resumed
        val current = third as AtomicReference<Any?>
        val state = label
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        lateinit var task: ActiveTask
        val failure: Throwable? = run l1@{
            if (state != 0) {
                if (state != 1) {
                    if (state == 2) {
                        task = first as ActiveTask
                        try {
                            ResultChecks.throwOnFailure(value)
                            return@l1 null
                        } catch (e: Throwable) {
                            return@l1 e
                        }
                    }
                    Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                task = first as ActiveTask
                ResultChecks.throwOnFailure(value)
            } else {
                ResultChecks.throwOnFailure(value)
                val scope = first as Scope
                task = ActiveTask(Jobs.jobOf(scope.coroutineContext()), (second as Invokable1).invoke(scope))
                // getAndSet publishes the new task before the old one is cancelled. A call
                // arriving meanwhile therefore finds this task as the one to cancel.
                val previous = current.getAndSet(task) as ActiveTask?
                if (previous != null) {
                    val job = previous.job
                    first = task
                    label = 1
                    // Joining after cancelling means the previous task's job has finished before
                    // this task's block starts.
                    if (Jobs.cancelAndJoin(job, this) === suspended) {
                        return suspended
                    }
                }
            }
            try {
                val block = fourth as Invokable2
                val argument = task.value
                // Set again here for the path that had no previous task and so skipped the
                // assignment above. The cleanup after resumption needs the task in first.
                first = task
                label = 2
                value = block.invoke(argument, this)
            } catch (e: Throwable) {
                return@l1 e
            }
            if (value === suspended) {
                return suspended
            }
            null
        }
        // Clear the slot only while it still holds this task.
        while (!current.compareAndSet(task, null) && current.get() === task) {
        }
        // A failure is rethrown only after the slot is cleared, so a later call does not try to
        // cancel a task that has already ended.
        if (failure != null) {
            throw failure
        }
        // On success the fourth block's own result is returned, not Unit.
        return value
    }

    /**
     * Body for kind 22. It takes a snapshot of the source's load states while holding the state
     * holder's mutex, then emits it once to the collector as a load-states event.
     */
    private fun emitLoadStates(resumed: Any?): Any? {
        val state = label
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val collector: Collector
        val mutex: Mutex
        val holder: StateHolder
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    ResultChecks.throwOnFailure(resumed)
                    return UnitValue.INSTANCE
                }
                Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            collector = second as Collector
            mutex = first as MutexImpl
            holder = third as StateHolder
            ResultChecks.throwOnFailure(resumed)
        } else {
            ResultChecks.throwOnFailure(resumed)
            collector = third as Collector
            holder = (fourth as PageEventSource).stateHolder
            val lock = holder.mutex
            third = holder
            first = lock
            second = collector
            label = 1
            if (lock.lock(this) === suspended) {
                return suspended
            }
            mutex = lock
        }
        // The finally releases the mutex even if the snapshot throws. The lock is held only for
        // the snapshot and is released before the emit, which may suspend for as long as the
        // collector runs.
        val states = try {
            holder.state.sources.snapshot()
        } finally {
            mutex.unlock(null)
        }
        val event = LoadStatesEvent(states, null)
        // The slots are cleared before the emit suspends, so the holder, mutex and collector are
        // not kept reachable through this instance while the collector works.
        third = null
        first = null
        second = null
        label = 2
        if (collector.emit(event, this) === suspended) {
            return suspended
        }
        return UnitValue.INSTANCE
    }

    /**
     * Body for kind 23. Under the holder's mutex it reuses a live text classifier, or loads a new
     * one with a 300 ms limit when none exists or the old one is destroyed. It then releases the
     * mutex and runs the captured block with that classifier, possibly null, under a 200 ms limit.
     * The block's result is returned, or null on timeout.
     */
    private fun classifyWithTimeout(resumed: Any?): Any? {
        var value = resumed
        val state = label
        val unit = DurationUnits.MILLISECONDS
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        lateinit var mutex: Mutex
        var classifier: TextClassifier? = null
        // The labelled runs separate the exits. Leaving l2 means a freshly loaded value still has
        // to be cast. Leaving l1 means classifier is set. Both lead to the single unlock after the
        // blocks, while every throwing path unlocks before rethrowing.
        run l1@{
            run l2@{
                val holder: ClassifierHolder
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            if (state == 3) {
                                ResultChecks.throwOnFailure(value)
                                return value
                            }
                            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        mutex = first as Mutex
                        try {
                            ResultChecks.throwOnFailure(value)
                            // Label 2 means the timed load has finished. The mutex taken at label
                            // 1 is still held, so a failed result releases it before rethrowing.
                            return@l2
                        } catch (e: Throwable) {
                            mutex.unlock(null)
                            throw e
                        }
                    }
                    holder = second as ClassifierHolder
                    mutex = first as Mutex
                    ResultChecks.throwOnFailure(value)
                } else {
                    ResultChecks.throwOnFailure(value)
                    holder = third as ClassifierHolder
                    val lock = holder.lock
                    mutex = lock
                    first = mutex
                    second = holder
                    label = 1
                    if (lock.lock(this) === suspended) {
                        return suspended
                    }
                }
                try {
                    val existing = holder.classifier
                    classifier = existing
                    // A cached classifier is reused only while it has not been destroyed;
                    // otherwise a new one is loaded.
                    if (existing != null && !existing.isDestroyed) {
                        return@l1
                    }
                    val timeout = CommonUtils.toDuration(300L, unit)
                    val loader = ClassifierBlock(holder, null, 3)
                    first = mutex
                    // second is cleared because the holder is not needed after the load returns.
                    // The mutex stays in first so the resume path can release it.
                    second = null
                    label = 2
                    val loaded = Timeouts.withTimeoutOrNull(DbFlows.toMillis(timeout), loader, this)
                    if (loaded === suspended) {
                        return suspended
                    }
                    value = loaded
                } catch (e: Throwable) {
                    mutex.unlock(null)
                    throw e
                }
            }
            try {
                // If the timed load returns null, for example on timeout, classifier stays null,
                // and the captured block still runs with null.
                classifier = value as TextClassifier?
                return@l1
            } catch (e: Throwable) {
                mutex.unlock(null)
                throw e
            }
        }
        // The mutex is released before the 200 ms call, so another caller can get the classifier
        // while this block runs.
        mutex.unlock(null)
        val timeout = CommonUtils.toDuration(200L, unit)
        val block = CallBlock(classifier, fourth as Invokable2, null, 14)
        first = null
        second = null
        label = 3
        val outcome = Timeouts.withTimeoutOrNull(DbFlows.toMillis(timeout), block, this)
        if (outcome !== suspended) {
            return outcome
        }
        return suspended
    }

    /**
     * Body for kind 24. It takes the captured mutex, runs the refresh action in a new coroutine
     * scope, and releases the mutex after the scope returns or throws.
     */
    private fun runLocked(resumed: Any?): Any? {
        val state = label
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        lateinit var mutex: Mutex
        run l1@{
            val action: RefreshAction
            if (state != 0) {
                if (state != 1) {
                    if (state == 2) {
                        mutex = first as Mutex
                        try {
                            ResultChecks.throwOnFailure(resumed)
                            return@l1
                        } catch (e: Throwable) {
                            mutex.unlock(null)
                            throw e
                        }
                    }
                    Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                action = second as RefreshAction
                mutex = first as Mutex
                ResultChecks.throwOnFailure(resumed)
            } else {
                ResultChecks.throwOnFailure(resumed)
                val lock = third as MutexImpl
                mutex = lock
                action = fourth as RefreshAction
                // The mutex and action are parked before locking, so the resume after a suspended
                // lock can continue with both.
                first = mutex
                second = action
                label = 1
                if (lock.lock(this) === suspended) {
                    return suspended
                }
            }
            var outcome: Any? = null
            try {
                val block = RefreshBlock(action, null, 3)
                first = mutex
                second = null
                label = 2
                // The lock stays held until coroutineScope returns, so nothing else guarded by
                // this mutex runs while the refresh block does.
                outcome = ScopeBuilders.coroutineScope(block, this)
            } catch (e: Throwable) {
                mutex.unlock(null)
                throw e
            }
            if (outcome === suspended) {
                return suspended
            }
        }
        mutex.unlock(null)
        return UnitValue.INSTANCE
    }

    /**
     * Entry point used by callers. For each kind, create copies the slots and the receiver into a
     * new instance bound to the continuation, and invokeSuspend starts it at label 0. Most kinds
     * return the body's result, which may be the suspended marker.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        when (kind) {
            0 -> {
                val scope = value as Scope
                (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
                // Kind 0 returns Unit whatever its body returned.
                return unit
            }
            1 -> {
                val receiver = value as HandlerScope
                (create(continuation as CoroutineContinuation, receiver) as AppCoroutineTask).invokeSuspend(unit)
                // Kinds 1 and 17 report the suspended marker to the caller, whatever their body
                // returned.
                return suspended
            }
            2 -> {
                val scope = value as Scope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            3 -> {
                val producer = value as ProducerState
                return (create(continuation as CoroutineContinuation, producer) as AppCoroutineTask).invokeSuspend(unit)
            }
            4 -> {
                val scope = value as SessionScope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            5 -> {
                val scope = value as Scope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            6 -> {
                val scope = value as Scope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            7 -> {
                val scope = value as Scope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            8 -> {
                val scope = value as Scope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            9 -> {
                val producer = value as ProducerState
                return (create(continuation as CoroutineContinuation, producer) as AppCoroutineTask).invokeSuspend(unit)
            }
            10 -> {
                val scope = value as DragScope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            11 -> {
                val scope = value as Scope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            12 -> {
                val collector = value as Collector
                return (create(continuation as CoroutineContinuation, collector) as AppCoroutineTask).invokeSuspend(unit)
            }
            13 -> {
                val holder = (value as ChannelResult).holder
                // Kind 13 takes the holder out of the incoming channel result and wraps it in a
                // new ChannelResult before handing it to create.
                return (create(continuation as CoroutineContinuation, ChannelResult(holder)) as AppCoroutineTask).invokeSuspend(unit)
            }
            14 -> {
                val command = value as SharingCommand
                return (create(continuation as CoroutineContinuation, command) as AppCoroutineTask).invokeSuspend(unit)
            }
            15 -> {
                val scope = value as Scope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            16 -> {
                val scope = value as Scope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            17 -> {
                val scope = value as Scope
                (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
                return suspended
            }
            18 -> {
                val scope = value as Scope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            19 -> {
                val collector = value as Collector
                return (create(continuation as CoroutineContinuation, collector) as AppCoroutineTask).invokeSuspend(unit)
            }
            20 -> {
                val scope = value as Scope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            21 -> {
                val scope = value as PageScope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            22 -> {
                val collector = value as Collector
                return (create(continuation as CoroutineContinuation, collector) as AppCoroutineTask).invokeSuspend(unit)
            }
            23 -> {
                val scope = value as Scope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            24 -> {
                val scope = value as Scope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            25 -> {
                val scope = value as Scope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            26 -> {
                val scope = value as Scope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            27 -> {
                val scope = value as Scope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            28 -> {
                val scope = value as Scope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
            else -> {
                val scope = value as Scope
                return (create(continuation as CoroutineContinuation, scope) as AppCoroutineTask).invokeSuspend(unit)
            }
        }
    }

    /**
     * Builds the instance that actually runs. It passes the stored slots to a constructor with the
     * same kind and the given continuation. For kinds that take a receiver, it stores value in the
     * slot that body reads it from. Kinds returned directly, such as 0, 2 and 5, ignore value.
     */
    override fun create(continuation: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        val captured = this.fourth
        when (kind) {
            0 -> return AppCoroutineTask(first as Context, second as String, third as WidgetId, captured as ActionParams, continuation, 0)
            1 -> {
                val task = AppCoroutineTask(second as Invokable1, third as InputState, captured as InputTarget, continuation, 1)
                task.first = value
                return task
            }
            2 -> return AppCoroutineTask(first, second as AnimatableValue, third as MutableValueState, captured as MutableValueState, continuation, 2)
            3 -> {
                // The constructor takes the session first and the context second. It stores them
                // back into third and first, so the slot layout matches the original.
                val task = AppCoroutineTask(third as WidgetSession, first as Context, captured as MutableValueState, continuation)
                task.second = value
                return task
            }
            4 -> {
                val task = AppCoroutineTask(captured as SessionRunner, first as Context, third as WidgetId, continuation)
                task.second = value
                return task
            }
            5 -> return AppCoroutineTask(first as ScrollCaptureHandler, second as ScrollCaptureSession, third as Rect, captured as Consumer<*>, continuation, 5)
            6 -> return AppCoroutineTask(first as Invokable1, second as ContentResolver, third as Uri, captured as Invokable2, continuation, 6)
            7 -> return AppCoroutineTask(first as PendingItem, second as AppViewModel, third as SelectionRef, captured as MutableValueState, continuation, 7)
            // This constructor takes the context last and stores it in first, matching where the
            // kind 8 body reads it.
            8 -> return AppCoroutineTask(second as AppViewModel, third as PendingItem, captured as FileOpener, first as Context, continuation)
            9 -> {
                val task = AppCoroutineTask(third as DetailState, captured as AppViewModel, continuation, 9)
                task.second = value
                return task
            }
            10 -> {
                val task = AppCoroutineTask(second as DragEvents, third as DragNode, captured as Orientation, continuation, 10)
                task.first = value
                return task
            }
            11 -> {
                val task = AppCoroutineTask(second as DragNode, third as DragStopped, captured as Orientation, continuation, 11)
                task.first = value
                return task
            }
            12 -> {
                val task = AppCoroutineTask(third as Upstream, captured as MapBlock, continuation, 12)
                task.second = value
                return task
            }
            13 -> {
                val task = AppCoroutineTask(third as ObjectRef, captured as Collector, continuation, 13)
                task.second = value
                return task
            }
            14 -> {
                // fourth is passed on untyped because the kind 14 body compares it with the
                // no-value marker before emitting it.
                val task = AppCoroutineTask(second as ValueFlow, third as SharedState, this.fourth, continuation, 14)
                task.first = value
                return task
            }
            15 -> return AppCoroutineTask(first as SharingStarted, second as ValueFlow, third as SharedState, this.fourth, continuation, 15)
            16 -> {
                val task = AppCoroutineTask(first as Context, third as EventSource, captured as EventCallback, continuation)
                task.second = value
                return task
            }
            17 -> {
                val task = AppCoroutineTask(third as MutableValueState, captured as FrameHandler, continuation, 17)
                task.second = value
                return task
            }
            18 -> return AppCoroutineTask(third as NoteEntity, captured as AppViewModel, continuation, 18)
            19 -> {
                val task = AppCoroutineTask(second as AppViewModel, third as LocalDate, captured as LocalDate, continuation, 19)
                task.first = value
                return task
            }
            20 -> return AppCoroutineTask(first as AppViewModel, second as MainActivity, third as MutableValueState, captured as MutableValueState, continuation, 20)
            21 -> {
                // Kinds 21 and 22 keep only the page event source and receive their receiver in
                // third, the slot their bodies read.
                val task = AppCoroutineTask(captured as PageEventSource, continuation, 21)
                task.third = value
                return task
            }
            22 -> {
                val task = AppCoroutineTask(captured as PageEventSource, continuation, 22)
                task.third = value
                return task
            }
            23 -> return AppCoroutineTask(third as ClassifierHolder, captured as Invokable2, continuation, 23)
            24 -> return AppCoroutineTask(third as MutexImpl, captured as RefreshAction, continuation, 24)
            25 -> {
                val task = AppCoroutineTask(second as AppDatabase, third as ResultSink, captured as CallBlock, continuation, 25)
                task.first = value
                return task
            }
            26 -> return AppCoroutineTask(first as SelectionManager, second as ObjectRef, third as ObjectRef, captured as LongRef, continuation, 26)
            27 -> return AppCoroutineTask(first as FeatureChecker, second as String, third as CompletableJob, captured as AtomicInteger, continuation, 27)
            28 -> {
                val task = AppCoroutineTask(second as Invokable1, third as AtomicReference<*>, captured as Invokable2, continuation, 28)
                task.first = value
                return task
            }
            else -> return AppCoroutineTask(second as WidgetSession, first as Context, third as Throwable, captured as EffectJob, continuation)
        }
    }

    /**
     * Dispatches on kind to a body. Each branch reads its label and rethrows a failed resume value
     * through throwOnFailure. It then returns a result, returns the suspended marker after setting
     * label, or takes the illegal-state path. flag and result are defaults shared by several
     * branches.
     */
    override fun invokeSuspend(resumed: Any?): Any? {
        var flag = false
        var result: Any? = UnitValue.INSTANCE
        val captured = this.fourth
        val suspended: Any? = CoroutineState.COROUTINE_SUSPENDED
        when (kind) {
            // Loads the class named in second and checks that it implements ActionCallback before
            // creating an instance through its no-argument constructor.
            0 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(resumed)
                        return result
                    }
                    Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    val className = second as String
                    label = 1
                    val callbackType = ActionCallback::class.java
                    // Class.forName throws for an unknown name, and the exception propagates out
                    // of the body.
                    val loaded = Class.forName(className)
                    if (callbackType.isAssignableFrom(loaded)) {
                        val instance = loaded.getDeclaredConstructor().newInstance()
                        CastChecks.check(instance)
                        throw NullPointerException()
                    }
                    // Reached when the loaded class does not implement ActionCallback.
                    Checks.illegalState("Provided class must implement ActionCallback.")
                }
                return null
            }
            // Runs the input block for the receiver, handler, input state and target inside
            // coroutineScope, which returns only after the block and its children are done.
            1 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(resumed)
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    val receiver = first as HandlerScope
                    val handler = second as Invokable1
                    val input = third as InputState
                    val target = captured as InputTarget
                    val block = InputBlock(receiver, handler, input, target, null, 0)
                    label = 1
                    if (ScopeBuilders.coroutineScope(block, this) === suspended) {
                        return suspended
                    }
                }
                Failures.nothingValue()
                return null
            }
            // Animates the value to the target in first, using the spec currently held in third.
            // It then passes the reached value to the optional callback held in fourth.
            2 -> {
                val target = first
                val animatable = second as AnimatableValue
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(resumed)
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    // Already at the target: no animation runs and the callback is not called.
                    if (CommonUtils.areEqual(target, animatable.targetState.getValue())) {
                        return result
                    }
                    val specState = third as MutableValueState
                    val spec = specState.getValue() as MotionSpec
                    label = 1
                    if (AnimatableValue.animateTo(animatable, target, spec, this, 12) === suspended) {
                        return suspended
                    }
                }
                val callbackState = captured as MutableValueState
                // The callback is read after the animation ends, so the one called is the state's
                // latest value, not the one present at the start.
                val callback = callbackState.getValue() as Invokable1?
                if (callback != null) {
                    callback.invoke(animatable.currentValue())
                }
                return result
            }
            // Loads the widget's state if none is loaded yet. In one nested snapshot it then sets
            // the minimum size, the options bundle if unset, the loaded state and the producer
            // flag. Applying that snapshot makes the changes visible together.
            3 -> {
                val context = first as Context
                val session = third as WidgetSession
                val state = label
                val producer: ProducerState
                val loaded: Any?
                if (state != 0) {
                    if (state != 1) {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    producer = second as ProducerState
                    ResultChecks.throwOnFailure(resumed)
                    loaded = resumed
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    producer = second as ProducerState
                    // When a state is already loaded, loading is skipped and loaded stays null, so
                    // the existing state is not overwritten below.
                    if (session.loadedState.getValue() == null) {
                        val definition = StateDefinition.DEFAULT
                        val loader = session.stateLoader
                        val key = session.key
                        second = producer
                        label = 1
                        loaded = loader.load(context, definition, key, this)
                        if (loaded === suspended) {
                            return suspended
                        }
                    } else {
                        loaded = null
                    }
                }
                val sizeState = captured as MutableValueState
                val current = Snapshots.current()
                // Only a mutable current snapshot can host a nested mutable one. Any other current
                // snapshot, or a failed nesting, ends in the read-only error.
                val snapshot: MutableSnapshot? = if (current is MutableSnapshot) current else null
                if (snapshot != null) {
                    val nested = snapshot.takeNestedMutableSnapshot(null, null)
                    if (nested != null) {
                        try {
                            val previous = nested.makeCurrent()
                            try {
                                val widgetId = session.widgetId
                                val options = session.options
                                // A placeholder id has no system widget behind it, so size and
                                // options are left unchanged.
                                if (!CommonUtils.isPlaceholderId(widgetId)) {
                                    val manager = context.getSystemService("appwidget") as AppWidgetManager
                                    val displayMetrics: DisplayMetrics = context.resources.displayMetrics
                                    val appWidgetInfo: AppWidgetProviderInfo? = manager.getAppWidgetInfo(widgetId.appWidgetId)
                                    val size: Long
                                    // Without provider info the packed size is 0.
                                    if (appWidgetInfo == null) {
                                        size = 0L
                                    } else {
                                        // Bit 1 allows horizontal and bit 2 vertical resizing.
                                        val minWidth = Math.min(
                                            appWidgetInfo.minWidth,
                                            if ((appWidgetInfo.resizeMode and 1) != 0) appWidgetInfo.minResizeWidth else Int.MAX_VALUE
                                        )
                                        val minHeight = Math.min(
                                            appWidgetInfo.minHeight,
                                            if ((appWidgetInfo.resizeMode and 2) != 0) appWidgetInfo.minResizeHeight else Int.MAX_VALUE
                                        )
                                        // Example: minWidth 250 px with the horizontal bit set and
                                        // minResizeWidth 180 px gives 180, and at density 2.0 that
                                        // is 90 dp. Without the bit, the MAX_VALUE operand keeps
                                        // 250 px, which is 125 dp.
                                        val density = displayMetrics.density
                                        size = DpSizes.sizeOf(minWidth / density, minHeight / density)
                                    }
                                    sizeState.setValue(DpSize(size))
                                    // Options are fetched from the manager only while the state
                                    // holds no bundle, so an existing bundle is kept.
                                    if (options.getValue() as Bundle? == null) {
                                        options.setValue(manager.getAppWidgetOptions(widgetId.appWidgetId))
                                    }
                                }
                                if (loaded != null) {
                                    session.loadedState.setValue(loaded)
                                }
                                // The producer turns true as the last change inside the snapshot,
                                // after size, options and state are set.
                                producer.setValue(true)
                            } finally {
                                // The previous snapshot is restored before applying, so the apply
                                // runs from outside the nested snapshot.
                                Snapshot.restoreCurrent(previous)
                            }
                            // check() throws if applying failed. The outer finally disposes the
                            // nested snapshot in either case.
                            nested.applyChanges().check()
                        } finally {
                            nested.dispose()
                        }
                        return result
                    }
                }
                Checks.illegalState("Cannot create a mutable snapshot of an read-only snapshot")
                return null
            }
            // Runs the session block for the runner, context and widget id in a session context.
            // That context is built from the session scope and an atomic reference created fresh
            // for this run, starting empty.
            4 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(resumed)
                    } else {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    val scope = second as SessionScope
                    val reference = AtomicReference<Any?>(null)
                    val sessionContext = SessionContext(reference, scope)
                    val runner = captured as SessionRunner
                    val context = first as Context
                    val widgetId = third as WidgetId
                    val block = SessionBlock(runner, context, widgetId, null, 7)
                    label = 1
                    if (Builders.withContext(sessionContext, block, this) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            // Converts the requested Rect to IntBounds and asks the handler for an image of that
            // area. The bounds it returns are converted back to a Rect and passed to the consumer.
            5 -> {
                val state = label
                val bounds: Any?
                if (state != 0) {
                    if (state != 1) {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(resumed)
                    bounds = resumed
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    val handler = first as ScrollCaptureHandler
                    val session = second as ScrollCaptureSession
                    val rect = third as Rect
                    val left = rect.left
                    val top = rect.top
                    val right = rect.right
                    val bottom = rect.bottom
                    // Example: Rect(0, 10, 100, 210) becomes IntBounds(0, 10, 100, 210); the edges
                    // are copied in the same order without change.
                    val captureBounds = IntBounds(left, top, right, bottom)
                    label = 1
                    bounds = ScrollCaptureHandler.requestImage(handler, session, captureBounds, this)
                    if (bounds === suspended) {
                        return suspended
                    }
                }
                val captured1 = bounds as IntBounds
                (captured as Consumer<Any?>).accept(RectConversions.toAndroidRect(captured1))
                return result
            }
            // Observes the content URI. observe receives a query built from the resolver and URI,
            // the change callback from first, and a block that runs the handler from fourth for
            // the same resolver and URI.
            6 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(resumed)
                    } else {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    val resolver = second as ContentResolver
                    val uri = third as Uri
                    val query = ResolverLambda(25, resolver, uri)
                    val onChange = first as Invokable1
                    val handler = captured as Invokable2
                    val block = ResolverBlock(resolver, uri, handler, null, 2)
                    label = 1
                    if (ResolverCalls.observe(query, onChange, block, this) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            // Runs one of two IO tasks for the pending item: label 1 when it has a file, label 2
            // when it has none. A true result clears the selection if the selection still points
            // at this item. busy is reset to false on both the normal and the failing exit.
            7 -> {
                val busy = captured as MutableValueState
                val selection = third as SelectionRef
                val item = first as PendingItem
                val state = label
                val error: Throwable = run l1@{
                    var outcome: Any? = null
                    if (state == 0) {
                        ResultChecks.throwOnFailure(resumed)
                        // The cast to PendingFile happens inside try, so an item of another type
                        // takes the failure path and still resets busy.
                        val file: FileSource? = try {
                            (item as PendingFile).file
                        } catch (e: Throwable) {
                            return@l1 e
                        }
                        val viewModel = second as AppViewModel
                        try {
                            if (file != null) {
                                val name = (item as PendingFile).name
                                label = 1
                                val task = TripleLambda(name, viewModel, file, 16)
                                outcome = Builders.withContext(BackgroundDispatchers.io, IoBlock(task, viewModel, null, 7), this)
                                if (outcome === suspended) {
                                    return suspended
                                }
                            } else {
                                val name = (item as PendingFile).name
                                label = 2
                                val task = PairLambda(9, name, viewModel)
                                outcome = Builders.withContext(BackgroundDispatchers.io, IoBlock(task, viewModel, null, 7), this)
                                if (outcome === suspended) {
                                    return suspended
                                }
                            }
                        } catch (e: Throwable) {
                            return@l1 e
                        }
                    } else if (state != 1) {
                        if (state != 2) {
                            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        try {
                            ResultChecks.throwOnFailure(resumed)
                            outcome = resumed
                        } catch (e: Throwable) {
                            return@l1 e
                        }
                    } else {
                        try {
                            ResultChecks.throwOnFailure(resumed)
                            outcome = resumed
                        } catch (e: Throwable) {
                            return@l1 e
                        }
                    }
                    try {
                        // The equality check leaves the selection alone if it moved to another
                        // item while the IO task ran.
                        if (outcome as Boolean && CommonUtils.areEqual(selection.get(), item)) {
                            selection.set(null)
                        }
                    } catch (e: Throwable) {
                        return@l1 e
                    }
                    busy.setValue(false)
                    return result
                }
                // The error is rethrown only after busy is cleared, so a failure does not leave
                // the flag set.
                busy.setValue(false)
                throw error
            }
            // Loads the entry's file name on the IO dispatcher. If a name comes back, it opens the
            // file of that name in the app's files directory, together with the entry id.
            8 -> {
                val item = third as PendingItem
                val state = label
                val fileName: Any?
                if (state != 0) {
                    if (state != 1) {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(resumed)
                    fileName = resumed
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    val viewModel = second as AppViewModel
                    val entry = (item as PendingEntry).entry
                    label = 1
                    fileName = Builders.withContext(BackgroundDispatchers.io, EntryLoadBlock(viewModel, entry, null, 1), this)
                    if (fileName === suspended) {
                        return suspended
                    }
                }
                // A null name means nothing is opened, and the body ends with Unit.
                val name = fileName as String?
                if (name != null) {
                    val opener = captured as FileOpener
                    val context = first as Context
                    val id = (item as PendingEntry).entry.id
                    val filesDir = context.filesDir
                    opener.open(File(filesDir, name), id)
                }
                return result
            }
            // Sets the producer to whether the item's remote copy is available. A null or blank
            // remote id gives false at once; otherwise the result of a check run on the IO
            // dispatcher decides.
            9 -> {
                val detail = third as DetailState
                val state = label
                val producer: ProducerState
                val available: Any?
                if (state != 0) {
                    if (state != 1) {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    producer = first as ProducerState
                    ResultChecks.throwOnFailure(resumed)
                    available = resumed
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    producer = second as ProducerState
                    val remote = detail.item().remoteId
                    if (remote == null || StringChecks.isBlank(remote)) {
                        producer.setValue(flag)
                        return result
                    }
                    val viewModel = captured as AppViewModel
                    val id = detail.item().id
                    // The producer moves from second to first before suspending and second is
                    // cleared, so the resume path reads it from first.
                    second = null
                    first = producer
                    label = 1
                    available = Builders.withContext(BackgroundDispatchers.io, EntryCheckBlock(viewModel, id, null, 3), this)
                    if (available === suspended) {
                        return suspended
                    }
                }
                // flag starts false, so only a true check result makes the producer true.
                if (available as Boolean) {
                    flag = true
                }
                producer.setValue(flag)
                return result
            }
            // Collects drag events with a collector bound to the drag scope, node and orientation;
            // the body ends when the event flow completes.
            10 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(resumed)
                    } else {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    val scope = first as DragScope
                    val events = second as DragEvents
                    val node = third as DragNode
                    val orientation = captured as Orientation
                    val collector = DragCollector(scope, node, orientation)
                    label = 1
                    if (events.collect(collector, this) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            // Passes the stop velocity along the drag axis to the node's stop callback.
            11 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(resumed)
                    } else {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    val scope = first as Scope
                    val onStopped = (second as DragNode).onDragStopped
                    val velocity = Velocities.scaled((third as DragStopped).velocity, 1.0f)
                    val orientation = captured as Orientation
                    // Scaling by 1.0f leaves the velocity unchanged. A velocity of (3, -40)
                    // reports -40 for a vertical orientation and 3 otherwise.
                    val amount = if (orientation == Orientation.Vertical) Velocities.y(velocity) else Velocities.x(velocity)
                    label = 1
                    if (onStopped.invoke(scope, amount, this) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            // Emits null to the collector first, then collects upstream through a forwarding
            // collector. That collector shares the latest-value reference with the map operator.
            12 -> {
                val state = label
                val latest: ObjectRef
                val collector: Collector
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            ResultChecks.throwOnFailure(resumed)
                            return result
                        }
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    latest = first as ObjectRef
                    collector = second as Collector
                    ResultChecks.throwOnFailure(resumed)
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    collector = second as Collector
                    latest = ObjectRef()
                    latest.element = null
                    second = collector
                    first = latest
                    label = 1
                    // The initial null reaches the collector before any upstream value is
                    // collected.
                    if (collector.emit(null, this) === suspended) {
                        return suspended
                    }
                }
                val upstream = third as Upstream
                val operator = captured as MapBlock
                val forward = ForwardCollector(latest, operator, collector, 4)
                // The parked reference and collector are cleared before the long upstream
                // collection, since the resume from label 2 only ends the body.
                second = null
                first = null
                label = 2
                if (upstream.collect(forward, this) !== suspended) {
                    return result
                }
                result = suspended
                return result
            }
            // Handles one channel result. A value is stored in latest and the body returns. A
            // failure with a close cause rethrows that cause. A failure without one emits the last
            // stored value, if any, and then marks latest as done.
            13 -> {
                val state = label
                val latest: ObjectRef
                if (state != 0) {
                    if (state != 1) {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    latest = first as ObjectRef
                    ResultChecks.throwOnFailure(resumed)
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    val holder = (second as ChannelResult).holder
                    latest = third as ObjectRef
                    val failed = holder is FailedResult
                    if (!failed) {
                        latest.element = holder
                    }
                    val collector = captured as Collector
                    if (!failed) {
                        return result
                    }
                    val closed: ClosedResult? = if (holder is ClosedResult) holder else null
                    val cause: Throwable? = if (closed != null) closed.cause else null
                    if (cause != null) {
                        throw cause
                    }
                    val pending = latest.element
                    if (pending != null) {
                        // The NULL marker stands for a stored null, so the collector receives null
                        // rather than the marker.
                        val value = if (pending === Symbols.NULL) null else pending
                        second = holder
                        first = latest
                        label = 1
                        if (collector.emit(value, this) === suspended) {
                            return suspended
                        }
                    }
                }
                // DONE is set after the final emit, on the resume from it, or at once when no
                // value was stored.
                latest.element = Symbols.DONE
                return result
            }
            // Acts on one sharing command by its ordinal. Ordinal 0 collects upstream into the
            // shared state and 1 does nothing. Ordinal 2 resets the replay cache when the initial
            // value is the no-value marker, and otherwise emits that initial value.
            14 -> {
                val shared = third as SharedState
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(resumed)
                        return result
                    }
                    Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    val ordinal = (first as SharingCommand).ordinal
                    if (ordinal == 0) {
                        val upstream = second as ValueFlow
                        label = 1
                        if (upstream.collect(shared, this) === suspended) {
                            result = suspended
                        }
                        return result
                    }
                    if (ordinal == 1) {
                        return result
                    }
                    if (ordinal == 2) {
                        if (captured === NoValue.INSTANCE) {
                            shared.resetReplayCache()
                            return result
                        }
                        shared.tryEmit(captured)
                        return result
                    }
                    Failures.noWhenBranchMatched()
                }
                return null
            }
            // Starts sharing according to the start mode. Eager mode collects upstream at once.
            // Lazy mode waits for the first subscription count that passes the predicate and then
            // collects. Any other mode derives commands from the subscription count, keeps only
            // changes, and runs each through a kind 14 task.
            15 -> {
                val upstream = second as ValueFlow
                val shared = third as SharedState
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(resumed)
                        return result
                    }
                    if (state != 2) {
                        // Labels 3 and 4 are the final collections, so a resume from either only
                        // rethrows a failure or ends the body.
                        if (state != 3 && state != 4) {
                            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultChecks.throwOnFailure(resumed)
                        return result
                    }
                    ResultChecks.throwOnFailure(resumed)
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    val started = first as SharingStarted
                    if (started === StartModes.EAGERLY) {
                        label = 1
                        if (upstream.collect(shared, this) === suspended) {
                            return suspended
                        }
                        return result
                    }
                    if (started !== StartModes.LAZILY) {
                        val commands = FlowOps.distinctUntilChanged(started.command((shared as SharedFlowBase).subscriptionCount()))
                        val initial = this.fourth
                        val block = AppCoroutineTask(upstream, shared, initial, null, 14)
                        label = 4
                        // collectLatest cancels the handler for an older command when a newer one
                        // arrives, so only the newest command's action keeps running.
                        if (FlowOps.collectLatest(commands, block, this) === suspended) {
                            return suspended
                        }
                        return result
                    }
                    val count = (shared as SharedFlowBase).subscriptionCount()
                    val predicate = CountPredicate(2, null, 0)
                    label = 2
                    // Lazy start: after the first matching count, execution falls through to the
                    // label 3 collection below.
                    if (FlowOps.first(count, predicate, this) === suspended) {
                        return suspended
                    }
                }
                label = 3
                if (upstream.collect(shared, this) !== suspended) {
                    return result
                }
                result = suspended
                return result
            }
            // Registers an event receiver, starts it, then waits on the event source and returns
            // the outcome. The receiver is unregistered on the normal return and on every failure
            // after registration.
            16 -> {
                val context = first as Context
                val state = label
                val receiver: EventReceiver
                var outcome: Any? = null
                if (state != 0) {
                    if (state != 1) {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    receiver = second as EventReceiver
                    try {
                        ResultChecks.throwOnFailure(resumed)
                        outcome = resumed
                    } catch (e: Throwable) {
                        context.unregisterReceiver(receiver)
                        throw e
                    }
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    val scope = second as Scope
                    val callback = captured as EventCallback
                    val onEvent = PairLambda(4, scope, callback)
                    receiver = EventReceiver(onEvent)
                    context.registerReceiver(receiver, EventReceiver.FILTER)
                    try {
                        receiver.start(context)
                        val source = third as EventSource
                        // The receiver is parked in second so the resume path can unregister it.
                        second = receiver
                        label = 1
                        outcome = source.await(this)
                    } catch (e: Throwable) {
                        context.unregisterReceiver(receiver)
                        throw e
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                context.unregisterReceiver(receiver)
                return outcome
            }
            // Frame loop. Each frame runs a step built from the values state, the handler, the
            // scale and the scope. While the scale is zero, the loop waits on a snapshot flow of
            // the scope until the predicate matches.
            17 -> {
                val state = label
                val scale: FloatRef
                val scope: Scope
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        scale = first as FloatRef
                        scope = second as Scope
                        ResultChecks.throwOnFailure(resumed)
                    } else {
                        scale = first as FloatRef
                        scope = second as Scope
                        ResultChecks.throwOnFailure(resumed)
                        // The resume from a frame checks the scale again, the same check the loop
                        // makes after a frame that did not suspend.
                        if (scale.element == 0.0f) {
                            val flow = SnapshotFlows.snapshotFlow(ScopeLambda(23, scope))
                            val predicate = ScalePredicate(2, null)
                            second = scope
                            first = scale
                            label = 2
                            if (FlowOps.first(flow, predicate, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    scope = second as Scope
                    // The scale starts at 1.0f, so the first frame runs without waiting.
                    scale = FloatRef()
                    scale.element = 1.0f
                }
                while (true) {
                    val values = third as MutableValueState
                    val handler = captured as FrameHandler
                    val step = FrameStep(values, handler, scale, scope)
                    second = scope
                    first = scale
                    label = 1
                    // The loop ends without running a frame when the context carries the
                    // RESTRICTED element.
                    if (getContext().get(ContextKeys.RESTRICTED) != null) {
                        Failures.unsupported()
                        break
                    }
                    if (FrameClocks.clockOf(getContext()).withFrameNanos(step, this) === suspended) {
                        return suspended
                    }
                    // A zero scale pauses the loop until the scale changes again.
                    if (scale.element == 0.0f) {
                        val flow = SnapshotFlows.snapshotFlow(ScopeLambda(23, scope))
                        val predicate = ScalePredicate(2, null)
                        second = scope
                        first = scale
                        label = 2
                        if (FlowOps.first(flow, predicate, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return null
            }
            // Imports a shared bundle decoded from the entry's JSON. When an item is owned by the
            // current selection, it first asks to confirm the overwrite. It then imports through
            // the importer and either shows the failure message or imports the notes. Finally it
            // runs an import task in a database transaction and notifies the app.
            18 -> {
                val entry = third as NoteEntity
                val viewModel = captured as AppViewModel
                val selection = viewModel.selection
                val app: DoriApp = viewModel.app
                val state = label
                lateinit var bundle: SharedBundle
                run l4@{
                    var current: SelectedItem? = null
                    var imported: Any? = null
                    run l5@{
                        run l6@{
                            val confirmed: Any?
                            if (state == 0) {
                                ResultChecks.throwOnFailure(resumed)
                                val json = entry.sharedJson
                                // Without JSON, or when decoding yields null, the body ends
                                // without importing.
                                if (json == null) {
                                    return result
                                }
                                val format = JsonFormat.DEFAULT
                                val decoded = format.decode(SharedBundle.Companion.serializer() as Deserializer, json) as SharedBundle?
                                if (decoded == null) {
                                    return result
                                }
                                bundle = decoded
                                val items = decoded.items
                                // An empty item list skips confirmation and goes straight to the
                                // import.
                                if (items.isEmpty()) {
                                    return@l6
                                }
                                // Ask first only when an item belongs to the current selection.
                                val iterator = items.iterator()
                                do {
                                    if (!iterator.hasNext()) {
                                        return@l6
                                    }
                                    // Example: with the selection id 7 and items owned by 3 and 7,
                                    // the second item ends the loop and confirmation is asked.
                                    // With owners 3 and 4, the iterator runs out and no
                                    // confirmation is needed.
                                    val owner = (iterator.next() as SharedItem).ownerId
                                    val selected = selection.current.getValue() as SelectedItem?
                                } while (!CommonUtils.areEqual(owner, if (selected != null) selected.id else null))
                                first = decoded
                                label = 1
                                confirmed = viewModel.confirmOverwrite(this)
                                if (confirmed === suspended) {
                                    return suspended
                                }
                            } else {
                                if (state != 1) {
                                    if (state != 2) {
                                        if (state == 3) {
                                            bundle = first as SharedBundle
                                            ResultChecks.throwOnFailure(resumed)
                                            return@l4
                                        }
                                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                                        return null
                                    }
                                    current = second as SelectedItem?
                                    bundle = first as SharedBundle
                                    ResultChecks.throwOnFailure(resumed)
                                    imported = resumed
                                    return@l5
                                }
                                bundle = first as SharedBundle
                                ResultChecks.throwOnFailure(resumed)
                                confirmed = resumed
                            }
                            // A declined overwrite ends the body without importing.
                            if (!(confirmed as Boolean)) {
                                return result
                            }
                        }
                        // The selection is read here, after any confirmation, and parked in second
                        // for use once the import resumes.
                        current = selection.current.getValue() as SelectedItem?
                        val importer = app.importer.getValue() as Importer
                        val id = entry.id
                        first = bundle
                        second = current
                        label = 2
                        imported = importer.importBundle(bundle, id, true, this)
                        if (imported === suspended) {
                            return suspended
                        }
                    }
                    val outcome = imported as ImportResult
                    // A success goes on to importNotes. A failure shows its message, and any other
                    // result ends the body quietly.
                    if (outcome !is ImportSuccess) {
                        if (outcome is ImportFailure) {
                            val messages = viewModel.messages
                            val message = outcome.message
                            messages.show(null, message)
                        }
                        return result
                    }
                    val items = outcome.data.items
                    first = bundle
                    second = null
                    label = 3
                    if (AppViewModel.importNotes(viewModel, current, items, this) === suspended) {
                        return suspended
                    }
                }
                // The transaction and the notification run only after importNotes has completed.
                val database = app.database()
                val task = ImportTask(viewModel, entry, bundle, 5)
                database.runInTransaction(RunnableLambda(11, task))
                app.notifyChanged()
                return result
            }
            // Emits every value of a flow built from the events table and the event exceptions
            // table. The rows are combined, repeated values are dropped, and the result is
            // expanded for the start to end range through transformLatest.
            19 -> {
                val end = captured as LocalDate
                val start = third as LocalDate
                val viewModel = second as AppViewModel
                val collector = first as Collector?
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(resumed)
                    } else {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    val dao = viewModel.dao()
                    // The query window is widened to seven days before start and two days after
                    // end. It is passed as ISO date strings, which sort in date order.
                    val from = start.minusDays(7L).toString()
                    val to = end.plusDays(2L).toString()
                    val events = DbFlows.createFlow(dao.db, arrayOf("events"), RangeQueryLambda(3, from, to))
                    val exceptions = DbFlows.createFlow(viewModel.dao().db, arrayOf("event_exceptions"), QueryLambda(19))
                    val combine = CombineBlock(3, null, 1)
                    val combined = FlowOps.distinctUntilChanged(ComposedFlow(events, exceptions, combine, 0))
                    val expand = LaunchBlock(start, end, null, 1)
                    // transformLatest drops an unfinished expansion for an older combined value
                    // once a newer one arrives.
                    val mapped = FlowOps.transformLatest(combined, MapBlock(expand as Any, null as CoroutineContinuation?, 1))
                    first = null
                    label = 1
                    if (FlowOps.emitAll(collector!!, mapped, this) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            // Handles the pending action once a ready session exists. A missing or unready
            // session, or the UPDATE action, does nothing. RECORD waits for the view model's job
            // and then opens the screen. NEW_NOTE starts note creation on the IO dispatcher. Every
            // other path clears pendingAction.
            20 -> {
                val activity = second as MainActivity
                val viewModel = first as AppViewModel
                val action = captured as MutableValueState
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(resumed)
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    val sessionState = third as MutableValueState
                    val session = sessionState.getValue() as SessionInfo?
                    if (session == null || !session.ready || CommonUtils.areEqual(action.getValue() as String?, "app.dori.UPDATE")) {
                        return result
                    }
                    val actionName = action.getValue() as String?
                    if (!CommonUtils.areEqual(actionName, "app.dori.RECORD")) {
                        if (CommonUtils.areEqual(actionName, "app.dori.NEW_NOTE")) {
                            val scope = CommonUtils.scopeOf(viewModel)
                            // launch returns without waiting, so pendingAction is cleared before
                            // the note is created.
                            Builders.launch(scope, BackgroundDispatchers.io, null, NoteBlock(9, null, viewModel), 2)
                        }
                        activity.pendingAction.update(null)
                        return result
                    }
                    val job = viewModel.job()
                    label = 1
                    // The screen opens only after the view model's job has finished.
                    if (job.join(this) === suspended) {
                        return suspended
                    }
                }
                activity.open(ScreenArgs(null, null, null, null, null, null, 63))
                activity.pendingAction.update(null)
                return result
            }
            // Collects page events once per source. It marks the source collected and launches
            // three jobs on the page scope that share a new channel, then waits for the source to
            // start. It then reads the refresh load state under the holder's mutex and starts
            // loading unless a refresh is already loading.
            21 -> {
                val source = captured as PageEventSource
                val state = label
                lateinit var mutex: Mutex
                lateinit var holder: StateHolder
                lateinit var scope: PageScope
                run l7@{
                    if (state != 0) {
                        if (state == 1) {
                            val stale = (second as MutexImpl) as Any as StateHolder
                            if (first as StateHolder? != null) {
                                Failures.unsupported()
                                return null
                            }
                            ResultChecks.throwOnFailure(resumed)
                            try {
                                stale.state.reset(null)
                            } catch (e: Throwable) {
                                throw NullPointerException()
                            }
                            throw NullPointerException()
                        }
                        if (state != 2) {
                            if (state == 3) {
                                mutex = second as MutexImpl
                                holder = first as StateHolder
                                scope = third as PageScope
                                ResultChecks.throwOnFailure(resumed)
                                return@l7
                            }
                            Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        scope = third as PageScope
                        ResultChecks.throwOnFailure(resumed)
                    } else {
                        ResultChecks.throwOnFailure(resumed)
                        scope = third as PageScope
                        // compareAndSet lets only the first collector proceed; a second collection
                        // reaches the error instead of launching the jobs again.
                        if (!source.collected.compareAndSet(false, true)) {
                            Checks.illegalState("Attempt to collect twice from pageEventFlow, which is an illegal operation. Did you forget to call Flow<PagingData<*>>.cachedIn(coroutineScope)?")
                            return null
                        }
                        Builders.launch(scope, null, null, CallBlock(source, scope, null, 11), 3)
                        val channel = Channels.create(0, 6, null)
                        Builders.launch(scope, null, null, CallBlock(source, channel, null, 12), 3)
                        Builders.launch(scope, null, null, LaunchBlock(channel, source, null, 4), 3)
                        third = scope
                        first = null
                        second = null
                        label = 2
                        if (source.awaitStart(this) === suspended) {
                            return suspended
                        }
                    }
                    holder = source.stateHolder
                    val lock = holder.mutex
                    third = scope
                    first = holder
                    // The scope, holder and lock are parked before locking, so the label 3 resume
                    // can read the state and release the lock.
                    second = lock
                    label = 3
                    if (lock.lock(this) === suspended) {
                        return suspended
                    }
                    mutex = lock
                }
                // The mutex is held only while the refresh state is read, and it is released
                // before startLoading runs.
                val loadState: LoadState = try {
                    holder.state.sources.get(LoadType.REFRESH)
                } finally {
                    mutex.unlock(null)
                }
                if (loadState !is LoadingState) {
                    PageEventSource.startLoading(source, scope)
                }
                return result
            }
            // Kinds 22 to 28 run in the private bodies above, and each keeps its own label
            // numbering.
            22 -> return emitLoadStates(resumed)
            23 -> return classifyWithTimeout(resumed)
            24 -> return runLocked(resumed)
            25 -> return resumeInTransaction(resumed)
            26 -> return applySuggestedSelection(resumed)
            27 -> return checkFeature(resumed)
            28 -> return runLatest(resumed)
            else -> {
                // Marks the session failed and reports the error to it. It then cancels the effect
                // job with a cancellation exception whose cause is that error.
                val error = third as Throwable
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(resumed)
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    val session = second as WidgetSession
                    val context = first as Context
                    label = 1
                    // failed is set before onError runs, so anything onError reaches already sees
                    // the session as failed.
                    session.failed.set(true)
                    session.onError(context, error)
                    if (result === suspended) {
                        return suspended
                    }
                }
                ScopeBuilders.cancel(captured as EffectJob, CoroutineHelpers.cancellationException("Error in composition effect coroutine", error))
                return result
            }
        }
    }

    /**
     * Kind 3: the session goes in third, the context in first and the size state in fourth. The
     * producer receiver arrives later in second through create.
     */
    constructor(
        session: WidgetSession,
        context: Context,
        sizeState: MutableValueState,
        continuation: CoroutineContinuation?
    ) : super(2, continuation) {
        kind = 3
        third = session
        first = context
        fourth = sizeState
    }

    /**
     * Kind 4: the runner goes in fourth, the context in first and the widget id in third. The
     * session scope arrives in second through create.
     */
    constructor(
        runner: SessionRunner,
        context: Context,
        widgetId: WidgetId,
        continuation: CoroutineContinuation?
    ) : super(2, continuation) {
        kind = 4
        fourth = runner
        first = context
        third = widgetId
    }

    /**
     * Kind 8: the view model goes in second, the item in third, the opener in fourth and the
     * context in first.
     */
    constructor(
        viewModel: AppViewModel,
        item: PendingItem,
        opener: FileOpener,
        context: Context,
        continuation: CoroutineContinuation?
    ) : super(2, continuation) {
        kind = 8
        second = viewModel
        third = item
        fourth = opener
        first = context
    }

    /**
     * Used for kinds 21 and 22, which capture only the page event source and receive their
     * receiver in third.
     */
    constructor(source: PageEventSource, continuation: CoroutineContinuation?, kind: Int) : super(2, continuation) {
        this.kind = kind
        fourth = source
    }

    /**
     * Kind 16: the context goes in first, the event source in third and the callback in fourth.
     * The scope receiver arrives in second through create.
     */
    constructor(
        context: Context,
        source: EventSource,
        callback: EventCallback,
        continuation: CoroutineContinuation?
    ) : super(2, continuation) {
        kind = 16
        first = context
        third = source
        fourth = callback
    }

    /**
     * General form for kinds that capture two values. first and second start null, and one of them
     * may receive the receiver through create.
     */
    constructor(third: Any?, fourth: Any?, continuation: CoroutineContinuation?, kind: Int) : super(2, continuation) {
        this.kind = kind
        this.third = third
        this.fourth = fourth
    }

    /**
     * General form for three captured values. first stays null until create stores the receiver
     * there for the kinds that take one.
     */
    constructor(
        second: Any?,
        third: Any?,
        fourth: Any?,
        continuation: CoroutineContinuation?,
        kind: Int
    ) : super(2, continuation) {
        this.kind = kind
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * General form for four captured values, used by kinds that ignore the receiver and by the
     * nested tasks built inside the bodies.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        continuation: CoroutineContinuation?,
        kind: Int
    ) : super(2, continuation) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }
}
