/*
 * Exposes KEY_NOTIF_TRIAL_ENDING as a Boolean stream by collecting the Preferences upstream
 * through a TrialEndingFlowCollector.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// KEY_NOTIF_TRIAL_ENDING defaults to true.
class TrialEndingFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    /**
     * Each call to collect starts its own separate collection of upstream.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(TrialEndingFlowCollector(collector))
    }
}
