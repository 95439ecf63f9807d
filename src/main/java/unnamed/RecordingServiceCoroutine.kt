/*
 * Three coroutines run the recording service's stop, finish and start actions while holding
 * stopLock, so these actions never run inside each other's critical section. The lock is released
 * in finally even when the action throws.
 */
package unnamed

import app.dori.voice.RecordingService

private suspend fun RecordingService.RecordingServiceCoroutine() {
  val stopLock = stopLock; stopLock.lock(); try {
    stopRecording()
  } finally {
    stopLock.unlock()
  }
}

private suspend fun RecordingService.RecordingServiceFinishCoroutine() {

  val stopLock = stopLock
  stopLock.lock()
  try {
    val t = session
    if (t != null) {
      val b = t.recording
      if (b != null) {
        // When a session with a recording exists, that recording is handed to the app's current
        // task before recording stops.
        getAppInstance().currentTask()
            .p(CallbackWrapper(12, ServiceCallback(9, this, b)))
      }
    }
    stopRecording()
  } finally {
    stopLock.unlock()
  }
}

private suspend fun RecordingService.RecordingServiceStartCoroutine() {
  val stopLock = stopLock
  stopLock.lock()
  try {
    RecordingService.startRecording(this)
  } finally {
    stopLock.unlock()
  }
}
