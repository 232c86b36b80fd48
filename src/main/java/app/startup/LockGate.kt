/*
 * Chooses between the app content and a full-screen lock prompt. When locked is false it draws
 * content and nothing else. When locked is true it draws a centred title with Unlock and Exit
 * buttons that call onUnlock and onExit, ignoring whatever they return.
 */
package app.startup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The biometric lock gate: while [locked], the app's content stays hidden behind an unlock
 * prompt; otherwise [content] shows.
 */
@Composable
fun LockGate(locked: Boolean, onUnlock: () -> Any?, onExit: () -> Any?, content: @Composable () -> Unit) {
    // Returning early means content is not composed at all while locked, so none of it is drawn
    // behind the prompt.
    if (!locked) {
        content()
        return
    }
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("PaisaWatch is locked", style = MaterialTheme.typography.titleLarge)
            Button(onClick = { onUnlock() }) { Text("Unlock") }
            TextButton(onClick = { onExit() }) { Text("Exit") }
        }
    }
}
