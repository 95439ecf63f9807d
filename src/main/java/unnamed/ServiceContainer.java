/*
 * Builds four stores from one StoreSettings and the application context. Three are StoreImpl
 * instances that differ only by the index 0, 1 or 2; the fourth is a ClockStoreImpl. The context
 * passed in is kept as given.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

public final class ServiceContainer {
    public final Context context;
    public final Store firstStore;
    public final StoreImpl secondStore;
    public final Store clockStore;
    public final Store thirdStore;

    public ServiceContainer(final Context context, final StoreSettings storeFactory) {
        final Context applicationContext = context.getApplicationContext();
        // requireNonNull makes construction throw if the application context is null.
        // ClockStoreImpl receives that context without this check.
        final StoreImpl scheduleStore = new StoreImpl(Objects.requireNonNull(applicationContext), storeFactory, 0);
        final StoreImpl reminderStore = new StoreImpl(Objects.requireNonNull(context.getApplicationContext()), storeFactory, 1);
        final Context clockContext = context.getApplicationContext();
        final ClockStoreImpl clockStore = new ClockStoreImpl(clockContext, storeFactory);
        final StoreImpl appearanceStore = new StoreImpl(Objects.requireNonNull(context.getApplicationContext()), storeFactory, 2);
        this.context = context;
        this.firstStore = scheduleStore;
        this.secondStore = reminderStore;
        this.clockStore = clockStore;
        this.thirdStore = appearanceStore;
    }
}
