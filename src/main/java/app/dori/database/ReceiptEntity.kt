/*
 * Room row storing one payload per command id and generation pair, which together form the
 * receipts table's primary key.
 */
package app.dori.database

import androidx.room.Entity
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "receipts", primaryKeys = ["commandId", "generation"])
data class ReceiptEntity(
    val commandId: String,
    val generation: Int,
    val payload: String
)
