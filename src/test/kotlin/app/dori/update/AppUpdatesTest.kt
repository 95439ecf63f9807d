/*
 * Serves an update feed and APK from an in-process HttpServer on localhost and points AppUpdates
 * at it through the feed-bases preference. feed() writes the JSON manifest for a given versionCode
 * with the APK's real size and SHA-256. checkNow() reads the feed into state and downloadNow()
 * fetches and checks the file. The tests expect a feed versionCode of 4 to be offered and 3 not.
 */
package app.dori.update

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import androidx.test.core.app.ApplicationProvider
import app.dori.testWorkManager
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppUpdatesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * 4096 bytes cycling through 0 to 255, so the reversed array has the same size but different
     * bytes.
     */
    private val apk = ByteArray(4096) { it.toByte() }
    /**
     * Maps a request path to its response body; any other path gets 404.
     */
    private val files = mutableMapOf<String, ByteArray>()
    // The feed for every test runs here on localhost; the app's feed bases point at it.
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = files[exchange.requestURI.path]
            // For a 404 the length -1 means no body; the response stream is still closed, which
            // ends the exchange.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { if (body != null) it.write(body) }
        }
        start()
    }

    @Before fun setUp() {
        testWorkManager(context)
        context.getSharedPreferences("app-updates", Context.MODE_PRIVATE).edit()
            .putString("feed-bases", "http://127.0.0.1:${server.address.port}").commit()
    }

    @After fun tearDown() = server.stop(0)

    private fun feed(versionCode: Long) {
        // Lowercase hex of the digest, two characters per byte, written into the feed's sha256
        // field.
        val sha256 = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }
        files["/updates/development.json"] = """{"schemaVersion":1,"packageName":"app.dori","channel":"development",
            "versionCode":$versionCode,"versionName":"0.3.0","minSdk":26,"apkPath":"/artifacts/Dori-0.3.0.apk",
            "sizeBytes":${apk.size},"sha256":"$sha256","releaseNotes":"","publishedAt":"2026-01-01"}""".encodeToByteArray()
    }

    @Test fun newerReleaseInTheFeedIsOffered() = runBlocking {
        feed(versionCode = 4)
        val updates = AppUpdates(context)
        // checkNow reports a completed check; the next test shows it also returns true when there
        // is nothing to offer.
        assertTrue(updates.checkNow())
        assertEquals(4L, updates.state.value.offer?.release?.versionCode)
    }

    @Test fun installedVersionIsNoOffer() = runBlocking {
        feed(versionCode = 3)
        val updates = AppUpdates(context)
        assertTrue(updates.checkNow())
        assertNull(updates.state.value.offer)
        assertTrue(updates.state.value.checked)
    }

    @Test fun downloadThatDiffersFromTheFeedIsRefused() = runBlocking {
        feed(versionCode = 4)
        // Same size, other bytes: only the SHA-256 tells them apart.
        files["/artifacts/Dori-0.3.0.apk"] = apk.reversedArray()
        // The archive's identity and signers match, so only the size and SHA-256 checks can refuse it.
        val signing = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("0102"))) }
        // The installed package gets the same signer that the archive info claims.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signingInfo = signing
        val archive = PackageInfo().apply {
            packageName = context.packageName
            longVersionCode = 4
            applicationInfo = ApplicationInfo().apply { minSdkVersion = 26 }
            signingInfo = signing
        }
        // Registered for the path of the partial download file, so a lookup of that file returns
        // this package info.
        shadowOf(context.packageManager).setPackageArchiveInfo(File(context.filesDir, "updates/download.part").absolutePath, archive)
        val updates = AppUpdates(context)
        updates.checkNow()
        assertFalse(updates.downloadNow())
        assertTrue(updates.state.value.error && !updates.state.value.ready)
        // Only offer.json remains in the updates folder, so the refused download was removed.
        assertEquals(listOf("offer.json"), File(context.filesDir, "updates").list()!!.toList())
    }

    @Test fun autoDownloadSettingIsKept() = runBlocking(Dispatchers.IO) {
        AppUpdates(context).setAutoDownload(false)
        // A second instance reads the value, so it has to come from storage and not from the first
        // instance's memory.
        assertFalse(AppUpdates(context).getAutoDownload())
    }
}
