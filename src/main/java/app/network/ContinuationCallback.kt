/*
 * Resumes a suspended coroutine with the outcome of a Retrofit call or a Play Services task. The
 * mode chooses how a Retrofit reply becomes a result: 1 demands a non-null body, 2 lets the body
 * be null, and any other value hands back the whole Response. Transport failures and unsuccessful
 * status codes resume with an exception.
 */
package app.network

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.bradevo.app.network.MandateApiService
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

internal class ContinuationCallback(private val continuation: CancellableContinuation<Any?>, private val mode: Int) : Callback<Any?>, OnCompleteListener<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        // Every branch builds the same failure, so mode does not change the outcome here.
        val failure = when (this.mode) {
            0 -> kotlin.Result.failure<Any?>(throwable)
            1 -> kotlin.Result.failure<Response<Any?>>(throwable)
            else -> kotlin.Result.failure<Response<Any?>>(throwable)
        }
        continuation.resumeWith(failure)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (this.mode) {
            1 -> {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null) {
                        // The Invocation tag supplies the method name for the message; the !!
                        // throws if the tag is absent.
                        val invocation = call.request().tag(Invocation::class.java)!!
                        continuation.resumeWith(Result.failure(KotlinNullPointerException("Response from ${MandateApiService::class.java.name}.${invocation.method().name} was null but response body type was declared as non-null")))
                    } else continuation.resumeWith(Result.success(body))
                } else continuation.resumeWith(Result.failure(HttpException(response)))
            }
            2 -> if (response.isSuccessful) continuation.resumeWith(Result.success(response.body())) else continuation.resumeWith(Result.failure(HttpException(response)))
            else -> continuation.resumeWith(Result.success(response))
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val e = task.exception
        // A task exception wins over its cancelled flag, and cancellation cancels the coroutine
        // instead of resuming it.
        if (e != null) continuation.resumeWith(Result.failure(e))
        else if (task.isCanceled) continuation.cancel(null)
        else continuation.resumeWith(Result.success(task.result))
    }
}
