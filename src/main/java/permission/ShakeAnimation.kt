package permission

import androidx.compose.runtime.MutableState
import s.c_2
import s.d_2

// ─── Utilidades ──────────────────────────────────────────────────────────────
// Animación de shake horizontal: oscila entre 10 y -10 y vuelve a 0

internal suspend fun shakeAnimation(
    shakeOffset: c_2,
    scanNavigationPending: MutableState<Boolean>,
) {
    // Runs only after a denied request has set the pending flag.
    if (!scanNavigationPending.value) return
    val spec = d_2.l(50)
    shakeOffset.c(10f, spec)
    shakeOffset.c(-10f, spec)
    shakeOffset.c(10f, spec)
    shakeOffset.c(-10f, spec)
    // Ends at 0 so the content rests centered.
    shakeOffset.c(0f, spec)
}
