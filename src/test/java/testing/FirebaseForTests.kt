package testing

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.ComponentDiscoveryService
import org.robolectric.Shadows.shadowOf

/**
 * Starts FirebaseApp with test options, so the app's FirebaseCrashlytics calls run. Maven merges no
 * library manifests: the component registrars Crashlytics needs are declared to the package manager.
 * Crashlytics' data collection is stored as off first (as setCrashlyticsCollectionEnabled(false)
 * keeps it), so it fetches no settings and sends nothing.
 */
fun startFirebase(context: Context) {
    if (FirebaseApp.getApps(context).isNotEmpty()) return
    context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE).edit()
        .putBoolean("firebase_crashlytics_collection_enabled", false).commit()
    shadowOf(context.packageManager).addOrUpdateService(ServiceInfo().apply {
        packageName = context.packageName
        name = ComponentDiscoveryService::class.java.name
        metaData = Bundle().apply {
            for (r in listOf("crashlytics.CrashlyticsRegistrar", "installations.FirebaseInstallationsRegistrar",
                    "sessions.FirebaseSessionsRegistrar", "datatransport.TransportRegistrar", "FirebaseCommonKtxRegistrar")) {
                putString("com.google.firebase.components:com.google.firebase.$r", "com.google.firebase.components.ComponentRegistrar")
            }
        }
    })
    FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
        .setProjectId("paisawatch-test").setApiKey("AIzaTestKeyTestKeyTestKeyTestKeyTestKe").build())
}
