/*
 * Runs one of two suspending save operations for a calendar event on behalf of NoteViewModel, with
 * the path fixed by index at construction. Path 0 stores the form's record at the form's date
 * through ensureEvent. Depending on how the new date compares with the stored one, it then posts a
 * SeriesConflict, a Duplicate or no action to pendingAction. Path 1 detaches a single occurrence
 * through detachOccurrence and posts an OccurrenceSaved only when nothing is already pending. On
 * success both paths start background work and refresh the library, and both return whether
 * showError reported something.
 */
package unnamed;

import android.database.SQLException;

import app.dori.DoriApp;
import app.dori.R;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * One class serves both save coroutines. The index field decides which branch invokeSuspend takes,
 * and create rebuilds an instance for the same branch.
 */
public final class EventSaveContinuation extends SuspendLambda implements Function2 {
    // Selects which of the two save paths this block runs.
    public final int index;
    /**
     * The form being saved; both paths read its date and its record's id and version.
     */
    public final NoteItem form;
    public final NoteViewModel viewModel;

    /**
     * Passing the view model first selects path 1 (index 1). The other constructor takes the note
     * first and selects path 0.
     */
    public EventSaveContinuation(NoteViewModel viewModel, NoteItem noteItem, Continuation continuation) {
        super(2, continuation);
        this.index = 1;
        this.viewModel = viewModel;
        this.form = noteItem;
    }

    public EventSaveContinuation(NoteItem noteItem, NoteViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.index = 0;
        this.form = noteItem;
        this.viewModel = viewModel;
    }

