/*
 * Forwards every `a` call unchanged to the wrapped mr.
 */
package unnamed;

public final class fn2 implements uv3 {
    public final mr e;

    public fn2(mr e) {
        this.e = e;
    }

    @Override
    public final void a(qy2 qy, int i) {
        this.e.a(qy, i);
    }
}
