/*
 * Holds the calendar screen's state as observable flows and runs its database edits and saves in
 * the view model's coroutine scope. Inputs such as the query, selected folder, saving flag,
 * current month and selected event feed derived flows that are shared while subscribed, and most
 * of them are computed with mapLatest, so a new input cancels the computation still running for
 * the old one. Editor edits go through the companion helpers. These replace the note in
 * editorState and then cancel and relaunch saveJob, so only the save for the newest edit keeps
 * running. Conflicts are routed through an EditorConflictResolver that shares editorState, and
 * failures become a user-facing string in message.
 */
package unnamed

import android.content.Context
import app.dori.DoriApp
import app.dori.R
import app.dori.database.DoriDatabase
import java.time.Clock
import java.time.LocalDateTime
import java.time.YearMonth

/**
 * The app object is the only dependency, and the database, the settings store and string resources
 * are all reached through it.
 */
class CalendarEventViewModel(val app: DoriApp) : ViewModel() {
    /**
     * Holds the most recent save launched by the companion editor helpers. Each edit cancels it
     * before starting a new one, so rapid edits never leave several saves running at once.
     */
    var saveJob: CoroutineJob? = null
    val query: MutableFlowState = CommonUtils.mutableState("")
    val selectedFolder: MutableFlowState = CommonUtils.mutableState(null)
    val saving: MutableFlowState = CommonUtils.mutableState(false)
    val currentMonth: MutableFlowState = CommonUtils.mutableState(YearMonth.now())
    val selectedEvent: MutableFlowState = CommonUtils.mutableState(null)
    val editorState: MutableFlowState = CommonUtils.mutableState(null)
    /**
     * Read-only view of editorState. The companion helpers read the open note through editor.state
     * but write through editorState, so both must stay backed by the same state object.
     */
    val editor: ReadOnlyFlowState = ReadOnlyFlowState(editorState)
    val message: MutableFlowState = CommonUtils.mutableState(null)
    val showDetails: MutableFlowState = CommonUtils.mutableState(false)

    init {
        CommonUtils.mutableState(false)
        FlowOps.stateIn(
            FlowOps.flowOn(FlowWrapper(7, ViewModelFlowBlock(4, null, this)), IoDispatcher.INSTANCE),
            LifecycleUtils.viewModelScope(this),
            SharingStarts.whileSubscribed(),
            EmptyItems.INSTANCE
        )
    }

    // --- Flows ---
    val foldersFlow: ReadOnlyFlowState = FlowOps.stateIn(
        FlowOps.flowOn(FlowWrapper(7, ViewModelFlowBlock(1, null, this)), IoDispatcher.INSTANCE),
        LifecycleUtils.viewModelScope(this),
        SharingStarts.whileSubscribed(),
        EmptyItems.INSTANCE
    )

    /**
     * Paged event data cached in the view model scope, so the loaded pages are tied to the view
     * model rather than to a single collector.
     */
    val eventCounts: PagedFlow = CoroutineHelpers.cachedIn(
        Pager(PagingSourceFactory(PagingSourceProvider(this, 0), null, 4), PagingConfig(30, 62)).flow,
        LifecycleUtils.viewModelScope(this)
    )

    val reminders: ReadOnlyFlowState = FlowOps.stateIn(
        FlowOps.flowOn(FlowWrapper(7, ViewModelFlowBlock(2, null, this)), IoDispatcher.INSTANCE),
        LifecycleUtils.viewModelScope(this),
        SharingStarts.whileSubscribed(),
        EmptyItems.INSTANCE
    )

    /**
     * Recomputed whenever selectedEvent changes. Because of mapLatest, changing the selection
     * quickly cancels the lookup for the previous one, and the empty list is the value until the
     * first lookup finishes.
     */
    val eventsForSelectedDate: ReadOnlyFlowState = FlowOps.stateIn(
        FlowOps.mapLatest(selectedEvent, ViewModelMapper(0, null, this)),
        LifecycleUtils.viewModelScope(this),
        SharingStarts.whileSubscribed(),
        EmptyItems.INSTANCE
    )

