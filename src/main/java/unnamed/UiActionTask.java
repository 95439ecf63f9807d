/*
 * Zero-argument action that switches on a kind set at construction and runs one of several
 * unrelated UI tasks. Each task reads its inputs from the four untyped object fields, and the
 * casts must match the kind. The tasks resolve and launch a move, open date pickers, reset an
 * animation range, step down or hide a sheet, post a test notification, save an entry, and move
 * background work into a foreground service. Every listed kind returns the unit value, while the
 * default returns null. Objects placed in the wrong slots fail with ClassCastException when a()
 * runs.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

import app.dori.R;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Objects;
import java.util.UUID;

public final class UiActionTask implements qx0 {
    /**
     * Selects which branch of a() runs. The dedicated constructor fixes it at 6, and the general
     * constructor takes it as an argument.
     */
    public final int kind;
    public final Object first;
    public final Object third;
    public final Object fourth;
    public final Object second;

    /**
     * Builds the kind-6 task. onHidden is stored in second, not in the last field, because case 6
     * reads it from second.
     */
    public UiActionTask(d73 sheetState, y60 scope, ec offsetState, qx0 onHidden) {
        kind = 6;
        this.first = sheetState;
        this.third = scope;
        this.fourth = offsetState;
        this.second = onHidden;
    }

    @Override
    public final Object a() {
        int kind = this.kind;
        // Starts as sent. Case 8 sets it to 0 when notifications are off, when the permission is
        // not granted, or when posting throws SecurityException.
        int sent = 1;
        PendingIntent contentIntent = null;
        // Only case 8 ever assigns this. In case 3 it is therefore still null and serves as the
        // result for a date that fails to parse.
        Object holder = null;
        switch (kind) {
            // Forwards to ed0.i with second, third and fourth passed as qx0, cd0 and xf1.
            case 0:
                ((ed0) this.first).i((qx0) this.second, (cd0) this.third, (xf1) this.fourth);
                return mr3.a;
            case 1:
                {
                    MoveRequest request = (MoveRequest) this.first;
                    MainViewModel viewModel = (MainViewModel) this.second;
                    fy1 sourceState = (fy1) this.third;
                    fy1 targetState = (fy1) this.fourth;
                    // A null request skips the move, but both source and target state are still
                    // cleared at the end.
                    if (request != null) {
                        MoveRequest resolved = em2.b0(viewModel, request.itemId, request.targetId);
                        if (resolved != null) {
                            // A resolved request that fails et.b is discarded. Only a request that
                            // passes the check launches MoveItemTask on the view model's scope
                            // with ua0.g.
                            if (!et.b(resolved)) {
                                resolved = null;
                            }
                            if (resolved != null) {
                                hw scope = db1.N(viewModel);
                                ab0 defaultDispatcher = zd0.a;
                                cb1.F(scope, ua0.g, null, new MoveItemTask(viewModel, resolved, null), 2);
                            }
                        }
                    }
                    // Clearing happens on every path, so the pending source and target never
                    // outlive this call.
                    sourceState.setValue(null);
                    targetState.setValue(null);
                    return mr3.a;
                }
            case 2:
                {
                    DialogHost host = (DialogHost) this.first;
                    Resources resources = (Resources) this.second;
                    ProfileState profile = (ProfileState) this.third;
                    LocalDate fallbackDate = (LocalDate) this.fourth;
                    LocalDate birthday;
                    // The stored birthday is read once into birthday and reused, so the initial
                    // date and the shown month both come from it. When it is null, both come from
                    // fallbackDate instead.
                    host.show(new DatePickerRequest(Objects.requireNonNull(resources.getString(R.string.choose_birthday)),
                            Objects.requireNonNull((birthday = ((ProfileDraft) profile).birthday) == null ? fallbackDate : birthday),
                            Objects.requireNonNull(YearMonth.from(birthday != null ? birthday : fallbackDate)),
                            new BirthdayDialogAction(host, profile, 0), profile));
                    return mr3.a;
                }
            case 3:
                {
                    mr3 unit = mr3.a;
                    Resources resources = (Resources) this.first;
                    Note note = (Note) this.second;
                    MainViewModel viewModel = (MainViewModel) this.third;
                    DialogHost host = (DialogHost) this.fourth;
                    String title = resources.getString(R.string.link_note_date);
                    String linked = note.linkedDate;
                    LocalDate date;
                    if (linked != null) {
                        // an unparsable stored date falls back to today
                        Object parsed;
                        try {
                            parsed = LocalDate.parse(linked);
                        } catch (Throwable error) {
                            parsed = new ct2(error);
                        }
                        // A ct2 marks a failed parse and selects holder, which is null here. That
                        // null sends the date to the fallback below.
                        date = (LocalDate) (!(parsed instanceof ct2) ? parsed : holder);
                        if (date == null) {
                            date = LocalDate.now();
                        }
                    } else {
                        date = LocalDate.now();
                    }
                    // The picker opens on the resolved date and its month, with no profile, and
                    // NoteDateAction of kind 0 on the view model is passed as the action.
                    host.show(new DatePickerRequest(title, Objects.requireNonNull(date), Objects.requireNonNull(YearMonth.from(date)),
                            new NoteDateAction(viewModel, 0), null));
                    return unit;
                }
            case 4:
                {
                    Float from = (Float) this.first;
                    o71 state = (o71) this.second;
                    Float to = (Float) this.third;
                    n71 owner = (n71) this.fourth;
                    // Floats are compared with equals, not ==, and only a change in either bound
                    // rebuilds state.h. Repeating a call with the same from and to leaves i, j and
                    // l untouched.
                    if (!from.equals(state.e) || !to.equals(state.f)) {
                        state.e = from;
                        state.f = to;
                        state.h = new yg3(owner, cb1.L, from, to, null);
                        state.l.b.setValue(Boolean.TRUE);
                        state.i = false;
                        state.j = true;
                    }
                    return mr3.a;
                }
            case 5:
                {
                    d73 sheet = (d73) this.first;
                    za3 firstValue = (za3) this.second;
                    za3 secondValue = (za3) this.third;
                    za3 thirdValue = (za3) this.fourth;
                    // Only these three fields of the sheet change; its other state is left as it
                    // was.
                    sheet.e = firstValue;
                    sheet.f = secondValue;
                    sheet.thirdValue = thirdValue;
                    return mr3.a;
                }
            case 6:
                {
                    d73 sheet = (d73) this.first;
                    y60 scope = (y60) this.third;
                    ec offsetState = (ec) this.fourth;
                    qx0 onHidden = (qx0) this.second;
                    // an expanded sheet with a partial anchor steps down instead of hiding
                    if ((e73) sheet.d.g.getValue() == e73.Expanded) {
                        zr1 anchors = sheet.d.d();
                        e73 partial = e73.PartiallyExpanded;
                        if (anchors.a.containsKey(partial)) {
                            // Two coroutines launch on scope, one for offsetState (os kind 12) and
                            // one for the sheet (hu1 kind 0). onHidden is not called on this path.
                            cb1.F(scope, null, null, new os(offsetState, null, 12), 3);
                            cb1.F(scope, null, null, new hu1(sheet, null, 0), 3);
                            return mr3.a;
                        }
                    }
                    // Otherwise hu1 kind 1 is launched, and an m81 wrapping onHidden is registered
                    // on the returned job through I.
                    cb1.F(scope, null, null, new hu1(sheet, null, 1), 3).I(new m81(1, onHidden));
                    return mr3.a;
                }
            case 7:
                {
                    mb3 firstCondition = (fy1) this.first;
                    fy1 firstTarget = (fy1) this.second;
                    mb3 secondCondition = (fy1) this.third;
                    fy1 secondTarget = (fy1) this.fourth;
                    // Each condition can only set its target to true. A false condition leaves the
                    // target as it was, so this branch never resets a target.
                    if ((Boolean) firstCondition.getValue()) {
                        firstTarget.setValue(Boolean.TRUE);
                    }
                    if ((Boolean) secondCondition.getValue()) {
                        secondTarget.setValue(Boolean.TRUE);
                    }
                    return mr3.a;
                }
            case 8:
                {
                    Context context = (Context) this.first;
                    Resources resources = (Resources) this.second;
                    fy1 statusState = (fy1) this.third;
                    fy1 messageState = (fy1) this.fourth;
                    // Posting requires notifications to be enabled. From API 33 on, t7.Z must also
                    // return 0 for POST_NOTIFICATIONS; below 33 that check is skipped.
                    if (new m42(context).b.areNotificationsEnabled()
                            && (Build.VERSION.SDK_INT < 33 || t7.Z(context, "android.permission.POST_NOTIFICATIONS") == 0)) {
                        in2.r(context);
                        NotificationManager manager = context.getSystemService(NotificationManager.class);
                        Intent launchIntent = context.getPackageManager()
                                .getLaunchIntentForPackage(context.getPackageName());
                        // With no launch intent, contentIntent stays null and the notification is
                        // built without one.
                        if (launchIntent != null) {
                            contentIntent = PendingIntent.getActivity(context, 9001, launchIntent, 201326592);
                            holder = contentIntent;
                        }
                        // A SecurityException from building or posting marks the test as blocked
                        // instead of propagating.
                        try {
                            h42 builder = new h42(context, "reminders_v2");
                            builder.o.icon = R.drawable.ic_stat_reminder;
                            builder.e = h42.b(context.getString(R.string.reminder_test_title));
                            builder.f = h42.b(context.getString(R.string.reminder_test_detail));
                            builder.j = "reminder";
                            builder.h = 1;
                            builder.l = 1;
                            Uri sound = in2.x(context);
                            Notification notification = builder.o;
                            notification.sound = sound;
                            notification.audioStreamType = -1;
                            notification.audioAttributes = g42.a(g42.d(g42.c(g42.b(), 4), 5));
                            long[] pattern = qe.j;
                            builder.o.vibrate = pattern;
                            builder.g = contentIntent;
                            builder.c(16);
                            manager.notify("dori-reminder-test", 0, builder.a());
                        } catch (SecurityException e) {
                            sent = 0;
                        }
                    } else {
                        sent = 0;
                    }
                    // Status and message are updated on every path, so the screen shows either the
                    // sent or the blocked string after each attempt.
                    statusState.setValue(in2.w(context));
                    messageState.setValue(resources.getString(sent != 0 ? R.string.settings_test_reminder_sent
                            : R.string.settings_test_reminder_blocked));
                    return mr3.a;
                }
            case 9:
                {
                    MainViewModel viewModel = (MainViewModel) this.first;
                    mb3 titleState = (fy1) this.second;
                    fy1 textState = (fy1) this.third;
                    mb3 optionsState = (fy1) this.fourth;
                    // Title, text and the enabled flag are read before launching, so SaveEntryTask
                    // gets the values as they stood at this call.
                    String title = (String) titleState.getValue();
                    String text = (String) textState.getValue();
                    boolean enabled = ((EntryOptions) optionsState.getValue()).enabled;
                    hw scope = db1.N(viewModel);
                    ab0 defaultDispatcher = zd0.a;
                    cb1.F(scope, ua0.g, null, new SaveEntryTask(enabled, viewModel, title, text, null), 2);
                    // Only the text is cleared afterwards, and the title state keeps its value.
                    textState.setValue("");
                    return mr3.a;
                }
            default:
                {
                    xy3 updater = (xy3) this.first;
                    UUID id = (UUID) this.second;
                    kw0 foregroundInfo = (kw0) this.third;
                    Context context = (Context) this.fourth;
                    String workSpecId = id.toString();
                    // Any kind not listed above runs this branch. The work spec is looked up by
                    // the UUID string. A missing spec, or one whose b.a() is true, is passed to
                    // c.n with the message instead.
                    tz3 workSpec = updater.c.e(workSpecId);
                    if (workSpec != null && !workSpec.b.a()) {
                        kk2 processor = updater.b;
                        // Under the processor's lock, the wrapper moves from g to f. processor.a
                        // is created and acquired only while it is still null, and
                        // startForegroundService runs only when a wrapper was removed.
                        synchronized (processor.k) {
                            yp1.d().e(kk2.l, "Moving WorkSpec (" + workSpecId + ") to the foreground");
                            j04 wrapper = (j04) processor.g.remove(workSpecId);
                            if (wrapper != null) {
                                if (processor.a == null) {
                                    (processor.a = wv3.a(processor.b)).acquire();
                                }
                                processor.f.put(workSpecId, wrapper);
                                Intent startIntent = xf3.a(processor.b, uy0.u(wrapper.a), foregroundInfo);
                                processor.b.startForegroundService(startIntent);
                            }
                        }
                        yy3 generationalId = uy0.u(workSpec);
                        String tag = xf3.n;
                        // The ACTION_NOTIFY intent is sent whether or not a wrapper moved. It
                        // carries the notification id, service type and notification, plus the
                        // spec's id and generation.
                        Intent notifyIntent = new Intent(context, SystemForegroundService.class);
                        notifyIntent.setAction("ACTION_NOTIFY");
                        notifyIntent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a);
                        notifyIntent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b);
                        notifyIntent.putExtra("KEY_NOTIFICATION", foregroundInfo.c);
                        notifyIntent.putExtra("KEY_WORKSPEC_ID", generationalId.a);
                        notifyIntent.putExtra("KEY_GENERATION", generationalId.b);
                        context.startService(notifyIntent);
                    } else {
                        c.n("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    return null;
                }
        }
    }

    /**
     * General constructor. The caller must place objects of the types that the chosen kind casts
     * them to, in the slots that kind reads.
     */
    public UiActionTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
