/*
 * Process-wide host for the app's background machinery. It builds one coroutine scope at
 * construction, keeps lazily created services behind typed getters, and enqueues unique one-time
 * work for widget refresh, processing and sync. The foreground job lives in runningJob, paired
 * with the running flag. launchIfActive, setActive and cancelJob change that pair only under the
 * instance monitor, so it stays consistent. MainActivity drives setActive from onStart and onStop.
 * Each enqueue call also raises a request flag and launches a follow-up coroutine in the same
 * scope.
 */
package app.dori;

import android.app.Application;

import app.dori.database.DoriDatabase;
import app.dori.voice.ProcessingWorker;
import app.dori.voice.SyncWorker;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.OneTimeWorkRequest;
import unnamed.ab0;
import unnamed.b63;
import unnamed.c63;
import unnamed.cb1;
import unnamed.cb3;
import unnamed.cz3;
import unnamed.fu0;
import unnamed.hm2;
import unnamed.ReminderHelper;
import unnamed.iu2;
import unnamed.SyncEngine;
import unnamed.Constraints;
import unnamed.lf3;
import unnamed.m50;
import unnamed.oc1;
import unnamed.pb3;
import unnamed.SyncProgress;
import unnamed.pz3;
import unnamed.qd3;
import unnamed.rf3;
import unnamed.SuspendFlagTask;
import unnamed.sy1;
import unnamed.t7;
import unnamed.NetworkRequestCompat;
import unnamed.IndexedProvider;
import unnamed.DoriSuspendTask;
import unnamed.ua0;
import unnamed.DismissAction;
import unnamed.ExistingWorkPolicy;
import unnamed.AppCoroutineBlock;
import unnamed.AuthClient;
import unnamed.xw;
import unnamed.NetworkType;
import unnamed.z62;
import unnamed.zd0;
import unnamed.AppRepository;

/** Dori application entry. */
public class DoriApp extends Application implements lf3 {
    public static final int defaultFlags;
    /**
     * The foreground coroutine the app currently owns, or null; it is read and replaced only
     * inside synchronized (this).
     */
    public cb3 runningJob;
    /**
     * True between setActive(true) and setActive(false); it is written only inside the monitor.
     */
    public volatile boolean running;
    public final m50 scope;
    /**
     * Raised after each enqueueProcessing call; nothing in this class clears it.
     */
    public final AtomicBoolean processingRequested;
    public final AtomicBoolean syncRequested;
    public final sy1 lock;
    public final b63 eventChannel;
    public final hm2 eventFlow;
    /**
     * Each rf3 wraps a provider. The DismissAction ones are bound to this app with a distinct
     * index from 0 to 4, while lazySettings uses IndexedProvider(24) with no reference to the app.
     */
    public final rf3 lazyPreferences;
    public final rf3 databaseLazy;
    public final rf3 lazyRepository;
    public final rf3 lazySettings;
    public final rf3 lazyStateHolder;
    public final sy1 workLock;
    public final rf3 lazyWorkQueue;

    static {
        defaultFlags = 0;
    }

    public DoriApp() {
        qd3 supervisorJob = fu0.e();
        ab0 emptyCoroutineContext = zd0.a;
        // Every coroutine this class launches runs in this scope, which combines supervisorJob
        // with ua0.g.
        scope = t7.H(iu2.K(supervisorJob, ua0.g));
        processingRequested = new AtomicBoolean(false);
        syncRequested = new AtomicBoolean(false);
        lock = new sy1();
        eventChannel = c63.b(5, null);
        // eventFlow is built over the same channel object.
        eventFlow = new hm2(eventChannel);
        lazyPreferences = new rf3(new DismissAction(this, 0));
        databaseLazy = new rf3(new DismissAction(this, 1));
        lazyRepository = new rf3(new DismissAction(this, 2));
        lazySettings = new rf3(new IndexedProvider(24));
        lazyStateHolder = new rf3(new DismissAction(this, 3));
        workLock = new sy1();
        lazyWorkQueue = new rf3(new DismissAction(this, 4));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Launched without waiting, so onCreate returns before DoriSuspendTask variant 2 finishes.
        cb1.F(scope, null, null, new DoriSuspendTask(this, null, 2), 3);
    }

    public final DoriDatabase getDatabase() {
        return (DoriDatabase) this.databaseLazy.getValue();
    }

    public final AppRepository getRepository() {
        return (AppRepository) this.lazyRepository.getValue();
    }

    public final AuthClient getSettings() {
        return (AuthClient) this.lazySettings.getValue();
    }

    /**
     * Backed by lazyWorkQueue; cancelJob publishes through the stateFlow of the value returned
     * here.
     */
    public final SyncEngine getStateHolder() {
        return (SyncEngine) this.lazyWorkQueue.getValue();
    }

    /** Reconciles reminders, refreshes the widgets and enqueues a sync. */
    public final void startBackgroundWork() {
        // Runs the three steps in order. The sync passes replaceExisting false, so a sync already
        // queued under the same unique name is not cancelled.
        ReminderHelper.enqueueReconcile(this, false);
        scheduleWidgetRefresh();
        enqueueSync(false);
    }

