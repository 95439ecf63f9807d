/*
 * An xu0 whose a method branches on kind, reading from the composer given at construction. The
 * two-argument constructor that takes an os1 fixes kind at 0 and ignores the marker.
 */
package unnamed;

public final class ValueProducer implements xu0 {
    public final int kind;
    public final gw0 composer;

    public ValueProducer(gw0 composer, os1 marker) {
        this.kind = 0;
        this.composer = composer;
    }

    @Override // unnamed.xu0
    public final Object a() {
        int kind = this.kind;
        gw0 composer = this.composer;
        switch (kind) {
            case 0:
                throw null;
            case 1:
                return composer.m();
            default:
                return composer.m();
        }
    }

    /**
     * With this constructor, any kind other than 0 makes a return composer.m().
     */
    public ValueProducer(int kind, gw0 composer) {
        this.kind = kind;
        this.composer = composer;
    }
}
