/*
 * Holds five mandate-flow results together so they pass through combine as one value.
 */
package app.ui.compose

import com.bradevo.app.data.db.entity.MandateEntity

internal data class Pentuple(
    val active: List<MandateEntity>,
    val trial: List<MandateEntity>,
    val inactive: List<MandateEntity>,
    val cancelled: List<MandateEntity>,
    val totalPaidPaise: Long,
)
