/*
 * Immutable set of eight ShapeSpec sizes with value equality; callers supply the five base sizes,
 * and the three larger increased sizes always come from DefaultShapes.
 */
package unnamed;

public final class Shapes {
    public final ShapeSpec extraSmall;

    public final ShapeSpec small;

    public final ShapeSpec medium;

    public final ShapeSpec large;

    public final ShapeSpec extraLarge;

    public final ShapeSpec largeIncreased;

    public final ShapeSpec extralargeIncreased;

    public final ShapeSpec extraExtraLarge;

    /**
     * largeIncreased, extralargeIncreased and extraExtraLarge cannot be passed in; they are read
     * from DefaultShapes when the object is built.
     */
    public Shapes(ShapeSpec extraSmall, ShapeSpec small, ShapeSpec medium, ShapeSpec large, ShapeSpec extraLarge) {
        final ShapeSpec largeIncreased = DefaultShapes.largeIncreased;
        final ShapeSpec extralargeIncreased = DefaultShapes.extraLargeIncreased;
        final ShapeSpec extraExtraLarge = DefaultShapes.extraExtraLarge;
        this.extraSmall = extraSmall;
        this.small = small;
        this.medium = medium;
        this.large = large;
        this.extraLarge = extraLarge;
        this.largeIncreased = largeIncreased;
        this.extralargeIncreased = extralargeIncreased;
        this.extraExtraLarge = extraExtraLarge;
    }

    /**
     * Two Shapes are equal only when all eight fields match under Objects2.equal, checked in
     * declaration order and returning false at the first difference.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Shapes)) {
            return false;
        }
        Shapes shapes = (Shapes) other;
        if (!Objects2.equal(this.extraSmall, shapes.extraSmall)) {
            return false;
        }
        if (!Objects2.equal(this.small, shapes.small)) {
            return false;
        }
        if (!Objects2.equal(this.medium, shapes.medium)) {
            return false;
        }
        if (!Objects2.equal(this.large, shapes.large)) {
            return false;
        }
        if (!Objects2.equal(this.extraLarge, shapes.extraLarge)) {
            return false;
        }
        if (!Objects2.equal(this.largeIncreased, shapes.largeIncreased)) {
            return false;
        }
        if (!Objects2.equal(this.extralargeIncreased, shapes.extralargeIncreased)) {
            return false;
        }
        if (!Objects2.equal(this.extraExtraLarge, shapes.extraExtraLarge)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the eight hash codes with multiplier 31 in declaration order, extraSmall first;
        // every field must be non-null here, since a null field makes its hashCode call throw
        // NullPointerException.
        int iHashCode = (this.extraLarge.hashCode() + ((this.large.hashCode() + ((this.medium.hashCode() + ((this.small.hashCode() + (this.extraSmall.hashCode() * 31)) * 31)) * 31)) * 31)) * 31;
        return this.extraExtraLarge.hashCode() + ((this.extralargeIncreased.hashCode() + ((this.largeIncreased.hashCode() + iHashCode) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Prints largeIncreased before extraLarge, which differs from the field order used by
        // equals and hashCode.
        return "Shapes(extraSmall=" + this.extraSmall + ", small=" + this.small + ", medium=" + this.medium + ", large=" + this.large + ", largeIncreased=" + this.largeIncreased + ", extraLarge=" + this.extraLarge + ", extralargeIncreased=" + this.extralargeIncreased + ", extraExtraLarge=" + this.extraExtraLarge + ")";
    }
}
