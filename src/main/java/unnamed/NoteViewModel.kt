/*
 * Holds the state of a note screen and derives its display flows. Input holders (title, search
 * query, folder, month, selected id, the open note) feed mapping lambdas, and the results become
 * flows in this view model's scope. Edits replace noteState at once and hand a new save task to
 * saveJob. Deletes and save outcomes report failures as localized strings in errorMessage, and
 * deletes also trigger notifyChanged and a sync request. Reads of the open note go through
 * noteFlow.e.value while writes go to noteState.
 */
package unnamed

import android.content.Context
import android.database.SQLException
import app.dori.DoriApp
import app.dori.R
import app.dori.database.DoriDatabase
import java.io.File
import java.time.Clock
import java.time.LocalDateTime
import java.time.YearMonth
import java.util.LinkedHashSet

class NoteViewModel(val app: DoriApp) : ev3() {
    /**
     * Shared by updateNote and updateBlock. Each edit calls f(null) on the task held here before
     * storing the newly launched one, so the two methods always use the same slot.
     */
    var saveJob: cb3? = null
    val titleInput = qb3.a("")
    val searchQuery = qb3.a("")
    val selectedFolder = qb3.a<Long?>(null)
    val selectedMonth = qb3.a(YearMonth.now())
    val selectedId = qb3.a<String?>(null)
    /**
     * The only holder written when the open note changes. deleteNotes and the edit methods write
     * here, and readers go through noteFlow, which wraps this holder.
     */
    val noteState = qb3.a<Note?>(null)
    val noteFlow = jm2(this.noteState)
    val isLoading = qb3.a(false)
    val pendingAction = qb3.a<Any?>(null)
    val errorMessage = qb3.a<String?>(null)
    /**
     * The search text passes through ns1.L before NoteMapLambda case 0 maps it. As with the other
     * ns1.v0 flows, the last argument is the starting value, which the AppSettings and
     * CalendarState defaults below show.
     */
    val filteredItems =
        ns1.v0(
            ns1.z0(ns1.M(mg0(ns1.L(this.searchQuery, 150L), 1)), NoteMapLambda(0, null, this)),
            db1.N(this),
            h63.a(),
            yl0.e,
        )
    val isRefreshing = qb3.a(false)

    init {
        qb3.a(false)
        ns1.v0(
            ns1.X(k30(6, NoteSourceLambda(3, null, this)), ua0.g),
            db1.N(this),
            h63.a(),
            yl0.e,
        )
    }

    val entriesFlow =
        ns1.v0(
            ns1.X(k30(6, NoteSourceLambda(1, null, this)), ua0.g),
            db1.N(this),
            h63.a(),
            yl0.e,
        )

    val pagedNotes =
        ez3.u(
            fa2(aj3(NotePagingFactory(this, 1), null, 4), ya2(30, 62)).e,
            db1.N(this),
        )

    val foldersFlow =
        ns1.v0(
            ns1.X(k30(6, NoteSourceLambda(2, null, this)), ua0.g),
            db1.N(this),
            h63.a(),
            yl0.e,
        )
    val eventsFlow =
        ns1.v0(
            ns1.z0(this.selectedId, NoteMapLambda(1, null, this)),
            db1.N(this),
            h63.a(),
            yl0.e,
        )
    val titleFlow =
        ns1.v0(
            ns1.z0(this.selectedId, NoteMapLambda(2, null, this)),
            db1.N(this),
            h63.a(),
            yl0.e,
        )

    /**
     * Mirrors the settings store. The AppSettings literal is what readers get until the store
     * first emits.
     */
    val settingsFlow =
        ns1.v0(
            app.getSettingsStore().settings,
            db1.N(this),
            h63.a(),
            AppSettings(
                "", "", false, 540, "ru", "DEFAULT", "", "", "", false, false,
                true, true,
            ),
        )

    val previewFlow =
        ez3.u(
            ns1.X(
                ns1.z0(
                    xs0(
                        ns1.L(this.titleInput, 120L),
                        this.selectedFolder,
                        CombineLambda(3, null, 2),
                        0,
                    ),
                    NoteMapLambda(3, null, this),
                ),
                ua0.g,
            ),
            db1.N(this),
        )

    val searchResults =
        ez3.u(
            ns1.X(
                fa2(aj3(NotePagingFactory(this, 2), null, 4), ya2(40, 58)).e,
                ua0.g,
            ),
            db1.N(this),
        )

