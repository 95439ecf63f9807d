/*
 * Checks a proposed plan of folder, event and note changes against the local folder store and
 * turns validation failures into a Rejected outcome. The work runs in a FolderOperation on the IO
 * dispatcher, which receives this validator. The companion helpers check stored and in-proposal
 * data: folders and rows created by the proposal are held in linked maps and checked before the
 * store. Stored rows with a non-null deletedAt count as absent.
 */
package unnamed

import java.time.DateTimeException
import kotlin.coroutines.cancellation.CancellationException

class FolderValidator(val store: FolderStore) {

    val dispatcher = DefaultDispatcher.instance
    val lazyState = CommonUtils.createPrettyPrinter(ValueFactory(2))
    val createCommands = setOf("create_event", "create_folder", "create_note")
    val updateCommands =
        setOf("update_event", "delete_event", "update_note", "append_note", "assign_folder")

    suspend fun execute(
        bundle: RecordMetadata,
        planJson: String,
        previewOnly: Boolean
    ): ProposalOutcome = try {
        // The operation runs inside withContext on the IO dispatcher, and its result is cast to
        // ProposalOutcome.
        StateUtils.withContext(
            IoDispatcher.instance,
            CoroutineTask(store, FolderOperation(bundle, planJson, previewOnly, this), null, 16)
        ) as ProposalOutcome
    } catch (cause: DateTimeException) {
        // Date and time parse errors get a fixed message instead of the exception text.
        Rejected("Invalid date or time")
    } catch (cause: IllegalArgumentException) {
        Rejected(cause.message ?: "Invalid proposal")
    } catch (cause: CancellationException) {
        throw cause
    } catch (cause: IllegalStateException) {
        Rejected(cause.message ?: "Invalid proposal")
    }

    companion object {

        @JvmStatic
        fun checkBirthdayFolder(local: FolderStore) {
            val entity = StateUtils.performBlocking(
                local.dao.database, true, false, FolderTypeQuery("BIRTHDAYS", 20)
            ) as FolderEntity?
            val folder = if (entity != null) {
                FolderRecord(entity.id, entity.name, entity.type, entity.color, entity.createdAt, entity.deletedAt)
            } else {
                null
            }
            // A birthdays folder is only accepted when it is the system folder
            if (folder == null || folder.id == DateTimeUtils.birthdaysFolderId) {
                val systemFolder = local.findFolder(DateTimeUtils.birthdaysFolderId)
                if (systemFolder == null || systemFolder.type == "BIRTHDAYS") {
                    return
                }
            }
            ColorCurve.failWithText("Birthday requires the system folder")
        }

        @JvmStatic
        fun resolveFolderId(
            folders: LinkedHashMap<String, String>,
            local: FolderStore,
            operation: MetadataSpan
        ): String? {
            val reference = operation.folderRef ?: return null
            // A folder created in this proposal may only be used when the operation lists it among
            // its dependencies; the map then gives its resolved id.
            if (reference in folders) {
                if (reference in operation.dependencies) {
                    return folders.getValue(reference)
                }
                ColorCurve.failWithText("Missing folder dependency")
                return null
            }
            // Otherwise the reference must name a stored folder that is not deleted.
            val folder = local.findFolder(reference)?.takeIf { it.deletedAt == null }
            if (folder != null) {
                return folder.id
            }
            ColorCurve.failWithText("Unknown folder")
            return null
        }

        @JvmStatic
        fun validateReferences(
            folders: LinkedHashMap<String, FolderRecord>,
            local: FolderStore,
            events: LinkedHashMap<String, ReminderRow>,
            folderId: String?,
            eventId: String?
        ): Boolean {
            if (folderId != null) {
                // Folders from this proposal take precedence over the store, and a deleted folder
                // fails the check whichever source it came from.
                val folder = folders[folderId] ?: local.findFolder(folderId)
                if (folder == null || folder.deletedAt != null) {
                    return false
                }
            }
            if (eventId != null) {
                // The event id is looked up among the proposal's rows first, then as a stored
                // note.
                if ((events[eventId] ?: local.findNote(eventId)) == null) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun hasFolderReferences(
            createdEvents: LinkedHashMap<String, EventRecord>,
            createdNotes: LinkedHashMap<String, ReminderRow>,
            local: FolderStore,
            folderId: String
        ): Boolean {
            // Live rows created in this proposal are checked in memory first, before any database
            // query.
            if (createdEvents.values.any { it.folderId == folderId && it.deletedAt == null }) {
                return true
            }
            if (createdNotes.values.any { it.folderId == folderId && it.deletedAt == null }) {
                return true
            }
            // Rows created in this proposal are excluded from the stored rows
            val eventIds = createdEvents.keys.toList()
            val noteIds = createdNotes.keys.toList()
            // There is one "?" per excluded id, so with two created notes and one event the
            // clauses read "id NOT IN (?,?)" and "id NOT IN (?)".
            val sql = "SELECT EXISTS(SELECT 1 FROM notes WHERE folderId=? AND deletedAt IS NULL AND id NOT IN (${
                noteIds.joinToString(",") { "?" }
            })) OR EXISTS(SELECT 1 FROM events WHERE folderId=? AND deletedAt IS NULL AND id NOT IN (${
                eventIds.joinToString(",") { "?" }
            }))"
            // The query runs as a blocking read on the store's database, and its EXISTS result is
            // cast to Boolean.
            return StateUtils.performBlocking(
                local.dao.database,
                true,
                false,
                FolderUsageQuery(sql, folderId, noteIds, noteIds.size, eventIds, 1)
            ) as Boolean
        }
    }
}
