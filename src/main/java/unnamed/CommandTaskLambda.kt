/*
 * Runs one of eight coroutine bodies, chosen by caseIndex, through a single class. Each
 * constructor packs its captured values into six generic slots, firstArg to sixthArg, and the
 * meaning of each slot depends on the case. invoke calls create to copy those captures into a
 * fresh instance with label 0, then runs it through invokeSuspend. Each run body reads label to
 * tell a fresh start from a resume. Before any call that may suspend, it copies the locals it
 * still needs into the slots and sets label. It returns COROUTINE_SUSPENDED to pause, and it is
 * called again later with the resumed value or failure.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import app.dori.R
import java.io.File
import java.time.DateTimeException
import java.time.LocalTime
import java.util.concurrent.CancellationException

/**
 * Shared body of several suspend lambdas: [caseIndex] selects the lambda and
 * [label] records the point at which a suspended run resumes.
 */
class CommandTaskLambda : CoroutineImpl, TwoArgFunction {
    /**
     * Resume point of the running body: 0 means a fresh start, and each body sets it to its next
     * step just before a call that may suspend. Any value a body does not expect makes it raise an
     * illegal-state error and return null.
     */
    var label = 0
    /**
     * Fixed at construction, and read by both create and invokeSuspend, so a copy always runs the
     * same body as its template; any value outside 0 to 6 selects the recomposition body.
     */
    var caseIndex = 0
        private set

    /**
     * The six slots first hold the captured values. Several bodies overwrite them with locals such
     * as an iterator, payload, account, lock or failure before suspending, so those values survive
     * until the resume.
     */
    var firstArg: Any? = null
    var secondArg: Any? = null
    var thirdArg: Any? = null
    var fourthArg: Any? = null
    var fifthArg: Any? = null
    var sixthArg: Any? = null
        private set

    /**
     * Save case: record, view model, callback, resources, message state and saving flag fill slots
     * one to six in order, and runSave reads them back from the same slots.
     */
    constructor(
        record: EventRecord,
        viewModel: CalendarEventViewModel,
        onSaved: SaveCallback,
        resources: Resources,
        state: MutableValue,
        saving: MutableValue,
        completion: Continuation2?
    ) : super(2, completion) {
        caseIndex = 3
        firstArg = record
        secondArg = viewModel
        thirdArg = onSaved
        fourthArg = resources
        fifthArg = state
        sixthArg = saving
    }

    /**
     * Recomposition case: firstArg is left empty here, so runRecomposition can later keep a
     * failure in it across a suspension.
     */
    constructor(
        host: ComposeViewHost,
        processor: CommandProcessor,
        context: Context,
        runner: RecompositionRunner,
        errorSink: ErrorSink,
        completion: Continuation2?
    ) : super(2, completion) {
        caseIndex = 7
        secondArg = host
        thirdArg = processor
        fourthArg = context
        fifthArg = runner
        sixthArg = errorSink
    }

    /**
     * Review case: the error state goes to fourthArg and the review state to sixthArg, crossed
     * against argument order; create case 1 passes them back in the same crossed way, which keeps
     * the layout stable across copies.
     */
    constructor(
        command: Command?,
        viewModel: CalendarEventViewModel,
        resources: Resources,
        state: MutableValue,
        error: MutableValue,
        completion: Continuation2?
    ) : super(2, completion) {
        caseIndex = 1
        firstArg = command
        secondArg = viewModel
        thirdArg = resources
        sixthArg = state
        fourthArg = error
    }

    /**
     * Audio case: resources land in sixthArg and state in fifthArg, again crossed; create case 2
     * reverses this when copying, so runAudio always finds them in those slots.
     */
    constructor(
        viewModel: CalendarEventViewModel,
        command: Command,
        validator: FolderValidator,
        context: Context,
        resources: Resources,
        state: MutableValue,
        completion: Continuation2?
    ) : super(2, completion) {
        caseIndex = 2
        firstArg = viewModel
        secondArg = command
        thirdArg = validator
        fourthArg = context
        sixthArg = resources
        fifthArg = state
    }

