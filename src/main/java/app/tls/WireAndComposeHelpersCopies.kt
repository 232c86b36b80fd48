@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.tls

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.net.Uri
import android.text.Layout
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.scrollcapture.ScrollCaptureCandidate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.datastore.preferences.protobuf.CodedInputStream
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.LocalOwnersProvider
import app.appevents.AppEventsHolder
import app.appevents.PendingEventTask
import app.crashshield.SafeRuntime
import app.facebook.AppLinkMeasurement
import app.facebook.AppUtility
import app.sdk.SdkRuntime
import app.settings.AccountRows
import app.settings.LegalRows
import app.settings.NotificationRows
import app.settings.SecurityRows
import app.settings.SettingsViewModel
import app.settings.SupportRows
import app.ui.components.BackTopBar
import app.ui.compose.LocalAppColors
import app.ui.compose.LocalMonoFontFamily
import app.ui.compose.MainScreenPadContent
import app.ui.compose.MainScreenTopBar
import app.ui.compose.MandateViewModel
import app.ui.compose.ThemeMode
import app.ui.compose.TransactionCard
import app.ui.compose.UiMandate
import com.google.crypto.tink.shaded.protobuf.ArrayDecoders
import com.google.crypto.tink.shaded.protobuf.BooleanArrayList
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.DoubleArrayList
import com.google.crypto.tink.shaded.protobuf.FloatArrayList
import com.google.crypto.tink.shaded.protobuf.IntArrayList
import com.google.crypto.tink.shaded.protobuf.Internal
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.LongArrayList
import com.google.crypto.tink.shaded.protobuf.MessageSchema
import com.google.crypto.tink.shaded.protobuf.Schema
import com.google.crypto.tink.shaded.protobuf.UnknownFieldSetLite
import com.google.crypto.tink.shaded.protobuf.Utf8
import com.google.crypto.tink.shaded.protobuf.WireFormat
import java.io.IOException
import java.util.HashMap
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt
import okhttp3.Protocol

private const val ZERO = 0

/**
 * Reads a 32-bit little-endian integer from [buffer] at [offset], combining 4 consecutive
 * bytes into a single int. Each byte is masked to avoid sign-extension (`and 0xFF`), then
 * left-shifted into its little-endian position and OR-ed together to form the full
 * 32-bit value. No bounds checking is performed — the caller must ensure at least 4 bytes
 * are available starting at [offset].
 */
fun readLittleEndianInt(buffer: ByteArray, offset: Int): Int {
    val byte0 = buffer[offset].toInt() and 0xFF
    val byte1 = buffer[offset + 1].toInt() and 0xFF
    val byte2 = buffer[offset + 2].toInt() and 0xFF
    val byte3 = buffer[offset + 3].toInt() and 0xFF
    // Example: bytes 0x01 0x00 0x00 0x80 give 0x80000001, a negative int, since byte3's top bit
    // becomes the sign bit.
    return (byte3 shl 24) or (byte2 shl 16) or (byte1 shl 8) or byte0
}

private const val LITTLE_ENDIAN_INT_SIZE = 4  // Each fixed32 value is 4 bytes

/**
 * Parses a run of repeated fixed32 integers: reads the first little-endian int at [offset]
 * into [list], then continues reading values as long as the tag at the current position
 * still matches [tag] and we haven't reached [limit]. Returns the post-run offset.
 */
fun parseRepeatedFixed32(tag: Int, buffer: ByteArray, offset: Int, limit: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val values = list as IntArrayList
    values.addInt(readLittleEndianInt(buffer, offset))
    var position = offset + LITTLE_ENDIAN_INT_SIZE
    while (position < limit) {
        val tagPos = decodeVarint32(buffer, position, state)
        // On a different tag, position still points at that tag so the caller decodes it again;
        // state.int1 is left holding it.
        if (tag != state.int1) break
        values.addInt(readLittleEndianInt(buffer, tagPos))
        position = tagPos + LITTLE_ENDIAN_INT_SIZE
    }
    return position
}

/**
 * Reads a 64-bit little-endian long from [buffer] at [offset], combining 8 consecutive
 * bytes into a single long. Each byte is masked to avoid sign-extension (`and 0xFF`),
 * then left-shifted into its little-endian position and OR-ed together to form the full
 * 64-bit value. No bounds checking is performed — the caller must ensure at least 8 bytes
 * are available starting at [offset].
 */
fun readLittleEndianLong(buffer: ByteArray, offset: Int): Long {
    val byte0 = buffer[offset].toLong() and 0xFF
    val byte1 = buffer[offset + 1].toLong() and 0xFF
    val byte2 = buffer[offset + 2].toLong() and 0xFF
    val byte3 = buffer[offset + 3].toLong() and 0xFF
    val byte4 = buffer[offset + 4].toLong() and 0xFF
    val byte5 = buffer[offset + 5].toLong() and 0xFF
    val byte6 = buffer[offset + 6].toLong() and 0xFF
    val byte7 = buffer[offset + 7].toLong() and 0xFF
    // Example: bytes 0x01 then seven 0x00 give 1L; byte7 carries the sign bit.
    return (byte7 shl 56) or (byte6 shl 48) or (byte5 shl 40) or
        (byte4 shl 32) or (byte3 shl 24) or (byte2 shl 16) or
        (byte1 shl 8) or byte0
}

private const val LITTLE_ENDIAN_LONG_SIZE = 8  // Each fixed64 value is 8 bytes

/**
 * Parses a run of repeated fixed64 longs: reads the first little-endian long at [offset]
 * into [list], then continues reading values as long as the tag matches [tag] and we
 * haven't reached [limit]. Returns the post-run offset.
 */
fun parseRepeatedFixed64(tag: Int, buffer: ByteArray, offset: Int, limit: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val values = list as LongArrayList
    values.addLong(readLittleEndianLong(buffer, offset))
    var position = offset + LITTLE_ENDIAN_LONG_SIZE
    while (position < limit) {
        val tagPos = decodeVarint32(buffer, position, state)
        if (tag != state.int1) break
        values.addLong(readLittleEndianLong(buffer, tagPos))
        position = tagPos + LITTLE_ENDIAN_LONG_SIZE
    }
    return position
}

/**
 * Reads a 32-bit little-endian integer from [buffer] at [offset] and reinterprets its
 * bits as a float via [java.lang.Float.intBitsToFloat]. Caller must ensure at least
 * 4 bytes are available starting at [offset].
 */
