/*
 * Chooses and renders one bottom sheet for the current Screen value and wires it to action
 * objects. invoke tests the screen's runtime type, or its identity with a singleton, in a fixed
 * chain. Each branch turns the screen's fields into display values through the DateFormatter and
 * Resources, then passes them with callbacks to one sheet function in AppComposablesKt,
 * WorkComposables, NoteComposables or TranscriptNoteKt. Those callbacks share the navigator state,
 * coroutine scope and SettingsController held in the fields, so every sheet reads and writes the
 * same navigation and settings. Each branch opens with W on the composer and closes with p(false),
 * and a screen matched by no branch ends in ExhaustiveChecks.fail().
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import app.dori.R;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds, as final fields, everything the sheet branches need, so one invoke call can serve any
 * screen without more arguments; all state is read through the shared MutableStateValue and
 * StateRef objects passed in.
 */
public final class ScreenContent implements ComposableFunction {
    public final Screen screen;
    public final Resources resources;
    public final CoroutineScope callbacks;
    public final SettingsController actions;
    public final DateFormatter formatter;
    public final LocalDate today;
    public final Settings settings;
    public final Context context;
    /**
     * Shared navigation state handed to almost every action object built in invoke, so any sheet's
     * buttons can move to another screen.
     */
    public final MutableStateValue navigator;
    /**
     * Holds a Boolean: read for the event editor's alarmVisible flag and the reminder picker, and
     * passed into the save and alarm actions that can change it.
     */
    public final MutableStateValue showTime;
    /**
     * Used only by the event card branch, where it goes into the third IndexedAction together with
     * the card and navigator.
     */
    public final MutableStateValue onSave;
    /**
     * Holds a NoteDraft or null; the note options and folder picker branches render nothing when
     * it is null.
     */
    public final MutableStateValue noteState;
    /**
     * List of CalendarRow entries with id and name; its order fixes the folder picker's indices
     * and the lookup of a note's folder name.
     */
    public final ArrayList folders;
    /**
     * Holds a Boolean that the folder editor shows as its last flag and that its edit, command and
     * save actions receive.
     */
    public final MutableStateValue selectedFolder;
    /**
     * Stored as StateRef although the constructor takes a MutableStateValue; invoke only reads it,
     * to get the current speech language.
     */
    public final StateRef languageState;

    /**
     * Copies every argument into a field without checks or copying; the lists and state objects
     * stay shared with whoever passed them in.
     */
    public ScreenContent(Screen screen, Resources resources, CoroutineScope callbacks, SettingsController actions,
                         DateFormatter formatter, LocalDate today, Settings settings, Context context,
                         MutableStateValue navigator, MutableStateValue showTime, MutableStateValue onSave,
                         MutableStateValue noteState, ArrayList folders, MutableStateValue selectedFolder,
                         MutableStateValue languageState) {
        this.screen = screen;
        this.resources = resources;
        this.callbacks = callbacks;
        this.actions = actions;
        this.formatter = formatter;
        this.today = today;
        this.settings = settings;
        this.context = context;
        this.navigator = navigator;
        this.showTime = showTime;
        this.onSave = onSave;
        this.noteState = noteState;
        this.folders = folders;
        this.selectedFolder = selectedFolder;
        this.languageState = languageState;
    }

