/*
 * Dispatches a one-argument settings callback by an integer kind. Kind 0 casts the value to a
 * ThemeMode and stores it through the view model's preferences. Kinds 1 to 4 cast it to a Boolean
 * and run the biometric-lock, new-mandate, trial-ending or debit-reminder job. Any other kind
 * appends the value to a MutableVector target. Each settings branch launches its work in the view
 * model's scope, so invoke returns before the change is applied.
 */
package app.settings

import androidx.compose.runtime.collection.MutableVector
import androidx.lifecycle.viewModelScope
import com.bradevo.app.ui.theme.ThemeMode
import kotlinx.coroutines.launch

/** Applies a settings change chosen by [kind]; any other kind adds the value to a vector. */
class SettingsCallbacks(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    /**
     * The casts run before launch, so a wrong target or value type throws on the caller's thread,
     * not inside the coroutine; for example, kind 2 with a null value fails before
     * SetNewMandateJob is created.
     */
    override fun invoke(p0: Any?) {
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        if (kind != 4) {
                            @Suppress("UNCHECKED_CAST")
                            (target as MutableVector<Any?>).add(p0)
                            return
                        }
                        val enabled = p0 as Boolean
                        val viewModel = target as SettingsViewModel
                        viewModel.viewModelScope.launch { SetDebitReminderJob(viewModel, enabled).execute() }
                        return
                    }
                    val enabled = p0 as Boolean
                    val viewModel = target as SettingsViewModel
                    viewModel.viewModelScope.launch { SetTrialEndingJob(viewModel, enabled).execute() }
                    return
                }
                val enabled = p0 as Boolean
                val viewModel = target as SettingsViewModel
                viewModel.viewModelScope.launch { SetNewMandateJob(viewModel, enabled).execute() }
                return
            }
            val enabled = p0 as Boolean
            val viewModel = target as SettingsViewModel
            viewModel.viewModelScope.launch { SetBiometricLockJob(viewModel, enabled).execute() }
            return
        }
        val themeMode = p0 as ThemeMode
        val viewModel = target as SettingsViewModel
        viewModel.viewModelScope.launch { viewModel.prefs.setThemeMode(themeMode) }
    }
}
