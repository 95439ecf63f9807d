/*
 * Builds the body of a tabbed screen in two layers. An instance built by the first constructor
 * (kind 0) draws a tab row whose page content is a second instance built by the other constructor
 * (kind 1). The kind 1 instance turns event lists, the current time and view-model flows into
 * precomputed summaries: a today agenda, a month calendar with week, day and search data, or a
 * folder list. It then passes them, with remembered callbacks, to rendering functions. Derived
 * data and callbacks are cached in composer slots keyed on their inputs, so the order of
 * remembered reads in each branch must not change.
 */
package unnamed;

import android.content.res.Resources;

import app.dori.R;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class AgendaContent implements ComposableContent {
    /**
     * Chooses the branch of invoke: 0 runs the tab-row case and any other value runs the default
     * page case, so the constructors fix it at 0 and 1.
     */
    public final int kind;
    /**
     * On the calendar page this date marks the selected cell, picks the selected day's items and
     * anchors the week range. The real current date is taken from now instead, so the two can
     * differ.
     */
    public final LocalDate today;
    public final ActionHandler onAction;
    /**
     * Read as a Tab by a kind 0 instance and as a CalendarViewMode by a kind 1 instance. A kind 0
     * instance forwards its showDetails into this slot of the page it builds, so the same name
     * carries different state in each instance.
     */
    public final MutableState dayState;
    /**
     * The page instance reads this as a Boolean and toggles it through the search-list callbacks.
     * In a kind 0 instance it carries the state forwarded as the page's dayState.
     */
    public final MutableState showDetails;
    public final NoteViewModel listState;
    /**
     * Holds a MutableState in a kind 0 instance, which becomes the page's showDetails. In a kind 1
     * instance it holds the Scope captured from the tab-row lambda, which the default branch casts
     * back.
     */
    public final Object state;
    public final StateHolder events;
    public final EventTextFormatter formatter;
    public final EditorActions actions;
    /**
     * Gives the current LocalDateTime. Both the agenda and calendar summaries are keyed on its
     * value, so greeting, summary text and now-minute fields are recomputed when it changes.
     */
    public final StateHolder now;
    public final Resources resources;
    /**
     * Passed into every TabCallback. Those callbacks are remembered with this object as their key,
     * so a new tabState replaces them.
     */
    public final SnapshotList tabState;

    /**
     * Builds the tab-row instance. Every field except state keeps its declared role here, and
     * state must be a MutableState because case 0 casts it to one when building the page.
     */
    public AgendaContent(MutableState dayState, EventTextFormatter formatter, SnapshotList tabState, StateHolder events, EditorActions actions, NoteViewModel listState, LocalDate today, ActionHandler onAction, MutableState showDetails, MutableState state, StateHolder now, Resources resources) {
        this.kind = 0;
        this.dayState = dayState;
        this.formatter = formatter;
        this.tabState = tabState;
        this.events = events;
        this.actions = actions;
        this.listState = listState;
        this.today = today;
        this.onAction = onAction;
        this.showDetails = showDetails;
        this.state = state;
        this.now = now;
        this.resources = resources;
    }

    /**
     * Builds the page instance. The Scope is stored in the shared Object field state so both kinds
     * fit one field layout; dayState and showDetails receive whatever the tab-row instance
     * forwards.
     */
    public AgendaContent(EventTextFormatter formatter, Scope state, SnapshotList tabState, StateHolder events, EditorActions actions, NoteViewModel listState, LocalDate today, ActionHandler onAction, MutableState dayState, MutableState showDetails, StateHolder now, Resources resources) {
        this.kind = 1;
        this.formatter = formatter;
        this.state = state;
        this.tabState = tabState;
        this.events = events;
        this.actions = actions;
        this.listState = listState;
        this.today = today;
        this.onAction = onAction;
        this.dayState = dayState;
        this.showDetails = showDetails;
        this.now = now;
        this.resources = resources;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Every completed path returns Unit. Only the paths that signal an unmatched branch return
        // null.
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                Scope scope = (Scope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // When the two flag bits for the first argument are both clear, nothing is known
                // about that argument yet. The composer is then asked whether the scope changed,
                // and the result is stored as 4 for changed or 2 for unchanged. For example, flags
                // 0 with a changed scope become 4.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(scope) ? 4 : 2;
                }
                // Work is skipped only when the flags under mask 19 equal 18. With the scope bits
                // at 4 (changed) the masked value can never be 18, so a changed scope always
                // recomposes.
                if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
                    Tab tab = (Tab) this.dayState.getValue();
                    ThemeColors colors = ThemeHelper.current(composer).colors();
                    // The argument order swaps roles. The page's dayState slot receives
                    // this.showDetails and its showDetails slot receives this.state. The fixed key
                    // and "tabs" tag let the composer match the page lambda across recompositions.
                    FlowStateKt.TabRow(tab, null, colors, "tabs", ComposableLambdaKt.composableLambda(1883432259, new AgendaContent(this.formatter, scope, this.tabState, this.events, this.actions, this.listState, this.today, this.onAction, this.showDetails, (MutableState) this.state, this.now, this.resources), composer), composer, 27648, 2);
                } else {
                    // Nothing was emitted, so the composer skips this group and keeps what it drew
                    // before.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // A kind 1 instance always stores the Scope here, because case 0 passes the
                // lambda's scope into the second constructor.
                Scope scope = (Scope) this.state;
                Tab page = (Tab) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                if ((intValue & 6) == 0) {
                    // Only the page's ordinal is compared for change. Two Tab values with the same
                    // ordinal therefore count as unchanged.
                    intValue |= composer.changed(page.ordinal()) ? 4 : 2;
                }
                if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
                    int ordinal = page.ordinal();
                    // Shared empty default: the agenda keeps it as sections when there are no
                    // items for the day, and calendar cells use it when a date has no note colors.
                    List emptyList = EmptyList.INSTANCE;
                    EventTextFormatter formatter = this.formatter;
                    Resources resources = this.resources;
                    // Sentinel for an unfilled remembered slot. Each cache below recomputes when
                    // any of its keys changed or its slot still holds this value, which happens on
                    // the first composition.
                    EmptySlot empty = ComposerDefaults.EMPTY;
                    // Ordinal 0 is the agenda page. Each branch opens its own replace group with a
                    // distinct key, so switching tabs discards the other branch's remembered slots
                    // instead of reusing them.
                    if (ordinal == 0) {
                        composer.startReplaceGroup(-122222479);
                        List eventList = (List) this.events.getValue();
                        LocalDateTime nowValue = (LocalDateTime) this.now.getValue();
                        // The agenda summary is rebuilt when the event list, the current time or
                        // the formatter changes. The bitwise or evaluates every changed call,
                        // which keeps the composer's change tracking aligned.
                        boolean changed = composer.changed(eventList) | composer.changed(nowValue) | composer.changed(formatter);
                        Object rememberedSummary = composer.rememberedValue();
                        if (changed || rememberedSummary == empty) {
                            Iterable allItems = (List) this.events.getValue();
                            LocalDateTime current = (LocalDateTime) this.now.getValue();
                            Locale locale = formatter.locale;
                            // The agenda's day is always the date of now, not this.today.
                            LocalDate date = current.toLocalDate();
                            ArrayList todayItems = new ArrayList<>();
                            for (Object item : allItems) {
                                // Today's items are those whose date equals the current date; all
                                // later agenda steps start from this list.
                                if (Equality.areEqual(((NoteItem) item).date, date)) {
                                    todayItems.add(item);
                                }
                            }
                            ArrayList timedItems = new ArrayList<>();
                            for (Object item : todayItems) {
                                NoteItem noteItem = (NoteItem) item;
                                // An item counts as timed only when a start time can be parsed and
                                // its kind is exactly 1. Items of kind 0 with a start time still
                                // get end times in the summary below, but never a minute entry
                                // here.
                                if (WidgetUtilsKt.parseStartTime(noteItem) != null) {
                                    if (noteItem.kind == 1) {
                                        timedItems.add(item);
                                    }
                                }
                            }
                            int capacity = CollectionCapacity.mapCapacity(IterableUtils.collectionSizeOrDefault(timedItems, 10));
                            // The map is sized from the number of timed items, with a floor of 16
                            // on the initial capacity.
                            LinkedHashMap startMinutes = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                            for (Object item : timedItems) {
                                NoteItem noteItem = (NoteItem) item;
                                LocalTime startTime = WidgetUtilsKt.parseStartTime(noteItem);
                                // Timed items were filtered on a non-null start time, so this
                                // branch only reports a failure through Require.fail and leaves
                                // the whole invoke with null.
                                if (startTime == null) {
                                    Require.fail("Required value was null.");
                                    return null;
                                }
                                String id = WidgetUtilsKt.buildEventId(noteItem);
                                int hourMinutes = startTime.getHour() * 60;
                                // The map holds minute-of-day values keyed by event id. For
                                // example, a start at 09:30 gives 9·60+30 = 570. A repeated id
                                // keeps the later item's value.
                                startMinutes.put(id, startTime.getMinute() + hourMinutes);
                            }
                            // The final true tells buildAgendaItems that this list is for the
                            // current day. The same call in the calendar page passes a date
                            // comparison instead.
                            ArrayList agendaItems = WidgetUtilsKt.buildAgendaItems(todayItems, current, formatter, resources, true);
                            List sections = emptyList;
                            // With no items for today, sections stays the shared empty list and
                            // the part split never runs.
                            if (!todayItems.isEmpty()) {
                                // The three-part split applies only from five timed items upward.
                                // For example, 4 timed items give one "today" section and 5 give
                                // the morning, day and evening sections.
                                if (timedItems.size() > 4) {
                                    // Many timed items: split the day into morning, afternoon and evening sections
                                    ArrayList untimed = new ArrayList<>();
                                    for (Object item : agendaItems) {
                                        AgendaItem agendaItem = (AgendaItem) item;
                                        // EventItems without a time label are set aside. They are
                                        // later placed at the start of the first part, ahead of
                                        // its timed entries, whatever the time of day.
                                        if (agendaItem instanceof EventItem && ((EventItem) agendaItem).timeLabel == null) {
                                            untimed.add(item);
                                        }
                                    }
                                    EnumEntries parts = DayPart.ENTRIES;
                                    int partCapacity = CollectionCapacity.mapCapacity(IterableUtils.collectionSizeOrDefault(parts, 10));
                                    // Every day part gets an empty list up front, so the mapGet
                                    // calls below always find a list to add to.
                                    Map byPart = new LinkedHashMap<>(partCapacity < 16 ? 16 : partCapacity);
                                    EnumEntriesIterator partIterator = new EnumEntriesIterator(0, parts);
                                    while (partIterator.hasNext()) {
                                        Object part = partIterator.next();
                                        byPart.put(part, new ArrayList<>());
                                    }
                                    ArrayList timedAgenda = new ArrayList<>();
                                    for (Object item : agendaItems) {
                                        // Timed entries are everything the untimed pass did not
                                        // pick, including any NowEvent item.
                                        if (!untimed.contains((AgendaItem) item)) {
                                            timedAgenda.add(item);
                                        }
                                    }
                                    for (Object item : timedAgenda) {
                                        AgendaItem agendaItem = (AgendaItem) item;
                                        // Morning is the default; the minute checks below only
                                        // move an item later in the day.
                                        DayPart dayPart = DayPart.Morning;
                                        int minutes;
                                        if (agendaItem instanceof EventItem) {
                                            Integer start = (Integer) startMinutes.get(((EventItem) agendaItem).id);
                                            if (start != null) {
                                                minutes = start;
                                            } else {
                                                // When an event id has no recorded start minute, the
                                                // event is placed by the current time, the same way
                                                // as the NowEvent marker.
                                                minutes = current.getMinute() + current.getHour() * 60;
                                            }
                                        } else {
                                            // Only EventItem and NowEvent are handled. Any other
                                            // AgendaItem subtype signals an unmatched branch and
                                            // ends invoke with null.
                                            if (!(agendaItem instanceof NowEvent)) {
                                                ExceptionThrower.noWhenBranchMatched();
                                                return null;
                                            }
                                            minutes = current.getMinute() + current.getHour() * 60;
                                        }
                                        // The cut-offs are minute-of-day values: 720 is 12:00 and
                                        // 1020 is 17:00. For example, 11:59 (719) stays Morning,
                                        // 12:00 (720) is Afternoon, and 17:00 (1020) becomes
                                        // Evening.
                                        if (minutes >= 720) {
                                            if (minutes >= 1020) {
                                                dayPart = DayPart.Evening;
                                            } else {
                                                dayPart = DayPart.Afternoon;
                                            }
                                        }
                                        ((Collection) CollectionCapacity.mapGet(byPart, dayPart)).add(agendaItem);
                                    }
                                    ((List) CollectionCapacity.mapGet(byPart, DayPart.Morning)).addAll(0, untimed);
                                    // Sections follow the order of DayPart.ENTRIES, so they come
                                    // out in enum order no matter when items were added.
                                    ArrayList partSections = new ArrayList<>();
                                    EnumEntriesIterator sectionIterator = new EnumEntriesIterator(0, parts);
                                    while (sectionIterator.hasNext()) {
                                        DayPart dayPart = (DayPart) sectionIterator.next();
                                        List partItems = (List) CollectionCapacity.mapGet(byPart, dayPart);
                                        // A part only becomes a section when it holds at least one event
                                        boolean hasEvent = false;
                                        // Only non-empty part lists are scanned for an EventItem.
                                        // A part that holds just the NowEvent marker therefore
                                        // produces no section.
                                        if (partItems == null || !partItems.isEmpty()) {
                                            Iterator iterator = partItems.iterator();
                                            while (iterator.hasNext()) {
                                                if ((AgendaItem) iterator.next() instanceof EventItem) {
                                                    hasEvent = true;
                                                    break;
                                                }
                                            }
                                        }
                                        // A null here means the part is dropped entirely rather
                                        // than shown as an empty heading.
                                        List sectionItems = hasEvent ? partItems : null;
                                        AgendaSection section;
                                        if (sectionItems != null) {
                                            String name = dayPart.name();
                                            int ordinal2 = dayPart.ordinal();
                                            int titleRes;
                                            // Titles are chosen by ordinal: 0, 1 and 2 map to the
                                            // morning, day and evening strings, and any other
                                            // ordinal signals an unmatched branch and ends invoke
                                            // with null.
                                            if (ordinal2 == 0) {
                                                titleRes = R.string.part_morning;
                                            } else if (ordinal2 == 1) {
                                                titleRes = R.string.part_day;
                                            } else if (ordinal2 == 2) {
                                                titleRes = R.string.part_evening;
                                            } else {
                                                ExceptionThrower.noWhenBranchMatched();
                                                return null;
                                            }
                                            String string = resources.getString(titleRes);
                                            // The enum constant's name becomes the section key, so
                                            // keys stay stable across locales while titles are
                                            // localized.
                                            section = new AgendaSection(name, string, sectionItems);
                                        } else {
                                            section = null;
                                        }
                                        if (section != null) {
                                            partSections.add(section);
                                        }
                                    }
                                    sections = partSections;
                                } else {
                                    String string = resources.getString(R.string.today);
                                    // With four or fewer timed items, every agenda entry, timed or
                                    // not, goes into one section keyed "today".
                                    sections = CollectionUtil.listOf(new AgendaSection("today", string, agendaItems));
                                }
                            }
                            // Birthdays within the next seven days
                            ArrayList upcomingBirthdays = new ArrayList<>();
                            for (Object item : allItems) {
                                NoteItem noteItem = (NoteItem) item;
                                // Birthdays are taken from the full event list, not from today's
                                // items. A record must have type "BIRTHDAY" and an item date
                                // strictly after today and no later than seven days ahead.
                                if (Equality.areEqual(noteItem.record.type, "BIRTHDAY")) {
                                    LocalDate birthday = noteItem.date;
                                    // For example, with today as day 10, a birthday on day 10 is
                                    // excluded, while days 11 through 17 are included and day 18
                                    // is not.
                                    if (birthday.isAfter(date) && !birthday.isAfter(date.plusDays(7L))) {
                                        upcomingBirthdays.add(item);
                                    }
                                }
                            }
                            HashSet seenIds = new HashSet<>();
                            ArrayList distinctBirthdays = new ArrayList<>();
                            for (Object item : upcomingBirthdays) {
                                // HashSet.add returns false for an id already seen, so only the
                                // first item per record id survives. Repeated occurrences of the
                                // same record then show once.
                                if (seenIds.add(((NoteItem) item).record.id)) {
                                    distinctBirthdays.add(item);
                                }
                            }
                            // At most three birthdays are shown, taken in the order they appear in
                            // the event list.
                            Iterable shownBirthdays = ListChunker.take(distinctBirthdays, 3);
                            ArrayList birthdayItems = new ArrayList<>(IterableUtils.collectionSizeOrDefault(shownBirthdays, 10));
                            for (NoteItem noteItem : (Iterable<NoteItem>) shownBirthdays) {
                                Object[] formatArgs = new Object[2];
                                String id = WidgetUtilsKt.buildEventId(noteItem);
                                LocalDate birthday = noteItem.date;
                                EventRecord record = noteItem.record;
                                String language = locale.getLanguage();
                                String title = DoriComposeUtils.formatBirthday(record, language);
                                String shortDate = formatter.formatShortDate(birthday);
                                PaletteColor color = Palette.BIRTHDAY;
                                String language2 = locale.getLanguage();
                                formatArgs[0] = DoriComposeUtils.formatBirthday(record, language2);
                                formatArgs[1] = formatter.formatCapitalizedDate(birthday);
                                // The description combines the formatted birthday name with the
                                // capitalized date through the birthday_on string. The row title
                                // uses the same name beside the short date.
                                String description = resources.getString(R.string.birthday_on, formatArgs);
                                birthdayItems.add(new EventItem(id, EventKind.Birthday, title, null, null, shortDate, color, false, description, 152));
                            }
                            int hour = current.getHour();
                            // The greeting is chosen by hour: 5–11 morning, 12–16 day, 17–22
                            // evening. Every other hour (23 and 0–4) falls through to the night
                            // string.
                            String greeting = formatter.resources.getString(5 <= hour && hour < 12 ? R.string.greeting_morning
                                    : 12 <= hour && hour < 17 ? R.string.greeting_day
                                    : 17 <= hour && hour < 23 ? R.string.greeting_evening : R.string.greeting_night);
                            String dayOfMonth = String.valueOf(date.getDayOfMonth());
                            String formattedDate = date.format(formatter.formats.dateFormatter);
                            String weekday = formatter.formatWeekday(date);
                            String capitalizedDate = formatter.formatCapitalizedDate(date);
                            float hourValue = current.getHour();
                            // Fractional hour for the header. For example, 14:45 gives 45/60 + 14
                            // = 14.75.
                            float hourOfDay = current.getMinute() / 60.0F + hourValue;
                            String summary;
                            // An empty day shows the free summary. Otherwise end times decide
                            // between the done, count, free-after and evening-free texts.
                            if (todayItems.isEmpty()) {
                                summary = resources.getString(R.string.summary_free);
                            } else {
                                ArrayList endTimes = new ArrayList<>();
                                for (Object item : todayItems) {
                                    NoteItem noteItem = (NoteItem) item;
                                    LocalTime startTime;
                                    LocalDateTime endTime;
                                    // An end time exists only for items of kind 0 or 1 with a
                                    // parsable start. It is the start on the item's date plus the
                                    // record's duration in minutes, and it may roll into the next
                                    // day.
                                    if (noteItem.kind <= 1 && (startTime = WidgetUtilsKt.parseStartTime(noteItem)) != null) {
                                        endTime = LocalDateTime.of(noteItem.date, startTime).plusMinutes(noteItem.record.durationMinutes);
                                    } else {
                                        endTime = null;
                                    }
                                    if (endTime != null) {
                                        endTimes.add(endTime);
                                    }
                                }
                                boolean allDone = false;
                                // The day counts as done only when at least one end time exists
                                // and none of them is at or after now. With no end times at all,
                                // allDone stays false and the count text is used.
                                if (!endTimes.isEmpty()) {
                                    allDone = true;
                                    for (Object endTime : endTimes) {
                                        if (!((LocalDateTime) endTime).isBefore(current)) {
                                            allDone = false;
                                            break;
                                        }
                                    }
                                }
                                if (allDone) {
                                    summary = resources.getString(R.string.summary_done);
                                } else {
                                    // The count phrase uses the plural resource with the number of
                                    // today's items, timed or not.
                                    String formatQuantity = formatter.formatQuantity(R.plurals.summary_things, todayItems.size());
                                    LocalDateTime firstEnd = (LocalDateTime) ListChunker.firstOrNull(endTimes);
                                    // Only the first collected end time is used, in list order. If
                                    // it falls on a later date than today, no free time is offered
                                    // and only the count is shown.
                                    if (firstEnd != null && !firstEnd.toLocalDate().isAfter(current.toLocalDate())) {
                                        LocalTime endTime = firstEnd.toLocalTime();
                                        // The free time is rounded up to a whole hour. For
                                        // example, 14:30 becomes 15 and 14:00 stays 14.
                                        int freeHour = endTime.getHour() + (endTime.getMinute() > 0 ? 1 : 0);
                                        // From 21 on, only the count is shown. This guard also
                                        // keeps LocalTime.of below from receiving 24, for example
                                        // when an end at 23:30 rounds to 24.
                                        if (freeHour >= 21) {
                                            summary = resources.getString(R.string.summary_count, formatQuantity);
                                        } else {
                                            LocalTime freeFrom = LocalTime.of(freeHour, 0);
                                            // Free times before 17:00 use the free-after text and
                                            // later ones the evening-free text. For example, an
                                            // end at 14:30 gives free-after with 15:00, and an end
                                            // at 18:00 gives evening-free with 18:00.
                                            if (freeFrom.isBefore(LocalTime.of(17, 0))) {
                                                summary = resources.getString(R.string.summary_free_after, formatQuantity, EventTextFormatter.formatTime(freeFrom));
                                            } else {
                                                summary = resources.getString(R.string.summary_evening_free, formatQuantity, EventTextFormatter.formatTime(freeFrom));
                                            }
                                        }
                                    } else {
                                        summary = resources.getString(R.string.summary_count, formatQuantity);
                                    }
                                }
                            }
                            // Built only when a key changed, then stored back into the same slot
                            // that rememberedValue read, so later compositions reuse it.
                            rememberedSummary = new AgendaSummary(greeting, dayOfMonth, formattedDate, weekday, capitalizedDate, hourOfDay, summary, sections, birthdayItems);
                            composer.updateRememberedValue(rememberedSummary);
                        }
                        AgendaSummary agendaSummary = (AgendaSummary) rememberedSummary;
                        boolean changed2 = composer.changed(this.tabState);
                        Object rememberedValue2 = composer.rememberedValue();
                        if (changed2 || rememberedValue2 == empty) {
                            // Remembered callbacks are keyed on what they capture, so they are
                            // only rebuilt when those inputs change. This keeps identical
                            // instances for the renderer between recompositions.
                            rememberedValue2 = new TabCallback(this.tabState, 0);
                            composer.updateRememberedValue(rememberedValue2);
                        }
                        Callback onSelectTab = (Callback) rememberedValue2;
                        // changedInstance is used for actions and changed for events, so the
                        // lambda is rebuilt when either the events state object or the actions
                        // instance changes.
                        boolean changed3 = composer.changed(this.events) | composer.changedInstance(this.actions);
                        Object rememberedValue3 = composer.rememberedValue();
                        if (changed3 || rememberedValue3 == empty) {
                            rememberedValue3 = new IndexedLambda(16, this.events, this.actions);
                            composer.updateRememberedValue(rememberedValue3);
                        }
                        Callback2 onEventAction = (Callback2) rememberedValue3;
                        boolean changed4 = composer.changed(this.tabState);
                        Object rememberedValue4 = composer.rememberedValue();
                        if (changed4 || rememberedValue4 == empty) {
                            rememberedValue4 = new TabCallback(this.tabState, 2);
                            composer.updateRememberedValue(rememberedValue4);
                        }
                        Callback onTabAction = (Callback) rememberedValue4;
                        // The agenda renderer receives the summary, the page scope and the three
                        // remembered callbacks; the fourth slot is passed as null.
                        SuppressedUtils.renderAgenda(agendaSummary, scope, onSelectTab, null, onEventAction, onTabAction, composer, 0);
                        // Closes the group opened for ordinal 0 before returning, which keeps the
                        // composer's group nesting balanced.
                        composer.endReplaceGroup(false);
                        return unit;
                    }
                    // The calendar and folder-list pages both work from this view model.
                    NoteViewModel model = this.listState;
                    if (ordinal == 1) {
                        composer.startReplaceGroup(-121583879);
                        // The three flows are collected every time this branch runs, so the
                        // calendar, query and filtered lists are always current on recomposition.
                        MutableState calendarState = Equality.collectAsState(model.calendarFlow, composer);
                        StateHolder queryState = Equality.collectAsState(model.searchQuery, composer);
                        MutableState filteredState = Equality.collectAsState(model.filteredItems, composer);
                        // The search rows are rebuilt only when the filtered list or the formatter
                        // changes.
                        boolean changed = composer.changed((List) filteredState.getValue()) | composer.changed(formatter);
                        Object rememberedRows = composer.rememberedValue();
                        if (changed || rememberedRows == empty) {
                            Iterable filtered = (List) filteredState.getValue();
                            ArrayList rows = new ArrayList<>(IterableUtils.collectionSizeOrDefault(filtered, 10));
                            Iterator iterator = filtered.iterator();
                            while (iterator.hasNext()) {
                                NoteItem noteItem = (NoteItem) iterator.next();
                                EventRecord record = noteItem.record;
                                LocalDate itemDate = noteItem.date;
                                boolean isBirthday = Equality.areEqual(record.type, "BIRTHDAY");
                                // Each row subtitle is the capitalized date, then a time parsed
                                // from the title (or the description when the title is null), then
                                // a location that is not blank, joined with a middle dot. Missing
                                // parts are simply left out, so a row may show just the date.
                                ListBuilder details = CollectionUtil.createListBuilder();
                                details.add(formatter.formatCapitalizedDate(itemDate));
                                String title = noteItem.title;
                                if (title == null) {
                                    title = record.description;
                                }
                                if (title != null) {
                                    String time = EventTextFormatter.parseAndFormatTime(title);
                                    if (time != null) {
                                        details.add(time);
                                    }
                                }
                                String location = record.location;
                                if (location != null) {
                                    if (Text.isBlank(location)) {
                                        location = null;
                                    }
                                    if (location != null) {
                                        details.add(location);
                                    }
                                }
                                String subtitle = ListChunker.joinToString(CollectionUtil.build(details), " \u00b7 ", null, null, null, 62);
                                String id = record.id;
                                String language = formatter.locale.getLanguage();
                                String name = DoriComposeUtils.formatBirthday(record, language);
                                // The color is parsed from the record's color name. The birthday
                                // flag is passed too, so birthdays can get a different color.
                                PaletteColor color = WidgetUtilsKt.parseEventColor(record.color, isBirthday);
                                rows.add(new NoteRow(id, name, itemDate, subtitle, color, isBirthday));
                            }
                            composer.updateRememberedValue(rows);
                            rememberedRows = rows;
                        }
                        List rowList = (List) rememberedRows;
                        MonthData monthValue = (MonthData) calendarState.getValue();
                        LocalDateTime nowValue = (LocalDateTime) this.now.getValue();
                        LocalDate today = this.today;
                        // The calendar summary depends on the month data, the selected date, the
                        // current time and the formatter; any change rebuilds all of it.
                        boolean changed2 = composer.changed(monthValue) | composer.changed(today) | composer.changed(nowValue) | composer.changed(formatter);
                        Object rememberedSummary = composer.rememberedValue();
                        if (changed2 || rememberedSummary == empty) {
                            MonthData monthData = (MonthData) calendarState.getValue();
                            LocalDateTime current = (LocalDateTime) this.now.getValue();
                            MonthBounds extraItems = monthData.weeks;
                            YearMonth yearMonth = monthData.month;
                            Iterable days = monthData.days;
                            Locale locale = formatter.locale;
                            LocalDate date = current.toLocalDate();
                            Set highlights = monthData.highlights;
                            // When the month data brings no highlight dates but has items,
                            // highlights are derived from those items through a sequence pipeline
                            // instead.
                            if (highlights.isEmpty() && !((ItemList) days).isEmpty()) {
                                DayCollector dayCollector = new DayCollector(0, days);
                                IndexedSelector selector = new IndexedSelector(28);
                                highlights = Sequences.toSet(Sequences.map(new PairIterable(dayCollector, selector, 0), new IndexedSelector(29)));
                            }
                            // weekRows is cut into rows of seven. Each row becomes one list of
                            // DayCell values, in the same order.
                            ArrayList weeks = ListChunker.chunked(7, monthData.weekRows);
                            ArrayList weekCells = new ArrayList<>(IterableUtils.collectionSizeOrDefault(weeks, 10));
                            for (Object week : weeks) {
                                Iterable weekDays = (List) week;
                                ArrayList cells = new ArrayList<>(IterableUtils.collectionSizeOrDefault(weekDays, 10));
                                Iterator dayIterator = weekDays.iterator();
                                while (dayIterator.hasNext()) {
                                    DayStat dayStat = (DayStat) dayIterator.next();
                                    LocalDate cellDate = dayStat.date;
                                    int count = dayStat.count;
                                    // A cell gets the birthday marker when its date is in the
                                    // highlight set, and one dot color per color name recorded for
                                    // that date.
                                    boolean hasBirthday = highlights.contains(cellDate);
                                    Iterable colorNames = (List) monthData.notes.get(cellDate);
                                    if (colorNames == null) {
                                        colorNames = emptyList;
                                    }
                                    ArrayList dots = new ArrayList<>(IterableUtils.collectionSizeOrDefault(colorNames, 10));
                                    for (String colorName : (Iterable<String>) colorNames) {
                                        dots.add(WidgetUtilsKt.parseEventColor(colorName, false));
                                    }
                                    Pair badge = (Pair) monthData.colors.get(cellDate);
                                    String label = String.valueOf(cellDate.getDayOfMonth());
                                    boolean marked = dayStat.marked;
                                    // isToday compares with the real current date and isSelected
                                    // with this.today, so one cell can be both or either.
                                    boolean isToday = cellDate.equals(date);
                                    boolean isSelected = cellDate.equals(today);
                                    // Dots are capped at three. For example, a count of 5 gives 3
                                    // while the description still says 5.
                                    int dotCount = count > 3 ? 3 : count;
                                    // The description is built as the capitalized date, then ",
                                    // today" when the cell is the current date, then the item
                                    // count when above zero, then a birthday note. Each added text
                                    // is lowercased in the formatter's locale.
                                    StringBuilder builder = new StringBuilder();
                                    builder.append(formatter.formatCapitalizedDate(cellDate));
                                    if (cellDate.equals(date)) {
                                        builder.append(", ");
                                        String string = resources.getString(R.string.today);
                                        builder.append(string.toLowerCase(locale));
                                    }
                                    if (count > 0) {
                                        builder.append(", ");
                                        builder.append(formatter.formatQuantity(R.plurals.summary_things, count));
                                    }
                                    if (hasBirthday) {
                                        builder.append(", ");
                                        String string = resources.getString(R.string.birthdays_one);
                                        builder.append(string.toLowerCase(locale));
                                    }
                                    String description = builder.toString();
                                    SyncStatus status;
                                    // The badge pair carries a status first and a color name
                                    // second. A missing pair or a null status gives
                                    // SyncStatus.NONE, and a missing color name gives no badge
                                    // color.
                                    if (badge == null || (status = (SyncStatus) badge.first) == null) {
                                        status = SyncStatus.NONE;
                                    }
                                    String badgeColorName;
                                    PaletteColor badgeColor;
                                    if (badge != null && (badgeColorName = (String) badge.second) != null) {
                                        badgeColor = WidgetUtilsKt.parseEventColor(badgeColorName, false);
                                    } else {
                                        badgeColor = null;
                                    }
                                    cells.add(new DayCell(label, marked, isToday, isSelected, dotCount, hasBirthday, description, dots, status, badgeColor));
                                }
                                weekCells.add(cells);
                            }
                            // Items for the selected day come from the month's day items, matched
                            // on this.today.
                            ArrayList selectedItems = new ArrayList<>();
                            for (Object item : days) {
                                if (Equality.areEqual(((NoteItem) item).date, today)) {
                                    selectedItems.add(item);
                                }
                            }
                            // Dates of the week (Monday to Sunday) containing the selected day
                            LocalDate weekStart = today.minusDays(today.getDayOfWeek().getValue() - 1);
                            // getValue of DayOfWeek counts Monday as 1. For example, a Thursday
                            // (4) steps back 3 days to Monday, and the inclusive range 0 to 6 then
                            // adds seven consecutive dates.
                            LongRange range = new LongRange(0L, 6L);
                            ArrayList weekDates = new ArrayList<>(IterableUtils.collectionSizeOrDefault(range, 10));
                            Iterator rangeIterator = range.iterator();
                            while (true) {
                                LongRangeIterator longIterator = (LongRangeIterator) rangeIterator;
                                if (!longIterator.hasNext) {
                                    break;
                                }
                                weekDates.add(weekStart.plusDays(longIterator.nextLong()));
                            }
                            int setCapacity = CollectionCapacity.mapCapacity(IterableUtils.collectionSizeOrDefault(weekDates, 12));
                            // The seven week dates go into a set so that checking each item's date
                            // is a lookup.
                            HashSet weekSet = new HashSet<>(setCapacity);
                            ListChunker.toCollection(weekDates, weekSet);
                            ArrayList weekItems = new ArrayList<>();
                            for (Object item : days) {
                                if (weekSet.contains(((NoteItem) item).date)) {
                                    weekItems.add(item);
                                }
                            }
                            ArrayList weekAllDay = new ArrayList<>();
                            for (Object item : weekItems) {
                                NoteItem noteItem = (NoteItem) item;
                                String title = noteItem.title;
                                if (title == null) {
                                    title = noteItem.record.description;
                                }
                                // These lists keep only items that have neither a title nor a
                                // description, or whose kind is above 1. Titled items of kind 0 or
                                // 1 go to the event sequences instead.
                                if (title != null && noteItem.kind <= 1) {
                                    continue;
                                }
                                weekAllDay.add(item);
                            }
                            ArrayList dayAllDay = new ArrayList<>();
                            for (Object item : selectedItems) {
                                NoteItem noteItem = (NoteItem) item;
                                String title = noteItem.title;
                                if (title == null) {
                                    title = noteItem.record.description;
                                }
                                if (title != null && noteItem.kind <= 1) {
                                    continue;
                                }
                                dayAllDay.add(item);
                            }
                            Object sourceItems;
                            // Week and day event sequences read the month's weeks list before the
                            // day items when it is non-empty; otherwise they read only the day
                            // items.
                            if (((ItemList) extraItems).isEmpty()) {
                                sourceItems = days;
                            } else {
                                sourceItems = ListChunker.plus(extraItems, days);
                            }
                            // The week events are produced lazily: items are filtered against the
                            // week set, turned into display values with the formatter and current
                            // time, and filtered again against the set. Sequences.toList then runs
                            // the whole chain once.
                            DayCollector weekCollector = new DayCollector(0, sourceItems);
                            IndexedLambda inWeek = new IndexedLambda(13, weekSet, weekStart);
                            PairIterable weekFiltered = new PairIterable(weekCollector, inWeek, 0);
                            FormatCallback weekFormat = new FormatCallback(formatter, current, 0);
                            SequenceDefaults sequenceDefaults = SequenceDefaults.INSTANCE;
                            TransformingSequence weekTransformed = new TransformingSequence(weekFiltered, weekFormat);
                            IndexedSetLambda weekCheck = new IndexedSetLambda(14, weekSet);
                            List weekEvents = Sequences.toList(new PairIterable(weekTransformed, weekCheck, 0));
                            // The day events follow the same filter, format and filter chain,
                            // using the selected date in place of the week set.
                            DayCollector dayCollector = new DayCollector(0, sourceItems);
                            DateCallback onDay = new DateCallback(today, 0);
                            PairIterable dayFiltered = new PairIterable(dayCollector, onDay, 0);
                            FormatCallback dayFormat = new FormatCallback(formatter, current, 1);
                            TransformingSequence dayTransformed = new TransformingSequence(dayFiltered, dayFormat);
                            DateCallback dayCheck = new DateCallback(today, 1);
                            List dayEvents = Sequences.toList(new PairIterable(dayTransformed, dayCheck, 0));
                            // Items are grouped by date in first-seen order. The TreeMap then
                            // sorts the groups by ascending date, so the list runs from earliest
                            // to latest.
                            LinkedHashMap grouped = new LinkedHashMap<>();
                            for (Object item : days) {
                                LocalDate itemDate = ((NoteItem) item).date;
                                Object group = grouped.get(itemDate);
                                if (group == null) {
                                    group = new ArrayList<>();
                                    grouped.put(itemDate, group);
                                }
                                ((List) group).add(item);
                            }
                            TreeMap sorted = new TreeMap<>(grouped);
                            ArrayList dayGroups = new ArrayList<>(sorted.size());
                            for (Map.Entry entry : (Set<Map.Entry>) sorted.entrySet()) {
                                LocalDate key = (LocalDate) entry.getKey();
                                List groupItems = (List) entry.getValue();
                                String capitalizedDate = formatter.formatCapitalizedDate(key);
                                String formatQuantity = formatter.formatQuantity(R.plurals.summary_things, groupItems.size());
                                // Each date group gets its own agenda list. Only the group for the
                                // real current date is flagged as today.
                                ArrayList groupAgenda = WidgetUtilsKt.buildAgendaItems(groupItems, current, formatter, resources, key.equals(date));
                                dayGroups.add(new DayGroup(key, capitalizedDate, formatQuantity, groupAgenda));
                            }
                            String monthName = formatter.formatMonth(yearMonth);
                            String year = String.valueOf(yearMonth.getYear());
                            boolean isCurrentMonth = yearMonth.equals(YearMonth.from(date));
                            ArrayList monthNames = formatter.monthNames;
                            String selectedLabel = formatter.formatCapitalizedDate(today);
                            int selectedCount = selectedItems.size();
                            Number countNumber = selectedCount;
                            // A selected day with no items gets a null count label instead of a
                            // zero phrase.
                            if (selectedCount <= 0) {
                                countNumber = null;
                            }
                            String selectedCountLabel = countNumber != null ? formatter.formatQuantity(R.plurals.summary_things, countNumber.intValue()) : null;
                            ArrayList selectedAgenda = WidgetUtilsKt.buildAgendaItems(selectedItems, current, formatter, resources, today.equals(date));
                            int hourMinutes = current.getHour() * 60;
                            // Minute of day for the now marker. For example, 14:25 gives 14·60+25
                            // = 865.
                            int nowMinutes = current.getMinute() + hourMinutes;
                            ArrayList weekCards = new ArrayList<>(IterableUtils.collectionSizeOrDefault(weekAllDay, 10));
                            for (Object item : weekAllDay) {
                                weekCards.add(SuppressedUtils.toEventCard((NoteItem) item, formatter, resources));
                            }
                            ArrayList dayCards = new ArrayList<>(IterableUtils.collectionSizeOrDefault(dayAllDay, 10));
                            for (Object item : dayAllDay) {
                                dayCards.add(SuppressedUtils.toEventCard((NoteItem) item, formatter, resources));
                            }
                            // All calendar views are packed into one immutable summary, so the
                            // renderer never derives them itself.
                            rememberedSummary = new CalendarSummary(monthName, year, isCurrentMonth, monthNames, weekCells, selectedLabel, selectedCountLabel, selectedAgenda, today, date, nowMinutes, weekDates, weekCards, weekEvents, dayCards, dayEvents, dayGroups);
                            composer.updateRememberedValue(rememberedSummary);
                        }
                        CalendarSummary calendarSummary = (CalendarSummary) rememberedSummary;
                        ActionHandler onAction = this.onAction;
                        // The two month-navigation callbacks share the same keys and differ only
                        // in their last argument, 0 or 1. They must stay separate remember calls
                        // so each keeps its own slot.
                        boolean changed3 = composer.changedInstance(model) | composer.changed(onAction) | composer.changed(calendarState);
                        Object rememberedValue3 = composer.rememberedValue();
                        if (changed3 || rememberedValue3 == empty) {
                            rememberedValue3 = new CalendarStateCallback(calendarState, model, onAction, 0);
                            composer.updateRememberedValue(rememberedValue3);
                        }
                        Callback onPrevious = (Callback) rememberedValue3;
                        boolean changed4 = composer.changedInstance(model) | composer.changed(onAction) | composer.changed(calendarState);
                        Object rememberedValue4 = composer.rememberedValue();
                        if (changed4 || rememberedValue4 == empty) {
                            rememberedValue4 = new CalendarStateCallback(calendarState, model, onAction, 1);
                            composer.updateRememberedValue(rememberedValue4);
                        }
                        Callback onNext = (Callback) rememberedValue4;
                        boolean changed5 = composer.changed(onAction) | composer.changedInstance(model);
                        Object rememberedValue5 = composer.rememberedValue();
                        if (changed5 || rememberedValue5 == empty) {
                            rememberedValue5 = new IndexedModelLambda(26, model, onAction);
                            composer.updateRememberedValue(rememberedValue5);
                        }
                        Callback onModelAction = (Callback) rememberedValue5;
                        boolean changed6 = composer.changed(onAction) | composer.changedInstance(model) | composer.changed(calendarState);
                        Object rememberedValue6 = composer.rememberedValue();
                        if (changed6 || rememberedValue6 == empty) {
                            rememberedValue6 = new ModelCallback(calendarState, model, onAction, 10);
                            composer.updateRememberedValue(rememberedValue6);
                        }
                        Callback3 onCalendarEvent = (Callback3) rememberedValue6;
                        EditorActions actions = this.actions;
                        boolean changed7 = composer.changed(calendarState) | composer.changedInstance(actions);
                        Object rememberedValue7 = composer.rememberedValue();
                        if (changed7 || rememberedValue7 == empty) {
                            rememberedValue7 = new IndexedLambda(17, calendarState, actions);
                            composer.updateRememberedValue(rememberedValue7);
                        }
                        Callback2 onCalendarAction = (Callback2) rememberedValue7;
                        boolean changed8 = composer.changedInstance(actions);
                        Object rememberedValue8 = composer.rememberedValue();
                        if (changed8 || rememberedValue8 == empty) {
                            rememberedValue8 = new EditorCallback(actions, 8);
                            composer.updateRememberedValue(rememberedValue8);
                        }
                        Callback onEditorAction = (Callback) rememberedValue8;
                        // The view mode is read here in the page instance, where dayState holds
                        // the state forwarded from the tab row's showDetails.
                        CalendarViewMode viewMode = (CalendarViewMode) this.dayState.getValue();
                        boolean changed9 = composer.changed(this.dayState);
                        Object rememberedValue9 = composer.rememberedValue();
                        if (changed9 || rememberedValue9 == empty) {
                            rememberedValue9 = new StateCallback(this.dayState, 5);
                            composer.updateRememberedValue(rememberedValue9);
                        }
                        Callback2 onViewModeChange = (Callback2) rememberedValue9;
                        boolean changed10 = composer.changed(onAction) | composer.changedInstance(model);
                        Object rememberedValue10 = composer.rememberedValue();
                        if (changed10 || rememberedValue10 == empty) {
                            rememberedValue10 = new CalendarActionCallback(model, onAction);
                            composer.updateRememberedValue(rememberedValue10);
                        }
                        // Cast through CallbackBase to reach Callback2.
                        Callback2 onCalendarItem = (Callback2) (CallbackBase) rememberedValue10;
                        boolean changed11 = composer.changed(onAction) | composer.changedInstance(model) | composer.changedInstance(actions);
                        Object rememberedValue11 = composer.rememberedValue();
                        if (changed11 || rememberedValue11 == empty) {
                            rememberedValue11 = new ModelCallback(actions, model, onAction, 9);
                            composer.updateRememberedValue(rememberedValue11);
                        }
                        Callback3 onEditorEvent = (Callback3) rememberedValue11;
                        MutableState showDetails = this.showDetails;
                        // The query and the details flag are read at this point so that the
                        // renderer gets plain values beside the callbacks that change them.
                        boolean showing = (Boolean) showDetails.getValue();
                        String query = (String) queryState.getValue();
                        boolean changed12 = composer.changed(showDetails) | composer.changedInstance(model);
                        Object rememberedValue12 = composer.rememberedValue();
                        if (changed12 || rememberedValue12 == empty) {
                            rememberedValue12 = new ToggleCallback(model, showDetails, 0);
                            composer.updateRememberedValue(rememberedValue12);
                        }
                        Callback onToggle = (Callback) rememberedValue12;
                        boolean changed13 = composer.changedInstance(model);
                        Object rememberedValue13 = composer.rememberedValue();
                        if (changed13 || rememberedValue13 == empty) {
                            rememberedValue13 = new ViewModelCallback(model, 1);
                            composer.updateRememberedValue(rememberedValue13);
                        }
                        Callback2 onQueryChange = (Callback2) rememberedValue13;
                        // Row selection captures the most inputs; a change to any one of the five
                        // rebuilds it.
                        boolean changed14 = composer.changed(showDetails) | composer.changedInstance(model) | composer.changed(onAction) | composer.changed(filteredState) | composer.changedInstance(actions);
                        Object rememberedValue14 = composer.rememberedValue();
                        if (changed14 || rememberedValue14 == empty) {
                            rememberedValue14 = new RowSelectionCallback(model, showDetails, onAction, filteredState, actions);
                            composer.updateRememberedValue(rememberedValue14);
                        }
                        Callback2 onRowSelected = (Callback2) rememberedValue14;
                        // The calendar renderer receives the summary, the page scope, every
                        // remembered callback, the view mode, the search state and the rows; the
                        // one null argument fills an unused slot.
                        CalendarScreen.renderCalendar(calendarSummary, scope, onPrevious, onNext, onModelAction, onCalendarEvent, onCalendarAction, onEditorAction, null, viewMode, onViewModeChange, onCalendarItem, onEditorEvent, showing, query, rowList, onToggle, onQueryChange, onRowSelected, composer, 0);
                        composer.endReplaceGroup(false);
                        return unit;
                    }
                    // Ordinal 2 shows the folder list. It remembers a tab callback and two editor
                    // callbacks, each keyed on the object it captures.
                    if (ordinal == 2) {
                        composer.startReplaceGroup(1797287049);
                        boolean changed = composer.changed(this.tabState);
                        Object rememberedValue = composer.rememberedValue();
                        if (changed || rememberedValue == empty) {
                            rememberedValue = new TabCallback(this.tabState, 1);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        Callback onSelectTab = (Callback) rememberedValue;
                        boolean changed2 = composer.changedInstance(this.actions);
                        Object rememberedValue2 = composer.rememberedValue();
                        if (changed2 || rememberedValue2 == empty) {
                            rememberedValue2 = new EditorCallback(this.actions, 7);
                            composer.updateRememberedValue(rememberedValue2);
                        }
                        Callback onEditorAction = (Callback) rememberedValue2;
                        boolean changed3 = composer.changedInstance(this.actions);
                        Object rememberedValue3 = composer.rememberedValue();
                        if (changed3 || rememberedValue3 == empty) {
                            rememberedValue3 = new EditorItemCallback(this.actions, 0);
                            composer.updateRememberedValue(rememberedValue3);
                        }
                        // The folder list works directly from the view model and scope; no summary
                        // is precomputed for this page.
                        FocusUtils.showFolderList(model, scope, onSelectTab, onEditorAction, (Callback2) rememberedValue3, composer, 0);
                        composer.endReplaceGroup(false);
                        return unit;
                    }
                    // Any other ordinal opens and closes an empty group so the composer stays
                    // balanced, then signals an unmatched branch and returns null.
                    composer.startReplaceGroup(1797174169);
                    composer.endReplaceGroup(false);
                    ExceptionThrower.noWhenBranchMatched();
                    return null;
                }
                // Reached when the page ordinal is known unchanged and recomposition is not
                // forced, so the previous page output is kept.
                composer.skipToGroupEnd();
                return unit;
            }
        }
    }
}
