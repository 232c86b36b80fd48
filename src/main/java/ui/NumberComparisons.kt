@file:JvmName("NumberComparisons")

package ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.theme.AppTypography
import app.ui.theme.AppColors
import app.ui.theme.LocalAppColors
import com.bradevo.app.ui.theme.ThemeMode

/**
 * The app's theme (PaisaWatchTheme): light or dark Material colours as the user's theme choice
 * says, SYSTEM following the device; the app's palette (LocalAppColors) in the same mode.
 */
@Composable
fun ThemeContent(themeMode: ThemeMode, content: @Composable () -> Unit) {
    val dark = when (themeMode) {
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
    }
    MaterialTheme(
        colorScheme = if (dark) darkColorScheme() else lightColorScheme(),
        typography = AppTypography.typography,
    ) {
        CompositionLocalProvider(LocalAppColors provides if (dark) AppColors.Dark else AppColors.Light, content = content)
    }
}
