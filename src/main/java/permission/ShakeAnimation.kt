/*
 * Shakes a horizontal offset by running five sequential tweens on the given Animatable, but only
 * if scanNavigationPending is true when called.
 */
package permission

import androidx.compose.runtime.MutableState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween

// ─── Utilidades ──────────────────────────────────────────────────────────────
// Animación de shake horizontal: oscila entre 10 y -10 y vuelve a 0

internal suspend fun shakeAnimation(
    shakeOffset: Animatable<Float, AnimationVector1D>,
    scanNavigationPending: MutableState<Boolean>,
) {
    if (!scanNavigationPending.value) return
    // Each animateTo suspends until it finishes, so the five 50 ms steps run in order and take
    // about 250 ms in total.
    val spec = tween<Float>(50)
    shakeOffset.animateTo(10f, spec)
    shakeOffset.animateTo(-10f, spec)
    shakeOffset.animateTo(10f, spec)
    shakeOffset.animateTo(-10f, spec)
    // Ending at 0f leaves the offset at rest.
    shakeOffset.animateTo(0f, spec)
}
