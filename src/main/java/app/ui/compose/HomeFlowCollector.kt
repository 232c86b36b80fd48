package app.ui.compose

import android.content.Context
import collectors.RefreshEventCollector
import kotlinx.coroutines.CoroutineScope

// Hands the view model's refresh events to a collector bound to [context].
class HomeFlowCollector(
    val viewModel: MandateViewModel,
    val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(item: CoroutineScope) {
        // Suspends until the flow completes or the launching scope is cancelled.
        viewModel.refreshEventFlow.flow.collect(
            RefreshEventCollector(context, 1)
        )
    }
}
