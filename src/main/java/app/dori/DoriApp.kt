package app.dori

import android.app.Application
import android.os.StrictMode
import androidx.work.Configuration
import app.dori.actions.ActionEngine
import app.dori.database.DoriDatabase
import app.dori.database.RoomActionStore
import app.dori.reminders.Reminders
import app.dori.update.AppUpdates
import app.dori.voice.Preferences
import app.dori.voice.ServerClient
import app.dori.voice.VoiceHost

/**
 * Application that owns the long-lived services the UI needs — the database,
 * preferences, server client and [ActionEngine] — each created on first use.
 */
class DoriApp : Application(), VoiceHost, Configuration.Provider {

  val updates: AppUpdates by lazy { AppUpdates(this) }

  /**
   * A getter, so every read builds a new default Configuration.
   */
  override val workManagerConfiguration: Configuration
    get() = Configuration.Builder().build()

  /**
   * Opened on first access rather than in onCreate, keeping disk work out of startup.
   */
  override val database: DoriDatabase by lazy { DoriDatabase.open(this) }
  override val preferences: Preferences by lazy { Preferences(this) }
  override val serverClient: ServerClient by lazy { ServerClient() }
  /**
   * Creating the engine reads database, so first use also opens the database.
   */
  override val actionEngine: ActionEngine by lazy {
    ActionEngine(RoomActionStore(database))
  }

  override fun reconcileReminders() {
    Reminders.enqueue(this)
  }

  override fun onCreate() {
    super.onCreate()
    // Debug builds log disk and network access on the main thread and leaked closeables.
    if (BuildConfig.DEBUG) {
      // Applies to the calling main thread; violations are only logged.
      StrictMode.setThreadPolicy(
        StrictMode.ThreadPolicy.Builder()
          .detectDiskReads()
          .detectDiskWrites()
          .detectNetwork()
          .penaltyLog()
          .build()
      )
      StrictMode.setVmPolicy(
        StrictMode.VmPolicy.Builder()
          .detectLeakedClosableObjects()
          .penaltyLog()
          .build()
      )
    }
  }
}
