/*
 * Holds a command's id, generation, cancellation flag, transcript and capture context; if
 * birthdayReminderMinutes is not given, it is 540.
 */
package app.dori.actions

data class CommandState(
    val id: String,
    val generation: Int,
    val cancelled: Boolean,
    val transcript: String,
    val capturedAt: String,
    val zone: String,
    val sourceNoteId: String,
    val mode: String,
    val birthdayReminderMinutes: Int = 540,
)
