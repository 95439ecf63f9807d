/*
 * Packs three unrelated one-argument callbacks into one class. The constructor used sets stage,
 * and invoke switches on it to cast the four stored objects back to their real types. Stage 0
 * fills a JSON array with calendar entries that match a command's transcript within a two-week
 * window. Stage 1 turns a new text field value into an edit (a backspace at the start, an inserted
 * newline or a plain text change) and applies it through the editor session's callbacks and the
 * shared states. Stage 2 handles a tap on a text field by focusing it or showing the keyboard,
 * then moving the cursor or clearing a selection.
 */
package unnamed;

import java.time.LocalDate;
import java.util.List;

public final class TaskSuspendLambda implements UnaryFunction {
    public final int stage;
    public final Object subject;
    public final Object modifier;
    public final Object instance;
    /**
     * TRUE holds the enabled flag from each constructor. Stage 0 passes it to the matcher. Stage 1
     * uses it to decide whether texts carry a leading marker. Stage 2 requires it before moving
     * the cursor.
     */
    public final boolean TRUE;
    public final Object extra;

    public TaskSuspendLambda(LocalDate localDate, NoteDao noteDao, CommandEntity commandEntity, boolean enabled,
            RecordPredicate predicate) {
        stage = 0;
        this.subject = localDate;
        this.modifier = noteDao;
        this.instance = commandEntity;
        this.TRUE = enabled;
        this.extra = predicate;
    }

    /**
     * Argument order differs from field order here: editorSession goes to modifier and textState
     * to instance, matching the casts in case 1.
     */
    public TaskSuspendLambda(NoteKey noteKey, MutableState textState, MutableState pairState,
            EditorSession editorSession, boolean enabled) {
        stage = 1;
        this.subject = noteKey;
        this.TRUE = enabled;
        this.modifier = editorSession;
        this.instance = textState;
        this.extra = pairState;
    }

    public TaskSuspendLambda(TextFieldState textFieldState, FocusRequester focusRequester, boolean enabled,
            EventSink eventSink, OffsetMapping offsetMapping) {
        stage = 2;
        this.subject = textFieldState;
        this.modifier = focusRequester;
        this.TRUE = enabled;
        this.instance = eventSink;
        this.extra = offsetMapping;
    }

