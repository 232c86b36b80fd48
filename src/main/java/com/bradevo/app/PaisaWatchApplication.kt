/*
 * Builds the Hilt application component and, from it, a WorkManager worker factory, then sets up
 * crash reporting, a notification channel, the daily sync schedule and the Facebook SDK. onCreate
 * must call initInjectionAndWorkers first: it fills workerFactory, which workManagerConfiguration
 * reads, and it is also where super.onCreate runs. The factory's map pairs two worker class names
 * with providers taken from the component.
 */
package com.bradevo.app

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

import registry.WorkerRegistry

import androidx.work.Configuration

import android.app.Application
import android.util.Log

import dagger.internal.MapBuilder

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bradevo.app.worker.WorkScheduler

import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts

import component.ComponentLambda

import app.startup.AppComponent
import app.startup.AppComponentImpl

import worker.MapWorkerFactory

@HiltAndroidApp
class PaisaWatchApplication : Application(), Configuration.Provider, GeneratedComponentManagerHolder {

    /**
     * Reading workManagerConfiguration before initInjectionAndWorkers has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var workerFactory: MapWorkerFactory

    @JvmField
    val applicationComponentManager: ApplicationComponentManager =
        ApplicationComponentManager(ComponentLambda(this, 11))
    /**
     * Guards the worker map build so repeated calls keep the first factory.
     */
    var injected = false

    fun initInjectionAndWorkers() {
        if (!injected) {
            injected = true
            // Slots alternate key and value: 0 and 2 hold worker class names, 1 and 3 the matching
            // providers, paired up in that order at the map build below.
            val entries = arrayOfNulls<Any>(4)
            val key0 = "com.bradevo.app.worker.DailySyncWorker"
            entries[0] = key0
            val appComponent = applicationComponentManager.generatedComponent() as AppComponent
            val self: PaisaWatchApplication = UnsafeCasts.unsafeCast(this)
            val componentImpl = appComponent as AppComponentImpl
            val marker0 = componentImpl.deferredOwnerProvider
            entries[1] = marker0
            val key1 = "com.bradevo.app.worker.DeepScanWorker"
            entries[2] = key1
            val marker1 = componentImpl.deferredCallbacksProvider
            entries[3] = marker1
            WorkerRegistry.checkEntry(key0, marker0)
            WorkerRegistry.checkEntry(key1, marker1)
            val workerMap = MapBuilder.newMapBuilder<Any?, Any?>(2).put(entries[0], entries[1]).put(entries[2], entries[3]).build()
            val factory = MapWorkerFactory(workerMap)
            self.workerFactory = factory
        }
        // super.onCreate runs on every call, not only the first one guarded by injected.
        super.onCreate()
    }

    // WorkManager creates the workers through the factory built in initInjectionAndWorkers.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun componentManager(): GeneratedComponentManager<*> {
        return this.applicationComponentManager
    }

    override fun generatedComponent(): Any {
        return this.applicationComponentManager.generatedComponent()
    }

    override fun onCreate() {
        initInjectionAndWorkers()
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // Id, name and description come from string resources; creating a channel whose id already
        // exists does not reset what the user changed.
        val channel = android.app.NotificationChannel(
            getString(2131689542),
            getString(2131689543),
            android.app.NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = getString(2131689541)
            enableVibration(true)
        }
        val nm = getSystemService(NOTIFICATION_SERVICE) as android.app.NotificationManager
        nm.createNotificationChannel(channel)

        // Schedule daily auto-sync
        WorkScheduler.scheduleDailySync(this)

        // Initialise the Facebook SDK; a failure is only logged
        val metaInit = runCatching {
            // Initialization is serialized on the FacebookSdk class lock.
            synchronized(FacebookSdk::class.java) {
                FacebookSdk.sdkInitialize(this@PaisaWatchApplication)
            }
            // Reading the field loads AppEventsLogger before the SDK starts
            val config = AppEventsLogger.Companion
            // activateApp runs only if sdkInitialize returned normally, since both sit in the same
            // runCatching.
            AppEventsLogger.activateApp(this@PaisaWatchApplication, null)
        }
        // runCatching catches any Throwable, so a failure here never stops onCreate; only the
        // message is logged, not the stack trace.
        val metaFailure = metaInit.exceptionOrNull()
        if (metaFailure != null) {
            Log.w("MM.Meta", "Facebook SDK init failed: ${metaFailure.message}")
        }
    }
}
