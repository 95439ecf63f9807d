/*
 * Validates a proposal of calendar, note and folder actions against its stored command, then
 * applies it and records a receipt that makes the apply repeatable and undoable. apply runs inside
 * one store.transaction. It checks the contract, the command state and each action's shape first,
 * stops for review when needed, and only then writes the records. Each write adds a Change
 * carrying the prior record as JSON and the new revision. undo later uses those Changes, in
 * reverse order, provided no record has moved past the revision the receipt expects.
 */
package app.dori.actions

import app.dori.calendar.Dates
import app.dori.calendar.Ids
import app.dori.calendar.Recurrence
import java.text.Normalizer
import java.time.DateTimeException
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.json.Json

/**
 * The now clock is injectable; every write in one apply or undo call shares a single timestamp
 * read from it.
 */
class ActionEngine(
    private val store: ActionStore,
    private val now: () -> Long = { System.currentTimeMillis() },
) {
    // encodeDefaults makes the before-snapshots written into Change entries include fields that
    // hold default values, not just those that differ.
    private val json = Json { encodeDefaults = true }
    // Action types that only add records; a proposal made only of these skips review if it has at
    // most six actions.
    private val creates = setOf("create_event", "create_note", "create_folder")
    // Action types that change records already in the store; any one of these forces review unless
    // apply is called with reviewed = true.
    private val existing = setOf("update_event", "delete_event", "update_note", "assign_folder")

    suspend fun apply(
        proposal: Proposal,
        commandId: String,
        reviewed: Boolean = false,
    ): ApplyResult = try {
        store.transaction {
                // A proposal is accepted only for schema version 1 and only for the command it was
                // built for; UUID.fromString then rejects a malformed id with
                // IllegalArgumentException, which the catch below turns into Rejected.
                require(proposal.schemaVersion == 1 && proposal.commandId == commandId) { "Contract mismatch" }
                UUID.fromString(commandId)
                val command = command(commandId) ?: throw IllegalArgumentException("Unknown command")
                // A cancelled command, or a proposal built for an older generation of it, is
                // rejected, so a superseded proposal cannot write anything.
                require(!command.cancelled && command.generation == proposal.generation) {
                    "Stale or cancelled command"
                }
                require(command.mode == "COMMAND") { "Voice notes cannot create actions" }
                // An existing receipt for this command and generation is returned before the
                // status and action checks, so applying the same proposal twice returns the first
                // result with repeated = true instead of writing again.
                receipt(commandId, proposal.generation)?.let {
                    return@transaction ApplyResult.Applied(it, repeated = true)
                }
                require(proposal.status == "ready") { "Proposal needs clarification" }
                require(proposal.actions.size in 1..20) { "Empty or excessive proposal" }
                val seen = linkedSetOf<String>()
                // Evidence offsets are counted in code points, not UTF-16 units: a transcript of
                // "hi " plus one emoji has length 5 but allows end up to 4.
                val textLength = command.transcript.codePointCount(0, command.transcript.length)
                proposal.actions.forEach { action ->
                    require(action.type in creates + existing) { "Unsupported action" }
                    // A blank id, an id over 64 chars or a repeated id fails with the default
                    // require message.
                    require(action.id.isNotBlank() && action.id.length <= 64 && action.id !in seen)
                    // seen holds only the ids of earlier actions, so dependsOn may point only
                    // backwards; a self-reference or a forward reference is rejected.
                    require(seen.containsAll(action.dependsOn)) { "Invalid action dependency" }
                    require(action.evidence.start >= 0 && action.evidence.end > action.evidence.start && action.evidence.end <= textLength) {
                        "Invalid evidence"
                    }
                    seen += action.id
                }
                // Edits to existing records and large batches need explicit review.
                if (!reviewed && (proposal.actions.any { it.type in existing } || proposal
                        .actions
                        .size > 6)
                ) {
                    // For example, seven create_note actions with reviewed = false come back as
                    // NeedsReview, and nothing has been written yet.
                    return@transaction ApplyResult.NeedsReview(proposal)
                }
                // refs maps a create_folder action id to the folder id it produced, so later
                // actions in this proposal can name the new folder by action id.
                val refs = mutableMapOf<String, String>()
                val changes = mutableListOf<Change>()
                val events = mutableListOf<String>()
                val notes = mutableListOf<String>()
                val ts = now()
                proposal.actions.forEach { action ->
                    when (action.type) {
                        "create_folder" -> {
                            val name = requireNotNull(action.name)
                            require(name.isNotBlank() && name.length <= 120)
                            // Only plain folders (null systemKind) or the BIRTHDAYS system folder
                            // may be requested.
                            require(action.systemKind == null || action.systemKind == "BIRTHDAYS")
                            val existingSystem = action.systemKind?.let { systemFolder(it) }
                            // A live system folder is reused as is and adds no Change; a missing
                            // one gets the fixed birthdays id, and a deleted one keeps its id and
                            // is written again with revision + 1.
                            val folder = if (existingSystem != null && existingSystem.deletedAt == null) {
                                existingSystem
                            } else {
                                val record = FolderRecord(
                                    id = existingSystem?.id ?: if (action.systemKind == "BIRTHDAYS") {
                                        Ids.birthdaysFolder
                                    } else {
                                        Ids.newId()
                                    },
                                    name = name,
                                    systemKind = action.systemKind,
                                    revision = (existingSystem?.revision ?: 0L) + 1L,
                                    updatedAt = ts,
                                )
                                putFolder(record)
                                // The before value is the old system folder's JSON when one
                                // existed and null for a brand-new folder, which undo treats as a
                                // folder to delete.
                                changes += Change(
                                    "folder",
                                    record.id,
                                    existingSystem?.let {
                                        json.encodeToString(
                                            FolderRecord.serializer(),
                                            it,
                                        )
                                    },
                                    record.revision,
                                )
                                record
                            }
                            refs[action.id] = folder.id
                        }
                        "create_event" -> {
                            val title = requireNotNull(action.title)
                            require(title.isNotBlank() && title.length <= 240)
                            require(action.kind in setOf("EVENT", "BIRTHDAY"))
                            val birthday = action.kind == "BIRTHDAY"
                            val dateSpec = requireNotNull(action.date)
                            // The duration must be between 1 minute and 10080 minutes, which is
                            // seven days.
                            require(action.durationMinutes in 1..10080)
                            if (birthday) {
                                // A birthday needs a non-blank person and exactly the rrule
                                // FREQ=YEARLY.
                                require(!action.person.isNullOrBlank() && action.rrule == "FREQ=YEARLY")
                            }
                            action.rrule?.let(Recurrence::validate)
                            // The date spec is resolved against the command's capture time and
                            // zone; a bad capturedAt or zone id throws DateTimeException, which
                            // becomes Rejected("Invalid date or time").
                            val resolved = Dates.resolve(
                                dateSpec,
                                OffsetDateTime.parse(command.capturedAt),
                                ZoneId.of(command.zone),
                                birthday,
                            )
                            val key = action.person?.let(Companion::personKey)
                            // Only birthdays look for an existing event for the same normalized
                            // person key; non-birthday events always create a new record.
                            val personMatches = if (birthday && key != null) {
                                personEvents(key)
                            } else {
                                emptyList()
                            }
                            if (personMatches.size > 1) {
                                // Two or more stored birthdays for one key make the whole proposal
                                // fail with a question instead of guessing.
                                throw IllegalArgumentException("Which person did you mean?")
                            }
                            val match = personMatches.singleOrNull()
                            // A single match is reused rather than duplicated: the year, if given,
                            // must equal the stored birthYear, and month and day must agree, so
                            // 1990-03-14 matches a spec resolving to March 14 but not March 15.
                            if (birthday && match != null) {
                                dateSpec.year?.let {
                                    require(match.birthYear == it) { "Birth year change needs review" }
                                }
                                val old = LocalDate.parse(match.date)
                                require(
                                    old.monthValue == resolved.date.monthValue &&
                                        old.dayOfMonth == resolved.date.dayOfMonth,
                                ) { "Existing birthday has another date; review needed" }
                                // The reused event is listed in the receipt's events but gets no
                                // Change, so undo leaves it untouched.
                                events += match.id
                            } else {
                                val folderId = folderId(refs, action)
                                val target = if (birthday) {
                                    // A birthday with no folderRef goes into the BIRTHDAYS system
                                    // folder, which is created, or revived under its old id, with
                                    // the name "Birthdays" when absent or deleted.
                                    if (folderId == null) {
                                        val current = systemFolder("BIRTHDAYS")
                                        val folder = if (current == null || current.deletedAt != null) {
                                            FolderRecord(
                                                id = current?.id ?: Ids.birthdaysFolder,
                                                name = "Birthdays",
                                                systemKind = "BIRTHDAYS",
                                                revision = (current?.revision ?: 0L) + 1L,
                                                updatedAt = ts,
                                            ).also {
                                                putFolder(it)
                                                changes += Change(
                                                    "folder",
                                                    it.id,
                                                    current?.let { old ->
                                                        json.encodeToString(
                                                            FolderRecord.serializer(),
                                                            old,
                                                        )
                                                    },
                                                    it.revision,
                                                )
                                            }
                                        } else {
                                            current
                                        }
                                        folder.id
                                    } else {
                                        // An explicit folder for a birthday must itself be the
                                        // BIRTHDAYS system folder.
                                        val assigned = folder(folderId)
                                        require(assigned?.systemKind == "BIRTHDAYS") {
                                            "Birthday requires the system folder"
                                        }
                                        folderId
                                    }
                                } else {
                                    folderId
                                }
                                val event = EventRecord(
                                    id = Ids.newId(),
                                    title = title,
                                    date = resolved.date.toString(),
                                    time = resolved.time?.toString(),
                                    zone = if (resolved.time != null) command.zone else null,
                                    durationMinutes = action.durationMinutes,
                                    rrule = action.rrule,
                                    kind = action.kind,
                                    personKey = action.person?.let(Companion::personKey),
                                    folderId = target,
                                    sourceNoteId = command.sourceNoteId,
                                    birthYear = if (birthday) dateSpec.year else null,
                                    reminderMinutes = if (birthday) {
                                        command.birthdayReminderMinutes
                                    } else {
                                        null
                                    },
                                    revision = 0,
                                    updatedAt = ts,
                                )
                                putEvent(event)
                                // A reminder is queued for each new event, and again below after
                                // every edit.
                                enqueueReminder(event.id)
                                changes += Change("event", event.id, null, event.revision)
                                events += event.id
                            }
                        }
                        "update_event", "delete_event", "assign_folder" -> {
                            val event = event(requireNotNull(action.targetId))
                                ?: throw IllegalArgumentException("Unknown event")
                            // Optimistic check: the caller must send the revision it saw, and a
                            // soft-deleted record cannot be edited.
                            require(
                                event.deletedAt == null && action.expectedRevision ==
                                    event.revision,
                            ) {
                                "Event was edited"
                            }
                            // The birthday flag for date resolution comes from the stored event's
                            // kind, not from the action.
                            val resolved = action.date?.let {
                                Dates.resolve(
                                    it,
                                    OffsetDateTime.parse(command.capturedAt),
                                    ZoneId.of(command.zone),
                                    event.kind == "BIRTHDAY",
                                )
                            }
                            action.title?.let {
                                require(it.isNotBlank() && it.length <= 240)
                            }
                            val after = event.copy(
                                title = action.title ?: event.title,
                                date = resolved?.date?.toString() ?: event.date,
                                time = resolved?.time?.toString() ?: event.time,
                                zone = if (resolved?.time != null) command.zone else event.zone,
                                folderId = if (action.type == "assign_folder") {
                                    // For assign_folder, an action with no folderRef resolves to
                                    // null and takes the event out of its folder.
                                    folderId(refs, action)
                                } else {
                                    event.folderId
                                },
                                deletedAt = if (action.type == "delete_event") ts else null,
                                revision = event.revision + 1,
                                updatedAt = ts,
                            )
                            putEvent(after)
                            enqueueReminder(event.id)
                            // The full prior record is stored as JSON so undo can write it back.
                            changes += Change(
                                "event",
                                event.id,
                                json.encodeToString(EventRecord.serializer(), event),
                                after.revision,
                            )
                            events += event.id
                        }
                        "create_note" -> {
                            val title = requireNotNull(action.title)
                            require(title.isNotBlank() && title.length <= 240)
                            val body = requireNotNull(action.body)
                            // A note body may be empty but is capped at 50,000 chars; the title
                            // follows the same 1–240 rule as events.
                            require(body.length <= 50_000)
                            val note = NoteRecord(
                                id = Ids.newId(),
                                title = title,
                                body = body,
                                folderId = folderId(refs, action),
                                sourceNoteId = command.sourceNoteId,
                                revision = 0,
                                updatedAt = ts,
                            )
                            putNote(note)
                            changes += Change("note", note.id, null, note.revision)
                            notes += note.id
                        }
                        "update_note" -> {
                            val note = note(requireNotNull(action.targetId))
                                ?: throw IllegalArgumentException("Unknown note")
                            require(
                                note.deletedAt == null && action.expectedRevision ==
                                    note.revision,
                            ) {
                                "Note was edited"
                            }
                            action.title?.let {
                                require(it.isNotBlank() && it.length <= 240)
                            }
                            // Omitted title or body fields keep their stored values; only supplied
                            // ones are validated and replaced.
                            action.body?.let { require(it.length <= 50_000) }
                            val after = note.copy(
                                title = action.title ?: note.title,
                                body = action.body ?: note.body,
                                revision = note.revision + 1,
                                updatedAt = ts,
                            )
                            putNote(after)
                            changes += Change(
                                "note",
                                note.id,
                                json.encodeToString(NoteRecord.serializer(), note),
                                after.revision,
                            )
                            notes += note.id
                        }
                    }
                }
                // The receipt stores every Change in apply order; undo walks this list backwards.
                val receipt = Receipt(commandId, proposal.generation, changes, events, notes)
                putReceipt(receipt)
                ApplyResult.Applied(receipt)
        }
    } catch (error: DateTimeException) {
        // DateTimeException includes parse failures from OffsetDateTime.parse and invalid zone
        // ids.
        ApplyResult.Rejected("Invalid date or time")
    } catch (error: IllegalArgumentException) {
        // require failures carry their own messages back to the caller, such as "Which person did
        // you mean?".
        ApplyResult.Rejected(error.message ?: "Invalid proposal")
    } catch (error: CancellationException) {
        // CancellationException extends IllegalStateException, so it must be rethrown before the
        // next clause; otherwise a cancelled coroutine would be reported as a rejected proposal.
        throw error
    } catch (error: IllegalStateException) {
        ApplyResult.Rejected(error.message ?: "Invalid proposal")
    }

    // Resolves an action's folderRef: first as the id of an earlier create_folder action in this
    // proposal, otherwise as a stored folder id. For example, with refs {"f1" -> "abc"}, a note
    // whose folderRef is "f1" and whose dependsOn includes "f1" gets "abc".
    private fun ActionStore.folderId(
        refs: MutableMap<String, String>,
        action: Action,
    ): String? {
        val ref = action.folderRef ?: return null
        if (ref in refs) {
            // Using a folder created in the same proposal requires declaring that action as a
            // dependency.
            require(ref in action.dependsOn) { "Missing folder dependency" }
            return refs[ref]
        }
        // A stored folder must exist and not be soft-deleted; otherwise the ref is rejected.
        return folder(ref)?.takeIf { it.deletedAt == null }?.id
            ?: throw IllegalArgumentException("Unknown folder")
    }

    // Reverts one applied command generation. It returns false when no receipt exists or a record
    // has changed since, and true when the undo is done or was already done.
    suspend fun undo(commandId: String, generation: Int): Boolean =
        store.transaction {
            val receipt = receipt(commandId, generation) ?: return@transaction false
            if (receipt.undone) return@transaction true
            receipt.changes.forEach { change ->
                val current = when (change.table) {
                    "folder" -> folder(change.id)?.revision
                    "event" -> event(change.id)?.revision
                    "note" -> note(change.id)?.revision
                    else -> null
                }
                // A missing record or any later edit makes the whole undo refuse before anything
                // is written, so it never half-reverts.
                if (current != change.afterRevision) return@transaction false
            }
            val ts = now()
            // Reverse order undoes later changes first, so records placed in a folder by this
            // command are handled before the folder itself.
            receipt.changes.asReversed().forEach { change ->
                when (change.table) {
                    "folder" -> {
                        val current = requireNotNull(folder(change.id))
                        // A null before means the command created the record, so undo soft-deletes
                        // it; otherwise the snapshot is written back.
                        val restored = change.before?.let {
                            json.decodeFromString(FolderRecord.serializer(), it)
                        } ?: current.copy(deletedAt = ts)
                        // A folder that undo would leave deleted, but that still holds records, is
                        // left in place.
                        if (restored.deletedAt != null && folderInUse(change.id)) return@forEach
                        // The revision moves forward from the current value rather than back to
                        // the snapshot's, so a client holding the old revision sees its
                        // expectedRevision fail.
                        putFolder(restored.copy(revision = current.revision + 1, updatedAt = ts))
                    }
                    "event" -> {
                        val current = requireNotNull(event(change.id))
                        val restored = change.before?.let {
                            json.decodeFromString(EventRecord.serializer(), it)
                        } ?: current.copy(deletedAt = ts)
                        putEvent(
                            restored.copy(
                                revision = current.revision + 1,
                                updatedAt = ts,
                            ),
                        )
                        // Restoring or deleting an event queues its reminder again, just as apply
                        // does.
                        enqueueReminder(change.id)
                    }
                    "note" -> {
                        val current = requireNotNull(note(change.id))
                        val restored = change.before?.let {
                            json.decodeFromString(NoteRecord.serializer(), it)
                        } ?: current.copy(deletedAt = ts)
                        putNote(restored.copy(revision = current.revision + 1, updatedAt = ts))
                    }
                }
            }
            // Marking the receipt undone makes a second undo call return true without touching
            // records.
            putReceipt(receipt.copy(undone = true))
            true
        }

    companion object {
        /**
         * Builds the key used to match birthdays to a person. It lowercases with the root locale,
         * applies NFKC, folds ё into е and collapses runs of whitespace into one space. For
         * example, "  Пётр   Иванов " becomes "петр иванов".
         */
        fun personKey(name: String): String {
            // NFKC runs before the ё replacement, so a decomposed е plus combining diaeresis is
            // composed first and then folded as well.
            val key = Normalizer.normalize(
                name.trim().lowercase(Locale.ROOT),
                Normalizer.Form.NFKC,
            )
                .replace('ё', 'е')
                .replace(Regex("\\s+"), " ")
            // Listed nicknames and English kinship words map to one shared key, so "Mom" and
            // "мама" find the same birthday.
            return when (key) {
                "слава", "славик", "slava", "slavik" -> "вячеслав"
                "mother", "mom" -> "мама"
                "father", "dad" -> "папа"
                else -> key
            }
        }
    }
}
