/*
 * Draws the insights tab from the view model's state. Until a snapshot exists, it shows a spinner
 * while loading and the error text otherwise. With a snapshot it lists one card per section
 * (salary, provident fund, EMIs, accounts, insurance and investments), then a final item from
 * ScreenItemContent. Each section is a Card with a title, filled with Line rows that hold a main
 * text and an optional detail.
 */
package app.insights

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.expense.ScreenItemContent
import app.expense.fmtPaise
import app.ui.theme.LocalAppColors

/** The insights tab: salary, provident fund, EMIs, balances, insurance and investments. */
@Composable
fun InsightsScreen(vm: InsightsViewModel) {
    // collectAsState recomposes the screen each time the view model publishes a new state.
    val state by vm.state.collectAsState()
    val c = LocalAppColors.current
    val s = state.snapshot
    // With no snapshot yet, a spinner shows while loading; otherwise the error text shows, or
    // nothing visible when there is no error.
    if (s == null) {
        Box(Modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.Center) {
            if (state.loading) CircularProgressIndicator(color = c.primary)
            else Text(state.error ?: "", color = c.textSecondary, fontSize = 14.sp)
        }
        // Returning here keeps the list from being composed without data.
        return
    }
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        item {
            Card("Salary") {
                val m = s.salary.monthlySalaryEstimatePaise
                // A null estimate means no salary credits were found. The employer, when known, is
                // shown as the detail.
                Line(if (m == null) "No salary credits found" else "${fmtPaise(m)} / month", s.salary.employer)
                if (s.salary.creditCount > 0) Line("${s.salary.creditCount} credits · ${s.salary.frequency.lowercase()}", null)
            }
        }
        item {
            Card("Provident fund") {
                Line(s.pf.currentBalancePaise?.let { "Balance ${fmtPaise(it)}" } ?: "No EPF passbook SMS found", s.pf.employer)
                // The contribution line appears only when a contribution was found, with the UAN
                // as its detail.
                s.pf.monthlyContributionPaise?.let { Line("Contribution ${fmtPaise(it)}", s.pf.uan?.let { u -> "UAN $u" }) }
            }
        }
        item {
            Card("EMIs") {
                if (s.emis.isEmpty()) Line("No EMIs found", null)
                // An EMI without a lender reads "Unknown lender". The detail gives the count and
                // the rail, such as "3 × NACH".
                s.emis.forEach { Line("${it.lender ?: "Unknown lender"} · ${fmtPaise(it.amountPaise)}", "${it.debitCount} × ${it.rail}") }
            }
        }
        item {
            Card("Accounts") {
                if (s.accounts.isEmpty()) Line("No balance SMS found", null)
                // Shows the latest balance, with the average as the detail.
                s.accounts.forEach { Line("•••• ${it.accountLast4} · ${fmtPaise(it.lastBalancePaise)}", "avg ${fmtPaise(it.avgBalancePaise)}") }
            }
        }
        item {
            Card("Insurance") {
                if (s.insurance.isEmpty()) Line("No policies found", null)
                // The premium part is left out when none is known.
                s.insurance.forEach { Line("${it.insurer}${it.premiumPaise?.let { p -> " · " + fmtPaise(p) } ?: ""}", it.status.lowercase()) }
            }
        }
        item {
            Card("Investments") {
                // The empty message shows only when there are no platforms and the NPS total is
                // zero.
                if (s.investments.platforms.isEmpty() && s.investments.npsTotalSeenPaise == 0L) Line("No investments found", null)
                s.investments.platforms.forEach { Line("${it.name} · ${fmtPaise(it.totalSeenPaise)}", "${it.txnCount} txns") }
                // NPS gets a line only when its total is positive, with the PRAN as the detail.
                if (s.investments.npsTotalSeenPaise > 0) Line("NPS · ${fmtPaise(s.investments.npsTotalSeenPaise)}", s.investments.npsPran)
                s.investments.monthlySipEstimatePaise?.let { Line("SIP ${fmtPaise(it)} / month", null) }
            }
        }
        item { ScreenItemContent(s, c, 2).Content(this) }
    }
}

/**
 * The same card shape as the expenses list's card, but with 6dp vertical spacing instead of 4dp.
 */
@Composable
private fun Card(title: String, content: @Composable () -> Unit) {
    val c = LocalAppColors.current
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp).clip(RoundedCornerShape(14.dp)).background(c.surface).padding(16.dp)) {
        Text(title, color = c.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        content()
    }
}

@Composable
private fun Line(text: String, detail: String?) {
    val c = LocalAppColors.current
    Row(Modifier.fillMaxWidth().padding(top = 6.dp)) {
        // Weight 1 gives the main text all the width the detail leaves, which pushes the detail to
        // the right edge.
        Text(text, color = c.textPrimary, fontSize = 13.sp, modifier = Modifier.weight(1f))
        if (detail != null) Text(detail, color = c.textSecondary, fontSize = 12.sp)
    }
}
