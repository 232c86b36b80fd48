package imaging

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import coil.size.Dimension
import coil.size.Scale
import okhttp3.Headers
import java.io.Closeable

/**
 * Hardware bitmaps are immutable, and their pixels cannot be read directly.
 */
@JvmField
val bitmapConfig: Bitmap.Config = Bitmap.Config.HARDWARE

// Headers without any entries.
@JvmField
val allowedHeaders = Headers.Builder().build()

fun Closeable.closeQuietly() {
    try {
        close()
    } catch (e: RuntimeException) {
        // Runtime exceptions propagate; only checked exceptions from close are swallowed.
        throw e
    } catch (e: Exception) {
        // Ignored.
    }
}

/**
 * Return the mime type for [url].
 *
 * **Note:** This is not scheme specific. It will still try extract the image URL extension
 * if [url] is an http url.
 */
fun MimeTypeMap.getMimeType(url: String?): String? {
    if (url != null && !url.isBlank()) {
        val path = url.substringBefore('#').substringBefore('?')
        return getMimeTypeFromExtension(path.substringAfterLast('/').substringAfterLast('.', ""))
    }
    return null
}

val Uri.isAssetUri: Boolean
    get() = scheme == ContentResolver.SCHEME_FILE && pathSegments.firstOrNull() == "android_asset"

/**
 * A dimension other than Pixels becomes an Int extreme chosen by max; other ordinals throw.
 */
fun resolveDimension(dimension: Dimension, max: Scale): Int {
    return when (dimension) {
        is Dimension.Pixels -> dimension.px
        else -> when (max.ordinal) {
            0 -> Int.MIN_VALUE
            1 -> Int.MAX_VALUE
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
