/*
 * Converts packed colors from one qt2 color space to another. The constructor precomputes one 3x3
 * matrix, and a applies it between the source's linearizing transfer and the destination's
 * encoding transfer. When the white points differ, each side whose white point is not cb1.g is
 * first adapted to the fixed inline white using the adaptation matrix from p4.g, and the two sides
 * are then combined.
 */
package unnamed;

public final class LabAdaptation extends z30
{
    public final qt2 source;
    public final qt2 destination;
    public final float[] transform;
    
    public LabAdaptation(final qt2 source, final qt2 destination) {
        super(destination, source, destination, null);
        this.source = source;
        this.destination = destination;
        final float[] adaptation = (float[])p4.g.f;
        final fw3 sourceWhitePoint = source.d;
        final float[] sourceToXyz = source.i;
        final fw3 destinationWhitePoint = destination.d;
        final float[] destinationFromXyz = destination.j;
        float[] matrix;
        // When both sides share a white point, the matrix is just destination fromXyz times source
        // toXyz, with no adaptation.
        if (kc0.s(sourceWhitePoint, destinationWhitePoint)) {
            matrix = kc0.H(destinationFromXyz, sourceToXyz);
        }
        else {
            final float[] sourceWhite = sourceWhitePoint.a();
            final float[] destinationWhite = destinationWhitePoint.a();
            final fw3 whitePointD50 = cb1.g;
            final float[] adaptedSource = !kc0.s(sourceWhitePoint, whitePointD50) ? kc0.H(kc0.r(adaptation, sourceWhite, new float[] { 0.964212f, 1.0f, 0.825188f }), sourceToXyz) : sourceToXyz;
            // kc0.F turns the adapted destination to-XYZ matrix into the from-XYZ matrix that
            // takes the place of destination.j.
            matrix = kc0.H(!kc0.s(destinationWhitePoint, whitePointD50) ? kc0.F(kc0.H(kc0.r(adaptation, destinationWhite, new float[] { 0.964212f, 1.0f, 0.825188f }), destination.i)) : destinationFromXyz, adaptedSource);
        }
        this.transform = matrix;
    }
    
    @Override
    public final long a(final long n) {
        final float red = ex.h(n);
        final float green = ex.g(n);
        final float blue = ex.e(n);
        final float alpha = ex.d(n);
        final mt2 sourceTransfer = this.source.p;
        final float linearRed = (float)sourceTransfer.c(red);
        final float linearGreen = (float)sourceTransfer.c(green);
        final float linearBlue = (float)sourceTransfer.c(blue);
        final float[] transform = this.transform;
        // transform is stored column-major, so entries 0, 3 and 6 form the red output row: outRed
        // = t0*r + t3*g + t6*b.
        final float outRed = transform[6] * linearBlue + (transform[3] * linearGreen + transform[0] * linearRed);
        final float outGreen = transform[7] * linearBlue + (transform[4] * linearGreen + transform[1] * linearRed);
        final float outBlue = transform[8] * linearBlue + (transform[5] * linearGreen + transform[2] * linearRed);
        final qt2 destination = this.destination;
        final mt2 destinationTransfer = destination.m;
        return t7.D((float)destinationTransfer.c(outRed), (float)destinationTransfer.c(outGreen), (float)destinationTransfer.c(outBlue), alpha, destination);
    }
}