fun readLittleEndianFloat(buffer: ByteArray, offset: Int): Float {
    return java.lang.Float.intBitsToFloat(readLittleEndianInt(buffer, offset))
}

/**
 * Parses a run of repeated fixed32 floats: reads the first little-endian float at
 * [offset] into [list], then continues reading values as long as the tag matches [tag]
 * and we haven't reached [limit]. Returns the post-run offset.
 */
fun parseRepeatedFloat(tag: Int, buffer: ByteArray, offset: Int, limit: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val values = list as FloatArrayList
    values.addFloat(readLittleEndianFloat(buffer, offset))
    var position = offset + LITTLE_ENDIAN_INT_SIZE
    while (position < limit) {
        val tagPos = decodeVarint32(buffer, position, state)
        if (tag != state.int1) break
        values.addFloat(java.lang.Float.intBitsToFloat(readLittleEndianInt(buffer, tagPos)))
        position = tagPos + LITTLE_ENDIAN_INT_SIZE
    }
    return position
}

/**
 * Parses a run of repeated groups: for each element a new instance is created via
 * [Schema.newInstance], its fields are parsed up to the matching end-group tag, the
 * instance is made immutable and added to [list]. Continues while the following tag
 * still matches [tag]. Returns the post-run offset.
 */
fun parseRepeatedGroup(parser: Schema<Any>, tag: Int, buffer: ByteArray, offset: Int, limit: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val groups = list as Internal.ProtobufList<Any>
    // End-group tag: same field number, wire type 4.
    val v = (tag and 7.inv()) or 4
    var position = offset
    do {
        val group = parser.newInstance()
        position = parseGroupValue(group, parser, buffer, position, limit, v, state)
        // Each element is frozen before it is added, so the list only ever holds finished
        // messages.
        parser.makeImmutable(group)
        state.object1 = group
        groups.add(group)
        if (position >= limit) break
        val savedPos = position
        position = decodeVarint32(buffer, position, state)
        if (tag != state.int1) {
            // Rewind so the caller reads the foreign tag itself; unlike the fixed-width loops, the
            // tag has already been consumed here.
            position = savedPos
            break
        }
    } while (true)
    return position
}

/**
 * Parses a run of repeated length-delimited messages: for each element a new instance
 * is created via [Schema.newInstance], merged from the wire, made immutable and added to
 * [list]. Continues while the following tag still matches [tag] and we haven't reached
 * [limit]. Returns the post-run offset.
 */
@Throws(InvalidProtocolBufferException::class)
fun parseRepeatedMessage(parser: Schema<Any>, tag: Int, buffer: ByteArray, offset: Int, limit: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val messages = list as Internal.ProtobufList<Any>
    var position = offset
    do {
        val message = parser.newInstance()
        position = parseMessageValue(message, parser, buffer, position, limit, state)
        parser.makeImmutable(message)
        state.object1 = message
        messages.add(message)
        if (position >= limit) break
        val tagPos = decodeVarint32(buffer, position, state)
        // tagPos is dropped on a mismatch, so the returned offset points at the foreign tag.
        if (tag != state.int1) break
        position = tagPos
    } while (true)
    return position
}

/**
 * Decodes a packed run of booleans: reads a length prefix, then successive varint64
 * values, each non-zero value being `true`. Returns the post-run offset.
 */
@Throws(InvalidProtocolBufferException::class)
fun parsePackedBoolList(buffer: ByteArray, offset: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val values = list as BooleanArrayList
    var newOffset = decodeVarint32(buffer, offset, state)
    val byteLength = state.int1
    // The packed payload ends at limit; an empty payload leaves the list unchanged and returns
    // right after the length.
    val limit = newOffset + byteLength
    while (newOffset < limit) {
        newOffset = decodeVarint64(buffer, newOffset, state)
        // The value is read as a varint64, so any non-zero encoding, including a ten-byte -1,
        // becomes true.
        values.addBoolean(state.long1 != 0L)
    }
    // A varint that crosses the declared length makes newOffset overshoot limit and throws here.
    if (newOffset != limit) throw InvalidProtocolBufferException.truncatedMessage()
    return newOffset
}

/**
 * Decodes a packed run of doubles from the wire: reads a length prefix, then reads
 * successive 8-byte little-endian longs reinterpreted as doubles. Returns the post-run
 * offset. All values in the run are accumulated into [list].
 */
@Throws(InvalidProtocolBufferException::class)
fun parsePackedDoubleList(buffer: ByteArray, offset: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val values = list as DoubleArrayList
    val bytePos = decodeVarint32(buffer, offset, state)
    val byteLength = state.int1
    val limit = bytePos + byteLength
    var position = bytePos
    while (position < limit) {
        values.addDouble(java.lang.Double.longBitsToDouble(readLittleEndianLong(buffer, position)))
        position += LITTLE_ENDIAN_LONG_SIZE
    }
    // A value that runs past the declared length ends the loop beyond limit. Example: a length of
    // 6 reads at +0 and +4, stops at +8 and throws.
    if (position != limit) throw InvalidProtocolBufferException.truncatedMessage()
    return position
}

/**
 * Decodes a packed run of fixed32 integers from the wire: reads a length prefix, then
 * reads successive 4-byte little-endian integers. Returns the post-run offset. All
 * values in the run are accumulated into [list].
 */
@Throws(InvalidProtocolBufferException::class)
fun parsePackedFixed32List(buffer: ByteArray, offset: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val values = list as IntArrayList
    val bytePos = decodeVarint32(buffer, offset, state)
    val byteLength = state.int1
    val limit = bytePos + byteLength
    var position = bytePos
    while (position < limit) {
        values.addInt(readLittleEndianInt(buffer, position))
        position += LITTLE_ENDIAN_INT_SIZE
    }
    if (position != limit) throw InvalidProtocolBufferException.truncatedMessage()
    return position
}

/**
 * Decodes a packed run of fixed64 longs from the wire: reads a length prefix, then
 * reads successive 8-byte little-endian longs. Returns the post-run offset. All
 * values in the run are accumulated into [list].
 */
@Throws(InvalidProtocolBufferException::class)
fun parsePackedFixed64List(buffer: ByteArray, offset: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val values = list as LongArrayList
    val bytePos = decodeVarint32(buffer, offset, state)
    val byteLength = state.int1
    val limit = bytePos + byteLength
    var position = bytePos
    while (position < limit) {
        values.addLong(readLittleEndianLong(buffer, position))
        position += LITTLE_ENDIAN_LONG_SIZE
    }
    if (position != limit) throw InvalidProtocolBufferException.truncatedMessage()
    return position
}

