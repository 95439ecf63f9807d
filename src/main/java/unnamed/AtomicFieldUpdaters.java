/*
 * Implements the AtomicHelper operations on Waiter and FutureState objects through reflective
 * field updaters that the caller supplies. The two put methods write a waiter's link or thread
 * with lazySet, an ordered store whose visibility to other threads may be delayed. The three cas
 * methods share one loop shape: they retry compareAndSet while the field still reads as the
 * expected reference. So each returns false only after it has seen a different value in the field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicFieldUpdaters extends AtomicHelper {

    public final AtomicReferenceFieldUpdater waiterThread;

    public final AtomicReferenceFieldUpdater waiterNext;
    public final AtomicReferenceFieldUpdater waiters;
    public final AtomicReferenceFieldUpdater listeners;
    public final AtomicReferenceFieldUpdater value;

    public AtomicFieldUpdaters(AtomicReferenceFieldUpdater waiterThread, AtomicReferenceFieldUpdater waiterNext, AtomicReferenceFieldUpdater waiters, AtomicReferenceFieldUpdater listeners, AtomicReferenceFieldUpdater value) {
        this.waiterThread = waiterThread;
        this.waiterNext = waiterNext;
        this.waiters = waiters;
        this.listeners = listeners;
        this.value = value;
    }

    @Override
    public final void putNext(Waiter waiter, Waiter next) {
        // lazySet orders this store after earlier writes but does not force it to be visible to
        // other threads at once, unlike set.
        this.waiterNext.lazySet(waiter, next);
    }

    @Override
    public final void putThread(Waiter waiter, Thread thread) {
        this.waiterThread.lazySet(waiter, thread);
    }

    @Override
    public final boolean casListeners(FutureState state, ListenerNode expect, ListenerNode update) {
        AtomicReferenceFieldUpdater updater;
        // A failed compareAndSet is retried only while the field still holds expect, so a false
        // result means another value was actually observed.
        do {
            updater = this.listeners;
            if (updater.compareAndSet(state, expect, update)) {
                return true;
            }
        } while (updater.get(state) == expect);
        return false;
    }

    @Override
    public final boolean casValue(FutureState state, Object expect, Object update) {
        AtomicReferenceFieldUpdater updater;
        // Same retry rule as casListeners, applied to the value field.
        do {
            updater = this.value;
            if (updater.compareAndSet(state, expect, update)) {
                return true;
            }
        } while (updater.get(state) == expect);
        return false;
    }

    @Override
    public final boolean casWaiters(FutureState state, Waiter expect, Waiter update) {
        AtomicReferenceFieldUpdater updater;
        // Same retry rule as casListeners, applied to the waiters list head.
        do {
            updater = this.waiters;
            if (updater.compareAndSet(state, expect, update)) {
                return true;
            }
        } while (updater.get(state) == expect);
        return false;
    }
}