    /**
     * Kotlin runs property initializers in order, so selectedMonth already exists when its current
     * month seeds the starting CalendarState. The flow then remaps through NoteMapLambda case 4
     * each time selectedMonth changes.
     */
    val calendarFlow =
        ns1.v0(
            ns1.z0(this.selectedMonth, NoteMapLambda(4, null, this)),
            db1.N(this),
            h63.a(),
            CalendarState(
                this.selectedMonth.value as YearMonth,
                x83.f,
                x83.f,
                gf2.h,
                ze2.h,
                ze2.h,
                x83.f,
            ),
        )

    // Background jobs started together with the view model.
    init {
        // These launches happen during construction, before later initializers such as
        // sortController and currentTime have run, because init blocks and property initializers
        // execute in textual order.
        cb1.F(db1.N(this), ua0.g, null, NoteTaskLambda(0, null, this), 2)
        cb1.F(db1.N(this), ua0.g, null, NoteTaskLambda(1, null, this), 2)
        cb1.F(db1.N(this), ua0.g, null, NoteTaskLambda(2, null, this), 2)
    }

    /**
     * Shares the noteState instance with this view model. It gets NoteSourceLambda case 0 as its
     * reload hook and its own fresh sy1, and reloadIfChanged saves through it.
     */
    val sortController =
        NoteSyncController().apply {
            this.state = noteState
            this.reload = NoteSourceLambda(0, null, this@NoteViewModel)
            this.lock = sy1()
        }

    val flagState = qb3.a(false)

    /**
     * Starts at the construction time. dateItems, declared after it, maps this value through
     * NoteMapLambda case 5.
     */
    val currentTime =
        ns1.v0(
            me0(k30(6, ClockTickLambda(2, null, 0)), TimeComparator(8)),
            db1.N(this),
            h63.a(),
            LocalDateTime.now(),
        )

    val dateItems =
        ns1.v0(
            ns1.z0(ns1.M(k30(5, currentTime)), NoteMapLambda(5, null, this)),
            db1.N(this),
            h63.a(),
            yl0.e,
        )

    /**
     * The database call runs DeleteNotesLambda, which fills deletedIds and deletedFiles. Files are
     * removed only after that call returns. deletedIds is a LinkedHashSet, so duplicate ids in the
     * input collapse. An SQLException anywhere in the try reports library_write_failed and skips
     * the remaining steps.
     */
    fun deleteNotes(ids: List<*>) {
        val deletedFiles = ArrayList<String>()
        val deletedIds: MutableCollection<Any?> = LinkedHashSet()
        try {
            val database = app.getDatabase()
            database.p(RunnableAdapter(11, DeleteNotesLambda(ids, this, deletedIds, deletedFiles, 3)))
            val rootPath = app.filesDir.canonicalPath
            // A failure on one file is swallowed, so the remaining files are still tried.
            for (name in deletedFiles) {
                val file = File(app.filesDir, name)
                try {
                    // Only files that resolve inside the app's files directory are removed.
                    val filePath = file.canonicalPath
                    if (uc3.q0(filePath, rootPath, false)) {
                        file.delete()
                    }
                } catch (e: Throwable) {
                }
            }
            // If the open note's id is among the deleted ids, the loading flag, the selection and
            // noteState are all cleared, so no screen keeps showing a removed note.
            val current = noteFlow.e.value as Note?
            if (xw.j1(deletedIds, current?.id)) {
                isLoading.k(null, false)
                selectedId.j(null)
                noteState.j(null)
            }
            // When nothing was deleted, for example with an empty ids list, neither the change
            // notification nor the sync request runs.
            if (!deletedIds.isEmpty()) {
                notifyChanged()
                app.requestSync(false)
            }
        } catch (e: SQLException) {
            errorMessage.j(app.getString(R.string.library_write_failed))
        }
    }

    /**
     * Returns immediately unless note is non-null and its id is in changedIds. For example,
     * changedIds ["a"] with note id "b" does nothing.
     */
    suspend fun reloadIfChanged(note: Note?, changedIds: List<*>) {
        if (note == null || !changedIds.contains(note.id)) {
            return
        }
        // Saves through sortController with SaveNoteLambda case 1 and gets a Boolean back.
        val saved = sortController.save(note, SaveNoteLambda(this, note, null, 1))
        // After a successful save with no note open, note.id is selected again.
        if (saved && noteFlow.e.value == null) {
            selectedId.i(note.id, null)
        }
        // A failed save only affects the screen when the open note has the same id. In that case
        // loading is set to true and changed_elsewhere is shown.
        if (!saved) {
            val current = noteFlow.e.value as Note?
            if (current?.id == note.id) {
                isLoading.k(null, true)
                errorMessage.j(app.getString(R.string.changed_elsewhere))
            }
        }
    }

