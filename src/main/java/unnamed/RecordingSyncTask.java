/*
 * Applies one SyncEvent to the note database of the app that owns the RecordingService, with mode
 * choosing the work. Mode 0 stores the event's record, command and attachment, then calls
 * upsertNote for the record id. Any other mode only updates existing data: it rewrites the stored
 * command and applies flags to rows matching the attachment id.
 */
package unnamed;

import app.dori.DoriApp;
import app.dori.voice.RecordingService;

public final class RecordingSyncTask implements Runnable {
    public final SyncEvent event;
    public final int mode;
    public final RecordingService service;

    public RecordingSyncTask(RecordingService recordingService, SyncEvent event, int i) {
        this.mode = i;
        this.service = recordingService;
        this.event = event;
    }

    @Override
    public final void run() {
        NoteDao noteDao;
        switch (mode) {
            case 0:
                MutableStateFlow mutableStateFlow = RecordingService.mutableState;
                RecordingService recordingService = service;
                DoriApp doriApp = (DoriApp) recordingService.getDoriApp();
                SyncEvent syncEvent = event;
                NoteDao noteDao2 = doriApp.getDatabase().noteDao();
                NoteRecord recordingRecord = syncEvent.record;
                String id = recordingRecord.id;
                String recordingId = recordingRecord.id;
                // The attachment and its Membership row are inserted only when no metadata exists
                // yet for this record id, so a repeated event does not insert them again.
                NoteEntry summary = noteDao2.getMetadataFor(id);
                if (summary == null) {
                        noteDao2.insertAttachment(recordingRecord);
                    noteDao2.insertNoteText(new Membership(62, recordingId, null, null));
                }
                CommandEntity recorder = syncEvent.command;
                if (recorder != null) {
                        noteDao2.insertRecord(recorder);
                }
                AttachmentRecord uploadEntity = syncEvent.attachment;
                if (uploadEntity != null) {
                        noteDao2.insertItem(uploadEntity);
                }
                // upsertNote runs for every mode 0 event, whether or not the record was new.
                DoriHelpers.upsertNote(noteDao2, recordingId);
                break;
            default:
                MutableStateFlow mutableStateFlow2 = RecordingService.mutableState;
                RecordingService recordingService2 = service;
                DoriApp doriApp2 = (DoriApp) recordingService2.getDoriApp();
                SyncEvent syncEvent2 = event;
                noteDao = doriApp2.getDatabase().noteDao();
                        CommandEntity ok = syncEvent2.command;
                if (ok != null) {
                    // The stored command is used only when its generation equals the event's. A
                    // missing row or a different generation leaves the stored command unchanged.
                    CommandEntity lwwDecision = noteDao.getTagByName(ok.id);
                        if (lwwDecision == null || lwwDecision.generation != ok.generation) {
                        lwwDecision = null;
                    }
                    if (lwwDecision != null) {
                        // The stored command is reinserted as a copy that carries true and the
                        // current time in milliseconds among its arguments.
                        noteDao.insertRecord(CommandEntity.copy(lwwDecision, null, 0, true, null, null, null, null, System.currentTimeMillis(), null, null, null, 507647));
                    }
                }
                AttachmentRecord err = syncEvent2.attachment;
                if (err != null) {
                    String id2 = err.id;
                    noteDao.getClass();
                    id2.getClass();
                    MatrixUtils.applyFlags(noteDao.database, false, true, new PhotoizrPredicate(id2, 25));
                }

                break;
        }
    }
}
