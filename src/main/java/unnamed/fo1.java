/*
 * Returns obj's pa1 list at j. When its flag e is false, it stores and returns a copy sized 10 (if
 * empty) or double the size.
 */
package unnamed;

public final class fo1 {
    public static pa1 a(long j, Object obj) {
        pa1 list = (pa1) gs3.c.i(j, obj);
        if (!((r0) list).e) {
            int size = list.size();
            pa1 copy = list.c(size == 0 ? 10 : size * 2);
            gs3.p(obj, j, copy);
            return copy;
        }
        return list;
    }
}
