/*
 * Declares the backend's HTTP endpoints as Retrofit suspend calls: OTP login, profile, mandate and
 * insights sync, device registration, preferences, lookups and account deletion. Each call returns
 * a Response wrapper, so a non-2xx reply comes back as a value that the caller must check rather
 * than as an exception. The paths have no leading slash, so Retrofit resolves them against the
 * base URL's path.
 */
package com.bradevo.app.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST

interface MandateApiService {

    @POST("auth/send-otp")
    suspend fun sendOtp(@Body body: SendOtpRequest): Response<SendOtpResponse>

    @POST("auth/verify-otp")
    suspend fun verifyOtp(@Body body: VerifyOtpRequest): Response<AuthResponse>

    @GET("auth/me")
    suspend fun getMe(): Response<MeResponse>

    @POST("mandates/sync")
    suspend fun syncMandates(@Body body: MandateSyncRequest): Response<MandateSyncResponse>

    @GET("mandates/me")
    suspend fun getMyMandates(): Response<GetMandatesResponse>

    @POST("devices/register")
    suspend fun registerDevice(@Body body: RegisterDeviceRequest): Response<RegisterDeviceResponse>

    /**
     * The reply is parsed into an untyped map, so its keys and value types go unchecked until
     * runtime.
     */
    @GET("health")
    suspend fun health(): Response<Map<String, Any>>

    @GET("upi-handles")
    suspend fun getUpiHandles(): Response<UpiHandleMapResponse>

    @POST("preferences")
    suspend fun updatePreferences(@Body body: PreferencesRequest): Response<SavedResponse>

    @GET("grievance/contacts")
    suspend fun getGrievanceContacts(): Response<GrievanceResponse>

    @POST("insights/sync")
    suspend fun syncInsights(@Body body: InsightsSyncRequest): Response<InsightsSyncResponse>

    @GET("watchlist")
    suspend fun getWatchlist(): Response<WatchlistResponse>

    @DELETE("auth/account")
    suspend fun deleteAccount(): Response<DeleteAccountResponse>
}
