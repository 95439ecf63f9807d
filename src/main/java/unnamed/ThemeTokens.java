/*
 * The constructor resolves each TextRoles style through TypeStyles.resolve into a field, then
 * feeds fifteen arguments built from those fields, some repeated, into a TypeScale. DEFAULT is
 * built during class initialisation. Despite their colour-role names, all the StyleSpec fields
 * hold resolved text styles.
 */
package unnamed;

/**
 * Text styles resolved from {@link TextRoles} and the type scale built from them.
 */
public final class ThemeTokens {

    public static final ThemeTokens DEFAULT = new ThemeTokens();

    public final StyleSpec primary;
    public final StyleSpec secondary;
    public final StyleSpec tertiary;
    public final StyleSpec surface;
    public final StyleSpec background;
    public final StyleSpec error;

    public final StyleSpec onPrimary;
    public final StyleSpec onSecondary;
    public final StyleSpec onTertiary;
    public final StyleSpec onSurface;
    public final StyleSpec onBackground;
    public final StyleSpec onError;

    public final StyleSpec outline;
    public final StyleSpec outlineVariant;

    public final TypeScale colorScheme;

    public ThemeTokens() {

        this.primary = TypeStyles.resolve(TextRoles.numeralHeroStyle);
        this.secondary = TypeStyles.resolve(TextRoles.displayTitleStyle);
        TypeStyles.resolve(TextRoles.captionStyle);
        this.tertiary = TypeStyles.resolve(TextRoles.numeralStyle);
        this.surface = TypeStyles.resolve(TextRoles.titleDisplayStyle);
        this.background = TypeStyles.resolve(TextRoles.timeLabelStyle);
        this.error = TypeStyles.resolve(TextRoles.titleStyle);
        TypeStyles.resolve(TextRoles.subtitleStyle);

        this.onPrimary = TypeStyles.resolve(TextRoles.titleSmallStyle);
        this.onSecondary = TypeStyles.resolve(TextRoles.transcriptStyle);
        this.onTertiary = TypeStyles.resolve(TextRoles.bodyLargeStyle);
        this.onSurface = TypeStyles.resolve(TextRoles.bodyStyle);
        this.onBackground = TypeStyles.resolve(TextRoles.bodyStrongStyle);
        this.onError = TypeStyles.resolve(TextRoles.metaStyle);

        this.outline = TypeStyles.resolve(TextRoles.sectionLabelStyle);
        this.outlineVariant = TypeStyles.resolve(TextRoles.labelStyle);

        // Positions are fixed by TypeScale's constructor. tertiary, secondary, background, outline
        // and onError are each passed twice, while surface, onPrimary, onTertiary and onBackground
        // reach callers only as fields.
        this.colorScheme = new TypeScale(
                primary,
                tertiary,
                tertiary,
                secondary,
                secondary,
                background,
                background,
                error,
                onError,
                onSecondary,
                onSurface,
                outlineVariant,
                onError,
                outline,
                outline
        );
    }

}