    public final void scheduleWidgetRefresh() {
        cz3 workManager = cz3.e(this);
        OneTimeWorkRequest request = (OneTimeWorkRequest) new z62(WidgetRefreshWorker.class, 0).a();
        // REPLACE under a single unique name means repeated calls leave only one pending refresh;
        // this request has no network constraint.
        workManager.d("dori-widget-refresh", ExistingWorkPolicy.REPLACE, request);
    }

    /** Starts the foreground job while the app is active, unless it is already running. */
    public final void launchIfActive() {
        synchronized (this) {
            if (this.running) {
                oc1 it = this.runningJob;
                // When running is false nothing happens at all. The check and the new launch sit
                // in one synchronized block, so two callers cannot both start a job.
                if (it != null && it.b()) {
                    return;
                }
                this.runningJob = cb1.F(this.scope, null, null,
                        new AppCoroutineBlock(this, null, 0), 3);
                return;
            }
        }
    }

    /** Starts or stops the foreground job as the app enters or leaves the foreground. */
    public final void setActive(boolean active) {
        synchronized (this) {
            // running is stored before the job check, so a later launchIfActive sees the new
            // state.
            this.running = active;
            oc1 runningJobCurrent = this.runningJob;
            if (active) {
                if (runningJobCurrent != null && runningJobCurrent.b()) {
                    return;
                }
                this.runningJob = cb1.F(this.scope, null, null,
                        new AppCoroutineBlock(this, null, 1), 3);
            } else {
                if (runningJobCurrent != null) {
                    // On leaving the foreground, the stored job gets f(null), the reference is
                    // dropped and AppCoroutineBlock variant 2 is launched, all still inside the
                    // lock.
                    runningJobCurrent.f(null);
                }
                this.runningJob = null;
                cb1.F(this.scope, null, null,
                        new AppCoroutineBlock(this, null, 2), 3);
            }
        }
    }

    public final void cancelJob() {
        synchronized (this) {
            oc1 it = this.runningJob;
            if (it != null) {
                it.f(null);
            }
            this.runningJob = null;
        }
        // This runs after the lock is released: SyncProgress(14) is written to the stateFlow
        // through k(null, ...).
        pb3 stateFlow = getStateHolder().stateFlow;
        SyncProgress progress = new SyncProgress(14);
        stateFlow.k(null, progress);
    }

    /** Enqueues the unique processing work; it needs a network connection. */
    public final void enqueueProcessing(boolean replaceExisting) {
        cz3 workManager = cz3.e(this);
        // true cancels and replaces any work already queued as "dori-processing". false appends to
        // that chain, or starts fresh when the chain ended in failure or cancellation.
        ExistingWorkPolicy policy = replaceExisting ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.APPEND_OR_REPLACE;
        pz3 request = new z62(ProcessingWorker.class, 0);
        Object networkRequestCompanion = NetworkRequestCompat.b;
        LinkedHashSet triggers = new LinkedHashSet<>();
        NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
        Set triggerSet = xw.L1(triggers);
        Object constraintsCompanion = Constraints.j;
        NetworkType networkType = NetworkType.CONNECTED;
        // Only the network type is set, to CONNECTED; every boolean requirement is off, both
        // durations are -1 and the trigger set is empty.
        Constraints constraints = new Constraints(
                networkRequest,
                networkType,
                false,
                false,
                false,
                false,
                -1L,
                -1L,
                triggerSet
        );
        // Assigned before the request is built and enqueued below.
        request.c_2.j = constraints;

        workManager.d("dori-processing", policy, (OneTimeWorkRequest) ((z62) request.d(15L)).a());
        // The flag is raised only after enqueueing, and then AppCoroutineBlock variant 3 is
        // launched.
        this.processingRequested.set(true);
        cb1.F(this.scope, null, null,
                new AppCoroutineBlock(this, null, 3), 3);
    }

    /** Enqueues the unique sync work; it needs a network connection. */
    public final void enqueueSync(boolean replaceExisting) {
        cz3 workManager = cz3.e(this);
        // Same policy rule as enqueueProcessing, applied to the "dori-sync" unique name.
        ExistingWorkPolicy policy = replaceExisting ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.APPEND_OR_REPLACE;
        pz3 request = new z62(SyncWorker.class, 0);
        Object networkRequestCompanion = NetworkRequestCompat.b;
        LinkedHashSet triggers = new LinkedHashSet<>();
        NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
        Set triggerSet = xw.L1(triggers);
        Object constraintsCompanion = Constraints.j;
        NetworkType networkType = NetworkType.CONNECTED;
        Constraints constraints = new Constraints(
                networkRequest,
                networkType,
                false,
                false,
                false,
                false,
                -1L,
                -1L,
                triggerSet
        );
        request.c_2.j = constraints;

        workManager.d("dori-sync", policy, (OneTimeWorkRequest) ((z62) request.d(15L)).a());
        this.syncRequested.set(true);
        // Unlike the processing follow-up, this task receives replaceExisting as well as the app.
        SuspendFlagTask sync = new SuspendFlagTask(replaceExisting, this, null, 1);
        cb1.F(this.scope, null, null, sync, 3);
    }
}
