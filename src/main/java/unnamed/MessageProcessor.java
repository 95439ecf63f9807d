/*
 * Carries two unrelated jobs in one Runnable, chosen by kind, which the constructor used sets.
 * Kind 0 measures text inside a nested mutable snapshot and applies the result. Any other kind
 * reconciles a stored Command with an incoming result: it reloads the row, drops stale or
 * cancelled generations and writes one updated command. It then fills an empty note body, marks
 * the note synced and queues an ACK network action. The generic fields hold each constructor's
 * arguments, and run() casts them back.
 */
package unnamed;

import android.os.Trace;

import app.dori.database.DoriDatabase;

import java.util.Map;

// Runs either a background text measurement (kind 0) or a command result update (kind 1)
public final class MessageProcessor implements Runnable {
    /**
     * 0 for the text-measurement constructor, 1 for the command constructor; run() treats every
     * value other than 0 the same as 1.
     */
    public final int kind;
    public final Object receiver;
    public final Object subject;
    public final String text;
    public final Object extra;
    public final Object options;
    public final boolean flag;

    /**
     * Stores the measurement inputs; flag becomes the singleLine argument of the paragraph
     * measurer.
     */
    public MessageProcessor(LayoutSnapshot layoutSnapshot, TextDirection textDirection, String str,
                            Constraints constraints, FontProvider fontProvider, boolean z) {
        this.kind = 0;
        this.receiver = layoutSnapshot;
        this.subject = textDirection;
        this.text = str;
        this.extra = constraints;
        this.options = fontProvider;
        this.flag = z;
    }

    /**
     * Stores the command-result inputs; text is the result text, and flag asks for a re-queue of
     * non-memo commands when that text is not blank.
     */
    public MessageProcessor(CommandSync commandSync, Command command, String str, boolean z, RecordMetadata recordMetadata, ServerPreferences serverPreferences) {
        this.kind = 1;
        this.receiver = commandSync;
        this.subject = command;
        this.text = str;
        this.flag = z;
        this.extra = recordMetadata;
        this.options = serverPreferences;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                final CommandSync commandSync = (CommandSync) receiver;
                final Command command = (Command) subject;
                final RecordMetadata meta = (RecordMetadata) extra;
                final ServerPreferences prefs = (ServerPreferences) options;
                DoriDatabase database = commandSync.database;
                JsonCodec json = commandSync.json;

                String eventId;
                String commandType;
                Command updated;
                ReminderDao reminderDao = database.reminderDao();
                String commandId = command.commandId;
                eventId = command.noteId;
                commandType = command.kind;
                // Reloads the stored command by id, so the decision rests on the database row
                // rather than the copy passed in.
                Command current = reminderDao.findCommandById(commandId);
                // A command deleted in the meantime ends the job with nothing written.
                if (current == null) {
                    return;
                }

                int generation = current.generation;
                // The generation check drops stale results. For example, a stored generation of 3
                // against an incoming 2 returns early, as does any cancelled row.
                if (generation != command.generation || current.cancelled) {
                    return;
                }

                boolean memoCommand = Objects2.areEqual(commandType, "MEMO");
                final String text = this.text;

                if (memoCommand) {
                    // A memo whose transcript is not ready is not completed here. Instead, a
                    // status-update task for this id and generation runs inside a database
                    // transaction, and the job stops.
                    if (!commandSync.isTranscriptReady(current)) {
                        MultiHolder holder = new MultiHolder(database);
                        UpdateCommandStatusTask statusTask = new UpdateCommandStatusTask(holder, current.commandId, generation);
                        database.runTransaction(new TransactionTask(12, statusTask));
                        return;
                    }

                    // A ready memo becomes completed, carrying the result text and the current
                    // time.
                    updated = Command.copy(current, text, 0, false, "completed", null, null, null, System.currentTimeMillis(), null, null, null, 502207);
                } else {
                    // The re-queue path bumps the generation by one and sets the status to queued,
                    // so results still in flight for the old generation fail the check above.
                    if (flag && !StringExtensions.isBlank(text)) {
                        // Guards the increment, since at Integer.MAX_VALUE adding one would
                        // overflow to a negative. failWithText is called instead, and nothing is
                        // written.
                        if (generation < Integer.MAX_VALUE) {
                            updated = Command.copy(current, text, current.generation + 1, false, "queued", null, null, null, System.currentTimeMillis(), null, null, null, 401727);
                        } else {
                            ColorCurve.failWithText("Failed requirement.");
                            return;
                        }
                    } else {
                        // Otherwise the metadata is serialized into the command, and the status
                        // becomes processing.
                        KSerializer serializer = RecordMetadata.Companion.serializer();
                        String serialized = json.encode(serializer, meta);
                        String clarification;
                        // Only type 2 with reason needs_clarification rebuilds the clarification.
                        // Id, kind, status, answers and extras come from the existing
                        // clarification, or from a fresh default one, while the context is
                        // replaced by the command payload parsed as JSON.
                        if (meta.type == 2 && Objects2.areEqual(meta.reason, "needs_clarification")) {
                            ClarificationPayload existingClarification = EventValidator.findClarification(current);
                            if (existingClarification == null) {
                                existingClarification = new ClarificationPayload(null, null, null, null, null, 63);
                            }

                            JsonObject contextJson = EventValidator.toJsonObject(current.payload);
                            int id = existingClarification.id;
                            ClarificationKind clarificationKind = existingClarification.kind;
                            ClarificationStatus clarificationStatus = existingClarification.status;
                            Map answers = existingClarification.answers;
                            ExtraMap extras = existingClarification.extras;
                            KSerializer clarifySerializer = ClarificationPayload.Companion.serializer();
                            ClarificationPayload mergedClarification = new ClarificationPayload(id, clarificationKind, clarificationStatus, contextJson, answers, extras);
                            clarification = json.encode(clarifySerializer, mergedClarification);
                        } else {
                            // Any other metadata keeps the stored clarification unchanged.
                            clarification = current.clarification;
                        }

                        long requestedAt = System.currentTimeMillis();
                        updated = Command.copy(current, text, 0, false, "processing", serialized, null, null, requestedAt, null, null, clarification, 371135);
                    }
                }

                // Every path that reaches this line persists exactly one updated command before
                // the note is touched.
                database.reminderDao().upsertCommand(updated);
                NoteTextRow existingMemo = database.reminderDao().findNoteTextByNoteId(eventId);
                // A missing note row is replaced by a new one for this note id, so the body check
                // below always has a row.
                if (existingMemo == null) {
                    existingMemo = new NoteTextRow(62, eventId, null, null);
                }

                boolean memoTodo = Objects2.areEqual(commandType, "MEMO");
                // For non-memo commands the result text becomes the note body only when the
                // existing body is blank, so a non-blank body is kept.
                if (!memoTodo && StringExtensions.isBlank(existingMemo.body)) {
                    NoteTextRow copied = NoteTextRow.copy(existingMemo, null, text, null, null, null, 59);
                    database.reminderDao().upsertNoteText(copied);
                }

                CursorColumns.markNoteSynced(database.reminderDao(), eventId);
                ReminderDao ackDao = database.reminderDao();
                // The ACK records the incoming command's id and generation, plus the server URL
                // and device id from the preferences.
                CommandNetworkActionEntity localAction = new CommandNetworkActionEntity(command.commandId, command.generation, "ACK", prefs.url, prefs.deviceId, System.currentTimeMillis());
                InsertAckTask ackTask = new InsertAckTask(ackDao, localAction, 0);
                // The insert is handed to launchInBackground on the DAO's database rather than
                // being run inline.
                CoroutineBuilders.launchInBackground(ackDao.database, false, true, ackTask);
                return;
            }

