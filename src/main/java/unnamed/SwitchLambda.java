/*
 * Holds one of thirty callback bodies in a single class; the caseIndex chosen at construction
 * decides which body invoke runs on each call. The three stored objects are cast back to the types
 * that body expects, so the constructor used and the index must agree, or invoke fails with a
 * ClassCastException. The bodies cover several jobs: packing widget action parameters into a
 * parcel, reducing and committing state, forwarding text edits, building list and menu content,
 * drawing text highlights and a progress pulse, placing layout children, routing focus, tracking
 * pointers, and extending a countdown timer. Most bodies return UnitResult.INSTANCE; cases 16, 18,
 * 19 and 27 return a computed value, and some failure paths return null.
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
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Each instance is immutable once built: the index and the three captured objects never change, so
 * one instance can be invoked many times. Any per-call state lives in the captured objects, not in
 * this class.
 */
public final class SwitchLambda implements Continuation2 {

   /**
    * Selects which body of {@code invoke} this instance runs.
    */
   public final int caseIndex;

   /**
    * First captured object; its type depends on caseIndex, for example a String action id for case
    * 0 and a ScrollerState for case 5.
    */
   public final Object first;

   /**
    * Second captured object, cast in invoke according to caseIndex; some cases read only a field
    * of it, such as case 22, which takes the name of a FieldKey.
    */
   public final Object second;

   /**
    * Third captured object; in several cases it is the WritableState that the body writes its
    * result into.
    */
   public final Object third;

