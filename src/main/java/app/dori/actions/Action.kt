package app.dori.actions

import app.dori.calendar.DateSpec
import kotlinx.serialization.Serializable

/**
 * A single action in one flat schema: only [type], [id] and [evidence] are required,
 * every other field is nullable or defaulted.
 */
@Serializable
data class Action(
    val type: String,
    val id: String,
    val evidence: Evidence,
    val dependsOn: List<String> = emptyList(),

    val title: String? = null,
    val name: String? = null,
    val systemKind: String? = null,
    val date: DateSpec? = null,
    val kind: String = "EVENT",
    val person: String? = null,
    val folderRef: String? = null,
    val rrule: String? = null,
    val durationMinutes: Int = 60,
    val body: String? = null,
    val targetId: String? = null,
    val expectedRevision: Long? = null,
    val question: String? = null,
)
