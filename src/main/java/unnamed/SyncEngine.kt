/*
 * Keeps a local database of folders, notes, calendar events, attachments and preferences in step
 * with a sync server, in both directions. Pulled items are grouped by entity type and applied in
 * one database transaction, and cursor progress is saved as part of each applied batch. Local rows
 * are turned into JSON payloads, hashed and compared with their stored sync records, and the ones
 * that differ are pushed in chunks. Attachment audio moves separately as content-addressed blobs.
 * `syncWithServer` is the long-running loop that ties these steps together, and it reports
 * progress through `state`.
 */
package unnamed

import app.dori.database.DoriDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Depends on callbacks rather than on the settings store or the UI directly. `prefsWriter`
 * receives the three preference values pulled from the server. `changeNotifier` receives the
 * uploaded keys and a flag saying whether notes changed. Every database read and write goes
 * through `database.eventDao()`.
 */
class SyncEngine(private val database: DoriDatabase, private val attachmentDir: File, private val apiClient: ApiClient, private val accountStore: ZipAction, private val prefsWriter: suspend (Int?, Boolean?, String?) -> Unit, private val changeNotifier: (Set<String>, Boolean) -> Unit) {
    /**
     * Written and read from whichever coroutine runs `updateAccountKey`, so it is volatile to keep
     * the last authenticated account and device pair visible across threads.
     */
    @Volatile
    private var lastAccountKey: String? = null
    /**
     * Gives every authentication attempt a fresh random UUID.
     */
    private val tokenProvider: () -> String = { UUID.randomUUID().toString() }
    /**
     * Wall-clock milliseconds, used for record `updatedAt` stamps, preference revisions and
     * `last_sync_at`.
     */
    private val clock: () -> Long = { System.currentTimeMillis() }
    /**
     * Held only in `syncWithServer`, around applying a pulled batch and the upload and push that
     * follow it.
     */
    private val syncMutex = Mutex()
    private val _state = MutableStateFlow(SyncProgress())
    /**
     * Maps an absolute path to (length, lastModified, sha256 hex). An entry is reused only while
     * both the length and the modification time still match.
     */
    private val fileHashCache = ConcurrentHashMap<String, Triple<Long, Long, String>>()
    /**
     * Drains every page after the stored cursor and applies them in batches of about 5000 items. A
     * page is always added whole, so a batch can go past 5000. For example, with three pages of
     * 2000 and `hasMore` true, the batch is flushed at 6000 items and the next batch starts at the
     * cursor reached so far.
     */
    suspend fun pullChanges(settings: AppSettings) {
        // `batchStart` records where the current batch began, so an empty batch whose cursor still
        // moved can be told apart from no progress at all.
        var batchStart = database.eventDao().getValue("cursor")?.toLongOrNull() ?: 0L
        var cursor = batchStart
        var buffer: MutableList<JsonObject> = mutableListOf()
        while (true) {
            // Passes 0 as the last argument, where the long poll in `syncWithServer` passes 25, so
            // each page returns straight away.
            val response = apiClient.pull(settings, cursor, 0)
            val items = response["items"]?.jsonArray
            items?.forEach { obj ->
                buffer.add(obj.jsonObject)
            }
            val cursorElement = response["cursor"]?.jsonPrimitive
            // A missing or non-numeric cursor leaves the previous value in place, so a malformed
            // page cannot move the cursor backwards.
            cursorElement?.let { prim -> prim.longOrNull?.let { newCursor -> cursor = newCursor } }
            val hasMorePrim = response["hasMore"]?.jsonPrimitive
            // Anything other than a JSON `true` counts as the end of the feed.
            val hasMore = hasMorePrim?.booleanOrNull == true
            if (!hasMore || buffer.size >= 5000) {
                if (buffer.isNotEmpty()) {
                    // The cursor is handed to `pushBatch`, which saves it inside the same
                    // transaction that applies the items.
                    pushBatch(buffer, cursor, settings)
                } else if (cursor != batchStart) {
                    // No items, but the server advanced the cursor, so it is persisted on its own
                    // and the next pull does not start from the old position again.
                    database.eventDao().setValue(SyncRecordCursor("cursor", cursor.toString()))
                }
                if (!hasMore) break
                buffer = mutableListOf()
                batchStart = cursor
            }
        }
    }

