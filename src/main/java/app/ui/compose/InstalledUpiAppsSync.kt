package app.ui.compose

import kotlinx.coroutines.flow.update

internal suspend fun MandateViewModel.InstalledUpiAppsSync() {
    // Resolve the apps on this device and mirror the set into prefs; failures are ignored.
    runCatching {
        val set = upiAppDetector.installedApps()
        preferences.setInstalledUpiApps(set)
    }
    // Reads from prefs, so a failed detection still shows the previously stored set.
    preferences.installedUpiApps.collect { set -> _uiState.update { it.copy(installedUpiApps = set) } }
}
