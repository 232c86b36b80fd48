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
import com.bradevo.app.ui.theme.ThemeMode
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
fun CardsTab(onAction: () -> Unit, viewModel: MandateViewModel = hiltViewModel()) {
    val state by viewModel.uiStateFlow.collectAsState()
    val colors = LocalAppColors.current

    Box(Modifier.fillMaxSize().background(colors.background)) {
        // An empty list shows the hint text instead of an empty LazyColumn.
        if (state.recurring.isEmpty()) {
            Text(
                "No card autopay mandates detected yet.\n" +
                    "Credit/debit-card Standing Instructions appear here after a scan.",
                modifier = Modifier.padding(28.dp),
                color = colors.textSecondary,
            )
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = 12.dp),
            ) {
                items(state.recurring) { item ->
                    TransactionCard(item = item, colors = colors)
                }
            }
        }
    }
}

fun logError(tag: String, message: String, error: Exception) {
    val logTag = "TRuntime.$tag"
    // Before API 26 isLoggable throws IllegalArgumentException for tags over 23 chars, which
    // leaves 14 chars for [tag] after "TRuntime.".
    if (Log.isLoggable(logTag, Log.ERROR)) {
        Log.e(logTag, message, error)
    }
}

@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    destructive: Boolean = false,
    enabled: Boolean = true,
) {
    val c = LocalAppColors.current
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm, enabled = enabled) {
                Text(confirmLabel, color = if (destructive) c.danger else c.primary)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        },
        title = { Text(title) },
        text = { Text(message) },
    )
}

fun charsEqualIgnoreCase(a: Char, b: Char, ignoreCase: Boolean): Boolean =
    a == b || ignoreCase && (a.uppercaseChar() == b.uppercaseChar() ||
        a.uppercaseChar().lowercaseChar() == b.uppercaseChar().lowercaseChar())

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

@Throws(IOException::class)
fun parseProtocol(protocol: String): Protocol = when (protocol) {
    "http/1.0" -> Protocol.HTTP_1_0
    "http/1.1" -> Protocol.HTTP_1_1
    "h2_prior_knowledge" -> Protocol.H2_PRIOR_KNOWLEDGE
    "h2" -> Protocol.HTTP_2
    "spdy/3.1" -> Protocol.SPDY_3
    "quic" -> Protocol.QUIC

    else -> throw IOException("Unexpected protocol: $protocol")
}

@Composable
fun InfoRow() {
    val c = LocalAppColors.current
    RowDivider()
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("App version", modifier = Modifier.weight(1f), color = c.textPrimary,
            style = MaterialTheme.typography.bodyLarge)
        Text("2.0.0 (10)", color = c.textSecondary, fontSize = 12.sp,
            fontFamily = LocalMonoFontFamily.current)
    }
}

fun getEllipsisLeftOffset(
    layout: Layout,
    line: Int,
    textPaint: Paint
): Float {
    val lineLeft = layout.getLineLeft(line)
    // Only an ellipsized left-to-right line that starts left of the layout needs a shift; every
    // other line returns 0.
    if (layout.getEllipsisCount(line) > 0 &&
        layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT &&
        lineLeft < 0
    ) {
        val lineStart = layout.getLineStart(line)
        val ellipsisStart = layout.getEllipsisStart(line)
        // Distance from the line's left edge to where the ellipsis starts.
        val ellipsisLeftFromStart = layout.getPrimaryHorizontal(ellipsisStart + lineStart) - lineLeft
        val excessWidth = textPaint.measureText(
            "\u2026" // ellipsis has size
        ) + ellipsisLeftFromStart
        val freeSpace = when (layout.getParagraphAlignment(line)) {
            Layout.Alignment.ALIGN_CENTER -> (layout.width - excessWidth) / 2f
            else -> layout.width - excessWidth
        }
        // Example: width 100, lineLeft -20, ellipsis at 50 and 10 wide: excess 80, free 20, result
        // 40; centred, free 10 and result 30.
        return freeSpace + abs(lineLeft)
    }
    return 0f
}

@Composable
fun MainScreen(
    onOpenMandate: (UiMandate) -> Unit,
    onLoggedOut: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    val appColors = LocalAppColors.current
    // rememberSaveable keeps the menu state across configuration changes and process recreation.
    val menuExpanded = rememberSaveable { mutableStateOf(false) }

    Scaffold(
        topBar = { MainScreenTopBar(appColors, menuExpanded) },
        content = { padding ->
            MainScreenPadContent(padding, appColors, onOpenMandate, onLoggedOut, onOpenSettings, menuExpanded)
        },
    )
}

