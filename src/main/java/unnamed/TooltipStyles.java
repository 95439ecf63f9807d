/*
 * Builds defaultStyle at class load by chaining ModifierBlock(3), a semantics step using
 * ContinuationSwitch(1), and padding with the arguments 0, 10 and 1.
 */
package unnamed;

public abstract class TooltipStyles {

    public static final ModifierChain defaultStyle;

    static {
        ModifierBlock firstBlock = new ModifierBlock(2);
        EmptyModifier base = EmptyModifier.INSTANCE;
        ModifierExtensions.padded(SemanticsModifiers.semantics(ModifierExtensions.withBlock(base, firstBlock), true, new ContinuationSwitch(1)), 10.0f, 0.0f, 2);
        defaultStyle = ModifierExtensions.padded(SemanticsModifiers.semantics(ModifierExtensions.withBlock(base, new ModifierBlock(3)), true, new ContinuationSwitch(1)), 0.0f, 10.0f, 1);
    }
}
