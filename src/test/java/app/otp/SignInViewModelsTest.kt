package app.otp

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.otp.ui.PhoneViewModel
import backend.BackendServer
import com.bradevo.app.data.repository.AuthRepository
import com.bradevo.app.data.repository.AuthTokenStore
import com.bradevo.app.network.AuthInterceptor
import com.bradevo.app.network.MandateApiService
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import android.os.Looper

/** The sign-in view models on AuthRepository against the backend stand-in (until the app's start runs them). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInViewModelsTest {
    private val backend = BackendServer().start()
    private val tokenStore = AuthTokenStore(ApplicationProvider.getApplicationContext())
    private val auth = AuthRepository(
        Retrofit.Builder().baseUrl(backend.url)
            .client(OkHttpClient.Builder().addInterceptor(AuthInterceptor(tokenStore)).build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(MandateApiService::class.java),
        tokenStore,
    )

    @After
    fun stop() = backend.stop()

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anEmptyNumberSendsNothingAndTenDigitsSendTheCode() {
        val vm = PhoneViewModel(auth)
        var sentTo: String? = null
        vm.sendOtp { sentTo = it }
        assertEquals("Please enter your 10-digit mobile number", vm.uiState.value.error)
        assertNull(backend.lastOtp(""))

        vm.onPhoneInput("98765 43210")
        assertEquals("9876543210", vm.uiState.value.phone)
        vm.sendOtp { sentTo = it }
        until { sentTo != null }
        assertEquals(4, backend.lastOtp("9876543210")!!.length)
    }

    @Test
    fun aWrongCodeShowsTheErrorAndDoesNotSignIn() = runBlocking {
        auth.sendOtp("9876543210")
        val code = backend.lastOtp("9876543210")!!
        val vm = OtpViewModel(auth)
        var verified = false
        vm.onOtpInput("%04d".format((code.toInt() + 1) % 10_000))
        vm.submitOtp("9876543210") { verified = true }
        until { !vm.uiState.value.isLoading }
        assertTrue(vm.uiState.value.error!!.contains("Invalid or expired code"))
        assertFalse(verified)
        assertFalse(tokenStore.isLoggedIn)
    }
}
