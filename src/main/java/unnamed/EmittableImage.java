/*
 * Holds an image's provider, alpha, modifier and content scale. a() returns a new instance with
 * the same four values, sharing the referenced objects, and b and c read and replace the modifier.
 */
package unnamed;

public final class EmittableImage implements ji0 {
    public na provider;
    public Float alpha;
    public wx0 modifier = ux0.a;
    public int contentScale = 1;

    @Override
    public final ji0 a() {
        EmittableImage emittableImage = new EmittableImage();
        emittableImage.modifier = this.modifier;
        emittableImage.provider = this.provider;
        emittableImage.alpha = this.alpha;
        emittableImage.contentScale = this.contentScale;
        return emittableImage;
    }

    @Override
    public final wx0 b() {
        return this.modifier;
    }

    @Override
    public final void c(wx0 modifier) {
        this.modifier = modifier;
    }

    public final String toString() {
        int i = this.contentScale;
        // colorFilterParams is always printed as null, and contentScale is shown through k30.a
        // rather than as the raw int.
        return "EmittableImage(modifier=" + this.modifier + ", provider=" + this.provider + ", colorFilterParams=null, alpha=" + this.alpha + ", contentScale=" + k30.a(i) + ")";
    }
}
