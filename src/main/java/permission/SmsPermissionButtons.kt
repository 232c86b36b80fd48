package permission

import B0.z_2
import K5.l_2
import L.H0_2
import V.t_2
import androidx.compose.runtime.Composable
import h5.f_2
import x.O_2

// Texto de cada botón de la pantalla de permiso SMS según variant:
//   variant 0 → allowSmsButton  ("Allow SMS Access")
//   variant 1 → grantSmsButton  ("Grant SMS Access")
//   variant 2 → continueDemoButton ("Continue with demo data")
internal class SmsPermissionButtons(
    val variant: Int,
) : f_2 {

    /**
     * All three variants share the color, size 16 and weight; only the text differs.
     */
    @Composable
    override fun invoke(buttonScope: O_2) {
        // Only 0 and 1 are matched, so 2 and any other value show the demo-data text.
        when (variant) {
            0 -> H0_2.b(
                text = "Allow SMS Access",
                color = t_2.c,
                fontSize = l_2.k0(16),
                fontWeight = z_2.t,
            )
            1 -> H0_2.b(
                text = "Grant SMS Access",
                color = t_2.c,
                fontSize = l_2.k0(16),
                fontWeight = z_2.t,
            )
            else -> H0_2.b(
                text = "Continue with demo data",
                color = t_2.c,
                fontSize = l_2.k0(16),
                fontWeight = z_2.t,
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