    /**
     * Built from the same selectedEvent source as eventsForSelectedDate, but with a different
     * mapper, and it starts empty as well.
     */
    val dayEvents: ReadOnlyFlowState = FlowOps.stateIn(
        FlowOps.mapLatest(selectedEvent, ViewModelMapper(1, null, this)),
        LifecycleUtils.viewModelScope(this),
        SharingStarts.whileSubscribed(),
        EmptyItems.INSTANCE
    )

    /**
     * Seeded with a fixed default UserSettings, so collectors get a usable value before the
     * settings store emits for the first time.
     */
    val userSettings: ReadOnlyFlowState = FlowOps.stateIn(
        app.settingsStore().settings,
        LifecycleUtils.viewModelScope(this),
        SharingStarts.whileSubscribed(),
        UserSettings("", "", false, 540, "ru", "DEFAULT", "", "", "", false, false, true)
    )

    // Query, folder and saving flag combined, query input debounced first
    val searchResults: PagedFlow = CoroutineHelpers.cachedIn(
        FlowOps.flowOn(
            FlowOps.mapLatest(
                CombinedFlow(
                    arrayOf<FlowSource>(
                        FlowWrapper(2, DebouncedFlow(DebounceTimeout(22, 0.toByte()), query, null)),
                        selectedFolder,
                        saving
                    ),
                    FlowCombiner(4, null),
                    1
                ),
                ViewModelMapper(2, null, this)
            ),
            IoDispatcher.INSTANCE
        ),
        LifecycleUtils.viewModelScope(this)
    )

    /**
     * The initial MonthState uses the month held at construction with empty mappings, so the UI
     * has a month to draw at once. Later month changes go through mapLatest, so flipping months
     * quickly cancels the work for any month left behind.
     */
    val monthEvents: ReadOnlyFlowState = FlowOps.stateIn(
        FlowOps.mapLatest(currentMonth, ViewModelMapper(3, null, this)),
        LifecycleUtils.viewModelScope(this),
        SharingStarts.whileSubscribed(),
        MonthState(currentMonth.getValue() as YearMonth, EmptyMapping.INSTANCE, EmptyMapping.INSTANCE)
    )

    /**
     * Assigned in the init block below, which is why it is declared without an initializer.
     */
    val dataSource: EditorConflictResolver

    /**
     * Property initializers and init blocks run in textual order, so the flows above already exist
     * when these two IO tasks start and the resolver is assembled.
     */
    init {
        Coroutines.launch(LifecycleUtils.viewModelScope(this), IoDispatcher.INSTANCE, null, ViewModelTask(0, null, this), 2)
        Coroutines.launch(LifecycleUtils.viewModelScope(this), IoDispatcher.INSTANCE, null, ViewModelTask(1, null, this), 2)
        val reloadBlock = ViewModelFlowBlock(0, null, this)
        val resolver = EditorConflictResolver()
        // The resolver writes to this same editorState instance, so its changes show up in editor
        // and in the companion helpers.
        resolver.editorState = editorState
        resolver.reload = reloadBlock
        // Each view model gets its own lock instance for the resolver.
        resolver.mutex = MutexLock()
        dataSource = resolver
    }

    val isRefreshing: MutableFlowState = CommonUtils.mutableState(false)

    /**
     * A ticking clock passed through a distinct filter with a comparer, so only ticks the comparer
     * sees as different are emitted. It is seeded with the local time at construction.
     */
    val lastSyncTime: ReadOnlyFlowState = FlowOps.stateIn(
        DistinctFlow(FlowWrapper(7, ClockTicker(2, null, 0)), TimeComparer(3)),
        LifecycleUtils.viewModelScope(this),
        SharingStarts.whileSubscribed(),
        LocalDateTime.now()
    )

