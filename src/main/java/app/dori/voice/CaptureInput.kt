/*
 * Lists the device's audio inputs and prepares a MediaRecorder's source and routing for a capture
 * profile. The constructor records the audio manager's mode, speakerphone flag and, on API 31 and
 * up, its communication device. For this reason an instance must exist before configure changes
 * them, and close puts them back afterwards. configure combines every routing request into
 * routeAccepted, so the flag ends false if any request is refused. actualRoute reports where the
 * recorder actually went, using the same label format that available uses.
 */
package app.dori.voice

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaRecorder
import android.media.MicrophoneDirection
import android.os.Build

internal class CaptureInput(context: Context) {
    companion object {
        /**
         * The key joins type, address and id. configure finds the chosen input by building this
         * same key again, so the two must stay in step.
         */
        private fun deviceKey(device: AudioDeviceInfo): String =
            "${device.type}|${device.address}|${device.id}"

        private fun label(device: AudioDeviceInfo): String =
            "${device.productName} · ${device.id}"

        /**
         * Below API 28 the list is empty, just as configure ignores a key there. distinctBy keeps
         * the first device for each repeated key.
         */
        fun available(context: Context): List<InputDevice> {
            if (Build.VERSION.SDK_INT < 28) return emptyList()
            return context.getSystemService(AudioManager::class.java)!!
                .getDevices(AudioManager.GET_DEVICES_INPUTS)
                .map { InputDevice(deviceKey(it), label(it)) }
                .distinctBy { it.key }
        }
    }

    private val manager = context.getSystemService(AudioManager::class.java)!!
    private val previousMode = manager.mode
    private val previousSpeaker = manager.isSpeakerphoneOn
    private val previousCommunication =
        if (Build.VERSION.SDK_INT >= 31) manager.communicationDevice else null
    /**
     * This is set only by the SPEAKER profile, and close restores nothing unless it is true.
     */
    private var changedMode = false
    /**
     * It starts true and is only ever combined with AND, so one refused request leaves it false.
     */
    var routeAccepted = true
        private set

    fun configure(recorder: MediaRecorder, profile: String, key: String) {
        if (profile == "SPEAKER") {
            changedMode = true
            manager.mode = AudioManager.MODE_IN_COMMUNICATION
            if (Build.VERSION.SDK_INT >= 31) {
                val speaker = manager.availableCommunicationDevices
                    .firstOrNull { it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER }
                // If no built-in speaker is offered, the flag goes false without attempting the
                // switch.
                routeAccepted = speaker != null && manager.setCommunicationDevice(speaker)
            } else {
                // Before API 31 the speakerphone flag is set, and routeAccepted is left unchanged.
                manager.isSpeakerphoneOn = true
            }
        }
        recorder.setAudioSource(
            when (profile) {
                "CAMERA" -> MediaRecorder.AudioSource.CAMCORDER
                "SPEAKER" -> MediaRecorder.AudioSource.VOICE_COMMUNICATION
                else -> MediaRecorder.AudioSource.MIC
            },
        )

        // A blank key keeps the default input. A missing device throws here, after SPEAKER may
        // already have changed the mode, and close still undoes that.
        if (key.isNotBlank() && Build.VERSION.SDK_INT >= 28) {
            val found = manager.getDevices(AudioManager.GET_DEVICES_INPUTS)
                .firstOrNull { deviceKey(it) == key }
                ?: throw IllegalArgumentException("Selected input disconnected")
            // The call sits on the left of &&, so it runs even when an earlier request already
            // failed.
            routeAccepted = recorder.setPreferredDevice(found) && routeAccepted
        }
        if (Build.VERSION.SDK_INT >= 29 && profile == "CAMERA") {
            // Prefer the microphone facing away from the user.
            routeAccepted = recorder.setPreferredMicrophoneDirection(
                MicrophoneDirection.MIC_DIRECTION_AWAY_FROM_USER,
            ) && routeAccepted
        }
    }

    /**
     * This returns an empty string below API 28 or when the recorder reports no routed device.
     */
    fun actualRoute(recorder: MediaRecorder): String =
        if (Build.VERSION.SDK_INT >= 28) recorder.routedDevice?.let(::label).orEmpty() else ""

    fun close() {
        if (!changedMode) return
        if (Build.VERSION.SDK_INT >= 31) {
            manager.clearCommunicationDevice()
            // Any previously chosen communication device is reapplied after clearing. On API 31
            // and up the speakerphone flag is not touched.
            previousCommunication?.let(manager::setCommunicationDevice)
        } else {
            manager.isSpeakerphoneOn = previousSpeaker
        }
        manager.mode = previousMode
    }
}
