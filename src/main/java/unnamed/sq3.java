/*
 * Wraps a short, ordering and printing it as an unsigned 16-bit number, while equals and hashCode
 * use the raw short.
 */
package unnamed;

public final class sq3 implements Comparable {
    public final short e;

    public sq3(short e) {
        this.e = e;
    }

    @Override
    public final int compareTo(Object that) {
        short compareValue$iv = ((sq3) that).e;

        int a$iv = this.e;
        // Masking with 0xFFFF makes (short) -1 compare as 65535, which sorts above 1; toString
        // likewise prints -1 as 65535.
        int a$iv_ = a$iv & 0xFFFF;
        int b$iv = compareValue$iv & 0xFFFF;

        return Equality.compare(a$iv_, b$iv);
    }

    @Override
    public final boolean equals(Object obj) {
        short thatVal;
        boolean isEqual = false;
        boolean isSame = obj instanceof sq3;

        if(isSame) {
            thatVal = ((sq3) obj).e;

            if (this.e == thatVal) {
                isEqual = true;
            }
        }
        return isEqual;
    }

    @Override
    public final int hashCode() {
        return Short.hashCode(this.e);
    }

    @Override
    public final String toString() {
        int num = e & 0xFFFF;
        return String.valueOf(num);
    }
}
