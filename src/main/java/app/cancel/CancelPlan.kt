package app.cancel

import android.net.Uri
import app.detect.UpiAppDetector

/** How a mandate is cancelled, as app.planner.cancelDecision decides it. */
sealed interface CancelPlan

/** The mandate can be cancelled at [uri] (the bank's or merchant's cancel portal). */
data class CancelSuccess(val uri: Uri) : CancelPlan

/**
 * The mandate can't be cancelled here: it is cancelled in the UPI app [pkg] (an app key) at [uri],
 * or else at [fallback].
 */
data class CancelFailure(val uri: Uri, val fallback: Uri?, val pkg: String) : CancelPlan, cancel.LinkSource {
    val appId: String get() = pkg
    val fallbackUri: Uri? get() = fallback
    val deepLink: Uri get() = uri
}

/** Package of each UPI app, by its app key. */
val PACKAGE_NAMES: Map<String, String> = UpiAppDetector.UPI_APP_PACKAGES
