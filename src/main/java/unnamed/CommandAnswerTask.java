/*
 * Applies a user's answer to a stored voice command that is waiting for clarification, run as a
 * Callable against the database. It first checks the command and its metadata step by step and
 * returns FALSE at the first failed check, without writing anything. The checks are: the command
 * is present and not deleted, the version matches, the status is "needs_answer", the type is
 * "COMMAND", the metadata is format 2 with a payload, a span carries a reference, and a targeted
 * task has a context. Once these pass, it allocates a new "t"-numbered date clock and rebuilds the
 * serialized conversation. It then stores the command queued at the next version, copies the
 * combined text into the note's text row, refreshes the note and returns TRUE.
 */
package unnamed;

import app.dori.database.DoriDatabase;

import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class CommandAnswerTask implements Callable {
    public final MultiHolder commandDao;
    public final String commandId;
    /**
     * Optimistic check value: it must equal both the command's version and the metadata's version,
     * and the stored command gets this value plus one.
     */
    public final int expectedVersion;
    public final String answer;
    public final String timestamp;
    public final String zoneId;

    public CommandAnswerTask(MultiHolder commandDao, String commandId, int i, String answer, String timestamp, String zoneId) {
        this.commandDao = commandDao;
        this.commandId = commandId;
        this.expectedVersion = i;
        this.answer = answer;
        this.timestamp = timestamp;
        this.zoneId = zoneId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        MultiHolder commandDao = this.commandDao;
        // The DAO comes from the database object held in commandDao.value.
        ReminderDao reminderDao = ((DoriDatabase) commandDao.value).reminderDao();
        Command command = reminderDao.getCommand(this.commandId);
        if (command == null) {
            return Boolean.FALSE;
        }
        String noteId = command.noteId;
        int version = command.version;
        int expectedVersion = this.expectedVersion;
        // If the command changed since the answer was requested, its version differs and the stale
        // answer is dropped. An answer rejected by p53.A0 is dropped the same way.
        if (command.deleted || version != expectedVersion || !g81.s(command.status, "needs_answer")
                || !g81.s(command.type, "COMMAND") || p53.A0(this.answer)) {
            return Boolean.FALSE;
        }
        String metadataJson = command.metadata;
        if (metadataJson == null) {
            return Boolean.FALSE;
        }
        Object obj;
        // Parse failures are caught and wrapped in en2, then mapped to null on the next lines, so
        // malformed metadata returns FALSE instead of throwing.
        try {
            u91 json = u91.d;
            obj = (RecordMetadata) json.b((ub1) RecordMetadata.Companion.serializer(), metadataJson);
        } catch (Throwable th) {
            obj = new en2(th);
        }
        RecordMetadata recordMetadata = (RecordMetadata) (obj instanceof en2 ? null : obj);
        if (recordMetadata == null) {
            return Boolean.FALSE;
        }
        // Only metadata written in format version 2, and for the same version, is accepted.
        if (recordMetadata.version != expectedVersion || recordMetadata.formatVersion != 2) {
            return Boolean.FALSE;
        }
        xa1 payload = recordMetadata.payload;
        if (payload == null) {
            return Boolean.FALSE;
        }
        // first span that carries a reference
        Iterator it = recordMetadata.spans.iterator();
        String reference;
        do {
            if (!it.hasNext()) {
                reference = null;
                break;
            }
            reference = ((MetadataSpan) it.next()).reference;
        } while (reference == null);
        // An empty span list, or spans that all lack a reference, ends the task here.
        if (reference == null) {
            return Boolean.FALSE;
        }
        // The command's own context is preferred, and the parsed conversation's candidateContext
        // is used only when that is absent.
        xa1 context = EventValidator.parseContext(command.context);
        if (context == null) {
            CommandConversation conversation = EventValidator.parseConversation(command);
            context = conversation != null ? conversation.candidateContext : null;
        }
        Object tasksElement = payload.get("tasks");
        // If "tasks" is missing or is not an array, the empty collection nj0.e is used, so the
        // loop below does nothing.
        Collection tasks = tasksElement instanceof w91 ? (w91) tasksElement : null;
        if (tasks == null) {
            tasks = nj0.e;
        }
        // a task with a non-null target needs a candidate context
        Iterator it2 = tasks.iterator();
        while (it2.hasNext()) {
            ha1 task = (ha1) it2.next();
            xa1 taskObject = task instanceof xa1 ? (xa1) task : null;
            ha1 target;
            boolean hasTarget;
            if (taskObject != null && (target = (ha1) taskObject.get("target")) != null) {
                Object notNull;
                try {
                    // A target counts as present unless ia1.i(target).a() equals "null". If that
                    // conversion throws, the task is treated as having no target.
                    notNull = !g81.s(ia1.i(target).a(), "null");
                } catch (Throwable th2) {
                    notNull = new en2(th2);
                }
                if (notNull instanceof en2) {
                    notNull = Boolean.FALSE;
                }
                hasTarget = (Boolean) notNull;
            } else {
                hasTarget = false;
            }
            if (hasTarget) {
                if (context == null) {
                    return Boolean.FALSE;
                }
                // The first task with a target decides the outcome; later tasks are not inspected.
                break;
            }
        }
        // The answer is trimmed and appended on a new line, e.g. "call mom" and " at 5 " give
        // "call mom\nat 5". Combined text longer than 50000 characters is refused.
        String text = command.text + "\n" + p53.N0(this.answer).toString();
        if (text.length() > 50000) {
            return Boolean.FALSE;
        }
        // The stored version becomes version + 1, so Integer.MAX_VALUE would overflow. In that
        // case c.l is called and null is returned rather than FALSE.
        if (version == Integer.MAX_VALUE) {
            c.l("Failed requirement.");
            return null;
        }
        // The parse results are discarded. These calls exist to throw on a malformed timestamp or
        // zone id before anything is written.
        OffsetDateTime.parse(this.timestamp);
        ZoneId.of(this.zoneId);
        CommandConversation conversation = EventValidator.parseConversation(command);
        Map clocks = conversation != null ? conversation.dateClocks : null;
        if (clocks == null) {
            clocks = oj0.e;
        }
        // At most 99 existing clocks are allowed before a new one is added.
        if (clocks.size() >= 100) {
            return Boolean.FALSE;
        }
        ArrayList clockNumbers = new ArrayList();
        // Each key is reduced by p53.F0 with "t" and converted by w53.n0. Keys that yield null are
        // ignored.
        for (String key : (Iterable<String>) clocks.keySet()) {
            Integer number = w53.n0(p53.F0(key, "t"));
            if (number != null) {
                clockNumbers.add(number);
            }
        }
        // The new id is one past the number lv.B0 returns, or 1 when no key converted. For
        // example, 3 gives "t4", and anything past 999 is refused.
        Integer highest = (Integer) lv.B0(clockNumbers);
        int intValue = (highest != null ? highest : 0) + 1;
        if (intValue > 999) {
            return Boolean.FALSE;
        }
        String clockId = "t" + intValue;
        // recordCancel is called on the unchanged command before the new conversation and rows are
        // written.
        commandDao.recordCancel(command);
        String trimmedAnswer = p53.N0(this.answer).toString();
        String originalText = command.text;
        Clarification clarification = new Clarification(payload, reference, trimmedAnswer, this.timestamp, this.zoneId, originalText, clockId);
        DateClock dateClock = new DateClock(this.timestamp, this.zoneId);
        Map updatedClocks;
        // An empty map gets a singleton map. Otherwise a LinkedHashMap copy keeps the existing
        // order and appends the new clock last.
        if (clocks.isEmpty()) {
            updatedClocks = Collections.singletonMap(clockId, dateClock);
        } else {
            AbstractMap linkedHashMap = new LinkedHashMap<>(clocks);
            linkedHashMap.put(clockId, dateClock);
            updatedClocks = linkedHashMap;
        }
        // The conversation is parsed again here only to carry over its current selection, while
        // replyTo is reset to null.
        CommandConversation current = EventValidator.parseConversation(command);
        Selection selection = current != null ? current.selection : null;
        CommandConversation updated = new CommandConversation(clarification, (ReplyTo) null, context, updatedClocks, selection, 5);
        u91 json = u91.d;
        String encoded = json.d((ub1) CommandConversation.Companion.serializer(), updated);
        // The command is stored with the combined text, version expectedVersion + 1, status
        // "queued", the current time and the newly encoded conversation.
        reminderDao.updateCommand(Command.copy$default(command, text, expectedVersion + 1, false, "queued", null, null, null,
                System.currentTimeMillis(), null, null, encoded, 270655));
        NoteTextRow noteTextRow = reminderDao.getNoteText(noteId);
        // A missing note text row is created for noteId, and its text is replaced with the
        // combined text before the note is refreshed.
        reminderDao.upsertNoteText(NoteTextRow.copy$default(noteTextRow == null ? new NoteTextRow(62, noteId, null, null) : noteTextRow,
                null, null, text, null, null, 55));
        CursorColumns.refreshNote(reminderDao, noteId);
        return Boolean.TRUE;
    }
}
