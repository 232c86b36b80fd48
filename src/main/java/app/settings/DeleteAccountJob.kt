/*
 * Deletes the account via the view model's auth repository, keeping dialogVisible true for the
 * whole call.
 */
package app.settings

class DeleteAccountJob(
    private val viewModel: SettingsViewModel,
) {
    suspend fun run() {
        viewModel.dialogVisible.value = true
        viewModel.pendingDialog.value = null
        val result = viewModel.authRepository.deleteAccount()
        if (result.isSuccess) {
            viewModel.selectedItem.value = SettingsNavItem.AccountDeleted
        } else {
            // Failure stores the error's message, or a fixed fallback text when there is none.
            viewModel.pendingDialog.value = result.exceptionOrNull()?.message ?: "Failed to delete account"
        }
        viewModel.dialogVisible.value = false
    }
}
