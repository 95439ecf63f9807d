/*
 * Runs one of two coroutine bodies, chosen by stateIndex. Mode 0 saves a book record through a
 * database task and updates the record the view model shows; mode 1 writes a copy of the book
 * under a suffixed title. invoke builds a fresh instance with the same mode through s and then
 * runs invokeSuspend on it, so one instance can be started more than once. Mode 0 returns the
 * stored note's id, or null after posting an error to errorMessage. Both modes refresh the library
 * and enqueue a sync after a successful write.
 */
package unnamed;

import android.database.SQLException;

import app.dori.DoriApp;
import app.dori.R;

import java.time.DateTimeException;

public final class BookSaveCoroutine extends SuspendLambda implements Function2 {
    public final int stateIndex;
    public final BookRecord book;
    public final NoteViewModel viewModel;

    /**
     * The argument order selects the mode: view model first gives mode 0 (save), book first gives
     * mode 1 (copy).
     */
    public BookSaveCoroutine(NoteViewModel vm, BookRecord book, Continuation completion) {
        super(2, completion);
        this.stateIndex = 0;
        this.viewModel = vm;
        this.book = book;
    }

    public BookSaveCoroutine(BookRecord book, NoteViewModel vm, Continuation completion) {
        super(2, completion);
        this.stateIndex = 1;
        this.book = book;
        this.viewModel = vm;
    }

