/*
 * Exposes KEY_NOTIF_DEBIT_REMINDER as a Boolean stream by collecting the Preferences upstream
 * through a DebitReminderFlowCollector.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// KEY_NOTIF_DEBIT_REMINDER defaults to false.
class DebitReminderFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    /**
     * Each call to collect starts its own separate collection of upstream.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DebitReminderFlowCollector(collector))
    }
}
