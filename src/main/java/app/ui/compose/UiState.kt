/*
 * Describes everything the mandate screen reads. Separate collectors fill it piecemeal, each
 * replacing only its own fields through copy.
 */
package app.ui.compose

import com.bradevo.app.data.db.entity.MandateEntity
import com.bradevo.app.valtavia.ValtaViaEntity

/**
 * The seven mandate lists, totalPaidPaise and firstEverSmsTimestampMs have no defaults, so the
 * first instance must supply them. Every other field starts empty, false or hidden until something
 * writes it.
 */
data class UiState(
    val recurring: List<MandateEntity>,
    val emi: List<MandateEntity>,
    val investment: List<MandateEntity>,
    val trial: List<MandateEntity>,
    val possiblyActive: List<MandateEntity>,
    val possiblyInactive: List<MandateEntity>,
    val cancelled: List<MandateEntity>,
    val cardMandates: List<ValtaViaEntity> = emptyList(),
    val totalPaidPaise: Long,
    val firstEverSmsTimestampMs: Long?,
    val monthlyTotals: List<MonthlyTotalRow> = emptyList(),
    val isLoading: Boolean = false,
    val deepScanBanner: DeepScanBanner = DeepScanBanner.HIDDEN,
    val installedUpiApps: Set<String> = emptySet(),
    val userUpiSuffixes: Map<String, String> = emptyMap(),
    /** True when this account is the demo account. */
    val isDemoAccount: Boolean = false,
    /** True while a pull-to-refresh is underway. */
    val isRefreshing: Boolean = false,
)
