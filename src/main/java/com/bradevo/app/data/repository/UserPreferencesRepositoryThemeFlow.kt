/*
 * Turns a Preferences stream into a ThemeMode stream, emitting one theme for each Preferences
 * value.
 */
package com.bradevo.app.data.repository

import com.bradevo.app.ui.theme.ThemeMode

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThemeFlow(
    private val source: Flow<Preferences>
) : Flow<ThemeMode> {
    override suspend fun collect(collector: FlowCollector<ThemeMode>) {
        // Missing or unknown theme names reach the collector as LIGHT.
        source.collect(ThemeCollector(collector))
    }
}
