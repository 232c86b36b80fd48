/*
 * Detects installed UPI apps and other installed apps, then stores each list in user preferences.
 */
package app.startup

internal class InstalledAppsSaver(
    private val appState: StartupViewModel,
) {
    suspend fun save() {
        runCatching {
            val upiApps = appState.upiAppDetector.detect()
            appState.userPreferencesRepository.setInstalledUpiApps(upiApps)
        }
        // This is a separate runCatching block, so a failure in the UPI step still lets this step
        // run.
        runCatching {
            val installedApps = appState.installedAppDetector.detect()
            appState.userPreferencesRepository.setInstalledApps(installedApps)
        }
    }
}
