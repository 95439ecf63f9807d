/*
 * Runnable that carries the arguments for one of two database jobs, chosen by whichever
 * constructor built it. Kind 0 writes a NoteRecord and a LibraryItem through a NoteViewModel's
 * settings, then upserts the note. Kind 1 applies a batch of remote sync entries. For each entry
 * that has a matching local EntityCodec, it writes a SyncRecord, collects attachment paths into
 * the seen set, and advances a stored cursor. The untyped fields are cast back inside run(), so
 * each constructor's argument types must match the branch that reads them.
 */
package unnamed;

import app.dori.database.DoriDatabase;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class SyncTask implements Runnable {
    // Selects which of the two tasks run() performs.
    public final int kind;
    public final Object owner;
    public final Object value;
    public final Serializable extra;
    public final Object item;
    public final long timestamp;

    @Override
    public final void run() {
        // Only the constructors set kind, to 0 or 1. Any value other than 0 runs the sync branch.
        switch (this.kind) {
            case 0: {
                final NoteViewModel viewModel = (NoteViewModel) this.owner;
                final String payload = (String) this.value;
                final String existing = (String) this.extra;
                final AttachmentFile file = (AttachmentFile) this.item;

                // The record combines the payload, the existing text, the file's path and
                // timestamp, and this task's timestamp.
                viewModel.getSettings().insertAttachment(new NoteRecord(payload, existing, file.path, file.timestamp, null, this.timestamp, null, 3272));

                viewModel.getSettings().insertNoteText(new LibraryItem(28, payload, file.format.getPrimary(), file.format.getSecondary()));

                CursorUtil.upsertNote(viewModel.getSettings(), payload);
                break;
            }

            default: {
                final SyncEngine engine = (SyncEngine) this.owner;
                final List payload = (List) this.value;
                final LinkedHashMap events = (LinkedHashMap) this.extra;
                final Collection seen = (LinkedHashSet) this.item;
                final DoriDatabase database = engine.database;

                // The cursor is stored as a note body under the name "cursor". A missing or
                // non-numeric value starts the cursor at 0.
                final String storedCursor = database.noteDao().getNoteBody("cursor");
                final Long parsedOrNull;
                long largestCursor;
                if (storedCursor != null && (parsedOrNull = TextParsing.parseLongOrNull(storedCursor)) != null) {
                    largestCursor = parsedOrNull;
                }
                else {
                    largestCursor = 0L;
                }
                // Entries are handled in payload order, so the cursor advances only when sequence
                // numbers arrive consecutively and in increasing order.
                for (final JsonElement element : (List<JsonElement>) payload) {
                    final JsonObject json = JsonElements.asJsonObject(element);
                    final String entityType = JsonFields.getString(json, "entityType");
                    final String entityId = JsonFields.getString(json, "entityId");
                    final long revision = JsonFields.getLong(json, "revision");
                    final long seq = JsonFields.getLong(json, "seq");
                    final EntityCodec applySyncEntity = (EntityCodec) events.get(new SyncPair(entityType, entityId));
                    // An entry with no codec for its (entityType, entityId) pair is skipped
                    // entirely: nothing is written and the cursor does not move.
                    if (applySyncEntity != null) {
                        database.noteDao().insertOption(new SyncRecord(entityType, entityId, revision, applySyncEntity.localSeq, applySyncEntity.localTag, this.timestamp, applySyncEntity.attachmentPath));

                        // Only attachment entries whose codec holds both an attachment and a path
                        // add that path to seen.
                        if (entityType.equals("attachment") && applySyncEntity.attachment != null) {
                            final String attachmentPath = applySyncEntity.attachmentPath;
                            if (attachmentPath != null) {
                                seen.add(attachmentPath);
                            }
                        }
                        // The cursor only advances over an unbroken run of sequence numbers.
                        if (seq == 1L + largestCursor) {
                            // Example: with cursor 4 and seqs 5, 6, 8, 7 in that order, the cursor
                            // ends at 7. The 8 did not follow 6 when it arrived, and it is not
                            // revisited after 7.
                            largestCursor = seq;
                        }
                    }
                }
                // The cursor is written once after the loop, even when no entry advanced it.
                database.noteDao().insertEvent(new CursorRecord("cursor", String.valueOf(largestCursor)));
                break;
            }
        }
    }

    public SyncTask(final NoteViewModel owner, final String value, final String extra, final AttachmentFile item, final long timestamp) {
        this.kind = 0;
        this.owner = owner;
        this.value = value;
        this.extra = extra;
        this.item = item;
        this.timestamp = timestamp;
    }

    /**
     * Builds the kind-1 task. The arguments come in a different order from the fields, with
     * timestamp placed before the seen set.
     */
    public SyncTask(final SyncEngine owner, final List value, final LinkedHashMap extra, final long timestamp, final LinkedHashSet item) {
        this.kind = 1;
        this.owner = owner;
        this.value = value;
        this.extra = extra;
        this.timestamp = timestamp;
        this.item = item;
    }
}
