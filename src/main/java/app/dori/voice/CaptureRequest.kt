/*
 * Serializable capture request whose mode defaults to COMMAND, with optional note and block
 * targets.
 */
package app.dori.voice

import kotlinx.serialization.Serializable

@Serializable
data class CaptureRequest(
    val mode: String = "COMMAND",
    val noteId: String? = null,
    val afterBlockId: String? = null,
)
