/*
 * Renders HomeScreen over HomeTestGraph's in-memory database and checks three things. The first is
 * which section each mandate lands in. The second is how the deep-scan banner follows the stored
 * scan state. The third is what a refresh shows on success and on failure. Data enters through the
 * DAOs, the card-mandate SMS processor or a MockWebServer. settle then runs the main looper until
 * the view model's uiStateFlow holds the expected state, and only after that are nodes read.
 */
package app.ui

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.tls.HomeScreen
import com.bradevo.app.data.db.entity.MandateEntity
import app.valtavia.dao.ValtaViaSmsProcessor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import app.ui.compose.DeepScanBanner
import app.ui.compose.ScanBannerCompleted
import app.ui.compose.ScanBannerRunning
import com.bradevo.app.data.repository.DeepScanState
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2400dp")
class HomeScreenTest {
    @get:Rule val compose = createComposeRule()
    private val graph = HomeTestGraph(ApplicationProvider.getApplicationContext<Context>())
    /**
     * Read once per test instance; registration and cancellation times are offsets from it in
     * whole days of milliseconds.
     */
    private val now = System.currentTimeMillis()
    private val day = 86_400_000L

    @After fun close() = graph.close()

    /**
     * Reads the top edge, in root coordinates, of the single node with this text.
     * fetchSemanticsNode throws if no node or more than one node matches.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    /** The section a row stands in: the nearest header above it. */
    private fun sectionOf(merchant: String, headers: List<String>): String {
        val y = top(merchant)
        // Keeps the headers drawn above the row, with runCatching turning a missing header into
        // false, and takes the lowest of them. For example, a row at y=900 under headers at 200
        // and 700 belongs to the one at 700. A row with no header above it gives "none".
        return headers.filter { runCatching { top(it) < y }.getOrDefault(false) }.maxByOrNull { top(it) } ?: "none"
    }

    @Test
    fun eachMandateLandsInItsSectionAndOpensOnTap() {
        runBlocking {
            val dao = graph.db.mandateDao()
            listOf(
                MandateEntity(id = "netflix", merchantName = "Netflix", amountPaise = 64900, registeredAt = now - 40 * day),
                MandateEntity(id = "loan", merchantName = "Bajaj Finance", amountPaise = 1250000, category = "LOAN"),
                MandateEntity(id = "trial", merchantName = "Spotify", amountPaise = 100, isTrial = true),
                MandateEntity(id = "review", merchantName = "Google One", amountPaise = 1300, status = "POSSIBLY_ACTIVE", registeredAt = now - day),
                MandateEntity(id = "quiet", merchantName = "Zee5", status = "POSSIBLY_INACTIVE"),
                MandateEntity(id = "old", merchantName = "Hotstar", status = "CANCELLED", cancelledAt = now - day),
                MandateEntity(id = "sip", merchantName = "Groww", category = "INVESTMENT", amountPaise = 500000),
            ).forEach { dao.insert(it) }
            // A card e-mandate, through the card-mandate SMS processor as the scan feeds it.
            val cards = ValtaViaSmsProcessor(graph.db.valtaViaDao())
            // ingest returns null when it does not take the text, and the !! turns that into a
            // test failure.
            cards.countApplied(listOf(cards.ingest(
                "Your SI for Amazon Prime on HDFC Bank Credit Card XX4321 for Rs 299.00 monthly has been registered. SI ID: AMZ12345AB",
                "AD-HDFCBK", "1", now - 10 * day,
            )!!))
        }
        val opened = ArrayList<String>()
        val vm = graph.mandateViewModel()
        compose.setContent { HomeScreen(onOpenMandate = { opened += it.id }, onLoggedOut = {}, onOpenExpenses = {}, vm = vm) }
        // Waits until both the card list and the cancelled list are filled, so the inserted rows
        // are in the state before any positions are read.
        settle { vm.uiStateFlow.value.cardMandates.isNotEmpty() && vm.uiStateFlow.value.cancelled.isNotEmpty() }

        // Every header a row could fall under; a row's section is the nearest of these above it.
        val headers = listOf("Card autopay", "Needs review", "Possibly unused", "Past mandates", "Free trials", "Recurring", "EMIs")
        val expected = mapOf(
            "Netflix" to "Recurring", "Bajaj Finance" to "EMIs", "Spotify" to "Free trials", "Google One" to "Needs review",
            "Zee5" to "Possibly unused", "Hotstar" to "Past mandates", "Amazon Prime" to "Card autopay",
        )
        // Maps every merchant to its computed section, so a single assertion shows all mismatches
        // at once.
        assertEquals(expected, expected.keys.associateWith { sectionOf(it, headers) })
        // Investments have no home section.
        assertTrue(compose.onAllNodes(androidx.compose.ui.test.hasText("Groww")).fetchSemanticsNodes().isEmpty())

        compose.onNodeWithText("Netflix").performClick()
        // A tap hands the row's entity to onOpenMandate, which here records its id.
        assertEquals(listOf("netflix"), opened)
    }