fun getEllipsisRightOffset(
    layout: Layout,
    line: Int,
    textPaint: Paint
): Float {
    if (layout.getEllipsisCount(line) > 0) {
        // Only an ellipsized right-to-left line that ends past the layout width needs a shift;
        // every other line returns 0.
        if (layout.getParagraphDirection(line) == Layout.DIR_RIGHT_TO_LEFT &&
            layout.width < layout.getLineRight(line)
        ) {
            val lineStart = layout.getLineStart(line)
            val ellipsisPosition = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart)
            val ellipsisRightFromEnd = layout.getLineRight(line) - ellipsisPosition
            val excessWidth = textPaint.measureText("\u2026") + ellipsisRightFromEnd
            val overflow = layout.width - layout.getLineRight(line)
            val freeSpace = when (layout.getParagraphAlignment(line)) {
                Layout.Alignment.ALIGN_CENTER -> (layout.width - excessWidth) / 2f
                else -> layout.width - excessWidth
            }
            // Example: width 100, lineRight 130, ellipsis at 90 and 10 wide: excess 50, overflow
            // -30, result -80; centred, free 25 and result -55.
            return overflow - freeSpace
        }
    }
    return 0f
}

@Composable
fun NavRow(
    title: String, subtitle: String? = null, onClick: () -> Unit,
    danger: Boolean = false, showDivider: Boolean = true,
) {
    val c = LocalAppColors.current
    if (showDivider) RowDivider()
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 22.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = if (danger) c.danger else c.textPrimary,
                style = MaterialTheme.typography.bodyLarge)
            if (subtitle != null) { Spacer(Modifier.height(2.dp))
                Text(subtitle, color = c.textSecondary, fontSize = 12.sp) }
        }
        Icon(Icons.Filled.ChevronRight, null, tint = c.textTertiary)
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

fun spFromDouble(value: Double): TextUnit = value.sp

@Composable
fun ProfileCard(displayName: String?, phone: String) {
    val c = LocalAppColors.current
    val hasName = !displayName.isNullOrBlank()
    // hasName implies displayName is non-null and not blank; otherwise the phone is shown, in the
    // mono font.
    val name = if (hasName) displayName!! else phone
    // Takes the first letter anywhere in the name; a phone string with no letters shows "·".
    val initial = name.firstOrNull(Char::isLetter)?.uppercaseChar()?.toString() ?: "·"
    Row(
        modifier = Modifier.padding(horizontal = 22.dp).fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(c.surface)
            .border(1.dp, c.border, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(Brush.linearGradient(listOf(c.avatarStart, c.avatarEnd))),
            contentAlignment = Alignment.Center,
        ) {
            Text(initial, color = Color.White, fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleLarge)
        }
        Spacer(Modifier.width(14.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(name, color = c.textPrimary,
                fontFamily = if (hasName) null else LocalMonoFontFamily.current,
                style = MaterialTheme.typography.titleMedium)
            if (hasName) {
                Spacer(Modifier.height(2.dp))
                Text(phone, color = c.textSecondary, fontSize = 12.sp,
                    fontFamily = LocalMonoFontFamily.current)
            }
        }
    }
}

fun spFromInt(value: Int): TextUnit = value.sp

@Composable
fun RowDivider() =
    Box(Modifier.fillMaxWidth().height(1.dp).background(LocalAppColors.current.border))

fun isUnitTypeUnset(value: Long): Boolean {
    // Checks bits 32 to 39 only. Example: 0x100000000 gives false, 5 gives true.
    val mask = 0xFF00000000L
    return (value and mask) == 0L
}

@Composable
fun SectionContainer(content: @Composable () -> Unit) {
    val c = LocalAppColors.current
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(c.surface).border(1.dp, c.border, RectangleShape),
    ) {
        content()
    }
}

fun isWhitespaceChar(value: Char): Boolean =
    value.isWhitespace() || Character.isSpaceChar(value)

@Composable
fun SectionHeader(label: String) {
    val c = LocalAppColors.current
    Text(
        label.uppercase(),
        modifier = Modifier.padding(start = 22.dp, top = 22.dp, end = 22.dp, bottom = 8.dp),
        color = c.textSecondary,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 1.5.sp,
    )
}

