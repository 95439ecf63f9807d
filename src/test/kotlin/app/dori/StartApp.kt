package app.dori

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as Android does: the manifest's application and its launcher activity, from the launcher
 * intent (with -Daction=... as that intent's action when given). Prints the Compose semantics tree of every
 * root of the first screen (a dialog that the action opens is one more) and writes a PNG of the activity's
 * window. Not a test: surefire runs it only when asked (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The update checks go to the stand-in feed on this machine (stubs/update-feed.py), never to the default hosts.
        app.getSharedPreferences("app-updates", Context.MODE_PRIVATE).edit().putString("feed-bases", "http://127.0.0.1:8080").commit()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        System.getProperty("action")?.takeIf { it.isNotBlank() }?.let { intent.action = it }
        val launcher = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        println("START ${app.javaClass.name} -> ${launcher.name} with $intent")
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        rule.waitForIdle()
        println("SEMANTICS\n" + rule.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // captureToImage() waits for a redraw that never comes under Robolectric; drawing the decor view works.
        view.draw(Canvas(bitmap))
        val png = File("target/start.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG ${bitmap.width}x${bitmap.height} -> $png")
    }
}
