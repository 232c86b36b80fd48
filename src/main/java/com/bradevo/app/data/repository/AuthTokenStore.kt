/*
 * Keeps the session (token, user id, phone, name, demo flag and issue time) in encrypted shared
 * preferences, falling back to plain private preferences when those can't be opened. It also
 * mirrors every field except the issue time in a StateFlow. Each write updates the preferences
 * first and then replaces the flow value, so the two agree after every call. saveToken and
 * saveProfile merge into the current state, while clear resets both. The getters read preferences
 * directly, and isLoggedIn adds a 90-day age check that authState does not apply.
 */
package com.bradevo.app.data.repository

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Manages JWT token storage using EncryptedSharedPreferences.
 * Exposes [authState] as a StateFlow.
 */
@Singleton
class AuthTokenStore @Inject constructor(
    @ApplicationContext context: Context
) {
    companion object {
        private const val KEY_JWT = "jwt"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_PHONE = "phone"
        private const val KEY_NAME = "name"
        private const val KEY_IS_DEMO_ACCOUNT = "is_demo_account"
        private const val KEY_ISSUED_AT = "issued_at"
    }

    data class AuthState(
        val jwt: String? = null,
        val userId: String? = null,
        val phone: String? = null,
        val name: String? = null,
        val isDemoAccount: Boolean = false
    ) {
        /**
         * Both jwt and userId must be non-blank; a token without a user id is not authenticated.
         */
        val isAuthenticated: Boolean get() = !jwt.isNullOrBlank() && !userId.isNullOrBlank()
    }

    private val prefs = try {
        EncryptedSharedPreferences.create(
            context,
            "paisawatch_auth",
            MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    } catch (e: Throwable) {
        // Fall back to regular prefs when the encrypted prefs can't be opened.
        context.getSharedPreferences("paisawatch_auth_fallback", Context.MODE_PRIVATE)
    }

    /**
     * Property initializers run in order, so prefs must be declared above this line or
     * loadAuthState would read it before it is set.
     */
    private val _authState = MutableStateFlow(loadAuthState())
    val authState: StateFlow<AuthState> = _authState.asStateFlow()

    private fun loadAuthState(): AuthState {
        return AuthState(
            jwt = prefs.getString(KEY_JWT, null),
            userId = prefs.getString(KEY_USER_ID, null),
            phone = prefs.getString(KEY_PHONE, null),
            name = prefs.getString(KEY_NAME, null),
            isDemoAccount = prefs.getBoolean(KEY_IS_DEMO_ACCOUNT, false)
        )
    }

    /**
     * issued_at is reset to now on every save, which restarts the 90-day window.
     */
    fun saveToken(jwt: String, userId: String, isDemoAccount: Boolean = false) {
        // commit() writes synchronously, so the token is stored before this returns.
        prefs.edit()
            .putString(KEY_JWT, jwt)
            .putString(KEY_USER_ID, userId)
            .putLong(KEY_ISSUED_AT, System.currentTimeMillis())
            .putBoolean(KEY_IS_DEMO_ACCOUNT, isDemoAccount)
            .commit()
        _authState.value = _authState.value.copy(jwt = jwt, userId = userId, isDemoAccount = isDemoAccount)
    }

    /**
     * A null argument keeps the stored value. apply() writes to disk asynchronously, but the
     * in-memory preferences and the flow change at once.
     */
    fun saveProfile(phone: String?, name: String?) {
        prefs.edit().apply {
            phone?.let { putString(KEY_PHONE, it) }
            name?.let { putString(KEY_NAME, it) }
            apply()
        }
        val current = _authState.value
        _authState.value = current.copy(
            phone = phone ?: current.phone,
            name = name ?: current.name
        )
    }

    fun clear() {
        // Removes every key, including issued_at and the demo flag.
        prefs.edit().clear().apply()
        _authState.value = AuthState()
    }

    fun getJwt(): String? = prefs.getString(KEY_JWT, null)
    fun getUserId(): String? = prefs.getString(KEY_USER_ID, null)
    fun getPhone(): String? = prefs.getString(KEY_PHONE, null)
    fun getName(): String? = prefs.getString(KEY_NAME, null)

    val isDemoAccount: Boolean get() = prefs.getBoolean(KEY_IS_DEMO_ACCOUNT, false)

    val isLoggedIn: Boolean get() {
        val jwt = getJwt() ?: return false
        // A missing issue time reads as 0, so a token saved without one always counts as expired.
        val issuedAt = prefs.getLong(KEY_ISSUED_AT, 0L)
        // 90 × 86,400,000 = 7,776,000,000 ms, which exceeds Int range. Starting with 90L keeps the
        // product in Long.
        val ninetyDaysMs = 90L * 24 * 60 * 60 * 1000
        val isExpired = System.currentTimeMillis() - issuedAt >= ninetyDaysMs
        
        if (isExpired) return false // Tokens expire 90 days after issue
        // A blank saved field should not keep the app in an authenticated state.
        return jwt.isNotBlank()
    }
}
