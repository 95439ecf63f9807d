/*
 * Renders one entry of a home-screen list widget in two nested pieces that share one class. Kind 0
 * builds the row: an optional pin icon, a weighted column, then either a rounded chip or a
 * caption. The column's content is a second instance of this class with kind 1, which draws the
 * title and an optional subtitle. Each text and background colour comes from a function the
 * composer remembers per slot. That function is turned into a ColorProvider through
 * NotesWidget.toDpSize.
 */
package unnamed;

import app.dori.R;

public final class ItemCardContent implements Function3 {
    /**
     * Selects the lambda: 0 draws the whole row, and any other value draws the title and subtitle
     * column used inside it.
     */
    public final int kind;
    public final WidgetEntry data;
    public final NotesWidget styles;

    public ItemCardContent(WidgetEntry data, NotesWidget styles, int kind) {
        this.kind = kind;
        this.data = data;
        this.styles = styles;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        // rememberedValue returns this sentinel for a slot that has never been written, so each
        // branch below builds its colour function only on first composition and reuses it
        // afterwards.
        ComposerEmptyKey composerEmptyKey = ComposerDefaults.EMPTY;
        NotesWidget notesWidget = this.styles;
        WidgetEntry entry = this.data;
        switch (this.kind) {
            case 0: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                ((Integer) obj3).getClass();
                rowScope.getClass();
                // Each branch opens and closes a group with its own key, even the empty one, so
                // the composer sees a different structure when pinned changes and does not reuse
                // slots from the other branch.
                if (entry.pinned) {
                    composer.startGroup(-1320457087);
                    // A 13-unit pin icon plus a 6-unit gap comes before the text column, and only
                    // for pinned entries.
                    Images.image(new ImageResource(R.drawable.ic_widget_pin), Widgets.size(13.0F), 0, composer, 48);
                    BitUtils.spacer(Widgets.width(6.0F), composer, 0);
                    composer.endGroup(false);
                } else {
                    composer.startGroup(-1320254316);
                    composer.endGroup(false);
                }
                // defaultWeight gives the column the width the row has left after the icon, spacer
                // and chip. Its content is a new ItemCardContent with kind 1, so the default
                // branch below runs inside this column.
                Layouts.column(RowScope.defaultWeight(), Composables.composableLambda(52508164, new ItemCardContent(entry, notesWidget, 1), composer), composer, 3072);
                BitUtils.spacer(Widgets.width(8.0F), composer, 0);
                // An entry with a chip shows the chip in place of the caption, never both.
                if (entry.chip != null) {
                    composer.startGroup(-1319315512);
                    // The chip's background is drawn inside corners of radius 6, and then padded
                    // by 6 and 2, so the padding sits inside the coloured area.
                    WidgetModifier rounded = Corners.cornerRadius(WidgetModifiers.EMPTY, 6.0F);
                    Object remembered = composer.rememberedValue();
                    if (remembered == composerEmptyKey) {
                        remembered = new ColorSelector(28);
                        composer.updateRememberedValue(remembered);
                    }
                    Function1 function1 = (Function1) remembered;
                    notesWidget.getClass();
                    // The chip's content is rendered by ItemCardParts kind 24 from the same entry
                    // and styles.
                    SharedUtils.box(Paddings.padding(ShapeUtils.background(rounded, NotesWidget.toDpSize(function1)), 6.0F, 2.0F), null, Composables.composableLambda(-688741954, new ItemCardParts(24, entry, notesWidget), composer), composer, 384, 2);
                    composer.endGroup(false);
                } else {
                    composer.startGroup(-1318642719);
                    // No chip: the caption is drawn in 11 sp text with no weight, using a colour
                    // from the remembered ColorSelector 29.
                    String str = entry.caption;
                    Object remembered = composer.rememberedValue();
                    if (remembered == composerEmptyKey) {
                        remembered = new ColorSelector(29);
                        composer.updateRememberedValue(remembered);
                    }
                    Function1 function1 = (Function1) remembered;
                    notesWidget.getClass();
                    ColorProvider color = NotesWidget.toDpSize(function1);
                    long size = TextUnits.sp(11);
                    TextUnit fontSize = new TextUnit(size);
                    Widgets.text(str, null, new TextStyle(color, fontSize, null, 124), 1, composer, 3072, 2);
                    composer.endGroup(false);
                }
                return unit;
            }
            default: {
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                ((Integer) obj3).getClass();
                columnScope.getClass();
                // The title is always drawn at 14 sp with weight 500, even if empty. The subtitle
                // below uses 12 sp and its own remembered colour function.
                String str = entry.title;
                Object remembered = composer.rememberedValue();
                if (remembered == composerEmptyKey) {
                    remembered = new TransformerFactory(1);
                    composer.updateRememberedValue(remembered);
                }
                Function1 function1 = (Function1) remembered;
                notesWidget.getClass();
                ColorProvider color = NotesWidget.toDpSize(function1);
                long size = TextUnits.sp(14);
                TextUnit fontSize = new TextUnit(size);
                FontWeight fontWeight = new FontWeight(500);
                Widgets.text(str, null, new TextStyle(color, fontSize, fontWeight, 120), 1, composer, 3072, 2);
                String str2 = entry.subtitle;
                // A null, empty or whitespace-only subtitle gives an empty group instead of a
                // blank text line, so the column shrinks to the title alone.
                if (str2 != null && !Strings.isBlank(str2)) {
                    composer.startGroup(903000336);
                    String str3 = entry.subtitle;
                    Object remembered2 = composer.rememberedValue();
                    if (remembered2 == composerEmptyKey) {
                        remembered2 = new TransformerFactory(2);
                        composer.updateRememberedValue(remembered2);
                    }
                    ColorProvider color2 = NotesWidget.toDpSize((Function1) remembered2);
                    long size2 = TextUnits.sp(12);
                    TextUnit fontSize2 = new TextUnit(size2);
                    Widgets.text(str3, null, new TextStyle(color2, fontSize2, null, 124), 1, composer, 3072, 2);
                    composer.endGroup(false);
                } else {
                    composer.startGroup(903321310);
                    composer.endGroup(false);
                }
                return unit;
            }
        }
    }
}
