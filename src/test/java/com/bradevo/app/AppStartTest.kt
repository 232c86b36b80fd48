/*
 * Checks what starting the application leaves behind and how its workers are built. Each test gets
 * its own BackendServer, whose url goes into the backend.url property before the application
 * context is fetched; both are dropped again in stop. The first test reads the Crashlytics shadow,
 * the alerts notification channel and the unique daily-sync work. The second builds both workers
 * through the application's own WorkManager factory, runs them directly, and reads the deep-scan
 * state they leave in user preferences.
 */
package com.bradevo.app

import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendServer
import com.bradevo.app.data.repository.DeepScanState
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.bradevo.app.worker.DailySyncWorker
import com.bradevo.app.worker.DeepScanWorker
import com.bradevo.app.worker.WorkScheduler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import firebase.ShadowFirebaseCrashlytics

/** The app's start: PaisaWatchApplication as the manifest names it, its component and its workers. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * JUnit makes a new instance for each test, so this initializer starts one server per test and
     * sets the property in the same expression, before anything reads it.
     */
    private val backend = BackendServer().start().also { System.setProperty("backend.url", it.url) }
    private val app = ApplicationProvider.getApplicationContext<PaisaWatchApplication>()

    @After
    fun stop() {
        backend.stop()
        // Clearing the property keeps later test classes from reaching a server that has already
        // stopped.
        System.clearProperty("backend.url")
    }

    @Test
    fun startSchedulesTheDailySync() {
        val crashlytics = Shadow.extract<ShadowFirebaseCrashlytics>(FirebaseCrashlytics.getInstance())
        assertTrue(crashlytics.collectionEnabled)
        // The alerts channel from the string resources (PushNotificationService posts on it).
        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel(app.getString(R.string.notif_channel_alerts))
        assertEquals("Mandate alerts", channel.name)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(WorkScheduler.DAILY_SYNC).get()
        // One entry under the unique name, still waiting to run, means start-up enqueued the daily
        // sync exactly once.
        assertEquals(1, work.size)
        assertEquals(WorkInfo.State.ENQUEUED, work[0].state)
    }

    @Test
    fun workersRunThroughTheApplicationsFactory() = runBlocking {
        // This factory builds each worker the way the application's WorkManager would.
        val factory = app.workManagerConfiguration.workerFactory
        // The backend is up and the inbox is empty: the daily sync refreshes and uploads.
        val daily = TestListenableWorkerBuilder<DailySyncWorker>(app).setWorkerFactory(factory).build()
        assertTrue(daily is DailySyncWorker)
        val dailyResult = daily.doWork()
        // Without a signed-in user the upload is refused (401), so the sync asks to run again.
        assertEquals(ListenableWorker.Result.retry(), dailyResult)

        val deep = TestListenableWorkerBuilder<DeepScanWorker>(app).setWorkerFactory(factory).build()
        assertEquals(ListenableWorker.Result.success(), deep.doWork())
        // The deep scan succeeds and records COMPLETE in user preferences, read back here through
        // a fresh repository over the same store.
        assertEquals(DeepScanState.COMPLETE, UserPreferencesRepository(app).deepScanState.first())
    }
}
