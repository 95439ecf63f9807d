/*
 * Immutable value holding a named path's data together with its fill and stroke settings, compared
 * and hashed over all fourteen fields.
 */
package unnamed;

import java.util.List;

public final class VectorPath extends pt3 {

    public final float fill;
    public final an fillBrush;
    public final an strokeBrush;
    public final List pathData;
    public final String name;
    public final int fillType;
    public final int strokeLineCap;
    public final float stroke;
    public final float strokeAlpha;
    public final int strokeWidth;
    public final float strokeLineJoin;
    public final float strokeMiterLimit;
    public final float trimPathStart;
    public final float trimPathEnd;

    /**
     * The constructor's arguments follow a different order from the field declarations.
     * strokeWidth is an int and strokeLineJoin a float, so check each position when calling it.
     */
    public VectorPath(String name2, List pathData2, int fillType2, an fillBrush2, float fill2, an strokeBrush2, float stroke2, float strokeAlpha2, int strokeWidth2, int strokeLineCap2, float strokeLineJoin2, float strokeMiterLimit2, float trimPathStart2, float trimPathEnd2) {
        this.name = name2;
        this.pathData = pathData2;
        this.fillType = fillType2;
        this.fillBrush = fillBrush2;
        this.fill = fill2;
        this.strokeBrush = strokeBrush2;
        this.stroke = stroke2;
        this.strokeAlpha = strokeAlpha2;
        this.strokeWidth = strokeWidth2;
        this.strokeLineCap = strokeLineCap2;
        this.strokeLineJoin = strokeLineJoin2;
        this.strokeMiterLimit = strokeMiterLimit2;
        this.trimPathStart = trimPathStart2;
        this.trimPathEnd = trimPathEnd2;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean thisEqualsOther = this == obj;

        if ((thisEqualsOther != true)) {
            // A null, or any object whose class is not exactly VectorPath, gives false; at the
            // class check thisEqualsOther is still false.
            if (obj != null) {
                Class a = obj.getClass();
                Class b = VectorPath.class;
                if (b != a) {
                    return thisEqualsOther;
                }
                // From here thisEqualsOther is true, and it is returned only when every field
                // below matches.
                thisEqualsOther = true;

                VectorPath vectorPath = (VectorPath) obj;

                // Fields are compared in a fixed order, and the first mismatch falls through to
                // false. Brushes and pathData go through Equality.areEqual, and name through
                // equals, so name must be non-null. Floats are compared with ==, so NaN never
                // matches and 0.0f matches -0.0f.
                if (this.name.equals(vectorPath.name)) {
                    if (Equality.areEqual(this.fillBrush, vectorPath.fillBrush)) {
                        if (this.fill == vectorPath.fill) {
                            if (Equality.areEqual(this.strokeBrush, vectorPath.strokeBrush)) {
                                if (this.strokeAlpha == vectorPath.strokeAlpha) {
                                    if (this.stroke == vectorPath.stroke) {
                                        if (this.strokeWidth == vectorPath.strokeWidth) {
                                            if (this.strokeLineCap == vectorPath.strokeLineCap) {
                                                if (this.strokeLineJoin == vectorPath.strokeLineJoin) {
                                                    if (this.strokeMiterLimit == vectorPath.strokeMiterLimit) {
                                                        if (this.trimPathStart == vectorPath.trimPathStart) {
                                                            if (this.trimPathEnd == vectorPath.trimPathEnd) {
                                                                if (this.fillType == vectorPath.fillType) {
                                                                    if (Equality.areEqual(this.pathData, vectorPath.pathData)) {
                                                                        return thisEqualsOther;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            thisEqualsOther = false;
            return thisEqualsOther;
        }

        return thisEqualsOther;
    }

    @Override
    public final int hashCode() {
        // The hash starts from name.hashCode() * 31 folded with pathData by FloatCompat.hashList,
        // then mixes in each remaining field in turn with multiplier 31.
        int a = FloatCompat.hashList(this.name.hashCode() * 31, 31, this.pathData);
        an brush = this.fillBrush;
        // A null brush contributes 0 here, so either brush may be null when hashing.
        int result = (a + (brush != null ? brush.hashCode() : 0)) * 31;
        int a_ = HashCombiner.hashFloat(this.fill, result, 31);
        brush = this.strokeBrush;

        a_ = (a_ + (brush != null ? brush.hashCode() : 0)) * 31;
        int b = HashCombiner.hashFloat(this.stroke, a_, 31);
        int c = HashCombiner.hashFloat(this.strokeAlpha, b, 31);
        int d1 = HashCombiner.hashInt(this.strokeWidth, c, 31);
        int d2 = HashCombiner.hashInt(this.strokeLineCap, d1, 31);
        int c2 = HashCombiner.hashFloat(this.strokeLineJoin, d2, 31);
        int c3 = HashCombiner.hashFloat(this.strokeMiterLimit, c2, 31);
        int c4 = HashCombiner.hashFloat(this.trimPathStart, c3, 31);
        int c5 = HashCombiner.hashFloat(this.trimPathEnd, c4, 31);

        // fillType is added last without a further multiply by 31; for example, a c5 of 100 and a
        // fillType of 1 give 101.
        return Integer.hashCode(this.fillType) + c5;
    }

}
