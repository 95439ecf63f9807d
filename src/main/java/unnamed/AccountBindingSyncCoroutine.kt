/*
 * Runs one sync pass while holding syncMutex, so passes never overlap, and publishes progress
 * through stateFlow. It updates the account key, pulls, uploads attachments and then pushes local
 * changes, in that order. It returns true when the pass finishes or sign-in is required, and false
 * on other failures.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock

internal suspend fun SyncEngine.syncAccountBinding(): Boolean = syncMutex.withLock {
    val binding = accountStore.load()
    // An incomplete binding stops the pass before any database or network work.
    if (!isComplete(binding)) {
        stateFlow.value = SyncProgress(state = SyncState.AUTH_REQUIRED)
        return@withLock true
    }

    // The stored binding is "<userId>|<serverUrl>"; a change means a different account or server.
    val userBinding = "${binding.userId}|${binding.serverUrl}"
    if (database.metaDao().getValue("account_binding") != userBinding) {
        // The rebind runs in a single transaction, so account data is never left half switched.
        database.runInTransaction { rebindAccount(userBinding) }
    }

    stateFlow.value = stateFlow.value.copy(state = SyncState.SYNCING, message = SyncErrorReason.NONE)

    try {
        updateAccountKey(binding)
        pullChanges(binding)
        uploadMissingAttachments(binding)
        // Push comes after the uploads so that it can refer to the attachments just uploaded.
        val attachmentResult = uploadAttachments(binding)
        pushLocalChanges(
            binding = binding,
            uploadedAttachments = attachmentResult.uploadedAttachments,
        )
        // When any message's attachments failed, last_sync_at is left unchanged. The state becomes
        // OFFLINE only for a blob upload failure with a network failure; everything else is ERROR.
        if (attachmentResult.failedMessageCount > 0) {
            stateFlow.value = stateFlow.value.copy(
                state = if (
                    attachmentResult.latestError == SyncErrorReason.BLOB_UPLOAD_FAILED &&
                    attachmentResult.hasNetworkFailure
                ) {
                    SyncState.OFFLINE
                } else {
                    SyncState.ERROR
                },
                pendingCount = attachmentResult.failedMessageCount,
                message = attachmentResult.latestError,
            )
            return@withLock false
        }
        val lastAt = clock()
        database.metaDao().upsert(MetaRecord("last_sync_at", lastAt.toString()))
        stateFlow.value = SyncProgress(
            state = SyncState.SYNCED,
            lastSyncAt = lastAt,
            pendingCount = 0,
            message = SyncErrorReason.NONE,
        )
        true
    } catch (exception: ServerResponseException) {
        val (errorState, errorReason) = toSyncError(exception)
        stateFlow.value = stateFlow.value.copy(
            state = errorState,
            pendingCount = maxOf(stateFlow.value.pendingCount, 1),
            message = errorReason,
        )
        errorState == SyncState.AUTH_REQUIRED
    } catch (_: IOException) {
        stateFlow.value = stateFlow.value.copy(state = SyncState.OFFLINE, message = SyncErrorReason.NONE)
        false
    } catch (exception: CancellationException) {
        throw exception
    } catch (_: Exception) {
        stateFlow.value = stateFlow.value.copy(state = SyncState.ERROR, message = SyncErrorReason.SERVER_ERROR)
        false
    }
}
