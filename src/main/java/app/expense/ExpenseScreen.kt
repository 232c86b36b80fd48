/*
 * Renders the monthly expense breakdown by collecting the view model's uiState as Compose state,
 * so each new emission recomposes the screen. A top row holds a back button that calls onBack,
 * plus the title. An empty state list shows a centred placeholder. Otherwise a LazyColumn lays out
 * each month block in list order: first a header card with the month and its total, then one card
 * per category row.
 */
package app.expense

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.theme.AppColors
import app.TextStyles

// Category code -> display label.
val categories =
    mapOf(
        "FOOD_DELIVERY" to "Food delivery",
        "GROCERIES" to "Groceries",
        "TRANSPORT" to "Travel & transport",
        "FUEL" to "Fuel",
        "ENTERTAINMENT" to "Entertainment",
        "UTILITIES_RECHARGE" to "Utilities & recharge",
        "SHOPPING" to "Shopping",
        "HEALTH" to "Health",
        "EDUCATION" to "Education",
        "EMI_LOAN" to "EMI & loans",
        "INSURANCE" to "Insurance",
        "INVESTMENT" to "Investments",
        "RENT" to "Rent & maintenance",
        "FEES_CHARGES" to "Fees & charges",
        "OTHER" to "Other",
    )

val months = listOf(
    "January", "February", "March", "April", "May", "June",
    "July", "August", "September", "October", "November", "December",
)

@Composable
fun ExpenseScreen(
    onBack: () -> Unit,
    vm: ExpenseViewModel = viewModel(),
) {
    // The default vm comes from viewModel(), so the same instance is reused for the hosting
    // ViewModelStoreOwner, and collectAsState starts from uiState's current value.
    val state by vm.uiState.collectAsState()
    // Theme colours are read once from the AppColors composition local and passed down to every
    // text and card below.
    val c = AppColors.current

    Column(Modifier.fillMaxSize().background(c.background)) {
        Row(
            Modifier.padding(horizontal = 8.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = c.textPrimary)
            }
            Text("Monthly expenses", color = c.textPrimary, style = MaterialTheme.typography.titleLarge)
        }
        // With no month blocks at all, the placeholder fills the screen in place of the list, so
        // the LazyColumn is never built.
        if (state.isEmpty()) {
            Column(
                Modifier.fillMaxSize().padding(32.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("No expenses yet", color = c.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(8.dp))
                Text(
                    "Your spending breakdown will appear here after the next SMS scan.",
                    color = c.textSecondary,
                    fontSize = 13.sp,
                )
            }
        } else {
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            ) {
                // Each block adds one header item plus one item per category, so two months with
                // three categories each give eight list items.
                state.forEach { block ->
                    item {
                        expenseCard(c) {
                            Text(block.yearMonth, color = c.accent, style = TextStyles.current)
                            Spacer(Modifier.height(8.dp))
                            // The amount stays in paise and is formatted only here, through
                            // fmtPaise.
                            Text(
                                fmtPaise(block.totalPaise),
                                color = c.textPrimary,
                                fontSize = 22.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                    }
                    // The key joins month and category, so the same category in two months stays
                    // distinct. LazyColumn throws on duplicate keys, so a block must not hold a
                    // category twice. Header items have no key.
                    items(block.categories, key = { "${block.yearMonth}-${it.category}" }) { row ->
                        expenseCard(c) {
                            // Giving the label weight(1f) lets it take the spare width, which
                            // pushes the amount to the right edge.
                            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                                // The label is built from the raw code: "EMI_LOAN" becomes "EMI
                                // LOAN", then "emi loan", then "Emi loan".
                                Text(
                                    row.category.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() },
                                    color = c.textSecondary,
                                    modifier = Modifier.weight(1f),
                                )
                                Text(fmtPaise(row.totalPaise), color = c.textPrimary)
                            }
                            Spacer(Modifier.height(4.dp))
                            // The count is shown as-is with a fixed "txn" suffix, for example "3
                            // txn".
                            Text("${row.txnCount} txn", color = c.textMuted, fontSize = 12.sp)
                        }
                    }
                }
            }
        }
    }
}
