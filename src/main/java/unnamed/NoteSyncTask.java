/*
 * Applies one pulled batch of remote changes to the local database in a fixed order: folders,
 * notes, events with their recurrence exceptions, audio attachments, then a pending sync record
 * and the cursor. Each envelope is matched to the stored sync record for its type and id. Echoes
 * of this device's own already-recorded changes are skipped. A local edit made since the last sync
 * wins when it is newer, and equal updatedAt values are settled by comparing device ids. The order
 * matters because notes and events keep a folder id only if it exists locally, attachments need
 * their note, and exception links need their replacement event. Results reach the caller through
 * the shared changedNoteIds set and the two ChangeFlag objects.
 */
package unnamed;

import app.dori.database.DoriDatabase;

import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

public final class NoteSyncTask implements Callable {
    /**
     * Source of the database; every DAO call below fetches noteDao() from it again instead of
     * holding one instance.
     */
    public final SyncEngine session;
    /**
     * Raw folder envelopes, each cast to JsonObject and read for entityId, payload, revision,
     * updatedAt, deletedAt, payloadHash and originDeviceId; notes, events and attachments use the
     * same envelope fields.
     */
    public final List folders;
    /**
     * Its deviceId is compared with each envelope's originDeviceId, both to spot this device's own
     * changes and to break updatedAt ties.
     */
    public final BindingInfo deviceInfo;
    /**
     * Stamped on every SyncRecord written here, used as the time of conflict copies and event
     * change marks, and as a lower bound for a merged note's updatedAt.
     */
    public final long syncTime;
    /**
     * Set to true whenever a local version is kept over, or merged with, a remote one, meaning the
     * local side still has changes to send.
     */
    public final ChangeFlag changeFlag;
    public final List notes;
    /**
     * Output set that receives the ids of notes written in this batch, including the parent notes
     * of written attachments; being a set, repeated ids collapse into one entry.
     */
    public final LinkedHashSet changedNoteIds;
    public final List events;
    /**
     * Set only when at least one event row was actually written.
     */
    public final ChangeFlag eventChangeFlag;
    public final List attachments;
    /**
     * Holder whose record, if not null, is saved after every entity has been applied.
     */
    public final PendingRecordHolder pendingRecord;
    /**
     * Stored as a string under the "cursor" key as the very last write.
     */
    public final long cursor;

    public NoteSyncTask(SyncEngine session, List folders, BindingInfo deviceInfo, long syncTime, ChangeFlag changeFlag, List notes, LinkedHashSet changedNoteIds, List events, ChangeFlag eventChangeFlag, List attachments, PendingRecordHolder pendingRecord, long cursor) {
        this.session = session;
        this.folders = folders;
        this.deviceInfo = deviceInfo;
        this.syncTime = syncTime;
        this.changeFlag = changeFlag;
        this.notes = notes;
        this.changedNoteIds = changedNoteIds;
        this.events = events;
        this.eventChangeFlag = eventChangeFlag;
        this.attachments = attachments;
        this.pendingRecord = pendingRecord;
        this.cursor = cursor;
    }

