package unnamed;

import android.content.Context;

import app.dori.DoriApp;
import app.dori.R;
import app.dori.database.DoriDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class RestoreContinuation extends ke3 implements fy0 {
    public final int kind;
    public Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public RestoreContinuation(Object obj, Object obj2, Object obj3, Object obj4, p50 continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.target = obj;
        this.first = obj2;
        this.second = obj3;
        this.third = obj4;
    }

    public static final void appendAudioLink(StringBuilder builder, LinkedHashMap paths, LinkedHashMap items, String id) throws ExportException {
        builder.append("[Audio](../");
        builder.append((String) js1.M(paths, id));
        builder.append(")\n\n");
        AudioItem item = (AudioItem) items.get(id);
        if (item != null) {
            String caption = item.caption;
            if (caption != null) {
                if (nc3.G0(caption)) {
                    caption = null;
                }
                if (caption != null) {
                    builder.append(MarkdownEscaper.escape(caption));
                    builder.append("\n\n");
                }
            }
        }
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        int i = this.kind;
        mr3 unit = mr3.a;
        switch (i) {
            case 0:
                ((RestoreContinuation) s((p50) obj2, (y60) obj)).u(unit);
                return unit;
            case 1:
                ((RestoreContinuation) s((p50) obj2, (y60) obj)).u(unit);
                return unit;
            case 2:
                return ((RestoreContinuation) s((p50) obj2, (y60) obj)).u(unit);
            case 3:
                return ((RestoreContinuation) s((p50) obj2, (y60) obj)).u(unit);
            case 4:
                ((RestoreContinuation) s((p50) obj2, (y60) obj)).u(unit);
                return unit;
            case 5:
                return ((RestoreContinuation) s((p50) obj2, (y60) obj)).u(unit);
            default:
                ((RestoreContinuation) s((p50) obj2, (wx1) obj)).u(unit);
                return unit;
        }
    }

    @Override
    public final p50 s(p50 continuation, Object obj) {
        switch (this.kind) {
            case 0:
                return new RestoreContinuation((EventRepository) this.target, (RestoreOptions) this.first, (char[]) this.second, (InputStream) this.third, continuation, 0);
            case 1:
                RestoreContinuation restoreContinuation = new RestoreContinuation((DataSource) this.first, (DragCallbacks) this.second, (EventSink) this.third, continuation, 1);
                restoreContinuation.target = obj;
                return restoreContinuation;
            case 2:
                return new RestoreContinuation((NoteViewModel) this.target, (LinkedHashMap) this.first, (SortOrder) this.second, (String) this.third, continuation, 2);
            case 3:
                return new RestoreContinuation((List) this.target, (List) this.first, (LocalDate) this.second, (LocalDate) this.third, continuation, 3);
            case 4:
                return new RestoreContinuation((fy1) this.target, (fy1) this.first, (fy1) this.second, (fy1) this.third, continuation, 4);
            case 5:
                RestoreContinuation restoreContinuation2 = new RestoreContinuation((OutputStream) this.first, (ExportOptions) this.second, (BackupPaths) this.third, continuation, 5);
                restoreContinuation2.target = obj;
                return restoreContinuation2;
            default:
                RestoreContinuation restoreContinuation3 = new RestoreContinuation((Integer) this.first, (Boolean) this.second, (String) this.third, continuation, 6);
                restoreContinuation3.target = obj;
                return restoreContinuation3;
        }
    }

    @Override
    public final Object u(Object obj) {
        try {
            boolean z = false;
            mr3 unit = mr3.a;
            switch (this.kind) {
                case 0: {
                    char[] cArr = (char[]) this.second;
                    e01.O(obj);
                    CancellationChecker cancellationChecker = new CancellationChecker(1, this.f);
                    EventRepository eventRepository = (EventRepository) this.target;
                    Context context = (Context) eventRepository.context;
                    DoriDatabase doriDatabase = (DoriDatabase) eventRepository.database;
                    BackupPaths backupPaths = new BackupPaths(context, doriDatabase, 0);
                    ScopedTempDir scopedTempDir = null;
                    try {
                        cancellationChecker.check();
                        scopedTempDir = backupPaths.openScope("restore");
                        File workDir = backupPaths.getWorkDir(scopedTempDir);
                        if (!workDir.mkdir()) {
                            throw new IllegalStateException("Check failed.");
                        }
                        File targetDir = backupPaths.getTargetDir(scopedTempDir);
                        if (targetDir.exists()) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        File file = new File(workDir, "authenticated.zip");
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            byte[] bArr = ZipUtils.header;
                            ZipUtils.decrypt((InputStream) this.third, new CancelableOutputStream(fileOutputStream, cancellationChecker), cArr, cancellationChecker);
                        } catch (Throwable th) {
                            hp3.F(fileOutputStream, th);
                            throw th;
                        }
                        fileOutputStream.close();
                        File contents = new File(workDir, "contents");
                        if (!contents.mkdir()) {
                            throw new IllegalStateException("Check failed.");
                        }
                        Set linkedHashSet = new LinkedHashSet<>();
                        Charset charset = ev.a;
                        ZipFile zipFile = new ZipFile(file, charset);
                        try {
                            Enumeration entries = zipFile.entries();
                            long totalBytes = 0L;
                            while (entries.hasMoreElements()) {
                                cancellationChecker.check();
                                ZipEntry nextElement = (ZipEntry) entries.nextElement();
                                if (nextElement.isDirectory() || !linkedHashSet.add(nextElement.getName()) || linkedHashSet.size() > 100001) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                                if (!db1.v(nextElement.getName(), "library.json")) {
                                    Pattern pattern = Pattern.compile("audio/[0-9a-f-]{36}\\.(ogg|m4a|wav)");
                                    if (!pattern.matcher(nextElement.getName()).matches()) {
                                        throw new IllegalArgumentException("Failed requirement.");
                                    }
                                }
                                File canonicalFile = new File(contents, nextElement.getName()).getCanonicalFile();
                                // entries must stay inside the extraction directory
                                if (!canonicalFile.toPath().startsWith(contents.getCanonicalFile().toPath())) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                                File parentFile = canonicalFile.getParentFile();
                                if (parentFile != null) {
                                    parentFile.mkdirs();
                                }
                                CRC32 crc32 = new CRC32();
                                InputStream inputStream2 = zipFile.getInputStream(nextElement);
                                long entryBytes;
                                try {
                                    FileOutputStream fileOutputStream2 = new FileOutputStream(canonicalFile);
                                    try {
                                        byte[] bArr2 = new byte[65536];
                                        entryBytes = 0L;
                                        while (true) {
                                            cancellationChecker.check();
                                            int read = inputStream2.read(bArr2);
                                            if (read < 0) {
                                                break;
                                            }
                                            long count = read;
                                            totalBytes += count;
                                            entryBytes += count;
                                            if (totalBytes > 536870912L) {
                                                throw new IllegalArgumentException("Failed requirement.");
                                            }
                                            if (db1.v(nextElement.getName(), "library.json")) {
                                                if (entryBytes > 33554432L) {
                                                    throw new IllegalArgumentException("Failed requirement.");
                                                }
                                            } else if (entryBytes > 134217728L) {
                                                throw new IllegalArgumentException("Failed requirement.");
                                            }
                                            crc32.update(bArr2, 0, read);
                                            fileOutputStream2.write(bArr2, 0, read);
                                        }
                                    } catch (Throwable th) {
                                        hp3.F(fileOutputStream2, th);
                                        throw th;
                                    }
                                    fileOutputStream2.close();
                                } catch (Throwable th) {
                                    hp3.F(inputStream2, th);
                                    throw th;
                                }
                                inputStream2.close();
                                if (entryBytes != nextElement.getSize() || crc32.getValue() != nextElement.getCrc()) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                            }
                        } catch (Throwable th) {
                            hp3.F(zipFile, th);
                            throw th;
                        }
                        zipFile.close();
                        File file3 = new File(contents, "library.json");
                        cancellationChecker.check();
                        if (!file3.isFile() || file3.length() > 33554432L) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        CharsetDecoder decoder = ev.a.newDecoder().onMalformedInput(CodingErrorAction.REPORT);
                        sc1 json = (od1) eventRepository.json;
                        String charBuffer = decoder.decode(ByteBuffer.wrap(jq0.R(file3))).toString();
                        Backup backup = (Backup) json.b((se1) Backup.Companion.serializer(), charBuffer);
                        int i = backup.version;
                        List list = backup.events;
                        List list2 = backup.groups;
                        List list3 = backup.audioFiles;
                        if (1 > i || i >= 7) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        if (list3.size() > 50000) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        if (list2.size() > 50000) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        if (list.size() > 50000) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        BackupValidator.validateBackup(backup, linkedHashSet);
                        List sizes = y04.A0(new Integer[]{new Integer(backup.items.size()), new Integer(list2.size()), new Integer(backup.links.size()), new Integer(list.size()), new Integer(backup.tags.size()), new Integer(backup.labels.size()), new Integer(backup.extras.size()), new Integer(list3.size())});
                        if (!sizes.isEmpty()) {
                            Iterator it = sizes.iterator();
                            while (it.hasNext()) {
                                if (((Number) it.next()).intValue() > 50000) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                            }
                        }
                        cancellationChecker.check();
                        if (!contents.renameTo(targetDir)) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        TaskRunner2 taskRunner = new TaskRunner2(cancellationChecker, eventRepository, backup, targetDir, 0);
                        doriDatabase.p(new DatabaseAction(11, taskRunner));
                    } catch (Throwable th) {
                        Arrays.fill(cArr, 0, cArr.length, '\u0000');
                        if (scopedTempDir != null) {
                            int status;
                            try {
                                status = backupPaths.deleteScope(scopedTempDir);
                            } finally {
                                scopedTempDir.close();
                            }
                            Releaser.release(status);
                        }
                        throw th;
                    }
                    Arrays.fill(cArr, 0, cArr.length, '\u0000');
                    int status;
                    try {
                        status = backupPaths.deleteScope(scopedTempDir);
                    } finally {
                        scopedTempDir.close();
                    }
                    Releaser.release(status);
                    return unit;
                }
                case 1: {
                    e01.O(obj);
                    y60 coroutineScope = (y60) this.target;
                    DataSource dataSource = (DataSource) this.first;
                    DragCallbacks dragCallbacks = (DragCallbacks) this.second;
                    ProducerBlock producerBlock = new ProducerBlock(dataSource, dragCallbacks, null, 0);
                    b70 start = b70.UNDISPATCHED;
                    cb1.F(coroutineScope, null, start, producerBlock, 1);
                    EventSink eventSink = (EventSink) this.third;
                    cb1.F(coroutineScope, null, start, new DataBlock(dataSource, eventSink, null, 19), 1);
                    return unit;
                }
                case 2: {
                    NoteViewModel noteViewModel = (NoteViewModel) this.target;
                    DoriApp app = noteViewModel.app;
                    e01.O(obj);
                    try {
                        DoriDatabase database = app.getDatabase();
                        ImportResult importResult = new LibraryImporter(database, 2).importEntries((LinkedHashMap) this.first, (SortOrder) this.second, (String) this.third);
                        if (importResult instanceof SuccessResult) {
                            noteViewModel.refreshLibrary();
                            app.enqueueSync(false);
                        }
                        noteViewModel.showError(importResult);
                        if (importResult instanceof SuccessResult || importResult instanceof PartialResult) {
                            z = true;
                        }
                    } catch (CancellationException e) {
                        throw e;
                    } catch (Exception e) {
                        noteViewModel.errorMessage.j(app.getString(R.string.library_write_failed));
                    }
                    return z;
                }
                case 3: {
                    e01.O(obj);
                    List list4 = (List) this.target;
                    List list5 = (List) this.first;
                    LocalDate localDate = (LocalDate) this.second;
                    LocalDate localDate2 = (LocalDate) this.third;
                    return AppUtils.buildOccurrencesInDefaultZone(list4, list5, localDate, localDate2);
                }
                case 4:
                    e01.O(obj);
                    ((fy1) this.target).setValue("");
                    ((fy1) this.first).setValue("");
                    if (((SyncState) ((fy1) this.second).getValue()).stage != SyncStage.RESET_CONFIRM) {
                        ((fy1) this.third).setValue("");
                    }
                    return unit;
                case 5: {
                    y60 coroutineScope2 = (y60) this.target;
                    e01.O(obj);
                    CancellationChecker cancellationChecker2 = new CancellationChecker(3, this.f);
                    OutputStream outputStream = (OutputStream) this.first;
                    CancelableOutputStream cancelableOutputStream = new CancelableOutputStream(outputStream, cancellationChecker2);
                    BackupPaths backupPaths2 = (BackupPaths) this.third;
                    hu2 database = backupPaths2.database;
                    ExportOptions exportOptions = (ExportOptions) this.second;
                    CalendarExportTask exportTask = new CalendarExportTask(cancellationChecker2, backupPaths2, exportOptions, cancelableOutputStream, coroutineScope2);
                    return database.p(new DatabaseAction(12, exportTask));
                }
                default: {
                    String str = (String) this.third;
                    wx1 preferences = (wx1) this.target;
                    e01.O(obj);
                    Integer num = (Integer) this.first;
                    if (num != null) {
                        int intValue = num;
                        if (-10080 <= intValue && intValue < 10081) {
                            PreferenceKeysCompanion companion = PreferenceKeys.Companion;
                            preferences.d(PreferenceKeys.offsetMinutes, num);
                        }
                    }
                    Boolean bool = (Boolean) this.second;
                    if (bool != null) {
                        PreferenceKeysCompanion companion = PreferenceKeys.Companion;
                        preferences.d(PreferenceKeys.enabled, bool);
                    }
                    if (str != null && tg.r0(new String[]{"ru", "en"}).contains(str)) {
                        PreferenceKeysCompanion companion = PreferenceKeys.Companion;
                        preferences.d(PreferenceKeys.language, str);
                    }
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public RestoreContinuation(Object obj, Object obj2, Object obj3, p50 continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
