/*
 * Draws a white, semibold "Continue" label as a RowScope extension, so it can fill the content
 * slot of a Compose row-based button.
 */
package app.scan

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

internal object ContinueButtonContent {
    @Composable
    fun RowScope.Content() {
        Text(
            text = "Continue",
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
