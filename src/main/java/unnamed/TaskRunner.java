/*
 * Deferred UI action whose behavior is set by tag, running on up to six untyped values stored at
 * construction. Each constructor maps its arguments to fields in its own order, and each switch
 * case casts fields back in that same order, so a tag must be paired with the matching
 * constructor. The cases clear pending editor state, submit event or birthday forms, open a
 * time-zone picker, start a backup export, refresh a saved-state holder, or act on an update
 * status by launching coroutines or opening system settings. Every branch returns unit.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import app.dori.R;

import java.util.List;
import java.util.Objects;

public final class TaskRunner implements qx0 {
    public final int tag;
    /**
     * Field names do not describe contents; what each holds depends on the tag and constructor.
     */
    public final Object state;
    public final Object owner;
    public final Object resources;
    public final Object target;
    public final Object flag;
    public final Object scope;

    @Override
    public final Object a() {
        int tag = this.tag;
        // Used only by case 5, where it starts as changed and drops to the saver result when the
        // key is the same.
        int changed = 1;
        mr3 unit = mr3.a;
        Object targetValue = this.target;
        Object flagValue = this.flag;
        Object resourcesValue = this.resources;
        Object ownerValue = this.owner;
        Object scopeValue = this.scope;
        Object stateValue = this.state;
        switch (tag) {
            case 0:
                qx0 callback = (qx0) stateValue;
                DoriComposeUtils.clearPendingState((NoteViewModel) scopeValue, (fy1) flagValue, (fy1) ownerValue, (fy1) resourcesValue, (fy1) targetValue);
                // The callback runs only after the pending state has been cleared.
                callback.a();
                return unit;
            case 1:
                EventForm eventForm = (EventForm) stateValue;
                EditorActions editorActions = (EditorActions) ownerValue;
                // Failure or completion reaches editorActions through the EditorActionCallback
                // with variant 0.
                UiHelpers.submitEventFromFlow((Resources) resourcesValue, (y60) targetValue, editorActions, (fy1) flagValue, (NoteViewModel) scopeValue, eventForm, new EditorActionCallback(editorActions, 0));
                return unit;
            case 2:
                String[] zoneIds = new String[32];
                String defaultZone = (String) stateValue;
                String selectedZone = (String) scopeValue;
                // The selected zone comes first and the default second, ahead of a fixed list of
                // zones.
                zoneIds[0] = selectedZone;
                zoneIds[1] = defaultZone;
                zoneIds[2] = "UTC";
                zoneIds[3] = "Europe/Moscow";
                zoneIds[4] = "Europe/Kaliningrad";
                zoneIds[5] = "Europe/Samara";
                zoneIds[6] = "Asia/Yekaterinburg";
                zoneIds[7] = "Asia/Omsk";
                zoneIds[8] = "Asia/Novosibirsk";
                zoneIds[9] = "Asia/Krasnoyarsk";
                zoneIds[10] = "Asia/Irkutsk";
                zoneIds[11] = "Asia/Yakutsk";
                zoneIds[12] = "Asia/Vladivostok";
                zoneIds[13] = "Asia/Magadan";
                zoneIds[14] = "Asia/Kamchatka";
                zoneIds[15] = "Europe/London";
                zoneIds[16] = "Europe/Berlin";
                zoneIds[17] = "Europe/Paris";
                zoneIds[18] = "Europe/Istanbul";
                zoneIds[19] = "Asia/Dubai";
                zoneIds[20] = "Asia/Tbilisi";
                zoneIds[21] = "Asia/Yerevan";
                zoneIds[22] = "Asia/Almaty";
                zoneIds[23] = "Asia/Tashkent";
                zoneIds[24] = "Asia/Bangkok";
                zoneIds[25] = "Asia/Singapore";
                zoneIds[26] = "Asia/Tokyo";
                zoneIds[27] = "America/New_York";
                zoneIds[28] = "America/Chicago";
                zoneIds[29] = "America/Denver";
                zoneIds[30] = "America/Los_Angeles";
                zoneIds[31] = "Australia/Sydney";
                EditorActions editorActions2 = (EditorActions) flagValue;
                Resources resources = (Resources) ownerValue;
                EditorItem editorItem = (EditorItem) resourcesValue;
                EventForm eventForm2 = (EventForm) targetValue;
                defaultZone.getClass();
                // The picker opens at the selected zone's position in the built list; indexOf
                // gives -1 when it is absent.
                List list = xw.k1(tg.j0(zoneIds));
                editorActions2.show(new PickerItem(Objects.requireNonNull(resources.getString(R.string.event_timezone)), list, list.indexOf(selectedZone), new LambdaDispatch(editorActions2, eventForm2, list, 10), editorItem));
                return unit;
            case 3:
                EditorItem editorItem2 = (EditorItem) stateValue;
                EditorActions editorActions3 = (EditorActions) ownerValue;
                Resources resources2 = (Resources) resourcesValue;
                y60 coroutineScope = (y60) targetValue;
                fy1 mutableState = (fy1) flagValue;
                NoteViewModel noteViewModel = (NoteViewModel) scopeValue;
                BirthdayItem birthdayItem = (BirthdayItem) editorItem2;
                List reminders = birthdayItem.reminders;
                String yearText = nc3.U0(birthdayItem.birthYearText).toString();
                // Only text exactly four characters long is parsed, so "985" gives null.
                Integer parsedYear = (yearText.length() == 0 || yearText.length() != 4) ? null : uc3.r0(yearText);
                // A parsed year outside 1000 to 9999 is dropped; text that parses to 999 gives
                // null.
                Integer birthYear = (parsedYear == null || 1000 > parsedYear.intValue() || parsedYear.intValue() >= 10000) ? null : parsedYear;
                // Submits when the year text is empty or a valid year was found; non-empty text
                // without a valid year goes to the else branch.
                if (yearText.length() <= 0 || birthYear != null) {
                    // Without a date nothing happens and the editor stays open.
                    if (birthdayItem.date != null) {
                        UiHelpers.submitEvent(resources2, coroutineScope, mutableState, noteViewModel, new EventForm(null, true, birthdayItem.name, birthdayItem.date, null, "", true ^ reminders.isEmpty(), null, 0, reminders, null, null, null, null, null, birthYear, 64384), new EditorItemCallback(editorActions3, editorItem2, 2), new EditorActionCallback(editorActions3, 1));
                    }
                } else {
                    // Shows a copy of the item carrying the invalid-year message so the user can
                    // correct it.
                    editorActions3.show(BirthdayItem.copy(birthdayItem, null, null, null, null, resources2.getString(R.string.birthday_birth_year_invalid), 15));
                }
                return unit;
            case 4:
                y60 coroutineScope2 = (y60) stateValue;
                fy1 mutableState2 = (fy1) flagValue;
                NoteViewModel noteViewModel2 = (NoteViewModel) scopeValue;
                FolderRecord folderRecord = (FolderRecord) ownerValue;
                EditorActions editorActions4 = (EditorActions) resourcesValue;
                EditorItem editorItem3 = (EditorItem) targetValue;
                // The flag guards against starting twice: it is set true before launching, so
                // further calls do nothing while it stays true.
                if (!((Boolean) mutableState2.getValue()).booleanValue()) {
                    mutableState2.setValue(Boolean.TRUE);
                    cb1.F(coroutineScope2, null, null, new ExportBackupCoroutine(noteViewModel2, folderRecord, editorActions4, editorItem3, mutableState2, null, 4), 3);
                }
                return unit;
            case 5:
                wv2 holder = (wv2) stateValue;
                ow2 registry = (ow2) scopeValue;
                zv2 saver = (zv2) flagValue;
                String key = (String) ownerValue;
                Object[] inputs = (Object[]) targetValue;
                int saverChanged = 0;
                // A different saver instance counts as a change.
                if (holder.f != saver) {
                    holder.f = saver;
                    saverChanged = 1;
                }
                // With the same key, only a saver change counts; a new key always counts.
                if (db1.v(holder.g, key)) {
                    changed = saverChanged;
                } else {
                    holder.g = key;
                }
                holder.e = registry;
                holder.h = resourcesValue;
                holder.i = inputs;
                qe entry = holder.j;
                // When something changed, the existing entry is disposed, cleared and registration
                // redone through holder.b(); otherwise it is kept.
                if (entry != null && changed != 0) {
                    entry.c0();
                    holder.j = null;
                    holder.b();
                }
                return unit;
            default:
                UpdateStatus updateStatus = (UpdateStatus) stateValue;
                y60 coroutineScope3 = (y60) scopeValue;
                Context context = (Context) ownerValue;
                lr1 launcher = (lr1) resourcesValue;
                fy1 mutableState3 = (fy1) flagValue;
                UpdateManager updateManager = (UpdateManager) targetValue;
                // The flag is cleared first, whatever the status.
                mutableState3.setValue(Boolean.FALSE);
                int ordinal = updateStatus.ordinal();
                // Status ordinal 2 and every ordinal except 4 launch UpdateTask, as variants 1 and
                // 2, on ua0.g.
                if (ordinal == 2) {
                    ab0 dispatcher = zd0.a;
                    cb1.F(coroutineScope3, ua0.g, null, new UpdateTask(updateManager, null, 1), 2);
                } else if (ordinal != 4) {
                    ab0 fallbackDispatcher = zd0.a;
                    cb1.F(coroutineScope3, ua0.g, null, new UpdateTask(updateManager, null, 2), 2);
                } else if (context.getPackageManager().canRequestPackageInstalls()) {
                    cb1.F(coroutineScope3, null, null, new SuspendTask(updateManager, context, mutableState3, null, 22), 3);
                } else {
                    launcher.S(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + context.getPackageName())));
                }
                return unit;
        }
    }

    /**
     * Fixes tag 4, the backup export action.
     */
    public TaskRunner(y60 coroutineScope, fy1 mutableState, NoteViewModel noteViewModel, FolderRecord folderRecord, EditorActions editorActions, EditorItem editorItem) {
        this.tag = 4;
        this.state = coroutineScope;
        this.flag = mutableState;
        this.scope = noteViewModel;
        this.owner = folderRecord;
        this.resources = editorActions;
        this.target = editorItem;
    }

    /**
     * Generic form; the positions map to state, scope, flag, owner, resources and target in that
     * order.
     */
    public TaskRunner(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int tag) {
        this.tag = tag;
        this.state = first;
        this.scope = second;
        this.flag = third;
        this.owner = fourth;
        this.resources = fifth;
        this.target = sixth;
    }

    /**
     * Used for cases 1 to 3, where the first value is the event form or editor item.
     */
    public TaskRunner(Object value, EditorActions editorActions, Resources resources, y60 coroutineScope, fy1 mutableState, NoteViewModel noteViewModel, int tag) {
        this.tag = tag;
        this.state = value;
        this.owner = editorActions;
        this.resources = resources;
        this.target = coroutineScope;
        this.flag = mutableState;
        this.scope = noteViewModel;
    }

    /**
     * Fixes tag 6, which reaches the default update branch.
     */
    public TaskRunner(UpdateStatus updateStatus, y60 coroutineScope, Context context, lr1 launcher, fy1 mutableState, UpdateManager updateManager) {
        this.tag = 6;
        this.state = updateStatus;
        this.scope = coroutineScope;
        this.owner = context;
        this.resources = launcher;
        this.flag = mutableState;
        this.target = updateManager;
    }
}