    /**
     * Authenticates at most once per accountId/deviceId pair. Any failure is swallowed and
     * `lastAccountKey` stays unchanged, so the next call tries again. Because it returns early for
     * an unchanged pair, the repeated bootstraps in `syncWithServer` do not re-authenticate.
     */
    suspend fun updateAccountKey(settings: AppSettings) {
        val accountKey = settings.accountId + "|" + settings.deviceId
        if (lastAccountKey == accountKey) return
        try {
            val token = tokenProvider()
            apiClient.authenticate(settings, token)
            lastAccountKey = accountKey
        } catch (_: Throwable) {
        }
    }

    /**
     * Applies pulled or conflict-resolved server items to the local database and returns whether
     * calendar events changed. Items whose `entityType` is not one of the five known types are
     * dropped. Preferences are handed to `prefsWriter` before the transaction, and everything else
     * is applied by the collector inside a single `runInTransaction`.
     */
    private suspend fun pushBatch(events: List<JsonObject>, cursor: Long, settings: AppSettings): SyncResult {
        // The last item for an entity wins, keeping the position of its first appearance.
        val uniqueEvents = events.associateBy { JsonElements.getString(it, "entityType") to JsonElements.getString(it, "entityId") }.values
        val folderEvents = mutableListOf<JsonObject>()
        val noteEvents = mutableListOf<JsonObject>()
        val eventEvents = mutableListOf<JsonObject>()
        val attachmentEvents = mutableListOf<JsonObject>()
        // Only one preferences item can be present here, because deduplication by (type, id) has
        // already run.
        var prefsEvent: JsonObject? = null
        uniqueEvents.forEach { event ->
            when (JsonElements.getString(event, "entityType")) {
                "attachment" -> attachmentEvents.add(event)
                "folder" -> folderEvents.add(event)
                "note" -> noteEvents.add(event)
                "event" -> eventEvents.add(event)
                "preferences" -> prefsEvent = event
            }
        }
        // One timestamp is shared by every record written for this batch.
        val now = clock()
        val prefsRecordHolder = PendingRecordHolder()
        prefsEvent?.let { prefs ->
            val jsonPayload = prefs["payload"]?.jsonObject ?: return@let
            val jsonPayloadRev = JsonElements.getLong(prefs, "revision")
            val payloadHash = JsonElements.getString(prefs, "payloadHash")
            val originDeviceId = JsonElements.getString(prefs, "originDeviceId")
            val local = database.eventDao().getPreferencesRecord()
            // Skip preferences this device already pushed at this or a newer revision.
            if (originDeviceId != settings.deviceId || local == null || jsonPayloadRev > local.revision) {
                val payload = jsonPayload["birthdayReminderMinutes"]?.jsonPrimitive?.intOrNull
                val showNoteFolders = jsonPayload["showNoteFolders"]?.jsonPrimitive?.booleanOrNull
                // `JsonNull` is itself a `JsonPrimitive`, so it is checked explicitly to yield
                // Kotlin null instead of its text content.
                val speechLanguage = jsonPayload["speechLanguage"]?.jsonPrimitive?.let { if (it is JsonNull) null else it.content }
                prefsWriter(payload, showNoteFolders, speechLanguage)
                // Revision and base revision are both set to the server revision, so
                // `pushLocalChanges` sees the preferences as in sync until a local value changes
                // the payload hash.
                prefsRecordHolder.record = SyncRecord(
                    entityType = "preferences",
                    entityId = "account_prefs",
                    revision = jsonPayloadRev,
                    baseRevision = jsonPayloadRev,
                    payloadHash = payloadHash,
                    updatedAt = now,
                    blobHash = null,
                )
            }
        }
        // Filled by the collector during the transaction and read only after it commits.
        val uploadedKeys = mutableSetOf<String>()
        val notesChanged = ChangeFlag()
        val eventsChanged = ChangeFlag()
        val collector = PendingSyncCollector(
            folderEvents = folderEvents,
            engine = this,
            settings = settings,
            now = now,
            eventsPresent = eventsChanged,
            noteEvents = noteEvents,
            notesPresent = notesChanged,
            eventEvents = eventEvents,
            attachmentEvents = attachmentEvents,
            prefsRecordHolder = prefsRecordHolder,
            cursor = cursor,
            uploadedKeys = uploadedKeys,
        )
        // All entity writes and the cursor update commit together. A failure part way leaves
        // neither the data nor the cursor advanced, so the same items are pulled again.
        database.runInTransaction(Runnable { collector() })
        val result = SyncResult(eventsChanged = eventsChanged.changed)
        // Listeners are told only after the commit, and only when attachments were recorded or
        // notes changed. Event-only changes are reported through the returned result instead.
        if (uploadedKeys.isNotEmpty() || notesChanged.changed) {
            changeNotifier(uploadedKeys, notesChanged.changed)
        }
        return result
    }

