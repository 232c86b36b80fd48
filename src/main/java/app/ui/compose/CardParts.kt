/*
 * Wraps one ValtaViaEntity row in a full-width card with rounded corners and the theme's surface
 * color, leaving the row's content to ValtaViaRow.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.tls.ValtaViaRow
import app.ui.theme.AppColors
import com.bradevo.app.valtavia.ValtaViaEntity

/** One card mandate of the cards tab, on a card. */
@Composable
fun TransactionCard(item: ValtaViaEntity, colors: AppColors) {
    // Padding comes before clip and background, so the 16dp/4dp gap stays outside the rounded
    // surface and stacked cards sit apart.
    Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp).clip(RoundedCornerShape(14.dp))
        .background(colors.surface)) {
        ValtaViaRow(item)
    }
}
