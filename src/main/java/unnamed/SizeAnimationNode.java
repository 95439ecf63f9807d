/*
 * Animates content as it enters or leaves. A lookahead measure pass measures the child and records
 * its packed size in lastTargetSize. Later passes treat that size as the target. When
 * visibilityProvider reports true, measure builds fade, scale and offset states from the pending
 * transition, and size, offset and slide states from this node's own animators. It then sizes the
 * node to the animated size clamped to the constraints, and hands placement to a TransitionTask
 * that holds every state. When the provider reports false, the child is measured and placed
 * unchanged. reset clears the recorded target so the measured size is used again.
 */
package unnamed;

/**
 * A modifier node responsible for handling the size, offset, scale, and fade animations
 * of content during enter and exit transitions.
 */
public final class SizeAnimationNode extends BaseModifierNode implements DrawModifier {

    public SizeAnimationNode(TransitionState transitionState, TransitionAnimator enterAnim, TransitionAnimator exitAnim, TransitionAnimator sizeAnim, EnterExitTransition enterExit, SizeInfo sizeInfo, TransitionLayout transitionInfo, Action2 visibilityProvider, PendingTransition pending) {
        this.transitionState = transitionState;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.sizeAnim = sizeAnim;
        this.enterExit = enterExit;
        this.sizeInfo = sizeInfo;
        this.transitionInfo = transitionInfo;
        this.visibilityProvider = visibilityProvider;
        this.pending = pending;
        // This sentinel is the same constant that measure compares against. Until a lookahead pass
        // stores a real size, measure uses the freshly measured size as the target.
        this.lastTargetSize = -9223372034707292160L;
        ConstraintsFactory.create(0, 0, 0, 0, 15);
        // Both handlers are built once with this node, using indices 0 and 1. enterLambda is
        // passed to enterAnim and exitLambda to sizeAnim on every animated measure.
        this.enterLambda = new LambdaHandler(this, 0);
        this.exitLambda = new LambdaHandler(this, 1);
    }

    @Override
    public final void reset() {
        // Restores the sentinel. The next animated measure then targets the measured size until a
        // lookahead pass records a new one.
        this.lastTargetSize = -9223372034707292160L;
    }

    /**
     * Resolves the brush for the current transition direction, preferring the entering
     * side while moving from PreEnter to Visible and the sizing side otherwise.
     *
     * @return Resolved [Brush] or null if unavailable.
     */
    public final Brush resolveColor() {
        // The direction decides which spec's snapshot is tried first. From PreEnter to Visible,
        // the entering spec wins; otherwise the sizing spec wins. The other spec is the fallback,
        // and its brush may itself be null.
        if (this.transitionState.getEnterExit().contains(EnterExit.PreEnter, EnterExit.Visible)) {
            TransitionSnapshot snapshot = this.enterExit.spec.snapshot;
            if (snapshot != null) {
                Brush brush = snapshot.brush;
                if (brush != null) {
                    return brush;
                }
            }
            TransitionSnapshot snapshot1 = this.sizeInfo.spec.snapshot;
            if (snapshot1 != null) {
                return snapshot1.brush;
            }
        } else {
            TransitionSnapshot snapshot = this.sizeInfo.spec.snapshot;
            if (snapshot != null) {
                Brush brush = snapshot.brush;
                if (brush != null) {
                    return brush;
                }
            }
            TransitionSnapshot snapshot1 = this.enterExit.spec.snapshot;
            if (snapshot1 != null) {
                return snapshot1.brush;
            }
        }
        return null;
    }

