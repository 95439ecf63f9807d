/*
 * Wraps one se1, which b() reports as its only dependency in a new one-element array on each call.
 * a, c and d always throw IllegalStateException, so this type supports nothing else.
 */
package unnamed;

public final class u71 implements qz0 {

    public final se1 a;

    public u71(se1 dependency) {
        this.a = dependency;
    }

    @Override
    public final Object a(fa0 decoder) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final se1[] b() {
        return new se1[]{this.a};
    }

    @Override
    public final void c(fm0 encoder, Object value) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final z13 d() {
        throw new IllegalStateException("unsupported");
    }
}
