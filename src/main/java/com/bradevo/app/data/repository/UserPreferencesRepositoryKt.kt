/*
 * Gives each Context one shared preferences DataStore named user_preferences, created lazily by
 * the preferencesDataStore delegate.
 */
@file:JvmName("UserPreferencesRepositoryKt")

package com.bradevo.app.data.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.userPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")
