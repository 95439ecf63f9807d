/*
 * Declares the settings DataStore, delegated by preferencesDataStore, as a Context extension that
 * Preferences reads and writes.
 */
@file:JvmName("PreferencesKt")

package app.dori.voice

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.doriPreferences: DataStore<Preferences> by preferencesDataStore(name = "settings")
