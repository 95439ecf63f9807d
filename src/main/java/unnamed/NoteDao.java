/*
 * Runs every note query and write by wrapping it in an action object and passing it to
 * MatrixUtils.execute along with the database TaskQueue. Reads pass true, false and cast the
 * returned value to the expected type. Writes pass false, true and discard the result. observeItem
 * passes true, true and returns an ItemFlow. The getClass calls on arguments throw
 * NullPointerException on null before any database work starts. loadNoteTexts is the only method
 * that builds and runs SQL itself, filling a caller's NoteMap.
 */
package unnamed;

import java.util.List;

public final class NoteDao {
	public final TaskQueue database;
	public final FlowStateKt ioDispatcher;
	public final EntityMapper entityMapper;
	public final ObservableFlow flowOne;
	public final ObservableFlow flowTwo;
	public final ObservableFlow flowThree;
	public final ObservableFlow flowFour;
	public final ObservableFlow flowFive;
	public final ObservableFlow flowSix;
	public final ObservableFlow flowSeven;
	public final ObservableFlow flowEight;
	public final ObservableFlow flowNine;
	public final ObservableFlow flowTen;
	public final ObservableFlow flowEleven;
	public final ObservableFlow flowTwelve;

	/**
	 * All fields are final and set once here. Each flow gets its own new FlowStateKt and
	 * EntityMapper instances, shared with no other flow or with ioDispatcher and entityMapper.
	 */
	public NoteDao(TaskQueue database) {
		super();
		this.database = database;
		ioDispatcher = new FlowStateKt(6);
		entityMapper = new EntityMapper(9);
		flowOne = new ObservableFlow(new FlowStateKt(10), new EntityMapper(10));
		flowTwo = new ObservableFlow(new FlowStateKt(11), new EntityMapper(11));
		flowThree = new ObservableFlow(new FlowStateKt(12), new EntityMapper(12));
		flowFour = new ObservableFlow(new FlowStateKt(13), new EntityMapper(0));
		flowFive = new ObservableFlow(new FlowStateKt(1), new EntityMapper(1));
		flowSix = new ObservableFlow(new FlowStateKt(2), new EntityMapper(2));
		flowSeven = new ObservableFlow(new FlowStateKt(3), new EntityMapper(3));
		flowEight = new ObservableFlow(new FlowStateKt(4), new EntityMapper(4));
		flowNine = new ObservableFlow(new FlowStateKt(5), new EntityMapper(5));
		flowTen = new ObservableFlow(new FlowStateKt(7), new EntityMapper(6));
		flowEleven = new ObservableFlow(new FlowStateKt(8), new EntityMapper(7));
		flowTwelve = new ObservableFlow(new FlowStateKt(9), new EntityMapper(8));
	}

	public final void insertNoteText(LibraryItem item) {
		item.getClass();
		DaoAction action = new DaoAction(13, this, item);
		MatrixUtils.execute(database, false, true, action);
	}

	/**
	 * Runs a FindBlockAction built from the offset and note id as a read, and casts its result to
	 * Pointer.
	 */
	public final Pointer findBlockAt(String noteId, int textOffset) {
		noteId.getClass();
		FindBlockAction find = new FindBlockAction(textOffset, 0, noteId);
		return (Pointer) MatrixUtils.execute(database, true, false, find);
	}

	public final void updateNoteField(String noteId, String bodyText) {
		noteId.getClass();
		bodyText.getClass();
		UpdateFieldAction update = new UpdateFieldAction(4, noteId, bodyText);
		MatrixUtils.execute(database, false, true, update);
	}

	public final List getBlocksForNote(String noteId) {
		noteId.getClass();
		QueryAction query = new QueryAction(noteId, 2);
		return (List) MatrixUtils.execute(database, true, false, query);
	}

	public final String getNoteBody(String noteId) {
		int i = 17;
		Predicate predicate = new Predicate(noteId, i);
		return (String) MatrixUtils.execute(database, true, false, predicate);
	}

