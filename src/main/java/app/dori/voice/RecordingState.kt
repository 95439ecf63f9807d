/*
 * Immutable snapshot of a recording session's flags, timing, level, error, mode, note and route,
 * with idle defaults.
 */
package app.dori.voice

data class RecordingState(
    val active: Boolean = false,
    val paused: Boolean = false,
    val elapsedMs: Long = 0,
    val amplitude: Int = 0,
    val error: String? = null,
    val mode: String = "COMMAND",
    val noteId: String? = null,
    val route: String = "",
    val routeAccepted: Boolean = true,
    val quiet: Boolean = false,
    val testPath: String? = null
)
