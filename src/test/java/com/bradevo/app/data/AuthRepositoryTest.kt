package com.bradevo.app.data

import android.content.ComponentName
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.bradevo.app.data.repository.AuthRepository
import com.bradevo.app.data.repository.AuthTokenStore
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.ComponentDiscoveryService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AuthRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun logoutEndsTheSession() {
        val service = ServiceInfo().apply {
            packageName = context.packageName
            name = ComponentDiscoveryService::class.java.name
            metaData = Bundle().apply {
                for (r in listOf(
                    "com.google.firebase.crashlytics.CrashlyticsRegistrar",
                    "com.google.firebase.installations.FirebaseInstallationsRegistrar",
                    "com.google.firebase.sessions.FirebaseSessionsRegistrar",
                    "com.google.firebase.datatransport.TransportRegistrar",
                    "com.google.firebase.FirebaseCommonKtxRegistrar",
                )) putString("com.google.firebase.components:$r", "com.google.firebase.components.ComponentRegistrar")
            }
        }
        // Maven merges no library manifests: the component registrars Crashlytics needs are
        // declared to the package manager here, and FirebaseApp starts with test options.
        shadowOf(context.packageManager).addOrUpdateService(service)
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("paisawatch-test").setApiKey("AIzaTestKeyTestKeyTestKeyTestKeyTestKe").build(),
            )
        }
        val store = AuthTokenStore(context)
        store.saveToken(jwt = "jwt-1", userId = "u1")
        val auth = AuthRepository(apiAt("http://127.0.0.1/"), store)
        assertTrue(auth.isLoggedIn)
        auth.logout()
        assertFalse(auth.isLoggedIn)
        assertFalse(auth.authState.value.isAuthenticated)
    }
}
