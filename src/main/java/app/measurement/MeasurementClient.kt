/*
 * Exposes the Android MeasurementManager callback API as suspend functions. Each call suspends the
 * coroutine and hands the manager two things: an executor that runs the callback directly on
 * whatever thread delivers it, and an outcome receiver built from the continuation. A result from
 * the receiver resumes the coroutine, and an error resumes it with that exception. The manager is
 * looked up once at construction and shared by every call.
 */
package app.measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.adservices.measurement.WebSourceRegistrationRequest as WebSourceRequest
import android.adservices.measurement.WebTriggerRegistrationRequest as WebTriggerRequest
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.Executor

/**
 * Coroutine wrapper over the [MeasurementManager] APIs.
 */
class MeasurementClient(context: Context) {

    /**
     * If getSystemService returns null, Kotlin's null check on this non-null property throws while
     * the client is being constructed.
     */
    private val manager: MeasurementManager =
        context.getSystemService(MeasurementManager::class.java)

    /**
     * Returns the status Int delivered to the outcome receiver, or throws the reported error.
     */
    suspend fun getMeasurementApiStatus(): Int =
        suspendCancellableCoroutine { cont ->
            manager.getMeasurementApiStatus(
                Executor { runnable -> runnable.run() },
                cont.asOutcomeReceiver(),
            )
        }

    suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
        // The type argument Any matches whatever object the receiver delivers. That value is
        // discarded, so the caller gets Unit or an exception. The nullable inputEvent is passed
        // through unchanged.
        suspendCancellableCoroutine<Any> { cont ->
            manager.registerSource(
                attributionSource, inputEvent, Executor { runnable -> runnable.run() },
                cont.asOutcomeReceiver(),
            )
        }
    }

    suspend fun registerTrigger(triggerUri: Uri) {
        suspendCancellableCoroutine<Any> { cont ->
            manager.registerTrigger(
                triggerUri, Executor { runnable -> runnable.run() },
                cont.asOutcomeReceiver(),
            )
        }
    }

    suspend fun registerWebSource(request: WebSourceRequest): Unit =
        suspendCancellableCoroutine { throw NotImplementedError() }

    suspend fun registerWebTrigger(request: WebTriggerRequest): Unit =
        suspendCancellableCoroutine { throw NotImplementedError() }

    suspend fun deleteRegistrations(request: DeletionRequest): Unit =
        suspendCancellableCoroutine { throw NotImplementedError() }
}
