/*
 * Runs one of thirty small closures, chosen by caseIndex, each of which reads up to three captured
 * objects plus the argument passed to invoke. The constructors only record the case number and the
 * captured objects. All behavior lives in the switch inside invoke, which casts the captured
 * fields to the types its case expects, so a constructor call whose objects do not match the case
 * fails with ClassCastException only when invoke runs. The cases build widget action parameters,
 * draw and edit text fields, fill paged lists, handle scroll and animation steps, build context
 * menus, update the event editor, register lifecycle effects and extend a timer. Most cases return
 * UnitValue.INSTANCE; a few return a Boolean or a disposer.
 */
package unnamed;

import android.app.RemoteAction;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.view.textclassifier.TextClassification;

import androidx.glance.appwidget.action.ActionCallbackBroadcastReceiver;

import app.dori.R;

import java.io.File;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Implements ValueFunction, so any instance can be passed wherever a one-argument callback is
 * expected; the only thing that tells instances apart is which case they run.
 */
public final class LambdaDispatch implements ValueFunction {
    /**
     * Selects the branch in invoke; any value outside 0 to 28 reaches the default branch, so 29
     * and every unknown index run the same timer logic.
     */
    public final int caseIndex;
    /**
     * The meaning of each captured field depends on the case: in case 0 capturedA is the parameter
     * name, in case 5 it is the ContentScroller, in case 24 it is the anchor map.
     */
    public final Object capturedA;
    public final Object capturedB;
    public final Object capturedC;

    /**
     * Always selects case 19, which places two lists of DrawItem; the boolean parameter keeps this
     * overload apart from the generic constructor that takes an int.
     */
    public LambdaDispatch(final MutableValueState capturedA, final ArrayList capturedB, final List capturedC, final boolean flag) {
        this.caseIndex = 19;
        this.capturedA = capturedA;
        this.capturedB = capturedB;
        this.capturedC = capturedC;
    }

    /**
     * Always selects case 5; capturedB is the continuation that is cancelled when a scroll step is
     * not fully consumed, and capturedC supplies the scroll logic that dispatches each step.
     */
    public LambdaDispatch(final ContentScroller capturedA, final ScrollTarget target, final ContinuationHandle capturedB, final ScrollSession capturedC) {
        this.caseIndex = 5;
        this.capturedA = capturedA;
        this.capturedB = capturedB;
        this.capturedC = capturedC;
    }

    /**
     * Always selects case 8; capturedA holds the last seen animation value and capturedC receives
     * the velocity after each frame.
     */
    public LambdaDispatch(final FloatCell capturedA, final Calc capturedB, final FloatCell capturedC, final ScrollConfig config) {
        this.caseIndex = 8;
        this.capturedA = capturedA;
        this.capturedB = capturedB;
        this.capturedC = capturedC;
    }

    /**
     * Always selects case 29, which lands in the default timer branch of invoke.
     */
    public LambdaDispatch(final CompositionScope capturedA, final TimerConfig capturedB, final TimerOptions options, final TimerHandle capturedC) {
        this.caseIndex = 29;
        this.capturedA = capturedA;
        this.capturedB = capturedB;
        this.capturedC = capturedC;
    }

    /**
     * The caller must pass a caseIndex that matches the types of the three captured objects,
     * because invoke casts them without checking.
     */
    public LambdaDispatch(final Object capturedA, final Object capturedB, final Object capturedC, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.capturedA = capturedA;
        this.capturedB = capturedB;
        this.capturedC = capturedC;
    }

