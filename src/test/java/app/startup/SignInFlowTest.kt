/*
 * Drives MainActivity under Robolectric through sign-in. Before each test, the backend.url system
 * property points the app at a local BackendServer. A test then loads the inbox through
 * SmsInboxProvider, types into and taps Compose nodes, and waits on visible text. codeScreen and
 * permissionScreen build on each other, so a test can start at the step it needs, and each code
 * typed comes from backend.lastOtp. Permission grants and denials are made through Robolectric
 * shadows. The After step closes the scenario and clears both system properties so they do not
 * carry into the next test.
 */
package app.startup

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.bradevo.app.MainActivity
import com.bradevo.app.data.repository.AuthTokenStore
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import sms.SmsInboxProvider
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The way in, from the app's start against the backend stand-in and the stand-in SMS inbox:
 * landing -> phone -> code -> SMS permission -> first scan -> home.
 */
@RunWith(RobolectricTestRunner::class)
class SignInFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val phone = "9876543210"
    /**
     * Started when the test instance is built, so each test gets its own server, which stop()
     * shuts down.
     */
    private val backend = BackendServer().start()
    /**
     * Each test must launch the activity, directly or through codeScreen, before stop() runs;
     * otherwise reading this lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun pointAtStandIn() {
        // Set here because every test launches the activity only after this method has run.
        System.setProperty("backend.url", backend.url)
        // The preference store outlives a test: no lock screen in front of the sign-in.
        runBlocking { UserPreferencesRepository(app).setBiometricLock(false) }
    }

    @After
    fun stop() {
        scenario.close()
        backend.stop()
        System.clearProperty("backend.url")
        System.clearProperty("backend.demo")
    }

    /**
     * Polls the semantics tree for up to 15 seconds. Substring matching lets a partial text such
     * as "Code valid for 4:5" match any seconds digit.
     */
    private fun waitFor(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun codeScreen() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitFor("Send OTP")
        // A full 10-digit number sends the code by itself.
        compose.onNode(hasSetTextAction()).performTextInput(phone)
        waitFor("Enter the code")
    }

    private fun permissionScreen() {
        codeScreen()
        // lastOtp reads the code the server issued for this number; the !! fails the test at once
        // if none was issued.
        compose.onNode(hasSetTextAction()).performTextInput(backend.lastOtp(phone)!!)
        waitFor("Allow SMS Access")
    }

    /** A bank's SMS of one UPI autopay mandate and its first debit. */
    private fun inboxWithAMandate() {
        val day = TimeUnit.DAYS.toMillis(1)
        val now = System.currentTimeMillis()
        val umn = "ABCD1234EFGH5678"
        // Each message becomes a tab-separated line of sender, millisecond timestamp and body, and
        // the lines are joined by newlines. Both messages carry the same UMN and lie 60 and 30
        // days in the past.
        SmsInboxProvider.install(
            listOf(
                now - 60 * day to "UPI AutoPay mandate registered for Netflix for Rs 649.00 monthly via netflix@ybl, UMN: $umn. -HDFC Bank",
                now - 30 * day to "Rs 649.00 debited from A/c XX1234 towards Netflix AutoPay on 05-02-24. UMN: $umn -HDFC Bank",
            ).joinToString("\n") { (time, body) -> "VM-HDFCBK\t$time\t$body" },
        )
    }

    @Test
    fun signInGrantSmsScanAndReachHome() {
        inboxWithAMandate()
        permissionScreen()
        // The user's tap on the system dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.POST_NOTIFICATIONS)
        compose.onNodeWithText("Allow SMS Access").performClick()
        waitFor("Finding your subscriptions")
        // One mandate found: the scan goes home by itself, and home shows it.
        waitFor("₹649 paid so far")
    }

    @Test
    fun aScanThatFindsNothingWaitsForContinue() {
        // The inbox holds a single OTP message with no mandate in it, so the scan has nothing to
        // find.
        SmsInboxProvider.install("VM-HDFCBK\t${System.currentTimeMillis()}\tYour OTP for login is 123456. Do not share it.")
        permissionScreen()
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.POST_NOTIFICATIONS)
        compose.onNodeWithText("Allow SMS Access").performClick()
        waitFor("All clear")
        compose.onNodeWithText("Continue").performClick()
        waitFor("No autopay mandates found")
    }

    @Test
    fun aDeniedRequestOffersTheAppSettings() {
        permissionScreen()
        compose.onNodeWithText("Allow SMS Access").performClick()
        // The user denies both permissions in the system dialog.
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            // Calls the activity's callback directly, with the request code Robolectric recorded
            // and PERMISSION_DENIED for every permission that was requested.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        }
        waitFor("Grant SMS Access")
        compose.onNodeWithText("Grant SMS Access").performClick()
        // nextStartedActivity takes the intent the app started, so this checks that the
        // app-details settings screen was opened.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun wrongCodeShowsTheErrorAndStays() {
        codeScreen()
        // Adds one to the real code and wraps at 10,000, formatting to four digits with leading
        // zeros. For example, 9999 becomes 0000 and 0042 becomes 0043, so the code is always wrong
        // and always full length.
        val wrong = "%04d".format((backend.lastOtp(phone)!!.toInt() + 1) % 10_000)
        compose.onNode(hasSetTextAction()).performTextInput(wrong)
        // The backend's message as it is, not its JSON body.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Invalid or expired code")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Enter the code").assertExists()
    }

    @Test
    fun resendAfterTheCooldownSendsANewCode() {
        codeScreen()
        compose.onNodeWithText("Resend code").assertIsNotEnabled()
        // The 30-second cooldown passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        compose.waitForIdle()
        compose.onNodeWithText("Resend code").assertIsEnabled().performClick()
        waitFor("Code valid for 5:00")
        // One countdown runs (ten seconds take ten ticks off, not twenty), and the cooldown starts over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // After ten seconds a single countdown reads 4:50, which "4:5" matches; two countdowns
        // would have reached 4:40.
        waitFor("Code valid for 4:5")
        compose.onNodeWithText("Resend code").assertIsNotEnabled()
        // lastOtp now returns the code issued by the resend.
        compose.onNode(hasSetTextAction()).performTextInput(backend.lastOtp(phone)!!)
        waitFor("Allow SMS Access")
    }

    @Test
    fun emptyNumberSendsNothing() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitFor("Send OTP")
        compose.onNodeWithText("Send OTP").performClick()
        // The app's own check, not the backend's answer: no request went out.
        waitFor("Please enter your 10-digit mobile number")
        compose.onNodeWithText("Send OTP").assertExists()
    }

    @Test
    fun demoDataGoesHomeWithoutAScan() {
        inboxWithAMandate()
        permissionScreen()
        compose.onNodeWithText("Continue with demo data").performClick()
        // Home, and the inbox was not read: no mandate there.
        waitFor("No autopay mandates found")
    }

    @Test
    fun aDemoNumberGoesHomeToTheDemoExplainerAndSignsOut() {
        // Names this number in the demo property before the app starts; stop() clears it again.
        System.setProperty("backend.demo", phone)
        codeScreen()
        compose.onNode(hasSetTextAction()).performTextInput(backend.lastOtp(phone)!!)
        waitFor("This is a demo account")
        // No SMS access is asked of a demo account.
        compose.onNodeWithText("Allow SMS Access").assertDoesNotExist()
        compose.onNodeWithText("Continue with demo data").performClick()
        waitFor("Demo account")
        compose.onNodeWithText("Continue with demo").assertExists()
        compose.onNodeWithText("Sign out & log in with real number").performClick()
        waitFor("Send OTP")
        // Signing out leaves no JWT in the token store.
        assertNull(AuthTokenStore(app).getJwt())
    }

    @Test
    fun codeFromTheRetrieverBroadcastFillsAndSubmitsItself() {
        codeScreen()
        // Play services, which holds the retriever's send permission, delivers the code SMS.
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION)
        app.sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(Bundle().apply {
                putParcelable(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                // The message body embeds the code the server issued for this number.
                putString(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> ${backend.lastOtp(phone)} is your PaisaWatch code. FA+9qCX9VSu")
            }),
        )
        waitFor("Allow SMS Access")
        // A null here shows the issued code is no longer held by the server once the auto-filled
        // code went through.
        assertEquals(null, backend.lastOtp(phone))
    }
}
