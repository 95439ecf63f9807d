/*
 * Picks the sheet body for the current EditorItem and emits it through a composer that memoizes
 * what it builds. invoke casts its three arguments, then either skips to the group end or tests
 * item against each editor kind in a fixed order and calls the matching screen in EditorScreens,
 * ComposeUtils, Equality or TextEditorContent. Every branch does the same two things: it derives
 * display strings from the item and the shared EventTextFormatter, and it builds each callback
 * once, keeping it in a remembered slot until one of the inputs it captures reports a change. The
 * note flow feeds the note-detail and folder-picker branches, while allDayState, folderState and
 * languageState are read as live values on each run.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import app.dori.R;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Renders the sheet content for whichever editor item is currently open.
public final class ItemEditorContent implements ComposableContent {
    /**
     * Selects the branch invoke takes. Editor classes are matched with instanceof, and the
     * TodayItem, NoteDetailItem, FolderPickItem and SpeechLanguageItem singletons are matched with
     * Equality.areEqual against their INSTANCE.
     */
    public final EditorItem item;
    /**
     * Its noteFlow is collected only in the note-detail and folder-picker branches. The instance
     * is also captured by many handlers and keyed by identity, so passing a new NoteViewModel
     * rebuilds those handlers on the next run.
     */
    public final NoteViewModel state;
    /**
     * Used for string lookups while composing and captured by several handlers. Any block that
     * keys on changedInstance(resources) rebuilds when a different Resources object arrives.
     */
    public final Resources resources;
    /**
     * Captured by nearly every remembered callback, and nearly every key list includes
     * changedInstance(editorActions). A new EditorActions instance therefore replaces almost all
     * handlers at once.
     */
    public final EditorActions actions;
    /**
     * Used locally under the name scope. It is handed to the TaskRunner, LaunchAction,
     * SelectLambda, RefreshLambda and ExportAction handlers and is part of their keys.
     */
    public final TaskScope focusState;
    /**
     * Source of every date, time, month, repeat-rule and reminder string shown here. Its locale
     * language and monthNames also feed the date picker and the event record text.
     */
    public final EventTextFormatter formatter;
    /**
     * Read only in the TodayItem and BirthdayEditor branches, where handlers capture it and key on
     * it by identity.
     */
    public final LocalDate today;
    /**
     * Used only in the TextEditor branch. There it is captured by a LaunchAction, and
     * changed(navController) joins that handler's key.
     */
    public final AudioPlaybackController navController;
    /**
     * Used only in the TextEditor branch. It is captured by the same LaunchAction as navController
     * and keyed by identity.
     */
    public final Context context;
    /**
     * Read as a Boolean each time content is produced, so the shown flag follows the holder's
     * current value rather than a remembered copy. It drives the event form's hasTime and the
     * reminder section flag, and under the local name audioState it is captured by ExportAction,
     * ResetAction and TaskRunner handlers.
     */
    public final MutableStateHolder allDayState;
    /**
     * A raw list whose elements are cast one by one to FolderRecord. It is searched by id in the
     * note-detail branch and listed by name, in order, in the folder picker. Any element that is
     * not a FolderRecord makes those casts throw ClassCastException.
     */
    public final List folders;
    /**
     * One holder shared by the folder name, save and delete handlers. Its Boolean value is also
     * passed to the folder dialog, so all of them observe the same state.
     */
    public final MutableStateHolder folderState;
    /**
     * Only the language field returned by ArrayUtilsKt.stateValue is read, and only to preselect
     * an entry in the speech-language list.
     */
    public final StateHolder languageState;

    /**
     * Stores all thirteen inputs as given, with no copies and no null checks. If a caller later
     * mutates the folders list in place, the next run sees the new contents.
     */
    public ItemEditorContent(
            EditorItem item,
            NoteViewModel state,
            Resources resources,
            EditorActions actions,
            TaskScope focusState,
            EventTextFormatter formatter,
            LocalDate today,
            AudioPlaybackController navController,
            Context context,
            MutableStateHolder allDayState,
            List folders,
            MutableStateHolder folderState,
            MutableStateHolder languageState
    ) {
        this.item = item;
        this.state = state;
        this.resources = resources;
        this.actions = actions;
        this.focusState = focusState;
        this.formatter = formatter;
        this.today = today;
        this.navController = navController;
        this.context = context;
        this.allDayState = allDayState;
        this.folders = folders;
        this.folderState = folderState;
        this.languageState = languageState;
    }

    /**
     * The three untyped arguments are cast to the modifier, the composer and an Integer change
     * mask. A wrong type or a null mask throws during the cast or the unboxing, before anything is
     * emitted.
     */
    @Override
    public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
        ContentModifier modifier = (ContentModifier) modifierArg;
        ComposerScope composer = (ComposerScope) composerArg;
        int changed = (Integer) changedArg;
        // note is taken up front on every run, although only the note-detail and folder-picker
        // branches collect it.
        NoteViewModel state = this.state;
        NoteFlow note = state.noteFlow;
        // Mark whether the modifier changed since the last composition.
        if ((changed & 6) == 0) {
            // Bit 2 or bit 1 is set for the modifier here. Later calls forward changed & 0xe, so
            // the same modifier bits reach whichever child screen is emitted.
            changed |= composer.changed(modifier)
                    ? (1 << 2)
                    : (1 << 1);
        }
        // When shouldExecute returns false, control goes to skipToGroupEnd and nothing below runs.
        // Otherwise every branch recomputes its display values, while its callbacks come back from
        // remembered slots unless their keys report a change.
        if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
            EditorItem item = this.item;
            Resources resources = this.resources;
            EditorActions editorActions = this.actions;
            TaskScope scope = this.focusState;
            EventTextFormatter formatter = this.formatter;
            MutableStateHolder audioState = this.allDayState;
            // The value rememberedValue returns for a slot that has never been written. Each "key
            // || value == composerDefaults" test below therefore builds its callback on the first
            // run and again whenever a keyed input changes.
            EmptyMarker composerDefaults = ComposerDefaults.EMPTY;
            // Each branch opens its own replaceable group with a distinct key and closes it before
            // leaving. This keeps the remembered slots of one editor kind apart from those of
            // another when item switches kinds.
            if (item instanceof NoteItemEditor) {
                composer.startReplaceableGroup(1491756992);

                NoteItem noteItem = ((NoteItemEditor) item).note;
                // Initial value handed to rememberState below, so the remembered flag starts out
                // false.
                Boolean seededFromNoteFix = Boolean.FALSE;
                String noteTitle = noteItem.entry().title();
                Long noteId = noteItem.entry().id;
                // changed(noteItem) compares by equality, while changedInstance(state) compares
                // identity. A different note value or a new view model therefore replaces the
                // remembered ParseAppCoroutine. The non-short-circuit | makes every comparison run
                // each time, so none is skipped after an earlier one returns true.
                boolean stateKeyArg = composer.changed(noteItem) | composer.changedInstance(state);
                Object key = composer.rememberedValue();
                if (stateKeyArg || key == composerDefaults) {
                    // Built from the note and the view model with a null third argument. It is
                    // passed as the Callback2 to rememberState on the next step.
                    key = new ParseAppCoroutine(noteItem, state, null, 9);
                    composer.updateRememberedValue(key);
                }

                // rememberState receives the false default, the note's title and id, and the
                // remembered coroutine object. Its value, read as a Boolean, later decides both
                // how the detail state is built and whether a refresh callback exists.
                StateHolder seededFromNoteState = ComposeStateFactory.rememberState(seededFromNoteFix, noteTitle, noteId,
                        (Callback2) key, composer, 0b110);
                boolean noteKeyFixArg = (Boolean) seededFromNoteState.getValue();
                boolean noteChanged = composer.changed(noteItem);
                // The detail state is rebuilt when the remembered Boolean flips, when the note
                // changes, or when resources change. Flipping the flag alone yields a fresh
                // EventDetailState for the same note.
                boolean fixAppItemArg = composer.changedBoolean(noteKeyFixArg) |
                        noteChanged |
                        composer.changed(resources);
                Object eventDetailStateArg = composer.rememberedValue();
                if (fixAppItemArg || eventDetailStateArg == composerDefaults) {
                    // The flag is read again from the holder here rather than taken from
                    // noteKeyFixArg, although both come from the same getValue call sequence on
                    // this run.
                    eventDetailStateArg = ScopeUtils.createDetailState(noteItem, resources,
                            (Boolean) seededFromNoteState.getValue());
                    composer.updateRememberedValue(eventDetailStateArg);
                }

                EventDetailState itemContentState = (EventDetailState) eventDetailStateArg;

                // ExportAction captures seven inputs, including the detail state itself. Every
                // rebuild of itemContentState on the previous step therefore also forces a new
                // ExportAction.
                boolean focusStateArg = composer.changed(itemContentState) |
                        composer.changedInstance(resources) |
                        composer.changedInstance(editorActions) |
                        composer.changed(noteItem) |
                        composer.changedInstance(scope) |
                        composer.changedInstance(state) |
                        composer.changedInstance(formatter);
                Object calendarObject = composer.rememberedValue();

                if (focusStateArg || calendarObject == composerDefaults) {
                    ExportAction exportFix = new ExportAction(
                            itemContentState,
                            noteItem,
                            resources,
                            editorActions,
                            scope,
                            audioState,
                            state,
                            formatter
                    );
                    composer.updateRememberedValue(exportFix);
                    calendarObject = exportFix;
                }

                Callback1 exportItemFn = (Callback1) calendarObject;

                // ResetAction and the SaveLambda after it are keyed only on what they capture. The
                // detail state is not among those inputs, so both survive its rebuilds.
                boolean noteResetArg = composer.changedInstance(resources) |
                        composer.changedInstance(editorActions) |
                        composer.changed(noteItem);
                Object noteDetailFn = composer.rememberedValue();

                if (noteResetArg || noteDetailFn == composerDefaults) {
                    noteDetailFn = new ResetAction(noteItem, editorActions, resources, 9);
                    composer.updateRememberedValue(noteDetailFn);
                }

                Action2 exportDetailFn = (Action2) noteDetailFn;

                boolean fixDetailArg = composer.changed(noteItem) |
                        composer.changedInstance(editorActions);
                Object closeDetailFn = composer.rememberedValue();

                if (fixDetailArg || closeDetailFn == composerDefaults) {
                    closeDetailFn = new SaveLambda(28, noteItem, editorActions);
                    composer.updateRememberedValue(closeDetailFn);
                }

                Action2 noteFixLambda = (Action2) closeDetailFn;
                Action2 refreshFn;
                // When the flag is false, the else arm still opens and closes an empty group under
                // a different key, so both arms occupy a group. refreshFn is then null, and
                // EventDetailContent gets no refresh callback.
                if ((Boolean) seededFromNoteState.getValue()) {
                    composer.startReplaceableGroup(1492810558);
                    boolean refreshArg = composer.changedInstance(scope) |
                            composer.changedInstance(state) |
                            composer.changed(noteItem) |
                            composer.changedInstance(editorActions);
                    Object noteFn = composer.rememberedValue();

                    if (refreshArg || noteFn == composerDefaults) {
                        // RefreshLambda captures scope, state, the note and the actions, and all
                        // four are in its key.
                        noteFn = new RefreshLambda(scope, state, noteItem, editorActions);
                        composer.updateRememberedValue(noteFn);
                    }

                    refreshFn = (Action2) noteFn;
                    composer.endReplaceableGroup();
                } else {
                    composer.startReplaceableGroup(1492943516);
                    composer.endReplaceableGroup();
                    refreshFn = null;
                }

                // Only the modifier bits of changed are forwarded, combined with a fixed constant.
                EditorScreens.EventDetailContent(
                        modifier,
                        itemContentState,
                        exportItemFn,
                        exportDetailFn,
                        noteFixLambda,
                        refreshFn,
                        composer,
                        0x30000 | (changed & 0xe)
                );
                composer.endReplaceableGroup();
            } else if (item instanceof EventFormEditor) {
                composer.startReplaceableGroup(1493150163);
                // form() is read once. From here on eventForm is both a captured value and an
                // identity key for every handler in this branch.
                EventForm eventForm = ((EventFormEditor) item).form();
                String systemZoneId = ZoneId.systemDefault().getId();
                String eventZone = eventForm.getZone();
                boolean canFlag = eventForm.birthday;
                LocalTime startTime = eventForm.time;
                String zoneId = systemZoneId;
                // Zone resolution. A null zone leaves zoneId at the system default. A zone that
                // Text.isBlank accepts is set to null and also falls back to the system id. Any
                // other value is used unchanged, so a form zone of "UTC" gives zoneId "UTC".
                if (eventZone != null) {
                    if (Text.isBlank(eventZone)) {
                        eventZone = null;
                    }
                    if (eventZone == null) {
                        eventZone = systemZoneId;
                    }
                    zoneId = eventZone;
                }
                // A form with no existing record gets the event_new title; any other form gets
                // event_edit_title.
                int titleId = eventForm.getExisting() == null
                        ? R.string.event_new
                        : R.string.event_edit_title;
                String title = resources.getString(titleId);
                String subtitle = eventForm.getTitle();
                // A null start time sets hidePayload to true and leaves timeValue and endTime
                // null. As a result, formatTime and formatEndTime are only called when a start
                // time exists.
                boolean hidePayload = startTime == null;
                String dateValue = formatter.formatCapitalizedDate(eventForm.getDate());
                String timeValue = startTime != null
                        ? EventTextFormatter.formatTime(startTime)
                        : null;
                String endTime = startTime != null
                        ? ArrayUtilsKt.formatEndTime(eventForm, formatter, resources)
                        : null;
                String recurrence = formatter.formatRepeatRule(eventForm.getRule());
                // The second argument is startTime != null, so the formatter is told whether the
                // form is timed. The birthday branch passes false here.
                String reminderText = formatter.formatReminders(
                        MatrixUtils.reminderList(eventForm),
                        startTime != null
                );
                String location = eventForm.getLocation();
                String validationError = eventForm.getError();
                // A birthday form disables rule editing and sets showReminder false. Rule editing
                // is also off whenever getOccurrence() is non-null. For example, birthday false
                // with an occurrence present gives ruleEnabled false but showReminder true.
                boolean ruleEnabled = eventForm.getOccurrence() == null && !canFlag;
                boolean showReminder = !canFlag;
                // hasTime comes from allDayState's current value, not from eventForm.time, so it
                // follows the holder.
                boolean hasTime = (Boolean) audioState.getValue();
                String zoneValue = eventForm.getNotes();
                String alignment = eventForm.getColorTone();
                // The arguments are positional and must match EventEditState's constructor order.
                // showReminder fills four of the slots.
                EventEditState editState = new EventEditState(
                        title,
                        subtitle,
                        hidePayload,
                        dateValue,
                        timeValue,
                        endTime,
                        recurrence,
                        reminderText,
                        location,
                        validationError,
                        showReminder,
                        ruleEnabled,
                        showReminder,
                        hasTime,
                        zoneValue,
                        alignment,
                        zoneId,
                        showReminder,
                        showReminder
                );

                // Each block from here builds one callback for EventEditorContent. A block
                // rebuilds only when an input in its own key list changes, so any value newly
                // captured by a handler needs its own changedInstance call here, or the handler
                // keeps the old value.
                boolean fixArg = composer.changedInstance(editorActions) |
                        composer.changedInstance(item) |
                        composer.changedInstance(eventForm);
                Object fixLambda = composer.rememberedValue();

                if (fixArg || fixLambda == composerDefaults) {
                    // EventActionLambda is built four times in this branch, with selectors 3, 0, 1
                    // and 2. Each instance lives in its own slot.
                    fixLambda = new EventActionLambda(editorActions, item, eventForm, 3);
                    composer.updateRememberedValue(fixLambda);
                }

                Callback1 payloadItem = (Callback1) fixLambda;

                boolean itemArg = composer.changedInstance(editorActions) |
                        composer.changedInstance(eventForm);
                Object itemLayout = composer.rememberedValue();

                if (itemArg || itemLayout == composerDefaults) {
                    itemLayout = new EventRecordLambda(editorActions, eventForm, 5);
                    composer.updateRememberedValue(itemLayout);
                }

                Callback1 onEventRecord = (Callback1) itemLayout;
                boolean itemStateArg = composer.changedInstance(editorActions) |
                        composer.changedInstance(resources) |
                        composer.changedInstance(eventForm) |
                        composer.changedInstance(item);
                Object moreEvent = composer.rememberedValue();

                if (itemStateArg || moreEvent == composerDefaults) {
                    // EventFormLambda is built three times in a row, with selectors 0, 1 and 2,
                    // and all three use the same four-input key.
                    moreEvent = new EventFormLambda(
                            editorActions,
                            resources,
                            eventForm,
                            item,
                            0
                    );
                    composer.updateRememberedValue(moreEvent);
                }

                Action2 onSuccess = (Action2) moreEvent;
                boolean eventDeleteStateArg = composer.changedInstance(editorActions) |
                        composer.changedInstance(resources) |
                        composer.changedInstance(eventForm) |
                        composer.changedInstance(item);
                Object eventDeleteFix = composer.rememberedValue();

                if (eventDeleteStateArg || eventDeleteFix == composerDefaults) {
                    eventDeleteFix = new EventFormLambda(
                            editorActions,
                            resources,
                            eventForm,
                            item,
                            1
                    );
                    composer.updateRememberedValue(eventDeleteFix);
                }

                Action2 calendarDeleteFix = (Action2) eventDeleteFix;
                boolean leaveFix = composer.changedInstance(editorActions) |
                        composer.changedInstance(resources) |
                        composer.changedInstance(eventForm) |
                        composer.changedInstance(item);
                Object dialogSubtitle = composer.rememberedValue();

                if (leaveFix || dialogSubtitle == composerDefaults) {
                    dialogSubtitle = new EventFormLambda(
                            editorActions,
                            resources,
                            eventForm,
                            item,
                            2
                    );
                    composer.updateRememberedValue(dialogSubtitle);
                }

                Action2 calendarDeleteDialogFix = (Action2) dialogSubtitle;
                boolean exportArg = composer.changedInstance(formatter) |
                        composer.changedInstance(resources) |
                        composer.changedInstance(editorActions) |
                        composer.changedInstance(eventForm) |
                        composer.changedInstance(item);
                Object eventSubtitleFix = composer.rememberedValue();

                if (exportArg || eventSubtitleFix == composerDefaults) {
                    // This LaunchAction is the only handler in the branch that also captures the
                    // formatter, so formatter is part of its key.
                    eventSubtitleFix = new LaunchAction(
                            eventForm,
                            item,
                            editorActions,
                            formatter,
                            resources,
                            5
                    );
                    composer.updateRememberedValue(eventSubtitleFix);
                }

                Action2 openImportDialog = (Action2) eventSubtitleFix;
                boolean importArg = composer.changedInstance(editorActions) |
                        composer.changedInstance(eventForm) |
                        composer.changedInstance(item);
                Object importProgressFix = composer.rememberedValue();

                if (importArg || importProgressFix == composerDefaults) {
                    importProgressFix = new ResetAction(
                            editorActions,
                            eventForm,
                            item,
                            7
                    );
                    composer.updateRememberedValue(importProgressFix);
                }

                Action2 calendarImportFix = (Action2) importProgressFix;
                // ConverterFactory(0) captures nothing and has no key. It is created on the first
                // run only and then reused for the life of the slot.
                Object dismiss = composer.rememberedValue();

                if (dismiss == composerDefaults) {
                    dismiss = new ConverterFactory(0);
                    composer.updateRememberedValue(dismiss);
                }

                Action2 calendarImportDialog = (Action2) dismiss;
                boolean dismissImportFix = composer.changedInstance(editorActions) |
                        composer.changedInstance(resources) |
                        composer.changedInstance(scope) |
                        composer.changedInstance(state) |
                        composer.changedInstance(eventForm);
                Object importFileFix = composer.rememberedValue();

                if (dismissImportFix || importFileFix == composerDefaults) {
                    // This TaskRunner captures the form, the actions, resources, scope, the
                    // allDayState holder and the view model, and it is tagged with selector 1.
                    importFileFix = new TaskRunner(
                            eventForm,
                            editorActions,
                            resources,
                            scope,
                            audioState,
                            state,
                            1
                    );
                    composer.updateRememberedValue(importFileFix);
                }

                Action2 processImportFix = (Action2) importFileFix;
                // CloseLambda depends only on the actions, so that is its sole key.
                boolean calendarEnabled = composer.changedInstance(editorActions);
                Object objectToRestore = composer.rememberedValue();

                if (calendarEnabled || objectToRestore == composerDefaults) {
                    objectToRestore = new CloseLambda(editorActions, 13);
                    composer.updateRememberedValue(objectToRestore);
                }

                Action2 calendarToggleFix = (Action2) objectToRestore;
                boolean itemEditorFix = composer.changedInstance(editorActions) |
                        composer.changedInstance(item) |
                        composer.changedInstance(eventForm);
                Object goToRectForFix = composer.rememberedValue();

                if (itemEditorFix || goToRectForFix == composerDefaults) {
                    goToRectForFix = new EventActionLambda(
                            editorActions,
                            item,
                            eventForm,
                            0
                    );
                    composer.updateRememberedValue(goToRectForFix);
                }

                Callback1 clearAndDestructFix = (Callback1) goToRectForFix;
                boolean closeDetailStateArg = composer.changedInstance(editorActions) |
                        composer.changedInstance(item) |
                        composer.changedInstance(eventForm);
                Object closeDetailStateLambda = composer.rememberedValue();

                if (closeDetailStateArg || closeDetailStateLambda == composerDefaults) {
                    closeDetailStateLambda = new EventActionLambda(editorActions, item, eventForm, 1);
                    composer.updateRememberedValue(closeDetailStateLambda);
                }

                Callback1 commitNoteActionLambda = (Callback1) closeDetailStateLambda;

                boolean noteDetailArg = composer.changedInstance(editorActions) |
                        composer.changedInstance(item) |
                        composer.changedInstance(eventForm);
                Object menuLambda = composer.rememberedValue();

                if (noteDetailArg || menuLambda == composerDefaults) {
                    menuLambda = new EventActionLambda(editorActions, item, eventForm, 2);
                    composer.updateRememberedValue(menuLambda);
                }

                Callback1 calendarMenuLambda = (Callback1) menuLambda;

                // Both zone id strings are compared with changed, which tests equality. A change
                // in either the device default zone or the form's resolved zone rebuilds this
                // handler, even when the other inputs keep their identity.
                boolean zoneArg = composer.changed(systemZoneId) |
                        composer.changed(zoneId) |
                        composer.changedInstance(editorActions) |
                        composer.changedInstance(resources) |
                        composer.changedInstance(eventForm) |
                        composer.changedInstance(item);
                Object editorRestore = composer.rememberedValue();

                if (zoneArg || editorRestore == composerDefaults) {
                    editorRestore = new TaskRunner(
                            systemZoneId,
                            zoneId,
                            editorActions,
                            resources,
                            item,
                            eventForm,
                            2
                    );
                    composer.updateRememberedValue(editorRestore);
                }

                // Sixteen callbacks are passed positionally. The order of the remembered blocks
                // above does not have to match this argument order, but each variable must land in
                // its matching parameter here.
                EditorScreens.EventEditorContent(
                        modifier,
                        editState,
                        payloadItem,
                        onEventRecord,
                        onSuccess,
                        calendarDeleteFix,
                        calendarDeleteDialogFix,
                        openImportDialog,
                        calendarImportFix,
                        calendarImportDialog,
                        processImportFix,
                        calendarToggleFix,
                        clearAndDestructFix,
                        commitNoteActionLambda,
                        calendarMenuLambda,
                        (Action2) editorRestore,
                        composer,
                        (changed & 0xe) | 0x30000000
                );

                composer.endReplaceableGroup();
            } else if (item instanceof MonthPickerEditor) {
                // buildMonthGrid receives the displayed month, the selected date and the
                // formatter. yearText is the plain decimal year from String.valueOf, with no
                // locale formatting applied.
                composer.startReplaceableGroup(879581057);
                MonthPickerEditor monthPickerEditor = (MonthPickerEditor) item;
                YearMonth yearMonth = monthPickerEditor.yearMonth;
                String title = monthPickerEditor.title();
                String monthText = formatter.formatMonth(yearMonth);
                String yearText = String.valueOf(yearMonth.getYear());
                // The formatter's own monthNames list is passed on directly. The date picker
                // branch passes the same list.
                ArrayList months = formatter.monthNames;
                LocalDate selectedDate = monthPickerEditor.selectedDate();
                ArrayList grid = ArrayUtilsKt.buildMonthGrid(yearMonth, selectedDate, formatter);

                // currentArg is recomputed with fresh changedInstance calls for each of the
                // following blocks rather than reusing the first result. This keeps one comparison
                // per key per block.
                boolean currentArg = composer.changedInstance(editorActions) |
                        composer.changedInstance(item);
                Object progressDisplayFix = composer.rememberedValue();

                if (currentArg || progressDisplayFix == composerDefaults) {
                    // ItemLambda is built with selectors 0 through 3 across this branch, alongside
                    // one ItemFnLambda. All of them are keyed on the actions and the item.
                    progressDisplayFix = new ItemLambda(editorActions, item, 0);
                    composer.updateRememberedValue(progressDisplayFix);
                }

                Action2 prevMonthLambda = (Action2) progressDisplayFix;
                currentArg = composer.changedInstance(editorActions) |
                        composer.changedInstance(item);
                Object infoLambda = composer.rememberedValue();

                if (currentArg || infoLambda == composerDefaults) {
                    infoLambda = new ItemLambda(editorActions, item, 1);
                    composer.updateRememberedValue(infoLambda);
                }

                Action2 nextMonthLambda = (Action2) infoLambda;
                currentArg = composer.changedInstance(editorActions) |
                        composer.changedInstance(item);
                Object exportFilenameFix = composer.rememberedValue();

                if (currentArg || exportFilenameFix == composerDefaults) {
                    exportFilenameFix = new ItemFnLambda(editorActions, item, 0);
                    composer.updateRememberedValue(exportFilenameFix);
                }

                Callback2 dayLabel = (Callback2) exportFilenameFix;
                boolean colorSpecFix = composer.changedInstance(editorActions) |
                        composer.changedInstance(item);
                Object reminderFix = composer.rememberedValue();

                if (colorSpecFix || reminderFix == composerDefaults) {
                    reminderFix = new ItemLambda(editorActions, item, 2);
                    composer.updateRememberedValue(reminderFix);
                }

                Action2 pickCurrentLambda = (Action2) reminderFix;
                boolean prevMonthFix = composer.changedInstance(editorActions) |
                        composer.changedInstance(item);
                Object enabled = composer.rememberedValue();

                if (prevMonthFix || enabled == composerDefaults) {
                    enabled = new ItemLambda(editorActions, item, 3);
                    composer.updateRememberedValue(enabled);
                }

                Action2 goToDays = (Action2) enabled;
                EditorScreens.MonthPickerContent(
                        modifier,
                        title,
                        monthText,
                        yearText,
                        months,
                        grid,
                        prevMonthLambda,
                        nextMonthLambda,
                        dayLabel,
                        pickCurrentLambda,
                        goToDays,
                        composer,
                        changed & 0xe
                );
                composer.endReplaceableGroup();
            } else if (item instanceof PickTime) {
                composer.startReplaceableGroup(879604162);
                // field.time must be non-null, or getHour throws NullPointerException. A time of
                // 09:30 gives hour 9 and minute 30.
                PickTime field = (PickTime) item;
                LocalTime pickTime = field.time;
                String timeLabel = field.getTitle();
                int hour = pickTime.getHour();
                int minute = pickTime.getMinute();

                boolean itemFeedbackPositionArg = composer.changedInstance(editorActions) |
                        composer.changedInstance(item);
                Object onHourSelectedFix = composer.rememberedValue();

                if (itemFeedbackPositionArg || onHourSelectedFix == composerDefaults) {
                    onHourSelectedFix = new ItemFnLambda(editorActions, item, 1);
                    composer.updateRememberedValue(onHourSelectedFix);
                }

                Callback2 hourSelect = (Callback2) onHourSelectedFix;
                // The same local variable is reused for the minute handler's slot. The hour
                // handler is already held in hourSelect, so overwriting the local does not lose
                // it.
                itemFeedbackPositionArg = composer.changedInstance(editorActions) |
                        composer.changedInstance(item);
                onHourSelectedFix = composer.rememberedValue();

                if (itemFeedbackPositionArg || onHourSelectedFix == composerDefaults) {
                    onHourSelectedFix = new ItemFnLambda(editorActions, item, 2);
                    composer.updateRememberedValue(onHourSelectedFix);
                }

                Callback2 onMinuteSelectedFix = (Callback2) onHourSelectedFix;
                boolean partDateFix = composer.changedInstance(editorActions) |
                        composer.changedInstance(item);
                Object monthSelectFix = composer.rememberedValue();

                if (partDateFix || monthSelectFix == composerDefaults) {
                    // ItemLambda with selector 4 becomes the third handler passed to
                    // TimePickerContent.
                    monthSelectFix = new ItemLambda(editorActions, item, 4);
                    composer.updateRememberedValue(monthSelectFix);
                }

                Action2 monthSelect = (Action2) monthSelectFix;
                EditorScreens.TimePickerContent(
                        modifier,
                        timeLabel,
                        hour,
                        minute,
                        hourSelect,
                        onMinuteSelectedFix,
                        monthSelect,
                        composer,
                        changed & 0xe
                );
                composer.endReplaceableGroup();
            } else if (item instanceof ReminderEditor) {
                composer.startReplaceableGroup(879619080);
                ReminderEditor reminderEditor = (ReminderEditor) item;
                List reminders = reminderEditor.reminders;
                // buildReminderOffsets takes the editor's all-day flag, the reminder list and the
                // formatter. The raw reminders are also passed to ReminderSection alongside the
                // built offsets.
                ArrayList offsets = ArrayUtilsKt.buildReminderOffsets(reminderEditor.isAllDay(), reminders, formatter);

                boolean contentArg = composer.changedInstance(editorActions) |
                        composer.changedInstance(item);
                Object initFix = composer.rememberedValue();

                if (contentArg || initFix == composerDefaults) {
                    initFix = new StateLambda(editorActions, item, 3);
                    composer.updateRememberedValue(initFix);
                }

                Callback1 toggleLambda = (Callback1) initFix;
                contentArg = composer.changedInstance(editorActions) |
                        composer.changedInstance(item);
                initFix = composer.rememberedValue();

                if (contentArg || initFix == composerDefaults) {
                    initFix = new ItemLambda(editorActions, item, 5);
                    composer.updateRememberedValue(initFix);
                }

                Action2 toggleDelete = (Action2) initFix;
                boolean dismiss = composer.changedInstance(item) |
                        composer.changedInstance(editorActions);
                Object goToRectLambda = composer.rememberedValue();

                if (dismiss || goToRectLambda == composerDefaults) {
                    // This ItemLambda uses the two-argument constructor, with item first and no
                    // selector.
                    goToRectLambda = new ItemLambda(item, editorActions);
                    composer.updateRememberedValue(goToRectLambda);
                }

                Action2 clearAndDestruct = (Action2) goToRectLambda;
                boolean pickerArg = composer.changedInstance(editorActions) |
                        composer.changedInstance(item);
                Object monthPickerLambda = composer.rememberedValue();

                if (pickerArg || monthPickerLambda == composerDefaults) {
                    // ResetAction captures the allDayState holder, whose current value is also
                    // passed to ReminderSection below. The holder itself is not in this key.
                    monthPickerLambda = new ResetAction(editorActions, item, audioState, 10);
                    composer.updateRememberedValue(monthPickerLambda);
                }

                Action2 editorToggle = (Action2) monthPickerLambda;
                // The cast to Boolean unboxes the holder's value, so a null value throws
                // NullPointerException here.
                ComposeUtils.ReminderSection(
                        modifier,
                        reminders,
                        offsets,
                        toggleLambda,
                        toggleDelete,
                        clearAndDestruct,
                        editorToggle,
                        (Boolean) audioState.getValue(),
                        composer,
                        changed & 0xe
                );
                composer.endReplaceableGroup();
            } else if (item instanceof SpinnerEditor) {
                composer.startReplaceableGroup(879643379);
                SpinnerEditor spinnerEditor = (SpinnerEditor) item;
                String title = spinnerEditor.getText();
                List options = spinnerEditor.getItems();
                // The selected index is forwarded unchanged, with no range check against options
                // in this code.
                int selectedIndex = spinnerEditor.getIndex();

                boolean indexArg = composer.changedInstance(editorActions) |
                        composer.changedInstance(item);
                Object closeFixedLambda = composer.rememberedValue();

                if (indexArg || closeFixedLambda == composerDefaults) {
                    closeFixedLambda = new StateLambda(editorActions, item, 4);
                    composer.updateRememberedValue(closeFixedLambda);
                }

                EditorScreens.SpinnerContent(
                        modifier,
                        title,
                        options,
                        selectedIndex,
                        (Callback1) closeFixedLambda,
                        composer,
                        changed & 0xe
                );
                composer.endReplaceableGroup();
            } else if (item instanceof DateEditor) {
                composer.startReplaceableGroup(879649445);
                DateEditor dateEditor = (DateEditor) item;
                String statePrefix = dateEditor.getTitle();
                LocalDate isFixed = dateEditor.getDate();
                ArrayList message = formatter.monthNames;
                // Holds the formatter locale's language code, the same value the EventRecordEditor
                // branch passes to formatBirthday.
                String componentId = formatter.locale.getLanguage();

                boolean formatterArg = composer.changedInstance(formatter);
                Object formatterRef = composer.rememberedValue();

                if (formatterArg || formatterRef == composerDefaults) {
                    // FormatterReference wraps the formatter and is rebuilt only when a new
                    // formatter instance arrives. It is cast through MethodReference to Callback1
                    // before being passed on.
                    formatterRef = new FormatterReference(formatter);
                    composer.updateRememberedValue(formatterRef);
                }

                Callback1 monthListFormatter = (Callback1) (MethodReference) formatterRef;
                boolean currentDate = composer.changedInstance(editorActions) |
                        composer.changedInstance(resources) |
                        composer.changedInstance(item);
                Object importFix = composer.rememberedValue();

                if (currentDate || importFix == composerDefaults) {
                    // ComposeLambdaFunction captures the actions, resources and the item, and all
                    // three are in its key.
                    importFix = new ComposeLambdaFunction(editorActions, resources, item, 11);
                    composer.updateRememberedValue(importFix);
                }

                Callback2 datePickerLambda = (Callback2) importFix;
                boolean dateDisplayFix = composer.changedInstance(editorActions) |
                        composer.changedInstance(item);
                Object zoneMode = composer.rememberedValue();

                if (dateDisplayFix || zoneMode == composerDefaults) {
                    zoneMode = new StateLambda(editorActions, item, 5);
                    composer.updateRememberedValue(zoneMode);
                }

                Callback1 monthPickerLambda = (Callback1) zoneMode;
                boolean dateDisplayArg = composer.changedInstance(editorActions) |
                        composer.changedInstance(item);
                Object closeLambda = composer.rememberedValue();
                if (dateDisplayArg || closeLambda == composerDefaults) {
                    closeLambda = new ItemLambda(editorActions, item, 7);
                    composer.updateRememberedValue(closeLambda);
                }

                Equality.DatePickerContent(
                        modifier,
                        statePrefix,
                        isFixed,
                        message,
                        componentId,
                        monthListFormatter,
                        datePickerLambda,
                        monthPickerLambda,
                        (Action2) closeLambda,
                        composer,
                        changed & 0xe
                );
                composer.endReplaceableGroup();
            } else {
                // When item equals the TodayItem singleton, this branch is taken. Items that are
                // not one of the singletons fall through to the remaining instanceof and areEqual
                // tests.
                boolean isToday = Equality.areEqual(item, TodayItem.INSTANCE);
                LocalDate today = this.today;
                if (isToday) {
                    composer.startReplaceableGroup(879688231);

                    // today is compared by identity, so any different LocalDate instance, even one
                    // equal in value, rebuilds the DeferredAction.
                    boolean datePickerArg = composer.changedInstance(editorActions) |
                            composer.changedInstance(today);
                    Object exportJsonItem = composer.rememberedValue();

                    if (datePickerArg || exportJsonItem == composerDefaults) {
                        exportJsonItem = new DeferredAction(1, editorActions, today);
                        composer.updateRememberedValue(exportJsonItem);
                    }

                    Action2 selectDate = (Action2) exportJsonItem;
                    boolean todayDisplayFix = composer.changedInstance(editorActions);
                    Object onDismiss = composer.rememberedValue();

                    if (todayDisplayFix || onDismiss == composerDefaults) {
                        onDismiss = new CloseLambda(editorActions, 14);
                        composer.updateRememberedValue(onDismiss);
                    }

                    EditorScreens.TodayContent(
                            modifier,
                            selectDate,
                            (Action2) onDismiss,
                            composer,
                            changed & 0xe
                    );
                    composer.endReplaceableGroup();
                } else if (item instanceof BirthdayEditor) {
                    composer.startReplaceableGroup(879699977);
                    // The title is always birthday_new in this branch, whatever the editor holds.
                    String title = resources.getString(R.string.birthday_new);

                    BirthdayEditor birthdayEditor = (BirthdayEditor) item;
                    LocalDate birthday = birthdayEditor.birthDate;
                    String validationError = birthdayEditor.name();
                    // location holds the formatted birth date, or null when birthDate is null.
                    // validationError carries the text from birthdayEditor.name().
                    String location = birthday != null ? formatter.formatDate(birthday) : null;
                    // false is passed for the timed flag, unlike the event form, which passes
                    // whether a start time exists.
                    String reminderText = formatter.formatReminders(birthdayEditor.reminders(), false);

                    boolean todayDisplayArg = composer.changedInstance(editorActions) |
                            composer.changedInstance(item);
                    Object selectEventType = composer.rememberedValue();

                    if (todayDisplayArg || selectEventType == composerDefaults) {
                        selectEventType = new StateLambda(editorActions, item, 6);
                        composer.updateRememberedValue(selectEventType);
                    }

                    Callback1 clearAndDestruct = (Callback1) selectEventType;
                    boolean actionRectArg = composer.changedInstance(editorActions) |
                            composer.changedInstance(resources) |
                            composer.changedInstance(item) |
                            composer.changedInstance(today);
                    Object calendarMenu = composer.rememberedValue();

                    if (actionRectArg || calendarMenu == composerDefaults) {
                        // UiActionTask captures today as well, so a new today instance rebuilds it
                        // along with the actions, resources or item.
                        calendarMenu = new UiActionTask(editorActions, resources, item, today, 2);
                        composer.updateRememberedValue(calendarMenu);
                    }

                    Action2 editorAction = (Action2) calendarMenu;
                    boolean calendar = composer.changedInstance(editorActions) |
                            composer.changedInstance(item);
                    Object onAction = composer.rememberedValue();

                    if (calendar || onAction == composerDefaults) {
                        onAction = new ItemLambda(editorActions, item, 8);
                        composer.updateRememberedValue(onAction);
                    }

                    Action2 importItem = (Action2) onAction;
                    // actionRectArg and onAction are reused for a new slot. The previous handler
                    // is already held in importItem.
                    actionRectArg = composer.changedInstance(item) |
                            composer.changedInstance(editorActions) |
                            composer.changedInstance(resources) |
                            composer.changedInstance(scope) |
                            composer.changedInstance(state);
                    onAction = composer.rememberedValue();

                    if (actionRectArg || onAction == composerDefaults) {
                        onAction = new TaskRunner(
                                item,
                                editorActions,
                                resources,
                                scope,
                                audioState,
                                state,
                                3
                        );
                        composer.updateRememberedValue(onAction);
                    }

                    Action2 onEventSaved = (Action2) onAction;
                    boolean closeArg = composer.changedInstance(editorActions);
                    // calendarMenu is reused for the CloseLambda slot. The UiActionTask was
                    // already stored in editorAction.
                    calendarMenu = composer.rememberedValue();

                    if (closeArg || calendarMenu == composerDefaults) {
                        calendarMenu = new CloseLambda(editorActions, 15);
                        composer.updateRememberedValue(calendarMenu);
                    }

                    Action2 openArchiveDiaryArg = (Action2) calendarMenu;
                    // Birthdays on 29 February need special handling in non-leap years.
                    boolean fixArg = birthday != null
                            && birthday.getMonthValue() == 2
                            && birthday.getDayOfMonth() == 29;
                    String subtitle = birthdayEditor.subtitle();

                    boolean birthdayPickTime = composer.changedInstance(editorActions) |
                            composer.changedInstance(item);
                    Object zoneMode = composer.rememberedValue();

                    if (birthdayPickTime || zoneMode == composerDefaults) {
                        zoneMode = new StateLambda(editorActions, item, 7);
                        composer.updateRememberedValue(zoneMode);
                    }

                    Callback1 openArchiveDiaryForSubjectFix = (Callback1) zoneMode;
                    // hasNote() is read directly each time content is produced rather than
                    // remembered.
                    EditorScreens.BirthdayContent(
                            modifier,
                            title,
                            validationError,
                            location,
                            reminderText,
                            clearAndDestruct,
                            editorAction,
                            importItem,
                            onEventSaved,
                            openArchiveDiaryArg,
                            fixArg,
                            subtitle,
                            openArchiveDiaryForSubjectFix,
                            birthdayEditor.hasNote(),
                            composer,
                            changed & 0xe
                    );

                    composer.endReplaceableGroup();
                } else if (item instanceof EventRecordEditor) {
                    composer.startReplaceableGroup(879787999);
                    // record() is unwrapped once more via .record. The resulting EventRecord and
                    // the formatter's language code produce the text shown.
                    EventRecord eventRecord = ((EventRecordEditor) item)
                            .record().record;
                    String eventLocale = formatter.locale.getLanguage();
                    String locationIconFix = EventRecordText.formatBirthday(eventRecord, eventLocale);

                    boolean exportFix = composer.changedInstance(scope) |
                            composer.changedInstance(state) |
                            composer.changedInstance(item) |
                            composer.changedInstance(editorActions);
                    Object autoAudioSilent = composer.rememberedValue();

                    if (exportFix || autoAudioSilent == composerDefaults) {
                        // SelectLambda is built three times, with selectors 0, 1 and 2, all keyed
                        // on scope, state, item and the actions.
                        autoAudioSilent = new SelectLambda(scope, state, item, editorActions, 0);
                        composer.updateRememberedValue(autoAudioSilent);
                    }

                    Action2 formatMonthYearLabel = (Action2) autoAudioSilent;
                    boolean useSystemArg = composer.changedInstance(scope) |
                            composer.changedInstance(state) |
                            composer.changedInstance(item) |
                            composer.changedInstance(editorActions);
                    Object useSystemFix = composer.rememberedValue();

                    if (useSystemArg || useSystemFix == composerDefaults) {
                        useSystemFix = new SelectLambda(scope, state, item, editorActions, 1);
                        composer.updateRememberedValue(useSystemFix);
                    }

                    Action2 useAppFix = (Action2) useSystemFix;
                    boolean silentArg = composer.changedInstance(scope) |
                            composer.changedInstance(state) |
                            composer.changedInstance(item) |
                            composer.changedInstance(editorActions);
                    Object silentFix = composer.rememberedValue();

                    if (silentArg || silentFix == composerDefaults) {
                        silentFix = new SelectLambda(scope, state, item, editorActions, 2);
                        composer.updateRememberedValue(silentFix);
                    }

                    EditorScreens.EventRecordContent(
                            modifier,
                            locationIconFix,
                            formatMonthYearLabel,
                            useAppFix,
                            (Action2) silentFix,
                            composer,
                            changed & 0xe
                    );
                    composer.endReplaceableGroup();
                } else {
                    // folders is read into currentText once, for both the note-detail and
                    // folder-picker branches.
                    boolean detailFn = Equality.areEqual(item, NoteDetailItem.INSTANCE);
                    List currentText = this.folders;
                    if (detailFn) {
                        composer.startReplaceableGroup(1504152063);

                        // collectState reads the note flow through the composer, and unwrapNote
                        // turns the result into a BookRecord. A null result emits only an empty
                        // group under a neighbouring key, and no content appears.
                        BookRecord noteRecord = ArrayUtilsKt.unwrapNote(Equality.collectState(note, composer));
                        if (noteRecord != null) {
                            // The stored date text drives both the formatted date label and
                            // whether a date callback is created.
                            String getDaysAwayValue = noteRecord.date;
                            composer.startReplaceableGroup(1504240878);

                            String closeTitle = resources.getString(R.string.note_options);

                            boolean createNoteDialogFix = noteRecord.isPinned();
                            Object pinnedLabel = null;

                            // A linear search finds the first folder whose id equals the note's
                            // folderId. With no match, or an empty list, listName stays null. For
                            // folders A and B with folderId equal to B's id, the loop stops at B,
                            // and listName is B's name.
                            for (Object element : currentText) {
                                if (Equality.areEqual(((FolderRecord) element).id, noteRecord.folderId)) {
                                    pinnedLabel = element;
                                    break;
                                }
                            }

                            FolderRecord folderName = (FolderRecord) pinnedLabel;
                            String listName;
                            if (folderName != null) {
                                listName = folderName.name;
                            } else {
                                listName = null;
                            }

                            String launchCalendarWithNoteFix;

                            // LocalDate.parse uses the ISO local date form. Any throwable from
                            // parsing or formatting is caught and wrapped by
                            // WidgetUtilsKt.wrapError, and a ParseFailure result becomes a null
                            // label. A malformed stored date therefore shows no date instead of
                            // failing composition.
                            if (getDaysAwayValue != null) {
                                Object formattedDate;
                                try {
                                    LocalDate displayArchiveDiaryName = LocalDate.parse(getDaysAwayValue);
                                    formattedDate = formatter.formatDate(displayArchiveDiaryName);
                                } catch (Throwable throwable) {
                                    formattedDate = WidgetUtilsKt.wrapError(throwable);
                                }
                                launchCalendarWithNoteFix = (String) (formattedDate instanceof ParseFailure
                                        ? null
                                        : formattedDate);
                            } else {
                                launchCalendarWithNoteFix = null;
                            }

                            // noteRecord is compared with changed, by equality. A new record from
                            // the flow with equal content keeps the existing handlers.
                            boolean newNoteContent = composer.changedInstance(state) |
                                    composer.changed(noteRecord) |
                                    composer.changedInstance(editorActions);
                            Object newFolderFix = composer.rememberedValue();

                            if (newNoteContent || newFolderFix == composerDefaults) {
                                newFolderFix = new ResetAction(state, noteRecord, editorActions, 11);
                                composer.updateRememberedValue(newFolderFix);
                            }

                            Action2 pregFix = (Action2) newFolderFix;
                            boolean closeArg = composer.changedInstance(editorActions);
                            Object closeLambda = composer.rememberedValue();

                            if (closeArg || closeLambda == composerDefaults) {
                                closeLambda = new CloseLambda(editorActions, 16);
                                composer.updateRememberedValue(closeLambda);
                            }

                            Action2 notificationScopeFix = (Action2) closeLambda;

                            boolean nowProviderArg = composer.changedInstance(resources) |
                                    composer.changed(noteRecord) |
                                    composer.changedInstance(state) |
                                    composer.changedInstance(editorActions);
                            Object uiTask = composer.rememberedValue();

                            if (nowProviderArg || uiTask == composerDefaults) {
                                // UiActionTask here captures resources, the record, the view model
                                // and the actions, and it is tagged with selector 3.
                                uiTask = new UiActionTask(
                                        resources,
                                        noteRecord,
                                        state,
                                        editorActions,
                                        3
                                );
                                composer.updateRememberedValue(uiTask);
                            }

                            Action2 arrangeAttendeesFix = (Action2) uiTask;
                            // Another key-less ConverterFactory. It sits in its own slot and is
                            // created once.
                            Object converter = composer.rememberedValue();

                            if (converter == composerDefaults) {
                                converter = new ConverterFactory(0);
                                composer.updateRememberedValue(converter);
                            }

                            Action2 eventNoteFix = (Action2) converter;
                            boolean loadArg = composer.changedInstance(editorActions) |
                                    composer.changedInstance(state);
                            Object loadLambda = composer.rememberedValue();

                            if (loadArg || loadLambda == composerDefaults) {
                                // LoadLambda(editorActions, state) here and LoadLambda(state,
                                // editorActions) below take their arguments in opposite order and
                                // occupy separate slots. Swapping the order changes which
                                // constructor is called.
                                loadLambda = new LoadLambda(editorActions, state);
                                composer.updateRememberedValue(loadLambda);
                            }

                            Action2 loadAction = (Action2) loadLambda;
                            Action2 dateAction;
                            // The date callback exists only when the note has stored date text.
                            // Otherwise an empty group under a different key keeps both arms
                            // alike, and null is passed.
                            if (getDaysAwayValue != null) {
                                composer.startReplaceableGroup(-2045371156);
                                boolean dateArg = composer.changedInstance(state)
                                        | composer.changedInstance(editorActions);
                                Object dateLambda = composer.rememberedValue();

                                if (dateArg || dateLambda == composerDefaults) {
                                    dateLambda = new LoadLambda(state, editorActions);
                                    composer.updateRememberedValue(dateLambda);
                                }

                                dateAction = (Action2) dateLambda;
                                composer.endReplaceableGroup();
                            } else {
                                composer.startReplaceableGroup(-2045319883);
                                composer.endReplaceableGroup();
                                dateAction = null;
                            }

                            ComposeUtils.ChipGroupContent(
                                    modifier,
                                    closeTitle,
                                    createNoteDialogFix,
                                    listName,
                                    launchCalendarWithNoteFix,
                                    pregFix,
                                    notificationScopeFix,
                                    arrangeAttendeesFix,
                                    eventNoteFix,
                                    loadAction,
                                    dateAction,
                                    composer,
                                    (changed & 0xe) | 0x30030000
                            );
                            composer.endReplaceableGroup();
                        } else {
                            composer.startReplaceableGroup(1504240877);
                            composer.endReplaceableGroup();
                        }
                        composer.endReplaceableGroup();
                    } else if (Equality.areEqual(
                            item,
                            FolderPickItem.INSTANCE
                    )) {
                        composer.startReplaceableGroup(1505159594);
                        // unwrapNoteState is used here instead of unwrapNote. A null result again
                        // emits only an empty group.
                        BookRecord folderNote = ArrayUtilsKt.unwrapNoteState(Equality.collectState(note, composer));
                        if (folderNote == null) {
                            composer.startReplaceableGroup(1505248408);
                            composer.endReplaceableGroup();
                        } else {
                            String recordSourceFix = folderNote.folderId;
                            composer.startReplaceableGroup(1505248409);

                            // The picker list is the no_folder label followed by every folder name
                            // in list order. sizeOrDefault sizes the ArrayList from currentText,
                            // with 10 passed as its fallback.
                            List stateList = ArrayUtilsKt.singletonListOf(resources.getString(R.string.note_no_folder));
                            ArrayList folderNames = new ArrayList<>(IterableUtils.sizeOrDefault(currentText, 10));

                            for (Object element : currentText) {
                                folderNames.add(((FolderRecord) element).name);
                            }

                            ArrayList mutableList = ListChunker.plus(stateList, folderNames);
                            Integer selectedIndexFix;
                            // A null folderId selects 0, the no-folder entry. Otherwise the
                            // selection is the folder's position plus one, or null when no folder
                            // has that id. With folders A, B and C and folderId equal to B's id,
                            // the loop stops at index 1, giving 2, which is B in the combined
                            // list.
                            if (recordSourceFix != null) {
                                Iterator iterator = currentText.iterator();
                                int index = 0;
                                // The loop counts the elements before the match. Running out of
                                // elements sets index to -1, which later maps to no selection.
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        index = -1;
                                        break;
                                    }
                                    if (Equality.areEqual(((FolderRecord) iterator.next()).id, recordSourceFix)) {
                                        break;
                                    }
                                    index++;
                                }
                                // The first entry is "no folder", so folder positions shift by one.
                                selectedIndexFix = index < 0 ? null : Integer.valueOf(index + 1);
                            } else {
                                selectedIndexFix = 0;
                            }

                            boolean exportItemContent = composer.changedInstance(state) |
                                    composer.changedInstance(currentText) |
                                    composer.changedInstance(editorActions);
                            Object folderLambda = composer.rememberedValue();

                            if (exportItemContent || folderLambda == composerDefaults) {
                                // FolderAction captures the folder list itself, keyed by identity.
                                // Replacing the list object rebuilds it, while mutating the same
                                // list in place does not.
                                folderLambda = new FolderAction(
                                        state,
                                        currentText,
                                        editorActions,
                                        14
                                );
                                composer.updateRememberedValue(folderLambda);
                            }
                            Callback1 exportBackupFix = (Callback1) folderLambda;
                            boolean closeArg = composer.changedInstance(editorActions);
                            Object statEditorFix = composer.rememberedValue();

                            if (closeArg || statEditorFix == composerDefaults) {
                                statEditorFix = new CloseLambda(editorActions, 17);
                                composer.updateRememberedValue(statEditorFix);
                            }

                            ComposeUtils.FolderListSection(
                                    modifier,
                                    mutableList,
                                    selectedIndexFix,
                                    exportBackupFix,
                                    (Action2) statEditorFix,
                                    composer,
                                    changed & 0xe
                            );
                            composer.endReplaceableGroup();
                        }
                        composer.endReplaceableGroup();
                    } else if (item instanceof FolderEditor) {
                        composer.startReplaceableGroup(879856203);

                        FolderEditor folderEditor = (FolderEditor) item;
                        FolderRecord folder = folderEditor.folder;
                        String colorToneKeyFix;
                        // The name falls back to new_folder both when folder is null and when its
                        // name is null. The assignment inside the condition keeps the existing
                        // name otherwise.
                        if (folder == null || (colorToneKeyFix = folder.name) == null) {
                            colorToneKeyFix = resources.getString(R.string.new_folder);
                        }
                        String filteredContent = folderEditor.title();

                        boolean eventHandler = composer.changedInstance(editorActions) | composer.changedInstance(item);
                        Object augmentedKey = composer.rememberedValue();
                        // folderState is captured by the name, save and delete handlers, and its
                        // value is passed to the dialog, so all of them share one holder.
                        MutableStateHolder folderState = this.folderState;

                        if (eventHandler || augmentedKey == composerDefaults) {
                            augmentedKey = new FolderAction(
                                    editorActions,
                                    item,
                                    folderState,
                                    15
                            );
                            composer.updateRememberedValue(augmentedKey);
                        }
                        Callback1 listenerType = (Callback1) augmentedKey;

                        boolean isModifiedFix = composer.changedInstance(scope) |
                                composer.changedInstance(item) |
                                composer.changedInstance(state) |
                                composer.changedInstance(editorActions);
                        Object actionHandler = composer.rememberedValue();
                        if (isModifiedFix || actionHandler == composerDefaults) {
                            actionHandler = new LaunchAction(
                                    scope,
                                    folderState,
                                    item,
                                    state,
                                    editorActions,
                                    3
                            );
                            composer.updateRememberedValue(actionHandler);
                        }

                        Action2 digestSource = (Action2) actionHandler;
                        boolean closeArg = composer.changedInstance(editorActions);
                        Object closeHandler = composer.rememberedValue();
                        if (closeArg || closeHandler == composerDefaults) {
                            closeHandler = new CloseLambda(editorActions, 18);
                            composer.updateRememberedValue(closeHandler);
                        }
                        Action2 actionPiece = (Action2) closeHandler;

                        Action2 deleteFolderFn;
                        // A null folder means there is no delete callback. The empty group keeps
                        // both arms alike, and deleteFolderFn stays null.
                        if (folder == null) {
                            composer.startReplaceableGroup(1506526352);
                            composer.endReplaceableGroup();
                            deleteFolderFn = null;
                        } else {
                            composer.startReplaceableGroup(1506526353);
                            boolean deleteArg = composer.changedInstance(scope) |
                                    composer.changedInstance(state) |
                                    composer.changedInstance(folder) |
                                    composer.changedInstance(editorActions) |
                                    composer.changedInstance(item);
                            Object deleteHandler = composer.rememberedValue();
                            if (deleteArg || deleteHandler == composerDefaults) {
                                // This TaskRunner constructor takes six arguments and no selector,
                                // unlike the other TaskRunner calls in this class.
                                deleteHandler = new TaskRunner(scope, folderState, state, folder, editorActions, item);
                                composer.updateRememberedValue(deleteHandler);
                            }
                            deleteFolderFn = (Action2) deleteHandler;
                            composer.endReplaceableGroup();
                        }

                        ComposeUtils.FolderDeleteDialogContent(
                                modifier,
                                colorToneKeyFix,
                                filteredContent,
                                listenerType,
                                digestSource,
                                actionPiece,
                                deleteFolderFn,
                                (Boolean) folderState.getValue(),
                                composer,
                                changed & 0xe
                        );
                        composer.endReplaceableGroup();
                    } else if (item instanceof TextEditor) {
                        composer.startReplaceableGroup(879894938);
                        TextEditor textEditor = (TextEditor) item;
                        String textValue = textEditor.text();
                        boolean baseReminderFix = composer.changedInstance(editorActions) |
                                composer.changedInstance(item);
                        Object randomizeFix = composer.rememberedValue();

                        if (baseReminderFix || randomizeFix == composerDefaults) {
                            randomizeFix = new StateLambda(editorActions, item, 8);
                            composer.updateRememberedValue(randomizeFix);
                        }

                        Callback1 textChanged = (Callback1) randomizeFix;
                        boolean noteTitleLambda = composer.changedInstance(scope) |
                                composer.changedInstance(state) |
                                composer.changedInstance(item);
                        AudioPlaybackController navController = this.navController;
                        // The key covers scope, state, item, navController and context.
                        // navController is compared with changed, by equality, while the others
                        // are compared by identity.
                        boolean convertFix = noteTitleLambda | composer.changed(navController);
                        Context context = this.context;
                        boolean alter = composer.changedInstance(context) | convertFix;

                        Object closeLambdaFix = composer.rememberedValue();
                        if (alter || closeLambdaFix == composerDefaults) {
                            closeLambdaFix = new LaunchAction(
                                    scope,
                                    state,
                                    item,
                                    navController,
                                    context,
                                    4
                            );
                            composer.updateRememberedValue(closeLambdaFix);
                        }

                        Action2 destImportFix = (Action2) closeLambdaFix;

                        boolean folderRecord = composer.changedInstance(item) |
                                composer.changedInstance(scope) |
                                composer.changedInstance(state) |
                                composer.changedInstance(editorActions);
                        Object clearTextLambda = composer.rememberedValue();

                        if (folderRecord || clearTextLambda == composerDefaults) {
                            // This four-argument SelectLambda constructor takes item first, which
                            // differs from the selector-based calls in the EventRecordEditor
                            // branch.
                            clearTextLambda = new SelectLambda(
                                    item,
                                    scope,
                                    state,
                                    editorActions
                            );
                            composer.updateRememberedValue(clearTextLambda);
                        }

                        Action2 clearTextAtFix = (Action2) clearTextLambda;

                        boolean leaveArg = composer.changedInstance(editorActions);
                        Object leaveFix = composer.rememberedValue();
                        if (leaveArg || leaveFix == composerDefaults) {
                            leaveFix = new CloseLambda(
                                    editorActions,
                                    19
                            );
                            composer.updateRememberedValue(leaveFix);
                        }
                        // mode() is read each time content is produced and passed straight
                        // through.
                        TextEditorContent.renderTextEditor(
                                modifier,
                                textValue,
                                textChanged,
                                destImportFix,
                                clearTextAtFix,
                                (Action2) leaveFix,
                                textEditor.mode(),
                                composer,
                                changed & 0xe
                        );
                        composer.endReplaceableGroup();
                    } else {
                        // An item that matched none of the branches ends here. An empty group is
                        // opened and closed, then IndexedThrowable is thrown, so every new
                        // EditorItem kind needs its own branch above this point.
                        if (!Equality.areEqual(item, SpeechLanguageItem.INSTANCE)) {
                            composer.startReplaceableGroup(879418796);
                            composer.endReplaceableGroup();
                            throw new IndexedThrowable();
                        }
                        composer.startReplaceableGroup(879921602);

                        String filterOp = resources.getString(R.string.speech_language);

                        // Two options in a fixed order, each resolved through the composer by
                        // FocusUtils.getStringRes: russian_speech at index 0 and mixed_speech at
                        // index 1.
                        List list = ArrayUtilsKt.asListOrEmpty(new String[]{
                                FocusUtils.getStringRes(R.string.russian_speech, composer),
                                FocusUtils.getStringRes(R.string.mixed_speech, composer)
                        });

                        // A stored language of "en" selects index 1, the mixed_speech entry. Any
                        // other value selects index 0.
                        int hashBackend = Equality.areEqual(ArrayUtilsKt.stateValue(languageState).language, "en") ? 1 : 0;
                        boolean bindingMap = composer.changedInstance(state) | composer.changedInstance(editorActions);
                        Object expectedFix = composer.rememberedValue();

                        if (bindingMap || expectedFix == composerDefaults) {
                            // SpeechLambda captures the view model and the actions and is keyed on
                            // both.
                            expectedFix = new SpeechLambda(19, state, editorActions);
                            composer.updateRememberedValue(expectedFix);
                        }

                        EditorScreens.SpinnerContent(
                                modifier,
                                filterOp,
                                list,
                                hashBackend,
                                (Callback1) expectedFix,
                                composer,
                                changed & 0xe
                        );
                        composer.endReplaceableGroup();
                    }
                }
            }
        } else {
            // On a skipped run, whatever was emitted last time is kept as it is.
            composer.skipToGroupEnd();
        }
        // Every path returns this same value, except the one that throws IndexedThrowable.
        return UnitResult.INSTANCE;
    }
}
