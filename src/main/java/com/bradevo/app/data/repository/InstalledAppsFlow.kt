package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// ── Mapping flows ─────────────────────────────────────────────────────────────

class InstalledAppsFlow(private val upstream: Flow<Preferences>) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect { prefs ->
            val raw = prefs[UserPreferencesRepository.KEY_INSTALLED_APPS]
            val apps = if (raw != null) {
                // "x,,y , x" yields {x, y}. Blanks left after trimming are dropped and duplicates
                // collapse in the set.
                raw.split(',').mapNotNull { it.trim().ifEmpty { null } }.toSet()
            } else {
                emptySet()
            }
            collector.emit(apps)
        }
    }
}
