/*
 * Runs one of twenty-one small suspendable bodies chosen by caseIndex: widget receiver bookkeeping
 * in a ConfigStore, rebuilding a layout index record, calendar event and note writes through
 * CalendarEventViewModel, keeping a text value in step with a source string, signing a string with
 * a device key, and picking the next upcoming event of a day. h is the entry point: it asks s for
 * a fresh CoroutineTask with the same case and runs that copy's v with nj3.a. s decides what the
 * copy holds: some cases keep captured and take the call argument as input, others carry both
 * fields over and ignore the argument. In v every case passes the resumed value to
 * ResultChecks.throwOnFailure, and any Throwable leaving a case body is rethrown unchecked through
 * rethrow.
 */
package unnamed;

import android.database.SQLException;
import android.util.Base64;

import androidx.glance.session.SessionWorker;

import app.dori.DoriApp;
import app.dori.R;
import app.dori.RecordWidgetReceiver;
import app.dori.database.DoriDatabase;
import app.dori.voice.RecordingService;

import java.security.Signature;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * h never runs a body on the receiver itself; it always asks s for a copy and runs v on that, so
 * the receiver's own input is read only when s copies it into the new task.
 */
public final class CoroutineTask extends l73 implements mv0 {

    // Selects which suspend body this instance runs.
    public final int caseIndex;

    /**
     * Per-run value whose type depends on caseIndex; it is not final because s fills it from the
     * call argument for tasks built with the three-argument constructor, which leaves it null.
     */
    public Object input;

    /**
     * Value bound when the task was built; v casts it to the type its case expects without
     * checking, so a wrong type fails with ClassCastException, which the catch-all in v rethrows.
     */
    public final Object captured;

    /**
     * Used when s carries both input and captured into the copy, as for cases 2, 3, 7 to 14, 16,
     * 18 and the default case.
     */
    public CoroutineTask(Object input, Object captured, z30 completion, int caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.input = input;
        this.captured = captured;
    }

    /**
     * Used for cases 0, 1, 4, 5, 6, 15, 17 and 19; s then stores the call argument in input.
     */
    public CoroutineTask(Object captured, z30 completion, int caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.captured = captured;
    }

    /**
     * p is cast here to the type the case reads as its argument, so callers must pass the type
     * matching caseIndex; cases 2, 3, 13, 14 and 15 drop v's result and return nj3.a, while the
     * rest return what v yields.
     */
    @Override
    public final Object h(Object p, Object continuation) {
        return switch (caseIndex) {
            case 0 -> ((CoroutineTask) s((z30) continuation, (i50) p)).v(nj3.a);
            case 1 -> ((CoroutineTask) s((z30) continuation, (Timestamped) p)).v(nj3.a);
            case 2 -> {
                ((CoroutineTask) s((z30) continuation, (i50) p)).v(nj3.a);
                yield nj3.a;
            }
            case 3 -> {
                ((CoroutineTask) s((z30) continuation, (i50) p)).v(nj3.a);
                yield nj3.a;
            }
            case 4 -> ((CoroutineTask) s((z30) continuation, (ConfigStore) p)).v(nj3.a);
            case 5 -> ((CoroutineTask) s((z30) continuation, (ConfigStore) p)).v(nj3.a);
            case 6 -> ((CoroutineTask) s((z30) continuation, (LayoutRecord) p)).v(nj3.a);
            case 7 -> ((CoroutineTask) s((z30) continuation, (i50) p)).v(nj3.a);
            case 8 -> ((CoroutineTask) s((z30) continuation, (i50) p)).v(nj3.a);
            case 9 -> ((CoroutineTask) s((z30) continuation, (i50) p)).v(nj3.a);
            case 10 -> ((CoroutineTask) s((z30) continuation, (i50) p)).v(nj3.a);
            case 11 -> ((CoroutineTask) s((z30) continuation, (i50) p)).v(nj3.a);
            case 12 -> ((CoroutineTask) s((z30) continuation, (i50) p)).v(nj3.a);
            case 13 -> {
                ((CoroutineTask) s((z30) continuation, (i50) p)).v(nj3.a);
                yield nj3.a;
            }
            case 14 -> {
                ((CoroutineTask) s((z30) continuation, (i50) p)).v(nj3.a);
                yield nj3.a;
            }
            case 15 -> {
                ((CoroutineTask) s((z30) continuation, (ConfigStore) p)).v(nj3.a);
                yield nj3.a;
            }
            case 16 -> ((CoroutineTask) s((z30) continuation, (i50) p)).v(nj3.a);
            case 17 -> ((CoroutineTask) s((z30) continuation, (i50) p)).v(nj3.a);
            case 18 -> ((CoroutineTask) s((z30) continuation, (i50) p)).v(nj3.a);
            case 19 -> ((CoroutineTask) s((z30) continuation, (SessionTable) p)).v(nj3.a);
            default -> ((CoroutineTask) s((z30) continuation, (i50) p)).v(nj3.a);
        };
    }

