/*
 * Shows MandateDetailScreen for one mandate inserted into HomeTestGraph's database, then checks
 * the timeline, the UMN copy, the helpline dial and which cancel action is offered. show inserts
 * the rows, builds the detail view model and settles until the mandate has loaded. started takes
 * the intent the activity launched, so each tap's target is read from Robolectric's record rather
 * than from any app opening.
 */
package app.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.detail.MandateDetailScreen
import com.bradevo.app.data.db.entity.MandateEntity
import com.bradevo.app.data.db.entity.MandateEventEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2400dp")
class MandateDetailTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * Lazy because compose.activity is available only once the rule has started the activity,
     * which happens before the test body runs.
     */
    private val graph by lazy { HomeTestGraph(compose.activity) }
    /**
     * Used both as stored data and as the text node the test taps.
     */
    private val umn = "NFX8a7b6c5d4@ybl"

    @After fun close() = graph.close()

    private fun show(mandate: MandateEntity, vararg events: MandateEventEntity) {
        runBlocking {
            graph.db.mandateDao().insert(mandate)
            events.forEach { graph.db.mandateEventDao().insert(it) }
        }
        val vm = graph.detailViewModel()
        compose.setContent { MandateDetailScreen(mandate.id, onBack = {}, vm = vm) }
        // Settles until the view model has loaded the row with this id.
        settle { vm.uiState.value.mandate != null }
        compose.waitForIdle()
    }

    private fun started(): Intent = shadowOf(compose.activity).nextStartedActivity

    @Test
    fun detailShowsTheTimelineCopiesTheUmnAndDialsTheHelpline() {
        show(
            MandateEntity(
                id = "netflix", merchantName = "Netflix", amountPaise = 64900, umn = umn, upiApp = "PHONEPE",
                upiVpa = "netflix@ybl", helplineNumber = "1800 123 4567",
                rawRegistrationSms = "UPI AutoPay mandate registered for Netflix for Rs 649.00 monthly",
            ),
            MandateEventEntity(mandateId = "netflix", event = "EXECUTED", amountPaise = 64900, eventAt = 1_700_000_000_000, smsId = "1"),
        )
        compose.onNodeWithText("Executed").assertExists()
        // The section label is matched in upper case, so the lookup uses the uppercased text.
        compose.onNodeWithText("Registration SMS".uppercase()).assertExists()

        // The UMN copies to the clipboard.
        compose.onNodeWithText(umn).performClick()
        val clipboard = compose.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Reads the first clip item; toString turns a missing text into "null", which fails the
        // comparison.
        assertEquals(umn, clipboard.primaryClip?.getItemAt(0)?.text.toString())

        // The helpline opens the dialer with the number, spaces stripped.
        compose.onNodeWithText("Call Netflix: 1800 123 4567").performClick()
        val dial = started()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // "1800 123 4567" with its spaces removed gives tel:18001234567.
        assertEquals("tel:18001234567", dial.data.toString())
    }

    @Test
    fun cardMandateCancelsAtItsPortalAndCancelledOneHasNoButton() {
        show(
            MandateEntity(
                id = "card", merchantName = "Amazon Prime", mandateType = "CARD_EMANDATE", cardLast4 = "4321",
                cancelPortalUrl = "https://www.sihub.in/managesi/hdfc",
            ),
        )
        compose.onNodeWithText("Cancel mandate").performClick()
        val portal = started()
        assertEquals(Intent.ACTION_VIEW, portal.action)
        assertEquals("https://www.sihub.in/managesi/hdfc", portal.data.toString())
        // A null package means the intent is not pinned to any one app, so any handler of the URL
        // may open the portal.
        assertEquals(null, portal.`package`)
    }

    @Test
    fun upiMandateWithNoKnownAppOpensAnyUpiAppElseToasts() {
        show(MandateEntity(id = "hotstar", merchantName = "Disney Hotstar", amountPaise = 100, upiApp = "KOTAK", umn = "HOTS2222WWWW3333", upiVpa = "hotstar@kotak"))
        compose.onNodeWithText("Cancel mandate").performClick()
        val upi = started()
        assertEquals("upi://mandate?umn=HOTS2222WWWW3333", upi.data.toString())
        assertEquals(null, upi.`package`)

        // No app on the phone handles it: the toast says so.
        shadowOf(compose.activity.application).checkActivities(true)
        compose.onNodeWithText("Cancel mandate").performClick()
        assertEquals("Couldn't open the cancel screen — please try from the UPI app directly.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cancelledMandateOffersNoCancel() {
        show(MandateEntity(id = "old", merchantName = "Hotstar", status = "CANCELLED", upiApp = "PHONEPE", umn = umn))
        compose.onNodeWithText("Hotstar").assertExists()
        compose.onNodeWithText("Cancel mandate").assertDoesNotExist()
    }
}