    /**
     * The distinct step in front of mapLatest means the status is only recomputed when
     * lastSyncTime actually changes, and a newer time cancels a recomputation still in progress.
     */
    val syncStatus: ReadOnlyFlowState = FlowOps.stateIn(
        FlowOps.mapLatest(FlowOps.distinct(FlowWrapper(5, lastSyncTime)), ViewModelMapper(4, null, this)),
        LifecycleUtils.viewModelScope(this),
        SharingStarts.whileSubscribed(),
        EmptyItems.INSTANCE
    )

    /**
     * Returns the launched job so that callers can wait for the sync or cancel it.
     */
    fun performSync(): CoroutineJob {
        return Coroutines.launch(LifecycleUtils.viewModelScope(this), null, null, ViewModelTask(3, null, this), 3)
    }

    /**
     * Suspending entry point that takes its continuation explicitly. It runs the task on the main
     * dispatcher's immediate variant and returns either the task's result or the suspension
     * marker.
     */
    fun performSyncInBackground(continuation: CoroutineContinuation): Any? {
        return Coroutines.withContext(
            MainDispatchers.main.immediate,
            ViewModelTask(6, null, this),
            continuation
        )
    }

    fun getEventDao(): EventDao {
        return this.app.database().eventDao()
    }

    fun renameItem(itemId: String, newName: String?) {
        // Fire-and-forget: no job is returned, so callers cannot observe when the rename finishes.
        Coroutines.launch(LifecycleUtils.viewModelScope(this), null, null, ViewModelAction(this, itemId, newName, null, 26), 3)
    }

    fun deleteItem(itemId: String): CoroutineJob {
        return Coroutines.launch(LifecycleUtils.viewModelScope(this), null, null, ViewModelAction(this, itemId, null, 27), 3)
    }

    /**
     * Builds a new SyncRepository through the factory on every call, and nothing is cached between
     * calls.
     */
    fun createRepository(): SyncRepository {
        val app = this.app
        val database: DoriDatabase = app.database()
        val clock = Clock.systemUTC()
        val factory = SyncRepositoryFactory(app, 1)
        return factory.create()
    }

    /**
     * Returns true only for ResultOk or ResultSkipped. Any other result posts a message and
     * returns false. For example, ResultConflict and ResultMissing both show changed_elsewhere,
     * while a ResultRejected whose reason has ordinal 4 shows event_edit_parent.
     */
    fun handleFailure(result: OperationResult): Boolean {
        if (result is ResultOk || result is ResultSkipped) {
            return true
        }
        val equals = result == ResultConflict.INSTANCE
        var resId = R.string.changed_elsewhere
        val context: Context = this.app
        val messageState = this.message
        if (!equals && result != ResultMissing.INSTANCE) {
            if (result is ResultRejected) {
                // Matches on the reason's enum ordinal, so reordering that enum changes which
                // string is shown. Any ordinal other than 1, 4 or 5 keeps the changed_elsewhere
                // default.
                when (result.reason.ordinal) {
                    1 -> resId = R.string.folder_used_by_calendar
                    4 -> resId = R.string.event_edit_parent
                    5 -> resId = R.string.event_series_has_exceptions
                }
                messageState.setValue(context.getString(resId))
                return false
            }
            WhenUtils.noBranchMatched()
            return false
        }
        messageState.setValue(context.getString(R.string.changed_elsewhere))
        return false
    }

    fun addEvent(
        layout: EventTemplate,
        cycleLength: String,
        duration: String,
        periodLength: String,
        flowLevel: String,
        unpredictable: Boolean,
        reminderEnabled: Boolean,
        passwordRetentionDays: Int?,
        pendingContinueRunnables: List<Any?>,
        continuation: CallerContinuation
    ): Any? {
        // Suspends the caller while the event is created on the IO dispatcher. The return value is
        // the task's result or the suspension marker.
        return Coroutines.withContext(
            IoDispatcher.INSTANCE,
            AddEventTask(this, layout, cycleLength, duration, periodLength, flowLevel, unpredictable, reminderEnabled, passwordRetentionDays, pendingContinueRunnables, null),
            continuation
        )
    }

