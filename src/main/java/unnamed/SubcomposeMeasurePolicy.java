/*
 * A measure policy that runs a stored block inside a subcomposition state. Before each run it
 * copies the scope's layout direction, density and font scale into the slot scope. It then chooses
 * between a post-lookahead pass and a normal pass, and wraps the block's result in a
 * SubcomposeResult.
 */
package unnamed;

import java.util.List;

public final class SubcomposeMeasurePolicy extends NoIntrinsicsPolicy {
    public final SubcompositionState node;
    public final SuspendFunction2 block;

    public SubcomposeMeasurePolicy(SubcompositionState state, SuspendFunction2 suspendFunction2, String str) {
        super(str);
        this.node = state;
        this.block = suspendFunction2;
    }

    @Override // unnamed.NoIntrinsicsPolicy
    public final LayoutResult measure(LayoutScope measureScope, List list, long j) {
        SubcompositionState state = this.node;
        SubcomposeSlotScope slotScope = state.scope;
        slotScope.layoutDirection = measureScope.getLayoutDirection();
        slotScope.density = measureScope.getDensity();
        slotScope.fontScale = measureScope.getFontScale();
        boolean u = measureScope.isLookingAhead();
        SuspendFunction2 suspendFunction2 = this.block;
        // Taken when this is not a lookahead pass but the root has a lookahead root. The block
        // then runs in postLookaheadScope, and the result is tagged 0.
        if (!u && state.root.lookaheadRoot != null) {
            // The index is reset before the block runs, so SubcomposeResult gets the value the
            // block left behind, counted from 0.
            state.postLookaheadIndex = 0;
            LayoutResult lookaheadResult = (LayoutResult) suspendFunction2.invoke(state.postLookaheadScope, new ConstraintsValue(j));
            int i = state.postLookaheadIndex;
            return new SubcomposeResult(lookaheadResult, state, i, lookaheadResult, 0);
        }
        // Normal path: currentIndex is reset to 0, the block runs in the slot scope, and the
        // result is tagged 1.
        state.currentIndex = 0;
        LayoutResult result = (LayoutResult) suspendFunction2.invoke(slotScope, new ConstraintsValue(j));
        int i2 = state.currentIndex;
        return new SubcomposeResult(result, state, i2, result, 1);
    }
}
