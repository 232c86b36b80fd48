package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InstalledUpiAppsFlow(private val upstream: Flow<Preferences>) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect { prefs ->
            val raw = prefs[UserPreferencesRepository.KEY_INSTALLED_UPI_APPS]
            val apps = if (raw != null) {
                // The set is stored as one comma-separated string. Entries are trimmed and blanks
                // dropped, so " a, ,b,a" gives {a, b}.
                raw.split(',').mapNotNull { it.trim().ifEmpty { null } }.toSet()
            } else {
                emptySet()
            }
            collector.emit(apps)
        }
    }
}
