/*
 * Holds a non-null Throwable together with an int passed to lb3.
 */
package unnamed;

public final class fm2 extends lb3 {
    public final Throwable b;

    public fm2(Throwable th, int i) {
        super(i);
        th.getClass();
        this.b = th;
    }
}
