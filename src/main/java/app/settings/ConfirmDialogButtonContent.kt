package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

class ConfirmDialogButtonContent(
    private val text: String,
    private val isDestructive: Boolean,
    private val colors: AppColors,
) {
    /**
     * Renders the confirm button label in the theme color.
     */
    @Composable
    operator fun RowScope.invoke() {
        // The color is always colors.primary.
        Text(
            text,
            color = colors.primary,
        )
    }
}
