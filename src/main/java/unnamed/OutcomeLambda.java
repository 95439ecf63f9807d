/*
 * A function reference whose receiver is a MapperState. Invoking it with a query, an index and a
 * continuation launches a CursorListMapper for that query on the state's task queue, passing true.
 * The mapper kind comes from state.mode, and the result of MatrixUtils.launchWith is returned as
 * is.
 */
package unnamed;

public final class OutcomeLambda extends FunctionReference implements ComposableContent {
    @Override
    public final Object invoke(Object queryArg, Object indexArg, Object continuationArg) {
        CursorQuery query = (CursorQuery) queryArg;
        ((Number) indexArg).intValue();
        Continuation continuation = (Continuation) continuationArg;
        MapperState state = (MapperState) this.receiver;
        switch (state.mode) {
            case 0:
                TaskQueue queue = state.queueHolder.queue;
                return MatrixUtils.launchWith(continuation, new CursorListMapper(query, 0), queue, true);
            case 1:
                TaskQueue queue2 = state.queueHolder.queue;
                return MatrixUtils.launchWith(continuation, new CursorListMapper(query, 1), queue2, true);
            case 2:
                TaskQueue queue3 = state.queueHolder.queue;
                return MatrixUtils.launchWith(continuation, new CursorListMapper(query, 2), queue3, true);
            // Any mode other than 0, 1 or 2, for example 7, uses mapper kind 3.
            default:
                TaskQueue queue4 = state.queueHolder.queue;
                return MatrixUtils.launchWith(continuation, new CursorListMapper(query, 3), queue4, true);
        }
    }

    public OutcomeLambda(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags, kind);
    }
}