    @Override
    public final Object invoke(final Object arg) {
        final int caseIndex = this.caseIndex;
        final float zero = 0.0f;
        boolean found = false;
        Object result = null;
        final UnitValue unit = UnitValue.INSTANCE;
        final Object capturedC = this.capturedC;
        final Object capturedB = this.capturedB;
        final Object capturedA = this.capturedA;
        switch (caseIndex) {
            // Builds a Parameters message holding the action name, the meta id and a byte payload
            // of all parameter values, then stores it on the incoming request builder.
            case 0: {
                final String name = (String) capturedA;
                final ActionMeta actionMeta = (ActionMeta) capturedB;
                final ActionParams actionParams = (ActionParams) capturedC;
                final MessageBuilder request = (ActionRequestBuilder) arg;
                final int receiverState = ActionCallbackBroadcastReceiver.a;
                final MessageBuilder builder = Parameters.newBuilder();
                // Each setter writes straight into builder.instance, so copyOnWrite is called
                // before every mutation, here and in the steps below.
                builder.copyOnWrite();
                Parameters.setName((Parameters) builder.instance, name);
                final int id = actionMeta.id;
                builder.copyOnWrite();
                Parameters.setId((Parameters) builder.instance, id);
                // The map is read through a read-only view, and the list is presized to its entry
                // count; each entry becomes a SyncPair keyed by the StringKey's name.
                final Map map = Collections.unmodifiableMap(actionParams.values);
                final int size = map.size();
                final ArrayList list = new ArrayList<>(size);
                for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    final StringKey key = (StringKey) entry.getKey();
                    final Object value = entry.getValue();
                    list.add(new SyncPair(key.name, value));
                }
                // The parameters are nested in a bundle, parcelled and stored as raw bytes.
                final SyncPair[] wrapper = new SyncPair[1];
                // Converting the list to an array and then taking copyOf gives toBundle its own
                // array of the pairs.
                final SyncPair[] pairs = (SyncPair[]) list.toArray(new SyncPair[0]);
                final Bundle bundle = BundleUtils.toBundle(Arrays.copyOf(pairs, pairs.length));
                // The inner bundle sits under one fixed key, so the outer bundle always holds
                // exactly one entry, however many parameters there are.
                wrapper[0] = new SyncPair("ActionCallbackBroadcastReceiver:parameters", bundle);
                final Bundle bundle2 = BundleUtils.toBundle(wrapper);
                // The parcel is marshalled before recycle, since recycle hands the parcel back to
                // the pool and its contents may no longer be read.
                final Parcel obtain = Parcel.obtain();
                bundle2.writeToParcel(obtain, 0);
                final byte[] marshall = obtain.marshall();
                obtain.recycle();
                // The marshalled bytes are copied into a ByteArrayLiteral, so the payload does not
                // share the array returned by marshall.
                final ByteArrayLiteral payload = ByteArrayValue.copyOf(marshall, 0, marshall.length);
                builder.copyOnWrite();
                Parameters.setPayload((Parameters) builder.instance, payload);
                final Parameters parameters = (Parameters) builder.build();
                request.copyOnWrite();
                ActionRequest.setParameters((ActionRequest) request.instance, parameters);
                return unit;
            }
            // Keeps an animation inside its bounds: the current value is clamped, and when
            // clamping changed it, both states jump to the bound, the animation is cancelled and
            // changeFlag reports that a bound was hit.
            case 1: {
                final BoundedAnimation animation = (BoundedAnimation) capturedA;
                final AnimValueState animValueState = (AnimValueState) capturedB;
                final ChangeFlag changeFlag = (ChangeFlag) capturedC;
                final ValueScope valueScope = (ValueScope) arg;
                RangeController3.bindState(valueScope, animation.state);
                final ScopeValueState current = valueScope.valueState;
                final Object clamped = BoundedAnimation.clampToBounds(animation, current.getValue());
                if (!AutoUpdate.areEqual(clamped, current.getValue())) {
                    animation.state.valueState.setValue(clamped);
                    animValueState.valueState.setValue(clamped);
                    valueScope.cancel();
                    changeFlag.value = true;
                }
                return unit;
            }
            // Forwards text field edits: the full input value, including selection, is always
            // stored, but onTextChange fires only when the plain text differs from what textState
            // held.
            case 2: {
                final ValueFunction onTextChange = (ValueFunction) capturedA;
                final MutableValueState valueState = (MutableValueState) capturedB;
                final MutableValueState textState = (MutableValueState) capturedC;
                final TextInputValue input = (TextInputValue) arg;
                valueState.setValue(input);
                // Equality must be computed before textState is updated; computing it after the
                // update would always compare equal, and onTextChange would never fire.
                final boolean unchanged = AutoUpdate.areEqual((String) textState.getValue(), input.annotatedText.text);
                final RichText text = input.annotatedText;
                textState.setValue(text.text);
                if (!unchanged) {
                    onTextChange.invoke(text.text);
                }
                return unit;
            }
            // Sets the semantics click action to a LabeledAction carrying the label and a
            // PairLambda built from the launch scope and target state.
            case 3: {
                final String label = (String) capturedA;
                final LaunchScope scope = (LaunchScope) capturedB;
                final TargetState target = (TargetState) capturedC;
                final SemanticsReceiver receiver = (SemanticsReceiver) arg;
                final PairLambda action = new PairLambda(11, scope, target);
                final PropertyRef[] properties = SemanticsProperties.properties;
                receiver.set(SemanticsActionKeys.clickAction, new LabeledAction(label, action));
                return unit;
            }
            // Builds the paged list content: an empty-state item only when there are no items and
            // the refresh is idle, then one item per loaded entry, then an optional loading footer
            // and an optional retry footer.
            case 4: {
                final PagingItems items = (PagingItems) capturedA;
                final Resources resources = (Resources) capturedB;
                final MutableValueState state = (MutableValueState) capturedC;
                final ListScope listScope = (ListScope) arg;
                if (items.itemCount() == 0 && items.loadStates().refresh instanceof LoadIdle) {
                    ListScope.item(listScope, null, AutoUpdate.emptyContent, 3);
                }
                final int count = items.itemCount();
                final ItemKeyLambda key = new ItemKeyLambda(16, items);
                final ItemContentLambda content = new ItemContentLambda(items, resources, state, 0);
                ListScope.items(listScope, count, key, new ComposableBlock(-1483143886, true, content), 4);
                // The loading footer and the retry footer are checked separately, so a running
                // refresh together with a failed append adds both footers.
                if (items.loadStates().refresh instanceof LoadRunning || items.loadStates().append instanceof LoadRunning) {
                    ListScope.item(listScope, null, AutoUpdate.loadingContent, 3);
                }
                if (items.loadStates().refresh instanceof LoadFailed || items.loadStates().append instanceof LoadFailed) {
                    final RetryLambda retry = new RetryLambda(2, items);
                    ListScope.item(listScope, null, new ComposableBlock(1890990140, true, retry), 3);
                }
                return unit;
            }
            // Applies one scroll step of an animation and cancels the animation's continuation
            // when the content could not take the whole step.
            case 5: {
                final ContentScroller scroller = (ContentScroller) capturedA;
                final ContinuationHandle continuation = (ContinuationHandle) capturedB;
                final ScrollSession session = (ScrollSession) capturedC;
                final float delta = (Float) arg;
                float sign;
                // The sign is applied before dispatch and applied again to the result; since sign
                // times sign is 1, consumed comes back in the same direction as delta.
                if (scroller.reverseDirection) {
                    sign = 1.0f;
                } else {
                    sign = -1.0f;
                }
                final float scaled = sign * delta;
                final ScrollLogic logic = scroller.scrollLogic;
                final long offset = logic.reverseIfNeeded(logic.toOffset(scaled));
                final ScrollLogic sessionLogic = session.logic;
                final float consumed = logic.toFloat(logic.reverseIfNeeded(sessionLogic.dispatchScroll(sessionLogic.scrollScope, offset, 1))) * sign;
                // Example with reverseDirection false: delta 10 becomes -10 for dispatch; if all
                // of it is taken, consumed is 10 and nothing happens; if only -4 is taken,
                // consumed is 4, 4 < 10, and the continuation is cancelled. Absolute values make
                // the test independent of direction.
                if (Math.abs(consumed) < Math.abs(delta)) {
                    continuation.cancel(ExceptionFactory.cancellation("Scroll animation cancelled because scroll was not consumed (" + consumed + " < "
                            + delta + ")", null));
                }
                return unit;
            }
            // Draws a text field: at most one highlight, then the text itself, clipped when the
            // layout overflows.
            case 6: {
                final UnspecifiedForeground unspecified = UnspecifiedForeground.INSTANCE;
                final TextFieldController controller = (TextFieldController) capturedA;
                final TextInputValue input = (TextInputValue) capturedB;
                final OffsetMapper mapper = (OffsetMapper) capturedC;
                final DrawingScope drawScope = (DrawingScope) arg;
                final TextLayoutHolder holder = controller.layoutResult();
                if (holder != null) {
                    final DrawCanvas canvas = drawScope.drawContext().canvas();
                    final long highlight = ((SelectionRange) controller.highlightRange.getValue()).packed;
                    final long preview = ((SelectionRange) controller.previewRange.getValue()).packed;
                    final TextLayout layout = holder.layout;
                    final MultiParagraphText paragraphs = layout.paragraphs;
                    final LayoutInput layoutInput = layout.input;
                    final HighlightPaint paint = controller.highlightPaint;
                    final long selectionColor = controller.selectionColor;
                    // Only one highlight is drawn, in priority order: the highlight range, then
                    // the preview range, then the input's own selection. Offsets pass through the
                    // mapper first, and a range that maps to zero width is skipped.
                    if (!SelectionRange.isCollapsed(highlight)) {
                        paint.setColor(selectionColor);
                        final int start = mapper.mapOffset(SelectionRange.min(highlight));
                        final int end = mapper.mapOffset(SelectionRange.max(highlight));
                        if (start != end) {
                            canvas.drawPath(layout.getPathForRange(start, end), paint);
                        }
                    } else if (!SelectionRange.isCollapsed(preview)) {
                        final long textColor = layoutInput.style.color();
                        ColorValue color = new ColorValue(textColor);
                        // A style color equal to 16 is treated as having no color, so the preview
                        // tint falls back to ColorValue.UNSPECIFIED.
                        if (textColor == 16L) {
                            color = null;
                        }
                        long resolved;
                        if (color != null) {
                            resolved = color.packed;
                        } else {
                            resolved = ColorValue.UNSPECIFIED;
                        }
                        // The preview range is tinted with the text color at one fifth of its own
                        // alpha; for example, alpha 1.0 gives 0.2.
                        paint.setColor(ColorValue.withAlpha(resolved, ColorValue.alpha(resolved) * 0.2f));
                        final int start = mapper.mapOffset(SelectionRange.min(preview));
                        final int end = mapper.mapOffset(SelectionRange.max(preview));
                        if (start != end) {
                            canvas.drawPath(layout.getPathForRange(start, end), paint);
                        }
                    } else if (!SelectionRange.isCollapsed(input.selection)) {
                        paint.setColor(selectionColor);
                        final long selection = input.selection;
                        final int start = mapper.mapOffset(SelectionRange.min(selection));
                        final int end = mapper.mapOffset(SelectionRange.max(selection));
                        if (start != end) {
                            canvas.drawPath(layout.getPathForRange(start, end), paint);
                        }
                    }
                    // Clipping happens only when the text overflows its layout and the overflow
                    // mode is not 3; the save made here is undone by the restore in the finally
                    // block, even if painting throws.
                    final boolean clip = layout.hasVisualOverflow() && layoutInput.overflow != 3;
                    if (clip) {
                        final long size = layout.size;
                        final long width = Float.floatToRawIntBits((int) (size >> 32));
                        final RectValue bounds = Geometry.rectOf(0L,
                                Float.floatToRawIntBits((int) (size & 0xffffffffL)) & 0xffffffffL | width << 32);
                        canvas.save();
                        DrawCanvas.clipRect(canvas, bounds);
                    }
                    final SpanAttributes spanStyle = layoutInput.style.spanStyle;
                    final DecorationValue decorationValue = spanStyle.decoration;
                    final ForegroundStyle foreground = spanStyle.foreground;
                    // A missing decoration, shadow or draw style is replaced with NONE or DEFAULT,
                    // so the paint calls never receive null for them.
                    final DecorationValue decoration = decorationValue == null ? DecorationValue.NONE : decorationValue;
                    final ShadowValue shadowValue = spanStyle.shadow;
                    final ShadowValue shadow = shadowValue == null ? ShadowValue.NONE : shadowValue;
                    final DrawStyleBase drawStyleValue = spanStyle.drawStyle;
                    final DrawStyleBase drawStyle = drawStyleValue == null ? DrawStyles.DEFAULT : drawStyleValue;
                    try {
                        final PaintBrush brush = foreground.brush();
                        if (brush != null) {
                            // A brush takes precedence over a plain color; an unspecified
                            // foreground paints with alpha 1.0 on the brush path and with
                            // ColorValue.UNSPECIFIED on the color path.
                            MultiParagraphText.paintBrush(paragraphs, canvas, brush, foreground != unspecified ? foreground.alpha() : 1.0f, shadow, decoration, drawStyle);
                        } else {
                            long color;
                            if (foreground != unspecified) {
                                color = foreground.color();
                            } else {
                                color = ColorValue.UNSPECIFIED;
                            }
                            MultiParagraphText.paintColor(paragraphs, canvas, color, shadow, decoration, drawStyle);
                        }
                    } finally {
                        if (clip) {
                            canvas.restore();
                        }
                    }
                }
                return unit;
            }
            // Toggles one weekday in a set of days and stores the result as a comma-joined string;
            // true adds the day, false removes it.
            case 7: {
                final Set days = (Set) capturedA;
                final DayOfWeek dayOfWeek = (DayOfWeek) capturedB;
                final MutableValueState daysState = (MutableValueState) capturedC;
                Collection updated;
                if ((Boolean) arg) {
                    updated = SetHelpers.plus(days, dayOfWeek);
                } else {
                    // A new LinkedHashSet keeps the original order, and the removed flag makes
                    // only the first equal element drop out.
                    final int capacity = CollectionSizing.mapCapacity(days.size());
                    updated = new LinkedHashSet<>(capacity);
                    boolean removed = false;
                    for (final Object day : days) {
                        boolean keep;
                        if (!removed && AutoUpdate.areEqual(day, dayOfWeek)) {
                            keep = false;
                            removed = true;
                        } else {
                            keep = true;
                        }
                        if (keep) {
                            updated.add(day);
                        }
                    }
                }
                // An empty result is never stored, so clearing the last remaining day leaves
                // daysState unchanged.
                if (!updated.isEmpty()) {
                    daysState.setValue(CollectionJoiner.joinToString(updated, ",", null, null, new JoinTransform(18, (byte) 0), 30));
                }
                return unit;
            }
            // Feeds one animation frame into calc and stops the animation when calc leaves too
            // much of the movement unconsumed.
            case 8: {
                final FloatCell lastValue = (FloatCell) capturedA;
                final Calc calc = (Calc) capturedB;
                final FloatCell velocity = (FloatCell) capturedC;
                final ValueScope valueScope = (ValueScope) arg;
                final float delta = ((Number) valueScope.valueState.getValue()).floatValue() - lastValue.value;
                final float consumed = calc.consume(delta);
                // lastValue moves to the current value before the cancel check, so the next frame
                // measures its delta from this frame.
                lastValue.value = ((Number) valueScope.valueState.getValue()).floatValue();
                velocity.value = ((Number) valueScope.converter.backward.invoke(valueScope.velocity)).floatValue();
                // Example: the value moves from 100 to 110, so delta is 10; if calc consumes 9.2,
                // the leftover 0.8 exceeds 0.5 and the animation is cancelled; if it consumes 9.6,
                // the leftover is 0.4 and the animation runs on.
                if (Math.abs(delta - consumed) > 0.5f) {
                    valueScope.cancel();
                }
                return unit;
            }
            // Turns the menu's entries into builder items in list order: action entries, text
            // classification entries and separators; any other entry type is ignored.
            case 9: {
                final TextContextMenu menu = (TextContextMenu) capturedA;
                final Context context = (Context) capturedB;
                final MenuState menuState = (MenuState) capturedC;
                final MenuBuilder builder = (MenuBuilder) arg;
                final List entries = menu.items;
                final int size = entries.size();
                for (int index = 0; index < size; index++) {
                    final MenuEntry entry = (MenuEntry) entries.get(index);
                    if (entry instanceof ActionEntry) {
                        final ActionEntry actionEntry = (ActionEntry) entry;
                        final LabelLambda label = new LabelLambda(10, actionEntry);
                        ComposableBlock icon;
                        // An icon block is created only when iconRes is non-zero; otherwise the
                        // item is added without an icon.
                        if (actionEntry.iconRes == 0) {
                            icon = null;
                        } else {
                            final IconLambda iconContent = new IconLambda(0, actionEntry);
                            icon = new ComposableBlock(-1930700965, true, iconContent);
                        }
                        MenuBuilder.addItem(builder, label, icon, new PairLambda(24, actionEntry, menuState), 6);
                    } else if (entry instanceof ClassificationEntry) {
                        // Classification entries are dropped below API 28 or when no Context is
                        // available.
                        if (Build.VERSION.SDK_INT >= 28) {
                            final ClassificationEntry classificationEntry = (ClassificationEntry) entry;
                            if (context != null) {
                                final int actionIndex = classificationEntry.actionIndex;
                                final TextClassification classification = classificationEntry.classification;
                                final Drawable iconDrawable = classificationEntry.icon;
                                // A negative actionIndex uses the classification itself as the
                                // item; otherwise the item is the RemoteAction at that index, and
                                // get throws if the index is past the end of the action list.
                                if (actionIndex < 0) {
                                    final TextLabelLambda label = new TextLabelLambda(6, classification);
                                    ComposableBlock icon;
                                    if (iconDrawable != null) {
                                        final DrawableIconLambda iconContent = new DrawableIconLambda(iconDrawable, 0);
                                        icon = new ComposableBlock(-1123224187, true, iconContent);
                                    } else {
                                        icon = null;
                                    }
                                    MenuBuilder.addItem(builder, label, icon, new ClassificationClick(25, context, classification), 6);
                                } else {
                                    final RemoteAction action = (RemoteAction) classification.getActions().get(actionIndex);
                                    final TextLabelLambda label = new TextLabelLambda(7, action);
                                    ComposableBlock icon;
                                    if (iconDrawable != null) {
                                        final DrawableIconLambda iconContent = new DrawableIconLambda(iconDrawable, 1);
                                        icon = new ComposableBlock(1106162332, true, iconContent);
                                    } else {
                                        icon = null;
                                    }
                                    MenuBuilder.addItem(builder, label, icon, new RemoteActionClick(24, action), 6);
                                }
                            }
                        }
                    } else if (entry instanceof SeparatorEntry) {
                        // A separator appends the shared CommonUtils.SEPARATOR directly, without
                        // going through addItem.
                        builder.entries.add(CommonUtils.SEPARATOR);
                    }
                }
                return unit;
            }
            // Uses the argument as an index into the captured string list and passes the chosen
            // string as the last value field of EventForm.copy before sending the new form; a null
            // or out-of-range index throws.
            case 10: {
                final EditorActions editorActions = (EditorActions) capturedA;
                final EventForm form = EventForm.copy((EventForm) capturedB, null, null, null, null, false, null, 0, null, null, null, null,
                        (String) ((List) capturedC).get((Integer) arg), 114687);
                editorActions.send(new EventResult(form));
                return unit;
            }
            // Applies a picked time to the form; when resolveTime rejects it with
            // IllegalArgumentException, the form instead gets the invalid_event message and 0 in
            // that slot. Exactly one EventResult is sent either way.
            case 11: {
                final EditorActions editorActions = (EditorActions) capturedA;
                final EventForm form = (EventForm) capturedB;
                final Resources resources = (Resources) capturedC;
                final LocalTime localTime = (LocalTime) arg;
                EventResult eventResult;
                try {
                    final EventForm updated = EventForm.copy(form, null, null, null, null, false, null, CommonUtils.resolveTime(form, localTime), null, null, null,
                            null, null, 130559);
                    eventResult = new EventResult(updated);
                } catch (final IllegalArgumentException ex) {
                    final EventForm updated = EventForm.copy(form, null, null, null, null, false, resources.getString(R.string.invalid_event),
                            0, null, null, null, null, null, 130943);
                    eventResult = new EventResult(updated);
                }
                editorActions.send(eventResult);
                return unit;
            }
            // Only launches a suspend block that carries the capture request, the view model and
            // the result callback, and returns at once without waiting for it.
            case 12: {
                final LaunchScope scope = (LaunchScope) capturedA;
                final NoteViewModel noteViewModel = (NoteViewModel) capturedB;
                final ValueFunction onResult = (ValueFunction) capturedC;
                final CaptureRequest captureRequest = (CaptureRequest) arg;
                DrawStyleBase.launch(scope, null, null, new SuspendBlock(captureRequest, noteViewModel, onResult, null, 21), 3);
                return unit;
            }
            // Opens a date picker titled link_note_date, starting on the stored date, or on today
            // when there is none.
            case 13: {
                final Resources resources = (Resources) capturedA;
                final NoteViewModel noteViewModel = (NoteViewModel) capturedB;
                final EditorActions editorActions = (EditorActions) capturedC;
                final String value = (String) arg;
                final String title = resources.getString(R.string.link_note_date);
                LocalDate date;
                if (value != null) {
                    Object parsed;
                    try {
                        // LocalDate.parse expects ISO form; a failure is wrapped in a
                        // FailureResult rather than rethrown.
                        parsed = LocalDate.parse(value);
                    } catch (final Throwable error) {
                        parsed = new FailureResult(error);
                    }
                    // result is still null at this point, so a failed parse yields null and falls
                    // through to LocalDate.now(); an unparsable string such as "tomorrow"
                    // therefore opens on today.
                    date = (LocalDate) (!(parsed instanceof FailureResult) ? parsed : result);
                    if (date == null) {
                        date = LocalDate.now();
                    }
                } else {
                    date = LocalDate.now();
                }
                // The month shown by the picker is derived from the same date, so the picker opens
                // on the month that holds the selected day.
                final YearMonth month = YearMonth.from(date);
                final ConsentAction onSelect = new ConsentAction(noteViewModel, 0);
                editorActions.send(new ShowDatePicker(title, date, month, onSelect, null));
                return unit;
            }
            case 14: {
                final NoteViewModel noteViewModel = (NoteViewModel) capturedA;
                final List folders = (List) capturedB;
                final EditorActions editorActions = (EditorActions) capturedC;
                final int position = (Integer) arg;
                // Position 0 stands for "no folder".
                final String folderId = position == 0 ? null : ((FolderRecord) folders.get(position - 1)).id;
                final EventRecord eventRecord = (EventRecord) noteViewModel.event.state.getValue();
                if (eventRecord != null) {
                    final StateStream updates = noteViewModel.eventUpdates;
                    final EventRecord updated = EventRecord.copy(eventRecord, null, null, 0L, null, folderId, false, null, null, 1919);
                    updates.update(null, updated);
                    // Any running load is cancelled before the new one starts, so at most one
                    // pendingJob is active.
                    final TaskJob pendingJob = noteViewModel.pendingJob;
                    if (pendingJob != null) {
                        pendingJob.cancel(null);
                    }
                    noteViewModel.pendingJob = DrawStyleBase.launch(AutoUpdate.scopeOf(noteViewModel), null, null, new LoadStrokesUseCase(11, null, noteViewModel), 3);
                }
                // send(null) runs even when there is no current event, so the picker is dismissed
                // in both cases.
                editorActions.send(null);
                return unit;
            }
            // Ignores input while lockedState is true; otherwise it sends a new ContextKey that
            // keeps the item's folder and holds the text cut to 120 characters.
            case 15: {
                final EditorActions editorActions = (EditorActions) capturedA;
                final EditorItem editorItem = (EditorItem) capturedB;
                final ValueState lockedState = (MutableValueState) capturedC;
                final String text = (String) arg;
                if (!(Boolean) lockedState.getValue()) {
                    final ContextKey contextKey = (ContextKey) editorItem;
                    final String truncated = StringHelpers.take(text, 120);
                    final FolderRecord folder = contextKey.folder;
                    editorActions.send(new ContextKey(folder, truncated));
                }
                return unit;
            }
            // Sets the end date of a recurrence rule; a rule that RecurrenceParser cannot parse is
            // sent back unchanged.
            case 16: {
                String rule = (String) capturedA;
                final EditorActions editorActions = (EditorActions) capturedB;
                final EditorItem editorItem = (EditorItem) capturedC;
                final LocalDate until = (LocalDate) arg;
                final DateTimeFormatter formatter = RecurrenceSpec.FORMATTER;
                final RecurrenceSpec recurrenceSpec = RecurrenceParser.parse(rule);
                if (recurrenceSpec != null) {
                    final Frequency frequency = recurrenceSpec.frequency;
                    final int interval = recurrenceSpec.interval;
                    final Set days = recurrenceSpec.days;
                    final RuleType ruleType = recurrenceSpec.ruleType;
                    final Integer count = recurrenceSpec.count;
                    final Integer monthDay = recurrenceSpec.monthDay;
                    final DayOfWeek weekday = recurrenceSpec.weekday;
                    // The spec is rebuilt field by field, with the argument before until passed as
                    // null and until set to the picked date, then formatted back to a string.
                    rule = new RecurrenceSpec(frequency, interval, days, ruleType, count, monthDay, weekday, null, until).format();
                }
                editorActions.send(RecurrenceItem.withRule((RecurrenceItem) editorItem, rule));
                return unit;
            }
            // Places the scrolled content at the scroller offset along its orientation; during
            // lookahead the offset is the anchor position of the target state, not the live
            // offset.
            case 17: {
                final LayoutMeasureScope measureScope = (MeasuringScope) capturedA;
                final ScrollNode scrollNode = (ScrollNode) capturedB;
                final PlaceableItem placeable = (PlaceableItem) capturedC;
                final PlacementContext placement = (PlacementContext) arg;
                final boolean lookingAhead = measureScope.isLookingAhead();
                final DragScroller scroller = scrollNode.scroller;
                float offset;
                if (lookingAhead) {
                    offset = scroller.anchors().positionOf(scrollNode.scroller.targetState.getValue());
                } else {
                    offset = scroller.offset();
                }
                final Axis orientation = scrollNode.orientation;
                // Only the axis that matches the orientation gets the offset; the other coordinate
                // stays 0, and both are rounded with roundToInt.
                final float x = orientation == Axis.Horizontal ? offset : 0.0f;
                final float y = orientation == Axis.Vertical ? offset : zero;
                // The placing flag is set only for the duration of the place call and cleared
                // right after.
                placement.placing = true;
                PlacementContext.place(placement, placeable, CommonUtils.roundToInt(x), CommonUtils.roundToInt(y));
                placement.placing = false;
                return unit;
            }
            // Returns a Boolean: false when the candidate is the origin itself, a Checks.fail when
            // the search reaches the root, and otherwise whatever onFound returns.
            case 18: {
                final FocusTarget origin = (FocusTarget) capturedA;
                final FocusSearchState focusSearchState = (FocusSearchState) capturedB;
                final ValueFunction onFound = (ValueFunction) capturedC;
                final FocusTarget candidate = (FocusTarget) arg;
                if (!AutoUpdate.areEqual(candidate, origin)) {
                    if (AutoUpdate.areEqual(candidate, focusSearchState.root)) {
                        Checks.fail("Focus search landed at the root.");
                        return result;
                    }
                    found = (Boolean) onFound.invoke(candidate);
                }
                result = found;
                return result;
            }
            // Places every item of the first list, then every item of the second, while the
            // placing flag is set, then reads the state value.
            case 19: {
                final ValueState state = (MutableValueState) capturedA;
                final ArrayList first = (ArrayList) capturedB;
                final List second = (List) capturedC;
                final PlacementContext placement = (PlacementContext) arg;
                placement.placing = true;
                final int size = first.size();
                for (int k = 0; k < size; k++) {
                    ((DrawItem) first.get(k)).place(placement);
                }
                final int size2 = second.size();
                for (int k = 0; k < size2; k++) {
                    ((DrawItem) second.get(k)).place(placement);
                }
                placement.placing = false;
                state.getValue();
                return unit;
            }
            // Registers a ComponentTask as a lifecycle observer and returns a ComponentDisposer
            // holding the component, the task and a fresh pending cell, so every call gets its own
            // cell.
            case 20: {
                final Component component = (Component) capturedA;
                final DelegatingHolder delegatingHolder = (DelegatingHolder) capturedB;
                final ValueFunction callback = (ValueFunction) capturedC;
                final EffectScope effectScope = (EffectScope) arg;
                final ObjectCell pending = new ObjectCell();
                final ComponentTask componentTask = new ComponentTask(delegatingHolder, pending, callback);
                component.lifecycle().addObserver(componentTask);
                return new ComponentDisposer(component, componentTask, pending, 1);
            }
            // Adds a StateObserver for the event target and state to the component lifecycle and
            // returns an ObserverDisposer bound to that same observer.
            case 21: {
                final Component component = (Component) capturedA;
                final EventTarget eventTarget = (EventTarget) capturedB;
                final MutableValueState state = (MutableValueState) capturedC;
                final EffectScope effectScope = (EffectScope) arg;
                final StateObserver observer = new StateObserver(1, eventTarget, state);
                component.lifecycle().addObserver(observer);
                return new ObserverDisposer(3, component, observer);
            }
            // Launches a progress update for the given value and attaches a CompletionCallback to
            // the launched job, so onDone runs after the update finishes.
            case 22: {
                final LaunchScope scope = (LaunchScope) capturedA;
                final ProgressSettings settings = (ProgressSettings) capturedB;
                final ActionCallback onDone = (ActionCallback) capturedC;
                final float floatValue = (Float) arg;
                DrawStyleBase.launch(scope, null, null, new ProgressUpdateBlock(settings, floatValue, null), 3).onCompletion(new CompletionCallback(settings, onDone, 1));
                return unit;
            }
            // Collects subscribers registered under the argument key, but only when the key is in
            // the captured set; collected.value stays null until the first subscriber is found.
            case 23: {
                final Set keys = (Set) capturedA;
                final TaskHolder taskHolder = (TaskHolder) capturedB;
                final ObjectCell collected = (ObjectCell) capturedC;
                if (keys.contains(arg)) {
                    // An entry is either a single Subscriber or a Subscription that holds many
                    // subscribers in a slot table.
                    final Object match = taskHolder.entries.get(arg);
                    if (match != null) {
                        if (match instanceof Subscription) {
                            final Subscription subscription = (Subscription) match;
                            final Object[] elements = subscription.elements;
                            final long[] metadata = subscription.metadata;
                            // Metadata is read as groups of eight one-byte slots per long, where
                            // slot s of group g is elements[g * 8 + s]; with fewer than two
                            // metadata words, nothing is collected.
                            final int last = metadata.length - 2;
                            if (last >= 0) {
                                int group = 0;
                                // Walk the packed metadata words and collect every occupied slot.
                                while (true) {
                                    long word = metadata[group];
                                    // A word that matches the mask test is skipped as a whole, and
                                    // the walk moves to the next group.
                                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                        // Example: when group is less than last, ~(group - last)
                                        // is non-negative, so count is 8; when group equals last,
                                        // it is -1, >>> 31 gives 1, and count is 7.
                                        final int count = 8 - (~(group - last) >>> 31);
                                        for (int slot = 0; slot < count; slot++) {
                                            // A slot whose low byte is below 128 has its element
                                            // collected; shifting the word right by 8 brings the
                                            // next slot's byte down.
                                            if ((0xffL & word) < 128L) {
                                                final Subscriber subscriber = (Subscriber) elements[(group << 3) + slot];
                                                if (collected.value == null) {
                                                    collected.value = new ArrayList<>();
                                                }
                                                ((List) collected.value).add(subscriber);
                                            }
                                            word >>= 8;
                                        }
                                        // Only the last group has fewer than eight slots, so
                                        // finishing it ends the walk.
                                        if (count != 8) {
                                            return unit;
                                        }
                                    }
                                    if (group == last) {
                                        return unit;
                                    }
                                    group++;
                                }
                            }
                        } else {
                            final Subscriber subscriber = (Subscriber) match;
                            if (collected.value == null) {
                                collected.value = new ArrayList<>();
                            }
                            ((List) collected.value).add(subscriber);
                        }
                    }
                }
                return unit;
            }
            // Finds the anchor entry closest to the current offset and runs the action registered
            // under its key; an empty map or a missing key or action does nothing.
            case 24: {
                final Map anchors = (Map) capturedA;
                final ValueState offsetState = (MutableValueState) capturedB;
                final Map actions = (Map) capturedC;
                final ScrollAnchor scrollAnchor = (ScrollAnchor) arg;
                // Pick the entry whose position is closest to the current offset.
                final Iterator iterator = ((Iterable) anchors.entrySet()).iterator();
                if (iterator.hasNext()) {
                    result = iterator.next();
                    if (iterator.hasNext()) {
                        final float position = ((Number) ((Map.Entry) result).getValue()).floatValue();
                        final float scroll = ((Number) offsetState.getValue()).floatValue();
                        // The target is the float stored in the low 32 bits of scrollAnchor.packed
                        // plus the current scroll. Example: positions 0 and 100, a stored value of
                        // 30 and scroll 40 give target 70, so the distances are 70 and 30 and the
                        // second entry wins.
                        float best = Math.abs(position
                                - (Float.intBitsToFloat((int) (scrollAnchor.packed & 0xffffffffL)) + scroll));
                        do {
                            final Object next = iterator.next();
                            final float nextPosition = ((Number) ((Map.Entry) next).getValue()).floatValue();
                            final float nextScroll = ((Number) offsetState.getValue()).floatValue();
                            final float distance = Math.abs(nextPosition
                                    - (Float.intBitsToFloat((int) (scrollAnchor.packed & 0xffffffffL)) + nextScroll));
                            // The comparison is strict, so on a tie the entry seen first is kept.
                            if (Float.compare(best, distance) > 0) {
                                result = next;
                                best = distance;
                            }
                        } while (iterator.hasNext());
                    }
                }
                final Map.Entry closest = (Map.Entry) result;
                if (closest != null) {
                    final String key = (String) closest.getKey();
                    if (key != null) {
                        final ActionCallback action = (ActionCallback) actions.get(key);
                        if (action != null) {
                            action.run();
                        }
                    }
                }
                return unit;
            }
            // Plays the audio file of the first attachment whose id matches the argument, resolved
            // against the app's files directory; no match means nothing plays.
            case 25: {
                final NoteViewModel noteViewModel = (NoteViewModel) capturedA;
                final AudioPlaybackController audioPlaybackController = (AudioPlaybackController) capturedB;
                final Context context = (Context) capturedC;
                final String id = (String) arg;
                for (final Object item : (Iterable) noteViewModel.attachments.state.getValue()) {
                    if (AutoUpdate.areEqual(((AttachmentRecord) item).id, id)) {
                        result = item;
                        break;
                    }
                }
                final AttachmentRecord attachmentRecord = (AttachmentRecord) result;
                if (attachmentRecord != null) {
                    final File filesDir = context.getFilesDir();
                    final String fileName = attachmentRecord.fileName;
                    audioPlaybackController.play(new File(filesDir, fileName), id);
                }
                return unit;
            }
            // Draws a translucent circle while the highlight is active, with its radius growing
            // with the latest level.
            case 26: {
                final HighlightStyle highlightStyle = (HighlightStyle) capturedA;
                final ValueState highlightState = (MutableValueState) capturedB;
                final ValueState scaleState = (ValueState) capturedC;
                final DrawingScope drawScope = (DrawingScope) arg;
                if (((HighlightState) highlightState.getValue()).isActive()) {
                    final float halfSize = SizeUtils.minDimension(drawScope.size()) / 2.0f;
                    final float baseRadius = ((Number) scaleState.getValue()).floatValue() * halfSize;
                    final HighlightState state = (HighlightState) highlightState.getValue();
                    float level;
                    Float last;
                    // The level is the last recorded value unless the state is finished or has no
                    // levels, in which case it is 0.
                    if (!state.finished && (last = (Float) CollectionJoiner.lastOrNull(state.levels)) != null) {
                        level = last;
                    } else {
                        level = 0.0f;
                    }
                    // Example: a 200 by 100 area gives halfSize 50; with scale 1 and level 0.5,
                    // the radius is (0.175 + 1.08) * 50 = 62.75; with level 0 it is 54.
                    final float radius = (MathUtils.clamp(level, 0.0f, 1.0f) * 0.35f + 1.08f) * baseRadius;
                    DrawingScope.drawCircle(drawScope, ColorValue.withAlpha(highlightStyle.color, 0.18f), radius, 0L, 124);
                }
                return unit;
            }
            // Registers capturedB as a key exactly once, removing it from pending and returning a
            // disposer for it; a key that is already registered goes to ErrorHelpers.raise, and
            // null is returned.
            case 27: {
                final RegistrationScope scope = (RegistrationScope) capturedA;
                final Registration registration = (Registration) capturedC;
                final EffectScope effectScope = (EffectScope) arg;
                final KeyMap registry = scope.registry;
                if (!registry.containsKey(capturedB)) {
                    scope.pending.remove(capturedB);
                    registry.put(capturedB, registration);
                    result = new ComponentDisposer(scope, capturedB, registration, 2);
                } else {
                    ErrorHelpers.raise("Key ", capturedB, " was used multiple times ");
                }
                return result;
            }
            // Consumes the input event and sets changeFlag only when the selector matches the
            // event data for the candidate.
            case 28: {
                final Selector selector = (Selector) capturedA;
                final Candidate candidate = (Candidate) capturedB;
                final ChangeFlag changeFlag = (ChangeFlag) capturedC;
                final InputEvent event = (InputEvent) arg;
                if (selector.matches(event.data, candidate)) {
                    event.consume();
                    changeFlag.value = true;
                }
                return unit;
            }
            // Extends a running timer by its configured duration when the time remaining is below
            // that duration, then always launches a TimerBlock.
            default: {
                final CompositionScope timerScope = (CompositionScope) capturedA;
                final TimerConfig timerConfig = (TimerConfig) capturedB;
                final TimerHandle timerHandle = (TimerHandle) capturedC;
                if (Durations.compare(timerScope.remaining(), timerConfig.duration) < 0) {
                    final long duration = timerConfig.duration;
                    final AtomicReference startTime = timerScope.startTime;
                    addTime: while (true) {
                        final Object current = startTime.get();
                        final Long start = (Long) current;
                        // A null start time means the timer was never started, and a duration of
                        // zero or less reaches failArgument; neither path changes startTime.
                        if (start != null) {
                            if (duration > 0L) {
                                final long startValue = start;
                                // The new start time is the old one plus the duration converted to
                                // milliseconds.
                                final Long updated = Durations.toMillis(duration) + startValue;
                                // compareAndSet is retried while startTime still holds the value
                                // that was read; if another thread changed it, continue re-reads
                                // the value and recomputes the sum, so no concurrent update is
                                // lost.
                                do {
                                    if (startTime.compareAndSet(current, updated)) {
                                        break addTime;
                                    }
                                } while (startTime.get() == current);
                                continue;
                            }
                            Checks.failArgument("Cannot call addTime with a negative duration");
                            return result;
                        }
                        Checks.fail("Start the timer with startTimer before calling addTime");
                        return result;
                    }
                }
                DrawStyleBase.launch(timerScope, null, null, new TimerBlock(timerHandle, null, 1), 3);
                result = unit;
                return result;
            }
        }
    }
}
