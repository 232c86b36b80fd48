package app.settings

import com.bradevo.app.ui.theme.ThemeMode

/**
 * Nullable phone and name allow for no stored profile.
 */
data class UiState(
    val themeMode: ThemeMode,
    val notifNewMandate: Boolean,
    val notifTrialEnding: Boolean,
    val notifDebitReminder: Boolean,
    val biometricLock: Boolean,
    val phone: String?,
    val name: String?,
)