/**
 * Decodes a packed run of floats from the wire: reads a length prefix, then reads
 * successive 4-byte little-endian integers reinterpreted as floats via
 * [java.lang.Float.intBitsToFloat]. Returns the post-run offset. All values in the run
 * are accumulated into [list].
 */
@Throws(InvalidProtocolBufferException::class)
fun parsePackedFloatList(buffer: ByteArray, offset: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val values = list as FloatArrayList
    val bytePos = decodeVarint32(buffer, offset, state)
    val byteLength = state.int1
    val limit = bytePos + byteLength
    var position = bytePos
    while (position < limit) {
        values.addFloat(java.lang.Float.intBitsToFloat(readLittleEndianInt(buffer, position)))
        position += LITTLE_ENDIAN_INT_SIZE
    }
    if (position != limit) throw InvalidProtocolBufferException.truncatedMessage()
    return position
}

/**
 * Decodes a packed run of SInt32-encoded values: reads a length prefix, then reads
 * successive varint32 values, zigzag-decodes each one back to a signed 32-bit int,
 * and adds it to [list]. Returns the post-run offset.
 */
@Throws(InvalidProtocolBufferException::class)
fun parsePackedSInt32List(buffer: ByteArray, offset: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val values = list as IntArrayList
    val bytePos = decodeVarint32(buffer, offset, state)
    val byteLength = state.int1
    val limit = bytePos + byteLength
    var position = bytePos
    while (position < limit) {
        position = decodeVarint32(buffer, position, state)
        // ZigZag maps 0, 1, 2, 3 back to 0, -1, 1, -2.
        values.addInt(CodedInputStream.decodeZigZag32(state.int1))
    }
    if (position != limit) throw InvalidProtocolBufferException.truncatedMessage()
    return position
}

/**
 * Decodes a packed run of SInt64-encoded values: reads a length prefix, then reads
 * successive varint64 values, zigzag-decodes each one back to a signed 64-bit long,
 * and adds it to [list]. Returns the post-run offset.
 */
@Throws(InvalidProtocolBufferException::class)
fun parsePackedSInt64List(buffer: ByteArray, offset: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val values = list as LongArrayList
    val bytePos = decodeVarint32(buffer, offset, state)
    val byteLength = state.int1
    val limit = bytePos + byteLength
    var position = bytePos
    while (position < limit) {
        position = decodeVarint64(buffer, position, state)
        // ZigZag maps 0, 1, 2, 3 back to 0, -1, 1, -2, here in 64 bits.
        values.addLong(CodedInputStream.decodeZigZag64(state.long1))
    }
    if (position != limit) throw InvalidProtocolBufferException.truncatedMessage()
    return position
}

/**
 * Decodes a packed run of varint32 values: reads a length prefix, then reads successive
 * varint32 values and adds each to [list] as an int. Returns the post-run offset.
 */
@Throws(InvalidProtocolBufferException::class)
fun parsePackedInt32List(buffer: ByteArray, offset: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val values = list as IntArrayList
    val bytePos = decodeVarint32(buffer, offset, state)
    val byteLength = state.int1
    val limit = bytePos + byteLength
    var position = bytePos
    while (position < limit) {
        position = decodeVarint32(buffer, position, state)
        // Values are kept as raw 32-bit ints; a ten-byte negative varint is cut to its low 32 bits
        // by the slow path.
        values.addInt(state.int1)
    }
    if (position != limit) throw InvalidProtocolBufferException.truncatedMessage()
    return position
}

/**
 * Decodes a packed run of varint64 values: reads a length prefix, then reads successive
 * varint64 values and adds each to [list] as a long. Returns the post-run offset.
 */
@Throws(InvalidProtocolBufferException::class)
fun parsePackedInt64List(buffer: ByteArray, offset: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val values = list as LongArrayList
    val bytePos = decodeVarint32(buffer, offset, state)
    val byteLength = state.int1
    val limit = bytePos + byteLength
    var position = bytePos
    while (position < limit) {
        position = decodeVarint64(buffer, position, state)
        values.addLong(state.long1)
    }
    if (position != limit) throw InvalidProtocolBufferException.truncatedMessage()
    return position
}

/**
 * Parses a run of repeated SInt32-encoded values: reads the first value and
 * zigzag-decodes it, then continues reading values as long as the tag matches [tag]
 * and we haven't reached [limit], collecting each into [list].
 * Returns the post-run offset.
 */
fun parseRepeatedSInt32(tag: Int, buffer: ByteArray, offset: Int, limit: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val values = list as IntArrayList
    var newOffset = decodeVarint32(buffer, offset, state)
    values.addInt(CodedInputStream.decodeZigZag32(state.int1))
    while (newOffset < limit) {
        val tagOffset = decodeVarint32(buffer, newOffset, state)
        if (tag != state.int1) break
        newOffset = decodeVarint32(buffer, tagOffset, state)
        values.addInt(CodedInputStream.decodeZigZag32(state.int1))
    }
    return newOffset
}

/**
 * Parses a run of repeated SInt64-encoded values: reads the first value and
 * zigzag-decodes it, then continues reading values as long as the tag matches [tag]
 * and we haven't reached [limit], collecting each into [list].
 * Returns the post-run offset.
 */
fun parseRepeatedSInt64(tag: Int, buffer: ByteArray, offset: Int, limit: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val values = list as LongArrayList
    var newOffset = decodeVarint64(buffer, offset, state)
    values.addLong(CodedInputStream.decodeZigZag64(state.long1))
    while (newOffset < limit) {
        val tagOffset = decodeVarint32(buffer, newOffset, state)
        if (tag != state.int1) break
        newOffset = decodeVarint64(buffer, tagOffset, state)
        values.addLong(CodedInputStream.decodeZigZag64(state.long1))
    }
    return newOffset
}

/**
 * Reads a length-prefixed string from the wire: reads the length varint, validates it,
 * and reads that many bytes as a UTF-8 string stored in [ArrayDecoders.Registers.object1].
 * Returns the post-string offset. Throws [InvalidProtocolBufferException.negativeSize]
 * for negative lengths.
 */