    /**
     * Returns the lowercase hex SHA-256 of the file, reading it in 64 KiB blocks only when the
     * cache has no entry with the same length and modification time.
     */
    private fun sha256Of(file: File): String {
        val path = file.absolutePath
        val fileLength = file.length()
        val lastModified = file.lastModified()
        val cached = fileHashCache[path]
        if (cached != null && cached.first == fileLength && cached.second == lastModified) {
            return cached.third
        }
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(65536)
            while (true) {
                val bytesRead = input.read(buffer)
                if (bytesRead < 0) break
                digest.update(buffer, 0, bytesRead)
            }
        }
        // Each byte is widened unsigned and padded to two digits. For example, -1 becomes "ff" and
        // 10 becomes "0a", which gives a fixed 64-character string.
        val hash = digest.digest().joinToString("") { byte -> byte.toUByte().toString(16).padStart(2, '0') }
        fileHashCache[path] = Triple(fileLength, lastModified, hash)
        return hash
    }

    /**
     * Downloads audio for live attachments that have a server blob hash in their sync record but
     * no non-empty local file. A failed download is skipped quietly, and since the file is still
     * missing it is tried again on the next pass.
     */
    private suspend fun uploadMissingAttachments(settings: AppSettings) {
        val records = database.eventDao().getSyncRecords().associateBy { Pair(it.entityType, it.entityId) }
        database.eventDao().getAttachments().forEach { attachment ->
            if (attachment.deletedAt != null || attachment.state == "recording") return@forEach
            val hash = records[Pair("attachment", attachment.id)]?.blobHash ?: return@forEach
            val file = File(attachmentDir, attachment.fileName)
            if (file.isFile && file.length() > 0) return@forEach
            try {
                apiClient.downloadBlob(settings, hash, file)
            } catch (_: Throwable) {
                return@forEach
            }
            try {
                if (file.isFile && file.length() > 0) {
                    // Seeds the hash cache with the already-known server hash, so the next
                    // `sha256Of` call on this file does not read it again.
                    fileHashCache[file.absolutePath] = Triple(file.length(), file.lastModified(), hash)
                }
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Builds a pending change for every local row whose payload hash or revision differs from its
     * sync record, pushes them in chunks of 100, and applies the server's replies. When the server
     * reports conflicts, its versions are applied and the whole scan runs again, for at most three
     * passes. `alreadyUploaded` holds the (attachment id, hash) pairs that `uploadAttachments`
     * confirmed on the server during this sync.
     */
    private suspend fun pushLocalChanges(settings: AppSettings, alreadyUploaded: Set<Pair<String, String>>) {
        var attempt = 0
        while (attempt < 3) {
            val pending = mutableListOf<PendingChange>()
            // Records are reread on every attempt, so pairs accepted or overwritten in the
            // previous pass no longer count as pending.
            val records = database.eventDao().getSyncRecords().associateBy { Pair(it.entityType, it.entityId) }
            for (folder in database.eventDao().getFolders()) {
                val payload = buildJsonObject {
                    put("id", folder.id)
                    put("name", folder.name)
                    putNullable("systemKind", folder.systemKind)
                }
                val hash = SyncUtils.payloadHash(payload, folder.deletedAt)
                val record = records[Pair("folder", folder.id)]
                // The same test is used for every entity type: the row is new to sync, its content
                // hash changed, or its revision moved past the one last synced.
                if (record == null || record.payloadHash != hash || record.baseRevision != folder.revision) {
                    // The base revision is the last server revision known for the row, or 0 for a
                    // row never synced.
                    pending.add(toPendingChange("folder", folder.id, record?.revision ?: 0L, folder.revision, folder.updatedAt, folder.deletedAt, hash, null, payload))
                }
            }
            val contents = database.eventDao().getNoteContents().associateBy { it.noteId }
            for (note in database.eventDao().getNotes()) {
                // Only rows of kind "NOTE" are synced, and other note kinds are never pushed.
                if (note.kind == "NOTE") {
                    val payload = noteToPayload(note, contents[note.id])
                    val hash = SyncUtils.payloadHash(payload, note.deletedAt)
                    val record = records[Pair("note", note.id)]
                    if (record == null || record.payloadHash != hash || record.baseRevision != note.revision) {
                        pending.add(toPendingChange("note", note.id, record?.revision ?: 0L, note.revision, note.updatedAt, note.deletedAt, hash, null, payload))
                    }
                }
            }
            val exceptions = database.eventDao().getEventExceptions()
            val exceptionsByEvent = exceptions.groupBy { it.eventId }
            val overrideIds = exceptions.mapNotNull { it.overrideEventId }.toSet()
            // Sorting on a Boolean puts false first, so events referenced as an exception's
            // override are pushed after the regular events.
            for (event in database.eventDao().getEvents().sortedWith(compareBy { it.id in overrideIds })) {
                // Exceptions are sorted by original date so the array order, and with it the
                // payload hash, stays the same between runs.
                val eventExceptions = (exceptionsByEvent[event.id] ?: emptyList()).sortedWith(compareBy { it.originalDate })
                val payload = buildJsonObject {
                    put("id", event.id)
                    put("title", event.title)
                    put("date", event.date)
                    putNullable("time", event.time)
                    putNullable("zone", event.zone)
                    put("durationMinutes", event.durationMinutes)
                    putNullable("rrule", event.rrule)
                    put("kind", event.kind)
                    putNullable("personKey", event.personKey)
                    putNullable("folderId", event.folderId)
                    putNullable("sourceNoteId", event.sourceNoteId)
                    val birthYear = event.birthYear
                    if (birthYear != null) {
                        put("birthYear", birthYear)
                    } else {
                        put("birthYear", JsonNull)
                    }
                    val reminderMinutes = event.reminderMinutes
                    if (reminderMinutes != null) {
                        put("reminderMinutes", reminderMinutes)
                    } else {
                        put("reminderMinutes", JsonNull)
                    }
                    put("additionalReminderMinutesJson", event.additionalReminderMinutesJson)
                    // Blank optional strings are left out instead of being written as null. A
                    // value changing from absent to blank therefore does not alter the hash.
                    event.location?.takeIf { !it.isBlank() }?.let { put("location", it) }
                    event.notes?.takeIf { !it.isBlank() }?.let { put("notes", it) }
                    event.colorTone?.takeIf { !it.isBlank() }?.let { put("colorTone", it) }
                    putJsonArray("exceptions") {
                        for (exception in eventExceptions) {
                            add(exception.originalDate)
                        }
                    }
                }
                val hash = SyncUtils.payloadHash(payload, event.deletedAt)
                val record = records[Pair("event", event.id)]
                if (record == null || record.payloadHash != hash || record.baseRevision != event.revision) {
                    pending.add(toPendingChange("event", event.id, record?.revision ?: 0L, event.revision, event.updatedAt, event.deletedAt, hash, null, payload))
                }
            }
            for (attachment in database.eventDao().getAttachments()) {
                if (attachment.state == "recording") continue
                val file = File(attachmentDir, attachment.fileName)
                val record = records[Pair("attachment", attachment.id)]
                // A missing or empty file gives no local hash. This is the case for audio not
                // downloaded yet.
                val localHash = if (file.isFile && file.length() > 0L) sha256Of(file) else null
                // Only reference a blob the server is known to have.
                val blobHash: String? = when {
                    localHash == null -> record?.blobHash
                    Pair(attachment.id, localHash) in alreadyUploaded || record?.blobHash == localHash -> localHash
                    else -> null
                }
                // A live attachment whose new audio is not yet confirmed on the server is held
                // back until a later pass. A deleted one is still pushed, with a null hash.
                if (attachment.deletedAt == null && localHash != null && blobHash == null) continue
                val mime = SyncUtils.mimeTypeForExtension(file.extension)
                val size = if (file.isFile) file.length() else 0L
                // Only a completed, non-stale, non-blank transcription is synced, and in every
                // other case the field is null.
                val transcript = database.eventDao().getTranscription(attachment.id)
                    ?.takeIf { it.status == "completed" && !it.stale }
                    ?.text
                    ?.takeIf { !it.isBlank() }
                val payload = buildJsonObject {
                    put("id", attachment.id)
                    put("noteId", attachment.noteId)
                    putNullable("afterBlockId", attachment.afterBlockId)
                    put("durationMs", attachment.durationMs)
                    put("waveform", attachment.waveform)
                    put("state", attachment.state)
                    putNullable("audioSha256", blobHash)
                    put("audioMime", mime)
                    put("audioSizeBytes", size)
                    putNullable("transcript", transcript)
                }
                val hash = SyncUtils.payloadHash(payload, attachment.deletedAt)
                if (record == null || record.payloadHash != hash || record.baseRevision != attachment.revision) {
                    pending.add(toPendingChange("attachment", attachment.id, record?.revision ?: 0L, attachment.revision, attachment.updatedAt, attachment.deletedAt, hash, blobHash, payload))
                }
            }
            val prefsPayload = buildJsonObject {
                put("birthdayReminderMinutes", settings.birthdayReminderMinutes)
                put("showNoteFolders", settings.showNoteFolders)
                put("speechLanguage", settings.speechLanguage)
            }
            // Preferences carry no deletion time, so null is passed.
            val prefsHash = SyncUtils.payloadHash(prefsPayload, null)
            val prefsRecord = records[Pair("preferences", "account_prefs")]
            // Preferences are compared by hash only. There is no local revision to check, so a
            // change always bumps the revision: a record at revision 3 is pushed with base 3 and
            // revision 4.
            if (prefsRecord == null || prefsRecord.payloadHash != prefsHash) {
                val nextRevision = (prefsRecord?.revision ?: 0L) + 1L
                pending.add(toPendingChange("preferences", "account_prefs", prefsRecord?.revision ?: 0L, nextRevision, clock(), null, prefsHash, null, prefsPayload))
            }
            // Nothing differs, which ends the retry loop early.
            if (pending.isEmpty()) return
            _state.value = _state.value.copy(pendingChanges = pending.size)
            var hadConflicts = false
            for (chunk in pending.chunked(100)) {
                val items = ArrayList<JsonElement>()
                for (change in chunk) {
                    items.add(change.operation)
                }
                val body = JsonObject(mapOf("items" to JsonArray(items)))
                // Each chunk is sent and applied on its own, so chunks that went through stay
                // applied even if a later chunk throws.
                val response = apiClient.http.request(settings, "/v1/sync/push", "POST", body)
                val now = clock()
                // Replies are matched back to the sent changes by (entityType, entityId).
                val pushedByKey = chunk.associateBy { Pair(it.entityType, it.entityId) }
                val accepted: List<JsonElement> = response["accepted"]?.jsonArray ?: emptyList()
                val conflicts: List<JsonElement> = response["conflicts"]?.jsonArray ?: emptyList()
                val releasedHashes = LinkedHashSet<String>()
                // Accepted items are written back inside one transaction. The applier also
                // collects blob hashes that accepted changes no longer reference.
                val applier = PushResultApplier(this, accepted, pushedByKey, now, releasedHashes)
                database.runInTransaction(Runnable { applier() })
                if (releasedHashes.isNotEmpty()) {
                    val dao = database.eventDao()
                    val activeAttachmentIds = dao.getAttachments()
                        .asSequence()
                        .filter { it.deletedAt == null }
                        .map { it.id }
                        .toSet()
                    // Collects hashes still referenced by the sync record of any live attachment.
                    // A released hash that is still shared by another attachment must not be
                    // deleted from the server.
                    val localHashes = dao.getSyncRecords()
                        .asSequence()
                        .filter { it.entityType == "attachment" && it.entityId in activeAttachmentIds }
                        .mapNotNull { it.blobHash }
                        .toSet()
                    releasedHashes.forEach {
                        if (it !in localHashes) {
                            try {
                                // A failed blob delete is ignored, which leaves an unreferenced
                                // blob on the server.
                                apiClient.deleteBlob(settings, it)
                            } catch (_: Throwable) {
                            }
                        }
                    }
                }
                if (conflicts.isNotEmpty()) {
                    val serverItems = mutableListOf<JsonObject>()
                    for (conflict in conflicts) {
                        conflict.jsonObject["serverItem"]?.jsonObject?.let { serverItems.add(it) }
                    }
                    if (serverItems.isNotEmpty()) {
                        // Uses the stored cursor rather than a new one, so applying conflict
                        // copies does not move the pull position.
                        val cursor = database.eventDao().getValue("cursor")?.toLongOrNull() ?: 0L
                        // Overwrites the local rows with the server's copies, which also updates
                        // their sync records before the next pass rescans.
                        pushBatch(serverItems, cursor, settings)
                    }
                    hadConflicts = true
                }
            }
            // Conflicting items were replaced by the server's versions; push again.
            if (!hadConflicts || attempt == 2) return
            attempt++
        }
    }

    /**
     * Read-only view of `_state` for observers.
     */
    val state: StateFlow<SyncProgress> = _state.asStateFlow()

    /**
     * Runs until cancelled or until the account is incomplete, in which case it reports IDLE and
     * returns. Each round first makes sure a bootstrap (authenticate and full pull) has succeeded,
     * then long-polls from the stored cursor and applies whatever arrives. Failures back off
     * exponentially: 1 s, 2 s, 4 s, 8 s, 16 s, then 30 s from then on.
     */
    suspend fun syncWithServer() {
        var currentDelay = 1000L
        var needsBootstrap = true

        while (true) {
            currentCoroutineContext().ensureActive()
            // Settings are reread every round, so turning sync off or signing out stops the loop
            // at the next iteration.
            val settings = accountStore.get()
            if (!isAccountComplete(settings)) {
                _state.value = SyncProgress(state = SyncState.IDLE)
                return
            }

            if (needsBootstrap) {
                // A bootstrap failure of any kind only schedules a retry. Cancellation is rethrown
                // so the loop can stop.
                val ready = withContext(Dispatchers.IO) {
                    try {
                        val current = accountStore.get()
                        updateAccountKey(current)
                        pullChanges(current)
                        true
                    } catch (e: CancellationException) {
                        throw e
                    } catch (_: Exception) {
                        false
                    }
                }
                if (!ready) {
                    delay(currentDelay)
                    currentDelay = (currentDelay * 2).coerceAtMost(30000L)
                    continue
                }
                // A successful bootstrap resets the backoff.
                currentDelay = 1000L
                needsBootstrap = false
            }

            // The cursor is read from the database each round, because `pushBatch` and
            // `pullChanges` save it there rather than in memory.
            val storedCursor = withContext(Dispatchers.IO) {
                database.eventDao().getValue("cursor")?.toLongOrNull() ?: 0L
            }
            try {
                // Long poll: the server holds the request until changes arrive or it times out.
                val response = apiClient.pull(settings, storedCursor, 25)
                val items: List<JsonElement> = response["items"]?.jsonArray ?: emptyList()
                if (items.isNotEmpty()) {
                    // The mutex serialises applying and pushing. The account is reread under the
                    // lock, and nothing is applied if the token changed during the long poll.
                    syncMutex.withLock {
                        val current = accountStore.get()
                        if (isAccountComplete(current) && current.authToken == settings.authToken) {
                            val buffer = mutableListOf<JsonObject>()
                            for (item in items) {
                                buffer.add(item.jsonObject)
                            }
                            var nextCursor = response["cursor"]?.jsonPrimitive?.longOrNull ?: storedCursor
                            var hasMore = response["hasMore"]?.jsonPrimitive?.booleanOrNull == true
                            // Like `pullChanges`, the remaining pages are drained with a zero wait
                            // until roughly 5000 items are buffered. Anything left after that
                            // arrives on the next poll.
                            while (hasMore && buffer.size < 5000) {
                                val page = apiClient.pull(current, nextCursor, 0)
                                page["items"]?.jsonArray?.forEach { buffer.add(it.jsonObject) }
                                nextCursor = page["cursor"]?.jsonPrimitive?.longOrNull ?: nextCursor
                                hasMore = page["hasMore"]?.jsonPrimitive?.booleanOrNull == true
                            }
                            val applied = pushBatch(buffer, nextCursor, current)
                            // Missing audio is downloaded whenever a batch was applied, but
                            // uploads and local pushes run only when the batch changed events.
                            uploadMissingAttachments(current)
                            var upload = UploadResult(emptySet(), 0, SyncErrorReason.NONE, false)
                            if (applied.eventsChanged) {
                                upload = uploadAttachments(current)
                                pushLocalChanges(current, upload.uploaded)
                            }
                            if (upload.failures > 0) {
                                // OFFLINE is reported only when the recorded reason is a plain
                                // upload failure and some attempt hit an IOException. For example,
                                // a quota error combined with a network error is reported as
                                // ERROR.
                                val status = if (upload.errorReason == SyncErrorReason.BLOB_UPLOAD_FAILED && upload.networkFailed) SyncState.OFFLINE else SyncState.ERROR
                                _state.value = _state.value.copy(state = status, pendingChanges = upload.failures, errorReason = upload.errorReason)
                            } else {
                                val now = clock()
                                // A successful round is recorded both in the database and in the
                                // state.
                                database.eventDao().setValue(SyncRecordCursor("last_sync_at", now.toString()))
                                _state.value = SyncProgress(state = SyncState.SYNCED, lastSync = now, pendingChanges = 0, errorReason = SyncErrorReason.NONE)
                            }
                        }
                    }
                }
                // Any round that completes, with or without items, resets the backoff.
                currentDelay = 1000L
            } catch (e: CancellationException) {
                throw e
            } catch (error: ServerResponseException) {
                val (status, reason) = toSyncError(error)
                _state.value = _state.value.copy(state = status, errorReason = reason)
                // Auth errors wait a fixed 15 s and do not advance the backoff.
                if (status == SyncState.AUTH_REQUIRED) {
                    delay(15000L)
                } else {
                    delay(currentDelay)
                    currentDelay = (currentDelay * 2).coerceAtMost(30000L)
                }
                // After any error the next round bootstraps again, which repeats the full pull.
                // Authentication is repeated only if the account or device changed.
                needsBootstrap = true
            } catch (_: IOException) {
                _state.value = _state.value.copy(state = SyncState.OFFLINE, errorReason = SyncErrorReason.NONE)
                delay(currentDelay)
                currentDelay = (currentDelay * 2).coerceAtMost(30000L)
                needsBootstrap = true
            } catch (_: Exception) {
                _state.value = _state.value.copy(state = SyncState.ERROR, errorReason = SyncErrorReason.SERVER_ERROR)
                delay(currentDelay)
                currentDelay = (currentDelay * 2).coerceAtMost(30000L)
                needsBootstrap = true
            }
        }
    }

    /**
     * Makes sure every live attachment's current audio exists on the server and returns the (id,
     * hash) pairs known to be there, together with a failure count and the most relevant reason.
     */
    private suspend fun uploadAttachments(settings: AppSettings): UploadResult {
        val records = database.eventDao().getSyncRecords().associateBy { Pair(it.entityType, it.entityId) }
        val uploaded = LinkedHashSet<Pair<String, String>>()
        var failures = 0
        var errorReason = SyncErrorReason.NONE
        var networkFailed = false
        for (attachment in database.eventDao().getAttachments()) {
            if (attachment.state == "recording" || attachment.deletedAt != null) continue
            val file = File(attachmentDir, attachment.fileName)
            if (!file.isFile || file.length() <= 0L) continue
            val hash = sha256Of(file)
            val record = records[Pair("attachment", attachment.id)]
            // The hash is already recorded as synced, so the server is not asked again.
            if (record?.blobHash == hash) {
                uploaded.add(Pair(attachment.id, hash))
                continue
            }
            try {
                // The existence check avoids sending bytes the server already has under this hash.
                if (!apiClient.hasBlob(settings, hash)) {
                    apiClient.uploadBlob(settings, hash, file, SyncUtils.mimeTypeForExtension(file.extension))
                }
                uploaded.add(Pair(attachment.id, hash))
            } catch (e: CancellationException) {
                throw e
            } catch (error: ServerResponseException) {
                // Auth failures abort the whole upload and reach `syncWithServer`, which reports
                // AUTH_REQUIRED.
                if (error.code == 401 || error.code == 403) throw error
                failures++
                if (error.code == 413) {
                    val reason = if (error.body == "blob_too_large") SyncErrorReason.BLOB_TOO_LARGE else SyncErrorReason.QUOTA_EXCEEDED
                    // QUOTA_EXCEEDED replaces any earlier reason, and other reasons keep the first
                    // one recorded. For example, a 500 error followed by a 413 "blob_too_large"
                    // still reports BLOB_UPLOAD_FAILED.
                    if (errorReason == SyncErrorReason.NONE || reason == SyncErrorReason.QUOTA_EXCEEDED) {
                        errorReason = reason
                    }
                    // Further uploads cannot succeed once the quota is used up.
                    if (reason == SyncErrorReason.QUOTA_EXCEEDED) break
                } else if (errorReason == SyncErrorReason.NONE) {
                    errorReason = SyncErrorReason.BLOB_UPLOAD_FAILED
                }
            } catch (_: IOException) {
                failures++
                networkFailed = true
                if (errorReason == SyncErrorReason.NONE) {
                    errorReason = SyncErrorReason.BLOB_UPLOAD_FAILED
                }
            } catch (_: Exception) {
                failures++
                if (errorReason == SyncErrorReason.NONE) {
                    errorReason = SyncErrorReason.BLOB_UPLOAD_FAILED
                }
            }
        }
        return UploadResult(uploaded, failures, errorReason, networkFailed)
    }

    companion object {
        /**
         * Maps server status codes to the state shown to observers. A 413 is split on the response
         * body in the same way as in `uploadAttachments`, and any unlisted code counts as a server
         * error.
         */
        private fun toSyncError(error: ServerResponseException): Pair<SyncState, SyncErrorReason> = when (error.code) {
            401 -> Pair(SyncState.AUTH_REQUIRED, SyncErrorReason.NONE)
            403 -> Pair(SyncState.AUTH_REQUIRED, SyncErrorReason.NONE)
            413 -> if (error.body == "blob_too_large") Pair(SyncState.ERROR, SyncErrorReason.BLOB_TOO_LARGE) else Pair(SyncState.ERROR, SyncErrorReason.QUOTA_EXCEEDED)
            else -> Pair(SyncState.ERROR, SyncErrorReason.SERVER_ERROR)
        }

        /**
         * Sync runs only when it is enabled and the token, device id and account id are all
         * non-blank.
         */
        private fun isAccountComplete(settings: AppSettings): Boolean = settings.syncEnabled && !settings.authToken.isBlank() && !settings.deviceId.isBlank() && !settings.accountId.isBlank()
        /**
         * Wraps one row as a push operation. The sent revision is raised to at least 1 and
         * `updatedAt` to at least 0, while `PendingChange` keeps the unclamped revision. For
         * example, a new row at revision 0 is sent with base 0 and revision 1.
         */
        private fun toPendingChange(entityType: String, entityId: String, baseRevision: Long, revision: Long, updatedAt: Long, deletedAt: Long?, payloadHash: String, hash: String?, payload: JsonObject): PendingChange {
            val operation = buildJsonObject {
                put("entityType", entityType)
                put("entityId", entityId)
                put("baseRevision", baseRevision)
                put("revision", maxOf(1L, revision))
                put("updatedAt", maxOf(0L, updatedAt))
                // The deletion time is always present in the operation, as a number or as JSON
                // null.
                put("deletedAt", deletedAt?.let { JsonPrimitive(it) } ?: JsonNull)
                put("payload", payload)
            }
            return PendingChange(entityType = entityType, entityId = entityId, revision = revision, payloadHash = payloadHash, hash = hash, deletedAt = deletedAt, operation = operation)
        }

        /**
         * When a note has no content row, fixed defaults are used ("" text and "[]" waveform), so
         * its payload and hash stay stable until content appears.
         */
        private fun noteToPayload(note: NoteRecord, content: Membership?): JsonObject = buildJsonObject {
            put("id", note.id)
            put("title", note.title)
            putNullable("folderId", note.folderId)
            putNullable("sourceNoteId", note.sourceNoteId)
            putNullable("linkedDate", note.linkedDate)
            put("pinned", note.pinned)
            put("durationMs", note.durationMs)
            put("kind", note.kind)
            put("body", content?.body ?: "")
            put("originalTranscript", content?.originalTranscript ?: "")
            putNullable("editedTranscript", content?.editedTranscript)
            put("waveform", content?.waveform ?: "[]")
            putNullable("documentJson", content?.documentJson)
        }
    }
}
