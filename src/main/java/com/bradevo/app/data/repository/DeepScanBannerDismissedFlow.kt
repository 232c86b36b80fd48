/*
 * Turns each preferences snapshot into whether the deep-scan banner was dismissed, emitting on
 * every upstream emission.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeepScanBannerDismissedFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // An unset key counts as not dismissed.
        upstream.collect { prefs -> collector.emit(prefs[UserPreferencesRepository.KEY_DEEP_SCAN_BANNER_DISMISSED] ?: false) }
    }
}
