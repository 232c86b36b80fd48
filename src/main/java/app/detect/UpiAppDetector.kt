package app.detect

import android.content.Context
import android.content.pm.PackageManager

/**
 * Finds the UPI apps installed on this device, by the app keys that PatternLibrary's handle map
 * gives mandates (PHONEPE, GPAY ...).
 */
class UpiAppDetector(private val context: Context) {

    /** App key to the installed package of that UPI app. */
    fun getInstalledUpiAppMetadata(): Map<String, String> =
        UPI_APP_PACKAGES.filterValues { isInstalled(it) }

    fun detect(): Set<String> = getInstalledUpiAppMetadata().keys

    fun installedApps(): Set<String> = detect()

    private fun isInstalled(packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (_: PackageManager.NameNotFoundException) {
        false
    }

    companion object {
        /** Package of each UPI app, by its app key. */
        val UPI_APP_PACKAGES: Map<String, String> = mapOf(
            "PHONEPE" to "com.phonepe.app",
            "GPAY" to "com.google.android.apps.nbu.paisa.user",
            "PAYTM" to "net.one97.paytm",
            "AMAZONPAY" to "in.amazon.mShop.android.shopping",
            "CRED" to "com.dreamplug.androidapp",
            "BHIM" to "in.org.npci.upiapp",
            "WHATSAPP" to "com.whatsapp",
            "NAVI" to "com.naviapp",
            "MYJIO" to "com.jio.myjio",
            "AIRTEL" to "com.myairtelapp",
        )
    }
}
