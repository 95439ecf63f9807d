/*
 * Single activity that hosts the Compose UI, starts recordings after checking microphone and
 * notification permissions, and passes launch intents to the UI. The intent action, deep link and
 * extra go out through three state holders: once on a fresh creation and again for each new
 * intent. A permission launcher registered in the constructor asks only for what is missing.
 * notificationsAsked survives recreation, so notifications are requested at most once. onStart and
 * onStop tell DoriApp to start or stop its foreground job.
 */
package app.dori;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.dori.voice.RecordingService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import unnamed.AppUtils;
import unnamed.b10;
import unnamed.cb1;
import unnamed.db1;
import unnamed.fu0;
import unnamed.g4;
import unnamed.IndexKeySelector;
import unnamed.hk0;
import unnamed.i4;
import unnamed.ik0;
import unnamed.AppMaintenanceCoroutine;
import unnamed.ReminderLink;
import unnamed.jk0;
import unnamed.k4;
import unnamed.kk0;
import unnamed.l4;
import unnamed.lk0;
import unnamed.NoteViewModel;
import unnamed.mk0;
import unnamed.mx0;
import unnamed.ResultCallback;
import unnamed.pb3;
import unnamed.qb3;
import unnamed.qm1;
import unnamed.ry0;
import unnamed.ComposableContent;
import unnamed.t7;
import unnamed.tg;
import unnamed.RecordingState;
import unnamed.CaptureRequest;
import unnamed.u00;
import unnamed.uy0;
import unnamed.uz0;
import unnamed.v00;
import unnamed.vf3;
import unnamed.w00;
import unnamed.x10;
import unnamed.zm1;

public final class MainActivity extends v00 {
    public static final int defaultFlags;
    /**
     * May be null; a rejected capture request then shows no error.
     */
    public NoteViewModel recordingSession;
    public CaptureRequest pendingRecordingAction;
    public boolean notificationsAsked;
    /**
     * All three start as null and are filled from the launch intent in onCreate and from
     * onNewIntent.
     */
    public final pb3 initialAction = qb3.a(null);
    public final pb3 initialDeepLink = qb3.a(null);
    public final pb3 initialExtra = qb3.a(null);
    public final l4 permissionLauncher;

    static {
        defaultFlags = 0;
    }

    /**
     * Registration must happen before the lifecycle reaches STARTED, which holds during
     * construction. Each key takes the next counter value, e.g. "activity_rq#0" then
     * "activity_rq#1", so registrations never share a key.
     */
    public MainActivity() {
        // Registers the permission request launcher with the activity result registry.
        g4 contract = new g4(1);
        ResultCallback callback = new ResultCallback(1, this);
        u00 registry = this.m;
        String key = "activity_rq#" + l.getAndIncrement();
        LinkedHashMap containers = registry.c_2;
        zm1 lifecycle = this.e;
        if (lifecycle.c_2.compareTo(qm1.STARTED) >= 0) {
            String message = "LifecycleOwner " + this + " is attempting to register while current state is "
                    + lifecycle.c_2 + ". LifecycleOwners must call register before they are STARTED.";
            throw new IllegalStateException(message);
        }
        registry.c(key);
        k4 container = (k4) containers.get(key);
        // A container already stored under the key is reused; otherwise one is made for this
        // activity's lifecycle.
        if (container == null) {
            container = new k4(lifecycle);
        }
        i4 observer = new i4(registry, key, callback, contract);
        container.a.a(observer);
        container.b.add(observer);
        containers.put(key, container);
        this.permissionLauncher = new l4(registry, key, contract, 0);
    }

    public final String[] getMissingPermissions() {
        Collection<String> result = new ArrayList<>();
        // Any nonzero result from t7.Z counts as not granted.
        if (t7.Z(this, "android.permission.RECORD_AUDIO") != 0) {
            result.add("android.permission.RECORD_AUDIO");
        }
        // Notifications are only a permission from Android 13.
        if (!this.notificationsAsked
                && Build.VERSION.SDK_INT >= 33
                && t7.Z(this, "android.permission.POST_NOTIFICATIONS") != 0) {
            result.add("android.permission.POST_NOTIFICATIONS");
        }
        // Example on API 33 with the mic granted and notifications not granted: before asking, the
        // result is ["android.permission.POST_NOTIFICATIONS"]; once notificationsAsked is true, it
        // is empty.
        return result.toArray(new String[0]);
    }

