/*
 * Holds update release metadata decoded with kotlinx.serialization. Callers run validate to reject
 * malformed or foreign entries, then isNewer to decide whether the release applies to this device.
 */
package app.dori.update

import kotlinx.serialization.Serializable

@Serializable
data class UpdateRelease(
    val schemaVersion: Int,
    val packageName: String,
    val channel: String,
    val versionCode: Long,
    val versionName: String,
    val minSdk: Int,
    val apkPath: String,
    val sizeBytes: Long,
    val sha256: String,
    val releaseNotes: String,
    val publishedAt: String,
) {
    fun validate(expectedPackage: String, expectedChannel: String) {
        require(schemaVersion == 1 && packageName == expectedPackage && channel == expectedChannel)
        require(versionCode > 0 && versionName.length in 1..80 && minSdk >= 26)
        // The lowercase hex rule for sha256 matches the form copyVerifiedApk produces when
        // hashing, so plain string equality works there.
        require(sizeBytes in 1..MAX_APK_BYTES && sha256.matches(Regex("[a-f0-9]{64}")))
        require(apkPath.matches(Regex("/artifacts/Dori-[A-Za-z0-9._-]+\\.apk")))
        require(releaseNotes.length <= 8_000 && publishedAt.length <= 80)
    }

    /**
     * Both conditions must hold: a release with versionCode 12 and minSdk 28 is offered over
     * installed version 11 only on SDK 28 or higher.
     */
    fun isNewer(installedVersion: Long, deviceSdk: Int) =
        versionCode > installedVersion && minSdk <= deviceSdk

    companion object {
        const val MAX_APK_BYTES = 150L * 1024 * 1024
    }
}
