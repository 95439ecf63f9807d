/*
 * Coroutine body that saves an event through EventWriter and reports the outcome to the
 * NoteViewModel. h makes a fresh copy via s bound to the new continuation and runs u on it. u
 * writes the event, starts background work and refreshes the library on success, and returns
 * whether the save counts as done. All inputs sit in final fields, so every copy carries the same
 * values.
 */
package unnamed;

import android.database.SQLException;

import app.dori.DoriApp;
import app.dori.R;

import java.time.DateTimeException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

public final class BirthdaySaveCoroutine extends ke3 implements fy0 {
    public final NoteViewModel controller;
    public final EventRecord source;
    public final String title;
    public final String subtitle;
    public final String notes;
    public final String location;
    public final boolean allDay;
    public final boolean flagged;
    public final Integer year;
    public final List tags;
    public final String colorTone;
    public final String sourceUrl;
    public final String extra;
    public final String extraNotes;
    public final Integer reminderDays;

    public BirthdaySaveCoroutine(NoteViewModel controller, EventRecord existing, String title, String subtitle, String notes, String location, boolean allDay, boolean flagged, Integer year, List tags, String colorTone, String sourceUrl, String emoji, String emojiKey, Integer emojiIcon, p50 continuation) {
        super(2, continuation);
        this.controller = controller;
        this.source = existing;
        this.title = title;
        this.subtitle = subtitle;
        this.notes = notes;
        this.location = location;
        this.allDay = allDay;
        this.flagged = flagged;
        this.year = year;
        this.tags = tags;
        this.colorTone = colorTone;
        this.sourceUrl = sourceUrl;
        this.extra = emoji;
        this.extraNotes = emojiKey;
        this.reminderDays = emojiIcon;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((BirthdaySaveCoroutine) s((p50) continuation, (y60) scope)).u(mr3.a);
    }

    @Override
    public final p50 s(p50 continuation, Object value) {
        // Copies each captured field into a new instance tied to the given continuation; value is
        // not used.
        NoteViewModel controller = this.controller;
        EventRecord event = this.source;
        String title = this.title;
        String subtitle = this.subtitle;
        String notes = this.notes;
        String location = this.location;
        boolean allDay = this.allDay;
        boolean openUrl = this.flagged;
        Integer year = this.year;
        List tags = this.tags;
        String tone = this.colorTone;
        String colorTone = this.sourceUrl;
        return new BirthdaySaveCoroutine(controller, event, title, subtitle, notes, location, allDay, openUrl, year, tags, tone, colorTone, this.extra, this.extraNotes, this.reminderDays, continuation);
    }

    @Override
    public final Object u(Object value) {
        NoteViewModel controller = this.controller;
        pb3 errorMessage = controller.errorMessage;
        boolean saved = false;
        DoriApp app = controller.app;
        e01.O(value);
        try {

            // The writer gets the database and the birthdays label; requireNonNull turns a null
            // label into a NullPointerException, which none of the catches below handle.
            ImportResult result =
                    new EventWriter(app.getDatabase(), Objects.requireNonNull(app.getString(R.string.birthdays)))
                            .write(source, title, subtitle, notes, location, allDay, flagged, year, tags, colorTone,
                                    sourceUrl, extra, extraNotes, reminderDays);

            if (result instanceof SuccessResult) {
                app.startBackgroundWork();
                controller.refreshLibrary();
            }
            // showError runs on every returned result, success or not, and its boolean becomes the
            // return value.
            saved = controller.showError(result);

        } catch (CancellationException e) {
            // Cancellation is rethrown so the coroutine stops instead of being reported as a save
            // error.
            throw e;
        } catch (IllegalArgumentException | DateTimeException unused) {
            // Bad field values arrive as IllegalArgumentException or DateTimeException and post
            // the invalid-event message; saved stays false.
            errorMessage.j(app.getString(R.string.invalid_event));
        } catch (SQLException unused2) {
            // Database failures post the write-failed message instead; any other exception leaves
            // this method.
            errorMessage.j(app.getString(R.string.library_write_failed));
        }
        return Boolean.valueOf(saved);
    }
}
