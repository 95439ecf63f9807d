/*
 * Runs one of two coroutine bodies, chosen by kind, that store a typed response for a command
 * through the app database and then ask for a sync. Kind 0 saves the answer with the current
 * timestamp and system zone inside a transaction, requests a sync only when the transaction
 * returns true, and otherwise posts a generic failure message; it returns that Boolean. Any other
 * kind queues a retry record in a transaction and then requests a sync without checking the
 * result. invoke builds a fresh instance through create, which carries over the view model,
 * command, response and kind, and then runs invokeSuspend on it.
 */
package unnamed;

import app.dori.DoriApp;
import app.dori.R;
import app.dori.database.DoriDatabase;

import java.time.OffsetDateTime;
import java.time.ZoneId;

public final class ClearNoteDataTask extends CoroutineImpl implements SuspendFunction2 {
   public final int kind;
   public final Command $converseCommand;
   public final CalendarEventViewModel $recording;
   public final String $response;

   public ClearNoteDataTask(CalendarEventViewModel calendarEventViewModel, Command command, String response, Continuation3 continuation3, int kind) {
      super(2, continuation3);
      this.kind = kind;
      this.$recording = calendarEventViewModel;
      this.$converseCommand = command;
      this.$response = response;
   }

   @Override // unnamed.CoroutineImpl
   public final Continuation3 create(Continuation3 continuation3, Object obj) {
      // Kind 0 is kept as 0 and every other kind becomes 1, which is safe because all non-zero
      // kinds take the same default branches here and in invoke and invokeSuspend.
      switch (this.kind) {
         case 0:
            String response = this.$response;
            return new ClearNoteDataTask(this.$recording, this.$converseCommand, response, continuation3, 0);
         default:
            String response2 = this.$response;
            return new ClearNoteDataTask(this.$recording, this.$converseCommand, response2, continuation3, 1);
      }
   }

   @Override // unnamed.SuspendFunction2
   public final Object invoke(Object obj, Object obj2) {
      switch (this.kind) {
         case 0:
            // Kind 0 hands back the Boolean from invokeSuspend, while the default branch discards
            // its result and always returns the unit value.
            return ((ClearNoteDataTask) create((Continuation3) obj2, (CoroutineScope) obj)).invokeSuspend(UnitValue.INSTANCE);
         default:
            ((ClearNoteDataTask) create((Continuation3) obj2, (CoroutineScope) obj)).invokeSuspend(UnitValue.INSTANCE);
            return UnitValue.INSTANCE;
      }
   }

   @Override // unnamed.CoroutineImpl
   public final Object invokeSuspend(Object obj) {
      int index;
      switch (this.kind) {
         case 0:
            ResultChecks.throwOnFailure(obj);
            DoriApp doriApp = this.$recording.app;
            DoriDatabase database = doriApp.getDatabase();
            MultiHolder multiHolder = new MultiHolder(database);
            Command command = this.$converseCommand;
            String commandId = command.id;
            index = command.index;
            // The answer is stamped with the offset date-time string and the system zone id read
            // at the moment the coroutine runs, not when the task was created.
            String now = OffsetDateTime.now().toString();
            now.getClass();
            String id = ZoneId.systemDefault().getId();
            id.getClass();
            commandId.getClass();
            String response = this.$response;
            response.getClass();
            CommandAnswerTask commandAnswerTask = new CommandAnswerTask(multiHolder, commandId, index, response, now, id);
            database.getClass();
            // The transaction's result is cast straight to Boolean, so the transaction body must
            // yield a non-null Boolean or this line throws.
            Boolean saved = (Boolean) database.p(new TransactionBlock(13, commandAnswerTask));
            if (saved.booleanValue()) {
                SyncScheduler.requestSync(doriApp, false);
            } else {
               // A false result leaves the sync unrequested and instead posts the localized
               // generic failure text to the view model's message holder.
               this.$recording.message.post(doriApp.getString(R.string.failure_generic));
            }
            return saved;
         default:
            ResultChecks.throwOnFailure(obj);
            DoriApp doriApp2 = this.$recording.app;
            DoriDatabase database2 = doriApp2.getDatabase();
            MultiHolder multiHolder2 = new MultiHolder(database2);
            Command command2 = this.$converseCommand;
            String retryCommandId = command2.id;
            index = command2.index;
            retryCommandId.getClass();
            String retryResponse = this.$response;
            retryResponse.getClass();
            QueuedRetryTask queuedRetryTask = new QueuedRetryTask(index, multiHolder2, retryResponse, retryCommandId);
            // The retry transaction's return value is ignored, and the sync request that follows
            // runs whenever this call returns normally.
            database2.p(new TransactionBlock(12, queuedRetryTask));
            SyncScheduler.requestSync(doriApp2, false);
            return UnitValue.INSTANCE;
      }
   }
}
