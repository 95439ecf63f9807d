/*
 * Supplies box-style layout helpers: an empty layout node emitted through the composer, placement
 * of a child by its own alignment or a fallback, and measure policies cached per alignment. At
 * class load, two maps of BoxMeasurePolicy are built for the nine standard alignments, one for
 * each value of the inIsland flag. resolveLocal looks a policy up in the matching map.
 * placeAligned reads the alignment from the child's BoxChildData parent data before it falls back
 * to the given one.
 */
package unnamed;

public abstract class AlignmentLayouts {
    public static final SubscriptionMap trueLocals;
    public static final SubscriptionMap falseLocals;
    public static final NoneLocalValue noneValue;

    public static final void EmptyLayout(final Modifier modifier, final Composer $composer, final int $changed) {
        $composer.startRestartGroup(-211209833);
        int $dirty;
        // Bits 1-2 of $changed (mask 6) hold the modifier's change state. When they are zero, the
        // composer is asked, and $dirty gets 4 if the modifier changed or 2 if it did not.
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(modifier) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        // The second argument is false only when the modifier's state bits equal 2, the unchanged
        // state. For example, $dirty = 2 gives false and $dirty = 4 gives true. The first argument
        // passes the low bit of $dirty.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x3) != 0x2)) {
            final int hash = Long.hashCode($composer.compositeKeyHash);
            final Modifier resolved = ComposeUtils.rememberModifierWithGroup($composer, modifier);
            final CompositionLocalMap localMap = $composer.currentCompositionLocalMap();
            $composer.startReusableNode();
            // A new node is created only while inserting; otherwise the node already in place is
            // reused.
            if ($composer.inserting) {
                $composer.createNode(LayoutNodeFactory.CONSTRUCTOR);
            }
            else {
                $composer.useNode();
            }
            CursorUtil.updateIfChanged(KeysKt.SET_LOCAL_VALUES, $composer, AlignmentLayouts.noneValue);
            CursorUtil.updateIfChanged(KeysKt.SET_LOCAL_MAP, $composer, localMap);
            CursorUtil.initSemantics($composer);
            CursorUtil.updateIfChanged(KeysKt.SET_MODIFIER, $composer, resolved);
            final Integer hashValue = hash;
            CursorUtil.updateIfChanged(KeysKt.SET_COMPOSITE_KEY_HASH, $composer, hashValue);
            $composer.endNode(true);
        }
        else {
            // When execution is skipped, the group is skipped to its end, so no node properties
            // are written.
            $composer.skipToGroupEnd();
        }
        final ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        // A non-null scope is given a ScopeUpdater that carries $changed, the constant 1 and the
        // modifier. With a null scope, the method returns before this.
        endRestartGroup.listener = new ScopeUpdater($changed, 1, modifier);
    }

    static {
        // Both maps are filled here, before any call to resolveLocal can read them.
        trueLocals = buildDefaultLocals(true);
        falseLocals = buildDefaultLocals(false);
        noneValue = NoneLocalValue.DEFAULT;
    }

    public static final void placeAligned(final PlacementScope scope, final Placeable placeable,
                                          final Measurable measurable, final LayoutDirection layoutDirection, final int width, final int height,
                                          final Alignment fallback) {
        final Object parentData = measurable.getParentData();
        // Parent data of any other type, or null, counts as having no child alignment.
        final BoxChildData childData = (parentData instanceof BoxChildData) ? ((BoxChildData)parentData) : null;
        Alignment childAlignment = null;
        if (childData != null) {
            childAlignment = childData.alignment;
        }
        // A child alignment always takes precedence. fallback is used only when the child sets
        // none, and it must then be non-null because align is called on it.
        final Alignment alignment = (childAlignment != null) ? childAlignment : fallback;
        // Sizes are passed packed as (width << 32 | height).
        PlacementScope.placeWithOffset(scope, placeable, alignment.align((long) placeable.width << 32 | placeable.height & 0xFFFFFFFFL, (long) width << 32 | height & 0xFFFFFFFFL, layoutDirection));
    }

    public static final SubscriptionMap buildDefaultLocals(final boolean inIsland) {
        final SubscriptionMap map = new SubscriptionMap(9);
        // Each of the nine standard alignments maps to a policy built for that same alignment and
        // the given inIsland flag.
        map.put(KeysKt.TOP_START, new BoxMeasurePolicy(KeysKt.TOP_START, inIsland));
        map.put(KeysKt.TOP_CENTER, new BoxMeasurePolicy(KeysKt.TOP_CENTER, inIsland));
        map.put(KeysKt.TOP_END, new BoxMeasurePolicy(KeysKt.TOP_END, inIsland));
        map.put(KeysKt.CENTER_START, new BoxMeasurePolicy(KeysKt.CENTER_START, inIsland));
        map.put(KeysKt.CENTER, new BoxMeasurePolicy(KeysKt.CENTER, inIsland));
        map.put(KeysKt.CENTER_END, new BoxMeasurePolicy(KeysKt.CENTER_END, inIsland));
        map.put(KeysKt.BOTTOM_START, new BoxMeasurePolicy(KeysKt.BOTTOM_START, inIsland));
        map.put(KeysKt.BOTTOM_CENTER, new BoxMeasurePolicy(KeysKt.BOTTOM_CENTER, inIsland));
        map.put(KeysKt.BOTTOM_END, new BoxMeasurePolicy(KeysKt.BOTTOM_END, inIsland));
        return map;
    }

    public static final MeasurePolicy resolveLocal(final Alignment alignment, final boolean inIsland) {
        final SubscriptionMap locals = inIsland ? AlignmentLayouts.trueLocals : AlignmentLayouts.falseLocals;
        // Alignments outside the nine standard keys miss the map. They get a new policy on every
        // call, and that policy is not stored.
        MeasurePolicy measurePolicy = (MeasurePolicy) locals.get(alignment);
        if (measurePolicy == null) {
            measurePolicy = new BoxMeasurePolicy(alignment, inIsland);
        }
        return measurePolicy;
    }
}
