package com.bradevo.app

import appevents.SdkInitializer

import metasdk.MetaSdk

import metaconfig.MetaConfig

import registry.WorkerRegistry

import markers.HiltApplicationMarker

import android.app.Application
import android.util.Log

import app.collect.WorkerMapBuilder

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
class PaisaWatchApplication : Application(), HiltApplicationMarker, GeneratedComponentManagerHolder {

    lateinit var workerFactory: MapWorkerFactory

    @JvmField
    val applicationComponentManager: ApplicationComponentManager =
        ApplicationComponentManager(ComponentLambda(this, 11))
    var injected = false

    fun initInjectionAndWorkers() {
        // Guarded by injected, so the worker map is built once; super.onCreate still runs on each
        // call.
        if (!injected) {
            injected = true
            // Flat key/value array: even slots hold worker class names and odd slots hold their
            // providers. With 2 entries, 4 slots are needed.
            val entries = arrayOfNulls<Any>(4)
            val key0 = "com.bradevo.app.worker.DailySyncWorker"
            entries[0] = key0
            val appComponent = applicationComponentManager.generatedComponent() as AppComponent
            val self: PaisaWatchApplication = UnsafeCasts.unsafeCast(this)
            val componentImpl = appComponent as AppComponentImpl
            val marker0 = componentImpl.dailySyncWorkerProvider
            entries[1] = marker0
            val key1 = "com.bradevo.app.worker.DeepScanWorker"
            entries[2] = key1
            val marker1 = componentImpl.deepScanWorkerProvider
            entries[3] = marker1
            // Each name/provider pair is checked before the map is built.
            WorkerRegistry.checkEntry(key0, marker0)
            WorkerRegistry.checkEntry(key1, marker1)
            val workerMap = WorkerMapBuilder.create(2, entries, null)
            val factory = MapWorkerFactory(workerMap)
            self.workerFactory = factory
        }
        // super.onCreate is called here, so onCreate must not call it again.
        super.onCreate()
    }

    override fun componentManager(): GeneratedComponentManager<*> {
        return this.applicationComponentManager
    }

    override fun generatedComponent(): Any {
        return this.applicationComponentManager.generatedComponent()
    }

    override fun onCreate() {
        initInjectionAndWorkers()
        // Crash collection is switched on before channel setup, scheduling and SDK init run.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        val channel = android.app.NotificationChannel(
            getString(2131689542),
            getString(2131689543),
            android.app.NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = getString(2131689541)
            enableVibration(true)
        }
        val nm = getSystemService(NOTIFICATION_SERVICE) as android.app.NotificationManager
        // Channel id, name and description come from string resources. Re-creating a channel with
        // an existing id does not reset its user-changed importance.
        nm.createNotificationChannel(channel)

        // Schedule daily auto-sync
        WorkScheduler.scheduleDailySync(this)

        // Initialise the Facebook SDK; a failure is only logged
        val metaInit = runCatching {
            // Initialization is serialized on the MetaSdk class lock.
            synchronized(MetaSdk::class.java) {
                MetaSdk.initialize(this@PaisaWatchApplication)
            }
            // Reading the field loads MetaConfig before the SDK starts
            val config = MetaConfig.value
            SdkInitializer.start(this@PaisaWatchApplication, null)
        }
        // Any failure inside the block ends up here, and startup continues.
        val metaFailure = metaInit.exceptionOrNull()
        if (metaFailure != null) {
            Log.w("MM.Meta", "Facebook SDK init failed: ${metaFailure.message}")
        }
    }
}