@Throws(InvalidProtocolBufferException::class)
fun parseStringValue(buffer: ByteArray, offset: Int, state: ArrayDecoders.Registers): Int {
    val pos = decodeVarint32(buffer, offset, state)
    val length = state.int1
    if (length < ZERO) throw InvalidProtocolBufferException.negativeSize()
    // A zero length returns before the buffer is touched, so pos may equal the buffer size.
    if (length == ZERO) { state.object1 = ""; return pos }
    // String(bytes, offset, length, charset) throws IndexOutOfBoundsException when the range runs
    // past the buffer, and replaces malformed UTF-8 with U+FFFD instead of failing.
    state.object1 = String(buffer, pos, length, Charsets.UTF_8)
    return pos + length
}

/**
 * Parses a run of repeated plain strings from the wire: reads the first length-prefixed
 * string into [list], then continues reading strings as long as the tag matches [tag]
 * and we haven't reached [limit]. Empty strings are added as `""`.
 * Returns the post-run offset.
 */
@Throws(InvalidProtocolBufferException::class)
fun parseRepeatedString(tag: Int, buffer: ByteArray, offset: Int, limit: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val strings = list as Internal.ProtobufList<Any>
    val pos = decodeVarint32(buffer, offset, state)
    val length = state.int1
    if (length < ZERO) throw InvalidProtocolBufferException.negativeSize()
    // Both branches run the same loop; they differ only in how the first value is added.
    if (length == ZERO) { strings.add(""); } else {
        strings.add(String(buffer, pos, length, Charsets.UTF_8))
        var position = pos + length
        while (position < limit) {
            val tagPos = decodeVarint32(buffer, position, state)
            // Returning before decoding the length leaves the offset at the foreign tag.
            if (tag != state.int1) return position
            position = decodeVarint32(buffer, tagPos, state)
            val len = state.int1
            if (len < ZERO) throw InvalidProtocolBufferException.negativeSize()
            if (len == ZERO) { strings.add(""); } else {
                strings.add(String(buffer, position, len, Charsets.UTF_8))
                position += len
            }
        }
        return position
    }
    var position = pos + length
    while (position < limit) {
        val tagPos = decodeVarint32(buffer, position, state)
        if (tag != state.int1) return position
        val nextPos = decodeVarint32(buffer, tagPos, state)
        val nextLen = state.int1
        if (nextLen < ZERO) throw InvalidProtocolBufferException.negativeSize()
        if (nextLen == ZERO) { strings.add(""); position = nextPos; } else {
            strings.add(String(buffer, nextPos, nextLen, Charsets.UTF_8))
            position = nextPos + nextLen
        }
    }
    return position
}

/**
 * Parses a run of repeated UTF-8 strings from the wire with validation: each string is
 * length-prefixed and its bytes must be valid UTF-8, otherwise
 * [InvalidProtocolBufferException.invalidUtf8] is thrown.
 * Empty strings are added as `""`. Returns the post-run offset.
 */
@Throws(InvalidProtocolBufferException::class)
fun parseRepeatedStringUtf8(tag: Int, buffer: ByteArray, offset: Int, limit: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val strings = list as Internal.ProtobufList<Any>
    var pos = decodeVarint32(buffer, offset, state)
    val length = state.int1
    if (length < ZERO) throw InvalidProtocolBufferException.negativeSize()
    if (length == ZERO) { strings.add(""); } else {
        val endPos = pos + length
        // A non-zero result from the processor check throws invalidUtf8 before any String is
        // built.
        if (Utf8.processor.F(buffer, pos, endPos) != 0) throw InvalidProtocolBufferException.invalidUtf8()
        strings.add(String(buffer, pos, length, Charsets.UTF_8))
        pos = endPos
    }
    var position = pos
    while (position < limit) {
        val tagPos = decodeVarint32(buffer, position, state)
        if (tag != state.int1) break
        val lenPos = decodeVarint32(buffer, tagPos, state)
        val len = state.int1
        if (len < ZERO) throw InvalidProtocolBufferException.negativeSize()
        // An empty string only consumes its length varint.
        if (len == ZERO) { strings.add(""); position = lenPos; } else {
            val endPos = lenPos + len
            if (Utf8.processor.F(buffer, lenPos, endPos) != 0) throw InvalidProtocolBufferException.invalidUtf8()
            strings.add(String(buffer, lenPos, len, Charsets.UTF_8))
            position = endPos
        }
    }
    return position
}

/**
 * Parses a length-prefixed UTF-8 string from the wire into
 * [ArrayDecoders.Registers.object1]. Like [parseStringValue] but decodes the bytes via
 * the [Utf8] processor. Returns the post-string offset.
 */
@Throws(InvalidProtocolBufferException::class)
fun parseUtf8StringValue(buffer: ByteArray, offset: Int, state: ArrayDecoders.Registers): Int {
    val pos = decodeVarint32(buffer, offset, state)
    val length = state.int1
    if (length < ZERO) throw InvalidProtocolBufferException.negativeSize()
    if (length == ZERO) { state.object1 = ""; return pos }
    // Unlike parseStringValue, decoding goes through the library's Utf8 processor instead of the
    // String constructor.
    state.object1 = Utf8.processor.decodeUtf8(buffer, pos, length)
    return pos + length
}

/**
 * Parses one unknown field from the wire and stores it in [unknown]. The wire type is
 * taken from the tag's lower 3 bits. Supports varint, 64-bit fixed, length-delimited,
 * groups (parsed recursively up to the matching end-group tag) and 32-bit fixed values.
 * A field number of zero, any other wire type and a negative length are rejected.
 * Returns the post-field offset.
 */
