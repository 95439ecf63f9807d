/*
 * Serializable record of proposed actions for one command, with generation and status.
 */
package app.dori.actions

import kotlinx.serialization.Serializable

/**
 * Input may omit defaulted fields; decoding then fills in their defaults.
 */
@Serializable
data class Proposal(
    val schemaVersion: Int = 1,
    val commandId: String,
    val generation: Int,
    val status: String,
    val actions: List<Action> = emptyList(),
    val modelVersion: String = "rules-v1",
)