    @Override
    public final Object invoke(Object o) {
        Unit result = Unit.INSTANCE;
        switch (stage) {
            case 0: {
                LocalDate date = (LocalDate) subject;
                NoteDao noteDao = (NoteDao) modifier;
                CommandEntity commandEntity = (CommandEntity) instance;
                RecordPredicate predicate = (RecordPredicate) extra;
                JsonArrayBuilder array = (JsonArrayBuilder) o;
                // The window runs from the given date to the date 14 days later, both in
                // LocalDate's ISO text form, and is applied through DateRangeFilter.
                String from = date.toString();
                String to = date.plusDays(14L).toString();
                for (CalendarEntry entry : (List<CalendarEntry>) NoteMatcher.match(
                        (List) ListUtils.select(noteDao.notes, true, false, new NoteFilter(6)),
                        commandEntity.transcript, new EntryKeySelector(9, (byte) 0),
                        new EntryKeySelector(10, (byte) 0), new DateRangeFilter(0, from, to),
                        new PredicateAdapter(predicate, 2), this.TRUE)) {
                    // Each entry becomes an object with id, title, date and revision; time and
                    // zone are added only when non-null, so readers must treat them as optional.
                    JsonObjectBuilder json = new JsonObjectBuilder();
                    json.put(JsonElements.primitive(entry.id), "id");
                    json.put(JsonElements.primitive(entry.title), "title");
                    json.put(JsonElements.primitive(entry.date), "date");
                    String time = entry.time;
                    if (time != null) {
                        json.put(JsonElements.primitive(time), "time");
                    }
                    String zone = entry.zone;
                    if (zone != null) {
                        json.put(JsonElements.primitive(zone), "zone");
                    }
                    JsonBuilders.putNumber(json, "revision", entry.revision);
                    array.add(json.build());
                }
                return result;
            }
            case 1: {
                NoteKey key = (NoteKey) subject;
                EditorSession session = (EditorSession) modifier;
                MutableState textState = (MutableState) instance;
                MutableState pairState = (MutableState) extra;
                TextFieldValue newValue = (TextFieldValue) o;
                TextFieldValue current = (TextFieldValue) textState.getValue();
                String text = key.text;
                String id = key.id;
                // selection packs the start in the high 32 bits and the end in the low 32 bits,
                // which is why offsets below are read with >> 32 and & 0xffffffffL.
                long selection = newValue.selection;
                AnnotatedString annotated = newValue.annotatedString;
                BackspaceAtStart backspace = BackspaceAtStart.INSTANCE;
                Object edit;
                // A leading zero-width space marks the start of the text; losing it means a backspace at the start.
                if (TRUE && StringExtensions.startsWith(current.annotatedString.text, "\u200b", false)
                        && !StringExtensions.startsWith(annotated.text, "\u200b", false)) {
                    String stripped = StringExtensions.replace(annotated.text, "\u200b", "");
                    if (stripped.equals(text)) {
                        edit = backspace;
                    } else {
                        String marked = "\u200b".concat(stripped);
                        int stable = TextRange.stable;
                        long range = RangeUtils.textRange(
                                CoreUtils.coerceIn((int) (selection >> 32) + 1, 1, stripped.length() + 1),
                                CoreUtils.coerceIn((int) (selection & 0xffffffffL) + 1, 1, stripped.length() + 1));
                        TextFieldValue markedValue = new TextFieldValue(4, range, marked);
                        edit = new TextChanged(stripped, markedValue);
                    }
                } else {
                    TextFieldValue previous = EditorValues.normalize(current, TRUE);
                    TextFieldValue next = EditorValues.normalize(newValue, TRUE);
                    TextRange composition = next.composition;
                    long nextSelection = next.selection;
                    AnnotatedString nextText = next.annotatedString;
                    // When enabled, the value to store gets the marker prefixed, and its selection
                    // and any composition are shifted by one and clamped the same way, so the text
                    // state keeps the marker in front.
                    if (TRUE) {
                        String plain = nextText.text;
                        int stable = TextRange.stable;
                        int start = CoreUtils.coerceIn((int) (nextSelection >> 32) + 1, 1, plain.length() + 1);
                        int end = CoreUtils.coerceIn((int) (nextSelection & 0xffffffffL) + 1, 1, plain.length() + 1);
                        TextRange markedComposition;
                        if (composition != null) {
                            long packed = composition.packedValue;
                            long range = RangeUtils.textRange(
                                    CoreUtils.coerceIn((int) (packed >> 32) + 1, 1, plain.length() + 1),
                                    CoreUtils.coerceIn((int) (packed & 0xffffffffL) + 1, 1, plain.length() + 1));
                            markedComposition = new TextRange(range);
                        } else {
                            markedComposition = null;
                        }
                        String marked = "\u200b".concat(plain);
                        long range = RangeUtils.textRange(start, end);
                        newValue = new TextFieldValue(marked, range, markedComposition);
                    }
                    long previousSelection = previous.selection;
                    int min = TextRange.min(previousSelection);
                    int max = TextRange.max(previousSelection);
                    AnnotatedString previousText = previous.annotatedString;
                    // Detects an Enter press by replacing the previous selection with "\n" and
                    // comparing the result with the new text. For example previous "hello" with
                    // the cursor at 2 gives "he\nllo". If that is the new text and no composition
                    // is active, the edit is a newline at index 2, otherwise a plain text change.
                    String split = KotlinHelpers.concat(previousText.text.substring(0, min), "\n",
                            previousText.text.substring(max));
                    Integer index = min;
                    if (!Equality.areEqual(nextText.text, split) || composition != null) {
                        index = null;
                    }
                    String changed = nextText.text;
                    if (index != null) {
                        int position = index;
                        edit = new NewlineInserted(changed, position, newValue);
                    } else {
                        edit = new TextChanged(changed, newValue);
                    }
                }
                // A backspace at the start asks the session to merge this note with the previous
                // one; a non-null pair goes to pairState, otherwise the text is reset to the key's
                // text with the cursor at 0.
                if (edit.equals(backspace)) {
                    SyncPair pair = (SyncPair) session.mergeWithPrevious.invoke(id);
                    if (pair != null) {
                        pairState.setValue(pair);
                    } else {
                        textState.setValue(EditorValues.create(text, RangeUtils.textRange(0, 0), TRUE));
                    }
                } else if (edit instanceof NewlineInserted) {
                    TernaryFunction splitAt = session.splitAt;
                    NewlineInserted newline = (NewlineInserted) edit;
                    String newText = newline.text;
                    int position = newline.index;
                    // Only when splitAt accepts does this field keep the text before the newline
                    // with the cursor at its end, such as "he" with cursor 2 in the example above;
                    // a rejected split leaves the text state untouched.
                    if ((Boolean) splitAt.invoke(id, newText, position)) {
                        textState.setValue(EditorValues.create(newText.substring(0, position),
                                RangeUtils.textRange(position, position), TRUE));
                    }
                } else if (edit instanceof TextChanged) {
                    TextChanged change = (TextChanged) edit;
                    String newText = change.text;
                    // Text equal to the key's text is stored without calling updateText; other
                    // text is stored only if updateText returns true, so a rejected update keeps
                    // the old value on screen.
                    if (Equality.areEqual(newText, text) ? true
                            : ((Boolean) session.updateText.invoke(id, newText)).booleanValue()) {
                        textState.setValue(change.value);
                    }
                } else {
                    Branches.noMatch();
                    result = null;
                }
                return result;
            }
            default: {
                TextFieldState state = (TextFieldState) subject;
                FocusRequester focusRequester = (FocusRequester) modifier;
                EventSink eventSink = (EventSink) instance;
                OffsetMapping offsetMapping = (OffsetMapping) extra;
                Position position = (Position) o;
                // Tapping an unfocused field only requests focus; tapping a focused one shows the
                // software keyboard when an input session exists.
                if (!state.hasFocus()) {
                    FocusRequester.requestFocus(focusRequester);
                } else {
                    InputSessionHandle inputSession = state.inputSession;
                    if (inputSession != null) {
                        ((KeyboardInputSession) inputSession).showSoftwareKeyboard();
                    }
                }
                // Focus is checked again after the request above. The cursor moves only when the
                // field is focused and the flag is set, and in Selection state the tap clears the
                // selection through the event sink instead.
                if (state.hasFocus() && TRUE) {
                    if (state.handleState() != HandleState.Selection) {
                        TextLayoutProxy layout = state.layoutResult();
                        if (layout != null) {
                            long packed = position.packedValue;
                            EditProcessor processor = state.processor;
                            ValueChangeHandler onValueChange = state.onValueChange;
                            // The tapped position becomes an offset in the laid-out text, mapped
                            // back to the original text, and the current value is passed on with a
                            // collapsed selection there; the Cursor handle is shown only when the
                            // field holds text.
                            int offset = offsetMapping.transformedToOriginal(layout.offsetForPosition(packed, true));
                            onValueChange.invoke(TextFieldValue.copy((TextFieldValue) processor.value, null,
                                    RangeUtils.textRange(offset, offset), 5));
                            if (state.delegate.text.text.length() > 0) {
                                HandleState cursor = HandleState.Cursor;
                                state.handleStateHolder.setValue(cursor);
                            }
                        }
                    } else {
                        eventSink.deselect(position);
                    }
                }
                return result;
            }
        }
    }
}
