package app.settings

class ProfileRefreshJob(
    private val viewModel: SettingsViewModel,
) {
    /**
     * Fetches the phone number from the API when signed in and none is stored yet.
     * Skips if already populated.
     */
    suspend fun execute() {
        // One snapshot of auth state is checked; it isn't re-read after the fetch.
        val authState = viewModel.tokenStore.authState.value
        if (authState.jwt.isNullOrBlank()) return // not logged in
        if (!authState.phone.isNullOrBlank()) return // already have phone, skip
        // Any thrown error, non-2xx response, missing body or blank phone ends quietly and stores
        // nothing.
        runCatching { viewModel.api.getMe() }
            .getOrNull()
            ?.takeIf { it.raw().isSuccessful }
            ?.body()
            ?.phone
            ?.takeIf { it.isNotBlank() }
            ?.let { phone ->
                viewModel.tokenStore.saveProfile(phone, null) // phone only, no name
            }
    }
}
