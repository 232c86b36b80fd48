/*
 * Pulls mandate data from the backend for logged-in users and ignores any failure from the pull.
 */
package app.startup

internal class BackendPullTask(
    private val appState: StartupViewModel,
) {
    suspend fun run() {
        if (!appState.authRepository.isLoggedIn) return
        runCatching { appState.mandateRepository.pullFromBackend() }
    }
}
