/*
 * Serializable folder record; when decoded input omits them, revision becomes 1 and systemKind and
 * deletedAt become null.
 */
package app.dori.actions

import kotlinx.serialization.Serializable

@Serializable
data class FolderRecord(
    val id: String,
    val name: String,
    val systemKind: String? = null,
    val revision: Long = 1,
    val updatedAt: Long,
    val deletedAt: Long? = null,
)
