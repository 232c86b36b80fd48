package permission

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Texto de cada botón de la pantalla de permiso SMS según variant:
//   variant 0 → allowSmsButton  ("Allow SMS Access")
//   variant 1 → grantSmsButton  ("Grant SMS Access")
//   variant 2 → continueDemoButton ("Continue with demo data")
internal class SmsPermissionButtons(
    val variant: Int,
) {

    /**
     * All three variants share the color, size 16 and weight; only the text differs.
     */
    @Composable
    operator fun invoke(buttonScope: RowScope) {
        // Only 0 and 1 are matched, so 2 and any other value show the demo-data text.
        when (variant) {
            0 -> Text(
                text = "Allow SMS Access",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            1 -> Text(
                text = "Grant SMS Access",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            else -> Text(
                text = "Continue with demo data",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }

    /**
     * Shared instances are enough because variant is the only state.
     */
    internal companion object {
        val allowSmsButton = SmsPermissionButtons(0)
        val grantSmsButton = SmsPermissionButtons(1)
        val continueDemoButton = SmsPermissionButtons(2)
    }
}
