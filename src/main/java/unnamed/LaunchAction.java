/*
 * No-argument action whose mode selects one of nine behaviours over five untyped slots, each mode
 * casting the slots to its own types in order. Most modes reset or set UI state holders, or start
 * a coroutine on a given scope with default arguments, and every mode returns VoidResult. The
 * slots passed in must match the mode: a wrong type fails with a class-cast exception when the
 * action runs, not when it is built.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import app.dori.voice.RecordingService;

import java.util.List;

public final class LaunchAction implements Action2 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public LaunchAction(Object p0, Object p1, Object p2, Object p3, Object p4, int mode) {
        this.mode = mode;
        first = p0;
        second = p1;
        third = p2;
        fourth = p3;
        fifth = p4;
    }

    @Override
    public Object invoke() {
        VoidResult unit = VoidResult.INSTANCE;

        switch (mode) {
            case 0:
                ActionHost host = (ActionHost) first;
                Action2 action = (Action2) second;
                ActionTarget target = (ActionTarget) third;
                String label = (String) fourth;
                ActionExtras extras = (ActionExtras) fifth;
                // Mode 0 only forwards its four typed slots to the host.
                host.perform(action, target, label, extras);
                return unit;

            case 1: {
                MutableValueState openPickerSignal = (MutableValueState) first;
                MutableValueState applyPickerSignal = (MutableValueState) second;
                MutableValueState recordVideoSignal = (MutableValueState) third;
                MutableValueState recordAudioSignal = (MutableValueState) fourth;
                MutableValueState requestPermissionsSignal = (MutableValueState) fifth;
                // Four signals are cleared and the permission request signal is then set to true,
                // so this is the one value in the group that is raised rather than reset.
                openPickerSignal.setValue(null);
                applyPickerSignal.setValue(null);
                recordVideoSignal.setValue(null);
                recordAudioSignal.setValue(null);
                requestPermissionsSignal.setValue(true);

                return unit;
            }
            case 2: {
                CommandEntity pendingInsert = (CommandEntity) first;
                MutableValueState openPickerSignal = (MutableValueState) second;
                MutableValueState applyPickerSignal = (MutableValueState) third;
                MutableValueState recordVideoSignal = (MutableValueState) fourth;
                MutableValueState recordAudioSignal = (MutableValueState) fifth;
                openPickerSignal.setValue(null);
                applyPickerSignal.setValue(null);
                // The two picker signals are always cleared, but the recording signals only when a
                // pending insert exists; with null they keep their values.
                if (pendingInsert != null) {
                    recordVideoSignal.setValue(null);
                    recordAudioSignal.setValue(null);
                }

                return unit;
            }

            case 3:
                TaskScope coroutineScope = (TaskScope) first;
                MutableValueState MutableState = (MutableValueState) second;
                EditorItem EditorItem = (EditorItem) third;
                NoteViewModel NoteViewModel = (NoteViewModel) fourth;
                EditorActions EditorActions = (EditorActions) fifth;
                // The boolean state acts as a guard: it is set to true before launching, so
                // another invoke while it is true launches nothing. It must hold a non-null
                // Boolean, because it is unboxed.
                if (!(Boolean) MutableState.getValue()) {
                    MutableState.setValue(true);
                    ComposeUtils.launchCoroutineWithDefaults(coroutineScope, null, null, new AppCoroutineTask(EditorItem, NoteViewModel, EditorActions, MutableState, null, 7), 3);
                }
                return unit;

            case 4:
                TaskScope coroutineScope2 = (TaskScope) first;
                NoteViewModel noteListViewModel = (NoteViewModel) second;
                EditorItem editorItem2 = (EditorItem) third;
                AudioPlaybackController audioTrackPlayer = (AudioPlaybackController) fourth;
                Context context = (Context) fifth;
                // Unlike mode 3 there is no guard here, so each invoke starts another task.
                ComposeUtils.launchCoroutineWithDefaults(coroutineScope2, null, null, new AppCoroutineTask(noteListViewModel, editorItem2, audioTrackPlayer, context, null), 3);
                return unit;

            case 5:
                EventForm eventForm = (EventForm) first;
                EditorItem noteItem = (EditorItem) second;
                EditorActions editorActions = (EditorActions) third;
                EventTextFormatter eventTextFormatter = (EventTextFormatter) fourth;
                Resources resources = (Resources) fifth;
                // The dialog receives the form's rule and date as separate values, plus a callback
                // tied to the same form and editor actions.
                UiHelpers.openEventDialog(
                        eventTextFormatter,
                        resources,
                        editorActions,
                        eventForm.rule,
                        eventForm.date,
                        noteItem,
                        new EventFormCallback(editorActions, eventForm, 0));
                return unit;

            case 6: {
                BookRecord entry = (BookRecord) first;
                Context serviceContext = (Context) second;
                NoteViewModel MainViewModel = (NoteViewModel) third;
                Lambda1 callback = (Lambda1) fourth;
                StateHolder note = (MutableValueState) fifth;
                boolean stopRecord = false;

                RecordingState value = (RecordingState) RecordingService.state.flow.getValue();
                // Stopping requires all three conditions: the service state is active, in MEMO
                // mode, and bound to this entry's id.
                if (value.active && Equality.areEqual(value.mode, "MEMO") && Equality.areEqual(value.noteId, entry.id)) stopRecord = true;

                if (stopRecord) {
                    // The service is sent the STOP action, and no task is started on this path.
                    serviceContext.startService(new Intent(serviceContext, RecordingService.class).setAction("app.dori.recording.STOP"));
                } else {

                    // Otherwise the view model's current note is used, not the entry passed in; a
                    // missing note or missing block list ends the action with no effect.
                    BookRecord current = (BookRecord) MainViewModel.noteFlow.flow.getValue();

                    if (current == null || current.content.blocks == null)
                        return unit;

                    List list = current.content.blocks;

                    // A task is launched only when singleOrNull yields a TextBlock whose id is
                    // non-null.
                    TextBlock block = (TextBlock) ListChunker.singleOrNull(list);
                    if (block != null) {
                        String blockId = block.id;

                        if (blockId != null) {
                            String modeId = (String) note.getValue();
                            // The value held in note takes precedence; the block id is used only
                            // when that value is null.
                            if (modeId == null) modeId = blockId;

                            // The scope comes from the view model itself, not from a scope passed
                            // in through the slots.
                            ComposeUtils.launchCoroutineWithDefaults(
                                    Equality.scopeOf(MainViewModel),
                                    null,
                                    null,
                                    new SuspendTask(MainViewModel, callback, modeId, null, 0),
                                    3
                            );
                        }
                    }
                }
                return unit;
            }

            case 7:
                PasswordResetState resetState = (PasswordResetState) first;
                StateHolder firstField = (MutableValueState) second;
                StateHolder secondField = (MutableValueState) third;
                StateHolder thirdField = (MutableValueState) fourth;
                StateHolder fourthField = (MutableValueState) fifth;
                // The first field is cut at '/' with Text.partBefore before it is submitted; the
                // other three values are passed as they are.
                String firstPart = Text.partBefore((String) firstField.getValue(), '/');
                resetState.submit(firstPart, (String) secondField.getValue(), (String) thirdField.getValue(), (String) fourthField.getValue());
                return unit;

            default:
                NoteViewModel NoteViewModel2 = (NoteViewModel) first;
                Context context2 = (Context) second;
                TaskScope coroutineScope3 = (TaskScope) third;
                MutableValueState modeState = (MutableValueState) fourth;
                MutableValueState canShowState = (MutableValueState) fifth;
                // The result of createPager is stored as the mode and also decides whether setup
                // runs.
                final ExactAlarmMode permissionState = NoteViewModel2.createPager();
                modeState.setValue(permissionState);
                canShowState.setValue(ReminderHelper.canShowReminders(context2));
                // Setup is skipped only when the mode is NOTIFICATIONS_DISABLED, and it is
                // launched on the background dispatcher.
                if (permissionState != ExactAlarmMode.NOTIFICATIONS_DISABLED) {
                    TaskDispatcher mainCoroutineDispatcher = DispatcherHolder.main;
                    ComposeUtils.launchCoroutineWithDefaults(coroutineScope3, DispatcherPool.background, null, new ReminderSetupTask(context2, null, 16), 2);
                }
                return unit;
        }
    }
}
