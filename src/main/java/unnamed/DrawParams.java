/*
 * Mutable bundle of canvas, layout direction, density and packed size, with equals, hashCode and
 * toString computed over all four fields.
 */
package unnamed;

public final class DrawParams {

    public rr canvas;
    public Direction layoutDirection;
    public Density2 density;
    public long size;

    @Override
    public final boolean equals(Object other) {
        // Two instances are equal only when density and canvas pass Equality.areEqual, the layout
        // directions are the same reference, and SizeUtils.sizeEquals accepts the packed sizes.
        // All four checks are computed before any result is tested.
        boolean thisEqualsOther = this == other;

        if(!thisEqualsOther) {
            boolean isDrawParams = other instanceof DrawParams;

            if(isDrawParams) {
                DrawParams thatDrawParams = (DrawParams)other;
                boolean densityEquals = Equality.areEqual(this.density, thatDrawParams.density);
                boolean layoutDirectionEquals = this.layoutDirection == thatDrawParams.layoutDirection;
                boolean canvasEquals = Equality.areEqual(this.canvas, thatDrawParams.canvas);
                boolean sizeEquals = SizeUtils.sizeEquals(this.size, thatDrawParams.size);

                if(densityEquals) {
                    if(layoutDirectionEquals) {
                        if(canvasEquals) {
                            return sizeEquals;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            else {
                return thisEqualsOther;
            }
        }
        return thisEqualsOther;
    }

    @Override
    public final int hashCode() {
        // hashCode calls hashCode on density, layoutDirection and canvas directly, so all three
        // must be set. The result is ((d * 31 + l) * 31 + c) * 31 + s; for example, 1, 2, 3 and 4
        // give 31810.
        int densityHash = this.density.hashCode();
        int layoutDirectionHash = this.layoutDirection.hashCode();
        int canvasHash = this.canvas.hashCode();
        int sizeHash = Long.hashCode(this.size);

        return (31 * ((31 * (31 * densityHash + layoutDirectionHash)) + canvasHash)) + sizeHash;
    }

    @Override
    public final String toString() {
        return "DrawParams(density=" + this.density + ", layoutDirection=" + this.layoutDirection + ", canvas=" + this.canvas + ", size=" + SizeUtils.format(this.size) + ')';
    }

}
