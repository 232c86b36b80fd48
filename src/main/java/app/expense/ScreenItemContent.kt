/*
 * Draws one of three small pieces of UI, picked by kind: a month header with its total, the items
 * of a navigation bar, or a line counting analysed messages. The data argument is untyped and is
 * cast to the type that the kind expects, so a caller passing the wrong type for its kind fails
 * with a ClassCastException. Only kind 1 uses scope, and it needs the RowScope of the bar it sits
 * in.
 */
package app.expense

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.finance.model.Snapshot
import app.ui.compose.NavBarSlot
import app.ui.compose.NavItem
import app.ui.theme.AppColors

internal class ScreenItemContent(
    private val data: Any,
    private val theme: AppColors,
    private val kind: Int
) {
    @Composable
    fun Content(scope: Any) {
        when (kind) {
            0 -> {
                val block = data as MonthBlock
                // Inside the row the label takes weight 1f and fills whatever space the total
                // leaves, so the total sits at the end. The total is shown in whole rupees:
                // integer division by 100 drops the paise, so 123456 paise prints as ₹1,234,
                // grouped according to the default locale.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 18.dp, bottom = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        // "year-month" is shown as "<month name> <year>" when the month number is known
                        val parts = block.yearMonth.split("-")
                        var label = block.yearMonth
                        val month = parts.getOrNull(1)?.toIntOrNull()
                        if (month != null) {
                            // Month numbers are 1-based, so a second part of "3" reads months[2].
                            // A number with no entry, such as "13", falls back to the raw
                            // yearMonth, which is still followed by the first part.
                            label = "${months.getOrNull(month - 1) ?: block.yearMonth} ${parts[0]}"
                        }
                        Text(
                            text = label,
                            modifier = Modifier.weight(1f),
                            color = theme.text,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Text(
                            text = String.format("\u20b9%,d", block.totalPaise / 100),
                            color = theme.secondary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                )
            }

            1 -> {
                val items = data as MutableState<NavItem>
                with(scope as RowScope) {
                    // There is one item per NavItem entry, and the selected item is the one that
                    // equals the shared state. A click writes that entry back into the state, so
                    // the bar recomposes with the new selection.
                    NavItem.entries.forEach { item ->
                        NavigationBarItem(
                            selected = items.value == item,
                            onClick = { items.value = item },
                            icon = { NavBarSlot(item, 0).Content() },
                            label = { NavBarSlot(item, 1).Content() },
                            colors = NavigationBarItemDefaults.colors(
                                selectedIconColor = theme.secondary,
                                selectedTextColor = theme.secondary,
                                indicatorColor = theme.indicator,
                                unselectedIconColor = theme.muted,
                                unselectedTextColor = theme.muted
                            )
                        )
                    }
                }
            }

            else -> {
                // Shadows the untyped data field with the Snapshot that this kind must hold.
                val data = data as Snapshot
                Text(
                    text = "Analysed ${data.analysedCount} financial SMS from the last 18 months.",
                    modifier = Modifier.padding(8.dp),
                    color = theme.muted,
                    fontSize = 11.sp
                )
            }
        }
    }
}