   /**
    * Fixes the index at 17, the layout-placement body, which places every child of the second list
    * and then every child of the third.
    */
   public SwitchLambda(WritableState first, ArrayList second, List third, boolean flag) {
      this.caseIndex = 17;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   /**
    * Fixes the index at 5, the scroll-forwarding body; spec is accepted but not kept, so only the
    * state, the task and the anchor reach invoke.
    */
   public SwitchLambda(ScrollerState first, ScrollSpec spec, CancellableTask second, ScrollAnchor third) {
      this.caseIndex = 5;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   /**
    * Fixes the index at 7; both FloatHolder arguments are written during invoke, so the caller
    * sees the updated previous and animation values afterwards.
    */
   public SwitchLambda(FloatHolder first, Decayer second, FloatHolder third, SuspendFrame frame) {
      this.caseIndex = 7;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   /**
    * Fixes the index at 29, which no case label matches, so invoke runs the default branch; scope
    * is not stored.
    */
   public SwitchLambda(CountdownTimer first, TimeAmount second, TimerScope scope, TimerListener third) {
      this.caseIndex = 29;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   /**
    * General constructor: the caller passes the index directly, so the three objects must match
    * the casts of that case or invoke throws when it casts them.
    */
   public SwitchLambda(Object eventHandler, Object textFieldState, Object continuation, int caseIndex) {
      this.caseIndex = caseIndex;
      this.first = eventHandler;
      this.second = textFieldState;
      this.third = continuation;
   }

   @Override
   public final Object invoke(Object input) {
      // Dispatches on the index fixed at construction; every index from 0 to 28 has its own case
      // and any other value falls to the default timer body.
      switch (caseIndex) {
         case 0: {
            final String actionId = (String) first;
            final CallbackTarget parameters = (CallbackTarget) second;
            final ParameterMap actionParameters = (ParameterMap) third;
            RecordBuilder builder = (RecordStoreBuilder) input;
            // The receiver's static field is read and its value is not used in the rest of this
            // case.
            int receiverTag = ActionCallbackBroadcastReceiver.a;
            // Builds a record message holding the action name, the target id as version, and a
            // payload of marshalled parameters, then attaches it to the store builder that was
            // passed in.
            RecordBuilder newRecordMessageBuilder = RecordMessage.newBuilder();
            // ensureMutable is called before every setter on the builder so that each write
            // reaches a writable target message.
            newRecordMessageBuilder.ensureMutable();
            RecordMessage.setName((RecordMessage) newRecordMessageBuilder.target, actionId);
            int version = parameters.id;
            newRecordMessageBuilder.ensureMutable();
            RecordMessage.setVersion((RecordMessage) newRecordMessageBuilder.target, version);
            // The parameter map is wrapped read-only before it is walked, so this loop cannot
            // change the parameters it reads.
            Map map = Collections.unmodifiableMap(actionParameters.values);
            int mapCapacity = map.size();
            // The list is sized to the entry count; with two parameters, for example, it starts
            // with capacity 2 and never grows.
            ArrayList list = new ArrayList<>(mapCapacity);
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
               ParamKey key = (ParamKey) entry.getKey();
               Object value = entry.getValue();
               // Each typed key is reduced to its name, so the bundle holds plain string keys.
               list.add(new ValuePair(key.name, value));
            }
            ValuePair[] wrapped = new ValuePair[1];
            ValuePair[] pairs = (ValuePair[]) list.toArray(new ValuePair[0]);
            Bundle bundleOf = AppComposablesKt.bundleOf(Arrays.copyOf(pairs, pairs.length));
            // The inner bundle of parameters is nested under one fixed key, and that one-entry
            // outer bundle is what gets serialised.
            wrapped[0] = new ValuePair("ActionCallbackBroadcastReceiver:parameters", bundleOf);
            Bundle bundleOfactionString = AppComposablesKt.bundleOf(wrapped);
            // The outer bundle is written into a pooled Parcel and turned into raw bytes; the
            // parcel is recycled only after marshall has produced the array.
            Parcel obtainParcel = Parcel.obtain();
            bundleOfactionString.writeToParcel(obtainParcel, 0);
            byte[] byteMany = obtainParcel.marshall();
            obtainParcel.recycle();
            // The full byte array, from offset 0 for its whole length, becomes the payload of the
            // record.
            ByteData payload = BytesFactory.copyFrom(byteMany, 0, byteMany.length);
            newRecordMessageBuilder.ensureMutable();
            RecordMessage.setPayload((RecordMessage) newRecordMessageBuilder.target, payload);
            RecordMessage recordMessage = (RecordMessage) newRecordMessageBuilder.build();
            builder.ensureMutable();
            RecordStore.attach((RecordStore) builder.target, recordMessage);
            return UnitResult.INSTANCE;
         }
         case 1: {
            final Reducer reducer = (Reducer) first;
            final Sink sink = (Sink) second;
            final StateHolder stateHolder = (StateHolder) third;
            final Transaction transaction = (Transaction) input;
            // Binds the transaction to the reducer's target before the snapshot is read, so the
            // reduction works on the transaction's current value.
            Binder.bind(transaction, reducer.target);
            final Snapshot snapshot = transaction.current;
            final Object updated = Reducer.reduce(reducer, snapshot.getValue());
            final Object obj = snapshot.getValue();
            // Only a value that differs from the snapshot triggers writes; when the reducer
            // returns an equal value, nothing is set, committed or marked dirty.
            final boolean z = !Objects2.areEqual(updated, obj);
            if (z) {
               // The new value goes to the target state and the sink before the commit, and the
               // holder is marked dirty after the commit.
               reducer.target.state.setValue(updated);
               sink.state.setValue(updated);
               transaction.commit();
               stateHolder.dirty = true;
            }
            return UnitResult.INSTANCE;
         }
         case 2: {
            final Continuation2 onChange = (Continuation2) first;
            final WritableState uiText = (WritableState) second;
            final WritableState lastText = (WritableState) third;
            EditableText state = (EditableText) input;
            // The UI state always takes the new editable value, including changes that touch only
            // the selection or composition.
            uiText.setValue(state);
            final String lastTextValue = (String) lastText.getValue();
            // Compares the previous plain text with the new one, so onChange fires only when the
            // characters themselves change, not when only the cursor moves.
            final boolean textUnchanged = Objects2.areEqual(lastTextValue, state.content.text);
            final StyledText text = state.content;
            // lastText is updated before onChange runs, so a callback that triggers another edit
            // is compared against the new text.
            lastText.setValue(text.text);
            if (!textUnchanged) {
               onChange.invoke(text.text);
            }
            return UnitResult.INSTANCE;
         }
         case 3: {
            final String identifier = (String) first;
            final TaskScope scope = (TaskScope) second;
            final AccountSource source = (AccountSource) third;
            PropertyReceiver receiver = (PropertyReceiver) input;
            // Wraps the scope and source in a click callback, then registers it under the click
            // key with the identifier as its label.
            SwitchCallback onClick = new SwitchCallback(11, scope, source);
            PropertyRef[] properties = PropertyRegistry.properties;
            receiver.set(ActionKeys.CLICK, new LabeledAction(identifier, onClick));
            return UnitResult.INSTANCE;
         }
         case 4: {
            final ObservableState observableState = (ObservableState) first;
            final Resources listener = (Resources) second;
            final WritableState onRequestMarkRead = (WritableState) third;
            LazyComposer p = (LazyComposer) input;
            p.getClass();
            // An empty placeholder is emitted only when there are no items and the current first
            // state is empty; a count of zero with any other state emits nothing here.
            if (observableState.count() == 0 && observableState.current().first instanceof EmptyState) {
               LazyComposer.emit(p, null, ComposeUtilsKt.SPEC_DEFAULT_A, 3);
            }
            final int count = observableState.count();
            final ComposeLambdaA compositionLocalMap = new ComposeLambdaA(15, observableState);
            ComposableHost theme = new ComposableHost(observableState, listener, onRequestMarkRead);
            // Emits one lazy item per counted element, with keys from the key lambda and content
            // that captures the state, resources and mark-read state.
            LazyComposer.branch(p, count, compositionLocalMap, new ComposableBlock(-1483143886, true, theme), 4);
            // A footer follows the items whenever either half of the current state pair is active.
            if (observableState.current().first instanceof ActiveState
                  || observableState.current().second instanceof ActiveState) {
               LazyComposer.emit(p, null, ComposeUtilsKt.SPEC_DEFAULT_B, 3);
            }
            // A paused state in either half adds a separate block built from the observable state,
            // after any active footer.
            if (observableState.current().first instanceof PausedState
                  || observableState.current().second instanceof PausedState) {
               final ComposeLambdaB lambdaB = new ComposeLambdaB(2, observableState);
               LazyComposer.emit(p, null, new ComposableBlock(1890990140, true, lambdaB), 3);
            }
            return UnitResult.INSTANCE;
         }
         case 5: {
            final ScrollerState scrollState = (ScrollerState) first;
            final CancellableTask scrollBy = (CancellableTask) second;
            final ScrollAnchor scrollAnimator = (ScrollAnchor) third;
            float f = (Float) input;
            final float direction;
            // The scroll delta is negated unless the state is reversed; with reverse false and f =
            // 10, the delta sent on is -10.
            if (scrollState.reverse) {
               direction = 1.0F;
            } else {
               direction = -1.0F;
            }
            final float unconsumedScroll = direction * f;
            final ScrollAxis axis = scrollState.axis;
            // The float delta is turned into an axis offset and flipped if the axis needs it
            // before the animator dispatches it.
            final long displacement = axis.reverseIfNeeded(axis.toOffset(unconsumedScroll));
            final ScrollAxis animatable = scrollAnimator.axis;
            // The consumed offset comes back through the same axis conversion and sign, so it can
            // be compared directly with the requested f.
            final float consumed = axis.toFloat(axis.reverseIfNeeded(
                  animatable.dispatchScroll(animatable.dispatchScope, displacement, 1))) * direction;
            // If less than the requested amount was consumed, for example 4 of 10, the running
            // scroll task is cancelled with a message holding both numbers.
            if (Math.abs(consumed) < Math.abs(f)) {
               scrollBy.cancel(CoroutineHelpers.cancellationOf(
                     "Scroll animation cancelled because scroll was not consumed (" + consumed + " < " + f + ")",
                     null));
            }
            return UnitResult.INSTANCE;
         }
         case 6: {
            EmptyForeground unspecified = EmptyForeground.INSTANCE;
            final ViewState drawState = (ViewState) first;
            final EditableText value = (EditableText) second;
            final DrawCache drawCache = (DrawCache) third;
            DrawingScope drawScope = (DrawingScope) input;
            final LayoutResult layoutState = drawState.layoutResult();
            // Nothing is drawn until a layout result exists; before the first layout this body
            // returns without touching the canvas.
            if (layoutState != null) {
               final DrawCanvas canvas = drawScope.drawContext().canvas();
               final long previewRange = ((SizeHolder) drawState.previewRange.getValue()).packed;
               final long deletionRange = ((SizeHolder) drawState.deletionRange.getValue()).packed;
               final LayoutParams structure = layoutState.layout;
               final ParagraphSet paragraphs = structure.paragraphs;
               final LayoutInput layoutInput = structure.input;
               final HighlightPaint paint = drawState.highlightPaint;
               final long selectionColor = drawState.selectionColor;
               // Only one highlight is painted per frame, chosen in order: a non-collapsed preview
               // range, then a non-collapsed deletion range, then the field's own selection.
               if (!SizeHolder.isCollapsed(previewRange)) {
                  paint.setColor(selectionColor);
                  // Range ends are mapped through the draw cache before the path is built; a range
                  // whose mapped ends are equal is skipped.
                  final int start = drawCache.mapOffset(SizeHolder.start(previewRange));
                  final int end = drawCache.mapOffset(SizeHolder.end(previewRange));
                  if (start != end) {
                     canvas.drawPath(structure.pathForRange(start, end), paint);
                  }
               } else if (!SizeHolder.isCollapsed(deletionRange)) {
                  final long styleColor = layoutInput.style.color();
                  ColorValue color = new ColorValue(styleColor);
                  // A style colour equal to 16 is treated as absent, so the base colour falls back
                  // to ColorValue.UNSPECIFIED.
                  if (styleColor == 16L) {
                     color = null;
                  }
                  final long baseColor;
                  if (color != null) {
                     baseColor = color.packed;
                  } else {
                     baseColor = ColorValue.UNSPECIFIED;
                  }
                  // The deletion highlight keeps the base colour with a fifth of its alpha; an
                  // opaque alpha of 1.0 becomes 0.2.
                  paint.setColor(ColorValue.withAlpha(baseColor, ColorValue.alpha(baseColor) * 0.2F));
                  final int start = drawCache.mapOffset(SizeHolder.start(deletionRange));
                  final int end = drawCache.mapOffset(SizeHolder.end(deletionRange));
                  if (start != end) {
                     canvas.drawPath(structure.pathForRange(start, end), paint);
                  }
               } else if (!SizeHolder.isCollapsed(value.selection)) {
                  paint.setColor(selectionColor);
                  final long selection = value.selection;
                  final int start = drawCache.mapOffset(SizeHolder.start(selection));
                  final int end = drawCache.mapOffset(SizeHolder.end(selection));
                  if (start != end) {
                     canvas.drawPath(structure.pathForRange(start, end), paint);
                  }
               }
               // Text is clipped to the layout box only when the layout overflows and the overflow
               // mode is not 3.
               final boolean clip = structure.hasOverflow() && layoutInput.overflow != 3;
               if (clip) {
                  final long size = structure.size;
                  // The integer width and height packed in the size are each widened to float and
                  // repacked as the rect's far corner, so a 100 by 50 size clips to the rect from
                  // (0,0) to (100,50).
                  final BoxRect bounds = Geometry.rectOf(0L,
                        (long) Float.floatToRawIntBits((int) (size >> 32)) << 32
                        | Float.floatToRawIntBits((int) (size & 0xffffffffL)) & 0xffffffffL);
                  // The canvas is saved before clipping and restored in the finally block, so the
                  // clip is removed even if painting throws.
                  canvas.save();
                  DrawCanvas.clipRect(canvas, bounds);
               }
               final SpanAttributes spanStyle = layoutInput.style.spanStyle;
               final TextDecor decorationValue = spanStyle.decoration;
               final ForegroundStyle foreground = spanStyle.foreground;
               // Missing decoration, shadow and draw style fall back to NONE, NONE and FILL, so
               // the paint calls below never receive null for them.
               final TextDecor decoration = decorationValue == null ? TextDecor.NONE : decorationValue;
               final TextShadow shadowValue = spanStyle.shadow;
               final TextShadow shadow = shadowValue == null ? TextShadow.NONE : shadowValue;
               final PaintStyle drawStyleValue = spanStyle.drawStyle;
               final PaintStyle drawStyle = drawStyleValue == null ? DrawDefaults.FILL : drawStyleValue;
               try {
                  final BrushFill brush = foreground.brush();
                  if (brush != null) {
                     // A brush foreground paints with the brush and its alpha; the unspecified
                     // foreground uses full alpha 1.0.
                     ParagraphSet.paintWithBrush(paragraphs, canvas, brush,
                           foreground != unspecified ? foreground.alpha() : 1.0F, shadow, decoration, drawStyle);
                  } else {
                     long color;
                     // Without a brush, the text is painted in the foreground's colour, or in
                     // ColorValue.UNSPECIFIED when the foreground is unspecified.
                     if (foreground != unspecified) {
                        color = foreground.color();
                     } else {
                        color = ColorValue.UNSPECIFIED;
                     }
                     ParagraphSet.paintWithColor(paragraphs, canvas, color, shadow, decoration, drawStyle);
                  }
               } finally {
                  if (clip) {
                     canvas.restore();
                  }
               }
            }
            return UnitResult.INSTANCE;
         }
         case 7: {
            final FloatHolder previous = (FloatHolder) first;
            final Decayer decayer = (Decayer) second;
            final FloatHolder animation = (FloatHolder) third;
            final Transaction state2 = (Transaction) input;
            // The delta is measured from the value seen on the previous call; with previous 10 and
            // current 12 the delta is 2.
            final float delta2 = ((Number) state2.current.getValue()).floatValue() - previous.value;
            final float animate4 = decayer.consume(delta2);
            // previous is updated after consume, so the next call measures from the value just
            // seen.
            previous.value = ((Number) state2.current.getValue()).floatValue();
            // The animation holder receives the converted animation vector, not the raw current
            // value.
            animation.value = ((Number) state2.animationState.converter.invoke(state2.vector)).floatValue();
            // The transaction is committed only when the decayer left more than 0.5 unconsumed; a
            // delta of 2 with 1 consumed commits, a delta of 2 with 1.8 consumed does not.
            if (Math.abs(delta2 - animate4) > 0.5F) {
               state2.commit();
            }
            return UnitResult.INSTANCE;
         }
         case 8: {
            final ContentList list = (ContentList) first;
            final Context userAgentConversions = (Context) second;
            final ContentHost renderers = (ContentHost) third;
            ContentComposer dsl = (ContentComposer) input;
            final List pathParameters = list.items;
            final int pathParamCount = pathParameters.size();
            // Items are walked by index in list order, so menu entries come out in the order of
            // the content list.
            for (int itemIndex = 0; itemIndex < pathParamCount; itemIndex++) {
               final ContentItem item = (ContentItem) pathParameters.get(itemIndex);
               if (item instanceof TextItem) {
                  final TextItem text4 = (TextItem) item;
                  final TextLambda lambdaA = new TextLambda(8, text4);
                  ComposableBlock composableBlock;
                  // A text item gets a leading icon block only when its icon id is non-zero.
                  if (text4.icon == 0) {
                     composableBlock = null;
                  } else {
                     TextItemIcon componentFactory = new TextItemIcon(0, text4);
                     composableBlock = new ComposableBlock(-1930700965, true, componentFactory);
                  }
                  ContentComposer.addItem(dsl, lambdaA, composableBlock, new SwitchCallback(20, text4, renderers), 6);
               } else if (item instanceof ActionItem) {
                  // Action items are added only on API 28 or newer and only when a Context was
                  // captured; otherwise they are skipped without any entry.
                  if (Build.VERSION.SDK_INT >= 28) {
                     final ActionItem smartAction = (ActionItem) item;
                     final Context context = userAgentConversions;
                     if (context != null) {
                        final int actionIndex = smartAction.actionIndex;
                        final TextClassification classification = smartAction.classification;
                        final Drawable icon = smartAction.icon;
                        // A negative action index means the classification's own primary action is
                        // used; a non-negative index picks that entry from getActions().
                        if (actionIndex < 0) {
                           final ActionCallbackLambda interactiveState = new ActionCallbackLambda(0, classification);
                           ComposableBlock composableBlock1;
                           if (icon != null) {
                              IconLambda onAction = new IconLambda(icon, 0);
                              composableBlock1 = new ComposableBlock(-1123224187, true, onAction);
                           } else {
                              composableBlock1 = null;
                           }
                           ContentComposer.addItem(dsl, interactiveState, composableBlock1,
                                 new ContextAction(18, context, classification), 6);
                        } else {
                           final RemoteAction remoteAction = (RemoteAction) classification.getActions().get(actionIndex);
                           final ActionCallbackLambda interactiveState2 = new ActionCallbackLambda(1, remoteAction);
                           ComposableBlock composableBlock2;
                           if (icon != null) {
                              IconLambda onAction2 = new IconLambda(icon, 1);
                              composableBlock2 = new ComposableBlock(1106162332, true, onAction2);
                           } else {
                              composableBlock2 = null;
                           }
                           ContentComposer.addItem(dsl, interactiveState2, composableBlock2,
                                 new ActionHandler(25, remoteAction), 6);
                        }
                     }
                  }
               } else if (item instanceof SpacerItem) {
                  // A spacer adds the shared placeholder entry directly instead of going through
                  // addItem.
                  dsl.entries.add(Objects2.PLACEHOLDER);
               }
            }
            return UnitResult.INSTANCE;
         }
         case 9: {
            final TaskScope viewModelScope = (TaskScope) first;
            final CalendarEventViewModel viewModel = (CalendarEventViewModel) second;
            final Continuation2 navController = (Continuation2) third;
            final NavigationEvent it = (NavigationEvent) input;
            it.getClass();
            // Navigation runs in a coroutine on the captured scope; this body only launches it and
            // returns at once.
            CoroutineBuilders.launch(viewModelScope, null, null,
                  new NavigateCoroutine(it, viewModel, navController, null, 19), 3);
            return UnitResult.INSTANCE;
         }
         case 10: {
            final Record record = (Record) first;
            final EventDraft deepLinkUri = (EventDraft) second;
            final WritableState isLoading = (WritableState) third;
            String observer = (String) input;
            observer.getClass();
            // The draft is updated only while the state still holds the record this callback was
            // made for, so a late call after the record changed is ignored.
            if (Objects2.areEqual((Record) isLoading.getValue(), record)) {
               // The typed text is cut to 240 characters before it is copied into the draft.
               final EventDraft lastBackResult = EventDraft.copy(deepLinkUri, Text.truncate(observer, 240), null, null,
                     null, false, null, 0, null, 1915);
               isLoading.setValue(new EditorResult(lastBackResult));
            }
            return UnitResult.INSTANCE;
         }
         case 11: {
            final CalendarEventViewModel viewModel = (CalendarEventViewModel) first;
            final ArrayList folders = (ArrayList) second;
            final WritableState showPicker = (WritableState) third;
            int index = (Integer) input;
            // Index 0 clears the folder id; any other index is shifted by one into the folder
            // list, so index 3 reads folders.get(2).
            String id = index == 0 ? null : ((FolderRow) folders.get(index - 1)).id;
            final NoteDraft delete = (NoteDraft) viewModel.noteHolder.current.getValue();
            // When there is no current note draft, no update happens, but the picker below is
            // still closed.
            if (delete != null) {
               StateStore onRequestMove = viewModel.noteState;
               final NoteDraft shareText = NoteDraft.copy(delete, null, null, 0L, null, id, false, null, null, 1919);
               onRequestMove.getClass();
               onRequestMove.update(null, shareText);
               // Any running reload job is cancelled before a new one is launched, so only the
               // most recent reload stays active.
               final TaskJob coroutineState = viewModel.reloadJob;
               if (coroutineState != null) {
                  coroutineState.cancel(null);
               }
               viewModel.reloadJob = CoroutineBuilders.launch(CoroutineHelpers.scopeOf(viewModel), null, null,
                     new ReloadCoroutine(9, null, viewModel), 3);
            }
            // The picker state is cleared on every call, whatever index was chosen.
            showPicker.setValue(null);
            return UnitResult.INSTANCE;
         }
         case 12: {
            final Record record = (Record) first;
            final ReadableState showPicker = (WritableState) second;
            final WritableState isLoading = (WritableState) third;
            String text = (String) input;
            text.getClass();
            // The rename is applied only while the picker flag is false; the new text is cut to
            // 120 characters and keeps the item's folder.
            if (!(Boolean) showPicker.getValue()) {
               final ItemRename item = (ItemRename) record;
               final String text2 = Text.truncate(text, 120);
               final FolderRow folder = item.folder;
               isLoading.setValue(new ItemRename(folder, text2));
            }
            return UnitResult.INSTANCE;
         }
         case 13: {
            final EventDraft draft = (EventDraft) first;
            final Resources picker = (Resources) second;
            final WritableState onRequestAllDayToggle = (WritableState) third;
            final LocalTime time = (LocalTime) input;
            time.getClass();
            EditorResult onTextAreaMeasured;
            // Parsing the picked time may throw IllegalArgumentException; in that case the draft
            // keeps its time and carries the localized invalid-event message instead.
            try {
               final EventDraft updated = EventDraft.copy(draft, null, null, null, null, false, null,
                     EditorUtils.parseTime(draft, time), null, 1535);
               onTextAreaMeasured = new EditorResult(updated);
            } catch (IllegalArgumentException e) {
               final EventDraft failed = EventDraft.copy(draft, null, null, null, null, false,
                     picker.getString(R.string.invalid_event), 0, null, 1919);
               onTextAreaMeasured = new EditorResult(failed);
            }
            // Exactly one result, the parsed draft or the error draft, is written to the state.
            onRequestAllDayToggle.setValue(onTextAreaMeasured);
            return UnitResult.INSTANCE;
         }
         case 14: {
            final EventDraft draftList = (EventDraft) first;
            final DateFormatter formatter = (DateFormatter) second;
            final WritableState savedRoute = (WritableState) third;
            final int selected = (Integer) input;
            // The option at the selected position replaces that draft field; a position outside
            // the options list throws.
            final EventDraft occurredAt = EventDraft.copy(draftList, null, null, null,
                  (String) formatter.options.get(selected), false, null, 0, null, 2015);
            savedRoute.setValue(new EditorResult(occurredAt));
            return UnitResult.INSTANCE;
         }
         case 15: {
            final NodeState snapBehavior = (MeasureNode) first;
            final ScrollConfig snapOffsets = (ScrollConfig) second;
            final ScrollTarget velocityProvider = (ScrollTarget) third;
            ScrollEvent fling = (ScrollEvent) input;
            // While looking ahead, the offset is the anchor position of the current value;
            // otherwise it is the draggable state's live offset.
            boolean snapEnabled = snapBehavior.isLookingAhead();
            final AnchoredState bounds = snapOffsets.draggableState;
            final float mainForward;
            if (snapEnabled) {
               mainForward = bounds.anchors().positionOf(snapOffsets.draggableState.currentValue.getValue());
            } else {
               mainForward = bounds.requireOffset();
            }
            final LayoutOrientation direction = snapOffsets.orientation;
            // The offset applies to x for a horizontal layout and to y for a vertical one, and the
            // other axis stays 0.
            final float animateScroll = direction == LayoutOrientation.Horizontal ? mainForward : 0.0F;
            final float mapValueOffset = direction == LayoutOrientation.Vertical ? mainForward : 0.0F;
            // The placement flag is set only around the place call; both values are rounded first,
            // so 12.6 becomes 13.
            fling.inPlacement = true;
            ScrollEvent.place(fling, velocityProvider, NumberUtils.roundToInt(animateScroll),
                  NumberUtils.roundToInt(mapValueOffset));
            fling.inPlacement = false;
            return UnitResult.INSTANCE;
         }
         case 16: {
            final FocusTarget scrollArgument = (FocusTarget) first;
            final FocusRoot selectedId = (FocusRoot) second;
            final Continuation2 switchToTab = (Continuation2) third;
            final FocusTarget onTabSelected = (FocusTarget) input;
            boolean found = false;
            // Landing on the starting target returns false without calling the delegate.
            if (!Objects2.areEqual(onTabSelected, scrollArgument)) {
               // Reaching the root is reported as a failure and null is returned instead of a
               // Boolean.
               if (Objects2.areEqual(onTabSelected, selectedId.rootTarget)) {
                  ColorCurve.failStateWithText("Focus search landed at the root.");
                  return null;
               }
               found = (Boolean) switchToTab.invoke(onTabSelected);
            }
            return found;
         }
         case 17: {
            final ReadableState xycoordinates = (WritableState) first;
            final ArrayList parallaxLayers = (ArrayList) second;
            final List drawState = (List) third;
            ScrollEvent startTransition = (ScrollEvent) input;
            startTransition.inPlacement = true;
            final int sizeValue = parallaxLayers.size();
            // Children in the second list are placed before those in the third, and the placement
            // flag is on only while they are placed.
            for (int i = 0; i < sizeValue; i++) {
               ((LayoutChild) parallaxLayers.get(i)).placeIn(startTransition);
            }
            final int defaultColor = drawState.size();
            for (int i = 0; i < defaultColor; i++) {
               ((LayoutChild) drawState.get(i)).placeIn(startTransition);
            }
            startTransition.inPlacement = false;
            // The state is read after placement and its value is not used.
            xycoordinates.getValue();
            return UnitResult.INSTANCE;
         }
         case 18: {
            final StateOwner savedState = (StateOwner) first;
            final StateSource yValue = (StateSource) second;
            final Continuation2 widgetState = (Continuation2) third;
            ContinuationSource smoothScrollTime = (ContinuationSource) input;
            // A fresh holder is shared between the observer and the returned object, so both refer
            // to the same holder.
            final StateHolder2 recyclerView = new StateHolder2();
            final EffectEventHandler callback = new EffectEventHandler(yValue, recyclerView, widgetState);
            // The observer is added to the owner's lifecycle, and the returned object keeps the
            // owner, observer and holder together.
            savedState.lifecycle().addObserver(callback);
            return new StateListenerFactory(savedState, callback, recyclerView, 1);
         }
         case 19: {
            final StateOwner observer = (StateOwner) first;
            final StateEvent page = (StateEvent) second;
            final WritableState originalManufacturer = (WritableState) third;
            ContinuationSource event = (ContinuationSource) input;
            // The listener wraps the event and the state; the returned object keeps the owner and
            // listener together.
            final StateListener owner = new StateListener(1, page, originalManufacturer);
            observer.lifecycle().addObserver(owner);
            return new StateDisposer(3, observer, owner);
         }
         case 20: {
            final TaskScope scope = (TaskScope) first;
            final Toggle strictThresholds = (Toggle) second;
            final Action marginState = (Action) third;
            float outputStart = (Float) input;
            // A toggle coroutine is launched with the input value, and the completion handler runs
            // with the toggle and action once the coroutine ends.
            CoroutineBuilders.launch(scope, null, null, new ToggleCoroutine(strictThresholds, outputStart, null), 3)
                  .onCompletion(new ToggleCallback(strictThresholds, marginState, 1));
            return UnitResult.INSTANCE;
         }
         case 21: {
            final Set readDecision = (Set) first;
            final Lookup readPreference = (Lookup) second;
            final StateHolder2 upiOptions = (StateHolder2) third;
            // Keys outside the tracked set are ignored; for tracked keys the index holds either a
            // single entry or a ChunkMap of entries.
            if (readDecision.contains(input)) {
               final Object unstructured = readPreference.index.get(input);
               if (unstructured != null) {
                  if (unstructured instanceof ChunkMap) {
                     ChunkMap quietSections = (ChunkMap) unstructured;
                     final Object[] elements = quietSections.elements;
                     final long[] metadata = quietSections.metadata;
                     // The last metadata word is not scanned, so a metadata array shorter than two
                     // words gives a negative lastGroup and no entries.
                     final int lastGroup = metadata.length - 2;
                     if (lastGroup >= 0) {
                        int group = 0;
                        // Walk the packed control bytes, eight slots per word; a byte below 0x80 marks a full slot.
                        while (true) {
                           long word = metadata[group];
                           // A word whose masked test equals the constant is skipped without
                           // looking at its slots.
                           if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                              // Earlier groups read all 8 slots; when group equals lastGroup the
                              // expression gives 7, and the return after the loop stops the scan.
                              final int slots = 8 - (~(group - lastGroup) >>> 31);
                              for (int slot = 0; slot < slots; slot++) {
                                 if ((0xffL & word) < 128L) {
                                    final TrackedEntry entry = (TrackedEntry) elements[(group << 3) + slot];
                                    // The result list is created on first use, so the holder stays
                                    // null when no entry is found.
                                    if (upiOptions.element == null) {
                                       upiOptions.element = new ArrayList<>();
                                    }
                                    ((List) upiOptions.element).add(entry);
                                 }
                                 // Shifting by 8 bits brings the next slot's control byte into the
                                 // low byte.
                                 word >>= 8;
                              }
                              if (slots != 8) {
                                 return UnitResult.INSTANCE;
                              }
                           }
                           if (group == lastGroup) {
                              return UnitResult.INSTANCE;
                           }
                           group++;
                        }
                     }
                  } else {
                     // A single entry goes into the same lazily created list as entries found in a
                     // ChunkMap.
                     final TrackedEntry signatureKey = (TrackedEntry) unstructured;
                     if (upiOptions.element == null) {
                        upiOptions.element = new ArrayList<>();
                     }
                     ((List) upiOptions.element).add(signatureKey);
                  }
               }
            }
            return UnitResult.INSTANCE;
         }
         case 22: {
            final ValidatorHolder validator = (ValidatorHolder) first;
            final String name = ((FieldKey) second).name;
            final WritableState input3 = (WritableState) third;
            EditableText state3 = (EditableText) input;
            state3.getClass();
            final EditableText serializedName = (EditableText) input3.getValue();
            serializedName.getClass();
            final long recordFormat = serializedName.selection;
            final int start = SizeHolder.start(recordFormat);
            final int end = SizeHolder.end(recordFormat);
            final StyledText coreFields = serializedName.content;
            // Builds what the text would be if a newline replaced the old selection; "abcd" with
            // the cursor at 2 gives "ab\ncd".
            final String remainder = coreFields.text.substring(0, start) + "\n" + coreFields.text.substring(end);
            final Integer startIndex = start;
            final String includeDescriptions = state3.content.text;
            Integer allowedFormats = null;
            // Only a match with no active composition counts as pressing Enter; the newline then
            // sits at the old selection start.
            if (Objects2.areEqual(includeDescriptions, remainder) && state3.composition == null) {
               allowedFormats = startIndex;
            }
            if (allowedFormats != null) {
               final Validator preferences = validator.validator;
               if (preferences != null) {
                  // When the validator accepts, the text is cut back to the part before the
                  // newline and the cursor is collapsed at that index, so "hello" plus Enter at 5
                  // stays "hello" with the cursor at 5.
                  if ((Boolean) preferences.invoke(name, includeDescriptions, allowedFormats)) {
                     final String startText = includeDescriptions.substring(0, allowedFormats.intValue());
                     final int n = allowedFormats;
                     final long permanentValue = PackUtils.packRange(n, n);
                     input3.setValue(new EditableText(4, permanentValue, startText));
                  }
                  // With a validator present, an Enter press returns here whether or not it is
                  // accepted, so a rejected Enter leaves the old state and notifies no observers.
                  return UnitResult.INSTANCE;
               }
            }
            // Any other edit, including Enter when no validator is set, is stored as typed and
            // reported to observers under the field name.
            input3.setValue(state3);
            validator.observers.notifyChanged(name, includeDescriptions);
            return UnitResult.INSTANCE;
         }
         case 23: {
            final Map availableSteps = (Map) first;
            final ReadableState vinBlocked = (WritableState) second;
            final Map stepThresholds = (Map) third;
            ScrollFling scrollArgument = (ScrollFling) input;
            // Finds the step whose value is nearest to the float in the low 32 bits of the fling
            // plus the current offset; an empty map gives no step and nothing runs.
            final Iterator diagnosticDisplay = ((Iterable) availableSteps.entrySet()).iterator();
            Object closest = null;
            if (diagnosticDisplay.hasNext()) {
               closest = diagnosticDisplay.next();
               // A map with one entry picks it without computing any distance.
               if (diagnosticDisplay.hasNext()) {
                  final float stepValue = ((Number) ((Map.Entry) closest).getValue()).floatValue();
                  final float offsetValue = ((Number) vinBlocked.getValue()).floatValue();
                  float minDistance = Math.abs(stepValue
                        - (Float.intBitsToFloat((int) (scrollArgument.packed & 0xffffffffL)) + offsetValue));
                  do {
                     final Object candidate = diagnosticDisplay.next();
                     final float candidateValue = ((Number) ((Map.Entry) candidate).getValue()).floatValue();
                     final float candidateOffset = ((Number) vinBlocked.getValue()).floatValue();
                     final float distance = Math.abs(candidateValue
                           - (Float.intBitsToFloat((int) (scrollArgument.packed & 0xffffffffL)) + candidateOffset));
                     // Only a strictly smaller distance replaces the best, so on a tie the earlier
                     // entry wins; with target 15 and steps 12 and 20, distances 3 and 5 keep the
                     // 12 step.
                     if (Float.compare(minDistance, distance) > 0) {
                        closest = candidate;
                        minDistance = distance;
                     }
                  } while (diagnosticDisplay.hasNext());
               }
            }
            final Map.Entry firstProcessed = (Map.Entry) closest;
            if (firstProcessed != null) {
               final String key = (String) firstProcessed.getKey();
               if (key != null) {
                  // The winning step's key looks up an action in the second map; a missing key,
                  // null key or null action does nothing.
                  final Action action = (Action) stepThresholds.get(key);
                  if (action != null) {
                     action.invoke();
                  }
               }
            }
            return UnitResult.INSTANCE;
         }
         case 24: {
            final ReadableState designerPool = (ReadableState) first;
            final FileStore revert = (FileStore) second;
            final Context files = (Context) third;
            String f = (String) input;
            f.getClass();
            Entry2 sourceEntry = null;
            final Iterator filesList = ((List) designerPool.getValue()).iterator();
            // Only the first entry whose id equals the input is used; later entries with the same
            // id are ignored.
            while (filesList.hasNext()) {
               final Object next = filesList.next();
               if (Objects2.areEqual(((Entry2) next).id, f)) {
                  sourceEntry = (Entry2) next;
                  break;
               }
            }
            if (sourceEntry != null) {
               final File dir = files.getFilesDir();
               final String decision = sourceEntry.fileName;
               // The file is resolved by name inside the app's private files directory and opened
               // with the input id.
               revert.open(new File(dir, decision), f);
            }
            return UnitResult.INSTANCE;
         }
         case 25: {
            final ArrayList timerState = (ArrayList) first;
            final Continuation2 item = (Continuation2) second;
            final Action recordId = (Action) third;
            LazyComposer builder = (LazyComposer) input;
            builder.getClass();
            // An empty list emits a single placeholder group before the item branch, which then
            // has zero items.
            if (timerState.isEmpty()) {
               LazyComposer.emit(builder, null, EditorUtils.EMPTY_GROUP_KEY, 3);
            }
            final int n = timerState.size();
            final ListLambdaA listLambdaA = new ListLambdaA(2, timerState);
            final ListLambdaB serializationCleanups = new ListLambdaB(timerState, item);
            // One lazy item is emitted per list element, keyed by the key lambda and drawn with
            // the captured callback.
            LazyComposer.branch(builder, n, listLambdaA, new ComposableBlock(890526251, true, serializationCleanups), 4);
            final ListLambdaC reorderFlag = new ListLambdaC(timerState, recordId, 9);
            // A block keyed "end" is always emitted last, for empty and non-empty lists alike.
            LazyComposer.emit(builder, "end", new ComposableBlock(2086807330, true, reorderFlag), 2);
            return UnitResult.INSTANCE;
         }
         case 26: {
            final ZoomConfig zoomTransform = (ZoomConfig) first;
            final ReadableState animatable = (WritableState) second;
            final ReadableState scale = (ReadableState) third;
            DrawingScope ratio = (DrawingScope) input;
            ratio.getClass();
            // Nothing is drawn while the progress is not visible.
            if (((Progress) animatable.getValue()).isVisible()) {
               // The base radius is half the smaller side times the scale; a 200 by 100 area with
               // scale 1 gives 50.
               final float radius = Size2.minDimension(ratio.size()) / 2.0F;
               final float pulseBase = ((Number) scale.getValue()).floatValue() * radius;
               final Progress sanitizedValue = (Progress) animatable.getValue();
               float isCompleted;
               Float leading;
               // Determinate progress takes its first value; indeterminate or empty progress
               // counts as 0.
               if (!sanitizedValue.indeterminate
                     && (leading = (Float) CollectionUtils.firstOrNull(sanitizedValue.values)) != null) {
                  isCompleted = leading;
               } else {
                  isCompleted = 0.0F;
               }
               // Progress is clamped to 0..1 and grows the circle from 1.08 to 1.43 times the
               // base; progress 0.5 gives 1.255 × 50 = 62.75, drawn in the accent colour at 0.18
               // alpha.
               DrawingScope.drawCircle((Binder.clamp(isCompleted, 0.0F, 1.0F) * 0.35F + 1.08F) * pulseBase, 124,
                     ColorValue.withAlpha(zoomTransform.accentColor, 0.18F), 0L, ratio);
            }
            return UnitResult.INSTANCE;
         }
         case 27: {
            final Registry registry2 = (Registry) first;
            final Object key2 = second;
            final RegistryEntry value12 = (RegistryEntry) third;
            ContinuationSource scope = (ContinuationSource) input;
            final Table registryMap = registry2.entries;
            // A key may be registered only once: a new key is removed from the pending set before
            // it is stored, and a repeated key fails and returns null.
            if (!registryMap.containsKey(key2)) {
               registry2.pending.remove(key2);
               registryMap.put(key2, value12);
               return new StateListenerFactory(registry2, key2, value12, 2);
            }
            IdentityTextTransform.fail("Key ", key2, " was used multiple times ");
            return null;
         }
         case 28: {
            final PointerTracker summarizer = (PointerTracker) first;
            final Target lifecycleScope = (Target) second;
            final StateHolder suggestions = (StateHolder) third;
            Handle state5 = (Handle) input;
            // The pointer is consumed and the holder marked dirty only when the tracker accepts
            // the pointer id for the target.
            if (summarizer.accept(state5.id, lifecycleScope)) {
               state5.consume();
               suggestions.dirty = true;
            }
            return UnitResult.INSTANCE;
         }
         default: {
            final CountdownTimer timer = (CountdownTimer) first;
            final TimeAmount timerDuration = (TimeAmount) second;
            final TimerListener onWarning = (TimerListener) third;
            // Time is added only when the remaining time is shorter than the given duration;
            // otherwise control goes straight to the launch.
            if (Duration2.compare(timer.remaining(), timerDuration.duration) < 0) {
               final long duration2 = timerDuration.duration;
               final AtomicReference remaining = timer.startTime;
               retry:
               while (true) {
                  final Object addedDuration = remaining.get();
                  final Long currentDuration = (Long) addedDuration;
                  // A null start time means the timer was never started, which fails with a state
                  // error.
                  if (currentDuration != null) {
                     // A duration of zero or less fails with an error and no time is added.
                     if (duration2 > 0L) {
                        final long elementSize = currentDuration;
                        // Moves the start time later by the duration in milliseconds, which
                        // lengthens the remaining time by that amount.
                        final Long newStart = Duration2.toMillis(duration2) + elementSize;
                        do {
                           // The new start is installed by compare-and-set; while the reference
                           // still holds the old value the attempt is repeated, and once another
                           // writer changes it the outer loop rereads and recomputes.
                           if (remaining.compareAndSet(addedDuration, newStart)) {
                              break retry;
                           }
                        } while (remaining.get() == addedDuration);
                        continue;
                     }
                     ColorCurve.failWithText("Cannot call addTime with a negative duration");
                     return null;
                  }
                  ColorCurve.failStateWithText("Start the timer with startTimer before calling addTime");
                  return null;
               }
            }
            // The timer coroutine with the warning listener is launched on every path that reaches
            // here, whether or not time was added.
            CoroutineBuilders.launch(timer, null, null, new TimerCoroutine(onWarning, null, 1), 3);
            return UnitResult.INSTANCE;
         }
      }
   }
}
