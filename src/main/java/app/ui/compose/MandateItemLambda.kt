/*
 * Renders one lazy-list row by casting the untyped items and payload according to kind, so callers
 * must pair each kind with matching data or the casts throw during composition. Mandate kinds wrap
 * the handler in a remembered MandateClickLambda tagged with the kind, and the other kinds show an
 * event row.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.tls.MandateRow
import com.bradevo.app.data.db.entity.MandateEntity
import com.bradevo.app.data.db.entity.MandateEventEntity
import events.MandateEventRow

// Row of a home or detail list. For kinds 0 to 4 [items] holds mandates and [payload]
// the click handler; otherwise [items] holds events of the mandate in [payload].
class MandateItemLambda(
    val items: List<*>,
    val payload: Any?,
    val kind: Int,
) {

    /**
     * A cast to a function type checks only that the value is a one-argument function, because
     * generic types are erased, so a handler with the wrong parameter type fails only when it is
     * called.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
        item: LazyItemScope,
        index: Int,
    ) {
        when (kind) {
            // Kind 0 passes no status, so MandateRow falls back on its default for that parameter.
            0 -> {
                val mandate = items[index] as MandateEntity
                val onClick = payload as (MandateEntity) -> Unit
                // Keyed on both handler and mandate, so the same wrapper is kept across
                // recompositions until either one changes.
                val callback = remember(onClick, mandate) { MandateClickLambda(onClick, mandate, 0) }
                MandateRow(mandate, onClick = callback)
            }
            1 -> {
                val mandate = items[index] as MandateEntity
                val status = MandateStatus.NEEDS_REVIEW
                val onClick = payload as (MandateEntity) -> Unit
                val callback = remember(onClick, mandate) { MandateClickLambda(onClick, mandate, 1) }
                MandateRow(mandate, status, callback)
            }
            2 -> {
                val mandate = items[index] as MandateEntity
                val status = MandateStatus.INACTIVE
                val onClick = payload as (MandateEntity) -> Unit
                val callback = remember(onClick, mandate) { MandateClickLambda(onClick, mandate, 2) }
                MandateRow(mandate, status, callback)
            }
            3 -> {
                val mandate = items[index] as MandateEntity
                val status = MandateStatus.CANCELLED
                val onClick = payload as (MandateEntity) -> Unit
                val callback = remember(onClick, mandate) { MandateClickLambda(onClick, mandate, 3) }
                MandateRow(mandate, status, callback)
            }
            4 -> {
                val mandate = items[index] as MandateEntity
                val status = MandateStatus.TRIAL
                val onClick = payload as (MandateEntity) -> Unit
                val callback = remember(onClick, mandate) { MandateClickLambda(onClick, mandate, 4) }
                MandateRow(mandate, status, callback)
            }
            else -> {
                // Any kind outside 0 to 4 lands here, so items must hold events and payload must
                // be a non-null mandate, or the casts throw.
                val event = items[index] as MandateEventEntity
                MandateEventRow(event, (payload as MandateEntity).currency)
            }
        }
    }
}
