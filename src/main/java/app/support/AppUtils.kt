/*
 * Gathers static helpers with no shared purpose: Parcel writers that frame each field with a
 * header and patch in its length afterwards, Compose screens for scan progress and code entry, a
 * pointer-gesture loop, SQLite argument binding, hex conversion, trace-state detection and
 * level-gated logging. Every Parcel writer calls writeObjectHeader before writing its payload and
 * finishObjectHeader after it, so the length can be filled in once the payload size is known.
 * showScanningScreen turns the scan state into a fraction and passes it to the percent, status and
 * empty-result composables. isTraceEnabled caches the reflected method and tag in companion
 * fields, so the lookup runs at most once after it succeeds.
 */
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.sqlite.db.SupportSQLiteProgram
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
import org.json.JSONArray
import app.otp.AutoSubmitJob
import app.otp.OtpViewModel
import app.otp.SmsListenerJob
import app.otp.ui.ScreenSlots
import app.scan.ContinueButtonContent
import app.scan.ScanPendingCallback
import app.scan.ScanViewModel
import app.ui.ReadySignal
import app.ui.detail.MandateScreenActions
import app.ui.theme.AppColors
import app.ui.theme.LocalAppColors
import app.ui.compose.LocalMonoFontFamily

class AppUtils(@JvmField val kind: Int) {

