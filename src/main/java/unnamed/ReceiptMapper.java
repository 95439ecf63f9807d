/*
 * Maps stored command records and receipt bundles to UI models. toUiState filters out records that
 * are not active or not waiting for the user. It maps each remaining status to a RecordStatus,
 * formats the creation time and turns metadata spans into character highlight ranges.
 * buildReceiptSummary picks one headline from the counts of appeared, changed and deleted items.
 * It builds date, duration and repeat sections for each appeared item, and names deleted items on
 * a separate line only when items also appeared.
 */
package unnamed;

import android.content.res.Resources;

import app.dori.R;

import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public abstract class ReceiptMapper {

    /**
     * Statuses that toUiState keeps as in progress when the record is not dismissed.
     */
    public static final Set inProgressStatuses = SetFactory.toSet(new String[]{"queued", "uploading", "processing", "waiting_connection", "waiting_setup"});

    public static final UiState toUiState(List list, Resources resources) {
        list.getClass();
        resources.getClass();
        // First pass: keep records that are in progress or need attention.
        ArrayList records = new ArrayList();
        for (Object record : list) {
            Command command = (Command) record;
            if ((isInProgress(command)) || needsAttention(command)) {
                records.add(record);
            }
        }
        // Second pass: build one row per kept record. The capacity falls back to 10 when the size
        // is unknown.
        List<RecordRow> recordRows = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(records, 10));
        for (Object o : records) {
            Command command = (Command) o;
            String id = command.id;
            RecordStatus recordStatus;
            // Statuses not listed here, such as "uploading" or "processing", show as Transcribing.
            switch (command.status) {
                case "completed":
                    recordStatus = RecordStatus.Applied;
                    break;
                case "needs_answer":
                    // needs_answer shows as NeedsAnswer only if the metadata parses and at least
                    // one span carries a question. Missing or unparsable metadata gives Failed.
                    boolean hasQuestion = false;
                    RecordMetadata metadata = parseMetadata(command);
                    if (metadata != null) {
                        List items = metadata.spans;
                        if (items != null && !items.isEmpty()) {
                            Iterator iterator = items.iterator();
                            while (true) {
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                if (((MetadataSpan) iterator.next()).question != null) {
                                    hasQuestion = true;
                                    break;
                                }
                            }
                        }
                    }
                    recordStatus = hasQuestion ? RecordStatus.NeedsAnswer : RecordStatus.Failed;
                    break;
                case "needs_review":
                    // Shown with the same status as an open question.
                    recordStatus = RecordStatus.NeedsAnswer;
                    break;
                case "queued":
                    recordStatus = RecordStatus.SavedOnPhone;
                    break;
                case "waiting_connection":
                    recordStatus = RecordStatus.WaitingConnection;
                    break;
                case "waiting_setup":
                    // Both waiting statuses show the same way.
                    recordStatus = RecordStatus.WaitingConnection;
                    break;
                default:
                    recordStatus = RecordStatus.Transcribing;
                    break;
            }
            RecordStatus status = recordStatus;
            new ResourceFormatter(resources);
            // createdAt must be an ISO offset date-time. A malformed value makes parse throw out
            // of toUiState.
            LocalTime local = OffsetDateTime.parse(command.createdAt).toLocalTime();
            local.getClass();
            String timeLabel = ResourceFormatter.formatTime(local);
            String content = command.content;
            // Blank content is passed on as null, not as an empty label.
            if (StringExtensions.isBlank(content)) {
                content = null;
            }
            List<HighlightRange> highlights = getHighlights(command);
            int priority = command.priority;
            boolean isCompleted = command.status.equals("completed");
            recordRows.add(new RecordRow(id, status, timeLabel, content, highlights, priority, isCompleted));
        }
        return new UiState(recordRows);
    }

    public static final boolean needsAttention(Command record) {
        record.getClass();
        // The status set is built again on every call.
        return !record.dismissed && SetFactory.toSet(new String[]{"needs_answer", "needs_review"}).contains(record.status);
    }

    /**
     * Returns null when there is no JSON, and also when decoding throws anything.
     */
    public static final RecordMetadata parseMetadata(Command command) {
        RecordMetadata metadata;
        String metadataJson = command.metadataJson;
        if (metadataJson != null) {
            try {
                JsonCodec codec = JsonCodec.instance;
                codec.getClass();
                metadata = (RecordMetadata) codec.decode((ValueSerializer) RecordMetadata.Companion.serializer(), metadataJson);
            } catch (Throwable t) {
                metadata = null;
            }
            return metadata;
        }
        return null;
    }

    public static ReceiptSummary buildReceiptSummary(ReceiptBundle bundle, Resources resources, SuspendFunction2 function, int i) {
        // If the value 8 is set in i, the passed function is replaced with a DefaultCallback.
        if ((i & 8) != 0) {
            function = new DefaultCallback(2, (byte) 0);
        }
        int birthdayCount;
        SuspendFunction2 navigation = function;

        ArrayList appeared = bundle.events;
        List changed = bundle.notes;
        List deleted = bundle.deleted;
        resources.getClass();
        navigation.getClass();

        ResourceFormatter formatter = new ResourceFormatter(resources);
        if (appeared.isEmpty()) {
            birthdayCount = 0;
        } else {
            birthdayCount = 0;
            for (Object appearedItem : appeared) {
                // Counts appeared items that are birthdays, and throws if the counter wraps
                // negative.
                if (((ReceiptItem) appearedItem).isBirthday && (++birthdayCount < 0)) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }

        String headline;
        // Headline priority: only deletions, then all appeared items being birthdays, then
        // appeared events, then changed notes, then the done text. For example, 2 appeared items
        // that are both birthdays plus 1 deletion give the birthday plural for 2, and the deletion
        // goes to the separate line.
        if (!(!deleted.isEmpty() && appeared.isEmpty())) {
            if (!(!appeared.isEmpty() && birthdayCount == appeared.size())) {
                if (!appeared.isEmpty()) {
                    headline = formatter.quantityString(R.plurals.receipt_events, appeared.size());
                } else if (!changed.isEmpty()) {
                    headline = formatter.quantityString(R.plurals.receipt_notes, changed.size());
                } else {
                    headline = resources.getString(R.string.receipt_done);
                    headline.getClass();
                }
            } else {
                headline = formatter.quantityString(R.plurals.receipt_birthdays, birthdayCount);
            }
        } else {
            headline = formatter.quantityString(R.plurals.receipt_deleted, deleted.size());
        }

        List<ReceiptGroup> appearedGroups = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(appeared, 10));

        for (Object appearedItem : appeared) {
            ReceiptItem appearedItem2 = (ReceiptItem) appearedItem;
            EventRow record = appearedItem2.event;
            Locale locale = formatter.locale;
            String language = locale.getLanguage();
            language.getClass();
            // The title uses the formatter locale's language and falls back to the item's own
            // title when displayName returns null.
            String title = AppComposablesKt.displayName(record, language);
            if (title == null) {
                title = appearedItem2.title;
            }

            ReceiptSection dateTimeSection = new ReceiptSection(
                    formatter.formatDate(appearedItem2.start),
                    AppIcons.calendarIcon,
                    new ReceiptItemAction(appearedItem2, navigation, 0)
            );

            String dateVal = ResourceFormatter.formatDuration(appearedItem2.duration);
            // A duration section is added only when formatDuration returns a value.
            ReceiptSection durationSection = dateVal != null ? new ReceiptSection(
                    dateVal,
                    AppIcons.clockIcon,
                    new ReceiptItemAction(appearedItem2, navigation, 1)
            ) : null;

            ReceiptSection locationSection;
            if (appearedItem2.repeatRule != null) {
                String text = appearedItem2.repeatRule;
                // A blank repeat rule gives no section, the same as a missing one. The formatted
                // text is lowercased in the formatter's locale.
                if (StringExtensions.isBlank(text)) {
                    text = null;
                }
                if (text != null) {
                    String formattedText = formatter.formatRepeat(text);
                    Object formatted = Objects.requireNonNull(formattedText.toLowerCase(locale));
                    locationSection = new ReceiptSection(
                            (String) formatted,
                            AppIcons.repeatIcon,
                            new ReceiptItemAction(appearedItem2, navigation, 2)
                    );
                } else {
                    locationSection = null;
                }
            } else {
                locationSection = null;
            }

            // filterNotNull drops absent sections and keeps the order date, duration, repeat.
            List<ReceiptSection> sections = SetFactory.filterNotNull(new ReceiptSection[]{dateTimeSection, durationSection, locationSection});
            appearedGroups.add(new ReceiptGroup(title, sections));
        }

        List<ReceiptGroup> changedGroups = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(changed, 10));
        for (Object changedName : changed) {
            // Changed entries are names only, so their groups have no sections.
            changedGroups.add(new ReceiptGroup((String) changedName, EmptyItems.INSTANCE));
        }

        // Groups from appeared items come before groups from changed notes.
        List<ReceiptGroup> groups = ListUtils.plus(appearedGroups, changedGroups);

        // Deleted names get their own line only when items also appeared. With no appeared items,
        // the deletions are already in the headline.
        List deletedEventsSuffix = !deleted.isEmpty() && !appeared.isEmpty() ? deleted : null;
        String alsoDeletedTitle = null;
        if (deletedEventsSuffix != null) {
            String deletedNames = ListUtils.joinToString(deletedEventsSuffix, null, null, null, null, 63);
            alsoDeletedTitle = resources.getString(R.string.receipt_also_deleted, deletedNames);
        }

        return new ReceiptSummary(headline, groups, alsoDeletedTitle, null);
    }

    /**
     * Each span's code-point range [start, end) becomes an inclusive character range. For example,
     * with content "a😀b" and span 1..2, start is 1, end is 3 − 1 = 2, and the range covers both
     * UTF-16 units of the emoji. Empty or reversed spans are dropped. Records without metadata or
     * spans get an empty list.
     */
    public static final List getHighlights(Command record) {
        RecordMetadata metadata = parseMetadata(record);
        if (metadata != null) {
            Iterable spans = metadata.spans;
            if (spans != null) {
                List ranges = new ArrayList();
                for (Object spanObject : spans) {
                    MetadataSpan span = (MetadataSpan) spanObject;
                    int start = toCharIndex(record, span.range.start);
                    int end = toCharIndex(record, span.range.end) - 1;
                    HighlightRange range = null;
                    Integer endVal = end < start ? null : end;
                    if (endVal != null) {
                        int endInt = endVal.intValue();
                        range = new HighlightRange(start, endInt, 1);
                    }
                    if (range != null) {
                        ranges.add(range);
                    }
                }
                return ranges;
            }
        }
        return EmptyItems.INSTANCE;
    }

    public static final int toCharIndex(Command record, int codePointIndex) {
        Object result;
        Integer returnVal = 0;

        try {
            String content = record.content;
            // The index is clamped to [0, code-point count], so for "héllo" an index of 10 maps to
            // offset 5. Any exception, for example from null content, gives 0.
            int clamped = RangeChecks.coerceIn(codePointIndex, 0, content.codePointCount(0, content.length()));
            result = content.offsetByCodePoints(0, clamped);
        } catch (Throwable t) {
            result = new Failure(t);
        }

        if (result instanceof Failure) {
            result = returnVal;
        }

        return (int) result;
    }

    public static final boolean isInProgress(Command command) {
        command.getClass();
        // Dismissed records are never in progress, whatever their status.
        return !command.dismissed && inProgressStatuses.contains(command.status);
    }
}
