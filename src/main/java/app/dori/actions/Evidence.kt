/*
 * Holds serializable integer start and end values; nothing checks their order.
 */
package app.dori.actions

import kotlinx.serialization.Serializable

@Serializable
data class Evidence(val start: Int, val end: Int)
