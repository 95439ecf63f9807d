package app.dori.feature

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import app.dori.DoriApp
import app.dori.LibraryViewModel
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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

// One thread for WorkManager's tasks in every screen test: a test's work may finish after it ends.
private val workTasks = Executors.newSingleThreadExecutor()

/**
 * The real view model over the app's database. WorkManager's instance outlives a test, so each test
 * gets its own (made off the main thread, which its database refuses); work that needs a network
 * (processing, update checks) stays queued, since Robolectric reports none.
 */
fun screenViewModel(app: DoriApp): LibraryViewModel {
    // The view model starts the update checks: they go to this machine, never to the default hosts.
    app.getSharedPreferences("app-updates", Context.MODE_PRIVATE).edit().putString("feed-bases", "http://127.0.0.1:9").commit()
    runBlocking(Dispatchers.IO) {
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().setTaskExecutor(workTasks).build()))
    }
    return LibraryViewModel(app)
}
