/*
 * Checks a downloaded update against its UpdateRelease metadata. readBounded caps how much
 * metadata is read into memory, and copyVerifiedApk streams the APK to disk while hashing it.
 * verifyUpdateIdentity compares the archive's package, version, minSdk and signer set with the
 * release and the installed app. Each check reports failure by throwing rather than by returning a
 * flag.
 */
@file:JvmName("UpdateReleaseKt")

package app.dori.update

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest

fun verifyUpdateIdentity(
    release: UpdateRelease,
    packageName: String,
    version: Long,
    minSdk: Int?,
    installedSigners: Set<String>,
    archiveSigners: Set<String>,
) {
    // A null minSdk never equals the release's Int value, so it fails this check.
    require(packageName == release.packageName && version == release.versionCode &&
        minSdk == release.minSdk)
    // An empty installed set is rejected, so a missing signer list can never match an equally
    // empty archive set.
    if (installedSigners.isEmpty() || installedSigners != archiveSigners) {
        throw IllegalArgumentException("Update signer changed")
    }
}

fun readBounded(input: InputStream, limit: Int): ByteArray {
    val output = ByteArrayOutputStream()
    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
    while (true) {
        // Reads at most one byte past the limit so an oversized stream is detected.
        val read = input.read(buffer, 0, minOf(buffer.size, limit + 1 - output.size()))
        if (read < 0) break
        output.write(buffer, 0, read)
        if (output.size() > limit) throw IllegalArgumentException("Update metadata exceeds limit")
    }
    return output.toByteArray()
}

fun copyVerifiedApk(
    input: InputStream,
    destination: File,
    release: UpdateRelease,
    progress: (Long) -> Unit = {},
) {
    val digest = MessageDigest.getInstance("SHA-256")
    var total = 0L
    try {
        destination.outputStream().use { output ->
            val buffer = ByteArray(64 * 1024)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                total += read
                // Checking before writing stops the file from growing past the declared size. A
                // stream that ends short is caught only after the loop.
                if (total > release.sizeBytes) throw IOException("Update exceeds declared size")
                output.write(buffer, 0, read)
                digest.update(buffer, 0, read)
                progress(total)
            }
        }
        // Each byte becomes two lowercase hex digits, the same form validate requires of sha256.
        val actualDigest = digest.digest().joinToString("") { "%02x".format(it) }
        if (total != release.sizeBytes || actualDigest != release.sha256) {
            throw IOException("Update integrity check failed")
        }
    } catch (error: Exception) {
        // Any failure, including a progress callback that throws, removes the partial file before
        // the error is rethrown.
        destination.delete()
        throw error
    }
}
