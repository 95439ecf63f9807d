package app.dori.voice

/**
 * One selectable microphone input: key is what CaptureInput.configure matches, label is shown.
 */
data class InputDevice(val key: String, val label: String)
