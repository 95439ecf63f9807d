package app.dori.database

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any is missing.
 */
@Serializable
data class ReceiptEntity(
    val commandId: String,
    val generation: Int,
    val payload: String
)
