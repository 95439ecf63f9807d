/*
 * Packs six captured values and a kind code into one callable so that three unrelated callbacks
 * can share one class. invoke casts the captures according to kind and runs the matching branch.
 * Kind 0 places the measured children of a box layout. Kind 1 answers a date choice made by index.
 * Every other kind fills a lazy list with microphone rows and a footer. Each branch only reads the
 * captures and returns the Unit instance.
 */
package unnamed;

import java.time.LocalDate;
import java.util.List;

public final class ActionDispatcher implements Action1 {
    /**
     * Selects the branch in invoke, and so the type each of first through sixth must have; a
     * capture of the wrong type fails with ClassCastException only when invoke runs.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public ActionDispatcher(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object sixth = this.sixth;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                Placeable[] constraints = (Placeable[]) first;
                List<? extends Measurable2> measurables = (List) second;
                LayoutScope layoutSizes = (MeasureScope) third;
                Dimension outWidth = (Dimension) fourth;
                Dimension outHeight = (Dimension) fifth;
                BoxMeasurePolicy boxMeasurePolicy = (BoxMeasurePolicy) sixth;
                DrawScope placementScope = (DrawScope) obj;
                int position = 0;
                int it = constraints.length;
                // Placeables and measurables are paired by index: position is raised before the
                // list read, so position - 1 is the index of the placeable just taken, and the
                // list needs at least as many entries as the array.
                while (position < it) {
                    Placeable placeable = constraints[position];
                    position++;
                    Measurable2 measurable = measurables.get(position - 1);
                    // Every child gets the same layout direction, the final width and height from
                    // the two Dimension captures, and the policy's alignment.
                    BoxPlacement.place(placementScope, placeable, measurable, layoutSizes.getLayoutDirection(),
                            outWidth.value, outHeight.value, boxMeasurePolicy.alignment);
                }
                return unit;
            case 1:
                EventTextFormatter this_with = (EventTextFormatter) first;
                Action1 onRequestDateEdit = (Action1) second;
                EditorActions editorActions = (EditorActions) third;
                String eventId = (String) fourth;
                LocalDate date = (LocalDate) fifth;
                DateRange range = (DateRange) sixth;
                int index = (Integer) obj;
                // An index inside repeatValues passes that stored value straight to the callback;
                // any other index, e.g. 3 with three values, submits a DateEditRequest carrying
                // the event id, date, range and the same callback.
                if (index < this_with.repeatValues.size()) {
                    onRequestDateEdit.invoke(this_with.repeatValues.get(index));
                } else {
                    editorActions.submit(new DateEditRequest(eventId, date, onRequestDateEdit, range));
                }
                return unit;
            default:
                MicrophoneModel microphone = (MicrophoneModel) first;
                Action1 onAllow = (Action1) second;
                Action1 onOpenSettings = (Action1) third;
                Action1 onSetOverlay = (Action1) fourth;
                Action0 onNoteHeadingClick = (Action0) fifth;
                Action0 onPauseResumeId11 = (Action0) sixth;
                LazyListScope LazyColumn = (LazyListScope) obj;
                MicrophoneRow item = new MicrophoneRow(microphone, onAllow, 3);
                LazyListScope.item(LazyColumn, null, new ComposableLambda(-2059428054, true, item), 3);
                MicrophoneRow item2 = new MicrophoneRow(microphone, onOpenSettings, 4);
                LazyListScope.item(LazyColumn, null, new ComposableLambda(-253778861, true, item2), 3);
                // The third row is added only while not recording and when at least one entry
                // exists; the two rows before it and the footer after it are always added, in this
                // order.
                if (!microphone.recording && !microphone.entries.isEmpty()) {
                    MicrophoneRow item3 = new MicrophoneRow(microphone, onSetOverlay, 5);
                    LazyListScope.item(LazyColumn, null, new ComposableLambda(-1002415953, true, item3), 3);
                }
                MicrophoneFooter item4 = new MicrophoneFooter(microphone, onNoteHeadingClick, onPauseResumeId11, 1);
                LazyListScope.item(LazyColumn, null, new ComposableLambda(-738724110, true, item4), 3);
                return unit;
        }
    }
}