    /**
     * Builds the copy that h runs; cases that pass input and captured on ignore arg entirely, so
     * for case 7 the argument given to h has no effect on the body.
     */
    @Override
    public final z30 s(z30 completion, Object arg) {
        return switch (caseIndex) {
            case 0 -> {
                var coroutineTask = new CoroutineTask(
                        (TaskHolder) captured,
                        completion,
                        0
                );
                // Set after construction because the three-argument constructor never assigns
                // input.
                coroutineTask.input = arg;
                yield coroutineTask;
            }
            case 1 -> {
                var coroutineTask = new CoroutineTask(
                        (Timestamped) captured,
                        completion, 1);
                coroutineTask.input = arg;
                yield coroutineTask;
            }
            case 2 -> new CoroutineTask((KindList) input, (ku1) captured,
                    completion, 2);
            case 3 -> new CoroutineTask((mv0) input, (ne0) captured, completion, 3);
            case 4 -> {
                var coroutineTask = new CoroutineTask((ArrayList) captured, completion, 4);
                coroutineTask.input = arg;
                yield coroutineTask;
            }
            case 5 -> {
                var coroutineTask = new CoroutineTask((Set) captured, completion, 5);
                coroutineTask.input = arg;
                yield coroutineTask;
            }
            case 6 -> {
                var coroutineTask = new CoroutineTask((LayoutRegistry) captured, completion, 6);
                coroutineTask.input = arg;
                yield coroutineTask;
            }
            case 7 -> new CoroutineTask((CalendarEventViewModel) input, (ValueHolder2) captured,
                    completion, 7);
            case 8 -> new CoroutineTask((CalendarEventViewModel) input, (EventRow) captured, completion, 8);
            case 9 -> new CoroutineTask((CalendarEventViewModel) input, (NoteDraft) captured,
                    completion, 9);
            case 10 -> new CoroutineTask((Action) input, (CalendarEventViewModel) captured,
                    completion, 10);
            case 11 -> new CoroutineTask((CalendarEventViewModel) input, (String) captured,
                    completion, 11);
            case 12 -> new CoroutineTask((CalendarEventViewModel) input, (EventQuery) captured,
                    completion, 12);
            case 13 -> new CoroutineTask((CalendarEventViewModel) input,
                    (AudioAttachmentRow) captured, completion, 13);
            case 14 -> new CoroutineTask((TextSource) input, (ku1) captured, completion, 14);
            case 15 -> {
                var coroutineTask = new CoroutineTask((String) captured, completion, 15);
                coroutineTask.input = arg;
                yield coroutineTask;
            }
            case 16 -> new CoroutineTask((EventEntry) input, (UnitCallback) captured, completion, 16);
            case 17 -> {
                var coroutineTask = new CoroutineTask((mv0) captured, completion, 17);
                coroutineTask.input = arg;
                yield coroutineTask;
            }
            case 18 -> new CoroutineTask((String) input, (ResumeHost) captured, completion, 18);
            case 19 -> {
                var coroutineTask = new CoroutineTask((SessionWorker) captured, completion, 19);
                coroutineTask.input = arg;
                yield coroutineTask;
            }
            // Any caseIndex outside 0 to 19 gives a copy whose caseIndex is 20, which v and h also
            // route to their default branches.
            default -> new CoroutineTask((DatabaseProvider) input, (ZonedDateTime) captured, completion, 20);
        };
    }

