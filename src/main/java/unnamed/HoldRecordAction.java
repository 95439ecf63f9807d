/*
 * An Action with two behaviours. The constructor that is used sets kind, and the Object fields are
 * then cast to different types depending on kind. With kind 0 it starts hold-to-record: if the app
 * is idle and has audio permission, it clears the transcript, marks the state as Holding and asks
 * onStart to record. The recording is either an answer to the selected pending question or a plain
 * recording that uses recordingContext. With kind 1 it launches an UndoCoroutine guarded by a
 * Boolean flag, so repeated invokes start at most one coroutine while the flag is true.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import app.dori.voice.RecordingService;

import java.util.Iterator;
import java.util.List;

public final class HoldRecordAction implements Action {
    // Selects which of the two actions invoke() performs.
    public final int kind;
    /**
     * scope, callback, holder, dispatcher and extras are untyped slots. Their types depend on
     * kind, and invoke casts each slot by kind.
     */
    public final Object scope;
    public final Object callback;
    public final Object holder;
    public final Object dispatcher;
    public final Object extras;

    /**
     * Holds a HoldState when kind is 0 and a Boolean running flag when kind is 1.
     */
    public final MutableStateFlow recordingState;

    /**
     * With kind 0 this is read as the list of candidate commands. With kind 1 it is cast to
     * MutableStateFlow and passed to the coroutine.
     */
    public final StateFlow hitsFlow;
    /**
     * With kind 0 this holds the selected command id, and answerFlow holds the selected index,
     * which may be null.
     */
    public final MutableStateFlow questionFlow;
    public final MutableStateFlow answerFlow;

    /**
     * Sets kind to 1: the undo path.
     */
    public HoldRecordAction(CoroutineScope scope, MutableStateFlow recordingState, CalendarEventViewModel viewModel, Command command, ReceiptSummary summary, Resources resources, MutableStateFlow questionFlow, MutableStateFlow answerFlow, MutableStateFlow hitsFlow) {
        this.kind = 1;
        this.scope = scope;
        this.recordingState = recordingState;
        this.callback = viewModel;
        this.holder = command;
        this.dispatcher = summary;
        this.extras = resources;
        this.questionFlow = questionFlow;
        this.answerFlow = answerFlow;
        this.hitsFlow = hitsFlow;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        StateFlow hitsFlow = this.hitsFlow;
        Object extras = this.extras;
        Object dispatcher = this.dispatcher;
        Object holder = this.holder;
        Object callback = this.callback;
        Object scope = this.scope;

        switch (kind) {
            case 0: {
                Context context = (Context) scope;
                Action onPermissionMissing = (Action) callback;
                StateList transcript = (StateList) holder;
                Continuation2 onStart = (Continuation2) dispatcher;
                RecordingContext recordingContext = (RecordingContext) extras;
                MutableStateFlow holdState = this.recordingState;
                // Does nothing unless the hold state is Idle and RecordingService reports that no
                // recording is active.
                if ((HoldState) holdState.getValue() == HoldState.Idle && !((RecordingStatus) RecordingService.companion.status.getValue()).active) {
                    // 0 is PackageManager.PERMISSION_GRANTED. Any other result skips to
                    // onPermissionMissing and leaves the state Idle.
                    if (Objects2.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0) {
                        transcript.clear();
                        holdState.setValue(HoldState.Holding);
                        // Look for the selected command that still waits for an answer.
                        Command pending = null;
                        // The first command that passes every check is used. A command is skipped
                        // if the selected index is null, if its index does not match, if it is
                        // resolved, or if its status is not needs_answer.
                        Iterator iterator = ((List) hitsFlow.getValue()).iterator();
                        while (iterator.hasNext()) {
                            Command command = (Command) iterator.next();
                            if (!Objects2.areEqual(command.id, (String) this.questionFlow.getValue())) {
                                continue;
                            }
                            Integer position = (Integer) this.answerFlow.getValue();
                            if (position == null || command.index != position.intValue() || command.resolved || !Objects2.areEqual(command.status, "needs_answer")) {
                                continue;
                            }
                            CommandQuestion question = Commands.pendingQuestion(command);
                            // A match also needs a pending question that has text. Otherwise the
                            // search goes on.
                            if ((question != null ? question.text : null) != null) {
                                pending = command;
                                break;
                            }
                        }
                        // The request carries either the pending command's id and index with a
                        // null context, or a null id and index with recordingContext. For example,
                        // a command with id "a" and index 2 gives id "a", index 2 and context
                        // null.
                        onStart.apply(new RecordRequest(null, null, null, pending != null ? pending.id : null,
                                pending != null ? Integer.valueOf(pending.index) : null, pending == null ? recordingContext : null, 7));
                        // The question and answer selection is cleared only when a pending command
                        // was used. Plain recordings leave it as it is.
                        if (pending != null) {
                            this.questionFlow.setValue(null);
                            this.answerFlow.setValue(null);
                        }
                        return unit;
                    }
                    onPermissionMissing.invoke();
                }
                return unit;
            }
            default: {
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                CalendarEventViewModel viewModel = (CalendarEventViewModel) callback;
                Command command = (Command) holder;
                ReceiptSummary summary = (ReceiptSummary) dispatcher;
                Resources resources = (Resources) extras;
                MutableStateFlow hits = (MutableStateFlow) hitsFlow;
                MutableStateFlow running = this.recordingState;
                // The flag is set to true before the launch, so a second invoke returns at once
                // while the flag is still true. The flag is also passed to the coroutine.
                if (!((Boolean) running.getValue()).booleanValue()) {
                    running.setValue(Boolean.TRUE);
                    CoroutineBuilders.launch(coroutineScope, null, null, new UndoCoroutine(viewModel, command, summary, resources, this.questionFlow, this.answerFlow, hits, running, null), 3);
                }
                return unit;
            }
        }
    }

    /**
     * Sets kind to 0: the hold-to-record path.
     */
    public HoldRecordAction(Context context, Action onPermissionMissing, StateList transcript, Continuation2 onStart, RecordingContext recordingContext, MutableStateFlow recordingState, MutableStateFlow hitsFlow, MutableStateFlow questionFlow, MutableStateFlow answerFlow) {
        this.kind = 0;
        this.scope = context;
        this.callback = onPermissionMissing;
        this.holder = transcript;
        this.dispatcher = onStart;
        this.extras = recordingContext;
        this.recordingState = recordingState;
        this.hitsFlow = hitsFlow;
        this.questionFlow = questionFlow;
        this.answerFlow = answerFlow;
    }
}
