package app.support

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.Trace
import android.util.Log
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.findNearestAncestor
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DensityWithConverter
import androidx.compose.ui.unit.LinearFontScaleConverter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.datastore.core.DataMigration
import androidx.datastore.core.InitializerApi
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.sqlite.db.SupportSQLiteProgram
import com.facebook.appevents.PersistedEvents
import events.JsonFiles
import events.MovedClassObjectInputStream
import flatbuffer.MetadataBlock
import instrument.AnrReportBuilder
import instrument.AppErrorType
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive
import launcher.ActivityResultLauncherHolder
import launcher.ActivityResultLauncherResult
import launcher.LocalResultRegistryOwner
import launcher.ManagedActivityResultLauncher
import org.json.JSONArray
import relocation.DefaultIntoViewParent
import relocation.IntoViewParent
import relocation.IntoViewResponder
import app.scan.ScanViewModel
import sdk.LocalAppContext
import app.ui.theme.AppColors
import app.ui.theme.LocalAppColors
import theme.LocalNumberFontFamily
import util.IoUtils

/**
 * kind chooses how parseResult reads an activity result: 0 gives a permission map, 1 gives a
 * single boolean, and any other value gives the raw intent and code.
 */
class AppUtils(@JvmField val kind: Int) {

    fun parseResult(intent: Intent?, resultCode: Int): Any? {
        return when (kind) {
            0 -> {
                // A cancelled result or a missing intent gives an empty map rather than null.
                if (resultCode != Activity.RESULT_OK || intent == null) {
                    emptyMap<String, Boolean>()
                } else {
                    val keys = intent.getStringArrayExtra(
                        ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS
                    )
                    val values = intent.getIntArrayExtra(
                        ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS
                    )
                    if (values == null || keys == null) {
                        emptyMap<String, Boolean>()
                    } else {
                        val booleanList = ArrayList<Boolean>(values.size)
                        for (value in values) {
                            booleanList.add(value == PackageManager.PERMISSION_GRANTED)
                        }
                        // zip stops at the shorter array, so permissions without a grant result
                        // are dropped. If a permission name repeats, toMap keeps the last result.
                        keys.toList().zip(booleanList).toMap()
                    }
                }
            }
            1 -> {
                if (resultCode != Activity.RESULT_OK || intent == null) {
                    false
                } else {
                    val values = intent.getIntArrayExtra(
                        ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS
                    )
                    // True if at least one permission was granted. A missing results array counts
                    // as false.
                    values?.any { it == PackageManager.PERMISSION_GRANTED } ?: false
                }
            }
            else -> ActivityResultLauncherResult(intent, resultCode)
        }
    }

