/*
 * Runs one of two click actions, chosen by the constructor. Variant 0 copies text to the clipboard
 * and shows a toast naming the label. Variant 1 logs the click and tries to open a mandate's
 * cancel screen. The same fields hold different types per variant, so every cast in invoke depends
 * on variant matching the constructor that set them. Cancelling first tries an intent URI bound to
 * a known package, then up to three HomeScreenHelpers.tryOpen attempts, and shows a toast only if
 * all of them fail.
 */
package app.ui.detail

import analytics.logEvent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import cancel.FallbackTable
import cancel.LinkSource
import cancel.UriLinkSource
import com.bradevo.app.data.db.entity.MandateEntity
import app.tls.HomeScreenHelpers
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

class CancelMandateAction : Function0<Any?> {
	@JvmField
	val variant: Int
	@JvmField
	val context: Context
	@JvmField
	val source: Any?
	@JvmField
	val uri: Comparable<*>?
	@JvmField
	val mandate: Any?

	constructor(clipboard: ClipboardManager, text: String, context: Context, label: String) {
		this.variant = 0
		this.source = clipboard
		this.uri = text
		this.context = context
		this.mandate = label
	}

	override fun invoke(): Any? {
		if (this.variant == 0) {
			(this.source as ClipboardManager).setText(
				AnnotatedString(this.uri as String)
			)
			Toast.makeText(
				this.context,
				"" + this.mandate as String + " copied",
				Toast.LENGTH_SHORT
			).show()
			return Unit
		}
		val context = this.context
		context.logEvent("cancel_mandate_clicked")
		val linkSource = this.source as LinkSource
		val uriLinkSource = linkSource as? UriLinkSource
		val appId = uriLinkSource?.appId
		// A package is known only when the source is a UriLinkSource whose appId has an entry in
		// FallbackTable.packageNames; otherwise it stays null and the intent-URI attempt is
		// skipped.
		val packageName: String? =
			if (uriLinkSource != null && appId != null) FallbackTable.packageNames[appId] else null
		val fallbackUri: Uri? = if (uriLinkSource != null) uriLinkSource.fallbackUri else null
		val mandateEntity = this.mandate as MandateEntity
		val umn = mandateEntity.umn
		val upiApp = mandateEntity.upiApp
		val merchantName = mandateEntity.merchantName
		val sb = StringBuilder("launch primary=")
		val primaryUri = this.uri as Uri
		sb.append(primaryUri).append(" fallback=").append(fallbackUri)
			.append(" pkg=").append(packageName)
		sb.append(" umn=")
			.append(umn)
			.append(" app=")
			.append(upiApp)
			.append(" merchant=")
			.append(merchantName)
		Log.i("MM.Cancel", sb.toString())
		// First try an intent: URI bound to the app's package, then fall back to direct launches.
		val launched: Boolean =
			if (packageName != null && uriLinkSource != null) {
				val link = uriLinkSource.deepLink.toString()
				val schemeEnd = link.indexOf("://")
				val intentLaunched = if (schemeEnd > 0) {
					val scheme = link.substring(0, schemeEnd)
					val rest = link.substring(schemeEnd + 3)
					val intentUri = "intent://" + rest + "#Intent;scheme=" + scheme + ";package=" + packageName + ";end"
					Log.i("MM.Cancel", "tier0 intent-uri: $intentUri")
					try {
						val intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME)
						intent.addCategory(Intent.CATEGORY_BROWSABLE)
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						intent.putExtra(
							"com.android.browser.application_id",
							"com.android.chrome"
						)
						context.startActivity(intent)
						true
					} catch (e: Throwable) {
						val message = e.message
						Log.w("MM.Cancel", "tier0 failed: $message")
						false
					}
				} else false
				intentLaunched
			} else false
		if (!launched) {
			// Order matters: the primary URI with true, then the fallback URI with true if one
			// exists, then the primary URI again with false; each step runs only when the earlier
			// ones return false.
			if (!HomeScreenHelpers.tryOpen(packageName, context, primaryUri, true)) {
				if (fallbackUri == null || !HomeScreenHelpers.tryOpen(packageName, context, fallbackUri, true)) {
					if (!HomeScreenHelpers.tryOpen(packageName, context, primaryUri, false)) {
						Toast.makeText(
							context,
							"Couldn't open the cancel screen — please try from the UPI app directly.",
							Toast.LENGTH_SHORT
						).show()
					}
				}
			}
		}
		return Unit
	}

	constructor(context: Context, linkSource: LinkSource, primaryUri: Uri, mandate: MandateEntity) {
		this.variant = 1
		this.context = context
		this.source = linkSource
		this.uri = primaryUri
		this.mandate = mandate
	}
}
