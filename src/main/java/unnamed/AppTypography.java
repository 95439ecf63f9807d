/*
 * Eager singleton that turns TypographyStyles entries into StyleSpec values through
 * StyleFactory.create. It bundles a selection of them into one TypographySet, palette, and exposes
 * two of them through getters.
 */
package unnamed;

public final class AppTypography {
    /**
     * INSTANCE is built during class initialisation. The field initialisers for primaryColor and
     * secondaryColor run before the constructor body, so both are set when palette is assembled.
     */
    public static final AppTypography INSTANCE = new AppTypography();
    public final StyleSpec primaryColor = StyleFactory.create(TypographyStyles.numeralHeroStyle);
    public final StyleSpec secondaryColor = StyleFactory.create(TypographyStyles.displayTitleStyle);
    public final StyleSpec tertiaryColor;
    public final StyleSpec errorColor;

    public final StyleSpec outlineColor;
    public final StyleSpec surfaceColor;

    public final StyleSpec onPrimaryColor;
    public final StyleSpec onSecondaryColor;

    public final StyleSpec onTertiaryColor;
    public final StyleSpec onErrorColor;
    public final StyleSpec surfaceVariantColor;
    public final StyleSpec onSurfaceColor;
    public final StyleSpec onSurfaceVariantColor;
    public final StyleSpec scrimColor;

    public final TypographySet palette;

    public AppTypography() {
        StyleFactory.create(TypographyStyles.headlineStyle);
        tertiaryColor = StyleFactory.create(TypographyStyles.numeralStyle);
        errorColor = StyleFactory.create(TypographyStyles.timeLabelStyle);
        outlineColor = StyleFactory.create(TypographyStyles.titleStyle);
        surfaceColor = StyleFactory.create(TypographyStyles.titleSmallStyle);
        StyleFactory.create(TypographyStyles.transcriptStyle);
        onPrimaryColor = StyleFactory.create(TypographyStyles.bodyLargeStyle);
        onSecondaryColor = StyleFactory.create(TypographyStyles.bodyStyle);
        onTertiaryColor = StyleFactory.create(TypographyStyles.bodyStrongStyle);
        onErrorColor = StyleFactory.create(TypographyStyles.metaStyle);
        surfaceVariantColor = StyleFactory.create(TypographyStyles.sectionLabelStyle);
        onSurfaceColor = StyleFactory.create(TypographyStyles.labelStyle);
        onSurfaceVariantColor = StyleFactory.create(TypographyStyles.labelSmallStyle);
        scrimColor = StyleFactory.create(TypographyStyles.captionStyle);
        // Fills fifteen slots in order and reuses several specs: tertiaryColor, secondaryColor,
        // outlineColor and onSurfaceVariantColor each fill two adjacent slots, and onSurfaceColor
        // fills the ninth and the thirteenth. Every field passed here is assigned above this line,
        // so none reaches TypographySet as null.
        palette = new TypographySet(primaryColor, tertiaryColor, tertiaryColor, secondaryColor, secondaryColor, outlineColor, outlineColor, surfaceColor, onSurfaceColor, onSecondaryColor, onErrorColor, scrimColor, onSurfaceColor, onSurfaceVariantColor, onSurfaceVariantColor);
    }

    /**
     * Returns the spec made from labelStyle, the same one used in the ninth and thirteenth palette
     * slots.
     */
    public final StyleSpec getOnSurfaceColor() {
        return this.onSurfaceColor;
    }

    /**
     * Returns the spec made from labelSmallStyle, which also fills the last two palette slots.
     */
    public final StyleSpec getOnSurfaceVariantColor() {
        return this.onSurfaceVariantColor;
    }

}
