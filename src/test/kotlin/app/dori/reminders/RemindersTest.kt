/*
 * Checks the reminder path under Robolectric. An event plus an outbox entry, followed by
 * Reminders.enqueue, runs unique work that sets an alarm on the shadow AlarmManager and empties
 * the outbox. Firing that alarm posts a notification that opens the event, a boot broadcast sets
 * the alarms again, and reliability() reports notifications that are turned off. setUp gives each
 * test a fresh WorkManager and the notification permission. await() polls while idling the main
 * looper, because workers start through it.
 */
package app.dori.reminders

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.dori.database.EventEntity
import app.dori.database.LibraryHost
import app.dori.database.ReminderOutboxEntity
import app.dori.testWorkManager
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Getters, so each use reads the current application's database and shadows.
     */
    private val db get() = (app as LibraryHost).database
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    // Tomorrow at 10:00 UTC, reminded 15 minutes ahead.
    private val day = LocalDate.now(ZoneOffset.UTC).plusDays(1)
    /**
     * A reminder 15 minutes before 10:00 UTC gives an alarm at 09:45 UTC on that day, as the first
     * test expects.
     */
    private val event = EventEntity("e1", "Dentist", day.toString(), "10:00", "UTC", reminderMinutes = 15, updatedAt = 1L)

    // Room and WorkManager's database refuse the main thread, as the app calls them on Dispatchers.IO.
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Before
    fun setUp() {
        testWorkManager(app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    // Workers start through the main looper, which the wait idles, and run on a background thread.
    private fun await(done: () -> Boolean) {
        // Stops after 10 seconds without failing; the assertions that follow show what did not
        // happen.
        val until = System.currentTimeMillis() + 10_000
        while (!io(done) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun reconcile(event: EventEntity) {
        io {
            db.library().putEvent(event)
            // The outbox entry marks the event for reconciling; the first test expects the work to
            // leave the outbox empty.
            db.library().enqueueReminder(ReminderOutboxEntity(event.id, System.currentTimeMillis()))
            Reminders.enqueue(app)
        }
        // Waits until every run of the unique work dori-reminders has finished, whether it
        // succeeded or not.
        await { WorkManager.getInstance(app).getWorkInfosForUniqueWork("dori-reminders").get().all { it.state.isFinished } }
    }

    @Test
    fun reconcileSetsOneAlarmAtTheReminderTimeAndEmptiesTheOutbox() {
        reconcile(event)
        assertEquals(listOf(day.atTime(9, 45).toInstant(ZoneOffset.UTC).toEpochMilli()), alarms.scheduledAlarms.map { it.triggerAtMs })
        assertEquals(emptyList<ReminderOutboxEntity>(), io { db.library().reminderOutbox() })
    }

    @Test
    fun deletedEventLosesItsAlarm() {
        reconcile(event)
        // A later revision with deletedAt set, reconciled the same way, has to remove the alarm
        // that the first version set.
        reconcile(event.copy(revision = 2L, deletedAt = 2L))
        assertEquals(0, alarms.scheduledAlarms.size)
    }

    @Test
    fun firedAlarmPostsNotificationWithTitle() {
        reconcile(event)
        // Firing delivers the alarm's intent; the wait then needs both a notification and an empty
        // outbox.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        await { notifications.allNotifications.isNotEmpty() && db.library().reminderOutbox().isEmpty() }
        val posted = notifications.allNotifications.single()
        assertEquals("Dentist", posted.extras.getString(Notification.EXTRA_TITLE))
        val open = shadowOf(posted.contentIntent).savedIntent
        assertEquals("app.dori.OPEN_EVENT", open.action)
        // The data URI carries the event id e1 and the reminded day.
        assertEquals("dori://event/e1/$day", open.dataString)
    }

    @Test
    fun bootSetsTheAlarmsAgain() {
        io { db.library().putEvent(event) }
        // No outbox entry is queued here, so the boot broadcast by itself has to lead to the
        // alarm.
        ReconcileReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        await { alarms.scheduledAlarms.isNotEmpty() }
        assertEquals(1, alarms.scheduledAlarms.size)
    }

    @Test
    fun reliabilityIsNotificationsDisabledWhenNotificationsAreOff() {
        notifications.setNotificationsEnabled(false)
        assertEquals(Reliability.NOTIFICATIONS_DISABLED, Reminders(app, db).reliability())
    }
}
