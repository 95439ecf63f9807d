/*
 * Draws one day as a vertical timeline inside a box: a column of 24 tappable hour rows, event
 * cards laid over it by absolute offsets, and an optional current-time line. The mode field
 * chooses between a compact layout at 56 dp per hour and a regular one at 64 dp per hour, and both
 * branches take the same steps with different sizes. A card's vertical position comes from its
 * minutes scaled by the hour height. Its horizontal position comes from the entry's column index
 * and column count, which split the box's maximum width. Click and semantics actions are
 * remembered in the composer and rebuilt only when their inputs change. Every group or node that
 * is started is closed in matching order, so edits must keep the call sequence balanced.
 */
package unnamed;

import app.dori.R;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/**
 * Each instance captures the timeline inputs once in final fields, and invoke reads them on every
 * composition, so changing any input takes a new instance.
 */
public final class CalendarTimeline implements Function3 {

    /**
     * Zero selects the compact branch, and every other value falls to the regular branch.
     */
    public final int mode;
    /**
     * Each element must be an Entry carrying an event plus its column index and column count; the
     * card loops cast every element and fail on any other type.
     */
    public final List entries;
    public final boolean showNowLine;
    /**
     * Read on the same scale as event.startMinute: minute 0 sits at the top of the first hour row,
     * so 600 maps to 560 dp in the compact layout.
     */
    public final int nowMinute;
    /**
     * Never called here directly; it is captured with the date and the hour index in a remembered
     * SlotAddAction for each hour row.
     */
    public final Function2 onSlotClick;
    public final LocalDate date;
    public final Colors2 colors;
    /**
     * Captured together with the event in a remembered ItemOpenAction for each card.
     */
    public final Function1 onEventClick;

    public CalendarTimeline(List entries, boolean showNowLine, int nowMinute, Function2 onSlotClick, LocalDate date, Colors2 colors, Function1 onEventClick, int mode) {
        this.mode = mode;
        this.entries = entries;
        this.showNowLine = showNowLine;
        this.nowMinute = nowMinute;
        this.onSlotClick = onSlotClick;
        this.date = date;
        this.colors = colors;
        this.onEventClick = onEventClick;
    }

