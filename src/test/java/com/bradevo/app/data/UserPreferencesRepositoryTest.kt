package com.bradevo.app.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.bradevo.app.data.repository.DeepScanState
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.bradevo.app.data.repository.userPreferencesDataStore
import androidx.datastore.preferences.core.edit
import com.bradevo.app.ui.theme.ThemeMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class UserPreferencesRepositoryTest {
    @Test
    fun settingsAreWrittenAndReadBack() = runBlocking {
        // The store is one per process and other tests write it: start from an empty one.
        ApplicationProvider.getApplicationContext<Context>().userPreferencesDataStore.edit { it.clear() }
        val prefs = UserPreferencesRepository(ApplicationProvider.getApplicationContext<Context>())
        // Defaults before anything is stored: follow the system, all notifications on, no lock.
        assertEquals(ThemeMode.SYSTEM, prefs.themeMode.first())
        assertEquals(listOf(true, true, true), listOf(prefs.notifNewMandate.first(), prefs.notifTrialEnding.first(), prefs.notifDebitReminder.first()))
        assertEquals(false, prefs.biometricLock.first())
        assertEquals(DeepScanState.NOT_STARTED, prefs.deepScanState.first())

        prefs.setThemeMode(ThemeMode.DARK)
        prefs.setNotifNewMandate(false)
        prefs.setNotifDebitReminder(false)
        prefs.setBiometricLock(true)
        prefs.setDeepScanState(DeepScanState.COMPLETE)

        // A second instance reads the same store, as the screens and workers do.
        val again = UserPreferencesRepository(ApplicationProvider.getApplicationContext<Context>())
        assertEquals(ThemeMode.DARK, again.themeMode.first())
        assertEquals(listOf(false, true, false), listOf(again.notifNewMandate.first(), again.notifTrialEnding.first(), again.notifDebitReminder.first()))
        assertEquals(true, again.biometricLock.first())
        assertEquals(DeepScanState.COMPLETED, again.deepScanState.first())
    }
}