    companion object {
        private const val PERSISTED_EVENTS_FILENAME = "AppEventsLogger.persistedevents"
        private const val META_TABLE_TAG = 1835365473
        private const val EMJI_TAG = 1164798569
        private const val EMJI_TAG_LOWERCASE = 1701669481

        @JvmStatic
        fun writeBinderField(parcel: Parcel, field: Int, value: IBinder?) {
            // A null value writes nothing, so the field is absent from the parcel rather than
            // encoded as null.
            if (value == null) return
            val start = writeObjectHeader(parcel, field)
            parcel.writeStrongBinder(value)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeParcelableField(parcel: Parcel, field: Int, value: Parcelable?, flags: Int) {
            if (value == null) return
            val start = writeObjectHeader(parcel, field)
            value.writeToParcel(parcel, flags)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeStringField(parcel: Parcel, field: Int, value: String?) {
            if (value == null) return
            val start = writeObjectHeader(parcel, field)
            parcel.writeString(value)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeParcelableArrayField(parcel: Parcel, field: Int, value: Array<Parcelable?>?, flags: Int) {
            if (value == null) return
            val start = writeObjectHeader(parcel, field)
            val count = value.size
            parcel.writeInt(count)
            var i = 0
            while (i < count) {
                val item = value[i]
                // A null element is written as a 0 in place of its size, with no body after it.
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    val sizePos = parcel.dataPosition()
                    // The 1 is a placeholder that is overwritten with the element's byte length
                    // once the element has been written.
                    parcel.writeInt(1)
                    val itemStart = parcel.dataPosition()
                    item.writeToParcel(parcel, flags)
                    val end = parcel.dataPosition()
                    parcel.setDataPosition(sizePos)
                    parcel.writeInt(end - itemStart)
                    parcel.setDataPosition(end)
                }
                i++
            }
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeParcelableListField(parcel: Parcel, field: Int, value: List<Parcelable?>?) {
            if (value == null) return
            val start = writeObjectHeader(parcel, field)
            val count = value.size
            parcel.writeInt(count)
            var i = 0
            while (i < count) {
                val item = value[i]
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    val sizePos = parcel.dataPosition()
                    parcel.writeInt(1)
                    val itemStart = parcel.dataPosition()
                    // Elements are always written with flags 0, unlike the array variant, which
                    // passes flags through.
                    item.writeToParcel(parcel, 0)
                    val end = parcel.dataPosition()
                    parcel.setDataPosition(sizePos)
                    parcel.writeInt(end - itemStart)
                    parcel.setDataPosition(end)
                }
                i++
            }
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeObjectHeader(parcel: Parcel, field: Int): Int {
            // The high 16 bits set to 0xFFFF mark a header whose size follows in its own int. For
            // example, field 3 becomes 0xFFFF0003. The 0 is a size placeholder.
            parcel.writeInt(-65536 or field)
            parcel.writeInt(0)
            // The returned position is where the payload starts. finishObjectHeader writes the
            // size 4 bytes before it.
            return parcel.dataPosition()
        }

        @JvmStatic
        fun finishObjectHeader(parcel: Parcel, start: Int) {
            val end = parcel.dataPosition()
            // Patches the placeholder with the payload byte count and then returns to the end, so
            // later writes append.
            parcel.setDataPosition(start - 4)
            parcel.writeInt(end - start)
            parcel.setDataPosition(end)
        }

        // Field id in the low 16 bits, size in the high 16 bits
        @JvmStatic
        fun writeShortPair(parcel: Parcel, field: Int, value: Int) {
            // The value is shifted left by 16, so any bits above the low 16 are lost, and a field
            // id wider than 16 bits would overlap the value.
            parcel.writeInt(field or (value shl 16))
        }

        @JvmStatic
        fun writeBundleField(parcel: Parcel, field: Int, value: Bundle?) {
            if (value == null) return
            val start = writeObjectHeader(parcel, field)
            parcel.writeBundle(value)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        @Composable
        fun showScanningScreen(
            onComplete: () -> Unit,
            viewModel: ScanViewModel = viewModel(),
        ) {
            val scanState by viewModel.scanState.collectAsState()
            val colors = LocalAppColors.current

            // Keyed on done and code, so the callback fires once when a scan finishes with a
            // non-zero code.
            LaunchedEffect(scanState.done, scanState.code) {
                if (scanState.done && scanState.code != 0) {
                    onComplete()
                }
            }

            // A finished scan with code 0 shows the empty result instead, which waits for the user
            // to press Continue.
            val isAllClear = scanState.done && scanState.code == 0

            if (isAllClear) {
                showScanEmptyResult(onComplete)
                return
            }

            // A total of zero or less gives 0, and an overshoot is capped at 1. For example,
            // current 3 of total 12 gives 0.25.
            val progress = when {
                scanState.total <= 0 -> 0f
                scanState.current >= scanState.total -> 1f
                else -> scanState.current.toFloat() / scanState.total.toFloat()
            }
            val animatedProgress by animateFloatAsState(
                targetValue = progress,
                animationSpec = tween(240),
                label = "scanProgress"
            )

            Box(Modifier.fillMaxSize().background(colors.background)) {
                Box(
                    Modifier.fillMaxSize().background(
                        Brush.verticalGradient(listOf(colors.glow, Color.Transparent), endY = 1200f)
                    )
                )
                Column(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 28.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "Finding your subscriptions",
                        color = colors.secondary,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = "Finding your subscriptions, EMIs, hidden charges and autopay mandates. Everything stays on your device.",
                        color = colors.tertiary,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp,
                    )
                    Spacer(Modifier.height(36.dp))
                    showScanPercent(
                        fraction = animatedProgress,
                        color = colors.secondary,
                        completeColor = colors.muted,
                    )
                    Spacer(Modifier.height(20.dp))
                    LinearProgressIndicator(
                        progress = { animatedProgress },
                        modifier = Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)),
                        color = colors.accent,
                        trackColor = colors.track,
                    )
                    Spacer(Modifier.height(24.dp))
                    // The status text follows the raw progress, so it can change before the
                    // animated percentage catches up.
                    showScanStatusText(
                        fraction = progress,
                        colors = colors
                    )
                }
            }
        }

        @JvmStatic
        @Composable
        fun showScanPercent(
            fraction: Float,
            color: Color,
            completeColor: Color
        ) {
            // Truncates rather than rounds, so 0.999 shows as 99.
            val percent = (fraction * 100f).toInt().coerceIn(0, 100)

            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Row(verticalAlignment = Alignment.Bottom) {
                    Text(
                        text = percent.toString(),
                        color = color,
                        fontSize = 64.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = LocalNumberFontFamily.current,
                    )
                    Text(
                        text = "%",
                        modifier = Modifier.padding(bottom = 6.dp),
                        color = color,
                        fontSize = 32.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                Spacer(Modifier.height(4.dp))
                Text(
                    text = "COMPLETE",
                    color = completeColor,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 1.5.sp,
                )
            }
        }

        @JvmStatic
        @Composable
        fun showScanStatusText(
            fraction: Float,
            colors: AppColors
        ) {
            // Each bound is exclusive. For example, exactly 0.25 already shows the second message,
            // and 0.95 and above shows the last.
            val status = when {
                fraction < 0.25f -> "Looking for subscriptions…"
                fraction < 0.55f -> "Finding hidden charges…"
                fraction < 0.80f -> "Detecting mandates…"
                fraction < 0.95f -> "Categorising mandates…"
                else             -> "Almost done…"
            }

            AnimatedContent(
                targetState = status,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "scanStatus"
            ) { text ->
                Text(
                    text = text,
                    color = colors.tertiary,
                )
            }
        }

        @JvmStatic
        @Composable
        fun showScanEmptyResult(onComplete: () -> Unit) {
            val colors = LocalAppColors.current

            Box(Modifier.fillMaxSize().background(colors.background)) {
                Box(
                    Modifier.fillMaxWidth().height(420.dp).background(
                        Brush.verticalGradient(
                            listOf(colors.primary.copy(alpha = 0.18f), Color.Transparent),
                            endY = 900f
                        )
                    )
                )
                Column(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 28.dp, vertical = 32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(Modifier.height(80.dp))
                    Text(
                        text = "✓",
                        color = colors.primary,
                        fontSize = 88.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.height(18.dp))
                    Text(
                        text = "All clear",
                        color = colors.secondary,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = "We didn't find any active autopay mandates in your SMS history.",
                        color = colors.tertiary,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                    )
                    Spacer(Modifier.height(6.dp))
                    Text(
                        text = "We'll keep watching silently and alert you the moment a new mandate is set up on your account.",
                        color = colors.muted,
                        fontSize = 12.sp,
                        lineHeight = 18.sp,
                    )
                    // The weighted spacer pushes the button to the bottom of the screen.
                    Spacer(Modifier.weight(1f))
                    Button(
                        onClick = onComplete,
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = colors.primary),
                    ) {
                        Text(text = "Continue")
                    }
                    Spacer(Modifier.height(12.dp))
                }
            }
        }

        // Index of the interval whose start index is the last one not greater than key
        @JvmStatic
        fun binarySearchIndex(key: Int, vector: MutableVector<*>): Int {
            var low = 0
            var high = vector.size - 1
            while (low < high) {
                val mid = (high - low) / 2 + low
                val midStart = (vector.content[mid] as IntervalList.Interval<*>).startIndex
                if (midStart != key) {
                    if (midStart >= key) {
                        high = mid - 1
                        continue
                    }
                    low = mid + 1
                    // If the next interval already starts at or before key, the search continues
                    // to the right. Otherwise mid is the answer.
                    if (key >= (vector.content[low] as IntervalList.Interval<*>).startIndex) {
                        continue
                    }
                }
                low = mid
                break
            }
            return low
        }

        @JvmStatic
        fun areIntsEqual(a: Int, b: Int): Boolean = a == b

        @JvmStatic
        @Suppress("TooGenericExceptionCaught")
        suspend fun <T> invokeAllSequentially(
            migrations: List<DataMigration<T>>,
            api: InitializerApi<T>
        ) {
            // Cleanups are collected while migrating but only run after updateData has returned.
            // If the update throws, none of them run.
            val cleanUps = ArrayList<suspend () -> Unit>()

            api.updateData { startingData ->
                migrations.fold(startingData) { data, migration ->
                    if (migration.shouldMigrate(data)) {
                        cleanUps.add { migration.cleanUp() }
                        migration.migrate(data)
                    } else {
                        data
                    }
                }
            }

            var exception: Throwable? = null

            // Every cleanup is attempted, in migration order. The first failure is rethrown with
            // later failures attached as suppressed.
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (e: Throwable) {
                    if (exception == null) {
                        exception = e
                    } else {
                        exception.addSuppressed(e)
                    }
                }
            }

            if (exception != null) {
                throw exception
            }
        }

        @JvmStatic
        suspend fun DelegatableNode.requestBringIntoView(rect: Rect?) {
            // Does nothing when the node is detached, because layout coordinates can only be
            // required from an attached node.
            if (!node.isAttached) return
            val layoutCoordinates = requireLayoutCoordinates()
            val parent = if (!node.isAttached) {
                null
            } else {
                findNearestAncestor(IntoViewResponder.TraverseKey) as IntoViewParent?
                    ?: DefaultIntoViewParent(this)
            }
            parent?.bringChildIntoView(layoutCoordinates) {
                // With no rect given, the whole bounds of the node are brought into view.
                rect ?: layoutCoordinates.size.toSize().toRect()
            }
        }

        // Runs block for each gesture until the calling coroutine is no longer active
        @JvmStatic
        suspend fun PointerInputScope.runInScope(
            block: suspend AwaitPointerEventScope.() -> Unit
        ) {
            // The outer context is captured so that cancelling this scope, not just one gesture,
            // ends the loop.
            val currentContext = coroutineContext
            awaitPointerEventScope {
                while (currentContext.isActive) {
                    try {
                        block()
                        dispatchFinalState()
                    } catch (e: CancellationException) {
                        if (currentContext.isActive) {
                            dispatchFinalState()
                        } else {
                            throw e
                        }
                    }
                }
            }
        }

        // Waits in the final pass until no pointer is pressed any more
        @JvmStatic
        suspend fun AwaitPointerEventScope.dispatchFinalState() {
            if (currentEvent.changes.any { it.pressed }) {
                do {
                    // The final pass is awaited so other handlers see each event before this wait
                    // consumes its turn.
                    val event = awaitPointerEvent(PointerEventPass.Final)
                } while (event.changes.any { it.pressed })
            }
        }

        @JvmStatic
        fun bindStatementArgs(statement: SupportSQLiteProgram, bindArgs: Array<Any?>?) {
            // A null array binds nothing and leaves any earlier bindings in place.
            if (bindArgs == null) return

            bindArgs.forEachIndexed { index, arg ->
                val bindingIndex = index + 1
                when (arg) {
                    null -> statement.bindNull(bindingIndex)
                    is ByteArray -> statement.bindBlob(bindingIndex, arg)
                    is Float -> statement.bindDouble(bindingIndex, arg.toDouble())
                    is Double -> statement.bindDouble(bindingIndex, arg)
                    is Long -> statement.bindLong(bindingIndex, arg)
                    is Int -> statement.bindLong(bindingIndex, arg.toLong())
                    is Short -> statement.bindLong(bindingIndex, arg.toLong())
                    is Byte -> statement.bindLong(bindingIndex, arg.toLong())
                    is String -> statement.bindString(bindingIndex, arg)
                    is Boolean -> statement.bindLong(bindingIndex, if (arg) 1L else 0L)
                    else -> throw IllegalArgumentException(
                        "Cannot bind $arg at index $bindingIndex Supported types: Null, ByteArray, " +
                                "Float, Double, Long, Int, Short, Byte, String"
                    )
                }
            }
        }

        @JvmStatic
        fun hexToBytes(str: String): ByteArray {
            // Each byte needs two characters, so odd-length input is rejected before any parsing.
            require(str.length % 2 == 0) {
                "Expected a string of even length"
            }

            val bytes = ByteArray(str.length / 2)
            for (i in bytes.indices) {
                // Character.digit accepts both cases. For example, "0aFF" gives the bytes 0x0A and
                // 0xFF.
                val high = Character.digit(str[i * 2], 16)
                val low = Character.digit(str[i * 2 + 1], 16)
                if (high == -1 || low == -1) {
                    throw IllegalArgumentException("input is not hexadecimal")
                }
                bytes[i] = (high * 16 + low).toByte()
            }
            return bytes
        }

        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String {
            val chars = "0123456789abcdef"
            val sb = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                // Masking with 0xFF turns the signed byte -1 into 255, which prints as "ff".
                // Output is always lowercase.
                val value = b.toInt() and 0xFF
                sb.append(chars[value / 16])
                sb.append(chars[value % 16])
            }
            return sb.toString()
        }

