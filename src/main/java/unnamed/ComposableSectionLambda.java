/*
 * Renders one item of a lazy list with a Compose-style composer, and kind chooses how the item at
 * the given index is drawn. Each call casts its four arguments to an item scope, the item index,
 * the composer and an incoming flags word. It folds the results of composer.changed for the scope
 * and index into those flags, then asks shouldExecute whether to run the body. When the body runs,
 * the item is taken from items and drawn inside its own start and end group; otherwise
 * skipToGroupEnd keeps the earlier output.
 */
package unnamed;

import java.util.List;

public final class ComposableSectionLambda implements Function4 {
    public final List items;
    public final Function1 onAction;
    /**
     * Selects the branch: 0 treats items as SectionData, 1 as Holder options, and any other value
     * as SectionGroup entries.
     */
    public final int kind;

    public ComposableSectionLambda( int kind,Function1 onAction, List items) {
        this.kind = kind;
        this.items = items;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        Unit unit = Unit.INSTANCE;
        Composer composer;
        ItemScope itemScope;
        switch (kind) {
            case 0: {
                itemScope = (ItemScope) p1;
                int i = ((Number) p2).intValue();
                composer = (Composer) p3;
                int i2 = ((Number) p4).intValue();
                int i3;
                // Each changed check runs only when the incoming flags carry no bits for that
                // argument yet; otherwise the caller's bits are kept as they are.
                if ((i2 & 6) == 0) {
                    i3 = i2 | (composer.changed(itemScope) ? 4 : 2);
                } else {
                    i3 = i2;
                }
                if ((i2 & 48) == 0) {
                    i3 |= composer.changed(i) ? 32 : 16;
                }
                boolean z = ((i3 & 147) != 146);
                if (composer.shouldExecute(i3 & 1, z)) {
                    SectionData group = (SectionData) items.get(i);
                    composer.startGroup(1549477799);
                    // The section's rows, title and subtitle come from the SectionData at index i,
                    // and onAction is passed through to the section.
                    ArrayUtilsKt.ListSection(group.rows, onAction, null, group.title, group.subtitle, composer, 0, 4);
                    composer.endGroup(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            case 1: {
                itemScope = (ItemScope) p1;
                int i4 = ((Number) p2).intValue();
                composer = (Composer) p3;
                int i5 = ((Number) p4).intValue();
                int i6;
                if ((i5 & 6) == 0) {
                    i6 = i5 | (composer.changed(itemScope) ? 4 : 2);
                } else {
                    i6 = i5;
                }
                if ((i5 & 48) == 0) {
                    i6 |= composer.changed(i4) ? 32 : 16;
                }
                boolean z = ((i6 & 147) != 146);
                if (composer.shouldExecute(i6 & 1, z)) {
                    Holder option = (Holder) items.get(i4);
                    composer.startGroup(-564431445);
                    String str = option.label;
                    // A selected option is drawn with the primary color and an unselected one with
                    // the secondary color.
                    ColorRef colorRef = option.selected ? ColorPalette.primary : ColorPalette.secondary ;
                    String str2 = option.description;
                    Function1 function1 = onAction;
                    boolean z2 = composer.changed(function1);
                    boolean z3 = composer.changed(option);
                    Object obj = composer.rememberedValue();
                    // The ClickAction is rebuilt only when onAction or the option has changed, or
                    // when nothing has been remembered yet. Otherwise the same instance is reused
                    // across recompositions.
                    if (z2 || z3 || obj == ComposerDefaults.EMPTY) {
                        obj = new ClickAction(function1, option);
                        composer.updateRememberedValue(obj);
                    }
                    DatePickerImpl.renderRow(str, null, colorRef, str2, null, true, false, (Action2) obj, null, composer, 196608, 338);
                    Spacing.large.getClass();
                    // After each option row, a spacer of 56.0 is emitted inside the same group.
                    DatePickerImpl.spacer(56.0f, composer, 0, 0);
                    composer.endGroup(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

            default: {
                itemScope = (ItemScope) p1;
                int i7 = ((Number) p2).intValue();
                composer = (Composer) p3;
                int i8 = ((Number) p4).intValue();
                int i9;
                if ((i8 & 6) == 0) {
                    i9 = i8 | (composer.changed(itemScope) ? 4 : 2);
                } else {
                    i9 = i8;
                }
                if ((i8 & 48) == 0) {
                    i9 |= composer.changed(i7) ? 32 : 16;
                }
                boolean z = ((i9 & 147) != 146);
                if (composer.shouldExecute(i9 & 1, z)) {
                    SectionGroup group2 = (SectionGroup) items.get(i7);
                    composer.startGroup(204857864);
                    List list = group2.items;
                    Alignment start = Spacing.start;
                    // Unlike case 0, this branch passes a padded modifier and no subtitle to
                    // ListSection.
                    Modifier2 modifier = SuppressedUtils.padding(Modifiers.EMPTY, 0.0F, 24.0F, 0.0F, 0.0F, 13);
                    String title = group2.title;
                    ArrayUtilsKt.ListSection(list, onAction, modifier, title, null, composer, 0, 16);
                    composer.endGroup(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }

        }
    }
}
