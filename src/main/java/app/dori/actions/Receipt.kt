/*
 * Serializable record of one command's generation, changes, and linked event and note IDs.
 */
package app.dori.actions

import kotlinx.serialization.Serializable

/**
 * Decoding input that lacks undone yields false.
 */
@Serializable
data class Receipt(
    val commandId: String,
    val generation: Int,
    val changes: List<Change>,
    val eventIds: List<String>,
    val noteIds: List<String>,
    val undone: Boolean = false,
)