            case 0: {
                LayoutSnapshot layoutSnapshot = (LayoutSnapshot) receiver;
                TextDirection textDirection = (TextDirection) subject;
                String text = this.text;
                Constraints constraints = (Constraints) extra;
                FontProvider localFontCache = (FontProvider) options;
                boolean singleLine = flag;

                // The trace section covers the whole measurement and is closed in finally, even
                // when measurement throws.
                Trace.beginSection("BackgroundTextMeasurement");
                try {
                    Object globalSnapshot = SnapshotKt.currentSnapshot();
                    // Only a mutable current snapshot can produce a nested mutable one; any other
                    // current snapshot leads to the IllegalStateException below.
                    if (!(globalSnapshot instanceof MutableSnapshot)) {
                        globalSnapshot = null;
                    }
                    MutableSnapshot mutableSnapshot = null;
                    if (globalSnapshot != null) {
                        mutableSnapshot = ((MutableSnapshot) globalSnapshot).takeNestedMutableSnapshot(null, null);
                    }
                    if (mutableSnapshot == null) {
                        throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
                    }
                    try {
                        // enter makes the nested snapshot current, and the restore in finally puts
                        // the previous snapshot back even when measuring fails.
                        Snapshot previousSnapshot = mutableSnapshot.enter();
                        try {
                            LayoutSnapshot resolvedStyle = NotesComposeUtils.resolveTextStyle(layoutSnapshot, textDirection);
                            AnswerOption defaultOption = AnswerOption.DEFAULT;
                            ParagraphMeasurer paragraphMeasurer = new ParagraphMeasurer(text, resolvedStyle, defaultOption, defaultOption, localFontCache, constraints, singleLine);
                            // The measurement and its apply run inside the nested snapshot, so
                            // their state writes stay isolated until the snapshot is applied.
                            paragraphMeasurer.measure();
                            paragraphMeasurer.apply();
                        } finally {
                            Snapshot.restore(previousSnapshot);
                        }
                    } catch (Throwable error) {
                        // A failed measurement discards the snapshot without applying it
                        mutableSnapshot.dispose();
                        throw error;
                    }
                    // Applies the nested snapshot's writes to its parent and checks the result
                    // before the snapshot is disposed.
                    mutableSnapshot.applyResult().check();
                    mutableSnapshot.dispose();
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

}
