/*
 * Runs one of nine deferred tasks chosen by kind, each taking its inputs from the three captured
 * references cast to the types that kind expects, so a mismatched reference fails with a
 * ClassCastException. Kind 0 starts an action mode and kind 1 streams query results into a sink.
 * Kinds 2, 3 and 5 repair stored recording, command and attachment rows, kind 4 starts a
 * font-provider load and kind 7 saves a sync trigger. The default branch and kind 6 work as a
 * pair: the default branch launches a worker and registers a kind 6 instance as its future's
 * listener, which later removes that worker and notifies the scheduler's listeners.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import app.dori.database.DoriDatabase;
import app.dori.voice.RecordingService;

import java.io.File;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run. Any value outside 0 to 7 runs the default branch, which reads
     * only first and second.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable(Object reference, Object reference2, Object reference3, int kind) {
        this.kind = kind;
        this.first = reference;
        this.second = reference2;
        this.third = reference3;
    }

    @Override
    public final void run() {
        DoriDatabase doriDatabase;
        int kind = this.kind;
        // Stays null, so in case 2 a snapshot without a command compares null rather than a mode
        // against "VOICE_NOTE".
        String transcript = null;
        // Set to 1 in the default branch when the scheduler already holds a worker for the spec
        // id.
        int index = 0;
        // Starts true and keeps that value in case 6 when reading the future throws, so the
        // listeners are then told true.
        boolean matched = true;
        // The kind selects which deferred task runs with the three captured references.
        switch (kind) {
            case 0: {
                CursorAndVersion dispatcher = (CursorAndVersion) this.first;
                ModeCallback callback = (ModeCallback) this.second;
                SelectionDragGestureDetector detector = (SelectionDragGestureDetector) this.third;
                dispatcher.actionMode = dispatcher.view.startActionMode(new ActionCallbackWrapper(callback), 1);
                // A null action mode means none was started, so the detector is closed here.
                if (dispatcher.actionMode == null) {
                    detector.close();
                }
                return;
            }
            case 1: {
                WorkDatabase cursorAndVersion = (WorkDatabase) this.first;
                String query = (String) this.second;
                TagSink sink = (TagSink) this.third;
                TagDao dao = cursorAndVersion.x();
                // Runs a TagQuery built from the query string and 3, then forwards each returned
                // string to the sink in result order.
                Iterator iterator = ((List) Scene1.performQuery(dao.database, true, false, new TagQuery(query, 3))).iterator();
                while (iterator.hasNext()) {
                    String tag = (String) iterator.next();
                    FlowStateKt.addTag(sink, tag);
                }
                return;
            }
            case 2: {
                doriDatabase = (DoriDatabase) this.first;
                RecordingBundle snapshot1 = (RecordingBundle) this.second;
                File file = (File) this.third;
                // The repair runs only while the recording state reports no active recording.
                // Otherwise nothing is written and the file is kept.
                if (!((RecordingState) RecordingService.state.flow.getValue()).active) {
                    NoteDao dao2 = doriDatabase.noteDao();
                    NoteRecord record2 = snapshot1.audio;
                    CommandEntity commandEntity3 = snapshot1.command;
                    String noteId3 = record2.id;
                    // When no metadata exists for the audio id, the audio record and a fresh
                    // NoteTextEntity for the note are inserted.
                    if (dao2.getMetadataFor(record2.id) == null) {
                        dao2.insertAttachment(record2);
                        dao2.insertNoteText(new NoteTextEntity(62, noteId3, null, null));
                    }
                    // The command and the attachment are each re-saved only if no row with that id
                    // exists yet. The command copy is marked needs_answer with reason
                    // recording_interrupted, and the attachment copy is marked interrupted.
                    if (commandEntity3 != null && dao2.getTagByName(commandEntity3.id) == null) {
                        dao2.insertRecord(CommandEntity.copy(commandEntity3, null, 0, false, "needs_answer", null, null, "recording_interrupted", 0L, null, null, null, 519679));
                    }
                    AttachmentRecord attachment = snapshot1.attachment;
                    if (attachment != null && dao2.getItemByName(attachment.id) == null) {
                        dao2.insertItem(AttachmentRecord.copy(attachment, null, 0L, null, "interrupted", 0L, 0L, null, 959));
                    }
                    // Called whether or not anything was inserted above.
                    NoteDaoHelpers.updateNote(dao2, noteId3);
                    // Only a VOICE_NOTE command triggers the five statements, which run in this
                    // order: reclassify notes as COMMAND, copy audio paths into audio_attachments,
                    // fill empty bodies from transcripts, clear the audio paths, then cancel every
                    // VOICE_NOTE command. Clearing audioPath has to come after the copy and the
                    // body fill, because both of them select rows by audioPath IS NOT NULL.
                    if (Checks.areEqual(commandEntity3 != null ? commandEntity3.mode : transcript, "VOICE_NOTE")) {
                        SqlWriter supportSQLiteDatabase = doriDatabase.getOpenHelper().getWritableDatabase();
                        supportSQLiteDatabase.execSQL("UPDATE notes SET kind='COMMAND' WHERE EXISTS (SELECT 1 FROM commands c WHERE c.noteId=notes.id AND c.mode='COMMAND') AND (title IN ('Voice note','\u0413\u043e\u043b\u043e\u0441\u043e\u0432\u0430\u044f \u0437\u0430\u043c\u0435\u0442\u043a\u0430') OR EXISTS (SELECT 1 FROM commands c JOIN note_text t ON t.noteId=c.noteId WHERE c.noteId=notes.id AND c.mode='COMMAND' AND t.body=c.transcript AND notes.title=substr(c.transcript,1,80)))");
                        supportSQLiteDatabase.execSQL("INSERT OR IGNORE INTO audio_attachments (id,noteId,audioPath,afterBlockId,durationMs,waveform,state,revision,updatedAt,deletedAt) SELECT n.id,n.id,n.audioPath,NULL,n.durationMs,COALESCE(t.waveform,'[]'),'ready',1,n.updatedAt,NULL FROM notes n LEFT JOIN note_text t ON t.noteId=n.id WHERE n.kind='NOTE' AND n.audioPath IS NOT NULL");
                        supportSQLiteDatabase.execSQL("UPDATE note_text SET body=COALESCE(editedTranscript,originalTranscript) WHERE body='' AND noteId IN (SELECT id FROM notes WHERE kind='NOTE' AND audioPath IS NOT NULL)");
                        supportSQLiteDatabase.execSQL("UPDATE notes SET audioPath=NULL,title=CASE WHEN title IN ('Voice note','\u0413\u043e\u043b\u043e\u0441\u043e\u0432\u0430\u044f \u0437\u0430\u043c\u0435\u0442\u043a\u0430') THEN '' ELSE title END WHERE kind='NOTE' AND audioPath IS NOT NULL");
                        supportSQLiteDatabase.execSQL("UPDATE commands SET state='completed',cancelled=1,error=NULL WHERE mode='VOICE_NOTE'");
                    }
                    // Deleted only on this non-recording path, after the database writes; the
                    // return value is ignored.
                    file.delete();
                }
                return;
            }
            case 3: {
                Condition cachingModifier = (Condition) this.first;
                DoriDatabase doriDatabase2 = (DoriDatabase) this.second;
                ActivityRootView clearChildrenUsageCache = (ActivityRootView) this.third;
                // The whole pass is skipped when the condition yields true.
                if (!((Boolean) cachingModifier.get()).booleanValue()) {
                    NoteDao dao4 = doriDatabase2.noteDao();
                    // Every command returned for PendingCommandsDao(8) is rewritten as
                    // needs_answer with reason recording_interrupted, stamped with the number read
                    // from the third reference.
                    Iterator iterator2 = ((List) Scene1.performQuery(dao4.database, true, false, new PendingCommandsDao(8))).iterator();
                    while (iterator2.hasNext()) {
                        CommandEntity commandEntity = (CommandEntity) iterator2.next();
                        dao4.insertRecord(CommandEntity.copy(commandEntity, null, 0, false, "needs_answer", null, null, "recording_interrupted", ((Number) clearChildrenUsageCache.get()).longValue(), null, null, null, 503295));
                    }
                    // Attachments in state "recording" are collected first, then each one is saved
                    // as interrupted with its retry count raised by one.
                    ArrayList arr = new ArrayList<>();
                    for (Object element : dao4.loadAllEntries()) {
                        if (Checks.areEqual(((AttachmentRecord) element).state, "recording")) {
                            arr.add(element);
                        }
                    }
                    Iterator iterator5 = arr.iterator();
                    while (iterator5.hasNext()) {
                        AttachmentRecord itemEntity = (AttachmentRecord) iterator5.next();
                        long retryCount = itemEntity.retryCount;
                        // Requires retryCount to lie between 1 and Long.MAX_VALUE - 1, so adding 1
                        // cannot overflow. For example, 2 is saved as 3, while 0 fails the
                        // requirement and ends the pass, so later attachments stay unchanged.
                        if (1L > retryCount || retryCount >= Long.MAX_VALUE) {
                            Requirements.failRequirement("Failed requirement.");
                            return;
                        }
                        dao4.insertItem(AttachmentRecord.copy(itemEntity, null, 0L, null, "interrupted", retryCount + 1L, ((Number) clearChildrenUsageCache.get()).longValue(), null, 575));
                    }
                }
                return;
            }
            case 4: {
                EmojiLoaderSource buildOptions = (EmojiLoaderSource) this.first;
                SuppressedUtils suppressed = (SuppressedUtils) this.second;
                ThreadPoolExecutor preloadExecutor = (ThreadPoolExecutor) this.third;
                try {
                    // Any failure from the provider lookup through the start of the load goes to
                    // suppressed.fail, and the executor is then shut down.
                    EmojiConfig provider = FontProviderLookup.findProvider(buildOptions.context);
                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    ExecutorHolder holder = (ExecutorHolder) provider.loader;
                    // The executor is stored under the holder's lock before load is called.
                    synchronized (holder.lock) {
                        holder.executor = preloadExecutor;
                    }
                    ((FontLoader) provider.loader).load(new ProviderCallback(suppressed, preloadExecutor));
                } catch (Throwable throwable3) {
                    suppressed.fail(throwable3);
                    preloadExecutor.shutdown();
                }
                return;
            }
            case 5: {
                NoteViewModel noteViewModel = (NoteViewModel) this.first;
                CommandEntity command = (CommandEntity) this.second;
                Proposal proposal = (Proposal) this.third;
                // Reloads the command by id and completes it only if it still exists, is not
                // cancelled and has the proposal's generation. For example, a stored generation of
                // 4 against a proposal generation of 3 leaves it untouched.
                CommandEntity current = noteViewModel.getSettings().getTagByName(command.id);
                if (current != null) {
                    if (!(current.generation == proposal.generation) || current.cancelled) {
                        current = null;
                    }
                    if (current != null) {
                        noteViewModel.getSettings().insertRecord(CommandEntity.copy(current, null, 0, false, "completed", null, null, null, 0L, null, null, null, 523775));
                    }
                }
                return;
            }
            case 6: {
                WorkProcessor scheduler = (WorkProcessor) this.first;
                ResultFuture futureAndCoroutine = (ResultFuture) this.second;
                WorkerRunner workerWrapper = (WorkerRunner) this.third;
                try {
                    // This runs as the future's listener, registered in the default branch, so the
                    // future has finished by the time get() is called.
                    matched = (Boolean) futureAndCoroutine.future.get();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                synchronized (scheduler.lock) {
                    WorkId generationalId = WorkSpecIds.idOf(workerWrapper.workSpec);
                    String workSpecId = generationalId.id;
                    // Removes the entry only when it still points at this worker, so a newer
                    // worker registered under the same id stays in place.
                    if (scheduler.getWork(workSpecId) == workerWrapper) {
                        scheduler.removeWork(workSpecId);
                    }
                    Logger3.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + matched);
                    // Listeners are called while scheduler.lock is held, and each one gets the id
                    // and the reschedule flag.
                    Iterator iterator7 = scheduler.listeners.iterator();
                    while (iterator7.hasNext()) {
                        Object element = iterator7.next();
                        ((ChangeListener) element).onChanged(generationalId, matched);
                    }
                }
                return;
            }
            case 7: {
                EventRepository eventRepository = (EventRepository) this.first;
                String guid2 = (String) this.second;
                Instant instant = (Instant) this.third;
                DoriDatabase localDatabase = (DoriDatabase) eventRepository.primary;
                NoteDao noteDao = localDatabase.noteDao();
                // The trigger is saved only when a record with this guid exists, and it stores the
                // instant as epoch milliseconds.
                if (noteDao.getRecordByKey(guid2) != null) {
                    noteDao.saveDraft(new EventSyncTrigger(guid2, instant.toEpochMilli()));
                }
                return;
            }
            default: {
                Starter builder = (Starter) this.first;
                WorkRequestHolder workRequest = (WorkRequestHolder) this.second;
                WorkProcessor scheduler2 = (WorkProcessor) builder.scheduler;
                WorkId id5 = workRequest.id;
                String workSpecId2 = id5.id;
                ArrayList runnables = new ArrayList<>();
                TaskQueue taskExecutor3 = scheduler2.taskQueue;
                WorkSpecLookup lookup = new WorkSpecLookup(scheduler2, runnables, workSpecId2, 1);
                // Looks up the spec serially on the task queue. The same runnables list is given
                // to the lookup and later to the WorkerStarter.
                WorkSpecRecord workSpec = (WorkSpecRecord) taskExecutor3.runSerial(new CallableTask(12, lookup));
                if (workSpec == null) {
                    Logger3.get().warn(WorkProcessor.TAG, "Didn't find WorkSpec for id " + id5);
                    // A missing spec sends the id to a DelayedTask of kind 7 on the config
                    // executor, and no worker is started.
                    scheduler2.config.executor.execute(new DelayedTask(7, scheduler2, id5));
                } else {
                    Object obj4 = scheduler2.lock;
                    synchronized (obj4) {
                        synchronized (scheduler2.lock) {
                            if (scheduler2.getWork(workSpecId2) != null) {
                                index = 1;
                            }
                        }
                        // If a worker already exists for this id, the request joins its pending
                        // set when the generation matches the set's first request; otherwise it
                        // goes to a DelayedTask.
                        if (index != 0) {
                            Set set = (Set) scheduler2.pendingSets.get(workSpecId2);
                            if (((WorkRequestHolder) set.iterator().next()).id.generation == id5.generation) {
                                set.add(workRequest);
                                Logger3.get().debug(WorkProcessor.TAG, "Work " + id5 + " is already enqueued for processing");
                            } else {
                                scheduler2.config.executor.execute(new DelayedTask(7, scheduler2, id5));
                            }
                            return;
                        }
                        // A stored spec whose generation differs from the request's is handed to a
                        // DelayedTask instead of being started.
                        if (workSpec.generation != id5.generation) {
                            scheduler2.config.executor.execute(new DelayedTask(7, scheduler2, id5));
                            return;
                        }
                        WorkerStarter taskBuilder2 = new WorkerStarter(scheduler2.context, scheduler2.store, scheduler2.config, scheduler2, scheduler2.taskQueue, workSpec, runnables);
                        WorkerRunner workerWrapper2 = new WorkerRunner(taskBuilder2);
                        TaskDispatcher contextScope2 = workerWrapper2.params.dispatcher;
                        WorkJob job3 = Objects2.newJob();
                        // Launches the worker asynchronously, then adds a kind 6 DispatchRunnable
                        // as the future's listener on the config executor. The worker and a
                        // one-element pending set are registered under the spec id while the lock
                        // is still held.
                        ResultFuture future = CommonUtils.launchAsync(PreferenceKeys.withContext(contextScope2, job3), new ExecutionTask(workerWrapper2, null, 1));
                        DispatchRunnable flushRunnable2 = new DispatchRunnable(scheduler2, future, workerWrapper2, 6);
                        DispatchExecutor simpleExecutor2 = scheduler2.config.executor;
                        future.future.addListener(flushRunnable2, simpleExecutor2);
                        scheduler2.futures.put(workSpecId2, workerWrapper2);
                        Set<WorkRequestHolder> hashSet = new HashSet<>();
                        hashSet.add(workRequest);
                        scheduler2.pendingSets.put(workSpecId2, hashSet);
                    }
                    Logger3.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + ": processing " + id5);
                }
                return;
            }
        }
    }
}