@Throws(InvalidProtocolBufferException::class)
fun parseUnknownField(tag: Int, buffer: ByteArray, offset: Int, limit: Int, unknown: UnknownFieldSetLite, state: ArrayDecoders.Registers): Int {
    // Field number zero is rejected before the wire type is looked at.
    if (WireFormat.getTagFieldNumber(tag) == ZERO) throw InvalidProtocolBufferException.invalidTag()
    val wireType = WireFormat.getTagWireType(tag)
    return when (wireType) {
        WireFormat.WIRETYPE_VARINT -> {
            val pos = decodeVarint64(buffer, offset, state)
            unknown.storeField(tag, state.long1)
            pos
        }
        WireFormat.WIRETYPE_FIXED64 -> {
            val value = readLittleEndianLong(buffer, offset)
            unknown.storeField(tag, value)
            offset + LITTLE_ENDIAN_LONG_SIZE
        }
        WireFormat.WIRETYPE_LENGTH_DELIMITED -> {
            val pos = decodeVarint32(buffer, offset, state)
            val length = state.int1
            if (length < ZERO) throw InvalidProtocolBufferException.negativeSize()
            // The length is checked against the whole buffer, not against limit; the subtraction
            // avoids int overflow.
            if (length > buffer.size - pos) throw InvalidProtocolBufferException.truncatedMessage()
            if (length == ZERO) {
                unknown.storeField(tag, ByteString.EMPTY)
            } else {
                // copyFrom copies the bytes, so the stored field does not share [buffer].
                unknown.storeField(tag, ByteString.copyFrom(buffer, pos, length))
            }
            pos + length
        }
        WireFormat.WIRETYPE_START_GROUP -> {
            val inner = UnknownFieldSetLite.newInstance()
            // End-group tag: same field number, wire type 4.
            val v = (tag and 7.inv()) or 4
            var position = offset
            var t = ZERO
            // Nested unknown fields go into inner; the loop stops at the first matching end-group
            // tag.
            while (position < limit) {
                position = decodeVarint32(buffer, position, state)
                t = state.int1
                if (t == v) break
                position = parseUnknownField(t, buffer, position, limit, inner, state)
            }
            // If offset already equals limit the loop never runs, t stays 0 and this throws; a
            // group missing its end tag fails the same way.
            if (position > limit || t != v) throw InvalidProtocolBufferException.parseFailure()
            unknown.storeField(tag, inner)
            position
        }
        WireFormat.WIRETYPE_FIXED32 -> {
            val value = readLittleEndianInt(buffer, offset)
            unknown.storeField(tag, value)
            offset + LITTLE_ENDIAN_INT_SIZE
        }
        else -> throw InvalidProtocolBufferException.invalidTag()
    }
}

/**
 * Decodes the rest of a varint32 whose first byte had the continuation bit set,
 * storing the decoded value into [ArrayDecoders.Registers.int1] and returning the offset
 * immediately after the last byte consumed.
 *
 * Each byte contributes its lower 7 bits (value = byte and 0x7F) and the 8th bit (0x80)
 * is a continuation flag. Bytes are written least-significant first. Continuation bytes
 * after the fifth are skipped; only the low 32 bits are kept.
 *
 * @param firstByte [Int] The already-read first byte from the wire.
 * @param buffer [ByteArray] The raw byte buffer.
 * @param offset [Int] Current read position (points to the second byte).
 * @param state [ArrayDecoders.Registers] Reusable parse state; `int1` receives the result.
 * @return [Int] Offset immediately after the varint32's last byte.
 */
fun decodeVarint32Slow(firstByte: Int, buffer: ByteArray, offset: Int, state: ArrayDecoders.Registers): Int {
    // Offset points at the second byte; firstByte is still sign-extended, so only its low 7 bits
    // are kept. Example: bytes 0xAC 0x02 give 0x2C or (2 shl 7) = 300.
    var value = firstByte and 0x7F
    var pos = offset + 1
    var b: Int = buffer[offset].toInt()
    // A non-negative byte has no continuation bit, so it can be shifted in without masking.
    if (b >= 0) { state.int1 = value or (b shl 7); return pos }
    value = value or ((b and 0x7F) shl 7)
    b = buffer[pos].toInt()
    pos++
    if (b >= 0) { state.int1 = value or (b shl 14); return pos }
    value = value or ((b and 0x7F) shl 14)
    b = buffer[pos].toInt()
    pos++
    if (b >= 0) { state.int1 = value or (b shl 21); return pos }
    value = value or ((b and 0x7F) shl 21)
    b = buffer[pos].toInt()
    pos++
    if (b >= 0) { state.int1 = value or (b shl 28); return pos }
    // Bits of the fifth byte that land above bit 31 are shifted out, so only the low 32 bits
    // survive.
    value = value or ((b and 0x7F) shl 28)
    // Skip the remaining continuation bytes up to and including the terminating byte.
    while (buffer[pos] < 0) pos++; pos++
    state.int1 = value
    return pos
}

/**
 * Fast inline varint32 decoder. Checks the high bit of the first byte — if clear
 * (value < 0x80), the varint32 is a single-byte value and the first byte IS the
 * result. If set, falls through to [decodeVarint32Slow] to decode the remaining
 * bytes.
 *
 * @param buffer [ByteArray] The raw byte buffer.
 * @param offset [Int] Current read position (points to the first byte).
 * @param state [ArrayDecoders.Registers] Reusable parse state; `int1` receives the result.
 * @return [Int] Offset immediately after the varint32's last byte.
 */
fun decodeVarint32(buffer: ByteArray, offset: Int, state: ArrayDecoders.Registers): Int {
    val i = offset + 1
    var b: Int = buffer[offset].toInt()
    // toInt() sign-extends, so a negative byte means the continuation bit is set; a single-byte
    // varint is returned as is.
    if (b >= 0) { state.int1 = b; return i }
    return decodeVarint32Slow(b, buffer, i, state)
}

/**
 * Parses a run of repeated (non-packed) varint int32 values. Each value is preceded by
 * its own tag; after each value the next tag is read and the run continues while it
 * still matches [tag].
 *
 * Wire layout:
 *   {Field1 tag}{varint32 value 1}{Field1 tag}{varint32 value 2}...
 *
 * The caller-provided [list] is appended with decoded int values in order.
 */
fun parseRepeatedInt32(tag: Int, buffer: ByteArray, offset: Int, limit: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val values = list as IntArrayList
    var pos = decodeVarint32(buffer, offset, state)
    values.addInt(state.int1)
    while (pos < limit) {
        val pos2 = decodeVarint32(buffer, pos, state)
        // On a different tag pos still points at it and state.int1 holds it for the caller.
        if (tag != state.int1) break
        pos = decodeVarint32(buffer, pos2, state)
        values.addInt(state.int1)
    }
    return pos
}

/**
 * Decodes a varint64 starting at [offset].
 *
 * Each byte contributes its lower 7 bits and the 8th bit (0x80) is a continuation flag.
 * Bytes are appended least-significant first using 7-bit groups:
 *   byte N contributes value.shl(N*7)
 *
 * @param buffer [ByteArray] The raw wire bytes being deserialized.
 * @param offset [Int] Current read position in [buffer] (points to the first byte).
 * @param state [ArrayDecoders.Registers] Mutable parse result accumulator; `long1` receives the decoded long.
 * @return [Int] Offset immediately after the varint64's last byte.
 */
