package app.main

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.startup.AppComponentImpl
import backend.BackendServer
import com.bradevo.app.MainActivity
import com.bradevo.app.PaisaWatchApplication
import com.bradevo.app.data.repository.AuthRepository
import com.bradevo.app.data.repository.AuthTokenStore
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.bradevo.app.network.MandateApiService
import com.bradevo.app.notification.PushNotificationService
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sms.SmsInboxProvider

/**
 * Home from the app's start, signed in on the backend stand-in with an inbox of a UPI autopay
 * mandate, a card e-mandate, salary credits and card spends: the tabs, a mandate's detail and its
 * cancel, and a push that opens its mandate.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class HomeFlowTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start()
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun signedInWithAnInbox() {
        System.setProperty("backend.url", backend.url)
        val api = Retrofit.Builder().baseUrl(backend.url).addConverterFactory(GsonConverterFactory.create()).build()
            .create(MandateApiService::class.java)
        runBlocking {
            UserPreferencesRepository(app).setBiometricLock(false)
            val auth = AuthRepository(api, AuthTokenStore(app))
            auth.sendOtp("9812345678").getOrThrow()
            auth.verifyOtp("9812345678", backend.lastOtp("9812345678")!!).getOrThrow()
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.POST_NOTIFICATIONS)
        val day = TimeUnit.DAYS.toMillis(1)
        val now = System.currentTimeMillis()
        val umn = "ABCD1234EFGH5678"
        val salary = "Rs 85,000.00 credited to A/c XX1234 by NEFT Cr-HDFC0001234-ACME TECHNOLOGIES PVT LTD-PAY. Avl Bal Rs 1,20,000.00"
        SmsInboxProvider.install(listOf(
            now - 60 * day to "UPI AutoPay mandate registered for Netflix for Rs 649.00 monthly via netflix@ybl, UMN: $umn. -HDFC Bank",
            now - 30 * day to "Rs 649.00 debited from A/c XX1234 towards Netflix AutoPay on 05-02-24. UMN: $umn -HDFC Bank",
            now - 40 * day to "Your SI for Amazon Prime on HDFC Bank Credit Card XX4321 for Rs 299.00 monthly has been registered. SI ID: AMZ12345AB",
            now - 65 * day to salary, now - 35 * day to salary, now - 5 * day to salary,
            now - 3 * day to "Rs 450.00 spent on HDFC Bank Credit Card XX4321 at SWIGGY on 14-12-26.",
        ).joinToString("\n") { (time, body) -> "VM-HDFCBK\t$time\t$body" })
    }

    @After
    fun stop() {
        scenario?.close()
        backend.stop()
        System.clearProperty("backend.url")
    }

    private fun waitFor(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun homeListsTheMandatesTheTabsShowTheirDataAndCancelOpensTheUpiApp() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitFor("Netflix")
        compose.onNodeWithText("Recurring").assertExists()

        compose.onNodeWithText("Cards").performClick()
        waitFor("Amazon Prime")
        compose.onNodeWithText("Expenses").performClick()
        waitFor("Monthly expenses")
        compose.onNodeWithText("Insights").performClick()
        waitFor("Acme Technologies Pvt Ltd")

        compose.onNodeWithText("Home").performClick()
        waitFor("Netflix")
        compose.onNodeWithText("Netflix").performClick()
        waitFor("ABCD1234EFGH5678")
        compose.onNodeWithText("Cancel mandate").performClick()
        val cancel = shadowOf(app).nextStartedActivity
        assertEquals("upi", cancel.data?.scheme)
        assertEquals("com.phonepe.app", cancel.`package`)
    }

    @Test
    fun aPushIsPostedOnTheAlertsChannelAndOpensItsMandate() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitFor("Netflix")
        val component = (app as PaisaWatchApplication).generatedComponent() as AppComponentImpl
        val netflix = runBlocking { AppComponentImpl.mandateDao(component).getAllSnapshot() }.single { it.merchantName == "Netflix" }
        scenario?.close()
        scenario = null

        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm.googleapis.com")
                .setData(mapOf("type" to "DEBIT_FAILED", "merchant" to "Netflix", "amount" to "₹649", "mandateId" to netflix.id))
                .build(),
        )
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals(app.getString(com.bradevo.app.R.string.notif_channel_alerts), posted.channelId)
        assertEquals("Netflix debit of ₹649 failed", shadowOf(posted).contentTitle)

        // The user taps it: MainActivity opens at the mandate.
        val opened: Intent = shadowOf(posted.contentIntent).savedIntent
        assertEquals(netflix.id, opened.getStringExtra("mandateId"))
        scenario = ActivityScenario.launch(opened)
        waitFor("ABCD1234EFGH5678")
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(compose.onNodeWithText("Cancel mandate").fetchSemanticsNode())
    }

    @Test
    fun aPushTappedWhileTheAppIsOpenOpensItsMandate() {
        val running = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("Netflix")
        val component = (app as PaisaWatchApplication).generatedComponent() as AppComponentImpl
        val netflix = runBlocking { AppComponentImpl.mandateDao(component).getAllSnapshot() }.single { it.merchantName == "Netflix" }
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        for ((merchant, id) in listOf("Netflix" to netflix.id, "Spotify" to "spotify-mandate")) {
            service.onMessageReceived(
                RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf("type" to "PRE_DEBIT", "merchant" to merchant, "amount" to "₹649", "mandateId" to id)).build(),
            )
        }
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The older of the two notifications keeps its own mandate.
        val netflixNotification = shadowOf(manager).allNotifications.single { shadowOf(it).contentTitle.contains("Netflix") }
        val tapped: Intent = shadowOf(netflixNotification.contentIntent).savedIntent
        // Single-top: the system hands the intent to the running activity.
        running.newIntent(tapped)
        waitFor("ABCD1234EFGH5678")
        running.pause().stop().destroy()
    }

    @Test
    fun aNewPushTokenIsRegisteredForTheSignedInUser() {
        val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
        server.enqueue(MockResponse().setBody("""{"success":true}"""))
        System.setProperty("backend.url", server.url("/v1/").toString())
        try {
            Robolectric.buildService(PushNotificationService::class.java).create().get().onNewToken("fcm-token-1")
            val request = server.takeRequest(10, TimeUnit.SECONDS)!!
            assertEquals("/v1/devices/register", request.path)
            assertTrue(request.body.readUtf8().contains("\"fcmToken\":\"fcm-token-1\""))
            assertTrue(request.getHeader("Authorization").orEmpty().startsWith("Bearer "))
        } finally {
            server.shutdown()
        }
    }
}