@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onSignedOut: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    val profile by viewModel.profile.collectAsState()
    val isDeleting by viewModel.isDeleting.collectAsState()
    val deleteError by viewModel.deleteError.collectAsState()
    val signOutState by viewModel.signOutState.collectAsState()
    val c = LocalAppColors.current
    val context = LocalContext.current
    var showDeleteConfirm by remember { mutableStateOf(false) }
    var showSignOutConfirm by remember { mutableStateOf(false) }

    // Restarts whenever signOutState changes and navigates only when completed is set;
    // consumeSignOut is called before onSignedOut.
    LaunchedEffect(signOutState) {
        if (signOutState.completed) {
            viewModel.consumeSignOut()
            onSignedOut()
        }
    }

    Column(Modifier.fillMaxSize().background(c.background)) {
        BackTopBar(onBack = onBack, onNavigate = onBack)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            Text(
                "Settings",
                modifier = Modifier.padding(start = 22.dp, top = 6.dp, end = 18.dp, bottom = 4.dp),
                color = c.textPrimary,
                style = MaterialTheme.typography.headlineSmall,
            )

            val name = profile.displayName
            val rawPhone = profile.phoneNumber
            // Shown as "+91 XXXXX XXXXX" when the last ten digits are available.
            val phone = if (rawPhone != null && !rawPhone.isBlank()) {
                val digits = rawPhone.filter { it.isDigit() }
                val lastTen = digits.takeLast(10)
                if (lastTen.length == 10) {
                    "+91 " + lastTen.substring(0, 5) + " " + lastTen.substring(5)
                } else {
                    rawPhone
                }
            } else {
                "\u2014"
            }
            ProfileCard(name, phone)

            SectionHeader("Appearance")
            SectionContainer {
                ThemeToggleRow(profile.themeMode, onSelect = { viewModel.setThemeMode(it) })
            }
            SectionHeader("Security")
            SectionContainer { SecurityRows(viewModel, profile) }
            SectionHeader("Notifications")
            SectionContainer { NotificationRows(viewModel, profile) }
            SectionHeader("Support")
            SectionContainer { SupportRows(context) }
            SectionHeader("Legal")
            SectionContainer { LegalRows(context) }
            SectionHeader("Account")
            SectionContainer {
                AccountRows(
                    onSignOut = { showSignOutConfirm = true },
                    onDelete = { showDeleteConfirm = true },
                )
            }

            Spacer(Modifier.height(16.dp))
            Text(
                "Sentinel \u00b7 Guardian of your money\nMade with \u2764\ufe0f in India \ud83c\uddee\ud83c\uddf3",
                modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp, vertical = 24.dp),
                color = c.textTertiary,
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(16.dp))
        }
    }

    if (showSignOutConfirm) {
        ConfirmDialog(
            "Sign out?",
            "You can sign back in with your phone number.",
            "Sign out",
            onConfirm = {
                showSignOutConfirm = false
                viewModel.signOut()
            },
            onDismiss = { showSignOutConfirm = false },
        )
    }

    if (showDeleteConfirm) {
        ConfirmDialog(
            "Delete account?",
            "This permanently removes your account and all mandate data from Sentinel. This cannot be undone.",
            if (isDeleting) "Deleting\u2026" else "Delete",
            onConfirm = { viewModel.deleteAccount(onDone = { showDeleteConfirm = false }) },
            onDismiss = { showDeleteConfirm = false },
            destructive = true,
            enabled = !isDeleting,
        )
    }

    // A by-delegated property can't be smart-cast, so a local copy is needed for the null check.
    val error = deleteError
    if (error != null) {
        AlertDialog(
            onDismissRequest = viewModel::dismissDeleteError,
            confirmButton = {
                TextButton(onClick = { viewModel.dismissDeleteError() }) { Text("OK") }
            },
            title = { Text("Delete failed") },
            text = { Text(error) },
        )
    }
}

