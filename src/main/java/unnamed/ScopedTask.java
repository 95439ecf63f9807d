/*
 * Two ways of running work for the context passed to a are chosen by kind. Kind 0 registers a
 * TagEvent on the context's c field and starts a SuspendTask through cb1.F. Any other kind
 * registers a CancelListener and submits a CallbackTask to an executor. The three constructor
 * values are untyped and are cast per kind, so the kind and the argument types must match when the
 * task is built.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScopedTask implements ar {
    public final int kind;

    public final Object first;

    public final Object second;

    public final ny0 third;

    public ScopedTask(Object first, Object second, ny0 third, int kind) {
        super();
    	this.kind = kind;
        
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Kind 0 hands the block to a scope built from the context; any other kind runs it on the executor and returns the string.
    @Override
    public final Object a(final zq sm) {
        int kind = this.kind;
        Object l = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                p60 localWindowInfo = (p60) first;
                b70 localHapticFeedback = (b70) second;
                fy0 function2 = (fy0) l;

                gc1 key = (gc1) localWindowInfo.y(a5.d0);
                TagEvent call = new TagEvent(9, key);
                z0 future = sm.c;
                if (future != null) {
                    future.a(call, md0.INSTANCE);
                }

                Object handle$default = cb1.F(t7.H(localWindowInfo), null, localHapticFeedback, new SuspendTask(function2, sm, null, 2), 1);
                return handle$default;
            }
            default: {
                Executor localLifecycle = (Executor) first;
                String str = (String) second;
                qx0 action2 = (qx0) l;
                // One flag is made per call and handed to both the CancelListener and the
                // CallbackTask, so those two share state for this run only.
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                CancelListener call3 = new CancelListener(atomicBoolean, 0);
                z0 future = sm.c;
                if (future != null) {
                    future.a(call3, md0.INSTANCE);
                }

                Runnable runnable = new CallbackTask(atomicBoolean, sm, action2, 0);
                localLifecycle.execute(runnable);
                // The string comes back right after execute, whatever the runnable's progress.
                return str;
            }
        }

    }
}
