/*
 * Two composable functions written directly against the composer API. TooltipSurface draws content
 * inside a surface with arrow size, shape and colors. TooltipContainer remembers a transition, its
 * disposer, an anchor-position state and an anchor scope, then hands them to
 * TooltipBoxes.tooltipBox. Each function follows the same steps. It opens a restart group and
 * builds dirty flags from i and from composer.changed checks. It then either runs its body or
 * skips the group. Last, it registers a restart lambda that holds the argument values it actually
 * used.
 */
package unnamed;

public abstract class Tooltips {
    public static final PaddingInsets contentPadding = new PaddingInsets(8.0F, 4.0F, 8.0F, 4.0F);

    public static final void TooltipSurface(TooltipAnchorScope tooltipState, UiModifier modifier, float arrowSize, ShapeValue shape, long contentColor, long containerColor, ComposableContent content, UiComposer composer, int i) {
        // Paired with endRestartGroup below. Every path must reach that call.
        composer.startRestartGroup(-343758958);
        // Bit flags recording which arguments changed since the last composition.
        int dirty;
        if ((i & 6) == 0) {
            // The state is compared only when (i & 6) is 0. If bit 8 of i is set, changedInstance
            // is used; otherwise changed. The result ORs 4 for a change and 2 for no change. For
            // example, i = 0 with a changed state gives dirty = 4.
            dirty = (((i & 8) == 0 ? composer.changed(tooltipState) : composer.changedInstance(tooltipState)) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        // Fixed masks are ORed in without any composer check, so only tooltipState and content are
        // actually compared here.
        int dirty2 = dirty | 0xdb0;
        if ((i & 0x6000) == 0) {
            dirty2 = dirty | 0x2db0;
        }
        if ((0x30000 & i) == 0) {
            dirty2 |= 0x10000;
        }
        int dirty3 = 0x6c00000 | ((0x180000 & i) == 0 ? dirty2 | 0x80000 : dirty2);
        if ((0x30000000 & i) == 0) {
            // content is compared by instance only when (i & 0x30000000) is 0.
            dirty3 |= composer.changedInstance(content) ? 536870912 : 268435456;
        }
        UiModifier usedModifier;
        ShapeValue usedShape;
        // When shouldExecute returns false, the else branch skips the whole group and keeps the
        // caller's modifier and shape for the restart lambda.
        if (composer.shouldExecute(dirty3 & 1, (0x12492493 & dirty3) != 306783378)) {
            composer.startDefaults();
            int dirty4;
            // Bit 1 of i together with valid defaults keeps the caller's modifier and shape. The
            // other path replaces arrowSize, shape, both colors and the modifier with token and
            // EmptyModifier values.
            if ((i & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                dirty4 = dirty3 & ~0x3fe000;
                usedModifier = modifier;
                usedShape = shape;
            } else {
                arrowSize = TooltipMetrics.arrowSize;
                usedShape = ShapeTokens.fromToken(ComposeUtilsKt.tooltipShapeToken, composer);
                contentColor = ColorTokens.fromToken(ComposeUtilsKt.tooltipContentColorToken, composer);
                containerColor = ColorTokens.fromToken(ComposeUtilsKt.tooltipContainerColorToken, composer);
                dirty4 = dirty3 & ~0x3fe000;
                usedModifier = EmptyModifier.INSTANCE;
            }
            // endDefaults closes the startDefaults section before any content is emitted.
            composer.endDefaults();
            composer.startReplaceGroup(-1719831991);
            composer.end(false);
            // The body lambda is remembered under a fixed key and holds arrowSize, contentColor
            // and content.
            ComposableContent body = CollectionFactory.rememberComposableLambda(-1573998995, new TooltipBody(arrowSize, contentColor, content), composer);
            // Shifting right by 9 and masking two bit ranges builds the flags argument for
            // Surfaces.surface.
            int shifted = dirty4 >> 9;
            Surfaces.surface(usedModifier, usedShape, containerColor, 0L, 0.0F, body, composer, 0xe000 & shifted | 0xc00000 | shifted & 0x70000, 72);
        } else {
            composer.skipToGroupEnd();
            usedModifier = modifier;
            usedShape = shape;
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Recomposition reruns this function with the values chosen in this call, not the
            // original arguments.
            scope.updateBlock = new TooltipSurfaceRestart(tooltipState, usedModifier, arrowSize, usedShape, contentColor, containerColor, content, i);
        }
    }

    public static final void TooltipContainer(PositionProvider progress, ComposableContent content, TooltipController tooltipState, UiModifier modifier, boolean dismissOnClickOutside, ComposableContent actions, UiComposer composer, int i) {
        composer.startRestartGroup(-293753984);
        int dirty;
        if ((i & 6) == 0) {
            dirty = (composer.changed(progress) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 0x30) == 0) {
            dirty |= composer.changedInstance(content) ? 32 : 16;
        }
        // tooltipState is compared as in TooltipSurface, adding 256 or 128. Fixed bits for the
        // remaining parameters are then ORed in.
        int dirty2 = ((i & 0x180) == 0 ? dirty | (((i & 0x200) == 0 ? composer.changed(tooltipState) : composer.changedInstance(tooltipState)) ? 256 : 128) : dirty) | 0xdb6c00;
        if ((0x6000000 & i) == 0) {
            dirty2 |= composer.changedInstance(actions) ? 67108864 : 33554432;
        }
        UiModifier usedModifier;
        if (composer.shouldExecute(dirty2 & 1, (0x2492493 & dirty2) != 38347922)) {
            TransitionTargetHolder currentState = tooltipState.transitionState;
            boolean stateChanged = composer.changed(currentState);
            Object remembered = composer.rememberedValue();
            EmptySentinel empty = ComposerEmpty.EMPTY;
            // The transition is rebuilt when the composer reports a changed transitionState or
            // nothing has been remembered yet. Otherwise the stored one is reused.
            if (stateChanged || remembered == empty) {
                // Create the transition without recording snapshot reads.
                SnapshotHandle previous = Continuations.currentSnapshot();
                Continuation2 observer;
                if (previous != null) {
                    observer = previous.getReadObserver();
                } else {
                    observer = null;
                }
                SnapshotHandle current = Continuations.makeCurrentNonObservable(previous);
                StateTransition created;
                try {
                    created = new StateTransition(currentState, null, "tooltip transition");
                } finally {
                    // Sits in finally, so the previous snapshot and its read observer come back
                    // even if the constructor throws.
                    Continuations.restoreNonObservable(previous, current, observer);
                }
                composer.updateRememberedValue(created);
                remembered = created;
            }
            StateTransition transition = (StateTransition) remembered;
            composer.startReplaceGroup(-1356407283);
            // Runs on every executed composition, so the transition follows the current target
            // value.
            transition.animateTo(currentState.targetState.getValue(), composer, 0);
            composer.end(false);
            boolean transitionChanged = composer.changed(transition);
            Object disposer = composer.rememberedValue();
            // A new disposer is made only when the transition object changes. disposableEffect is
            // keyed on that same transition.
            if (transitionChanged || disposer == empty) {
                disposer = new TransitionDisposer(transition, 0);
                composer.updateRememberedValue(disposer);
            }
            Effects.disposableEffect(transition, (Continuation2) disposer, composer);
            Object state = composer.rememberedValue();
            // Created once with a null initial value. It survives recompositions because later
            // calls find it remembered.
            if (state == empty) {
                state = StateFactory.mutableStateOf(null);
                composer.updateRememberedValue(state);
            }
            MutableValue anchorPosition = (MutableValue) state;
            Object scopeValue = composer.rememberedValue();
            if (scopeValue == empty) {
                // Created once, with a setter that writes into anchorPosition, so the scope and
                // the actions lambda share one position state.
                scopeValue = new TooltipAnchorScope(new AnchorPositionSetter(anchorPosition, 16));
                composer.updateRememberedValue(scopeValue);
            }
            TooltipAnchorScope tooltipScope = (TooltipAnchorScope) scopeValue;
            ComposableContent wrappedActions = CollectionFactory.rememberComposableLambda(-23901870, new ContentWithState(anchorPosition, actions, 2), composer);
            TooltipBoxes.tooltipBox(progress, CollectionFactory.rememberComposableLambda(-527401546, new TooltipPopupContent(transition, content, tooltipScope), composer), tooltipState, wrappedActions, composer,
                    dirty2 & 0x1c00000
                    | (dirty2 & 0xe | 0x6000030 | dirty2 & 0x380 | dirty2 & 0x1c00 | 0xe000 & dirty2 | 0x70000 & dirty2 | 0x380000 & dirty2));
            // After running, the restart lambda gets EmptyModifier and true. When skipped, it
            // keeps the caller's modifier and dismissOnClickOutside.
            usedModifier = EmptyModifier.INSTANCE;
            dismissOnClickOutside = true;
        } else {
            composer.skipToGroupEnd();
            usedModifier = modifier;
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new TooltipContainerRestart(progress, content, tooltipState, usedModifier, dismissOnClickOutside, actions, i);
        }
    }

}
