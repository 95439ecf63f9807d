package app.dori.feature

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.dori.DoriApp
import app.dori.LibraryViewModel
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Declares ComponentActivity, which the Compose test rule starts and the app's manifest lacks; put it
 * before that rule.
 */
class DeclareComponentActivity : ExternalResource() {
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<DoriApp>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }
}

/**
 * The real view model over the app's database, with WorkManager running work in place. Work that
 * needs a network (processing, update checks) stays queued: Robolectric reports none.
 */
fun screenViewModel(app: DoriApp): LibraryViewModel {
    try { WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.setTaskExecutor { it.run() }.build()) } catch (_: IllegalStateException) { }
    return LibraryViewModel(app)
}
