/*
 * Immutable value pairing an alpha with an animation spec, where equals, hashCode and toString all
 * come from those two fields.
 */
package unnamed;

public final class FadeParams {
    public final float alpha;

    public final rq0 animationSpec;

    public FadeParams(float f, rq0 animationSpec) {
        super();
        
        this.alpha = f;
        this.animationSpec = animationSpec;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FadeParams)) {
            return false;
        }
        FadeParams env = (FadeParams)object;
        // Float.compare counts NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        if (Float.compare(this.alpha, env.alpha) != 0) {
            return false;
        }
        if (!db1.v(this.animationSpec, env.animationSpec)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the alpha hash plus the spec hash, which keeps it in step with
        // equals.
        int i = Float.hashCode(this.alpha) * 31;
        int i2 = this.animationSpec.hashCode() + i;
        return i2;
    }

    @Override
    public final String toString() {
        String str = "Fade(alpha=" + this.alpha + ", animationSpec=" + this.animationSpec + ")";
        return str;
    }
}
