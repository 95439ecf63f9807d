/*
 * A suspend block with two behaviours, chosen by kind. With kind 0 it waits 800 ms and then sets a
 * recording-phase value back to Idle, unless a command recording is still active. With kind 1 it
 * copies the selected text of a TextSelectionController to its clipboard and, when force is set,
 * collapses the selection first. invoke builds a fresh instance through create and runs
 * invokeSuspend on it, and label records where a suspended run resumes.
 */
package unnamed

import app.dori.voice.RecordingService

class RecordingStatusWatcher : SuspendBlock, PairFunction {
    var label = 0
    /**
     * Fixed by the constructor that was used: 0 when the target is a MutableValue, and 1 when it
     * is a TextSelectionController.
     */
    val kind: Int
    val target: Any?
    val force: Boolean

    constructor(nb: TextSelectionController, z: Boolean, continuation: CoroutineContinuation?) : super(2, continuation) {
        this.kind = 1
        this.target = nb
        this.force = z
    }

    constructor(z: Boolean, ku: MutableValue, continuation: CoroutineContinuation?) : super(2, continuation) {
        this.kind = 0
        this.force = z
        this.target = ku
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val kind = this.kind
        val a = Unit
        val continuation = o1 as CoroutineContinuation?
        when (kind) {
            0 -> return (create(continuation, o) as RecordingStatusWatcher).invokeSuspend(a)
            else -> return (create(continuation, o) as RecordingStatusWatcher).invokeSuspend(a)
        }
    }

    /**
     * Copies kind, force and target into a new instance bound to the given continuation. The
     * second argument is not used.
     */
    override fun create(z: CoroutineContinuation?, o: Any?): CoroutineContinuation {
        val kind = this.kind
        val force = this.force
        val target = this.target
        when (kind) {
            0 -> return RecordingStatusWatcher(force, target as MutableValue, z)
            else -> return RecordingStatusWatcher(target as TextSelectionController, force, z)
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        val kind = this.kind
        val force = this.force
        val suspended: Any = CoroutineState.COROUTINE_SUSPENDED
        val a: Any = Unit
        val target = this.target
        when (kind) {
            0 -> {
                val ku = target as MutableValue
                val label = this.label
                val idle = RecordingPhase.Idle
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Results.throwOnFailure(o)
                } else {
                    Results.throwOnFailure(o)
                    // With force set, or with the phase already Idle, it returns at once without
                    // waiting.
                    if (force || ku.getValue() as RecordingPhase == idle) {
                        return a
                    }
                    // label is set before the delay, so a resumed run skips straight to the status
                    // check below.
                    this.label = 1
                    if (CoroutineHelpers.delay(800L, this) === suspended) {
                        return suspended
                    }
                }
                // Keep the status while a command recording is still running
                val status = RecordingService.status
                // For example, an active recording whose trigger is anything other than "COMMAND"
                // is still reset to Idle.
                if (!(status.state.getValue() as RecordingStatus).active ||
                    !CommonUtils.areEqual((status.state.getValue() as RecordingStatus).trigger, "COMMAND")
                ) {
                    ku.setValue(idle)
                }
                return a
            }
            else -> {
                val nb = target as TextSelectionController
                val label = this.label
                var text: StyledText? = null
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Results.throwOnFailure(o)
                } else {
                    Results.throwOnFailure(o)
                    // Nothing is copied when the selection is collapsed or the field uses
                    // PasswordTransformation.
                    if (!TextRanges.isCollapsed(nb.currentValue().selection) && nb.transformation !is PasswordTransformation) {
                        text = WidgetUi.selectedText(nb.currentValue())
                        if (force) {
                            // Cut: collapse the selection to its end
                            val end = TextRanges.end(nb.currentValue().selection)
                            val value = TextSelectionController.valueOf(nb.currentValue().text, RangeUtils.pack(end, end))
                            nb.onValueChange.accept(value)
                            // The selection handles are hidden because the collapsed selection has
                            // nothing left to drag.
                            nb.setHandleState(HandleState.None)
                        }
                    }
                    if (text != null) {
                        val clipboard = nb.clipboard
                        // Without a clipboard the selected text is discarded, even though with
                        // force set the selection has already been collapsed.
                        if (clipboard != null) {
                            val entry = LifecycleUtils.toClipEntry(text)
                            this.label = 1
                            (clipboard as AndroidClipboard).setClip(entry)
                            if (a === suspended) {
                                return suspended
                            }
                        }
                    }
                }
                return a
            }
        }
    }
}
