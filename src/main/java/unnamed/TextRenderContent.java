/*
 * Holds the arguments for one WidgetUtilsKt.textContent call and replays them with the composer
 * given to h.
 */
package unnamed;

public final class TextRenderContent implements fy0 {
    public final String text;
    public final String language;
    public final Modifier2 style;
    public final TextFont fontFamily;
    public final long id;
    public final int widthPx;
    public final int changedFlags;
    public final int modifierFlags;

    public TextRenderContent(String str, String str2, Modifier2 modifier2, TextFont textFont, long j, int i, int i2, int i3) {
        this.text = str;
        this.language = str2;
        this.style = modifier2;
        this.fontFamily = textFont;
        this.id = j;
        this.widthPx = i;
        this.changedFlags = i2;
        this.modifierFlags = i3;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        // The second argument is only cast to Integer, which fails on any other type, and its
        // value is not used.
        zy0 composer = (zy0) obj;
        ((Integer) obj2).getClass();

        // changedFlags is ORed with 1 before BitUtils.mergeFlags, while modifierFlags is passed
        // unchanged; h always returns mr3.a.
        WidgetUtilsKt.textContent(
                this.text,
                this.language,
                this.style,
                this.fontFamily,
                this.id,
                this.widthPx,
                composer,
                BitUtils.mergeFlags(this.changedFlags | 1),
                this.modifierFlags
        );

        return mr3.a;
    }
}
