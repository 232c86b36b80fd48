package imaging

import C5.p_2
import S5.q_2
import V4.s_2
import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import q5.l_2
import y2.a_2
import y2.e_2
import java.io.Closeable

/**
 * Hardware bitmaps are immutable, and their pixels cannot be read directly.
 */
@JvmField
val bitmapConfig: Bitmap.Config = Bitmap.Config.HARDWARE

// Headers without any entries.
@JvmField
val allowedHeaders = p_2(ArrayList<String>(20).toTypedArray())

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
    if (url != null && !l_2.i0(url)) {
        val path = l_2.B0(l_2.B0(url, '#'), '?')
        return getMimeTypeFromExtension(l_2.y0(l_2.y0(path, '/', path), '.', ""))
    }
    return null
}

val Uri.isAssetUri: Boolean
    get() = scheme == ContentResolver.SCHEME_FILE && s_2.Z(pathSegments) == "android_asset"

/**
 * A dimension other than a_2 becomes an Int extreme chosen by max; other ordinals throw.
 */
fun resolveDimension(dimension: a.a_2, max: e_2): Int {
    return when (dimension) {
        is a_2 -> dimension.c
        else -> when (max.ordinal) {
            0 -> Int.MIN_VALUE
            1 -> Int.MAX_VALUE
            else -> throw q_2()
        }
    }
}
