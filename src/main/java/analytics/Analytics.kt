package analytics

import android.content.Context
import com.facebook.appevents.AppEventsLogger

/** Logs a named app event (e.g. "otp_requested") to the app's event logger. */
fun Context.logEvent(name: String) {
    AppEventsLogger.newLogger(this).logEvent(name)
}
