package app.ui.compose

import com.bradevo.app.data.db.entity.MandateEntity

/**
 * Field order must match the flow order in MandateObserver's combine.
 */
internal data class Pentuple(
    val a: List<MandateEntity>,
    val t: List<MandateEntity>,
    val i: List<MandateEntity>,
    val c: List<MandateEntity>,
    val tot: Long,
)
