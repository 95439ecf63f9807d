/*
 * Mutates an event in the database and reports Applied, Rejected, Stale or NotFound. Both modes
 * load the event, require its stored version to equal the expected version, and reject tombstoned
 * events. Mode 0 bumps the event's version and either removes the event's link for the date or,
 * given a replacement, bumps the replacement and links it to that date. Mode 1 edits a recurring
 * event, either as a whole series or by ending it before the date and starting a new series there.
 * In both cases live replacement events are tombstoned and the links are updated. Every check runs
 * before the first save.
 */
package unnamed;

import app.dori.database.DoriDatabase;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one of two event mutations in the database, selected by the constructor used.
 */
public final class DeleteOrMoveTask implements Callable {
    /**
     * Set by the constructor: 0 for the replacement form and 1 for the edit form. call branches on
     * it.
     */
    public final int mode;
    public final EventRepository repository;
    public final String eventId;
    /**
     * The version the caller expects. Any mismatch with the stored event yields Stale and writes
     * nothing.
     */
    public final long version;
    /**
     * An EventEntity in mode 0, which may be null, or an EventEdit in mode 1.
     */
    public final Object argument;
    /**
     * The link key in mode 0. In mode 1 it is parsed with LocalDate.parse, so it must be ISO
     * yyyy-MM-dd.
     */
    public final String date;

    public DeleteOrMoveTask(EventRepository repository, String eventId, long version, EventEntity replacement, String date) {
        this.mode = 0;
        this.repository = repository;
        this.eventId = eventId;
        this.version = version;
        this.argument = replacement;
        this.date = date;
    }

