/*
 * Exercises AuthTokenStore's persistence and session lifetime. A token and profile written by one
 * instance are read by a fresh one. The issue time, edited directly in the fallback preferences
 * file, decides whether the session still counts as logged in.
 */
package com.bradevo.app.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.bradevo.app.data.repository.AuthTokenStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AuthTokenStoreTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun sessionSurvivesARestartAndExpiresAfter90Days() {
        // No Android keystore here, so the store falls back to plain preferences.
        val store = AuthTokenStore(context)
        assertFalse(store.isLoggedIn)
        store.saveToken(jwt = "jwt-1", userId = "u1", isDemoAccount = true)
        store.saveProfile(phone = "9999999999", name = null)

        val restarted = AuthTokenStore(context)
        assertTrue(restarted.isLoggedIn)
        assertTrue(restarted.isDemoAccount)
        assertEquals(AuthTokenStore.AuthState("jwt-1", "u1", "9999999999", null, true), restarted.authState.value)

        val day = 24 * 60 * 60 * 1000L
        val prefs = context.getSharedPreferences("paisawatch_auth_fallback", Context.MODE_PRIVATE)
        // At 89 days back the session is still open and at 90 days back it has ended, so the limit
        // lies between. Because commit writes synchronously, the same instance's next check
        // already sees the new issued_at.
        prefs.edit().putLong("issued_at", System.currentTimeMillis() - 89 * day).commit()
        assertTrue(restarted.isLoggedIn)
        prefs.edit().putLong("issued_at", System.currentTimeMillis() - 90 * day).commit()
        assertFalse(restarted.isLoggedIn)

        restarted.clear()
        assertFalse(AuthTokenStore(context).authState.value.isAuthenticated)
    }
}
