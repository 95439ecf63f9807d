/*
 * Runs one deferred requeue of a stored Command through the DoriDatabase reminder DAO held in
 * holder.payload, in one of two modes chosen by kind. Mode 0 requeues the command named by key
 * against the current ServerPreferences and decides whether its remote state can be kept. Mode 1
 * replaces the command's text with key, bumps its generation and mirrors the text into the note's
 * text row. Both modes first compare the stored generation with the one captured at construction,
 * so a task built before a later change to the command writes nothing.
 */
package unnamed;

import app.dori.database.DoriDatabase;

public final class QueuedRetryTask implements Runnable {
    /**
     * 0 selects the server-preferences requeue and 1 the text replacement; each constructor fixes
     * it, and any value other than 0 runs the text branch.
     */
    public final int kind;
    public final String key;
    public final MultiHolder holder;
    public final Object payload;
    /**
     * Generation the command had when this task was built; run acts only while the stored command
     * still carries it.
     */
    public final int generation;

    /**
     * Text-replacement mode: key is the new text and payload the command id.
     */
    public QueuedRetryTask(int generation, MultiHolder holder, String key, String payload) {
        this.kind = 1;
        this.key = key;
        this.holder = holder;
        this.payload = payload;
        this.generation = generation;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int generation = this.generation;
        Object payload = this.payload;
        MultiHolder holder = this.holder;
        String key = this.key;
        switch (kind) {
            case 0:
                {
                    ServerPreferences serverPreferences = (ServerPreferences) payload;
                    ReminderDao reminderDao = ((DoriDatabase) holder.payload).reminderDao();
                    Command command = reminderDao.findCommand(key);
                    if (command != null) {
                        String accountId = command.accountId;
                        String serverUrl = command.serverUrl;
                        String resultId = command.resultId;
                        String status = command.status;
                        boolean restartRequired = command.restartRequired;
                        String type = command.type;
                        int commandGeneration = command.generation;
                        // Proceeds only when the generation still matches, restartRequired is
                        // false or the type is MEMO, and the status is not recording, completed or
                        // needs_review.
                        if (commandGeneration == generation && (!restartRequired || Objects2.equal(type, "MEMO"))
                                && !SetFactory.setOf(new String[]{"recording", "completed", "needs_review"}).contains(status)) {
                            // A MEMO also needs its attachment and note to exist and be undeleted,
                            // and the attachment's noteId must equal the note's id; otherwise the
                            // command is left untouched.
                            if (Objects2.equal(type, "MEMO")) {
                                String attachmentId = command.attachmentId;
                                if (attachmentId == null) {
                                    return;
                                }
                                Attachment attachment = reminderDao.findAttachment(attachmentId);
                                if (attachment == null) {
                                    return;
                                }
                                NoteRecord note = reminderDao.findNote(command.noteId);
                                if (note == null || attachment.deletedAt != null || note.deletedAt != null
                                        || !Objects2.equal(attachment.noteId, note.id)) {
                                    return;
                                }
                            }
                            // Remote state is dropped when the command cannot be resumed on the current server/account.
                            boolean restart;
                            // Remote state is kept only when no restart is required, the command
                            // is not a MEMO in needs_answer, and it has a resultId, has no
                            // serverUrl, or matches the current url and accountId; e.g. no
                            // resultId, serverUrl A and current url B gives restart = true.
                            if (!restartRequired && (!Objects2.equal(type, "MEMO") || !Objects2.equal(status, "needs_answer"))
                                    && (resultId != null || serverUrl == null
                                            || serverUrl.equals(serverPreferences.url) && Objects2.equal(accountId, serverPreferences.accountId))) {
                                restart = false;
                            } else {
                                restart = true;
                            }
                            if (restart) {
                                holder.recordCancel(command);
                                // Checked before the increment below, which would overflow at
                                // Integer.MAX_VALUE; recordCancel has already run for this command
                                // by then.
                                if (commandGeneration >= Integer.MAX_VALUE) {
                                    ColorCurve.failWithText("Failed requirement.");
                                    return;
                                }
                            }
                            // A restart bumps the generation and clears resultId, resultData,
                            // serverUrl and accountId so the command is requeued from scratch;
                            // without a restart the same values are carried over.
                            int nextGeneration = restart ? commandGeneration + 1 : commandGeneration;
                            String keptResultId = restart ? null : resultId;
                            String keptResultData = restart ? null : command.resultData;
                            String keptServerUrl = restart ? null : serverUrl;
                            String keptAccountId = restart ? null : accountId;
                            reminderDao.update(Command.copy(command, null, nextGeneration, false, "queued", keptResultId,
                                    keptResultData, null, System.currentTimeMillis(), keptServerUrl, keptAccountId, null, 401535));
                        }
                    }
                    return;
                }
            default:
                {
                    String commandId = (String) payload;
                    // A blank replacement text is ignored and nothing is written.
                    if (!StringExtensions.isBlank(key)) {
                        ReminderDao reminderDao = ((DoriDatabase) holder.payload).reminderDao();
                        Command command = reminderDao.findCommand(commandId);
                        if (command != null) {
                            String noteId = command.noteId;
                            int commandGeneration = command.generation;
                            // A stale task, or a command still in recording status, is skipped.
                            if (commandGeneration == generation && !Objects2.equal(command.status, "recording")) {
                                if (commandGeneration < Integer.MAX_VALUE) {
                                    holder.recordCancel(command);
                                    CommandMetadata metadata = EventValidator.metadataOf(command);
                                    MetadataOptions options = metadata != null ? metadata.options : null;
                                    MetadataContext context = metadata != null ? metadata.context : null;
                                    // Of the old metadata only context and options are kept.
                                    CommandMetadata keptMetadata = new CommandMetadata(null, context, null, null, options, 27);
                                    String text = StringExtensions.take(key, 50000);
                                    int nextGeneration = 1 + commandGeneration;
                                    String metadataJson;
                                    // With neither kept, metadataJson stays null; otherwise the
                                    // kept metadata is encoded with JsonCodec.DEFAULT.
                                    if (keptMetadata.options == null && keptMetadata.context == null) {
                                        metadataJson = null;
                                    } else {
                                        JsonCodec json = JsonCodec.DEFAULT;
                                        metadataJson = json.encode(CommandMetadata.Companion.serializer(), keptMetadata);
                                    }
                                    // The new text is stored with a bumped generation and queued
                                    // status while the result, server and account fields are
                                    // cleared.
                                    reminderDao.update(Command.copy(command, text, nextGeneration, false, "queued", null, null, null,
                                            System.currentTimeMillis(), null, null, metadataJson, 270399));
                                    NoteTextRow noteTextRow = reminderDao.findNoteText(noteId);
                                    // The same text cut with take(key, 50000) goes into the note's
                                    // text row, built for noteId when none exists yet; refreshNote
                                    // then runs after both writes.
                                    reminderDao.saveNoteText(NoteTextRow.copy(
                                            noteTextRow == null ? new NoteTextRow(62, noteId, null, null) : noteTextRow, null, null,
                                            StringExtensions.take(key, 50000), null, null, 55));
                                    CursorColumns.refreshNote(reminderDao, noteId);
                                } else {
                                    ColorCurve.failWithText("Failed requirement.");
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Server-preferences mode: key is the command id and payload the current ServerPreferences.
     */
    public QueuedRetryTask(MultiHolder holder, String key, int generation, ServerPreferences payload) {
        this.kind = 0;
        this.holder = holder;
        this.key = key;
        this.generation = generation;
        this.payload = payload;
    }
}
