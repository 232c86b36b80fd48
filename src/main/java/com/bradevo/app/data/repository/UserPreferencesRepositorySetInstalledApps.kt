package com.bradevo.app.data.repository

import n1.b_2

// Stored as a sorted, comma-separated list.
internal suspend fun b_2.setInstalledApps(apps: Set<String>) {
    // Sorting makes equal sets give the same string; an empty set gives "".
    d(UserPreferencesRepository.KEY_INSTALLED_APPS, apps.sorted().joinToString(","))
}
