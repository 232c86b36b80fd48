/*
 * Stores ThemeMode by constant name; ThemeCollector maps back only "DARK" and "SYSTEM", and
 * anything else becomes LIGHT.
 */
package com.bradevo.app.data.repository

import com.bradevo.app.ui.theme.ThemeMode

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setThemeMode(mode: ThemeMode) {
    set(UserPreferencesRepository.KEY_THEME_MODE, mode.name)
}
