package settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Button labels of the settings dialogs. */
object SettingsContent {
    /** The "OK" of the delete-error dialog, which dismisses it. */
    @JvmField
    val dismissLabel: @Composable RowScope.() -> Unit = { Text("OK") }
}
