/*
 * Runs one of five background jobs chosen by kind, using four untyped arguments that each branch
 * casts to the types it needs. Branch 0 imports a snapshot into an empty reminder database and
 * checks for cancellation before each row. Branches 1 and 2 rewrite a command only if its stored
 * revision still matches and it is not cancelled. Branch 3 handles a reminder broadcast and then
 * always queues reconcile work. Branch 4 replaces one event's alarm and clears its outbox row, and
 * any other kind re-runs the WorkManager schedulers.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.Configuration;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import app.dori.DoriApp;
import app.dori.database.DoriDatabase;
import app.dori.reminders.ReconcileWorker;
import app.dori.reminders.ReminderReceiver;

import java.io.File;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundTask implements Runnable {
   /**
    * Selects the branch in run(): 0 import, 1 and 2 command updates, 3 reminder broadcast, 4 alarm
    * reschedule, and any other value the scheduler branch.
    */
   public final int kind;
   /**
    * The argument fields are untyped, so a caller whose argument types do not match kind fails
    * with ClassCastException when run() casts them.
    */
   public final Object thirdArg;
   public final Object firstArg;
   public final Object secondArg;
   public final Object fourthArg;

   /**
    * kind comes last here, after the four arguments in the order run() reads them.
    */
   public BackgroundTask(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int kind) {
      this.kind = kind;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
      this.thirdArg = thirdArg;
      this.fourthArg = fourthArg;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Object fourthArg = this.fourthArg;
      Object thirdArg = this.thirdArg;
      Object secondArg = this.secondArg;
      Object firstArg = this.firstArg;
      switch (kind) {
         case 0: {
            FullSyncCollector collector = (FullSyncCollector)firstArg;
            EventRepository repository = (EventRepository)secondArg;
            ImportSnapshot snapshot = (ImportSnapshot)thirdArg;
            File outputFile = (File)fourthArg;
            collector.throwIfCancelled();
            DoriDatabase database = (DoriDatabase)repository.database;
            ReminderDao dao = database.reminderDao();
            // Reads and writes both go through the same dao.database instance; the two names only
            // separate the roles.
            RoomDatabase readDatabase = dao.database;
            RoomDatabase writeDatabase = dao.database;
            // Importing is only allowed into an empty library.
            if ((Boolean)DBUtil.performBlocking(readDatabase, true, false, new DbTaskDispatcher(27))) {
               Iterable folders = snapshot.folders;
               Iterable notes = snapshot.notes;
               for (FolderRow folder : (Iterable<FolderRow>)folders) {
                  // Cancellation is checked before every row, so a cancelled import stops between
                  // single inserts rather than at the end.
                  collector.throwIfCancelled();
                  dao.insertFolder(folder);
               }

               for (NoteRow note : (Iterable<NoteRow>)notes) {
                  collector.throwIfCancelled();
                  String audioPath = note.audioPath;
                  // Audio paths are rebased under the output directory name, for example "a.m4a"
                  // with directory "imp1" becomes "imp1/a.m4a"; a null path stays null.
                  dao.insertNote(NoteRow.copy(note, null, null, null, null, false, audioPath != null ? outputFile.getName() + "/" + audioPath : null, 0L, 0L, 0L, null, 4031));
               }

               for (NoteTextRow noteText : (List<NoteTextRow>)snapshot.noteTexts) {
                  collector.throwIfCancelled();
                  dao.insertNoteText(noteText);
               }

               for (AudioAttachmentRow attachment : (List<AudioAttachmentRow>)snapshot.audioAttachments) {
                  collector.throwIfCancelled();
                  // The attachment file name is rebased the same way, but without a null check.
                  dao.insertAudioAttachment(AudioAttachmentRow.copy(attachment, outputFile.getName() + "/" + attachment.fileName, 0L, null, null, 0L, 0L, null, 1019));
               }

               for (EventRow event : (List<EventRow>)snapshot.events) {
                  collector.throwIfCancelled();
                  // Each event is written in its own blocking write, followed by an outbox row
                  // with the same id and the current time, which marks the event for alarm
                  // scheduling.
                  DBUtil.performBlocking(writeDatabase, false, true, new Task(2, dao, event));
                  String eventId = event.id;
                  long now = System.currentTimeMillis();
                  ReminderOutboxRow outbox = new ReminderOutboxRow(eventId, now);
                  DBUtil.performBlocking(writeDatabase, false, true, new Task(0, dao, outbox));
               }

               for (EventExceptionRow exception : (List<EventExceptionRow>)snapshot.eventExceptions) {
                  collector.throwIfCancelled();
                  DBUtil.performBlocking(writeDatabase, false, true, new Task(3, dao, exception));
               }

               // Commands that were still in progress are imported as waiting for an answer.
               for (Command command : (List<Command>)snapshot.commands) {
                  collector.throwIfCancelled();
                  dao.insertCommand(Command.copy(command, null, 0, false,
                        og.E0(new String[]{"completed", "cancelled"}).contains(command.state) ? command.state
                        : "needs_answer", null, null, null, 0L, null, null, null, 423423));
               }

               for (ReceiptRow receipt : (List<ReceiptRow>)snapshot.receipts) {
                  collector.throwIfCancelled();
                  DBUtil.performBlocking(writeDatabase, false, true, new Task(4, dao, receipt));
               }

               // Bring version 1 snapshots up to the current note and attachment layout.
               if (snapshot.schemaVersion == 1) {
                  SupportSQLiteDatabase writable = database.getOpenHelper().getWritableDatabase();
                  // These statements run in order: notes are retyped as COMMAND first, so the
                  // later NOTE-only statements skip them.
                  writable.execSQL("UPDATE notes SET kind='COMMAND' WHERE EXISTS (SELECT 1 FROM commands c WHERE c.noteId=notes.id AND c.mode='COMMAND') AND (title IN ('Voice note','Голосовая заметка') OR EXISTS (SELECT 1 FROM commands c JOIN note_text t ON t.noteId=c.noteId WHERE c.noteId=notes.id AND c.mode='COMMAND' AND t.body=c.transcript AND notes.title=substr(c.transcript,1,80)))");
                  // Creates one ready attachment per audio NOTE, reusing the note id; INSERT OR
                  // IGNORE keeps any attachment row that already has that id.
                  writable.execSQL("INSERT OR IGNORE INTO audio_attachments (id,noteId,audioPath,afterBlockId,durationMs,waveform,state,revision,updatedAt,deletedAt) SELECT n.id,n.id,n.audioPath,NULL,n.durationMs,COALESCE(t.waveform,'[]'),'ready',1,n.updatedAt,NULL FROM notes n LEFT JOIN note_text t ON t.noteId=n.id WHERE n.kind='NOTE' AND n.audioPath IS NOT NULL");
                  // Fills an empty body from the edited transcript, or from the original one when
                  // no edit exists.
                  writable.execSQL("UPDATE note_text SET body=COALESCE(editedTranscript,originalTranscript) WHERE body='' AND noteId IN (SELECT id FROM notes WHERE kind='NOTE' AND audioPath IS NOT NULL)");
                  // Clearing audioPath must come after the two statements above, because both
                  // select notes by audioPath IS NOT NULL.
                  writable.execSQL("UPDATE notes SET audioPath=NULL,title=CASE WHEN title IN ('Voice note','Голосовая заметка') THEN '' ELSE title END WHERE kind='NOTE' AND audioPath IS NOT NULL");
                  // VOICE_NOTE commands end up both completed and cancelled, with no error.
                  writable.execSQL("UPDATE commands SET state='completed',cancelled=1,error=NULL WHERE mode='VOICE_NOTE'");
               }

               for (NoteRow note : (Iterable<NoteRow>)notes) {
                  collector.throwIfCancelled();
                  // Runs after the migration, so the cleanup sees the migrated rows of each
                  // imported note.
                  PlaintextSampleBuilder.cleanupNote(dao, note.id);
               }

               collector.throwIfCancelled();
            } else {
               // Reached when the emptiness check fails, so nothing is inserted.
               ColorCurve.failWithText("Library is not empty");
            }
            break;
         }
         case 1: {
            AppendRow commands = (AppendRow)firstArg;
            Command command = (Command)secondArg;
            TrimContext upload = (TrimContext)thirdArg;
            String name = (String)fourthArg;
            DoriDatabase database = commands.database;
            Command current = database.reminderDao().findCommand(command.id);
            // The revision and cancelled checks drop the write if the command was changed or
            // cancelled after this task captured it.
            if (current != null && current.revision == command.revision && !current.cancelled) {
               // Moves the command to "uploading" and stores the name together with the upload's
               // server URL and auth token.
               database.reminderDao().insertCommand(Command.copy(current, null, 0, false, "uploading", null, name, null, 0L, upload.serverUrl, upload.authToken, null, 423423));
            }
            break;
         }
         case 2: {
            AppendRow commands = (AppendRow)firstArg;
            Command command = (Command)secondArg;
            String state = (String)thirdArg;
            String message = (String)fourthArg;
            DoriDatabase database = commands.database;
            Command current = database.reminderDao().findCommand(command.id);
            if (current != null && current.revision == command.revision && !current.cancelled) {
               // Stores the given state and message with the current time as the change timestamp.
               database.reminderDao().insertCommand(Command.copy(current, null, 0, false, state, null, null, message, System.currentTimeMillis(), null, null,
                     null, 503295));
            }
            break;
         }
         case 3: {
            // With APPEND_OR_REPLACE, new reconcile work is chained after pending work of the same
            // name, or replaces a chain that failed or was cancelled.
            ExistingWorkPolicy policy = ExistingWorkPolicy.APPEND_OR_REPLACE;
            Context context = (Context)firstArg;
            Intent intent = (Intent)secondArg;
            BroadcastReceiver.PendingResult result = (BroadcastReceiver.PendingResult)thirdArg;
            ExecutorService executor = (ExecutorService)fourthArg;
            int reminderRequestCode = ReminderReceiver.FIRST;
            try {
               try {
                  Context applicationContext = context.getApplicationContext();
                  // Requires the application context to be a DoriApp.
                  DoriDatabase database = ((DoriApp)applicationContext).getDatabase();
                  new EventRepository(context, database, 20).handleReminderIntent(intent);
               } catch (RuntimeException ignored) {
                  // The reconcile worker scheduled below retries the work.
               } finally {
                  // Enqueued in a finally block, so reconciliation is queued even when handling
                  // the intent throws.
                  WorkManager.getInstance(context).enqueueUniqueWork("dori-reminders", policy, (OneTimeWorkRequest)new t22(ReconcileWorker.class, 0).a());
               }
            } finally {
               // The outer finally releases the broadcast and stops the executor even if enqueuing
               // itself throws.
               result.finish();
               executor.shutdown();
            }
            break;
         }
         case 4: {
            LinkedHashMap outboxRows = (LinkedHashMap)firstArg;
            String key = (String)secondArg;
            ReminderDao dao = (ReminderDao)thirdArg;
            EventRepository eventRepository = (EventRepository)fourthArg;
            ReminderOutboxRow outbox = (ReminderOutboxRow)outboxRows.get(key);
            EventRow event = dao.findEvent(key);
            AlarmHelper alarmScheduler = (AlarmHelper)eventRepository.holder;
            Context context = alarmScheduler.context;
            Intent alarmIntent = new Intent(context, ReminderReceiver.class)
                  .setData(Uri.parse("dori://reminder/".concat(key)));
            // Any existing alarm is cancelled first, so an event that no longer qualifies ends up
            // with no alarm.
            PendingIntent existing = PendingIntent.getBroadcast(context, 0, alarmIntent, 603979776);
            if (existing != null) {
               alarmScheduler.manager().cancel(existing);
               existing.cancel();
            }

            schedule: {
               // An alarm is set only for a live event that has at least one reminder offset while
               // notifications are not disabled.
               if (event != null && event.deletedAt == null && !EventValidator.reminderOffsets(event).isEmpty() && alarmScheduler.mode() != AlarmMode.NOTIFICATIONS_DISABLED) {
                  Iterable exceptions = dao.findExceptions(key);
                  ArrayList skippedDates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(exceptions, 10));
                  for (EventExceptionRow exception : (Iterable<EventExceptionRow>)exceptions) {
                     // Exception dates must be ISO dates; a malformed one makes LocalDate.parse
                     // throw and aborts the task before the outbox is cleared.
                     skippedDates.add(LocalDate.parse(exception.date));
                  }

                  Set skipped = lv.R0(skippedDates);
                  Instant now = ((Clock)eventRepository.clock).instant();
                  ArrayList offsets = EventValidator.reminderOffsets(event);
                  ArrayList occurrences = new ArrayList<>();
                  int size = offsets.size();
                  int index = 0;
                  while (index < size) {
                     Object offsetValue = offsets.get(index);
                     index++;
                     int offset = ((Number)offsetValue).intValue();
                     // Date, time and zone are parsed again for each offset; a missing zone falls
                     // back to the system default, and a missing time is passed on as null.
                     LocalDate date = LocalDate.parse(event.date);
                     String title = event.title;
                     String timeText = event.time;
                     LocalTime time = timeText != null ? LocalTime.parse(timeText) : null;
                     String zoneText = event.zone;
                     ZoneId zone = zoneText != null ? ZoneId.of(zoneText) : null;
                     if (zone == null) {
                        zone = ZoneId.systemDefault();
                     }

                     // Each offset yields at most one occurrence; occurrences on skipped dates
                     // come from the exceptions set built above.
                     ReminderOccurrence occurrence = EventServiceUtil.findNearestReminder(date, title, time, zone, offset, now, Intrinsics.areEqual(event.kind, "BIRTHDAY"), skipped);
                     if (occurrence != null) {
                        occurrences.add(occurrence);
                     }
                  }

                  // Pick the earliest occurrence; on a tie the first one wins.
                  Iterator iterator = occurrences.iterator();
                  ReminderOccurrence nextReminder;
                  if (!iterator.hasNext()) {
                     nextReminder = null;
                  } else {
                     nextReminder = (ReminderOccurrence)iterator.next();
                     if (iterator.hasNext()) {
                        Instant earliest = nextReminder.fireAt;
                        do {
                           ReminderOccurrence candidate = (ReminderOccurrence)iterator.next();
                           Instant candidateFireAt = candidate.fireAt;
                           // The strict comparison keeps the earlier entry on a tie, so for fire
                           // times 09:00, 08:00, 08:00 the second entry is chosen.
                           if (earliest.compareTo(candidateFireAt) > 0) {
                              nextReminder = candidate;
                              earliest = candidateFireAt;
                           }
                        } while (iterator.hasNext());
                     }
                  }

                  if (nextReminder != null) {
                     Instant instant = nextReminder.fireAt;
                     String eventId = event.id;
                     // The extras carry the event revision and the chosen occurrence, so the
                     // receiver can tell whether the alarm is out of date.
                     Intent reminderIntent = new Intent(context, ReminderReceiver.class)
                           .setData(Uri.parse("dori://reminder/" + eventId))
                           .putExtra("eventId", eventId).putExtra("revision", event.revision)
                           .putExtra("occurrenceDate", nextReminder.date.toString()).putExtra("fireAt", instant.toString());
                     PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, reminderIntent, 201326592);
                     if (alarmScheduler.mode() == AlarmMode.EXACT) {
                        try {
                           alarmScheduler.manager().setExactAndAllowWhileIdle(0, instant.toEpochMilli(), broadcast);
                           // On success the labeled break skips the inexact call below.
                           break schedule;
                        } catch (SecurityException ignored) {
                           // Exact alarms are not permitted; fall back to an inexact one.
                        }
                     }

                     alarmScheduler.manager().setAndAllowWhileIdle(0, instant.toEpochMilli(), broadcast);
                  }
               }
            }

            // The outbox row is cleared whether or not an alarm was set, using the updatedAt read
            // at the start of this task.
            if (outbox != null) {
               long updatedAt = outbox.updatedAt;
               DBUtil.performBlocking(dao.database, false, true, new OutboxClearTask(key, updatedAt));
            }
            break;
         }
         default: {
            List schedulers = (List)firstArg;
            WorkGenerationalId workId = (WorkGenerationalId)secondArg;
            Configuration configuration = (Configuration)thirdArg;
            WorkDatabase workDatabase = (WorkDatabase)fourthArg;
            // The work spec is cancelled on every scheduler before Schedulers.schedule runs, so it
            // is scheduled again from the work database state.
            for (Scheduler scheduler : (List<Scheduler>)schedulers) {
               scheduler.cancel(workId.getWorkSpecId());
            }

            Schedulers.schedule(configuration, workDatabase, schedulers);
            break;
         }
      }
   }
}
