/*
 * Serves at most one subscriber to snapshot changes. Construction registers an apply listener in
 * u93's global list, and j records the subscriber and hands back the shared g. d() publishes the
 * pending values c and e into the current b and d under the lock a. e() unregisters the listener
 * and clears everything.
 */
package unnamed;

public final class u73 extends u10 {
    public s13 f;
    public Object b;
    public ay1 d;
    public Object c;
    public ay1 e;

    public final ObserverDisposer h;

    public u73() {
        super(2);

        SnapshotApplyObserver listener = new SnapshotApplyObserver(2, this);
        u93.e(u93.a);

        Object objLock = u93.c;
        synchronized (objLock) {
            // The read-modify-write of u93.h is done under u93.c so it can't interleave with
            // another update of that list.
            u93.h = xw.z1(u93.h, listener);
        }

        h = new ObserverDisposer(4, listener);
    }

    public final SubscriptionCallback g = new SubscriptionCallback(27, this);

    @Override
    public final void c(final s13 newSubscriber) {
        c = null;
        e = null;
    }

    @Override
    public final void d() {
        synchronized (this.a) {
            this.b = this.c;
            // When e is set, d and e are swapped rather than copied, so the old d becomes the next
            // pending set. d is first created empty if it was null.
            if (this.e == null) {
                this.d = null;
            } else {
                if (this.d == null) {
                    ay1 empty = ww2.a;
                    this.d = new ay1();
                }
                ay1 previous = this.d;
                this.d = this.e;
                this.e = previous;
            }
        }
    }

    @Override
    public final void e() {
        this.h.c();
        this.c = null;
        this.e = null;
        Object lockObj = this.a;
        synchronized (lockObj) {
            this.f = null;
            this.b = null;
            this.d = null;
        }
    }

    @Override
    public final by0 j(final s13 newSubscriber) {
        s13 oldSubscriber = this.f;
        // A different second subscriber is reported through ni2.b; passing the same one again is
        // accepted.
        if (oldSubscriber != null && !oldSubscriber.equals(newSubscriber)) {
            ni2.b("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions");
        }
        this.f = newSubscriber;
        return this.g;
    }

    @Override
    public final void k(final ku scope) {
        this.f = null;
        this.c = null;
        this.e = null;
        // With c and e cleared first, d() publishes nulls, leaving both b and d null.
        this.d();
    }
}
