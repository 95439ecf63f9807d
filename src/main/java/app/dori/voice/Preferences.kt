/*
 * Reads and writes the voice client's settings in the settings DataStore. The flow turns each
 * stored snapshot into a ServerPreferences and fills in defaults for keys never written, so
 * collectors get a complete value even on first launch. Each suspend setter runs one edit
 * transaction, so the fields it sets change together.
 */
package app.dori.voice

import android.content.Context

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class Preferences(private val context: Context) {
    val flow: Flow<ServerPreferences> = context.doriPreferences.data.map { p ->
        ServerPreferences(
            p[Keys.server].orEmpty(), p[Keys.device].orEmpty(), p[Keys.consent] ?: false, p[Keys.birthday] ?: 9 * 60,
            p[Keys.language] ?: "ru",
            p[Keys.micProfile] ?: "DEFAULT", p[Keys.micDevice].orEmpty(),
        )
    }

    suspend fun connect(url: String, deviceId: String, consent: Boolean) = context.doriPreferences.edit {
        it[Keys.server] = url.trimEnd('/')
        it[Keys.device] = deviceId
        it[Keys.consent] = consent
    }

    suspend fun processingConsent(consent: Boolean) = context.doriPreferences.edit { it[Keys.consent] = consent }

    suspend fun speechLanguage(language: String) = context.doriPreferences.edit {
        // require throws inside the edit block, so an unsupported language aborts the transaction
        // and nothing is written.
        require(language in setOf("ru", "en"))
        it[Keys.language] = language
    }

    suspend fun microphone(profile: String, device: String) = context.doriPreferences.edit {
        require(profile in setOf("DEFAULT", "CAMERA", "SPEAKER"))
        it[Keys.micProfile] = profile
        it[Keys.micDevice] = device
    }

    private object Keys {
        val server = stringPreferencesKey("server_url")
        val device = stringPreferencesKey("device_id")
        val consent = booleanPreferencesKey("processing_consent")
        val birthday = intPreferencesKey("birthday_reminder_minutes")
        val language = stringPreferencesKey("speech_language")
        val micProfile = stringPreferencesKey("microphone_profile")
        val micDevice = stringPreferencesKey("microphone_device")
    }
}
