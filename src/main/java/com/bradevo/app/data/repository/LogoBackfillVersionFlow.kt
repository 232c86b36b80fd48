package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps stored preferences to the logo URL backfill version. */
internal class LogoBackfillVersionFlow(
    private val source: Flow<Preferences>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collector starts its own collection of source and gets one version per preferences
        // snapshot.
        source.collect(LogoBackfillVersionCollector(collector))
    }
}
