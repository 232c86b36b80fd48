/*
 * Exposes KEY_CANCELLATION_BACKFILL_VERSION as an Int stream by collecting the Preferences
 * upstream through a CancellationBackfillVersionFlowCollector.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Defaults to 0.
class CancellationBackfillVersionFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int> {
    /**
     * Each call to collect starts its own separate collection of upstream.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(CancellationBackfillVersionFlowCollector(collector))
    }
}
