package app.startup

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * No login check here, unlike the other startup tasks.
 */
suspend fun StartupViewModel.mandatePullTask() {
    // Mandate backend pull; failures are ignored.
    runCatching { mandateRepository.pullFromBackend() }
}

/** The pull as a coroutine body, as SmsPermissionInvoker launches it after sign-in. */
class MandatePullTask(private val viewModel: StartupViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.mandatePullTask()
}
