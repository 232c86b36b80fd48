/*
 * Draws one section header of the home list, showing a fixed title, the size of the matching list
 * in the UI state and a colour from the theme.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.tls.SectionHead
import app.ui.theme.AppColors

// Header of one home list section; [section] selects which one.
class HomeSummaryItemLambda(
    val state: UiState,
    val colors: AppColors,
    val section: Int,
) {

    @Composable
    operator fun invoke(
        item: LazyItemScope,
    ) {
        // Values 0 to 5 pick named sections, and any other value, negatives included, shows the
        // EMI header; for example, 4 shows "Free trials" with the trial count in the same warning
        // colour as section 1.
        when (section) {
            0 -> SectionHead("Card autopay", state.cardMandates.size, colors.recurring)
            1 -> SectionHead("Needs review", state.possiblyActive.size, colors.warning)
            2 -> SectionHead("Possibly unused", state.possiblyInactive.size, colors.inactive)
            3 -> SectionHead("Past mandates", state.cancelled.size, colors.cancelled)
            4 -> SectionHead("Free trials", state.trial.size, colors.warning)
            5 -> SectionHead("Recurring", state.recurring.size, colors.recurring)
            else -> SectionHead("EMIs", state.emi.size, colors.emi)
        }
    }
}
