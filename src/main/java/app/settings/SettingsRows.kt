package app.settings

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberUpdatedState
import app.tls.NavRow

// The rows of the settings sections; the toggle and link rows are drawn by their compiled
// lambdas beside this file (SettingsToggleSection, SettingsLinkRows).

@Composable
fun SecurityRows(viewModel: SettingsViewModel, profile: SettingsUiState) {
    SettingsToggleSection(viewModel, rememberUpdatedState(profile), 1).invoke(currentComposer, 0)
}

@Composable
fun NotificationRows(viewModel: SettingsViewModel, profile: SettingsUiState) {
    SettingsToggleSection(viewModel, rememberUpdatedState(profile), 2).invoke(currentComposer, 0)
}

@Composable
fun SupportRows(context: Context) {
    SettingsLinkRows(context, 0).invoke(currentComposer, 0)
}

@Composable
fun LegalRows(context: Context) {
    SettingsLinkRows(context, 1).invoke(currentComposer, 0)
}

@Composable
fun AccountRows(onSignOut: () -> Unit, onDelete: () -> Unit) {
    NavRow("Sign out", onClick = onSignOut, showDivider = false)
    NavRow("Delete account", "Permanently remove all data", onDelete, danger = true)
}