    @Override
    public final Object invoke(Object object, Object object1) {
        int state = this.stateIndex;
        Unit unit = Unit.INSTANCE;
        switch (state) {
            case 0:
                return ((BookSaveCoroutine) this.s((Continuation) object1, (CoroutineScope) object)).invokeSuspend(unit);
            // Mode 1's result is discarded and Unit is returned; mode 0 passes the saved note id
            // or null back to the caller.
            default:
                ((BookSaveCoroutine) this.s((Continuation) object1, (CoroutineScope) object)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation s(Continuation completion, Object object1) {
        // Copies the captured view model and book into a new instance whose constructor gives it
        // the same mode as this one.
        int i = this.stateIndex;
        NoteViewModel noteViewModel = this.viewModel;
        BookRecord book = this.book;
        switch (i) {
            case 0:
                BookSaveCoroutine coroutine = new BookSaveCoroutine(noteViewModel, book, completion);
                return coroutine;
            default:
                BookSaveCoroutine coroutine1 = new BookSaveCoroutine(book, noteViewModel, completion);
                return coroutine1;
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        int i = this.stateIndex;
        BookRecord book = this.book;
        switch (i) {
            case 0:
                MutableStateFlow isLoading = this.viewModel.isLoading;
                MutableStateFlow errorMessage = this.viewModel.errorMessage;
                DoriApp app = this.viewModel.app;
                WidgetUtilsKt.throwIfFailed(object);
                ImportResult result;
                String folder = book.folder;
                long order = book.order;
                String title = book.title;
                try {
                    // Only the database-access calls sit inside this try, so their failures become
                    // user-facing messages instead of propagating.
                    AppEnvironment env = new AppEnvironment(app.getDatabase(), 2);
                    TaskQueue queue = env.queue;
                    Long bookId = book.bookId;
                    BookFormat fmt = book.format;
                    boolean pinned = book.pinned;
                    String subtitle = book.subtitle;
                    String author = book.author;
                    // A blank author is stored as null rather than as whitespace.
                    if (author != null && Text.isBlank(author)) {
                        author = null;
                    }
                    // Both branches send the same task kind, 12; the fourth argument is true only
                    // when the record already has a bookId.
                    if (bookId != null) {
                        BookInsertRequest request = new BookInsertRequest(env, folder, order, true, title, author, subtitle, fmt, pinned, false);
                        Task task = new Task(12, request);
                        Object object2 = queue.run(task);
                        result = (ImportResult) object2;
                    } else {
                        BookInsertRequest request = new BookInsertRequest(env, folder, order, false, title, author, subtitle, fmt, pinned, false);
                        Task task = new Task(12, request);
                        Object object2 = queue.run(task);
                        result = (ImportResult) object2;
                    }
                } catch (DateTimeException e) {
                    errorMessage.j(app.getString(R.string.changed_elsewhere));
                    return null;
                } catch (IllegalArgumentException e) {
                    errorMessage.j(app.getString(R.string.changed_elsewhere));
                    return null;
                } catch (SQLException e) {
                    errorMessage.j(app.getString(R.string.library_write_failed));
                    return null;
                }
                // A success clears the loading flag before the shown record is reconciled, so the
                // UI leaves its loading state even if the update loop retries.
                if (result instanceof ImportSuccess) {
                    ImportSuccess successResult = (ImportSuccess) result;
                    NoteRecord createdNote = successResult.note;
                    Boolean iL = Boolean.FALSE;
                    isLoading.updateState(null, iL);
                    MutableStateFlow noteState = this.viewModel.noteState;
                    // if the shown record is the one that was saved, take over the stored values
                    Object previous;
                    BookRecord current;
                    // This compare-and-set loop retries when noteState changes in between, so a
                    // concurrent edit is never overwritten. The shown record is replaced only if
                    // its folder and order still match the saved book. It then takes the stored
                    // bookId, and it takes the stored subtitle only if its subtitle is unchanged
                    // since the save began. For example, if the user changed the subtitle to
                    // "Draft 2" after saving "Draft", "Draft 2" is kept.
                    do {
                        previous = noteState.getValue();
                        current = (BookRecord) previous;
                        if (current != null && Equality.areEqual(current.folder, folder)) {
                            long currentOrder = current.order;
                            String currentSubtitle = current.subtitle;
                            if (currentOrder == book.order) {
                                if (Equality.areEqual(currentSubtitle, book.subtitle)) {
                                    currentSubtitle = createdNote.subtitle;
                                }
                                current = BookRecord.copy(current, null, null, 0L, null, currentSubtitle, false, null, createdNote.bookId, 895);
                            }
                        }
                    } while (!noteState.compareAndSet(previous, current));

                    this.viewModel.refreshLibrary();
                    app.enqueueSync(false);
                    long noteId = createdNote.id;
                    Long longId = new Long(noteId);
                    return longId;
                }
                // On a conflict, no error is posted; the existing note's id is returned so the
                // caller can open that note.
                if (result instanceof ImportConflict) {
                    ImportConflict conflict = (ImportConflict) result;
                    NoteRecord conflictNote = conflict.note;
                    isLoading.updateState(null, Boolean.FALSE);
                    long conflictId = conflictNote.id;
                    Long longId = new Long(conflictId);
                    return longId;
                }
                if (result.equals(ImportCancelled.INSTANCE)) {
                    isLoading.updateState(null, Boolean.TRUE);
                    errorMessage.j(app.getString(R.string.changed_elsewhere));
                    return null;
                }
                if (result.equals(ImportFailed.INSTANCE)) {
                    isLoading.updateState(null, Boolean.TRUE);
                    errorMessage.j(app.getString(R.string.changed_elsewhere));
                    return null;
                }
                // Reached only for a result that matches none of the four handled kinds.
                ExceptionThrower.throwNothing();
                return null;
            default:
                WidgetUtilsKt.throwIfFailed(object);
                // Mode 1: the copy gets a new id and the current wall-clock time.
                String id = IdGenerator.newId();
                long wallTime = System.currentTimeMillis();
                String base = this.book.title;
                StringBuilder builder = new StringBuilder();
                builder.append(base);
                builder.append(" ");
                DoriApp app2 = this.viewModel.app;
                String text = app2.getString(R.string.note_copy_suffix);
                builder.append(text);
                base = builder.toString();
                // The title is trimmed and then capped at 240 characters. For example, "Notes"
                // becomes "Notes " followed by the copy suffix, and a title of 240 characters or
                // more is cut.
                CharSequence trimmed = Text.trim(base);
                base = trimmed.toString();
                text = Text.take(base, 240);
                // The copy is written through task kind 11 before the sync is enqueued and the
                // library is refreshed, so the refresh sees the new record.
                TaskQueue queue2 = app2.getDatabase();
                SyncTask task2 = new SyncTask(this.viewModel, id, text, this.book, wallTime);
                Task task3 = new Task(11, task2);
                queue2.run(task3);
                app2.enqueueSync(false);
                this.viewModel.refreshLibrary();
                return Unit.INSTANCE;
        }
    }
}
