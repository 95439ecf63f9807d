/*
 * Runs one of thirteen maintenance steps for the NoteViewModel, chosen by caseIndex in run().
 * Several steps call y04.l0 and then refresh the repository. The other steps do startup work: they
 * initialize the app, collect its events, prepare the store and register workers, then mark the
 * app ready. Some steps call check() and then update the pending fields or record a new id.
 */
package unnamed

import app.dori.R
import app.dori.WidgetRefreshWorker
import app.dori.reminders.ReconcileWorker
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class AppMaintenanceCoroutine(val caseIndex: Int, val owner: NoteViewModel) {

    private suspend fun delayThenRefresh() {
        y04.l0(300L)
        owner.repository.refresh()
    }

    private suspend fun stepZero() {
        y04.l0(400L)

        (owner.app.initializer.value as Initializer).initialize()
    }

    private suspend fun stepOne() {
        // Collects the app's events; this call does not return normally.
        owner.app.events.flow.b(EventCollector(8, owner))
    }

    private suspend fun stepTwo() {
        val app = owner.app
        StoreMaintenance.prepare(app, app.store())
        // An IOException from the store job only posts the backup_failed string, and startup
        // continues. CancellationException is caught and rethrown first, so cancellation still
        // propagates.
        try {
            val backupTask = IoBlockTask(StoreJob(app, app.store(), 7), null, 0)
            cb1.N(ua0.g, backupTask)
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            owner.messages.j(app.getString(R.string.backup_failed))
        }

        val store = app.store()
        store.post(
            RunnableTask(
                11,
                StoreCallback(StoreLambda(27), store, SharedLambdas.DEFAULT, 3)
            )
        )

        // This request is built from be2 with ReconcileWorker, 12 and TimeUnit.HOURS. It is given
        // input data with "full" set to true and handed to cz3.e(app).c under the name
        // dori-reminder-repair.
        val repairRequest = be2(
            ReconcileWorker::class.java,
            12L,
            TimeUnit.HOURS
        )
        val dataBuilder = n80(0)
        val fullFlag = tb2("full", true)
        dataBuilder.d(fullFlag.f, fullFlag.e)
        repairRequest.c.e = dataBuilder.b()
        cz3.e(app).c("dori-reminder-repair", repairRequest.a())

        cz3.e(app).c(
            "dori-widget-periodic",
            be2(
                WidgetRefreshWorker::class.java,
                6L,
                TimeUnit.HOURS
            ).a()
        )

        // A failed backup still reaches these two calls. Any other exception thrown above skips
        // them, which leaves startup pending.
        app.notifyReady()

        app.setStartupPending(false)
    }

    private suspend fun stepThree() {
        owner.repository.refresh()
    }

    private suspend fun stepFour() {
        y04.l0(300L)

        owner.repository.refresh()
    }

    private suspend fun stepFive() {
        // When check() is true, the failure flag is set false and both the pending action and the
        // pending target are cleared. When it is false, only the flag is set and the pending
        // values are kept.
        val booleanValue = owner.check()
        if (booleanValue) {
            owner.checkFailed.k(null, false)
            owner.pendingAction.j(null)
            owner.pendingTarget.j(null)
        } else {
            owner.checkFailed.k(null, true)
        }
    }

    private suspend fun stepSix() {
        y04.l0(300L)

        owner.repository.refresh()
    }

    private suspend fun stepSeven() {
        y04.l0(300L)

        owner.repository.refresh()
    }

    private suspend fun stepEight(): Any? {
        // Any existing pendingJob is passed to uz0.l before the load. The loaded value is the only
        // result from run() that is not Unit.
        owner.pendingJob?.let { uz0.l(it) }

        return owner.repository.load()
    }

    private suspend fun stepNine() {
        val app = owner.app

        // If check() is false, no id is drawn and the id-pending flag keeps its value. Otherwise
        // the id and the current time go to the store task, the flag is cleared, and the id is
        // applied to owner.
        if (owner.check()) {
            val id = IdSource.next()
            val currentTimeMillis = System.currentTimeMillis()

            val store = app.store()
            store.post(RunnableTask(11, IdRecordTask(owner, id, currentTimeMillis)))

            app.setIdPending(false)

            owner.applyId(id)
        }
    }

    private suspend fun stepTen() {
        // The Boolean that check() returns is discarded here.
        owner.check()
    }

    private suspend fun stepEleven() = delayThenRefresh()
    private suspend fun stepTwelve() = delayThenRefresh()

    /**
     * Every caseIndex of 12 or more, and any negative value, runs stepTwelve.
     */
    suspend fun run(): Any? = when (caseIndex) {
        0 -> stepZero()
        1 -> stepOne()
        2 -> stepTwo()
        3 -> stepThree()
        4 -> stepFour()
        5 -> stepFive()
        6 -> stepSix()
        7 -> stepSeven()
        8 -> stepEight()
        9 -> stepNine()
        10 -> stepTen()
        11 -> stepEleven()
        else -> stepTwelve()
    }
}
