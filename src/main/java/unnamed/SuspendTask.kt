/*
 * Runs one of many resumable coroutine bodies from a single continuation class, with caseIndex
 * choosing the body in both invokeSuspend and create. Each body is a small state machine driven by
 * label: 0 means first entry, and higher values mean the call is resuming after a particular
 * suspension point. Inputs travel in first, second and third, whose types depend on the case.
 * create copies them into a fresh instance for a given completion and, for most cases, puts the
 * invoke argument into first. invoke always builds that fresh instance and runs it with Unit, so
 * every start begins at label 0, while resumptions come back through invokeSuspend with the
 * callee's result.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.Base64
import android.util.Log
import androidx.glance.session.SessionWorker
import app.dori.DoriApp
import app.dori.voice.RecordingService
import java.io.OutputStream
import java.security.KeyStore
import java.time.LocalDate
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

// Several resumable suspend blocks share this class; caseIndex selects the block that runs.
class SuspendTask : CoroutineLambda, Callable2 {
        /**
         * Resume point of the running body. It is set just before each call that may suspend, so
         * that the next invokeSuspend takes the matching branch. Any value a body does not expect
         * fails with the illegal-state error.
         */
        @JvmField
        var label: Int = 0

        /**
         * Fixed at construction. It selects the body in invokeSuspend and the copy layout in
         * create. Values 0 to 28 have their own branches, and anything else falls to the last else
         * body, which create always rebuilds as 29.
         */
        @JvmField
        val caseIndex: Int

        /**
         * Read-only input set by every constructor. Depending on the case it holds a target,
         * client, key, flag or block.
         */
        @JvmField
        val third: Any?

        @JvmField
        var second: Any? = null

        /**
         * Usually the invoke argument (a scope, event or producer). Several bodies overwrite it
         * with a value they must keep across a suspension, or set it to null so the input is no
         * longer referenced while suspended.
         */
        @JvmField
        var first: Any? = null

        /**
         * Full constructor. The 2 passed to the superclass is the arity of the invoke this
         * continuation serves.
         */
        constructor(first: Any?, second: Any?, third: Any?, completion: CoroutineContinuation?, caseIndex: Int) : super(2, completion) {
            this.caseIndex = caseIndex
            this.first = first
            this.second = second
            this.third = third
        }

        /**
         * Used only for case 18. The client goes into third, and first and second stay null until
         * releaseKeyEntry stores the mutex and client there before suspending.
         */
        constructor(client: ApiClient?, completion: CoroutineContinuation?) : super(2, completion) {
            this.caseIndex = 18
            this.third = client
        }

        /**
         * Leaves first null. For the cases that take an argument, create assigns first right after
         * construction.
         */
        constructor(second: Any?, third: Any?, completion: CoroutineContinuation?, caseIndex: Int) : super(2, completion) {
            this.caseIndex = caseIndex
            this.second = second
            this.third = third
        }

        /**
         * Parameter order differs from the other overloads. Only caseIndex, third and second are
         * stored, and the Boolean just selects this overload; cases 11, 12 and 24 build through
         * it.
         */
        constructor(caseIndex: Int, completion: CoroutineContinuation?, third: Any?, second: Any?, marker: Boolean) : super(2, completion) {
            this.caseIndex = caseIndex
            this.third = third
            this.second = second
        }

        /**
         * Same fields as the full constructor, but third is typed as a String; cases 12 and 17 use
         * it for a key or base URL.
         */
        constructor(first: Any?, third: String?, second: Any?, completion: CoroutineContinuation?, caseIndex: Int) : super(2, completion) {
            this.caseIndex = caseIndex
            this.first = first
            this.third = third
            this.second = second
        }

        /**
         * Each branch follows the same protocol. Label 0 checks the incoming result, stores what
         * resumption needs, sets label and calls the suspending function. If that call returns the
         * suspended marker, the marker is passed up; otherwise the branch continues inline. A
         * later call with label 1 or higher rethrows a failed result through throwOnFailure and
         * continues from the stored state.
         */
        override fun invokeSuspend(result: Any?): Any? {
            return when (caseIndex) {
                // Waits for memo.checkReady. When it yields true and the session currently holds
                // an entry, calls the callback in second with a share request carrying the entry
                // id and third as a string. A false result or a null entry ends with Unit and no
                // call.
                0 -> {
                    val memo = first as MemoController
                    val unit = UnitValue.INSTANCE
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    val state = label
                    val ready: Any?
                    if (state != 0) {
                        if (state != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // On resumption the Boolean produced by checkReady arrives as result, so
                        // it takes the place of the direct return value.
                        ResultUtils.throwOnFailure(result)
                        ready = result
                    } else {
                        ResultUtils.throwOnFailure(result)
                        label = 1
                        // label is set before the call so that, if checkReady suspends, the
                        // resumed call lands in the state-1 branch.
                        ready = memo.checkReady(this)
                        if (ready === suspended) {
                            return suspended
                        }
                    }
                    if (ready as Boolean) {
                        val entry = memo.session.state.value as MemoEntry?
                        if (entry != null) {
                            (second as Callable1).invoke(ShareRequest("MEMO", entry.id, third as String?, null, null, null, 56))
                        }
                    }
                    unit
                }
                // Computes a RangeTask over the two lists of the pair and the two dates in second
                // and third, on the default dispatcher. The body returns whatever withContext
                // returns, either the range result or the suspended marker, and label 1 later
                // returns the resumed result unchanged.
                1 -> {
                    val pair = first as ListPair?
                    val state = label
                    if (state != 0) {
                        if (state == 1) {
                            ResultUtils.throwOnFailure(result)
                            result
                        } else {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            null
                        }
                    } else {
                        ResultUtils.throwOnFailure(result)
                        val primary = pair!!.primary as List<*>
                        val secondary = pair.secondary as List<*>
                        val dispatcher = DispatcherHolder.DEFAULT
                        val task = RangeTask(primary, secondary, second as LocalDate, third as LocalDate, null, 3)
                        // first is cleared before suspending so the pair is not held while the
                        // range task runs.
                        first = null
                        label = 1
                        CoroutineBuilders.withContext(dispatcher, task, this)
                    }
                }
                // Runs the block in second with the scope in first and settles the completer in
                // third. A normal value calls set, a CancellationException cancels the completer's
                // future, and any other throwable goes to setException. The completer is therefore
                // always given an outcome unless the entry result itself was a failure.
                2 -> {
                    val completer = third as Completer
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    val state = label
                    if (state != 0) {
                        if (state != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    } else {
                        // At label 0 the result is checked outside the try, so a failure here
                        // propagates to the caller instead of reaching the completer.
                        ResultUtils.throwOnFailure(result)
                    }
                    try {
                        val value: Any?
                        if (state == 1) {
                            // At label 1 the check is inside the try, so a failure delivered by
                            // the resumed block is routed to setException or to the cancellation
                            // path.
                            ResultUtils.throwOnFailure(result)
                            value = result
                        } else {
                            val block = second as Callable2
                            label = 1
                            value = block.invoke(first as CoroutineScopeRef, this)
                            if (value === suspended) {
                                return suspended
                            }
                        }
                        completer.set(value)
                    } catch (e: CancellationException) {
                        // attemptedSetting is marked even when cancelling fails. The tag and the
                        // future references are cleared only when the delegate's cancel returns
                        // true.
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } catch (e: Throwable) {
                        completer.setException(e)
                    }
                    UnitValue.INSTANCE
                }
                // Channel producer that reports whether the network request from the constraints
                // is currently satisfiable. With no request the channel closes at once. Otherwise
                // it launches a ScopeTask, registers a callback that reports met or not met, and
                // suspends in awaitClose until the channel closes, then runs the unregister
                // cleanup.
                3 -> {
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    val state = label
                    if (state != 0) {
                        if (state != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultUtils.throwOnFailure(result)
                    } else {
                        ResultUtils.throwOnFailure(result)
                        val producer = first as ChannelProducerScope
                        val request: NetworkRequest? = (second as WorkConstraints).requiredNetworkRequest()
                        if (request == null) {
                            producer.channel.close(null, false)
                            return UnitValue.INSTANCE
                        }
                        val job = CoroutineBuilders.launch(producer, null, null, ScopeTask(third as ConnectivityHolder, producer, null, 6), 3)
                        val callback = ResultCallback(18, job, producer)
                        val cleanup: Callable0
                        // On API 30 and above, one default-network callback is shared among all
                        // active requests through the REQUESTS map; older versions register a
                        // callback per request.
                        if (Build.VERSION.SDK_INT >= 30) {
                            val shared = SharedNetworkCallback.INSTANCE
                            val manager: ConnectivityManager = (third as ConnectivityHolder).connectivityManager
                            synchronized(SharedNetworkCallback.LOCK) {
                                val requests = SharedNetworkCallback.REQUESTS
                                // Emptiness is read before the put, so only the first request
                                // registers the shared callback. For example, with one request
                                // already present, a second put finds a non-empty map and reuses
                                // the existing registration.
                                val empty = requests.isEmpty()
                                requests.put(callback, request)
                                if (empty) {
                                    WorkLogger.get().debug(ConstraintTags.TAG, "NetworkRequestConstraintController register shared callback")
                                    manager.registerDefaultNetworkCallback(shared)
                                }
                                WorkLogger.get().debug(ConstraintTags.TAG, "NetworkRequestConstraintController send initial capabilities")
                                val capabilities: NetworkCapabilities?
                                if (SharedNetworkCallback.capabilitiesKnown) {
                                    capabilities = SharedNetworkCallback.capabilities
                                } else {
                                    // getNetworkCapabilities may return null when there is no
                                    // active network; the cached null is still marked as known.
                                    capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                                    SharedNetworkCallback.capabilities = capabilities
                                    SharedNetworkCallback.capabilitiesKnown = true
                                }
                                // The initial state is sent while holding LOCK, so it matches the
                                // cached capabilities. A null or unsatisfying capability set
                                // reports not met.
                                callback.invoke(if (request.canBeSatisfiedBy(capabilities)) ConstraintsMet.INSTANCE else ConstraintsNotMet(7))
                            }
                            cleanup = DisposeAction(23, callback, manager)
                        } else {
                            // counter is read but the per-request path uses only the manager and a
                            // fresh RequestNetworkCallback wrapping the result callback.
                            val counter = RequestNetworkCallback.counter
                            val manager: ConnectivityManager = (third as ConnectivityHolder).connectivityManager
                            val networkCallback = RequestNetworkCallback(callback)
                            // registered records whether registration succeeded and is passed to
                            // the cleanup action together with the manager and the network
                            // callback.
                            val registered = BooleanRef()
                            try {
                                WorkLogger.get().debug(ConstraintTags.TAG, "NetworkRequestConstraintController register callback")
                                manager.registerNetworkCallback(request, networkCallback)
                                registered.value = true
                            } catch (e: RuntimeException) {
                                // Only an exception whose class name ends in
                                // TooManyRequestsException is absorbed; any other runtime
                                // exception leaves the producer.
                                if (!e.javaClass.name.endsWith("TooManyRequestsException")) {
                                    throw e
                                }
                                val logger = WorkLogger.get()
                                val tag = ConstraintTags.TAG
                                // The debug log with the exception is written only when the
                                // logger's minimum level allows debug output.
                                if (logger.minLevel <= 3) {
                                    Log.d(tag, "NetworkRequestConstraintController couldn't register callback", e)
                                }
                                // When registration is refused, the flow reports not met instead
                                // of failing, and registered stays false.
                                callback.invoke(ConstraintsNotMet(7))
                            }
                            cleanup = UnregisterAction(registered, manager, networkCallback, 14)
                        }
                        // CloseAction wraps the cleanup so awaitClose runs it once the channel is
                        // closed or the producer is cancelled.
                        val onClose = CloseAction(2, cleanup)
                        label = 1
                        if (FlowUtils.awaitClose(producer, onClose, this) === suspended) {
                            return suspended
                        }
                    }
                    UnitValue.INSTANCE
                }
                // Collects the flow adapted from second into a ScopedCollector that forwards to
                // the page receiver in third within the scope in first. It finishes with Unit when
                // collection completes.
                4 -> {
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    val state = label
                    if (state != 0) {
                        if (state != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultUtils.throwOnFailure(result)
                    } else {
                        ResultUtils.throwOnFailure(result)
                        val scope = first as CoroutineScopeRef
                        val flow = FlowOps.adapt(second as FlowSource)
                        val collector = ScopedCollector(third as PageReceiver, scope)
                        label = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    }
                    UnitValue.INSTANCE
                }
                // Runs a ProgressAction for the state in third through the runner in first, then
                // invokes the callback in second. Progress is reset to zero on every outcome:
                // after success, after a swallowed cancellation (when the callback is skipped if
                // run was cancelled), and before rethrowing any other failure.
                5 -> {
                    val progress = third as ProgressState
                    val runner = first as ScopedRunner?
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    val state = label
                    if (state != 0) {
                        if (state != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    } else {
                        // The label-0 check sits outside the try, so a failure on entry skips the
                        // progress reset.
                        ResultUtils.throwOnFailure(result)
                    }
                    try {
                        if (state == 1) {
                            ResultUtils.throwOnFailure(result)
                        } else {
                            val action = ProgressAction(12, progress)
                            // The runner is cleared from first before suspending because nothing
                            // after resumption needs it.
                            first = null
                            label = 1
                            if (runner!!.run(action, this) === suspended) {
                                return suspended
                            }
                        }
                        (second as Callable0).invoke()
                    } catch (e: CancellationException) {
                        // cancellation ends the run like a normal finish
                    } catch (e: Throwable) {
                        progress.setProgress(0.0f)
                        throw e
                    }
                    progress.setProgress(0.0f)
                    UnitValue.INSTANCE
                }
                // Applies one paging event to the presenter in second. A REFRESH insert replaces
                // the list through presentNewList. Other inserts and drops optionally yield first,
                // then update the page store and publish a fresh snapshot, and inserts also update
                // load states and decide on a fetch hint. A states-update event only forwards its
                // load states. Listeners run after inserts and drops.
                6 -> {
                    val unit = UnitValue.INSTANCE
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    // 0: finished, 1: store the insert, 2: apply the stored insert, 3: store the drop
                    var next: Int
                    // Resumption mapping: labels 1 and 2 finish, label 3 continues an insert after
                    // its yield, label 4 continues at the load-state step, and label 5 continues a
                    // drop after its yield.
                    when (label) {
                        0 -> {
                            ResultUtils.throwOnFailure(result)
                            val event = first as PagingEvent
                            val isInsert = event is InsertEvent
                            // Only REFRESH inserts take this path. They pass placeholders, both
                            // load-state sets and the hint receiver of the snapshot in third, with
                            // true as the fifth argument.
                            if (isInsert && (event as InsertEvent).loadType == PageLoadType.REFRESH) {
                                val insert = event as InsertEvent
                                val presenter = second as PresenterCore
                                val hints = (third as PagingSnapshot).hintReceiver
                                label = 2
                                if (PresenterCore.presentNewList(presenter, insert.pages, insert.placeholdersBefore, insert.placeholdersAfter, true, insert.sourceStates, insert.mediatorStates, hints, this) === suspended) {
                                    return suspended
                                }
                                next = 0
                            } else if (isInsert) {
                                // Yielding happens only when the presenter's shouldYield flag is
                                // true, letting other queued work run before the page store
                                // changes.
                                if ((second as PresenterCore).shouldYield.value as Boolean) {
                                    label = 3
                                    if (FlowUtils.yieldNow(this) === suspended) {
                                        return suspended
                                    }
                                }
                                next = 1
                            } else if (event is DropEvent) {
                                if ((second as PresenterCore).shouldYield.value as Boolean) {
                                    label = 5
                                    if (FlowUtils.yieldNow(this) === suspended) {
                                        return suspended
                                    }
                                }
                                next = 3
                            } else {
                                if (event is StatesUpdateEvent) {
                                    (second as PresenterCore).coordinator.updateLoadStates(event.source, event.mediator)
                                }
                                next = 0
                            }
                        }
                        1, 2 -> {
                            ResultUtils.throwOnFailure(result)
                            next = 0
                        }
                        3 -> {
                            ResultUtils.throwOnFailure(result)
                            next = 1
                        }
                        4 -> {
                            ResultUtils.throwOnFailure(result)
                            next = 2
                        }
                        5 -> {
                            ResultUtils.throwOnFailure(result)
                            next = 3
                        }
                        6 -> {
                            ResultUtils.throwOnFailure(result)
                            // a stored drop event always ends with a NullPointerException
                            throw NullPointerException()
                        }
                        else -> {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    // Processing the event and then building and publishing a snapshot keeps
                    // snapshotFlow in step with the page store after each insert.
                    if (next == 1) {
                        val presenter = second as PresenterCore
                        presenter.pageStore.processEvent(first as PagingEvent)
                        label = 4
                        val holder = presenter.stateHolder
                        val snapshot = holder.builder.build()
                        holder.snapshotFlow.value = snapshot
                        next = 2
                    }
                    if (next == 2) {
                        val presenter = second as PresenterCore
                        val insert = first as InsertEvent
                        presenter.coordinator.updateLoadStates(insert.sourceStates, insert.mediatorStates)
                        // The load-state update just above must leave a non-null combined value.
                        // If it does not, the body fails with the illegal-state message instead of
                        // sending hints.
                        val combined = (presenter.coordinator.stateFlow as StateFlowRef).state.value as CombinedStates?
                        val source = combined?.source
                        if (source == null) {
                            Errors.illegalState("PagingDataPresenter.combinedLoadStatesCollection.stateFlow should not hold null CombinedLoadStates after Insert event.")
                            return null
                        }
                        val prependEnd = source.prepend.endReached
                        val appendEnd = source.append.endReached
                        val loadType = insert.loadType
                        // The hint is dropped when the insert reached its end. For example, a
                        // PREPEND insert while prepend.endReached is true clears retryHint and
                        // sends nothing.
                        val endReached = loadType == PageLoadType.PREPEND && prependEnd || loadType == PageLoadType.APPEND && appendEnd
                        // Also true for an insert with no pages at all, since all returns true on
                        // an empty list.
                        val allPagesEmpty = insert.pages.all { (it as PageChunk).data.isEmpty() }
                        if (endReached) {
                            presenter.retryHint = false
                        } else if (!presenter.retryHint && !allPagesEmpty) {
                            // nothing left to request
                        } else if (!allPagesEmpty && presenter.lastIndex >= presenter.pageStore.placeholdersBefore &&
                            presenter.lastIndex <= presenter.pageStore.placeholdersBefore + presenter.pageStore.dataCount) {
                            presenter.retryHint = false
                        } else {
                            // The hint is sent when the pages were empty or the last index lies
                            // outside the loaded range. With no hint receiver, nothing is sent.
                            presenter.hintReceiver?.send(presenter.pageStore.hintFor(presenter.lastIndex))
                        }
                    }
                    if (next == 3) {
                        val presenter = second as PresenterCore
                        presenter.pageStore.processEvent(first as PagingEvent)
                        label = 6
                        val holder = presenter.stateHolder
                        val snapshot = holder.builder.build()
                        holder.snapshotFlow.value = snapshot
                        // a drop event always ends with a NullPointerException
                        throw NullPointerException()
                    }
                    // Listeners are notified only for inserts and drops, not for state updates.
                    // Iterating a CopyOnWriteArrayList lets listeners add or remove themselves
                    // during the loop without a ConcurrentModificationException.
                    val event = first as PagingEvent
                    if (event is InsertEvent || event is DropEvent) {
                        for (listener in (second as PresenterCore).listeners as CopyOnWriteArrayList<*>) {
                            (listener as Callable0).invoke()
                        }
                    }
                    unit
                }
                // Calls the suspend supplier in third and stores its result into the ref in
                // second. The body ends with Unit once the value is assigned.
                7 -> {
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    val state = label
                    val value: Any?
                    val ref: ValueRef
                    if (state != 0) {
                        if (state != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ref = first as ValueRef
                        ResultUtils.throwOnFailure(result)
                        value = result
                    } else {
                        ResultUtils.throwOnFailure(result)
                        ref = second as ValueRef
                        val supplier = third as SuspendSupplier
                        // The ref is parked in first because the label-1 path reads it from there
                        // rather than from second.
                        first = ref
                        label = 1
                        value = supplier.get(this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    ref.value = value
                    UnitValue.INSTANCE
                }
                // Hands the scope and target to runLoop. On resumption at label 1 it checks the
                // result and ends with Unit.
                8 -> {
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    val state = label
                    if (state != 0) {
                        if (state == 1) {
                            ResultUtils.throwOnFailure(result)
                            UnitValue.INSTANCE
                        } else {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            null
                        }
                    } else {
                        ResultUtils.throwOnFailure(result)
                        val scope = first as CoroutineScopeRef
                        val runner = second as LoopRunner
                        val target = third as LoopTarget
                        label = 1
                        runner.runLoop(scope, target, this)
                        // reports suspension whatever the loop returned
                        suspended
                    }
                }
                // Polls the recorder every 100 ms while the scope is active and publishes the
                // recording state. Each pass reads the amplitude, keeps the peak, stores a sample
                // unless paused, flags silence, resolves the input device name once, and updates
                // the shared state store. Cancelling the scope ends the loop at its next check.
                9 -> {
                    val recorder = third as MediaRecorder
                    val service = second as RecordingService
                    val scope = first as CoroutineScopeRef
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    val state = label
                    if (state != 0) {
                        if (state != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultUtils.throwOnFailure(result)
                    } else {
                        ResultUtils.throwOnFailure(result)
                    }
                    while (true) {
                        if (!CoroutineHelpers.isActive(scope)) {
                            return UnitValue.INSTANCE
                        }
                        val amplitude: Int
                        // While paused, the amplitude is forced to 0. A failing maxAmplitude read
                        // also gives 0 instead of ending the loop.
                        if ((RecordingService.stateRef.state.value as RecordingState).paused) {
                            amplitude = 0
                        } else {
                            amplitude = runCatching { recorder.maxAmplitude }.getOrDefault(0)
                        }
                        // The peak only grows. A paused pass contributes 0, so it cannot raise the
                        // peak.
                        service.peakAmplitude = Math.max(service.peakAmplitude, amplitude)
                        val stateRef = RecordingService.stateRef
                        if (!(stateRef.state.value as RecordingState).paused) {
                            service.amplitudeSamples.add(amplitude)
                        }
                        val store = RecordingService.stateStore
                        val current = stateRef.state.value as RecordingState
                        val elapsed = service.elapsedMillis()
                        // Silence is flagged only after two seconds. For example, at 2500 ms with
                        // a peak of 60 the flag is true, and with a peak of 150 it is false;
                        // before 2000 ms it is always false.
                        val silent = service.elapsedMillis() > 2000L && service.peakAmplitude < 100
                        var device = (stateRef.state.value as RecordingState).inputDevice
                        // The device is looked up only while the stored name is blank, so once a
                        // name is published later passes skip the lookup.
                        if (device.isBlank()) {
                            device = runCatching {
                                (if (service.activeRecorder != null) {
                                    // Routed-device details need API 28. The label joins
                                    // productName and the device id with a middle dot, and any
                                    // missing piece or error yields an empty string.
                                    if (Build.VERSION.SDK_INT >= 28) {
                                        val routedDevice: AudioDeviceInfo? = recorder.routedDevice
                                        (if (routedDevice != null) "${routedDevice.productName} \u00b7 ${routedDevice.id}" else null) ?: ""
                                    } else {
                                        ""
                                    }
                                } else {
                                    null
                                }) ?: ""
                            }.getOrDefault("")
                        }
                        // The new state copies the current one with the fresh elapsed time,
                        // amplitude, device label and silence flag, then replaces the stored
                        // state.
                        val updated = RecordingState.copyOf(current, false, elapsed, amplitude, null, device, false, silent, null, 1395)
                        store.update(null, updated)
                        first = scope
                        label = 1
                        // After the delay resumes, the label-1 branch checks the result and falls
                        // back into the while loop at its active check.
                        if (DelayHelpers.delay(100L, this) === suspended) {
                            return suspended
                        }
                    }
                    @Suppress("UNREACHABLE_CODE")
                    null
                }
                // Runs a ContextTask built from the screen model in second, the scope in first and
                // the runner task in third on the immediate main dispatcher. It ends with Unit.
                10 -> {
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    val state = label
                    if (state != 0) {
                        if (state != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultUtils.throwOnFailure(result)
                    } else {
                        ResultUtils.throwOnFailure(result)
                        val scope = first as CoroutineScopeRef
                        val defaultDispatcher = DispatcherHolder.DEFAULT
                        val main = MainDispatcherLoader.DISPATCHER.immediate
                        val task = ContextTask(second as ScreenModel, scope, third as RunnerTask, null, 9)
                        label = 1
                        if (CoroutineBuilders.withContext(main, task, this) === suspended) {
                            return suspended
                        }
                    }
                    UnitValue.INSTANCE
                }
                // Executes the transaction body in second, wrapped in a BodyAdapter, inside the
                // transaction scope in first under the key in third. The body's result, or the
                // suspended marker, is returned directly.
                11 -> {
                    val state = label
                    if (state != 0) {
                        if (state == 1) {
                            ResultUtils.throwOnFailure(result)
                            result
                        } else {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            null
                        }
                    } else {
                        ResultUtils.throwOnFailure(result)
                        val scope: TransactionBase = first as TransactionScope
                        val key = third as String?
                        val body = second as TransactionBody
                        val adapter = BodyAdapter(body, 4)
                        label = 1
                        scope.execute(key, adapter, this)
                    }
                }
                // Wraps key and body into a new case-11 task and hands it to the runner with true.
                // That task's first stays empty until the runner invokes it, when create copies
                // the invoke argument, the transaction scope, into first.
                12 -> {
                    val state = label
                    if (state != 0) {
                        if (state == 1) {
                            ResultUtils.throwOnFailure(result)
                            result
                        } else {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            null
                        }
                    } else {
                        ResultUtils.throwOnFailure(result)
                        val runner = first as TransactionRunner
                        val block = SuspendTask(11, null, third, second, false)
                        label = 1
                        runner.run(true, block, this)
                    }
                }
                // Runs the block in third in the scope from first and completes the deferred in
                // second. A value completes it directly, while any throwable, whether raised by
                // the block or delivered on resumption, completes it with a CompletedFailure.
                // Failures are therefore never rethrown from this body.
                13 -> {
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    val state = label
                    val deferred: JobState
                    var value: Any? = null
                    var failure: Throwable? = null
                    if (state != 0) {
                        if (state != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        deferred = first as CompletableResult
                        try {
                            ResultUtils.throwOnFailure(result)
                            value = result
                        } catch (e: Throwable) {
                            failure = e
                        }
                    } else {
                        ResultUtils.throwOnFailure(result)
                        val scope = first as CoroutineScopeRef
                        deferred = second as CompletableResult
                        val block = third as Callable2
                        try {
                            // The deferred is moved into first before the block runs, because the
                            // resumption path finds it there.
                            first = deferred
                            label = 1
                            value = block.invoke(scope, this)
                            if (value === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    if (failure == null) {
                        deferred.complete(value)
                    } else {
                        deferred.complete(CompletedFailure(failure, false))
                    }
                    UnitValue.INSTANCE
                }
                // Collects the event source in second into an EventCollector bound to the event
                // scope in first and the interaction state in third.
                14 -> {
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    val state = label
                    if (state != 0) {
                        if (state != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultUtils.throwOnFailure(result)
                    } else {
                        ResultUtils.throwOnFailure(result)
                        val scope = first as EventScope
                        val source = second as EventSource
                        val interaction = third as InteractionState
                        val collector = EventCollector(0, scope, interaction)
                        label = 1
                        if (source.collect(collector, this) === suspended) {
                            return suspended
                        }
                    }
                    UnitValue.INSTANCE
                }
                // Records the event in first as the interaction's current event before the block
                // runs, so the block sees it through the interaction's event scope.
                15 -> {
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    val state = label
                    if (state != 0) {
                        if (state != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultUtils.throwOnFailure(result)
                    } else {
                        ResultUtils.throwOnFailure(result)
                        val event = first as InputEvent
                        val interaction = second as InteractionState
                        interaction.currentEvent = event
                        val block = third as Callable2
                        val eventScope = interaction.eventScope
                        label = 1
                        if (block.invoke(eventScope, this) === suspended) {
                            return suspended
                        }
                    }
                    UnitValue.INSTANCE
                }
                // Turns reads of the observed state into a snapshot flow and forwards each value
                // to the target in third within the scope in first. Collection keeps going until
                // the flow completes or the scope is cancelled.
                16 -> {
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    val state = label
                    if (state != 0) {
                        if (state != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultUtils.throwOnFailure(result)
                    } else {
                        ResultUtils.throwOnFailure(result)
                        val scope = first as CoroutineScopeRef
                        val observed = second as ObservedState
                        val flow = SnapshotHelpers.snapshotFlow(StateReader(observed, 1))
                        val collector = ForwardCollector(6, third as StateTarget, scope)
                        label = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    }
                    UnitValue.INSTANCE
                }
                // Registers this device. It prepares the client for the base URL in third, exports
                // the device certificate's public key as Base64, and posts the pairing code in
                // second with that key as JSON to /v1/devices. The body returns the deviceId
                // string from the response.
                17 -> {
                    val client = first as ApiClient
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    val state = label
                    val response: Any?
                    if (state != 0) {
                        if (state != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultUtils.throwOnFailure(result)
                        response = result
                    } else {
                        ResultUtils.throwOnFailure(result)
                        // prepare runs before the key entry is read, so the entry is read only
                        // after the client is set up for this base URL.
                        ApiClient.prepare(client, third as String?)
                        val publicKey = Base64.encodeToString(client.deviceKeyEntry().certificate.publicKey.encoded, 2)
                        val baseUrl = third as String?
                        val pairingCode = second as String?
                        val fields = LinkedHashMap<String, JsonNode>()
                        JsonBuilders.put(pairingCode, fields, "pairingCode")
                        JsonBuilders.put(publicKey, fields, "publicKey")
                        val body = RequestBodies.create(JsonObjectNode(fields).toString(), client.jsonMediaType)
                        label = 1
                        // When request suspends, the parsed response comes back later as result in
                        // the label-1 branch.
                        response = client.request(baseUrl, "/v1/devices", "POST", body, null, false, this)
                        if (response === suspended) {
                            return suspended
                        }
                    }
                    // getValue throws NoSuchElementException when the response has no deviceId, so
                    // a missing id fails the call instead of returning null.
                    JsonAccess.primitive((response as Map<*, *>).getValue("deviceId") as JsonNode).content
                }
                // Cases 18 to 20 and 23 to 28 are handled by the private methods below, which
                // follow the same label protocol.
                18 -> releaseKeyEntry(result)
                19 -> startSessionWork(result)
                20 -> exportBackup(result)
                // Runs the availability check for the helper in second on the IO dispatcher and
                // stores the Boolean it returns into the state ref in third.
                21 -> {
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    val state = label
                    val value: Any?
                    val target: MutableStateRef
                    if (state != 0) {
                        if (state != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        target = first as MutableStateRef
                        ResultUtils.throwOnFailure(result)
                        value = result
                    } else {
                        ResultUtils.throwOnFailure(result)
                        target = third as MutableStateRef
                        val defaultDispatcher = DispatcherHolder.DEFAULT
                        val io = IoDispatcher.INSTANCE
                        val check = AvailabilityCheck(second as LaunchHelper, null, 0)
                        // The target is parked in first for the resumption path.
                        first = target
                        label = 1
                        value = CoroutineBuilders.withContext(io, check, this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    val available = value as Boolean
                    val items = LaunchDefaults.ITEMS
                    target.value = available
                    UnitValue.INSTANCE
                }
                // Starts the intent built by the helper in first, using the context in second,
                // unless a recording is running. Any non-cancellation exception while building or
                // starting it sets the flag in third to true. Cancellation is always rethrown, so
                // the flag is never set for it.
                22 -> {
                    val unit = UnitValue.INSTANCE
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    val state = label
                    if (state != 0) {
                        if (state != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    } else {
                        ResultUtils.throwOnFailure(result)
                        // The first check skips building the intent when a recording is already
                        // running.
                        if ((RecordingService.stateRef.state.value as RecordingState).recording) {
                            return unit
                        }
                    }
                    try {
                        val value: Any?
                        if (state == 1) {
                            ResultUtils.throwOnFailure(result)
                            value = result
                        } else {
                            val helper = first as LaunchHelper
                            label = 1
                            value = helper.buildIntent(this)
                            if (value === suspended) {
                                return suspended
                            }
                        }
                        val intent = value as Intent
                        // Checked again after buildIntent because recording may have started while
                        // it was suspended. In that case the intent is dropped, and the flag stays
                        // unset.
                        if (!(RecordingService.stateRef.state.value as RecordingState).recording) {
                            (second as Context).startActivity(intent)
                        }
                        return unit
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // a failed launch is reported through the flag below
                    }
                    val flag = third as MutableStateRef
                    val items = LaunchDefaults.ITEMS
                    flag.value = true
                    unit
                }
                23 -> produceInScope(result)
                24 -> runGuarded(result)
                25 -> collectInContext(result)
                26 -> startGesture(result)
                27 -> awaitThenInvoke(result)
                28 -> runWithHooks(result)
                else -> {
                    // Runs a ContextTask inside coroutineScope, passing it an empty
                    // AtomicReference that the task may fill with a job. Once the scope finishes,
                    // the job found in the reference, if any, is cancelled, and the scope's value
                    // is returned.
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    val state = label
                    val jobRef: AtomicReference<*>
                    val value: Any?
                    if (state != 0) {
                        if (state != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        jobRef = first as AtomicReference<*>
                        ResultUtils.throwOnFailure(result)
                        value = result
                    } else {
                        ResultUtils.throwOnFailure(result)
                        val scope = first as CoroutineScopeRef
                        jobRef = AtomicReference<Any?>(null)
                        val task = ContextTask(second as Callable2, third as TaskHandle, scope, jobRef, null, 16)
                        // jobRef goes into first so the resumed call can still cancel the job.
                        first = jobRef
                        label = 1
                        value = CoroutineHelpers.coroutineScope(task, this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    (jobRef.get() as JobHandle?)?.cancel(null)
                    value
                }
            }
        }

        /**
         * Clears the device identity. Under the client's mutex, it deletes the device key entry
         * from the Android key store inside keyStoreLock, then blanks the access token, the expiry
         * and the session key. The mutex is always released in finally, including when deletion
         * throws; in that case the token fields keep their values.
         */
        private fun releaseKeyEntry(result: Any?): Any? {
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            val state = label
            val client: ApiClient
            val lock: MutexHandle
            if (state != 0) {
                if (state != 1) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                client = second as ApiClient
                lock = first as SimpleMutex
                ResultUtils.throwOnFailure(result)
            } else {
                ResultUtils.throwOnFailure(result)
                client = third as ApiClient
                val mutex = client.healthClient
                // Mutex and client are copied into first and second because, after the lock
                // resumes, this method reads them from there and not from third.
                first = mutex
                second = client
                label = 1
                if (mutex.lock(this) === suspended) {
                    return suspended
                }
                lock = mutex
            }
            try {
                synchronized(client.keyStoreLock) {
                    // An AndroidKeyStore instance must be loaded with a null parameter before
                    // entries can be deleted.
                    val keyStore = KeyStore.getInstance("AndroidKeyStore")
                    keyStore.load(null)
                    keyStore.deleteEntry("dori-device-p256-v1")
                }
                client.accessToken = ""
                client.tokenExpiresAt = 0L
                client.sessionKey = ""
            } finally {
                lock.unlock(null)
            }
        return UnitValue.INSTANCE
        }

        /**
         * Builds a worker block and a session block from the scope in first, the worker in second
         * and the settings in third. It runs them together in coroutineScope with the worker's
         * application context, returning the scope result or the suspended marker directly.
         */
        private fun startSessionWork(result: Any?): Any? {
            val worker: BaseWorker = second as SessionWorker
            val state = label
            if (state != 0) {
                if (state == 1) {
                    ResultUtils.throwOnFailure(result)
                    return result
                }
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultUtils.throwOnFailure(result)
            val scope = first as SessionScope
            val context = worker.appContext
            val workerBlock = WorkerBlock(scope, worker, null, 2)
            val sessionBlock = SessionBlock(scope, worker, third as SessionSettings, null, 3)
            label = 1
        return CoroutineHelpers.coroutineScope(ScopedSessionBlock(context, sessionBlock, workerBlock, null), this)
        }

        /**
         * Writes a backup built from the context in second and the app container in third to the
         * output stream in first, with default write options.
         */
        private fun exportBackup(result: Any?): Any? {
            val output = first as OutputStream?
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            val state = label
            if (state != 0) {
                if (state != 1) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtils.throwOnFailure(result)
            } else {
                ResultUtils.throwOnFailure(result)
                val writer = BackupWriter(second as Context, (third as DoriApp).container(), 1)
                // The stream was already read into a local, so first is cleared before writing
                // suspends.
                first = null
                label = 1
                if (writer.writeTo(output!!, WriteOptions(), this) === suspended) {
                    return suspended
                }
            }
        return UnitValue.INSTANCE
        }

        /**
         * Starts a new GestureTask with the same node, handler and options as the one in first,
         * gives it the pointer change and packed offset, and runs it at once. This task is the new
         * one's completion, so when it finishes after suspending, this body resumes at label 1 and
         * ends with Unit.
         */
        private fun startGesture(result: Any?): Any? {
            val state = label
            val unit = UnitValue.INSTANCE
            if (state != 0) {
                if (state != 1) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtils.throwOnFailure(result)
            } else {
                ResultUtils.throwOnFailure(result)
                val task = first as GestureTask
                val change = second as PointerChange
                val packed = (third as PackedOffset).packed
                label = 1
                val next = GestureTask(task.node, task.handler, task.options, this)
                next.change = change
                next.offset = packed
                val outcome = next.invokeSuspend(unit)
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (outcome === suspended) {
                    return suspended
                }
            }
            return unit
        }

        /**
         * Waits for the job in second to finish, then runs the block in third with the scope.
         * Label 1 resumes after the join and label 2 after the block; a failed join is rethrown,
         * so the block runs only after a normal join.
         */
        private fun awaitThenInvoke(result: Any?): Any? {
            val state = label
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            val scope: CoroutineScopeRef
            if (state != 0) {
                if (state != 1) {
                    if (state == 2) {
                        ResultUtils.throwOnFailure(result)
                        return UnitValue.INSTANCE
                    }
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                scope = first as CoroutineScopeRef
                ResultUtils.throwOnFailure(result)
            } else {
                ResultUtils.throwOnFailure(result)
                scope = first as CoroutineScopeRef
                val job = second as JobHandle
                // The scope stays in first across the join because the block still needs it.
                first = scope
                label = 1
                if (job.join(this) === suspended) {
                    return suspended
                }
            }
            val block = third as Callable2
            // first is cleared before the block runs because nothing after it needs the scope.
            first = null
            label = 2
            if (block.invoke(scope, this) === suspended) {
                return suspended
            }
            return UnitValue.INSTANCE
        }

        /**
         * Runs the optional onStart hook, then the runner, then the optional onFinish hook. If
         * onStart or the runner fails, onFinish still runs before the failure is rethrown. The
         * pending throwable waits in first under label 4, and label 3 marks that the final
         * onFinish has completed.
         */
        private fun runWithHooks(result: Any?): Any? {
            val hooks = second as TransitionHooks
            val state = label
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            when (state) {
                0 -> ResultUtils.throwOnFailure(result)
                // Labels 1 and 2 check their result inside the try below, so a failure delivered
                // from onStart or from the runner still reaches the onFinish handler.
                1, 2 -> {}
                3 -> {
                    ResultUtils.throwOnFailure(result)
                    return UnitValue.INSTANCE
                }
                4 -> {
                    val pending = first as Throwable
                    ResultUtils.throwOnFailure(result)
                    throw pending
                }
                else -> {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            try {
                if (state == 0) {
                    val onStart = hooks.onStart
                    if (onStart != null) {
                        label = 1
                        if (onStart.invoke(this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                }
                // Label 2 means the runner has already completed, so only the final hook is left.
                if (state != 2) {
                    val runner = third as TransitionRunner
                    label = 2
                    if (runner.run(hooks, this) === suspended) {
                        return suspended
                    }
                }
            } catch (e: Throwable) {
                val onFinish = hooks.onFinish
                if (onFinish != null) {
                    // The failure is parked in first so that, if onFinish suspends, label 4 can
                    // rethrow it once the hook completes.
                    first = e
                    label = 4
                    if (onFinish.invoke(this) === suspended) {
                        return suspended
                    }
                }
                throw e
            }
            val onFinish = hooks.onFinish
            if (onFinish != null) {
                label = 3
                if (onFinish.invoke(this) === suspended) {
                    return suspended
                }
            }
            return UnitValue.INSTANCE
        }

        /**
         * Wraps the scope in first and the flow source in second into a ScopeProducer and runs the
         * block in third with it. It ends with Unit once the block completes.
         */
        private fun produceInScope(result: Any?): Any? {
            val state = label
            if (state != 0) {
                if (state != 1) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtils.throwOnFailure(result)
            } else {
                ResultUtils.throwOnFailure(result)
                val scope = first as CoroutineScopeRef
                val producer = ScopeProducer(scope, second as FlowSource)
                val block = third as Callable2
                label = 1
                val outcome = block.invoke(producer, this)
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (outcome === suspended) {
                    return suspended
                }
            }
            return UnitValue.INSTANCE
        }

        /**
         * Runs the block in second only if the coordinator agrees to start it for the current job,
         * then always reports finish for that job. If the block fails, finish runs first and the
         * failure is rethrown afterwards, either at once or when label 4 resumes. If tryStart
         * returns false, neither the block nor finish is called.
         */
        private fun runGuarded(result: Any?): Any? {
            var value = result
            val coordinator = (third as HintChannel).coordinator as StateCoordinator
            val state = label
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            if (state == 3) {
                ResultUtils.throwOnFailure(value)
                return UnitValue.INSTANCE
            }
            if (state == 4) {
                val pending = first as Throwable
                ResultUtils.throwOnFailure(value)
                throw pending
            }
            if (state != 0 && state != 1 && state != 2) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            var failure: Throwable? = null
            val job: JobHandle
            if (state == 2) {
                job = first as JobHandle
                try {
                    ResultUtils.throwOnFailure(value)
                } catch (e: Throwable) {
                    failure = e
                }
            } else {
                if (state == 1) {
                    job = first as JobHandle
                    ResultUtils.throwOnFailure(value)
                } else {
                    ResultUtils.throwOnFailure(value)
                    // The job is taken from the scope's context, which must contain one because
                    // this body runs inside a coroutineScope.
                    val element = (first as CoroutineScopeRef).context().get(JobKeys.JOB)
                    if (element == null) {
                        Errors.illegalState("Internal error. coroutineScope should've created a job.")
                        return null
                    }
                    job = element as JobHandle
                    // The job is kept in first for the resumption paths at labels 1 and 2.
                    first = job
                    label = 1
                    val started = coordinator.tryStart(job, this)
                    if (started === suspended) {
                        return suspended
                    }
                    value = started
                }
                if (!(value as Boolean)) {
                    return UnitValue.INSTANCE
                }
                try {
                    val block = second as Callable1
                    first = job
                    label = 2
                    if (block.invoke(this) === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    failure = e
                }
            }
            if (failure != null) {
                first = failure
                label = 4
                // If finish completes without suspending, the failure is thrown here. Otherwise
                // the suspended marker is returned, and label 4 rethrows the stored failure later.
                if (coordinator.finish(job, this) !== suspended) {
                    throw failure
                }
                return suspended
            }
            first = null
            label = 3
            if (coordinator.finish(job, this) === suspended) {
                return suspended
            }
            return UnitValue.INSTANCE
        }

        /**
         * Runs the runner in third for the producer in first. With an empty context in second it
         * runs directly through a DirectCollector. With any other context it switches there with
         * withContext and a RunnerTask. Both paths end with Unit, and labels 1 and 2 only check
         * the resumed result.
         */
        private fun collectInContext(result: Any?): Any? {
            val runner = third as ScopedRunner
            val context = second as CoroutineContextRef
            val state = label
            if (state == 0) {
                ResultUtils.throwOnFailure(result)
                val producer = first as ProducerScopeRef
                val sameContext = context == EmptyContext.INSTANCE
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (sameContext) {
                    val collector = DirectCollector(producer, 1)
                    label = 1
                    if (runner.run(collector, this) === suspended) {
                        return suspended
                    }
                } else {
                    val task = RunnerTask(runner, producer, null, 1)
                    label = 2
                    if (CoroutineBuilders.withContext(context, task, this) === suspended) {
                        return suspended
                    }
                }
            } else {
                if (state != 1 && state != 2) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtils.throwOnFailure(result)
            }
            return UnitValue.INSTANCE
        }

        /**
         * Builds the instance that actually runs. It copies second and third, and puts the invoke
         * argument into first for the argument-taking cases. Cases 0, 6, 12, 17, 22 and 26 keep
         * this instance's first and ignore the argument. Cases 7, 21 and 28 drop both. Case 18
         * keeps only the client, and every caseIndex above 28 becomes 29.
         */
        override fun create(completion: CoroutineContinuation?, value: Any?): CoroutineContinuation {
            val extra = third
            return when (caseIndex) {
                0 -> SuspendTask(first, second, extra, completion, 0)
                1 -> SuspendTask(second, extra, completion, 1).also { it.first = value }
                2 -> SuspendTask(second, extra, completion, 2).also { it.first = value }
                3 -> SuspendTask(second, extra, completion, 3).also { it.first = value }
                4 -> SuspendTask(second, extra, completion, 4).also { it.first = value }
                5 -> SuspendTask(second, extra, completion, 5).also { it.first = value }
                6 -> SuspendTask(first, second, extra, completion, 6)
                7 -> SuspendTask(second, extra, completion, 7)
                8 -> SuspendTask(second, extra, completion, 8).also { it.first = value }
                9 -> SuspendTask(second, extra, completion, 9).also { it.first = value }
                10 -> SuspendTask(second, extra, completion, 10).also { it.first = value }
                // Cases 11 and 24 use the overload with the reordered parameters so the same field
                // layout is kept.
                11 -> SuspendTask(11, completion, extra, second, false).also { it.first = value }
                12 -> SuspendTask(first, extra as String?, second, completion, 12)
                13 -> SuspendTask(second, extra, completion, 13).also { it.first = value }
                14 -> SuspendTask(second, extra, completion, 14).also { it.first = value }
                15 -> SuspendTask(second, extra, completion, 15).also { it.first = value }
                16 -> SuspendTask(second, extra, completion, 16).also { it.first = value }
                17 -> SuspendTask(first, extra as String?, second, completion, 17)
                18 -> SuspendTask(extra as ApiClient?, completion)
                19 -> SuspendTask(second, extra, completion, 19).also { it.first = value }
                20 -> SuspendTask(second, extra, completion, 20).also { it.first = value }
                21 -> SuspendTask(second, extra, completion, 21)
                22 -> SuspendTask(first, second, extra, completion, 22)
                23 -> SuspendTask(second, extra, completion, 23).also { it.first = value }
                24 -> SuspendTask(24, completion, extra, second, false).also { it.first = value }
                25 -> SuspendTask(second, extra, completion, 25).also { it.first = value }
                26 -> SuspendTask(first, second, extra, completion, 26)
                27 -> SuspendTask(second, extra, completion, 27).also { it.first = value }
                28 -> SuspendTask(second, extra, completion, 28)
                else -> SuspendTask(second, extra, completion, 29).also { it.first = value }
            }
        }

        /**
         * p1 is the argument and p2 the completion. A new instance is always created, so this
         * one's label and fields are never reused by a second start.
         */
        override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as CoroutineContinuation?, p1) as SuspendTask).invokeSuspend(UnitValue.INSTANCE)
        }
}
