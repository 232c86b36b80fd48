/*
 * Holds the composable pieces of the mandate detail list and the home list. For the detail there
 * are a header, meta and identifier rows, the raw registration SMS, a timeline label, an empty
 * note and a helpline link. For home there are a hero card, section gaps and row adapters. Detail
 * rows share DetailRow, which skips blank values, so missing fields leave no line. Taps go to
 * CancelMandateAction for copying and to MandateScreenActions kind 1 for dialing.
 */
package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.expense.fmtPaise
import app.tls.HeroCard
import app.ui.compose.MonthlyTotalRow
import app.ui.compose.UiState
import app.ui.detail.CancelMandateAction
import app.ui.detail.MandateScreenActions
import app.ui.theme.AppColors
import app.ui.theme.LocalAppColors
import com.bradevo.app.data.db.entity.MandateEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The home list's state is the home view model's state. */
typealias HomeUiState = UiState

/**
 * Aliases the compose package's HomeStage enum, so home code can name it without that import.
 */
typealias HomeStage = app.ui.compose.HomeStage

/** A mandate's key in a lazy list: its id. */
val MandateEntity.key: String get() = id

/** A monthly total's key in a lazy list: its month. */
val MonthlyTotalRow.key: Long get() = monthStart

/**
 * Formats epoch milliseconds as day, abbreviated English month and four-digit year. Null gives a
 * dash, which is not blank, so DetailRow still shows that row.
 */
private fun date(ms: Long?): String =
    ms?.let { SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(Date(it)) } ?: "—"

@Composable
private fun DetailRow(label: String, value: String?, onCopy: (() -> Unit)? = null) {
    val c = LocalAppColors.current
    // Null or blank values draw nothing, so callers can pass optional fields directly.
    if (value.isNullOrBlank()) return
    // The click modifier is added only when onCopy is given, so rows without it are not tappable.
    Row(
        Modifier.fillMaxWidth().let { if (onCopy != null) it.clickable(onClick = onCopy) else it }
            .padding(horizontal = 22.dp, vertical = 8.dp),
    ) {
        // The label takes the remaining width, which pushes the value to the right edge.
        Text(label, color = c.textSecondary, fontSize = 13.sp, modifier = Modifier.weight(1f))
        Text(value, color = c.textPrimary, fontSize = 13.sp)
    }
}

@Composable
private fun Label(text: String, c: AppColors) {
    // Upper-cased section heading, with extra space above it to set it off from the rows before
    // it.
    Text(
        text.uppercase(), color = c.textSecondary, fontSize = 11.sp, fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(start = 22.dp, end = 22.dp, top = 20.dp, bottom = 6.dp),
    )
}

/** Detail: the merchant, its amount and status. */
@Composable
fun MandateHeaderItem(mandate: MandateEntity, kind: Int) {
    val c = LocalAppColors.current
    Column(Modifier.fillMaxWidth().padding(horizontal = 22.dp, vertical = 16.dp)) {
        Text(mandate.merchantName ?: "Unknown merchant", color = c.textPrimary, fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(6.dp))
        // Shows the fixed amount or, if that is absent, the maximum amount, followed by the
        // lower-cased frequency after a dot. For example, a frequency of MONTHLY appends " ·
        // monthly". With neither amount nor frequency, the line is empty.
        Text(
            (mandate.amountPaise ?: mandate.maxAmountPaise)?.let(::fmtPaise).orEmpty() +
                (mandate.frequency?.let { " · ${it.lowercase()}" } ?: ""),
            color = c.textSecondary, fontSize = 15.sp,
        )
        // Underscores in the status become spaces, so a multi-word status reads as separate words.
        Text(mandate.status.replace('_', ' '), color = c.accent, fontSize = 12.sp)
    }
}

/** Detail: dates, app and totals. */
@Composable
fun MandateMetaItem(mandate: MandateEntity, kind: Int) {
    DetailRow("UPI app", mandate.upiApp)
    DetailRow("Bank", mandate.bankName)
    DetailRow("Card", mandate.cardLast4?.let { "•••• $it" })
    // Registered and Last debit always show, with a dash when unknown. Next expected maps null to
    // null and so is left out entirely.
    DetailRow("Registered", date(mandate.registeredAt))
    DetailRow("Last debit", date(mandate.lastDebitAt))
    DetailRow("Next expected", mandate.nextExpectedAt?.let(::date))
    // Total paid and the debit counts always show, even when they are zero.
    DetailRow("Total paid", fmtPaise(mandate.totalPaidPaise))
    DetailRow("Debits", "${mandate.successfulDebitCount} ok · ${mandate.failedDebitCount} failed")
}

