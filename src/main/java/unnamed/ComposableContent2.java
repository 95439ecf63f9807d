/*
 * A two-argument lambda that re-renders an item by passing its captured state, style, alignment
 * and actions to renderItemWrapper together with the current composer.
 */
package unnamed;

public final class ComposableContent2 extends ArityLambda implements Action2 {
    public final ItemState composition;
    public final Modifier2 applier;
    public final Action1 content;
    public final ItemStyle modifier;
    public final Action1 measurePolicy;
    public final ItemAlignment compositionLocals;
    public final int flags;

    public ComposableContent2(ItemState composition, Modifier2 applier, Action1 content, ItemStyle modifier, Action1 measurePolicy, ItemAlignment compositionLocals, int flags) {
        super(2);
        this.composition = composition;
        this.applier = applier;
        this.content = content;
        this.modifier = modifier;
        this.measurePolicy = measurePolicy;
        this.compositionLocals = compositionLocals;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object version) {
        UiComposer composer2 = (UiComposer) composer;
        ((Number) version).intValue();
        // Sets bit 0 of the captured flags before calling updateChangedFlags. For example, flags 6
        // become 7.
        int changedFlags = Objects2.updateChangedFlags(this.flags | 1);
        DoriComposeUtils.renderItemWrapper(this.composition, this.applier, this.content, this.modifier, this.measurePolicy, this.compositionLocals, composer2, changedFlags);
        return UnitValue.INSTANCE;
    }
}
