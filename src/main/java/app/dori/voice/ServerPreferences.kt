/*
 * Immutable server and voice settings; defaults give an empty URL, no consent, 540 reminder
 * minutes and "ru" speech.
 */
package app.dori.voice

data class ServerPreferences(
    val url: String = "",
    val deviceId: String = "",
    val consent: Boolean = false,
    val birthdayReminderMinutes: Int = 9 * 60,
    val speechLanguage: String = "ru",
    val microphoneProfile: String = "DEFAULT",
    val microphoneDevice: String = "",
)
