/*
 * Formats paise amounts as rupee text and draws the rounded card used by the expenses list.
 */
package app.expense

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import java.util.Locale

/** Paise as rupees: 1234550 gives "₹12,345.50", 120000 gives "₹1,200". */
fun fmtPaise(paise: Long): String {
    val rupees = paise / 100
    val rest = Math.abs(paise % 100)
    // The English locale groups thousands with commas, so 12345 gives "12,345".
    val whole = String.format(Locale.ENGLISH, "%,d", rupees)
    // A zero fraction is dropped; any other fraction is padded to two digits, so 105 paise gives
    // "₹1.05".
    return "\u20b9" + if (rest == 0L) whole else whole + String.format(Locale.ENGLISH, ".%02d", rest)
}

/** A rounded card of the expenses list. */
@Composable
fun expenseCard(colors: AppColors, content: @Composable ColumnScope.() -> Unit) {
    // The outer vertical padding lies outside the clip and background, which leaves unpainted gaps
    // between cards; the inner 16dp pads the content.
    Column(
        Modifier.fillMaxWidth().padding(vertical = 4.dp).clip(RoundedCornerShape(14.dp))
            .background(colors.surface).padding(16.dp),
        content = content,
    )
}
