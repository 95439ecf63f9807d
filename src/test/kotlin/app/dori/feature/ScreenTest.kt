package app.dori.feature

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.dori.DoriApp
import app.dori.LibraryViewModel
import app.dori.testWorkManager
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
 * The real view model over the app's database, with the test's own WorkManager.
 */
fun screenViewModel(app: DoriApp): LibraryViewModel {
    // The view model starts the update checks: they go to this machine, never to the default hosts.
    app.getSharedPreferences("app-updates", Context.MODE_PRIVATE).edit().putString("feed-bases", "http://127.0.0.1:9").commit()
    testWorkManager(app)
    return LibraryViewModel(app)
}