    companion object {

        @JvmStatic
        fun writeBinderField(parcel: Parcel, field: Int, value: IBinder?) {
            // A null value writes nothing at all, not even a header, so a reader sees the field as
            // absent.
            if (value == null) return
            // The header reserves a length slot, and finishObjectHeader fills that slot with the
            // byte size of the binder entry written between the two calls.
            val start = writeObjectHeader(parcel, field)
            parcel.writeStrongBinder(value)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        fun writeParcelableField(parcel: Parcel, field: Int, value: Parcelable?, flags: Int) {
            // A null Parcelable is skipped entirely and leaves no header in the parcel.
            if (value == null) return
            val start = writeObjectHeader(parcel, field)
            // The object writes itself at the current position, and the flags are passed through
            // unchanged.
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
            // A null array writes nothing, while an empty array still writes a header and a count
            // of 0.
            if (value == null) return
            val start = writeObjectHeader(parcel, field)
            val count = value.size
            // The element count comes first, so a reader knows how many per-item entries follow.
            parcel.writeInt(count)
            var i = 0
            while (i < count) {
                val item = value[i]
                if (item == null) {
                    // A null element becomes a single int 0, with no payload after it.
                    parcel.writeInt(0)
                } else {
                    // sizePos records where the placeholder int sits, so the element's byte length
                    // can be written back into it once the element is done.
                    val sizePos = parcel.dataPosition()
                    parcel.writeInt(1)
                    val itemStart = parcel.dataPosition()
                    item.writeToParcel(parcel, flags)
                    val end = parcel.dataPosition()
                    // Seeks back, overwrites the placeholder 1 with the element's byte length,
                    // then returns to the end. For example, an element written from 40 to 64
                    // leaves 24 in the slot at 36.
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
            // Works like writeParcelableArrayField, but always passes flags 0 to each element,
            // because no flags parameter is taken.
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
            // OR-ing with -65536 sets the high 16 bits of the int to all ones and keeps the field
            // id in the low 16 bits. The int 0 after it is only a placeholder for the payload
            // length.
            parcel.writeInt(-65536 or field)
            parcel.writeInt(0)
            // The returned position is where the payload begins, which is right after the
            // placeholder. finishObjectHeader relies on the placeholder sitting exactly 4 bytes
            // before it.
            return parcel.dataPosition()
        }

        @JvmStatic
        fun finishObjectHeader(parcel: Parcel, start: Int) {
            val end = parcel.dataPosition()
            // Steps back to the 4-byte placeholder and stores the payload length. For example,
            // start 8 and end 20 writes 12 at position 4, then restores the position to 20 so
            // later writes continue after the payload.
            parcel.setDataPosition(start - 4)
            parcel.writeInt(end - start)
            parcel.setDataPosition(end)
        }

        // Field id in the low 16 bits, size in the high 16 bits
        @JvmStatic
        fun writeShortPair(parcel: Parcel, field: Int, value: Int) {
            // A value of 16 or more would spill past the top of the int, because shl 16 keeps only
            // its low 16 bits.
            parcel.writeInt(field or (value shl 16))
        }

        @JvmStatic
        fun writeBundleField(parcel: Parcel, field: Int, value: Bundle?) {
            // A null Bundle is skipped, and a non-null Bundle is framed with the same
            // patched-length header as the other field writers.
            if (value == null) return
            val start = writeObjectHeader(parcel, field)
            parcel.writeBundle(value)
            finishObjectHeader(parcel, start)
        }

        @JvmStatic
        @Composable
        fun showScanningScreen(
            onComplete: () -> Unit,
            viewModel: ScanViewModel = hiltViewModel(),
        ) {
            // The State object is kept as well as the delegated value, because ScanPendingCallback
            // is given the State itself rather than a snapshot.
            val scanStateRef = viewModel.scanState.collectAsState()
            val scanState by scanStateRef
            val colors = LocalAppColors.current

            // Keyed on done and code, so the effect restarts only when one of those changes.
            // Progress ticks alone do not restart it.
            LaunchedEffect(scanState.done, scanState.code) {
                ScanPendingCallback(onComplete, scanStateRef).run(this)
            }

            // The all-clear page is shown only when the scan has finished with code 0. Any other
            // code, or a scan still running, keeps the progress UI.
            val isAllClear = scanState.done && scanState.code == 0

            if (isAllClear) {
                showScanEmptyResult(onComplete)
                // Returning early means none of the progress layout below is composed while the
                // empty result is on screen.
                return
            }

            // A total of 0 or less gives 0 and avoids dividing by zero, and current past total is
            // clamped to 1. For example, current 3 of total 12 gives 0.25.
            val progress = when {
                scanState.total <= 0 -> 0f
                scanState.current >= scanState.total -> 1f
                else -> scanState.current.toFloat() / scanState.total.toFloat()
            }
            // Smooths jumps in progress over 240 ms. The percent and the bar read this animated
            // value.
            val animatedProgress by animateFloatAsState(
                targetValue = progress,
                animationSpec = tween(240),
                label = "scanProgress"
            )

            Box(Modifier.fillMaxSize().background(colors.background)) {
                // A gradient layer drawn over the background fades from colors.glow to transparent
                // across the first 1200 px.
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
                    // Receives the raw progress, not the animated one, so the status message
                    // switches exactly when the real fraction crosses a threshold.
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
            // toInt truncates, so 0.999 shows 99 rather than 100, and coerceIn keeps the number
            // within 0..100 even if the fraction overshoots during animation.
            val percent = (fraction * 100f).toInt().coerceIn(0, 100)

            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Row(verticalAlignment = Alignment.Bottom) {
                    Text(
                        text = percent.toString(),
                        color = color,
                        fontSize = 64.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = LocalMonoFontFamily.current,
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
            // The bounds are checked in order and each is exclusive. For example, exactly 0.25
            // skips the first branch and shows "Finding hidden charges…", and anything from 0.95
            // upward shows "Almost done…".
            val status = when {
                fraction < 0.25f -> "Looking for subscriptions…"
                fraction < 0.55f -> "Finding hidden charges…"
                fraction < 0.80f -> "Detecting mandates…"
                fraction < 0.95f -> "Categorising mandates…"
                else             -> "Almost done…"
            }

            // AnimatedContent cross-fades only when the status string actually changes, so small
            // progress steps inside one band cause no transition.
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
                // A 420 dp band at the top is tinted with the primary colour at 18% alpha, fading
                // to transparent by 900 px.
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
                    // The weighted spacer takes all remaining height, which pushes the continue
                    // button to the bottom of the column.
                    Spacer(Modifier.weight(1f))
                    Button(
                        onClick = onComplete,
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = colors.primary),
                    ) {
                        with(ContinueButtonContent) { Content() }
                    }
                    Spacer(Modifier.height(12.dp))
                }
            }
        }

        /**
         * Route "otp/{phone}": the 4-digit code sent to [phone]. The code SMS fills it in when the
         * SMS retriever reads it, a full code submits itself, and [onVerified] runs once the
         * backend accepts it.
         */
        @JvmStatic
        @Composable
        fun otpScreen(
            phone: String,
            onVerified: () -> Any?,
            onBack: () -> Any?,
            modifier: Modifier?,
            viewModel: OtpViewModel = hiltViewModel(),
        ) {
            // The context is captured for SmsListenerJob, which receives it inside the one-time
            // effect below.
            val context = LocalContext.current
            val colors = LocalAppColors.current
            val state = viewModel.uiState.collectAsState()
            // Wraps onVerified so its return value is dropped, which gives the () -> Unit shape
            // that submitOtp and AutoSubmitJob take.
            val verified: () -> Unit = { onVerified() }
            // Remembered across recompositions, so AutoSubmitJob receives the same holder each
            // time its effect restarts.
            val lastSubmitted = remember { mutableStateOf<String?>(null) }
            // Keyed on the whole UI state, so every state change cancels the running job and
            // starts a new one with the latest values.
            LaunchedEffect(state.value) { AutoSubmitJob(viewModel, phone, verified, state, lastSubmitted).run() }
            // Keyed on Unit, so the SMS listener starts once when the screen enters composition
            // and is cancelled when it leaves.
            LaunchedEffect(Unit) {
                SmsListenerJob(context, ReadySignal { Log.i("MM.Otp", "waiting for the code SMS") }, viewModel).run()
            }

            // A null modifier falls back to the empty Modifier before the screen's own sizing,
            // background and padding are added.
            Column((modifier ?: Modifier).fillMaxSize().background(colors.background).padding(horizontal = 28.dp, vertical = 16.dp)) {
                IconButton(onClick = { onBack() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = colors.textPrimary)
                }
                Spacer(Modifier.height(24.dp))
                Text("Enter the code", color = colors.textPrimary, fontSize = 26.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(8.dp))
                Text("Sent by SMS to +91 $phone", color = colors.textSecondary, fontSize = 14.sp)
                Spacer(Modifier.height(24.dp))
                // Every edit goes through viewModel.onOtpInput, and the field shows whatever otp
                // the state holds afterwards. The field is marked as an error whenever the state
                // carries a message.
                OutlinedTextField(
                    value = state.value.otp,
                    onValueChange = viewModel::onOtpInput,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("4-digit code") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    isError = state.value.error != null,
                )
                state.value.error?.let { Text(it, color = colors.danger, fontSize = 13.sp, modifier = Modifier.padding(top = 8.dp)) }
                Spacer(Modifier.height(20.dp))
                // Disabled while a request is loading, so a second tap cannot start another
                // submission.
                Button(
                    onClick = { viewModel.submitOtp(phone, verified) },
                    enabled = !state.value.isLoading,
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colors.buttonContainer),
                ) { ScreenSlots(state, 1)(this) }
                Spacer(Modifier.height(12.dp))
                val seconds = state.value.secondsRemaining
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Splits the seconds into minutes and zero-padded seconds. For example, 75
                    // shows "1:15" and 5 shows "0:05".
                    Text("Code valid for %d:%02d".format(seconds / 60, seconds % 60), color = colors.textSecondary, fontSize = 13.sp)
                    Spacer(Modifier.weight(1f))
                    // The resend button stays disabled until the state reports resendAvailable.
                    TextButton(onClick = MandateScreenActions(3, viewModel, phone), enabled = state.value.resendAvailable) {
                        Text("Resend code")
                    }
                }
            }
        }

        @JvmStatic
        fun areIntsEqual(a: Int, b: Int): Boolean = a == b

        // Runs block for each gesture until the calling coroutine is no longer active
        @JvmStatic
        suspend fun PointerInputScope.runInScope(
            block: suspend AwaitPointerEventScope.() -> Unit
        ) {
            // Captures the caller's context before entering awaitPointerEventScope, so the loop
            // checks the outer job rather than the inner scope.
            val currentContext = coroutineContext
            awaitPointerEventScope {
                // Each pass handles one gesture, then waits until every pointer is up before
                // starting the next one.
                while (currentContext.isActive) {
                    try {
                        block()
                        dispatchFinalState()
                    } catch (e: CancellationException) {
                        // A cancellation that comes from inside block while the outer job is still
                        // active ends only that gesture. The loop then waits for release and
                        // carries on, and it rethrows only once the outer job has stopped.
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
            // Returns at once, without suspending, when no pointer in the current event is
            // pressed.
            if (currentEvent.changes.any { it.pressed }) {
                do {
                    // Listens in the Final pass, so other handlers have already seen each event
                    // before this loop checks for release.
                    val event = awaitPointerEvent(PointerEventPass.Final)
                } while (event.changes.any { it.pressed })
            }
        }

        @JvmStatic
        fun bindStatementArgs(statement: SupportSQLiteProgram, bindArgs: Array<Any?>?) {
            // A null array binds nothing and leaves the statement's parameters as they were.
            if (bindArgs == null) return

            bindArgs.forEachIndexed { index, arg ->
                val bindingIndex = index + 1
                when (arg) {
                    // Float is widened to double, whole-number types go to bindLong, and Boolean
                    // becomes 1 or 0. Any other type throws IllegalArgumentException.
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
            // Each byte needs two characters, so an odd length is rejected before any parsing
            // starts.
            require(str.length % 2 == 0) {
                "Expected a string of even length"
            }

            val bytes = ByteArray(str.length / 2)
            for (i in bytes.indices) {
                // Character.digit returns -1 for a non-hex character and accepts both upper and
                // lower case. For example, "0aFF" becomes the bytes 10 and -1.
                val high = Character.digit(str[i * 2], 16)
                val low = Character.digit(str[i * 2 + 1], 16)
                if (high == -1 || low == -1) {
                    throw IllegalArgumentException("input is not hexadecimal")
                }
                // high * 16 + low lies in 0..255, and toByte maps values above 127 to negative
                // bytes.
                bytes[i] = (high * 16 + low).toByte()
            }
            return bytes
        }

        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String {
            val chars = "0123456789abcdef"
            val sb = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                // Masking with 0xFF removes sign extension. For example, byte -1 becomes 255,
                // which is written as "ff". Output is always lowercase.
                val value = b.toInt() and 0xFF
                sb.append(chars[value / 16])
                sb.append(chars[value % 16])
            }
            return sb.toString()
        }

        @JvmStatic
        fun isTraceEnabled(): Boolean {
            // First tries the direct Trace.isEnabled call. On platforms without it, the linkage
            // errors are swallowed and the code falls through to reflection.
            try {
                val method = isTagEnabledMethod
                if (method == null) {
                    // Reached only while no reflected method is cached. Once a method is cached,
                    // this block falls through to the reflection path.
                    return Trace.isEnabled()
                }
            } catch (e: NoSuchMethodError) {
            } catch (e: NoClassDefFoundError) {
            }

            try {
                var method = isTagEnabledMethod
                if (method == null) {
                    // The tag value and the isTagEnabled(long) method are looked up once and
                    // stored in companion fields for later calls.
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    method = Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
                    isTagEnabledMethod = method
                }
                return method!!.invoke(null, traceTagApp) as Boolean
            } catch (e: Exception) {
                // Any exception thrown by isTagEnabled itself is unwrapped. A RuntimeException
                // cause is rethrown as it is, and any other cause is wrapped in a
                // RuntimeException.
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                } else {
                    // Failures in the lookup itself, such as a missing field or method, are logged
                    // at verbose level and reported as tracing disabled.
                    Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                    return false
                }
            }
        }

        @JvmStatic
        fun logReferrerVerbose(message: String) {
            // Logs only when the tag is loggable at VERBOSE, so the message is not written at
            // lower settings.
            if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
                Log.v("InstallReferrerClient", message)
            }
        }

        @JvmStatic
        fun logReferrerWarning(message: String) {
            // Logs only when the tag is loggable at WARN.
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

        /**
         * Set by isTraceEnabled after a successful reflective lookup. While it is null, that
         * method takes the direct Trace.isEnabled route first.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null

        /**
         * Written together with isTagEnabledMethod and passed as the argument to the reflected
         * isTagEnabled call.
         */
        @JvmField
        var traceTagApp: Long = 0L
    }
}
