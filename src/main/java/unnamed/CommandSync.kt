/*
 * Runs a time-limited sync of queued voice commands against a paired server. runSync loads the
 * session and stops early if consent, device id or URL is missing. Otherwise it alternates between
 * flushing pending ACK/CANCEL network actions and processing each pending command, until nothing
 * is left or the 480000 ms deadline passes. processCommand builds or reuses a request JSON,
 * uploads it (with audio only when there is no transcript), polls for the server result, applies
 * it in a transaction and hands the proposal to sendAnswer. Every network call goes through
 * postCommand, which rechecks the stored session so a changed server ends the run.
 */
package unnamed

import app.dori.database.DoriDatabase
import java.io.File
import java.io.IOException
import java.time.LocalDate
import java.time.OffsetDateTime
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class CommandSync(
    val database: DoriDatabase,
    val mediaDir: File,
    val uploader: ResumeHost,
    val sessionProvider: ServerPreferencesStore,
    val answerClient: FolderValidator,
    val notifier: () -> Unit
) {
    /**
     * Waiting and time reads go through these two function values; the polling loop and every
     * deadline check use them.
     */
    val delayer: suspend (Long) -> Unit = { delay(it) }
    val clock: () -> Long = { System.currentTimeMillis() }
    /**
     * ignoreUnknownKeys lets RecordMetadata decode proposals that carry fields it does not
     * declare, both from stored proposalJson and from server results.
     */
    val json = Json { ignoreUnknownKeys = true }

    /**
     * A MEMO command, or a proposal whose id or generation differs from the command, is ignored,
     * so a stale proposal is never acted on. Only the Completed outcome triggers notifier.
     */
    suspend fun sendAnswer(cmd: Command, meta: RecordMetadata) {
        if (cmd.kind == "MEMO" || cmd.id != meta.id || cmd.generation != meta.generation) return
        if (cmd.kind == "ANSWER" && cmd.transcript.isNotBlank()) {
            val note = NoteRecord(cmd.generation, NodeWriter(database), cmd.id, cmd.transcript)
            database.runInTransaction(TransactionCallable(13, note))
        } else if (cmd.transcript.isBlank()) {
            updateStatus(cmd, "needs_answer", "no_speech")
        } else when (val result = answerClient.execute(meta, cmd.id, retryLlmOnly = false)) {
            is Completed -> {
                updateStatus(cmd, "completed", null)
                notifier()
            }
            is NeedsReview -> updateStatus(cmd, "needs_review", null)
            is Rejected -> updateStatus(cmd, "needs_answer", result.reason)
        }
    }

    /**
     * ensureActive stops a cancelled coroutine before preferences are read. Revoked consent or a
     * different URL or device id raises RequestException, which runSync catches to mark commands
     * waiting.
     */
    suspend fun checkSession(session: ServerPreferences) {
        coroutineContext.ensureActive()
        val result = sessionProvider.load()
        if (!result.consent || result.url != session.url || result.deviceId != session.deviceId) throw RequestException()
    }

    // The session is checked before and after the request so a changed server aborts the sync.
    suspend fun postCommand(
        session: ServerPreferences,
        path: String,
        method: String = "GET",
        body: String? = null,
        file: File? = null
    ): JsonObject {
        checkSession(session)
        // The upload call runs on the IO dispatcher because it blocks.
        val response = withContext(Dispatchers.IO) { uploader.uploadPart(session, path, method, body, file) }
        checkSession(session)
        return response
    }

    /**
     * Re-reads the row: a deleted, cancelled or re-generated command is no longer current, so work
     * superseded while this coroutine was suspended is dropped.
     */
    fun isCurrent(cmd: Command): Boolean {
        val current = database.reminderDao().commandById(cmd.id)
        return current != null && current.generation == cmd.generation && !current.cancelled
    }

    /**
     * Returns false when the deadline passes or a request fails. It returns true only if the final
     * query, passing 1 instead of 50 with the same URL and device id, comes back empty.
     */
    suspend fun processPendingCommands(session: ServerPreferences, deadline: Long): Boolean {
        val list = StateUtils.performBlocking(database.reminderDao().db, true, false, SlotGroup(session.url, session.deviceId, 50, 3)) as List<*>
        for (entry in list) {
            val command = entry as CommandNetworkActionEntity
            if (clock() >= deadline) return false
            try {
                if (command.operation == "ACK") {
                    // The ACK body carries only the generation, for example {"generation":3}.
                    val body = JsonObject(mapOf("generation" to JsonPrimitive(command.generation))).toString()
                    postCommand(session, "/v1/commands/${command.commandId}/ack", "POST", body)
                } else {
                    // Any operation other than ACK or CANCEL throws IllegalStateException from
                    // here.
                    if (command.operation != "CANCEL") error("Unsupported network action")
                    postCommand(session, "/v1/commands/${command.commandId}?generation=${command.generation}", "DELETE")
                }
                val dao = database.reminderDao()
                // Deleting the action after a successful call keeps it from being sent again.
                StateUtils.performBlocking(dao.db, false, true, DeleteNetworkAction(dao, command, 1))
            } catch (e: HttpStatusException) {
                // Already gone on the server: drop the local action as well.
                if (e.code != 404) return false
                val dao = database.reminderDao()
                StateUtils.performBlocking(dao.db, false, true, DeleteNetworkAction(dao, command, 1))
            } catch (e: IOException) {
                // The action row stays, so it is retried on a later flush.
                return false
            }
        }
        return (StateUtils.performBlocking(database.reminderDao().db, true, false, SlotGroup(session.url, session.deviceId, 1, 3)) as List<*>).isEmpty()
    }

    /**
     * The reason is setup_required only when the device id is blank, otherwise consent_required,
     * even when the URL is the missing part.
     */
    fun markWaiting(session: ServerPreferences) {
        val list = StateUtils.performBlocking(database.reminderDao().db, true, false, ReminderDao(16)) as List<*>
        for (cmd in list) updateStatus(cmd as Command, "waiting_setup", if (session.deviceId.isBlank()) "setup_required" else "consent_required")
    }

    /**
     * True only if the capture and recording both exist, the capture points at that recording,
     * neither has an error, the capture state is ready or interrupted and the recording kind is
     * NOTE.
     */
    fun isTranscriptReady(cmd: Command): Boolean {
        val captureId = cmd.captureId ?: return false
        val dao = database.reminderDao()
        val capture = dao.captureById(captureId)
        if (capture == null) return false
        val recording = dao.recordingById(cmd.recordingId)
        if (recording == null) return false
        return capture.recordingId == recording.id && capture.error == null && capture.state in listOf("ready", "interrupted") && recording.kind == "NOTE" && recording.error == null
    }

    /**
     * Returning true means move on to the next command; false means stop the run (deadline or
     * polling timeout). Exceptions propagate to runSync, which maps them to statuses.
     */
    suspend fun processCommand(cmd: Command, session: ServerPreferences, deadline: Long): Boolean {
        checkSession(session)
        if (!isCurrent(cmd)) return true
        // A memo whose capture is not ready is deferred and counted as handled.
        if (cmd.kind == "MEMO" && !isTranscriptReady(cmd)) {
            val writer = NodeWriter(database)
            database.runInTransaction(TransactionCallable(12, DeferMemoTask(writer, cmd.id, cmd.generation)))
            return true
        }
        // A stored proposal means the server already answered, so only sendAnswer runs and nothing
        // is sent.
        val proposalJson = cmd.proposalJson
        if (proposalJson != null) {
            val meta = json.decodeFromString(RecordMetadata.serializer(), proposalJson)
            sendAnswer(cmd, meta)
            return true
        }
        val serverUrl = cmd.serverUrl
        // A command bound to another server is not sent to the current one.
        if (serverUrl != null && (serverUrl != session.url || cmd.serverDeviceId != session.deviceId)) {
            updateStatus(cmd, "needs_answer", "server_changed")
            return true
        }
        var requestJson = cmd.requestJson
        if (requestJson == null) {
            val dao = database.reminderDao()
            val date: LocalDate = OffsetDateTime.parse(cmd.capturedAt).toLocalDate()
            // Reads as (COMMAND and blank transcript) or MEMO. A COMMAND with transcript "x" is
            // sent with mode COMMAND; with a blank transcript it is sent as VOICE_NOTE, as are
            // ANSWER and MEMO.
            val transcriptionOnly = cmd.kind == "COMMAND" && cmd.transcript.isBlank() || cmd.kind == "MEMO"
            val target = EventValidator.parseIntent(cmd)?.target
            requestJson = buildJsonObject {
                put("generation", cmd.generation)
                put("mode", if (cmd.kind != "ANSWER" && !transcriptionOnly) cmd.kind else "VOICE_NOTE")
                put("transcript", cmd.transcript)
                put("capturedAt", cmd.capturedAt)
                put("zone", cmd.zone)
                put("locale", cmd.locale)
                put("context", buildJsonObject { CommandContextWriter(transcriptionOnly, cmd, target, dao, date).invoke(this) })
            }.toString()
        }
        // CommandUpdate receives the request JSON in a transaction before any upload, and
        // isCurrent is checked again afterwards.
        database.runInTransaction(TransactionCallable(12, CommandUpdate(this, cmd, session, requestJson, 1)))
        if (!isCurrent(cmd)) return true
        val recording = database.reminderDao().recordingById(cmd.recordingId)
        if (recording == null) {
            updateStatus(cmd, "needs_answer", "audio_missing")
            return true
        }
        val request = Json.parseToJsonElement(requestJson).jsonObject
        // A memo takes its audio from the capture; every other kind takes it from the recording.
        var audioPath: String? = if (cmd.kind == "MEMO") cmd.captureId?.let { database.reminderDao().captureById(it)?.audioPath } else recording.audioPath
        var canonical: File? = null
        val base = mediaDir
        if (audioPath != null) {
            // Audio is only uploaded when no transcript is available yet.
            val transcript = request["transcript"]?.jsonPrimitive?.content
            // With transcript "buy milk" the audio path is cleared and only JSON is sent by PUT;
            // with a blank transcript the file is POSTed to the /audio path.
            if (!(transcript ?: "").isBlank()) audioPath = null
            if (audioPath != null) canonical = File(base, audioPath).canonicalFile
        }
        // The resolved file must lie under the canonical mediaDir and be a regular file, so a path
        // like "../x.m4a" that escapes it becomes audio_missing.
        if (canonical != null && (!canonical.toPath().startsWith(base.canonicalFile.toPath()) || !canonical.isFile)) {
            updateStatus(cmd, "needs_answer", "audio_missing")
            return true
        }
        val path = "/v1/commands/" + cmd.id + (if (canonical != null) "/audio" else "")
        val method = if (canonical != null) "POST" else "PUT"
        postCommand(session, path, method, requestJson, canonical)
        updateStatus(cmd, "processing", null)
        // Attempts 0 to 19 wait 250 ms and 20 to 119 wait 1000 ms, about 105 s of delay before
        // attempt 120 gives processing_timeout.
        var attempt = 0
        while (true) {
            if (attempt >= 120) {
                updateStatus(cmd, "waiting_connection", "processing_timeout")
                return false
            }
            if (!isCurrent(cmd)) return true
            if (clock() >= deadline) return false
            val response = postCommand(session, "/v1/commands/" + cmd.id)
            // A failed require throws IllegalArgumentException and a missing key makes getValue
            // throw NoSuchElementException; runSync turns both into request_invalid.
            require(response.getValue("generation").jsonPrimitive.int == cmd.generation)
            // queued and running keep polling; any other state except completed fails the command.
            if (response.getValue("state").jsonPrimitive.content !in setOf("queued", "running")) {
                if (response.getValue("state").jsonPrimitive.content != "completed") {
                    updateStatus(cmd, "needs_answer", "processing_failed")
                    return true
                }
                val result = response.getValue("result").jsonObject
                val transcript = result.getValue("transcript").jsonPrimitive.content
                val proposal = json.decodeFromJsonElement(RecordMetadata.serializer(), result.getValue("proposal"))
                require(transcript.length <= 50000 && proposal.id == cmd.id && proposal.generation == cmd.generation)
                val flag = request["context"]?.jsonObject?.get("transcriptionOnly")
                // The flag is read back from the sent context, and a missing or non-boolean value
                // counts as false.
                val transcriptionOnly = if (flag != null) flag.jsonPrimitive.booleanOrNull == true else false
                // A transcription-only result must be ready with no actions.
                require(!transcriptionOnly || (proposal.status == "ready" && proposal.actions.isEmpty()))
                database.runInTransaction(TransactionCallable(12, ResultApply(this, cmd, transcript, transcriptionOnly, proposal, session)))
                // The server transcript replaces the command's own before sendAnswer, and only if
                // the command is still current.
                if (cmd.kind != "MEMO" && isCurrent(cmd)) {
                    sendAnswer(cmd.copy(transcript = transcript), proposal)
                }
                return true
            }
            delayer(if (attempt < 20) 250L else 1000L)
            attempt++
        }
    }

    /**
     * SyncPreparation runs in a transaction first. The result is true when the run finishes or
     * cannot start, and false when it stopped early.
     */
    suspend fun runSync(): Boolean {
        database.runInTransaction(TransactionCallable(12, SyncPreparation(9, database)))
        val session = sessionProvider.load()
        if (!session.consent || session.deviceId.isBlank() || session.url.isBlank()) {
            markWaiting(session)
            return true
        }
        // All flushing, uploads and polling share this one 480000 ms (eight minute) budget.
        val deadline = clock() + 480000L
        try {
            var synced = processPendingCommands(session, deadline)
            while (true) {
                if (clock() >= deadline) return false
                // The pending list is queried again on each pass, so the loop ends only when a
                // query comes back empty.
                val pending = StateUtils.performBlocking(database.reminderDao().db, true, false, ReminderDao(16)) as List<*>
                if (pending.isEmpty()) return synced
                for (entry in pending) {
                    val cmd = entry as Command
                    if (clock() >= deadline) return false
                    try {
                        if (!processCommand(cmd, session, deadline)) return false
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: HttpStatusException) {
                        // For example, 413 marks audio_too_large and moves to the next command,
                        // while 500 marks connection_failed and stops the run.
                        val terminal = e.code in setOf(401, 403, 409, 413, 422)
                        val status = if (terminal) "needs_answer" else "waiting_connection"
                        val reason = when (e.code) {
                            401, 403 -> "pairing_required"
                            409 -> "request_invalid"
                            413 -> "audio_too_large"
                            422 -> "request_invalid"
                            else -> "connection_failed"
                        }
                        updateStatus(cmd, status, reason)
                        if (!terminal) return false
                    } catch (e: IOException) {
                        updateStatus(cmd, "waiting_connection", "connection_failed")
                        return false
                    } catch (e: IllegalArgumentException) {
                        updateStatus(cmd, "needs_answer", "request_invalid")
                    } catch (e: IllegalStateException) {
                        updateStatus(cmd, "needs_answer", "request_invalid")
                    } catch (e: NoSuchElementException) {
                        updateStatus(cmd, "needs_answer", "request_invalid")
                    }
                }
                // Once any flush returns false, synced stays false for the rest of the run.
                synced = processPendingCommands(session, deadline) && synced
            }
        } catch (e: RequestException) {
            // Preferences are reloaded so the waiting reason reflects the current device id.
            markWaiting(sessionProvider.load())
            return true
        }
    }

    /**
     * Every status write is a separate transaction, not part of any surrounding one.
     */
    fun updateStatus(cmd: Command, status: String, reason: String?) {
        val update = CommandUpdate(this, cmd, status, reason, 2)
        database.runInTransaction(TransactionCallable(12, update))
    }
}