    /**
     * Picks the constructor whose argument order matches index, so a restarted coroutine keeps the
     * same save path.
     */
    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.index) {
            case 0:
                return new EventSaveContinuation(this.form, this.viewModel, continuation);
            default:
                return new EventSaveContinuation(this.viewModel, this.form, continuation);
        }
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        return ((EventSaveContinuation) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stays false when either catch branch runs, so a failed parse or database write returns
        // false.
        boolean shown = false;
        switch (this.index) {
            case 0: {
                LocalDate recordDate = this.form.date;
                MutableStateFlow errorMessage = this.viewModel.errorMessage;
                DoriApp app = this.viewModel.app;
                WidgetUtilsKt.throwIfFailed(result);
                try {
                    // Null when no record with the form's id is stored; group is then null and
                    // notAfter is false.
                    EventRecord event = this.viewModel.getSettings().findRecord(this.form.getRecord().id);
                    String group = event != null ? event.group : null;
                    // True only when a stored event exists and the form's date is on or before its
                    // stored date. A malformed stored date makes LocalDate.parse throw
                    // DateTimeException, which is handled by the first catch. Example: a form date
                    // two days after the stored date gives false, so exceptions are gathered.
                    boolean notAfter = event != null && !recordDate.isAfter(LocalDate.parse(event.date));
                    List list;
                    if (!notAfter && event != null) {
                        Iterable exceptions = this.viewModel.getSettings().findExceptions(event.id);
                        ArrayList kept = new ArrayList();
                        for (Object exception : exceptions) {
                            // Keeps exceptions dated on or after the form's date, including the
                            // same day; earlier ones are dropped.
                            if (!LocalDate.parse(((EventException) exception).date).isBefore(recordDate)) {
                                kept.add(exception);
                            }
                        }
                        list = kept;
                    } else {
                        // No exceptions are considered when the date did not move later or no
                        // event was found.
                        list = (List) EmptyList.INSTANCE;
                    }
                    ArrayList linkedRecords = new ArrayList();
                    for (Object exception : list) {
                        String linkedId = ((EventException) exception).recordId;
                        EventRecord linked = linkedId != null ? this.viewModel.getSettings().findRecord(linkedId) : null;
                        // Exceptions with a null recordId, a record that is no longer found, or a
                        // record that has a parent contribute nothing.
                        if (linked != null && linked.parentId == null) {
                            linkedRecords.add(linked);
                        }
                    }
                    EventRepository eventRepository = new EventRepository(app.getDatabase(), Objects.requireNonNull(app.getString(R.string.birthdays)), 4);
                    String recordId = this.form.getRecord().id;
                    long version = this.form.getRecord().version;
                    String dateText = recordDate.toString();
                    dateText.getClass();
                    // The date goes in as LocalDate.toString(), the ISO-8601 year-month-day text.
                    ImportResult saved = eventRepository.ensureEvent(version, recordId, dateText);
                    if (saved instanceof SuccessResult) {
                        MutableStateFlow pendingAction = this.viewModel.pendingAction;
                        Object action = null;
                        // A Duplicate is posted when the date did not move later or the saved
                        // record has a parent. A later date on a parentless record yields a
                        // SeriesConflict only when the stored event had a group; otherwise action
                        // stays null.
                        if (!notAfter && ((EventRecord) ((SuccessResult) saved).value).parentId == null) {
                            if (group != null) {
                                int capacity = CollectionSizes.mapCapacity(IterablesKt.collectionSizeOrDefault(linkedRecords, 10));
                                // A LinkedHashMap keeps the order of linkedRecords, and the
                                // initial capacity is never below 16.
                                LinkedHashMap created = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                                for (Object linked : linkedRecords) {
                                    EventRecord eventRecord = (EventRecord) linked;
                                    String linkedRecordId = eventRecord.id;
                                    EventRecord current = this.viewModel.getSettings().findRecord(eventRecord.id);
                                    // Uses the version stored now for the linked record. If the
                                    // record is no longer found, it uses the snapshot version plus
                                    // one. Example: snapshot 3 with nothing found gives 4; a
                                    // current version of 5 gives 5.
                                    created.put(linkedRecordId, new Long(current != null ? current.version : eventRecord.version + 1L));
                                }
                                action = new SeriesConflict(((EventRecord) ((SuccessResult) saved).value).id, ((EventRecord) ((SuccessResult) saved).value).version, group, list, created);
                            }
                        } else {
                            action = new Duplicate((EventRecord) ((SuccessResult) saved).value);
                        }
                        // setValue replaces any pending action, including with null when no action
                        // was built.
                        pendingAction.setValue(action);
                        app.startBackgroundWork();
                        this.viewModel.refreshLibrary();
                    }
                    // showError receives both success and failure results, and its answer becomes
                    // the block's return value.
                    shown = this.viewModel.showError(saved);
                } catch (IllegalArgumentException | DateTimeException unused) {
                    // Both IllegalArgumentException and DateTimeException map to the same
                    // invalid_event message.
                    errorMessage.setValue(app.getString(R.string.invalid_event));
                } catch (SQLException unused) {
                    errorMessage.setValue(app.getString(R.string.library_write_failed));
                }
                return shown;
            }
            default: {
                LocalDate recordDate = this.form.date;
                MutableStateFlow errorMessage = this.viewModel.errorMessage;
                DoriApp app = this.viewModel.app;
                WidgetUtilsKt.throwIfFailed(result);
                try {
                    EventRepository eventRepository = new EventRepository(app.getDatabase(), Objects.requireNonNull(app.getString(R.string.birthdays)), 4);
                    String recordId = this.form.getRecord().id;
                    long version = this.form.getRecord().version;
                    String dateText = recordDate.toString();
                    // Holds the record's version only when the form has an original; otherwise it
                    // is null.
                    Long originalVersion = this.form.original != null ? new Long(this.form.record.version) : null;
                    ImportResult saved = eventRepository.detachOccurrence(recordId, version, dateText, originalVersion);
                    if (saved instanceof SuccessResult) {
                        MutableStateFlow pendingAction = this.viewModel.pendingAction;
                        OccurrenceSaved occurrenceSaved = new OccurrenceSaved(((OccurrenceResult) ((SuccessResult) saved).value).record.id, ((OccurrenceResult) ((SuccessResult) saved).value).record.version, Objects.requireNonNull(recordDate.toString()), ((OccurrenceResult) ((SuccessResult) saved).value).details);
                        // compareAndSet(null, …) keeps an action that is already pending instead
                        // of replacing it, unlike path 0's setValue.
                        pendingAction.compareAndSet(null, occurrenceSaved);
                        app.startBackgroundWork();
                        this.viewModel.refreshLibrary();
                    }
                    shown = this.viewModel.showError(saved);
                } catch (IllegalArgumentException | DateTimeException unused) {
                    errorMessage.setValue(app.getString(R.string.invalid_event));
                } catch (SQLException unused) {
                    errorMessage.setValue(app.getString(R.string.library_write_failed));
                }
                return shown;
            }
        }
    }
}
