package app.launcher

import android.content.Context
import android.net.Uri
import app.tls.HomeScreenHelpers

/** Opens [uri], in [packageName]'s app when [pinned]; false when no app takes it. */
fun openBrowserUri(packageName: String?, context: Context, uri: Uri, pinned: Boolean): Boolean =
    HomeScreenHelpers.tryOpen(packageName, context, uri, pinned)
