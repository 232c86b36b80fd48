/*
 * Draws the body of one lazy-list item, choosing by `kind` between a spaced full-width button and
 * a clickable card. Both forms send their click to `onClick`, and MandateLazyColumnContent builds
 * kind 0 for the detail list and kind 1 for the home list. `invoke` must run inside a composition,
 * as it does within a `scope.item` block.
 */
package app.ui.detail

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * Holds only the palette, the click handler and the branch selector; nothing is remembered between
 * compositions.
 */
class SummaryItemContent(
    val palette: AppColors,
    val onClick: () -> Unit,
    val kind: Int,
) {
    /**
     * Not declared `operator`, so callers write `.invoke(this)`; the scope argument is accepted
     * but not used in either branch.
     */
    @Composable
    fun invoke(scope: LazyItemScope) {
        // In the card branch the outer padding comes before `clip`, so it acts as a margin outside
        // the touch area, and the inner padding comes after `clickable`, so the whole rounded
        // surface responds to taps.
        when (kind) {
            // Kind 0 is the only value that shows the button; any other value, not just 1, shows
            // the card.
            0 -> {
                // The spacer leaves 14 dp between the row above and the button, since the button
                // has no top padding of its own.
                Spacer(Modifier.height(14.dp))
                // Inset 22 dp on each side and fixed at 52 dp tall, with corners matching the
                // card's 14 dp radius.
                Button(
                    onClick = onClick,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp).height(52.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = palette.buttonContainer),
                ) {
                    CancelButtonLabel()
                }
            }
            else -> {
                // Clickable card that opens the monthly expenses view.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 6.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(palette.surface)
                        .clickable(onClick = onClick)
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // `weight(1f)` gives the text column all width the arrow does not use, which
                    // pushes the arrow to the row's end.
                    Column(Modifier.weight(1f)) {
                        Text(
                            "Monthly expenses",
                            color = palette.textPrimary,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        Text(
                            "Where your money went, month by month",
                            color = palette.textSecondary,
                            fontSize = 12.sp,
                        )
                    }
                    // The arrow glyph is the only element drawn in the accent color, marking the
                    // card as navigable.
                    Text("\u2192", color = palette.accent, fontSize = 18.sp)
                }
            }
        }
    }
}