    fun launchSync(): cb3 {
        return cb1.F(db1.N(this), null, null, NoteTaskLambda(5, null, this), 3)
    }

    /**
     * Does nothing when no note is open. For each argument, null means keep the stored value.
     */
    fun updateNote(title: String? = null, label: String? = null, pinned: Boolean? = null) {
        val value = noteFlow.e.value as Note? ?: return
        // A new title is passed through nc3.T0 with 240 before it is stored.
        val newTitle = if (title != null) nc3.T0(title, 240) else value.title
        val content = value.content
        var newLabel = label
        if (newLabel != null) {
            // A label that nc3.G0 accepts is stored as null. Because null already means keep, this
            // is the only way to clear the label through this method.
            if (nc3.G0(newLabel)) {
                newLabel = null
            }
        } else {
            newLabel = value.label
        }
        val updated =
            value.copy(
                title = newTitle,
                content = content,
                label = newLabel,
                extras = value.extras,
                pinned = pinned ?: value.pinned,
                body = value.body,
            )
        noteState.k(null, updated)
        // The edited note is already in noteState, so the new task started by NoteTaskLambda case
        // 6 sees the latest values.
        saveJob?.f(null)
        saveJob = cb1.F(db1.N(this), null, null, NoteTaskLambda(6, null, this), 3)
    }

    /**
     * Copies the block list and replaces only blocks whose id matches. An unknown blockId leaves
     * the blocks as they were but still re-serializes and saves. Returns false when no note is
     * open or the new content is too long, and true after the edit is stored.
     */
    fun updateBlock(
        blockId: String,
        text: String? = null,
        checked: Boolean? = null,
        collapsed: Boolean? = null,
        plain: Boolean? = null,
        highlighted: Boolean? = null,
        type: String? = null,
    ): Boolean {
        val value = noteFlow.e.value as Note? ?: return false
        val body = value.body
        val blocks = body.blocks
        val list = ArrayList<NoteBlock>(yw.d1(blocks, 10))
        for (block in blocks) {
            var item = block
            if (block.id == blockId) {
                val newText = text ?: block.text
                val newChecked = checked ?: block.checked
                val newCollapsed = collapsed ?: block.collapsed
                // An explicit type clears the plain flag; setting the plain flag resets the type.
                val newPlain = plain ?: if (type != null) false else block.plain
                // Worked cases: plain = true with type = null gives plain true and type
                // "paragraph". type = "x" with plain = null gives plain false and type "x". When
                // both are given, both are used as given.
                val newType = type ?: if (plain == true) "paragraph" else block.type
                item =
                    block.copy(
                        text = newText,
                        checked = newChecked,
                        collapsed = newCollapsed,
                        plain = newPlain,
                        highlighted = highlighted ?: block.highlighted,
                        type = newType,
                    )
            }
            list.add(item)
        }
        // The version is kept from the old body. The content string is derived from the new body,
        // so content and body stay consistent.
        val newBody = NoteBody(body.version, list)
        val content = newBody.toContent()
        // The length check comes before any state change. A result over 50000 characters leaves
        // noteState and saveJob untouched.
        if (content.length > 50000) {
            errorMessage.j(app.getString(R.string.note_length_limit))
            return false
        }
        noteState.k(null, value.copy(content = content, body = newBody))
        saveJob?.f(null)
        saveJob = cb1.F(db1.N(this), null, null, NoteTaskLambda(7, null, this), 3)
        return true
    }

    /**
     * Runs NoteTaskLambda case 8 through cb1.N on jr1.a.j and completes through the caller's
     * continuation.
     */
    fun loadState(continuation: p50): Any? {
        return cb1.N(jr1.a.j, NoteTaskLambda(8, null, this), continuation)
    }

    fun getSettings(): SettingsDao {
        return this.app.getDatabase().settingsDao()
    }

