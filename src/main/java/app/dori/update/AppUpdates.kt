/*
 * Checks a JSON update feed for a newer build of the app, downloads the offered APK, checks it
 * against the installed package and its signers, and posts a notification when it is ready to
 * install. One mutex serializes checkUpdates, downloadNow and the offer refresh, and every result
 * is published through a single StateFlow of UpdateState. The current offer and the finished
 * download are persisted as offer.json and ready.json in the private updates directory, so
 * refreshOffer can rebuild state from disk. WorkManager jobs run the periodic checks and the
 * background downloads, and a successful check may enqueue a download.
 */
package app.dori.update

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.AtomicFile
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.dori.MainActivity
import app.dori.BuildConfig
import app.dori.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

class AppUpdates(private val context: Context) {
    /**
     * Guards every read-modify-write of updateState and of the files in the updates directory;
     * enqueueDownload reads state without it, so it acts on a snapshot.
     */
    private val mutex = Mutex()
    private val updateState = MutableStateFlow(UpdateState())
    val state: StateFlow<UpdateState> = updateState.asStateFlow()
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * With redirects disabled, a 3xx reply fails isSuccessful and is treated like any other failed
     * response, so the loop moves on to the next source; callTimeout caps the whole call,
     * including reading an APK body, at five minutes.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .callTimeout(5, TimeUnit.MINUTES)
        .followRedirects(false)
        .followSslRedirects(false)
        .build()
    /**
     * Bases are tried in list order, and verifyOffer also requires a stored offer's source to be
     * in this list, so removing an entry invalidates offers fetched from it. The "feed-bases"
     * setting (bases separated by spaces) replaces the two defaults, e.g. with a feed on this
     * machine.
     */
    private val feedUrls: List<String>
        get() = context.getSharedPreferences("app-updates", Context.MODE_PRIVATE).getString("feed-bases", null)?.split(' ') ?: buildList {
            add("https://updates.example")
            add("https://192.168.2.11:8443")
        }
    /**
     * Selects the feed file, so the request goes to base + "/updates/development.json", and is
     * also passed to validate.
     */
    private val buildChannel = "development"