    /**
     * Used for cases 4 and 5: the two captures sit in fifthArg and sixthArg, which leaves the
     * lower slots free for values saved across suspensions.
     */
    constructor(first: Any?, second: Any?, completion: Continuation2?, index: Int) : super(2, completion) {
        caseIndex = index
        fifthArg = first
        sixthArg = second
    }

    /**
     * Used for cases 0 and 6: the four captures fill slots three to six, which leaves firstArg and
     * secondArg free for per-run state.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: Continuation2?,
        index: Int
    ) : super(2, completion) {
        caseIndex = index
        thirdArg = first
        fourthArg = second
        fifthArg = third
        sixthArg = fourth
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 is the receiver scope and p2 the completion; building a new instance through create
        // gives each call its own label and slots before the first step runs with a Unit result.
        return (create(p2 as Continuation2?, p1 as ScopeHandle?) as CommandTaskLambda).invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * value is the receiver scope. Only case 0 keeps it (in secondArg) and case 5 (in fourthArg);
     * every other case drops it.
     */
    override fun create(completion: Continuation2?, value: Any?): Continuation2 {
        val captured = sixthArg
        return when (caseIndex) {
            0 -> {
                // Repacking slots three to six through the four-capture constructor puts each
                // value back into the same slot; for example, the ObjectPool in thirdArg stays in
                // thirdArg.
                val lambda = CommandTaskLambda(thirdArg, fourthArg, fifthArg, captured, completion, 0)
                lambda.secondArg = value
                lambda
            }
            1 -> CommandTaskLambda(
                firstArg as Command?,
                secondArg as CalendarEventViewModel,
                thirdArg as Resources,
                captured as MutableValue,
                fourthArg as MutableValue,
                completion
            )
            2 -> CommandTaskLambda(
                firstArg as CalendarEventViewModel,
                secondArg as Command,
                thirdArg as FolderValidator,
                fourthArg as Context,
                captured as Resources,
                fifthArg as MutableValue,
                completion
            )
            3 -> CommandTaskLambda(
                firstArg as EventRecord,
                secondArg as CalendarEventViewModel,
                thirdArg as SaveCallback,
                fourthArg as Resources,
                fifthArg as MutableValue,
                captured as MutableValue,
                completion
            )
            // The two-capture cases keep fifthArg and sixthArg in place; case 5 also stores the
            // scope in fourthArg, where runMutex reads it to find the current job.
            4 -> CommandTaskLambda(fifthArg, captured, completion, 4)
            5 -> {
                val lambda = CommandTaskLambda(fifthArg, captured, completion, 5)
                lambda.fourthArg = value
                lambda
            }
            // Case 6 keeps slots three to six in place, which is the layout runLifecycle expects.
            6 -> CommandTaskLambda(thirdArg, fourthArg, fifthArg, captured, completion, 6)
            else -> CommandTaskLambda(
                secondArg as ComposeViewHost,
                thirdArg as CommandProcessor,
                fourthArg as Context,
                fifthArg as RecompositionRunner,
                captured as ErrorSink,
                completion
            )
        }
    }

    /**
     * Only dispatches; whichever body runs either finishes with its value or returns
     * COROUTINE_SUSPENDED and is re-entered here on resume.
     */
    override fun invokeSuspend(result: Any?): Any? {
        return when (caseIndex) {
            0 -> runMutations(result)
            1 -> runReview(result)
            2 -> runAudio(result)
            3 -> runSave(result)
            4 -> runCheck(result)
            5 -> runMutex(result)
            6 -> runLifecycle(result)
            else -> runRecomposition(result)
        }
    }

