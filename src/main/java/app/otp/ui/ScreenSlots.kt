/*
 * Renders the body of a slot chosen by kind from the source it was built with: a button label that
 * becomes a spinner while loading, or a summary card.
 */
package app.otp.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tls.HeroCard
import app.ui.home.HomeUiState
import app.ui.theme.AppColors

// Shared slot contents: 0 = landing "Send OTP" button, 1 = OTP "Verify" button, else the home list's summary item.
class ScreenSlots(private val source: Any, private val kind: Int) {
	@Composable operator fun invoke(scope: Any) {
	when(kind) {
      // The cast is unchecked, so a source of the wrong type fails only when value is read, with a
      // ClassCastException.
      0 -> { val stateRef = @Suppress("UNCHECKED_CAST") (source as State<UiState>)
        // While a request runs, a 22 dp spinner replaces the label so the button shows progress.
        if (stateRef.value.isLoading) CircularProgressIndicator(Modifier.size(22.dp), AppColors.buttonContent, strokeWidth = 2.dp)
                        else Text("Send OTP", color = AppColors.buttonContent, fontSize = 16.sp, fontWeight = FontWeight.SemiBold) }
      1 -> { val stateRef = @Suppress("UNCHECKED_CAST") (source as State<app.otp.UiState>)
                if (stateRef.value.isLoading) CircularProgressIndicator(Modifier.size(22.dp), AppColors.buttonContent, strokeWidth = 2.dp)
                        else Text("Verify", color = AppColors.buttonContent, fontSize = 16.sp, fontWeight = FontWeight.SemiBold) }
      else -> { val home = source as HomeUiState
	// The card gets the total item count across the three lists; for example, 2 recurring, 1 EMI
	// and 3 investment items give 6.
	HeroCard(home.recurring.size + home.emi.size + home.investment.size) }
	}
	}
}
