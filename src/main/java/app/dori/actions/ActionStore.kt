/*
 * Storage operations used when applying actions: reading and writing notes, events, folders,
 * receipts and command state, and queuing reminders.
 */
package app.dori.actions

interface ActionStore {
    /**
     * Runs the block with this store as its receiver and returns the block's result.
     */
    suspend fun <T> transaction(block: ActionStore.() -> T): T
    fun putNote(note: NoteRecord)
    fun note(id: String): NoteRecord?
    fun putEvent(event: EventRecord)
    fun event(id: String): EventRecord?
    fun personEvents(key: String): List<EventRecord>
    fun folder(id: String): FolderRecord?
    fun systemFolder(kind: String): FolderRecord?
    fun putFolder(folder: FolderRecord)
    fun folderInUse(id: String): Boolean
    /**
     * Receipts are looked up by both command id and generation, so each generation of a command
     * can have its own receipt.
     */
    fun receipt(commandId: String, generation: Int): Receipt?
    fun putReceipt(receipt: Receipt)
    fun command(id: String): CommandState?
    fun enqueueReminder(eventId: String)
}