    /**
     * Walks the pool with an iterator whose hasNext may suspend, and launches ItemLambda for each
     * item it takes. It returns Unit once hasNext answers false, and a resume at label 1 carries
     * that Boolean answer.
     */
    private fun runMutations(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        val captured = sixthArg
        val pool = thirdArg as ObjectPool
        var iterator: PoolIterator
        var scope: ScopeHandle?
        var hasNext: Any? = null
        var resumed: Boolean
        // On resume, the iterator and scope are restored from firstArg and secondArg, where they
        // were saved just before hasNext.
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            iterator = firstArg as PoolIterator
            scope = secondArg as ScopeHandle?
            ResultUtils.throwIfFailure(result)
            hasNext = result
            resumed = true
        } else {
            ResultUtils.throwIfFailure(result)
            scope = secondArg as ScopeHandle?
            iterator = pool.iterator()
            resumed = false
        }
        // resumed switches between two phases: false means hasNext must be asked, and true means
        // an answer is already in hasNext.
        while (true) {
            if (resumed) {
                if (hasNext as Boolean) {
                    val current = iterator.next()
                    // prefer the newest pending item over the one just received
                    val latest = TakeResult.valueOrNull(pool.tryTake())
                    // When tryTake yields nothing, the iterator's item is used; otherwise the
                    // taken item replaces it, and the iterator's item is not launched.
                    val item = latest ?: current
                    // The handler runs in its own launched coroutine in scope, and the loop
                    // returns to hasNext without waiting for it.
                    Coroutines.launch(
                        scope,
                        null,
                        null,
                        ItemLambda(item, fourthArg as ItemHandler, fifthArg as MutableValue, captured as MutableValue, null, 2),
                        3
                    )
                    resumed = false
                    continue
                }
                return unit
            }
            // Saved before hasNext, so a suspension can restore both values at label 1.
            secondArg = scope
            firstArg = iterator
            label = 1
            hasNext = iterator.hasNext(this)
            if (hasNext === suspended) {
                return suspended
            }
            resumed = true
        }
    }

    /**
     * Clears the review state first; after that, only a command whose status is "needs_review"
     * triggers a load. Any non-cancellation exception, at start, on resume or while storing, sets
     * the error state to the generic failure string, while CancellationException is rethrown so
     * cancellation still propagates.
     */
    private fun runReview(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        // A null command has a null status, so it fails the status test and returns right after
        // the state is cleared.
        val command = firstArg as Command?
        var state = sixthArg as MutableValue
        var review: Any? = null
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // On resume, the review state comes from fifthArg, where it was stored before
            // suspending, not from sixthArg.
            state = fifthArg as MutableValue
            try {
                ResultUtils.throwIfFailure(result)
                review = result
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                (fourthArg as MutableValue).setValue((thirdArg as Resources).getString(R.string.failure_generic))
                return unit
            }
        } else {
            ResultUtils.throwIfFailure(result)
            state.setValue(null)
            if (!Objects2.equals(command?.status, "needs_review")) {
                return unit
            }
            try {
                // A two-argument callable reference to the view model's reviewItems;
                // TaskDetailsLoader receives it and does the loading through it.
                val reviewItems = MethodRef(
                    2,
                    secondArg as CalendarEventViewModel,
                    CalendarEventViewModel::class.java,
                    "reviewItems",
                    "reviewItems(Lapp/dori/database/CommandEntity;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                    0,
                    0,
                    0
                )
                fifthArg = state
                label = 1
                review = TaskDetailsLoader.loadTaskDetails(command, reviewItems, this)
                if (review === suspended) {
                    return suspended
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                (fourthArg as MutableValue).setValue((thirdArg as Resources).getString(R.string.failure_generic))
                return unit
            }
        }
        // Reached both when the loader returned at once and after a resume; a value that is not a
        // ReviewResult fails the cast and ends in the generic failure message.
        try {
            state.setValue(review as ReviewResult?)
            return unit
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
        (fourthArg as MutableValue).setValue((thirdArg as Resources).getString(R.string.failure_generic))
        return unit
    }

    /**
     * Resolves a file name on IoScheduler.shared through AudioPathLambda, then lets
     * FolderValidator check that file, under filesDir, against the command id. The "audio
     * unavailable" string is set when the lookup throws, the name is null or the check is false;
     * success leaves the state untouched.
     */
    private fun runAudio(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        val resources = sixthArg as Resources
        val state = fifthArg as MutableValue
        val command = secondArg as Command
        var fileName: Any? = null
        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            try {
                ResultUtils.throwIfFailure(result)
                fileName = result
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                state.setValue(resources.getString(R.string.audio_unavailable))
                return unit
            }
        } else {
            ResultUtils.throwIfFailure(result)
            try {
                val viewModel = firstArg as CalendarEventViewModel
                label = 1
                fileName = Coroutines.withContext(IoScheduler.shared, AudioPathLambda(viewModel, command, null, 1), this)
                if (fileName === suspended) {
                    return suspended
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                state.setValue(resources.getString(R.string.audio_unavailable))
                return unit
            }
        }
        try {
            // A null name skips the check and goes straight to the unavailable message.
            val name = fileName as String?
            if (name != null) {
                val store = thirdArg as FolderValidator
                val commandId = command.id
                // A true check is the only path that returns without touching the state.
                if (store.check(File((fourthArg as Context).filesDir, name), commandId)) {
                    return unit
                }
            }
            state.setValue(resources.getString(R.string.audio_unavailable))
            return unit
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
        state.setValue(resources.getString(R.string.audio_unavailable))
        return unit
    }

    /**
     * Label 1 resumes after updateEvent and label 2 after createEvent. Both resumes share the same
     * handling of the Boolean result.
     */
    private fun runSave(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        val resources = fourthArg as Resources
        val state = fifthArg as MutableValue
        val saving = sixthArg as MutableValue
        val record = firstArg as EventRecord
        // Read once before branching, since both the update and the create calls pass it.
        val reminderMinutes = record.reminderMinutes
        val step = label
        // On a resume, any failure is rethrown further down inside the try blocks, so the saving
        // flag is still cleared.
        if (step == 0) {
            ResultUtils.throwIfFailure(result)
        } else if (step != 1 && step != 2) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        try {
            try {
                val saved: Any?
                if (step == 0) {
                    // A record with an eventKey updates that event; a record without one creates a
                    // new event, using the calendar and the start and end strings from
                    // EventMapper.timeRange.
                    val eventKey = record.eventKey
                    if (eventKey != null) {
                        val viewModel = secondArg as CalendarEventViewModel
                        val title = record.title
                        val date = record.date.toString()
                        val time: LocalTime? = record.time
                        // A record without a time sends an empty string in its place.
                        val timeText = time?.toString() ?: ""
                        val allDay = record.allDay
                        val reminders = EventMapper.reminders(record)
                        label = 1
                        saved = viewModel.updateEvent(eventKey, title, date, timeText, allDay, reminderMinutes, reminders, this)
                    } else {
                        val range = EventMapper.timeRange(record)
                        val start = range.first as String
                        val end = range.second as String
                        val viewModel = secondArg as CalendarEventViewModel
                        val calendar = record.calendar
                        val title = record.title
                        val notes = record.notes
                        val createReminder = record.createReminder
                        val allDay = record.allDay
                        val reminders = EventMapper.reminders(record)
                        label = 2
                        saved = viewModel.createEvent(
                            calendar,
                            title,
                            start,
                            end,
                            notes,
                            createReminder,
                            allDay,
                            reminderMinutes,
                            reminders,
                            this
                        )
                    }
                    if (saved === suspended) {
                        return suspended
                    }
                } else {
                    ResultUtils.throwIfFailure(result)
                    saved = result
                }
                // True calls the save callback. False copies the view model's message into the
                // record, or library_write_failed when there is no message, and publishes it
                // wrapped in a RulePair.
                if (saved as Boolean) {
                    (thirdArg as SaveCallback).invoke()
                } else {
                    var value = (secondArg as CalendarEventViewModel).message.value as String?
                    if (value == null) {
                        value = resources.getString(R.string.library_write_failed)
                    }
                    state.setValue(RulePair(record.copy(message = value)))
                }
            } catch (e: DateTimeException) {
                // DateTimeException and IllegalArgumentException get the same fallback message and
                // finish normally; any other exception reaches the outer catch.
                state.setValue(RulePair(record.copy(message = resources.getString(R.string.library_write_failed))))
            } catch (e: IllegalArgumentException) {
                state.setValue(RulePair(record.copy(message = resources.getString(R.string.library_write_failed))))
            }
        } catch (e: Throwable) {
            // Clears the saving flag before rethrowing any other throwable, cancellation included.
            saving.setValue(false)
            throw e
        }
        // A return at the suspension point skips both resets, so the flag stays as it is while a
        // save is in flight.
        saving.setValue(false)
        return unit
    }

    /**
     * Loads the command's payload and asks checkAccess only when the selected account is listed in
     * it. It then runs a CommandActionLambda on IoScheduler.shared through the repository runner,
     * and applies the selection when that run reports true. Labels 1, 2 and 3 resume after
     * checkAccess, after the runner and after applySelection.
     */
    private fun runCheck(result: Any?): Any? {
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        val command = sixthArg as Command
        var viewModel = fifthArg as CalendarEventViewModel
        val selection = viewModel.selection
        val emptyIds = EmptyLists.EMPTY
        var payload: CommandPayload?
        var account: Account?
        val done: Any?
        if (label == 0 || label == 1) {
            var needsConfirmation = true
            var confirmation: Any? = null
            if (label == 1) {
                payload = firstArg as CommandPayload?
                ResultUtils.throwIfFailure(result)
                confirmation = result
            } else {
                ResultUtils.throwIfFailure(result)
                // A missing row gives a null payload, so the empty id list is used and
                // confirmation is skipped.
                val row = viewModel.commandDao().findCommand(command.id, command.version)
                payload = if (row != null) {
                    JsonCodec.DEFAULT.decode(CommandPayload.serializer(), row.payloadJson) as CommandPayload?
                } else {
                    null
                }
                val ids = payload?.accountIds ?: emptyIds
                val current = selection.current.value as Account?
                // confirmation is asked only when the selected account is listed in the command
                if (!CollectionUtils.contains(ids, current?.id)) {
                    needsConfirmation = false
                } else {
                    firstArg = payload
                    label = 1
                    confirmation = viewModel.checkAccess(this)
                    if (confirmation === suspended) {
                        return suspended
                    }
                }
            }
            // If confirmation is denied, the body returns false without running the action and
            // without reaching session.release.
            if (needsConfirmation && !(confirmation as Boolean)) {
                return false
            }
            // The account is read again after any confirmation suspension. It is then saved in
            // thirdArg, with the payload in firstArg, for the label 2 resume.
            account = selection.current.value as Account?
            val repository = viewModel.session.repository.value as Repository
            val commandId = command.id
            val version = command.version
            firstArg = payload
            thirdArg = account
            label = 2
            val runner = repository.runner
            val action = CommandActionLambda(commandId, version, repository, 0)
            // Label is set to 2 before this call, so a suspension here resumes in the branch that
            // reads the account and payload back.
            done = Coroutines.withContext(IoScheduler.shared, RunnerLambda(runner, action, null, 16), this)
            if (done === suspended) {
                return suspended
            }
        } else if (label == 2) {
            account = thirdArg as Account?
            payload = firstArg as CommandPayload?
            ResultUtils.throwIfFailure(result)
            done = result
        } else if (label == 3) {
            viewModel = fourthArg as CalendarEventViewModel
            val stored = secondArg
            ResultUtils.throwIfFailure(result)
            viewModel.session.release()
            return stored
        } else {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        val returned: Any?
        if (!(done as Boolean)) {
            // A false result skips applySelection and is returned as is.
            returned = done
        } else {
            // Payload and account are dropped from the slots. The result goes to secondArg and the
            // view model to fourthArg, which is all that label 3 needs.
            val ids = payload?.accountIds ?: emptyIds
            firstArg = null
            thirdArg = null
            secondArg = done
            fourthArg = viewModel
            label = 3
            if (CalendarEventViewModel.applySelection(viewModel, account, ids, this) === suspended) {
                return suspended
            }
            returned = done
        }
        viewModel.session.release()
        return returned
    }

    /**
     * Installs a MutationEntry for the current job as owner.current with compare-and-set, then
     * cancels any previous entry's job with MutationInterrupted. After that it locks owner.mutex,
     * runs the block, clears current only if it still holds this entry, and unlocks. Label 1
     * resumes after the lock and label 2 after the block.
     */
    private fun runMutex(result: Any?): Any? {
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        var owner = fifthArg as CoroutineMutex
        val lock: MutexLike
        val entry: MutationEntry
        var outcome: Any? = null
        var failure: Throwable? = null
        if (label == 2) {
            owner = secondArg as CoroutineMutex
            lock = firstArg as MutexLike
            entry = fourthArg as MutationEntry
            try {
                ResultUtils.throwIfFailure(result)
                outcome = result
            } catch (e: Throwable) {
                failure = e
            }
        } else {
            val block: SuspendBlock
            if (label == 0) {
                ResultUtils.throwIfFailure(result)
                val scope = fourthArg as ScopeHandle
                // The scope's Job identifies this run; the cast fails if the context has none.
                val job = scope.coroutineContext().get(ContextKeys.JOB)
                entry = MutationEntry(job as JobHandle)
                val current = owner.current
                var previous: MutationEntry? = null
                // The inner loop retries the compare-and-set while current still holds the same
                // previous entry. If another writer changed it, the outer loop reads the new entry
                // and tries again.
                acquire@ while (true) {
                    previous = current.get() as MutationEntry?
                    if (previous != null) {
                        val priority = MutationPriority.Default
                        if (priority.compareTo(priority) < 0) {
                            throw CancellationException("Current mutation had a higher priority")
                        }
                    }
                    do {
                        if (current.compareAndSet(previous, entry)) {
                            break@acquire
                        }
                    } while (current.get() === previous)
                }
                if (previous != null) {
                    // The previous job is cancelled only after this entry has been installed and
                    // before waiting for the lock.
                    previous.job.cancel(MutationInterrupted("Mutation interrupted"))
                }
                val mutex = owner.mutex
                block = sixthArg as SuspendBlock
                fourthArg = entry
                firstArg = mutex
                secondArg = block
                thirdArg = owner
                label = 1
                if (mutex.lock(this) === suspended) {
                    return suspended
                }
                lock = mutex
            } else if (label == 1) {
                owner = thirdArg as CoroutineMutex
                block = secondArg as SuspendBlock
                lock = firstArg as MutexLike
                entry = fourthArg as MutationEntry
                ResultUtils.throwIfFailure(result)
            } else {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // The block runs while the lock is held. A throw is captured in failure instead of
            // escaping, so the unlock below still runs.
            try {
                fourthArg = entry
                firstArg = lock
                secondArg = owner
                thirdArg = null
                label = 2
                outcome = block.invoke(this)
            } catch (e: Throwable) {
                failure = e
            }
            if (failure == null && outcome === suspended) {
                return suspended
            }
        }
        // On failure, the entry is cleared and the error is rethrown; the surrounding catch
        // unlocks first and then rethrows the same throwable.
        val error = failure
        if (error != null) {
            try {
                val current = owner.current
                // clear the entry unless another mutation has already replaced it
                while (!current.compareAndSet(entry, null) && current.get() === entry) {
                }
                throw error
            } catch (e: Throwable) {
                lock.unlock(null)
                throw e
            }
        }
        // On success, clearing the entry and unlocking come before the block's outcome is
        // returned; if clearing throws, the lock is released first.
        try {
            val current = owner.current
            do {
                if (current.compareAndSet(entry, null)) {
                    break
                }
            } while (current.get() === entry)
        } catch (e: Throwable) {
            lock.unlock(null)
            throw e
        }
        lock.unlock(null)
        return outcome
    }

    /**
     * Returns at once if the owner is DESTROYED. Otherwise it registers a RepeatObserver built
     * from the start and stop events for the target state and suspends on a cancellable
     * SuspendedCall. When that call resumes or fails, it cancels any job left in jobRef, removes
     * the observer, and only then rethrows a captured failure.
     */
    private fun runLifecycle(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        val owner = thirdArg as ValueHolder2
        val jobRef: MutableRef
        val observerRef: MutableRef
        var failure: Throwable? = null
        if (label == 0) {
            ResultUtils.throwIfFailure(result)
            if (owner.currentState == LifecycleState.DESTROYED) {
                return unit
            }
            jobRef = MutableRef()
            observerRef = MutableRef()
            var waited: Any? = null
            try {
                val state = fourthArg as LifecycleState
                val scope = fifthArg as ScopeHandle
                val action = sixthArg as SuspendAction
                // Both refs are saved before suspending, so cleanup after a resume can still reach
                // the job and the observer.
                firstArg = jobRef
                secondArg = observerRef
                label = 1
                val call = SuspendedCall(1, ContinuationUtils.intercepted(this))
                call.initCancellation()
                // Ordinal 2 maps to ON_CREATE and ON_DESTROY, 3 to ON_START and ON_STOP, and 4 to
                // ON_RESUME and ON_PAUSE; any other ordinal gives null for both events.
                val startEvent = when (state.ordinal) {
                    2 -> LifecycleEvent.ON_CREATE
                    3 -> LifecycleEvent.ON_START
                    4 -> LifecycleEvent.ON_RESUME
                    else -> null
                }
                val stopEvent = when (state.ordinal) {
                    2 -> LifecycleEvent.ON_DESTROY
                    3 -> LifecycleEvent.ON_STOP
                    4 -> LifecycleEvent.ON_PAUSE
                    else -> null
                }
                val mutex = SimpleMutex()
                val observer = RepeatObserver(startEvent, jobRef, scope, stopEvent, call, mutex, action)
                observerRef.value = observer
                owner.addObserver(observer)
                waited = call.getResult()
            } catch (e: Throwable) {
                failure = e
            }
            if (failure == null && waited === suspended) {
                return suspended
            }
        } else {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            observerRef = secondArg as MutableRef
            jobRef = firstArg as MutableRef
            try {
                ResultUtils.throwIfFailure(result)
            } catch (e: Throwable) {
                failure = e
            }
        }
        // Cleanup runs on every exit after registration, normal or failed, so no job or observer
        // outlives this call.
        val job = jobRef.value as JobHandle?
        if (job != null) {
            job.cancel(null)
        }
        val observer = observerRef.value as LifecycleObserverRef?
        if (observer != null) {
            owner.removeObserver(observer)
        }
        if (failure != null) {
            throw failure
        }
        return unit
    }

    /**
     * Sets the host's content, then awaits runRecompose; cancellation ends quietly with Unit. Any
     * other throwable marks processor.failed, is reported to the processor with the context, and
     * is posted to the error sink as "Error in recomposition coroutine".
     */
    private fun runRecomposition(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        val context = fourthArg as Context
        val processor = thirdArg as CommandProcessor
        val failure: Throwable
        if (label != 0) {
            if (label != 1) {
                // Label 2 resumes with the failure kept in firstArg and posts it to the error
                // sink.
                if (label == 2) {
                    val error = firstArg as Throwable
                    ResultUtils.throwIfFailure(result)
                    ErrorReporting.post(sixthArg as ErrorSink, ExceptionFactory.create("Error in recomposition coroutine", error))
                    return unit
                }
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            try {
                ResultUtils.throwIfFailure(result)
                return unit
            } catch (e: CancellationException) {
                return unit
            } catch (e: Throwable) {
                failure = e
            }
        } else {
            ResultUtils.throwIfFailure(result)
            try {
                val host = secondArg as ComposeViewHost
                // The content lambda captures the same context and processor that the failure
                // handling below uses.
                val content = ContentLambda(context, processor)
                host.setContent(ComposableBlock(-650544734, true, content))
                val runner = fifthArg as RecompositionRunner
                label = 1
                if (runner.runRecompose(this) === suspended) {
                    return suspended
                }
                return unit
            } catch (e: CancellationException) {
                return unit
            } catch (e: Throwable) {
                failure = e
            }
        }
        // The failure is stored and label set to 2 before reporting, so a resume at label 2 posts
        // that same failure.
        firstArg = failure
        label = 2
        // The failed flag is set before the processor's report is made.
        processor.failed.set(true)
        processor.report(context, failure)
        if (unit !== suspended) {
            ErrorReporting.post(sixthArg as ErrorSink, ExceptionFactory.create("Error in recomposition coroutine", failure))
            return unit
        }
        return suspended
    }
}
