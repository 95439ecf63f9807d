/*
 * Coroutine body that writes an edited event back to the event store and returns whether the edit
 * counted as done. invoke creates a fresh copy bound to the caller's continuation and runs it.
 * invokeSuspend builds a draft from the captured form values, updates the stored event, and
 * refreshes the library only on success. Bad input or a failed database write sets a message on
 * the view model's error state and returns false.
 */
package unnamed;

import android.database.SQLException;

import app.dori.DoriApp;
import app.dori.R;

import java.time.DateTimeException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

/** Persists updated editor state back to repositories. */
public final class BirthdayEventInserter extends SuspendLambda implements Action2 {
   public final NoteViewModel host;
   public final NoteItem event;
   public final String title;
   public final String date;
   public final String time;
   public final boolean birthday;
   public final Integer birthYear;
   public final List reminders;
   public final String location;
   public final String notes;
   public final String colorTone;
   public final String zone;

   /**
    * The form values are stored unchecked; bad ones surface only as exceptions caught in
    * invokeSuspend.
    */
   public BirthdayEventInserter(NoteViewModel host, NoteItem event, String title, String date, String time, boolean birthday, Integer birthYear, List reminders, String location, String notes, String colorTone, String zone, Continuation completion) {
      super(2, completion);
      this.host = host;
      this.event = event;
      this.title = title;
      this.date = date;
      this.time = time;
      this.birthday = birthday;
      this.birthYear = birthYear;
      this.reminders = reminders;
      this.location = location;
      this.notes = notes;
      this.colorTone = colorTone;
      this.zone = zone;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      // create ignores its value argument, so each call runs a new instance with the same captures
      // and the given continuation.
      return ((BirthdayEventInserter)this.create((Continuation) completion, coroutineScope)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Continuation completion, Object value) {
      return new BirthdayEventInserter(this.host, this.event, this.title, this.date, this.time, this.birthday, this.birthYear, this.reminders, this.location, this.notes, this.colorTone, this.zone, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      NoteItem baseItem = this.event;
      NoteViewModel host = this.host;
      MessageState errors = host.errorMessages;
      DoriApp app = host.app;
      WidgetUtilsKt.throwIfFailed(result);
      boolean updated;
      try {
         EventRepository repository = new EventRepository(app.database(), Objects.requireNonNull(app.getString(R.string.birthdays)), 4);
         String eventId = baseItem.details().id;
         long oldStart = baseItem.details().start;
         String oldDate = baseItem.date.toString();
         // The id, start and date are read from the item as it was before the edit and passed
         // beside the draft of new values.
         ImportResult outcome = repository.updateEventDetails(eventId, oldStart, oldDate, Objects2.buildDraft(this.event, this.title, this.date, this.time, this.birthday, this.birthYear, this.reminders, this.location, this.notes, this.colorTone, this.zone, 32));
         if (outcome instanceof SuccessResult) {
            app.onLibraryChanged();
            host.refreshLibrary();
         }

         // showError receives every outcome, success or not, and its return value becomes the
         // result of this body.
         updated = host.showError(outcome);
      } catch (CancellationException cancellation) {
         // Cancellation is rethrown so the coroutine can stop instead of reporting an edit
         // failure.
         throw cancellation;
      } catch (IllegalArgumentException | DateTimeException invalid) {
         errors.setValue(app.getString(R.string.invalid_event));
         updated = false;
      } catch (SQLException writeFailure) {
         errors.setValue(app.getString(R.string.library_write_failed));
         updated = false;
      }

      return updated;
   }
}
