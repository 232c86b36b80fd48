package app.settings

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import backend.BackendServer
import com.bradevo.app.data.repository.AuthRepository
import com.bradevo.app.data.repository.AuthTokenStore
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.bradevo.app.data.repository.userPreferencesDataStore
import androidx.datastore.preferences.core.edit
import com.bradevo.app.network.AuthInterceptor
import com.bradevo.app.network.MandateApiService
import com.bradevo.app.network.PreferencesRequest
import com.bradevo.app.ui.theme.ThemeMode
import com.google.gson.GsonBuilder
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import testing.startFirebase

/** The settings view model on the real preferences, token store and client, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsViewModelTest {
    private val backend = BackendServer().start()
    private val context = ApplicationProvider.getApplicationContext<Application>().also(::startFirebase)
    private val tokenStore = AuthTokenStore(context)
    private val api = Retrofit.Builder()
        .baseUrl(backend.url)
        .client(OkHttpClient.Builder().addInterceptor(AuthInterceptor(tokenStore)).build())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX").create()))
        .build()
        .create(MandateApiService::class.java)
    private val prefs = UserPreferencesRepository(context)
    private val auth = AuthRepository(api, tokenStore)

    @After
    fun stop(): Unit = runBlocking {
        backend.stop()
        // The preferences store is one per process, and outlives the test's application
        context.userPreferencesDataStore.edit { it.clear() }
    }

    private fun signIn(phone: String) = runBlocking {
        assertTrue(auth.sendOtp(phone).isSuccess)
        assertTrue(auth.verifyOtp(phone, backend.lastOtp(phone)!!).isSuccess)
    }

    private fun viewModel() = SettingsViewModel(prefs, auth, tokenStore, Analytics(), api)

    /** Runs the main looper until [done] holds (the view model's work resumes there). */
    private fun await(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun toggleIsStoredAndPosted() {
        signIn("9876543210")
        val vm = viewModel()
        SettingsViewModelReference(1, vm, SettingsViewModel::class.java, "setNotifDebitReminder",
            "setNotifDebitReminder(Z)Lkotlinx/coroutines/Job;", 8, 4).invoke(true)
        await { vm.uiState.value.notifDebitReminder }
        assertTrue(runBlocking { prefs.notifDebitReminder.first() })
        await { backend.preferencesOf("9876543210").notifDebitReminder == true }
    }

    @Test
    fun themeChoiceIsStored() {
        val vm = viewModel()
        vm.setThemeMode(ThemeMode.DARK)
        await { vm.uiState.value.themeMode == ThemeMode.DARK }
        assertEquals(ThemeMode.DARK, runBlocking { prefs.themeMode.first() })
    }

    @Test
    fun profileFetchesThePhoneWhenMissing() {
        signIn("9876543210")
        val jwt = tokenStore.getJwt()!!
        tokenStore.clear()
        tokenStore.saveToken(jwt, "u")
        val vm = viewModel()
        await { vm.uiState.value.phone == "9876543210" }
    }

    @Test
    fun signOutClearsTheToken() {
        signIn("9876543210")
        val vm = viewModel()
        vm.signOut()
        assertNull(tokenStore.getJwt())
        assertTrue(vm.signOutState.value.completed)
        vm.consumeSignOut()
        assertFalse(vm.signOutState.value.completed)
    }

    @Test
    fun deleteAccountRemovesTheUser() {
        signIn("9876543210")
        val jwt = tokenStore.getJwt()!!
        val vm = viewModel()
        var done = false
        vm.deleteAccount { done = true }
        await { done }
        assertTrue(vm.signOutState.value.completed)
        assertNull(tokenStore.getJwt())
        val me = URL(backend.url + "auth/me").openConnection() as HttpURLConnection
        me.setRequestProperty("Authorization", "Bearer $jwt")
        assertEquals(401, me.responseCode)
    }

    @Test
    fun failedDeleteShowsAnErrorUntilDismissed() {
        signIn("9876543210")
        backend.stop()
        val vm = viewModel()
        var done = false
        vm.deleteAccount { done = true }
        await { done }
        assertNotNull(vm.deleteError.value)
        assertFalse(vm.isDeleting.value)
        assertFalse(vm.signOutState.value.completed)
        assertNotNull(tokenStore.getJwt())
        vm.dismissDeleteError()
        assertNull(vm.deleteError.value)
    }
}

/** What the stand-in stored from the account's last POST preferences (read from its accounts). */
private fun BackendServer.preferencesOf(phone: String): PreferencesRequest {
    val accounts = BackendServer::class.java.getDeclaredField("accounts").apply { isAccessible = true }.get(this) as Map<*, *>
    val account = accounts.values.single { it!!.javaClass.getDeclaredField("phone").apply { isAccessible = true }.get(it) == phone }!!
    return account.javaClass.getDeclaredField("preferences").apply { isAccessible = true }.get(account) as PreferencesRequest
}
