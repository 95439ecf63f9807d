/*
 * Defines fixed text styles as constants, each built from a font role and numeric settings. At
 * class load it gathers them into a list of name and style pairs. Five styles use the Display role
 * and the rest use the Text role.
 */
package unnamed;

public abstract class TypographyStyles {
    /**
     * The trailing argument is a boolean for four styles and an int for the others, so two
     * different TypeStyle constructors are in use.
     */
    public static final TypeStyle numeralHeroStyle =
            new TypeStyle(FontRole.Display, 500, 64f, 64f, -0.03f, true);

    public static final TypeStyle displayTitleStyle =
            new TypeStyle(FontRole.Display, 500, 26f, 32f, -0.02f, 32);

    public static final TypeStyle titleDisplayStyle =
            new TypeStyle(FontRole.Display, 500, 22f, 28f, -0.015f, 32);

    public static final TypeStyle numeralStyle =
            new TypeStyle(FontRole.Display, 500, 32f, 36f, -0.02f, true);

    public static final TypeStyle timeLabelStyle =
            new TypeStyle(FontRole.Display, 500, 13f, 18f, 0f, true);

    public static final TypeStyle titleStyle =
            new TypeStyle(FontRole.Text, 600, 20f, 26f, -0.005f, 32);

    public static final TypeStyle titleSmallStyle =
            new TypeStyle(FontRole.Text, 600, 17f, 24f, 0f, 48);

    public static final TypeStyle transcriptStyle =
            new TypeStyle(FontRole.Text, 400, 21f, 30f, -0.005f, 32);

    public static final TypeStyle bodyLargeStyle =
            new TypeStyle(FontRole.Text, 400, 17f, 26f, 0f, 48);

    public static final TypeStyle bodyStyle =
            new TypeStyle(FontRole.Text, 400, 16f, 24f, 0f, 48);

    public static final TypeStyle bodyStrongStyle =
            new TypeStyle(FontRole.Text, 500, 16f, 24f, 0f, 48);

    public static final TypeStyle metaStyle =
            new TypeStyle(FontRole.Text, 400, 14f, 20f, 0f, 48);

    public static final TypeStyle sectionLabelStyle =
            new TypeStyle(FontRole.Text, 500, 14f, 20f, 0.005f, 32);

    public static final TypeStyle labelStyle =
            new TypeStyle(FontRole.Text, 500, 15f, 20f, 0.005f, 32);

    public static final TypeStyle labelSmallStyle =
            new TypeStyle(FontRole.Text, 500, 12f, 16f, 0.01f, 32);

    public static final TypeStyle captionStyle =
            new TypeStyle(FontRole.Text, 400, 12f, 16f, 0.01f, true);

    static {
        // Static fields initialize in textual order before this block runs, so every style is
        // already set when the pairs are built. The string keys follow the field names without the
        // Style suffix, so keep both in step when adding or renaming a style.
        UiHelpers.asListOrEmpty(new SyncPair[] {
                new SyncPair("numeralHero", numeralHeroStyle),
                new SyncPair("displayTitle", displayTitleStyle),
                new SyncPair("titleDisplay", titleDisplayStyle),
                new SyncPair("numeral", numeralStyle),
                new SyncPair("timeLabel", timeLabelStyle),
                new SyncPair("title", titleStyle),
                new SyncPair("titleSmall", titleSmallStyle),
                new SyncPair("transcript", transcriptStyle),
                new SyncPair("bodyLarge", bodyLargeStyle),
                new SyncPair("body", bodyStyle),
                new SyncPair("bodyStrong", bodyStrongStyle),
                new SyncPair("meta", metaStyle),
                new SyncPair("sectionLabel", sectionLabelStyle),
                new SyncPair("label", labelStyle),
                new SyncPair("labelSmall", labelSmallStyle),
                new SyncPair("caption", captionStyle)
        });
    }
}