    /**
     * Launches NoteIdLambda case 28 with the id and value, without waiting for it.
     */
    fun updateNoteField(id: String, value: String?) {
        cb1.F(db1.N(this), null, null, NoteIdLambda(this, id, value, null, 28), 3)
    }

    /**
     * Launches NoteIdLambda case 29 for the id and returns the task, so the caller can track it.
     */
    fun launchNoteTask(id: String): cb3 {
        return cb1.F(db1.N(this), null, null, NoteIdLambda(this, id, null, null, 29), 3)
    }

    /**
     * deleteNotes calls this only after at least one id was deleted.
     */
    fun notifyChanged() {
        app.onDataChanged()
    }

    fun createRepository(): NoteRepository {
        val database: DoriDatabase = app.getDatabase()
        val clock = Clock.systemUTC()
        val factory = NoteRepositoryFactory(app, 1)
        return factory.create()
    }

    /**
     * Returns true only for Saved or Skipped. Every other result returns false, and most of them
     * also write a message to errorMessage.
     */
    fun handleSaveResult(result: SaveResult): Boolean {
        if (result is SaveResultSaved || result is SaveResultSkipped) {
            return true
        }
        var message = R.string.changed_elsewhere
        val context: Context = app
        val errors = errorMessage
        // Conflict and Missing skip this branch and report changed_elsewhere.
        if (result != SaveResultConflict && result != SaveResultMissing) {
            if (result is SaveResultRejected) {
                // A Rejected result picks its message by reason ordinal. Ordinals other than 1, 4
                // and 5 keep changed_elsewhere, so ordinal 2, for example, shows
                // changed_elsewhere.
                when (result.reason.ordinal) {
                    1 -> message = R.string.folder_used_by_calendar
                    4 -> message = R.string.event_edit_parent
                    5 -> message = R.string.event_series_has_exceptions
                }
                errors.j(context.getString(message))
                return false
            }
            // Any result type not handled above reaches tg1.d() and returns false without writing
            // a message.
            tg1.d()
            return false
        }
        errors.j(context.getString(R.string.changed_elsewhere))
        return false
    }

    /**
     * Forwards every argument unchanged to AddNoteRecordLambda, runs it on ua0.g and completes
     * through the caller's continuation.
     */
    fun addNoteRecord(
        folder: NoteRecordInput,
        name: String,
        title: String,
        tags: String,
        purpose: String,
        isPinned: Boolean,
        isFavorite: Boolean,
        cardColor: Int?,
        badges: List<String>,
        gridTags: String,
        articleType: String,
        customIcon: String,
        customArt: String,
        renderMode: Int?,
        continuation: fc,
    ): Any? {
        return cb1.N(
            ua0.g,
            AddNoteRecordLambda(
                this,
                folder,
                name,
                title,
                tags,
                purpose,
                isPinned,
                isFavorite,
                cardColor,
                badges,
                gridTags,
                articleType,
                customIcon,
                customArt,
                renderMode,
                null,
            ),
            continuation,
        )
    }

    /**
     * Same pattern as addNoteRecord, but there is no favorite flag and purpose is passed last,
     * after customIcon, not in its position in this signature. Keep that order if the lambda's
     * parameters change.
     */
    fun addEventRecord(
        target: RecordInput,
        name: String,
        title: String,
        tags: String,
        purpose: String,
        isPinned: Boolean,
        cardColor: Int?,
        badges: List<String>,
        gridTags: String,
        articleType: String,
        customIcon: String,
        continuation: fc,
    ): Any? =
        cb1.N(
            ua0.g,
            AddEventRecordLambda(
                this,
                target,
                name,
                title,
                tags,
                isPinned,
                cardColor,
                badges,
                gridTags,
                articleType,
                customIcon,
                purpose,
                null,
            ),
            continuation,
        )

    /**
     * Same pattern as addEventRecord, with neither purpose nor a favorite flag.
     */
    fun addFolderRecord(
        target: RecordInput,
        name: String,
        title: String,
        tags: String,
        isPinned: Boolean,
        cardColor: Int?,
        badges: List<String>,
        gridTags: String,
        articleType: String,
        customIcon: String,
        continuation: fc,
    ): Any? =
        cb1.N(
            ua0.g,
            AddFolderRecordLambda(
                this,
                target,
                name,
                title,
                tags,
                isPinned,
                cardColor,
                badges,
                gridTags,
                articleType,
                customIcon,
                null,
            ),
            continuation,
        )
}
