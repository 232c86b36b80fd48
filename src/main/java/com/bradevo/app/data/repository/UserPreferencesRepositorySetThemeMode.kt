package com.bradevo.app.data.repository

import theme.ThemeMode

import n1.b_2

internal suspend fun b_2.setThemeMode(mode: ThemeMode) {
    // ThemeCollector matches "DARK" and "SYSTEM" literally, so renaming those constants makes them
    // read back as LIGHT.
    d(UserPreferencesRepository.KEY_THEME_MODE, mode.name)
}
