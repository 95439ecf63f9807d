/*
 * Saves an edited event as a suspendable step. It builds an EventRepository over the app database,
 * turns the edited fields into an EventPatch with uz0.buildPatch, and calls editEvent with the
 * stored event's id and time. A SuccessResult also starts background work and refreshes the
 * library, and every result is then handed to showError. Invalid-input and SQL failures instead
 * post a string to errorMessage and return false. s copies all captured fields into a fresh
 * instance bound to a new completion, and h builds that copy and runs its u with mr3.a.
 */
package unnamed;

import android.database.SQLException;

import app.dori.DoriApp;
import app.dori.R;

import java.time.DateTimeException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

public final class SaveEventCoroutine extends ke3 implements fy0 {
    public final NoteViewModel repository;
    public final NoteItem draft;
    public final String            title;
    public final String            location;
    public final String            place;
    public final boolean           allDay;
    public final Integer           reminderMinutes;
    public final List              repeatRule;
    public final String            zone;
    public final String            colorTone;
    public final String            notes;
    public SaveEventCoroutine(
            NoteViewModel repository, NoteItem draft, String title, String location, String place,
            boolean allDay, Integer reminderMinutes, List repeatRule, String zone, String colorTone, String notes,
            p50 completion)
    {
        super(2, completion);
        this.repository      = repository;
        this.draft           = draft;
        this.title           = title;
        this.location        = location;
        this.place           = place;
        this.allDay          = allDay;
        this.reminderMinutes = reminderMinutes;
        this.repeatRule      = repeatRule;
        this.zone            = zone;
        this.colorTone       = colorTone;
        this.notes           = notes;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        // obj2 becomes the completion of the copy. The value cast from obj is passed to s, which
        // does not use it.
        return ((SaveEventCoroutine) s(
                (p50) obj2, (y60) obj))
                .u(mr3.a);
    }

    @Override
    public final p50 s(p50 completion, Object value) {
        String colorTone = this.colorTone;
        String notes = this.notes;
        // Every call yields a new instance with the same captured edit values, so separate runs
        // share no mutable state.
        return new SaveEventCoroutine(
                this.repository, this.draft, this.title, this.location, this.place, this.allDay, this.reminderMinutes, this.repeatRule, this.zone, colorTone, notes, completion);
    }

    @Override
    public final Object u(Object obj) {
        NoteItem draft = this.draft;
        NoteViewModel repository = this.repository;
        pb3 errorMessage = repository.errorMessage;
        DoriApp app             = repository.app;
        e01.O(obj);
        try {
            EventRepository eventRepository = new EventRepository(
                    app.getDatabase(), Objects.requireNonNull(app.getString(R.string.birthdays)), 4);
            // The id and time come from the stored event, not from the patch, so editEvent locates
            // the record as it was before the edit.
            String sourceId = draft.event().id;
            long   sourceTime = draft.event().time;
            String date       = draft.date.toString();
            date.getClass();
            EventPatch patch = uz0.buildPatch(this.draft, title, this.location, place, this.allDay, this.reminderMinutes, this.repeatRule, this.zone, this.colorTone, this.notes, null, 6176);
            Long     boxedTime;
            // boxedTime carries draft.entry.time only when draft.occurrence is set. Otherwise
            // editEvent receives null.
            if (draft.occurrence != null) {
                long time = draft.entry.time;
                boxedTime = new Long(time);
            } else {
                boxedTime = null;
            }
            ImportResult importResult = eventRepository.editEvent(sourceId, sourceTime, date, patch, boxedTime);
            // Only a SuccessResult starts background work and refreshes the library. Other results
            // skip both but still reach showError.
            if (importResult instanceof SuccessResult) {
                app.startBackgroundWork();
                repository.refreshLibrary();
            }
            return repository.showError(importResult);
        } catch (CancellationException e) {
            throw e;
        } catch (IllegalArgumentException | DateTimeException e) {
            errorMessage.j(app.getString(R.string.invalid_event));
            return false;
        } catch (SQLException e) {
            errorMessage.j(app.getString(R.string.library_write_failed));
            return false;
        }
    }
}
