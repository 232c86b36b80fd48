/*
 * OkHttp interceptor that adds a Bearer token from AuthTokenStore to requests on protected paths
 * and clears the stored token when one of them gets a 401. Health and the three listed auth paths
 * go out without a token. The token is read on every request, so a cleared or updated token takes
 * effect on the next call.
 */
package com.bradevo.app.network

import com.bradevo.app.data.repository.AuthTokenStore
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

@Singleton
class AuthInterceptor @Inject constructor(
    private val tokenStore: AuthTokenStore
) : Interceptor {

    companion object {
        /**
         * These are matched with endsWith on the encoded path, so any leading segments before them
         * still match.
         */
        private val UNAUTHENTICATED_SUFFIXES = listOf("/auth/send-otp", "/auth/verify-otp", "/auth/truecaller-verify")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val path = originalRequest.url.encodedPath

        // Health and the listed auth endpoints are sent without a token
        val isUnauthenticated = path.endsWith("/health") || UNAUTHENTICATED_SUFFIXES.any { path.endsWith(it) }

        var requestToProceed = originalRequest
        if (!isUnauthenticated) {
            val jwt = tokenStore.getJwt()
            // If the token is null or blank, the request is sent with no Authorization header
            // rather than an empty Bearer value.
            if (!jwt.isNullOrBlank()) {
                requestToProceed = originalRequest.newBuilder()
                    .header("Authorization", "Bearer $jwt")
                    .build()
            }
        }

        val response = chain.proceed(requestToProceed)

        // On 401, clear the stored token; the response is returned unchanged
        if (response.code == 401) {
            // A 401 from one of the token-free paths leaves the stored token in place.
            if (!isUnauthenticated) {
                tokenStore.clear()
            }
        }

        return response
    }
}
