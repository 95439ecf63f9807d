/*
 * Runs one time-limited sync pass that sends queued voice commands and memos to the server, polls
 * them until they finish, and stores the results locally. runLoop first sends queued ACK and
 * CANCEL actions through drainCommands. It then keeps taking pending commands from the DAO and
 * hands each one to executeCommand. That method builds or reuses a JSON request, uploads audio if
 * needed, polls for a final state, and passes the proposal to processAnswerCommand. Every network
 * call goes through postCommand, which checks the session before and after the request, so a
 * change of account or device raises SessionChangedException and ends the run.
 */
package unnamed

import app.dori.database.DoriDatabase
import java.io.File
import java.io.IOException
import java.time.OffsetDateTime
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class CommandSyncer(
    val database: DoriDatabase,
    val audioDir: File,
    val apiClient: ApiClient,
    val sessionProvider: SettingsProvider,
    val answerChecker: AnswerChecker,
    val completionHandler: () -> Unit
) {
    /**
     * All waiting between polls and every deadline check go through these two properties, so the
     * class's timing depends only on them.
     */
    val delayer: suspend (Long) -> Unit = { ms -> delay(ms) }
    val clock: () -> Long = { System.currentTimeMillis() }

    /**
     * Returns true when the run ended in a settled state: nothing is pending, or setup is
     * incomplete. Returns false when it stopped early because of the deadline, a connection
     * failure or a processing timeout.
     */
    suspend fun runLoop(): Boolean {
        val session = sessionProvider.load()
        val serverId = session.serverId
        // resetForServer runs before the session check, so it runs even when setup is incomplete.
        database.runInTransaction(Callable { database.noteDao().resetForServer(serverId) })
        // Without a valid session, account and device, no network work is tried; every pending
        // command is parked as waiting_setup.
        if (!session.valid || session.deviceId.isBlank() || session.accountId.isBlank()) {
            markWaitingSetup(session)
            return true
        }
        // One run may take at most eight minutes.
        val deadline = clock() + 480000L
        try {
            // drained records whether all queued network actions were sent. It is ANDed with later
            // drains, so one failed drain keeps the final result false.
            var drained = drainCommands(session, deadline)
            // The pending list is read again each round. The loop ends only when the list is
            // empty, the deadline passes, or an error calls for a retry.
            while (true) {
                if (clock() >= deadline) return false
                val pending = database.noteDao().getRemindersByTime()
                if (pending.isEmpty()) return drained
                for (command in pending) {
                    if (clock() >= deadline) return false
                    try {
                        // A false result means the deadline passed or polling timed out, so the
                        // whole run stops at once.
                        if (!executeCommand(command, session, deadline)) return false
                    } catch (error: CancellationException) {
                        throw error
                    } catch (error: ServerResponseException) {
                        // Codes 401, 403, 409, 413 and 422 park the command as needs_answer and
                        // move on to the next one. Any other code, such as 500, marks it
                        // waiting_connection and ends the run with false.
                        val needsAnswer = error.code in setOf(401, 403, 409, 413, 422)
                        val reason = when (error.code) {
                            401, 403 -> "pairing_required"
                            409 -> "request_invalid"
                            413 -> "audio_too_large"
                            422 -> "request_invalid"
                            else -> "connection_failed"
                        }
                        updateStatus(command, if (needsAnswer) "needs_answer" else "waiting_connection", reason)
                        if (!needsAnswer) return false
                    } catch (error: IOException) {
                        updateStatus(command, "waiting_connection", "connection_failed")
                        return false
                    } catch (error: IllegalArgumentException) {
                        updateStatus(command, "needs_answer", "request_invalid")
                    } catch (error: IllegalStateException) {
                        updateStatus(command, "needs_answer", "request_invalid")
                    } catch (error: NoSuchElementException) {
                        updateStatus(command, "needs_answer", "request_invalid")
                    }
                }
                // Once a round leaves nothing pending, network actions are drained again before
                // the next pass sees the empty list and returns.
                if (database.noteDao().getRemindersByTime().isEmpty()) {
                    drained = drainCommands(session, deadline) && drained
                }
            }
        } catch (error: SessionChangedException) {
            // The session is reloaded so the setup reason reflects the current deviceId, not the
            // one the run started with.
            markWaitingSetup(sessionProvider.load())
            return true
        }
    }

    /**
     * timeoutMs is an absolute clock value, not a duration. Returns true when the command is done
     * for this run (finished, stale or parked) and false when the run should stop.
     */
    suspend fun executeCommand(
        command: CommandRow,
        session: AppSettings,
        timeoutMs: Long
    ): Boolean {
        validateSession(session)
        // A command whose stored row is gone, cancelled or on a newer generation is skipped as
        // done.
        if (!isCurrent(command)) return true

        // A memo whose track and note no longer qualify under isNoteReady is cancelled locally
        // instead of being sent.
        if (command.action == "MEMO" && !isNoteReady(command)) {
            val store = CommandStore(database)
            database.runInTransaction(Callable { store.cancelMemo(command.commandId, command.generation) })
            return true
        }

        val storedProposal = command.proposalJson
        // A stored proposal means the server already answered, so only the local answer handling
        // is run again.
        if (storedProposal != null) {
            processAnswerCommand(command, commandJson.decodeFromString(Proposal.serializer(), storedProposal))
            return true
        }
        val accountId = command.accountId
        // A command tied to another account or device is never sent with the current session.
        if (accountId != null &&
            (accountId != session.accountId || command.deviceId != session.deviceId)
        ) {
            updateStatus(command, "needs_answer", "server_changed")
            return true
        }
        // The request is built once and saved below, so later attempts send the same body.
        val commandRequestJson = command.commandRequestJson ?: run {
            val transcript = command.transcript
            val capturedAt = command.capturedAt
            val capturedDate = OffsetDateTime.parse(capturedAt).toLocalDate()
            // Memos and commands without speech text only need a transcription.
            val transcriptionOnly =
                command.action == "COMMAND" && transcript.isBlank() || command.action == "MEMO"
            val schedule = parseCommand(command)?.schedule
            // needsDate is true only when there is no parsed schedule and the time pattern finds
            // nothing in the transcript.
            val needsDate = schedule == null && !commandPatterns.timePattern.matcher(transcript).find()
            val buildContext: JsonObjectBuilder.() -> Unit = {
                put("transcriptionOnly", transcriptionOnly)
                put("today", capturedDate.toString())
                put("needsDate", needsDate)
                if (schedule != null) put("schedule", schedule.toString())
            }
            buildJsonObject {
                put("generation", command.generation)
                // ANSWER and transcription-only commands are sent as VOICE_NOTE. A COMMAND with
                // text is sent as "COMMAND".
                put("mode", if (command.action != "ANSWER" && !transcriptionOnly) command.action else "VOICE_NOTE")
                put("transcript", transcript)
                put("capturedAt", capturedAt)
                put("zone", command.zone)
                put("locale", command.locale)
                put("context", buildJsonObject(buildContext))
            }.toString()
        }

        database.runInTransaction(Callable {
            database.noteDao().saveCommandRequest(command, session, commandRequestJson)
        })

        // The row is checked again after the save because it may have been cancelled or replaced
        // in the meantime.
        if (!isCurrent(command)) return true

        val progress = database.noteDao().getNoteById(command.noteId)
        if (progress == null) {
            updateStatus(command, "needs_answer", "audio_missing")
            return true
        }

        val request = Json.parseToJsonElement(commandRequestJson).jsonObject
        // A memo's audio comes from its track progress; other actions use the note's own audio
        // path.
        val audioName = if (command.action == "MEMO") {
            command.trackId?.let { database.noteDao().getTrackProgress(it) }?.audioPath
        } else {
            progress.audioPath
        }
        // Audio is only uploaded when there is no transcript yet.
        val audioPath = if (audioName != null) {
            val requestTranscript = request["transcript"]?.jsonPrimitive?.content
            // canonicalFile resolves ".." and links, so the containment check below compares real
            // locations.
            if ((requestTranscript ?: "").isBlank()) File(audioDir, audioName).canonicalFile else null
        } else {
            null
        }
        // The file must be a regular file inside the canonical audioDir. For example, "../x.m4a"
        // resolves outside it and gives audio_missing.
        if (audioPath != null &&
            (!audioPath.toPath().startsWith(audioDir.canonicalFile.toPath()) || !audioPath.isFile)
        ) {
            updateStatus(command, "needs_answer", "audio_missing")
            return true
        }

        // With audio, the request is a POST to the /audio path carrying the file. Without audio,
        // the JSON is sent with PUT to the command path.
        val responseBody = postCommand(
            session,
            "/v1/commands/${command.commandId}${if (audioPath != null) "/audio" else ""}",
            method = if (audioPath != null) "POST" else "PUT",
            requestBody = commandRequestJson,
            multipartAudioFile = audioPath
        )

        val serverState = responseBody["state"]?.jsonPrimitive?.contentOrNull
        val serverGeneration = responseBody["generation"]?.jsonPrimitive?.intOrNull

        // A finished response is used by the first polling round instead of a new request.
        var pendingResponse: JsonObject? = responseBody
        // The first response is reused only when it has the same generation and a final state.
        // Otherwise polling starts with a new request and the command shows as processing.
        if (serverGeneration == null || serverGeneration != command.generation ||
            serverState !in setOf("completed", "failed", "cancelled")
        ) {
            pendingResponse = null
        }
        if (pendingResponse == null) {
            updateStatus(command, "processing", null)
        }

        // At most 120 polls: 25 waits of 120 ms, then 95 of 400 ms, which adds up to about 41
        // seconds of waiting plus request time.
        var attempt = 0
        while (attempt < 120) {
            if (!isCurrent(command)) return true
            if (clock() >= timeoutMs) return false
            val cached = pendingResponse
            val status = if (cached != null) {
                pendingResponse = null
                cached
            } else {
                postCommand(session, "/v1/commands/${command.commandId}")
            }
            // A generation mismatch throws IllegalArgumentException, which runLoop records as
            // request_invalid.
            require(status.getValue("generation").jsonPrimitive.int == command.generation)
            // queued and running keep the loop polling. Any other state is final, and only
            // completed leads to a saved result.
            if (status.getValue("state").jsonPrimitive.content !in setOf("queued", "running")) {
                if (status.getValue("state").jsonPrimitive.content != "completed") {
                    updateStatus(command, "needs_answer", "processing_failed")
                    return true
                }
                val result = status.getValue("result").jsonObject
                val transcript = result.getValue("transcript").jsonPrimitive.content
                val proposal = commandJson.decodeFromJsonElement(Proposal.serializer(), result.getValue("proposal"))
                // The transcript may be at most 50000 characters, and the proposal must name this
                // commandId and generation.
                require(
                    transcript.length <= 50000 &&
                        proposal.commandId == command.commandId &&
                        proposal.generation == command.generation
                )
                val transcriptionOnly = request["context"]?.jsonObject?.get("transcriptionOnly")
                    ?.jsonPrimitive?.booleanOrNull == true
                // A transcription-only request must come back ready with no items.
                require(!transcriptionOnly || (proposal.status == "ready" && proposal.items.isEmpty()))
                database.runInTransaction(Callable {
                    database.noteDao().saveCommandResult(command, transcript, transcriptionOnly, proposal, session)
                })
                // Memos end after the result is saved; they never go through answer checking.
                if (command.action == "MEMO") {
                    completionHandler()
                    return true
                }
                // The row is checked again because it may have changed while polling.
                if (isCurrent(command)) {
                    processAnswerCommand(command.copy(transcript = transcript), proposal)
                }
                return true
            }
            delayer(if (attempt < 25) 120L else 400L)
            attempt++
        }
        // Running out of attempts leaves the command to be retried and stops the run.
        updateStatus(command, "waiting_connection", "processing_timeout")
        return false
    }

    /**
     * Sends up to 50 queued ACK or CANCEL actions in order. Each action is deleted only after the
     * server accepts it or answers 404. Any other server error or an IOException stops the drain
     * with false. The result is true only if a final check with limit 1 finds nothing left.
     */
    suspend fun drainCommands(
        session: AppSettings,
        timeoutMs: Long
    ): Boolean {
        val allCommands = database.noteDao().getPendingActions(session.accountId, session.deviceId, 50)
        for (command in allCommands) {
            if (clock() >= timeoutMs) return false
            try {
                if (command.type == "ACK") {
                    // For generation 3 the body is {"generation":3}.
                    val body = JsonObject(linkedMapOf("generation" to JsonPrimitive(command.generation))).toString()
                    postCommand(
                        session,
                        "/v1/commands/${command.commandId}/ack",
                        method = "POST",
                        requestBody = body
                    )
                } else {
                    if (command.type != "CANCEL") {
                        throw IllegalStateException("Unsupported network action")
                    }
                    postCommand(
                        session,
                        "/v1/commands/${command.commandId}?generation=${command.generation}",
                        method = "DELETE"
                    )
                }
                database.noteDao().deletePendingAction(command)
            } catch (error: ServerResponseException) {
                if (error.code != 404) {
                    return false
                }
                database.noteDao().deletePendingAction(command)
            } catch (error: IOException) {
                return false
            }
        }
        return database.noteDao().getPendingActions(session.accountId, session.deviceId, 1).isEmpty()
    }

    fun markWaitingSetup(session: AppSettings) {
        // A blank deviceId gives setup_required; otherwise the reason is consent_required.
        for (command in database.noteDao().getRemindersByTime()) {
            updateStatus(
                command,
                "waiting_setup",
                if (session.deviceId.isBlank()) "setup_required" else "consent_required"
            )
        }
    }

    /**
     * Ignores memos and any proposal whose commandId or generation does not match the command.
     */
    suspend fun processAnswerCommand(command: CommandRow, proposal: Proposal) {
        if (command.action == "MEMO" || command.commandId != proposal.commandId ||
            command.generation != proposal.generation
        ) {
            return
        }
        // An ANSWER with text is stored straight as the answer, without calling the answer
        // checker.
        if (command.action == "ANSWER" && !command.transcript.isBlank()) {
            val store = CommandStore(database)
            database.runInTransaction(Callable {
                store.saveAnswer(command.commandId, command.generation, command.transcript)
            })
            return
        }
        if (command.transcript.isBlank()) {
            updateStatus(command, "needs_answer", "no_speech")
            return
        }
        // Accepted answers complete the command and call completionHandler. Review or rejection
        // only changes the status, and a rejection keeps the checker's reason.
        when (val result = answerChecker.check(proposal, command.commandId, false)) {
            is AnswerAccepted -> {
                updateStatus(command, "completed", null)
                completionHandler()
            }
            is AnswerReviewNeeded -> {
                updateStatus(command, "needs_review", null)
            }
            is AnswerRejected -> {
                updateStatus(command, "needs_answer", result.reason)
            }
        }
    }

    fun isCurrent(command: CommandRow): Boolean {
        val stored = database.noteDao().getReminderById(command.commandId)
        // True only if the row exists, has the same generation and is not cancelled.
        return stored != null && stored.generation == command.generation && !stored.cancelled
    }

    fun isNoteReady(command: CommandRow): Boolean {
        val trackId = command.trackId ?: return false
        val progress = database.noteDao().getTrackProgress(trackId) ?: return false
        val noteItem = database.noteDao().getNoteById(command.noteId) ?: return false
        // The track must point at this note, be unfinished and in state ready or interrupted, and
        // the note must be an uncancelled NOTE.
        return progress.noteId == noteItem.noteId &&
            progress.completedAt == null &&
            setOf("ready", "interrupted").contains(progress.state) &&
            noteItem.action == "NOTE" &&
            noteItem.cancelled == null
    }

    fun updateStatus(
        command: CommandRow,
        status: String,
        reason: String?
    ) {
        // Each status change is its own transaction, so earlier changes stay even if a later step
        // fails.
        database.runInTransaction(Callable {
            database.noteDao().updateEntrySyncStatus(command.commandId, status, reason)
        })
    }

    suspend fun validateSession(session: AppSettings) {
        // ensureActive throws CancellationException if the coroutine was cancelled, before the
        // settings are loaded.
        coroutineContext.ensureActive()
        val current = sessionProvider.load()
        // Any change to validity, account or device since the run started ends the run through
        // SessionChangedException.
        if (!current.valid || current.accountId != session.accountId || current.deviceId != session.deviceId) {
            throw SessionChangedException()
        }
    }

    /**
     * Defaults to a GET with no body, which is the polling request used by executeCommand.
     */
    suspend fun postCommand(
        session: AppSettings,
        path: String,
        method: String = "GET",
        requestBody: String? = null,
        multipartAudioFile: File? = null
    ): JsonObject {
        validateSession(session)
        val response = apiClient.executeRequest(
            session = session,
            path = path,
            method = method,
            requestBody = requestBody,
            multipartAudioFile = multipartAudioFile
        )
        // The session may have changed while the request was running.
        validateSession(session)
        return response
    }
}