    /**
     * Returns true on success even when no newer offer exists, and false on any other exception,
     * with error set; cancellation is rethrown so it propagates instead of being reported as a
     * failed check.
     */
    suspend fun checkUpdates(): Boolean = mutex.withLock {
        refreshOffer()
        // Resetting error here keeps a failure flag from an earlier run from lingering through
        // this one.
        updateState.value = updateState.value.copy(checking = true, error = false)

        try {
            var selected: UpdateOffer? = null
            // Holds the last IOException, so if every base fails the last error is the one thrown:
            // for example, the first base answers 503 and the second times out, and the timeout is
            // reported.
            var failure: IOException? = null
            for (base in feedUrls) {
                try {
                    //Get the latest update info from server
                    httpClient.newCall(Request.Builder().url("$base/updates/$buildChannel.json").build()).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("Update feed unavailable")
                        val body = response.body ?: throw IOException("Empty update feed")
                        // An unknown length (-1) passes; an oversized one throws
                        // IllegalArgumentException, which the inner catch does not take, so the
                        // remaining bases are skipped and the check returns false, as with decode
                        // or validate errors.
                        require(body.contentLength() <= 65_536)
                        val text = body.byteStream().use { input -> readBounded(input, 65_536) }.toString(Charsets.UTF_8)
                        val release = json.decodeFromString<UpdateRelease>(text)
                        release.validate(context.packageName, buildChannel)
                        selected = UpdateOffer(base, release)
                    }

                    // Reached only when the use block finished without throwing, which means
                    // selected has been set.
                    break
                } catch (error: IOException) {
                    failure = error
                }
            }

            if (selected == null) throw failure ?: IOException("Update feed unavailable")
            // Offer must be newer than the installed version and fit this device's SDK
            if (selected!!.release.isNewer(BuildConfig.VERSION_CODE.toLong(), Build.VERSION.SDK_INT)) {
                writeUpdateFile("offer.json", selected!!)
                val ready = readUpdateFile("ready.json")
                updateState.value = UpdateState(
                    selected!!,
                    ready?.release == selected!!.release && apkFile(selected!!).isFile,
                    checked = true
                )
            } else {
                // With no acceptable offer, cached APKs, the offer and ready files, and the
                // notification are all removed.
                clearCachedUpdates()
                updateState.value = UpdateState(checked = true)
            }
            // last-check is written only on the success path; start compares
            // against it.
            context.getSharedPreferences("app-updates", Context.MODE_PRIVATE).edit().putLong("last-check", System.currentTimeMillis()).apply()
            // auto-download defaults to true; enqueueDownload(true) waits for an unmetered network
            // and does nothing when there is no offer or it is already ready.
            if (getAutoDownload()) enqueueDownload(true)
            true
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            updateState.value = updateState.value.copy(error = true)
            false
        } finally {
            // Runs on success, failure and cancellation, so checking never stays true.
            updateState.value = updateState.value.copy(checking = false)
        }
    }

    /**
     * Returns true without work when there is no offer or it is already ready; otherwise it tries
     * each source, streams into download.part, verifies the archive, renames it to its versioned
     * name, records ready.json and notifies.
     */
    suspend fun downloadNow(): Boolean = mutex.withLock {
        refreshOffer()
        val selected = updateState.value.offer
        if (selected == null || updateState.value.ready) return@withLock true
        updateState.value = updateState.value.copy(downloading = true, error = false)
        val partial = File(updatesDir(), "download.part")
        try {
            verifyOffer(selected)
            // Captured so the progress callback can test this coroutine's cancellation;
            // ensureActive throws CancellationException, which is rethrown, and the finally block
            // deletes the partial file.
            val callContext = coroutineContext
            var failure: IOException? = null
            for (base in (listOf(selected.origin) + feedUrls).distinct()) {
                // Each source attempt restarts from an empty part file and zero progress.
                partial.delete()
                updateState.value = updateState.value.copy(downloadedBytes = 0)
                try {
                    httpClient.newCall(Request.Builder().url("$base${selected.release.apkPath}").build()).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("APK unavailable")
                        val body = response.body ?: throw IOException("Empty APK")
                        // A size mismatch is an IOException, so the next source is tried; an
                        // unknown length (-1) skips the comparison.
                        if (body.contentLength() >= 0 && body.contentLength() != selected.release.sizeBytes) throw IOException("APK size changed")
                        body.byteStream().use { input ->
                            copyVerifiedApk(input, partial, selected.release) { progress ->
                                callContext.ensureActive()
                                updateState.value = updateState.value.copy(downloadedBytes = progress)
                            }
                        }
                    }
                } catch (error: IOException) {
                    failure = error
                    continue
                }
                // Runs after the first complete copy; its failures are not IOException, so they
                // end the whole download instead of trying another source.
                verifyApk(partial, selected.release)
                // renameTo reports failure by returning false, which check turns into an
                // IllegalStateException and a false result.
                check(partial.renameTo(apkFile(selected))) { "Could not retain update" }
                // Written only after the APK is in place, and refreshOffer still confirms the file
                // exists.
                writeUpdateFile("ready.json", selected)
                updateState.value = UpdateState(selected, true)
                showUpdateNotification(selected)
                return@withLock true
            }
            throw failure ?: IOException("APK unavailable")
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            updateState.value = updateState.value.copy(error = true)
            false
        } finally {
            // After a successful rename the part file no longer exists, so this delete does
            // nothing.
            partial.delete()
            updateState.value = updateState.value.copy(downloading = false)
        }
    }

    /**
     * wifiOnly picks both the unique work name and the network constraint, so automatic and manual
     * downloads are separate jobs; KEEP ignores a repeat request while one with the same name is
     * pending, and each job starts after 30 seconds.
     */
    fun enqueueDownload(wifiOnly: Boolean) {
        val state = updateState.value
        if (state.offer == null || state.ready) return
        WorkManager.getInstance(context).enqueueUniqueWork(
            if (wifiOnly) "dori-update-download-auto" else "dori-update-download-manual",
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<UpdateDownloadWorker>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(if (wifiOnly) NetworkType.UNMETERED else NetworkType.CONNECTED).build())
                .setInitialDelay(30, TimeUnit.SECONDS)
                .build()
        )
    }

    /**
     * Calls mkdirs on every use so the directory exists before any read or write.
     */
    private fun updatesDir(): File = File(context.filesDir, "updates").apply { mkdirs() }

    /**
     * Moves the check onto the IO dispatcher because execute() blocks the thread.
     */
    suspend fun checkNow(): Boolean = withContext(Dispatchers.IO) { checkUpdates() }

    fun getAutoDownload(): Boolean =
        context.getSharedPreferences("app-updates", Context.MODE_PRIVATE).getBoolean("auto-download", true)

    /**
     * The preference is written before any work is enqueued or cancelled, so the stored choice
     * holds even if that step throws; turning it off cancels only the automatic download.
     */
    fun setAutoDownload(enabled: Boolean) {
        context.getSharedPreferences("app-updates", Context.MODE_PRIVATE).edit().putBoolean("auto-download", enabled).apply()
        if (enabled) {
            enqueueDownload(true)
        } else {
            WorkManager.getInstance(context).cancelUniqueWork("dori-update-download-auto")
        }
    }

    /**
     * Opens the verified APK for the package installer through the "app.dori.updates"
     * FileProvider, or the unknown-sources settings of this app while installs are not allowed;
     * throws IllegalStateException when no download is ready.
     */
    suspend fun installationIntent(): Intent = mutex.withLock {
        refreshOffer()
        val selected = checkNotNull(updateState.value.offer?.takeIf { updateState.value.ready }) { "No update ready" }
        if (!context.packageManager.canRequestPackageInstalls()) {
            return@withLock Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}"))
        }
        Intent(Intent.ACTION_VIEW)
            .setDataAndType(FileProvider.getUriForFile(context, "app.dori.updates", apkFile(selected)), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    /**
     * With versionCode 18 and a sha256 starting "0123456789abcdef", this gives the prefix followed
     * by "-18-0123456789abcdef.apk".
     */
    private fun apkFile(selected: UpdateOffer): File =
        File(updatesDir(), "Dori-${selected.release.versionCode}-${selected.release.sha256.take(16)}.apk")

    /**
     * AtomicFile commits only in finishWrite, and failWrite discards the partial write, so readers
     * never see half-written JSON; the whole UpdateOffer, including its origin, is stored.
     */
    private fun writeUpdateFile(name: String, selected: UpdateOffer) {
        val file = AtomicFile(File(updatesDir(), name))
        val output = file.startWrite()
        try {
            output.write(json.encodeToString(selected).encodeToByteArray())
            file.finishWrite(output)
        } catch (error: Exception) {
            file.failWrite(output)
            throw error
        }
    }

    /**
     * Any failure, whether a missing file, bad JSON or an offer rejected by verifyOffer, yields
     * null, which callers treat as no offer or not ready.
     */
    private fun readUpdateFile(name: String): UpdateOffer? =
        try {
            AtomicFile(File(updatesDir(), name)).openRead().use { input ->
                json.decodeFromString<UpdateOffer>(input.readBytes().toString(Charsets.UTF_8)).also(::verifyOffer)
            }
        } catch (error: Exception) {
            null
        }

    /**
     * Rebuilds offer and ready from the persisted files at the start of each locked operation;
     * copy keeps the checking and downloading flags, while a rejected offer resets state entirely.
     */
    private fun refreshOffer() {
        val selected = readUpdateFile("offer.json")
        // Offer must be newer than the installed version and fit this device's SDK
        if (selected == null || !selected.release.isNewer(BuildConfig.VERSION_CODE.toLong(), Build.VERSION.SDK_INT)) {
            clearCachedUpdates()
            updateState.value = UpdateState()
            return
        }
        verifyOffer(selected)
        val ready = readUpdateFile("ready.json")
        updateState.value = updateState.value.copy(
            offer = selected,
            ready = ready != null && ready.release == selected.release && apkFile(ready).isFile
        )
    }

    /**
     * KEEP retains an existing 12-hour schedule, whose first run is 12 hours out; a one-time check
     * is queued as well when the last successful check is more than 6 hours (21,600,000 ms) old.
     */
    suspend fun start() {
        mutex.withLock { refreshOffer() }
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "dori-update-periodic",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<UpdateCheckWorker>(12, TimeUnit.HOURS)
                .setInitialDelay(12, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
        )
        // A missing last-check defaults to 0, so the difference is always large and a check is
        // queued.
        if (System.currentTimeMillis() - context.getSharedPreferences("app-updates", Context.MODE_PRIVATE).getLong("last-check", 0) > 6 * 60 * 60 * 1000) {
            enqueueCheckWork()
        }
    }

    /**
     * KEEP prevents a second queued check while one is pending.
     */
    private fun enqueueCheckWork() {
        WorkManager.getInstance(context).enqueueUniqueWork(
            "dori-update-check",
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<UpdateCheckWorker>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
        )
    }

    /**
     * Only known names and APKs with the prefix are deleted; listFiles returning null becomes an
     * empty list; the ready notification is cancelled because it would point to a removed APK.
     */
    private fun clearCachedUpdates() {
        updatesDir().listFiles().orEmpty().filter { file -> file.isFile && (file.name.startsWith("Dori-") || file.name in setOf("offer.json", "ready.json", "download.part")) }.forEach(File::delete)
        NotificationManagerCompat.from(context).cancel(UPDATE_NOTIFICATION_ID)
    }

    /**
     * Returns early when notifications are disabled; the PendingIntent uses the notification ID as
     * its request code, FLAG_UPDATE_CURRENT to reuse it, and FLAG_IMMUTABLE.
     */
    private fun showUpdateNotification(selected: UpdateOffer) {
        val notifications = NotificationManagerCompat.from(context)
        if (!notifications.areNotificationsEnabled()) return
        context.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
            NotificationChannel(UPDATE_CHANNEL_ID, context.getString(R.string.app_updates), NotificationManager.IMPORTANCE_DEFAULT)
        )
        val intent = Intent(context, MainActivity::class.java)
            .setAction("app.dori.UPDATE")
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val pending = PendingIntent.getActivity(context, UPDATE_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        try {
            // If notify throws SecurityException, the notification is skipped and the download
            // still counts as successful.
            notifications.notify(
                UPDATE_NOTIFICATION_ID,
                NotificationCompat.Builder(context, UPDATE_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_dori)
                    .setContentTitle(context.getString(R.string.update_ready, selected.release.versionName))
                    .setContentText(context.getString(R.string.install_update))
                    .setContentIntent(pending)
                    .setAutoCancel(true)
                    .build()
            )
        } catch (error: SecurityException) {
        }
    }

    /**
     * Throws IllegalArgumentException unless the origin is a current feed base and the release
     * passes validate.
     */
    private fun verifyOffer(selected: UpdateOffer) {
        require(selected.origin in feedUrls)
        selected.release.validate(context.packageName, buildChannel)
    }

    /**
     * Compares the archive's package name, version code and minSdk with the release, and requires
     * its signer set to equal the installed app's non-empty signer set; a null applicationInfo
     * gives a null minSdk, which fails the comparison.
     */
    private fun verifyApk(file: File, release: UpdateRelease) {
        val packageManager = context.packageManager
        val flags = if (Build.VERSION.SDK_INT >= 28) PackageManager.GET_SIGNING_CERTIFICATES else @Suppress("DEPRECATION") PackageManager.GET_SIGNATURES
        val archive = checkNotNull(packageManager.getPackageArchiveInfo(file.absolutePath, flags)) { "Invalid APK" }
        val installed = packageManager.getPackageInfo(context.packageName, flags)
        val apkVersion = if (Build.VERSION.SDK_INT >= 28) archive.longVersionCode else @Suppress("DEPRECATION") archive.versionCode.toLong()
        val packageName = archive.packageName
        val apkMin = archive.applicationInfo?.minSdkVersion
        val installedSigners = installed.signatureHashes()
        val apkSigners = archive.signatureHashes()
        verifyUpdateIdentity(release, packageName, apkVersion, apkMin, installedSigners, apkSigners)
    }

    /**
     * Each signer certificate becomes a 64-character lowercase hex SHA-256 string; digest() resets
     * the MessageDigest, so one instance serves every signer.
     */
    private fun android.content.pm.PackageInfo.signatureHashes(): Set<String> {
        val signatures = if (Build.VERSION.SDK_INT >= 28) signingInfo?.apkContentsSigners.orEmpty() else @Suppress("DEPRECATION") this.signatures.orEmpty()
        val messageDigest = MessageDigest.getInstance("SHA-256")
        return buildSet { signatures.forEach { signature -> add(messageDigest.digest(signature.toByteArray()).joinToString(separator = "", transform = { value -> "%02x".format(value) })) } }
    }

    /**
     * The notification ID is used for notify, for cancel and as the PendingIntent request code.
     */
    companion object {
        private const val UPDATE_CHANNEL_ID = "dori-updates"
        private const val UPDATE_NOTIFICATION_ID = 404
    }
}
