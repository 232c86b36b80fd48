/*
 * Lists the sorted, distinct packages that have a launcher activity, leaving out this app's own
 * package.
 */
package app.detect

import android.content.Context
import android.content.Intent

/**
 * Lists the packages of the launchable apps installed on this device.
 */
class InstalledAppDetector(private val context: Context) {

    fun getInstalledApps(): Set<String> {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // A package with several launcher activities comes back once per activity; the sorted set
        // keeps one copy of each.
        return context.packageManager.queryIntentActivities(launcher, 0)
            .map { it.activityInfo.packageName }
            .filter { it != context.packageName }
            .toSortedSet()
    }

    fun detect(): Set<String> = getInstalledApps()

    companion object
}
