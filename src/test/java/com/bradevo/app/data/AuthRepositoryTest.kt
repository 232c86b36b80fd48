/*
 * Checks that logout on an AuthRepository built over an already saved token turns off both
 * isLoggedIn and the authenticated flag of authState.
 */
package com.bradevo.app.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.bradevo.app.data.repository.AuthRepository
import com.bradevo.app.data.repository.AuthTokenStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AuthRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun logoutEndsTheSession() {
        val store = AuthTokenStore(context)
        store.saveToken(jwt = "jwt-1", userId = "u1")
        // The address only fills the Retrofit base URL; the session comes from the store saved
        // just above.
        val auth = AuthRepository(apiAt("http://127.0.0.1/"), store)
        assertTrue(auth.isLoggedIn)
        auth.logout()
        assertFalse(auth.isLoggedIn)
        assertFalse(auth.authState.value.isAuthenticated)
    }
}
