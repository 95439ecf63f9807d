package app.dori.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * At most one folder per system kind; the unique index ignores nulls, so any number of user
 * folders is allowed.
 */
@Serializable
@Entity(tableName = "folders", indices = [Index("systemKind", unique = true)])
data class FolderEntity(
    @PrimaryKey val id: String,
    val name: String,
    // System folder kind such as "inbox"; null for user folders
    val systemKind: String? = null,
    val revision: Long = 1L,
    val updatedAt: Long,
    val deletedAt: Long? = null
)
