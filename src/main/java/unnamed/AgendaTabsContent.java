/*
 * Renders a tabbed agenda screen. One instance draws the tab strip, and a second instance, built
 * on the fly, draws the content of whichever tab is shown. The two roles share this class and are
 * told apart by switchId, which is fixed by the constructor that ran; invoke dispatches on it. The
 * Today tab filters events to the current date, groups its rows and builds a DaySummary with a
 * greeting, a summary line and upcoming birthdays. The Month tab turns a MonthSnapshot into week
 * rows of day cells plus the selected day's rows, and the Notes tab hands off to the notes list,
 * each wiring remembered callbacks to shared state holders.
 */
package unnamed;

import android.content.res.Resources;

import app.dori.R;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AgendaTabsContent implements ComposableFunction {
  /**
   * Builds the tab-host role (switchId 0). Here actions holds the selected AgendaTab, and state is
   * the holder that is later passed on as the inner instance's actions.
   */
  public AgendaTabsContent(
      MutableStateValue actions,
      Resources resources,
      StateValue events,
      StateValue monthState,
      LocalDate today,
      CalendarEventViewModel navigation,
      DayClickHandler onDayClick,
      StateValue now,
      AgendaCallbacks callbacks,
      MutableStateValue state) {
    switchId = 0;
    this.actions = actions;
    this.resources = resources;
    this.events = events;
    this.monthState = monthState;
    this.today = today;
    this.navigation = navigation;
    this.onDayClick = onDayClick;
    this.now = now;
    this.callbacks = callbacks;
    this.state = state;
  }

  /**
   * Builds the tab-content role (switchId 1). Here state holds the modifier the host role
   * received, and actions is the holder the host role kept in its own state field.
   */
  public AgendaTabsContent(
      Resources resources,
      ContentModifier modifier,
      StateValue events,
      StateValue monthState,
      LocalDate today,
      CalendarEventViewModel navigation,
      DayClickHandler onDayClick,
      StateValue now,
      AgendaCallbacks callbacks,
      MutableStateValue actions) {
    switchId = 1;
    this.resources = resources;
    this.state = modifier;
    this.events = events;
    this.monthState = monthState;
    this.today = today;
    this.navigation = navigation;
    this.onDayClick = onDayClick;
    this.now = now;
    this.callbacks = callbacks;
    this.actions = actions;
  }

  /**
   * 0 selects the tab-host branch of invoke; every other value, including 1, runs the per-tab
   * branch because that branch is the default.
   */
  public final int switchId;

  /**
   * In the host role this is read as the currently selected AgendaTab. In the content role it is
   * handed to the StatesAction, MutableStateAction and MutableStateCallback callbacks.
   */
  public final MutableStateValue actions;

  public final AgendaCallbacks callbacks;

  public final StateValue events;

  public final StateValue monthState;

  public final CalendarEventViewModel navigation;

  public final StateValue now;

  public final DayClickHandler onDayClick;

  public final Resources resources;

  /**
   * Typed as Object because it carries a MutableStateValue in the host role and a ContentModifier
   * in the content role; invoke casts it according to switchId.
   */
  public final Object state;

  /**
   * Used by the Month tab as the selected date; the Today tab takes its date from now instead.
   */
  public final LocalDate today;

  /**
   * Receives the modifier or tab, the composer and the change flags, and returns
   * UnitValue.INSTANCE. It returns null only after ExhaustiveCheck.fail on an unexpected row type,
   * day part or tab.
   */
  @Override
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    UnitValue unit = UnitValue.INSTANCE;
    switch (switchId) {
      case 0: {
        MutableStateValue tabsState = (MutableStateValue) state;
        ContentModifier modifier = (ContentModifier) obj;
        UiComposer composer = (UiComposer) obj2;
        int i3 = (Integer) obj3;
        // When the bits under mask 6 are still unset, bit 4 is set if the composer reports the
        // modifier changed, and bit 2 is set otherwise.
        if ((i3 & 6) == 0) {
          i3 |= composer.changed(modifier) ? 4 : 2;
        }
        // The second argument is false only when the bits under mask 19 equal 18 (16 | 2), meaning
        // the parameter was marked unchanged and bit 1 is clear. Otherwise the tabs are emitted;
        // when not executing, the composer skips to the group end.
        if (composer.shouldExecute(i3 & 1, (i3 & 19) != 18)) {
          AgendaTab selectedTab = (AgendaTab) actions.getValue();
          Pipeline pipeline = PipelineLocal.from(composer).pipeline();
          // The content lambda is a fresh content-role instance carrying this instance's
          // dependencies, with the modifier from this call and tabsState handed on as its actions.
          TabLayout.Tabs(selectedTab, null, pipeline, "tabs",
              CollectionFactory.composableLambda(
                  -914948530,
                  new AgendaTabsContent(resources, modifier, events, monthState, today, navigation, onDayClick, now, callbacks, tabsState),
                  composer),
              composer, 27648, 2);
        } else {
          composer.skipToGroupEnd();
        }
        return unit;
      }
      default: {
        ContentModifier modifier = (ContentModifier) state;
        AgendaTab agendaTab = (AgendaTab) obj;
        UiComposer composer2 = (UiComposer) obj2;
        int i5 = (Integer) obj3;
        // Same change-bit scheme as the host branch, but keyed on the tab's ordinal instead of the
        // modifier.
        if ((i5 & 6) == 0) {
          i5 |= composer2.changedInt(agendaTab.ordinal()) ? 4 : 2;
        }
        if (composer2.shouldExecute(i5 & 1, (i5 & 19) != 18)) {
          // Each tab branch opens its own replace group with a distinct key and closes it before
          // returning.
          int ordinal = agendaTab.ordinal();
          if (ordinal == 0) {
            composer2.startReplaceGroup(1202761384);
            // Today branch: the reference day is the date of now, not the today field.
            Iterable allEvents = (List) events.getValue();
            LocalDateTime currentTime = (LocalDateTime) now.getValue();
            ResourceFormatter formatter3 = new ResourceFormatter(resources);
            LocalDate date2 = currentTime.toLocalDate();
            ArrayList dayEntries = new ArrayList<>();
            // Keeps only occurrences dated on the current day; later code in this branch works
            // from this list, except the birthday search.
            for (Object element : allEvents) {
              if (Equality.areEqual(((EventOccurrence) element).date, date2)) {
                dayEntries.add(element);
              }
            }
            // Counts entries that have a start time, taking timeOverride first and falling back to
            // the event's startTime. The check throws if the counter ever wraps negative past
            // Integer.MAX_VALUE.
            int timedItems = 0;
            for (Object element : dayEntries) {
              EventOccurrence occurrence = (EventOccurrence) element;
              String start = occurrence.timeOverride;
              if (start == null) {
                start = occurrence.event.startTime;
              }
              if (start != null && ++timedItems < 0) {
                throw new ArithmeticException("Count overflow has happened.");
              }
            }
            // Despite its name, this list holds the rows for every entry of the day, timed or
            // untimed, as built by AgendaRows.buildRows.
            ArrayList allDayEvents = AgendaRows.buildRows(dayEntries, currentTime, formatter3, resources, true);
            List dayParts;
            // There are three layouts: no parts when the day is empty, time-of-day groups when
            // more than four entries are timed, and otherwise one part holding all rows. For
            // example, five timed entries give the grouped layout, while four give the single
            // part.
            if (dayEntries.isEmpty()) {
              dayParts = EmptyCollections.EMPTY_LIST;
            } else if (timedItems > 4) {
              // Busy day: group the entries by part of the day
              ArrayList alreadyShown = new ArrayList<>();
              // AgendaItem rows without a time are set aside so they are shown first in the
              // morning group instead of being parsed as times.
              for (Object element : allDayEvents) {
                AgendaEntry agendaEntry = (AgendaEntry) element;
                if (agendaEntry instanceof AgendaItem && ((AgendaItem) agendaEntry).time == null) {
                  alreadyShown.add(element);
                }
              }
              EnumEntryList parts = DayPart.ENTRIES;
              // The map is sized from the number of day parts with a floor of 16. LinkedHashMap
              // keeps the DayPart.ENTRIES order, which later fixes the order in which parts
              // appear.
              int capacity = MapUtils.mapCapacity(CollectionUtils.sizeOrDefault(parts, 10));
              Map partsMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
              for (Object part : parts) {
                partsMap.put(part, new ArrayList<>());
              }
              ArrayList timedEntries = new ArrayList<>();
              for (Object element : allDayEvents) {
                if (!alreadyShown.contains((AgendaEntry) element)) {
                  timedEntries.add(element);
                }
              }
              // Every remaining row lands in exactly one part, chosen from its minutes since
              // midnight.
              for (Object element : timedEntries) {
                AgendaEntry entry = (AgendaEntry) element;
                DayPart part = DayPart.Morning;
                int minutes;
                if (entry instanceof AgendaItem) {
                  // Row times go through LocalTime.parse, so a time string not in ISO form would
                  // throw here.
                  LocalTime startTime = LocalTime.parse(((AgendaItem) entry).time);
                  minutes = startTime.getHour() * 60 + startTime.getMinute();
                } else {
                  if (!(entry instanceof AgendaSpacer)) {
                    ExhaustiveCheck.fail();
                    return null;
                  }
                  // Spacer rows have no time of their own, so they are filed by the current time
                  // and join the part the clock is in.
                  minutes = currentTime.getHour() * 60 + currentTime.getMinute();
                }
                // 12:00 starts the afternoon, 17:00 the evening
                if (minutes >= 720) {
                  // For example, 11:59 gives 719 and stays Morning, 13:30 gives 810 and becomes
                  // Afternoon, and 18:05 gives 1085 and becomes Evening.
                  part = minutes >= 1020 ? DayPart.Evening : DayPart.Afternoon;
                }
                ((Collection) MapUtils.mapGet(part, partsMap)).add(entry);
              }
              ((List) MapUtils.mapGet(DayPart.Morning, partsMap)).addAll(0, alreadyShown);
              // At this point the untimed items sit at the front of the morning list, in their
              // original order; parts are now turned into TodayPart values in DayPart order.
              ArrayList todayParts = new ArrayList<>();
              Iterator partIterator = parts.iterator();
              while (partIterator.hasNext()) {
                DayPart dayPart = (DayPart) partIterator.next();
                List items = (List) MapUtils.mapGet(dayPart, partsMap);
                List visible = null;
                // A part is shown only if it holds at least one AgendaItem, so a part with only
                // spacers is dropped. When a part is kept, its whole list, spacers included, is
                // shown.
                for (Object item : items) {
                  if ((AgendaEntry) item instanceof AgendaItem) {
                    visible = items;
                    break;
                  }
                }
                TodayPart todayPart = null;
                if (visible != null) {
                  String key = dayPart.name();
                  int partOrdinal = dayPart.ordinal();
                  int labelRes;
                  // Labels are chosen by ordinal: 0 morning, 1 day, 2 evening. Any other ordinal
                  // ends in ExhaustiveCheck.fail.
                  if (partOrdinal == 0) {
                    labelRes = R.string.part_morning;
                  } else if (partOrdinal == 1) {
                    labelRes = R.string.part_day;
                  } else if (partOrdinal == 2) {
                    labelRes = R.string.part_evening;
                  } else {
                    ExhaustiveCheck.fail();
                    return null;
                  }
                  todayPart = new TodayPart(key, resources.getString(labelRes), visible);
                }
                if (todayPart != null) {
                  todayParts.add(todayPart);
                }
              }
              dayParts = todayParts;
            } else {
              // On a quieter day, a single part keyed "today" under the today label holds every
              // row.
              dayParts = CollectionFactory.listOf(new TodayPart("today", resources.getString(R.string.today), allDayEvents));
            }
            ArrayList birthdayCandidates = new ArrayList<>();
            // Birthdays are searched in all events, not only today's, and must have category
            // BIRTHDAY.
            for (Object element : allEvents) {
              EventOccurrence occurrence = (EventOccurrence) element;
              if (Equality.areEqual(occurrence.event.category, "BIRTHDAY")) {
                LocalDate birthday = occurrence.date;
                // Upcoming birthdays within the next seven days
                if (birthday.isAfter(date2) && !birthday.isAfter(date2.plusDays(7L))) {
                  birthdayCandidates.add(element);
                }
              }
            }
            HashSet seen = new HashSet<>();
            ArrayList uniqueBirthdays = new ArrayList<>();
            for (Object element : birthdayCandidates) {
              // HashSet.add returns false for an id already seen, so only the first occurrence of
              // each event id is kept, in list order.
              if (seen.add(((EventOccurrence) element).event.id)) {
                uniqueBirthdays.add(element);
              }
            }
            // At most three birthdays are shown, taken from the front of the deduplicated list.
            Iterable birthdayEntries = ListUtils.take(3, uniqueBirthdays);
            ArrayList birthdayItems = new ArrayList<>(CollectionUtils.sizeOrDefault(birthdayEntries, 10));
            Locale locale = formatter3.locale;
            for (Object element : birthdayEntries) {
              EventOccurrence occurrence = (EventOccurrence) element;
              String title = AgendaRows.titleFor(occurrence);
              LocalDate birthday = occurrence.date;
              EventDetails details = occurrence.event;
              // The display name is resolved for the language of the formatter's locale, and the
              // subtitle uses the same lookup.
              String name = AppComposablesKt.displayName(details, locale.getLanguage());
              String shortDate = formatter3.formatShortDate(birthday);
              String subtitle = resources.getString(R.string.birthday_on,
                  AppComposablesKt.displayName(details, locale.getLanguage()), formatter3.formatDate(birthday));
              // Each birthday becomes an AgendaItem of type Birthday, carrying the name, the short
              // date and a subtitle built from the long date.
              birthdayItems.add(new AgendaItem(title, EventType.Birthday, name, null, null, shortDate, false, subtitle, 216));
            }
            int hour = currentTime.getHour();
            // Hours 5 to 11 give the morning greeting, 12 to 16 the day greeting and 17 to 22 the
            // evening greeting; hour 23 and hours 0 to 4 fall through to night. For example, both
            // 23:15 and 04:59 get the night greeting.
            int greetingRes = 5 <= hour && hour < 12 ? R.string.greeting_morning
                : 12 <= hour && hour < 17 ? R.string.greeting_day
                : 17 <= hour && hour < 23 ? R.string.greeting_evening : R.string.greeting_night;
            String greeting = formatter3.resources.getString(greetingRes);
            String dayOfMonth = String.valueOf(date2.getDayOfMonth());
            String monthName = date2.format(DateTimeFormatter.ofPattern("MMMM", locale));
            String weekday = date2.getDayOfWeek().getDisplayName(TextStyle.FULL_STANDALONE, locale);
            // The standalone weekday name is capitalized through the formatter unless keepCase is
            // set.
            if (!formatter3.keepCase) {
              weekday = formatter3.capitalize(weekday);
            }
            String dateText = formatter3.formatDate(date2);
            // Current time as a fractional hour; for example, 14:45 gives 14.75.
            float timeFraction = currentTime.getMinute() / 60.0F + currentTime.getHour();
            String summaryText;
            // An empty day reports that it is free; otherwise the summary depends on when the
            // timed entries end.
            if (dayEntries.isEmpty()) {
              summaryText = resources.getString(R.string.summary_free);
            } else {
              ArrayList endTimes = new ArrayList<>();
              for (Object element : dayEntries) {
                EventOccurrence occurrence = (EventOccurrence) element;
                String start = occurrence.timeOverride;
                EventDetails details = occurrence.event;
                if (start == null) {
                  start = details.startTime;
                }
                if (start != null) {
                  // An end time is the start time plus durationMinutes; entries without any start
                  // time add no end time.
                  endTimes.add(date2.atTime(LocalTime.parse(start)).plusMinutes(details.durationMinutes));
                }
              }
              // Starts true only when at least one end time exists, so a day with only untimed
              // entries is never reported as done. Any end time at or after now clears the flag.
              boolean allFinished = !endTimes.isEmpty();
              for (Object endTime : endTimes) {
                if (!((LocalDateTime) endTime).isBefore(currentTime)) {
                  allFinished = false;
                  break;
                }
              }
              if (allFinished) {
                summaryText = resources.getString(R.string.summary_done);
              } else {
                String countText = formatter3.formatPlural(R.plurals.summary_things, dayEntries.size());
                // lastEnd is null when endTimes is empty, and that leads to the plain count
                // summary.
                LocalDateTime lastEnd = (LocalDateTime) ListUtils.latestOrNull(endTimes);
                // Rounded up to the next full hour
                LocalDateTime freeFrom = lastEnd != null
                    ? lastEnd.withMinute(0).plusHours(lastEnd.getMinute() > 0 ? 1L : 0L)
                    : null;
                // For example, a last end of 15:20 rounds up to 16:00, which is before 17:00, so
                // the free-after text is used. An end of 18:40 rounds up to 19:00 and gives the
                // free-evening text, and an end of 21:00 or later gives only the count.
                if (freeFrom != null && freeFrom.isBefore(date2.atTime(21, 0))) {
                  if (freeFrom.isBefore(date2.atTime(17, 0))) {
                    summaryText = resources.getString(R.string.summary_free_after, countText, ResourceFormatter.formatTime(freeFrom.toLocalTime()));
                  } else {
                    summaryText = resources.getString(R.string.summary_evening_free, countText, ResourceFormatter.formatTime(freeFrom.toLocalTime()));
                  }
                } else {
                  summaryText = resources.getString(R.string.summary_count, countText);
                }
              }
            }
            // All computed pieces go into one DaySummary, which is rebuilt on every execution of
            // this branch.
            DaySummary day = new DaySummary(greeting, dayOfMonth, monthName, weekday, dateText, timeFraction, summaryText, dayParts, birthdayItems);
            // rememberedValue takes no key, so these lookups are told apart only by the order of
            // the calls; keep the sequence and its conditions stable. ComposerConstants.EMPTY
            // marks a slot that has not been filled yet.
            Object obj11 = composer2.rememberedValue();
            if (obj11 == ComposerConstants.EMPTY) {
              obj11 = new CallbackAction(callbacks, 3);
              composer2.updateRememberedValue(obj11);
            }
            Action firstAction = (Action) obj11;
            // The non-short-circuit | makes both changed checks run every time, and the
            // StatesAction is recreated when either holder changes.
            boolean changedStates = composer2.changed(events) | composer2.changed(monthState);
            Object obj12 = composer2.rememberedValue();
            if (changedStates || obj12 == ComposerConstants.EMPTY) {
              obj12 = new StatesAction(events, monthState, actions, 1);
              composer2.updateRememberedValue(obj12);
            }
            Action1 stateAction = (Action1) obj12;
            Object obj13 = composer2.rememberedValue();
            if (obj13 == ComposerConstants.EMPTY) {
              obj13 = new CallbackAction(callbacks, 0);
              composer2.updateRememberedValue(obj13);
            }
            Action secondAction = (Action) obj13;
            TodayComposables.SummaryCard(day, modifier, firstAction, null, stateAction, secondAction, composer2, 196992);
            // Closing the group before returning keeps the composer's groups balanced for this
            // branch.
            composer2.endReplaceGroup(false);
            return unit;
          }
          if (ordinal == 1) {
            composer2.startReplaceGroup(1202770083);
            // Month branch: the selected date comes from the today field, while the current-day
            // highlight uses now's date.
            MonthSnapshot monthData = (MonthSnapshot) monthState.getValue();
            LocalDate selectedDate = today;
            LocalDateTime currentTime2 = (LocalDateTime) now.getValue();
            ItemList monthEntries = monthData.entries;
            YearMonth month = monthData.month;
            ResourceFormatter formatter2 = new ResourceFormatter(resources);
            LocalDate date3 = currentTime2.toLocalDate();
            // ListUtils.chunked groups the days seven to a chunk, and each chunk becomes one week
            // row of DayCell values.
            ArrayList weeks = ListUtils.chunked(7, monthData.days);
            ArrayList weekRows = new ArrayList<>(CollectionUtils.sizeOrDefault(weeks, 10));
            for (Object week : weeks) {
              Iterable weekDays = (List) week;
              ArrayList cells = new ArrayList<>(CollectionUtils.sizeOrDefault(weekDays, 10));
              for (Object item : weekDays) {
                MonthDay cell = (MonthDay) item;
                boolean hasBirthday = false;
                // Each cell scans every month entry for a birthday on its date, so the work grows
                // with days times entries.
                Iterator entryIterator = monthEntries.iterator();
                while (entryIterator.hasNext()) {
                  EventOccurrence entry = (EventOccurrence) entryIterator.next();
                  if (Equality.areEqual(entry.date, cell.date) && Equality.areEqual(entry.event.category, "BIRTHDAY")) {
                    hasBirthday = true;
                    break;
                  }
                }
                LocalDate cellDate = cell.date;
                int eventCount = cell.count;
                String dayLabel = String.valueOf(cellDate.getDayOfMonth());
                boolean flag = cell.flag;
                boolean isToday = cellDate.equals(date3);
                // A date is shown as selected only when it is not also the current day, so the two
                // highlights never apply to the same cell.
                boolean isSelected = cellDate.equals(selectedDate) && !cellDate.equals(date3);
                // The dot count is capped at three; for example, five events show three dots.
                int dots = eventCount > 3 ? 3 : eventCount;
                // Spoken description of the day cell
                StringBuilder a11y = new StringBuilder();
                // Parts are joined with commas: the date, then today if it is the current day,
                // then the event count if nonzero, then a birthday mention. The labels are
                // lowercased in the formatter's locale.
                a11y.append(formatter2.formatDate(cellDate));
                Locale cellLocale = formatter2.locale;
                if (cellDate.equals(date3)) {
                  a11y.append(", ");
                  a11y.append(resources.getString(R.string.today).toLowerCase(cellLocale));
                }
                if (eventCount > 0) {
                  a11y.append(", ");
                  a11y.append(formatter2.formatPlural(R.plurals.summary_things, eventCount));
                }
                if (hasBirthday) {
                  a11y.append(", ");
                  a11y.append(resources.getString(R.string.birthdays_one).toLowerCase(cellLocale));
                }
                cells.add(new DayCell(dayLabel, flag, isToday, isSelected, dots, hasBirthday, a11y.toString()));
              }
              weekRows.add(cells);
            }
            ArrayList selectedEvents = new ArrayList<>();
            // The rows below the grid list the month entries dated on the selected date.
            Iterator entryIterator = monthEntries.iterator();
            while (entryIterator.hasNext()) {
              Object element = entryIterator.next();
              if (Equality.areEqual(((EventOccurrence) element).date, selectedDate)) {
                selectedEvents.add(element);
              }
            }
            String monthName = formatter2.formatMonth(month);
            String year = String.valueOf(month.getYear());
            boolean isCurrentMonth = month.equals(YearMonth.from(date3));
            String selectedDateText = formatter2.formatDate(selectedDate);
            int selectedCount = selectedEvents.size();
            // No count text is produced for zero events, so the model carries null in that case.
            String selectedCountText = selectedCount > 0 ? formatter2.formatPlural(R.plurals.summary_things, selectedCount) : null;
            // The last argument tells buildRows whether the selected date is the current day.
            ArrayList chips = AgendaRows.buildRows(selectedEvents, currentTime2, formatter2, resources, selectedDate.equals(date3));
            ArrayList weekdayNames = formatter2.weekdayNames;
            MonthModel monthModel = new MonthModel(monthName, year, isCurrentMonth, weekdayNames, weekRows, selectedDateText, selectedCountText, chips);
            // Both month actions are rebuilt when the navigation instance or the month state
            // changes; changedInstance is used for the view model and changed for the state.
            boolean changed1 = composer2.changedInstance(navigation) | composer2.changed(monthState);
            Object obj16 = composer2.rememberedValue();
            if (changed1 || obj16 == ComposerConstants.EMPTY) {
              obj16 = new ViewModelStateAction(navigation, monthState, 0);
              composer2.updateRememberedValue(obj16);
            }
            Action firstMonthAction = (Action) obj16;
            boolean changed2 = composer2.changedInstance(navigation) | composer2.changed(monthState);
            Object obj17 = composer2.rememberedValue();
            if (changed2 || obj17 == ComposerConstants.EMPTY) {
              obj17 = new ViewModelStateAction(navigation, monthState, 1);
              composer2.updateRememberedValue(obj17);
            }
            Action secondMonthAction = (Action) obj17;
            // The day-click actions depend on onDayClick, paired here with navigation and below
            // with monthState.
            boolean changed3 = composer2.changedInstance(navigation) | composer2.changed(onDayClick);
            Object obj18 = composer2.rememberedValue();
            if (changed3 || obj18 == ComposerConstants.EMPTY) {
              obj18 = new IndexedPairAction(22, navigation, onDayClick);
              composer2.updateRememberedValue(obj18);
            }
            Action dayClickAction = (Action) obj18;
            boolean changed4 = composer2.changed(onDayClick) | composer2.changed(monthState);
            Object obj19 = composer2.rememberedValue();
            if (changed4 || obj19 == ComposerConstants.EMPTY) {
              obj19 = new IndexedStateAction(10, monthState, onDayClick);
              composer2.updateRememberedValue(obj19);
            }
            Action2 monthStateAction = (Action2) obj19;
            // Same StatesAction type as on the Today tab but with 0 instead of 1, and rebuilt when
            // events or monthState change.
            boolean changed5 = composer2.changed(events) | composer2.changed(monthState);
            Object obj20 = composer2.rememberedValue();
            if (changed5 || obj20 == ComposerConstants.EMPTY) {
              obj20 = new StatesAction(events, monthState, actions, 0);
              composer2.updateRememberedValue(obj20);
            }
            Action1 stateAction = (Action1) obj20;
            Object obj21 = composer2.rememberedValue();
            // Created once and then kept, because no changed check guards it.
            if (obj21 == ComposerConstants.EMPTY) {
              obj21 = new MutableStateAction(actions, 5);
              composer2.updateRememberedValue(obj21);
            }
            Action tabAction = (Action) obj21;
            AppComposablesKt.MonthCalendar(monthModel, modifier, firstMonthAction, secondMonthAction, dayClickAction, monthStateAction,
                stateAction, tabAction, null, composer2, 12582912);
            composer2.endReplaceGroup(false);
            return unit;
          }
          if (ordinal == 2) {
            // Notes branch: all three callbacks are created on the first execution and reused
            // afterward, since none of them is tied to a changed check.
            composer2.startReplaceGroup(1202793900);
            Object obj23 = composer2.rememberedValue();
            if (obj23 == ComposerConstants.EMPTY) {
              obj23 = new CallbackAction(callbacks, 1);
              composer2.updateRememberedValue(obj23);
            }
            Action notesAction = (Action) obj23;
            Object obj24 = composer2.rememberedValue();
            if (obj24 == ComposerConstants.EMPTY) {
              obj24 = new MutableStateAction(actions, 24);
              composer2.updateRememberedValue(obj24);
            }
            Action tabAction = (Action) obj24;
            Object obj25 = composer2.rememberedValue();
            if (obj25 == ComposerConstants.EMPTY) {
              obj25 = new MutableStateCallback(actions, 10);
              composer2.updateRememberedValue(obj25);
            }
            NotesComposeUtils.RenderNotesList(navigation, modifier, notesAction, tabAction, (Action1) obj25, composer2, 28032);
            composer2.endReplaceGroup(false);
            return unit;
          }
          // Any other ordinal opens and closes an empty group so the composer stays balanced, then
          // fails and returns null.
          composer2.startReplaceGroup(1202760659);
          composer2.endReplaceGroup(false);
          ExhaustiveCheck.fail();
          return null;
        }
        // Reached when shouldExecute declines, so the composer skips this group's content.
        composer2.skipToGroupEnd();
        return unit;
      }
    }
  }
}
