package permission

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** What the SMS-permission screen's lifecycle effect leaves behind: disposing it removes the observer. */
internal class LifecycleObserverRemover(
    val kind: Int,
    val owner: LifecycleOwner,
    val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
