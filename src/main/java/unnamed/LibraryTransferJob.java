package unnamed;

import android.content.Context;

import app.dori.DoriApp;
import app.dori.R;
import app.dori.database.DoriDatabase;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class LibraryTransferJob extends SuspendLambda implements Function2 {
   // Selects which of the merged coroutine bodies this instance runs.
   public final int kind;
   public final Object third;
   public final Object first;
   public final Object second;
   public Object receiver;

   public LibraryTransferJob(EventRepository holder, ForegroundBackupTaskArgs statusBar, char[] password, InputStream input, Continuation completion) {
      super(2, completion);
      this.kind = 1;
      this.receiver = holder;
      this.second = statusBar;
      this.first = password;
      this.third = input;
   }

   public static final void appendAudioMarkdown(StringBuilder sb, LinkedHashMap audioEntryMap, LinkedHashMap commentMap, String source) throws ExportException {
      sb.append("[Audio](../");
      sb.append((String)MapUtils.getOrThrow(source, audioEntryMap));
      sb.append(")\n\n");
      AudioAttachmentRow comment = (AudioAttachmentRow)commentMap.get(source);
      if (comment != null) {
         String commentText = comment.comment;
         if (commentText != null) {
            if (StringsKt.isBlank(commentText)) {
               commentText = null;
            }

            if (commentText != null) {
               sb.append(CommonUtils.escapeMarkdown(commentText));
               sb.append("\n\n");
            }
         }
      }
   }

   public static final void writeAudioEntry(CancellationToken cancellationToken, EventRepository repository, ForegroundBackupTaskArgs statusBar, ZipOutputStream zipOut, Counter progressHolder, byte[] libraryJsonBytes, String relativePath, String zipEntryName) throws IOException {
      cancellationToken.checkCancelled();
      File root = ((Context)repository.holder).getFilesDir();
      File file = CommonUtils.resolveSafeFile(root, relativePath);
      long audioFileLength = file.length();
      if (audioFileLength <= 134217728L) {
         zipOut.putNextEntry(new ZipEntry(zipEntryName));
         FileInputStream input = new FileInputStream(file);
         try {
            byte[] buf = new byte[65536];
            long audioFilePosition = 0L;
            while (true) {
               cancellationToken.checkCancelled();
               int read = input.read(buf);
               if (read < 0) {
                  break;
               }

               long chunk = (long)read;
               audioFilePosition += chunk;
               long total = progressHolder.total += chunk;
               // Each file and the whole archive (minus the library JSON) have size caps.
               if (audioFilePosition > 134217728L || total > 536870912L - (long)libraryJsonBytes.length) {
                  throw new IllegalArgumentException("Failed requirement.");
               }

               zipOut.write(buf, 0, read);
            }

            if (audioFilePosition != audioFileLength) {
               throw new IllegalArgumentException("Audio changed during backup");
            }
         } catch (Throwable e) {
            CloseableKt.closeFinally(input, e);
            throw e;
         }

         input.close();
         zipOut.closeEntry();
         return;
      }

      ColorCurve.failWithText("Failed requirement.");
   }

   private final Object startJobs(Object result) {
      ResultKt.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope)this.receiver;
      Flow source = (Flow)this.first;
      CollectSuspend collect = new CollectSuspend(source, (FlowCollector)this.second, null, 0);
      CoroutineStart start = CoroutineStart.UNDISPATCHED;
      xg2.r0(scope, null, start, collect, 1);
      xg2.r0(scope, null, start, new CollectJob(source, (TextFieldSelectionManager)this.third, null, 19), 1);
      return Unit.INSTANCE;
   }

   private final Object exportLibrary(Object result) {
      CalendarEventViewModel viewModel = (CalendarEventViewModel)this.receiver;
      DoriApp app = viewModel.app;
      ResultKt.throwOnFailure(result);
      boolean saved = false;
      try {
         OperationResult outcome = (new StoreHolder(app.getDatabase(), 2)).execute((LinkedHashMap)this.first, (ActionType)this.second, (String)this.third);
         viewModel.handleFailure(outcome);
         if (outcome instanceof SavedValue || outcome instanceof PendingValue) {
            saved = true;
         }
      } catch (CancellationException e) {
         throw e;
      } catch (Exception e) {
         viewModel.message.showMessage(app.getString(R.string.library_write_failed));
      }

      return saved;
   }

   private final Object clearFields(Object result) {
      ResultKt.throwOnFailure(result);
      ((MutableStateFlow)this.receiver).setValue("");
      ((MutableStateFlow)this.first).setValue("");
      if (((DeviceListState)((MutableStateFlow)this.second).getValue()).confirmState != ConfirmState.RESET_CONFIRM) {
         ((MutableStateFlow)this.third).setValue("");
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object scopeArg, Object continuationArg) {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      CoroutineScope scope = (CoroutineScope)scopeArg;
      Continuation continuation = (Continuation)continuationArg;
      switch (kind) {
         case 0:
            ((LibraryTransferJob)this.s(continuation, scope)).invokeSuspend(unit);
            return unit;
         case 1:
            ((LibraryTransferJob)this.s(continuation, scope)).invokeSuspend(unit);
            return unit;
         case 2:
            ((LibraryTransferJob)this.s(continuation, scope)).invokeSuspend(unit);
            return unit;
         case 3:
            return ((LibraryTransferJob)this.s(continuation, scope)).invokeSuspend(unit);
         case 4:
            return ((LibraryTransferJob)this.s(continuation, scope)).invokeSuspend(unit);
         case 5:
            ((LibraryTransferJob)this.s(continuation, scope)).invokeSuspend(unit);
            return unit;
         default:
            return ((LibraryTransferJob)this.s(continuation, scope)).invokeSuspend(unit);
      }
   }

   @Override
   public final Continuation s(Continuation completion, Object value) {
      switch (this.kind) {
         case 0:
            return new LibraryTransferJob((EventRepository)this.receiver, (char[])this.first, (ForegroundBackupTaskArgs)this.second, (OutputStream)this.third, completion, 0);
         case 1:
            return new LibraryTransferJob((EventRepository)this.receiver, (ForegroundBackupTaskArgs)this.second, (char[])this.first, (InputStream)this.third, completion);
         case 2: {
            LibraryTransferJob job = new LibraryTransferJob((Flow)this.first, (FlowCollector)this.second, (TextFieldSelectionManager)this.third, completion);
            job.receiver = value;
            return job;
         }
         case 3:
            return new LibraryTransferJob((CalendarEventViewModel)this.receiver, (LinkedHashMap)this.first, (ActionType)this.second, (String)this.third, completion, 3);
         case 4:
            return new LibraryTransferJob((List)this.receiver, (List)this.first, (LocalDate)this.second, (LocalDate)this.third, completion, 4);
         case 5:
            return new LibraryTransferJob((MutableStateFlow)this.receiver, (MutableStateFlow)this.first, (MutableStateFlow)this.second, (MutableStateFlow)this.third, completion, 5);
         default: {
            LibraryTransferJob job = new LibraryTransferJob((OutputStream)this.third, (ExportSettings)this.first, (BackupManager)this.second, completion);
            job.receiver = value;
            return job;
         }
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         int kind = this.kind;
         Unit unit = Unit.INSTANCE;
         z40 context = this.f;
         switch (kind) {
            case 0: {
               char[] password = (char[])this.first;
               ForegroundBackupTaskArgs statusBar = (ForegroundBackupTaskArgs)this.second;
               ResultKt.throwOnFailure(result);
               CancellationToken cancellationToken = new CancellationToken(0, context);
               EventRepository repository = (EventRepository)this.receiver;
               Context appContext = (Context)repository.holder;
               DoriDatabase database = (DoriDatabase)repository.store;
               BackupManager backupManager = new BackupManager(appContext, database, 0);
               BackupOperation operation = null;
               try {
                  cancellationToken.checkCancelled();
                  operation = backupManager.beginOperation("export");
                  File cacheDir = backupManager.operationCacheFile(operation);
                  if (!cacheDir.mkdir()) {
                     throw new IllegalStateException("Check failed.");
                  }

                  ReminderDao reminderDao = database.reminderDao();
                  ForegroundBackupTask task = new ForegroundBackupTask(cancellationToken, repository, statusBar, reminderDao);
                  LibraryData library = (LibraryData)database.transact(new DbOperation(13, task));
                  File backupFile = new File(cacheDir, "library.zip");
                  BufferedOutputStream buffered = new BufferedOutputStream(new FileOutputStream(backupFile), 8192);
                  try {
                     ZipOutputStream zip = new ZipOutputStream(new OutputTarget(buffered, cancellationToken));
                     try {
                        List audioFiles = library.audioFiles;
                        // Rewrite stored paths to the archive's entry names.
                        ArrayList exportedNotes = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(library.notes, 10));
                        for (Object item : library.notes) {
                           NoteRecord note = (NoteRecord)item;
                           String audioPath = note.audioPath;
                           String entryName;
                           if (audioPath != null) {
                              entryName = "audio/" + note.id + "." + FilesKt.getExtension(new File(audioPath));
                           } else {
                              entryName = null;
                           }

                           exportedNotes.add(NoteRecord.copy(note, null, null, null, null, false, entryName, 0L, 0L, 0L, null, 4031));
                        }

                        ArrayList exportedAttachments = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(library.attachments, 10));
                        for (Object item : library.attachments) {
                           exportedAttachments.add(AudioAttachmentRow.copy((AudioAttachmentRow)item, null, 0, false, null, null, null, null, 0L, null, null, null, 423935));
                        }

                        ArrayList exportedAudio = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(audioFiles, 10));
                        for (Object item : audioFiles) {
                           AudioFile audioFile = (AudioFile)item;
                           String id = audioFile.id;
                           String path = audioFile.path;
                           exportedAudio.add(AudioFile.copy(audioFile, "audio/" + id + "." + FilesKt.getExtension(new File(path)), 0L, null, null, 0L, 0L, null, 1019));
                        }

                        LibraryData exported = new LibraryData(library.version, library.categories, exportedNotes, library.tags, library.entries, library.links, exportedAttachments, library.settings, exportedAudio);
                        ArrayList noteEntryNames = new ArrayList<>();
                        int size = exportedNotes.size();
                        int index = 0;
                        while (index < size) {
                           Object item = exportedNotes.get(index);
                           index++;
                           String audioPath = ((NoteRecord)item).audioPath;
                           if (audioPath != null) {
                              noteEntryNames.add(audioPath);
                           }
                        }

                        ArrayList audioEntryNames = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(exported.audioFiles, 10));
                        for (Object item : exported.audioFiles) {
                           audioEntryNames.add(((AudioFile)item).path);
                        }

                        Set allowedNames = CollectionsKt___CollectionsKt.toSet(CollectionsKt___CollectionsKt.plus(CollectionsKt___CollectionsKt.plus(noteEntryNames, audioEntryNames), "library.json"));
                        LibraryValidator.validateLibrary(exported, allowedNames);
                        if (allowedNames.size() > 100001) {
                           throw new IllegalArgumentException("Failed requirement.");
                        }

                        StringFormat format = (Json)repository.cache;
                        byte[] libraryJson = format.encodeToString((KSerializer)LibraryData.Companion.serializer(), exported).getBytes(Charsets.UTF_8);
                        if (libraryJson.length > 33554432L) {
                           throw new IllegalArgumentException("Failed requirement.");
                        }

                        zip.putNextEntry(new ZipEntry("library.json"));
                        zip.write(libraryJson);
                        zip.closeEntry();
                        Counter progressHolder = new Counter();
                        for (Object item : library.notes) {
                           NoteRecord note = (NoteRecord)item;
                           String audioPath = note.audioPath;
                           if (audioPath != null) {
                              writeAudioEntry(cancellationToken, repository, statusBar, zip, progressHolder, libraryJson, audioPath, "audio/" + note.id + "." + CommonUtils.extensionOf(audioPath));
                           }
                        }

                        for (Object item : audioFiles) {
                           AudioFile audioFile = (AudioFile)item;
                           String path = audioFile.path;
                           writeAudioEntry(cancellationToken, repository, statusBar, zip, progressHolder, libraryJson, path, "audio/" + audioFile.id + "." + CommonUtils.extensionOf(path));
                        }
                     } catch (Throwable e) {
                        CloseableKt.closeFinally(zip, e);
                        throw e;
                     }

                     zip.close();
                  } catch (Throwable e) {
                     CloseableKt.closeFinally(buffered, e);
                     throw e;
                  }

                  buffered.close();
                  cancellationToken.checkCancelled();
                  FileInputStream input = new FileInputStream(backupFile);
                  OutputStream output = (OutputStream)this.third;
                  try {
                     BackupCrypto.encryptBackup(input, output, password, cancellationToken);
                  } catch (Throwable e) {
                     CloseableKt.closeFinally(input, e);
                     throw e;
                  }

                  input.close();
               } catch (Throwable e) {
                  Arrays.fill(password, 0, password.length, '\u0000');
                  if (operation != null) {
                     int pending;
                     try {
                        pending = backupManager.countPending(operation);
                     } finally {
                        operation.close();
                     }

                     Reporter.report(pending);
                  }

                  throw e;
               }

               Arrays.fill(password, 0, password.length, '\u0000');
               int pending;
               try {
                  pending = backupManager.countPending(operation);
               } finally {
                  operation.close();
               }

               Reporter.report(pending);
               return unit;
            }
            case 1: {
               char[] password = (char[])this.first;
               ResultKt.throwOnFailure(result);
               CancellationToken cancellationToken = new CancellationToken(1, context);
               EventRepository repository = (EventRepository)this.receiver;
               Context appContext = (Context)repository.holder;
               DoriDatabase database = (DoriDatabase)repository.store;
               BackupManager backupManager = new BackupManager(appContext, database, 0);
               BackupOperation operation = null;
               try {
                  cancellationToken.checkCancelled();
                  operation = backupManager.beginOperation("restore");
                  File cacheDir = backupManager.operationCacheFile(operation);
                  if (!cacheDir.mkdir()) {
                     throw new IllegalStateException("Check failed.");
                  }

                  File restoreDir = backupManager.restoreTargetDir(operation);
                  if (restoreDir.exists()) {
                     throw new IllegalArgumentException("Failed requirement.");
                  }

                  File decryptedFile = new File(cacheDir, "authenticated.zip");
                  FileOutputStream decryptedOutput = new FileOutputStream(decryptedFile);
                  InputStream backupInput = (InputStream)this.third;
                  try {
                     BackupCrypto.decryptBackup(backupInput, new OutputTarget(decryptedOutput, cancellationToken), password, cancellationToken);
                  } catch (Throwable e) {
                     CloseableKt.closeFinally(decryptedOutput, e);
                     throw e;
                  }

                  decryptedOutput.close();
                  File contentsDir = new File(cacheDir, "contents");
                  if (!contentsDir.mkdir()) {
                     throw new IllegalStateException("Check failed.");
                  }

                  Set entryNames = new LinkedHashSet<>();
                  ZipFile zipFile = new ZipFile(decryptedFile, Charsets.UTF_8);
                  try {
                     Enumeration entries = zipFile.entries();
                     long totalRead = 0L;
                     while (entries.hasMoreElements()) {
                        cancellationToken.checkCancelled();
                        ZipEntry entry = (ZipEntry)entries.nextElement();
                        if (entry.isDirectory() || !entryNames.add(entry.getName()) || entryNames.size() > 100001) {
                           throw new IllegalArgumentException("Failed requirement.");
                        }

                        boolean isLibraryJson = Intrinsics.areEqual(entry.getName(), "library.json");
                        if (!isLibraryJson) {
                           Pattern pattern = Pattern.compile("audio/[0-9a-f-]{36}\\.(ogg|m4a)");
                           if (!pattern.matcher(entry.getName()).matches()) {
                              throw new IllegalArgumentException("Failed requirement.");
                           }
                        }

                        // Reject entries that would resolve outside the contents directory.
                        File target = new File(contentsDir, entry.getName()).getCanonicalFile();
                        if (!target.toPath().startsWith(contentsDir.getCanonicalFile().toPath())) {
                           throw new IllegalArgumentException("Failed requirement.");
                        }

                        File parent = target.getParentFile();
                        if (parent != null) {
                           parent.mkdirs();
                        }

                        CRC32 crc = new CRC32();
                        InputStream entryInput = zipFile.getInputStream(entry);
                        long entryRead = 0L;
                        try {
                           FileOutputStream output = new FileOutputStream(target);
                           try {
                              byte[] buffer = new byte[65536];
                              while (true) {
                                 cancellationToken.checkCancelled();
                                 int read = entryInput.read(buffer);
                                 if (read < 0) {
                                    break;
                                 }

                                 long chunk = (long)read;
                                 totalRead += chunk;
                                 entryRead += chunk;
                                 if (totalRead > 536870912L) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                 }

                                 if (Intrinsics.areEqual(entry.getName(), "library.json")) {
                                    if (entryRead > 33554432L) {
                                       throw new IllegalArgumentException("Failed requirement.");
                                    }
                                 } else if (entryRead > 134217728L) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                 }

                                 crc.update(buffer, 0, read);
                                 output.write(buffer, 0, read);
                              }
                           } catch (Throwable e) {
                              CloseableKt.closeFinally(output, e);
                              throw e;
                           }

                           output.close();
                        } catch (Throwable e) {
                           CloseableKt.closeFinally(entryInput, e);
                           throw e;
                        }

                        entryInput.close();
                        if (entryRead != entry.getSize() || crc.getValue() != entry.getCrc()) {
                           throw new IllegalArgumentException("Failed requirement.");
                        }
                     }
                  } catch (Throwable e) {
                     CloseableKt.closeFinally(zipFile, e);
                     throw e;
                  }

                  zipFile.close();
                  File libraryFile = new File(contentsDir, "library.json");
                  cancellationToken.checkCancelled();
                  if (!libraryFile.isFile() || libraryFile.length() > 33554432L) {
                     throw new IllegalArgumentException("Failed requirement.");
                  }

                  CharsetDecoder decoder = Charsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT);
                  StringFormat format = (Json)repository.cache;
                  String text = decoder.decode(ByteBuffer.wrap(FilesKt.readBytes(libraryFile))).toString();
                  LibraryData library = (LibraryData)format.decodeFromString((KSerializer)LibraryData.Companion.serializer(), text);
                  int version = library.version;
                  List libraryEntries = library.entries;
                  List notes = library.notes;
                  List audioFiles = library.audioFiles;
                  if (1 > version || version >= 6 || audioFiles.size() > 50000 || notes.size() > 50000 || libraryEntries.size() > 50000) {
                     throw new IllegalArgumentException("Failed requirement.");
                  }

                  LibraryValidator.validateLibrary(library, entryNames);
                  List sizes = CollectionsKt__CollectionsKt.listOf(new Integer[]{library.categories.size(), notes.size(), library.tags.size(), libraryEntries.size(), library.links.size(), library.attachments.size(), library.settings.size(), audioFiles.size()});
                  if (!sizes.isEmpty()) {
                     for (Object count : sizes) {
                        if (((Number)count).intValue() > 50000) {
                           throw new IllegalArgumentException("Failed requirement.");
                        }
                     }
                  }

                  cancellationToken.checkCancelled();
                  if (!contentsDir.renameTo(restoreDir)) {
                     throw new IllegalArgumentException("Failed requirement.");
                  }

                  RestoreTask task = new RestoreTask(cancellationToken, repository, library, restoreDir, 0);
                  database.transact(new DbOperation(12, task));
               } catch (Throwable e) {
                  Arrays.fill(password, 0, password.length, '\u0000');
                  if (operation != null) {
                     int pending;
                     try {
                        pending = backupManager.countPending(operation);
                     } finally {
                        operation.close();
                     }

                     Reporter.report(pending);
                  }

                  throw e;
               }

               Arrays.fill(password, 0, password.length, '\u0000');
               int pending;
               try {
                  pending = backupManager.countPending(operation);
               } finally {
                  operation.close();
               }

               Reporter.report(pending);
               return unit;
            }
            case 2:
               return this.startJobs(result);
            case 3:
               return this.exportLibrary(result);
            case 4: {
               ResultKt.throwOnFailure(result);
               List primary = (List)this.receiver;
               List secondary = (List)this.first;
               LocalDate start = (LocalDate)this.second;
               LocalDate end = (LocalDate)this.third;
               ZoneId zone = ZoneId.systemDefault();
               return EventRangeFilter.filter(primary, secondary, start, end, zone);
            }
            case 5:
               return this.clearFields(result);
            default: {
               CoroutineScope scope = (CoroutineScope)this.receiver;
               ResultKt.throwOnFailure(result);
               CancellationToken cancellationToken = new CancellationToken(3, context);
               OutputStream output = (OutputStream)this.third;
               OutputTarget target = new OutputTarget(output, cancellationToken);
               BackupManager backupManager = (BackupManager)this.second;
               AppDatabase database = backupManager.database;
               ExportSettings settings = (ExportSettings)this.first;
               BackupWriteTask task = new BackupWriteTask(cancellationToken, backupManager, settings, target, scope);
               return database.transact(new DbOperation(13, task));
            }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public LibraryTransferJob(Flow source, FlowCollector collector, TextFieldSelectionManager selection, Continuation completion) {
      super(2, completion);
      this.kind = 2;
      this.first = source;
      this.second = collector;
      this.third = selection;
   }

   public LibraryTransferJob(OutputStream output, ExportSettings settings, BackupManager backupManager, Continuation completion) {
      super(2, completion);
      this.kind = 6;
      this.third = output;
      this.first = settings;
      this.second = backupManager;
   }

   public LibraryTransferJob(Object receiver, Object first, Object second, Object third, Continuation completion, int kind) {
      super(2, completion);
      this.kind = kind;
      this.receiver = receiver;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
