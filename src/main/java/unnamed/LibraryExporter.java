/*
 * Exports the local library as an encrypted backup, links the local library to a server account,
 * or starts two model coroutines, depending on which of three variants the suspend lambda was
 * built as. The four captured objects mean different things per variant, and create casts them to
 * that variant's types. For export, the code snapshots the database in one transaction and writes
 * a zip into a scratch workspace directory: a JSON manifest first, then each audio file. It then
 * encrypts that zip into the caller's output stream. Cancellation is checked before each file,
 * between buffer reads and on every zip write.
 */
package unnamed;

import android.content.Context;

import app.dori.database.DoriDatabase;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LibraryExporter extends SuspendLambda implements Function2 {
    public Object receiver;
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public LibraryExporter(Object first, Object second, Object third, Object fourth, Continuation completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Copies one file from the app files directory into the zip under entryName, enforcing
     * per-file and whole-archive byte caps while streaming. totalBytes is shared across every call
     * for one archive, so it accumulates over all entries. For example, with a 1 MiB manifest, all
     * audio together may total at most 511 MiB before the requirement fails. A file over the
     * per-file cap is never opened and goes to Check.fail.
     */
    public static final void writeAudioEntry(CancellationChecker checker, RepositoryHolder holder, PasswordSource passwordSource,
            ZipOutputStream zip, LongBox totalBytes, byte[] manifest, String path, String entryName) throws IOException {
        checker.ensureActive();
        File filesDir = ((Context) holder.tertiary).getFilesDir();
        // resolveChild may throw for a path that cannot be resolved under filesDir. The export
        // pass below relies on exactly that when it drops missing attachments.
        File file = PathUtils.resolveChild(filesDir, path);
        // The length is taken once before copying so the byte count read afterwards can be
        // compared against it.
        long length = file.length();
        // a single audio file may not exceed 128 MiB
        if (length <= 134217728L) {
            zip.putNextEntry(new ZipEntry(entryName));
            FileInputStream input = new FileInputStream(file);
            try {
                // A 64 KiB buffer, with the cancellation check repeated before each read so a
                // large file stops promptly.
                byte[] buffer = new byte[65536];
                long copied = 0L;
                while (true) {
                    checker.ensureActive();
                    int read = input.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    long count = read;
                    copied += count;
                    // Updates the shared counter in place, so the next call starts from this
                    // running total.
                    long total = totalBytes.value += count;
                    // the whole archive, manifest included, stays within 512 MiB
                    if (copied > 134217728L || total > 536870912L - manifest.length) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    zip.write(buffer, 0, read);
                }
                // A byte count that differs from the length seen before opening means the file
                // grew or shrank while it was being read. That file fails the whole export instead
                // of being stored truncated.
                if (copied != length) {
                    throw new IllegalArgumentException("Audio changed during backup");
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    SuppressedUtils.closeFinally(input, th);
                }
            }
            input.close();
            // Only a fully copied, size-matched entry is closed. Failures leave the entry open and
            // propagate to the caller's zip cleanup.
            zip.closeEntry();
            return;
        }
        Check.fail("Failed requirement.");
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Variant 0 is export, 1 launches model coroutines, and any other value sets up account
        // settings.
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    ((LibraryExporter) create((Continuation) completion, scope)).invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    // Only variant 1 returns what invokeSuspend produced, which is the job from
                    // the second launch. The other variants always return Unit.
                    return ((LibraryExporter) create((Continuation) completion, scope)).invokeSuspend(unit);
                }
            default:
                {
                    SettingsWriter settings = (SettingsWriter) value;
                    ((LibraryExporter) create((Continuation) completion, settings)).invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        int variant = this.variant;
        switch (variant) {
            case 0:
                {
                    LibraryExporter exporter = new LibraryExporter((RepositoryHolder) first, (char[]) second,
                            (PasswordSource) third, (OutputStream) fourth, completion, 0);
                    exporter.receiver = value;
                    return exporter;
                }
            case 1:
                {
                    LibraryExporter exporter = new LibraryExporter((ModelState) first, (StateSource) second,
                            (PrimaryHandler) third, (SecondaryHandler) fourth, completion, 1);
                    exporter.receiver = value;
                    return exporter;
                }
            default:
                {
                    LibraryExporter exporter = new LibraryExporter((String) first, (String) second, (String) third,
                            (String) fourth, completion, 2);
                    exporter.receiver = value;
                    return exporter;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int variant = this.variant;
            Unit unit = Unit.INSTANCE;
            switch (variant) {
                case 0:
                    {
                        // The password array is zeroed in the finally block below, so the caller's
                        // array is blank after this returns or fails.
                        char[] password = (char[]) second;
                        PasswordSource passwordSource = (PasswordSource) third;
                        // Rethrows if the resume value is a failure, before any work starts.
                        WidgetUtilsKt.throwIfFailed(result);
                        CancellationChecker checker = new CancellationChecker(0, this.f);
                        RepositoryHolder holder = (RepositoryHolder) first;
                        Context context = (Context) holder.tertiary;
                        DoriDatabase database = (DoriDatabase) holder.primary;
                        // Each export works in its own session of the scratch workspace, so the
                        // archive file never lives outside it.
                        BackupWorkspace workspace = new BackupWorkspace(context, database, 0);
                        BackupSession session = null;
                        try {
                            checker.ensureActive();
                            session = workspace.open("export");
                            File directory = workspace.directoryOf(session);
                            // mkdir returns false when the directory already exists or cannot be
                            // created. Either way, the export refuses to reuse a directory.
                            if (!directory.mkdir()) {
                                throw new IllegalStateException("Check failed.");
                            }
                            LibraryDao dao = database.libraryDao();
                            DbWorkTask task = new DbWorkTask(checker, holder, passwordSource, dao);
                            // The whole backup graph is read inside one database transaction, so
                            // groups, entries, references and attachments form one consistent
                            // snapshot.
                            Backup backup = (Backup) database.runInTransaction(new Task(12, task));
                            File archive = new File(directory, "library.zip");
                            BufferedOutputStream buffered = new BufferedOutputStream(new FileOutputStream(archive), 8192);
                            try {
                                // Every byte the zip writes passes through CancelableOutputStream
                                // with the same checker, so compression output is also
                                // cancellable.
                                ZipOutputStream zip = new ZipOutputStream(new CancelableOutputStream(buffered, checker));
                                try {
                                    // attachments whose file can no longer be resolved are left out
                                    ArrayList<Object> missing = new ArrayList<>();
                                    for (Object item : backup.attachments) {
                                        AttachmentRecord attachment = (AttachmentRecord) item;
                                        // An attachment with no fileHash is never tested for a
                                        // resolvable path, so it is always kept.
                                        if (attachment.fileHash == null) {
                                            continue;
                                        }
                                        Object resolved;
                                        try {
                                            File filesDir = context.getFilesDir();
                                            resolved = PathUtils.resolveChild(filesDir, attachment.path);
                                        } catch (Throwable failure) {
                                            // A resolve failure is captured as a ResultFailure
                                            // value instead of propagating, which turns an
                                            // unresolvable path into a "missing" mark.
                                            resolved = new ResultFailure(failure);
                                        }
                                        if (resolved instanceof ResultFailure) {
                                            missing.add(item);
                                        }
                                    }
                                    ArrayList<Object> missingIds = new ArrayList<>(IterablesKt.collectionSizeOrDefault(missing, 10));
                                    int missingCount = missing.size();
                                    for (int index = 0; index < missingCount; index++) {
                                        missingIds.add(((AttachmentRecord) missing.get(index)).id);
                                    }
                                    // A set of ids is used because both attachments and references
                                    // are filtered against it.
                                    Set missingIdSet = CollectionsKt.toSet(missingIds);

                                    ArrayList<Object> keptAttachments = new ArrayList<>();
                                    for (Object item : backup.attachments) {
                                        if (!missingIdSet.contains(((AttachmentRecord) item).id)) {
                                            keptAttachments.add(item);
                                        }
                                    }

                                    Iterable entries = backup.entries;
                                    ArrayList<Object> exportedEntries = new ArrayList<>(IterablesKt.collectionSizeOrDefault(entries, 10));
                                    for (Object item : entries) {
                                        EntryRecord entry = (EntryRecord) item;
                                        String audioPath = entry.audioPath;
                                        String archivePath;
                                        if (audioPath != null) {
                                            // The in-archive name is built from the entry id and
                                            // the file's extension. For example, id 7 with a path
                                            // ending in a.m4a gives audio/7.m4a. It is passed into
                                            // the copy for the manifest.
                                            archivePath = "audio/" + entry.id + "." + FilesKt.getExtension(new File(audioPath));
                                        } else {
                                            archivePath = null;
                                        }
                                        exportedEntries.add(EntryRecord.copy$default(entry, null, null, null, null, false,
                                                archivePath, 0L, 0L, 0L, null, 4031));
                                    }

                                    ArrayList<Object> keptReferences = new ArrayList<>();
                                    for (Object item : backup.references) {
                                        String attachmentId = ((ReferenceRecord) item).attachmentId;
                                        // References with no attachment are always kept. A
                                        // reference is dropped only when it points at an
                                        // attachment that was filtered out as missing.
                                        if (attachmentId == null || !CollectionsKt.contains(missingIdSet, attachmentId)) {
                                            keptReferences.add(item);
                                        }
                                    }
                                    ArrayList<Object> exportedReferences = new ArrayList<>(IterablesKt.collectionSizeOrDefault(keptReferences, 10));
                                    int referenceCount = keptReferences.size();
                                    for (int index = 0; index < referenceCount; index++) {
                                        exportedReferences.add(ReferenceRecord.copy$default((ReferenceRecord) keptReferences.get(index),
                                                null, 0, false, null, null, null, null, 0L, null, null, null, 423935));
                                    }

                                    ArrayList<Object> exportedAttachments = new ArrayList<>(IterablesKt.collectionSizeOrDefault(keptAttachments, 10));
                                    int attachmentCount = keptAttachments.size();
                                    for (int index = 0; index < attachmentCount; index++) {
                                        AttachmentRecord attachment = (AttachmentRecord) keptAttachments.get(index);
                                        exportedAttachments.add(AttachmentRecord.copy$default(attachment,
                                                "audio/" + attachment.id + "." + FilesKt.getExtension(new File(attachment.path)),
                                                0L, null, null, 0L, 0L, null, 1019));
                                    }

                                    // Everything except entries, references and attachments is
                                    // carried over from the snapshot unchanged.
                                    Backup exported = new Backup(backup.version, backup.groups, exportedEntries, backup.labels,
                                            backup.links, backup.events, exportedReferences, backup.extras, exportedAttachments);

                                    ArrayList<Object> audioPaths = new ArrayList<>();
                                    int entryCount = exportedEntries.size();
                                    for (int index = 0; index < entryCount; index++) {
                                        String audioPath = ((EntryRecord) exportedEntries.get(index)).audioPath;
                                        if (audioPath != null) {
                                            audioPaths.add(audioPath);
                                        }
                                    }
                                    Iterable exportedAttachmentList = exported.attachments;
                                    ArrayList<Object> attachmentPaths = new ArrayList<>(IterablesKt.collectionSizeOrDefault(exportedAttachmentList, 10));
                                    for (Object item : exportedAttachmentList) {
                                        attachmentPaths.add(((AttachmentRecord) item).path);
                                    }
                                    // The set of names the archive will contain: every entry audio
                                    // path, every attachment path and the manifest itself.
                                    // Duplicate names collapse here.
                                    Set archiveNames = CollectionsKt.toSet(CollectionsKt.plus(CollectionsKt.plus(audioPaths, attachmentPaths),
                                            "library.json"));
                                    // The manifest is validated against the archive names before
                                    // anything is written to the zip.
                                    BackupValidator.validate(exported, archiveNames);
                                    // The set includes library.json, so at most 100000 distinct
                                    // audio and attachment names are allowed.
                                    if (archiveNames.size() > 100001) {
                                        throw new IllegalArgumentException("Failed requirement.");
                                    }
                                    StringFormat format = (Json) holder.secondary;
                                    byte[] manifest = format.encodeToString((SerializationStrategy) Backup.Companion.serializer(),
                                            exported).getBytes(Charsets.UTF_8);
                                    // the manifest itself is limited to 32 MiB
                                    if (manifest.length > 33554432L) {
                                        throw new IllegalArgumentException("Failed requirement.");
                                    }
                                    // The manifest is always the first zip entry, before any
                                    // audio.
                                    zip.putNextEntry(new ZipEntry("library.json"));
                                    zip.write(manifest);
                                    zip.closeEntry();

                                    LongBox totalBytes = new LongBox();
                                    // Audio is read from the original snapshot's device paths, not
                                    // from the rewritten ones, while the entry name is rebuilt to
                                    // match the manifest naming.
                                    for (Object item : backup.entries) {
                                        EntryRecord entry = (EntryRecord) item;
                                        String audioPath = entry.audioPath;
                                        if (audioPath != null) {
                                            String entryName = "audio/" + entry.id + "." + PathUtils.extensionOf(audioPath);
                                            writeAudioEntry(checker, holder, passwordSource, zip, totalBytes, manifest, audioPath, entryName);
                                        }
                                    }
                                    // Only attachments that survived the missing-file filter are
                                    // copied, matching the attachments listed in the manifest.
                                    int keptCount = keptAttachments.size();
                                    for (int index = 0; index < keptCount; index++) {
                                        AttachmentRecord attachment = (AttachmentRecord) keptAttachments.get(index);
                                        String path = attachment.path;
                                        writeAudioEntry(checker, holder, passwordSource, zip, totalBytes, manifest, path,
                                                "audio/" + attachment.id + "." + PathUtils.extensionOf(path));
                                    }
                                } catch (Throwable th) {
                                    try {
                                        throw th;
                                    } finally {
                                        SuppressedUtils.closeFinally(zip, th);
                                    }
                                }
                                // Closing the zip writes its central directory. It must complete
                                // before the archive file is read back for encryption.
                                zip.close();
                            } catch (Throwable th) {
                                try {
                                    throw th;
                                } finally {
                                    SuppressedUtils.closeFinally(buffered, th);
                                }
                            }
                            // The buffered stream is flushed and closed only after the zip has
                            // finished, so library.zip is complete on disk before the next step.
                            buffered.close();

                            checker.ensureActive();
                            // The plain zip is re-read from the workspace and encrypted with the
                            // password into the output stream held in fourth. That output stream
                            // is not closed here.
                            FileInputStream input = new FileInputStream(archive);
                            OutputStream output = (OutputStream) fourth;
                            try {
                                BackupCipher.encrypt(input, output, password, checker);
                            } catch (Throwable th) {
                                try {
                                    throw th;
                                } finally {
                                    SuppressedUtils.closeFinally(input, th);
                                }
                            }
                            input.close();
                        } finally {
                            // the password is wiped and the workspace released on success and on failure
                            Arrays.fill(password, 0, password.length, '\0');
                            // Session is null only if opening it failed, in which case there is
                            // nothing to release. Otherwise the session is closed even if release
                            // throws.
                            if (session != null) {
                                int released;
                                try {
                                    released = workspace.release(session);
                                } finally {
                                    session.close();
                                }
                                Boxing.boxInt(released);
                            }
                        }
                        return unit;
                    }
                case 1:
                    {
                        WidgetUtilsKt.throwIfFailed(result);
                        CoroutineScope scope = (CoroutineScope) receiver;
                        ModelState model = (ModelState) first;
                        // Launches two child coroutines in the receiver scope: one built from the
                        // model with the state source and first handler, one watching the model
                        // with the second handler. Only the second launch's job is returned.
                        Launcher.launch(scope, null, null, new ModelTask(model, (StateSource) second, (PrimaryHandler) third, null, 9), 3);
                        return Launcher.launch(scope, null, null, new ModelWatcher(model, (SecondaryHandler) fourth, null, 9), 3);
                    }
                default:
                    {
                        String serverAccount = (String) third;
                        // For this variant the captured strings are, in order, account id, server
                        // URL, server account and account token.
                        String accountId = (String) first;
                        String serverUrl = (String) second;
                        SettingsWriter settings = (SettingsWriter) receiver;
                        WidgetUtilsKt.throwIfFailed(result);
                        SettingKey accountKey = SettingKeys.ACCOUNT_ID;
                        String storedAccount = (String) settings.get(accountKey);
                        // A missing account id is treated as blank, so a library never linked
                        // before accepts any account.
                        if (storedAccount == null) {
                            storedAccount = "";
                        }
                        // A library already linked to a different account id is rejected before
                        // any setting changes.
                        if (!StringHelpers.isBlank(storedAccount) && !storedAccount.equals(accountId)) {
                            Check.fail("This local library already belongs to another account");
                        } else {
                            // The server URL is compared without trailing slashes, so host/ and
                            // host match. With an existing account, linking proceeds only when the
                            // stored server URL matches. A blank stored account skips that test.
                            if (StringHelpers.isBlank(storedAccount)
                                    || Equality.areEqual(settings.get(SettingKeys.SERVER_URL), StringHelpers.trimEnd(serverUrl, '/'))) {
                                SettingKey serverKey = SettingKeys.SERVER_URL;
                                // a different server or server account resets the verified flag
                                if (!Equality.areEqual(settings.get(serverKey), StringHelpers.trimEnd(serverUrl, '/'))
                                        || !Equality.areEqual(settings.get(SettingKeys.SERVER_ACCOUNT), serverAccount)) {
                                    settings.set(SettingKeys.SERVER_VERIFIED, Boolean.FALSE);
                                }
                                settings.set(serverKey, StringHelpers.trimEnd(serverUrl, '/'));
                                settings.set(SettingKeys.SERVER_ACCOUNT, serverAccount);
                                settings.set(accountKey, accountId);
                                // The token is stored as given, and the linked and active flags
                                // are both set to true last.
                                settings.set(SettingKeys.ACCOUNT_TOKEN, (String) fourth);
                                SettingKey linkedKey = SettingKeys.ACCOUNT_LINKED;
                                Boolean enabled = Boolean.TRUE;
                                settings.set(linkedKey, enabled);
                                settings.set(SettingKeys.ACCOUNT_ACTIVE, enabled);
                                return unit;
                            }
                            Check.fail("This local library belongs to another account server");
                        }
                        // Reached only if Check.fail returns without throwing.
                        return null;
                    }
            }
        } catch (Throwable undeclared) {
            // Rethrows any throwable unchanged, including checked IOExceptions from file and zip
            // work that this method cannot declare.
            throw rethrow(undeclared);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
