package app.ui.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Insights
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.ui.graphics.vector.ImageVector
import com.bradevo.app.data.dao.MonthlyTotal
import com.bradevo.app.data.db.entity.MandateEntity

/**
 * What the deep-scan banner shows: hidden, running, completed, or completed with new mandates
 * found ([CountedResult]). DeepScanCollector and DeepScanStateMapper both map the scan state to it.
 */
interface DeepScanBanner {
    companion object {
        @JvmField val HIDDEN: DeepScanBanner = ScanBannerHidden
        @JvmField val RUNNING: DeepScanBanner = ScanBannerRunning
        @JvmField val COMPLETE: DeepScanBanner = ScanBannerCompleted
    }
}

object ScanBannerHidden : DeepScanBanner
object ScanBannerRunning : DeepScanBanner
object ScanBannerCompleted : DeepScanBanner

/** One month's autopay total, as MandateRepository.getMonthlyTotals gives it. */
typealias MonthlyTotalRow = MonthlyTotal

/** The mandate a home row opens. */
typealias UiMandate = MandateEntity

/** How a home row shows its mandate; no status is a plain active mandate. */
enum class MandateStatus { NEEDS_REVIEW, INACTIVE, CANCELLED, TRIAL }

typealias MandateRowState = MandateStatus

/** The four tabs of the main screen's bottom bar, in the order MainScreenPadContent picks them. */
enum class HomeStage(val icon: ImageVector, val label: String) {
    HOME(Icons.Filled.Home, "Home"),
    INSIGHTS(Icons.Filled.Insights, "Insights"),
    EXPENSES(Icons.Filled.ReceiptLong, "Expenses"),
    CARDS(Icons.Filled.CreditCard, "Cards"),
}

typealias NavItem = HomeStage

/** Row click: hands the row's mandate to [onClick]. */
class MandateClickLambda(
    val onClick: (MandateEntity) -> Unit,
    val mandate: MandateEntity,
    val kind: Int,
) : () -> Unit {
    override fun invoke() = onClick(mandate)
}
