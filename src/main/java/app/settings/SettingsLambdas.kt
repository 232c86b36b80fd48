package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/** Lambdas of the settings confirm dialog. */
object SettingsLambdas {
    /** The label of the confirm dialog's "Cancel" button. */
    @JvmField
    val confirmButtonContent: ComposableLambda = composableLambdaInstance(-523146561, false, cancelLabel)
}

private val cancelLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }
