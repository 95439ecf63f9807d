/*
 * Drains pending voice commands one at a time as a WorkManager job. For each command it sends a
 * request body, and the recording too when no transcript exists, then polls the server until the
 * command finishes. It then stores the transcript and proposal, applies the proposal through the
 * action engine and acknowledges it. Every database write first re-reads the command row and
 * proceeds only if its generation still matches the snapshot and it is not cancelled, so a
 * superseded command is never overwritten. A run is limited to 480 seconds and then asks to be
 * retried; the companion's enqueue schedules it as unique work.
 */
package app.dori.voice

import android.content.Context
import android.os.SystemClock
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.dori.actions.ApplyResult
import app.dori.actions.Proposal
import app.dori.database.CommandEntity
import app.dori.database.NoteTextEntity
import app.dori.database.reindex
import java.io.File
import java.io.IOException
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class ProcessingWorker(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {
    /**
     * The application object must implement VoiceHost; otherwise the first access throws
     * ClassCastException.
     */
    private val host get() = applicationContext as VoiceHost
    /**
     * encodeDefaults makes the stored proposal JSON include properties that still hold their
     * default values.
     */
    private val json = Json { encodeDefaults = true }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val settings = host.preferences.flow.first()
        val dao = host.database.library()
        // Without consent or a device id nothing is sent: each pending command is parked with a
        // reason, and the run reports success, so WorkManager does not retry it on its own.
        if (!settings.consent || settings.deviceId.isBlank()) {
            dao.pendingCommands().forEach { updateState(it, "waiting_setup", if (settings.deviceId.isBlank()) "setup_required" else "consent_required") }
            return@withContext Result.success()
        }
        val started = SystemClock.elapsedRealtime()
        while (true) {
            // 480_000 ms is eight minutes, checked before each batch and each command; returning
            // retry hands the remaining work to the exponential backoff.
            if (SystemClock.elapsedRealtime() - started > 480_000L) return@withContext Result.retry()
            // The query is repeated after every pass, so the loop ends only when it comes back
            // empty.
            val pending = dao.pendingCommands()
            if (pending.isEmpty()) return@withContext Result.success()
            for (command in pending) {
                if (SystemClock.elapsedRealtime() - started > 480_000L) return@withContext Result.retry()
                try {
                    // process returns false only when polling timed out, which ends the run with a
                    // retry.
                    if (!process(command, settings)) return@withContext Result.retry()
                } catch (error: ServerException) {
                    // These statuses are final for this one command, which is marked and skipped;
                    // any other status, such as 500, retries the whole run. For example, 403 maps
                    // to pairing_required, and both 409 and 422 map to request_invalid.
                    if (error.status !in setOf(401, 403, 409, 413, 422)) return@withContext Result.retry()
                    val stable = when (error.status) {
                        401, 403 -> "pairing_required"
                        413 -> "audio_too_large"
                        else -> "request_invalid"
                    }
                    updateState(command, "needs_answer", stable)
                } catch (_: SerializationException) {
                    updateState(command, "needs_answer", "Server response needs correction; your recording is saved")
                } catch (_: IllegalArgumentException) {
                    updateState(command, "needs_answer", "Invalid processing request or response; your recording is saved")
                } catch (_: NoSuchElementException) {
                    updateState(command, "needs_answer", "Incomplete server response; your recording is saved")
                } catch (_: IOException) {
                    // A network failure stops the run at once instead of trying the remaining
                    // commands.
                    updateState(command, "waiting_connection", "connection_failed")
                    return@withContext Result.retry()
                }
            }
        }
        // The while (true) loop only leaves through returns, so this value exists just to satisfy
        // the lambda's result type.
        @Suppress("UNREACHABLE_CODE")
        Result.retry()
    }

    private suspend fun process(command: CommandEntity, settings: ServerPreferences): Boolean {
        val dao = host.database.library()
        val client = host.serverClient
        // A stored body is reused, so every retry sends the same request. A new body is saved with
        // state uploading only if the row is still current.
        val requestJson = command.requestJson ?: digest(command).toString().also { request ->
            host.database.runInTransaction {
                val current = dao.command(command.id)
                if (current != null && current.generation == command.generation && !current.cancelled) {
                    dao.putCommand(current.copy(state = "uploading", requestJson = request))
                }
            }
        }
        // Returning true for a superseded command lets doWork move on without retrying.
        if (!current(command)) return true
        val note = dao.note(command.noteId)
        if (note == null) {
            updateState(command, "needs_answer", "Source note is missing")
            return true
        }
        // Audio is only uploaded when no transcript was captured on the device.
        val audio = note.audioPath?.let { File(applicationContext.filesDir, it) }?.takeIf { command.transcript.isBlank() }
        if (audio != null && !audio.isFile) {
            updateState(command, "needs_answer", "audio_missing")
            return true
        }
        updateState(command, "uploading", null)
        // For id 42 with audio this is POST /v1/commands/42/audio; without audio it is PUT
        // /v1/commands/42 carrying only the JSON.
        val path = "/v1/commands/${command.id}${if (audio == null) "" else "/audio"}"
        client.call(settings, path, if (audio == null) "PUT" else "POST", requestJson, audio)

        updateState(command, "processing", null)
        // Poll until the server leaves the queued/running states or the command is superseded.
        var result: JsonObject? = null
        // Twenty polls 250 ms apart (5 s), then 100 polls 1 s apart, give roughly 105 s of waiting
        // plus the time spent in calls.
        for (attempt in 0 until 120) {
            if (!current(command)) break
            val status = client.call(settings, "/v1/commands/${command.id}")
            if (status.getValue("state").jsonPrimitive.content !in setOf("queued", "running")) {
                result = status
                break
            }
            delay(if (attempt < 20) 250L else 1000L)
        }
        // If the command was superseded or cancelled while polling, the server copy is deleted and
        // no result is stored.
        if (!current(command)) {
            client.call(settings, "/v1/commands/${command.id}", "DELETE")
            return true
        }
        // Falling out of the loop without a terminal state keeps the command for later and makes
        // doWork retry.
        val finished = result ?: run {
            updateState(command, "waiting_connection", "processing_timeout")
            return false
        }
        if (finished.getValue("state").jsonPrimitive.content != "completed") {
            updateState(command, "needs_answer", "processing_failed")
            return true
        }
        val value = finished.getValue("result").jsonObject
        val transcript = value.getValue("transcript").jsonPrimitive.content
        val proposal = json.decodeFromJsonElement(Proposal.serializer(), value.getValue("proposal"))
        // The generation is checked again inside the transaction. The first transcript is kept as
        // the note's original, and later results do not replace it. reindex runs within the same
        // transaction.
        host.database.runInTransaction {
            val current = dao.command(command.id)
            if (current == null || current.generation != command.generation || current.cancelled) return@runInTransaction
            dao.putCommand(current.copy(transcript = transcript, state = "processing", proposal = json.encodeToString(Proposal.serializer(), proposal), updatedAt = System.currentTimeMillis()))
            val text = dao.text(command.noteId) ?: NoteTextEntity(command.noteId)
            if (text.originalTranscript.isBlank()) dao.putText(text.copy(originalTranscript = transcript))
            reindex(dao, command.noteId)
        }
        // A blank transcript means no speech was found. VOICE_NOTE commands skip the action engine
        // and complete directly.
        if (transcript.isBlank()) updateState(command, "needs_answer", "no_speech")
        else if (command.mode != "VOICE_NOTE") when (val applied = host.actionEngine.apply(proposal, command.id)) {
            is ApplyResult.Applied -> updateState(command, "completed", null)
            is ApplyResult.NeedsReview -> updateState(command, "needs_review", null)
            is ApplyResult.Rejected -> updateState(command, "needs_answer", applied.reason)
        } else updateState(command, "completed", null)
        // The acknowledgement carries the generation and is sent only if the command is still
        // current.
        // A network error on the acknowledgement leaves the state that was already stored.
        try {
            if (current(command)) client.call(settings, "/v1/commands/${command.id}/ack", "POST", buildJsonObject { put("generation", command.generation) }.toString())
        } catch (_: IOException) {
        }
        // Runs after every processed command, including ones that ended in needs_answer.
        host.reconcileReminders()
        return true
    }

    /**
     * Returns false when the row is gone, was regenerated, or is cancelled.
     */
    private fun current(command: CommandEntity): Boolean = host.database.library().command(command.id)?.let { it.generation == command.generation && !it.cancelled } == true

    /**
     * Quietly does nothing for a missing, superseded or cancelled row, so late writes from an
     * older run are dropped.
     */
    private fun updateState(command: CommandEntity, state: String, error: String?) {
        host.database.runInTransaction {
            val dao = host.database.library()
            val current = dao.command(command.id) ?: return@runInTransaction
            if (current.generation == command.generation && !current.cancelled) dao.putCommand(current.copy(state = state, error = error, updatedAt = System.currentTimeMillis()))
        }
    }

    // Request body with the command and a small library context for the server.
    private fun digest(command: CommandEntity): JsonObject {
        val dao = host.database.library()
        // capturedAt must be an offset date-time; the upcoming window runs from that local day
        // through fourteen days later.
        val date = OffsetDateTime.parse(command.capturedAt).toLocalDate()
        return buildJsonObject {
            put("generation", command.generation); put("mode", command.mode); put("transcript", command.transcript); put("capturedAt", command.capturedAt); put("zone", command.zone); put("locale", command.locale)
            putJsonObject("context") {
                // Deleted entries are filtered out before the limits of 30 folders, 40 birthdays
                // and 20 upcoming events are applied.
                putJsonArray("folders") { dao.allFolders().filter { it.deletedAt == null }.take(30).forEach { add(buildJsonObject { put("id", it.id); put("name", it.name); it.systemKind?.let { kind -> put("systemKind", kind) } }) } }
                putJsonArray("people_events") { dao.allEvents().filter { it.deletedAt == null && it.kind == "BIRTHDAY" }.take(40).forEach { add(buildJsonObject { put("id", it.id); put("title", it.title); put("personKey", it.personKey); put("date", it.date); put("revision", it.revision) }) } }
                putJsonArray("upcoming") { dao.eventsNow(date.toString(), date.plusDays(14).toString()).take(20).forEach { add(buildJsonObject { put("id", it.id); put("title", it.title); put("date", it.date); put("revision", it.revision) }) } }
            }
        }
    }

    companion object {
        /**
         * immediate replaces any queued or running job; otherwise the new work is appended after
         * it. The job waits for a connected network, and retries back off exponentially from 15
         * seconds.
         */
        fun enqueue(context: Context, immediate: Boolean = false): Operation = WorkManager.getInstance(context).enqueueUniqueWork(
            "dori-processing",
            if (immediate) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.APPEND_OR_REPLACE,
            OneTimeWorkRequest.Builder(ProcessingWorker::class.java).setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS).build(),
        )
    }
}
