package app.ui.detail

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import analytics.logEvent
import app.cancel.CancelFailure
import app.cancel.CancelSuccess
import app.cancel.PACKAGE_NAMES
import app.launcher.openBrowserUri
import app.otp.UiState as OtpUiState
import app.otp.OtpViewModel
import app.planner.cancelDecision
import app.ui.home.HomeStage
import app.utils.PermissionHelper
import kotlinx.coroutines.launch

/**
 * `first` and `second` are untyped, and each branch casts them; a pairing that does not fit the
 * kind throws ClassCastException on invoke, not on construction.
 */
class MandateScreenActions(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Unit {
    /**
     * The LazyItemScope argument is ignored; this builds a kind-1 dial action with the context as
     * `first` and the phone string as `second`.
     */
    constructor(ignored: LazyItemScope, phone: String, context: Context) : this(1, context, phone)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                // The State is read at click time, so the newest mandate is used; with no mandate
                // the click does nothing.
                val shared = (second as State<UiState>).value
                val mandate = shared.mandate ?: return
                val context = first as Context
                context.logEvent("cancel_mandate_clicked")
                // Only CancelFailure carries `fallback` and `pkg`, so on success both stay null
                // and the pinned first try is skipped; a plan of neither type leaves `primaryUri`
                // null and nothing launches.
                val plan = cancelDecision(mandate, shared.upiUri, shared.packageHint)
                val success = plan as? CancelSuccess
                val failure = plan as? CancelFailure
                val primaryUri = failure?.uri ?: success?.uri
                val fallbackUri = failure?.fallback
                // A `pkg` value missing from PACKAGE_NAMES also gives null, which skips the first
                // try.
                val packageName = failure?.pkg?.let(PACKAGE_NAMES::get)
                var launched = false
                if (primaryUri != null) {
                    Log.i(
                        TAG,
                        "launch primary=$primaryUri fallback=$fallbackUri pkg=$packageName umn=${mandate.umn} app=${mandate.upiApp} merchant=${mandate.merchantName}",
                    )
                    // First try: an intent:// URI pinned to the resolved UPI app package.
                    if (packageName != null && failure != null) {
                        val directUri = failure.uri.toString()
                        val schemeEnd = directUri.indexOf("://")
                        // A missing "://" makes `indexOf` return -1, and a leading one returns 0;
                        // both skip the first try.
                        if (schemeEnd > 0) {
                            val scheme = directUri.substring(0, schemeEnd)
                            val authority = directUri.substring(schemeEnd + 3)
                            val intentUri = "intent://$authority#Intent;scheme=$scheme;package=$packageName;end"
                            Log.i(TAG, "tier0 intent-uri: $intentUri")
                            // Any exception from parsing or starting the activity, such as
                            // ActivityNotFoundException, is logged and leaves `launched` false, so
                            // the later attempts still run.
                            launched = runCatching {
                                val intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME).apply {
                                    addCategory(Intent.CATEGORY_BROWSABLE)
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    putExtra("com.android.browser.application_id", "com.android.chrome")
                                }
                                context.startActivity(intent)
                            }.onFailure { error -> Log.w(TAG, "tier0 failed: ${error.message}") }.isSuccess
                        }
                    }
                    // Each later attempt runs only if the one before returned false: primary with
                    // `true`, then fallback with `true` if present, then primary with `false`; the
                    // toast shows only when all of them fail.
                    if (!launched && !openBrowserUri(packageName, context, primaryUri, true)) {
                        if (fallbackUri == null || !openBrowserUri(packageName, context, fallbackUri, true)) {
                            if (!openBrowserUri(packageName, context, primaryUri, false)) {
                                Toast.makeText(context, "Couldn't open the cancel screen — please try from the UPI app directly.", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
            1 -> {
                val context = first as Context
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    // Spaces are removed before building the URI, so "1800 123 456" becomes
                    // "tel:1800123456"; ACTION_DIAL only opens the dialer and places no call.
                    data = Uri.parse("tel:${(second as String).replace(" ", "")}")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // A failure to start the dialer is swallowed, so the user gets no feedback.
                runCatching { context.startActivity(intent) }
            }
            // `first` is the target stage and `second` the state holder it is written into.
            2 -> (second as MutableState<HomeStage>).value = first as HomeStage
            3 -> {
                val viewModel = first as OtpViewModel
                val phone = second as String
                // Nothing happens until `resendAvailable` is true; the state is reset to a fresh
                // OtpUiState before the countdown and the send start in separate coroutines, which
                // run concurrently with no set finishing order.
                if (viewModel.uiStateFlow.value.resendAvailable) {
                    viewModel.uiStateFlow.value = OtpUiState()
                    viewModel.viewModelScope.launch { viewModel.startCountdown() }
                    viewModel.viewModelScope.launch { viewModel.sendOtp(phone) }
                }
            }
            else -> {
                val context = first as Context
                // Walk the wrapper chain to find the hosting activity, if any.
                var activity: Activity? = null
                var current: Context? = context
                // Activity is itself a ContextWrapper, so it is checked inside the loop; reaching
                // a context that is not a wrapper ends the walk with `activity` still null.
                while (current is ContextWrapper) {
                    if (current is Activity) {
                        activity = current
                        break
                    }
                    current = current.baseContext
                }
                // Either READ_SMS or RECEIVE_SMS is enough; with no Activity found the settings
                // page opens even if a permission is granted.
                if (activity != null &&
                    (PermissionHelper.isGranted(activity, Manifest.permission.READ_SMS) ||
                        PermissionHelper.isGranted(activity, Manifest.permission.RECEIVE_SMS))
                ) {
                    (second as () -> Unit)()
                } else {
                    // NEW_TASK is added because `context` need not be an Activity, and starting an
                    // activity from a non-Activity context requires it.
                    context.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            data = Uri.fromParts("package", context.packageName, null)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        },
                    )
                }
            }
        }
    }

    private companion object {
        /**
         * Log tag shared by the launch, first-try and failure messages of the cancel branch.
         */
        private const val TAG = "MM.Cancel"
    }
}