    /**
     * Composable content. Parameters: BoxScope receiver, Composer, Int flags.
     */
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // Both branches run the same sequence: width lookup, hour-row column, event cards, then
        // the now line; only sizes, paddings and the regular card's second text line differ.
        switch (mode) {
            case 0: {
                // Compact layout: 56 dp per hour
                BoxScope boxScope = (BoxScope) scope;
                Composer capturedComposer = (Composer) composer;
                int changedFlags = (Integer) changed;
                // When the bits under mask 6 are clear, the receiver's state is unknown, so the
                // composer is asked whether boxScope changed and 4 or 2 is merged in; flags that
                // already carry that state pass through unchanged.
                int maskedChanged = (changedFlags & 6) == 0 ? changedFlags | (capturedComposer.changed(boxScope) ? 4 : 2) : changedFlags;
                // The second argument is false only when the flags equal 18 under mask 19; when
                // shouldExecute returns false the branch emits nothing and ends with
                // skipToGroupEnd.
                if (capturedComposer.shouldExecute(maskedChanged & 1, (maskedChanged & 19) != 18)) {
                    Density density = boxScope.density;
                    long constraints = boxScope.constraints;
                    float maxWidth;
                    // Card offsets and widths below are in dp, so the pixel maximum is converted
                    // through the box density; an unbounded width leaves maxWidth at positive
                    // infinity.
                    if (Constraints2.hasBoundedWidth(constraints)) {
                        maxWidth = density.toDp(Constraints2.maxWidth(constraints));
                    } else {
                        maxWidth = Float.POSITIVE_INFINITY;
                    }

                    // The hour rows stack in a column anchored top-start that fills the box; its
                    // policy, local map, key hash and modifier are gathered before the node is
                    // emitted.
                    LocalProviderKey measurePolicy = CompositionFactory.columnMeasurePolicy(ScopeUtils.TOP, Colors.START, capturedComposer, 0);
                    int cacheKey = Long.hashCode(capturedComposer.compoundKeyHash);
                    LocalMap scopeMap = capturedComposer.currentLocalMap();
                    Modifier2 mod = ComposeUtils.rememberModifierWithGroup(capturedComposer, LayoutModifiers.FILL_SIZE);

                    // Every node here is emitted in this order: start a reusable node, create it
                    // while inserting or reuse the existing one, then push policy, local map, key
                    // hash and modifier, because the properties can only be set once the node
                    // exists.
                    capturedComposer.startReusableNode();
                    if (capturedComposer.inserting) {
                        capturedComposer.createNode(Factories.NODE_FACTORY);
                    } else {
                        capturedComposer.useNode();
                    }
                    ComposeNodeHelpers.updateIfChanged(Colors.SET_MEASURE_POLICY, capturedComposer, measurePolicy);
                    ComposeNodeHelpers.updateIfChanged(Colors.SET_LOCAL_MAP, capturedComposer, scopeMap);
                    ComposeNodeHelpers.updateIfChanged(Colors.SET_COMPOSITE_KEY_HASH, capturedComposer, cacheKey);
                    ComposeNodeHelpers.initSemantics(capturedComposer);
                    ComposeNodeHelpers.updateIfChanged(Colors.SET_MODIFIER, capturedComposer, mod);

                    // Hour slots with dividers
                    capturedComposer.startReplaceGroup(-399761655);
                    // Exactly 24 rows, for hour indexes 0 to 23; each row's top edge sits at slot
                    // times the hour height, the same scale the card offsets below use.
                    for (int slot = 0; slot < 24; slot++) {
                        // The hour is formatted as two digits, so slot 9 becomes 09:00, and passed
                        // into the calendar_slot_add string resource to form the row's
                        // accessibility label.
                        String slotDescription = FocusUtils.getStringWithArgs(R.string.calendar_slot_add,
                                new Object[]{String.format("%02d:00",
                                Arrays.copyOf(new Object[]{Integer.valueOf(slot)}, 1))}, capturedComposer);

                        // Each row is full width and 56 dp tall, so the 24 rows span 1344 dp.
                        Modifier2 mod1 = LayoutModifiers.height(LayoutModifiers.FILL_WIDTH, 56.0F);
                        InteractionSource interactionSource = new InteractionSource(0);

                        // The click action is rebuilt only when the callback, date or hour differs
                        // from the last composition or nothing is remembered yet; otherwise the
                        // cached instance is reused. The | operator runs every changed call even
                        // when an earlier one is already true.
                        boolean slotChanged = capturedComposer.changed(onSlotClick) | capturedComposer.changedValue(date) | capturedComposer.changedInt(slot);
                        Object mod2 = capturedComposer.rememberedValue();
                        if (slotChanged || mod2 == ComposerDefaults.EMPTY) {
                            mod2 = new SlotAddAction(onSlotClick, date, slot, 0);
                            capturedComposer.updateRememberedValue(mod2);
                        }
                        Modifier2 clickMod = SuppressedUtils.clickable(mod1, false, null, interactionSource, (Action2) mod2, 11);

                        // The label action depends only on the formatted description, so it is
                        // rebuilt only when that string changes.
                        boolean descriptionChanged = capturedComposer.changed(slotDescription);
                        Object labelAction = capturedComposer.rememberedValue();
                        if (descriptionChanged || labelAction == ComposerDefaults.EMPTY) {
                            labelAction = new SemanticsLabelAction(slotDescription, 1);
                            capturedComposer.updateRememberedValue(labelAction);
                        }
                        // The semantics block wraps the clickable row modifier, so the label and
                        // the click sit on the same row.
                        Modifier2 tooltipMod = ClickHelper.semantics(clickMod, false, (Function1) labelAction);

                        // Each hour row is its own box aligned top-start, so a divider drawn
                        // inside it lands on the row's top edge.
                        MeasurePolicy boxMeasurePolicy = BoxLayouts.measurePolicy(Colors.TOP_START, false);
                        int cacheKey1 = Long.hashCode(capturedComposer.compoundKeyHash);
                        LocalMap scopeMap1 = capturedComposer.currentLocalMap();
                        Modifier2 mod3 = ComposeUtils.rememberModifierWithGroup(capturedComposer, tooltipMod);

                        capturedComposer.startReusableNode();
                        if (capturedComposer.inserting) {
                            capturedComposer.createNode(Factories.NODE_FACTORY);
                        } else {
                            capturedComposer.useNode();
                        }
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_MEASURE_POLICY, capturedComposer, boxMeasurePolicy);
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_LOCAL_MAP, capturedComposer, scopeMap1);
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_COMPOSITE_KEY_HASH, capturedComposer, cacheKey1);
                        ComposeNodeHelpers.initSemantics(capturedComposer);
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_MODIFIER, capturedComposer, mod3);