    public final void requestRecordingStart(CaptureRequest action) {
        // A second capture action must never reach the mic while a session is running.
        if (((RecordingState) RecordingService.tracker.state.getValue()).active) {
            NoteViewModel value = this.recordingSession;
            if (value != null) {
                pb3 error = value.errorMessage;
                if (error != null) {
                    error.j(getString(R.string.recording_already_running));
                }
            }
            // Returns without starting, even when there is no session to show the error.
            return;
        }

        boolean recordAudioGranted = t7.Z(this, "android.permission.RECORD_AUDIO") == 0;
        String[] missingPermissions = getMissingPermissions();
        // A missing notification permission never blocks recording once it has been asked for.
        // Example: mic granted, notifications missing, notificationsAsked false → the flag is set,
        // the action is stored and only notifications are requested. The next call goes straight
        // to fu0.O.
        if (missingPermissions.length == 0 || (recordAudioGranted && this.notificationsAsked)) {
            fu0.O(this, action);
            return;
        }
        // Set before the request launches, so it counts as asked whatever the user answers.
        if (Build.VERSION.SDK_INT >= 33 && tg.V(missingPermissions, "android.permission.POST_NOTIFICATIONS")) {
            this.notificationsAsked = true;
        }
        // The action is kept in the field before the launcher starts.
        this.pendingRecordingAction = action;
        this.permissionLauncher.S(missingPermissions);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge with system bar styles that follow the light/dark configuration.
        IndexKeySelector statusBarDarkMode = new IndexKeySelector(13);
        vf3 statusBarStyle = new vf3(0, 0, statusBarDarkMode);
        // The status bar style uses 0 for both scrims and the navigation bar uses hk0.a and hk0.b.
        // Both decide dark mode from the decor view's resources through IndexKeySelector(13).
        int lightScrim = hk0.a;
        int darkScrim = hk0.b;
        IndexKeySelector navigationBarDarkMode = new IndexKeySelector(13);
        vf3 navigationBarStyle = new vf3(lightScrim, darkScrim, navigationBarDarkMode);
        View decorView = getWindow().getDecorView();
        Resources resources = decorView.getResources();
        boolean statusBarIsDark = (Boolean) statusBarDarkMode.invoke(resources);
        Resources navigationResources = decorView.getResources();
        boolean navigationBarIsDark = (Boolean) navigationBarDarkMode.invoke(navigationResources);
        ik0 edgeToEdge = hk0.c;
        // The SDK-specific implementation is chosen once and cached in the static hk0.c for later
        // activities. The tiers are API 35 and up, 30 and up, 29, 28, then the fallback.
        if (edgeToEdge == null) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 35) {
                edgeToEdge = new mk0();
            } else if (sdk >= 30) {
                edgeToEdge = new lk0();
            } else if (sdk >= 29) {
                edgeToEdge = new kk0();
            } else if (sdk >= 28) {
                edgeToEdge = new jk0();
            } else {
                edgeToEdge = new ik0();
            }
            hk0.c = edgeToEdge;
        }
        Window window = getWindow();
        edgeToEdge.b(statusBarStyle, navigationBarStyle, window, decorView, statusBarIsDark, navigationBarIsDark);
        edgeToEdge.a(getWindow());

        // A fresh start gives false; after recreation, the value saved in onSaveInstanceState
        // comes back.
        this.notificationsAsked = savedInstanceState != null && savedInstanceState.getBoolean(
                "notifications_asked", false);
        // Only on a fresh start, so recreating the activity, for example after rotation, does not
        // publish the launch intent again.
        if (savedInstanceState == null) {
            this.initialAction.j(getIntent().getAction());
            ReminderLink deepLink = mx0.I(getIntent());
            this.initialDeepLink.j(deepLink);
            this.initialExtra.j(AppUtils.C(getIntent()));
        }
        // The composable is built once and handed to either an existing compose view or a new one.
        b10 composable = new b10(-223504493, true, new ComposableContent(19, this));

        // Reuses an existing compose view or installs a new one as the content view.
        ViewGroup.LayoutParams layoutParams = w00.a;
        View view = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        x10 existingView = view instanceof x10 ? (x10) view : null;
        // A compose view already at the first child of content is reused, and setContentView is
        // skipped.
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(composable);
            return;
        }
        x10 composeView = new x10(this);
        composeView.setParentCompositionContext(null);
        composeView.setContent(composable);
        View decor = getWindow().getDecorView();
        // Each view-tree owner tag goes on the decor view only when none is found, so owners set
        // elsewhere are kept.
        if (ry0.O(decor) == null) {
            decor.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (uz0.D(decor) == null) {
            decor.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (uy0.v(decor) == null) {
            decor.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        setContentView(composeView, layoutParams);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, and then all three holders are
        // updated. For example, the RECORD action from RecordTile arrives here when an existing
        // instance is on top.
        setIntent(intent);
        this.initialAction.j(intent.getAction());
        this.initialDeepLink.j(mx0.I(intent));
        this.initialExtra.j(AppUtils.C(intent));
    }

    @Override
    public final void onPause() {
        NoteViewModel it = this.recordingSession;
        if (it != null) {
            // Launched on the session's own scope, db1.N(it), before super.onPause; nothing waits
            // for it.
            cb1.F(db1.N(it), null, null, new AppMaintenanceCoroutine(10, null, it), 3);
        }
        super.onPause();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key.
        outState.putBoolean("notifications_asked", this.notificationsAsked);
    }

    @Override
    public final void onStart() {
        DoriApp doriApp;
        super.onStart();
        Application application = getApplication();
        if (application instanceof DoriApp) {
            doriApp = (DoriApp) application;
        } else {
            doriApp = null;
        }
        // An application that is not DoriApp leaves the foreground job alone; setActive(true) runs
        // after super.onStart.
        if (doriApp != null) {
            doriApp.setActive(true);
        }
    }

    @Override
    public final void onStop() {
        DoriApp doriApp;
        Application application = getApplication();
        if (application instanceof DoriApp) {
            doriApp = (DoriApp) application;
        } else {
            doriApp = null;
        }
        // setActive(false) runs before super.onStop, so the foreground job stops as the activity
        // leaves view.
        if (doriApp != null) {
            doriApp.setActive(false);
        }
        super.onStop();
    }
}
