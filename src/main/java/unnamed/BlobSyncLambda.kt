/*
 * Sends an authenticated DELETE or HEAD for one blob to each candidate server in turn and maps the
 * status code to a boolean. runSync validates settings and gets a token. On a 401 it zeroes the
 * client's token expiry under its auth mutex so authenticate issues a new token, then retries
 * once. Both request paths share client.cachedSession: a server that answers becomes the recorded
 * origin, and one that fails with an IOException is dropped from it.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.sync.withLock
import okhttp3.Request

/**
 * Runs a blob request against the sync server. Mode 0 deletes the blob,
 * any other mode checks whether it exists.
 */
class BlobSyncLambda(
    private val client: ApiClient,
    private val spec: AppSettings,
    private val blobId: String,
    private val mode: Int,
) {
    suspend fun invoke(): Boolean = when (mode) {
        0 -> runSync { path, accessToken ->
            deleteBlob(path, accessToken)
        }
        else -> runSync { path, accessToken ->
            blobExists(path, accessToken)
        }
    }

    private suspend fun runSync(action: suspend (String, String) -> Boolean): Boolean {
        client.validateServerUrl(spec.configuredUrl)
        // Fails before any network call when the sync key is empty or whitespace.
        require(!spec.syncKey.isBlank())
        val path = "/v1/sync/blobs/$blobId"

        return try {
            action(path, client.authenticate(spec))
        } catch (e: ServerResponseException) {
            // Other status codes propagate unchanged, and a second 401 on the retry also reaches
            // the caller.
            if (e.statusCode != 401) {
                throw e
            }

            // Force a fresh token and retry once.
            client.authMutex.withLock {
                client.tokenExpiresAt = 0L
            }
            action(path, client.authenticate(spec))
        }
    }

    private suspend fun deleteBlob(path: String, accessToken: String): Boolean {
        var lastError: IOException? = null

        // Servers are tried in list order, and the first HTTP response of any code returns from
        // the whole method, so later servers are reached only after an IOException.
        client.buildServerList(spec.configuredUrl).forEach { server ->
            try {
                val request = Request.Builder()
                    .url(server.trimEnd('/') + path)
                    .delete()
                    .header("Authorization", "Bearer $accessToken")
                    .build()

                return client.client.newCall(request).await().use { response ->
                    client.cachedSession = OriginCache(
                        resolvedAt = System.currentTimeMillis(),
                        configuredUrl = spec.configuredUrl,
                        origin = server,
                    )
                    when (response.code) {
                        // A 404 counts as deleted, so removing a blob that is already missing
                        // returns true.
                        200, 204, 404 -> true
                        409 -> false
                        else -> throw ServerResponseException("blob_delete_failed", response.code)
                    }
                }
            } catch (error: ServerResponseException) {
                // Rethrown so a bad status stops the loop rather than moving on to the next
                // server.
                throw error
            } catch (error: IOException) {
                lastError = error
                if (client.cachedSession?.origin == server) {
                    client.cachedSession = null
                }
            }
        }

        // Reached only when every server threw IOException, and the last one is rethrown. With an
        // empty server list, lastError is null and requireNotNull throws IllegalArgumentException.
        throw requireNotNull(lastError)
    }

    private suspend fun blobExists(path: String, accessToken: String): Boolean {
        var lastError: IOException? = null

        client.buildServerList(spec.configuredUrl).forEach { server ->
            try {
                val request = Request.Builder()
                    .url(server.trimEnd('/') + path)
                    .head()
                    .header("Authorization", "Bearer $accessToken")
                    .build()

                return client.client.newCall(request).await().use { response ->
                    client.cachedSession = OriginCache(
                        resolvedAt = System.currentTimeMillis(),
                        configuredUrl = spec.configuredUrl,
                        origin = server,
                    )
                    when (response.code) {
                        200 -> true
                        404 -> false
                        else -> throw ServerResponseException("blob_check_failed", response.code)
                    }
                }
            } catch (error: ServerResponseException) {
                throw error
            } catch (error: IOException) {
                lastError = error
                if (client.cachedSession?.origin == server) {
                    client.cachedSession = null
                }
            }
        }

        throw requireNotNull(lastError)
    }
}
