/*
 * Composable item content for a numbered list. For item index intValue it emits a box node whose
 * modifier adds a remembered RotationEffect built from modifier, size and the index. Inside the
 * box it shows intValue modulo count as two-character text, using the theme's item style and
 * color. When the composer reports nothing to do, the whole group is skipped.
 */
package unnamed;

public final class NumeralLabelContent implements QuadFunction {

    public final ItemState modifier;
    public final float size;
    public final int count;

    public NumeralLabelContent(final ItemState modifier, final float size, final int count) {
        this.modifier = modifier;
        this.size = size;
        this.count = count;
    }

    @Override
    public final Object apply(final Object o, final Object o2, final Object o3, final Object o4) {
        final ItemScope scope = (ItemScope)o;
        final int intValue = (int)o2;
        final Composer composer = (Composer) o3;
        int n2 = (int)o4;
        scope.getClass();
        // If the caller gave no change bits for the index, they are computed here: 0x20 when it
        // changed, 0x10 otherwise; the 0x70 test below then reads 0x20 as changed.
        if ((n2 & 0x30) == 0x0) {
            if (composer.changedInt(intValue)) {
                n2 |= 0x20;
            } else {
                n2 |= 0x10;
            }
        }
        if (composer.shouldExecute(n2 & 0x1, (n2 & 0x91) != 0x90)) {
            UiModifier itemModifier = SizeModifiers.withSize(SizeModifiers.BASE, 48.0f);
            final ItemState modifier = this.modifier;
            final boolean changed = (n2 & 0x70) == 0x20 | composer.changedObject(modifier);
            final float size = this.size;
            final boolean changed2 = composer.changedFloat(size);
            Object remembered = composer.rememberedValue();
            // The RotationEffect is rebuilt only when the index, modifier or size changed or the
            // slot is empty; otherwise the stored instance is reused.
            if (changed | changed2 || remembered == ComposerConstants.EMPTY) {
                remembered = new RotationEffect(modifier, size, intValue);
                composer.updateRememberedValue(remembered);
            }
            itemModifier = StateUtils.withBlock(itemModifier, (CallbackFn)remembered);
            final LayoutPolicy policy = BoxPolicies.policyFor(NodeSetters.DEFAULT_ALIGNMENT, false);
            final int keyHash = Long.hashCode(composer.compoundKeyHash);
            final LocalsMap locals = composer.currentLocals();
            final UiModifier materialized = CoroutineBuilders.materialize(composer, itemModifier);
            UiNodes.COMPANION.getClass();
            composer.startNode();
            // While inserting, a new node is created; on recomposition the existing node is reused
            // and updated by the setters.
            if (composer.inserting) {
                composer.createNode(NodeConstructors.CONSTRUCTOR);
            }
            else {
                composer.useNode();
            }
            Updaters.set(NodeSetters.SET_POLICY, composer, policy);
            Updaters.set(NodeSetters.SET_LOCALS, composer, locals);
            Updaters.set(NodeSetters.SET_KEY_HASH, composer, (Object)keyHash);
            Updaters.markUpdated(composer);
            Updaters.set(NodeSetters.SET_MODIFIER, composer, materialized);
            // Example: intValue 65 with count 60 gives "5", padded to two characters; a count of 0
            // throws ArithmeticException.
            final String label = StringExtensions.padStart(String.valueOf(intValue % this.count), 2);
            final LayoutSnapshot style = LayoutSnapshot.copy(AppTheme.typography(composer).itemStyle, 0L, 0L, null, null, null, 0L, 0L, null, 16777151);
            TextViews.text(label, null, AppTheme.colors(composer).itemColor, 0L, 0L, new AlignValue(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 130042);
            composer.endNode(true);
        }
        else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
