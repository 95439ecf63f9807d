/*
 * List iterator over the position counter f kept by g0, in one of two modes chosen by the
 * constructor. Mode 0 (h = 0) returns elements of an Object array. Mode 1 (h = 1) returns the same
 * single object at its one position. When hasNext or hasPrevious fails, both methods fall through
 * to tg1.p() and then return null.
 */
package unnamed;

public final class fn extends g0 {
    public final int h;
    public final Object i;

    public fn(Object[] objArr, int i, int i2) {
        super(i, i2, 0);
        this.h = 0;
        this.i = objArr;
    }

    @Override
    public final Object next() {
        Object[] objArr;
        int i;
        switch (this.h) {
            case 0:
                if (!hasNext()) {
                    break;
                } else {
                    objArr = (Object[]) this.i;
                    i = this.f;
                    // Post-increment: with f = 2, next returns objArr[2] and leaves f at 3.
                    this.f = i + 1;
                    return objArr[i];
                }
            default:
                if (!hasNext()) {
                    break;
                } else {
                    i = this.f;
                    this.f = i + 1;
                    return this.i;
                }
        }
        tg1.p();
        return null;
    }

    @Override
    public final Object previous() {
        Object[] objArr;
        int i;
        switch (this.h) {
            case 0:
                if (!hasPrevious()) {
                    break;
                } else {
                    objArr = (Object[]) this.i;
                    // Pre-decrement: with f = 3, previous returns objArr[2] and leaves f at 2.
                    // Calling next and then previous therefore returns the same element twice.
                    i = this.f - 1;
                    this.f = i;
                    return objArr[i];
                }
            default:
                if (!hasPrevious()) {
                    break;
                } else {
                    i = this.f - 1;
                    this.f = i;
                    return this.i;
                }
        }
        tg1.p();
        return null;
    }

    public fn(int i, Object obj) {
        // Passes 1 to g0 alongside the index i, so obj is the only element this iterator can
        // return.
        super(i, 1, 0);
        this.h = 1;
        this.i = obj;
    }
}
