/*
 * Listens for MediaRecorder info events for a RecordingService, and when the recorder reports its
 * maximum duration reached it launches a RecordingServiceTask on the service's scope.
 */
package unnamed;

import android.media.MediaRecorder;

import app.dori.voice.RecordingService;

public final class RecordingInfoListener implements MediaRecorder.OnInfoListener {
    public final RecordingService service;

    public RecordingInfoListener(RecordingService recordingService) {
        this.service = recordingService;
    }

    @Override
    public final void onInfo(MediaRecorder recorder, int what, int extra) {
        // 800 is MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
        if (what == 800) {
            cb1.F(this.service.scope, null, null, new RecordingServiceTask(this.service, null, 0), 3);
        } else {
            pb3 mutableStateFlow = RecordingService.mutableState;
        }
    }
}
