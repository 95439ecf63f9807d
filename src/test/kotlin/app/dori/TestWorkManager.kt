package app.dori

import android.content.Context
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

// WorkManager's tasks in every test run on this one background thread: its database refuses the
// main thread, and a test's work may report back after the test ends.
private val workTasks = Executors.newFixedThreadPool(1)

/**
 * Gives a test its own WorkManager over [context]: an instance outlives its test and would run work
 * with an earlier test's application. Work that needs a network stays queued under Robolectric; with
 * [runWork] false no worker runs at all, so a test sees what was queued.
 */
fun testWorkManager(context: Context, runWork: Boolean = true) = runBlocking(Dispatchers.IO) {
    val configuration = Configuration.Builder().setTaskExecutor(workTasks).apply { if (!runWork) setExecutor { } }
    WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration.build()))
}
