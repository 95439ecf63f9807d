/*
 * Packs six different callbacks into one class: invoke picks the body by kind and reads its inputs
 * from firstArg, secondArg and intArg, whose types change from case to case. Kind 0 checks a
 * stored change snapshot against the current record versions. Only if every check passes does it
 * write bumped folder, event and note records and mark the snapshot applied. Kinds 1 and 2 fill a
 * RecordList builder with a widget message, one carrying text and one a marshalled Bundle. Kind 3
 * reads queued network actions from SQL, kind 4 prunes stale observations from a hash table, and
 * kind 5 and every other kind place a Placeable by a scroll offset.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import app.dori.RecordWidgetReceiver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;

// Function object whose body is selected by kind.
public final class BranchingLambda implements Continuation2 {
    /**
     * The type and meaning of each field depend on kind: for kind 0, firstArg is a
     * FolderValidator, secondArg is the snapshot id and intArg is passed with that id to
     * findSnapshot.
     */
    public final Object firstArg;
    public final int intArg;
    public final Object secondArg;
    public final int kind;

    /**
     * The parameter named firstArg is stored in the secondArg field and secondArg in firstArg, and
     * invoke reads the fields. So for kind 0 the caller passes the snapshot id first and the
     * validator third.
     */
    public BranchingLambda(Object firstArg, int intArg, Object secondArg, int kind) {
        this.kind = kind;
        this.secondArg = firstArg;
        this.intArg = intArg;
        this.firstArg = secondArg;
    }

    /**
     * Fixes kind to 1 and stores the values where case 1 reads them: the receiver supplies the
     * class name, value becomes the widget id and packageName becomes the text.
     */
    public BranchingLambda(RecordWidgetReceiver receiver, int value, String packageName) {
        this.kind = 1;
        this.firstArg = receiver;
        this.intArg = value;
        this.secondArg = packageName;
    }

    /**
     * Here the third parameter goes to intArg and the fourth selects kind, while the first two are
     * swapped into secondArg and firstArg as in the first constructor.
     */
    public BranchingLambda(Object firstArg, Object secondArg, int kind, int value) {
        this.kind = value;
        this.secondArg = firstArg;
        this.firstArg = secondArg;
        this.intArg = kind;
    }

    /**
     * Returns a Boolean for kind 0, a list of CommandNetworkAction for kind 3 and
     * UnitValue.INSTANCE for the rest. The argument is cast to a type fixed by kind, so passing
     * the wrong type fails at the cast.
     */
    @Override
    public Object invoke(Object builder) {
        UnitValue unit = UnitValue.INSTANCE;
        int value = intArg;
        int revision = value;
        switch (this.kind) {
            case 0: {
                String id = (String) this.secondArg;
                FolderValidator validator = (FolderValidator) this.firstArg;
                ValidationContext context = (ValidationContext) builder;
                ReminderDao dao = context.reminderDao;
                FolderSnapshot snapshot = context.findSnapshot(id, value);
                // A missing snapshot yields false, and an already applied one yields true without
                // rechecking anything, so calling again after a success changes nothing.
                if (snapshot == null) {
                    return false;
                }
                List items = snapshot.items;
                if (snapshot.applied) {
                    return true;
                }

                // Latest entry per (type, id), newest first.
                HashSet<Tuple2> seen = new HashSet<>();
                ArrayList<ChangeEntry> latest = new ArrayList<>();
                Iterator reversed = ListUtils.asReversed(items).iterator();
                while (true) {
                    ListIterator cursor = (ListIterator) ((ReversedIterator) reversed).delegate;
                    if (!cursor.hasPrevious()) {
                        break;
                    }
                    ChangeEntry entry = (ChangeEntry) cursor.previous();
                    // HashSet.add returns false for a pair it already holds, so later duplicates
                    // in walk order are dropped and latest ends up with exactly one entry per
                    // (type, targetId).
                    if (seen.add(new Tuple2(entry.type, entry.targetId))) {
                        latest.add(entry);
                    }
                }

                // Every entry must still match the stored version of its record.
                int latestCount = latest.size();
                for (int i = 0; i < latestCount; i++) {
                    ChangeEntry entry = latest.get(i);
                    String type = entry.type;
                    String targetId = entry.targetId;
                    Long current = null;
                    if (type.equals("event")) {
                        EventEntity entity = dao.findEvent(targetId);
                        EventRecord event = entity != null ? DbHelpers.toEventRecord(entity) : null;
                        if (event != null) {
                            current = event.version;
                        }
                    } else if (type.equals("note")) {
                        NoteRecord note = context.findNote(targetId);
                        if (note != null) {
                            current = note.version;
                        }
                    } else if (type.equals("folder")) {
                        FolderRecord folder = context.findFolder(targetId);
                        if (folder != null) {
                            current = folder.version;
                        }
                    }
                    // An unknown type, a missing record or a version mismatch rejects the whole
                    // snapshot before anything is written; an entry recorded at version 4 against
                    // a stored version 5 returns false.
                    if (current == null || current.longValue() != entry.version) {
                        return false;
                    }
                }

                // One clock reading is shared by every record updated in this call.
                long now = ((Number) validator.clock.invoke()).longValue();
                JsonCodec json = validator.json;
                // These maps hold the newest pending copy per id, so later entries for the same
                // target build on that copy, and the validation below sees the state as it would
                // be after applying.
                LinkedHashMap<String, EventRecord> events = new LinkedHashMap<>();
                LinkedHashMap<String, NoteRecord> notes = new LinkedHashMap<>();
                LinkedHashMap<String, FolderRecord> folders = new LinkedHashMap<>();
                // Writes are only queued here as callbacks, so every false return below happens
                // before any of them runs.
                ArrayList recordUpdates = new ArrayList<>();
                ArrayList folderUpdates = new ArrayList<>();

                // Events and notes: bump the version and prepare the write.
                Iterator allEntries = new ReversedList(items).iterator();
                while (true) {
                    ListIterator cursor = (ListIterator) ((ReversedIterator) allEntries).delegate;
                    if (!cursor.hasPrevious()) {
                        break;
                    }
                    ChangeEntry entry = (ChangeEntry) cursor.previous();
                    String type = entry.type;
                    String payload = entry.payload;
                    String targetId = entry.targetId;
                    if (ObjectChecks.areEqual(type, "event")) {
                        // A true result from this query for the target id aborts the whole apply
                        // with false.
                        if ((Boolean) DbUtil.query(dao.database, true, false, new IdLambda(targetId, 22))) {
                            return false;
                        }
                        // When an event appears more than once, the copy in the map is used, so
                        // versions chain: a stored version 5 hit by two entries becomes 6 and then
                        // 7.
                        EventRecord event = events.get(targetId);
                        if (event == null) {
                            EventEntity entity = dao.findEvent(targetId);
                            event = entity != null ? DbHelpers.toEventRecord(entity) : null;
                            if (event == null) {
                                // The version check above already found this record, so a null
                                // here is reported as an illegal state.
                                Errors.illegalState("Required value was null.");
                                return null;
                            }
                        }
                        long version = event.version;
                        // version + 1 would overflow at Long.MAX_VALUE, so such a record makes the
                        // apply return false.
                        if (version == Long.MAX_VALUE) {
                            return false;
                        }
                        EventRecord decoded = null;
                        if (payload != null) {
                            decoded = (EventRecord) json.decode((Deserializer) EventRecord.Companion.serializer(), payload);
                        }
                        // When there is no payload, or it decodes to null, a copy of the stored
                        // record becomes the base; the next copy then passes version + 1 and now.
                        if (decoded == null) {
                            decoded = EventRecord.copy(event, null, null, null, null, null, null, 0L, 0L, now, 98303);
                        }
                        EventRecord updated = EventRecord.copy(decoded, null, null, null, null, null, null, version + 1L,
                                now, null, 106495);
                        events.put(targetId, updated);
                        recordUpdates.add(new EntryApplyLambda(context, updated, entry, 0));
                    } else if (ObjectChecks.areEqual(type, "note")) {
                        // Notes follow the event path without the extra query, and the same
                        // chaining and overflow rules apply.
                        NoteRecord note = notes.get(targetId);
                        if (note == null) {
                            note = context.findNote(targetId);
                            if (note == null) {
                                Errors.illegalState("Required value was null.");
                                return null;
                            }
                        }
                        long version = note.version;
                        if (version == Long.MAX_VALUE) {
                            return false;
                        }
                        NoteRecord decoded = null;
                        if (payload != null) {
                            decoded = (NoteRecord) json.decode((Deserializer) NoteRecord.Companion.serializer(), payload);
                        }
                        if (decoded == null) {
                            decoded = NoteRecord.copy(note, null, null, 0L, 0L, now, null, 383);
                        }
                        NoteRecord updated = NoteRecord.copy(decoded, null, null, version + 1L, now, null, null, 415);
                        notes.put(targetId, updated);
                        recordUpdates.add(new RecordApplyLambda(0, context, updated));
                    }
                }

                // Folders get a pass of their own after events and notes, because isFolderInUse
                // below reads the events and notes maps that the previous loop filled.
                ArrayList<ChangeEntry> folderEntries = new ArrayList<>();
                Iterator folderCandidates = new ReversedList(items).iterator();
                while (true) {
                    ListIterator cursor = (ListIterator) ((ReversedIterator) folderCandidates).delegate;
                    if (!cursor.hasPrevious()) {
                        break;
                    }
                    ChangeEntry entry = (ChangeEntry) cursor.previous();
                    if (ObjectChecks.areEqual(entry.type, "folder")) {
                        folderEntries.add(entry);
                    }
                }

                // Folders are written when they carry a payload or are top-level and no longer in use.
                int folderCount = folderEntries.size();
                for (int i = 0; i < folderCount; i++) {
                    ChangeEntry entry = folderEntries.get(i);
                    String targetId = entry.targetId;
                    String payload = entry.payload;
                    FolderRecord folder = folders.get(targetId);
                    if (folder == null) {
                        folder = context.findFolder(targetId);
                        if (folder == null) {
                            Errors.illegalState("Required value was null.");
                            return null;
                        }
                    }
                    long version = folder.version;
                    // && binds tighter than ||, so a payload alone qualifies a folder. Folders
                    // failing this test are not written and never enter the folders map.
                    if (payload != null || folder.parentId == null
                            && !FolderValidator.isFolderInUse(events, notes, context, targetId)) {
                        if (version == Long.MAX_VALUE) {
                            return false;
                        }
                        FolderRecord decoded = null;
                        if (payload != null) {
                            decoded = (FolderRecord) json.decode((Deserializer) FolderRecord.Companion.serializer(), payload);
                        }
                        if (decoded == null) {
                            decoded = FolderRecord.copy(folder, 0L, 0L, now, 31);
                        }
                        FolderRecord updated = FolderRecord.copy(decoded, version + 1L, now, null, 39);
                        folders.put(targetId, updated);
                        folderUpdates.add(new RecordApplyLambda(1, context, updated));
                    }
                }

                // Validation runs on the pending copies: non-deleted events and notes need valid
                // folder and parent references, events must also pass FolderCheckLambda, and a
                // deleted folder must not still be in use.
                for (EventRecord event : events.values()) {
                    if (event.deletedAt == null
                            && !(FolderValidator.referencesValid(folders, context, notes, event.folderId, event.parentId)
                                    && ObjectChecks.check(event, new FolderCheckLambda(1, folders, context)))) {
                        return false;
                    }
                }
                for (NoteRecord note : notes.values()) {
                    if (note.deletedAt == null
                            && !FolderValidator.referencesValid(folders, context, notes, note.folderId, note.parentId)) {
                        return false;
                    }
                }
                for (FolderRecord folder : folders.values()) {
                    if (folder.deletedAt != null && FolderValidator.isFolderInUse(events, notes, context, folder.id)) {
                        return false;
                    }
                }

                // Folder writes run before event and note writes, and only after every check above
                // has passed.
                int folderUpdateCount = folderUpdates.size();
                for (int i = 0; i < folderUpdateCount; i++) {
                    ((Callback0) folderUpdates.get(i)).invoke();
                }
                int recordUpdateCount = recordUpdates.size();
                for (int i = 0; i < recordUpdateCount; i++) {
                    ((Callback0) recordUpdates.get(i)).invoke();
                }
                // The snapshot is saved again with applied set to true, so a later call for the
                // same id returns true early.
                context.saveSnapshot(new FolderSnapshot(snapshot.id, snapshot.revision, items, snapshot.extraItems,
                        snapshot.otherItems, true));
                return true;
            }
            // Builds the widget message from the receiver's canonical class name, intArg as the
            // widget id and packageName as the text, then stores it in the RecordList builder
            // passed in.
            case 1: {
                String packageName = (String) this.secondArg;
                MessageBuilder recordBuilder = (RecordBuilder) builder;
                MessageBuilder b = RecordMessage.newBuilder();
                String className = ((RecordWidgetReceiver) this.firstArg).getClass().getCanonicalName();
                // Each setter writes into b.instance directly, so copyOnWrite comes before every
                // one of them.
                b.copyOnWrite();
                RecordMessage.setClassName((RecordMessage) b.instance, className);
                b.copyOnWrite();
                RecordMessage.setAppWidgetId((RecordMessage) b.instance, revision);
                b.copyOnWrite();
                RecordMessage.setText((RecordMessage) b.instance, packageName);
                RecordMessage message = (RecordMessage) b.build();
                recordBuilder.copyOnWrite();
                RecordList.setRecord((RecordList) recordBuilder.instance, message);
                return unit;
            }
            // Same shape as kind 1, except that the message carries the Bundle from firstArg as
            // bytes.
            case 2: {
                RecordWidgetReceiver receiver = (RecordWidgetReceiver) this.secondArg;
                Bundle bundle = (Bundle) this.firstArg;
                MessageBuilder builder2 = (RecordBuilder) builder;
                MessageBuilder widgetBuilder = BundleMessage.newBuilder();
                String className = receiver.getClass().getCanonicalName();
                widgetBuilder.copyOnWrite();
                BundleMessage.setClassName((BundleMessage) widgetBuilder.instance, className);
                widgetBuilder.copyOnWrite();
                BundleMessage.setAppWidgetId((BundleMessage) widgetBuilder.instance, revision);
                // The Bundle is written into a pooled Parcel and marshalled to a byte array.
                // recycle then returns the Parcel to its pool, so it must not be used afterwards.
                Parcel parcel = Parcel.obtain();
                bundle.writeToParcel(parcel, 0);
                byte[] rawBundle = parcel.marshall();
                parcel.recycle();
                ByteBlock bundleBytes = ByteBlocks.copyOf(rawBundle, 0, rawBundle.length);
                widgetBuilder.copyOnWrite();
                BundleMessage.setBundleData((BundleMessage) widgetBuilder.instance, bundleBytes);
                BundleMessage bundleMessage = (BundleMessage) widgetBuilder.build();
                builder2.copyOnWrite();
                RecordList.setBundleMessage((RecordList) builder2.instance, bundleMessage);
                return unit;
            }
            // Returns at most intArg queued actions for one server URL and device, oldest
            // createdAt first, with ties broken by commandId, generation and operation; when no
            // rows match, the list is empty.
            case 3: {
                String serverUrl = (String) this.secondArg;
                String deviceId = (String) this.firstArg;
                SqlDatabase db = (SqlDatabase) builder;
                SqlStatement statement = db.prepare("SELECT * FROM command_network_actions WHERE serverUrl=? AND deviceId=? ORDER BY createdAt,commandId,generation,operation LIMIT ?");
                ArrayList<CommandNetworkAction> actions;
                try {
                    // Positions 1, 2 and 3 match the three placeholders in order; bindLong takes
                    // its index first, unlike bindText.
                    statement.bindText(serverUrl, 1);
                    statement.bindText(deviceId, 2);
                    statement.bindLong(3, value);
                    // Column positions are looked up by name once, so the column order of SELECT *
                    // does not matter.
                    int commandIdIndex = DbHelpers.columnIndex(statement, "commandId");
                    int generationIndex = DbHelpers.columnIndex(statement, "generation");
                    int operationIndex = DbHelpers.columnIndex(statement, "operation");
                    int serverUrlIndex = DbHelpers.columnIndex(statement, "serverUrl");
                    int deviceIdIndex = DbHelpers.columnIndex(statement, "deviceId");
                    int createdAtIndex = DbHelpers.columnIndex(statement, "createdAt");
                    actions = new ArrayList<>();
                    while (statement.step()) {
                        String commandId = statement.getText(commandIdIndex);
                        // generation is read as a long and narrowed to int.
                        int generation = (int) statement.getLong(generationIndex);
                        String operation = statement.getText(operationIndex);
                        String rowServerUrl = statement.getText(serverUrlIndex);
                        String rowDeviceId = statement.getText(deviceIdIndex);
                        long createdAt = statement.getLong(createdAtIndex);
                        actions.add(new CommandNetworkAction(commandId, generation, operation, rowServerUrl, rowDeviceId,
                                createdAt));
                    }
                } finally {
                    // Closing in finally releases the statement even when binding or stepping
                    // throws.
                    statement.close();
                }
                return actions;
            }
            case 4: {
                ContextRef state = (ContextRef) this.secondArg;
                ObjectIntTable predicateSet = (ObjectIntTable) this.firstArg;
                CompositionTarget listener = (CompositionTarget) builder;
                // Nothing is pruned unless state still tracks this same table under the token held
                // in intArg and the listener is a ModifierNodeHolder.
                if (state.currentToken != revision || !ObjectChecks.areEqual(predicateSet, state.trackedInstances) || !(listener instanceof ModifierNodeHolder)) {
                    return unit;
                }

                // Walks the table's control words; a byte below 0x80 marks an occupied slot.
                long[] controls = predicateSet.metadata;
                // max is the index of the last control word to visit; when metadata has fewer than
                // two words, the walk is skipped.
                int max = controls.length - 2;
                int entry = 0;
                if (max >= 0) {
                    while (true) {
                        long currentControlBits = controls[entry];
                        // Words that fail this mask test are skipped without visiting their slots.
                        if ((~currentControlBits << 7 & currentControlBits & -9187201950435737472L) != -9187201950435737472L) {
                            // slotIndex is 8 for every word before the last and 7 for the last:
                            // with entry 2 and max 3, ~(-1) >>> 31 is 0, and with entry 3, ~0 >>>
                            // 31 is 1.
                            int slotIndex = 8 - (~(entry - max) >>> 31);
                            int offset = 0;
                            while (offset < slotIndex) {
                                if ((currentControlBits & 255) < 128) {
                                    // Each word covers eight slots, so slot = entry * 8 + offset;
                                    // the low byte is tested and then shifted away.
                                    int slot = (entry << 3) + offset;
                                    Object predicate = predicateSet.keys[slot];
                                    // A stored value other than revision marks the entry for
                                    // removal.
                                    boolean matches = predicateSet.values[slot] != revision;
                                    if (matches) {
                                        ModifierNodeHolder holder = (ModifierNodeHolder) listener;
                                        ObjectSet state1 = holder.observations;
                                        ScopeMaps.removeScope(state1, predicate, state);
                                        if (predicate instanceof DerivedValue) {
                                            DerivedValue node = (DerivedValue) predicate;
                                            // A DerivedValue leaves derivedStates only once no
                                            // other scope in observations still holds it.
                                            if (!state1.contains(node)) {
                                                ScopeMaps.removeDerived(holder.derivedStates, node);
                                            }
                                            ObjectSet predicateNodes = state.trackedDependencies;
                                            if (predicateNodes != null) {
                                                predicateNodes.remove(predicate);
                                            }
                                        }
                                    }
                                    // The table slot is cleared only after the holder's maps have
                                    // been updated.
                                    if (matches) {
                                        predicateSet.removeValueAt(slot);
                                    }
                                }
                                currentControlBits >>= 8;
                                offset++;
                            }
                            // A count short of 8 means the last word has just been handled, which
                            // ends the walk.
                            if (slotIndex != 8) {
                                break;
                            }
                        }
                        if (entry == max) {
                            break;
                        }
                        entry++;
                    }
                }

                return unit;
            }
            case 5: {
                MeasureRef measure = (MeasureRef) this.secondArg;
                Placeable graphicsLayer = (Placeable) this.firstArg;
                PlacementScope placement = (PlacementScope) builder;
                int visible = measure.scrollerState.valueState.getIntValue();
                if (visible < 0) {
                    visible = 0;
                }
                // The scroller value, floored at 0 and capped at intArg, is negated and applied to
                // x, or to y when vertical; a value of 40 with intArg 25 places the content at
                // -25.
                int visibleWidth = -(visible <= value ? visible : value);
                boolean vertical = measure.isVertical;
                int left = vertical ? 0 : visibleWidth;
                int top = !vertical ? 0 : visibleWidth;
                // inLayer is true only for the duration of this placement and is reset afterwards.
                placement.inLayer = true;
                PlacementScope.placeWithLayer(placement, graphicsLayer, left, top);
                placement.inLayer = false;
                return unit;
            }
            // Computes the cursor rectangle for the placeable's width and lets the scroll position
            // follow it vertically, within intArg and the placeable's height. It then places the
            // content at x 0 and at the rounded negative offset, so an offset of 12.6 gives -13.
            default: {
                VerticalScrollModifier item = (VerticalScrollModifier) this.secondArg;
                Placeable graphicsLayer = (Placeable) this.firstArg;
                PlacementScope placement = (PlacementScope) builder;
                int bounds = item.cursorOffset;
                ScrollPosition progress = item.scrollerPosition;
                TextTransform alignment = item.transformedText;
                // The layout result may be absent, in which case null is passed on to cursorRect.
                LayoutResultHolder selectionBounds = (LayoutResultHolder) item.layoutResultProvider.invoke();
                Rect2 logicalBounds = ResultChecks.cursorRect(placement, bounds, alignment,
                        selectionBounds != null ? selectionBounds.result : null, false, graphicsLayer.width);
                progress.update(ScrollOrientation.Vertical, logicalBounds, value, graphicsLayer.height);
                PlacementScope.place(placement, graphicsLayer, 0, Math.round(-progress.offsetState.getFloatValue()));
                return unit;
            }
        }
    }
}
