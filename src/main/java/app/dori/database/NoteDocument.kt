/*
 * Holds a note's text as versioned, JSON-serialized blocks, read from a NoteTextEntity's
 * documentJson or built from its plain body.
 */
package app.dori.database

import app.dori.calendar.Ids
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class NoteDocument(val version: Int = 1, val blocks: List<TextBlock>) {
    fun plainText(): String = blocks.joinToString("\n") { it.text }
    fun encode(): String = Json.encodeToString(this)
    fun replaceText(body: String): NoteDocument {
        // Keeps the first block's id, or a new id when there are no blocks, and drops all later
        // blocks.
        val first = blocks.firstOrNull()?.copy(text = body) ?: TextBlock(Ids.newId(), body)
        return copy(blocks = listOf(first))
    }
    companion object {
        fun read(text: NoteTextEntity): NoteDocument {
            val parsed = text.documentJson?.let { Json.decodeFromString<NoteDocument>(it) }
            if (parsed != null) {
                // Stored documents must be version 1 with 1 to 1000 blocks and unique ids, or
                // require throws IllegalArgumentException.
                require(parsed.version == 1 && parsed.blocks.isNotEmpty() && parsed.blocks.size <= 1000)
                require(parsed.blocks.map { it.id }.distinct().size == parsed.blocks.size)
                return parsed
            }
            // Without JSON, the body becomes one block whose id derives from the note id, so
            // repeated reads yield the same id.
            return NoteDocument(blocks = listOf(TextBlock("body-${text.noteId}", text.body)))
        }
    }
}
