/*
 * Immutable settings values: theme mode, three notification flags, the biometric lock flag, and
 * nullable phone and name.
 */
package app.settings

import com.bradevo.app.ui.theme.ThemeMode

data class SettingsUiState(
    @JvmField
    val themeMode: ThemeMode,
    @JvmField
    val notifNewMandate: Boolean,
    @JvmField
    val notifTrialEnding: Boolean,
    @JvmField
    val notifDebitReminder: Boolean,
    @JvmField
    val biometricLock: Boolean,
    val phone: String?,
    val name: String?,
)
