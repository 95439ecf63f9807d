/*
 * Runs one of eighteen small coroutine bodies, chosen by label, over a receiver and an argument. A
 * call enters through h, which asks s for a fresh task of the same label and then runs that task's
 * body u with the unit value. s decides whether the incoming value becomes receiver or whether
 * both captured fields are copied over. The bodies cover job publication, token ordering, startup
 * work, screen list upkeep, settings rewrites, config building, database transactions, string
 * signing, a session lookup and a day summary. Anything thrown inside u leaves through rethrow
 * unwrapped.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.util.Base64;

import androidx.glance.session.SessionWorker;

import app.dori.DoriApp;
import app.dori.R;
import app.dori.database.DoriDatabase;
import app.dori.voice.RecordingService;

import java.security.Signature;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class DoriSuspendTask extends ke3 implements fy0 {

    /**
     * Picks the body that h, s and u run; every task made by s keeps the same label.
     */
    public final int label;
    /**
     * Non-final because s assigns it after construction for labels that take the incoming value as
     * their receiver.
     */
    public Object receiver;
    public final Object argument;

    /**
     * Captures both fields at once; s uses it for labels whose receiver is fixed when the task is
     * created.
     */
    public DoriSuspendTask(Object obj, Object obj2, p50 continuation, int i) {
        super(2, continuation);
        this.label = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    /**
     * Leaves receiver null; s fills it in before the body runs.
     */
    public DoriSuspendTask(Object obj, p50 continuation, int i) {
        super(2, continuation);
        this.label = i;
        this.argument = obj;
    }

    /**
     * Builds a fresh task through s, with obj as the incoming value and obj2 as the continuation,
     * then runs its body with unit. Labels 2, 3, 9, 11 and 16 discard what the body returns and
     * give unit. The rest return the body's result, which can be null after a failed requirement
     * or a missing class name.
     */
    @Override
    public final Object h(Object obj, Object obj2) {
        int i = this.label;
        mr3 unit = mr3.a;
        switch (i) {
            case 0:
                y60 coroutineScope = (y60) obj;
                DoriSuspendTask doriSuspendTask = (DoriSuspendTask) s((p50) obj2, coroutineScope);
                return doriSuspendTask.u(unit);
            case 1:
                lb3 token = (lb3) obj;
                DoriSuspendTask doriSuspendTask2 = (DoriSuspendTask) s((p50) obj2, token);
                return doriSuspendTask2.u(unit);
            case 2:
                y60 coroutineScope2 = (y60) obj;
                DoriSuspendTask doriSuspendTask3 = (DoriSuspendTask) s((p50) obj2, coroutineScope2);
                doriSuspendTask3.u(unit);
                return unit;
            case 3:
                y60 coroutineScope3 = (y60) obj;
                DoriSuspendTask doriSuspendTask4 = (DoriSuspendTask) s((p50) obj2, coroutineScope3);
                doriSuspendTask4.u(unit);
                return unit;
            case 4:
                wx1 settingsWriter = (wx1) obj;
                DoriSuspendTask doriSuspendTask5 = (DoriSuspendTask) s((p50) obj2, settingsWriter);
                return doriSuspendTask5.u(unit);
            case 5:
                wx1 settingsWriter2 = (wx1) obj;
                DoriSuspendTask doriSuspendTask6 = (DoriSuspendTask) s((p50) obj2, settingsWriter2);
                return doriSuspendTask6.u(unit);
            case 6:
                xh1 config = (xh1) obj;
                DoriSuspendTask doriSuspendTask7 = (DoriSuspendTask) s((p50) obj2, config);
                return doriSuspendTask7.u(unit);
            case 7:
                y60 coroutineScope4 = (y60) obj;
                DoriSuspendTask doriSuspendTask8 = (DoriSuspendTask) s((p50) obj2, coroutineScope4);
                return doriSuspendTask8.u(unit);
            case 8:
                y60 coroutineScope5 = (y60) obj;
                DoriSuspendTask doriSuspendTask9 = (DoriSuspendTask) s((p50) obj2, coroutineScope5);
                return doriSuspendTask9.u(unit);
            case 9:
                y60 coroutineScope6 = (y60) obj;
                DoriSuspendTask doriSuspendTask10 = (DoriSuspendTask) s((p50) obj2, coroutineScope6);
                doriSuspendTask10.u(unit);
                return unit;
            case 10:
                y60 coroutineScope7 = (y60) obj;
                DoriSuspendTask doriSuspendTask11 = (DoriSuspendTask) s((p50) obj2, coroutineScope7);
                return doriSuspendTask11.u(unit);
            case 11:
                wx1 settingsWriter3 = (wx1) obj;
                DoriSuspendTask doriSuspendTask12 = (DoriSuspendTask) s((p50) obj2, settingsWriter3);
                doriSuspendTask12.u(unit);
                return unit;
            case 12:
                y60 coroutineScope8 = (y60) obj;
                DoriSuspendTask doriSuspendTask13 = (DoriSuspendTask) s((p50) obj2, coroutineScope8);
                return doriSuspendTask13.u(unit);
            case 13:
                y60 coroutineScope9 = (y60) obj;
                DoriSuspendTask doriSuspendTask14 = (DoriSuspendTask) s((p50) obj2, coroutineScope9);
                return doriSuspendTask14.u(unit);
            case 14:
                y60 coroutineScope10 = (y60) obj;
                DoriSuspendTask doriSuspendTask15 = (DoriSuspendTask) s((p50) obj2, coroutineScope10);
                return doriSuspendTask15.u(unit);
            case 15:
                h33 registry = (h33) obj;
                DoriSuspendTask doriSuspendTask16 = (DoriSuspendTask) s((p50) obj2, registry);
                return doriSuspendTask16.u(unit);
            case 16:
                y60 coroutineScope11 = (y60) obj;
                DoriSuspendTask doriSuspendTask17 = (DoriSuspendTask) s((p50) obj2, coroutineScope11);
                doriSuspendTask17.u(unit);
                return unit;
        }
        y60 coroutineScope12 = (y60) obj;
        DoriSuspendTask doriSuspendTask18 = (DoriSuspendTask) s((p50) obj2, coroutineScope12);
        return doriSuspendTask18.u(unit);
    }

    /**
     * Returns a new task of the same label, so repeated runs never share receiver. Most labels
     * copy argument and store the incoming obj as receiver. Labels 3, 7, 8, 9, 10, 12, 14 and the
     * default instead copy both receiver and argument and ignore obj.
     */
    @Override
    public final p50 s(p50 completion, Object obj) {
        int i = this.label;
        Object obj2 = this.argument;

        switch (i) {
            case 0:
                DoriSuspendTask doriSuspendTask = new DoriSuspendTask((v70) obj2, completion, 0);
                doriSuspendTask.receiver = obj;
                return doriSuspendTask;
            case 1:
                DoriSuspendTask doriSuspendTask2 = new DoriSuspendTask((lb3) obj2, completion, 1);
                doriSuspendTask2.receiver = obj;
                return doriSuspendTask2;
            case 2:
                DoriSuspendTask doriSuspendTask3 = new DoriSuspendTask((DoriApp) obj2, completion, 2);
                doriSuspendTask3.receiver = obj;
                return doriSuspendTask3;
            case 3:
                return new DoriSuspendTask((da3) this.receiver, (fy1) obj2, completion, 3);

            case 4:
                DoriSuspendTask doriSuspendTask5 = new DoriSuspendTask((ArrayList) obj2, completion, 4);
                doriSuspendTask5.receiver = obj;
                return doriSuspendTask5;
            case 5:
                DoriSuspendTask doriSuspendTask6 = new DoriSuspendTask((Set) obj2, completion, 5);
                doriSuspendTask6.receiver = obj;
                return doriSuspendTask6;
            case 6:
                DoriSuspendTask doriSuspendTask7 = new DoriSuspendTask((vf1) obj2, completion, 6);
                doriSuspendTask7.receiver = obj;
                return doriSuspendTask7;
            case 7:
                return new DoriSuspendTask((qx0) this.receiver, (NoteViewModel) obj2, completion, 7);
            case 8:
                return new DoriSuspendTask((NoteViewModel) this.receiver, (ReminderLink) obj2, completion, 8);
            case 9:
                return new DoriSuspendTask((NoteViewModel) this.receiver, (AttachmentRecord) obj2, completion, 9);
            case 10:
                return new DoriSuspendTask((List) this.receiver, (NoteViewModel) obj2, completion, 10);
            case 11:
                DoriSuspendTask doriSuspendTask8 = new DoriSuspendTask((String) obj2, completion, 11);
                doriSuspendTask8.receiver = obj;
                return doriSuspendTask8;
            case 12:
                return new DoriSuspendTask((NoteRepository) this.receiver, (by0) obj2, completion, 12);
            case 13:
                DoriSuspendTask doriSuspendTask9 = new DoriSuspendTask((fy0) obj2, completion, 13);
                doriSuspendTask9.receiver = obj;
                return doriSuspendTask9;
            case 14:
                return new DoriSuspendTask((String) this.receiver, (AuthClient) obj2, completion, 14);
            case 15:
                DoriSuspendTask doriSuspendTask10 = new DoriSuspendTask((SessionWorker) obj2, completion, 15);
                doriSuspendTask10.receiver = obj;
                return doriSuspendTask10;
            case 16:
                DoriSuspendTask doriSuspendTask12 = new DoriSuspendTask((Context) obj2, completion, 16);
                doriSuspendTask12.receiver = obj;
                return doriSuspendTask12;
            default:
                return new DoriSuspendTask((y32) this.receiver, (ZonedDateTime) obj2, completion, 17);
        }
    }

    @Override
    public final Object u(Object obj) {
        // Everything thrown in the bodies, including checked exceptions from Signature, passes
        // through rethrow as the same object and is not wrapped.
        try {
            Object result;
            // Default outcome for labels 0 and 1, cleared only on their failure paths.
            boolean success = true;
            switch (this.label) {
                case 0:
                    e01.O(obj);
                    y60 coroutineScope = (y60) this.receiver;
                    v70 holder = (v70) this.argument;
                    // The previous value is taken out of holder.b and handed to the new DataBlock,
                    // which leaves the slot null for the compareAndSet below.
                    gc1 andSet = (gc1) holder.b.getAndSet(null);
                    AtomicReference atomicReference = holder.b;
                    cb3 job = cb1.F(coroutineScope, null, null, new DataBlock(andSet, holder, null, 20), 3);
                    // Publishes the new job unless another one was stored first.
                    while (!atomicReference.compareAndSet(null, job)) {
                        // A failed compareAndSet that finds a null slot just retries. Only a slot
                        // already holding another job ends with false.
                        if (atomicReference.get() != null) {
                            success = false;
                            break;
                        }
                    }
                    result = Boolean.valueOf(success);
                    break;
                case 1:
                    e01.O(obj);
                    lb3 token = (lb3) this.receiver;
                    // True only when the receiver is a p80 whose a is at most the argument's a.
                    // For example, 3 against 5 gives true and 6 against 5 gives false. A non-p80
                    // receiver gives false without the argument ever being cast.
                    if (!(token instanceof p80) || ((p80) token).a > ((p80) ((lb3) this.argument)).a) {
                        success = false;
                    }
                    result = Boolean.valueOf(success);
                    break;
                case 2:
                    y60 coroutineScope2 = (y60) this.receiver;
                    e01.O(obj);
                    DoriApp doriApp = (DoriApp) this.argument;
                    // Each startup step has its own catch, so a failure creating the reminder
                    // channel still lets sync scheduling run, and neither failure reaches the
                    // caller.
                    try {
                        ReminderHelper.createReminderChannel(doriApp);
                    } catch (Throwable ignored) {
                    }
                    try {
                        DoriHelpers.scheduleSync(doriApp);
                    } catch (Throwable ignored) {
                    }
                    result = mr3.a;
                    break;
                case 3:
                    da3 screens = (da3) this.receiver;
                    e01.O(obj);
                    mb3 mutableState = (fy1) this.argument;
                    String str = (String) mutableState.getValue();
                    Screen note = Screen.Note;
                    // The screen list follows the nullable string. Note is added when the value is
                    // non-null and xw.s1(screens) isn't Note; the last entry is removed when the
                    // value is null and xw.s1(screens) is Note.
                    if (str != null && xw.s1(screens) != note) {
                        screens.add(note);
                    }
                    if (((String) mutableState.getValue()) == null && xw.s1(screens) == note) {
                        screens.remove(screens.size() - 1);
                    }
                    result = mr3.a;
                    break;
                case 4:
                    e01.O(obj);
                    // All writes go to the copy from f(). Its g() becomes the result only if every
                    // receiver passes the name checks below.
                    wx1 settingsWriter = ((wx1) this.receiver).f();
                    ArrayList receivers = (ArrayList) this.argument;
                    vi2 providersKey = k01.g;
                    ArrayList receiverNames = new ArrayList(yw.d1(receivers, 10));
                    Iterator it = receivers.iterator();
                    while (it.hasNext()) {
                        // The stored set uses getName, while the per-receiver keys below use
                        // getCanonicalName. For a nested class these differ, as in Outer$Inner
                        // against Outer.Inner.
                        receiverNames.add(((q01) it.next()).getClass().getName());
                    }
                    settingsWriter.d(providersKey, xw.L1(receiverNames));
                    Iterator it2 = receivers.iterator();
                    while (it2.hasNext()) {
                        q01 receiverItem = (q01) it2.next();
                        f01 keys = k01.d;
                        // The getClass() calls in these bodies only throw NullPointerException
                        // early when the value is null; their results are unused.
                        keys.getClass();
                        String canonicalName = receiverItem.getClass().getCanonicalName();
                        // An anonymous or local class has no canonical name, so c.l is called,
                        // null is returned and the partly written copy is dropped.
                        if (canonicalName == null) {
                            c.l("no receiver name");
                            return null;
                        }
                        vi2 providerKey = f01.a(keys, canonicalName);
                        String canonicalName2 = receiverItem.e().getClass().getCanonicalName();
                        if (canonicalName2 == null) {
                            c.l("no provider name");
                            return null;
                        }
                        settingsWriter.e(providerKey, canonicalName2);
                    }
                    result = settingsWriter.g();
                    break;
                case 5:
                    e01.O(obj);
                    wx1 settingsWriter2 = (wx1) this.receiver;
                    result = settingsWriter2;
                    // When no set is stored under k01.g, the original writer is returned
                    // unchanged.
                    Set set = (Set) settingsWriter2.c(k01.g);
                    if (set != null) {
                        Iterable iterable = (Iterable) set;
                        Set set2 = (Set) this.argument;
                        ArrayList removed = new ArrayList();
                        // Collects stored names missing from the argument set. For example, stored
                        // {A, B, C} with argument {A, C} gives removed [B].
                        for (Object stored : iterable) {
                            if (!set2.contains((String) stored)) {
                                removed.add(stored);
                            }
                        }
                        if (!removed.isEmpty()) {
                            wx1 copy = settingsWriter2.f();
                            vi2 providersKey2 = k01.g;
                            // removed is an ArrayList here, so remaining starts as a LinkedHashSet
                            // copy of the stored set and removeAll then strips the removed names,
                            // keeping stored order. In the example, remaining is {A, C}.
                            Collection remaining = removed.isEmpty() ? xw.L1(iterable) : removed instanceof Set ? new LinkedHashSet() : new LinkedHashSet(set);
                            if (!removed.isEmpty()) {
                                if (removed instanceof Set) {
                                    Set set3 = (Set) removed;
                                    for (Object candidate : iterable) {
                                        if (!set3.contains(candidate)) {
                                            ((LinkedHashSet) remaining).add(candidate);
                                        }
                                    }
                                } else {
                                    ((LinkedHashSet) remaining).removeAll(removed);
                                }
                            }
                            copy.d(providersKey2, remaining);
                            // Each removed name also loses its own key built by f01.a from k01.d,
                            // so no per-name entry outlives its name in the set.
                            for (Object name : removed) {
                                vi2 removedKey = f01.a(k01.d, (String) name);
                                copy.b();
                                copy.a.remove(removedKey);
                            }
                            result = copy.g();
                        }
                    }
                    break;
                case 6:
                    e01.O(obj);
                    xh1 config = (xh1) this.receiver;
                    // The builder comes from config.d(5) and gets config applied through kz0.d
                    // only when its e differs from config. c() precedes every change to a
                    // builder's f.
                    kz0 protoBuilder = (kz0) config.d(5);
                    if (!protoBuilder.e.equals(config)) {
                        protoBuilder.c();
                        kz0.d(protoBuilder.f, config);
                    }
                    vf1 source = (vf1) this.argument;
                    wh1 configBuilder = (wh1) protoBuilder;
                    // The value read through s() is written back with xh1.p, xh1.o is applied, and
                    // then entries are added one by one.
                    int current = ((xh1) configBuilder.f).s();
                    configBuilder.c();
                    xh1.p((xh1) configBuilder.f, current);
                    configBuilder.c();
                    xh1.o((xh1) configBuilder.f);
                    Iterator entries = source.b.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry entry = (Map.Entry) entries.next();
                        bi1 key = (bi1) entry.getKey();
                        int index = ((Number) entry.getValue()).intValue();
                        // Only map entries whose index is listed in source.e are added. For
                        // example, b {k1=0, k2=1} with e {1} adds just (k2, 1).
                        if (source.e.contains(new Integer(index))) {
                            kz0 entryBuilder = zh1.r();
                            entryBuilder.c();
                            zh1.n((zh1) entryBuilder.f, key);
                            entryBuilder.c();
                            zh1.o((zh1) entryBuilder.f, index);
                            configBuilder.c();
                            xh1.n((xh1) configBuilder.f, (zh1) entryBuilder.a());
                        }
                    }
                    return configBuilder.a();
                case 7:
                    e01.O(obj);
                    boolean written = false;
                    // Only SQLException is caught. It posts the library_write_failed text to
                    // errorMessage and leaves the result false; other failures propagate.
                    try {
                        written = ((Boolean) ((qx0) this.receiver).a()).booleanValue();
                    } catch (SQLException exception) {
                        NoteViewModel noteViewModel = (NoteViewModel) this.argument;
                        noteViewModel.errorMessage.j(noteViewModel.app.getString(R.string.library_write_failed));
                    }
                    result = Boolean.valueOf(written);
                    break;
                case 8:
                    e01.O(obj);
                    NoteViewModel noteViewModel2 = (NoteViewModel) this.receiver;
                    DoriApp doriApp2 = noteViewModel2.app;
                    hu2 database = doriApp2.getDatabase();
                    ReminderLink reminderLink = (ReminderLink) this.argument;
                    ZoneId zoneIdSystemDefault = ZoneId.systemDefault();
                    zoneIdSystemDefault.getClass();
                    database.getClass();
                    // The lookup runs in one database transaction with the link and the system
                    // default zone. A null item posts event_unavailable and is still returned.
                    NoteItem item = (NoteItem) database.p(new TransactionCallable(12, new DbWorkTask(database, reminderLink, zoneIdSystemDefault, 2)));
                    if (item == null) {
                        noteViewModel2.errorMessage.j(doriApp2.getString(R.string.event_unavailable));
                    }
                    result = item;
                    break;
                case 9:
                    NoteViewModel noteViewModel3 = (NoteViewModel) this.receiver;
                    DoriApp doriApp3 = noteViewModel3.app;
                    e01.O(obj);
                    // While RecordingService reports an active state, nothing is imported, and the
                    // result is unit all the same.
                    if (!((RecordingState) RecordingService.state.flow.getValue()).active) {
                        LibraryImporter libraryImporter = new LibraryImporter(doriApp3.getDatabase(), 0);
                        AttachmentRecord attachmentRecord = (AttachmentRecord) this.argument;
                        // The import runs in a transaction. Only a SuccessResult enqueues a sync,
                        // but showError receives every result.
                        ImportResult importResult = (ImportResult) libraryImporter.database.p(new TransactionCallable(12, new DatabaseWriteTask(libraryImporter, attachmentRecord.id, attachmentRecord.timestamp, new ImportCallback(9, libraryImporter), 0)));
                        if (importResult instanceof SuccessResult) {
                            doriApp3.enqueueSync(false);
                        }
                        noteViewModel3.showError(importResult);
                    }
                    result = mr3.a;
                    break;
                case 10:
                    e01.O(obj);
                    List noteIds = (List) this.receiver;
                    // An empty id list returns zl0.e without touching the database.
                    if (noteIds.isEmpty()) {
                        result = zl0.e;
                    } else {
                        NoteDao settings = ((NoteViewModel) this.argument).getSettings();
                        settings.getClass();
                        StringBuilder sb = new StringBuilder();
                        sb.append("SELECT noteId, transcript FROM note_search WHERE noteId IN (");
                        // uy0.f fills the parentheses for noteIds.size() ids; the ids themselves
                        // go to QueryBlock along with the query text.
                        uy0.f(noteIds.size(), sb);
                        sb.append(")");
                        String string = sb.toString();
                        Iterable rows = (List) ns1.n0(settings.database, true, false, new QueryBlock(28, string, noteIds));
                        // The map starts at js1.N of the row count, but never below 16.
                        int capacity = js1.N(yw.d1(rows, 10));
                        if (capacity < 16) {
                            capacity = 16;
                        }
                        Map transcripts = new LinkedHashMap(capacity);
                        // LinkedHashMap keeps row order; a noteId returned twice keeps its last
                        // transcript.
                        for (Object row : rows) {
                            v22 pair = (v22) row;
                            transcripts.put(pair.a, pair.b);
                        }
                        result = transcripts;
                    }
                    break;
                case 11:
                    wx1 settingsWriter3 = (wx1) this.receiver;
                    e01.O(obj);
                    // Only ru and en are accepted. Any other code, such as de, calls c.l and
                    // yields null with nothing written.
                    Set languages = tg.r0(new String[]{"ru", "en"});
                    String str3 = (String) this.argument;
                    if (languages.contains(str3)) {
                        settingsWriter3.d(PreferenceKeys.LANGUAGE, str3);
                        result = mr3.a;
                    } else {
                        c.l("Failed requirement.");
                        result = null;
                    }
                    break;
                case 12:
                    e01.O(obj);
                    NoteRepository repository = (NoteRepository) this.receiver;
                    hu2 repositoryDatabase = repository.database;
                    by0 block = (by0) this.argument;
                    RepositoryTask task = new RepositoryTask(3, block, repository);
                    repositoryDatabase.getClass();
                    // block runs through RepositoryTask inside one database transaction, and its
                    // outcome becomes the result.
                    result = repositoryDatabase.p(new TransactionCallable(12, task));
                    break;
                case 13:
                    e01.O(obj);
                    // The dispatcher is the receiver context's element for key a5.J. The
                    // getClass() call below makes its absence fail at once.
                    n60 element = ((y60) this.receiver).p().y(a5.J);
                    element.getClass();
                    r60 dispatcher = (r60) element;
                    Object value = dispatcher;
                    oc1 deferred = PreferenceKeys.createDeferred();
                    CompletionTask completionTask = new CompletionTask(deferred, (fy0) this.argument, null, 13);
                    // The task is started with b70.UNDISPATCHED in e11.e on that dispatcher, and
                    // is given deferred and the argument block.
                    cb1.E(e11.e, dispatcher, b70.UNDISPATCHED, completionTask);
                    // Waits for the deferred, retrying when the blocking wait is interrupted.
                    while (!deferred.X()) {
                        try {
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            value = cb1.M(dispatcher, new AwaitTask(deferred, null, 15));
                        } catch (InterruptedException interrupted) {
                            continue;
                        }
                        // Once cb1.M returns, its value is returned directly instead of through
                        // result.
                        return value;
                    }
                    // Reached only when deferred already reports X() as true, so its value is read
                    // with J() and no wait happens.
                    value = deferred.J();
                    result = value;
                    break;
                case 14:
                    e01.O(obj);
                    String str4 = (String) this.receiver;
                    // Accepts lengths 16 through 512 inclusive; a string of 15 or 513 characters
                    // calls c.l and gives null.
                    if (16 <= str4.length() && str4.length() < 513) {
                        Signature signature = Signature.getInstance("SHA256withECDSA");
                        // Signs with SHA256withECDSA using the private key from the AuthClient key
                        // entry. A key unsuitable for that algorithm makes initSign throw, and
                        // rethrow passes the exception on.
                        signature.initSign(((AuthClient) this.argument).getKeyEntry().getPrivateKey());
                        byte[] bytes = str4.getBytes(ev.a);
                        bytes.getClass();
                        signature.update(bytes);
                        return Base64.encodeToString(signature.sign(), 2);
                    }
                    c.l("Failed requirement.");
                    result = null;
                    break;
                case 15:
                    e01.O(obj);
                    // Looks up the SessionWorker's k in the receiver's a; the result is whatever
                    // that lookup yields.
                    result = ((h33) this.receiver).a.get(((SessionWorker) this.argument).k);
                    break;
                case 16:
                    y60 coroutineScope4 = (y60) this.receiver;
                    e01.O(obj);
                    Context context = (Context) this.argument;
                    // A failure to enqueue the reconcile is swallowed, so this body always ends
                    // with unit.
                    try {
                        ReminderHelper.enqueueReconcile(context, true);
                    } catch (Throwable ignored) {
                    }
                    result = mr3.a;
                    break;
                default:
                    e01.O(obj);
                    DoriDatabase doriDatabase = (DoriDatabase) ((y32) this.receiver).a();
                    ZonedDateTime zonedDateTime = (ZonedDateTime) this.argument;
                    // Builds a day summary for the date of the given ZonedDateTime. One
                    // transaction fetches two lists for today through today plus 8 days, and they
                    // are expanded into occurrences in the time's own zone.
                    LocalDate localDate = zonedDateTime.toLocalDate();
                    LocalDate localDatePlusDays = localDate.plusDays(8L);
                    doriDatabase.getClass();
                    SyncPair syncPair = (SyncPair) doriDatabase.p(new TransactionCallable(12, new DbWorkTask(doriDatabase, localDate, localDatePlusDays, 3)));
                    List list3 = (List) syncPair.first;
                    List list4 = (List) syncPair.second;
                    list3.getClass();
                    list4.getClass();
                    LocalDate localDate2 = zonedDateTime.toLocalDate();
                    LocalDate localDatePlusDays2 = localDate2.plusDays(8L);
                    localDatePlusDays2.getClass();
                    ZoneId zone = zonedDateTime.getZone();
                    zone.getClass();
                    Iterable occurrences = AppUtils.buildOccurrences(list3, list4, localDate2, localDatePlusDays2, zone);
                    ArrayList today = new ArrayList();
                    for (Object occurrence : occurrences) {
                        // today holds every occurrence on the current date, finished or not. Its
                        // size becomes the count in DaySummary.
                        if (db1.v(((NoteItem) occurrence).date, localDate2)) {
                            today.add(occurrence);
                        }
                    }
                    LocalDateTime localDateTime = zonedDateTime.toLocalDateTime();
                    ArrayList upcomingItems = new ArrayList();
                    Iterator it8 = today.iterator();
                    while (it8.hasNext()) {
                        Object next = it8.next();
                        NoteItem noteItem = (NoteItem) next;
                        boolean upcoming = true;
                        // An item without a time always counts as upcoming. A timed item counts
                        // while its start plus durationMinutes is after now. For example, at 14:00
                        // a 13:00 item of 90 minutes ends at 14:30 and stays, while one of 60
                        // minutes ends exactly at 14:00 and is dropped.
                        if (noteItem.time != null) {
                            LocalTime localTime = LocalTime.parse(noteItem.time);
                            if (localTime != null) {
                                upcoming = LocalDateTime.of(noteItem.date, localTime).plusMinutes(noteItem.event.durationMinutes).isAfter(localDateTime);
                            }
                        }
                        if (upcoming) {
                            upcomingItems.add(next);
                        }
                    }
                    // Upcoming items are ordered by the comparator em2.y builds from two
                    // ItemSelectors.
                    List sorted = xw.D1(upcomingItems, em2.y(new ItemSelector(24), new ItemSelector(25)));
                    ArrayList birthdays = new ArrayList();
                    for (Object birthdayCandidate : occurrences) {
                        NoteItem noteItem2 = (NoteItem) birthdayCandidate;
                        // Birthdays are kept from tomorrow through today plus 7. For example, on
                        // the 10th, dates 11 to 17 pass, while the 10th itself and the 18th do
                        // not.
                        if (db1.v(noteItem2.event.kind, "BIRTHDAY") && noteItem2.date.isAfter(localDate2) && !noteItem2.date.isAfter(localDate2.plusDays(7L))) {
                            birthdays.add(birthdayCandidate);
                        }
                    }
                    HashSet hashSet = new HashSet();
                    Iterator it9 = birthdays.iterator();
                    Collection distinctBirthdays = new ArrayList();
                    while (it9.hasNext()) {
                        Object next2 = it9.next();
                        // HashSet.add is false for an event id seen before, so only the first
                        // occurrence of each birthday event, in occurrence order, is kept.
                        if (hashSet.add(((NoteItem) next2).event.id)) {
                            distinctBirthdays.add(next2);
                        }
                    }
                    List nextBirthdays = xw.E1((List) distinctBirthdays, 3);
                    result = new DaySummary(sorted, today.size(), nextBirthdays);
                    break;
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the caught throwable is thrown as the very same
        // object, and the method never actually returns.
        throw (T) thrown;
    }
}
