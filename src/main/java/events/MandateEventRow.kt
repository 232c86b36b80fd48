package events

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.expense.fmtPaise
import app.ui.theme.LocalAppColors
import com.bradevo.app.data.db.entity.MandateEventEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** One event of a mandate's timeline: what happened, when, and the amount in [currency]. */
@Composable
fun MandateEventRow(event: MandateEventEntity, currency: String) {
    val c = LocalAppColors.current
    Row(Modifier.fillMaxWidth().padding(horizontal = 22.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(event.event.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }, color = c.textPrimary, fontSize = 14.sp)
            Text(SimpleDateFormat("d MMM yyyy, HH:mm", Locale.ENGLISH).format(Date(event.eventAt)), color = c.textSecondary, fontSize = 12.sp)
        }
        event.amountPaise?.let {
            Text(if (currency == "INR") fmtPaise(it) else "$currency ${"%.2f".format(it / 100.0)}", color = c.textPrimary, fontSize = 14.sp)
        }
    }
}
