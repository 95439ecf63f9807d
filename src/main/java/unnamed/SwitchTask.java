/*
 * Packs many small deferred actions into one callable object. The constructor stores a branch
 * number together with a target and an argument. run() switches on that number, casts the two
 * stored objects to the types that branch expects, and performs its work. Most branches perform a
 * side effect and return Unit.INSTANCE. Others return a computed value such as a name map, a route
 * entry, a success flag, a packed offset or a match. The casts happen only inside run(), so a
 * wrong pairing of number and objects fails with ClassCastException when run() is called, not when
 * the object is built.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.textclassifier.TextClassification;

import androidx.work.impl.WorkDatabase;

import app.dori.DoriApp;
import app.dori.database.DoriDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

public final class SwitchTask implements Action2 {
    /**
     * Selects the branch of run(). Values 0 to 28 have their own case; any other value falls to
     * the default branch.
     */
    public final int taskId;
    /**
     * Primary object of the branch. Its type depends on taskId and is checked only by the cast
     * inside run().
     */
    public final Object target;
    /**
     * Second object of the branch, cast the same way. Case 14 accepts it being null.
     */
    public final Object argument;

    /**
     * Fixes the branch to 22, which plays the file whose path is held in the state.
     */
    public SwitchTask(MutableStateHolder argument, AudioPlaybackController target) {
        this.taskId = 22;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Fixes the branch to 28, which opens the link of the annotation range through the opener.
     */
    public SwitchTask(SpanRenderer renderer, AnnotationRange target, UriOpener argument) {
        this.taskId = 28;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object run() {
        int taskId = this.taskId;
        Object result;

        switch (taskId) {
            case 0:
                EditorActions editorActions = (EditorActions) this.target;
                MutableStateHolder logicalBreakHint = (MutableStateHolder) this.argument;
                // The update with null happens only while the held flag is false; a true flag
                // leaves the actions untouched.
                if (!((Boolean) logicalBreakHint.getValue())) {
                    editorActions.update(null);
                }

                result = Unit.INSTANCE;
                break;

            case 1:
                PendingRecordHolder pendingRecordHolder = (PendingRecordHolder) this.target;
                ValueSource valueSource = (ValueSource) this.argument;

                // Overwrites whatever the holder held with the source's current value. Cases 2 and
                // 20 fill a holder the same way, but through Equality.resolve with the default
                // strategy.
                pendingRecordHolder.value = valueSource.current();

                result = Unit.INSTANCE;
                break;

            case 2:
                PendingRecordHolder pendingRecordHolder1 = (PendingRecordHolder) this.target;
                ValueStream valueStream = (ValueStream) this.argument;

                pendingRecordHolder1.value = Equality.resolve(valueStream, ResolveStrategy.DEFAULT);

                result = Unit.INSTANCE;
                break;

            case 3:
                ModifierHost host = (ModifierHost) this.target;

                host.attach((LayoutModifier) this.argument);

                result = Unit.INSTANCE;
                break;

            case 4:
                CoroutineScope scope = (CoroutineScope) this.target;
                SettingsStore settings = (SettingsStore) this.argument;

                // Wraps the settings in a SuspendTask of variant 6 and hands it to the scope. The
                // branch does not use anything the call returns.
                ComposeUtils.launchCoroutineWithDefaults(scope, null, null,
                        new SuspendTask(settings, null, 6), 3);

                result = Unit.INSTANCE;
                break;

            case 5:
                DescriptorType descriptor = (DescriptorType) this.target;
                Json json = (Json) this.argument;

                // Insertion-ordered map from each alternative name to the index of the element
                // that declared it. The index is later looked up to name the earlier owner in the
                // conflict message.
                Map<String, Integer> map = new LinkedHashMap<>();

                JsonSettings jsonSettings = json.settings;

                DoriComposeUtils.validateInput(json, descriptor);
                // Every element is scanned, so a clash is found no matter which of the two
                // elements comes first.
                int descriptorCount = descriptor.elementCount();
                for (int index = 0; index < descriptorCount; index++) {
                    Iterable annotations = descriptor.elementAnnotations(index);

                    ArrayList matching = new ArrayList<>();
                    for (Object annotation : annotations) {
                        if (annotation instanceof AlternativeNames) {
                            matching.add(annotation);
                        }
                    }
                    // Elements for which this gives null contribute no names and are skipped.
                    AlternativeNames alternativeNames = (AlternativeNames) ListChunker.singleOrNull(matching);
                    if (alternativeNames != null) {
                        String[] names = alternativeNames.names();
                        if (names != null) {
                            for (String name : names) {
                                String kind = Equality.areEqual(descriptor.kind(),
                                        DescriptorKind.ENUM) ? "enum value" : "property";
                                // Example: if element 0 lists 'id' and element 3 also lists 'id',
                                // the check fires while processing element 3. The message then
                                // names element 3 and, through the map, element 0.
                                boolean namesConflict = map.containsKey(name);

                                if (namesConflict) {
                                    throw new NameConflictException("The suggested name '" + name + "' for " + kind
                                            + ' ' + descriptor.elementName(index)
                                            + " is already one of the names for " + kind + ' '
                                            + descriptor
                                                    .elementName(((Number) CollectionCapacity.getValue(map, name))
                                                            .intValue())
                                            + " in " + descriptor);
                                }
                                // A name repeated within one element's own list also trips the
                                // check on its second occurrence, because the first occurrence was
                                // already put.
                                map.put(name, index);
                            }
                        }
                    }
                }

                // An empty result is replaced by the shared Alignment2.EMPTY rather than returning
                // the fresh map.
                result = (map.isEmpty()) ? Alignment2.EMPTY : map;
                break;

            case 6:
                UiNode node = (UiNode) this.target;
                PendingRecordHolder configHolder = (PendingRecordHolder) this.argument;
                ModifierChain chain = node.chain;

                    // The tail's aggregateKinds is tested first as a quick rejection. When bit 8
                    // is absent there, no modifier of the chain is visited.
                    if ((chain.tail.aggregateKinds & 8) != 0) {

                        for (LayoutModifier layoutModifier = chain.head; layoutModifier != null; layoutModifier = layoutModifier.child) {

                            if ((layoutModifier.kinds & 8) != 0) {
                                LayoutModifier cur = layoutModifier;
                                // The stack is created lazily, only when a delegating modifier has
                                // two or more matching delegates. A single matching delegate is
                                // followed without any allocation.
                                NodeVector stack = null;
                                    while (cur != null) {
                                        if (cur instanceof SemanticsModifier) {
                                            SemanticsModifier semantics = (SemanticsModifier) cur;
                                            if (semantics.mergesDescendants()) {
                                                // A merging modifier replaces the holder's config
                                                // with a fresh one, so settings applied earlier in
                                                // the walk are no longer in the holder.
                                                configHolder.value = new SemanticsConfig();
                                                ((SemanticsConfig) configHolder.value).merging = true;
                                            }
                                            if (semantics.clearsDescendants()) {
                                                ((SemanticsConfig) configHolder.value).clearing = true;
                                            }
                                            // Each semantics modifier then writes its properties
                                            // into whatever config the holder currently has, in
                                            // walk order.
                                            semantics.applyTo((Scope) configHolder.value);
                                        } else if ((cur.kinds & 8) != 0 && cur instanceof DelegatingModifier) {
                                            int count = 0;
                                            // Counts delegates that carry bit 8. The first one
                                            // becomes cur. From the second one on, cur is moved
                                            // onto the stack and cleared, and each further match
                                            // is pushed as well.
                                            for (LayoutModifier t = ((DelegatingModifier) cur).delegate; t != null; t = t.next) {
                                                if ((t.kinds & 8) != 0) {
                                                    ++count;
                                                    if (count == 1) {
                                                        cur = t;
                                                    } else {
                                                        if (stack == null) {
                                                            stack = new NodeVector(new LayoutModifier[16]);
                                                        }
                                                        if (cur != null) {
                                                            stack.add(cur);
                                                            cur = null;
                                                        }
                                                        stack.add(t);
                                                    }
                                                }
                                            }
                                            // With exactly one match, cur already points at it, so
                                            // the loop continues on it directly instead of
                                            // popping.
                                            if (count == 1){
                                                continue;
                                            }
                                        }
                                        // Otherwise the next node comes from the stack. The walk
                                        // under this chain element ends when this yields null.
                                        cur = ScopeUtils.pop(stack);
                                    }
                            }
                        }
                    }

                    result = Unit.INSTANCE;
                    break;

            case 7:
                RouteSpec route = (RouteSpec) this.target;
                RouteArgs routeArgs = (RouteArgs) this.argument;

                Alignment2 emptyMap = Alignment2.EMPTY;

                // Builds a route entry whose second part is always the shared empty map.
                result = new RouteEntry(route, emptyMap, routeArgs);
                break;

            case 8:
                NoteViewModel noteViewModel = (NoteViewModel) this.target;
                FolderRecord folder = (FolderRecord) this.argument;
                DoriApp app = noteViewModel.app;
                SelectionFlow selectedFolder = noteViewModel.selectedFolder;

                DoriDatabase database = app.getDatabase();
                LibraryImporter importer = new LibraryImporter(database, 1);

                String folderName = folder.name;
                long folderId = folder.id;

                String name = folderName;

                TaskQueue queue = importer.queue;
                // The operation carries both the folder name and its id. The name is also kept so
                // it can be compared with the current selection afterwards.
                FolderOperation operation = new FolderOperation(importer, name, folderId, 1);

                // Queues the operation as a Task of type 12 and casts what the queue returns to an
                // import result.
                Object task = queue.run(new Task(12, operation));

                ImportResult importResult = (ImportResult) task;

                if (importResult instanceof SuccessResult) {
                    // Only a SuccessResult schedules a sync; every result, successful or not,
                    // still goes to showError below.
                    app.enqueueSync(false);
                }
                boolean shown = noteViewModel.showError(importResult);

                // The selection is cleared only when showError returned true and the selected
                // value equals this folder's name, for example both 'Work'.
                if (shown && Equality.areEqual(selectedFolder.getValue(), folderName)) {
                    selectedFolder.set(null);
                }

                // Returns the showError flag, not whether a sync was scheduled.
                result = shown;
                break;

            case 9:
                String name9 = (String) this.target;
                NoteViewModel folderViewModel = (NoteViewModel) this.argument;
                app = folderViewModel.app;

                boolean created = false;
                // Blank names and names longer than 120 characters are rejected.
                if (!Text.isBlank(name9) && name9.length() <= 120) {
                    database = app.getDatabase();
                    importer = new LibraryImporter(database, 1);
                    // Trimming happens after the length check. So ' Ideas ' (7 characters) passes
                    // and is stored as 'Ideas', while a 121-character name is refused even if
                    // trimming would shorten it.
                    String trimmed = Text.trim(name9).toString();
                    ImporterOperation createOperation = new ImporterOperation(2, importer, trimmed);

                    importResult = (ImportResult) importer.queue.run(new Task(12, createOperation));

                    if (importResult instanceof SuccessResult) {
                        app.enqueueSync(false);
                    }

                    created = folderViewModel.showError(importResult);
                }

                // Stays false when the name is rejected, and the database is never touched in that
                // case.
                result = created;
                break;

            case 10:
                SheetController sheet = (SheetController) this.target;
                CoroutineScope sheetScope = (CoroutineScope) this.argument;

                // The job is launched only when the sheet's anchors include PartiallyExpanded; the
                // branch returns TRUE either way.
                boolean partiallyExpandable = (Boolean) sheet.swipeState.anchors.hasAnchorFor(SheetPosition.PartiallyExpanded);
                if (partiallyExpandable) {

                    ComposeUtils.launchCoroutineWithDefaults(
                            sheetScope, null,
                            null, new SuspendJob(sheet, null, 7), 3);
                }

                result = Boolean.TRUE;
                break;

            case 11:
                Callback2 callback = (Callback2) this.target;
                ClockUpdate update = (ClockUpdate) this.argument;

                SelectionUpdater hourWheel = update.hourWheel;

                float fraction = update.fraction;

                // Both wheel values are shifted by 2 and wrapped. A raw hour of 23 gives (23 + 2)
                // % 24 = 1, and a raw minute of 58 gives (58 + 2) % 60 = 0.
                int hour = (TimeMath.valueAt(hourWheel, fraction) + 2) % 24;

                int minute = (TimeMath.valueAt(update.minuteWheel, fraction) + 2) % 60;

                callback.invoke(hour, minute);

                result = Unit.INSTANCE;
                break;

            case 12:
                EventRepository eventRepository = (EventRepository) this.target;
                PendingAction pendingAction = (PendingAction) this.argument;
                AtomicCounter counter = (AtomicCounter) eventRepository.primary;
                // The pending action runs only when the counter reads 0 at this moment. A nonzero
                // count skips it, and nothing here retries it.
                if (counter.get() == 0) {
                    pendingAction.run();
                }

                result = Unit.INSTANCE;
                break;

            case 13:
                PanelState panelState = (PanelState) this.target;
                Action2 onDismiss = (Action2) this.argument;
                PanelVisibility hidden = PanelVisibility.Hidden;
                // Hidden is set before onDismiss runs, so the callback already sees the panel as
                // hidden.
                panelState.visibility.setValue(hidden);
                onDismiss.run();

                result = Unit.INSTANCE;
                break;

            case 14:
                FocusController focusController = (FocusController) this.target;
                KeyboardController keyboard = (KeyboardController) this.argument;

                ((FocusControllerImpl) focusController).clear(8, false, true);

                // Focus is cleared in every case; the keyboard is hidden only when a controller
                // was given.
                if (keyboard != null) {
                    ((DefaultKeyboardController) keyboard).hide();
                }

                result = Unit.INSTANCE;
                break;

            case 15:
                Callback1 bookCallback = (Callback1) this.target;
                NoteViewModel noteViewModel15 = (NoteViewModel) this.argument;
                BookRecord book = (BookRecord) noteViewModel15.noteFlow.state.getValue();

                // A missing book passes null to the callback instead of an id.
                bookCallback.invoke(book != null ? book.id : null);

                result = Unit.INSTANCE;
                break;

            case 16:
                ActionHolder actionHolder = (ActionHolder) this.target;
                // Replaces any handler held before; the previous one is not kept.
                actionHolder.handler = (Callback2) this.argument;

                result = Unit.INSTANCE;
                break;

            case 17:
                Context preferencesContext = (Context) this.target;
                PreferenceSpec preferenceSpec = (PreferenceSpec) this.argument;

                result = FocusUtils.getPreferencesFile(preferencesContext, preferenceSpec.name);
                break;

            case 18:
                HashSlots slots = (HashSlots) this.target;
                ElementSink sink = (ElementSink) this.argument;

                Object[] elements = slots.elements;
                long[] metadata = slots.metadata;

                while (true) {
                    // metadata holds one 64-bit word per group of 8 control bytes, and lastGroup
                    // is the index of the final group scanned. An array shorter than 2 words
                    // leaves nothing to visit.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];

                            // A group whose control bytes are all empty or deleted is skipped.
                            if ((~word << 7 & word & 0x8080808080808080L) != 0x8080808080808080L) {
                                // Every group yields 8 slots except the last, which yields 7. For
                                // group < lastGroup the shifted term is 0; for group == lastGroup
                                // it is 1.
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    // A control byte below 128 marks a slot whose element is
                                    // passed to the sink. The word is then shifted right by 8 to
                                    // expose the next byte.
                                    if ((word & 0xFFL) < 128L) {
                                        // The element index is group * 8 + slot; for example,
                                        // group 2, slot 3 reads elements[19].
                                        int base = group << 3;

                                        sink.accept(elements[base + slot]);
                                    }
                                    word = word >> 8;
                                }
                                // Only the shortened last group ends the scan here; full groups go
                                // on to the next group.
                                if (slotCount != 8)
                                    break;
                            }

                            if (group == lastGroup)
                                break;
                            group++;
                        }
                    }

                    result = Unit.INSTANCE;
                    break;
                }
                break;

            case 19:
                TextPattern textPattern = (TextPattern) this.target;
                CharSequence input = (CharSequence) this.argument;

                Matcher matcher = textPattern.pattern.matcher(input);

                // find(0) resets the matcher and searches from the start of the input. No match
                // yields null rather than a match object.
                result = matcher.find(0) ? new PatternMatch(matcher, input) : null;
                break;

            case 20:
                PendingRecordHolder holder20 = (PendingRecordHolder) this.target;
                ValueSignal valueSignal = (ValueSignal) this.argument;

                holder20.value = Equality.resolve(valueSignal, ResolveStrategy.DEFAULT);

                result = Unit.INSTANCE;
                break;

            case 21:
                SelectionController cursors = (SelectionController) this.target;
                // The field size is read from the state each time the task runs, so it reflects
                // the latest layout.
                long cursorSize = ((PackedSize) ((MutableStateHolder) this.argument).getValue()).packed;

                SelectionRange selectionRange = cursors.selection();
                long handlePosition;

                // With no selection, or with no handle being dragged, the result is the
                // unspecified position.
                if (selectionRange != null) {
                    DragHandle handle = cursors.draggingHandle();
                    if (handle == null) {
                        // unspecified position
                        handlePosition = 9205357640488583168L;
                    } else {
                        switch (handle) {
                            case SelectionStart:
                                handlePosition = ScopeUtils.handlePosition(cursors, cursorSize, selectionRange.startAnchor);
                                break;
                            case SelectionEnd:
                                handlePosition = ScopeUtils.handlePosition(cursors, cursorSize, selectionRange.endAnchor);
                                break;
                            case Cursor:
                                // Selection containers have no cursor handle, so this case is
                                // rejected through Checks.fail.
                                Checks.fail("SelectionContainer does not support cursor");
                                return null;
                            default:
                                Branches.unreachable();
                                return null;
                        }
                    }
                } else {
                    handlePosition = 9205357640488583168L;
                }
                result = new PackedOffset(handlePosition);
                break;

            case 22:
                StateHolder value22 = (MutableStateHolder) this.argument;
                AudioPlaybackController controller = (AudioPlaybackController) this.target;
                RecordingState state = (RecordingState) value22.getValue();
                String filePath;
                // Playback happens only when the state holds a file path; a null path makes the
                // branch do nothing.
                if ((filePath = state.filePath) != null) {
                    File file = new File(filePath);
                    controller.playFile(file, "test");
                }
                result = Unit.INSTANCE;
                break;

            case 23:
                ConstraintListener listener = (ConstraintListener) this.target;
                ConnectivityManager connectivityManager = (ConnectivityManager) this.argument;

                // Done under SharedNetworkCallback.LOCK, so the removal, the emptiness check and
                // the unregistering form one step for any code holding the same lock.
                synchronized (SharedNetworkCallback.LOCK) {
                    Map trackers = SharedNetworkCallback.trackers;
                    trackers.remove(listener);
                    // Only removing the last tracker unregisters the shared callback and resets
                    // activeRequest and registered.
                    if (trackers.isEmpty()) {
                        WorkLogger.get().debug(NetworkTags.TAG, "NetworkRequestConstraintController unregister shared callback");
                        connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.callback);
                        SharedNetworkCallback.activeRequest = null;
                        SharedNetworkCallback.registered = false;
                    }
                }

                result = Unit.INSTANCE;
                break;

            case 24:
                DatabaseTask databaseTask = (DatabaseTask) this.target;
                WorkDatabase workDatabase = (WorkDatabase) this.argument;

                // Returns whatever the task computes against the given database.
                result = databaseTask.execute(workDatabase);
                break;

            case 25:
                Context context = (Context) this.target;
                TextClassification textClassification = (TextClassification) this.argument;

                String text = textClassification.getText();
                // The request code is the text's hash, or 0 when there is no text. Classifications
                // of different texts therefore usually get distinct pending intents rather than
                // replacing one another.
                PendingIntent pendingIntent = PendingIntent.getActivity(context,
                        (text != null) ? text.hashCode() : 0, textClassification.getIntent(),
                        201326592);

                WidgetUtilsKt.sendIntent(pendingIntent);

                result = Unit.INSTANCE;
                break;

            case 26:
                EventSink pbInstance = (EventSink) this.target;
                long fieldSize = ((PackedSize) ((MutableStateHolder) this.argument).getValue()).packed;

                PackedOffset dragPosition = pbInstance.dragPosition();
                long packedCursorResult = 9205357640488583168L;

                if (dragPosition != null) {

                    long position = dragPosition.packed;

                    StyledText shownText = pbInstance.transformedText();
                    // Empty or missing shown text leaves the unspecified position.
                    if (shownText != null && shownText.text.length() != 0) {

                        DragHandle tstPosition = (DragHandle) pbInstance.draggingHandle.getValue();
                        if (tstPosition != null) {
                            long rawOffset;
                            // Cursor and SelectionStart both read the high 32 bits of the packed
                            // selection, and SelectionEnd reads the low 32 bits. Example: start 3
                            // and end 9, packed as (3 << 32) | 9, give 3 or 9.
                            switch (tstPosition) {
                                case Cursor:
                                case SelectionStart:
                                    long selectionStart = pbInstance.currentValue().selection;
                                    int rangeMarker = PackedRange.ZERO;
                                    rawOffset = selectionStart >> 32;
                                    break;
                                case SelectionEnd:
                                    long selectionEnd = pbInstance.currentValue().selection;
                                    int rangeMarkerEnd = PackedRange.ZERO;
                                    rawOffset = selectionEnd & 0xffffffffL;
                                    break;
                                default:
                                    Branches.unreachable();
                                    return null;
                            }

                            int globalCharOffset = (int) rawOffset;

                            TextFieldState textFieldState = pbInstance.state;
                            if (textFieldState != null) {

                                LayoutResult textLayoutResult = textFieldState.layout();

                                if (textLayoutResult != null) {
                                    TextFieldState fieldState = pbInstance.state;

                                    if (fieldState != null) {

                                        StyledText annotatedString = fieldState.textDelegate.text;

                                        if (annotatedString != null) {

                                            // The offset is mapped into the transformed text and
                                            // clamped to [0, length]. An offset beyond a shorter
                                            // displayed text therefore lands on its last position.
                                            int localCharIdx = FocusUtils.coerceInInt(
                                                    pbInstance.offsetMapping.toTransformed(globalCharOffset), 0,
                                                    annotatedString.text.length());
                                            // The drag position is converted into layout
                                            // coordinates, and its high 32 bits are read back as
                                            // the x float.
                                            float layoutAdjustedX = Float
                                                    .intBitsToFloat((int) (textLayoutResult.toLocal(position) >> 32));

                                            ParagraphLayout paragraphs = textLayoutResult.paragraphs;
                                            LineMetrics lines = paragraphs.lines;
                                            int mIdx = lines.lineForOffset(localCharIdx);

                                            float mLeft = paragraphs.lineLeft(mIdx);
                                            float mRight = paragraphs.lineRight(mIdx);

                                            // x is clamped between the line's left and right
                                            // edges. Using min and max keeps this correct when
                                            // left is greater than right.
                                            float clamped = FocusUtils.coerceInFloat(layoutAdjustedX,
                                                    Math.min(mLeft, mRight),
                                                    Math.max(mLeft, mRight));

                                            // The handle stays on the line unless it was dragged too far away from it.
                                            if (PackedSize.isEqual(fieldSize, 0L) || !(Math.abs(
                                                    layoutAdjustedX - clamped) > (int) (fieldSize >> 32) / 2)) {
                                                // Example: if the high half of fieldSize is 400, the
                                                // limit is 200. An x of 650 clamped to a line edge
                                                // at 300 (a distance of 350) keeps the unspecified
                                                // result. A zero fieldSize skips the limit entirely.
                                                float paraTop = lines.lineTop(mIdx);
                                                // y is the vertical middle of the line; a top of 10
                                                // and a bottom of 30 give 20.
                                                float centerY = (lines.lineBottom(mIdx) - paraTop) / 2.0F + paraTop;
                                                // x goes into the high 32 bits and y into the low 32
                                                // bits as raw float bits. The mask stops y's sign
                                                // from spreading into the high half.
                                                packedCursorResult = (long) Float.floatToRawIntBits(clamped) << 32
                                                        | Float.floatToRawIntBits(centerY) & 0xffffffffL;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                result = new PackedOffset(packedCursorResult);
                break;

            case 27:
                CoroutineScope scope27 = (CoroutineScope) this.target;
                Callback1 action27 = (Callback1) this.argument;

                // Starts a SuspendTask of variant 20 with the UNDISPATCHED context element.
                ComposeUtils.launchCoroutineWithDefaults(scope27, null,
                        ContextElement.UNDISPATCHED, new SuspendTask(action27, null, 20), 1);

                result = Unit.INSTANCE;
                break;

            case 28:
                AnnotationRange annotationRange = (AnnotationRange) this.target;
                UriOpener uriOpener = (UriOpener) this.argument;

                // Only URL links are handled; any other link type ends with Unit and no effect.
                LinkTarget link = (LinkTarget) annotationRange.item;

                if (link instanceof UrlLink) {

                    try {

                        String url = ((UrlLink) link).url;

                        Context context28 = uriOpener.context;

                        try {
                            // Uses the VIEW action with the parsed URL, leaving the choice of
                            // handling activity to the system.
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));

                            context28.startActivity(intent);
                        } catch (ActivityNotFoundException notFound) {
                            // A missing handler is rethrown as IllegalArgumentException. The outer
                            // catch then swallows it, together with any other
                            // IllegalArgumentException raised while opening.
                            throw new IllegalArgumentException("Can't open " + url + ".", notFound);
                        }
                    } catch (IllegalArgumentException ignored) {
                        // Links that cannot be opened are ignored.
                    }
                }
                result = Unit.INSTANCE;
                break;
            default:
                // Any taskId without its own case lands here, including numbers outside 0 to 28.
                // The target must then be a Callback1 and the argument a ResultHolder.
                Callback1 function = (Callback1) this.target;
                ResultHolder holder = (ResultHolder) this.argument;

                function.invoke(holder.value);

                result = Unit.INSTANCE;
        }

        return result;
    }

    /**
     * General constructor for any branch; the two typed constructors above fix branches 22 and 28.
     */
    public SwitchTask(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }
}
