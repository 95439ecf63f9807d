/*
 * Runs one optimistic-concurrency write, picked by type: transform an attachment (0), cut a
 * recurring event series at a boundary date (1), patch an event (2), or rename a folder
 * (otherwise). Each branch follows the same steps. It loads the row by entryKey and returns
 * EmptyResult if it is missing. A revision other than targetRevision returns ConflictResult, and a
 * failed state check returns FailedResult with a RecordState. An unchanged result returns
 * PartialResult with the stored row. Otherwise it bumps the revision, stamps the clock time,
 * writes the row and returns SuccessResult.
 */
package unnamed;

import app.dori.database.DoriDatabase;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DatabaseWriteTask implements Callable {
    /**
     * Also fixes what store and payload must be. Types 0 and default take a LibraryImporter with
     * an ItemTransformer or a String name. Types 1 and 2 take an EventRepository with a LocalDate
     * or an EventPatch.
     */
    public final int type;
    public final Object store;
    public final String entryKey;
    /**
     * The revision the caller last saw. Any other stored revision means someone wrote in between,
     * and the task returns ConflictResult without writing.
     */
    public final long targetRevision;
    public final Object payload;

    public DatabaseWriteTask(Object store, String entryKey, long targetRevision, Object payload, int type) {
        this.type = type;
        this.store = store;
        this.entryKey = entryKey;
        this.targetRevision = targetRevision;
        this.payload = payload;
    }

    @Override

    public final Object call() {
        int type = this.type;
        RecordState referenceState = RecordState.REFERENCE;
        RecordState replacementState = RecordState.REPLACEMENT_LINK;
        RecordState tombstonedState = RecordState.TOMBSTONED;
        ConflictResult conflict = ConflictResult.INSTANCE;
        EmptyResult emptyResult = EmptyResult.INSTANCE;
        Object payload = this.payload;
        long targetRevision = this.targetRevision;
        String entryKey = this.entryKey;
        Object store = this.store;
        switch (type) {
            case 0: {
                LibraryImporter importer = (LibraryImporter) store;
                ItemTransformer transform = (ItemTransformer) payload;
                NoteDao dao = importer.database.noteDao();
                AttachmentRecord itemFromDb = dao.getItemByName(entryKey);
                if (itemFromDb == null) {
                    return emptyResult;
                }
                if (itemFromDb.revision != targetRevision) {
                    return conflict;
                }
                NoteRecord noteFromDb = dao.getMetadataFor(itemFromDb.noteId);
                if (noteFromDb == null) {
                    return new FailedResult(referenceState);
                }
                // Only a NOTE owner can pass. A live note sets referenceState to null, a deleted
                // one turns it into TOMBSTONED, and any other kind keeps REFERENCE, so the check
                // below fails.
                if (Equality.areEqual(noteFromDb.kind, "NOTE")) {
                    referenceState = noteFromDb.deletedAt != null ? tombstonedState : null;
                }
                if (referenceState != null) {
                    return new FailedResult(referenceState);
                }
                AttachmentRecord transformedItem = (AttachmentRecord) transform.transform(itemFromDb);
                // If the transformer returns an equal item, nothing is written and the revision
                // stays as it was.
                if (transformedItem.equals(itemFromDb)) {
                    return new PartialResult(itemFromDb);
                }
                // The stored copy carries the next revision and the importer's current clock
                // value.
                AttachmentRecord newItem = AttachmentRecord.copy(transformedItem, null, 0L, null, null, DoriComposeUtils.incrementRevision(itemFromDb.revision), ((Number) importer.clock.get()).longValue(), null, 639);
                dao.insertItem(newItem);
                // After the item is stored, upsertNote runs for the note the item belongs to.
                DoriHelpers.upsertNote(dao, newItem.noteId);
                return new SuccessResult(newItem);
            }
            case 1: {
                EventRepository repo = (EventRepository) store;
                LocalDate boundaryDate = (LocalDate) payload;
                NoteDao dao = ((DoriDatabase) repo.database).noteDao();
                EventRecord recordFromDb = dao.getRecordByKey(entryKey);
                if (recordFromDb == null) {
                    return emptyResult;
                }
                if (recordFromDb.revision != targetRevision) {
                    return conflict;
                }
                if (recordFromDb.deletedAt != null) {
                    return new FailedResult(tombstonedState);
                }
                // Any blocks for the note stop the cut with REPLACEMENT_LINK.
                if (!dao.getBlocksForNote(entryKey).isEmpty()) {
                    return new FailedResult(replacementState);
                }
                String rule = recordFromDb.rule;
                // A record without a rule is not a series, so there is nothing to cut.
                if (rule == null) {
                    return new FailedResult(referenceState);
                }
                // The boundary must fall strictly after the series start. A boundary on the start
                // date returns ConflictResult, and the following day passes.
                if (!boundaryDate.isAfter(LocalDate.parse(recordFromDb.startDate))) {
                    return conflict;
                }
                DateTimeFormatter formatter = DateFormats.dateFormatter;
                // newRule is built from the stored rule and the boundary by replaceUntilRule; only
                // the series row receives it.
                String newRule = DoriHelpers.replaceUntilRule(rule, boundaryDate);
                long currentTime = ((Number) ((ValueSupplier) repo.clock).get()).longValue();
                ArrayList exceptionsToKeep = new ArrayList();
                // Keeps the exceptions dated on or after the boundary, because only those are
                // affected by the cut.
                for (Object item : dao.getRecordsForKey(entryKey)) {
                    if (!LocalDate.parse(((EventException) item).date).isBefore(boundaryDate)) {
                        exceptionsToKeep.add(item);
                    }
                }
                ArrayList recordsToUpdate = new ArrayList();
                for (Object item : exceptionsToKeep) {
                    String linkedKey = ((EventException) item).linkedKey;
                    if (linkedKey == null) {
                        continue;
                    }
                    EventRecord linkedRecord = dao.getRecordByKey(linkedKey);
                    // Each kept exception that has a linked key must point at an existing record
                    // that isStale accepts. Otherwise the whole cut fails here, before any write.
                    if (linkedRecord == null || !EventRepository.isStale(dao, (EventException) item, linkedRecord)) {
                        return new FailedResult(replacementState);
                    }
                    if (linkedRecord.deletedAt == null) {
                        // A live linked record is queued as a copy with the next revision and
                        // currentTime, which is also passed boxed in a further slot. Records
                        // already deleted are left alone.
                        EventRecord updatedLinked = EventRecord.copy(linkedRecord, null, null, null, null, null, 0, null, null, null, null, DoriComposeUtils.incrementRevision(linkedRecord.revision), currentTime, Long.valueOf(currentTime), null, null, null, null, 991231);
                        recordsToUpdate.add(updatedLinked);
                    }
                }
                EventRecord updatedSeries = EventRecord.copy(recordFromDb, null, null, null, null, null, 0, newRule, null, null, null, DoriComposeUtils.incrementRevision(recordFromDb.revision), currentTime, null, null, null, null, null, 1023935);
                // Validation runs before any save, so if it throws, nothing has been written yet.
                EventRepository.validateEvent(updatedSeries, false);
                for (Object toUpdate : recordsToUpdate) {
                    EventRepository.saveEventAndNotify(dao, (EventRecord) toUpdate, currentTime);
                }
                // Writes the linked records first, then updates the note field for each kept
                // exception date, and saves the series last.
                for (Object excDate : exceptionsToKeep) {
                    dao.updateNoteField(entryKey, ((EventException) excDate).date);
                }
                EventRepository.saveEventAndNotify(dao, updatedSeries, currentTime);
                return new SuccessResult(updatedSeries);
            }
            case 2: {
                EventRepository repo = (EventRepository) store;
                EventPatch patch = (EventPatch) payload;
                NoteDao dao = ((DoriDatabase) repo.database).noteDao();
                EventRecord recordFromDb = dao.getRecordByKey(entryKey);
                if (recordFromDb == null) {
                    return emptyResult;
                }
                if (recordFromDb.revision != targetRevision) {
                    return conflict;
                }
                if (!dao.getBlocksForNote(entryKey).isEmpty()) {
                    return new FailedResult(replacementState);
                }
                if (recordFromDb.deletedAt != null) {
                    return new FailedResult(tombstonedState);
                }
                EventRecord mergedRecord = EventRepository.mergeEvent(recordFromDb, patch);
                // Changing the start date, start time, end time or rule is refused with
                // SERIES_HAS_EXCEPTIONS when the series has exception records. Edits to any other
                // field go through.
                if ((!Equality.areEqual(recordFromDb.startDate, mergedRecord.startDate) || !Equality.areEqual(recordFromDb.startTime, mergedRecord.startTime) || !Equality.areEqual(recordFromDb.endTime, mergedRecord.endTime) || !Equality.areEqual(recordFromDb.rule, mergedRecord.rule)) && !dao.getRecordsForKey(entryKey).isEmpty()) {
                    return new FailedResult(RecordState.SERIES_HAS_EXCEPTIONS);
                }
                EventRepository.validateEvent(mergedRecord, false);
                // A non-null state from resolveFolderKind rejects the merged record with that
                // state.
                referenceState = EventRepository.resolveFolderKind(dao, mergedRecord);
                if (referenceState != null) {
                    return new FailedResult(referenceState);
                }
                // A patch that changes nothing returns the stored record without bumping its
                // revision.
                if (mergedRecord.equals(recordFromDb)) {
                    return new PartialResult(recordFromDb);
                }
                long currentTime = ((Number) ((ValueSupplier) repo.clock).get()).longValue();
                EventRecord newRecord = EventRecord.copy(mergedRecord, null, null, null, null, null, 0, null, null, null, null, DoriComposeUtils.incrementRevision(recordFromDb.revision), currentTime, null, null, null, null, null, 1023999);
                EventRepository.saveEventAndNotify(dao, newRecord, currentTime);
                return new SuccessResult(newRecord);
            }
            default: {
                LibraryImporter importer = (LibraryImporter) store;
                String newName = (String) payload;
                NoteDao dao = importer.database.noteDao();
                FolderRecord folderFromDb = dao.getSummaryFor(entryKey);
                if (folderFromDb == null) {
                    return emptyResult;
                }
                if (folderFromDb.revision != targetRevision) {
                    return conflict;
                }
                // Checked before the tombstone test, so a deleted system folder, or the one with
                // the reserved id, reports SYSTEM_FOLDER.
                if (folderFromDb.systemKind != null || Equality.areEqual(folderFromDb.id, IdGenerator.reservedFolderId)) {
                    return new FailedResult(RecordState.SYSTEM_FOLDER);
                }
                if (folderFromDb.deletedAt != null) {
                    return new FailedResult(tombstonedState);
                }
                // A blank name, or one longer than 120 characters, goes to Require.reject; 120
                // characters is still accepted. The null return is reached only if reject returns
                // normally.
                if (Text.isBlank(newName) || newName.length() > 120) {
                    Require.reject("Invalid folder name");
                    return null;
                }
                // Renaming a folder to its current name is reported as PartialResult with no
                // write.
                if (Equality.areEqual(folderFromDb.name, newName)) {
                    return new PartialResult(folderFromDb);
                }
                FolderRecord newFolder = FolderRecord.copy(folderFromDb, newName, DoriComposeUtils.incrementRevision(folderFromDb.revision), ((Number) importer.clock.get()).longValue(), null, 37);
                dao.insertMetadata(newFolder);
                return new SuccessResult(newFolder);
            }
        }
    }
}
