/*
 * Toggles recording. While recording, it sends a stop intent to RecordingService; otherwise it
 * picks a name and launches the start work in the view model's scope. It returns Unit either way.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import app.dori.voice.RecordingService;

import java.util.List;

/**
 * Toggle action for recording: stops the recording service while recording, otherwise
 * starts a recording under the current name or, if none is set, the first fallback name.
 */
public final class RecordingToggleAction implements Action {
    public final boolean recording;
    public final Context context;
    public final ScreenViewModel viewModel;
    public final List fallbackNames;
    public final Callback onStartRecording;
    public final ValueState currentName;

    public RecordingToggleAction(boolean recording, Context context, ScreenViewModel viewModel, List fallbackNames,
            Callback onStartRecording, ValueState currentName) {
        this.recording = recording;
        this.context = context;
        this.viewModel = viewModel;
        this.fallbackNames = fallbackNames;
        this.onStartRecording = onStartRecording;
        this.currentName = currentName;
    }

    @Override
    public final Object invoke() {
        if (recording) {
            RecordingStateFlow recordingState = RecordingService.recordingStateFlow;
            Context context = this.context;
            context.getClass();
            // Stopping goes through a service intent carrying the STOP action rather than a direct
            // call.
            context.startService(new Intent(context, RecordingService.class).setAction("app.dori.recording.STOP"));
        } else {
            String value = (String) currentName.getValue();
            // A null current name falls back to the name of the first entry in fallbackNames.
            String name = value == null ? ((FallbackName) ListUtils.first(fallbackNames)).name : value;
            name.getClass();
            Callback onStartRecording = this.onStartRecording;
            onStartRecording.getClass();
            ScreenViewModel viewModel = this.viewModel;
            // Starts the work asynchronously in the view model's scope, passing the view model,
            // the callback and the chosen name to j.
            SharedComposables.launch(ComponentsKt.scopeOf(viewModel), null, null,
                    new j(viewModel, onStartRecording, name, null, 28), 3);
        }
        return Unit.INSTANCE;
    }
}
