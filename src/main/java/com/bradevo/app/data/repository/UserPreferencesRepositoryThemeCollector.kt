package com.bradevo.app.data.repository

import com.bradevo.app.ui.theme.ThemeMode

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Maps the stored theme name to a ThemeMode, falling back to LIGHT.
class ThemeCollector<T>(
    private val collector: FlowCollector<ThemeMode>
) : FlowCollector<T> {
    /**
     * Each value must be a Preferences, and the stored entry must be a String or absent; otherwise the
     * cast throws.
     */
    override suspend fun emit(value: T) {
        // A missing key, "LIGHT" or any unrecognised name all map to LIGHT.
        collector.emit(
            when ((value as Preferences)[UserPreferencesRepository.KEY_THEME_MODE]) {
                "DARK" -> ThemeMode.DARK
                "SYSTEM" -> ThemeMode.SYSTEM
                else -> ThemeMode.LIGHT
            }
        )
    }
}
