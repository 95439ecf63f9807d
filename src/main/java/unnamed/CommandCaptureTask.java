/*
 * Applies a requested edit to a stored note under an optimistic generation check. call() reads the
 * note by commandId and returns NoteMissing when none exists, NoteStale when the generation or
 * kind does not match, NoteUnchanged when every compared field already holds the requested value,
 * and SavedNote after writing. A failed check is reported through ColorCurve.failWithText and the
 * method then returns null. A save writes the note row, then its text row, then marks the id
 * changed, all through one EventDao.
 */
package unnamed;

import java.time.LocalDate;
import java.util.concurrent.Callable;

public final class CommandCaptureTask implements Callable {
    public final StoreHolder holder;
    public final String commandId;
    public final long expectedGeneration;
    public final boolean requireAnswer;
    public final String answerText;
    public final String answerDate;
    public final String sourceId;
    public final NoteBody update;
    public final boolean cancelled;
    public final boolean clearCapture;

    public CommandCaptureTask(StoreHolder holder, String commandId, long expectedGeneration, boolean requireAnswer, String answerText, String answerDate, String sourceId, NoteBody update, boolean cancelled, boolean clearCapture) {
        this.holder = holder;
        this.commandId = commandId;
        this.expectedGeneration = expectedGeneration;
        this.requireAnswer = requireAnswer;
        this.answerText = answerText;
        this.answerDate = answerDate;
        this.sourceId = sourceId;
        this.update = update;
        this.cancelled = cancelled;
        this.clearCapture = clearCapture;
    }

    @Override
    public final Object call() {
        StoreHolder holder = this.holder;
        EventDao eventDao = holder.database.eventDao();
        String str = this.commandId;
        NoteRecord noteRecord = eventDao.findNote(str);
        if (noteRecord == null) {
            return NoteMissing.INSTANCE;
        }
        String str2 = noteRecord.sourceId;
        Long l = noteRecord.capturedAt;
        long j = noteRecord.generation;
        // A writer that bumped the generation since the caller read it makes this call stale:
        // expectedGeneration 7 against a stored 8 returns NoteStale without writing.
        if (j == this.expectedGeneration && Equality.areEqual(noteRecord.kind, "NOTE")) {
            boolean requireAnswer = this.requireAnswer;
            // If an answer is required but the note has no capture time, the request falls through
            // to NoteStale instead of failing.
            if (!requireAnswer || l != null) {
                String answerText = this.answerText;
                // Answer text of up to 240 characters passes; 241 or more fails.
                if (answerText.length() <= 240) {
                    String str3 = this.answerDate;
                    // The date must already be in ISO form.
                    if (str3 != null && !Equality.areEqual(LocalDate.parse(str3).toString(), str3)) {
                        ColorCurve.failWithText("Failed requirement.");
                        return null;
                    }
                    String str4 = this.sourceId;
                    // When an answer is required and the stored source is kept, a source that no
                    // longer passes FolderChecks.isValid is dropped to null; a newly chosen source
                    // must pass the folder checks below.
                    if (requireAnswer && Equality.areEqual(str4, str2) && !FolderChecks.isValid(eventDao, str4)) {
                        str4 = null;
                    }
                    if (str4 != null) {
                        FolderRow k = eventDao.findFolder(str4);
                        if (k == null) {
                            ColorCurve.failWithText("Required value was null.");
                            return null;
                        }
                        if (k.deletedAt != null) {
                            ColorCurve.failWithText("Failed requirement.");
                            return null;
                        }
                    }
                    NoteTextRow storedRow = eventDao.findNoteText(str);
                    // With no stored text row, a blank row for this id serves as the base that the
                    // copy below fills in.
                    NoteTextRow noteTextRow = storedRow == null ? new NoteTextRow(62, str, null, null) : storedRow;
                    NoteBody update = this.update;
                    String text = update.toText();
                    JsonCodec codec = JsonCodec.DEFAULT;
                    codec.getClass();
                    NoteBodyCompanion companion = NoteBody.Companion;
                    // The new text row takes the update's plain text and its JSON encoding,
                    // keeping the base row's other fields.
                    NoteTextRow a = NoteTextRow.copy(noteTextRow, text, null, null, null, codec.encode((TypeSerializer) companion.serializer(), update), 29);
                    companion.getClass();
                    NoteBodyCompanion.fromRow(a);
                    boolean sameText = Equality.areEqual(noteRecord.text, answerText);
                    boolean cancelled = this.cancelled;
                    boolean clearCapture = this.clearCapture;
                    // Nothing is written and the generation is not bumped when text, source,
                    // cancel flag, date, body text and decoded body all match and clearCapture is
                    // false.
                    if (sameText && Equality.areEqual(str2, str4) && noteRecord.cancelled == cancelled && Equality.areEqual(noteRecord.date, str3)
                            && (Equality.areEqual(noteTextRow.text, a.text) && NoteBodyCompanion.fromRow(noteTextRow).equals(update) && !clearCapture)) {
                        return new NoteUnchanged(noteRecord);
                    }
                    // Refusing at Long.MAX_VALUE keeps j + 1 from wrapping to a negative
                    // generation.
                    if (j < Long.MAX_VALUE) {
                        // clearCapture drops the capture time; otherwise the stored one is carried
                        // over.
                        Long l2 = clearCapture ? null : l;
                        long nextGeneration = j + 1L;
                        // The saved record gets generation j + 1 and a timestamp from
                        // holder.clock, so a second call still expecting the old generation
                        // returns NoteStale.
                        NoteRecord a2 = NoteRecord.copy(noteRecord, answerText, str4, null, str3, cancelled, null, 0L, nextGeneration, ((Number) holder.clock.invoke()).longValue(), l2, 2249);
                        eventDao.updateNote(a2);
                        eventDao.upsertNoteText(a);
                        StringResources.markChanged(eventDao, str);
                        return new SavedNote(a2);
                    }
                    ColorCurve.failWithText("Failed requirement.");
                    return null;
                }
                ColorCurve.failWithText("Failed requirement.");
                return null;
            }
        }
        return NoteStale.INSTANCE;
    }
}
