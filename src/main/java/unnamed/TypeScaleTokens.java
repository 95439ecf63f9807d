/*
 * Static catalog of sixteen TypeStyle constants: five in FontCategory.Display and eleven in
 * FontCategory.Text, all built in the static initializer with fixed numeric arguments. Each style
 * is then paired with a name equal to its field name minus the Style suffix. The sixteen pairs are
 * passed to CollectionFactory.mapOf in field declaration order.
 */
package unnamed;

public abstract class TypeScaleTokens {

    public static final TypeStyle numeralHeroStyle;

    public static final TypeStyle displayTitleStyle;

    public static final TypeStyle titleDisplayStyle;

    public static final TypeStyle numeralStyle;

    public static final TypeStyle timeLabelStyle;

    public static final TypeStyle titleStyle;

    public static final TypeStyle titleSmallStyle;

    public static final TypeStyle transcriptStyle;

    public static final TypeStyle bodyLargeStyle;

    public static final TypeStyle bodyStyle;

    public static final TypeStyle bodyStrongStyle;

    public static final TypeStyle metaStyle;

    public static final TypeStyle sectionLabelStyle;

    public static final TypeStyle labelStyle;

    public static final TypeStyle labelSmallStyle;

    public static final TypeStyle captionStyle;

    static {


        FontCategory displayCategory;
        // The category is captured by this assignment and reused for the next four display styles.
        numeralHeroStyle = new TypeStyle(displayCategory = FontCategory.Display, 500, 64.0f, 64.0f, -0.03f, true);
        // The last argument is either true or an int, so two TypeStyle constructors are in use; a
        // style keeps whichever one it is passed through.
        displayTitleStyle = new TypeStyle(displayCategory, 500, 26.0f, 32.0f, -0.02f, 32);
        titleDisplayStyle = new TypeStyle(displayCategory, 500, 22.0f, 28.0f, -0.015f, 32);
        numeralStyle = new TypeStyle(displayCategory, 500, 32.0f, 36.0f, -0.02f, true);
        timeLabelStyle = new TypeStyle(displayCategory, 500, 13.0f, 18.0f, 0.0f, true);
        FontCategory textCategory;
        // Same pattern: textCategory is captured here for the remaining text styles.
        titleStyle = new TypeStyle(textCategory = FontCategory.Text, 600, 20.0f, 26.0f, -0.005f, 32);
        titleSmallStyle = new TypeStyle(textCategory, 600, 17.0f, 24.0f, 0.0f, 48);
        transcriptStyle = new TypeStyle(textCategory, 400, 21.0f, 30.0f, -0.005f, 32);
        bodyLargeStyle = new TypeStyle(textCategory, 400, 17.0f, 26.0f, 0.0f, 48);
        bodyStyle = new TypeStyle(textCategory, 400, 16.0f, 24.0f, 0.0f, 48);
        bodyStrongStyle = new TypeStyle(textCategory, 500, 16.0f, 24.0f, 0.0f, 48);
        metaStyle = new TypeStyle(textCategory, 400, 14.0f, 20.0f, 0.0f, 48);
        sectionLabelStyle = new TypeStyle(textCategory, 500, 14.0f, 20.0f, 0.005f, 32);
        labelStyle = new TypeStyle(textCategory, 500, 15.0f, 20.0f, 0.005f, 32);
        labelSmallStyle = new TypeStyle(textCategory, 500, 12.0f, 16.0f, 0.01f, 32);
        captionStyle = new TypeStyle(textCategory, 400, 12.0f, 16.0f, 0.01f, true);
        // The array length matches the sixteen styles, and each index follows field declaration
        // order, so a new style needs both a larger array and a new slot.
        RulePair[] rulePairs = new RulePair[16];
        RulePair numeralHeroRule = new RulePair("numeralHero", TypeScaleTokens.numeralHeroStyle);
        RulePair displayTitleRule = new RulePair("displayTitle", TypeScaleTokens.displayTitleStyle);
        RulePair titleDisplayRule = new RulePair("titleDisplay", TypeScaleTokens.titleDisplayStyle);
        RulePair numeralRule = new RulePair("numeral", TypeScaleTokens.numeralStyle);
        RulePair timeLabelRule = new RulePair("timeLabel", TypeScaleTokens.timeLabelStyle);
        RulePair titleRule = new RulePair("title", TypeScaleTokens.titleStyle);
        RulePair titleSmallRule = new RulePair("titleSmall", TypeScaleTokens.titleSmallStyle);
        RulePair transcriptRule = new RulePair("transcript", TypeScaleTokens.transcriptStyle);
        RulePair bodyLargeRule = new RulePair("bodyLarge", TypeScaleTokens.bodyLargeStyle);
        RulePair bodyRule = new RulePair("body", TypeScaleTokens.bodyStyle);
        RulePair bodyStrongRule = new RulePair("bodyStrong", TypeScaleTokens.bodyStrongStyle);
        RulePair metaRule = new RulePair("meta", TypeScaleTokens.metaStyle);
        RulePair sectionLabelRule = new RulePair("sectionLabel", TypeScaleTokens.sectionLabelStyle);
        RulePair labelRule = new RulePair("label", TypeScaleTokens.labelStyle);
        RulePair labelSmallRule = new RulePair("labelSmall", TypeScaleTokens.labelSmallStyle);
        RulePair captionRule = new RulePair("caption", TypeScaleTokens.captionStyle);
        rulePairs[0] = numeralHeroRule;
        rulePairs[1] = displayTitleRule;
        rulePairs[2] = titleDisplayRule;
        rulePairs[3] = numeralRule;
        rulePairs[4] = timeLabelRule;
        rulePairs[5] = titleRule;
        rulePairs[6] = titleSmallRule;
        rulePairs[7] = transcriptRule;
        rulePairs[8] = bodyLargeRule;
        rulePairs[9] = bodyRule;
        rulePairs[10] = bodyStrongRule;
        rulePairs[11] = metaRule;
        rulePairs[12] = sectionLabelRule;
        rulePairs[13] = labelRule;
        rulePairs[14] = labelSmallRule;
        rulePairs[15] = captionRule;
        CollectionFactory.mapOf(rulePairs);
    }
}
