/*
 * Fills a lazy list from a Compose State in one of two layouts fixed at construction: for each
 * month block, a header row followed by one row per category, or else a single header row followed
 * by one row per mandate.
 */
package app.expense

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.ui.compose.ComposeItemLambda
import app.ui.compose.ScreenContentLambda
import app.ui.compose.UiState
import app.startup.ScreenLambda
import app.ui.theme.AppColors

internal class ExpenseListBuilder private constructor(
    private val kind: Int,
    private val theme: AppColors,
    private val expensesState: State<*>,
) : (LazyListScope) -> Unit {
    /**
     * The two public constructors differ only in argument order: theme first selects kind 1, and
     * state first selects kind 0.
     */
    constructor(theme: AppColors, expensesState: State<*>) : this(1, theme, expensesState)
    constructor(expensesState: State<*>, theme: AppColors) : this(0, theme, expensesState)

    override fun invoke(ls: LazyListScope) {
        when (kind) {
            0 -> run {
                val list = expensesState.value as List<MonthBlock>
                for (block in list) {
                    // Header keys start with "month-" and category keys with "cat-", so the two
                    // kinds of row never share a key, which lazy lists require to be unique.
                    ls.item(key = "month-${block.yearMonth}") { ScreenItemContent(block, theme, 0).Content(this) }
                    ls.items(block.categories.size, key = UiCallback(block, 0)) { index ->
                        ScreenLambda(3, block, theme).Content(this, index)
                    }
                }
            }
            else -> run {
                ls.item { ScreenContentLambda(theme, expensesState, 0).Content(this) }
                val list2 = (expensesState.value as UiState).mandates
                ls.items(list2.size, key = UiCallback(expensesState, 1)) { index ->
                    ComposeItemLambda(expensesState, 0).Content(this, index)
                }
            }
        }
    }
}
