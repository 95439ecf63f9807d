/*
 * Computes height constraints that make text fit a given number of lines. On first use it lays out
 * a one-line sample and a two-line sample with the resolved text style. From these it caches the
 * first baseline and the distance added by each extra line. Later calls reuse the cached numbers
 * and only rebuild the constraints.
 */
package unnamed;

public final class BaselineCalculator {
    public final LayoutDirection layoutDirection;
    public final TextStyle fontFamily;
    public final Density density;
    public final FontResolver resourceLoader;
    public final TextStyle textStyle;
    /**
     * Both values stay NaN until getOffset measures them for the first time.
     */
    public float baselineDelta;
    public float baseline;
    public static BaselineCalculator cachedInstance;

    public BaselineCalculator(LayoutDirection layoutDirection, TextStyle fontFamily, Density density, FontResolver resourceLoader) {
        this.layoutDirection = layoutDirection;
        this.fontFamily = fontFamily;
        this.density = density;
        this.resourceLoader = resourceLoader;
        
        // Compute text style based on layout direction and font family
        TextStyle textStyle = TextStyleHelpers.resolveTextStyle(this.fontFamily, this.layoutDirection);
        
        this.textStyle = textStyle;
        this.baselineDelta = Float.NaN;
        this.baseline = Float.NaN;
    }

    /**
     * context is the number of lines. availableWidth is a packed constraints value that is read
     * back through Constraints2.
     */
    public final long getOffset(int context, long availableWidth) {
        float baseline = this.baseline;
        float baselineDelta = this.baselineDelta;
        
        boolean isNanBaseline = Float.isNaN(baseline);
        boolean isNanDelta = Float.isNaN(baselineDelta);
        
        // If either cached value is NaN, both are measured again together, so they always come
        // from the same pair of layouts.
        if (isNanBaseline || isNanDelta) {
            String singleLineText = SampleTexts.singleLine;
            FontResolver resourceLoader = this.resourceLoader;
            EmptyList emptyList = EmptyList.INSTANCE;
            
            // First layout for single line
            TextLayoutInput singleLineInput = new TextLayoutInput(
                singleLineText,
                this.textStyle,
                emptyList,
                emptyList,
                resourceLoader,
                this.density,
                false
            );
            
            long singleLineConstraints = ConstraintsFactory.createDefault(0, 0, 0, 0, 15);
            
            TextLayout singleLineResult = new TextLayout(
                singleLineInput,
                1,
                1,
                singleLineConstraints
            );
            
            // Second layout for two lines
            String twoLinesText = SampleTexts.twoLines;
            
            TextLayoutInput twoLinesInput = new TextLayoutInput(
                twoLinesText,
                this.textStyle,
                emptyList,
                emptyList,
                resourceLoader,
                this.density,
                true
            );
            
            long twoLinesConstraints = ConstraintsFactory.createDefault(0, 0, 0, 0, 15);
            
            TextLayout twoLinesResult = new TextLayout(
                twoLinesInput,
                2,
                1,
                twoLinesConstraints
            );
            
            float twoLineBaseline = twoLinesResult.lastBaseline;
            float firstBaseline = singleLineResult.lastBaseline;
            baseline = firstBaseline;
            // The delta is the two-line sample's last baseline minus the one-line sample's. For
            // example, 20 and 44 give a delta of 24.
            baselineDelta = twoLineBaseline - firstBaseline;
            this.baseline = baseline;
            this.baselineDelta = baselineDelta;
        }
        
        int result;
        // For a single line, the incoming minimum height is kept unchanged.
        if (context == 1) {
            result = Constraints2.minHeight(availableWidth);
        } else {
            // Example: context 3, baseline 20, delta 24 gives 20 + 48 = 68. The value is rounded,
            // raised to at least 0, then capped at maxHeight, so a maxHeight of 60 gives 60.
            float lineOffset = (context - 1) * baselineDelta;
            float targetBaseline = baseline + lineOffset;
            int roundedBaseline = Math.round(targetBaseline);
            int minBaseline = roundedBaseline > 0 ? roundedBaseline : 0;
            int maxBaseline = Constraints2.maxHeight(availableWidth);
            int clampedMax = minBaseline > maxBaseline ? maxBaseline : minBaseline;
            result = clampedMax;
        }
        
        int maxHeight = Constraints2.maxHeight(availableWidth);
        int minWidth = Constraints2.minWidth(availableWidth);
        int maxWidth = Constraints2.maxWidth(availableWidth);
        // The width bounds and maxHeight pass through unchanged; only the third slot takes the
        // computed result.
        return ConstraintsFactory.create(minWidth, maxWidth, result, maxHeight);
    }
}