                        // Rows after the first draw a 0.5 dp full-width divider in the outline
                        // colour at 55% alpha, so lines mark hours 1 to 23 but not the top of the
                        // timeline.
                        if (slot > 0) {
                            capturedComposer.startReplaceGroup(50875359);
                            BoxLayouts.emptyBox(BackgroundModifiers.background(LayoutModifiers.height(LayoutModifiers.FILL_WIDTH, 0.5F),
                                    ColorUtils.withAlpha(colors.outline, 0.55F), Shapes.RECTANGLE), capturedComposer, 0);
                            capturedComposer.endGroup(false);
                        } else {
                            // The first row still opens and closes a replace group with its own
                            // key, so both cases leave a matching group at this position.
                            capturedComposer.startReplaceGroup(51289550);
                            capturedComposer.endGroup(false);
                        }

                        // Closes the hour-row box node opened by startReusableNode.
                        capturedComposer.endGroup(true);
                    }
                    // The first call closes the replace group around the loop and the second
                    // closes the column node, so the cards that follow are siblings of the column
                    // inside the box and are drawn over the hour rows.
                    capturedComposer.endGroup(false);
                    capturedComposer.endGroup(true);

                    // Event cards, placed side by side within their column group
                    ModifierRoot base = ModifierRoot.INSTANCE;
                    // Cards have no hour-row parent; each is placed by an absolute offset from the
                    // box origin.
                    capturedComposer.startReplaceGroup(-976472366);
                    for (Object item : entries) {
                        Entry layoutEntry = (Entry) item;
                        Event event = layoutEntry.event;

                        // Minutes convert to dp at 56 per hour: a start of 90 minutes gives 90 /
                        // 60 × 56 = 84 dp from the top.
                        float topOffset = event.startMinute / 60.0F * 56.0F;
                        int duration = event.durationMinutes;
                        // Short events are stretched to 25 minutes so the card stays readable: a
                        // 10-minute event is drawn like a 25-minute one, 23.3 dp tall.
                        if (duration < 25) {
                            duration = 25;
                        }
                        // Height is the larger of the scaled duration and 22 dp; after the
                        // 25-minute floor the scaled value is at least 23.3 dp, and a one-hour
                        // event gives 56 dp.
                        float heightDp = ((FloatCompat) FocusUtils.maxOf(new FloatCompat(duration / 60.0F * 56.0F), new FloatCompat(22.0F))).value;
                        // Overlapping events share the width evenly: with maxWidth 300 dp and
                        // columnCount 3, each column is 100 dp and column 2 starts at 200 dp;
                        // columnCount must be at least 1 for a finite width.
                        float slotWidth = maxWidth / layoutEntry.columnCount;
                        float leftOffset = layoutEntry.column * slotWidth;

                        // Background, accent and content colours come from the palette entry for
                        // the event's colorKey.
                        EventColors eventColors = colors.eventColors(event.colorKey);

                        // The card is inset by 1 dp on the left and top and shrunk by 2 dp each
                        // way to leave gaps between neighbours, with floors of 10 dp width and 18
                        // dp height; in the example, column 2 gets x 201 and width 98, and a
                        // one-hour card at minute 90 gets y 85 and height 54.
                        Modifier2 eventMod = LayoutModifiers.height(LayoutModifiers.width(Equality.offset(base, leftOffset + 1.0F, topOffset + 1.0F),
                                ((FloatCompat) FocusUtils.maxOf(new FloatCompat(slotWidth - 2.0F), new FloatCompat(10.0F))).value),
                                ((FloatCompat) FocusUtils.maxOf(new FloatCompat(heightDp - 2.0F), new FloatCompat(18.0F))).value);
                        // The clip is applied before the background so the fill follows the card
                        // shape.
                        Modifier2 styledMod = BackgroundModifiers.background(ClipModifiers.clip(eventMod, Brushes.CARD_SHAPE), eventColors.background, Shapes.RECTANGLE);

                        InteractionSource eventInteractionSource = new InteractionSource(0);
                        // The open action is rebuilt when the click callback or the event changes;
                        // otherwise the remembered instance is reused.
                        boolean evtChange = capturedComposer.changed(onEventClick) | capturedComposer.changed(event);
                        Object evtModifier = capturedComposer.rememberedValue();
                        if (evtChange || evtModifier == ComposerDefaults.EMPTY) {
                            evtModifier = new ItemOpenAction(onEventClick, event, 0);
                            capturedComposer.updateRememberedValue(evtModifier);
                        }
                        Modifier2 clickableMod = SuppressedUtils.clickable(styledMod, false, null, eventInteractionSource, (Action2) evtModifier, 11);

                        // This semantics action depends only on the event and is remembered the
                        // same way.
                        boolean evtChange2 = capturedComposer.changed(event);
                        Object pressDesc = capturedComposer.rememberedValue();
                        if (evtChange2 || pressDesc == ComposerDefaults.EMPTY) {
                            pressDesc = new ItemPressAction(event, 0);
                            capturedComposer.updateRememberedValue(pressDesc);
                        }
                        // Semantics attach to the clickable card, and an inner padding of 3 dp and
                        // 2 dp follows, so the accent bar and title sit inside the card edges.
                        Modifier2 contentDescMod = SuppressedUtils.padding(ClickHelper.semantics(clickableMod, false, (Function1) pressDesc), 3.0F, 2.0F);

                        // The card is a top-start box node holding the accent bar and the title.
                        MeasurePolicy rowMeasure = BoxLayouts.measurePolicy(Colors.TOP_START, false);
                        int hash1 = Long.hashCode(capturedComposer.compoundKeyHash);
                        LocalMap scope1 = capturedComposer.currentLocalMap();
                        Modifier2 contentDescMod1 = ComposeUtils.rememberModifierWithGroup(capturedComposer, contentDescMod);

                        capturedComposer.startReusableNode();
                        if (capturedComposer.inserting) {
                            capturedComposer.createNode(Factories.NODE_FACTORY);
                        } else {
                            capturedComposer.useNode();
                        }
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_MEASURE_POLICY, capturedComposer, rowMeasure);
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_LOCAL_MAP, capturedComposer, scope1);
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_COMPOSITE_KEY_HASH, capturedComposer, hash1);
                        ComposeNodeHelpers.initSemantics(capturedComposer);
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_MODIFIER, capturedComposer, contentDescMod1);

                        // The accent is a 2.5 dp strip filling the card height, clipped to its own
                        // shape and filled with the event's accent colour.
                        Modifier2 accentMod = BackgroundModifiers.background(ClipModifiers.clip(LayoutModifiers.width(base, 2.5F).then(LayoutModifiers.FILL_HEIGHT), Brushes.ACCENT_SHAPE),
                                eventColors.accent, Shapes.RECTANGLE);
                        // Aligned to the card's start edge and centred vertically.
                        BoxLayouts.emptyBox(HandlerFactory.INSTANCE.align(accentMod, Colors.CENTER_START), capturedComposer, 0);

                        String evtTitle = event.title;
                        // The compact card shows only a title, in the compactText style.
                        Typo bodyTypo = ThemeAccess.typography(capturedComposer).compactText;

                        long evtColor2;
                        // The title of a completed event uses the muted colour instead of the
                        // palette content colour.
                        if (event.completed) {
                            evtColor2 = colors.mutedText;
                        } else {
                            evtColor2 = eventColors.content;
                        }

                        // The title gets two lines only when the card is at least 44 dp tall,
                        // which at 56 dp per hour means about 47 minutes or more; shorter cards
                        // get one line.
                        int lineCount = FloatCompat.compare(heightDp, 44.0F) >= 0 ? 2 : 1;

                        // The 5 dp start padding keeps the title clear of the 2.5 dp accent bar.
                        TextUtils.text(evtTitle, SuppressedUtils.paddingWithDefaults(base, 5.0F, 0.0F, 0.0F, 0.0F, 14), evtColor2, 0L, 0L, null, 0L, 2, false, lineCount, 0,
                                null, bodyTypo, capturedComposer, 48, 384, 110584);

                        // Closes the card node; each compact card opens and closes exactly one
                        // node.
                        capturedComposer.endGroup(true);
                    }
                    capturedComposer.endGroup(false);

                    // Current-time indicator
                    if (showNowLine) {
                        // The now line is a row holding a dot and a stretched line, offset
                        // vertically by nowMinute on the same 56 dp scale.
                        capturedComposer.startReplaceGroup(-203507623);

                        // Subtracting 3 dp, half the 6 dp dot, centres the dot on the exact
                        // minute: minute 600 gives 560 − 3 = 557 dp.
                        Modifier2 indicatorMod = Equality.offsetWithDefaults(base, 0.0F, nowMinute / 60.0F * 56.0F - 3.0F, 1).then(LayoutModifiers.FILL_WIDTH);
                        // Children run from start to end and are centred vertically, so the 1.5 dp
                        // line meets the dot's middle.
                        RowMeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(ScopeUtils.START, Colors.CENTER_VERTICALLY, capturedComposer, 48);

                        int indicatorHash = Long.hashCode(capturedComposer.compoundKeyHash);
                        LocalMap indicatorScope = capturedComposer.currentLocalMap();
                        Modifier2 indicatorMod2 = ComposeUtils.rememberModifierWithGroup(capturedComposer, indicatorMod);

                        capturedComposer.startReusableNode();
                        if (capturedComposer.inserting) {
                            capturedComposer.createNode(Factories.NODE_FACTORY);
                        } else {
                            capturedComposer.useNode();
                        }
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_MEASURE_POLICY, capturedComposer, rowPolicy);
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_LOCAL_MAP, capturedComposer, indicatorScope);
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_COMPOSITE_KEY_HASH, capturedComposer, indicatorHash);
                        ComposeNodeHelpers.initSemantics(capturedComposer);
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_MODIFIER, capturedComposer, indicatorMod2);

                        // A 6 dp circle in the nowIndicator colour marks the current minute at the
                        // start edge.
                        BoxLayouts.emptyBox(BackgroundModifiers.background(ClipModifiers.clip(LayoutModifiers.size(base, 6.0F), BrushSpec.CIRCLE), colors.nowIndicator, Shapes.RECTANGLE),
                                capturedComposer, 0);
                        // Weight 1 with fill lets the line take all the row width left after the
                        // dot.
                        BoxLayouts.emptyBox(BackgroundModifiers.background(LayoutModifiers.height(new WeightSpec(1.0F, true), 1.5F), colors.nowIndicator, Shapes.RECTANGLE),
                                capturedComposer, 0);

                        // Closes the row node first, then its replace group.
                        capturedComposer.endGroup(true);
                        capturedComposer.endGroup(false);
                    } else {
                        // When the line is hidden, an empty group with its own key keeps the group
                        // structure in place.
                        capturedComposer.startReplaceGroup(-202874324);
                        capturedComposer.endGroup(false);
                    }
                } else {
                    // Nothing is emitted; the composer keeps the previous output up to the end of
                    // this group.
                    capturedComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Every non-zero mode takes this larger layout: 64 dp per hour, a 30-minute minimum,
            // wider padding and a second text line on tall cards.
            default: {
                // Regular layout: 64 dp per hour
                BoxScope boxScope = (BoxScope) scope;
                Composer capturedComposer = (Composer) composer;
                int maskedChanged = (Integer) changed;
                // Same flag handling as the compact branch, written as a separate test and merge.
                if ((maskedChanged & 6) == 0) {
                    maskedChanged |= capturedComposer.changed(boxScope) ? 4 : 2;
                }
                if (capturedComposer.shouldExecute(maskedChanged & 1, (maskedChanged & 19) != 18)) {
                    Density density = boxScope.density;
                    long constraints = boxScope.constraints;
                    float maxWidth;
                    if (Constraints2.hasBoundedWidth(constraints)) {
                        // Converted to dp as in the compact branch; an unbounded width becomes
                        // positive infinity.
                        maxWidth = density.toDp(Constraints2.maxWidth(constraints));
                    } else {
                        maxWidth = Float.POSITIVE_INFINITY;
                    }

                    LocalProviderKey measurePolicy = CompositionFactory.columnMeasurePolicy(ScopeUtils.TOP, Colors.START, capturedComposer, 0);
                    int cacheKey = Long.hashCode(capturedComposer.compoundKeyHash);
                    LocalMap scopeMap = capturedComposer.currentLocalMap();
                    Modifier2 mod = ComposeUtils.rememberModifierWithGroup(capturedComposer, LayoutModifiers.FILL_SIZE);

                    capturedComposer.startReusableNode();
                    if (capturedComposer.inserting) {
                        capturedComposer.createNode(Factories.NODE_FACTORY);
                    } else {
                        capturedComposer.useNode();
                    }
                    ComposeNodeHelpers.updateIfChanged(Colors.SET_MEASURE_POLICY, capturedComposer, measurePolicy);
                    ComposeNodeHelpers.updateIfChanged(Colors.SET_LOCAL_MAP, capturedComposer, scopeMap);
                    // Here every node gets its key hash through NodeHashHelper instead of the
                    // separate updateIfChanged and initSemantics calls of the compact branch.
                    NodeHashHelper.setCompositeKeyHash(cacheKey, capturedComposer, Colors.SET_COMPOSITE_KEY_HASH, capturedComposer);
                    ComposeNodeHelpers.updateIfChanged(Colors.SET_MODIFIER, capturedComposer, mod);

                    // Hour slots with dividers
                    capturedComposer.startReplaceGroup(-2132507231);
                    for (int slot = 0; slot < 24; slot++) {
                        String slotDescription = FocusUtils.getStringWithArgs(R.string.calendar_slot_add,
                                new Object[]{String.format("%02d:00",
                                Arrays.copyOf(new Object[]{Integer.valueOf(slot)}, 1))}, capturedComposer);

                        // Rows are 64 dp tall, so the day spans 24 × 64 = 1536 dp.
                        Modifier2 mod1 = LayoutModifiers.height(LayoutModifiers.FILL_WIDTH, 64.0F);
                        InteractionSource interactionSource = new InteractionSource(0);

                        boolean slotChanged = capturedComposer.changed(onSlotClick) | capturedComposer.changedValue(date) | capturedComposer.changedInt(slot);
                        Object mod2 = capturedComposer.rememberedValue();
                        if (slotChanged || mod2 == ComposerDefaults.EMPTY) {
                            // Built from the same inputs as the compact row action; only the last
                            // constructor argument differs.
                            mod2 = new SlotAddAction(onSlotClick, date, slot, 1);
                            capturedComposer.updateRememberedValue(mod2);
                        }
                        Modifier2 clickMod = SuppressedUtils.clickable(mod1, false, null, interactionSource, (Action2) mod2, 11);

                        boolean descriptionChanged = capturedComposer.changed(slotDescription);
                        Object labelAction = capturedComposer.rememberedValue();
                        if (descriptionChanged || labelAction == ComposerDefaults.EMPTY) {
                            labelAction = new SemanticsLabelAction(slotDescription, 2);
                            capturedComposer.updateRememberedValue(labelAction);
                        }
                        Modifier2 tooltipMod = ClickHelper.semantics(clickMod, false, (Function1) labelAction);

                        MeasurePolicy boxMeasurePolicy = BoxLayouts.measurePolicy(Colors.TOP_START, false);
                        int cacheKey1 = Long.hashCode(capturedComposer.compoundKeyHash);
                        LocalMap scopeMap1 = capturedComposer.currentLocalMap();
                        Modifier2 mod3 = ComposeUtils.rememberModifierWithGroup(capturedComposer, tooltipMod);

                        capturedComposer.startReusableNode();
                        if (capturedComposer.inserting) {
                            capturedComposer.createNode(Factories.NODE_FACTORY);
                        } else {
                            capturedComposer.useNode();
                        }
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_MEASURE_POLICY, capturedComposer, boxMeasurePolicy);
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_LOCAL_MAP, capturedComposer, scopeMap1);
                        NodeHashHelper.setCompositeKeyHash(cacheKey1, capturedComposer, Colors.SET_COMPOSITE_KEY_HASH, capturedComposer);
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_MODIFIER, capturedComposer, mod3);

                        if (slot > 0) {
                            capturedComposer.startReplaceGroup(-1320251184);
                            // Dividers here are 0.75 dp thick at 65% outline alpha.
                            BoxLayouts.emptyBox(BackgroundModifiers.background(LayoutModifiers.height(LayoutModifiers.FILL_WIDTH, 0.75F),
                                    ColorUtils.withAlpha(colors.outline, 0.65F), Shapes.RECTANGLE), capturedComposer, 0);
                            capturedComposer.endGroup(false);
                        } else {
                            capturedComposer.startReplaceGroup(-1319889848);
                            capturedComposer.endGroup(false);
                        }

                        capturedComposer.endGroup(true);
                    }
                    // As in the compact branch, the cards below become siblings of the row column
                    // and draw over it.
                    capturedComposer.endGroup(false);
                    capturedComposer.endGroup(true);

                    // Event cards, placed side by side within their column group
                    ModifierRoot base = ModifierRoot.INSTANCE;
                    capturedComposer.startReplaceGroup(-951964599);
                    for (Object item : entries) {
                        Entry layoutEntry = (Entry) item;
                        Event event = layoutEntry.event;

                        // At 64 dp per hour, a start of 90 minutes gives 96 dp.
                        float topOffset = event.startMinute / 60.0F * 64.0F;
                        int duration = event.durationMinutes;
                        // Events shorter than 30 minutes are drawn as 30 minutes, which is exactly
                        // 32 dp, the same as the floor on the next line.
                        if (duration < 30) {
                            duration = 30;
                        }
                        // A 45-minute event gives 45 / 60 × 64 = 48 dp.
                        float heightDp = ((FloatCompat) FocusUtils.maxOf(new FloatCompat(duration / 60.0F * 64.0F), new FloatCompat(32.0F))).value;
                        float slotWidth = maxWidth / layoutEntry.columnCount;
                        float leftOffset = layoutEntry.column * slotWidth;

                        EventColors eventColors = colors.eventColors(event.colorKey);

                        // The card is inset 2 dp from the left and 4 dp narrower than its column,
                        // with floors of 44 dp width and 28 dp height: in a 100 dp column it is 96
                        // dp wide, and a 32 dp card is drawn 30 dp tall.
                        Modifier2 eventMod = LayoutModifiers.height(LayoutModifiers.width(Equality.offset(base, leftOffset + 2.0F, topOffset + 1.0F),
                                ((FloatCompat) FocusUtils.maxOf(new FloatCompat(slotWidth - 4.0F), new FloatCompat(44.0F))).value),
                                ((FloatCompat) FocusUtils.maxOf(new FloatCompat(heightDp - 2.0F), new FloatCompat(28.0F))).value);
                        Modifier2 styledMod = BackgroundModifiers.background(ClipModifiers.clip(eventMod, Brushes.CARD_SHAPE), eventColors.background, Shapes.RECTANGLE);

                        boolean evtChange = capturedComposer.changed(onEventClick) | capturedComposer.changed(event);
                        Object evtModifier = capturedComposer.rememberedValue();
                        if (evtChange || evtModifier == ComposerDefaults.EMPTY) {
                            evtModifier = new ItemOpenAction(onEventClick, event, 1);
                            capturedComposer.updateRememberedValue(evtModifier);
                        }
                        // Unlike the compact card, no interaction source is passed here.
                        Modifier2 clickableMod = SuppressedUtils.clickable(styledMod, false, null, null, (Action2) evtModifier, 15);

                        boolean evtChange2 = capturedComposer.changed(event);
                        Object pressDesc = capturedComposer.rememberedValue();
                        if (evtChange2 || pressDesc == ComposerDefaults.EMPTY) {
                            pressDesc = new ItemPressAction(event, 1);
                            capturedComposer.updateRememberedValue(pressDesc);
                        }
                        // Inner padding is 8 dp and 5 dp, larger than the compact card's 3 and 2.
                        Modifier2 contentDescMod = SuppressedUtils.padding(ClickHelper.semantics(clickableMod, false, (Function1) pressDesc), 8.0F, 5.0F);

                        MeasurePolicy rowMeasure = BoxLayouts.measurePolicy(Colors.TOP_START, false);
                        int hash1 = Long.hashCode(capturedComposer.compoundKeyHash);
                        LocalMap scope1 = capturedComposer.currentLocalMap();
                        Modifier2 contentDescMod1 = ComposeUtils.rememberModifierWithGroup(capturedComposer, contentDescMod);

                        capturedComposer.startReusableNode();
                        if (capturedComposer.inserting) {
                            capturedComposer.createNode(Factories.NODE_FACTORY);
                        } else {
                            capturedComposer.useNode();
                        }
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_MEASURE_POLICY, capturedComposer, rowMeasure);
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_LOCAL_MAP, capturedComposer, scope1);
                        NodeHashHelper.setCompositeKeyHash(hash1, capturedComposer, Colors.SET_COMPOSITE_KEY_HASH, capturedComposer);
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_MODIFIER, capturedComposer, contentDescMod1);

                        // The accent strip is 3 dp wide here.
                        Modifier2 accentMod = BackgroundModifiers.background(ClipModifiers.clip(LayoutModifiers.width(base, 3.0F).then(LayoutModifiers.FILL_HEIGHT), Brushes.ACCENT_SHAPE),
                                eventColors.accent, Shapes.RECTANGLE);
                        BoxLayouts.emptyBox(HandlerFactory.INSTANCE.align(accentMod, Colors.CENTER_START), capturedComposer, 0);

                        // Text column beside the accent bar
                        Modifier2 textMod = SuppressedUtils.paddingWithDefaults(base, 8.0F, 0.0F, 0.0F, 0.0F, 14);
                        // Title and details stack in a top-start column placed 8 dp after the card
                        // start; this extra node is why each regular card closes two nodes below.
                        LocalProviderKey textColumnPolicy = CompositionFactory.columnMeasurePolicy(ScopeUtils.TOP, Colors.START, capturedComposer, 0);
                        int textHash = Long.hashCode(capturedComposer.compoundKeyHash);
                        LocalMap textScope = capturedComposer.currentLocalMap();
                        Modifier2 textMod1 = ComposeUtils.rememberModifierWithGroup(capturedComposer, textMod);

                        capturedComposer.startReusableNode();
                        if (capturedComposer.inserting) {
                            capturedComposer.createNode(Factories.NODE_FACTORY);
                        } else {
                            capturedComposer.useNode();
                        }
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_MEASURE_POLICY, capturedComposer, textColumnPolicy);
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_LOCAL_MAP, capturedComposer, textScope);
                        NodeHashHelper.setCompositeKeyHash(textHash, capturedComposer, Colors.SET_COMPOSITE_KEY_HASH, capturedComposer);
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_MODIFIER, capturedComposer, textMod1);

                        String evtTitle = event.title;
                        // The title uses primaryText and is capped at one line whatever the card
                        // height.
                        Typo titleTypo = ThemeAccess.typography(capturedComposer).primaryText;

                        long evtColor2;
                        if (event.completed) {
                            evtColor2 = colors.mutedText;
                        } else {
                            evtColor2 = eventColors.content;
                        }

                        TextUtils.text(evtTitle, null, evtColor2, 0L, 0L, null, 0L, 2, false, 1, 0, null, titleTypo, capturedComposer, 0, 24960, 110586);

                        // Secondary line only when the card is tall enough
                        if (FloatCompat.compare(heightDp, 44.0F) >= 0) {
                            // The details line appears only when the card is at least 44 dp tall,
                            // that is 41.25 minutes or more at 64 dp per hour; a 45-minute card
                            // qualifies and a 30-minute card does not.
                            capturedComposer.startReplaceGroup(-963821358);
                            // The details start with the event's timeText, and a location is
                            // appended after a middle-dot separator.
                            StringBuilder builder = new StringBuilder();
                            builder.append(event.timeText);
                            String location = event.location;
                            if (location != null) {
                                // A blank location counts as null, so whitespace never adds a bare
                                // separator: timeText 10:00 with location Room 2 yields 10:00 ·
                                // Room 2, while an all-space location yields just 10:00.
                                if (TextChecks.isBlank(location)) {
                                    location = null;
                                }
                                if (location != null) {
                                    builder.append(" \u00b7 ");
                                    builder.append(location);
                                }
                            }
                            String details = builder.toString();
                            Typo detailsTypo = ThemeAccess.typography(capturedComposer).secondaryText;
                            // The details always use the content colour at 80% alpha; only the
                            // title switches to the muted colour for completed events.
                            TextUtils.text(details, null, ColorUtils.withAlpha(eventColors.content, 0.8F), 0L, 0L, null, 0L, 2, false, 1, 0, null, detailsTypo, capturedComposer, 0, 24960,
                                    110586);
                            capturedComposer.endGroup(false);
                        } else {
                            // Short cards still open and close an empty group with its own key.
                            capturedComposer.startReplaceGroup(-963206225);
                            capturedComposer.endGroup(false);
                        }

                        // The first call closes the text column node and the second closes the
                        // card node.
                        capturedComposer.endGroup(true);
                        capturedComposer.endGroup(true);
                    }
                    capturedComposer.endGroup(false);

                    // Current-time indicator
                    if (showNowLine) {
                        capturedComposer.startReplaceGroup(556574991);

                        // Half of the 8 dp dot is subtracted, so minute 600 gives 640 − 4 = 636
                        // dp.
                        Modifier2 indicatorMod = Equality.offsetWithDefaults(base, 0.0F, nowMinute / 60.0F * 64.0F - 4.0F, 1).then(LayoutModifiers.FILL_WIDTH);
                        RowMeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(ScopeUtils.START, Colors.CENTER_VERTICALLY, capturedComposer, 48);

                        int indicatorHash = Long.hashCode(capturedComposer.compoundKeyHash);
                        LocalMap indicatorScope = capturedComposer.currentLocalMap();
                        Modifier2 indicatorMod2 = ComposeUtils.rememberModifierWithGroup(capturedComposer, indicatorMod);

                        capturedComposer.startReusableNode();
                        if (capturedComposer.inserting) {
                            capturedComposer.createNode(Factories.NODE_FACTORY);
                        } else {
                            capturedComposer.useNode();
                        }
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_MEASURE_POLICY, capturedComposer, rowPolicy);
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_LOCAL_MAP, capturedComposer, indicatorScope);
                        NodeHashHelper.setCompositeKeyHash(indicatorHash, capturedComposer, Colors.SET_COMPOSITE_KEY_HASH, capturedComposer);
                        ComposeNodeHelpers.updateIfChanged(Colors.SET_MODIFIER, capturedComposer, indicatorMod2);

                        BoxLayouts.emptyBox(BackgroundModifiers.background(ClipModifiers.clip(LayoutModifiers.size(base, 8.0F), BrushSpec.CIRCLE), colors.nowIndicator, Shapes.RECTANGLE),
                                capturedComposer, 0);
                        BoxLayouts.emptyBox(BackgroundModifiers.background(LayoutModifiers.height(new WeightSpec(1.0F, true), 2.0F), colors.nowIndicator, Shapes.RECTANGLE),
                                capturedComposer, 0);

                        capturedComposer.endGroup(true);
                        capturedComposer.endGroup(false);
                    } else {
                        capturedComposer.startReplaceGroup(557058374);
                        capturedComposer.endGroup(false);
                    }
                } else {
                    capturedComposer.skipToGroupEnd();
                }
                // Both branches return Unit as this Function3's result.
                return Unit.INSTANCE;
            }
        }
    }
}
