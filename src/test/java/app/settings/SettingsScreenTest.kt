package app.settings

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.tls.SettingsScreen
import backend.BackendServer
import com.bradevo.app.data.repository.AuthRepository
import com.bradevo.app.data.repository.AuthTokenStore
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.bradevo.app.data.repository.userPreferencesDataStore
import com.bradevo.app.network.AuthInterceptor
import com.bradevo.app.network.MandateApiService
import com.bradevo.app.network.PreferencesRequest
import com.bradevo.app.ui.theme.ThemeMode
import com.google.gson.GsonBuilder
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import testing.startFirebase

/**
 * The settings screen with its view model on the real preferences, token store and API client
 * (as SwitchingProvider builds them), signed in on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val backend = BackendServer().start()
    private val app = ApplicationProvider.getApplicationContext<Application>().also(::startFirebase)
    private val tokenStore = AuthTokenStore(app)
    private val api = Retrofit.Builder()
        .baseUrl(backend.url)
        .client(OkHttpClient.Builder().addInterceptor(AuthInterceptor(tokenStore)).build())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX").create()))
        .build()
        .create(MandateApiService::class.java)
    private val prefs = UserPreferencesRepository(app)
    private val auth = AuthRepository(api, tokenStore)
    private val phone = "9876543210"
    private var signedOut = false

    @After
    fun stop(): Unit = runBlocking {
        backend.stop()
        compose.waitForIdle()
        // The preferences store is one per process, and outlives the test's application
        withTimeout(5_000) { app.userPreferencesDataStore.edit { it.clear() } }
    }

    private fun signIn() = runBlocking {
        assertTrue(auth.sendOtp(phone).isSuccess)
        assertTrue(auth.verifyOtp(phone, backend.lastOtp(phone)!!).isSuccess)
    }

    private fun showSettings(): SettingsViewModel {
        val vm = SettingsViewModel(prefs, auth, tokenStore, Analytics(), api)
        compose.setContent { SettingsScreen(onBack = {}, onSignedOut = { signedOut = true }, viewModel = vm) }
        return vm
    }

    /** Waits for [done] while the app's main thread runs (the view model's work resumes there). */
    private fun await(done: () -> Boolean) = compose.waitUntil(5_000) { compose.waitForIdle(); done() }

    private fun click(text: String) {
        val node = compose.onAllNodesWithText(text).onLast()
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    @Test
    fun toggleIsStoredAndPosted() {
        signIn()
        showSettings()
        // The fourth switch: Debit reminders, on until changed
        val debitReminders = compose.onAllNodes(isToggleable())[3]
        compose.waitUntil(5_000) { runCatching { debitReminders.assertIsOn() }.isSuccess }
        debitReminders.performScrollTo().performClick()
        await { backend.preferencesOf(phone).notifDebitReminder == false }
        debitReminders.assertIsOff()
        assertFalse(runBlocking { prefs.notifDebitReminder.first() })
    }

    @Test
    fun themeChoiceIsStored() {
        showSettings()
        click("Dark")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Dark mode").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(ThemeMode.DARK, runBlocking { prefs.themeMode.first() })
    }

    @Test
    fun linksOpenTheirPages() {
        showSettings()
        val opened = listOf("Contact us", "Rate the app", "Terms & Conditions", "Privacy Policy").map {
            click(it)
            shadowOf(app).nextStartedActivity
        }
        assertEquals(listOf(Intent.ACTION_SENDTO, Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_VIEW), opened.map { it.action })
        assertEquals(listOf("mailto:support@app.example", "market://details?id=${app.packageName}", "https://app.example/terms",
            "https://app.example/privacy"), opened.map { it.dataString })
    }

    @Test
    fun profileShowsThePhoneFromTheServer() {
        signIn()
        // Signed in with no stored profile: the screen asks auth/me for the phone
        val jwt = tokenStore.getJwt()!!
        tokenStore.clear()
        tokenStore.saveToken(jwt, "u")
        showSettings()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("+91 98765 43210").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun signOutClearsTheToken() {
        signIn()
        showSettings()
        click("Sign out")
        click("Sign out")
        await { signedOut }
        assertNull(tokenStore.getJwt())
    }

    @Test
    fun deleteAccountRemovesTheUser() {
        signIn()
        val jwt = tokenStore.getJwt()!!
        showSettings()
        click("Delete account")
        click("Delete")
        await { signedOut }
        assertNull(tokenStore.getJwt())
        val me = URL(backend.url + "auth/me").openConnection() as HttpURLConnection
        me.setRequestProperty("Authorization", "Bearer $jwt")
        assertEquals(401, me.responseCode)
    }

    @Test
    fun failedDeleteShowsAnErrorUntilDismissed() {
        signIn()
        val vm = showSettings()
        backend.stop()
        click("Delete account")
        click("Delete")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Delete failed").fetchSemanticsNodes().isNotEmpty() }
        assertNotNull(vm.deleteError.value)
        click("OK")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Delete failed").fetchSemanticsNodes().isEmpty() }
        assertFalse(signedOut)
        assertNotNull(tokenStore.getJwt())
    }
}

/** What the stand-in stored from the account's POST preferences (read from its accounts). */
private fun BackendServer.preferencesOf(phone: String): PreferencesRequest {
    val accounts = BackendServer::class.java.getDeclaredField("accounts").apply { isAccessible = true }.get(this) as Map<*, *>
    val account = accounts.values.single { it!!.javaClass.getDeclaredField("phone").apply { isAccessible = true }.get(it) == phone }!!
    return account.javaClass.getDeclaredField("preferences").apply { isAccessible = true }.get(account) as PreferencesRequest
}