@Composable
fun ThemeChoice(
    selected: Boolean,
    label: String,
    icon: @Composable () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val c = LocalAppColors.current
    Row(
        modifier = modifier.clip(RoundedCornerShape(8.dp))
            .background(if (selected) c.surface else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Spacer(Modifier.width(7.dp))
        Text(label, color = if (selected) c.textPrimary else c.textSecondary,
            fontWeight = FontWeight.Medium, style = MaterialTheme.typography.labelLarge)
    }
}

@Composable
fun ThemeToggleRow(themeMode: ThemeMode, onSelect: (ThemeMode) -> Unit) {
    val c = LocalAppColors.current
    Column(modifier = Modifier.padding(horizontal = 22.dp, vertical = 14.dp)) {
        Text("Theme", color = c.textPrimary, style = MaterialTheme.typography.bodyLarge)
        Spacer(Modifier.height(2.dp))
        Text(when (themeMode) { ThemeMode.LIGHT -> "Light mode"; ThemeMode.DARK -> "Dark mode";
            ThemeMode.SYSTEM -> "Match system" },
            color = c.textSecondary, fontSize = 12.sp)
        Spacer(Modifier.height(12.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(c.surfaceVariant)
                .border(1.dp, c.border, RoundedCornerShape(12.dp))
                .padding(4.dp),
        ) {
            // Only LIGHT and DARK have a choice here; with SYSTEM neither is highlighted.
            ThemeChoice(selected = themeMode == ThemeMode.LIGHT, label = "Light",
                icon = { Icon(Icons.Filled.LightMode, null, Modifier.size(8.dp),
                    tint = if (themeMode == ThemeMode.LIGHT) c.textPrimary else c.textSecondary) },
                onClick = { onSelect(ThemeMode.LIGHT) }, modifier = Modifier.weight(1f))
            ThemeChoice(selected = themeMode == ThemeMode.DARK, label = "Dark",
                icon = { Icon(Icons.Filled.DarkMode, null, Modifier.size(8.dp),
                    tint = if (themeMode == ThemeMode.DARK) c.textPrimary else c.textSecondary) },
                onClick = { onSelect(ThemeMode.DARK) }, modifier = Modifier.weight(1f))
        }
    }
}

/**
 * The float's bits fill the low 32 bits, so value's low 32 bits should be zero. Example: 1f adds
 * 0x3F800000.
 */
fun packTextUnit(value: Long, unitSource: Float): Long = value or (unitSource.toBits().toLong() and 0xffffffff)

@Composable
fun ToggleRow(
    title: String, subtitle: String?, checked: Boolean,
    onToggle: (Boolean) -> Unit, showDivider: Boolean = true,
) {
    val c = LocalAppColors.current
    if (showDivider) RowDivider()
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 22.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = c.textPrimary, style = MaterialTheme.typography.bodyLarge)
            if (subtitle != null) { Spacer(Modifier.height(2.dp))
                Text(subtitle, color = c.textSecondary, fontSize = 12.sp) }
        }
        Switch(checked = checked, onCheckedChange = onToggle,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White, checkedTrackColor = c.primary,
                checkedBorderColor = c.primary, uncheckedThumbColor = Color.White,
                uncheckedTrackColor = c.controlOff, uncheckedBorderColor = c.controlOff,
            ))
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

fun openUrl(context: Context, url: String) {
    runCatching {
        // From a non-Activity context startActivity needs FLAG_ACTIVITY_NEW_TASK; runCatching
        // drops a failure such as no app handling the URL.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

fun formatFloat(value: Float): String {
    if (value.isNaN()) return "NaN"
    if (value.isInfinite()) return if (value < 0) "-Infinity" else "Infinity"
    // Always 1, so the multiplier is 10. Example: 1.26f scales to 12.6, rounds to 13 and returns
    // "1.3".
    val decimalPlace = 1.coerceAtLeast(0)

    val multiplier = 10.0.pow(decimalPlace.toDouble()).toFloat()
    val scaled = value * multiplier
    val rounded = if (scaled - scaled.toInt() >= 0.5f) {
        scaled.toInt() + 1
    } else {
        scaled.toInt()
    }.toFloat() / multiplier

    return if (decimalPlace > 0) {
        rounded.toString()
    } else {
        rounded.toInt().toString()
    }
}

fun checkRadix(radix: Int) {
    // require throws IllegalArgumentException, e.g. "radix 40 was not in valid range 2..36".
    require(radix in 2..36) {
        "radix $radix was not in valid range ${2..36}"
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

fun logDebug(tag: String, pattern: String, value: Any?) {
    val logTag = "TRuntime.$tag"
    if (Log.isLoggable(logTag, Log.DEBUG)) {
        // The pattern is only formatted when loggable; it gets one argument, so a second
        // placeholder throws MissingFormatArgumentException.
        Log.d(logTag, pattern.format(value))
    }
}

/** Maps an ordinal (0, 1, 2) to its value (1, 2, 3); anything else maps to 1. */
fun Int.decodeEnumValue() = when (this) { 0 -> 1; 1 -> 2; 2 -> 3; else -> 1 }
