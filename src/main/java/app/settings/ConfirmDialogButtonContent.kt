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
        // The color is colors.danger when destructive, otherwise colors.primary.
        Text(
            text,
            color = if (isDestructive) colors.danger else colors.primary,
        )
    }
}
