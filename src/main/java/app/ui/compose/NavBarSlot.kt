/*
 * Renders one bottom-bar tab as either its icon or its text label, chosen by the kind number, so
 * one class fills both slots.
 */
package app.ui.compose

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A bottom-bar tab's icon (kind 0) or label (kind 1). */
class NavBarSlot(val item: NavItem, val kind: Int) {
    @Composable
    fun Content() {
        // Any kind other than 0 shows the label, not only kind 1.
        if (kind == 0) Icon(item.icon, contentDescription = item.label)
        else Text(item.label, style = MaterialTheme.typography.labelMedium)
    }
}
