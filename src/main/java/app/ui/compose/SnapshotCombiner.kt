/*
 * Turns the bundled flow results into a Snapshot paired with the parse state, splitting active
 * mandates by category.
 */
package app.ui.compose

import com.bradevo.app.data.db.entity.MandateEntity
import com.bradevo.app.data.db.entity.ParseStateEntity

internal suspend fun SnapshotCombiner(
    bundle: Pentuple,
    investments: List<MandateEntity>,
    parseState: ParseStateEntity,
    needsReview: List<MandateEntity>,
): Pair<Snapshot, ParseStateEntity> {
    // LOAN-tagged mandates go to EMI; every other one is recurring.
    val emi = bundle.active.filter { it.category == "LOAN" }
    // Together with the filter above, each active mandate lands in exactly one list: categories
    // LOAN, OTT and null give one emi and two recurring.
    val recurring = bundle.active.filterNot { it.category == "LOAN" }
    return Snapshot(recurring, emi, investments, bundle.trial, needsReview, bundle.inactive, bundle.cancelled, bundle.totalPaidPaise) to parseState
}
