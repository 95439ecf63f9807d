/*
 * Computes a position, an offset or an alignment shift for one phase value, for an owner that has
 * a start side, an end side and two aligners. The mode given to the constructor chooses which of
 * the three is computed. The packed position is fed to callbacks on the owner's start-side or
 * end-side step or anchor, and each result is wrapped in a Vec or Delta. In modes 0 and 1, phase
 * ordinal 0 draws on the start side and ordinal 2 on the end side. Ordinal 1 uses neither side,
 * and any other ordinal reaches throwUnreachable.
 */
package unnamed;

public final class OffsetCalculator extends LambdaBase implements Continuation2 {
    /**
     * 0 selects the size, 1 the offset, and any other value the alignment shift.
     */
    public final int mode;
    public final OffsetOwner owner;
    /**
     * Packed position, handed to each callback wrapped in a Vec.
     */
    public final long position;

    public OffsetCalculator(OffsetOwner offsetOwner, long positionPacked, int mode) {
        super(1);
        this.mode = mode;
        this.owner = offsetOwner;
        this.position = positionPacked;
    }

    @Override
    public final Object compute(Object stateObject) {
        final long position = this.position;
        final OffsetOwner owner = this.owner;
        int mode = this.mode;

        switch (mode) {
            case 0: {
                // Size for the phase; stays unchanged while visible
                Phase phase = (Phase) stateObject;
                long vecValue = position;
                int ordinal = phase.ordinal();
                // A missing step or step callback on the chosen side also leaves the position as
                // it came in.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            IdentityTextTransform.throwUnreachable();
                            return null;
                        }
                        Step step = owner.endSide.state.step;
                        if (step != null) {
                            Continuation2 callback = step.callback;
                            if (callback != null) {
                                vecValue = ((Vec) callback.compute(new Vec(position))).value;
                            }
                        }
                    }
                } else {
                    Step step = owner.startSide.state.step;
                    if (step != null) {
                        Continuation2 callback = step.callback;
                        if (callback != null) {
                            vecValue = ((Vec) callback.compute(new Vec(position))).value;
                        }
                    }
                }
                return new Vec(vecValue);
            }

            case 1: {
                // Offset for the phase from the start and end anchors
                Phase phase = (Phase) stateObject;
                long deltaValue = 0L;
                // After exit with no end anchor, the owner's fixed placement offset is used and no
                // anchor callback runs.
                if (phase == Phase.PostExit && owner.endSide.state.anchor == null) {
                    deltaValue = owner.placement.offset;
                } else {
                    Anchor startAnchor = owner.startSide.state.anchor;
                    Continuation2 startCallback;
                    long startOffset;
                    // In this branch both anchors' callbacks run on every call, even though only
                    // one result is kept. A missing anchor or callback counts as offset 0.
                    if (startAnchor != null && (startCallback = startAnchor.callback) != null) {
                        startOffset = ((Delta) startCallback.compute(new Vec(position))).value;
                    } else {
                        startOffset = 0L;
                    }
                    Anchor endAnchor = owner.endSide.state.anchor;
                    Continuation2 endCallback;
                    long endOffset;
                    if (endAnchor != null && (endCallback = endAnchor.callback) != null) {
                        endOffset = ((Delta) endCallback.compute(new Vec(position))).value;
                    } else {
                        endOffset = 0L;
                    }
                    // Ordinal 0 keeps the start offset, ordinal 2 the end offset, and ordinal 1
                    // returns 0.
                    int ordinal = phase.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                IdentityTextTransform.throwUnreachable();
                                return null;
                            }
                            deltaValue = endOffset;
                        }
                    } else {
                        deltaValue = startOffset;
                    }
                }
                return new Delta(deltaValue);
            }

            default: {
                // Alignment shift, only applied after exit when the alignments differ
                Phase phase = (Phase) stateObject;
                long resultValue = 0L;
                // There is no shift unless both aligners exist and differ. secondaryAlign() is
                // read through the method on each use, not cached.
                if (owner.primaryAlign != null && owner.secondaryAlign() != null
                        && !Objects2.areEqual(owner.primaryAlign, owner.secondaryAlign())) {
                    int ordinal3 = phase.ordinal();
                    // Ordinals 0 and 1 give a zero shift, as does ordinal 2 when the end side has
                    // no step.
                    if (ordinal3 != 0 && ordinal3 != 1) {
                        if (ordinal3 != 2) {
                            IdentityTextTransform.throwUnreachable();
                            return null;
                        }
                        Step step = owner.endSide.state.step;
                        if (step != null) {
                            Continuation2 callback = step.callback;
                            // Without a step callback, the boundary is the position itself.
                            long finalBoundary = callback != null
                                    ? ((Vec) callback.compute(new Vec(position))).value : position;

                            Aligner endAligner = owner.secondaryAlign();
                            // Both aligners use the same boundary with Ltr; the start aligner's
                            // result is taken from the end aligner's with Delta.minus.
                            long shift1 = endAligner.align(position, finalBoundary, TextDirection.Ltr);

                            Aligner startAligner = owner.primaryAlign;
                            resultValue = Delta.minus(shift1, startAligner.align(position, finalBoundary, TextDirection.Ltr));
                        }
                    }
                }
                return new Delta(resultValue);
            }
        }
    }
}
