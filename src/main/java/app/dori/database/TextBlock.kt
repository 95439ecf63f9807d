package app.dori.database

import kotlinx.serialization.Serializable

/** Un petit bloc de texte avec styles optionnels. */
@Serializable
data class TextBlock(
    val id: String,
    val text: String = "",
    val bold: Boolean = false,
    val italic: Boolean = false,
    val checklist: Boolean = false,
    val checked: Boolean = false
)
