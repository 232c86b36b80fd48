package com.bradevo.app.data.repository

import theme.ThemeMode

import n1.f_2

import v5.i

// Maps the stored theme name to a ThemeMode, falling back to LIGHT.
class ThemeCollector<T>(
    private val collector: i<ThemeMode>
) : i<T> {
    /**
     * Each value must be an f_2, and the stored entry must be a String or absent; otherwise the
     * cast throws.
     */
    override suspend fun emit(value: T) {
        // A missing key, "LIGHT" or any unrecognised name all map to LIGHT.
        collector.emit(
            when ((value as f_2).b(UserPreferencesRepository.KEY_THEME_MODE) as String?) {
                "DARK" -> ThemeMode.DARK
                "SYSTEM" -> ThemeMode.SYSTEM
                else -> ThemeMode.LIGHT
            }
        )
    }
}