    fun addEntry(
        date: EntryTemplate,
        body: String,
        formattingContent: String,
        title: String,
        moodScore: Boolean,
        energyLevel: Int?,
        symptoms: List<Any?>,
        continuation: CallerContinuation
    ): Any? {
        // Same pattern as addEvent: the entry is created on the IO dispatcher and the caller
        // suspends until it is done.
        return Coroutines.withContext(
            IoDispatcher.INSTANCE,
            AddEntryTask(this, date, body, formattingContent, title, moodScore, energyLevel, symptoms, null),
            continuation
        )
    }

    fun setCurrentMonth(month: YearMonth) {
        // Changing currentMonth makes monthEvents remap to the new month.
        this.currentMonth.updateState(null, month)
    }

    companion object {
        /**
         * Hand-written suspend function. It acts only when the note's id is in overrides: a null
         * note or an id not in the list returns Unit at once. Otherwise the resolver decides, and
         * its Boolean result drives the follow-up. A true result with no note open clears
         * selectedEvent if that still holds the note's id. A false result shows changed_elsewhere
         * when the open note has that same id.
         */
        @JvmStatic
        fun confirmChangeAndSave(
            fj: CalendarEventViewModel,
            changedEditor: EditorNote?,
            overrides: List<Any?>,
            continuation: ContinuationImplBase
        ): Any? {
            val editor = fj.editor
            val frame: ConfirmChangeContinuation
            // The high bit of label marks a frame that is being resumed. That frame is reused with
            // the bit cleared, and any other continuation gets a new frame wrapped around it.
            if (continuation is ConfirmChangeContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                continuation.label -= Int.MIN_VALUE
                frame = continuation
            } else {
                frame = ConfirmChangeContinuation(fj, continuation)
            }
            var result = frame.result
            var note = changedEditor
            // label 0: first call, label 1: resumed after resolving the conflict
            when (frame.label) {
                0 -> {
                    Results.throwOnFailure(result)
                    if (note == null || !overrides.contains(note.id)) return Unit
                    val resolver = fj.dataSource
                    val preserveChanges = ConflictBlock(fj, note, null, 1)
                    // The note is stored in the frame so that it survives suspension inside
                    // resolve and can be restored at label 1.
                    frame.note = note
                    frame.label = 1
                    result = resolver.resolve(note, preserveChanges, frame)
                    val suspended = CoroutineState.COROUTINE_SUSPENDED
                    if (result === suspended) return suspended
                }
                1 -> {
                    note = frame.note
                    Results.throwOnFailure(result)
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }

            val updated = result as Boolean

            if (updated && editor.state.getValue() == null) {
                // compareAndSet clears the selection only if it still points at this note, so a
                // selection made in the meantime is kept.
                fj.selectedEvent.compareAndSet(note!!.id, null)
            }

            if (!updated) {
                val currentStrokeId = (editor.state.getValue() as EditorNote?)?.id
                if (CommonUtils.areEqual(currentStrokeId, note!!.id)) {
                    val msg = fj.app.getString(R.string.changed_elsewhere)
                    fj.message.setValue(msg)
                }
            }
            return Unit
        }

        @JvmStatic
        fun refreshAll(fj: CalendarEventViewModel) {
            Coroutines.launch(LifecycleUtils.viewModelScope(fj), null, null, ViewModelFlowBlock(3, null, fj), 3)
        }

        // Bits of firstDay2 mark arguments left at their defaults
        @JvmStatic
        fun updateEditorState(
            fj: CalendarEventViewModel,
            day: String?,
            periodLength: String?,
            firstDay: Boolean?,
            firstDay2: Int
        ) {
            // For example, firstDay2 = 5 sets bits 1 and 4, so day and periodLength are ignored
            // and only firstDay can change the note.
            val d = if ((firstDay2 and 1) != 0) null else day
            val pl = if ((firstDay2 and 4) != 0) null else periodLength
            val fd = if ((firstDay2 and 16) != 0) null else firstDay

            // With no note open, nothing is updated and no save is scheduled.
            val state = fj.editor.state.getValue() as EditorNote? ?: return
            val flow = fj.editorState

            // A new title is cut to at most 240 characters, and a null day keeps the existing
            // title.
            val newTermId = d?.let { value -> StringUtils.take(value, 240) } ?: state.title
            val newEntryId = state.content
            // A blank periodLength such as "  " clears the tag to null, while an omitted or null
            // one keeps the current tag.
            val newFlowLevel = if (pl != null) {
                if (StringUtils.isBlank(pl)) null else pl
            } else state.tag
            val newChildRef = state.metadata
            val newStrokeId = fd ?: state.pinned
            val newTextContent = state.document

            flow.updateState(
                null,
                EditorNote.copyWith(state, newTermId, newEntryId, 0L, newFlowLevel, newChildRef, newStrokeId, newTextContent, null, 1081)
            )

            // The pending save is cancelled before the new one is launched, so only the state
            // written just above gets saved.
            fj.saveJob?.cancel(null)
            fj.saveJob = Coroutines.launch(
                LifecycleUtils.viewModelScope(fj),
                null,
                null,
                ViewModelTask(4, null, fj),
                3
            )
        }

        // Bits of actionButtons mark arguments left at their defaults
        @JvmStatic
        fun updateItemField(
            fj: CalendarEventViewModel,
            blockId: String,
            text: String?,
            checked: Boolean?,
            bold: Boolean?,
            highlighted: Boolean?,
            underline: Boolean?,
            blockType: String?,
            actionButtons: Int
        ) {
            // For example, actionButtons = 66 sets bits 2 and 64, so text and blockType are
            // ignored and the block keeps its own values for them.
            val newText = if ((actionButtons and 2) != 0) null else text
            val newChecked = if ((actionButtons and 4) != 0) null else checked
            val newBold = if ((actionButtons and 8) != 0) null else bold
            val newHighlighted = if ((actionButtons and 16) != 0) null else highlighted
            val newUnderline = if ((actionButtons and 32) != 0) null else underline
            val newType = if ((actionButtons and 64) != 0) null else blockType

            val state = fj.editor.state.getValue() as EditorNote? ?: return

            val textContent = state.document
            // Only the block whose id equals blockId is rewritten. If no block matches, the
            // document is stored unchanged and a save is still scheduled.
            val newBlocks = (textContent.blocks as Iterable<NoteBlock>).map { block ->
                if (CommonUtils.areEqual(block.id, blockId)) {
                    // Choosing a type clears the highlight; highlighting turns the block into a paragraph
                    NoteBlock.copyWith(
                        block,
                        null,
                        newText ?: block.text,
                        newChecked ?: block.checked,
                        newBold ?: block.bold,
                        newHighlighted ?: (if (newType != null) false else block.highlighted),
                        newUnderline ?: block.underline,
                        newType ?: (if (CommonUtils.areEqual(newHighlighted, true)) "paragraph" else block.type),
                        1
                    )
                } else block
            }

            val updatedTextContent = NoteDocument(textContent.version, newBlocks)

            // An edit that would push the document text past 50000 characters is dropped
            // completely: the state is left alone and no save is launched.
            if (updatedTextContent.text().length > 50000) return

            fj.editorState.updateState(
                null,
                EditorNote.copyWith(state, null, updatedTextContent.text(), 0L, null, null, false, updatedTextContent, null, 1531)
            )
            // Cancel-then-launch, as in updateEditorState, so that rapid block edits end in a
            // single running save.
            fj.saveJob?.cancel(null)
            fj.saveJob = Coroutines.launch(
                LifecycleUtils.viewModelScope(fj),
                null,
                null,
                ViewModelTask(5, null, fj),
                3
            )
        }
    }
}
