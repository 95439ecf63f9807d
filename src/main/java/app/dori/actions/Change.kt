/*
 * Serializable record of one changed row: its table and id, its prior text if any, and its
 * revision afterwards.
 */
package app.dori.actions

import kotlinx.serialization.Serializable

@Serializable data class Change(val table: String, val id: String, val before: String?, val afterRevision: Long)
