/*
 * Runs one of four UI actions picked by actionId. Ids 0 and 1 cancel or stop an active recording
 * by sending an action intent to RecordingService. Id 2 sends a pause action, and any other id
 * opens the system notification settings. The state is read as a recording state for ids 0 to 2
 * and as an ExactAlarmMode otherwise, so the caller must pass the state that matches the id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import app.dori.voice.RecordingService;

public final class ServiceActionRunnable implements Action2 {

    public final int actionId;
    public final Context context;
    public final MutableState state;

    public ServiceActionRunnable(Context context, MutableState state, int actionId) {
        this.actionId = actionId;
        this.context = context;
        this.state = state;
    }

    @Override
    public Object run() {
        Unit unit = Unit.INSTANCE;
        LockState lockState = LockState.Idle;
        int i = this.actionId;
        MutableState state = this.state;
        Context context = this.context;
        switch (i) {
            case 0:
                if (RecordingStateUtils.isRecordingActive(state)) {
                    // The state is set to Idle before the intent is sent, so it already reads Idle
                    // when the service starts handling the cancel. Id 1 does the same before
                    // stopping.
                    state.setValue(lockState);
                    MutableStateFlow mutableStateFlow = RecordingService.mutableState;
                    context.getClass();
                    context.startService(new Intent(context, RecordingService.class).setAction("app.dori.recording.CANCEL"));
                    break;
                }
                break;
            case 1:
                if (RecordingStateUtils.isRecordingActive(state)) {
                    state.setValue(lockState);
                    MutableStateFlow mutableStateFlow2 = RecordingService.mutableState;
                    context.getClass();
                    context.startService(new Intent(context, RecordingService.class).setAction("app.dori.recording.STOP"));
                    break;
                }
                break;
            case 2:
                // The pause action is sent only while the recording is active and the service's
                // state flow reports it is not yet paused.
                if (RecordingStateUtils.isRecordingActive(state) && !((RecordingState) RecordingService.state.flow.getValue()).paused) {
                    context.getClass();
                    context.startService(new Intent(context, RecordingService.class).setAction("app.dori.recording.PAUSE"));
                    break;
                }
                break;
            default:
                // The reminder channel is created first, so the settings screen for channel
                // reminders_v2 has a channel to show.
                ReminderHelper.createReminderChannel(context);
                if (((ExactAlarmMode) state.getValue()) != ExactAlarmMode.NOTIFICATIONS_DISABLED) {
                    Intent action = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                    action.putExtra("android.provider.extra.CHANNEL_ID", "reminders_v2");
                    action.getClass();
                    context.startActivity(action);
                } else {
                    // When notifications are disabled, the app-level notification settings screen
                    // opens instead of the channel screen.
                    Intent putExtra = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                    putExtra.getClass();
                    context.startActivity(putExtra);
                }
                return unit;
        }
        return unit;
    }
}
