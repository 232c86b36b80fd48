/*
 * Wraps each backend auth call in runCatching, so HTTP errors, empty bodies and thrown exceptions
 * all come back as a failed Result carrying a message. A successful OTP check saves the token and
 * then the profile into AuthTokenStore, and tags Crashlytics with the user id. Deleting the
 * account or logging out clears the store and resets that id. authState, isLoggedIn and
 * isDemoAccount read through to the store, so they reflect whatever it last wrote.
 */
package com.bradevo.app.data.repository

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.bradevo.app.network.ApiErrorBody
import com.bradevo.app.network.MandateApiService
import com.bradevo.app.network.SendOtpRequest
import com.bradevo.app.network.VerifyOtpRequest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow
import retrofit2.Response

/**
 * Repository: Auth
 * 
 * Orchestrates backend authentication using MandateApiService.
 * Exposes [authState] as a StateFlow.
 * Uses Result<T> pattern for error handling.
 */
@Singleton
class AuthRepository @Inject constructor(
    private val api: MandateApiService,
    private val tokenStore: AuthTokenStore
) {
    val authState: StateFlow<AuthTokenStore.AuthState> = tokenStore.authState
    /**
     * Unlike authState, this also applies the store's 90-day age check on the token.
     */
    val isLoggedIn: Boolean get() = tokenStore.isLoggedIn
    val isDemoAccount: Boolean get() = tokenStore.isDemoAccount
    /**
     * Reads the error body once: the message of an [ApiErrorBody], else the body as it is; a missing
     * or blank body becomes "Error <code>", e.g. "Error 401".
     */
    private fun <T> Response<T>.errorMessage(): String {
        val error = errorBody()?.string().orEmpty()
        val message = runCatching { Gson().fromJson(error, ApiErrorBody::class.java)?.error }.getOrNull()
        return message?.takeIf { it.isNotBlank() } ?: error.ifBlank { "Error ${code()}" }
    }

    suspend fun sendOtp(phone: String): Result<Unit> = runCatching {
        val resp = api.sendOtp(SendOtpRequest(phone))
        // error() throws inside runCatching, which turns it into Result.failure with the server's
        // message and skips the remaining steps.
        if (!resp.isSuccessful) error(resp.errorMessage())
        val body = resp.body() ?: error("Empty response")
        // A 2xx reply whose success flag is false still counts as a failure.
        if (!body.success) error("Could not send OTP")
    }

    suspend fun verifyOtp(phone: String, otp: String): Result<AuthSuccess> = runCatching {
        val resp = api.verifyOtp(VerifyOtpRequest(phone, otp))
        if (!resp.isSuccessful) error(resp.errorMessage())
        val body = resp.body() ?: error("Empty response")
        // The token is written before the profile, so observers of authState may briefly see a
        // logged-in state that has no name or phone yet.
        tokenStore.saveToken(jwt = body.jwt, userId = body.userId, isDemoAccount = body.demoAccount)
        tokenStore.saveProfile(phone = phone, name = body.name)
        FirebaseCrashlytics.getInstance().setUserId(body.userId)
        AuthSuccess(userId = body.userId, isNewUser = body.isNewUser, name = body.name)
    }

    /**
     * The store is cleared only after the server confirms, so a failed delete leaves the session
     * in place.
     */
    suspend fun deleteAccount(): Result<Unit> = runCatching {
        val resp = api.deleteAccount()
        if (!resp.isSuccessful) error(resp.errorMessage())
        tokenStore.clear()
        FirebaseCrashlytics.getInstance().setUserId("")
    }

    /**
     * Local only: no server call is made.
     */
    fun logout() {
        tokenStore.clear()
        FirebaseCrashlytics.getInstance().setUserId("")
    }

    data class AuthSuccess(
        val userId: String,
        val isNewUser: Boolean,
        val name: String?
    )
}
