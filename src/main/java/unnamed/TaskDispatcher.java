/*
 * Packs several small callbacks into one Continuation2: the constructor chosen fixes a selector
 * and four untyped captured values, and invoke switches on the selector to cast those values and
 * run one task. Selector 0 draws underlines under text ranges, 1 writes calendar events as JSON, 2
 * attaches a connection listener, 3 advances looping animations each frame, 4 stores a new
 * session, 5 steps a scroll animation, 6 builds a cache disposer, 7 may launch an install task,
 * and any other value binds actions to a node. The fields are final, so each instance always runs
 * the same branch.
 */
package unnamed;

import android.content.Context;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TaskDispatcher implements Continuation2 {
    /**
     * Chooses the branch of invoke; first to fourth hold that branch's inputs and are cast there,
     * so a constructor must store them in the slots its branch reads.
     */
    public final int selector;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Selector 3 keeps the override state in fourth and the rest in first to third, matching the
     * casts in that branch.
     */
    public TaskDispatcher(MutableValueState playTimeOverride, LoopTransition transition, FloatHolder durationScale, TaskScope scope) {
        selector = 3;
        this.fourth = playTimeOverride;
        this.first = transition;
        this.second = durationScale;
        this.third = scope;
    }

    @Override
    public final Object invoke(Object argument) {
        // Loop counter used only by the zero-scale path of selector 3.
        int index = 0;
        UnitValue unit = UnitValue.INSTANCE;
        switch (selector) {
            case 0: {
                List ranges = (List) first;
                String text = (String) second;
                ColorPalette palette = (ColorPalette) third;
                ValueState layoutState = (MutableValueState) fourth;
                CanvasScope canvas = (CanvasScope) argument;
                // getClass only forces a NullPointerException if no canvas was passed.
                canvas.getClass();
                TextLayoutInfo layout = (TextLayoutInfo) layoutState.getValue();
                // Nothing is drawn until a text layout has been stored in the state.
                if (layout != null) {
                    ParagraphGroup paragraphs = layout.paragraphs;
                    float strokeWidth = canvas.dpToPx(2.5F);
                    // Draws a line under every text line covered by each range
                    for (IndexRange range : (List<IndexRange>) ranges) {
                        int start = range.first;
                        int end = range.last;
                        // A range is inclusive at both ends, so it is drawn only when both ends
                        // are valid character offsets: for text of length 10, range 2..9 draws and
                        // 2..10 is skipped.
                        if (start >= 0 && end < text.length() && !range.isEmpty()) {
                            int firstLine = paragraphs.lineForOffset(start);
                            int lastLine = paragraphs.lineForOffset(end);
                            if (firstLine <= lastLine) {
                                int line = firstLine;
                                while (true) {
                                    // Inner lines span their full width; the first line starts at
                                    // the start offset and the last ends after the end character,
                                    // hence end + 1: range 3..7 on one line runs from the x of
                                    // offset 3 to the x of offset 8.
                                    float left = line == firstLine ? layout.horizontalPosition(start, true) : layout.lineLeft(line);
                                    float right = line == lastLine ? layout.horizontalPosition(end + 1, true) : layout.lineRight(line);
                                    // Finds the paragraph holding the global line, converts the
                                    // line to that paragraph's own index to read its bottom, then
                                    // adds the paragraph's top to get a y in layout coordinates.
                                    paragraphs.checkLineIndex(line);
                                    ArrayList infos = paragraphs.paragraphInfos;
                                    ParagraphEntry info = (ParagraphEntry) infos.get(ParagraphLookup.indexForLine(line, infos));
                                    LaidOutParagraph paragraph = info.paragraph;
                                    int localLine = line - info.firstLineIndex;
                                    float bottom = paragraph.textLayout.lineBottom(localLine) + 0.0F + info.top;
                                    // The underline sits 5 dp below the line bottom.
                                    float y = canvas.dpToPx(5.0F) + bottom;
                                    // Points pack x into the high and y into the low 32 bits
                                    CanvasScope.drawLineDefault(canvas, palette.highlightColor,
                                            (long) Float.floatToRawIntBits(left) << 32
                                            | Float.floatToRawIntBits(y) & 0xffffffffL,
                                            (long) Float.floatToRawIntBits(right) << 32
                                            | Float.floatToRawIntBits(y) & 0xffffffffL, strokeWidth, 1, 480);
                                    if (line == lastLine) {
                                        break;
                                    }
                                    line++;
                                }
                            }
                        }
                    }
                }
                return unit;
            }
            case 1: {
                EventStore store = (EventStore) first;
                CalendarSettings settings = (CalendarSettings) second;
                LocalDate date = (LocalDate) third;
                TimeProvider clock = (TimeProvider) fourth;
                JsonArrayWriter output = (JsonArrayWriter) argument;
                output.getClass();
                Iterable events = store.all();
                ArrayList list = new ArrayList<>();
                for (Object item : events) {
                    CalendarEvent event = (CalendarEvent) item;
                    // Events with deletedAt set and events of kind BIRTHDAY are dropped before
                    // ordering.
                    if (event.deletedAt == null && !Equality.areEqual(event.kind, "BIRTHDAY")) {
                        list.add(item);
                    }
                }
                // The kept events are arranged by the settings' order with the selectors and
                // filters built here; the returned list is what gets written, in its order.
                for (CalendarEvent event : (List<CalendarEvent>) EventLists.arrange(list, settings.order, new KeySelector(8, (byte) 0), new KeySelector(2, (byte) 0),
                        new DateFilter(16, date), new ContextFilter(clock, 0))) {
                    // Each event becomes one JSON object; put takes the value first and the key
                    // second.
                    JsonObjectWriter writer = new JsonObjectWriter();
                    writer.put(JsonValues.of(event.id), "id");
                    writer.put(JsonValues.of(event.title), "title");
                    writer.put(JsonValues.of(event.date), "date");
                    String time = event.time;
                    // time and zone are written only when present, so readers must treat them as
                    // optional, while id, title, date and revision are always written.
                    if (time != null) {
                        writer.put(JsonValues.of(time), "time");
                    }
                    String zone = event.zone;
                    if (zone != null) {
                        writer.put(JsonValues.of(zone), "zone");
                    }
                    JsonHelpers.putNumber(writer, "revision", event.revision);
                    JsonObjectValue json = writer.build();
                    output.items.add(json);
                }
                return unit;
            }
            case 2: {
                ConnectionController controller = (ConnectionController) first;
                ConnectionRegistry registry = (ConnectionRegistry) second;
                ConnectionTarget target = (ConnectionTarget) third;
                ConnectionOptions options = (ConnectionOptions) fourth;
                // When the controller is disabled nothing is attached, but a DisposableResult is
                // still returned.
                if (controller.isEnabled()) {
                    ConnectionHost host = controller.host;
                    ConnectionCallback onEvent = controller.onEvent;
                    ConnectionCallback onClose = controller.onClose;
                    // The listener gets the ref before any registration exists; ref.registration
                    // is filled in only after attach and registration creation.
                    RegistrationRef ref = new RegistrationRef();
                    ConnectionListener listener = new ConnectionListener(host, onEvent, ref, 4);
                    ConnectionBroker broker = registry.broker;
                    broker.attach(target, options, listener, onClose);
                    ConnectionRegistration registration = new ConnectionRegistration(registry, broker);
                    // The same registration is published to the registry, the ref and the
                    // controller so each can reach it later.
                    registry.active.set(registration);
                    ref.registration = registration;
                    controller.registration = registration;
                }
                return new DisposableResult(1);
            }
            case 3: {
                ValueState playTimeOverride = (MutableValueState) fourth;
                LoopTransition transition = (LoopTransition) first;
                FloatHolder durationScale = (FloatHolder) second;
                TaskScope scope = (TaskScope) third;
                // argument is a Long frame time; a non-null override state supplies the play time
                // instead, but restarts are still stamped with the frame time.
                long frameTimeNanos = (Long) argument;
                ValueState overrideState = (ValueState) playTimeOverride.getValue();
                long playTime = overrideState != null ? ((Number) overrideState.getValue()).longValue() : frameTimeNanos;
                // Long.MIN_VALUE marks a transition that has not started yet.
                long startTime = transition.startTimeNanos;
                ItemVector animations = transition.animations;
                // Restart all animations when not started yet or the duration scale changed
                if (startTime == Long.MIN_VALUE || durationScale.value != AnimationUtils.durationScale(scope.getContext())) {
                    transition.startTimeNanos = frameTimeNanos;
                    Object[] content = animations.content;
                    int size = animations.size;
                    for (int i = 0; i < size; i++) {
                        ((LoopAnimationState) content[i]).restartPending = true;
                    }
                    // The current scale is cached so later frames restart only when it changes
                    // again.
                    durationScale.value = AnimationUtils.durationScale(scope.getContext());
                }
                float scale = durationScale.value;
                // A zero scale snaps every animation to its initial value and leaves
                // restartPending set, so each restarts from elapsed 0 once the scale is nonzero;
                // running is not updated on this path.
                if (scale == 0.0F) {
                    Object[] content = animations.content;
                    int size = animations.size;
                    for (; index < size; index++) {
                        LoopAnimationState state = (LoopAnimationState) content[index];
                        Object initial = state.animation.initialValue;
                        state.valueState.setValue(initial);
                        state.restartPending = true;
                    }
                } else {
                    // Play time is divided by the scale, so a larger scale slows the animations:
                    // 1,000,000,000 since start at scale 2.0 gives 500,000,000.
                    long scaledTime = (long) ((playTime - transition.startTimeNanos) / scale);
                    Object[] content = animations.content;
                    int size = animations.size;
                    boolean allFinished = true;
                    for (int i = 0; i < size; i++) {
                        LoopAnimationState state = (LoopAnimationState) content[i];
                        if (!state.finished) {
                            state.parent.childRefreshNeeded.setValue(Boolean.FALSE);
                            // A pending restart rebases the state on the current scaled time, so
                            // its elapsed time starts at 0.
                            if (state.restartPending) {
                                state.restartPending = false;
                                state.playTimeOffset = scaledTime;
                            }
                            long elapsed = scaledTime - state.playTimeOffset;
                            Object value = state.animation.valueAt(elapsed);
                            state.valueState.setValue(value);
                            state.finished = state.animation.isFinishedAt(elapsed);
                        }
                        // Finished states are skipped on later frames and keep their last value.
                        if (!state.finished) {
                            allFinished = false;
                        }
                    }
                    // running is true while at least one animation is unfinished.
                    transition.running.setValue(!allFinished);
                }
                return unit;
            }
            case 4: {
                SessionHolder holder = (SessionHolder) first;
                SessionConfig config = (SessionConfig) second;
                SessionState state = (SessionState) third;
                SessionEvents events = (SessionEvents) fourth;
                // The new session replaces whatever the holder held, and the returned disposer is
                // given the holder.
                holder.session = new ActiveSession(config, state, events);
                return new ClearingDisposer(9, holder);
            }
            case 5: {
                FloatHolder previous = (FloatHolder) first;
                ScrollTarget target = (ScrollTarget) second;
                ScrollContext scrollContext = (ScrollContext) third;
                StopCondition stopCondition = (StopCondition) fourth;
                AnimationFrame frame = (AnimationFrame) argument;
                // delta is how far the animated value moved since the last consumed position:
                // value 120 after 100 gives 20.
                float delta = ((Number) frame.value.getValue()).floatValue() - previous.value;
                if (!AnimationUtils.isNegligible(delta)) {
                    // Stop when the target could not consume the whole delta
                    if (!AnimationUtils.isNegligible(delta - target.scrollBy(scrollContext, delta))) {
                        frame.cancel();
                        return unit;
                    }
                    previous.value += delta;
                }
                // The stop condition sees the position after this step and is checked even when
                // the delta was negligible.
                if ((Boolean) stopCondition.invoke(previous.value)) {
                    frame.cancel();
                }
                return unit;
            }
            case 6: {
                Map firstMap = (Map) first;
                CacheOwner owner = (CacheOwner) second;
                Map secondMap = (Map) third;
                Map thirdMap = (Map) fourth;
                ((EffectScope) argument).getClass();
                // The argument is only null-checked; the disposer captures the three maps and the
                // owner as given.
                return new CacheDisposer(firstMap, owner, secondMap, thirdMap);
            }
            case 7: {
                Context context = (Context) first;
                TaskScope scope = (TaskScope) second;
                UpdateInstaller installer = (UpdateInstaller) third;
                MutableValueState state = (MutableValueState) fourth;
                ((LaunchResult) argument).getClass();
                // The install task is launched only when the package manager reports that this app
                // may request package installs; otherwise nothing happens.
                if (context.getPackageManager().canRequestPackageInstalls()) {
                    CoreHelpers.launchTask(scope, null, null, new InstallTask(installer, context, state, null, 20), 3);
                }
                return unit;
            }
            // Every selector outside 0 to 7 lands here.
            default: {
                NodeTarget target = (NodeTarget) first;
                Action action = (Action) second;
                Action secondAction = (Action) third;
                Continuation2 mapper = (Continuation2) fourth;
                PropertyReceiver receiver = (PropertyReceiver) argument;
                receiver.getClass();
                // Actions are bound before the mapper, both against the same receiver and target.
                CoreHelpers.bindActions(receiver, target, action, secondAction);
                CoreHelpers.bindMapper(receiver, target, mapper);
                return unit;
            }
        }
    }

    /**
     * General constructor: the caller's selector picks the branch, so the four values must match
     * that branch's casts in invoke.
     */
    public TaskDispatcher(Object first, Object second, Object third, Object fourth, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixes selector 0 and puts the text layout state in fourth, where the drawing branch reads
     * it.
     */
    public TaskDispatcher(List ranges, String text, ColorPalette palette, LoopAnimationState animationState, MutableValueState layoutState) {
        selector = 0;
        this.first = ranges;
        this.second = text;
        this.third = palette;
        this.fourth = layoutState;
    }
}
