/*
 * Runs one of six background jobs, chosen by kind, on the two objects given at construction, and
 * returns the job's result from call(). The jobs are: deleting leftover files of a backup
 * operation, saving a new event (with a birthday folder when needed), saving a new folder,
 * resuming a continuation, loading events near a date with their rules, and applying a worker's
 * result to stored work state. Each branch casts first and second to the types it expects, so kind
 * must be paired with matching objects or call() fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import app.dori.database.DoriDatabase;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

public final class BackgroundTask2 implements Callable {
    /**
     * Selects the branch in call(). Values 0 to 4 have their own case, and any other value treats
     * first and second as a worker result and its context.
     */
    public final int kind;
    /**
     * first and second are the branch's two inputs, cast in call() to that branch's types; for
     * example, kind 0 needs a BackupOperation and a BackupManager.
     */
    public final Object first;
    public final Object second;

    public BackgroundTask2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() throws IOException {
        int kind = this.kind;
        // Shared empty list, used when a non-restore operation has no second candidate and when an
        // event has no reminder list.
        List emptyList = EventSpecs.empty;
        // Only the default branch sets this, and it becomes that branch's Boolean result.
        boolean handled = false;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                BackupOperation operation = (BackupOperation) first;
                BackupManager manager = (BackupManager) second;
                Integer result;
                // Without a valid lock nothing is deleted, and the branch returns null after
                // failStateWithText.
                if (!operation.lock.isValid()) {
                    ColorCurve.failStateWithText("Backup operation lock required");
                    result = null;
                } else {
                    File cacheDir = manager.operationCacheFile(operation);
                    Context context = manager.context;
                    // The operation's cache file is always a candidate; the restored directory is
                    // added only when operation.kind is "restore".
                    List candidates = ListUtils.plus(CollectionFactory.listOf(cacheDir),
                            Objects2.areEqual(operation.kind, "restore")
                                    ? CollectionFactory.listOf(manager.restoredDir(operation))
                                    : emptyList);

                    int count = 0;
                    boolean allDeleted = true;
                    for (Object candidate : candidates) {
                        File current = (File) candidate;
                        // A path that neither exists nor is a symbolic link has nothing to delete,
                        // so count and allDeleted stay unchanged. A dangling link still passes,
                        // because exists() follows the link.
                        if (!current.exists() && !Files.isSymbolicLink(current.toPath())) {
                            continue;
                        }

                        // The canonical form resolves links and dot segments, so the prefix test
                        // against audio paths compares real locations.
                        Path normalized = current.getCanonicalFile().toPath();
                        // For each candidate, every stored audio path from notes and attachments
                        // is scanned, each resolved against the app files directory before
                        // comparing.
                        Cursor cursor = manager.database.getOpenHelper().getWritableDatabase().query("SELECT audioPath FROM notes WHERE audioPath IS NOT NULL UNION ALL SELECT audioPath FROM audio_attachments");
                        boolean isReferenced = false;
                        try {
                            while (cursor.moveToNext()) {
                                File audioFile = (new File(context.getFilesDir(), cursor.getString(0))).getCanonicalFile();
                                if (audioFile.toPath().startsWith(normalized)) {
                                    isReferenced = true;
                                    break;
                                }
                            }
                        } catch (Throwable t) {
                            // On any error the cursor is closed with the error attached and the
                            // error is rethrown; on the normal path it is closed below.
                            CloseableUtils.closeFinally(cursor, t);
                            throw t;
                        }

                        cursor.close();
                        // Files still used by a note or an attachment are left in place.
                        if (isReferenced) {
                            // A referenced candidate is not counted, but it also does not clear
                            // allDeleted.
                            continue;
                        }

                        File parent = current.getParentFile().getCanonicalFile();
                        checks:
                        {
                            // Deletion is allowed only when the candidate sits directly in the app
                            // cache or files directory, is not itself a link, and has a matching
                            // canonical parent. A path that resolves elsewhere is kept and marks
                            // the operation incomplete.
                            if ((Objects2.areEqual(parent, context.getCacheDir().getCanonicalFile())
                                    || Objects2.areEqual(parent, context.getFilesDir().getCanonicalFile()))
                                    && !Files.isSymbolicLink(current.toPath())
                                    && Objects2.areEqual(current.getCanonicalFile().getParentFile(), parent)) {
                                // The walk yields the candidate itself and all its descendants,
                                // and the stream is closed on both the error path and the normal
                                // path.
                                Stream<Path> stream = Files.walk(current.toPath());
                                List allDescendantPaths;
                                try {
                                    // One entry more than allowed, so an oversized tree can be detected.
                                    Iterator<Path> pathIterator = stream.limit(100006L).iterator();
                                    SequenceWrapper sequenceWrapper = new SequenceWrapper(new PathSequence(1, pathIterator));
                                    allDescendantPaths = SequenceUtils.toList(sequenceWrapper);
                                } catch (Throwable t) {
                                    StreamCloser.closeFinally(stream, t);
                                    throw t;
                                }

                                StreamCloser.closeFinally(stream, null);
                                // A tree with more entries than the limit is not touched at all
                                // and falls through to allDeleted = false.
                                if (allDescendantPaths.size() <= 100005) {
                                    for (Object entry : allDescendantPaths) {
                                        Path it = (Path) entry;
                                        // Any link inside the tree, or any entry whose normalized
                                        // path leaves the candidate, aborts this candidate before
                                        // a single file is removed.
                                        if (Files.isSymbolicLink(it) || !it.normalize().startsWith(current.toPath())) {
                                            break checks;
                                        }
                                    }

                                    // Entries are deleted in the order given by
                                    // SelectorComparator(7). Files.delete throws if an entry
                                    // cannot be removed, such as a non-empty directory, and that
                                    // exception ends call().
                                    Iterator deletions = ListUtils.sortedWith(allDescendantPaths, new SelectorComparator(7)).iterator();
                                    while (deletions.hasNext()) {
                                        Files.delete((Path) deletions.next());
                                    }

                                    // count tallies candidates that were fully removed; continue
                                    // skips the allDeleted = false below.
                                    count++;
                                    continue;
                                }
                            }
                        }

                        allDeleted = false;
                    }

                    // complete is true only when every candidate was absent, referenced or fully
                    // deleted.
                    operation.complete = allDeleted;
                    result = count;
                }

                return result;
            }
            case 1: {
                EventRepository repository = (EventRepository) first;
                EventSpec spec = (EventSpec) second;
                DoriDatabase db = (DoriDatabase) repository.store;
                // The repository's cache holds the name used when a new birthday folder is
                // created.
                String birthdayFolderName = (String) repository.cache;
                ReminderDao dao = db.reminderDao();
                // One timestamp from the repository's clock action is reused for the folder, the
                // event and saveEvent.
                long now = ((Number) ((Action) repository.holder).invoke()).longValue();
                FolderRow birthdayRow = null;
                // Only birthday events look up a folder. For other events birthdayRow stays null,
                // so the event gets no folder id.
                if (spec.isBirthday) {
                    birthdayRow = (FolderRow) CoroutineBuilders.performBlocking(dao.database, true, false, new ReplacementQueryRunner("BIRTHDAYS", 20));
                }

                systemFolderCheck:
                {
                    if (spec.isBirthday) {
                        String rowId;
                        if (birthdayRow != null) {
                            rowId = birthdayRow.id;
                        } else {
                            rowId = null;
                        }

                        // The save goes on only when the looked-up row is absent or has the fixed
                        // birthdays id, and the folder stored under that id is missing or has
                        // system type "BIRTHDAYS". Any other combination returns a SYSTEM_FOLDER
                        // failure; for example, a folder holding that id with no system type is
                        // rejected.
                        if (rowId == null || rowId.equals(StringResources.BIRTHDAYS_FOLDER_ID)) {
                            String systemFolderId = StringResources.BIRTHDAYS_FOLDER_ID;
                            FolderRow folder = dao.findFolder(systemFolderId);
                            String folderType;
                            if (folder != null) {
                                folderType = folder.systemType;
                            } else {
                                folderType = null;
                            }

                            if (folderType == null || folderType.equals("BIRTHDAYS")) {
                                FolderRow sameFolder = dao.findFolder(systemFolderId);
                                if (sameFolder == null || sameFolder.systemType != null) {
                                    break systemFolderCheck;
                                }
                            }
                        }

                        return new FolderFailure(FolderKind.SYSTEM_FOLDER);
                    }
                }

                if (spec.isBirthday) {
                    // A blank name or one longer than 120 characters goes to failWithText before
                    // anything is written.
                    if (StringExtensions.isBlank(birthdayFolderName) || birthdayFolderName.length() > 120) {
                        ColorCurve.failWithText("Invalid system folder name");
                        return null;
                    }

                    if (birthdayRow == null) {
                        // With no existing folder, a new one is built under the fixed birthdays id
                        // with the cached name.
                        birthdayRow = new FolderRow(StringResources.BIRTHDAYS_FOLDER_ID, (String) repository.cache, now, 40);
                    }

                    // A folder whose deletedAt is set is replaced by a copy built from its
                    // sanitized name and the current time; otherwise it is kept as is.
                    birthdayRow = birthdayRow.deletedAt != null ? FolderRow.copy(birthdayRow, null, EventValidator.sanitize(birthdayRow.name), now, null, 7) : birthdayRow;
                }

                String newEventId = StringResources.newId();
                String title = spec.title;
                String location = spec.location;
                String description = spec.description;
                String color = spec.color;
                int alpha = spec.alpha;
                String rrule = spec.rrule;
                // A birthday without its own recurrence rule repeats yearly.
                if (rrule == null && spec.isBirthday) {
                    rrule = "FREQ=YEARLY";
                }

                String eventType;
                if (!spec.isBirthday) {
                    eventType = "EVENT";
                } else {
                    eventType = "BIRTHDAY";
                }
                String eventKey = null;
                if (spec.isBirthday) {
                    // Birthdays get a key from the normalized title; other events leave it null.
                    eventKey = ComposeUtilsKt.normalizeName(title, false);
                }
                String rawFolderId = birthdayRow != null ? birthdayRow.id : null;
                // When a reminder list is given, its first element becomes the single reminder
                // value and the list is stored sorted as JSON. Without a list, spec.reminder is
                // used and an empty list is encoded. For example, reminders [30, 10] give 30 here,
                // and the sorted list [10, 30] is encoded below.
                Integer knowledgeLevel = spec.reminders == null ? spec.reminder : (Integer) ListUtils.firstOrNull(spec.reminders);
                List interval = spec.reminders != null ? spec.reminders : emptyList;
                List interval1 = ListUtils.sorted(interval);
                EventRow eventRow = new EventRow(newEventId, title, location, description, color,
                        alpha, rrule, eventType, eventKey, rawFolderId, null, null, knowledgeLevel,
                        1L, now, null,
                        JsonCodec.DEFAULT.encodeToString(new ArrayListSerializer(IntSerializer.instance), interval1));
                // Validation runs before the folder upsert and the event save.
                EventRepository.validateEvent(eventRow, false);
                Object outcome;
                // Only non-birthday events have their folder reference checked, and a failed check
                // returns without writing anything.
                if (!spec.isBirthday && !EventValidator.isValidFolderReference(dao, rawFolderId)) {
                    outcome = new FolderFailure(FolderKind.REFERENCE);
                } else {
                    // The folder is written before the event, so the event's folder id refers to a
                    // stored row.
                    if (birthdayRow != null) {
                        dao.upsertFolder(birthdayRow);
                    }
                    EventRepository.saveEvent(dao, eventRow, now);
                    outcome = new SavedValue(eventRow);
                }
                return outcome;
            }
            case 2: {
                BackupDependency dependency = (BackupDependency) first;
                String name = (String) second;
                // A folder with a fresh id and the clock's time is saved only for a non-blank name
                // of at most 120 characters; otherwise failWithText is called and null is
                // returned.
                if (!StringExtensions.isBlank(name) && name.length() <= 120) {
                    FolderRow folder = new FolderRow(StringResources.newId(), name, ((Number) dependency.clock.invoke()).longValue(), 44);
                    dependency.database.reminderDao().upsertFolder(folder);
                    return new SavedValue(folder);
                } else {
                    ColorCurve.failWithText("Invalid folder name");
                    return null;
                }
            }
            case 3:
                // Resumes the given continuation with the argument and returns whatever resume
                // returns.
                return ((Continuation2) first).resume((ResumeArgument) second);
            case 4: {
                DoriDatabase db = (DoriDatabase) first;
                LocalDate anchor = (LocalDate) second;
                ReminderDao dao = db.reminderDao();
                // The window runs from two days before the anchor to three days after, passed as
                // yyyy-MM-dd text from LocalDate.toString().
                String start = anchor.minusDays(2L).toString();
                String end = anchor.plusDays(3L).toString();
                final List events = (List) CoroutineBuilders.performBlocking(dao.database, true, false, new DateRangeQuery(3, start, end));
                ArrayList rulesAccum = new ArrayList();
                Iterator eventsIt = events.iterator();

                while (eventsIt.hasNext()) {
                    EventRow eventRow = (EventRow) eventsIt.next();
                    // Each event contributes its own rules and its child rules, and distinct()
                    // below makes a rule that is listed twice appear once in the result.
                    List rules = dao.rulesByEvent(eventRow.id);
                    List childRules = dao.childRulesByEvent(eventRow.id);
                    CollectionUtils.addAllTo(ListUtils.plus(rules, childRules), rulesAccum);
                }

                List allRules = ListUtils.distinct(rulesAccum);
                return new RulePair(events, allRules);
            }
            default: {
                // The result is one of three kinds: a success holder carrying a value, a stop with
                // a failure value, or an interrupt with a reason. Anything else reaches
                // Unreachable.fail().
                WorkResult result = (WorkResult) first;
                WorkContext context = (WorkContext) second;
                WorkSpec spec = context.spec;
                String id = context.id;
                WorkStore workStore = context.workStore;
                if (result instanceof WorkSuccessHolder) {
                    ListenableValue v = ((WorkSuccessHolder) result).value;
                    // The state is read before the queue action runs. The branch then acts only if
                    // that state is RUNNING or unfinished, and a null state leaves handled false.
                    WorkState currentState = workStore.getState(id);
                    WorkQueue queueController = context.workDatabase.workQueue();
                    CoroutineBuilders.performBlocking(queueController.database, false, true, new PairAction(id, 12));
                    if (currentState != null) {
                        if (currentState == WorkState.RUNNING) {
                            String workSpecId = context.description;
                            if (v instanceof SuccessValue) {
                                String successTag = WorkLog.TAG;
                                LogSink.get().info(successTag, "Worker result SUCCESS for " + workSpecId);
                                // Periodic work is reset instead of being marked succeeded, so its
                                // dependents are not released here.
                                if (spec.isPeriodic()) {
                                    context.resetPeriodic();
                                } else {
                                    workStore.setState(WorkState.SUCCEEDED, id);
                                    Data output = ((SuccessValue) v).output;
                                    CoroutineBuilders.performBlocking(workStore.database, false, true, new StoreAction(16, output, id));
                                    long now = System.currentTimeMillis();
                                    DependencyMap depMap = context.dependencies;
                                    // Each dependent that is BLOCKED, and for which the database
                                    // query returns true, moves to ENQUEUED with its last enqueue
                                    // time set to the same now.
                                    List parentIds = depMap.dependentsOf(id);
                                    Iterator idIter = parentIds.iterator();

                                    while (idIter.hasNext()) {
                                        String depId = (String) idIter.next();
                                        if (workStore.getState(depId) == WorkState.BLOCKED && ((Boolean) CoroutineBuilders.performBlocking(depMap.database, true, false, new ReplacementQueryRunner(depId, 3))).booleanValue()) {
                                            String enqueueTag = WorkLog.TAG;
                                            LogSink.get().info(enqueueTag, "Setting status to enqueued for ".concat(depId));
                                            workStore.setState(WorkState.ENQUEUED, depId);
                                            workStore.setLastEnqueueTime(depId, now);
                                        }
                                    }
                                }
                            } else {
                                // A FailureValue is logged as a retry and rescheduled, returning
                                // true. Any other value is logged as a failure and marks
                                // non-periodic work failed.
                                if (v instanceof FailureValue) {
                                    String retryTag = WorkLog.TAG;
                                    LogSink.get().info(retryTag, "Worker result RETRY for " + workSpecId);
                                    context.reschedule(-256);
                                    handled = true;
                                    return handled;
                                }

                                String failureTag = WorkLog.TAG;
                                LogSink.get().info(failureTag, "Worker result FAILURE for " + workSpecId);
                                if (spec.isPeriodic()) {
                                    context.resetPeriodic();
                                } else {
                                    context.setFailed(v);
                                }
                            }
                        } else {
                            // A state that is neither RUNNING nor finished is rescheduled and
                            // reported as handled; a finished one is left alone and false is
                            // returned.
                            if (currentState.isFinished()) {
                                return handled;
                            } else {
                                context.reschedule(-512);
                                handled = true;
                                return handled;
                            }
                        }
                    }
                } else if (result instanceof StopResult) {
                    context.setFailed(((StopResult) result).value);
                } else {
                    if (!(result instanceof InterruptResult)) {
                        Unreachable.fail();
                        return null;
                    }

                    int reason = ((InterruptResult) result).reason;
                    // When the spec is flagged as interrupted, the work is rescheduled with the
                    // interrupt reason and true is returned without reading the state.
                    if (Objects2.areEqual(spec.interrupted, Boolean.TRUE)) {
                        String interruptTag = WorkLog.TAG;
                        LogSink.get().debug(interruptTag, "Worker " + spec.workerClassName + " was interrupted. Backing off.");
                        context.reschedule(reason);
                        return true;
                    }

                    // Otherwise an unfinished job goes back to ENQUEUED, its stop reason is
                    // recorded, its schedule request time is set to -1, and true is returned.
                    WorkState currentState = workStore.getState(id);
                    if (currentState == null || currentState.isFinished()) {
                        String idleTag = WorkLog.TAG;
                        LogSink.get().debug(idleTag, "Status for " + id + " is " + currentState + " ; not doing any work");
                        return handled;
                    }

                    String rescheduleTag = WorkLog.TAG;
                    LogSink.get().debug(rescheduleTag, "Status for " + id + " is " + currentState + "; not doing any work and rescheduling for later execution");
                    workStore.setState(WorkState.ENQUEUED, id);
                    workStore.setStopReason(id, reason);
                    workStore.setScheduleRequestedAt(id, -1L);
                    handled = true;
                }

                // handled is returned as a Boolean. It is true only on the reschedule and
                // re-enqueue paths.
                return handled;
            }
        }
    }
}
