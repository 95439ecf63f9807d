/*
 * Helpers for syncing a note draft from CalendarEventViewModel. The main routine first waits for a
 * pending save (native) or refreshes, then dispatches the draft snapshot in another context. A
 * conflict or gone result posts a message. A saved result is merged into the live editor state.
 * Afterwards it refreshes again and clears the selection and editor state. The other two reset a
 * holder and call callbacks depending on native.
 */
package unnamed

import app.dori.R
import kotlinx.coroutines.withContext

private suspend fun SettingsSyncCoroutine(
  native: Boolean,
  abortCtrl: CalendarEventViewModel,
): Unit {
  val h = abortCtrl.editorState
  val i = abortCtrl.editor
  // Either wait for a pending save or refresh first; a failed refresh aborts the sync.
  val canSave = if (native) {
    val saving = abortCtrl.saveJob
    if (saving != null) hq0.i(saving)
    true
  } else abortCtrl.fetchOnIo()
  if (!canSave) return
  val draft = i.note.value ?: return
  val localId = draft.localId ?: return
  val snapshot = i.note.value ?: return
  var revision =
    withContext(a90.g, SettingsSyncDispatch(native, abortCtrl, localId, snapshot, null)) ?: return
  when (revision) {
    SyncConflict, SyncGone -> {
      val s = abortCtrl.app
      val string = s.getString(R.string.changed_elsewhere)
      abortCtrl.message.j(string)
      return
    }

    is SavedNote -> {
      val saved = revision.note
      // Apply the saved state only if the note was not edited again in the meantime.
      while (true) {
        val current = h.value
        var live = current as NoteDraft?
        if (live != null && live.localId == localId && live.version == snapshot.version) {
          live = live.copy(
            revision = saved.revision,
            folderId = if (live.folderId == snapshot.folderId) saved.folderId else live.folderId,
            deletedAt = saved.deletedAt,
          )
        }
        val success =
          h.i(current, live)

        if (success) break
      }
    }

    is SyncUnchanged -> {}
  }
  // If this second refresh fails, the selection and editor state stay in place.
  var next = abortCtrl.fetchOnIo()
  if (!next) return
  abortCtrl.selectedEvent.j(null)
  h.j(null)
}

private suspend fun SettingsSyncCoroutine(
  o: ku1<Boolean>,
  native: Boolean, scope: g03, onOff: xu0,
) {
  val s = o.value
  // The flag is always cleared; in native mode its previous value decides whether scope.f runs.
  o.setValue(false)
  if (native) {
    if (s) return
    scope.f()
    return
  }
  scope.c()
  onOff.a()
}

private suspend fun SettingsSyncCoroutine(
  m: ku1<pe2?>,
  mt: mt1?,
  native: Boolean,
) {
  // An empty m does nothing; otherwise the value is wrapped according to native, passed to mt if
  // present, and m is cleared.
  var a = m.value ?: return
  val a2 = if (native) qe2(a) else oe2(a)
  if (mt != null) mt.a(a2)
  m.setValue(null)
}
