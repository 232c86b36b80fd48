package app

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle

/** The text style of small headings (a month in the expenses list): the theme's labelLarge. */
object TextStyles {
    val current: TextStyle
        @Composable @ReadOnlyComposable get() = MaterialTheme.typography.labelLarge
}
