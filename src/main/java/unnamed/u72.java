/*
 * A singleton operation, c, that takes values from context.d(1), d(0) and d(2), applies the vq0's
 * fixups into a writer from the t83, then hands the t83 to the outer writer.
 */
package unnamed;

public final class u72 extends m82 {

    public static final u72 c = new u72(0, 3, 1);

    @Override
    public final void a(pw context, mf insertion, w83 writer, dr2 textReference, n82 selection) {
        t83 target = (t83) context.d(1);
        ty0 context2 = (ty0) context.d(0);
        vq0 fixups = (vq0) context.d(2);
        w83 insertion2 = target.f();
        try {
            h81 errorContext = selection != null ? new h81(selection, writer) : null;
            // Reports through h20.a when fixups.b.O() is false, before fixups.a is applied.
            if (!fixups.b.O()) {
                h20.a("FixupList has pending fixup operations that were not realized. Were there mismatched insertNode() and endNodeInsert() calls?");
            }
            fixups.a.N(insertion, insertion2, textReference, errorContext);
        } catch (Throwable th) {
            // insertion2.e runs exactly once: with false if applying fixups throws, before the
            // exception propagates, and with true otherwise.
            insertion2.e(false);
            throw th;
        }
        insertion2.e(true);
        writer.d();
        context2.getClass();
        writer.A(target, target.a(context2));
        writer.k();
    }

    public u72(int ints, int objects, int kind) {
        super(ints, objects, kind);
    }
}