	public final LibraryItem getNoteTextById(String noteId) {
		noteId.getClass();
		Predicate predicate = new Predicate(noteId, 13);
		return (LibraryItem) MatrixUtils.execute(database, true, false, predicate);
	}

	/**
	 * Fills the values of noteMap with LibraryItem rows for its keys. An empty key set returns at
	 * once. More than 999 entries are split into chunks that call back through a DaoAction.
	 * Otherwise one IN query is built with one placeholder per key.
	 */
	public final void loadNoteTexts(Database db, NoteMap noteMap) throws Exception {
		KeySet keySet = (KeySet) noteMap.keySet();
		KeyList keys = keySet.map;

		if (keys.isEmpty()) {
			return;
		} else if (noteMap.size > 999) {
			AppUtils.processMapInChunks(noteMap, false, new DaoAction(10, this, db));
		} else {
			StringBuilder builder = new StringBuilder();
			builder.append("SELECT `noteId`,`body`,`originalTranscript`,`editedTranscript`,`waveform`,`documentJson` FROM `note_text` WHERE `noteId` IN (");
			// The placeholder count must equal keys.size so every bind below has a slot. For three
			// keys the clause gets three placeholders.
			SqlJoiner.appendPlaceholders(
					keys.size,
					builder);
			builder.append(")");
			String sql = builder.toString();

			SqlStatement stmt = db.query(sql);
			// Bind positions are 1-based, so the first key goes to index 1 and the last to
			// keys.size, in the key set's iteration order.
			int index = 1;

			KeyIterator keyIterator = (KeyIterator) keySet.iterator();
			while (keyIterator.hasNext()) {
				stmt.bindString((String) keyIterator.next(), index);
				++index;
			}

			try {
				stmt.getClass();
				// If the result has no noteId column the method returns early. The return sits
				// inside try, so finally still closes the statement.
				int index2 = CursorUtil.getColumnIndex(stmt, "noteId");
				if (index2 == -1) {
					return;
				}

				while (stmt.moveToNext()) {
					String column = stmt.getString(index2);

					// Rows whose noteId is not a key are ignored. A key with no matching row keeps
					// its earlier value in the map.
					if (noteMap.containsKey(column)) {
						String s = stmt.getString(0);
						String s2 = stmt.getString(1);
						String s3 = stmt.getString(2);

						// editedTranscript and documentJson may be SQL NULL and become null here.
						// Columns 0 to 2 and 4 are read straight as strings.
						Object value = (stmt.isNull(3)) ? null : stmt.getString(3);
						Object waveform = stmt.getString(4);

						Object json = (stmt.isNull(5)) ? null : stmt.getString(5);
						LibraryItem noteText = new LibraryItem(s, s2, s3, (String) value, (String) waveform, (String) json);
						// put replaces the map value for that key, so if a noteId appears in
						// several rows, the last row read wins.
						noteMap.put(column, noteText);
					}
				}
			} finally {
				stmt.close();
			}
		}
	}

	/**
	 * The list loaders differ only in the task and its selector, and each casts the execute result
	 * to List.
	 */
	public final List loadAllEntries() {
		DatabaseQueryTask task = new DatabaseQueryTask(17);
		return (List) MatrixUtils.execute(database, true, false, task);
	}

	public final List loadAllTags() {
		DatabaseQueryTask task = new DatabaseQueryTask(28);
		return (List) MatrixUtils.execute(database, true, false, task);
	}

	public final List loadAllDrafts() {
		DatabaseQueryTask task = new DatabaseQueryTask(24);
		return (List) MatrixUtils.execute(database, true, false, task);
	}

	public final List loadAllPending() {
		PendingCommandsDao pending = new PendingCommandsDao(1);
		return (List) MatrixUtils.execute(database, true, false, pending);
	}

	public final List loadAllArchived() {
		PendingCommandsDao pending = new PendingCommandsDao(0);
		return (List) MatrixUtils.execute(database, true, false, pending);
	}

	public final List loadAllFavorites() {
		DatabaseQueryTask task = new DatabaseQueryTask(18);
		return (List) MatrixUtils.execute(database, true, false, task);
	}