    /**
     * Each branch yields the case's result directly; branches that call ColorCurve.failWithText
     * yield null if that call returns.
     */
    @Override
    public final Object v(Object obj) {
        try {
            return switch (caseIndex) {
                case 0 -> {
                    ResultChecks.throwOnFailure(obj);
                    i50 scope = (i50) input;
                    TaskHolder holder = (TaskHolder) captured;
                    // Taking the previous job and clearing the slot in one atomic step means two
                    // concurrent runs cannot both receive the same previous handle to pass to
                    // TaskBody.
                    JobHandle previous = (JobHandle) holder.jobRef.getAndSet(null);
                    AtomicReference jobRef = holder.jobRef;
                    LaunchedTask launched = CoroutineBuilders.launch(scope, null, null,
                            new TaskBody(previous, holder, null, 20), 3);
                    // The loop installs the new job only while the slot is still empty; if another
                    // run stored a job first, replaced becomes false and the new launch stays out
                    // of the slot, and if compareAndSet fails while the slot still reads null it
                    // simply retries.
                    boolean replaced = true;
                    while (!jobRef.compareAndSet(null, launched)) {
                        if (jobRef.get() != null) {
                            replaced = false;
                            break;
                        }
                    }
                    yield Boolean.valueOf(replaced);
                }
                case 1 -> {
                    ResultChecks.throwOnFailure(obj);
                    Timestamped timestamped = (Timestamped) input;
                    // Short-circuit means captured is cast only when input is a TimedValue; for
                    // example input a of 5 and captured a of 7 yields true, 8 and 7 yields false,
                    // and a non-TimedValue input yields false.
                    yield Boolean.valueOf(
                            timestamped instanceof TimedValue
                                    && ((TimedValue) timestamped).a <= ((TimedValue) ((Timestamped) captured)).a
                    );
                }
                case 2 -> {
                    KindList kindList = (KindList) input;
                    ResultChecks.throwOnFailure(obj);
                    ku1 mutableStateFlow = (ku1) captured;
                    // The two checks keep NoteKind.Note as the last element exactly while captured
                    // holds a non-null draft: with [X] and a draft it becomes [X, Note], a second
                    // run leaves it as is because Note is already last.
                    if ((NoteDraft) mutableStateFlow.getValue() != null) {
                        NoteKind current = NoteKind.Note;
                        if (ListUtils.lastOrNull(kindList) != current) {
                            kindList.add(current);
                        }
                    }
                    // With no draft, a trailing Note is removed once, so [X, Note] becomes [X]
                    // while [X] stays unchanged.
                    if ((NoteDraft) mutableStateFlow.getValue() == null) {
                        NoteKind current = NoteKind.Note;
                        if (ListUtils.lastOrNull(kindList) == current) {
                            kindList.remove(kindList.size() - 1);
                        }
                    }
                    yield nj3.a;
                }
                // d() on captured runs only when input is non-null; otherwise the case does
                // nothing but return nj3.a.
                case 3 -> {
                    ResultChecks.throwOnFailure(obj);
                    if (((mv0) input) != null) {
                        ((ne0) captured).d();
                    }
                    yield nj3.a;
                }
                case 4 -> {
                    ResultChecks.throwOnFailure(obj);
                    ConfigStore edit = ((ConfigStore) input).edit();
                    ArrayList arrayList = (ArrayList) captured;
                    PrefKey prefKey = ReceiverKeys.RECEIVERS;
                    ArrayList arrayList2 = new ArrayList(
                            CollectionUtils.collectionSizeOrDefault(arrayList, 10)
                    );
                    // The RECEIVERS entry stores getName() of each receiver class, in the list's
                    // order.
                    for (Object receiver : arrayList) {
                        arrayList2.add(((RecordWidgetReceiver) receiver).getClass().getName());
                    }
                    edit.put(prefKey, ListUtils.copyOf(arrayList2));
                    // Each receiver then gets its own key derived from ReceiverKeys.PRODUCER and
                    // its canonical class name, mapped to the canonical class name of its b field.
                    for (Object item : arrayList) {
                        RecordWidgetReceiver receiver2 = (RecordWidgetReceiver) item;
                        String name = receiver2.getClass().getCanonicalName();
                        // getCanonicalName returns null for local and anonymous classes, which
                        // leads to the failure branches below instead of writing a key.
                        if (name != null) {
                            PrefKey providerKey = ProviderHolder.providerFor(ReceiverKeys.PRODUCER, name);
                            String name2 = receiver2.b.getClass().getCanonicalName();
                            if (name2 != null) {
                                edit.putString(providerKey, name2);
                            } else {
                                ColorCurve.failWithText("no provider name");
                                yield null;
                            }
                        } else {
                            ColorCurve.failWithText("no receiver name");
                            yield null;
                        }
                    }
                    yield edit.build();
                }
                // Drops every stored receiver name that captured does not contain, together with
                // its provider key; a store without RECEIVERS, or whose names all appear in
                // captured, is returned as it was.
                case 5 -> {
                    ResultChecks.throwOnFailure(obj);
                    ConfigStore store = (ConfigStore) input;
                    Set receivers = (Set) store.get(ReceiverKeys.RECEIVERS);
                    if (receivers != null) {
                        Set set = (Set) captured;
                        ArrayList filteredList = new ArrayList();
                        // Example: stored {A, B, C} and captured {A, C} give filteredList [B], the
                        // stored set becomes {A, C} and B's provider key is removed.
                        for (Object obj2 : receivers) {
                            if (!set.contains((String) obj2)) {
                                filteredList.add(obj2);
                            }
                        }
                        if (!filteredList.isEmpty()) {
                            ConfigStore editor = store.edit();
                            PrefKey prefKey = ReceiverKeys.RECEIVERS;
                            Collection remaining;
                            if (filteredList.isEmpty()) {
                                remaining = ListUtils.copyOf(receivers);
                            } else if (filteredList instanceof Set) {
                                remaining = new LinkedHashSet();
                                for (Object obj2 : receivers) {
                                    if (!((Set) filteredList).contains(obj2)) {
                                        remaining.add(obj2);
                                    }
                                }
                            } else {
                                // The LinkedHashSet keeps the stored set's iteration order for the
                                // names that remain.
                                LinkedHashSet linkedHashSet = new LinkedHashSet((Collection) receivers);
                                linkedHashSet.removeAll(filteredList);
                                remaining = linkedHashSet;
                            }
                            editor.put(prefKey, remaining);
                            // Provider keys are built the same way as in case 4, so each name
                            // removed from RECEIVERS loses the key written for it there.
                            for (Object item : filteredList) {
                                String receiverName = (String) item;
                                PrefKey providerKey = ProviderHolder.providerFor(ReceiverKeys.PRODUCER, receiverName);
                                editor.prepare();
                                editor.values.remove(providerKey);
                            }
                            store = editor.build();
                        }
                    }
                    yield store;
                }
                // Rebuilds the layout record from the default builder, merging input in when it
                // differs from the default instance, then replaces the entries while keeping
                // nextIndex.
                case 6 -> {
                    ResultChecks.throwOnFailure(obj);
                    LayoutRecord layoutRecord = (LayoutRecord) input;
                    RecordBuilder recordBuilder = (RecordBuilder) layoutRecord.getDefault(5);
                    if (!recordBuilder.defaultInstance.equals(layoutRecord)) {
                        recordBuilder.ensureMutable();
                        RecordBuilder.mergeFrom(recordBuilder.message, layoutRecord);
                    }
                    LayoutRegistry registry = (LayoutRegistry) captured;
                    RecordBuilder recordBuilder2 = (AbstractRecordBuilder) recordBuilder;
                    // nextIndex is read before entries are cleared and written back, so the
                    // counter survives the rebuild.
                    int nextIndex = ((LayoutRecord) recordBuilder2.message).getNextIndex();
                    recordBuilder2.ensureMutable();
                    LayoutRecord.setNextIndex((LayoutRecord) recordBuilder2.message, nextIndex);
                    recordBuilder2.ensureMutable();
                    LayoutRecord.clearEntries((LayoutRecord) recordBuilder2.message);
                    // Only indexes present in usedIndices are written back: layoutIndexes {k1 to
                    // 0, k2 to 3} with usedIndices {3} leaves a single entry k2 to 3.
                    for (Object item : registry.layoutIndexes.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        Key key = (Key) entry.getKey();
                        int intValue = ((Number) entry.getValue()).intValue();
                        // ensureMutable is called before every change to a builder's message,
                        // including the nested IndexEntry builder.
                        if (registry.usedIndices.contains(intValue)) {
                            RecordBuilder recordBuilder3 = IndexEntry.newBuilder();
                            recordBuilder3.ensureMutable();
                            IndexEntry.setKey((IndexEntry) recordBuilder3.message, key);
                            recordBuilder3.ensureMutable();
                            IndexEntry.setIndex((IndexEntry) recordBuilder3.message, intValue);
                            recordBuilder2.ensureMutable();
                            LayoutRecord.addEntry((LayoutRecord) recordBuilder2.message,
                                    (IndexEntry) recordBuilder3.build());
                        }
                    }
                    yield recordBuilder2.build();
                }
                case 7 -> {
                    ValueHolder2 event = (ValueHolder2) captured;
                    CalendarEventViewModel calendarEventViewModel = (CalendarEventViewModel) input;
                    StateCell stateCell = calendarEventViewModel.message;
                    DoriApp doriApp = calendarEventViewModel.app;
                    ResultChecks.throwOnFailure(obj);
                    try {
                        // The last argument is event.a.n only when event.e is non-null; otherwise
                        // null is passed.
                        Outcome createEvent =
                                new EventRepository(doriApp.getDatabase(),
                                        doriApp.getString(R.string.birthdays), 4)
                                        .createEvent(event.a().a,
                                                event.a().n,
                                                event.d.toString(),
                                                event.e != null
                                                        ? Long.valueOf(event.a.n)
                                                        : null);
                        // On a Failure outcome the app schedules its workers and the view model
                        // refreshes before handleFailure decides the Boolean result.
                        if ((createEvent instanceof Failure)) {
                            doriApp.scheduleWorkers();
                            CalendarEventViewModel.refreshAll(calendarEventViewModel);
                        }
                        yield Boolean.valueOf(calendarEventViewModel.handleFailure(createEvent));
                    } catch (IllegalArgumentException | DateTimeException e) {
                        // Invalid arguments or dates from the repository are reported as
                        // invalid_event and the case yields false rather than propagating.
                        stateCell.emit(doriApp.getString(R.string.invalid_event));
                        yield Boolean.FALSE;
                    } catch (SQLException e) {
                        // Database write errors become the library_write_failed message and a
                        // false result.
                        stateCell.emit(doriApp.getString(R.string.library_write_failed));
                        yield Boolean.FALSE;
                    }
                }
                case 8 -> {
                    CalendarEventViewModel calendarEventViewModel = (CalendarEventViewModel) input;
                    DoriApp doriApp = calendarEventViewModel.app;
                    ResultChecks.throwOnFailure(obj);
                    try {
                        EventRepository repository = new EventRepository(doriApp.getDatabase(), null, 6);
                        EventRow eventRow = (EventRow) captured;
                        String id = eventRow.a;
                        long n = eventRow.n;
                        RoomLock database = (DoriDatabase) repository.database;
                        // The delete runs inside database.runInTransaction using the row's a and n
                        // from captured.
                        EventRepositoryTask deleteTask = new EventRepositoryTask(repository, id, n, 0);
                        Outcome deleteEvent = (Outcome) database.runInTransaction(new TransactionBlock(13, deleteTask));
                        if ((deleteEvent instanceof Failure)) {
                            doriApp.scheduleWorkers();
                            CalendarEventViewModel.refreshAll(calendarEventViewModel);
                        }
                        yield Boolean.valueOf(calendarEventViewModel.handleFailure(deleteEvent));
                    } catch (SQLException e) {
                        // Only SQLException is handled here; any other exception reaches the outer
                        // catch and is rethrown to the caller.
                        calendarEventViewModel.message.emit(doriApp.getString(R.string.library_write_failed));
                        yield Boolean.FALSE;
                    }
                }
                case 9 -> {
                    NoteDraft noteDraft = (NoteDraft) captured;
                    CalendarEventViewModel calendarEventViewModel = (CalendarEventViewModel) input;
                    StateCell stateCell = calendarEventViewModel.message;
                    DoriApp doriApp = calendarEventViewModel.app;
                    ResultChecks.throwOnFailure(obj);
                    NoteWriteResult writeDatedNote;
                    try {
                        StoreHolder storeHolder = new StoreHolder(doriApp.getDatabase(), 2);
                        RoomLock database = storeHolder.database;
                        String transcript = noteDraft.transcript;
                        // The two branches differ only in the fourth NoteWriteTask argument, which
                        // is true when the draft has a linkedDate.
                        if (noteDraft.linkedDate != null) {
                            // A null or blank transcript is stored as null.
                            String cleanTranscript = transcript != null && !TextChecks.isBlank(transcript) ? transcript : null;
                            NoteWriteTask writeTask = new NoteWriteTask(storeHolder, noteDraft.id, noteDraft.revision,
                                    true, noteDraft.body, cleanTranscript, noteDraft.folderId,
                                    noteDraft.document, noteDraft.pinned, false);
                            writeDatedNote = (NoteWriteResult) database.runInTransaction(new TransactionBlock(13, writeTask));
                        } else {
                            String cleanTranscript = transcript != null && !TextChecks.isBlank(transcript) ? transcript : null;
                            NoteWriteTask writeTask = new NoteWriteTask(storeHolder, noteDraft.id, noteDraft.revision,
                                    false, noteDraft.body, cleanTranscript, noteDraft.folderId,
                                    noteDraft.document, noteDraft.pinned, false);
                            writeDatedNote = (NoteWriteResult) database.runInTransaction(new TransactionBlock(13, writeTask));
                        }
                    } catch (IllegalArgumentException | DateTimeException e) {
                        // Argument or date errors during the write are reported as
                        // changed_elsewhere and the case yields null.
                        stateCell.emit(doriApp.getString(R.string.changed_elsewhere));
                        yield null;
                    } catch (SQLException e) {
                        stateCell.emit(doriApp.getString(R.string.library_write_failed));
                        yield null;
                    }
                    // Created returns the new revision after updating the open draft; Updated
                    // returns its revision; Unchanged and Conflict report changed_elsewhere and
                    // yield null; any other result goes to throwUnreachable.
                    if ((writeDatedNote instanceof Created)) {
                        NoteRecord record = ((Created) writeDatedNote).a;
                        StateCell editor = calendarEventViewModel.editor;
                        Object previous;
                        NoteDraft state;
                        // Updates the open draft only if it is still the note that was written.
                        do {
                            Object value = editor.getValue();
                            previous = value;
                            state = (NoteDraft) value;
                            // The open draft must have the written note's id and the revision the
                            // write was built from, otherwise state keeps the current value and
                            // compareAndSet writes it back unchanged.
                            if (Objects2.equal(state != null ? state.id : null, noteDraft.id)) {
                                long revision = state.revision;
                                String folderId = state.folderId;
                                if (revision == noteDraft.revision) {
                                    // folderId is replaced by the record's only when the open
                                    // draft still has the folder the write used: written with F1,
                                    // draft F1, record F2 gives F2, but a draft moved to F3
                                    // meanwhile stays F3.
                                    if (Objects2.equal(folderId, noteDraft.folderId)) {
                                        folderId = record.folderId;
                                    }
                                    state = NoteDraft.copy(state, null, null, 0L, null, folderId,
                                            false, null, record.deletedAt, 895);
                                }
                            }
                        } while (!editor.compareAndSet(previous, state));
                        yield Long.valueOf(record.revision);
                    }
                    if ((writeDatedNote instanceof Updated)) {
                        yield Long.valueOf(((Updated) writeDatedNote).a.revision);
                    }
                    if (!writeDatedNote.equals(Unchanged.a) && !writeDatedNote.equals(Conflict.a)) {
                        IdentityTextTransform.throwUnreachable();
                        yield null;
                    }
                    stateCell.emit(doriApp.getString(R.string.changed_elsewhere));
                    yield null;
                }
                case 10 -> {
                    ResultChecks.throwOnFailure(obj);
                    try {
                        // The action must return a Boolean; a SQLException from it is turned into
                        // the library_write_failed message on captured's view model and a false
                        // result.
                        yield Boolean.valueOf(((Boolean) ((Action) input).invoke()).booleanValue());
                    } catch (SQLException e) {
                        CalendarEventViewModel viewModel = ((CalendarEventViewModel) captured);
                        viewModel.message.emit(viewModel.app.getString(R.string.library_write_failed));
                        yield Boolean.FALSE;
                    }
                }
                case 11 -> {
                    ResultChecks.throwOnFailure(obj);
                    // Yields whatever renameItem returns for the captured string.
                    yield ((CalendarEventViewModel) input).getEventDao()
                            .renameItem((String) captured);
                }
                case 12 -> {
                    ResultChecks.throwOnFailure(obj);
                    CalendarEventViewModel calendarEventViewModel = (CalendarEventViewModel) input;
                    DoriApp doriApp = calendarEventViewModel.app;
                    RoomLock database = doriApp.getDatabase();
                    EventQuery query = (EventQuery) captured;
                    // The lookup uses the system default zone read at the time this case runs.
                    ZoneId zoneId = ZoneId.systemDefault();
                    ValueHolder2 event = (ValueHolder2) database.runInTransaction(
                            new TransactionBlock(13, new ForegroundBackupTask(database,
                                    query, zoneId, 2)));
                    // A null result is reported as event_unavailable and still yielded, so callers
                    // receive null.
                    if (event == null) {
                        calendarEventViewModel.message.emit(doriApp.getString(R.string.event_unavailable));
                    }
                    yield event;
                }
                case 13 -> {
                    ResultChecks.throwOnFailure(obj);
                    // The attachment is unlinked only when the a flag of the current
                    // RecordingState is false; otherwise the case just returns nj3.a.
                    if (!((RecordingState) RecordingService.recordingStateHolder.state.getValue()).a) {
                        CalendarEventViewModel calendarEventViewModel = (CalendarEventViewModel) input;
                        DoriDatabase database = calendarEventViewModel.app.getDatabase();
                        StoreHolder storeHolder = new StoreHolder(database, 0);
                        AudioAttachmentRow attachment = (AudioAttachmentRow) captured;
                        String str = attachment.a;
                        long stamp = attachment.h;
                        TimerCallback callback = new TimerCallback(10, storeHolder);
                        AttachmentUnlinkTask unlinkTask = new AttachmentUnlinkTask(storeHolder, str, stamp, callback, 0);
                        RoomLock storeDatabase = storeHolder.database;
                        Outcome unlink = (Outcome) storeDatabase.runInTransaction(new TransactionBlock(13, unlinkTask));
                        // handleFailure is called for its messages only; its return value is
                        // dropped.
                        calendarEventViewModel.handleFailure(unlink);
                    }
                    yield nj3.a;
                }
                case 14 -> {
                    ResultChecks.throwOnFailure(obj);
                    ku1 mutableStateFlow = (ku1) captured;
                    String text = ((ub3) mutableStateFlow.getValue()).a.f;
                    TextSource textSource = (TextSource) input;
                    String str = textSource.b;
                    // Nothing is written when the text already matches input's b, so repeated runs
                    // with the same source leave the value untouched.
                    if (!Objects2.equal(text, str)) {
                        ub3 textFieldValue = (ub3) mutableStateFlow.getValue();
                        long selection = ((ub3) mutableStateFlow.getValue()).b;
                        int defaultFlags = TextDefaults.DEFAULT_FLAGS;
                        // b packs two offsets, the high 32 bits and the low 32 bits; each is
                        // clamped to the new text length, so offsets 8 and 10 with a 5-character
                        // text become 5 and 5.
                        int i2 = (int) (selection >> 32);
                        int length = str.length();
                        if (i2 > length) {
                            i2 = length;
                        }
                        int i3 = (int) (((ub3) mutableStateFlow.getValue()).b & 0xFFFFFFFFL);
                        int length2 = str.length();
                        // The replacement value is built with the new text and the clamped offsets
                        // in the same order, passing null as the third argument.
                        mutableStateFlow.setValue(new ub3(new wd(str),
                                UtilityHelpers.packTextRange(
                                        i2,
                                        i3 > length2 ? length2 : i3
                                ),
                                null));
                    }
                    yield nj3.a;
                }
                case 15 -> {
                    ConfigStore propertyStore = (ConfigStore) input;
                    ResultChecks.throwOnFailure(obj);
                    // Only "ru" and "en" are accepted; any other captured string goes to
                    // failWithText and nothing is stored.
                    Set languages = ArrayHelpers.setOf(new String[]{"ru", "en"});
                    String str = (String) captured;
                    if ((languages.contains(str))) {
                        propertyStore.put(ss3.m, str);
                        yield nj3.a;
                    }
                    ColorCurve.failWithText("Failed requirement.");
                    yield null;
                }
                case 16 -> {
                    ResultChecks.throwOnFailure(obj);
                    EventEntry eventEntry = (EventEntry) input;
                    // Yields the transaction's result, run on eventEntry.a with captured and the
                    // entry passed to PrefsTask.
                    yield eventEntry.a.runInTransaction(new TransactionBlock(13,
                            new PrefsTask(3, (UnitCallback) captured, eventEntry)));
                }
                case 17 -> {
                    ResultChecks.throwOnFailure(obj);
                    // The element stored under InterceptorKey.KEY in input's p() is used as the
                    // dispatcher for both starting and awaiting the block.
                    x40 element = ((i50) input).p().x(InterceptorKey.KEY);
                    b50 dispatcher = (b50) element;
                    r91 eventLoop = CloseableUtils.createEventLoop();
                    mv0 block = (mv0) captured;
                    Starter starter = new Starter(eventLoop, block, null, 10);
                    // The block is started through a Starter on a new event loop from
                    // CloseableUtils before the waiting loop below checks eventLoop.Y().
                    CoroutineBuilders.startCoroutine(hy0.e, dispatcher, l50.UNDISPATCHED, starter);
                    // Waits for the started coroutine, retrying when interrupted.
                    while (!eventLoop.Y()) {
                        Object awaited;
                        try {
                            awaited = CoroutineBuilders.await(dispatcher, new SuspendTaskLambda(eventLoop, null, 16));
                        } catch (Exception e) {
                            // An InterruptedException repeats the loop; any other exception
                            // propagates through the outer catch.
                            if (e instanceof InterruptedException) {
                                continue;
                            }
                            throw e;
                        }
                        // The first await that returns ends the case with its value.
                        yield awaited;
                    }
                    // Reached only when eventLoop.Y() is already true before any await, in which
                    // case eventLoop.K() is yielded.
                    yield eventLoop.K();
                }
                case 18 -> {
                    ResultChecks.throwOnFailure(obj);
                    String str = (String) input;
                    // The string must be 16 to 512 characters long; a 15-character string goes to
                    // failWithText instead of being signed.
                    if (16 <= str.length()
                            && str.length() < 513) {
                        Signature instance = Signature.getInstance("SHA256withECDSA");
                        // The signing key is the private key of the captured host's device key
                        // entry, and the text is encoded with the charset tt.a before update.
                        instance.initSign(((ResumeHost) captured).getDeviceKeyEntry().getPrivateKey());
                        byte[] bytes = str.getBytes(tt.a);
                        instance.update(bytes);
                        // The signature bytes are returned as a Base64 string.
                        yield Base64.encodeToString(instance.sign(), 2);
                    }
                    ColorCurve.failWithText("Failed requirement.");
                    yield null;
                }
                case 19 -> {
                    ResultChecks.throwOnFailure(obj);
                    // Yields the entry stored in input's map a under the worker's k, which may be
                    // null if no entry is stored.
                    yield (SessionEntry) ((SessionTable) input).a.get(((SessionWorker) captured).k);
                }
                default -> {
                    ResultChecks.throwOnFailure(obj);
                    DatabaseProvider databaseProvider = (DatabaseProvider) input;
                    // Loads a pair of lists for captured's local date in one transaction; first
                    // and second are then passed to RecurrenceExpander together.
                    RoomLock database = (DoriDatabase) databaseProvider.a();
                    ZonedDateTime zonedDateTime = (ZonedDateTime) captured;
                    LocalDate date = zonedDateTime.toLocalDate();
                    RulePair rulePair = (RulePair) database.runInTransaction(
                                    new TransactionBlock(13, new PrefsTask(4, database, date)));
                    List arrayList = (List) rulePair.first;
                    List arrayList2 = (List) rulePair.second;
                    LocalDate date2 = zonedDateTime.toLocalDate();
                    // Expansion covers the day of captured and the following day, in captured's
                    // zone.
                    LocalDate date3 = zonedDateTime.toLocalDate().plusDays(1L);
                    ZoneId zone = zonedDateTime.getZone();
                    ArrayList filteredList = new ArrayList();
                    for (Object obj2 : RecurrenceExpander.expand(arrayList, arrayList2, date2, date3, zone)) {
                        String str2 = ((ValueHolder2) obj2).c;
                        // Items with no time string are always kept; timed items are kept only if
                        // their time is not before captured's local time, so at 14:30 a 15:00 item
                        // is kept and a 09:00 item is dropped.
                        if (str2 != null) {
                            LocalTime parse = LocalTime.parse(str2);
                            if (parse == null) {
                                filteredList.add(obj2);
                            } else if (!parse.isBefore(zonedDateTime.toLocalTime())) {
                                filteredList.add(obj2);
                            }
                        } else {
                            filteredList.add(obj2);
                        }
                    }
                    // Remaining items are ordered by the first key selector, with the second
                    // breaking ties, and the earliest one or null is yielded.
                    Comparator compareBy = ss3.y(new KeySelector(13),
                            new KeySelector(14));
                    List list = ListUtils.sortedWith(filteredList, compareBy);
                    yield (ValueHolder2) ListUtils.firstOrNull(list);
                }
            };
        } catch (Throwable undeclared) {
            // Case 18's Signature calls can throw checked security exceptions; rethrow lets them
            // and every other Throwable leave v unchanged instead of wrapped.
            throw rethrow(undeclared);
        }
    }

    /**
     * The unchecked cast to T makes the compiler treat any Throwable as allowed here, and the
     * method always throws, so its RuntimeException return type only lets callers write throw
     * rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
