/*
 * Runs one of several background jobs chosen by an integer kind, with four untyped arguments whose
 * meaning depends on that kind. The jobs are: restoring a backup into the note database; writing a
 * command's new state only if the command was not edited or cancelled in the meantime; purging
 * soft-deleted notes and collecting their files; handling a reminder snooze broadcast;
 * rescheduling one event's reminder alarm; and notifying work result listeners. Each case casts
 * the four fields to its own types, so a caller must pass them in the order and types that case
 * expects, or run() fails with a ClassCastException.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.work.impl.WorkDatabase;

import app.dori.DoriApp;
import app.dori.database.DoriDatabase;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class TaskRunner2 implements Runnable {
    /**
     * Selects the branch in run(): values 0 to 5 have their own cases, and any other value takes
     * the default listener case.
     */
    public final int kind;
    /**
     * The four arguments, in constructor order, are cast per case inside run().
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The kind comes last, after the four arguments, so new TaskRunner2(a, b, c, d, 3) builds a
     * purge job whose first argument is a.
     */
    public TaskRunner2(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final void run() {
        // Locals are bound in reverse field order, so obj4 is first and obj is fourth; every cast
        // below relies on this mapping.
        int i = this.kind;
        Object obj = this.fourth;
        Object obj2 = this.third;
        Object obj3 = this.second;
        Object obj4 = this.first;
        switch (i) {
            case 0:
                // Restores a backup table by table, consulting checkCancelled before every single
                // row so that cancellation is noticed between inserts, not only after a whole
                // table.
                CancellationChecker cancellationChecker = (CancellationChecker) obj4;
                EventRepository eventRepository2 = (EventRepository) obj3;
                Backup backup = (Backup) obj2;
                File file = (File) obj;
                cancellationChecker.checkCancelled();
                DoriDatabase doriDatabase = (DoriDatabase) eventRepository2.primary;
                NoteDao noteDao = doriDatabase.noteDao();
                // A backup is only restored into an empty library
                if (((Boolean) ns1.n0(noteDao.db, true, false, new PendingCommandsDao(13))).booleanValue()) {
                    List<FolderRecord> folders = backup.folders;
                    List<AudioRecord> notes = backup.notes;
                    for (FolderRecord folderRecord : folders) {
                        cancellationChecker.checkCancelled();
                        noteDao.insertFolder(folderRecord);
                    }
                    for (AudioRecord audioRecord : notes) {
                        cancellationChecker.checkCancelled();
                        String str = audioRecord.audioPath;
                        // Audio paths become relative to the backup directory's name: with a
                        // directory named b1 and audioPath a.m4a, the row gets b1/a.m4a. A null
                        // path stays null.
                        noteDao.insertAudioRecord(AudioRecord.copy(audioRecord, null, null, null, null, false, str != null ? HashCombiner.join(file.getName(), "/", str) : null, 0L, 0L, 0L, null, 4031));
                    }
                    for (Membership membership : backup.memberships) {
                        cancellationChecker.checkCancelled();
                        noteDao.insertMembership(membership);
                    }
                    for (AttachmentRecord attachmentRecord : backup.attachments) {
                        cancellationChecker.checkCancelled();
                        // Attachment paths are prefixed the same way, but with no null check on
                        // the path.
                        noteDao.insertAttachment(AttachmentRecord.copy(attachmentRecord, HashCombiner.join(file.getName(), "/", attachmentRecord.path), 0L, null, null, 0L, 0L, null, 1019));
                    }
                    for (EventRecord event : backup.events) {
                        cancellationChecker.checkCancelled();
                        noteDao.insertEvent(event);
                        // Each restored event also gets its own sync trigger, stamped with the
                        // current time.
                        noteDao.insertSyncTrigger(new EventSyncTrigger(event.id, System.currentTimeMillis()));
                    }
                    for (EventException eventException : backup.eventExceptions) {
                        cancellationChecker.checkCancelled();
                        noteDao.insertEventException(eventException);
                    }
                    for (CommandEntity commandEntity : backup.commands) {
                        cancellationChecker.checkCancelled();
                        // Only completed and cancelled states are kept as they are; any other
                        // stored state, such as uploading, is saved as needs_answer.
                        noteDao.saveCommand(CommandEntity.copy(commandEntity, null, 0, false, tg.r0(new String[]{"completed", "cancelled"}).contains(commandEntity.state) ? commandEntity.state : "needs_answer", null, null, null, 0L, null, null, null, 423423));
                    }
                    for (Pointer pointer : backup.pointers) {
                        cancellationChecker.checkCancelled();
                        pointer.getClass();
                        // Each pointer is written through its own ns1.n0 call, using PointerUpdate
                        // mode 11 on the note DAO's database.
                        ns1.n0(noteDao.db, false, true, new PointerUpdate(11, noteDao, pointer));
                    }
                    // Backups in the old format still keep voice notes on the notes table
                    if (backup.version == 1) {
                        // These statements must run in this order. Notes are first reclassified as
                        // COMMAND, so the later kind='NOTE' steps skip them. Audio is then copied
                        // into audio_attachments and empty bodies are filled from transcripts
                        // while notes.audioPath is still set. Only after that is audioPath
                        // cleared, because both earlier steps select on audioPath IS NOT NULL.
                        vw0 writeTransaction = doriDatabase.i().U();
                        writeTransaction.getClass();
                        writeTransaction.r("UPDATE notes SET kind='COMMAND' WHERE EXISTS (SELECT 1 FROM commands c WHERE c.noteId=notes.id AND c.mode='COMMAND') AND (title IN ('Voice note','Голосовая заметка') OR EXISTS (SELECT 1 FROM commands c JOIN note_text t ON t.noteId=c.noteId WHERE c.noteId=notes.id AND c.mode='COMMAND' AND t.body=c.transcript AND notes.title=substr(c.transcript,1,80)))");
                        // COALESCE gives a note without a note_text row an empty '[]' waveform,
                        // and INSERT OR IGNORE leaves any existing attachment with the same id
                        // untouched.
                        writeTransaction.r("INSERT OR IGNORE INTO audio_attachments (id,noteId,audioPath,afterBlockId,durationMs,waveform,state,revision,updatedAt,deletedAt) SELECT n.id,n.id,n.audioPath,NULL,n.durationMs,COALESCE(t.waveform,'[]'),'ready',1,n.updatedAt,NULL FROM notes n LEFT JOIN note_text t ON t.noteId=n.id WHERE n.kind='NOTE' AND n.audioPath IS NOT NULL");
                        writeTransaction.r("UPDATE note_text SET body=COALESCE(editedTranscript,originalTranscript) WHERE body='' AND noteId IN (SELECT id FROM notes WHERE kind='NOTE' AND audioPath IS NOT NULL)");
                        writeTransaction.r("UPDATE notes SET audioPath=NULL,title=CASE WHEN title IN ('Voice note','Голосовая заметка') THEN '' ELSE title END WHERE kind='NOTE' AND audioPath IS NOT NULL");
                        // Voice-note commands are closed out as completed and cancelled, with no
                        // error.
                        writeTransaction.r("UPDATE commands SET state='completed',cancelled=1,error=NULL WHERE mode='VOICE_NOTE'");
                    }
                    // Runs after the version-1 SQL, so DoriHelpers.upsertNote sees each note in
                    // its migrated form.
                    for (AudioRecord audioRecord2 : notes) {
                        cancellationChecker.checkCancelled();
                        DoriHelpers.upsertNote(noteDao, audioRecord2.id);
                    }
                    cancellationChecker.checkCancelled();
                } else {
                    Require.fail("Library is not empty");
                }
                return;
            case 1:
                // Marks a command as uploading only if the stored row still exists, has the
                // caller's snapshot revision and is not cancelled. A snapshot at revision 4
                // against a stored revision 5 writes nothing. The write builds on the freshly read
                // row, not the snapshot, and stores str2 and both AppSettings values.
                CommandSyncer commandSyncer = (CommandSyncer) obj4;
                CommandEntity commandEntity2 = (CommandEntity) obj3;
                AppSettings appSettings = (AppSettings) obj2;
                String str2 = (String) obj;
                DoriDatabase doriDatabase2 = commandSyncer.database;
                CommandEntity commandEntity3 = doriDatabase2.noteDao().getCommand(commandEntity2.id);
                if (commandEntity3 != null && commandEntity3.revision == commandEntity2.revision && !commandEntity3.cancelled) {
                    doriDatabase2.noteDao().saveCommand(CommandEntity.copy(commandEntity3, null, 0, false, "uploading", null, str2, null, 0L, appSettings.first, appSettings.second, null, 423423));
                }
                return;
            case 2:
                // Uses the same revision and cancellation guard as case 1, but the new state comes
                // from the caller as str3, str4 fills another field, and the current time is
                // recorded.
                CommandSyncer commandSyncer2 = (CommandSyncer) obj4;
                CommandEntity commandEntity4 = (CommandEntity) obj3;
                String str3 = (String) obj2;
                String str4 = (String) obj;
                DoriDatabase doriDatabase3 = commandSyncer2.database;
                CommandEntity commandEntity5 = doriDatabase3.noteDao().getCommand(commandEntity4.id);
                if (commandEntity5 != null && commandEntity5.revision == commandEntity4.revision && !commandEntity5.cancelled) {
                    doriDatabase3.noteDao().saveCommand(CommandEntity.copy(commandEntity5, null, 0, false, str3, null, null, str4, System.currentTimeMillis(), null, null, null, 503295));
                }
                return;
            case 3:
                // Purges notes: ranges holds candidate note ids. The caller's deletedEntityChanges
                // and audioPathsToDelete are filled in place as outputs rather than returned.
                List<String> ranges = (List) obj4;
                NoteViewModel viewModel = (NoteViewModel) obj3;
                LinkedHashSet deletedEntityChanges = (LinkedHashSet) obj2;
                ArrayList audioPathsToDelete = (ArrayList) obj;
                ArrayList arrayList3 = new ArrayList();
                for (String str5 : ranges) {
                    AudioRecord record = viewModel.getSettings().getMetadataFor(str5);
                    // An id qualifies only if its metadata has kind NOTE and already carries
                    // deletedAt; missing rows and live notes are ignored.
                    if (record != null && db1.v(record.kind, "NOTE") && record.deletedAt != null) {
                        arrayList3.add(str5);
                    }
                }
                Set<String> purgedIds = xw.L1(arrayList3);
                // With no qualifying id, neither the pointer scan nor any write runs.
                if (!purgedIds.isEmpty()) {
                    List<Pointer> list = (List) ns1.n0(viewModel.getSettings().db, true, false, new PendingCommandsDao(9));
                    for (Pointer pointer2 : list) {
                        Object decoded;
                        try {
                            // Catching Throwable keeps one bad payload from aborting the whole
                            // purge.
                            decoded = (Receipt) sc1.d.b((se1) Receipt.Companion.serializer(), pointer2.payload);
                        } catch (Throwable th) {
                            decoded = new ct2(th);
                        }
                        // Payloads that cannot be decoded are skipped
                        if (decoded instanceof ct2) {
                            decoded = null;
                        }
                        Receipt receipt = (Receipt) decoded;
                        if (receipt != null) {
                            boolean z = false;
                            List<String> receiptNoteIds = receipt.noteIds;
                            // A receipt matches when one of its noteIds is being purged. Failing
                            // that, it matches when one of its change entries has entityType note
                            // and a purged entityId.
                            if (receiptNoteIds == null || !receiptNoteIds.isEmpty()) {
                                for (String id : receiptNoteIds) {
                                    if (purgedIds.contains(id)) {
                                        z = true;
                                        break;
                                    }
                                }
                            }
                            if (!z) {
                                List<ReceiptEntry> receiptEntries = receipt.changes;
                                if (receiptEntries != null && receiptEntries.isEmpty()) {
                                    continue;
                                }
                                for (ReceiptEntry receiptEntry : receiptEntries) {
                                    if (db1.v(receiptEntry.entityType, "note") && purgedIds.contains(receiptEntry.entityId)) {
                                        z = true;
                                        break;
                                    }
                                }
                                if (!z) {
                                    continue;
                                }
                            }
                            // A matching pointer is updated by its own id and generation through
                            // NoteUpdate mode 1; pointers with non-matching receipts are left
                            // alone.
                            NoteDao noteDao2 = viewModel.getSettings();
                            String noteId = pointer2.id;
                            int generation = pointer2.generation;
                            noteDao2.getClass();
                            noteId.getClass();
                            ns1.n0(noteDao2.db, false, true, new NoteUpdate(generation, 1, noteId));
                        }
                    }
                    for (String str6 : purgedIds) {
                        // File paths are gathered before the keyed writes below run for the same
                        // id: first the note's audioPath, then each attachment path from
                        // KeyedQuery mode 5. Any value for which nc3.G0 is true is skipped.
                        AudioRecord record2 = viewModel.getSettings().getMetadataFor(str6);
                        if (record2 != null) {
                            String str7 = record2.audioPath;
                            if (str7 != null) {
                                if (nc3.G0(str7)) {
                                    str7 = null;
                                }
                                if (str7 != null) {
                                    audioPathsToDelete.add(str7);
                                }
                            }
                        }
                        NoteDao noteDao3 = viewModel.getSettings();
                        noteDao3.getClass();
                        for (AttachmentRecord attachment : (List<AttachmentRecord>) ns1.n0(noteDao3.db, true, false, new KeyedQuery(str6, 5))) {
                            if (!nc3.G0(attachment.path)) {
                                audioPathsToDelete.add(attachment.path);
                            }
                        }
                        NoteDao noteDao4 = viewModel.getSettings();
                        noteDao4.getClass();
                        // The keyed writes run in the order modes 6, 4, 3 and 7, then Predicate
                        // 16, each through its own ns1.n0 call.
                        ns1.n0(noteDao4.db, false, true, new KeyedQuery(str6, 6));
                        NoteDao noteDao5 = viewModel.getSettings();
                        noteDao5.getClass();
                        ns1.n0(noteDao5.db, false, true, new KeyedQuery(str6, 4));
                        NoteDao appSettings2 = viewModel.getSettings();
                        appSettings2.getClass();
                        ns1.n0(appSettings2.db, false, true, new KeyedQuery(str6, 3));
                        NoteDao appSettings3 = viewModel.getSettings();
                        appSettings3.getClass();
                        ns1.n0(appSettings3.db, false, true, new KeyedQuery(str6, 7));
                        NoteDao appSettings4 = viewModel.getSettings();
                        appSettings4.getClass();
                        ns1.n0(appSettings4.db, false, true, new Predicate(str6, 16));
                        NoteDao appSettings5 = viewModel.getSettings();
                        appSettings5.getClass();
                        // Mode 9 returns a count, and only an id with a count above zero is added
                        // to deletedEntityChanges.
                        if (((Number) ns1.n0(appSettings5.db, false, true, new KeyedQuery(str6, 9))).intValue() > 0) {
                            deletedEntityChanges.add(str6);
                        }
                    }
                }
                return;
            case 4:
                // Handles a reminder snooze broadcast. The nested finally blocks enqueue
                // reconciliation even after a failure. They also finish the PendingResult and shut
                // down the executor even if enqueueReconcile throws.
                Context context = (Context) obj4;
                Intent intent = (Intent) obj3;
                BroadcastReceiver.PendingResult result = (BroadcastReceiver.PendingResult) obj2;
                ExecutorService executor = (ExecutorService) obj;
                int i2 = ReminderReceiver.stability;
                try {
                    try {
                        Context applicationContext = context.getApplicationContext();
                        applicationContext.getClass();
                        // The application context must be a DoriApp that implements AppHost; any
                        // other Application class fails the cast.
                        DoriDatabase doriDatabase4 = ((DoriApp) ((AppHost) applicationContext)).getDatabase();
                        new EventRepository(context, doriDatabase4, 22).handleSnoozeIntent(intent);
                    } catch (RuntimeException unused) {
                        // A failed intent is dropped; reminders are reconciled below either way
                    } finally {
                        ReminderHelper.enqueueReconcile(context, false);
                    }
                } finally {
                    // finish() lets the system complete the broadcast once this work ends, and
                    // shutdown stops the executor from accepting new tasks.
                    result.finish();
                    executor.shutdown();
                }
                return;
            case 5:
                // Reschedules the reminder alarm for event id event2. The old alarm is always
                // cancelled first. A new one is set only for a live event that has reminder
                // offsets while notifications are enabled. A pending sync trigger from intents is
                // handled at the end either way.
                LinkedHashMap intents = (LinkedHashMap) obj4;
                String event2 = (String) obj3;
                NoteDao noteDao6 = (NoteDao) obj2;
                EventRepository eventRepository3 = (EventRepository) obj;
                EventSyncTrigger ack = (EventSyncTrigger) intents.get(event2);
                EventRecord eventRecord = noteDao6.getEvent(event2);
                AlarmHost alarmHost = (AlarmHost) eventRepository3.tertiary;
                alarmHost.getClass();
                Context context2 = alarmHost.context;
                Set registry = ReminderRegistry.entries;
                Intent data = new Intent(context2, ReminderReceiver.class).setData(Uri.parse("dori://reminder/".concat(event2)));
                data.getClass();
                PendingIntent broadcast = PendingIntent.getBroadcast(context2, 0, data, 603979776);
                // A null result means no matching PendingIntent exists, so there is nothing to
                // cancel.
                if (broadcast != null) {
                    alarmHost.alarmManager().cancel(broadcast);
                    broadcast.cancel();
                }
                if (eventRecord != null && eventRecord.deletedAt == null && !ScheduleUtils.reminderOffsets(eventRecord).isEmpty() && alarmHost.alarmMode() != ExactAlarmMode.NOTIFICATIONS_DISABLED) {
                    Iterable iterable2 = noteDao6.getEventExceptions(event2);
                    ArrayList arrayList4 = new ArrayList(yw.d1(iterable2, 10));
                    Iterator it2 = iterable2.iterator();
                    while (it2.hasNext()) {
                        // Exception dates are parsed as ISO dates and passed on as the dates to
                        // skip.
                        arrayList4.add(LocalDate.parse(((EventException) it2.next()).date));
                    }
                    Set skippedDates = xw.L1(arrayList4);
                    Instant now = ((Clock) eventRepository3.secondary).instant();
                    now.getClass();
                    Iterable iterable3 = ScheduleUtils.reminderOffsets(eventRecord);
                    ArrayList arrayList5 = new ArrayList();
                    Iterator it3 = iterable3.iterator();
                    while (it3.hasNext()) {
                        int intValue = ((Number) it3.next()).intValue();
                        String date = eventRecord.date;
                        LocalDate parse = LocalDate.parse(date);
                        parse.getClass();
                        String str8 = eventRecord.time;
                        LocalTime localTime = str8 != null ? LocalTime.parse(str8) : null;
                        String str9 = eventRecord.timeZone;
                        ZoneId zoneId;
                        // A missing zone id falls back to the system default zone; an unknown id
                        // makes ZoneId.of throw.
                        if (str9 == null || (zoneId = ZoneId.of(str9)) == null) {
                            zoneId = ZoneId.systemDefault();
                            zoneId.getClass();
                        }
                        // Produces one candidate per reminder offset. Offsets with no upcoming
                        // occurrence return null and are dropped, and the BIRTHDAY type is passed
                        // as a flag.
                        ReminderOccurrence candidate = FocusUtils.findNextReminder(parse, eventRecord.recurrence, localTime, zoneId, intValue, now, db1.v(eventRecord.type, "BIRTHDAY"), skippedDates);
                        if (candidate != null) {
                            arrayList5.add(candidate);
                        }
                    }
                    // Earliest upcoming occurrence
                    Iterator it4 = arrayList5.iterator();
                    Object obj6 = null;
                    if (it4.hasNext()) {
                        Object next = it4.next();
                        if (it4.hasNext()) {
                            Comparable occurrence = ((ReminderOccurrence) next).fireAt;
                            do {
                                Object next2 = it4.next();
                                Comparable occurrence2 = ((ReminderOccurrence) next2).fireAt;
                                // The strict greater-than keeps the first candidate on ties:
                                // candidates at 08:50, 08:00 and 08:00 yield the first 08:00 one.
                                if (occurrence.compareTo(occurrence2) > 0) {
                                    next = next2;
                                    occurrence = occurrence2;
                                }
                            } while (it4.hasNext());
                        }
                        obj6 = next;
                    }
                    ReminderOccurrence nextOccurrence = (ReminderOccurrence) obj6;
                    if (nextOccurrence != null) {
                        Instant fireAt = nextOccurrence.fireAt;
                        Set registry2 = ReminderRegistry.entries;
                        context2.getClass();
                        Intent intent1 = new Intent(context2, ReminderReceiver.class);
                        String eventId = eventRecord.id;
                        // Uses the same data URI as the cancel above, plus eventId, revision,
                        // occurrenceDate and fireAt extras for the receiver.
                        Intent intent2 = intent1.setData(Uri.parse("dori://reminder/" + eventId))
                                .putExtra("eventId", eventId).putExtra("revision", eventRecord.revision)
                                .putExtra("occurrenceDate", nextOccurrence.date.toString()).putExtra("fireAt", fireAt.toString());
                        intent2.getClass();
                        PendingIntent broadcast1 = PendingIntent.getBroadcast(context2, 0, intent2, 201326592);
                        boolean scheduledExactly = false;
                        // Only EXACT mode tries an exact alarm; every other enabled mode goes
                        // straight to the inexact call below.
                        if (alarmHost.alarmMode() == ExactAlarmMode.EXACT) {
                            try {
                                alarmHost.alarmManager().setExactAndAllowWhileIdle(0, fireAt.toEpochMilli(), broadcast1);
                                scheduledExactly = true;
                            } catch (SecurityException unused2) {
                                // Exact alarms not permitted; an inexact alarm is set instead
                            }
                        }
                        if (!scheduledExactly) {
                            alarmHost.alarmManager().setAndAllowWhileIdle(0, fireAt.toEpochMilli(), broadcast1);
                        }
                    }
                }
                // Runs whether or not an alarm was set, passing the trigger's own timestamp to
                // StorageTask.
                if (ack != null) {
                    long j = ack.timestamp;
                    ns1.n0(noteDao6.db, false, true, new StorageTask(event2, j));
                }
                return;
            default:
                // Passes resultHolder.a to every listener in list2, then hands the same list, with
                // workTracker and workDatabase, to ax2.b.
                List list2 = (List) obj4;
                yy3 resultHolder = (yy3) obj3;
                g30 workTracker = (g30) obj2;
                WorkDatabase workDatabase = (WorkDatabase) obj;
                for (yw2 resultListener : (List<yw2>) list2) {
                    resultListener.a(resultHolder.a);
                }
                ax2.b(workTracker, workDatabase, list2);
                return;
        }
    }
}
