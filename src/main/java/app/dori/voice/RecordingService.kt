package app.dori.voice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.MediaRecorder
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import app.dori.calendar.Ids
import app.dori.database.AudioAttachmentEntity
import app.dori.database.CommandEntity
import app.dori.database.NoteEntity
import app.dori.database.NoteTextEntity
import app.dori.database.reindex
import java.io.File
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

/**
 * Foreground service that records one capture at a time into the app's files and publishes its
 * progress in [state]. A COMMAND capture becomes a COMMAND note with a command, a MEMO capture an
 * audio attachment of an existing note, and a TEST capture only a file at testPath.
 */
class RecordingService : Service() {
    companion object {
        private const val STOP = "app.dori.recording.STOP"
        private const val CANCEL = "app.dori.recording.CANCEL"
        private const val PAUSE = "app.dori.recording.PAUSE"
        private const val CHANNEL = "recording"
        private const val NOTIFICATION = 1

        private val mutableState = MutableStateFlow(RecordingState())
        val state: StateFlow<RecordingState> = mutableState.asStateFlow()

        /**
         * The request travels as JSON in the intent; the service refuses it while a capture is
         * active.
         */
        fun start(context: Context, request: CaptureRequest) {
            context.startForegroundService(
                Intent(context, RecordingService::class.java)
                    .putExtra("request", Json.encodeToString(CaptureRequest.serializer(), request)),
            )
        }

        fun stop(context: Context) {
            context.startService(Intent(context, RecordingService::class.java).setAction(STOP))
        }
    }

    /**
     * One thread runs the intents in the order they arrive, and stopLock keeps a start, stop,
     * cancel or pause whole across its suspensions.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
    private val stopLock = Mutex()
    private val host get() = application as VoiceHost
    // The start id of the intent that runs now; leave stops the service only if no intent came after it.
    private var startId = 0

    // The capture in progress; all null while no recorder runs.
    private var recorder: MediaRecorder? = null
    private var input: CaptureInput? = null
    private var capture: PendingCapture? = null
    private var journal: File? = null
    private var meter: Job? = null
    private var startedAt = 0L
    private var pausedAt = 0L
    private var pausedMs = 0L
    private var peakAmplitude = 0
    private val amplitudeSamples = mutableListOf<Int>()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            STOP -> locked(startId) { finish() }
            CANCEL -> locked(startId) { discard(); leave() }
            PAUSE -> locked(startId) { pauseOrResume() }
            else -> {
                // startForegroundService needs startForeground now, before the capture is set up.
                ServiceCompat.startForeground(this, NOTIFICATION, notification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
                val request = Json.decodeFromString(CaptureRequest.serializer(), intent?.getStringExtra("request") ?: "{}")
                locked(startId) { begin(request) }
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        // Destroyed while recording: the rows and the journal stay for CaptureJournal.recover.
        if (recorder != null) {
            release()
            mutableState.update { it.copy(active = false, paused = false, error = getString(R.string.interrupted_recording)) }
        }
        super.onDestroy()
    }

    private fun locked(startId: Int, block: suspend () -> Unit) {
        scope.launch {
            stopLock.withLock {
                this@RecordingService.startId = startId
                try {
                    block()
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    // A failed capture is removed like a cancelled one and the error is published.
                    discard()
                    mutableState.update { it.copy(active = false, paused = false, error = error.toString()) }
                    leave()
                }
            }
        }
    }

    private suspend fun begin(request: CaptureRequest) {
        // A second start while a capture is active is refused, and the active capture goes on.
        if (mutableState.value.active) return
        // Active from here on, so the app's start-up recovery leaves this capture's journal and
        // rows alone while they are being written.
        mutableState.value = RecordingState(active = true, mode = request.mode, noteId = request.noteId)
        val settings = host.preferences.flow.first()
        val now = System.currentTimeMillis()
        val id = Ids.newId()
        val path = "audio/$id.m4a"
        val pending = when (request.mode) {
            "TEST" -> null
            "MEMO" -> checkNotNull(request.noteId?.let(host.database.library()::note)).let { note ->
                PendingCapture(note, attachment = AudioAttachmentEntity(id, note.id, path, request.afterBlockId, updatedAt = now))
            }
            else -> PendingCapture(
                NoteEntity(id, getString(R.string.voice_note), audioPath = path, updatedAt = now, kind = "COMMAND"),
                CommandEntity(
                    Ids.newId(), id, "COMMAND", OffsetDateTime.now().toString(), ZoneId.systemDefault().id, settings.speechLanguage,
                    state = "recording", birthdayReminderMinutes = settings.birthdayReminderMinutes, updatedAt = now,
                ),
            )
        }
        // A TEST capture keeps one file outside the library for playback.
        val file = File(filesDir, if (pending == null) "microphone-test.m4a" else path)
        check(file.parentFile?.let { it.mkdirs() || it.isDirectory } == true)
        // The journal is written before recording starts, so an interrupted capture can be
        // recovered.
        capture = pending
        journal = pending?.let { CaptureJournal.write(this, it) }

        val input = CaptureInput(this).also { input = it }
        val recorder = (if (Build.VERSION.SDK_INT >= 31) MediaRecorder(this) else @Suppress("DEPRECATION") MediaRecorder())
            .also { recorder = it }
        input.configure(recorder, settings.microphoneProfile, settings.microphoneDevice)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder.setAudioSamplingRate(44_100)
        recorder.setAudioEncodingBitRate(64_000)
        recorder.setOutputFile(file)
        recorder.prepare()
        recorder.start()
        startedAt = SystemClock.elapsedRealtime()
        pausedMs = 0
        peakAmplitude = 0
        amplitudeSamples.clear()

        if (pending != null) {
            val db = host.database
            db.runInTransaction {
                val dao = db.library()
                if (dao.note(pending.note.id) == null) {
                    dao.putNote(pending.note)
                    dao.putText(NoteTextEntity(pending.note.id))
                }
                pending.command?.let(dao::putCommand)
                pending.attachment?.let(dao::putAttachment)
                dao.reindex(pending.note.id)
            }
        }
        mutableState.value = RecordingState(
            active = true, mode = request.mode, noteId = pending?.note?.id, routeAccepted = input.routeAccepted,
            testPath = file.path.takeIf { pending == null },
        )
        meter = scope.launch { meter(recorder, input) }
    }

    /**
     * Every 100 ms: the amplitude (0 while paused or when the read fails), the peak, a waveform
     * sample unless paused, quiet after 2 s under a peak of 100, and the route until it is known.
     */
    private suspend fun meter(recorder: MediaRecorder, input: CaptureInput) {
        while (currentCoroutineContext().isActive) {
            val paused = mutableState.value.paused
            val amplitude = if (paused) 0 else runCatching { recorder.maxAmplitude }.getOrDefault(0)
            peakAmplitude = maxOf(peakAmplitude, amplitude)
            if (!paused) amplitudeSamples += amplitude
            val elapsed = elapsedMillis()
            mutableState.update {
                it.copy(
                    elapsedMs = elapsed, amplitude = amplitude, quiet = elapsed > 2000L && peakAmplitude < 100,
                    route = it.route.ifBlank { runCatching { input.actualRoute(recorder) }.getOrDefault("") },
                )
            }
            delay(100L)
        }
    }

