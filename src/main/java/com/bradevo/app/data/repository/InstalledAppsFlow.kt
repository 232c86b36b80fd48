/*
 * Reads the stored installed-apps string set from each preferences snapshot and emits a cleaned
 * copy without surrounding whitespace or blank entries.
 */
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
                // {"x", " ", "x "} yields {x}: entries are trimmed and blanks dropped.
                raw.mapNotNull { it.trim().ifEmpty { null } }.toSet()
            } else {
                // A missing key emits an empty set rather than null, so collectors never see null.
                emptySet()
            }
            // This runs for every upstream snapshot, even when the cleaned set equals the one
            // emitted before.
            collector.emit(apps)
        }
    }
}
