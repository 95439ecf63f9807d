/*
 * Declares a write-side sink: one method per primitive type and String, nested sinks per z13
 * descriptor, and serializer-driven object writes.
 */
package unnamed;

public interface fm0 {
    void m(boolean z);

    void l(byte b);

    void x(char c);

    void h(double d);

    void t(float f);

    fm0 n(z13 descriptor);

    void r(int i);

    void v(long j);

    void d();

    void f(se1 serializer, Object obj);

    void i(short s);

    void A(String str);

    j20 b(z13 descriptor);

    j20 B(z13 descriptor, int i);
}
