/*
 * Draws a full-width header row on the theme's background color. The row holds a back-arrow button
 * and the app name as a tappable title. Each control sends its tap to its own callback, so a
 * caller can route the two to different places.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.LocalAppColors

/** The header of an inner screen: a back arrow, and the app's name, which leads away as well. */
@Composable
fun BackTopBar(onBack: () -> Unit, onNavigate: () -> Unit) {
    // Colors come from the theme composition local, so the bar follows whichever palette the
    // surrounding theme provides.
    val c = LocalAppColors.current
    Row(
        Modifier.fillMaxWidth().background(c.background).padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = c.textPrimary) }
        // The name is plain text with a click modifier rather than an IconButton, so its tap area
        // is only as large as the text itself.
        Text("PaisaWatch", Modifier.clickable(onClick = onNavigate), color = c.textPrimary,
            fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
    }
}
