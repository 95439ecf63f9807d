/*
 * Extends LibraryHost with preferences, a server client, an action engine and a reminder
 * reconciliation call.
 */
package app.dori.voice

import app.dori.actions.ActionEngine
import app.dori.database.LibraryHost

interface VoiceHost : LibraryHost {
    val preferences: Preferences
    val serverClient: ServerClient
    val actionEngine: ActionEngine
    fun reconcileReminders()
}
