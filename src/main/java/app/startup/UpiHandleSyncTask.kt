package app.startup

/**
 * Every step is wrapped in runCatching, so failures stay inside this task.
 */
suspend fun StartupViewModel.upiHandleSyncTask() {
    // VPA → provider map. Warm the runtime map first; a failure here is ignored.
    runCatching { upiHandleMapRepository.warmRuntimeMap() }
    // The refresh only runs for logged-in users; any failure leaves the
    // warmed map in force.
    if (!authRepository.isLoggedIn) return
    runCatching { upiHandleMapRepository.refreshIfEmpty() }
}
