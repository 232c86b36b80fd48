package app.ui.compose

import com.bradevo.app.data.db.entity.MandateEntity

/**
 * A grouped snapshot of every per-category mandate flow.
 */
internal data class Snapshot(
    val recurring: List<MandateEntity>,
    val emi: List<MandateEntity>,
    val investment: List<MandateEntity>,
    val trial: List<MandateEntity>,
    val needsReview: List<MandateEntity>,
    val inactive: List<MandateEntity>,
    val cancelled: List<MandateEntity>,
    val total: Long,
)
