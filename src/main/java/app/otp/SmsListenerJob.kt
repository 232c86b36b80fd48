/*
 * Starts the SMS Retriever and registers a listener that forwards each result through a new
 * UiCallback over the view model. onReady fires only after both helper calls return.
 */
package app.otp

import android.content.Context
import app.expense.UiCallback
import app.ui.ReadySignal
import com.bradevo.app.sms.SmsRetrieverHelper

/**
 * Prepares SMS Retriever listener for the OTP session.
 */
class SmsListenerJob(
    private val context: Context,
    private val onReady: ReadySignal,
    private val viewModel: OtpViewModel,
) {
    suspend fun run() {
        SmsRetrieverHelper.start(context)
        SmsRetrieverHelper.listen(context) { UiCallback(viewModel, 2)(it) }
        onReady.fire()
    }
}
