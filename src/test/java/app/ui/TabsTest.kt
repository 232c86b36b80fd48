/*
 * Checks two screens over HomeTestGraph's database. The first is ExpenseScreen, whose view model
 * groups stored expense rows by month and by category. The second is CardsTab, which lists card
 * mandates that arrive through the card-mandate SMS processor while the tab is already on screen.
 * Each test checks the view model's state first, or waits for it, and then checks the rendered
 * text.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.expense.ExpenseScreen
import app.expense.ExpenseViewModel
import app.tls.CardsTab
import app.valtavia.dao.ValtaViaSmsProcessor
import com.bradevo.app.expense.ExpenseTxnEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2400dp")
class TabsTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val graph by lazy { HomeTestGraph(compose.activity) }

    @After fun close() = graph.close()

    private fun txn(id: String, paise: Long, category: String, month: String) =
        ExpenseTxnEntity(id, paise, "vendor", category, "UPI", 0L, month)

    @Test
    fun expensesShowEachMonthNewestFirstWithItsCategoryTotals() {
        runBlocking {
            graph.db.expenseDao().insertAll(listOf(
                txn("1", 25_000, "FOOD_DELIVERY", "2026-11"), txn("2", 15_050, "FOOD_DELIVERY", "2026-11"),
                txn("3", 120_000, "RENT", "2026-11"), txn("4", 9_900, "FUEL", "2026-12"),
            ))
        }
        val vm = ExpenseViewModel(graph.db.expenseDao())
        compose.setContent { ExpenseScreen(onBack = {}, vm = vm) }
        // The data spans two distinct months, so two groups mean every row has been loaded.
        settle { vm.uiState.value.size == 2 }
        val months = vm.uiState.value
        assertEquals(listOf("2026-12", "2026-11"), months.map { it.yearMonth })
        // November: rent before food (larger first), food summed over its two payments.
        assertEquals(listOf("RENT" to 120_000L, "FOOD_DELIVERY" to 40_050L), months[1].categories.map { it.category to it.totalPaise })
        // November totals 120,000 + 25,000 + 15,050 = 160,050 paise.
        assertEquals(160_050L, months[1].totalPaise)
        compose.waitForIdle()
        // 160,050 paise is shown as ₹1,600.50.
        compose.onNodeWithText("\u20b91,600.50").assertExists()
        compose.onNodeWithText("Food delivery").assertExists()
        // The count of November's two food rows.
        compose.onNodeWithText("2 txn").assertExists()
    }

    @Test
    fun cardsTabListsTheActiveCardMandates() {
        val vm = graph.mandateViewModel()
        compose.setContent { CardsTab(onAction = {}, viewModel = vm) }
        // Before any SMS is ingested, the tab shows its empty message.
        compose.onNodeWithText("No card autopay mandates detected yet.", substring = true).assertExists()
        runBlocking {
            val cards = ValtaViaSmsProcessor(graph.db.valtaViaDao())
            cards.countApplied(listOf(cards.ingest(
                "Your SI for Netflix on HDFC Bank Credit Card XX1234 for Rs 649.00 monthly has been registered. SI ID: NFX12345AB",
                "AD-HDFCBK", "1", 1_000,
            )!!))
        }
        // The mandate is ingested after composition, so the test waits for it to reach the view
        // model's flow.
        settle { vm.uiStateFlow.value.cardMandates.isNotEmpty() }
        compose.waitForIdle()
        compose.onNodeWithText("Netflix").assertExists()
        // Rs 649.00 is shown as ₹649; substring matching allows the text that follows the amount.
        compose.onNodeWithText("\u20b9649", substring = true).assertExists()
    }
}