/** Detail: the mandate's identifiers; a tap copies one. */
@Composable
fun MandateTechnicalItem(mandate: MandateEntity, kind: Int) {
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    // Each identifier row copies its own value on tap, and its name is passed along to
    // CancelMandateAction.
    mandate.umn?.let { DetailRow("UMN", it, CancelMandateAction(clipboard, it, context, "UMN")::invoke) }
    mandate.umrn?.let { DetailRow("UMRN", it, CancelMandateAction(clipboard, it, context, "UMRN")::invoke) }
    // The UPI ID row has no copy action.
    DetailRow("UPI ID", mandate.upiVpa)
}

@Composable
fun RawSmsItem(colors: AppColors, kind: Int) = Label("Registration SMS", colors)

@Composable
fun RawSmsCardItem(mandate: MandateEntity, kind: Int) {
    val c = LocalAppColors.current
    // A null SMS becomes empty text, still drawn inside the surface card. The inner 14dp padding
    // is applied after the background, so it pads the text inside the card.
    Text(
        mandate.rawRegistrationSms.orEmpty(), color = c.textSecondary, fontSize = 12.sp,
        fontFamily = FontFamily.Monospace,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).clip(RoundedCornerShape(12.dp))
            .background(c.surface).padding(14.dp),
    )
}

@Composable
fun TimelineItem(colors: AppColors, kind: Int) = Label("Timeline", colors)

@Composable
fun EmptyItem(colors: AppColors, kind: Int) {
    Text("No debits seen yet.", color = colors.textSecondary, fontSize = 13.sp,
        modifier = Modifier.padding(horizontal = 22.dp, vertical = 8.dp))
}

/** Detail: the merchant's helpline; a tap opens the dialer. */
@Composable
fun HelplineNumberItem(mandate: MandateEntity, colors: AppColors, number: String) {
    val context = LocalContext.current
    // Falls back to "the merchant" when the name is missing. A tap runs MandateScreenActions kind
    // 1 with the shown number.
    Text(
        "Call ${mandate.merchantName ?: "the merchant"}: $number", color = colors.primary, fontSize = 14.sp,
        modifier = Modifier.fillMaxWidth().clickable(onClick = MandateScreenActions(1, context, number))
            .padding(horizontal = 22.dp, vertical = 14.dp),
    )
}

/** Home: the hero card over the sections. */
@Composable
fun HomeSummaryHeader(state: HomeUiState, kind: Int) =
    HeroCard(state.recurring.size + state.emi.size + state.investment.size + state.trial.size, state.totalPaidPaise)

/**
 * Every section label and end slot is the same 6dp gap, so the home sections are separated by
 * space rather than by text headings.
 */
@Composable fun SummarySectionLabel() = SectionGap()
@Composable fun SummarySectionEnd() = SectionGap()
@Composable fun RecurringLabel() = SectionGap()
@Composable fun RecurringEnd() = SectionGap()
@Composable fun TrialLabel() = SectionGap()
@Composable fun TrialEnd() = SectionGap()
@Composable fun CancelledLabel() = SectionGap()
@Composable fun CancelledEnd() = SectionGap()
@Composable fun PossiblyActiveLabel() = SectionGap()
@Composable fun PossiblyActiveEnd() = SectionGap()
@Composable fun PossiblyInactiveLabel() = SectionGap()
@Composable fun PossiblyInactiveEnd() = SectionGap()
@Composable fun MonthlyLabel() = SectionGap()
@Composable fun MonthlyEnd() = SectionGap()

@Composable
private fun SectionGap() = Spacer(Modifier.height(6.dp))

/** One row of a home section, or of the detail timeline (kind 5): the row of [item] alone. */
@Composable
fun LazyItemScope.MandateItemLambda(item: Any, payload: Any?, kind: Int) =
    app.ui.compose.MandateItemLambda(listOf(item), payload, kind)(this, 0)

/** The header of home section [section]. */
@Composable
fun LazyItemScope.HomeSummaryItemLambda(state: HomeUiState, colors: AppColors, section: Int) =
    app.ui.compose.HomeSummaryItemLambda(state, colors, section)(this)
