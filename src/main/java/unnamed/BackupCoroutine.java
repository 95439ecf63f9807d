/*
 * Packs seven unrelated background jobs into one class, chosen by kind and run against owner. h
 * builds a fresh instance through s, which keeps kind and owner but takes the new continuation,
 * then runs v on it. v switches on kind to do the work. Kinds 1 and 2 discard v's value and return
 * the unit value, while the other kinds return what v produced. Any throwable from v, checked or
 * not, leaves through rethrow unwrapped.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.util.Base64;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;

import app.dori.DoriApp;
import app.dori.database.DoriDatabase;
import app.dori.reminders.ReconcileWorker;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

public final class BackupCoroutine extends l73 implements mv0 {
    /**
     * Selects both the cast applied to owner in s and the branch run in v; 0 to 5 are explicit and
     * any other value takes the Context branch.
     */
    public final int kind;
    public final Object owner;

    public BackupCoroutine(Object obj, z30 continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        int i = this.kind;
        nj3 unitValue = nj3.a;
        switch (i) {
            case 0:
                i50 coroutineScope = (i50) obj;
                return ((BackupCoroutine) s((z30) obj2, coroutineScope)).v(unitValue);
            case 1:
                i50 coroutineScope2 = (i50) obj;
                ((BackupCoroutine) s((z30) obj2, coroutineScope2)).v(unitValue);
                return unitValue;
            case 2:
                wo0 flowCollector = (wo0) obj;
                ((BackupCoroutine) s((z30) obj2, flowCollector)).v(unitValue);
                return unitValue;
            case 3:
                i50 coroutineScope3 = (i50) obj;
                return ((BackupCoroutine) s((z30) obj2, coroutineScope3)).v(unitValue);
            case 4:
                i50 coroutineScope4 = (i50) obj;
                return ((BackupCoroutine) s((z30) obj2, coroutineScope4)).v(unitValue);
            case 5:
                i50 coroutineScope5 = (i50) obj;
                return ((BackupCoroutine) s((z30) obj2, coroutineScope5)).v(unitValue);
            default:
                i50 coroutineScope6 = (i50) obj;
                return ((BackupCoroutine) s((z30) obj2, coroutineScope6)).v(unitValue);
        }
    }

    /**
     * Each kind casts owner to the type its v branch expects, so an owner of the wrong type fails
     * here with ClassCastException; the default case always produces kind 6.
     */
    @Override
    public final z30 s(z30 continuation, Object obj) {
        int i = this.kind;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                return new BackupCoroutine((EventRepository) obj2, continuation, 0);
            case 1:
                return new BackupCoroutine((TaskRunner) obj2, continuation, 1);
            case 2:
                return new BackupCoroutine((FlowHost) obj2, continuation, 2);
            case 3:
                return new BackupCoroutine((nb2) obj2, continuation, 3);
            case 4:
                return new BackupCoroutine((ReconcileWorker) obj2, continuation, 4);
            case 5:
                return new BackupCoroutine((ResumeHost) obj2, continuation, 5);
            default:
                return new BackupCoroutine((Context) obj2, continuation, 6);
        }
    }

    @Override
    public final Object v(Object result) {
        Object obj;
        try {
            int i = this.kind;
            nj3 unitValue = nj3.a;
            obj = null;
            int i2 = 0;
            Object obj2 = this.owner;
            switch (i) {
                // Kind 0 scans the backup directory for journal files and returns an Integer total
                // of countPending over every journal it could lock and validate, deleting journals
                // whose entry reports finished.
                case 0:
                    yv0.P(result);
                    z40 coroutineContext = this.f;
                    coroutineContext.getClass();
                    EventRepository eventRepository = (EventRepository) obj2;
                    Context context = (Context) eventRepository.holder;
                    DoriDatabase doriDatabase = (DoriDatabase) eventRepository.store;
                    BackupManager backupManager = new BackupManager(context, doriDatabase, 0);
                    // A missing backup directory, or one that is a symbolic link, is skipped and
                    // yields a count of 0.
                    if (backupManager.backupDir().exists() && !Files.isSymbolicLink(backupManager.backupDir().toPath())) {
                        File[] listFiles = backupManager.backupDir().listFiles();
                        // listFiles returns null on an I/O error, which is handled here as an
                        // empty directory.
                        if (listFiles == null) {
                            listFiles = new File[0];
                        }
                        // More than 10000 entries aborts the scan through failWithText and returns
                        // null instead of a count.
                        if (listFiles.length > 10000) {
                            ColorCurve.failWithText("Backup journal exceeds limit");
                            return obj;
                        }
                        for (File file : listFiles) {
                            hq0.o(coroutineContext);
                            String name = file.getName();
                            name.getClass();
                            // Only names of 36 lowercase hex digits and hyphens followed by
                            // .journal are considered, and only regular, non-symlinked files of at
                            // most 128 bytes; everything else is left alone.
                            if (Pattern.compile("[0-9a-f-]{36}\\.journal").matcher(name).matches() && !Files.isSymbolicLink(file.toPath()) && file.isFile() && file.length() <= 128) {
                                RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                                // Whether the journal file may be deleted once the lock and file are closed.
                                boolean z;
                                try {
                                    FileLock lock = null;
                                    try {
                                        // tryLock returns null when another process holds the
                                        // lock, and OverlappingFileLockException means this JVM
                                        // already holds one; both leave lock null, so the journal
                                        // is skipped and kept.
                                        lock = randomAccessFile.getChannel().tryLock();
                                    } catch (OverlappingFileLockException unused) {
                                    }
                                    if (lock != null) {
                                        try {
                                            // The 128-byte cap above keeps this int cast and the
                                            // full read small.
                                            byte[] bArr = new byte[(int) randomAccessFile.length()];
                                            randomAccessFile.readFully(bArr);
                                            Charset charset = tt.b;
                                            List lines = p53.I0(new String(bArr, charset), new char[]{'\n'});
                                            String name2 = file.getName();
                                            name2.getClass();
                                            String journalId = p53.G0(name2, ".journal");
                                            // A journal is valid only with exactly four lines: the
                                            // DORI-BACKUP-OP-1 header, an operation of export or
                                            // restore, an id equal to the file name without
                                            // .journal, and an empty fourth line.
                                            z = lines.size() == 4 && g81.s(lines.get(0), "DORI-BACKUP-OP-1") && og.E0(new String[]{"export", "restore"}).contains(lines.get(1)) && g81.s(lines.get(2), journalId) && g81.s(lines.get(3), "");
                                            if (z) {
                                                Object obj3;
                                                try {
                                                    // The id must also pass validateUuid; a failure is
                                                    // captured as en2 and marks the journal as not
                                                    // deletable instead of aborting the scan.
                                                    CommonUtils.validateUuid(journalId);
                                                    obj3 = journalId;
                                                } catch (Throwable th3) {
                                                    obj3 = new en2(th3);
                                                }
                                                if (obj3 instanceof en2) {
                                                    z = false;
                                                } else {
                                                    String str = (String) lines.get(1);
                                                    JournalEntry journalEntry = new JournalEntry(journalId, str, file, randomAccessFile, lock);
                                                    // Adds this journal's pending count and lets the
                                                    // entry's finished flag decide whether the file is
                                                    // deleted.
                                                    i2 += backupManager.countPending(journalEntry);
                                                    z = journalEntry.finished;
                                                }
                                            }
                                        } catch (Throwable th) {
                                            pa0.I(lock, th);
                                            throw th;
                                        }
                                        pa0.I(lock, null);
                                    } else {
                                        z = false;
                                    }
                                } catch (Throwable th2) {
                                    o7.w(randomAccessFile, th2);
                                    throw th2;
                                }
                                // The file is closed before deletion is attempted, and the result
                                // of delete is ignored.
                                randomAccessFile.close();
                                if (z) {
                                    file.delete();
                                }
                            }
                        }
                    }
                    obj = new Integer(i2);
                    return obj;
                // Kind 1 runs the TaskRunner owner and returns the unit value.
                case 1:
                    yv0.P(result);
                    ((TaskRunner) obj2).run();
                    return unitValue;
                // Kind 2 only null-checks the FlowHost owner.
                case 2:
                    yv0.P(result);
                    ((FlowHost) obj2).getClass();
                    return unitValue;
                case 3:
                    yv0.P(result);
                    // Kind 3 opens a text classification session tagged with the widget type that
                    // the host's selection type maps to, stores it in classifierHost.f and returns
                    // it.
                    nb2 classifierHost = (nb2) obj2;
                    Context context2 = classifierHost.b;
                    bt2 selectionType = classifierHost.c_2;
                    TextClassificationManager systemService = context2.getSystemService(TextClassificationManager.class);
                    int ordinal = selectionType.ordinal();
                    String widgetType;
                    // Ordinal 0 maps to edittext and 1 to textview; any other ordinal calls
                    // ud1.d() and returns null without creating a session.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            ud1.d();
                            return null;
                        }
                        widgetType = "textview";
                    } else {
                        widgetType = "edittext";
                    }
                    TextClassificationApi.check();
                    TextClassifier createTextClassificationSession = systemService.createTextClassificationSession(TextClassificationApi.newContextBuilder(context2.getPackageName(), widgetType).build());
                    classifierHost.f = createTextClassificationSession;
                    return createTextClassificationSession;
                // Kind 4 reschedules everything through a new EventRepository over the app
                // database and returns ml1.a() when rescheduleAll reports true, otherwise a new
                // kl1.
                case 4:
                    Context appContext = ((ReconcileWorker) obj2).context;
                    yv0.P(result);
                    try {
                        appContext.getClass();
                        DoriApp doriApp = (DoriApp) appContext;
                        DoriDatabase database = doriApp.getDatabase();
                        return new EventRepository(appContext, database, 21).rescheduleAll() ? ml1.a() : new kl1();
                    } catch (RuntimeException e) {
                        return new kl1();
                    }
                // Kind 5 returns the device key certificate's encoded public key as Base64 with
                // flag 2, Base64.NO_WRAP, so the string has no line breaks.
                case 5:
                    yv0.P(result);
                    return Base64.encodeToString(((ResumeHost) obj2).getDeviceKeyEntry().getCertificate().getPublicKey().getEncoded(), 2);
                // Kind 6 lists audio input devices, since getDevices is called with 1,
                // AudioManager.GET_DEVICES_INPUTS.
                default:
                    yv0.P(result);
                    Context context3 = (Context) obj2;
                    context3.getClass();
                    // Below API level 28 the fixed value nj0.e is returned, because getAddress,
                    // used below, needs API 28.
                    if (Build.VERSION.SDK_INT < 28) {
                        return nj0.e;
                    }
                    AudioDeviceInfo[] devices = context3.getSystemService(AudioManager.class).getDevices(1);
                    devices.getClass();
                    ArrayList arrayList = new ArrayList(devices.length);
                    for (AudioDeviceInfo audioDeviceInfo : devices) {
                        audioDeviceInfo.getClass();
                        // Each device becomes a g51 built from a type|address|id string and a
                        // product name · id label.
                        arrayList.add(new g51(audioDeviceInfo.getType() + "|" + audioDeviceInfo.getAddress() + "|" + audioDeviceInfo.getId(), (Object) audioDeviceInfo.getProductName() + " · " + audioDeviceInfo.getId()));
                    }
                    // Keeps the first entry for each distinct a value, in original order; i2 is
                    // still 0 here and serves as the index.
                    HashSet hashSet = new HashSet();
                    ArrayList arrayList2 = new ArrayList();
                    int size = arrayList.size();
                    while (i2 < size) {
                        Object obj4 = arrayList.get(i2);
                        i2++;
                        if (hashSet.add(((g51) obj4).a)) {
                            arrayList2.add(obj4);
                        }
                    }
                    return arrayList2;
            }
        } catch (Throwable th4) {
            throw rethrow(th4);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
