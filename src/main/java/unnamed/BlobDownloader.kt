/*
 * Downloads a blob by authenticated GET and writes it to a file only after its lowercase hex
 * SHA-256 matches the blob id. download checks settings, gets a token and retries once after a
 * 401. downloadBlob tries each origin from the client's server list in turn. It streams the body
 * into a hidden temporary file while hashing it, then records the origin that answered in the
 * client's shared cachedSession.
 */
package unnamed

import java.io.File
import java.io.IOException
import java.security.MessageDigest
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock

object BlobDownloader {

    // Downloads a blob to destFile, validating its SHA-256 digest against blobId.
    // Creates parent directories automatically. Returns false on 404 (blob not available).
    // On a 401 the cached token is reset and the download is retried once.
    suspend fun download(client: ApiClient, settings: BindingInfo, blobId: String, destFile: File): Boolean {
        client.normalizeOrigin(settings.configuredUrl)
        // A blank clientId throws IllegalArgumentException before any token or network call is
        // made.
        require(settings.clientId.isNotBlank())

        val blobPath = "/v1/sync/blobs/$blobId"

        try {
            val token = client.authenticate(settings)
            return downloadBlob(client, settings, blobPath, destFile, blobId, token)
        } catch (e: ServerResponseException) {
            // Only a 401 triggers the retry. The retry is outside this try, so a second 401
            // propagates to the caller.
            if (e.code == 401) {
                // Clear token cache and retry
                client.authMutex.withLock { client.tokenExpiresAt = 0L }
                val token = client.authenticate(settings)
                return downloadBlob(client, settings, blobPath, destFile, blobId, token)
            }
            throw e
        }
    }

    // Downloads a blob across resolved origins, keeping the
    // existing file until the complete response and SHA-256 digest validate.
    private suspend fun downloadBlob(
        client: ApiClient,
        settings: BindingInfo,
        blobPath: String,
        destFile: File,
        expectedHash: String,
        token: String
    ): Boolean {
        var ioError: IOException? = null
        // ioError keeps only the most recent I/O failure; earlier ones are overwritten as later
        // origins fail.
        for (origin in client.buildServerList(settings.configuredUrl)) {
            val request = RequestBuilder(4).apply {
                url(origin.trimEnd('/') + blobPath)
                method("GET", null)
                header("Authorization", "Bearer $token")
            }.build()
            try {
                // use closes the response on every exit. cachedSession is set before the status
                // check, so even a 404 or error status records this origin.
                return ApiClient.enqueueCall(HttpCall(client.longPollClient, request)).use { response ->
                    client.cachedSession = OriginCache(
                        configuredUrl = settings.configuredUrl,
                        origin = origin,
                        checkedAtMs = System.currentTimeMillis()
                    )

                    // 404 = blob not available on server, not an error.
                    if (response.code == 404) return@use false

                    // This exception is rethrown past the origin loop, so no other origin is tried
                    // and a 401 reaches download's retry.
                    if (!response.isSuccessful) throw ServerResponseException("blob_download_failed", response.code)

                    destFile.parentFile?.mkdirs()
                    // For destination "a.bin" the temp file is ".sync-a.bin.tmp" in the same
                    // directory.
                    val tmp = File(destFile.parentFile, ".sync-${destFile.name}.tmp")
                    try {
                        val digest = MessageDigest.getInstance("SHA-256")
                        // A null body returns false before anything is written.
                        val body = response.body ?: return@use false
                        var totalBytes = 0L
                        // Binary copy with digest update
                        body.source().inputStream()
                            .use { input ->
                                tmp.outputStream().buffered().use { output ->
                                    val buf = ByteArray(65536)
                                    while (true) {
                                        // Cancellation throws here, and the Throwable handler
                                        // below then deletes the partial temp file.
                                        currentCoroutineContext().ensureActive()
                                        val n = input.read(buf)
                                        if (n < 0) break
                                        totalBytes += n
                                        // The check runs before the write, so at most 20,971,520
                                        // bytes ever reach disk.
                                        if (totalBytes > 20 * 1024 * 1024) throw IOException("Blob exceeds limit")
                                        digest.update(buf, 0, n)
                                        output.write(buf, 0, n)
                                    }
                                }
                            }

                        // Verify a SHA-256 digest
                        val computed = digest.digest().joinToString("") { "%02x".format(it) }
                        // A case-sensitive comparison, so blobId must be 64 lowercase hex
                        // characters to pass.
                        if (computed != expectedHash) throw IOException("Blob hash mismatch")
                        // Fall back to copying when the rename fails
                        if (!tmp.renameTo(destFile)) {
                            FileIo.copyFile(tmp, destFile)
                            tmp.delete()
                        }
                        true
                    } catch (error: Throwable) {
                        // Any failure, including cancellation, removes the temp file so no partial
                        // data is left behind.
                        tmp.delete()
                        throw error
                    }
                }
            } catch (error: ServerResponseException) {
                throw error
            } catch (error: IOException) {
                // Size-limit, hash-mismatch and network failures fall through to the next origin.
                // The cached session is dropped only if it points at the failing origin.
                ioError = error
                if (client.cachedSession?.origin == origin) client.cachedSession = null
            }
        }
        // With an empty server list ioError is still null, so requireNotNull throws
        // IllegalArgumentException.
        throw requireNotNull(ioError)
    }
}