	public final AttachmentRecord getItemByName(String linkId) {
		linkId.getClass();
		QueryAction query = new QueryAction(linkId, 8);
		return (AttachmentRecord) MatrixUtils.execute(database, true, false, query);
	}

	public final CommandEntity getTagByName(String name) {
		name.getClass();
		QueryAction query = new QueryAction(name, 10);
		return (CommandEntity) MatrixUtils.execute(database, true, false, query);
	}

	public final void deleteNoteText(String noteId) {
		noteId.getClass();
		Predicate predicate = new Predicate(noteId, 26);
		MatrixUtils.execute(database, false, true, predicate);
	}

	public final void saveDraft(EventSyncTrigger draft) {
		DaoAction action = new DaoAction(0, this, draft);
		MatrixUtils.execute(database, false, true, action);
	}

	public final EventRecord getRecordByKey(String action) {
		action.getClass();
		Predicate predicate = new Predicate(action, 14);
		return (EventRecord) MatrixUtils.execute(database, true, false, predicate);
	}

	public final List getRecordsForKey(String shortcutId) {
		shortcutId.getClass();
		Predicate predicate = new Predicate(shortcutId, 24);
		return (List) MatrixUtils.execute(database, true, false, predicate);
	}

	public final FolderRecord getSummaryFor(String id) {
		id.getClass();
		Predicate predicate = new Predicate(id, 20);
		return (FolderRecord) MatrixUtils.execute(database, true, false, predicate);
	}

	/**
	 * The only call that passes true for both flags. It returns an ItemFlow rather than loaded
	 * data.
	 */
	public final ItemFlow observeItem(String noteId) {
		noteId.getClass();
		DaoAction action = new DaoAction(this, noteId);
		return (ItemFlow) MatrixUtils.execute(database, true, true, action);
	}

	public final CommandEntity getLinkedItem(String linkId) {
		linkId.getClass();
		Predicate predicate = new Predicate(linkId, 18);
		return (CommandEntity) MatrixUtils.execute(database, true, false, predicate);
	}

	public final NoteRecord getMetadataFor(String taskId) {
		taskId.getClass();
		Predicate predicate = new Predicate(taskId, 15);
		return (NoteRecord) MatrixUtils.execute(database, true, false, predicate);
	}

	public final List loadAllReminders() {
		PendingCommandsDao pending = new PendingCommandsDao(11);
		return (List) MatrixUtils.execute(database, true, false, pending);
	}

	/**
	 * Uses an InsertAction. The other writes use DaoAction with different selectors, each holding
	 * this DAO and the record.
	 */
	public final void insertItem(AttachmentRecord item) {
		item.getClass();
		InsertAction insert = new InsertAction(29, this, item);
		MatrixUtils.execute(database, false, true, insert);
	}

	public final void insertRecord(CommandEntity tag) {
		tag.getClass();
		DaoAction action = new DaoAction(9, this, tag);
		MatrixUtils.execute(database, false, true, action);
	}

	public final void insertSummary(EventRecord record) {
		record.getClass();
		DaoAction action = new DaoAction(6, this, record);
		MatrixUtils.execute(database, false, true, action);
	}

	public final void insertLink(EventException link) {
		link.getClass();
		DaoAction action = new DaoAction(4, this, link);
		MatrixUtils.execute(database, false, true, action);
	}

	public final void insertMetadata(FolderRecord metadata) {
		metadata.getClass();
		DaoAction action = new DaoAction(8, this, metadata);
		MatrixUtils.execute(database, false, true, action);
	}

	public final void insertAttachment(NoteRecord attachment) {
		attachment.getClass();
		DaoAction action = new DaoAction(12, this, attachment);
		MatrixUtils.execute(database, false, true, action);
	}

	public final void insertEvent(CursorRecord event) {
		DaoAction action = new DaoAction(1, this, event);
		MatrixUtils.execute(database, false, true, action);
	}

	public final void insertOption(SyncRecord option) {
		option.getClass();
		DaoAction action = new DaoAction(5, this, option);
		MatrixUtils.execute(database, false, true, action);
	}
}
