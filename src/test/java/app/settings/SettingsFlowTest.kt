package app.settings

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ui.theme.AppColors
import backend.BackendServer
import com.bradevo.app.MainActivity
import com.bradevo.app.data.repository.AuthTokenStore
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.bradevo.app.data.repository.userPreferencesDataStore
import com.bradevo.app.network.AuthResponse
import com.bradevo.app.network.PreferencesRequest
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Settings as a user reaches them: the app's start, signed in on the backend stand-in (phone,
 * code, demo data), home, the menu's Settings.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start()
    private val phone = "9876543210"
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun pointAtStandIn() {
        System.setProperty("backend.url", backend.url)
    }

    @After
    fun stop(): Unit = runBlocking {
        compose.waitForIdle()
        scenario?.close()
        backend.stop()
        System.clearProperty("backend.url")
        // The preference store is one per process and outlives the test's application
        withTimeout(5_000) { app.userPreferencesDataStore.edit { it.clear() } }
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String) = compose.waitUntil(15_000) { shown(text) }

    /** Waits for [done] while the app's main thread runs (the view models' work resumes there). */
    private fun await(done: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); done() }

    private fun click(text: String) {
        val node = compose.onAllNodesWithText(text).onLast()
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    private fun openSettings(signedIn: Boolean = false) {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        if (!signedIn) {
            waitFor("Send OTP")
            compose.onNode(hasSetTextAction()).performTextInput(phone)
            waitFor("Enter the code")
            compose.onNode(hasSetTextAction()).performTextInput(backend.lastOtp(phone)!!)
        }
        waitFor("Continue with demo data")
        click("Continue with demo data")
        compose.onNodeWithContentDescription("Menu").performClick()
        click("Settings")
        waitFor("Biometric lock")
    }

    /** The colour the window shows at the top bar's back button's corner (the bar's background). */
    private fun topBarColor(): Int {
        val corner = compose.onNodeWithContentDescription("Back").fetchSemanticsNode().boundsInWindow.topLeft
        var color = 0
        scenario!!.onActivity {
            val view = it.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            color = bitmap.getPixel(corner.x.toInt() + 1, corner.y.toInt() + 1)
        }
        return color
    }

    @Test
    fun toggleIsStoredAndPosted() {
        openSettings()
        // The fourth switch: Debit reminders, on until changed
        val debitReminders = compose.onAllNodes(isToggleable())[3]
        debitReminders.assertIsOn()
        debitReminders.performScrollTo().performClick()
        await { backend.preferencesOf(phone).notifDebitReminder == false }
        debitReminders.assertIsOff()
        assertFalse(runBlocking { UserPreferencesRepository(app).notifDebitReminder.first() })
    }

    @Test
    fun themeChoiceChangesTheAppsColours() {
        openSettings()
        click("Light")
        await { topBarColor() == AppColors.Light.background.toArgb() }
        click("Dark")
        await { topBarColor() == AppColors.Dark.background.toArgb() }
    }

    @Test
    fun biometricLockGatesTheNextStart() {
        openSettings()
        assertFalse(shown("PaisaWatch is locked"))
        compose.onAllNodes(isToggleable())[0].performClick()
        await { runBlocking { UserPreferencesRepository(app).biometricLock.first() } }
        // Not at once: the running app stays open
        assertFalse(shown("PaisaWatch is locked"))
        scenario!!.close()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitFor("PaisaWatch is locked")
    }

    @Test
    fun linksOpenTheirPages() {
        openSettings()
        val opened = listOf("Contact us", "Rate the app", "Terms & Conditions", "Privacy Policy").map {
            click(it)
            shadowOf(app).nextStartedActivity
        }
        assertEquals(listOf(Intent.ACTION_SENDTO, Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_VIEW), opened.map { it.action })
        assertEquals(listOf("mailto:support@app.example", "market://details?id=${app.packageName}", "https://app.example/terms",
            "https://app.example/privacy"), opened.map { it.dataString })
        // With no mail app installed, the contact row opens nothing and the app keeps running.
        shadowOf(app).checkActivities(true)
        click("Contact us")
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun profileFetchesTheMissingPhone() {
        // Signed in on the stand-in with only the token stored, as an install without the profile
        fun post(path: String, body: String) = (URL(backend.url + path).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toByteArray()) }
            inputStream.reader().readText()
        }
        post("auth/send-otp", "{\"phone\":\"$phone\"}")
        val auth = Gson().fromJson(post("auth/verify-otp", "{\"phone\":\"$phone\",\"otp\":\"${backend.lastOtp(phone)}\"}"), AuthResponse::class.java)
        AuthTokenStore(app).saveToken(auth.jwt, auth.userId)
        openSettings(signedIn = true)
        waitFor("+91 98765 43210")
    }

    @Test
    fun signOutReturnsToSignIn() {
        openSettings()
        click("Sign out")
        click("Sign out")
        waitFor("Send OTP")
        assertNull(AuthTokenStore(app).getJwt())
    }

    @Test
    fun deleteAccountRemovesTheUser() {
        openSettings()
        val jwt = AuthTokenStore(app).getJwt()!!
        click("Delete account")
        click("Delete")
        waitFor("Send OTP")
        assertNull(AuthTokenStore(app).getJwt())
        val me = URL(backend.url + "auth/me").openConnection() as HttpURLConnection
        me.setRequestProperty("Authorization", "Bearer $jwt")
        assertEquals(401, me.responseCode)
    }

    @Test
    fun failedDeleteShowsAnErrorUntilDismissed() {
        openSettings()
        backend.stop()
        click("Delete account")
        click("Delete")
        waitFor("Delete failed")
        click("OK")
        compose.waitUntil(5_000) { !shown("Delete failed") }
        assertFalse(shown("Send OTP"))
        assertNotNull(AuthTokenStore(app).getJwt())
    }
}

/** What the stand-in stored from the account's POST preferences (read from its accounts). */
private fun BackendServer.preferencesOf(phone: String): PreferencesRequest {
    val accounts = BackendServer::class.java.getDeclaredField("accounts").apply { isAccessible = true }.get(this) as Map<*, *>
    val account = accounts.values.single { it!!.javaClass.getDeclaredField("phone").apply { isAccessible = true }.get(it) == phone }!!
    return account.javaClass.getDeclaredField("preferences").apply { isAccessible = true }.get(account) as PreferencesRequest
}
