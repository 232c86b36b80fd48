package app.scan

import B0.z_2
import V.t_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver means this can only be called inside a row-scoped slot.
 */
internal object ContinueButtonContent {
    @Composable
    fun RowScope.Content() {
        Text(
            text = "Continue",
            color = t_2.c,
            fontWeight = z_2.t,
        )
    }
}
