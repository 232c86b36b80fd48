/*
 * Wraps a downstream Int collector so that each Preferences snapshot from a flow is passed on as
 * its stored logo URL backfill version.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class LogoBackfillVersionCollector(
    private val collector: FlowCollector<Int>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing version counts as 0.
        collector.emit(value[UserPreferencesRepository.KEY_LOGO_URL_BACKFILL_VERSION] ?: 0)
    }
}