fun decodeVarint64(buffer: ByteArray, offset: Int, state: ArrayDecoders.Registers): Int {
    var value: Long = buffer[offset].toLong()
    var pos = offset + 1
    // A non-negative first byte is the whole value. Example: 0x96 0x01 gives 0x16 or (1 shl 7) =
    // 150.
    if (value >= 0) { state.long1 = value; return pos }
    value = value and 0x7FL
    var b = buffer[pos].toLong()
    pos++
    var shift = 7
    // Infix calls associate left to right, so this is (b and 0x7F) shl shift.
    value = value or (b and 0x7FL shl shift)
    while (b < 0) {
        b = buffer[pos].toLong()
        pos++
        shift += 7
        value = value or (b and 0x7FL shl shift)
    }
    state.long1 = value
    return pos
}

/**
 * Parses a run of repeated varint int64 values.
 *
 * Like [parseRepeatedInt32] but reads varint64 values. After the first element is
 * parsed, subsequent elements are consumed if prefixed by the same field tag.
 *
 * @param tag [Int] The field tag identifying this repeated field.
 * @param buffer [ByteArray] The raw wire bytes being deserialized.
 * @param offset [Int] Start position of the first element's varint body.
 * @param limit [Int] Byte limit of the enclosing parse region.
 * @param list [Internal.ProtobufList] The target repeated field list to append decoded longs to.
 * @param state [ArrayDecoders.Registers] Mutable parse result accumulator.
 * @return [Int] Offset immediately after the last consumed byte.
 */
fun parseRepeatedInt64(tag: Int, buffer: ByteArray, offset: Int, limit: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val values = list as LongArrayList
    var newOffset = decodeVarint64(buffer, offset, state)
    values.addLong(state.long1)
    while (newOffset < limit) {
        val tagOffset = decodeVarint32(buffer, newOffset, state)
        // On a different tag newOffset still points at it and state.int1 holds it for the caller.
        if (tag != state.int1) break
        newOffset = decodeVarint64(buffer, tagOffset, state)
        values.addLong(state.long1)
    }
    return newOffset
}

/**
 * Parses a group body into [message] through [MessageSchema] up to [endGroup], stores
 * the message in [ArrayDecoders.Registers.object1] and returns the post-group offset.
 */
fun parseGroupValue(message: Any, parser: Schema<Any>, buffer: ByteArray, offset: Int, limit: Int, endGroup: Int, state: ArrayDecoders.Registers): Int {
    // object1 is written after the schema call returns, so it holds this message rather than
    // anything nested parsing left there.
    val position = (parser as MessageSchema<Any>).J(message, buffer, offset, limit, endGroup, state)
    state.object1 = message
    return position
}

/**
 * Reads a length-prefixed message body and merges it into [message], storing the
 * message in [ArrayDecoders.Registers.object1]. Returns the post-message offset.
 */
@Throws(InvalidProtocolBufferException::class)
fun parseMessageValue(message: Any, parser: Schema<Any>, buffer: ByteArray, offset: Int, limit: Int, state: ArrayDecoders.Registers): Int {
    // The single-byte case of decodeVarint32 is done inline here; only a byte with the
    // continuation bit set goes to the slow path.
    var position = offset + 1
    var length = buffer[offset].toInt()
    if (length < 0) {
        position = decodeVarint32Slow(length, buffer, position, state)
        length = state.int1
    }
    // Comparing against limit - position keeps a huge length from overflowing; a negative length
    // means the decoded varint had bit 31 set.
    if (length < 0 || length > limit - position) throw InvalidProtocolBufferException.truncatedMessage()
    val end = length + position
    parser.mergeFrom(message, buffer, position, end, state)
    state.object1 = message
    return end
}

/**
 * Merges two strings by alternating their characters, starting with [first]. [first]
 * must be as long as [second] or exactly one character longer.
 */
fun interleave(first: String, second: String): String {
    // [first] may be at most one char longer. Example: "abc" and "de" give "adbec"; "ab" and "abc"
    // throw.
    val difference = first.length - second.length
    if (difference < 0 || difference > 1) {
        throw IllegalArgumentException("Invalid input received")
    }
    val builder = StringBuilder(first.length + second.length)
    for (i in 0 until first.length) {
        builder.append(first[i])
        if (second.length > i) {
            builder.append(second[i])
        }
    }
    return builder.toString()
}

/**
 * Parses a run of repeated booleans: reads the first varint value, then continues while
 * the following tag matches [tag] and we haven't reached [limit]. Returns the post-run
 * offset.
 */
fun parseRepeatedBool(tag: Int, buffer: ByteArray, offset: Int, limit: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val values = list as BooleanArrayList
    var newOffset = decodeVarint64(buffer, offset, state)
    // Varint64 decode; any non-zero value is true.
    values.addBoolean(state.long1 != 0L)
    while (newOffset < limit) {
        val tagOffset = decodeVarint32(buffer, newOffset, state)
        if (tag != state.int1) break
        newOffset = decodeVarint64(buffer, tagOffset, state)
        values.addBoolean(state.long1 != 0L)
    }
    return newOffset
}

/**
 * Reads a length-prefixed byte field from the wire into [ArrayDecoders.Registers.object1]
 * as a [ByteString]. Negative and out-of-bounds lengths are rejected; an empty field
 * becomes [ByteString.EMPTY]. Returns the post-field offset.
 */
@Throws(InvalidProtocolBufferException::class)
fun parseBytesValue(buffer: ByteArray, offset: Int, state: ArrayDecoders.Registers): Int {
    val pos = decodeVarint32(buffer, offset, state)
    val length = state.int1
    if (length < ZERO) throw InvalidProtocolBufferException.negativeSize()
    // Checked against the whole buffer size; the subtraction avoids int overflow.
    if (length > buffer.size - pos) throw InvalidProtocolBufferException.truncatedMessage()
    if (length == ZERO) { state.object1 = ByteString.EMPTY; return pos }
    // copyFrom copies, so the ByteString stays valid if [buffer] is reused.
    state.object1 = ByteString.copyFrom(buffer, pos, length)
    return pos + length
}