    /**
     * Runs the whole batch synchronously and returns UnitValue.INSTANCE; every write goes through
     * noteDao() in the order given in the file overview, and nothing is returned per entity.
     */
    @Override
    public final Object call() {
        DoriDatabase database = this.session.database;
        Iterable syncRecords = database.noteDao().getSyncRecords();
        // Sizes the index from the record count (10 when the count is unknown) and never goes
        // below 16 buckets.
        int capacity = CollectionCapacity.mapCapacity(IterableUtils.collectionSizeOrDefault(syncRecords, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap syncIndex = new LinkedHashMap(capacity);
        for (Object obj : syncRecords) {
            SyncRecord record = (SyncRecord) obj;
            // Keys are (entityType, entityId) pairs, so a folder and a note with the same id never
            // collide; if two records share a key, the later one replaces the earlier.
            syncIndex.put(new MappedPair(record.entityType, record.entityId), obj);
        }
        BindingInfo deviceInfo = this.deviceInfo;
        long syncTime = this.syncTime;
        ChangeFlag changeFlag = this.changeFlag;

        for (Object obj : this.folders) {
            JsonObject folderEnv = (JsonObject) obj;
            String entityId = JsonFields.getString(folderEnv, "entityId");
            SyncRecord known = (SyncRecord) syncIndex.get(new MappedPair("folder", entityId));
            String origin = deviceInfo.deviceId;
            String folderId = JsonFields.getString(folderEnv, "entityId");
            JsonElement payload = (JsonElement) folderEnv.get("payload");
            // A folder envelope without a payload is ignored completely: no row and no sync record
            // are written.
            if (payload != null) {
                JsonObject folderObj = JsonElements.asObject(payload);
                long remoteRev = JsonFields.getLong(folderEnv, "revision");
                long remoteUpd = JsonFields.getLong(folderEnv, "updatedAt");
                Long trash = JsonFields.getLongOrNull(folderEnv, "deletedAt");
                String folderHash = JsonFields.getString(folderEnv, "payloadHash");
                String folOrigin = JsonFields.getString(folderEnv, "originDeviceId");
                // Skip our own changes that were already recorded.
                if (!Equality.areEqual(folOrigin, origin) || known == null || remoteRev > known.revision) {
                    // A folder is processed when it came from another device, has no sync record
                    // yet, or carries a newer revision; e.g. own origin with known.revision 4 is
                    // skipped at remoteRev 4 but processed at remoteRev 5.
                    String systKind = JsonFields.getStringOrNull(folderObj, "systemKind");
                    // The birthdays folder is never deleted.
                    Long deletedAt = !Equality.areEqual(systKind, "BIRTHDAYS") && !Equality.areEqual(folderId, IdGenerator.BIRTHDAYS_ID) ? trash : null;
                    String folName = JsonFields.getString(folderObj, "name");
                    FolderRecord folder = new FolderRecord(folderId, folName, systKind, remoteRev, remoteUpd, deletedAt);
                    FolderRecord localFolder = database.noteDao().getFolder(folderId);
                    // True when a local folder exists and either no sync record exists or its
                    // revision differs from the localRevision recorded at the last sync, i.e. it
                    // was edited locally since then.
                    boolean localPulled = localFolder != null && (known == null || localFolder.revision != known.localRevision);
                    if (localFolder != null && localPulled && !Equality.areEqual(systKind, "BIRTHDAYS")) {
                        // Local wins when the remote updatedAt is strictly older, or equal while
                        // the remote origin id sorts at or before this device's id; e.g. both at
                        // 100 with origin "a" and device "b" keeps the local folder.
                        long localTime = localFolder.updatedAt;
                        // Local edit is newer: keep it and only remember the remote revision.
                        if (remoteUpd <= localTime && (remoteUpd != localTime || folOrigin.compareTo(origin) <= 0)) {
                            NoteDao dao = database.noteDao();
                            long localRev = known != null ? known.localRevision : 0L;
                            // Records the remote revision as seen but keeps the old localRevision,
                            // so the local edit still differs from it and stays pending; the
                            // remote folder itself is not written.
                            dao.saveDraft(new SyncRecord("folder", folderId, remoteRev, localRev, folderHash, syncTime, null));
                            changeFlag.changed = true;
                            continue;
                        }
                    }

                    if (localFolder != null) {
                        long localRev = localFolder.revision;
                        if (localRev > remoteRev) {
                            // Keeps revisions from going down: with local 9 and remote 7, the
                            // stored folder takes revision 9 instead of 7.
                            folder = FolderRecord.copy(folder, null, localRev, 0L, null, 55);
                        }
                    }
                    database.noteDao().insertMetadata(folder);
                    NoteDao dao = database.noteDao();
                    long folderRev = folder.revision;
                    // The record pairs the remote revision with the revision actually stored, so
                    // on the next pass the folder's revision equals localRevision and it counts as
                    // unchanged locally.
                    dao.saveDraft(new SyncRecord("folder", folderId, remoteRev, folderRev, folderHash, syncTime, null));
                }
            }
        }

        for (Object obj : this.notes) {
            JsonObject noteEnv = (JsonObject) obj;
            String entityId = JsonFields.getString(noteEnv, "entityId");
            SyncRecord known = (SyncRecord) syncIndex.get(new MappedPair("note", entityId));
            String deviceId = deviceInfo.deviceId;
            String noteId = JsonFields.getString(noteEnv, "entityId");
            JsonElement payload = (JsonElement) noteEnv.get("payload");
            // First flag: a note row was written and its id goes to changedNoteIds; second flag:
            // the local side was kept or merged and changeFlag is raised. The labelled block lets
            // each branch set it and leave early.
            ApplyResult applied;
            apply:
            {
                if (payload != null) {
                    JsonObject content = JsonElements.asObject(payload);
                    long remoteRev = JsonFields.getLong(noteEnv, "revision");
                    long remoteUpd = JsonFields.getLong(noteEnv, "updatedAt");
                    Long trash = JsonFields.getLongOrNull(noteEnv, "deletedAt");
                    String contentHash = JsonFields.getString(noteEnv, "payloadHash");
                    String origDev = JsonFields.getString(noteEnv, "originDeviceId");
                    // Same skip rule as for folders: an echo of this device's own change that is
                    // already recorded at this revision or later.
                    if (Equality.areEqual(origDev, deviceId) && known != null && remoteRev <= known.revision) {
                        applied = new ApplyResult(false, false);
                    } else {
                        String fid = JsonFields.getStringOrNull(content, "folderId");
                        // A folder reference is dropped when that folder is not stored locally;
                        // folders from this batch were applied above, so they count as present.
                        if (fid == null || database.noteDao().getFolder(fid) == null) {
                            fid = null;
                        }
                        String kind = JsonFields.getStringOrNull(content, "kind");
                        if (kind == null) {
                            kind = "NOTE";
                        }
                        NoteRecord local = database.noteDao().getNote(noteId);
                        Membership body = database.noteDao().getNoteText(noteId);
                        if (local != null && Equality.areEqual(origDev, deviceId)) {
                            // Our own change came back: only update the sync record.
                            if (known == null || remoteRev > known.revision) {
                                // If the hash of the local note's current payload equals the
                                // pushed payloadHash, the local row is exactly what was sent and
                                // its revision is recorded as synced; otherwise the older
                                // localRevision (or 0) is kept, so later local edits still look
                                // unsynced.
                                long localRev = ReminderHelper.hashKey(SyncEngine.noteToPayload(local, body), local.deletedAt).equals(contentHash)
                                        ? local.revision : known != null ? known.localRevision : 0L;
                                database.noteDao().saveDraft(new SyncRecord("note", noteId, remoteRev, localRev, contentHash, syncTime, null));
                            }
                            applied = new ApplyResult(false, false);
                        } else {
                            // True when a local note exists and either no sync record exists, its
                            // revision moved since the last sync, or its current content hash no
                            // longer matches the recorded payloadHash.
                            boolean textChange = local != null && (known == null || local.revision != known.localRevision
                                    || !ReminderHelper.hashKey(SyncEngine.noteToPayload(local, body), local.deletedAt).equals(known.payloadHash));
                            if (local != null) {
                                String localTitle = local.title;
                                long localRevision = local.revision;
                                long localEditedAt = local.updatedAt;
                                String localLinkedDate = local.linkedDate;
                                // Only a NOTE-kind note with local changes enters the merge; any
                                // other kind, and any unchanged local note, falls through to the
                                // plain overwrite after this block.
                                if (textChange && Equality.areEqual(kind, "NOTE")) {
                                    String remoteBody = JsonFields.getStringOrNull(content, "body");
                                    if (remoteBody == null) {
                                        remoteBody = "";
                                    }
                                    String originalTranscript = JsonFields.getStringOrNull(content, "originalTranscript");
                                    if (originalTranscript == null) {
                                        originalTranscript = "";
                                    }
                                    String editedTranscript = JsonFields.getStringOrNull(content, "editedTranscript");
                                    String waveform = JsonFields.getStringOrNull(content, "waveform");
                                    if (waveform == null) {
                                        waveform = "[]";
                                    }
                                    String documentJson = JsonFields.getStringOrNull(content, "documentJson");
                                    Membership remoteText = new Membership(noteId, remoteBody, originalTranscript, editedTranscript, waveform, documentJson);
                                    Object parsedLocal;
                                    try {
                                        // A missing local text row is parsed as an empty
                                        // placeholder; a parse that throws becomes null below, so
                                        // a side that cannot be parsed skips the block merge.
                                        Membership localBody = body == null ? new Membership(62, noteId, null, null) : body;
                                        parsedLocal = ContentCodec.parse(localBody);
                                    } catch (Throwable throwable) {
                                        parsedLocal = new ParseFailure(throwable);
                                    }
                                    if (parsedLocal instanceof ParseFailure) {
                                        parsedLocal = null;
                                    }
                                    ParsedContent localContent = (ParsedContent) parsedLocal;
                                    Object parsedRemote;
                                    try {
                                        parsedRemote = ContentCodec.parse(remoteText);
                                    } catch (Throwable throwable) {
                                        parsedRemote = new ParseFailure(throwable);
                                    }
                                    if (parsedRemote instanceof ParseFailure) {
                                        parsedRemote = null;
                                    }
                                    ParsedContent remoteContent = (ParsedContent) parsedRemote;
                                    // Remote is ahead when it is strictly newer or, on equal
                                    // updatedAt, when its origin id sorts after this device's id;
                                    // with devices "a" and "b", both sides therefore pick the "b"
                                    // version.
                                    boolean remoteAhead = remoteUpd > localEditedAt || (remoteUpd == localEditedAt && origDev.compareTo(deviceId) > 0);
                                    String extra = JsonFields.getStringOrNull(content, "linkedDate");
                                    if (localContent != null && remoteContent != null) {
                                        // Merge block by block; the newer side wins, differing texts produce a conflict copy.
                                        List winnerBlocks = (remoteAhead ? remoteContent : localContent).blocks;
                                        List otherBlocks = (remoteAhead ? localContent : remoteContent).blocks;
                                        // The winner index is used only for the membership test in
                                        // the second pass; the other side's index supplies
                                        // counterparts in the first.
                                        int winnerCapacity = CollectionCapacity.mapCapacity(IterableUtils.collectionSizeOrDefault(winnerBlocks, 10));
                                        if (winnerCapacity < 16) {
                                            winnerCapacity = 16;
                                        }
                                        Map winnerById = new LinkedHashMap(winnerCapacity);
                                        for (Object block : winnerBlocks) {
                                            winnerById.put(((TextBlock) block).id, block);
                                        }
                                        int otherCapacity = CollectionCapacity.mapCapacity(IterableUtils.collectionSizeOrDefault(otherBlocks, 10));
                                        if (otherCapacity < 16) {
                                            otherCapacity = 16;
                                        }
                                        LinkedHashMap otherById = new LinkedHashMap(otherCapacity);
                                        for (Object block : otherBlocks) {
                                            otherById.put(((TextBlock) block).id, block);
                                        }
                                        ArrayList canonicalById = new ArrayList();
                                        boolean conflicted = false;
                                        for (TextBlock block : (List<TextBlock>) winnerBlocks) {
                                            TextBlock counterpart = (TextBlock) otherById.get(block.id);
                                            // Same id but different text: the winner's block is
                                            // kept, and conflicted later causes the losing version
                                            // to be saved as a separate note.
                                            if (counterpart != null && !Equality.areEqual(counterpart.text, block.text)) {
                                                conflicted = true;
                                            } else if (counterpart != null && block.checkable && counterpart.checkable) {
                                                block = TextBlock.copy(block, null, null, false, false, false, block.checked || counterpart.checked, null, 95);
                                            }
                                            canonicalById.add(block);
                                        }
                                        for (TextBlock block : (List<TextBlock>) otherBlocks) {
                                            // Blocks that exist only on the losing side are
                                            // appended after all the winner's blocks, which keep
                                            // their order; blank ones are dropped.
                                            if (!winnerById.containsKey(block.id) && !StringExtensions.isBlank(block.text)) {
                                                canonicalById.add(block);
                                            }
                                        }
                                        List mergedBlocks;
                                        // When nothing survives, one new block with a fresh id is
                                        // used, so the merged note still has a block.
                                        if (canonicalById.isEmpty()) {
                                            String blockId = IdGenerator.newId();
                                            mergedBlocks = UiHelpers.singletonListOf(new TextBlock(126, blockId, null));
                                        } else {
                                            mergedBlocks = ListChunker.chunk(canonicalById, 1000);
                                        }
                                        ParsedContent parsedBlocks = new ParsedContent(1, mergedBlocks);
                                        // Goes above both sides, e.g. local 5 and remote 7 give 8,
                                        // so the merged result ranks after either input.
                                        long revision = Math.max(localRevision, remoteRev) + 1L;
                                        String titleValue = remoteAhead ? JsonFields.getString(content, "title") : localTitle;
                                        String groupNote = remoteAhead ? fid : local.folderId;
                                        boolean txtContent = remoteAhead ? JsonFields.getBoolean(content) : local.pinned;
                                        Long trashValue = remoteAhead ? trash : local.deletedAt;
                                        // Takes the winner's linkedDate and falls back to the
                                        // other side's value when the winner's is null.
                                        String linkedDateValue = (remoteAhead ? extra != null : localLinkedDate == null) ? extra : localLinkedDate;
                                        NoteRecord merged = NoteRecord.copy(local, titleValue, groupNote, null, linkedDateValue, txtContent, null, 0L, revision,
                                                Math.max(remoteUpd, Math.max(localEditedAt, syncTime)), trashValue, 2249);
                                        Membership content2 = Membership.copy(body == null ? new Membership(62, noteId, null, null) : body,
                                                parsedBlocks.toBody(), null, null, null, parsedBlocks.toDocumentJson(), 29);
                                        database.noteDao().insertAttachment(merged);
                                        database.noteDao().insertNoteText(content2);
                                        DoriHelpers.upsertNote(database.noteDao(), noteId);
                                        if (conflicted) {
                                            // Keep the losing version as a separate note.
                                            String conflictId = IdGenerator.newId();
                                            ParsedContent captured = remoteAhead ? localContent : remoteContent;
                                            // The suffix depends only on whether the default
                                            // locale's language matches "ru"; both variants are
                                            // appended after a space.
                                            String noteTitleText = StringComparisons.matchesLanguage(Locale.getDefault().getLanguage(), "ru")
                                                    ? "(\u043a\u043e\u043d\u0444\u043b\u0438\u043a\u0442)"
                                                    : "(conflict)";
                                            String conflictTitle = StringExtensions.take(StringExtensions.trim(
                                                    (remoteAhead ? localTitle : JsonFields.getString(content, "title")) + " " + noteTitleText).toString(), 240);
                                            NoteDao dao = database.noteDao();
                                            // The conflict copy always goes into the local note's
                                            // folder, whichever side lost, and is registered with
                                            // its own fresh id.
                                            String conflictFolder = local.folderId;
                                            String conflictLinkedDate = remoteAhead ? localLinkedDate : extra;
                                            dao.insertAttachment(new NoteRecord(conflictId, conflictTitle, conflictFolder, conflictLinkedDate, null, syncTime, "NOTE", 1224));
                                            NoteDao textDao = database.noteDao();
                                            String conflictBody = captured.toBody();
                                            String conflictDocument = captured.toDocumentJson();
                                            textDao.insertNoteText(new Membership(28, conflictId, conflictBody, conflictDocument));
                                            DoriHelpers.upsertNote(database.noteDao(), conflictId);
                                        }
                                        // Both revision fields are set to remoteRev while the
                                        // stored note carries max+1, so the merged note differs
                                        // from the recorded localRevision and counts as locally
                                        // changed; changeFlag is raised as well.
                                        database.noteDao().saveDraft(new SyncRecord("note", noteId, remoteRev, remoteRev, contentHash, syncTime, null));
                                        applied = new ApplyResult(true, true);
                                        break apply;
                                    }
                                    // Reached when one side failed to parse, so no block merge is
                                    // possible; if remote is ahead, the note and its text are
                                    // replaced whole by the remote payload.
                                    if (remoteAhead) {
                                        long rev = Math.max(remoteRev, localRevision);
                                        database.noteDao().insertAttachment(NoteRecord.copy(local, JsonFields.getString(content, "title"), fid, null,
                                                extra == null ? localLinkedDate : extra, JsonFields.getBoolean(content), null, 0L, rev, remoteUpd, trash, 2249));
                                        database.noteDao().insertNoteText(remoteText);
                                        DoriHelpers.upsertNote(database.noteDao(), noteId);
                                        database.noteDao().saveDraft(new SyncRecord("note", noteId, remoteRev, rev, contentHash, syncTime, null));
                                        applied = new ApplyResult(true, false);
                                        break apply;
                                    }
                                    // Local is ahead and content could not be merged: the remote
                                    // payload is discarded, localRevision stays as recorded so the
                                    // local note stays pending, and changeFlag is raised.
                                    NoteDao dao = database.noteDao();
                                    long localRev = known != null ? known.localRevision : 0L;
                                    dao.saveDraft(new SyncRecord("note", noteId, remoteRev, localRev, contentHash, syncTime, null));
                                    applied = new ApplyResult(false, true);
                                    break apply;
                                }
                            }
                            // Plain overwrite: new notes, notes without local changes and non-NOTE
                            // kinds take the remote payload, with the revision never lower than
                            // the stored one.
                            long rev = Math.max(remoteRev, local != null ? local.revision : 0L);
                            String name = JsonFields.getString(content, "title");
                            String sourceNoteId = JsonFields.getStringOrNull(content, "sourceNoteId");
                            String linkedDate = JsonFields.getStringOrNull(content, "linkedDate");
                            boolean lnch = JsonFields.getBoolean(content);
                            // filePath is read only from the local row, never from the payload;
                            // duration comes from the payload, else from the local row, else 0.
                            String filePath = local != null ? local.filePath : null;
                            Long durationMs = JsonFields.getLongOrNull(content, "durationMs");
                            long time;
                            if (durationMs != null) {
                                time = durationMs;
                            } else {
                                Long durationSeconds;
                                if (local != null) {
                                    durationSeconds = local.durationMs;
                                } else {
                                    durationSeconds = null;
                                }
                                if (durationSeconds != null) {
                                    time = durationSeconds;
                                } else {
                                    time = 0L;
                                }
                            }
                            NoteRecord record2 = new NoteRecord(noteId, name, fid, sourceNoteId, linkedDate, lnch, filePath, time, rev, remoteUpd, trash, kind);
                            // Text defaults match the merge path: empty body and original
                            // transcript, "[]" waveform, and a null edited transcript or document
                            // kept as null.
                            String noteBody = JsonFields.getStringOrNull(content, "body");
                            if (noteBody == null) {
                                noteBody = "";
                            }
                            String originalText = JsonFields.getStringOrNull(content, "originalTranscript");
                            if (originalText == null) {
                                originalText = "";
                            }
                            String editedText = JsonFields.getStringOrNull(content, "editedTranscript");
                            String noteWaveform = JsonFields.getStringOrNull(content, "waveform");
                            if (noteWaveform == null) {
                                noteWaveform = "[]";
                            }
                            String noteDocument = JsonFields.getStringOrNull(content, "documentJson");
                            Membership mem = new Membership(noteId, noteBody, originalText, editedText, noteWaveform, noteDocument);
                            database.noteDao().insertAttachment(record2);
                            database.noteDao().insertNoteText(mem);
                            DoriHelpers.upsertNote(database.noteDao(), noteId);
                            // Records the remote revision against the stored one, so the
                            // overwritten note counts as unchanged locally.
                            database.noteDao().saveDraft(new SyncRecord("note", noteId, remoteRev, rev, contentHash, syncTime, null));
                            applied = new ApplyResult(true, false);
                        }
                    }
                } else {
                    applied = new ApplyResult(false, false);
                }
            }
            if (applied.upserted) {
                this.changedNoteIds.add(JsonFields.getString(noteEnv, "entityId"));
            }
            if (applied.flagged) {
                changeFlag.changed = true;
            }
        }

        ArrayList eventResults = new ArrayList();
        // Events follow the folder pattern: skip own echoes, keep a newer local edit, otherwise
        // overwrite. There is no field merge.
        for (Object obj : this.events) {
            JsonObject eventEnv = (JsonObject) obj;
            String entityId = JsonFields.getString(eventEnv, "entityId");
            SyncRecord known = (SyncRecord) syncIndex.get(new MappedPair("event", entityId));
            String localDeviceId = deviceInfo.deviceId;
            String eventId = JsonFields.getString(eventEnv, "entityId");
            JsonElement payload = (JsonElement) eventEnv.get("payload");
            ApplyResult applied;
            apply:
            {
                if (payload != null) {
                    JsonObject content = JsonElements.asObject(payload);
                    long remoteRev = JsonFields.getLong(eventEnv, "revision");
                    long remoteUpd = JsonFields.getLong(eventEnv, "updatedAt");
                    Long trash = JsonFields.getLongOrNull(eventEnv, "deletedAt");
                    String contentHash = JsonFields.getString(eventEnv, "payloadHash");
                    String origDev = JsonFields.getString(eventEnv, "originDeviceId");
                    if (Equality.areEqual(origDev, localDeviceId) && known != null && remoteRev <= known.revision) {
                        applied = new ApplyResult(false, false);
                    } else {
                        String folderRef = JsonFields.getStringOrNull(content, "folderId");
                        // As for notes, a folder id that does not exist locally is stored as null.
                        String folderId = folderRef != null && database.noteDao().getFolder(folderRef) != null ? folderRef : null;
                        EventRecord local = database.noteDao().getEvent(eventId);
                        if (local != null && Equality.areEqual(origDev, localDeviceId)) {
                            if (known == null || remoteRev > known.revision) {
                                NoteDao dao = database.noteDao();
                                // Unlike notes and attachments, a missing sync record falls back
                                // to the local event's revision here rather than to 0.
                                long localRev = known != null ? known.localRevision : local.revision;
                                dao.saveDraft(new SyncRecord("event", eventId, remoteRev, localRev, contentHash, syncTime, null));
                            }
                            applied = new ApplyResult(false, false);
                        } else {
                            boolean localChanged = local != null && (known == null || local.revision != known.localRevision);
                            if (local != null && localChanged) {
                                long localUpdatedAt = local.updatedAt;
                                // Same tie rule as folders: local wins when the remote is older,
                                // or equally old with an origin id that sorts at or before this
                                // device's id.
                                if (remoteUpd <= localUpdatedAt && (remoteUpd != localUpdatedAt || origDev.compareTo(localDeviceId) <= 0)) {
                                    NoteDao dao = database.noteDao();
                                    long localRev = known != null ? known.localRevision : 0L;
                                    dao.saveDraft(new SyncRecord("event", eventId, remoteRev, localRev, contentHash, syncTime, null));
                                    // Only the local-wins outcome raises changeFlag; the event row
                                    // is left untouched.
                                    applied = new ApplyResult(false, true);
                                    break apply;
                                }
                            }
                            long rev = Math.max(remoteRev, local != null ? local.revision : 0L);
                            String name = JsonFields.getString(content, "title");
                            String when = JsonFields.getString(content, "date");
                            String time = JsonFields.getStringOrNull(content, "time");
                            String zone = JsonFields.getStringOrNull(content, "zone");
                            Integer durationMinutes = JsonFields.getIntOrNull(content, "durationMinutes");
                            // Missing durationMinutes defaults to 60, and a missing kind defaults
                            // to "EVENT" just below.
                            int duration = durationMinutes != null ? durationMinutes.intValue() : 60;
                            String rrule = JsonFields.getStringOrNull(content, "rrule");
                            String kind = JsonFields.getStringOrNull(content, "kind");
                            if (kind == null) {
                                kind = "EVENT";
                            }
                            String personKey = JsonFields.getStringOrNull(content, "personKey");
                            String sourceNoteId = JsonFields.getStringOrNull(content, "sourceNoteId");
                            Integer birthYear = JsonFields.getIntOrNull(content, "birthYear");
                            Integer reminderValue = JsonFields.getIntOrNull(content, "reminderMinutes");
                            String additionalReminders = JsonFields.getStringOrNull(content, "additionalReminderMinutesJson");
                            if (additionalReminders == null) {
                                additionalReminders = "[]";
                            }
                            String locationRaw = JsonFields.getStringOrNull(content, "location");
                            // Blank or missing location, notes and colorTone are all stored as
                            // null, so blank and absent are treated the same.
                            String location = locationRaw != null && !StringExtensions.isBlank(locationRaw) ? locationRaw : null;
                            String notesRaw = JsonFields.getStringOrNull(content, "notes");
                            String eventNotes = notesRaw != null && !StringExtensions.isBlank(notesRaw) ? notesRaw : null;
                            String colorRaw = JsonFields.getStringOrNull(content, "colorTone");
                            String colorTone = colorRaw != null && !StringExtensions.isBlank(colorRaw) ? colorRaw : null;
                            EventRecord merged = new EventRecord(eventId, name, when, time, zone, duration, rrule, kind, personKey, folderId, sourceNoteId,
                                    birthYear, reminderValue, rev, remoteUpd, trash, additionalReminders, location, eventNotes, colorTone);
                            database.noteDao().insertSummary(merged);
                            // Each written event also gets a change mark stamped with syncTime.
                            database.noteDao().insertEventChangeMark(new EventChangeMark(eventId, syncTime));
                            database.noteDao().saveDraft(new SyncRecord("event", eventId, remoteRev, rev, contentHash, syncTime, null));
                            applied = new ApplyResult(true, false);
                        }
                    }
                } else {
                    applied = new ApplyResult(false, false);
                }
            }
            boolean upserted = applied.upserted;
            Boolean upsertedValue = upserted;
            // Pairs each envelope with whether its event was written, so the exception pass below
            // touches only written events.
            eventResults.add(new MappedPair(eventEnv, upsertedValue));
            if (upserted) {
                this.eventChangeFlag.changed = true;
            }
            if (applied.flagged) {
                changeFlag.changed = true;
            }
        }

        // Recurrence exceptions are replaced only for events that were applied above.
        int size = eventResults.size();
        // Runs only after every event in the batch is stored, so replacement events that arrived
        // in this same batch already pass the existence check.
        int index = 0;
        while (index < size) {
            MappedPair result = (MappedPair) eventResults.get(index);
            index++;
            JsonObject eventEnvelope = (JsonObject) result.first;
            if ((Boolean) result.second) {
                String eventId = JsonFields.getString(eventEnvelope, "entityId");
                JsonElement payload = (JsonElement) eventEnvelope.get("payload");
                if (payload != null) {
                    JsonElement exceptionsElement = (JsonElement) JsonElements.asObject(payload).get("exceptions");
                    // A missing payload or a payload without an "exceptions" key leaves this
                    // event's stored exceptions as they are.
                    if (exceptionsElement != null) {
                        JsonArray exceptions = JsonElements.asArray(exceptionsElement);
                        // Called once per event with its id before any insertLink for that event,
                        // so it always precedes the new exception rows.
                        database.noteDao().deleteNoteText(eventId);
                        for (JsonElement exceptionElement : (List<JsonElement>) exceptions.elements) {
                            JsonObject exceptionObj = JsonElements.asObject(exceptionElement);
                            String originalDate = JsonFields.getString(exceptionObj, "originalDate");
                            String replacementId = JsonFields.getStringOrNull(exceptionObj, "replacementEventId");
                            // An exception whose replacement event is not stored locally is
                            // skipped; one with a null replacementEventId is inserted as is.
                            if (replacementId != null && database.noteDao().getEvent(replacementId) == null) {
                                continue;
                            }
                            database.noteDao().insertLink(new EventException(eventId, originalDate, replacementId));
                        }
                    }
                }
            }
        }

        // Attachments run last because each one needs its parent note, which may have been created
        // in the loop above.
        for (Object obj : this.attachments) {
            JsonObject attachmentEnv = (JsonObject) obj;
            String entityIdKey = JsonFields.getString(attachmentEnv, "entityId");
            SyncRecord known = (SyncRecord) syncIndex.get(new MappedPair("attachment", entityIdKey));
            String deviceId = deviceInfo.deviceId;
            String entityId = JsonFields.getString(attachmentEnv, "entityId");
            JsonElement payloadElement = (JsonElement) attachmentEnv.get("payload");
            MappedPair target;
            if (payloadElement != null) {
                JsonObject payloadObj = JsonElements.asObject(payloadElement);
                String noteId = JsonFields.getString(payloadObj, "noteId");
                // If the parent note is not stored locally, the attachment is skipped with no row,
                // no sync record and no flag.
                if (database.noteDao().getNote(noteId) == null) {
                    Boolean flagged = Boolean.FALSE;
                    target = new MappedPair(null, flagged);
                } else {
                    long remoteRev = JsonFields.getLong(attachmentEnv, "revision");
                    long remoteUpd = JsonFields.getLong(attachmentEnv, "updatedAt");
                    Long remoteDeletedAt = JsonFields.getLongOrNull(attachmentEnv, "deletedAt");
                    String contentHash = JsonFields.getString(attachmentEnv, "payloadHash");
                    String origDev = JsonFields.getString(attachmentEnv, "originDeviceId");
                    if (Equality.areEqual(origDev, deviceId) && known != null && remoteRev <= known.revision) {
                        Boolean flagged = Boolean.FALSE;
                        target = new MappedPair(null, flagged);
                    } else {
                        String audioSha256 = JsonFields.getStringOrNull(payloadObj, "audioSha256");
                        String mime = JsonFields.getStringOrNull(payloadObj, "audioMime");
                        if (mime == null) {
                            mime = "audio/ogg";
                        }
                        String lowercaseMime = mime.toLowerCase(Locale.ROOT);
                        // Normalises the MIME type before matching: lower-case it, drop parameters
                        // after ';' and trim, e.g. "Audio/MP4; codecs=x" becomes "audio/mp4". A
                        // missing type counts as "audio/ogg".
                        String trimmed = StringExtensions.trim(StringExtensions.substringBefore(lowercaseMime, ';')).toString();
                        String resolvedExtension = "ogg";
                        // Branches on the string's hash and confirms each case with equals; any
                        // unmatched type keeps the "ogg" extension.
                        switch (trimmed.hashCode()) {
                            case -586683234:
                                if (trimmed.equals("audio/x-wav")) {
                                    resolvedExtension = "wav";
                                    break;
                                }
                                break;
                            case 187078282:
                                if (trimmed.equals("audio/aac")) {
                                    resolvedExtension = "m4a";
                                    break;
                                }
                                break;
                            case 187088417:
                                if (trimmed.equals("audio/m4a")) {
                                    resolvedExtension = "m4a";
                                    break;
                                }
                                break;
                            case 187090232:
                                if (trimmed.equals("audio/mp4")) {
                                    resolvedExtension = "m4a";
                                    break;
                                }
                                break;
                            case 187099443:
                                if (trimmed.equals("audio/wav")) {
                                    resolvedExtension = "wav";
                                    break;
                                }
                                break;
                        }
                        AttachmentRecord existing = database.noteDao().getAttachment(entityId);
                        apply:
                        {
                            if (existing != null && Equality.areEqual(origDev, deviceId)) {
                                if (known == null || remoteRev > known.revision) {
                                    NoteDao dao = database.noteDao();
                                    // When no sync record exists, the attachment's own revision is
                                    // recorded as the synced local revision.
                                    long localRev = known != null ? known.localRevision : existing.revision;
                                    if (known != null) {
                                        String knownSha = known.audioSha256;
                                        if (knownSha != null) {
                                            // An audioSha256 already recorded locally is kept in
                                            // preference to the value in the echoed payload.
                                            audioSha256 = knownSha;
                                        }
                                    }
                                    dao.saveDraft(new SyncRecord("attachment", entityId, remoteRev, localRev, contentHash, syncTime, audioSha256));
                                }
                                Boolean flagged = Boolean.FALSE;
                                target = new MappedPair(null, flagged);
                            } else {
                                boolean localChanged = existing != null && (known == null || existing.revision != known.localRevision);
                                if (existing != null && localChanged) {
                                    long localUpdatedAt = existing.updatedAt;
                                    // Same tie rule as folders and events: a local attachment
                                    // edited since the last sync and not older than the remote
                                    // keeps its state.
                                    if (remoteUpd <= localUpdatedAt && (remoteUpd != localUpdatedAt || origDev.compareTo(deviceId) <= 0)) {
                                        NoteDao dao = database.noteDao();
                                        long localRev = known != null ? known.localRevision : 0L;
                                        dao.saveDraft(new SyncRecord("attachment", entityId, remoteRev, localRev, contentHash, syncTime, audioSha256));
                                        // The attachment is left untouched but changeFlag is
                                        // raised so the local version is still sent.
                                        Boolean flagged = Boolean.TRUE;
                                        target = new MappedPair(null, flagged);
                                        break apply;
                                    }
                                }
                                // The stored revision is never lower than the existing
                                // attachment's.
                                long rev = Math.max(remoteRev, existing != null ? existing.revision : 0L);
                                String audioUrl;
                                resolvePath:
                                {
                                    // An existing non-blank path is kept; otherwise a path is
                                    // built from the id and the extension, e.g. "audio/" + id +
                                    // ".m4a" for an "audio/aac" type.
                                    if (existing != null) {
                                        audioUrl = existing.path;
                                        if (audioUrl != null) {
                                            if (StringExtensions.isBlank(audioUrl)) {
                                                audioUrl = null;
                                            }
                                            if (audioUrl != null) {
                                                break resolvePath;
                                            }
                                        }
                                    }
                                    audioUrl = "audio/" + entityId + "." + resolvedExtension;
                                }
                                String afterBlockId = JsonFields.getStringOrNull(payloadObj, "afterBlockId");
                                Long durationMs = JsonFields.getLongOrNull(payloadObj, "durationMs");
                                // Payload defaults: duration 0, waveform "[]", and state "ready"
                                // when the fields are missing.
                                long duration = durationMs != null ? durationMs.longValue() : 0L;
                                String waveform = JsonFields.getStringOrNull(payloadObj, "waveform");
                                if (waveform == null) {
                                    waveform = "[]";
                                }
                                String state = JsonFields.getStringOrNull(payloadObj, "state");
                                if (state == null) {
                                    state = "ready";
                                }
                                AttachmentRecord updated = new AttachmentRecord(entityId, noteId, audioUrl, afterBlockId, duration, waveform, state, rev, remoteUpd, remoteDeletedAt);
                                database.noteDao().insertItem(updated);
                                String transcriptRaw = JsonFields.getStringOrNull(payloadObj, "transcript");
                                String transcript;
                                if (transcriptRaw != null) {
                                    // The transcript is trimmed, and a missing one becomes empty,
                                    // so whitespace-only text counts as no transcript.
                                    transcript = StringExtensions.trim(transcriptRaw).toString();
                                } else {
                                    transcript = null;
                                }
                                if (transcript == null) {
                                    transcript = "";
                                }
                                // Transcript commands are created or updated only when there is
                                // text and the attachment is not deleted; a deleted one leaves any
                                // existing command as it is.
                                if (transcript.length() > 0 && remoteDeletedAt == null) {
                                    // Looks up the command already linked to this attachment id,
                                    // so each attachment keeps at most one command here.
                                    CommandEntity command = database.noteDao().getCommandForAttachment(entityId);
                                    if (command == null) {
                                        NoteDao dao = database.noteDao();
                                        String commandId = IdGenerator.newId();
                                        String createdAt = OffsetDateTime.now().toString();
                                        String zoneId = ZoneId.systemDefault().getId();
                                        // A new command gets a fresh id, the current time and
                                        // system zone, "completed" state, the remote updatedAt and
                                        // a link to this attachment.
                                        dao.insertRecord(new CommandEntity(commandId, noteId, "MEMO", createdAt, zoneId, "ru", transcript, "completed", 0, remoteUpd, null, entityId,
                                                244736));
                                    } else if (!Equality.areEqual(command.text, transcript)) {
                                        // An existing command is rewritten only when its text
                                        // differs, and its updatedAt never moves back, taking the
                                        // larger of the stored and remote times.
                                        database.noteDao().insertRecord(CommandEntity.copy(command, transcript, 0, false, "completed", null, null, null,
                                                Math.max(command.updatedAt, remoteUpd), null, null, null, 503231));
                                    }
                                }
                                // The parent note is refreshed and its id reported through target,
                                // so changedNoteIds gets the note id, not the attachment id.
                                DoriHelpers.upsertNote(database.noteDao(), noteId);
                                database.noteDao().saveDraft(new SyncRecord("attachment", entityId, remoteRev, rev, contentHash, syncTime, audioSha256));
                                Boolean flagged = Boolean.FALSE;
                                target = new MappedPair(noteId, flagged);
                            }
                        }
                    }
                }
            } else {
                Boolean flagged = Boolean.FALSE;
                target = new MappedPair(null, flagged);
            }
            // target.first holds the note id to report (null when nothing was written);
            // target.second says whether to raise changeFlag.
            Object changedNoteId = target.first;
            if (changedNoteId != null) {
                this.changedNoteIds.add(changedNoteId);
            }
            if ((Boolean) target.second) {
                changeFlag.changed = true;
            }
        }
        SyncRecord pending = (SyncRecord) this.pendingRecord.record;
        // The pending record is written after every entity, so it overrides any record saved above
        // for the same entity.
        if (pending != null) {
            database.noteDao().saveDraft(pending);
        }
        NoteDao dao = database.noteDao();
        String cursorValue = String.valueOf(this.cursor);
        // The cursor goes last, after all entity writes have been issued.
        dao.insertEvent(new CursorRecord("cursor", cursorValue));
        return UnitValue.INSTANCE;
    }
}