    private fun elapsedMillis(): Long =
        (if (mutableState.value.paused) pausedAt else SystemClock.elapsedRealtime()) - startedAt - pausedMs

    private fun pauseOrResume() {
        val recorder = recorder ?: return
        if (mutableState.value.paused) {
            recorder.resume()
            pausedMs += SystemClock.elapsedRealtime() - pausedAt
            mutableState.update { it.copy(paused = false) }
        } else {
            recorder.pause()
            pausedAt = SystemClock.elapsedRealtime()
            mutableState.update { it.copy(paused = true) }
        }
    }

    /**
     * Stops the recorder, finishes the rows (command queued, attachment ready, durations and
     * waveform), deletes the journal and enqueues processing for a command.
     */
    private suspend fun finish() {
        val recorder = recorder ?: return leave()
        meter?.cancelAndJoin()
        val durationMs = elapsedMillis()
        recorder.stop()
        release()
        val waveform = amplitudeSamples.joinToString(",", "[", "]")
        capture?.let { pending ->
            val db = host.database
            val now = System.currentTimeMillis()
            db.runInTransaction {
                val dao = db.library()
                pending.command?.let { command ->
                    dao.note(pending.note.id)?.let { dao.putNote(it.copy(durationMs = durationMs, updatedAt = now)) }
                    dao.text(pending.note.id)?.let { dao.putText(it.copy(waveform = waveform)) }
                    dao.command(command.id)?.let { dao.putCommand(it.copy(state = "queued", updatedAt = now)) }
                }
                pending.attachment?.let { attachment ->
                    dao.attachment(attachment.id)?.let {
                        dao.putAttachment(it.copy(durationMs = durationMs, waveform = waveform, state = "ready", updatedAt = now))
                    }
                }
            }
            journal?.delete()
            if (pending.command != null) ProcessingWorker.enqueue(this)
        }
        capture = null
        journal = null
        mutableState.update { it.copy(active = false, paused = false, elapsedMs = durationMs) }
        leave()
    }

    /**
     * Stops the recorder and removes the capture's rows the way the library removes things: the
     * command is cancelled, the COMMAND note and the attachment get deletedAt.
     */
    private suspend fun discard() {
        meter?.cancelAndJoin()
        recorder?.let { runCatching { it.stop() } }
        release()
        capture?.let { pending ->
            val db = host.database
            val now = System.currentTimeMillis()
            db.runInTransaction {
                val dao = db.library()
                pending.command?.let { command ->
                    dao.command(command.id)?.let { dao.putCommand(it.copy(cancelled = true, state = "cancelled", updatedAt = now)) }
                    dao.note(pending.note.id)?.let { dao.putNote(it.copy(deletedAt = now, updatedAt = now)) }
                }
                pending.attachment?.let { attachment ->
                    dao.attachment(attachment.id)?.let { dao.putAttachment(it.copy(deletedAt = now, revision = it.revision + 1, updatedAt = now)) }
                }
            }
        }
        journal?.delete()
        capture = null
        journal = null
        mutableState.update { it.copy(active = false, paused = false) }
    }

    private fun release() {
        recorder?.release()
        recorder = null
        input?.close()
        input = null
    }

    private fun leave() {
        if (stopSelfResult(startId)) ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
    }

    private fun notification(): Notification {
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannel(CHANNEL, getString(R.string.recording_channel), NotificationManager.IMPORTANCE_LOW),
        )
        fun action(action: String) = PendingIntent.getService(
            this, action.hashCode(), Intent(this, RecordingService::class.java).setAction(action), PendingIntent.FLAG_IMMUTABLE,
        )
        return NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .setContentTitle(getString(R.string.recording_title))
            .setOngoing(true)
            .addAction(0, getString(R.string.stop), action(STOP))
            .addAction(0, getString(R.string.pause_resume), action(PAUSE))
            .addAction(0, getString(app.dori.R.string.cancel), action(CANCEL))
            .build()
    }
}