/**
 * Parses a run of repeated byte fields from the wire with bounds checking: reads the first
 * length-prefixed value into [list], then continues reading values as long as the tag
 * matches [tag] and we haven't reached [limit]. Each is validated for negative size and
 * truncation. Empty values are added as [ByteString.EMPTY]. Returns the post-run offset.
 */
@Throws(InvalidProtocolBufferException::class)
fun parseRepeatedBytes(tag: Int, buffer: ByteArray, offset: Int, limit: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val byteStrings = list as Internal.ProtobufList<Any>
    val pos = decodeVarint32(buffer, offset, state)
    val length = state.int1
    if (length < ZERO) throw InvalidProtocolBufferException.negativeSize()
    if (length > buffer.size - pos) throw InvalidProtocolBufferException.truncatedMessage()
    // Both branches run the same loop; they differ only in how the first value is added.
    if (length == ZERO) { byteStrings.add(ByteString.EMPTY); } else {
        byteStrings.add(ByteString.copyFrom(buffer, pos, length))
        var newPos = pos + length
        while (newPos < limit) {
            val tagOffset = decodeVarint32(buffer, newPos, state)
            // Returning before decoding the length leaves the offset at the foreign tag.
            if (tag != state.int1) return newPos
            newPos = decodeVarint32(buffer, tagOffset, state)
            val len = state.int1
            if (len < ZERO) throw InvalidProtocolBufferException.negativeSize()
            if (len > buffer.size - newPos) throw InvalidProtocolBufferException.truncatedMessage()
            if (len == ZERO) { byteStrings.add(ByteString.EMPTY); } else {
                byteStrings.add(ByteString.copyFrom(buffer, newPos, len))
                newPos += len
            }
        }
        return newPos
    }
    var newPos = pos + length
    while (newPos < limit) {
        val tagOffset = decodeVarint32(buffer, newPos, state)
        if (tag != state.int1) return newPos
        newPos = decodeVarint32(buffer, tagOffset, state)
        val len = state.int1
        if (len < ZERO) throw InvalidProtocolBufferException.negativeSize()
        if (len > buffer.size - newPos) throw InvalidProtocolBufferException.truncatedMessage()
        if (len == ZERO) { byteStrings.add(ByteString.EMPTY); } else {
            byteStrings.add(ByteString.copyFrom(buffer, newPos, len))
            newPos += len
        }
    }
    return newPos
}

/**
 * Reads an 8-byte little-endian double from the wire: delegates to [readLittleEndianLong]
 * then bit-casts the long to a double via [java.lang.Double.longBitsToDouble].
 * Caller must ensure at least 8 bytes are available starting at [offset].
 */
fun readLittleEndianDouble(buffer: ByteArray, offset: Int): Double {
    return java.lang.Double.longBitsToDouble(readLittleEndianLong(buffer, offset))
}

/**
 * Parses a run of repeated doubles from the wire: reads the first little-endian double
 * at [offset] into [list], then continues reading values as long as the tag matches
 * [tag] and we haven't reached [limit]. Returns the post-run offset.
 */
fun parseRepeatedDouble(tag: Int, buffer: ByteArray, offset: Int, limit: Int, list: Internal.ProtobufList<*>, state: ArrayDecoders.Registers): Int {
    val values = list as DoubleArrayList
    values.addDouble(readLittleEndianDouble(buffer, offset))
    var position = offset + LITTLE_ENDIAN_LONG_SIZE
    while (position < limit) {
        val tagPos = decodeVarint32(buffer, position, state)
        if (tag != state.int1) break
        values.addDouble(java.lang.Double.longBitsToDouble(readLittleEndianLong(buffer, tagPos)))
        position = tagPos + LITTLE_ENDIAN_LONG_SIZE
    }
    return position
}

@Composable
fun DialogHost(dialogNavigator: DialogNavigator) {
    val saveableStateHolder = rememberSaveableStateHolder()

    val backStack by dialogNavigator.state.backStack.collectAsState()

    // Entries of the back stack that are at least STARTED (all of them while inspecting).
    val isInspecting = LocalInspectionMode.current
    // Rebuilt only when the back stack changes; PopulateVisibleList keeps it current between
    // changes as lifecycles move.
    val visibleEntries = remember(backStack) {
        mutableStateListOf<NavBackStackEntry>().also { list ->
            list.addAll(
                backStack.filter { entry ->
                    isInspecting || entry.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                }
            )
        }
    }
    PopulateVisibleList(visibleEntries, backStack)

    val transitionsInProgress by dialogNavigator.state.transitionsInProgress.collectAsState()
    val dialogsToDispose = remember { mutableStateListOf<NavBackStackEntry>() }

    for (entry in visibleEntries) {
        val destination = entry.destination as DialogNavigator.Destination
        Dialog(
            onDismissRequest = {
                dialogNavigator.dismiss(entry)
            },
            properties = destination.dialogProperties,
        ) {
            // Registering here lets the effect below tell composed dialogs apart; onDispose
            // completes the transition when the dialog leaves composition.
            DisposableEffect(entry) {
                dialogsToDispose.add(entry)
                onDispose {
                    dialogNavigator.onTransitionComplete(entry)
                    dialogsToDispose.remove(entry)
                }
            }
            entry.LocalOwnersProvider(saveableStateHolder) {
                destination.content(entry)
            }
        }
    }

    // Completes transitions for entries that left the back stack without a dialog ever being
    // composed for them; entries in dialogsToDispose are completed by their own onDispose instead.
    LaunchedEffect(transitionsInProgress, dialogsToDispose) {
        transitionsInProgress.forEach { entry ->
            if (!dialogNavigator.state.backStack.value.contains(entry) &&
                !dialogsToDispose.contains(entry)
            ) {
                dialogNavigator.onTransitionComplete(entry)
            }
        }
    }
}

