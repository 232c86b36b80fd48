/*
 * Routes each collect through a NewMandateFlowCollector, so subscribers see only the
 * KEY_NOTIF_NEW_MANDATE value from every upstream snapshot.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow<Preferences> → Flow<Boolean>.
// KEY_NOTIF_NEW_MANDATE defaults to true.
class NewMandateFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    /**
     * Each call to collect starts its own separate collection of upstream.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NewMandateFlowCollector(collector))
    }
}