    @Test
    fun deepScanBannerFollowsTheScanAndStaysDismissed() {
        val vm = graph.mandateViewModel()
        compose.setContent { HomeScreen(onOpenMandate = {}, onLoggedOut = {}, onOpenExpenses = {}, vm = vm) }
        // Written to preferences after the screen is composed, so the banner can change only
        // through the view model observing the stored state.
        runBlocking { graph.prefs.setDeepScanState(DeepScanState.RUNNING) }
        settle { vm.uiStateFlow.value.deepScanBanner == ScanBannerRunning }
        compose.onNodeWithText("Deep scan running", substring = true).assertExists()
        compose.onNodeWithText("Dismiss").assertDoesNotExist()

        // A finished scan shows only when it found mandates.
        runBlocking { graph.prefs.setDeepScanState(DeepScanState.COMPLETED) }
        // COMPLETED with no mandates found keeps the banner hidden; the completed banner appears
        // only once the count is set to 2.
        settle { vm.uiStateFlow.value.deepScanBanner == DeepScanBanner.HIDDEN }
        runBlocking { graph.prefs.setDeepScanMandatesFound(2) }
        settle { vm.uiStateFlow.value.deepScanBanner == ScanBannerCompleted }
        compose.onNodeWithText("Deep scan complete", substring = true).assertExists()
        // Dismissing hides the banner. HomeTestGraph.close resets the dismissed flag, since the
        // flag outlives the test.
        compose.onNodeWithText("Dismiss").performClick()
        settle { vm.uiStateFlow.value.deepScanBanner == DeepScanBanner.HIDDEN }
        compose.onNodeWithText("Deep scan complete", substring = true).assertDoesNotExist()
    }

    @Test
    fun refreshPullsTheBackendsMandatesAndSaysSo() {
        val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
        server.enqueue(MockResponse().setBody(
            """{"mandates":[{"umn":"YT1@okaxis","merchantName":"YouTube Premium","amountPaise":12900,"mandateType":"UPI_AUTOPAY","status":"ACTIVE"}],"totalMandatesPaise":12900,"totalPaidEverPaise":0}""",
        ))
        server.enqueue(MockResponse().setResponseCode(500))
        // A second graph whose API points at the mock server; the class's own graph is closed
        // separately in close().
        val remote = HomeTestGraph(ApplicationProvider.getApplicationContext(), server.url("/v1/").toString())
        try {
            val vm = remote.mandateViewModel()
            compose.setContent { HomeScreen(onOpenMandate = {}, onLoggedOut = {}, onOpenExpenses = {}, vm = vm) }
            vm.refresh()
            // Waits until the fetched mandate has reached the recurring list and the refreshing
            // flag has cleared.
            settle { vm.uiStateFlow.value.recurring.isNotEmpty() && !vm.uiStateFlow.value.isRefreshing }
            compose.waitForIdle()
            compose.onNodeWithText("YouTube Premium").assertExists()
            assertEquals("Mandates up to date", ShadowToast.getTextOfLatestToast())
            vm.refresh()
            // By now two toasts have shown: the first refresh's success message and the failed
            // second refresh's message.
            settle { !vm.uiStateFlow.value.isRefreshing && ShadowToast.shownToastCount() == 2 }
            assertEquals("Couldn't refresh — try again later", ShadowToast.getTextOfLatestToast())
        } finally {
            remote.close()
            server.shutdown()
        }
    }
}