fun initMeasurementListener(context: Context) {
    // An existing listener ends the call, so the receiver is registered at most once per stored
    // instance.
    if (AppLinkMeasurement.listener() != null) {
        AppLinkMeasurement.listener()
        return
    }
    val listener = AppLinkMeasurement(context)
    // Registration and the assignment below each run only while isClassCached reports false; every
    // Throwable goes to handleThrowable.
    if (!SafeRuntime.isClassCached(AppLinkMeasurement::class.java)) {
        try {
            if (!SafeRuntime.isClassCached(listener)) {
                try {
                    val broadcastManager = LocalBroadcastManager.getInstance(listener.context)
                    // LocalBroadcastManager only delivers in-process broadcasts, so only intents
                    // with this action sent inside the app reach the listener.
                    broadcastManager.registerReceiver(listener, IntentFilter("com.parse.bolts.measurement_event"))
                } catch (e: Throwable) {
                    SafeRuntime.handleThrowable(e, listener)
                }
            }
        } catch (e: Throwable) {
            SafeRuntime.handleThrowable(e, AppLinkMeasurement::class.java)
        }
    }
    if (!SafeRuntime.isClassCached(AppLinkMeasurement::class.java)) {
        try {
            // The instance is stored even when registration was skipped or failed.
            AppLinkMeasurement.instance = listener
        } catch (e: Throwable) {
            SafeRuntime.handleThrowable(e, AppLinkMeasurement::class.java)
        }
    }
    AppLinkMeasurement.listener()
}

@Composable
fun PopulateVisibleList(
    visibleEntries: SnapshotStateList<NavBackStackEntry>,
    backStack: Collection<NavBackStackEntry>,
) {
    val isInspecting = LocalInspectionMode.current
    for (entry in backStack) {
        DisposableEffect(entry.lifecycle) {
            val observer = LifecycleEventObserver { _, event ->
                if (isInspecting && !visibleEntries.contains(entry)) {
                    visibleEntries.add(entry)
                }
                // The contains check keeps an entry from being listed twice when ON_START follows
                // the inspection add.
                if (event == Lifecycle.Event.ON_START && !visibleEntries.contains(entry)) {
                    visibleEntries.add(entry)
                }
                // ON_STOP hides the dialog without waiting for the entry to be destroyed.
                if (event == Lifecycle.Event.ON_STOP) {
                    visibleEntries.remove(entry)
                }
            }
            // A newly added observer is sent the events that bring it up to the current state, so
            // an entry already STARTED gets ON_START and is added at once.
            entry.lifecycle.addObserver(observer)
            onDispose { entry.lifecycle.removeObserver(observer) }
        }
    }
}

@Suppress("SuspiciousCollectionAccess", "SuspiciousCollectionRemove")
fun flushPendingEvents(staged: HashMap<String, String>) {
    // Nothing is hashed or written while isClassCached reports true for the holder class.
    if (SafeRuntime.isClassCached(AppEventsHolder::class.java)) return
    try {
        val holder = AppEventsHolder.instance
        if (!AppEventsHolder.initialized.get()) holder.initialize()
        for ((key, rawValue) in staged) {
            // Trims every char with a code at or below space from both ends, control characters
            // included.
            val trimmed = rawValue.trim { it.code <= ' '.code }
            val encoded = AppUtility.sha256hash(holder.normalizeData(key, trimmed))

            if (AppEventsHolder.pending.containsKey(key)) {
                val list = AppEventsHolder.pending[key]
                // A null stored value gives an empty array, so only the new hash is written.
                val tmp = list?.split(",")?.toTypedArray() ?: arrayOf()
                val set = mutableSetOf(*tmp)
                // An already stored hash ends the whole update without writing the cache.
                if (set.contains(encoded)) return

                val newVal = StringBuilder()
                // Each key keeps at most five comma-separated hashes, newest last. Example:
                // "a,b,c,d,e" plus f becomes "b,c,d,e,f".
                when {
                    tmp.isEmpty() -> newVal.append(encoded)
                    tmp.size < 5 -> newVal.append(list).append(",").append(encoded)
                    else -> {
                        for (i in 1 until 5) newVal.append(tmp[i]).append(",")
                        newVal.append(encoded)
                        set.remove(tmp[0])
                    }
                }
                AppEventsHolder.pending[key] = newVal.toString()
            } else {
                AppEventsHolder.pending[key] = encoded
            }
        }

        // The whole pending map is serialized, not only the keys updated in this call.
        val jsonString = AppUtility.mapToJsonStr(AppEventsHolder.pending)

        // The task is only scheduled while isClassCached reports false for the holder; failures go
        // to handleThrowable and never propagate.
        if (SafeRuntime.isClassCached(holder)) return
        try {
            SdkRuntime.executor().execute(PendingEventTask(jsonString, 0))
        } catch (t: Throwable) {
            SafeRuntime.handleThrowable(t, holder)
        }
    } catch (t: Throwable) {
        SafeRuntime.handleThrowable(t, AppEventsHolder::class.java)
    }
}

/**
 * Walks the semantics tree below [parent] and reports every visible node that can be
 * scrolled vertically as a scroll capture candidate, then continues inside it with a
 * greater depth.
 */
fun collectVisibleNodes(
    parent: SemanticsNode,
    depth: Int,
    onCandidate: (ScrollCaptureCandidate) -> Unit
) {
    val stack = mutableVectorOf<SemanticsNode>()
    stack.addAll(parent.getChildren(false, false, false))
    while (stack.isNotEmpty()) {
        // Taking from the end gives depth-first order, with the last child visited first.
        val node = stack.removeAt(stack.size - 1)
        val coordinator = node.findCoordinatorToGetBounds()
        // Transparent nodes and their descendants are skipped.
        if (coordinator != null && coordinator.isTransparent()) continue
        if (SemanticsProperties.m in node.unmergedConfig ||
            SemanticsProperties.i in node.unmergedConfig
            ) continue
        val coordinates = node.findCoordinatorToGetBounds()
            ?: error("Expected semantics node to have a coordinator.")
        val rootBounds = coordinates.boundsInRoot()
        val bounds = IntRect(
            rootBounds.left.roundToInt(),
            rootBounds.top.roundToInt(),
            rootBounds.right.roundToInt(),
            rootBounds.bottom.roundToInt()
        )
        // Rounding can leave a zero-area rect; such nodes and their subtrees are skipped.
        if (bounds.isEmpty) continue

        val scrollByOffset = node.unmergedConfig.getOrNull(SemanticsActions.ScrollByOffset)
        val verticalRange = node.unmergedConfig.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
        // A node that can scroll vertically is reported, and its children are walked by the
        // recursive call at depth + 1 instead of being pushed here.
        if (scrollByOffset != null && verticalRange != null && verticalRange.maxValue() > 0f) {
            onCandidate(ScrollCaptureCandidate(node, depth + 1, bounds, coordinates))
            collectVisibleNodes(node, depth + 1, onCandidate)
        } else {
            stack.addAll(node.getChildren(false, false, false))
        }
    }
}

