/*
 * Saves the biometric lock choice to the view model's local prefs only.
 */
package app.settings

class SetBiometricLockJob(
    private val viewModel: SettingsViewModel,
    private val enabled: Boolean,
) {
    suspend fun execute() {
        viewModel.prefs.setBiometricLock(enabled)
    }
}
