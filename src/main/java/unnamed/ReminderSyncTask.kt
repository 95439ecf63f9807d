/*
 * Forwards context action extras or text to a ContextActionHandler, saves a pending entry together
 * with a preference snapshot, and runs the background processing job. saveEntry submits a
 * SaveEntryAction to the database and then calls markChanged(true). process needs the worker's a
 * to be both a ReminderReconciler and a DoriApp. It builds a ProcessingJob from that app's
 * database, files directory, settings and scheduler, and turns the job's Boolean result into one
 * of two return values.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.Bundle

import app.dori.DoriApp
import app.dori.voice.ProcessingWorker

/**
 * Coroutine bodies run for the context action handler, for saving a pending entry and for the
 * background processing worker.
 */
object ReminderSyncTask {

    suspend fun dispatchExtras(
        scope: y60,
        handler: ContextActionHandler,
        context: Context,
        id: Int,
        extras: Bundle,
    ) {
        handler.handleExtras(scope, context, id, extras)
    }

    suspend fun dispatchText(
        scope: y60,
        handler: ContextActionHandler,
        context: Context,
        id: Int,
        text: String,
    ) {
        handler.handleText(scope, context, id, text)
    }

    /** Stores [entry] together with the current preference values in one transaction. */
    suspend fun saveEntry(holder: DoriAppHolder, entry: PendingEntry) {
        val app = holder.app
        val repository = DatabaseRepository(app.database())
        val key = entry.id
        val number = entry.number
        val preferences = ns1.V(app.preferencesStore().data) as PreferenceValues
        val database = repository.database
        database.p(IndexedRunnable(11, SaveEntryAction(repository, key, number, preferences)))
        // This runs only after p returns without throwing, so a failed submission leaves the
        // changed flag unset.
        app.markChanged(true)
    }

    /**
     * Runs the processing job while holding the app's sync lock. A database error yields the
     * worker's non-success result instead of an exception.
     */
    suspend fun process(worker: ProcessingWorker): Any {
        val reconciler = worker.a as ReminderReconciler
        return try {
            val mutex = (reconciler as DoriApp).syncMutex
            mutex.f()
            val succeeded = try {
                val app = reconciler as DoriApp
                val database = app.database()
                val filesDir = worker.a.filesDir
                val job = ProcessingJob(
                    database,
                    filesDir,
                    app.settingsRepository(),
                    AppSuspendBlock(app, null, 3),
                    app.reminderScheduler.value,
                    reconciler::reconcileReminders,
                )
                job.run() as Boolean
            } finally {
                // Because this sits in finally, mutex.b runs whether run returns or throws,
                // including an SQLiteException that is caught below.
                mutex.b(null)
            }
            // True gives so1.a(). False gives qo1(), the same value a database error produces.
            if (succeeded) so1.a() else qo1()
        } catch (e: SQLiteException) {
            qo1()
        }
    }
}