    public DeleteOrMoveTask(EventRepository repository, String eventId, long version, String date, EventEdit edit) {
        this.mode = 1;
        this.repository = repository;
        this.eventId = eventId;
        this.version = version;
        this.date = date;
        this.argument = edit;
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        RejectionReason tombstoned = RejectionReason.TOMBSTONED;
        // Starts as Stale so that a version mismatch can return it directly.
        Object result = Stale.INSTANCE;
        NotFound notFound = NotFound.INSTANCE;
        Object argument = this.argument;
        long version = this.version;
        String eventId = this.eventId;
        EventRepository repository = this.repository;
        switch (mode) {
            case 0: {
                EventEntity replacement = (EventEntity) argument;
                EventDao dao = ((DoriDatabase) repository.database).eventDao();
                EventEntity event = dao.findById(eventId);
                if (event != null) {
                    long currentVersion = event.version;
                    if (currentVersion != version) {
                        return result;
                    }
                    // A non-null deletedAt marks a tombstone. Such events are rejected with
                    // TOMBSTONED instead of being changed.
                    if (event.deletedAt != null) {
                        return new Rejected(tombstoned);
                    }
                    // A single timestamp from the repository clock is used for every copy and save
                    // in this call.
                    long now = ((Number) ((Action2) repository.clock).now()).longValue();
                    String date = this.date;
                    // Without a replacement, the event is only version-bumped and its link for
                    // this date is removed.
                    if (replacement == null) {
                        EventEntity updated = EventEntity.copy(event, null, null, null, null, null, 0, null, null, null, null,
                                Versions.next(currentVersion), now, null, null, null, null, null, 1023999);
                        dao.deleteLink(eventId, date);
                        EventRepository.save(dao, updated, now);
                        return new Applied(updated);
                    }
                    // The replacement is reloaded so that its stored version can be checked
                    // against the caller's copy. A mismatch returns Stale before anything is
                    // written.
                    EventEntity target = dao.findById(replacement.id);
                    if (target != null) {
                        long targetVersion = target.version;
                        if (targetVersion != replacement.version) {
                            return result;
                        }
                        EventEntity updatedTarget = EventEntity.copy(target, null, null, null, null, null, 0, null, null,
                                null, null, Versions.next(targetVersion), now, null, null, null, null, null, 991231);
                        EventEntity updated = EventEntity.copy(event, null, null, null, null, null, 0, null, null, null, null,
                                Versions.next(currentVersion), now, null, null, null, null, null, 1023999);
                        // Writes happen in this order: the replacement is saved, a link from this
                        // event and date to the replacement's id is inserted, and then the event
                        // is saved.
                        EventRepository.save(dao, updatedTarget, now);
                        dao.insertLink(new EventLink(eventId, date, updatedTarget.id));
                        EventRepository.save(dao, updated, now);
                        return new Applied(updated);
                    }
                }
                // Reached when either the event or the requested replacement is missing.
                result = notFound;
                return result;
            }
            default: {
                EventEdit edit = (EventEdit) argument;
                EventDao dao = ((DoriDatabase) repository.database).eventDao();
                EventEntity event = dao.findById(eventId);
                if (event == null) {
                    result = notFound;
                } else {
                    long currentVersion = event.version;
                    if (currentVersion == version) {
                        if (event.deletedAt != null) {
                            result = new Rejected(tombstoned);
                        } else {
                            // Any link returned by findReferencingLinks for this event blocks the
                            // edit with REPLACEMENT_LINK.
                            boolean empty = dao.findReferencingLinks(eventId).isEmpty();
                            RejectionReason replacementLink = RejectionReason.REPLACEMENT_LINK;
                            if (!empty) {
                                result = new Rejected(replacementLink);
                            } else {
                                String recurrence = event.recurrence;
                                // Only an event with a non-null recurrence goes further. Anything
                                // else is rejected with REFERENCE.
                                if (recurrence == null) {
                                    result = new Rejected(RejectionReason.REFERENCE);
                                } else {
                                    String date = this.date;
                                    LocalDate splitDate = LocalDate.parse(date);
                                    LocalDate startDate = LocalDate.parse(event.date);
                                    long now = ((Number) ((Action2) repository.clock).now()).longValue();
                                    // isAfter is strict. A split date equal to the series start,
                                    // or earlier than it, takes the whole-series branch. Only a
                                    // later date splits the series.
                                    boolean after = splitDate.isAfter(startDate);
                                    int i = 0;
                                    if (!after) {
                                        // Edit the whole series and tombstone its live replacements.
                                        EventEntity edited = EventRepository.applyEdit(event, edit);
                                        // The edited copy is validated before the conflict check.
                                        // A non-null conflict reason rejects the call with nothing
                                        // written.
                                        EventRepository.validate(edited, false);
                                        RejectionReason conflict = EventRepository.findConflict(dao, edited);
                                        if (conflict == null) {
                                            List links = dao.findLinks(eventId);
                                            ArrayList updates = new ArrayList<>();
                                            for (EventLink link : (List<EventLink>) links) {
                                                String linkedId = link.replacementId;
                                                if (linkedId == null) {
                                                    continue;
                                                }
                                                EventEntity linked = dao.findById(linkedId);
                                                // The replacement must exist and pass isLinkValid.
                                                // Otherwise the call returns REPLACEMENT_LINK while
                                                // the update list is still unsaved.
                                                if (linked != null && EventRepository.isLinkValid(dao, link, linked)) {
                                                    // Replacements that are already tombstoned are left
                                                    // alone. Live ones are copied with the next version,
                                                    // and now fills an extra Long field as well.
                                                    if (linked.deletedAt == null) {
                                                        updates.add(EventEntity.copy(linked, null, null, null, null, null, 0, null,
                                                                null, null, null, Versions.next(linked.version), now,
                                                                Long.valueOf(now), null, null, null, null,
                                                                991231));
                                                    }
                                                    continue;
                                                }
                                                return new Rejected(replacementLink);
                                            }
                                            EventEntity updated = EventEntity.copy(edited, null, null, null, null, null, 0, null, null, null,
                                                    null, Versions.next(currentVersion), now, null, null, null, null, null,
                                                    1023999);
                                            // Saves start only after every link has passed. This
                                            // is why the copies are gathered in a list first.
                                            int size = updates.size();
                                            while (i < size) {
                                                Object o = updates.get(i);
                                                i++;
                                                EventRepository.save(dao, (EventEntity) o, now);
                                            }
                                            // All of the event's links are dropped before the
                                            // edited event is saved.
                                            dao.deleteLinks(eventId);
                                            EventRepository.save(dao, updated, now);
                                            return new Applied(updated);
                                        }
                                        result = new Rejected(conflict);
                                    } else {
                                        // End the series before the date and start a new one from it.
                                        DateTimeFormatter formatter = DateFormats.FORMATTER;
                                        // The original rule is rewritten to end before the split
                                        // date.
                                        String truncatedRule = RecurrenceRules.endBefore(recurrence, splitDate);
                                        Iterable links = dao.findLinks(eventId);
                                        ArrayList laterLinks = new ArrayList<>();
                                        for (Object o : links) {
                                            // Links dated on or after the split date are gathered.
                                            // Earlier links stay with the truncated original.
                                            if (!LocalDate.parse(((EventLink) o).date).isBefore(splitDate)) {
                                                laterLinks.add(o);
                                            }
                                        }
                                        ArrayList updates = new ArrayList<>();
                                        int size = laterLinks.size();
                                        int linkIndex = 0;
                                        while (linkIndex < size) {
                                            Object o = laterLinks.get(linkIndex);
                                            linkIndex++;
                                            EventLink link = (EventLink) o;
                                            String linkedId = link.replacementId;
                                            if (linkedId != null) {
                                                EventEntity linked = dao.findById(linkedId);
                                                // A missing replacement, or one that fails
                                                // isLinkValid, rejects the whole split before any
                                                // write.
                                                if (linked == null || !EventRepository.isLinkValid(dao, link, linked)) {
                                                    return new Rejected(replacementLink);
                                                }
                                                if (linked.deletedAt == null) {
                                                    updates.add(EventEntity.copy(linked, null, null, null, null, null, 0, null,
                                                            null, null, null, Versions.next(linked.version), now,
                                                            Long.valueOf(now), null, null, null, null, 991231));
                                                }
                                            }
                                        }
                                        // The original keeps its id, takes the truncated rule and
                                        // the next version, and is stamped with now.
                                        EventEntity truncated = EventEntity.copy(event, null, null, null, null, null, 0, truncatedRule, null, null, null,
                                                Versions.next(currentVersion), now, null, null, null, null, null, 1023935);
                                        // The new series is a copy with a fresh id, its date set
                                        // to the split date and its version reset to 1. The edit
                                        // is then applied to it.
                                        EventEntity split = EventRepository.applyEdit(EventEntity.copy(event, Ids.newId(), null, date, null, null, 0, null, null, null,
                                                null, 1L, now, null, null, null, null, null, 991226), edit);
                                        EventRepository.validate(truncated, false);
                                        EventRepository.validate(split, false);
                                        // Only the new series is checked for conflicts. The
                                        // truncated original was validated but not
                                        // conflict-checked.
                                        RejectionReason conflict = EventRepository.findConflict(dao, split);
                                        if (conflict != null) {
                                            result = new Rejected(conflict);
                                        } else {
                                            int updateCount = updates.size();
                                            int updateIndex = 0;
                                            // Writes happen in this order: the tombstoned
                                            // replacements are saved, the later links are removed,
                                            // the truncated original is saved, and then the new
                                            // series is saved.
                                            while (updateIndex < updateCount) {
                                                Object o = updates.get(updateIndex);
                                                updateIndex++;
                                                EventRepository.save(dao, (EventEntity) o, now);
                                            }
                                            int laterCount = laterLinks.size();
                                            int laterIndex = 0;
                                            while (laterIndex < laterCount) {
                                                Object o = laterLinks.get(laterIndex);
                                                laterIndex++;
                                                // The later links are deleted from the original and
                                                // are not recreated for the new series.
                                                dao.deleteLink(eventId, ((EventLink) o).date);
                                            }
                                            EventRepository.save(dao, truncated, now);
                                            EventRepository.save(dao, split, now);
                                            // Applied carries the new series, not the truncated
                                            // original.
                                            result = new Applied(split);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return result;
            }
        }
    }
}
