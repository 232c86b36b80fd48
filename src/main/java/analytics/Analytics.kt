package analytics

import android.content.Context
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

/** Logs a named app event (e.g. "otp_requested") to the app's event logger, once its SDK is started. */
fun Context.logEvent(name: String) {
    if (FacebookSdk.isInitialized()) AppEventsLogger.newLogger(this).logEvent(name)
}
