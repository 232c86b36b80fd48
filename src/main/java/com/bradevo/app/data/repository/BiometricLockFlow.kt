/*
 * Exposes KEY_BIOMETRIC_LOCK as a Boolean stream by collecting the Preferences upstream through a
 * BiometricLockFlowCollector.
 */
package com.bradevo.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// KEY_BIOMETRIC_LOCK defaults to false.
class BiometricLockFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    /**
     * Each call to collect starts its own separate collection of upstream.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BiometricLockFlowCollector(collector))
    }
}
