/*
 * Drives MandateApiService through Retrofit, OkHttp and AuthInterceptor against a BackendServer on
 * the loopback address. Tests sign in by requesting an OTP, reading the code back with
 * backend.lastOtp, verifying it and saving the JWT in AuthTokenStore, which the interceptor then
 * sends.
 */
package com.bradevo.app.network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.bradevo.app.data.repository.AuthTokenStore
import com.google.gson.GsonBuilder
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
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** MandateApiService and AuthInterceptor against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MandateApiServiceTest {
    /**
     * The server starts while the test instance is built, before api reads backend.url below, so
     * the Retrofit base URL points at this server's random port. The fallback URL applies only
     * when the property is unset.
     */
    private val backend = BackendServer().start().also { System.setProperty("backend.url", it.url) }
    private val tokenStore = AuthTokenStore(ApplicationProvider.getApplicationContext())

    // As SwitchingProvider cases 7-12 build it (less the logging interceptor): the base URL setting,
    // AuthInterceptor on OkHttp, Gson with the app's date format
    private val api = Retrofit.Builder()
        .baseUrl(System.getProperty("backend.url", "https://api.service.example/v1/"))
        .client(OkHttpClient.Builder().addInterceptor(AuthInterceptor(tokenStore)).build())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX").create()))
        .build()
        .create(MandateApiService::class.java)

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("backend.url")
    }

    /**
     * A fresh sendOtp must come first, because lastOtp returns the code the server just stored for
     * this phone. Saving the token is what makes later calls authenticated.
     */
    private suspend fun signIn(phone: String): AuthResponse {
        assertTrue(api.sendOtp(SendOtpRequest(phone)).body()!!.success)
        val auth = api.verifyOtp(VerifyOtpRequest(phone, backend.lastOtp(phone)!!)).body()!!
        tokenStore.saveToken(auth.jwt, auth.userId)
        return auth
    }

    @Test
    fun signInWithTheSentCodeOnly() = runBlocking {
        api.sendOtp(SendOtpRequest("9876543210"))
        val code = backend.lastOtp("9876543210")!!
        // Adding one modulo 10,000 and padding to four digits makes the guess always differ from
        // the real code: 0421 gives 0422, and 9999 wraps to 0000.
        val wrong = "%04d".format((code.toInt() + 1) % 10_000)
        assertEquals(401, api.verifyOtp(VerifyOtpRequest("9876543210", wrong)).code())

        val auth = api.verifyOtp(VerifyOtpRequest("9876543210", code)).body()!!
        tokenStore.saveToken(auth.jwt, auth.userId)
        assertEquals(MeResponse(auth.userId, "9876543210"), api.getMe().body())
    }

    @Test
    fun aMissingOrBadTokenGets401AndIsCleared() = runBlocking {
        assertEquals(401, api.getMyMandates().code())
        val auth = signIn("9000000001")
        // The user id stays, but the end of the signature is spoiled, so the server's signature
        // check fails.
        tokenStore.saveToken(auth.jwt.dropLast(2) + "xx", auth.userId)
        assertEquals(401, api.getMe().code())
        assertNull(tokenStore.getJwt())
    }

    @Test
    fun syncedMandatesComeBack() = runBlocking {
        signIn("9000000002")
        val mandates = listOf(
            MandateDto(umn = "abc@ybl", merchantName = "Netflix", amountPaise = 64_900, mandateType = "UPI_AUTOPAY", status = "ACTIVE", totalPaidPaise = 129_800),
            MandateDto(merchantName = "Spotify", amountPaise = 11_900, mandateType = "UPI_AUTOPAY", status = "CANCELLED", isTrial = true),
        )
        assertEquals(2, api.syncMandates(MandateSyncRequest(mandates)).body()!!.synced)
        // Only the ACTIVE Netflix row counts toward 64,900. The total paid, 129,800, comes from
        // Netflix alone.
        assertEquals(GetMandatesResponse(mandates, 64_900, 129_800), api.getMyMandates().body())
    }

    @Test
    fun deletingTheAccountRemovesTheUser() = runBlocking {
        signIn("9000000003")
        assertTrue(api.deleteAccount().body()!!.success)
        // The old token still carries a valid signature but names a user that is no longer stored,
        // hence the 401 and the cleared login state.
        assertEquals(401, api.getMe().code())
        assertFalse(tokenStore.isLoggedIn)
    }
}
