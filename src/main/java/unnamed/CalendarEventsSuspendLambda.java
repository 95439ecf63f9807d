/*
 * Builds review data for a command in one of two modes picked by caseIndex, reading rows through
 * the view model's event DAO. Mode 0 decodes the stored receipt for the command's id and
 * generation into a SyncPayload. It splits that payload's changes into live events, titles of
 * deleted events and titles of touched notes, and returns them as a ReceiptBundle. Mode 1 decodes
 * the command's own payload into RecordMetadata and turns each span into an EventPreview that
 * shows old and new values. invoke builds a fresh copy through create, which keeps the mode and
 * stores the scope, then runs invokeSuspend on that copy.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import app.dori.R;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class CalendarEventsSuspendLambda extends CoroutineImpl implements SuspendFunction2 {
    /**
     * Set only on copies made by create, never on the instance that invoke is called on.
     */
    public Object scope;
    /**
     * 0 selects the receipt-bundle path and 1 the preview path. The value is fixed by which
     * constructor runs, since both constructors take the same three arguments in swapped order.
     */
    public final int caseIndex;
    public final CalendarEventViewModel viewModel;
    public final CommandView command;

    /**
     * Putting the command first is what selects mode 1; create relies on this order to rebuild a
     * copy of the same mode.
     */
    public CalendarEventsSuspendLambda(CommandView commandView, CalendarEventViewModel calendarEventViewModel, Continuation3 continuation) {
        super(2, continuation);
        this.caseIndex = 1;
        this.command = commandView;
        this.viewModel = calendarEventViewModel;
    }

    /**
     * Putting the view model first selects mode 0.
     */
    public CalendarEventsSuspendLambda(CalendarEventViewModel viewModel, CommandView view, Continuation3 continuation) {
        super(2, continuation);
        this.caseIndex = 0;
        this.viewModel = viewModel;
        this.command = view;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) value;
        Continuation3 continuation = (Continuation3) completion;
        switch (this.caseIndex) {
            case 0:
                // Both branches run a new instance from create, so the scope and coroutine state
                // of this template instance stay untouched.
                return ((CalendarEventsSuspendLambda) create(continuation, coroutineScope)).invokeSuspend(UnitValue.INSTANCE);
            default:
                return ((CalendarEventsSuspendLambda) create(continuation, coroutineScope)).invokeSuspend(UnitValue.INSTANCE);
        }
    }

    @Override
    public final Continuation3 create(Continuation3 completion, Object value) {
        switch (this.caseIndex) {
            case 0: {
                // The swapped-order constructors give the copy the same mode as this instance.
                CalendarEventsSuspendLambda lambda = new CalendarEventsSuspendLambda(this.viewModel, this.command, completion);
                lambda.scope = value;
                return lambda;
            }
            default: {
                CalendarEventsSuspendLambda lambda = new CalendarEventsSuspendLambda(this.command, this.viewModel, completion);
                lambda.scope = value;
                return lambda;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.caseIndex) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                // Rethrows if the resume value carries a failure, before any database work starts.
                ThrowOnFailure.throwOnFailure(result);
                // The receipt is keyed by both command id and generation, so a receipt stored for
                // another generation of the same command is not found, and the method returns
                // null.
                ReceiptRow receipt = this.viewModel.getEventDao().findReceipt(this.command.commandId, this.command.generation);
                if (receipt != null) {
                    SyncPayload payload;
                    try {
                        String content = receipt.content;
                        payload = (SyncPayload) JsonCodec.DEFAULT.decodeFromString((KSerializer) SyncPayload.Companion.serializer(), content);
                    } catch (Throwable e) {
                        payload = null;
                    }
                    if (payload != null) {
                        Iterable changes = payload.changes;

                        // Events that still exist
                        ArrayList eventChanges = new ArrayList<>();
                        // Keeps only changes whose type is "event"; each one is looked up again by
                        // target id below.
                        for (Object change : changes) {
                            if (Objects2.areEqual(((Change) change).type, "event")) {
                                eventChanges.add(change);
                            }
                        }
                        ArrayList items = new ArrayList<>();
                        for (Object item : eventChanges) {
                            Change change = (Change) item;
                            EventRow event = this.viewModel.getEventDao().findEventById(change.targetId);
                            ReceiptItem receiptItem;
                            // A missing row, or a row with deletedAt set, is left out of the live
                            // items. A deleted row is picked up in the titles list below instead.
                            if (event == null || event.deletedAt != null) {
                                receiptItem = null;
                            } else {
                                // event.date must be an ISO date such as 2024-03-05. This parse
                                // sits outside any try, so a malformed date throws out of
                                // invokeSuspend.
                                LocalDate date = LocalDate.parse(event.date);
                                // The birthday flag is true only when the stored type is exactly
                                // "BIRTHDAY".
                                boolean birthday = Objects2.areEqual(event.type, "BIRTHDAY");
                                receiptItem = new ReceiptItem(event.title, date, event.time, event.details, birthday, event);
                            }
                            if (receiptItem != null) {
                                items.add(receiptItem);
                            }
                        }

                        // Titles of events that were deleted
                        ArrayList deletedChanges = new ArrayList<>();
                        // Uses the same "event" filter as above; the split between live and
                        // deleted happens in the lookup. A change whose row is missing entirely
                        // lands in neither list.
                        for (Object change : changes) {
                            if (Objects2.areEqual(((Change) change).type, "event")) {
                                deletedChanges.add(change);
                            }
                        }
                        ArrayList titles = new ArrayList<>();
                        for (Object item : deletedChanges) {
                            Change change = (Change) item;
                            EventRow event = this.viewModel.getEventDao().findEventById(change.targetId);
                            String title = null;
                            // Only rows that still exist but carry a deletedAt value contribute a
                            // title here.
                            if (event != null && event.deletedAt != null) {
                                title = event.title;
                            }
                            if (title != null) {
                                titles.add(title);
                            }
                        }

                        // Titles of touched notes
                        ArrayList noteChanges = new ArrayList<>();
                        for (Object change : changes) {
                            if (Objects2.areEqual(((Change) change).type, "note")) {
                                noteChanges.add(change);
                            }
                        }
                        ArrayList noteTitles = new ArrayList<>();
                        for (Object item : noteChanges) {
                            Change change = (Change) item;
                            NoteRow note = this.viewModel.getEventDao().findNoteById(change.targetId);
                            String title;
                            // Missing notes, null titles and blank titles such as "  " are all
                            // dropped, so the list holds only titles that can be shown.
                            if (note == null || (title = note.title) == null || StringExtensions.isBlank(title)) {
                                title = null;
                            }
                            if (title != null) {
                                noteTitles.add(title);
                            }
                        }
                        // Arguments are, in order: live event items, note titles, deleted event
                        // titles.
                        return new ReceiptBundle(items, noteTitles, titles);
                    }
                }
                // Null covers both a missing receipt and a receipt that could not be decoded.
                return null;
            }
            default: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                ThrowOnFailure.throwOnFailure(result);
                // The preview is built from the command's own pending payload, not from a stored
                // receipt; a null payload skips straight to NodeFactory.none.
                String payloadJson = this.command.payload;
                if (payloadJson != null) {
                    RecordMetadata metadata;
                    try {
                        // If decoding fails, metadata becomes null and the method returns
                        // NodeFactory.none instead of throwing.
                        metadata = (RecordMetadata) JsonCodec.DEFAULT.decodeFromString((KSerializer) RecordMetadata.Companion.serializer(), payloadJson);
                    } catch (Throwable e) {
                        metadata = null;
                    }
                    if (metadata != null) {
                        ArrayList previews = new ArrayList<>();
                        // Each span adds at most one preview. A span adds nothing when its action
                        // is not handled, or when the rows or titles its action needs are missing.
                        for (MetadataSpan span : (Iterable<MetadataSpan>) metadata.spans) {
                            String targetId = span.targetId;
                            String eventType = span.eventType;
                            String action = span.action;
                            ReminderSpec schedule = span.schedule;
                            String spanTitle = span.title;
                            // The same target id is used to look up both an event and a note,
                            // because the span's action decides which of the two is read.
                            EventRow event = targetId != null ? this.viewModel.getEventDao().findEventById(targetId) : null;
                            String noteId = span.targetId;
                            NoteRow note = noteId != null ? this.viewModel.getEventDao().findNoteById(noteId) : null;
                            Context app = this.viewModel.app;
                            Resources resources = app.getResources();
                            // A DateFormatter is built for each span from the app resources; its
                            // locale drives all date, reminder and repeat text below.
                            DateFormatter dateFormatter = new DateFormatter(Objects.requireNonNull(resources));
                            // For create_event no row exists yet, so the span's own event type
                            // decides the flag. For other actions the flag comes from the target
                            // event, and it is false when that event is missing.
                            boolean birthday = Objects2.areEqual(action, "create_event")
                                    ? Objects2.areEqual(eventType, "BIRTHDAY")
                                    : Objects2.areEqual(event != null ? event.type : null, "BIRTHDAY");

                            // New date and time of the command
                            ScheduledDateTime dateTime = null;
                            // Without a schedule there is no new date. A schedule that fails to
                            // resolve with IllegalArgumentException or DateTimeException also
                            // leaves it null, and the rest of the preview is still built.
                            if (schedule != null) {
                                try {
                                    if (Objects2.areEqual(action, "create_event")) {
                                        dateTime = InstantResolver.resolveCreateInstant(span, Commands.toCommandState(this.command), birthday);
                                    } else {
                                        CommandState state = Commands.toCommandState(this.command);
                                        boolean targetBirthday = Objects2.areEqual(event != null ? event.type : null, "BIRTHDAY");
                                        String time = event != null ? event.time : null;
                                        String zone = event != null ? event.zone : null;
                                        // Updates pass the existing event's time and zone to the
                                        // resolver; both are null when the event is missing.
                                        dateTime = InstantResolver.resolveInstant(span, state, targetBirthday, time, zone);
                                    }
                                } catch (IllegalArgumentException | DateTimeException e) {
                                    dateTime = null;
                                }
                            }
                            Locale locale = dateFormatter.locale;
                            String formatDateTime;
                            if (dateTime != null) {
                                Integer duration;
                                // Duration comes from the schedule when it sets one, otherwise
                                // from the existing event. For example, a schedule without
                                // durationMinutes and an event with 60 gives 60.
                                if (schedule == null || (duration = schedule.durationMinutes) == null) {
                                    duration = event != null ? event.durationMinutes : null;
                                }
                                formatDateTime = CommonUtils.formatDateTime(dateTime, birthday, duration, locale);
                            } else {
                                formatDateTime = null;
                            }

                            // Current date and time of the target event
                            String previousDateTime;
                            // The target event's current date is formatted the same way, so update
                            // and delete details can show the old value beside the new one.
                            if (event != null) {
                                try {
                                    LocalDate date = LocalDate.parse(event.date);
                                    String time = event.time;
                                    LocalTime localTime = time != null ? LocalTime.parse(time) : null;
                                    String zone = event.zone;
                                    // An event without its own zone falls back to the command's
                                    // time zone.
                                    if (zone == null) {
                                        zone = this.command.timeZone;
                                    }
                                    ZoneId zoneId = ZoneId.of(zone);
                                    previousDateTime = CommonUtils.formatDateTime(new ScheduledDateTime(date, localTime, zoneId),
                                            Objects2.areEqual(event.type, "BIRTHDAY"), event.durationMinutes, locale);
                                } catch (Throwable e) {
                                    previousDateTime = null;
                                }
                            } else {
                                previousDateTime = null;
                            }

                            EventPreview item = null;
                            // action must not be null here, since a switch on a null String throws
                            // NullPointerException.
                            switch (action) {
                                case "append_note": {
                                    if (note != null && note.title != null) {
                                        String string = app.getString(R.string.append_to_note, note.title);
                                        // The lines to append are joined with newlines into one
                                        // text detail.
                                        String text = ListUtils.joinToString(span.lines, "\n", null, null, new DbTaskDispatcher(28), 30);
                                        // Append previews show only the new text; the old value is
                                        // null.
                                        List details = CollectionFactory.listOf(new DetailItem("text", null, text));
                                        item = new EventPreview(string, details, false);
                                    }
                                    break;
                                }
                                case "update_event": {
                                    String title = null;
                                    if (event != null) {
                                        // The title prefers the event's display name for the
                                        // locale's language, then the span title. With neither,
                                        // the span adds no preview.
                                        title = AppComposablesKt.displayName(event, locale.getLanguage());
                                    }
                                    if (title == null) {
                                        if (spanTitle == null) {
                                            break;
                                        }
                                        title = spanTitle;
                                    }
                                    DetailItem titleItem = null;
                                    String oldTitle = event != null ? event.title : null;
                                    // A title detail appears only when the span sets a title that
                                    // differs from the current one; for example, old "Dentist" and
                                    // new "Dentist" produce none.
                                    if (spanTitle != null && !spanTitle.equals(oldTitle)) {
                                        titleItem = new DetailItem("title", oldTitle, spanTitle);
                                    }
                                    // filterNotNull drops the absent title or date entry, so the
                                    // detail list may be empty.
                                    ArrayList details = ArrayUtils.filterNotNull(new DetailItem[]{titleItem,
                                            formatDateTime != null ? new DetailItem("date", previousDateTime, formatDateTime) : null});
                                    item = new EventPreview(title, details, false);
                                    break;
                                }
                                case "update_note":
                                // create_note shares this path. With no note row, the title comes
                                // from the span and the old values stay null.
                                case "create_note": {
                                    String title = null;
                                    // A blank note title counts as missing and falls back to the
                                    // span title.
                                    if (note != null && note.title != null && !StringExtensions.isBlank(note.title)) {
                                        title = note.title;
                                    }
                                    if (title == null) {
                                        if (spanTitle == null) {
                                            break;
                                        }
                                        title = spanTitle;
                                    }
                                    DetailItem titleItem = null;
                                    if (spanTitle != null && note != null && !spanTitle.equals(note.title)) {
                                        titleItem = new DetailItem("title", note.title, spanTitle);
                                    }
                                    String text = span.text;
                                    DetailItem textItem = null;
                                    if (text != null) {
                                        String oldText = null;
                                        if (note != null) {
                                            // Old text is read from the note's separate text row;
                                            // if that row is missing, there is no old text.
                                            NoteTextRow noteTextRow = this.viewModel.getEventDao().findNoteTextByNoteId(note.id);
                                            if (noteTextRow != null) {
                                                oldText = noteTextRow.text;
                                            }
                                        }
                                        textItem = new DetailItem("text", oldText, text);
                                    }
                                    ArrayList details = ArrayUtils.filterNotNull(new DetailItem[]{titleItem, textItem});
                                    item = new EventPreview(title, details, false);
                                    break;
                                }
                                case "delete_event": {
                                    // A delete preview carries only the old date with a null new
                                    // value, and passes true as the last EventPreview argument,
                                    // unlike every other action.
                                    if (event != null) {
                                        String title = AppComposablesKt.displayName(event, locale.getLanguage());
                                        if (title != null) {
                                            List details = CollectionFactory.listOf(new DetailItem("date", previousDateTime, null));
                                            item = new EventPreview(title, details, true);
                                        }
                                    }
                                    break;
                                }
                                case "create_event": {
                                    // The title falls back from the span title to fallbackTitle;
                                    // with neither, the span is skipped.
                                    String title = spanTitle;
                                    if (title == null) {
                                        title = span.fallbackTitle;
                                    }
                                    if (title == null) {
                                        break;
                                    }
                                    if (birthday) {
                                        EventRepository morphology = BirthdayTitle.morphology;
                                        // Birthday titles are reformatted for the locale's
                                        // language before display.
                                        title = BirthdayTitle.formatBirthdayTitle(title, locale.getLanguage());
                                    }
                                    DetailItem dateItem = formatDateTime != null ? new DetailItem("date", null, formatDateTime) : null;
                                    DetailItem durationItem = null;
                                    // Duration is shown only for timed, non-birthday events, and
                                    // it reads span.durationMinutes rather than the schedule's
                                    // value.
                                    if (schedule != null && schedule.time != null && !birthday) {
                                        String duration = app.getString(R.string.review_duration_minutes, Integer.valueOf(span.durationMinutes));
                                        durationItem = new DetailItem("duration", null, duration);
                                    }
                                    // Birthdays use the command's default reminder; other events
                                    // use the span's own reminder, which may be null.
                                    Integer reminder = birthday ? Integer.valueOf(this.command.defaultReminderMinutes) : span.reminderMinutes;
                                    String reminderText = dateFormatter.formatReminder(reminder,
                                            !birthday && (schedule != null ? schedule.time : null) != null);
                                    // A create_event preview always includes a reminder entry,
                                    // even when the reminder value is null.
                                    DetailItem reminderItem = new DetailItem("reminder", null, reminderText);
                                    String repeatRule = span.repeatRule;
                                    DetailItem repeatItem = repeatRule != null
                                            ? new DetailItem("repeat", null, dateFormatter.formatRepeat(repeatRule)) : null;
                                    ArrayList details = ArrayUtils.filterNotNull(new DetailItem[]{dateItem, durationItem, reminderItem, repeatItem});
                                    item = new EventPreview(title, details, false);
                                    break;
                                }
                                default:
                                    break;
                            }
                            if (item != null) {
                                previews.add(item);
                            }
                        }
                        return previews;
                    }
                }
                // Reached when the command has no payload or the payload could not be decoded.
                return NodeFactory.none;
            }
        }
    }
}
