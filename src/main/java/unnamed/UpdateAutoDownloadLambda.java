/*
 * Packs five small suspend lambdas into one class, chosen by caseIndex. Each holds one receiver in
 * value and one boolean flag. invoke builds a copy through create, runs invokeSuspend on it and
 * returns Unit. Modes 0 and 4 take the flag from the invoke argument, while modes 1 to 3 carry the
 * flag captured at construction. Mode 3 saves the auto-download preference, then either enqueues a
 * download or cancels the unique auto-download work.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

public final class UpdateAutoDownloadLambda extends CoroutineImpl implements SuspendFunction2 {
    public final int caseIndex;
    public final Object value;
    /**
     * Not final, because modes 0 and 4 set it on the copy after construction.
     */
    public boolean enabled;

    public UpdateAutoDownloadLambda(UpdateManager updateManager, boolean enabled, Continuation3 continuation) {
        super(2, continuation);
        this.caseIndex = 3;
        this.value = updateManager;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object o, Object obj) {
        Continuation3 continuation = (Continuation3) obj;
        switch (this.caseIndex) {
            case 0: {
                Boolean enabled = (Boolean) o;
                ((UpdateAutoDownloadLambda) create(continuation, enabled)).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 1: {
                CoroutineScope scope = (CoroutineScope) o;
                ((UpdateAutoDownloadLambda) create(continuation, scope)).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 2: {
                CoroutineScope scope = (CoroutineScope) o;
                ((UpdateAutoDownloadLambda) create(continuation, scope)).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 3: {
                CoroutineScope scope = (CoroutineScope) o;
                ((UpdateAutoDownloadLambda) create(continuation, scope)).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            default: {
                Boolean enabled = (Boolean) o;
                ((UpdateAutoDownloadLambda) create(continuation, enabled)).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
        }
    }

    @Override
    public final Continuation3 create(Continuation3 completion, Object o) {
        switch (this.caseIndex) {
            case 0: {
                UpdateAutoDownloadLambda lambda = new UpdateAutoDownloadLambda((DataStore) this.value, completion, 0);
                // The Boolean argument is unboxed into the copy's flag; a null Boolean throws
                // NullPointerException.
                lambda.enabled = (Boolean) o;
                return lambda;
            }
            case 1:
                // The flag is copied from this instance, and the invoke argument is ignored.
                return new UpdateAutoDownloadLambda(this.enabled, (CacheStore) this.value, completion, 1);
            case 2:
                return new UpdateAutoDownloadLambda(this.enabled, (DatabaseAccess) this.value, completion, 2);
            case 3:
                return new UpdateAutoDownloadLambda((UpdateManager) this.value, this.enabled, completion);
            default: {
                UpdateAutoDownloadLambda lambda = new UpdateAutoDownloadLambda((Context) this.value, completion, 4);
                lambda.enabled = (Boolean) o;
                return lambda;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object b) {
        switch (this.caseIndex) {
            case 0:
                ThrowOnFailure.throwOnFailure(b);
                // Commits only when the flag is false.
                if (!this.enabled) {
                    ((DataStore) this.value).commit();
                }
                return UnitValue.INSTANCE;
            case 1:
                ThrowOnFailure.throwOnFailure(b);
                // Clears only when the flag is true.
                if (this.enabled) {
                    ((CacheStore) this.value).clear();
                }
                return UnitValue.INSTANCE;
            case 2:
                ThrowOnFailure.throwOnFailure(b);
                // Flushes only when the flag is false.
                if (!this.enabled) {
                    ((DatabaseWriter) this.value).flush(8, true, true);
                }
                return UnitValue.INSTANCE;
            case 3: {
                ThrowOnFailure.throwOnFailure(b);
                UpdateManager updateManager = (UpdateManager) this.value;
                boolean enabled = this.enabled;
                Context context = updateManager.context;
                // The preference is written with apply, which returns before the disk write
                // finishes, so the enqueue or cancel below does not wait on it.
                context.getSharedPreferences("app-updates", 0).edit().putBoolean("auto-download", enabled).apply();
                // Turning the setting on requests a download at once. Turning it off cancels the
                // unique work by name, so an already scheduled auto-download stops.
                if (enabled) {
                    updateManager.enqueueDownload(true);
                } else {
                    WorkManagerAccess workManager = WorkManagerAccess.getInstance(context);
                    workManager.cancelUniqueWork("dori-update-download-auto");
                }
                return UnitValue.INSTANCE;
            }
            default:
                ThrowOnFailure.throwOnFailure(b);
                // Enables or disables RescheduleReceiver as an app component to match the flag.
                ComponentToggle.setComponentEnabled((Context) this.value, RescheduleReceiver.class, this.enabled);
                return UnitValue.INSTANCE;
        }
    }

    /**
     * Used for modes 0 and 4, where the flag starts false until create sets it from the argument.
     */
    public UpdateAutoDownloadLambda(Object receiver, Continuation3 continuation, int count) {
        super(2, continuation);
        this.caseIndex = count;
        this.value = receiver;
    }

    /**
     * Used for modes 1 and 2, which keep the flag given here.
     */
    public UpdateAutoDownloadLambda(boolean enabled, Object receiver, Continuation3 continuation, int count) {
        super(2, continuation);
        this.caseIndex = count;
        this.enabled = enabled;
        this.value = receiver;
    }
}
