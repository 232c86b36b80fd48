package app.startup

/**
 * No login check here, unlike the other startup tasks.
 */
suspend fun StartupViewModel.mandatePullTask() {
    // Mandate backend pull; failures are ignored.
    runCatching { mandateRepository.pullFromBackend() }
}