        @JvmStatic
        fun buildResourceConfig(context: Context): DensityWithConverter {
            val fontScale = context.resources.configuration.fontScale
            return DensityWithConverter(
                context.resources.displayMetrics.density,
                fontScale,
                FontScaleConverterFactory.forScale(fontScale) ?: LinearFontScaleConverter(fontScale)
            )
        }

        @JvmStatic
        fun isTraceEnabled(): Boolean {
            try {
                val method = isTagEnabledMethod
                if (method == null) {
                    return Trace.isEnabled()
                }
            } catch (e: NoSuchMethodError) {
            } catch (e: NoClassDefFoundError) {
            }

            try {
                var method = isTagEnabledMethod
                if (method == null) {
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    method = Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
                    isTagEnabledMethod = method
                }
                // The method and traceTagApp are cached together, so the reflection lookup is paid
                // once.
                return method!!.invoke(null, traceTagApp) as Boolean
            } catch (e: Exception) {
                // An exception thrown by isTagEnabled itself is rethrown unwrapped. Failures of
                // the reflection lookup are logged and reported as disabled.
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                } else {
                    Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                    return false
                }
            }
        }

        @JvmStatic
        fun createAnrReport(processName: String?, stackTrace: String?): AnrReportBuilder = AnrReportBuilder().apply {
            type = AppErrorType.AnrReport

            val context = LocalAppContext.get()
            val packageName = context.getPackageName()
            val installedVersion = try {
                context.packageManager.getPackageInfo(packageName, 0)?.versionName
            } catch (_: PackageManager.NameNotFoundException) {
                null
            }

            appVersion = installedVersion
            reason = processName
            callstack = stackTrace
            // The timestamp is in seconds, and the file name is built from it, giving
            // "anr_log_<seconds>.json".
            timestamp = System.currentTimeMillis() / 1000
            fileName = "anr_log_$timestamp.json"
        }

        @JvmStatic
        fun createThrowableReport(throwable: Throwable?, type: AppErrorType): AnrReportBuilder = AnrReportBuilder().apply {
            this.type = type

            val context = LocalAppContext.get()
            val packageName = context.getPackageName()
            val installedVersion = try {
                context.packageManager.getPackageInfo(packageName, 0)?.versionName
            } catch (_: PackageManager.NameNotFoundException) {
                null
            }

            appVersion = installedVersion

            reason = throwable?.let {
                // The reason prefers the direct cause, so a wrapping exception is reported by what
                // it wraps.
                it.cause?.toString() ?: it.toString()
            }

            callstack = throwable?.let { throwable ->
                val stackTraceJson = JSONArray()

                // Walk the cause chain, stopping at a throwable that is its own cause
                var previous: Throwable? = null
                var current: Throwable? = throwable
                // Frames of every throwable in the chain are appended in order, outermost first,
                // into one JSON array.
                while (current != null && current !== previous) {
                    for (element in current.stackTrace) {
                        stackTraceJson.put(element.toString())
                    }
                    previous = current
                    current = current.cause
                }

                stackTraceJson.toString()
            }

            timestamp = System.currentTimeMillis() / 1000

            // The prefix is picked by the enum's position, so reordering AppErrorType changes file
            // names. Ordinal 0 yields "Unknown" with no underscore. The prefixes must match the
            // ones parseLogFile recognises.
            val prefix = when (type.ordinal) {
                0x1 -> "analysis_log_"
                0x2 -> "anr_log_"
                0x3 -> "crash_log_"
                0x4 -> "shield_log_"
                0x5 -> "thread_check_log_"
                else -> "Unknown"
            }

            fileName = prefix + timestamp + ".json"
        }

        @JvmStatic
        fun parseLogFile(file: File): AnrReportBuilder {
            val report = AnrReportBuilder()
            val fileName = file.getName()
            report.fileName = fileName

            // The type comes only from the file name prefix, so it is set even when the JSON
            // cannot be read.
            val type = when {
                fileName.startsWith("crash_log_") -> AppErrorType.CrashReport
                fileName.startsWith("shield_log_") -> AppErrorType.CrashShield
                fileName.startsWith("thread_check_log_") -> AppErrorType.ThreadCheck
                fileName.startsWith("analysis_log_") -> AppErrorType.Analysis
                fileName.startsWith("anr_log_") -> AppErrorType.AnrReport
                else -> AppErrorType.Unknown
            }
            report.type = type

            // If no JSON is found, every field except fileName and type stays unset.
            val json = JsonFiles.readJsonOrNull(fileName)
            if (json != null) {
                // A missing timestamp reads as 0, and missing strings stay null rather than
                // becoming empty.
                report.timestamp = json.optLong("timestamp", 0)
                report.appVersion = json.optString("app_version", null)
                report.reason = json.optString("reason", null)
                report.callstack = json.optString("callstack", null)
                report.featureNames = json.optJSONArray("feature_names")
            }
            return report
        }

        @JvmStatic
        fun logReferrerVerbose(message: String) {
            // Each message is checked against the tag's loggable level first, so it is dropped
            // unless that level is enabled.
            if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
                Log.v("InstallReferrerClient", message)
            }
        }

        @JvmStatic
        fun logReferrerWarning(message: String) {
            if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
                Log.w("InstallReferrerClient", message)
            }
        }

        @JvmField
        var cachedValueOne: ImageBitmap? = null

        @JvmField
        var cachedValueTwo: Canvas? = null

        @JvmField
        var cachedValueThree: CanvasDrawScope? = null

        @JvmStatic
        @Composable
        fun rememberActivityResultLauncher(
            contract: AppUtils,
            onResult: (Any?) -> Unit,
        ): ManagedActivityResultLauncher {
            // Reading through the state objects means the latest contract and callback are used
            // without registering again.
            val currentContract = rememberUpdatedState(contract)
            val currentOnResult = rememberUpdatedState(onResult)
            // The key is saved across recreation, so a result that arrives afterwards reaches the
            // launcher registered under the same key.
            val rememberSaveable = rememberSaveable { UUID.randomUUID().toString() }

            var activityContext = LocalResultRegistryOwner.current
            if (activityContext == null) {
                // Walk the context wrappers until one of them owns a registry
                var context: Context? = LocalContext.current
                // Falls back to walking the context wrappers only when no owner was provided
                // through the composition local.
                while (context is ContextWrapper) {
                    if (context is ActivityResultRegistryOwner) break
                    context = context.baseContext
                }
                activityContext = if (context is ContextWrapper) context as ActivityResultRegistryOwner else null
            }
            if (activityContext == null) {
                throw IllegalStateException(
                    "No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner"
                )
            }

            val registry = activityContext.activityResultRegistry
            val currentLauncher = remember { ActivityResultLauncherHolder() }
            val activityResultLauncher = remember { ManagedActivityResultLauncher(currentLauncher, currentContract) }

            // The launcher registers again whenever the registry, key or contract changes, and the
            // old registration is removed on dispose.
            DisposableEffect(registry, rememberSaveable, contract) {
                currentLauncher.register(registry, rememberSaveable, contract, currentOnResult)
                onDispose {
                    currentLauncher.unregister()
                }
            }

            return activityResultLauncher
        }

        /**
         * Reads a table directory from the buffer: each record is 16 bytes, and a table's offset
         * is measured from the start of the buffer. Any unexpected layout ends in IOException
         * rather than a partial result.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readMetadata(customTag: MappedByteBuffer): MetadataBlock {
            // Works on a duplicate so the caller's buffer position and byte order stay unchanged.
            val duplicate = customTag.duplicate()
            duplicate.order(ByteOrder.BIG_ENDIAN)
            // Skip the version, then read the number of tables
            duplicate.position(duplicate.position() + 4)
            val land = duplicate.getShort().toInt() and 0xffff
            // A table count above 100 is treated as unreadable input rather than being walked
            // through.
            if (land > 100) {
                throw IOException("Cannot read metadata.")
            }
            // Skip the rest of the directory header
            duplicate.position(duplicate.position() + 6)
            var uniques = -1L
            for (i in 0..<land) {
                // Each record: tag, checksum, offset, length
                val intValue = duplicate.getInt()
                duplicate.position(duplicate.position() + 4)
                val j = duplicate.getInt().toLong() and 0xffffffffL
                duplicate.position(duplicate.position() + 4)
                // Only the offset of the META_TABLE_TAG table is kept; its length is read past and
                // never checked.
                if (META_TABLE_TAG == intValue) {
                    uniques = j
                    break
                }
            }
            if (uniques != -1L) {
                // Moves to the absolute offset in uniques, then skips 12 bytes to reach the count
                // of data map records.
                duplicate.position(duplicate.position() + (uniques - duplicate.position()).toInt())
                duplicate.position(duplicate.position() + 12)
                val j1 = duplicate.getInt().toLong() and 0xffffffffL
                var dynamicSource = 0
                // Each data map record is 12 bytes: tag, offset from the table start, and a length
                // that is skipped.
                while (dynamicSource < j1) {
                    val j2 = duplicate.getInt()
                    val j3 = duplicate.getInt().toLong() and 0xffffffffL
                    duplicate.getInt()
                    if (EMJI_TAG == j2 || EMJI_TAG_LOWERCASE == j2) {
                        // Offsets inside the table are relative to uniques. For example, uniques
                        // 400 and j3 40 place the data at byte 440.
                        duplicate.position((uniques + j3).toInt())

                        // The data map is read as a little-endian flatbuffer table
                        val metadataBlock = MetadataBlock()
                        // The byte order is switched only after every directory and table field
                        // has been read big-endian.
                        duplicate.order(ByteOrder.LITTLE_ENDIAN)
                        // The first int is the distance to the root table. The root table starts
                        // with a signed offset back to its vtable, and the vtable's first short is
                        // stored in value.
                        val sizeDownField = duplicate.getInt(duplicate.position())
                        val ddToDSize = duplicate.position() + sizeDownField
                        metadataBlock.buffer = duplicate
                        metadataBlock.start = ddToDSize
                        metadataBlock.position = ddToDSize - duplicate.getInt(ddToDSize)
                        metadataBlock.value = metadataBlock.buffer.getShort(metadataBlock.position)
                        return metadataBlock
                    } else {
                        dynamicSource++
                    }
                }
            }
            throw IOException("Cannot read metadata.")
        }

        @JvmStatic
        @Synchronized
        fun readPersistedEvents(): PersistedEvents {
            val context = LocalAppContext.get()
            var persistedEvents: PersistedEvents? = null

            var fIn: FileInputStream? = null
            var ois: ObjectInputStream? = null
            try {
                fIn = context.openFileInput(PERSISTED_EVENTS_FILENAME)
                // MovedClassObjectInputStream is used in place of a plain ObjectInputStream.
                ois = MovedClassObjectInputStream(BufferedInputStream(fIn))
                persistedEvents = ois.readObject() as PersistedEvents
            } catch (_: FileNotFoundException) {
                // Expected if no file exists.
            } catch (e: Exception) {
                Log.w("f.a", "Got unexpected exception while reading events: ", e)
            } finally {
                IoUtils.closeQuietly(ois)
                try {
                    context.getFileStreamPath(PERSISTED_EVENTS_FILENAME).delete()
                } catch (e: Exception) {
                    Log.w("f.a", "Got unexpected exception when removing events file: ", e)
                }
            }
            // We couldn't read an object, return the empty object
            return persistedEvents ?: PersistedEvents()
        }

        @JvmStatic
        fun persistEvents(accumulatedEvents: PersistedEvents) {
            val context = LocalAppContext.get()

            var oos: ObjectOutputStream? = null
            try {
                val fos =
                    context.openFileOutput(PERSISTED_EVENTS_FILENAME, Context.MODE_PRIVATE)

                oos = ObjectOutputStream(BufferedOutputStream(fos))
                oos.writeObject(accumulatedEvents)
            } catch (e: Throwable) {
                Log.w("f.a", "Got unexpected exception while persisting events: ", e)
                try {
                    context.getFileStreamPath(PERSISTED_EVENTS_FILENAME).delete()
                } catch (_: Exception) {
                }
            } finally {
                IoUtils.closeQuietly(oos)
            }
        }

        @JvmField
        var isTagEnabledMethod: Method? = null

        @JvmField
        var traceTagApp: Long = 0L
    }
}