    /**
     * Measures and lays out the content managing transitions.
     *
     * @param $this$measure Measure scope.
     * @param measurable The measurable host.
     * @param constraints The constraints to measure with.
     * @return The actual sized view [MeasureResult].
     */
    @Override
    public final MeasureResult measure(MeasureScope $this$measure, Measurable2 measurable, long constraints) {
        // When the current state equals the held target state, the transition is idle and the
        // cache is cleared. Otherwise a brush is resolved once and kept until the next idle pass.
        // BrushDefaults.fallback stands in when neither spec yields one.
        if (this.transitionState.currentState() == this.transitionState.stateHolder.getValue()) {
            this.cachedBrush = null;
        } else if (this.cachedBrush == null) {
            Brush brush = resolveColor();
            this.cachedBrush = brush == null ? BrushDefaults.fallback : brush;
        }
        boolean lookingAhead = $this$measure.isLookingAhead();
        Alignment2 alignmentLines = Alignment2.DEFAULT;
        if (lookingAhead) {
            Placeable placeable = measurable.measure(constraints);
            // Width goes in the high 32 bits and height in the low 32 bits. For example, 100x40
            // packs to (100 << 32) | 40, and the shifts on the next lines unpack it again.
            long size = (long) placeable.width << 32 | placeable.height & 0xffffffffL;
            // Stored so that non-lookahead passes animate toward the size measured during
            // lookahead.
            this.lastTargetSize = size;
            return $this$measure.layout((int) (size >> 32), (int) (size & 0xffffffffL), alignmentLines, new PlaceFunction(placeable, 1));
        }
        if ((Boolean) this.visibilityProvider.now()) {
            PendingTransition pendingTransition = this.pending;
            TransitionAnimator fadeAnim = pendingTransition.fadeAnim;
            TransitionLayout layout = pendingTransition.layout;
            TransitionAnimator scaleAnim = pendingTransition.scaleAnim;
            TransitionState state = pendingTransition.state;
            EnterExitTransition enterExit = pendingTransition.enterExit;
            TransitionSpec spec = enterExit.spec;
            SizeInfo sizeInfo = pendingTransition.sizeInfo;
            TransitionAnimator offsetAnim = pendingTransition.offsetAnim;
            // The fade target is layout.alpha only when the layout is set. Otherwise the animator
            // gets a null target and relies on the selector.
            AnimatedState fadeState = fadeAnim != null ? fadeAnim.animate(new EnterLambda(0, enterExit, sizeInfo), layout.isSet() ? Float.valueOf(layout.alpha) : null, null, new FloatSelector(enterExit, sizeInfo, layout, 0))
                    : null;
            AnimatedState scaleState;
            if (scaleAnim != null) {
                EnterLambda scaleLambda = new EnterLambda(1, enterExit, sizeInfo);
                Float scale = layout.isSet() ? Float.valueOf(layout.scale) : null;
                SizeSpec sizeSpec;
                if (layout.isSet()) {
                    ScaleFactor scaleFactor = layout.scaleFactor;
                    float floatValue;
                    if (scaleFactor != null) {
                        float value = scaleFactor.value();
                        Float boxed = value;
                        // A NaN scale factor counts as absent. It, like a missing factor, becomes
                        // 0 in the SizeSpec.
                        if (Float.isNaN(value)) {
                            boxed = null;
                        }
                        if (boxed != null) {
                            floatValue = boxed;
                        } else {
                            floatValue = 0.0F;
                        }
                    } else {
                        floatValue = 0.0F;
                    }
                    sizeSpec = new SizeSpec(floatValue);
                } else {
                    sizeSpec = null;
                }
                scaleState = scaleAnim.animate(scaleLambda, scale, sizeSpec, new FloatSelector(enterExit, sizeInfo, layout, 1));
            } else {
                scaleState = null;
            }
            PackedIntOffset origin;
            // In PreEnter, the entering spec's anchor takes priority; in any other state, the
            // sizing spec's anchor does. This matches the order used in resolveColor. origin stays
            // null when neither spec has an anchor.
            if (state.currentState() == EnterExit.PreEnter) {
                AnchorSpec anchor = spec.anchor;
                if (anchor != null) {
                    origin = new PackedIntOffset(anchor.value);
                } else {
                    AnchorSpec sizeAnchor = sizeInfo.spec.anchor;
                    if (sizeAnchor != null) {
                        origin = new PackedIntOffset(sizeAnchor.value);
                    } else {
                        origin = null;
                    }
                }
            } else {
                AnchorSpec sizeAnchor = sizeInfo.spec.anchor;
                if (sizeAnchor != null) {
                    origin = new PackedIntOffset(sizeAnchor.value);
                } else {
                    AnchorSpec anchor = spec.anchor;
                    if (anchor != null) {
                        origin = new PackedIntOffset(anchor.value);
                    } else {
                        origin = null;
                    }
                }
            }
            AnimatedState offsetState;
            if (offsetAnim != null) {
                VectorConverter intOffset = VectorConverter.intOffset;
                PackedIntOffset target;
                if (layout.isSet()) {
                    long offset = layout.offset;
                    target = new PackedIntOffset(offset);
                } else {
                    target = null;
                }
                offsetState = offsetAnim.animate(intOffset, target, null, new TransitionResult(origin, enterExit, sizeInfo, layout));
            } else {
                offsetState = null;
            }
            // Bundles the layout with the fade, scale and offset states. Any of these states is
            // null when its animator is absent.
            TransitionResult transitionResult = new TransitionResult(layout, fadeState, scaleState, offsetState);
            Placeable placeable = measurable.measure(constraints);
            long measuredSize = (long) placeable.width << 32 | placeable.height & 0xffffffffL;
            long targetSize;
            // Prefers the lookahead size. If no lookahead size has been recorded since
            // construction or reset, it falls back to the size just measured.
            if (!PackedSize.isEqual(this.lastTargetSize, -9223372034707292160L)) {
                targetSize = this.lastTargetSize;
            } else {
                targetSize = measuredSize;
            }
            TransitionAnimator enterAnim = this.enterAnim;
            AnimatedState sizeState;
            if (enterAnim != null) {
                // Index 0 passes targetSize into the enter animator. The resulting state's value
                // is read as a PackedSize below.
                AnimationLambda animationLambda = new AnimationLambda(this, targetSize, 0);
                sizeState = enterAnim.animate(this.enterLambda, null, null, animationLambda);
            } else {
                sizeState = null;
            }
            // The animated size, or the measured size when there is no enter animator, is clamped
            // to the incoming constraints. This keeps the reported size within what the parent
            // allows.
            long constrained = ConstraintsFactory.constrain(constraints, sizeState != null ? ((PackedSize) sizeState.getValue()).value : measuredSize);
            TransitionAnimator exitAnim = this.exitAnim;
            // The exit animator yields an int-size value that is passed to the placement task as
            // an offset. Without the animator the offset is 0.
            long offset = exitAnim != null ? ((AnimatableInt) exitAnim.animate(VectorConverter.intSize, null, null, new AnimationLambda(this, targetSize, 2)).getValue()).value : 0L;
            TransitionAnimator sizeAnim = this.sizeAnim;
            AnimatedState slideState;
            if (sizeAnim != null) {
                TransitionLayout transitionInfo = this.transitionInfo;
                AnimatableInt targetValue;
                if (transitionInfo.isSet()) {
                    long size = transitionInfo.size;
                    targetValue = new AnimatableInt(size);
                } else {
                    targetValue = null;
                }
                FloatOffset initialOffset;
                if (this.transitionInfo.isSet()) {
                    // Both components are read from the constant 0L packed offset. A NaN component
                    // becomes 0 before it is wrapped in FloatOffset.
                    float x = PackedOffsets.getX(0L);
                    Float boxedX = x;
                    if (Float.isNaN(x)) {
                        boxedX = null;
                    }
                    float offsetX = boxedX != null ? boxedX.floatValue() : 0.0F;
                    float y = PackedOffsets.getY(0L);
                    Float boxedY = y;
                    if (Float.isNaN(y)) {
                        boxedY = null;
                    }
                    float offsetY = boxedY != null ? boxedY.floatValue() : 0.0F;
                    initialOffset = new FloatOffset(offsetX, offsetY);
                } else {
                    initialOffset = null;
                }
                AnimationLambda animationLambda = new AnimationLambda(this, targetSize, 1);
                slideState = sizeAnim.animate(this.exitLambda, targetValue, initialOffset, animationLambda);
            } else {
                slideState = null;
            }
            // Unpacks the clamped size: the low 32 bits give the height and the high 32 bits give
            // the width.
            int height = (int) (constrained & 0xffffffffL);
            return $this$measure.layout((int) (constrained >> 32), height, alignmentLines, new TransitionTask(this, slideState, measuredSize, targetSize, constrained, placeable, offset, transitionResult));
        }
        // When the provider reports false, no animation is set up, and the node takes the child's
        // own size.
        Placeable placeable = measurable.measure(constraints);
        return $this$measure.layout(placeable.width, placeable.height, alignmentLines, new PlaceFunction(placeable, 2));
    }

    /**
     * Nothing is drawn here. cachedBrush is only computed during measure.
     */
    @Override
    public final void draw(DrawScope drawScope) {
    }

    /**
     * Null while idle. It is set on the first measure after the state starts changing.
     */
    public Brush cachedBrush;
    public TransitionState transitionState;
    public TransitionAnimator enterAnim;
    public TransitionAnimator exitAnim;
    public TransitionAnimator sizeAnim;
    public EnterExitTransition enterExit;
    public SizeInfo sizeInfo;
    public TransitionLayout transitionInfo;
    public Action2 visibilityProvider;
    public PendingTransition pending;
    /**
     * Packed width and height from the last lookahead pass, or the sentinel.
     */
    public long lastTargetSize;
    public final LambdaHandler enterLambda;
    public final LambdaHandler exitLambda;
}
