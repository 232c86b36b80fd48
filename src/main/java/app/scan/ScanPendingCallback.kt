/*
 * Forwards to onReady after a 600 ms pause, but only when the observed scan state is running and
 * has found mandates.
 */
package app.scan

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ScanPendingCallback(
    private val onReady: () -> Unit,
    private val scanState: State<ScanState>,
) {
    suspend fun run(scope: CoroutineScope) {
        // A found count of zero or below returns at once without calling onReady.
        if (!scanState.value.running || scanState.value.found <= 0) return
        // Short pause before forwarding.
        delay(600)
        onReady()
    }
}