    /**
     * Casts the three arguments to their real types; changed is a bit mask whose low bits describe
     * the scope argument, and the later masks 6, 14 and 19 all work on it.
     */
    @Override public Object invoke(Object scope, Object composer, Object changed) { ScreenScope scopeTyped = (ScreenScope) scope; Composer composerTyped = (Composer) composer; int changedTyped = (Integer) changed;
        // getClass() throws a NullPointerException right here when scope is null, before any
        // composer call.
        scopeTyped.getClass();
        // When neither bit of mask 6 is set, the scope bits are filled from f(scope): 4 when it
        // returns true, 2 otherwise. For example changed 0 with f true gives 4.
        if ((changedTyped & 6) == 0) changedTyped |= composerTyped.f(scopeTyped) ? 4 : 2;
        // The second argument is false only when the bits under mask 19 equal exactly 18; with
        // changed 4 it is true, with 18 it is false. When N returns false the else branch at the
        // end calls Q instead of building any sheet.
        if (composerTyped.N(changedTyped & 1, (changedTyped & 19) != 18)) {
            Screen current = this.screen;
            Resources r = this.resources;
            CoroutineScope cbs = this.callbacks;
            SettingsController acts = this.actions;
            DateFormatter f = this.formatter;
            MutableStateValue nav = this.navigator;
            MutableStateValue showAlarm = this.showTime;
            // Slot values equal to this sentinel are treated as absent, so every branch below
            // builds a fresh action whenever it sees it, even if no input changed.
            EmptyMarker marker = ComposerConstants.EMPTY;
            // Each callback is remembered in the composition and rebuilt only when its inputs change.
            if (current instanceof EventCardScreen) {
                composerTyped.W(-2082462989);
                // Event card branch: shows a read-only card with details, delete and save
                // callbacks.
                EventCardScreen cardScreen = (EventCardScreen) current;
                ValueHolder2 card = cardScreen.card;
                // The card state is rebuilt on every render from the card and resources; it is not
                // held in a slot like the callbacks.
                EventCardState cardState = CalendarHelpers.buildBirthdayEventItems(card, r);
                // The non-short-circuit | runs every check on each render, so the sequence of
                // calls on the composer is the same whichever input changed; the same pattern is
                // used in every branch.
                boolean detailsChanged = composerTyped.f(card) | composerTyped.h(r) | composerTyped.h(cbs) | composerTyped.h(acts) | composerTyped.h(f);
                Object detailsKt = composerTyped.K();
                Continuation2 onDp;
                // DetailsAction takes the formatter, navigator, scope, alarm flag and settings, so
                // the details callback can both format and save.
                if (detailsChanged || detailsKt == marker) { detailsKt = new DetailsAction(card, r, f, nav, cbs, showAlarm, acts); composerTyped.h0(detailsKt); }
                onDp = (Continuation2) detailsKt;
                boolean deleteChanged = composerTyped.h(r) | composerTyped.f(card);
                Object deleteKt = composerTyped.K();
                UnitCallback onDe;
                if (deleteChanged || deleteKt == marker) {
                    // The trailing integer goes unchanged to IndexedAction; this class is built
                    // with 6, 7, 8, 9 and 10 in different branches.
                    deleteKt = new IndexedAction(card, nav, r, 6);
                    composerTyped.h0(deleteKt);
                }
                onDe = (UnitCallback) deleteKt;
                // Only the card is checked here, so this action is rebuilt when the card changes
                // but not when onSave does.
                boolean compose = composerTyped.f(card);
                Object accepted = composerTyped.K();
                UnitCallback ev;
                if (compose || accepted == marker) {
                    accepted = new IndexedAction(card, nav, this.onSave, 8);
                    composerTyped.h0(accepted);
                }
                ev = (UnitCallback) accepted;
                // Only the scope's bits (mask 14) are forwarded, combined with a fixed constant
                // for the remaining parameters.
                AppComposablesKt.eventCardSheet(scopeTyped, cardState, onDp, onDe, ev, composerTyped, ((changedTyped & 14) | 196608));
                composerTyped.p(false);
            } else if (current instanceof EventEditorScreen) {
                composerTyped.W(-2081624842);
                // Event editor branch: turns the draft into strings and flags, then builds ten
                // callbacks for the editor sheet.
                EventDraft draft = ((EventEditorScreen) current).draft;
                // A draft with no original is a new event, which picks the event_new title instead
                // of event_edit_title.
                boolean isNew = draft.original == null;
                boolean allDay = draft.allDay;
                LocalDate day = draft.date;
                LocalTime time = draft.time;
                // getClass() fails early if getString returned null; the same check follows other
                // getString calls below.
                String title = r.getString(isNew ? R.string.event_new : R.string.event_edit_title); title.getClass();
                String text = draft.text;
                boolean noTime = time == null;
                // An all-day draft (time null) gets no time text, and noTime is true so the sheet
                // can hide the time row.
                String dateText = f.formatDate(day); String timeText = time != null ? DateFormatter.formatTime(time) : null;
                String endText;
                // The end moment depends on the system default zone, so the same draft can show a
                // different end time on a device in another zone.
                if (time != null) { ZoneId zone = ZoneId.systemDefault(); zone.getClass(); LocalDateTime end = EventTimes.endDateTime(draft, zone); LocalTime endTime = end.toLocalTime(); endTime.getClass(); String endTimeText = DateFormatter.formatTime(endTime);
                    // dayOffset counts whole days from the start date to the end date. An event
                    // ending on its start day keeps just the end time; one ending two days later
                    // gets event_end_days filled with the end time and 2.
                    int dayOffset = (int) ChronoUnit.DAYS.between(day, end.toLocalDate()); endText = endTimeText;
                    if (dayOffset != 0) { endText = r.getString(R.string.event_end_days, endTimeText, dayOffset); endText.getClass(); }
                } else endText = null;
                // Reminder text is built from the draft's offsets, with the timed flag true only
                // when the draft has a time.
                String recurrenceText = f.formatRecurrence(draft.recurrence); String reminderText = f.formatReminders(EventTimes.reminderOffsets(draft), time != null);
                // Repeat is editable only for a draft with no link that is not all-day;
                // alarmVisible is unboxed from showAlarm and fails if that state holds null.
                String location = draft.location; boolean repeatEditable = draft.link == null && !allDay; boolean timed = !allDay; boolean alarmVisible = (Boolean) showAlarm.getValue();
                EditorState es = new EditorState(title, text, noTime, dateText, timeText, endText, recurrenceText, reminderText, location, repeatEditable, timed, alarmVisible);
                // The text callback depends on both the screen and its draft, so replacing either
                // rebuilds it.
                boolean textChanged = composerTyped.h(current) | composerTyped.h(draft);
                Object textKt = composerTyped.K();
                Continuation2 onText;
                if (textChanged || textKt == marker) {
                    // SwitchLambda with tag 10 receives the screen, draft and navigator.
                    textKt = new SwitchLambda(current, draft, nav, 10);
                    composerTyped.h0(textKt);
                }
                onText = (Continuation2) textKt; boolean locationChanged = composerTyped.h(draft);
                Object locationKt = composerTyped.K();
                Continuation2 onLocation;
                if (locationChanged || locationKt == marker) {
                    // The location callback checks only the draft.
                    locationKt = new SimpleAction(draft, nav, 0);
                    composerTyped.h0(locationKt);
                }
                onLocation = (Continuation2) locationKt; boolean firstEditChanged = composerTyped.h(r) | composerTyped.h(draft) | composerTyped.h(current);
                Object firstEditKt = composerTyped.K();
                UnitCallback editAction;
                if (firstEditChanged || firstEditKt == marker) {
                    // The two tagged EditAction objects (0 and 1) take the same inputs and differ
                    // only by tag.
                    EditAction created = new EditAction(r, draft, current, nav, 0); composerTyped.h0(created); firstEditKt = created;
                }
                editAction = (UnitCallback) firstEditKt; boolean secondEditChanged = composerTyped.h(r) | composerTyped.h(draft) | composerTyped.h(current);
                Object secondEditKt = composerTyped.K();
                if (secondEditChanged || secondEditKt == marker) {
                    EditAction created = new EditAction(r, draft, current, nav, 1); composerTyped.h0(created); secondEditKt = created;
                }
                UnitCallback secondEdit = (UnitCallback) secondEditKt; boolean thirdEditChanged = composerTyped.h(draft) | composerTyped.h(r) | composerTyped.h(current);
                Object thirdEditKt = composerTyped.K();
                UnitCallback thirdEdit;
                // This EditAction uses the four-argument constructor with the draft first and no
                // tag.
                if (thirdEditChanged || thirdEditKt == marker) { thirdEditKt = new EditAction(draft, r, current, nav); composerTyped.h0(thirdEditKt); }
                thirdEdit = (UnitCallback) thirdEditKt; boolean commandChanged = composerTyped.h(r) | composerTyped.h(f) | composerTyped.h(draft) | composerTyped.h(current);
                Object commandKt = composerTyped.K();
                if (commandChanged || commandKt == marker) {
                    // CommandAction with tag 5 also gets the formatter, so its result can be shown
                    // as formatted text.
                    commandKt = new CommandAction(r, f, draft, current, nav, 5);
                    composerTyped.h0(commandKt);
                }
                UnitCallback commandAction = (UnitCallback) commandKt;
                boolean compose = composerTyped.h(draft) | composerTyped.h(current);
                Object editAction2 = composerTyped.K();
                // IndexedAction with tag 10 takes the draft and screen rather than resources.
                if (compose || editAction2 == marker) { editAction2 = new IndexedAction(draft, current, nav, 10); composerTyped.h0(editAction2); }
                UnitCallback indexedAction = (UnitCallback) editAction2; Object defaultKt = composerTyped.K();
                UnitCallback defaultAction;
                // This action has no inputs to check, so it is built only when the slot value is
                // the marker and then kept.
                if (defaultKt == marker) { defaultKt = new DefaultAction(24); composerTyped.h0(defaultKt); }
                defaultAction = (UnitCallback) defaultKt; boolean saveChanged = composerTyped.h(r) | composerTyped.h(cbs) | composerTyped.h(acts) | composerTyped.h(draft);
                Object accepted = composerTyped.K();
                UnitCallback onSa;
                SaveAction saveAction;
                if (saveChanged || accepted == marker) {
                    // SaveAction tag 1 gets the draft, navigator, resources, scope, alarm flag and
                    // settings, which lets saving run work on the scope and then navigate.
                    saveAction = new SaveAction(draft, nav, r, cbs, showAlarm, acts, 1); composerTyped.h0(saveAction);
                    accepted = saveAction;
                }
                onSa = (UnitCallback) accepted;
                Object editAction3 = composerTyped.K();
                // The reset action depends only on the navigator, so like DefaultAction it is
                // built once and kept.
                if (editAction3 == marker) { editAction3 = new ResetAction(nav, 11); composerTyped.h0(editAction3); }
                UnitCallback resetAction = (UnitCallback) editAction3;
                // The twelve arguments after the state follow the order the callbacks were built
                // in.
                AppComposablesKt.eventEditorSheet(scopeTyped, es, onText, onLocation, editAction, secondEdit, thirdEdit, commandAction, indexedAction, defaultAction, onSa, resetAction, composerTyped, ((changedTyped & 14) | 805306368));
                composerTyped.p(false);
            } else if (current instanceof MonthScreen) {
                composerTyped.W(487134966);
                // Month picker branch: builds a grid of CalendarDay cells for the screen's month.
                MonthScreen mi = (MonthScreen) current;
                // monthYearTitle is just the year as a decimal string, shown beside the formatted
                // month.
                YearMonth month = mi.month; String title2 = mi.title; String monthText = f.formatMonth(month);
                String monthYearTitle = String.valueOf(month.getYear()); ArrayList daysOfWeek = f.weekdayNames;
                // Today comes from the system clock on each render, not from the today field, so
                // the month grid and the calendar branch can use different clocks.
                LocalDate selected = mi.selected; LocalDate today = LocalDate.now();
                // Six week rows of seven days each.
                IntProgression weekRange = RangeUtils.intRange(0, 6); ArrayList mapped = new ArrayList(CollectionUtils.mapList(weekRange, 10));
                // Outer loop walks week rows and the inner loop walks day columns; each row is its
                // own list added to mapped.
                Iterator iterOuter = weekRange.iterator();
                while (iterOuter.hasNext()) {
                    int outerIdx = ((IntProgressionIterator) iterOuter).nextInt();
                    IntProgression innerRange = RangeUtils.intRange(0, 7);
                    ArrayList acc = new ArrayList(CollectionUtils.mapList(innerRange, 10));
                    Iterator iterInner = innerRange.iterator();
                    while (iterInner.hasNext()) {
                        // gridDate maps month, row and column to a date, which can fall in the
                        // month before or after.
                        int dayIdx = ((IntProgressionIterator) iterInner).nextInt(); LocalDate date = CalendarHelpers.gridDate(month, outerIdx, dayIdx);
                        // inMonth is false for cells outside the shown month, so those days can be
                        // drawn differently.
                        YearMonth dateMonth = YearMonth.from(date); boolean inMonth = Equality.areEqual(dateMonth, month); boolean isToday = date.equals(today);
                        // A selected day that is also today is not highlighted; it keeps only its
                        // today style. For example, if selected equals today, isToday is true and
                        // highlighted false.
                        boolean isSelected = date.equals(selected); boolean highlighted = isSelected && !isToday; String descStr = f.formatDate(date);
                        // The day label is the day of month without padding; the 0 and false
                        // arguments are the same for every cell.
                        CalendarDay calendarDay = new CalendarDay(String.valueOf(date.getDayOfMonth()), inMonth, isToday, highlighted, 0, false, descStr);
                        acc.add(calendarDay);
                    }
                    mapped.add(acc);
                }
                // Every month callback depends only on the screen, so all of them are rebuilt
                // together when the screen changes.
                boolean prevChanged = composerTyped.h(current); Object prevKt = composerTyped.K();
                UnitCallback em;
                // LinkAction tags 0 to 7 are spread over the month, time, reminder and birthday
                // branches; tags 0 to 3 here go to the four month callbacks.
                if (prevChanged || prevKt == marker) { prevKt = new LinkAction(current, nav, 0); composerTyped.h0(prevKt); }
                em = (UnitCallback) prevKt; boolean nextChanged = composerTyped.h(current); Object nextKt = composerTyped.K();
                UnitCallback onYearTap;
                if (nextChanged || nextKt == marker) { nextKt = new LinkAction(current, nav, 1); composerTyped.h0(nextKt); }
                onYearTap = (UnitCallback) nextKt; boolean compose2 = composerTyped.h(current); Object onDayTap = composerTyped.K();
                SuspendFunction2 cp;
                if (compose2 || onDayTap == marker) {
                    // DayAction tag 0 is the one callback here taking an argument, passed in the
                    // position after onYearTap.
                    onDayTap = new DayAction(current, nav, 0); composerTyped.h0(onDayTap);
                }
                cp = (SuspendFunction2) onDayTap; boolean compose3 = composerTyped.h(current); Object data2 = composerTyped.K();
                UnitCallback dp3;
                if (compose3 || data2 == marker) { data2 = new LinkAction(current, nav, 2); composerTyped.h0(data2); }
                dp3 = (UnitCallback) data2; boolean dismissChanged = composerTyped.h(current);
                Object slotKey = composerTyped.K();
                UnitCallback dpAction;
                if (dismissChanged || slotKey == marker) { slotKey = new LinkAction(current, nav, 3); composerTyped.h0(slotKey); }
                // Weekday names come straight from the formatter's list; mapped gives the sheet
                // one list of cells for each row.
                dpAction = (UnitCallback) slotKey; AppComposablesKt.monthPickerSheet(scopeTyped, title2, monthText, monthYearTitle, daysOfWeek, mapped, em, onYearTap, cp, dp3, dpAction, composerTyped, (changedTyped & 14));
                composerTyped.p(false);
            } else if (current instanceof TimeScreen) {
                composerTyped.W(487157435);
                // Time picker branch: splits the screen's time into hour and minute for the sheet.
                TimeScreen timeScreen = (TimeScreen) current; LocalTime time2 = timeScreen.time; String title3 = timeScreen.title;
                // LocalTime keeps hour in 0 to 23 and minute in 0 to 59, so the sheet never gets
                // values outside those ranges.
                int hour = time2.getHour(); int minute = time2.getMinute();
                boolean hourChanged = composerTyped.h(current); Object hourKt = composerTyped.K();
                SuspendFunction2 sf;
                // DayAction tags 1 and 2 are passed right after hour and minute, in that order.
                if (hourChanged || hourKt == marker) { hourKt = new DayAction(current, nav, 1); composerTyped.h0(hourKt); }
                sf = (SuspendFunction2) hourKt;
                boolean compose4 = composerTyped.h(current); Object minuteKt = composerTyped.K();
                SuspendFunction2 sfFactory;
                if (compose4 || minuteKt == marker) { minuteKt = new DayAction(current, nav, 2); composerTyped.h0(minuteKt); }
                sfFactory = (SuspendFunction2) minuteKt;
                boolean doneChanged = composerTyped.h(current); Object buttonType = composerTyped.K();
                UnitCallback onDone;
                // LinkAction tag 4 is the done callback, which receives the screen and navigator.
                if (doneChanged || buttonType == marker) { buttonType = new LinkAction(current, nav, 4); composerTyped.h0(buttonType); }
                onDone = (UnitCallback) buttonType; AppComposablesKt.timePickerSheet(scopeTyped, title3, hour, minute, sf, sfFactory, onDone, composerTyped, (changedTyped & 14));
                composerTyped.p(false);
            } else if (current instanceof ReminderScreen) {
                composerTyped.W(487171841);
                // Reminder picker branch: lists preset offsets plus any already selected ones as
                // labelled options.
                ReminderScreen reminderScreen = (ReminderScreen) current;
                List currentSelection = reminderScreen.selection; boolean timed = reminderScreen.timed;
                // getClass() stops with a NullPointerException here if the formatter is null,
                // before any options are built.
                f.getClass();
                // Timed and all-day events use different preset lists. The presets come first and
                // the current selection after them, and the combined list goes through
                // distinctValues; for a timed screen selecting 15 and 45 the input is the nine
                // timed presets followed by 15 and 45.
                Iterable interval = ListOps.distinctValues(ListOps.concatLists(timed
                        ? ListBuilders.listOf(new Integer[]{0, 15, 30, 60, 180, 360, 1440, 4320, 10080})
                        : ListBuilders.listOf(new Integer[]{540, -900, -3780, -9540}), currentSelection));
                ArrayList ringtones = new ArrayList(CollectionUtils.mapList(interval, 10));
                // Each value is read through Number.intValue and labelled with formatReminder,
                // using the same timed flag as the preset choice.
                for (Number number : (Iterable<Number>) interval) {
                    int minutes = number.intValue(); String label = f.formatReminder(minutes, timed);
                    MinuteOption mo = new MinuteOption(minutes, label);
                    ringtones.add(mo);
                }
                boolean selectChanged = composerTyped.h(current); Object formatterKt = composerTyped.K();
                Continuation2 cp2;
                // SelectAction tag 0 receives the screen, so the selection change is applied to
                // this screen.
                if (selectChanged || formatterKt == marker) { formatterKt = new SelectAction(current, nav, 0); composerTyped.h0(formatterKt); }
                cp2 = (Continuation2) formatterKt;
                boolean compose5 = composerTyped.h(current); Object cq = composerTyped.K();
                UnitCallback em2;
                if (compose5 || cq == marker) { cq = new LinkAction(current, nav, 5); composerTyped.h0(cq); }
                em2 = (UnitCallback) cq;
                boolean addChanged = composerTyped.h(current); Object arrangement = composerTyped.K();
                UnitCallback onAddAlarm;
                if (addChanged || arrangement == marker) { arrangement = new LinkAction(current, nav, 6); composerTyped.h0(arrangement); }
                onAddAlarm = (UnitCallback) arrangement; boolean alarmChanged = composerTyped.h(current);
                Object alarmKt = composerTyped.K();
                UnitCallback onAlarm;
                // This action is the only one here holding showTime, so it is what can change the
                // alarm flag read below.
                if (alarmChanged || alarmKt == marker) { alarmKt = new IndexedAction(current, showTime, nav, 7); composerTyped.h0(alarmKt); }
                onAlarm = (UnitCallback) alarmKt;
                // The alarm flag is read on every render and passed unboxed, after the options and
                // callbacks.
                WorkComposables.reminderPickerSheet(scopeTyped, currentSelection, ringtones, cp2, em2, onAddAlarm, onAlarm, (Boolean) showTime.getValue(), composerTyped, (changedTyped & 14));
                composerTyped.p(false);
            } else if (current instanceof SectionScreen) {
                composerTyped.W(487195640);
                // Section branch: shows a titled list of options with one selected index.
                SectionScreen sectionScreen = (SectionScreen) current;
                String title4 = sectionScreen.title; List options = sectionScreen.options; int selectedIndex = sectionScreen.selectedIndex;
                boolean selectChanged = composerTyped.h(current); Object lb = composerTyped.K();
                // SelectAction tag 1 is the only callback, rebuilt when the screen changes.
                if (selectChanged || lb == marker) { lb = new SelectAction(current, nav, 1); composerTyped.h0(lb); }
                AppComposablesKt.choiceListSheet(scopeTyped, title4, options, selectedIndex, (Continuation2) lb, composerTyped, (changedTyped & 14));
                composerTyped.p(false);
            } else if (current.equals(CalendarScreen.INSTANCE)) {
                composerTyped.W(487201000);
                // The date action is rebuilt when the today field changes, so its DateAction
                // always holds the current value of today.
                boolean todayChanged = composerTyped.h(this.today); Object lb = composerTyped.K();
                UnitCallback onDate;
                if (todayChanged || lb == marker) { lb = new DateAction(24, this.today, nav); composerTyped.h0(lb); }
                onDate = (UnitCallback) lb; Object resetKt = composerTyped.K();
                UnitCallback onReset;
                if (resetKt == marker) { resetKt = new ResetAction(nav, 12); composerTyped.h0(resetKt); }
                // Two callbacks and the scope bits go to the calendar sheet, with a fixed constant
                // for the rest.
                onReset = (UnitCallback) resetKt; AppComposablesKt.calendarSheet(scopeTyped, onDate, onReset, composerTyped, (changedTyped & 14) | 384);
                composerTyped.p(false);
            } else if (current instanceof BirthdayScreen) {
                composerTyped.W(487210816);
                // The title is always birthday_new in this branch, whatever the screen holds.
                String titleText = r.getString(R.string.birthday_new); titleText.getClass();
                BirthdayScreen birthday = (BirthdayScreen) current; LocalDate birthDate = birthday.date; String name = birthday.name;
                // A birthday with no date gets no date text; reminders are always formatted as
                // untimed.
                String dateText = birthDate != null ? f.formatShortDate(birthDate) : null; String reminderText = f.formatReminders(birthday.reminders, false);
                boolean nameChanged = composerTyped.h(current); Object lb = composerTyped.K();
                Continuation2 cp4;
                // SelectAction tag 2 is the name callback.
                if (nameChanged || lb == marker) { lb = new SelectAction(current, nav, 2); composerTyped.h0(lb); }
                cp4 = (Continuation2) lb;
                // The clear action also depends on resources and today, so any of the three
                // changing rebuilds it.
                boolean compose6 = composerTyped.h(r) | composerTyped.h(current) | composerTyped.h(this.today);
                Object lb2 = composerTyped.K();
                UnitCallback onClear;
                if (compose6 || lb2 == marker) {
                    lb2 = new ClearAction(r, current, this.today, nav, 2); composerTyped.h0(lb2);
                }
                onClear = (UnitCallback) lb2;
                boolean linkChanged = composerTyped.h(current); Object buttonFactory = composerTyped.K();
                UnitCallback onAm;
                if (linkChanged || buttonFactory == marker) { buttonFactory = new LinkAction(current, nav, 7); composerTyped.h0(buttonFactory); }
                onAm = (UnitCallback) buttonFactory;
                boolean compose7 = composerTyped.h(current) | composerTyped.h(r) | composerTyped.h(cbs) | composerTyped.h(acts);
                Object saveKt = composerTyped.K();
                UnitCallback onSaveBirthday;
                SaveAction saveAction;
                // SaveAction tag 2 gets the screen rather than a draft, along with resources,
                // scope, alarm flag and settings.
                if (compose7 || saveKt == marker) { saveAction = new SaveAction(current, nav, r, cbs, showTime, acts, 2); composerTyped.h0(saveAction); saveKt = saveAction; }
                onSaveBirthday = (UnitCallback) saveKt; Object resetKt = composerTyped.K();
                if (resetKt == marker) { resetKt = new ResetAction(nav, 13); composerTyped.h0(resetKt); }
                UnitCallback onReset = (UnitCallback) resetKt;
                // leapDay is true only for a date on February 29; a missing date or any other day
                // gives false.
                boolean leapDay = birthDate != null && birthDate.getMonthValue() == 2 && birthDate.getDayOfMonth() == 29;
                AppComposablesKt.birthdayEditorSheet(scopeTyped, titleText, name, dateText, reminderText, cp4, onClear, onAm, onSaveBirthday, onReset, leapDay, composerTyped, (changedTyped & 14) | 805306368);
                composerTyped.p(false);
            } else if (current instanceof NoteScreen) {
                composerTyped.W(487246541);
                // Note branch: the body text is read from the note's content on each render.
                String body = ((NoteScreen) current).note.content.text;
                boolean compose8 = composerTyped.h(cbs) | composerTyped.h(acts) | composerTyped.h(current);
                Object note = composerTyped.K();
                // The two NoteAction objects share all inputs and differ only by tag, 0 or 1.
                if (compose8 || note == marker) { NoteAction created = new NoteAction(cbs, acts, current, nav, 0); composerTyped.h0(created); note = created; }
                UnitCallback first = (UnitCallback) note;
                boolean secondChanged = composerTyped.h(cbs) | composerTyped.h(acts) | composerTyped.h(current);
                Object val3 = composerTyped.K();
                if (secondChanged || val3 == marker) { NoteAction created = new NoteAction(cbs, acts, current, nav, 1); composerTyped.h0(created); val3 = created; }
                // The first action is passed before the second, matching their tags.
                AppComposablesKt.noteSheet(scopeTyped, body, first, (UnitCallback) val3, composerTyped, (changedTyped & 14));
                composerTyped.p(false);
            } else if (current.equals(NoteEmptyScreen.INSTANCE)) {
                // Note options branch: nothing is shown when no note is held in noteState.
                composerTyped.W(-2074846940);
                NoteDraft noteDraft = (NoteDraft) this.noteState.getValue();
                if (noteDraft != null) {
                    String linkedLabel = noteDraft.date;
                    composerTyped.W(-2074846940);
                    // The options title comes from resources; the pinned flag is copied straight
                    // from the draft.
                    String optText = r.getString(R.string.note_options); optText.getClass();
                    boolean pinnedFlag = noteDraft.pinned;
                    CalendarRow folderMatch = null;
                    // Linear search for the first folder whose id equals the draft's folderId;
                    // with no match the folder name is null.
                    for (Object candidate : folders) {
                        if (Equality.areEqual(((CalendarRow) candidate).id, noteDraft.folderId)) { folderMatch = (CalendarRow) candidate; break; }
                    }
                    String folderName = folderMatch != null ? folderMatch.name : null;
                    String linkedText;
                    if (linkedLabel != null) {
                        // An unparsable date is shown as no date.
                        Object resultFinal;
                        try {
                            // LocalDate.parse expects ISO form, so a date stored in any other form
                            // throws.
                            LocalDate parsedDate = LocalDate.parse(linkedLabel);
                            parsedDate.getClass();
                            resultFinal = f.formatShortDate(parsedDate);
                        } catch (Throwable ex5) {
                            // Any Throwable is caught here, not only parse errors, and wrapped in
                            // Failure.
                            resultFinal = new Failure(ex5);
                        }
                        // A Failure turns into null text; a parsed date is shown in short form.
                        linkedText = (String) (resultFinal instanceof Failure ? null : resultFinal);
                    } else {
                        linkedText = null;
                    }
                    // Pinning depends on the settings and the draft, checked with f rather than h.
                    boolean pinChanged = composerTyped.h(acts) | composerTyped.f(noteDraft);
                    Object ad = composerTyped.K();
                    if (pinChanged || ad == marker) { ad = new IndexedAction(acts, noteDraft, nav, 9); composerTyped.h0(ad); }
                    UnitCallback onPin = (UnitCallback) ad; Object fd2 = composerTyped.K();
                    UnitCallback fd3;
                    if (fd2 == marker) { fd2 = new ResetAction(nav, 14); composerTyped.h0(fd2); }
                    fd3 = (UnitCallback) fd2;
                    boolean pickChanged = composerTyped.h(r) | composerTyped.f(noteDraft) | composerTyped.h(acts);
                    Object pickKt = composerTyped.K();
                    // PickAction tag 0 gets resources, draft and settings.
                    if (pickChanged || pickKt == marker) { pickKt = new PickAction(r, noteDraft, acts, nav, 0); composerTyped.h0(pickKt); }
                    UnitCallback onPick = (UnitCallback) pickKt; Object copyText = composerTyped.K();
                    UnitCallback attachedLink;
                    // DefaultAction with 24 is held in its own slot, separate from the editor
                    // branch's instance.
                    if (copyText == marker) { copyText = new DefaultAction(24); composerTyped.h0(copyText); }
                    attachedLink = (UnitCallback) copyText;
                    boolean toggleChanged = composerTyped.h(acts); Object fd4 = composerTyped.K();
                    UnitCallback attachedCopy;
                    // ToggleAction tag 0 depends only on the settings controller.
                    if (toggleChanged || fd4 == marker) { fd4 = new ToggleAction(acts, nav, 0); composerTyped.h0(fd4); }
                    attachedCopy = (UnitCallback) fd4;
                    UnitCallback unlinkAction = null;
                    // An unlink action exists only for a note with a linked date; otherwise null
                    // is passed and a different W key is used, so the two cases take separate
                    // groups.
                    if (linkedLabel != null) {
                        composerTyped.W(-1331606933); boolean unlinkChanged = composerTyped.h(acts);
                        Object wx = composerTyped.K();
                        if (unlinkChanged || wx == marker) { wx = new ToggleAction(acts, nav, 1); composerTyped.h0(wx); }
                        unlinkAction = (UnitCallback) wx;
                    } else { composerTyped.W(-1331559504); }
                    composerTyped.p(false);
                    // Folder name and linked text can each be null, so the sheet must handle rows
                    // with no value.
                    NoteComposables.noteOptionsSheet(scopeTyped, optText, pinnedFlag, folderName, linkedText, onPin, fd3, onPick, attachedLink, attachedCopy, unlinkAction, composerTyped, (changedTyped & 14) | 818085888);
                    composerTyped.p(false);
                } else {
                    composerTyped.W(-2074846941); composerTyped.p(false);
                }
                composerTyped.p(false);
            } else if (current.equals(FolderPickerScreen.INSTANCE)) {
                // Folder picker branch: offers "no folder" followed by every folder name.
                composerTyped.W(-2074034833);
                // With no note held, only an empty group is emitted.
                NoteDraft pickedNote = (NoteDraft) this.noteState.getValue();
                if (pickedNote == null) {
                    composerTyped.W(-2074034834); composerTyped.p(false);
                } else {
                    String selectedId = pickedNote.folderId;
                    composerTyped.W(-2074034833);
                    // The first choice is always the no-folder label, which is why folder indices
                    // are shifted below.
                    List listChoices = ListBuilders.singletonList(r.getString(R.string.note_no_folder));
                    // Folder names are copied in list order; duplicates stay, since nothing here
                    // filters them.
                    ArrayList folderLabels = new ArrayList(CollectionUtils.mapList(this.folders, 10));
                    Iterator iterFl = this.folders.iterator();
                    while (iterFl.hasNext()) {
                        CalendarRow row = (CalendarRow) iterFl.next();
                        folderLabels.add(row.name);
                    }
                    ArrayList choiceList = ListOps.concatLists(listChoices, folderLabels);
                    // Index 0 is "no folder", so folder positions are shifted by one.
                    Integer folderCode = 0;
                    // Three outcomes: null folderId gives 0, a found id gives its position plus
                    // one, and an id not in the list gives null. With folders A, B, C and folderId
                    // equal to B's id, foundIdx is 1 and folderCode 2.
                    if (selectedId != null) {
                        int idx = -1, foundIdx = -1;
                        Iterator iterFi = this.folders.iterator();
                        while (true) {
                            // idx is raised before each comparison, so the first folder has index
                            // 0.
                            if (iterFi.hasNext()) { Object candidate = iterFi.next(); idx++; if (Equality.areEqual(((CalendarRow) candidate).id, selectedId)) { foundIdx = idx; break; } }
                            else { foundIdx = -1; break; }
                        }
                        Integer indexInFolders = foundIdx >= 0 ? Integer.valueOf(foundIdx) : null;
                        if (indexInFolders != null) {
                            folderCode = indexInFolders + 1;
                        } else {
                            folderCode = null;
                        }
                    }
                    // The selection callback depends on the settings controller and on the folder
                    // list object.
                    boolean folderChanged = composerTyped.h(acts) | composerTyped.h(this.folders);
                    Object sel = composerTyped.K();
                    Continuation2 cp5;
                    // SwitchLambda tag 11 gets the folder list, so it can map a chosen index back
                    // to a folder.
                    if (folderChanged || sel == marker) { sel = new SwitchLambda(acts, this.folders, nav, 11); composerTyped.h0(sel); }
                    cp5 = (Continuation2) sel; Object atc = composerTyped.K();
                    UnitCallback clicked;
                    if (atc == marker) { atc = new ResetAction(nav, 15); composerTyped.h0(atc); }
                    clicked = (UnitCallback) atc;
                    // A null folderCode reaches the sheet when the note's folder is not in the
                    // list.
                    NoteComposables.folderPickerSheet(scopeTyped, choiceList, folderCode, cp5, clicked, composerTyped, (changedTyped & 14) | 24576);
                    composerTyped.p(false);
                }
                composerTyped.p(false);
            } else if (current instanceof FolderEditScreen) {
                composerTyped.W(487299228);
                // Folder editor branch: edits a new folder when folder is null, or an existing one
                // otherwise.
                FolderEditScreen fes = (FolderEditScreen) current; CalendarRow existingName = fes.folder;
                String titleName = existingName != null ? existingName.name : null;
                // An existing folder with a null name also falls back to the new_folder title.
                if (titleName == null) { titleName = r.getString(R.string.new_folder); titleName.getClass(); }
                String desc = fes.input; boolean inputChanged = composerTyped.h(current); Object lb = composerTyped.K();
                MutableStateValue folderIdRef = this.selectedFolder;
                Continuation2 onSel;
                if (inputChanged || lb == marker) {
                    // SwitchLambda tag 12 gets the shared selectedFolder state, so input changes
                    // can update it.
                    lb = new SwitchLambda(current, folderIdRef, nav, 12); composerTyped.h0(lb);
                }
                onSel = (Continuation2) lb;
                boolean commandChanged = composerTyped.h(cbs) | composerTyped.h(current) | composerTyped.h(acts);
                Object bf = composerTyped.K();
                UnitCallback el;
                if (commandChanged || bf == marker) {
                    // CommandAction tag 3 gets scope, the shared flag, screen, settings and
                    // navigator.
                    bf = new CommandAction(cbs, folderIdRef, current, acts, nav, 3); composerTyped.h0(bf);
                }
                el = (UnitCallback) bf;
                Object adr = composerTyped.K();
                if (adr == marker) { adr = new ResetAction(nav, 16); composerTyped.h0(adr); }
                UnitCallback onReset = (UnitCallback) adr;
                UnitCallback aeOnSave;
                // A new folder gets no save action; null is passed and a separate W key marks the
                // case.
                if (existingName == null) {
                    composerTyped.W(-2072820657); composerTyped.p(false); aeOnSave = null;
                } else {
                    composerTyped.W(-2072820656);
                    boolean saveChanged = composerTyped.h(cbs) | composerTyped.h(acts) | composerTyped.h(existingName) | composerTyped.h(current);
                    Object rl = composerTyped.K();
                    if (saveChanged || rl == marker) {
                        // The six-argument SaveAction also receives the existing folder, so it
                        // acts on that row.
                        rl = new SaveAction(cbs, folderIdRef, acts, existingName, current, nav);
                        composerTyped.h0(rl);
                    }
                    aeOnSave = (UnitCallback) rl;
                    composerTyped.p(false);
                }
                // The shared flag is read and unboxed on each render, and fails if that state
                // holds null.
                NoteComposables.folderEditorSheet(scopeTyped, titleName, desc, onSel, el, onReset, aeOnSave, (Boolean) folderIdRef.getValue(), composerTyped, (changedTyped & 14) | 196608);
                composerTyped.p(false);
            } else if (current instanceof Transcript) {
                composerTyped.W(487337195);
                // Transcript branch: shows the text with its status and four callbacks.
                Transcript mr = (Transcript) current; String transcript = mr.text;
                boolean selectChanged = composerTyped.h(current); Object mg = composerTyped.K();
                Continuation2 ap;
                // SelectAction tag 3 handles text selection changes for this screen.
                if (selectChanged || mg == marker) { mg = new SelectAction(current, nav, 3); composerTyped.h0(mg); }
                ap = (Continuation2) mg;
                boolean commandChanged = composerTyped.h(cbs) | composerTyped.h(acts) | composerTyped.h(current);
                // Settings are checked with f and the context with h; the flags are chained so any
                // of the five inputs rebuilds the action.
                Settings sc = this.settings; boolean settingsChanged = commandChanged | composerTyped.f(sc);
                Context ctx = this.context; boolean contextChanged = settingsChanged | composerTyped.h(ctx); Object ckap = composerTyped.K();
                UnitCallback onSetting;
                if (contextChanged || ckap == marker) {
                    // CommandAction tag 4 is the only action here holding the context and
                    // settings.
                    ckap = new CommandAction(cbs, acts, current, sc, ctx, 4); composerTyped.h0(ckap);
                }
                onSetting = (UnitCallback) ckap;
                boolean rowChanged = composerTyped.h(current) | composerTyped.h(cbs) | composerTyped.h(acts);
                Object afp = composerTyped.K();
                UnitCallback onRow;
                if (rowChanged || afp == marker) {
                    // The four-argument NoteAction takes the screen first, then scope, settings
                    // and navigator.
                    afp = new NoteAction(current, cbs, acts, nav); composerTyped.h0(afp);
                }
                onRow = (UnitCallback) afp; Object ahp = composerTyped.K();
                if (ahp == marker) { ahp = new ResetAction(nav, 17); composerTyped.h0(ahp); }
                UnitCallback onReset = (UnitCallback) ahp;
                // The status is read straight from the screen each render, with no slot.
                TranscriptNoteKt.transcriptSheet(scopeTyped, transcript, ap, onSetting, onRow, onReset, mr.status, composerTyped, (changedTyped & 14) | 196608);
                composerTyped.p(false);
            } else if (!current.equals(LanguageScreen.INSTANCE)) {
                composerTyped.W(487022032); composerTyped.p(false); ExhaustiveChecks.fail();
                return null;
            } else {
                composerTyped.W(487363111);
                String langPopupTitle = r.getString(R.string.speech_language); langPopupTitle.getClass();
                // Option order fixes the indices: russian_speech is 0 and mixed_speech is 1.
                List langOpts = ListBuilders.listOf(new String[]{ResourceLookup.stringResource(R.string.russian_speech, composerTyped),
                        ResourceLookup.stringResource(R.string.mixed_speech, composerTyped)});
                // A speech language of "en" selects index 1; any other value selects 0. For
                // example "en" marks mixed_speech as chosen.
                int langIdx = ((SettingsState) this.languageState.getValue()).speechLanguage.equals("en") ? 1 : 0;
                boolean langChanged = composerTyped.h(acts); Object lq = composerTyped.K();
                Continuation2 von;
                // FolderAction with 15 receives the settings controller and navigator to apply the
                // choice.
                if (langChanged || lq == marker) { lq = new FolderAction(15, acts, nav); composerTyped.h0(lq); }
                von = (Continuation2) lq;
                // The language list reuses the same sheet as the section branch, with a different
                // title and callback.
                AppComposablesKt.choiceListSheet(scopeTyped, langPopupTitle, langOpts, langIdx, von, composerTyped, (changedTyped & 14));
                composerTyped.p(false);
            }
        } else composerTyped.Q();
        // UnitValue.INSTANCE is returned both after a sheet is built and after the Q path.
        return UnitValue.INSTANCE;
    }
}
