/*
 * A callback that launches a coroutine in the stored scope each time a() is invoked. Kind 0 starts
 * a bc job for a non-null command. Kind 1 reads a pending pair from the message state and starts
 * an mr job with its e and f parts.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public final class LoadAction implements xu0 {
    public final int kind;
    public final Object payload;
    public final i50 scope;
    public final fj1 viewModel;
    public final Object session;
    public final Object context;
    public final Resources resources;
    public final ku1 state;

    public LoadAction(hx command, i50 coroutineScope, fj1 viewModel, sn3 session, Context context, Resources resources, ku1 state) {
        this.kind = 0;
        this.payload = command;
        this.scope = coroutineScope;
        this.viewModel = viewModel;
        this.session = session;
        this.context = context;
        this.resources = resources;
        this.state = state;
    }

    @Override
    public final Object a() {
        Object _context = this.context;
        Object session = this.session;
        Object payload = this.payload;
        i50 _scope = this.scope;
        if (this.kind == 0) {
            hx command = (hx)payload;
            // A null command makes the call a no-op.
            if (command != null) {
                bc action = new bc(this.viewModel, command, (sn3)session, (Context)_context, this.resources, this.state, null);
                xg2.r0(_scope, null, null, action, 3);
            }
            return nj3.a;
        }
        // Kind 1 reuses payload, session and context to hold the history, request and result
        // states set by the second constructor.
        ku1 history = (ku1)payload;
        ku1 request = (ku1)session;
        ku1 result = (ku1)_context;
        ku1 messageState = this.state;
        n72 pending = (n72)messageState.getValue();
        // With no pending pair nothing is launched; either way unit is returned.
        if (pending != null) {
            hx target = (hx)pending.e;
            ds detail = (ds)pending.f;
            mr task = new mr(this.viewModel, target, this.resources, detail, messageState, history, request, result, null);
            xg2.r0(_scope, null, null, task, 3);
        }
        return nj3.a;
    }

    public LoadAction(ku1 messageState, i50 scope, fj1 viewModel, Resources resources, ku1 history, ku1 request, ku1 result) {
        this.kind = 1;
        this.state = messageState;
        this.scope = scope;
        this.viewModel = viewModel;
        this.resources = resources;
        this.payload = history;
        this.session = request;
        this.context = result;
    }
}
