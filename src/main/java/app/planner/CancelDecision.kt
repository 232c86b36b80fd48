package app.planner

import android.net.Uri
import app.cancel.CancelFailure
import app.cancel.CancelPlan
import app.cancel.CancelSuccess
import com.bradevo.app.data.db.entity.MandateEntity

/**
 * A UPI mandate is cancelled in its UPI app ([upiUri] in the app [packageHint]), falling back to
 * the mandate's cancel portal; a mandate with a portal only (a card e-mandate) is cancelled there.
 * Null when neither is known.
 */
fun cancelDecision(mandate: MandateEntity, upiUri: Uri?, packageHint: String?): CancelPlan? {
    val portal = mandate.cancelPortalUrl?.takeIf { it.isNotBlank() }?.let(Uri::parse)
    return when {
        upiUri != null && packageHint != null -> CancelFailure(upiUri, portal, packageHint)
        portal != null -> CancelSuccess(portal)
        upiUri != null -> CancelSuccess(upiUri)
        else -> null
    }
}
