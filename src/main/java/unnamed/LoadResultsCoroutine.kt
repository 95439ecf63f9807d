/*
 * Walks the current command list and records each command's status in resultMap, keyed by
 * CommandUtils.keyOf. While loadedState is true, it also reacts to status changes: a newly
 * completed, unhandled command has its result fetched on a background pool and formatted into
 * resultState, and other changed commands may be presented as a prompt. A pass made while
 * loadedState is false only seeds the map and then sets loadedState to true. resume is a state
 * machine with one suspension point, the background fetch. step selects whether the loop takes the
 * next command (0), handles a fetched result (1) or reports a failure (2).
 */
package unnamed

import android.content.res.Resources
import app.dori.R
import java.util.concurrent.CancellationException

/**
 * create passes the same map and state holders to every new instance, so the statuses recorded by
 * one run are what the next run compares against.
 */
class LoadResultsCoroutine(
    val commandsState: MutableStateValue,
    val loadedState: MutableStateValue,
    val resultMap: MutableMap<Any?, Any?>,
    val repository: CalendarEventViewModel,
    val resources: Resources,
    val errorSink: SuspendFunction2,
    val resultState: MutableStateValue,
    val errorState: MutableStateValue,
    val promptState: MutableStateValue,
    val busyState: MutableStateValue,
    val primaryState: MutableStateValue,
    val secondaryState: MutableStateValue,
    completion: Continuation3,
) : CoroutineImpl(2, completion), SuspendFunction2 {

    /**
     * Copies of resume's locals, written just before the background fetch and read back when label
     * is 1.
     */
    var savedMap: MutableMap<Any?, Any?>? = null
    var savedRepository: CalendarEventViewModel? = null
    var savedResources: Resources? = null
    var savedTrackState: MutableStateValue? = null
    var savedErrorSink: SuspendFunction2? = null
    var savedResultState: MutableStateValue? = null
    var savedErrorState: MutableStateValue? = null
    var savedPromptState: MutableStateValue? = null
    var savedBusyState: MutableStateValue? = null
    var savedPrimaryState: MutableStateValue? = null
    var savedSecondaryState: MutableStateValue? = null
    var savedIterator: Iterator<*>? = null
    var savedCommand: Command? = null
    var savedIndex: Int = 0
    var label: Int = 0

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(completion as Continuation3, value) as LoadResultsCoroutine).resume(UnitValue.INSTANCE)
    }

    override fun create(completion: Continuation3, value: Any?): Continuation3 {
        return LoadResultsCoroutine(
            commandsState,
            loadedState,
            resultMap,
            repository,
            resources,
            errorSink,
            resultState,
            errorState,
            promptState,
            busyState,
            primaryState,
            secondaryState,
            completion,
        )
    }

    override fun resume(result: Any?): Any? {
        val loadedState = this.loadedState
        var map: MutableMap<Any?, Any?>
        var repository: CalendarEventViewModel
        var resources: Resources
        var errorSink: SuspendFunction2
        var resultState: MutableStateValue
        var errorState: MutableStateValue
        var promptState: MutableStateValue
        var busyState: MutableStateValue
        var primaryState: MutableStateValue
        var secondaryState: MutableStateValue
        var trackState: MutableStateValue
        var iterator: Iterator<*>
        var current: Command? = null
        var index: Int
        var fetched: Any? = null
        var step: Int

        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val commands = commandsState
                // An empty list ends the run early only while loadedState is false. When
                // loadedState is true, the loop still runs, finds no command and sets the flag
                // again.
                if ((commands.value as List<*>).isEmpty() && !(loadedState.value as Boolean)) {
                    return UnitValue.INSTANCE
                }
                iterator = (commands.value as List<*>).iterator()
                index = 0
                map = resultMap
                repository = this.repository
                resources = this.resources
                errorSink = this.errorSink
                resultState = this.resultState
                errorState = this.errorState
                promptState = this.promptState
                busyState = this.busyState
                primaryState = this.primaryState
                secondaryState = this.secondaryState
                // trackState aliases loadedState. A pass sets the flag only on its way out, so the
                // tracking branch is taken only by a run that starts with the flag already true.
                trackState = loadedState
                step = 0
            }
            1 -> {
                index = savedIndex
                current = savedCommand
                iterator = savedIterator!!
                secondaryState = savedSecondaryState!!
                primaryState = savedPrimaryState!!
                busyState = savedBusyState!!
                promptState = savedPromptState!!
                errorState = savedErrorState!!
                resultState = savedResultState!!
                errorSink = savedErrorSink!!
                trackState = savedTrackState!!
                resources = savedResources!!
                repository = savedRepository!!
                map = savedMap!!
                // A failed fetch, meaning any exception other than cancellation, becomes step 2,
                // which reports the generic failure for the saved command. Cancellation is
                // rethrown.
                step = try {
                    ResultChecks.throwOnFailure(result)
                    fetched = result
                    1
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    2
                }
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        while (true) {
            val command: Command
            // checkPrompt starts true for steps 1 and 2, so a fetched or failed command always
            // reaches the prompt check. Step 0 clears it and sets it again only for a changed
            // status that needs no fetch.
            var checkPrompt = true
            when (step) {
                0 -> {
                    if (!iterator.hasNext()) {
                        loadedState.value = true
                        return UnitValue.INSTANCE
                    }
                    command = iterator.next() as Command
                    checkPrompt = false
                    if (trackState.value as Boolean) {
                        val key = CommandUtils.keyOf(command)
                        val status = command.status
                        // Work starts only when the status differs from the one recorded for the
                        // same key. For example, a key recorded with any other status whose
                        // command now reports "completed" with handled false is fetched, while the
                        // same change with handled true goes only to the prompt check.
                        if (!Equality.areEqual(map[key], status)) {
                            if (Equality.areEqual(status, "completed") && !command.handled) {
                                savedMap = map
                                savedRepository = repository
                                savedResources = resources
                                savedTrackState = trackState
                                savedErrorSink = errorSink
                                savedResultState = resultState
                                savedErrorState = errorState
                                savedPromptState = promptState
                                savedBusyState = busyState
                                savedPrimaryState = primaryState
                                savedSecondaryState = secondaryState
                                savedIterator = iterator
                                savedCommand = command
                                savedIndex = index
                                // label 1 and the saved fields are set before runIn, because runIn
                                // may suspend and later resume this coroutine at the label 1
                                // branch.
                                label = 1
                                try {
                                    val defaultDispatcher = DispatcherDefaults.main
                                    // The fetch block runs on the background pool. A direct return
                                    // goes straight to step 1 with the value, and a direct
                                    // exception goes to step 2.
                                    fetched = ContextSwitch.runIn(
                                        DispatcherPool.background,
                                        FetchResultBlock(repository, command, null),
                                        this,
                                    )
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Exception) {
                                    current = command
                                    step = 2
                                    continue
                                }
                                if (fetched === CoroutineSignal.COROUTINE_SUSPENDED) {
                                    return fetched
                                }
                                current = command
                                step = 1
                                continue
                            }
                            checkPrompt = true
                        }
                    }
                }
                1 -> {
                    try {
                        // A null result skips formatting but still goes on to the prompt check and
                        // the map update; a formatting error switches to step 2.
                        val fetchedResult = fetched as FetchedResult?
                        if (fetchedResult != null) {
                            val formatted = ResultFormatter.format(fetchedResult, resources, errorSink, 4)
                            resultState.value = ValuePair(current, formatted)
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        step = 2
                        continue
                    }
                    command = current!!
                }
                else -> {
                    // Failures publish only a generic string resource; the exception itself is not
                    // passed on.
                    errorState.value = resources.getString(R.string.failure_generic)
                    command = current!!
                }
            }
            // A prompt is presented only when the command needs one, no prompt is pending and
            // busyState is false.
            if (checkPrompt &&
                ResultFormatter.needsPrompt(command) &&
                (promptState.value as PendingPrompt?) == null &&
                !(busyState.value as Boolean)
            ) {
                CommandUtils.presentCommand(primaryState, secondaryState, busyState, promptState, command)
            }
            // The status is recorded on every path, including failures, so an unchanged status
            // triggers no second fetch or prompt on a later run.
            map[CommandUtils.keyOf(command)] = command.status
            step = 0
        }
    }
}
