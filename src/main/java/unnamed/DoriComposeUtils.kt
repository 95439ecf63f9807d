/*
 * Collects top-level helpers for several layers of the app: a wire-format reader that decodes
 * varints, fixed-width integers, byte strings, nested messages and groups from a byte array;
 * lightness and sRGB color math; a JSON name-index lookup with a per-descriptor cache; and
 * composable screens and widgets built on a composer API. The parsing functions share one
 * ParseCursor. Each reader returns the next read position and leaves its decoded value in
 * intValue, longValue or objectValue. Nested readers raise recursionDepth and fail at 100.
 * rememberHomeState turns recorder and view-model state into a HomeState of derived UI, actions
 * and callbacks. The composable functions pack a change check per parameter into flags, skip the
 * body when nothing changed, and register a restart block holding the same arguments.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import app.dori.R
import app.dori.voice.RecordingService
import java.io.Serializable
import java.text.Normalizer
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.regex.Pattern

val xyzToCam16Rgb: Array<FloatArray> = arrayOf(
    floatArrayOf(0.401288f, 0.650173f, -0.051461f),
    floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
    floatArrayOf(-0.002079f, 0.048952f, 0.953127f),
)

val cam16RgbToXyz: Array<FloatArray> = arrayOf(
    floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
    floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
    floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f),
)

/**
 * Reference white with Y at 100; argbFromLstar multiplies its normalized X, Y and Z by these three
 * entries in order.
 */
val whitePointD65: FloatArray = floatArrayOf(95.047f, 100.0f, 108.883f)

/**
 * Row-major matrix. The middle row produces Y, and its coefficients sum to 1.0 (0.2126 + 0.7152 +
 * 0.0722), so an input with three equal components gives a Y equal to that component.
 */
val srgbToXyzMatrix: Array<FloatArray> = arrayOf(
    floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
    floatArrayOf(0.2126f, 0.7152f, 0.0722f),
    floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f),
)

val sharedContentLambda: RestartableLambda = RestartableLambda(216384759, false, ContentBody(1))
val sharedContainer: ContainerHolder = ContainerHolder(ContainerContent())
val lock: Any = Any()
/**
 * getNameIndex stores each descriptor's name-to-index map under this one key, inside that
 * descriptor's entry of the schema cache.
 */
val indexCacheKey: Marker = Marker(23)
val secondLock: Any = Any()
val code1000: StatusCode = StatusCode(1000)
val code1008: StatusCode = run {
    StatusCode(1007)
    StatusCode(1008)
}
val code1002: StatusCode = StatusCode(1002)
val firstConverter: BidirectionalConverter = BidirectionalConverter(8, ForwardLambda(25), BackwardLambda(12))
val secondConverter: BidirectionalConverter = BidirectionalConverter(8, ForwardLambda(26), BackwardLambda(13))
val thirdConverter: BidirectionalConverter = BidirectionalConverter(8, ForwardLambda(27), BackwardLambda(14))
val fourthConverter: BidirectionalConverter = BidirectionalConverter(8, ForwardLambda(28), BackwardLambda(15))
val fifthConverter: BidirectionalConverter = BidirectionalConverter(8, ForwardLambda(29), BackwardLambda(16))
/**
 * Shared zero-length array. It has no elements to change, so a single instance can serve every
 * caller.
 */
val emptyLongArray: LongArray = LongArray(0)
/**
 * Read by applyFirstModifier, which FormScaffold applies to its root column.
 */
val firstElementLambda: ElementLambda = ElementLambda(26)
/**
 * Read by applySecondModifier.
 */
val secondElementLambda: ElementLambda = ElementLambda(27)

/**
 * Reads a varint length followed by that many bytes. It stores them in input.objectValue as a
 * ByteString and returns the position just past them. Example: bytes 03 61 62 63 at pos 0 give
 * size 3 and start 1, produce a three-byte ByteString, and return 4. The bound is the whole
 * buffer, not a caller-supplied limit.
 */
fun readBytes(
    buffer: ByteArray,
    pos: Int,
    input: ParseCursor,
): Int {
    // readVarint32 leaves the length in input.intValue and returns start, the index of the first
    // payload byte.
    val start = readVarint32(buffer, pos, input)
    val size = input.intValue

    // Integer overflow will produce a negative value.
    if (size < 0) {
        throw InvalidProtocolException.negativeSize()
    }
    // Compares against buffer.size - start rather than computing start + size, so a large size
    // cannot overflow the sum and slip past the check.
    if (size > buffer.size - start) {
        throw InvalidProtocolException.truncated()
    }
    // A zero length shares ByteString.EMPTY instead of copying, and the returned position is the
    // byte right after the length.
    if (size == 0) {
        input.objectValue = ByteString.EMPTY
        return start
    }
    input.objectValue = ByteString.copyFrom(buffer, start, size)
    return start + size
}

/**
 * Assembles four bytes little-endian, with the byte at pos as the least significant. Each byte is
 * masked with 0xFF so a negative signed byte does not sign-extend into the higher bits. Example:
 * 01 02 03 04 gives 0x04030201. There is no bounds check, so pos + 3 must lie inside the buffer or
 * the indexing throws.
 */
fun readLittleEndianInt(
    pos: Int,
    buffer: ByteArray,
): Int {
    val low = (buffer[pos].toInt() and 0xFF) or
        ((buffer[pos + 1].toInt() and 0xFF) shl 8) or
        ((buffer[pos + 2].toInt() and 0xFF) shl 16)
    return ((buffer[pos + 3].toInt() and 0xFF) shl 24) or low
}

/**
 * Works like readLittleEndianInt but over eight bytes into a Long. Masking with 0xFFL clears the
 * widened byte above bit 7 before it is shifted. Example: 01 followed by seven 00 bytes gives 1.
 * Seven 00 bytes followed by 80 give Long.MIN_VALUE, because the top byte lands in bits 56 to 63.
 */
fun readLittleEndianLong(
    pos: Int,
    buffer: ByteArray,
): Long {
    val low = (buffer[pos].toLong() and 0xFFL) or
        ((buffer[pos + 1].toLong() and 0xFFL) shl 8) or
        ((buffer[pos + 2].toLong() and 0xFFL) shl 16) or
        ((buffer[pos + 3].toLong() and 0xFFL) shl 24) or
        ((buffer[pos + 4].toLong() and 0xFFL) shl 32) or
        ((buffer[pos + 5].toLong() and 0xFFL) shl 40) or
        ((buffer[pos + 6].toLong() and 0xFFL) shl 48)
    return ((buffer[pos + 7].toLong() and 0xFFL) shl 56) or low
}

/**
 * Parses one length-delimited message for tag. It then keeps parsing more messages while the next
 * tag read equals tag, appending each one to target. Each message is created by
 * schema.newInstance, filled by parseLengthPrefixedMessage, and made immutable before it is added.
 * When a different tag stops the loop, the returned position is before that tag, so the caller
 * reads it again.
 */
fun parseRepeatedMessage(
    tag: Int,
    schema: MessageSchema,
    buffer: ByteArray,
    pos: Int,
    bufferLimit: Int,
    target: MessageList<Any?>,
    ec: ParseCursor,
): Int {
    val field = schema.newInstance()
    var nextStartPos: Int = parseLengthPrefixedMessage(field, schema, buffer, pos, bufferLimit, ec)
    schema.makeImmutable(field)
    ec.objectValue = field
    target.add(field)
    // bufferLimit bounds only this loop. Each inner message is also checked against the limit by
    // parseLengthPrefixedMessage.
    while (nextStartPos < bufferLimit) {
        val startPos = readVarint32(buffer, nextStartPos, ec)
        // The whole tag varint is compared, so both the field number and the wire type must match
        // for the loop to continue.
        if (tag != ec.intValue) {
            break
        }
        val nextField = schema.newInstance()
        nextStartPos = parseLengthPrefixedMessage(nextField, schema, buffer, startPos, bufferLimit, ec)
        schema.makeImmutable(nextField)
        ec.objectValue = nextField
        target.add(nextField)
    }
    return nextStartPos
}

/**
 * Consumes one field whose tag has already been read, records its value in unknownFields under
 * that tag, and returns the position after it. The low three bits of the tag select the protocol
 * buffer wire type: 0 varint, 1 fixed 64-bit, 2 length-delimited, 3 group start, 5 fixed 32-bit.
 * Any other type, including 4 (group end) arriving here, is an invalid tag.
 */
fun skipField(
    tag: Int,
    buffer: ByteArray,
    pos: Int,
    limit: Int,
    unknownFields: UnknownFieldSetBuilder,
    ec: ParseCursor,
): Int {
    // Field number zero (the tag shifted right by three) is never valid, so tags 0 through 7 are
    // rejected before the wire type is examined.
    if (tag ushr 3 == 0) {
        throw InvalidProtocolException.invalidTag()
    }
    var pos1 = pos
    when (tag and 7) {
        0 -> {
            pos1 = readVarint64(buffer, pos1, ec)
            unknownFields.add(tag, ec.longValue)
            return pos1
        }
        1 -> {
            // The fixed 64-bit value is read without checking limit, so the buffer must hold eight
            // more bytes at pos1.
            unknownFields.add(tag, readLittleEndianLong(pos1, buffer))
            return pos1 + 8
        }
        2 -> {
            pos1 = readVarint32(buffer, pos1, ec)
            val size = ec.intValue

            // Integer overflow will produce a negative value.
            if (size < 0) {
                throw InvalidProtocolException.negativeSize()
            }
            // Bounded by the whole buffer, as in readBytes, rather than by limit.
            if (size > buffer.size - pos1) {
                throw InvalidProtocolException.truncated()
            }
            if (size == 0) {
                unknownFields.add(tag, ByteString.EMPTY)
            } else {
                unknownFields.add(tag, ByteString.copyFrom(buffer, pos1, size))
            }
            return pos1 + size
        }
        3 -> {
            // A group's inner fields are collected into a nested builder. That builder is added
            // under the group's tag only once the matching end tag has been read.
            val subBuilder = UnknownFieldSetBuilder.create()
            // The end tag keeps the field number and swaps the wire type to 4. Example: tag 11
            // (field 1, wire type 3) gives (11 and 7.inv()) or 4 = 12.
            val endGroupTag = (tag and 7.inv()) or 4
            // The depth counter lives in ec and is shared with parseGroupMessage and
            // parseLengthPrefixedMessage. Nesting through any of them counts toward the same limit
            // of 100.
            if (++ec.recursionDepth >= 100) {
                throw InvalidProtocolException(
                    "Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.",
                )
            }
            var fieldTag = 0
            // Each inner field is skipped recursively into subBuilder. The loop ends on the end
            // tag or when pos1 reaches limit.
            while (pos1 < limit) {
                pos1 = readVarint32(buffer, pos1, ec)
                fieldTag = ec.intValue
                if (fieldTag == endGroupTag) {
                    break
                }
                pos1 = skipField(fieldTag, buffer, pos1, limit, subBuilder, ec)
            }
            // The depth is restored before validation. The group is rejected if reading ran past
            // limit or if the end tag never appeared, for example when the data stops in the
            // middle of a group.
            ec.recursionDepth--
            if (pos1 > limit || fieldTag != endGroupTag) {
                throw InvalidProtocolException.parseFailure()
            }
            unknownFields.add(tag, subBuilder)
            return pos1
        }
        5 -> {
            unknownFields.add(tag, readLittleEndianInt(pos1, buffer))
            return pos1 + 4
        }
        else -> throw InvalidProtocolException.invalidTag()
    }
}

// Continues a 32-bit varint whose first byte had the continuation bit set.
fun readVarint64Slow(
    firstByte: Int,
    buffer: ByteArray,
    pos: Int,
    ec: ParseCursor,
): Int {
    // firstByte had its high bit set, so only its low seven bits are kept. Each following byte
    // adds seven more bits, and the first byte with its high bit clear ends the value. Example: AC
    // 02 gives 0x2C or (2 shl 7) = 300, and the call returns pos + 1.
    var result: Int = firstByte and 0x7f
    var b: Byte = buffer[pos]
    if (b >= 0) {
        // b is non-negative here, so it can be shifted in without masking.
        ec.intValue = result or (b.toInt() shl 7)
        return pos + 1
    }
    result = result or ((b.toInt() and 0x7f) shl 7)
    b = buffer[pos + 1]
    if (b >= 0) {
        ec.intValue = result or (b.toInt() shl 14)
        return pos + 2
    }
    result = result or ((b.toInt() and 0x7f) shl 14)
    b = buffer[pos + 2]
    if (b >= 0) {
        ec.intValue = result or (b.toInt() shl 21)
        return pos + 3
    }
    result = result or ((b.toInt() and 0x7f) shl 21)
    b = buffer[pos + 3]
    if (b >= 0) {
        ec.intValue = result or (b.toInt() shl 28)
        return pos + 4
    }
    // This fifth byte still has its continuation bit set. Only its low four bits survive the shift
    // by 28 into an Int.
    result = result or ((b.toInt() and 0x7f) shl 28)
    // Discard the remaining bytes of an over-long varint.
    var index = pos + 4
    // Trailing bytes add nothing to the Int, so a value written as a longer 64-bit varint yields
    // its low 32 bits. No limit is checked, so the buffer must contain a byte with its high bit
    // clear.
    while (true) {
        val next = index + 1
        if (buffer[index] >= 0) {
            ec.intValue = result
            return next
        }
        index = next
    }
}

/**
 * Fast path for one-byte values: a non-negative signed byte (0 to 127) is the whole value. Longer
 * encodings go to readVarint64Slow along with the first byte and the position after it. Example:
 * 05 stores 5 and returns pos + 1.
 */
fun readVarint32(
    buffer: ByteArray,
    pos: Int,
    input: ParseCursor,
): Int {
    val next = pos + 1
    val b = buffer[pos]
    if (b >= 0) {
        input.intValue = b.toInt()
        return next
    }
    return readVarint64Slow(b.toInt(), buffer, next, input)
}

/**
 * Reads one varint into the list, then keeps reading values while each following tag equals tag.
 * It therefore collects repeated entries that have one value per tag, not a single length-prefixed
 * run. It stops at bufferLimit or at the first different tag, returning the position before that
 * tag. intList must be an IntArrayList or the cast throws.
 */
fun readPackedInts(
    tag: Int,
    buffer: ByteArray,
    pos: Int,
    bufferLimit: Int,
    intList: MessageList<*>,
    ec: ParseCursor,
): Int {
    val list: IntArrayList = intList as IntArrayList

    var nextStartPos: Int = readVarint32(buffer, pos, ec)
    list.addInt(ec.intValue)
    while (nextStartPos < bufferLimit) {
        val startPos = readVarint32(buffer, nextStartPos, ec)
        if (tag != ec.intValue) {
            break
        }
        nextStartPos = readVarint32(buffer, startPos, ec)
        list.addInt(ec.intValue)
    }
    return nextStartPos
}

/**
 * Decodes a varint into input.longValue. A first byte with its high bit clear is the whole value.
 * Otherwise the bytes are merged seven bits at a time at shifts of 0, 7, 14 and so on until a byte
 * without the high bit. Example: 96 01 gives 0x16 or (1 shl 7) = 150 and returns pos + 2.
 */
fun readVarint64(
    buffer: ByteArray,
    pos: Int,
    input: ParseCursor,
): Int {
    val next = pos + 1
    val first = buffer[pos].toLong()
    if (first >= 0L) {
        input.longValue = first
        return next
    }
    var index = pos + 2
    var b = buffer[next]
    // The second byte is merged before the loop. For a two-byte value the loop body never runs,
    // and index already points past it.
    var result = (first and 0x7fL) or ((b.toInt() and 0x7f).toLong() shl 7)
    var shift = 7
    while (b < 0) {
        b = buffer[index]
        shift += 7
        result = result or ((b.toInt() and 0x7f).toLong() shl shift)
        index++
    }
    input.longValue = result
    return index
}

/**
 * Only entries whose type is exactly "BIRTHDAY" go through DateText.localize with extra. Every
 * other type returns its raw value unchanged.
 */
fun formatEntryValue(entry: LabeledEntry, extra: String?): String {
    val value = entry.value
    if (entry.type == "BIRTHDAY") {
        return DateText.localize(value, extra)
    }
    return value
}

/**
 * Looks up name among the descriptor's element names, treating -3 from elementIndex as not found.
 * Only then, and only with json.config.alternativeNames on, it consults a map from alternative
 * names to indices. That map is built by LazyBuilder and cached per descriptor in json.schemaCache
 * under indexCacheKey, so later calls for the same descriptor reuse it. Returns -3 when neither
 * lookup finds name.
 */
fun getNameIndex(descriptor: FieldDescriptor, json: JsonFormat, name: String): Int {
    checkKind(json, descriptor)
    val index = descriptor.elementIndex(name)
    if (index != -3 || !json.config.alternativeNames) {
        return index
    }
    val cache = json.schemaCache
    val builder = LazyBuilder(5, descriptor, json)
    // The cache maps each descriptor to a small inner map, and the names map is one value in that
    // inner map under indexCacheKey.
    val entries = cache.entries as ConcurrentHashMap<Any?, Any?>
    val perDescriptor = entries[descriptor] as Map<*, *>?
    val key = indexCacheKey
    var names: Any? = null
    val cached: Any? = if (perDescriptor != null) perDescriptor[key] else null
    if (cached != null) {
        names = cached
    }
    if (names == null) {
        names = builder.invoke()
        // The inner map is created with capacity 2 on first use, and the built names map is stored
        // into it.
        var holder = entries[descriptor]
        if (holder == null) {
            holder = ConcurrentHashMap<Any?, Any?>(2)
            entries[descriptor] = holder
        }
        (holder as MutableMap<Any?, Any?>)[key] = names
    }
    val found = (names as Map<*, *>)[name] as Int?
    if (found != null) {
        return found
    }
    return -3
}

/**
 * Returns the platform Paint held in paint.nativePaint. The message passed to
 * GraphicsErrors.unsupported names the expected wrapper type.
 */
fun nativePaint(paint: PaintWrapper?): Paint {
    if (paint == null) {
        GraphicsErrors.unsupported(
            "Extracting native reference is only supported from androidx.compose.ui.graphics.AndroidPaint instances but received " +
                ClassNames.of(paint!!.javaClass).simpleName(),
        )
    }
    return paint.nativePaint as Paint
}

/**
 * Runs block for a BroadcastReceiver only while AsyncWorker.enabled is false. It derives a scope
 * from context, calls receiver.goAsync() for the pending result, and launches a PendingResultJob
 * that holds scope, result and block. When the flag is set, it reports an illegal state instead.
 */
fun goAsync(receiver: BroadcastReceiver, context: CoroutineCtx, block: (Any?, Any?) -> Any?) {
    if (!AsyncWorker.enabled.get()) {
        val scope = CoreHelpers.scopeOf(context)
        val result = receiver.goAsync()
        EffectHelpers.launch(scope, null, null, PendingResultJob(scope, result, block, null, 14), 3)
        return
    }
    Fail.illegalState("goAsync must never be called when the AsyncRequestWorker is meant to be used")
}

/**
 * Returns true as soon as any annotation on the descriptor is a JsonNamesMarker. A descriptor
 * without annotations gives false.
 */
fun hasNamesAnnotation(json: JsonFormat, descriptor: FieldDescriptor): Boolean {
    for (annotation in descriptor.getAnnotations()) {
        if (annotation is JsonNamesMarker) {
            return true
        }
    }
    return false
}

/**
 * FormScaffold wraps its root background with this element.
 */
fun applyFirstModifier(modifier: UiModifier): UiModifier = modifier.then(ElementModifier(firstElementLambda))

/**
 * Converts a lightness L* to a packed color through XYZ. L* below 1 returns -16777216 and L* above
 * 99 returns -1, both without conversion. Otherwise fy = (L* + 16) / 116 is inverted to one
 * relative value shared by X, Y and Z. Each is scaled by the matching whitePointD65 entry before
 * ColorMath.argbFromXyz. Example: L* = 50 gives fy ≈ 0.5690 and cube ≈ 0.1842, so Y = 18.42 while
 * X and Z are 0.1842 times 95.047 and 108.883.
 */
fun argbFromLstar(lstar: Float): Int {
    if (lstar < 1.0f) {
        return -16777216
    }
    if (lstar > 99.0f) {
        return -1
    }
    val fy = (lstar + 16.0f) / 116.0f
    // Above L* 8 the cube is used; at or below it, Y is L* / 903.2963. Example: L* = 4 gives Y ≈
    // 0.00443 before scaling.
    val yValue = if (lstar > 8.0f) fy * fy * fy else lstar / 903.2963f
    val cubed = fy * fy * fy
    // X and Z choose between the cube and the linear form by comparing the cube with 0.008856452.
    // That cube equals 0.008856 exactly at L* 8, so both tests switch at the same lightness.
    val aboveEpsilon = cubed > 0.008856452f
    val xValue = if (aboveEpsilon) cubed else (fy * 116.0f - 16.0f) / 903.2963f
    val zValue = if (!aboveEpsilon) (fy * 116.0f - 16.0f) / 903.2963f else cubed
    val whitePoint = whitePointD65
    return ColorMath.argbFromXyz(xValue * whitePoint[0], yValue * whitePoint[1], zValue * whitePoint[2])
}

/**
 * Maps an 8-bit channel (0 to 255) to a linear value on a 0 to 100 scale. Values up to 0.04045
 * after normalizing are divided by 12.92; larger ones go through ((v + 0.055) / 1.055)^2.4.
 * Examples: 255 gives 100; 10 gives 0.0392 / 12.92 × 100 ≈ 0.30. Inputs outside 0 to 255 are not
 * clamped.
 */
fun linearized(rgbComponent: Int): Float {
    val normalized = rgbComponent / 255.0f
    return (if (normalized <= 0.04045f) normalized / 12.92f else Math.pow(((normalized + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()) * 100.0f
}

/**
 * A null name counts as registered. Otherwise the name must be found in registry and its entry
 * must have no replacement. A missing entry, or one with a replacement, gives false.
 */
fun isRegistered(registry: Registry, name: String?): Boolean {
    if (name != null) {
        val entry = registry.find(name)
        if (entry == null || entry.replacement != null) {
            return false
        }
    }
    return true
}

/**
 * Loads review sections for capture and pairs them with that same capture. activeReviewSections
 * later relies on this pairing to check that a proposal still belongs to the capture on screen.
 * load must return a List or the cast throws.
 */
suspend fun loadReview(capture: Capture, loader: ReviewLoader): ReviewProposal {
    val sections = loader.load(capture) as List<*>
    return ReviewProposal(capture, sections)
}

/**
 * Parses a group into an existing message through FieldMessageSchema.parseGroup, reading up to the
 * endGroup tag. It counts one nesting level on the shared cursor and leaves message in
 * cursor.objectValue. schema must be a FieldMessageSchema. Returns the position parseGroup
 * reports.
 */
fun parseGroupMessage(
    message: Any?,
    schema: MessageSchema,
    buffer: ByteArray,
    pos: Int,
    limit: Int,
    endGroup: Int,
    cursor: ParseCursor,
): Int {
    val fieldSchema = schema as FieldMessageSchema
    // Pre-increment, so a depth that reaches 100 fails before this level is parsed.
    if (++cursor.recursionDepth >= 100) {
        throw InvalidProtocolException(
            "Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.",
        )
    }
    val end = fieldSchema.parseGroup(message, buffer, pos, limit, endGroup, cursor)
    cursor.recursionDepth--
    cursor.objectValue = message
    return end
}

/**
 * Reads the message length, checks it against limit, and merges exactly that many bytes into
 * message through schema.mergeFrom, returning start + length. Example: bytes 02 08 01 at pos 0
 * give length 2 and start 1, merge bytes 1 to 2, and return 3.
 */
fun parseLengthPrefixedMessage(
    message: Any?,
    schema: MessageSchema,
    buffer: ByteArray,
    pos: Int,
    limit: Int,
    cursor: ParseCursor,
): Int {
    var start = pos + 1
    // A one-byte length is read inline. A negative signed byte means the continuation bit is set,
    // and readVarint64Slow finishes the varint.
    var length = buffer[pos].toInt()
    if (length < 0) {
        start = readVarint64Slow(length, buffer, start, cursor)
        length = cursor.intValue
    }
    // length < 0 catches a decoded varint with the sign bit set, and the subtraction form avoids
    // overflow. Unlike readBytes, this bound is the caller's limit.
    if (length < 0 || length > limit - start) {
        throw InvalidProtocolException.truncated()
    }
    if (++cursor.recursionDepth >= 100) {
        throw InvalidProtocolException(
            "Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.",
        )
    }
    val end = start + length
    schema.mergeFrom(message, buffer, start, end, cursor)
    cursor.recursionDepth--
    cursor.objectValue = message
    return end
}

fun checkKind(json: JsonFormat, descriptor: FieldDescriptor) {
    descriptor.kind() == ElementKinds.checkedKind
}

fun applySecondModifier(modifier: UiModifier): UiModifier = modifier.then(ElementModifier(secondElementLambda))

/**
 * Revisions start at 1. Values from 1 up to but not including Long.MAX_VALUE are incremented, so
 * the largest result is Long.MAX_VALUE. Zero, negatives and Long.MAX_VALUE itself go to
 * Fail.illegalArgument, and 0 is returned if that call returns. Example: 41 gives 42.
 */
fun nextRevision(revision: Long): Long {
    if (1L <= revision && revision < Long.MAX_VALUE) {
        return revision + 1L
    }
    Fail.illegalArgument("Revision exhausted or invalid")
    return 0L
}

/**
 * Builds the home screen's state during composition. It reads the recorder's state and the view
 * model's flows, and keeps local state (recorder mode, pending items, selection, panel override,
 * proposal, message and loading flag) in remembered slots. It launches effects keyed on those
 * values and derives the panel, ticker and recorder UI from them. Every action is a remembered
 * object, rebuilt only when the composer reports one of its inputs changed, so callers receive the
 * same callback objects across recompositions.
 */
fun rememberHomeState(
    viewModel: HomeViewModel,
    onStart: (Any?) -> Unit,
    onRequestRecord: () -> Unit,
    shareTarget: ShareTarget,
    onEdit: () -> Unit,
    onShare: (Any?) -> Unit,
    onNotice: (Any?, Any?) -> Unit,
    onOpenAttachment: (Any?) -> Unit,
    audioAccess: AudioAccess,
    composer: UiComposer,
): HomeState {
    val context = composer.consume(Locals.context) as Context
    val resources = composer.consume(Locals.resources) as Resources
    // rememberedValue hands back slots in call order. Every remember block here must run on each
    // composition in the same order; adding, removing or making one conditional shifts every later
    // slot.
    var scopeSlot = composer.rememberedValue()
    val empty = ComposerSlots.EMPTY
    if (scopeSlot === empty) {
        scopeSlot = EffectHelpers.createScope(composer)
        composer.updateRememberedValue(scopeSlot)
    }
    // The task scope is remembered once and handed to the share and proposal actions.
    val scope = scopeSlot as TaskScope
    val recorderState = CommonOps.collectState(RecordingService.state, composer)
    val capturesState = CommonOps.collectState(viewModel.captures, composer)
    val noticeState = CommonOps.collectState(viewModel.notice, composer)
    val reviewLoadingState = CommonOps.collectState(viewModel.reviewLoading, composer)
    var modeSlot = composer.rememberedValue()
    // Recorder mode starts as Idle and persists across recompositions.
    val idle = RecorderMode.Idle
    if (modeSlot === empty) {
        modeSlot = StateFactory.mutable(idle)
        composer.updateRememberedValue(modeSlot)
    }
    val modeState = modeSlot as MutableValue<Any?>
    var itemsSlot = composer.rememberedValue()
    if (itemsSlot === empty) {
        itemsSlot = StateList<Any?>()
        composer.updateRememberedValue(itemsSlot)
    }
    val pendingItems = itemsSlot as StateList<Any?>
    // True only while recording is active and the recorder kind is "COMMAND".
    val isCommand = (recorderState.value as RecorderState).active && (recorderState.value as RecorderState).kind == "COMMAND"
    // The mode effect restarts whenever the command flag, session id, recorder kind or local mode
    // changes.
    val modeKeys = arrayOf<Any?>(
        isCommand,
        (recorderState.value as RecorderState).sessionId,
        (recorderState.value as RecorderState).kind,
        modeState.value as RecorderMode,
    )
    // The effect object is rebuilt when isCommand changes, so it captures the current flag. The
    // launched effect itself is keyed by modeKeys.
    val commandChanged = composer.changedBoolean(isCommand)
    var modeEffectSlot = composer.rememberedValue()
    if (commandChanged || modeEffectSlot === empty) {
        modeEffectSlot = RecorderModeEffect(isCommand, modeState, null, 0)
        composer.updateRememberedValue(modeEffectSlot)
    }
    EffectHelpers.launchedEffectKeys(modeKeys, modeEffectSlot as (Any?, Any?) -> Any?, composer)
    val commandKey: Boolean = isCommand
    val commandChanged2 = composer.changedBoolean(isCommand)
    var commandEffectSlot = composer.rememberedValue()
    if (commandChanged2 || commandEffectSlot === empty) {
        commandEffectSlot = CommandStateEffect(isCommand, pendingItems, null, 1)
        composer.updateRememberedValue(commandEffectSlot)
    }
    EffectHelpers.launchedEffect(commandEffectSlot as (Any?, Any?) -> Any?, composer, commandKey)
    val startedAt: Long = (recorderState.value as RecorderState).startedAt
    val commandFlag: Boolean = isCommand
    val locked: Boolean = (recorderState.value as RecorderState).locked
    // RecorderStateEffect is rebuilt when the flag or the recorder state object changes.
    // LaunchedTask is rebuilt whenever startedAt, the command flag or locked differs, so a new
    // recording start gets a new task.
    val stateChanged = composer.changedBoolean(isCommand) or composer.changed(recorderState)
    var stateEffectSlot = composer.rememberedValue()
    if (stateChanged || stateEffectSlot === empty) {
        stateEffectSlot = RecorderStateEffect(isCommand, pendingItems, recorderState, null, 0)
        composer.updateRememberedValue(stateEffectSlot)
    }
    val stateEffect = stateEffectSlot as (Any?, Any?) -> Any?
    val effectContext = composer.effectContext
    val keysChanged = composer.changed(startedAt) or composer.changed(commandFlag) or composer.changed(locked)
    var taskSlot = composer.rememberedValue()
    if (keysChanged || taskSlot === empty) {
        taskSlot = LaunchedTask(effectContext, stateEffect)
        composer.updateRememberedValue(taskSlot)
    }
    taskSlot as LaunchedTask
    var selectedIdInit = composer.rememberedValue()
    if (selectedIdInit === empty) {
        selectedIdInit = InitialValueLambda(17)
        composer.updateRememberedValue(selectedIdInit)
    }
    // Selection is a session id plus a segment index held in two saved states. Every lookup below
    // requires a capture to match both.
    val selectedIdState = StateFactory.rememberSaved(arrayOf<Any?>(), selectedIdInit as () -> Any?, composer, 48) as MutableValue<Any?>
    var selectedIndexInit = composer.rememberedValue()
    if (selectedIndexInit === empty) {
        selectedIndexInit = InitialValueLambda(18)
        composer.updateRememberedValue(selectedIndexInit)
    }
    val selectedIndexState = StateFactory.rememberSaved(arrayOf<Any?>(), selectedIndexInit as () -> Any?, composer, 48) as MutableValue<Any?>
    // The start action captures the context, the audio access helper, the capture list and the
    // selection states, so it is rebuilt when any of them changes.
    val startChanged = composer.changedInstance(context) or composer.changed(onRequestRecord) or composer.changed(capturesState) or
        composer.changed(selectedIdState) or composer.changed(selectedIndexState) or composer.changed(onStart) or
        composer.changedInstance(audioAccess)
    var startSlot = composer.rememberedValue()
    if (startChanged || startSlot === empty) {
        startSlot = StartRecordingAction(context, onRequestRecord, pendingItems, onStart, audioAccess, modeState, capturesState, selectedIdState, selectedIndexState)
        composer.updateRememberedValue(startSlot)
    }
    val startAction = startSlot as () -> Unit
    var resetSlot = composer.rememberedValue()
    if (resetSlot === empty) {
        resetSlot = ModeResetAction(modeState, 3)
        composer.updateRememberedValue(resetSlot)
    }
    val resetAction = resetSlot as () -> Unit
    val contextChanged = composer.changedInstance(context)
    // The three context actions share one class and differ only in the last argument, 0, 1 or 2.
    // RecorderActions receives them in that order after the reset action, with onRequestRecord
    // placed before the third.
    var firstContextSlot = composer.rememberedValue()
    if (contextChanged || firstContextSlot === empty) {
        firstContextSlot = RecorderContextAction(context, modeState, 0)
        composer.updateRememberedValue(firstContextSlot)
    }
    val firstContextAction = firstContextSlot as () -> Unit
    val contextChanged2 = composer.changedInstance(context)
    var secondContextSlot = composer.rememberedValue()
    if (contextChanged2 || secondContextSlot === empty) {
        secondContextSlot = RecorderContextAction(context, modeState, 1)
        composer.updateRememberedValue(secondContextSlot)
    }
    val secondContextAction = secondContextSlot as () -> Unit
    val contextChanged3 = composer.changedInstance(context)
    var thirdContextSlot = composer.rememberedValue()
    if (contextChanged3 || thirdContextSlot === empty) {
        thirdContextSlot = RecorderContextAction(context, modeState, 2)
        composer.updateRememberedValue(thirdContextSlot)
    }
    val thirdContextAction = thirdContextSlot as () -> Unit
    val recorderActions = RecorderActions(startAction, resetAction, firstContextAction, secondContextAction, onRequestRecord, thirdContextAction)
    var summaryInit = composer.rememberedValue()
    if (summaryInit === empty) {
        summaryInit = InitialValueLambda(19)
        composer.updateRememberedValue(summaryInit)
    }
    // The summary flag, panel override, proposal and message are owned here; the effects and
    // actions below receive them to read and write.
    val showSummaryState = StateFactory.rememberSaved(arrayOf<Any?>(), summaryInit as () -> Any?, composer, 48) as MutableValue<Any?>
    var panelSlot = composer.rememberedValue()
    if (panelSlot === empty) {
        panelSlot = StateFactory.mutable(null)
        composer.updateRememberedValue(panelSlot)
    }
    val panelOverrideState = panelSlot as MutableValue<Any?>
    var proposalSlot = composer.rememberedValue()
    if (proposalSlot === empty) {
        proposalSlot = StateFactory.mutable(null)
        composer.updateRememberedValue(proposalSlot)
    }
    val proposalState = proposalSlot as MutableValue<Any?>
    var messageSlot = composer.rememberedValue()
    if (messageSlot === empty) {
        messageSlot = StateFactory.mutable(null)
        composer.updateRememberedValue(messageSlot)
    }
    val messageState = messageSlot as MutableValue<Any?>
    var loadedSlot = composer.rememberedValue()
    // A plain LinkedHashMap remembered across compositions and handed to CapturesEffect. Because
    // it is not a state object, changes to it do not trigger recomposition by themselves.
    if (loadedSlot === empty) {
        loadedSlot = LinkedHashMap<Any?, Any?>()
        composer.updateRememberedValue(loadedSlot)
    }
    val loaded = loadedSlot as Map<*, *>
    var loadingSlot = composer.rememberedValue()
    if (loadingSlot === empty) {
        loadingSlot = StateFactory.mutable(false)
        composer.updateRememberedValue(loadingSlot)
    }
    val loadingState = loadingSlot as MutableValue<Any?>
    val captures = capturesState.value as List<*>
    val capturesChanged = composer.changed(capturesState) or composer.changedInstance(loaded) or composer.changedInstance(viewModel) or
        composer.changedInstance(resources) or composer.changed(onNotice) or composer.changed(showSummaryState) or
        composer.changed(selectedIdState) or composer.changed(selectedIndexState)
    var capturesEffectSlot = composer.rememberedValue()
    if (capturesChanged || capturesEffectSlot === empty) {
        capturesEffectSlot = CapturesEffect(
            capturesState, loadingState, loaded, viewModel, resources, onNotice, proposalState, messageState,
            panelOverrideState, showSummaryState, selectedIdState, selectedIndexState, null,
        )
        composer.updateRememberedValue(capturesEffectSlot)
    }
    // Keyed on the captures list, so the effect restarts each time a different list arrives.
    EffectHelpers.launchedEffect(capturesEffectSlot as (Any?, Any?) -> Any?, composer, captures)
    val proposal = proposalState.value as ValuePair?
    val proposalChanged = composer.changed(selectedIdState) or composer.changed(selectedIndexState)
    var proposalEffectSlot = composer.rememberedValue()
    if (proposalChanged || proposalEffectSlot === empty) {
        proposalEffectSlot = ProposalEffect(proposalState, selectedIdState, selectedIndexState, null)
        composer.updateRememberedValue(proposalEffectSlot)
    }
    // Keyed on the current proposal pair.
    EffectHelpers.launchedEffect(proposalEffectSlot as (Any?, Any?) -> Any?, composer, proposal)
    val sessionId = (recorderState.value as RecorderState).sessionId
    val sessionKind = (recorderState.value as RecorderState).kind
    val sessionChanged = composer.changed(recorderState) or composer.changedInstance(viewModel) or composer.changedInstance(resources)
    var sessionEffectSlot = composer.rememberedValue()
    if (sessionChanged || sessionEffectSlot === empty) {
        val effect = SessionEffect(viewModel, resources, recorderState, null, 0)
        composer.updateRememberedValue(effect)
        sessionEffectSlot = effect
    }
    // SessionEffect is used with two argument sets. Mode 0 receives the view model, resources and
    // recorder state and is keyed by session id and kind. Mode 1 below receives the notice and
    // message states and is keyed by the notice text.
    EffectHelpers.launchedEffect2(sessionId, sessionKind, sessionEffectSlot as (Any?, Any?) -> Any?, composer)
    val notice = noticeState.value as String?
    val noticeChanged = composer.changed(noticeState) or composer.changedInstance(viewModel)
    var noticeEffectSlot = composer.rememberedValue()
    if (noticeChanged || noticeEffectSlot === empty) {
        val effect = SessionEffect(noticeState, viewModel, messageState, null, 1)
        composer.updateRememberedValue(effect)
        noticeEffectSlot = effect
    }
    EffectHelpers.launchedEffect(noticeEffectSlot as (Any?, Any?) -> Any?, composer, notice)
    val message = messageState.value as String?
    var messageEffectSlot = composer.rememberedValue()
    if (messageEffectSlot === empty) {
        messageEffectSlot = MessageEffect(messageState, null, 0)
        composer.updateRememberedValue(messageEffectSlot)
    }
    EffectHelpers.launchedEffect(messageEffectSlot as (Any?, Any?) -> Any?, composer, message)
    // Every capture needing attention, in list order. Its size and the selected capture's index
    // feed the position text.
    val attentionList = ArrayList<Any?>()
    for (item in capturesState.value as List<*>) {
        if (CaptureRules.needsAttention(item as Capture)) {
            attentionList.add(item)
        }
    }
    // The selected capture counts only if it needs attention. A selected capture in any other
    // status leaves attentionCapture null.
    var attentionSlot: Any? = null
    for (item in capturesState.value as List<*>) {
        val candidate = item as Capture
        if (candidate.sessionId == selectedIdState.value as String?) {
            val index = candidate.segmentIndex
            val selectedIndex = selectedIndexState.value as Int?
            if (selectedIndex != null && index == selectedIndex && CaptureRules.needsAttention(candidate)) {
                attentionSlot = item
                break
            }
        }
    }
    val attentionCapture = attentionSlot as Capture?
    val attentionChanged = composer.changed(attentionCapture)
    var reviewSlot = composer.rememberedValue()
    // reviewState is replaced by a fresh null state whenever attentionCapture changes, so a
    // proposal loaded for one capture is not carried over to the next.
    if (attentionChanged || reviewSlot === empty) {
        reviewSlot = StateFactory.mutable(null)
        composer.updateRememberedValue(reviewSlot)
    }
    val reviewState = reviewSlot as MutableValue<Any?>
    val reviewChanged = composer.changed(reviewState) or composer.changedInstance(attentionCapture) or
        composer.changedInstance(viewModel) or composer.changedInstance(resources)
    var reviewEffectSlot = composer.rememberedValue()
    if (reviewChanged || reviewEffectSlot === empty) {
        val effect = ReviewLoadEffect(attentionCapture, viewModel, resources, reviewState, messageState, null)
        composer.updateRememberedValue(effect)
        reviewEffectSlot = effect
    }
    EffectHelpers.launchedEffect(reviewEffectSlot as (Any?, Any?) -> Any?, composer, attentionCapture)
    // Sections are used only when the stored proposal belongs to attentionCapture and that capture
    // is still awaiting review.
    val sections = activeReviewSections(attentionCapture, reviewState.value as ReviewProposal?)
    val reviewLoading = reviewLoadingState.value as Boolean
    // Panel precedence: review loading first, then an explicit override, then the summary, then a
    // panel built from the attention capture. If none applies, there is no panel.
    val panel: DetailPanel?
    if (reviewLoading) {
        panel = ReviewingPanel.INSTANCE
    } else if (panelOverrideState.value as DetailPanel? != null) {
        panel = panelOverrideState.value as DetailPanel?
    } else if (showSummaryState.value as Boolean) {
        panel = CaptureRules.summarize(capturesState.value as List<*>, resources)
    } else if (attentionCapture != null) {
        // Position text appears only when more than one capture needs attention. Example: with
        // three needing attention and this one second, position_of gets 2 and 3.
        val position: String? = if (attentionList.size > 1) {
            resources.getString(R.string.position_of, attentionList.indexOf(attentionCapture) + 1, attentionList.size)
        } else {
            null
        }
        val result = CaptureRules.resultOf(attentionCapture)
        val status = attentionCapture.status
        if (status == "needs_review") {
            val text = attentionCapture.transcript
            val chips = CaptureRules.chipsOf(attentionCapture)
            // A missing proposal gives no rows, and hasSections is then false.
            val source: Iterable<*> = sections ?: emptyList<Any?>()
            val rows = source.map { sectionEntry ->
                val section = sectionEntry as ReviewSection
                val title = section.title
                val fields = (section.fields as Iterable<*>).map { fieldEntry ->
                    val field = fieldEntry as ReviewField
                    // Each known field kind maps to its icon; any unlisted kind gets the generic
                    // icon.
                    val icon = when (field.kind) {
                        "duration" -> AppIcons.duration
                        "repeat" -> AppIcons.repeat
                        "reminder" -> AppIcons.reminder
                        "date" -> AppIcons.date
                        "title" -> AppIcons.title
                        else -> AppIcons.generic
                    }
                    FieldRow(icon, field.value, field.original)
                }
                SectionRow(title, fields, section.selected)
            }
            val hasSections = sections != null && !sections.isEmpty()
            panel = ReviewPanel(text, chips, rows, position, hasSections)
        } else if (status == "needs_answer") {
            // The first question with a non-null answerPrompt wins. With no result, no questions
            // or no prompt, a failure panel is built instead.
            var prompt: String? = null
            if (result != null) {
                val questions = result.questions
                if (questions != null) {
                    for (question in questions) {
                        val candidatePrompt = (question as Question).answerPrompt
                        if (candidatePrompt != null) {
                            prompt = candidatePrompt
                            break
                        }
                    }
                }
            }
            val text = attentionCapture.transcript
            if (prompt != null) {
                val chips = CaptureRules.chipsOf(attentionCapture)
                panel = QuestionPanel(text, chips, prompt, position)
            } else {
                // A blank transcript gives the failure panel no title.
                val title = if (text.isBlank()) null else text
                val reason = attentionCapture.failureReason
                // Reasons fold into a few messages. Connection and timeout share one; setup,
                // pairing and consent share another; no speech and no audio share a third; a
                // missing audio file gets its own. Unknown or null reasons get the generic text.
                val messageId: Int = if (reason != null) {
                    when (reason) {
                        "connection_failed" -> R.string.failure_connection
                        "setup_required" -> R.string.failure_setup
                        "pairing_required" -> R.string.failure_setup
                        "consent_required" -> R.string.failure_setup
                        "recording_interrupted" -> R.string.failure_interrupted
                        "processing_timeout" -> R.string.failure_connection
                        "no_speech" -> R.string.failure_no_speech
                        "no_audio" -> R.string.failure_no_speech
                        "audio_missing" -> R.string.audio_unavailable
                        else -> R.string.failure_generic
                    }
                } else {
                    R.string.failure_generic
                }
                val failureText = resources.getString(messageId)
                panel = FailurePanel(title, failureText, position)
            }
        } else {
            panel = null
        }
    } else {
        panel = null
    }
    // The completed capture must match the selection, not be dismissed, and have status
    // "completed".
    var completedSlot: Any? = null
    for (item in capturesState.value as List<*>) {
        val candidate = item as Capture
        if (candidate.sessionId != selectedIdState.value as String?) {
            continue
        }
        val index = candidate.segmentIndex
        val selectedIndex = selectedIndexState.value as Int?
        if (selectedIndex != null && index == selectedIndex && !candidate.dismissed && candidate.status == "completed") {
            completedSlot = item
            break
        }
    }
    val completedCapture = completedSlot as Capture?
    val completedChanged = composer.changedInstance(completedCapture) or composer.changedInstance(viewModel) or
        composer.changed(selectedIdState) or composer.changed(selectedIndexState) or composer.changedInstance(resources) or
        composer.changed(onNotice)
    var completionSlot = composer.rememberedValue()
    if (completedChanged || completionSlot === empty) {
        val effect = CompletionEffect(completedCapture, viewModel, resources, onNotice, selectedIdState, selectedIndexState, proposalState, messageState, null)
        composer.updateRememberedValue(effect)
        completionSlot = effect
    }
    EffectHelpers.launchedEffect(completionSlot as (Any?, Any?) -> Any?, composer, completedCapture)
    // Present only when the attention capture's result carries an attachment. Otherwise
    // openAttachment is null.
    val attachmentCapture: Capture? = if (attentionCapture != null) {
        val result = CaptureRules.resultOf(attentionCapture)
        if ((if (result != null) result.attachment else null) != null) attentionCapture else null
    } else {
        null
    }
    val openAttachment: (() -> Unit)?
    if (attachmentCapture == null) {
        // Each branch opens a group with its own key. Only the attachment branch consumes a
        // remembered slot, and it does so inside its group so the slots outside stay aligned.
        composer.startReplaceGroup(1670659450)
        composer.endGroup(false)
        openAttachment = null
    } else {
        composer.startReplaceGroup(1670659451)
        val attachmentChanged = composer.changed(onOpenAttachment) or composer.changedInstance(attachmentCapture)
        var attachmentSlot = composer.rememberedValue()
        if (attachmentChanged || attachmentSlot === empty) {
            attachmentSlot = CaptureAction(onOpenAttachment, attachmentCapture)
            composer.updateRememberedValue(attachmentSlot)
        }
        openAttachment = attachmentSlot as () -> Unit
        composer.endGroup(false)
    }
    // SelectionAction is used with two argument sets. Mode 1 gets the selection, override,
    // proposal and summary states. Mode 2 below gets the completed capture, proposal, message and
    // selection states.
    val selectChanged = composer.changed(selectedIdState) or composer.changed(selectedIndexState) or composer.changed(showSummaryState)
    var selectSlot = composer.rememberedValue()
    if (selectChanged || selectSlot === empty) {
        val action = SelectionAction(selectedIdState, selectedIndexState, panelOverrideState, proposalState, showSummaryState, 1)
        composer.updateRememberedValue(action)
        selectSlot = action
    }
    val selectAction = selectSlot as () -> Unit
    val reviewActionChanged = composer.changed(selectedIdState) or composer.changed(selectedIndexState) or
        composer.changed(showSummaryState) or composer.changedInstance(viewModel)
    var reviewActionSlot = composer.rememberedValue()
    if (reviewActionChanged || reviewActionSlot === empty) {
        reviewActionSlot = ReviewAction(viewModel, selectedIdState, selectedIndexState, panelOverrideState, showSummaryState)
        composer.updateRememberedValue(reviewActionSlot)
    }
    val reviewAction = reviewActionSlot as () -> Unit
    val closeChanged = composer.changedInstance(completedCapture) or composer.changed(selectedIdState) or composer.changed(selectedIndexState)
    var closeSlot = composer.rememberedValue()
    if (closeChanged || closeSlot === empty) {
        val action = SelectionAction(completedCapture, proposalState, messageState, selectedIdState, selectedIndexState, 2)
        composer.updateRememberedValue(action)
        closeSlot = action
    }
    val closeAction = closeSlot as () -> Unit
    val commandActionChanged = composer.changedInstance(attentionCapture) or composer.changedInstance(viewModel) or
        composer.changed(selectedIdState) or composer.changed(selectedIndexState)
    var commandSlot = composer.rememberedValue()
    // CaptureCommand and CaptureRetryAction are rebuilt when the attention capture instance
    // changes, so they act on the capture currently shown, which may be null.
    if (commandActionChanged || commandSlot === empty) {
        commandSlot = CaptureCommand(attentionCapture, viewModel, selectedIdState, selectedIndexState, panelOverrideState, 0)
        composer.updateRememberedValue(commandSlot)
    }
    val commandAction = commandSlot as () -> Unit
    val retryChanged = composer.changedInstance(attentionCapture) or composer.changedInstance(viewModel) or
        composer.changed(selectedIdState) or composer.changed(selectedIndexState)
    var retrySlot = composer.rememberedValue()
    if (retryChanged || retrySlot === empty) {
        val action = CaptureRetryAction(attentionCapture, viewModel, selectedIdState, selectedIndexState, 1)
        composer.updateRememberedValue(action)
        retrySlot = action
    }
    val retryAction = retrySlot as () -> Unit
    val shareChanged = composer.changedInstance(attentionCapture) or composer.changedInstance(scope) or composer.changedInstance(viewModel) or
        composer.changed(shareTarget) or composer.changedInstance(context) or composer.changedInstance(resources)
    var shareSlot = composer.rememberedValue()
    if (shareChanged || shareSlot === empty) {
        shareSlot = CaptureMessageAction(attentionCapture, scope, viewModel, shareTarget, context, resources, messageState)
        composer.updateRememberedValue(shareSlot)
    }
    val shareAction = shareSlot as () -> Unit
    val proposalActionChanged = composer.changedInstance(scope) or composer.changedInstance(viewModel) or
        composer.changed(selectedIdState) or composer.changed(selectedIndexState) or composer.changedInstance(resources)
    var proposalActionSlot = composer.rememberedValue()
    if (proposalActionChanged || proposalActionSlot === empty) {
        proposalActionSlot = CaptureMessageAction(proposalState, scope, viewModel, resources, selectedIdState, selectedIndexState, messageState)
        composer.updateRememberedValue(proposalActionSlot)
    }
    val proposalAction = proposalActionSlot as () -> Unit
    val sectionsChanged = composer.changedInstance(attentionCapture) or composer.changed(reviewState) or
        composer.changedInstance(viewModel) or composer.changed(selectedIdState) or composer.changed(selectedIndexState)
    var sectionsSlot = composer.rememberedValue()
    if (sectionsChanged || sectionsSlot === empty) {
        sectionsSlot = CaptureCommand(attentionCapture, viewModel, reviewState, selectedIdState, selectedIndexState, 1)
        composer.updateRememberedValue(sectionsSlot)
    }
    val sectionsAction = sectionsSlot as () -> Unit
    val shareCaptureChanged = composer.changedInstance(attentionCapture) or composer.changed(onShare)
    var shareCaptureSlot = composer.rememberedValue()
    if (shareCaptureChanged || shareCaptureSlot === empty) {
        shareCaptureSlot = CaptureAction(attentionCapture, onShare)
        composer.updateRememberedValue(shareCaptureSlot)
    }
    val shareCaptureAction = shareCaptureSlot as () -> Unit
    val contextActionChanged = composer.changedInstance(viewModel) or composer.changedInstance(context)
    var contextActionSlot = composer.rememberedValue()
    if (contextActionChanged || contextActionSlot === empty) {
        contextActionSlot = ContextAction(17, viewModel, context)
        composer.updateRememberedValue(contextActionSlot)
    }
    val contextAction = contextActionSlot as () -> Unit
    val answerChanged = composer.changed(selectedIdState) or composer.changed(selectedIndexState) or
        composer.changed(showSummaryState) or composer.changedInstance(viewModel) or composer.changed(onEdit)
    var answerSlot = composer.rememberedValue()
    if (answerChanged || answerSlot === empty) {
        answerSlot = AnswerAction(onEdit, viewModel, selectedIdState, selectedIndexState, panelOverrideState, showSummaryState, 0)
        composer.updateRememberedValue(answerSlot)
    }
    val answerAction = answerSlot as () -> Unit
    val editChanged = composer.changedInstance(viewModel) or composer.changed(selectedIdState) or composer.changed(selectedIndexState) or
        composer.changed(showSummaryState) or composer.changed(onEdit) or composer.changed(capturesState) or composer.changedInstance(resources)
    var editSlot = composer.rememberedValue()
    if (editChanged || editSlot === empty) {
        val action = EditAction(viewModel, onEdit, resources, proposalState, selectedIdState, selectedIndexState, showSummaryState, panelOverrideState, capturesState)
        composer.updateRememberedValue(action)
        editSlot = action
    }
    val editAction = editSlot as (Any?, Any?) -> Any?
    val clearChanged = composer.changedInstance(viewModel) or composer.changed(selectedIdState) or composer.changed(selectedIndexState)
    var clearSlot = composer.rememberedValue()
    if (clearChanged || clearSlot === empty) {
        clearSlot = ClearAction(viewModel, selectedIdState, selectedIndexState, panelOverrideState)
        composer.updateRememberedValue(clearSlot)
    }
    val clearAction = clearSlot as (Any?, Any?) -> Any?
    val callbacks = HomeCallbacks(
        selectAction, reviewAction, closeAction, commandAction, retryAction, shareAction, proposalAction,
        sectionsAction, shareCaptureAction, openAttachment, contextAction, answerAction, editAction, clearAction,
    )
    // The recorder overlay is an empty RecorderUi during a non-command recording, and also when
    // the mode is idle and nothing is recording.
    val state = recorderState.value as RecorderState
    val mode = modeState.value as RecorderMode
    val items = StateListAccess.current(pendingItems).items
    val active = state.active
    val recorderUi: RecorderUi
    if (active && state.kind != "COMMAND") {
        recorderUi = RecorderUi()
    } else if (mode == idle && !active) {
        recorderUi = RecorderUi()
    } else {
        val isLocked = state.locked
        // A locked recording or a still-idle mode is displayed as Locked. Example: an active
        // command recording whose local mode is still Idle shows Locked.
        val displayMode = if (isLocked || mode == idle) RecorderMode.Locked else mode
        val started = state.startedAt
        val continuous = state.continuous
        recorderUi = RecorderUi(displayMode, started, items, isLocked, continuous)
    }
    val allCaptures = capturesState.value as List<*>
    val plurals = PluralFormatter(resources)
    val needsAttention = ArrayList<Any?>()
    for (item in allCaptures) {
        if (CaptureRules.needsAttention(item as Capture)) {
            needsAttention.add(item)
        }
    }
    // If anything needs attention, the first such capture that is not a prompt-less question
    // produces a waiting ticker counting all of them. If every one is a prompt-less question, a
    // failure ticker is shown instead. Otherwise the newest unfinished capture's status selects an
    // offline, setup, saved or processing ticker. With no unfinished capture, the ticker is null.
    val ticker: Ticker? = run {
        if (!needsAttention.isEmpty()) {
            outer@ for (item in needsAttention) {
                val capture = item as Capture
                // A "needs_answer" capture without a result, without questions or without any
                // answer prompt is skipped. A capture in any other status qualifies at once.
                if (capture.status == "needs_answer") {
                    val result = CaptureRules.resultOf(capture) ?: continue
                    val questions = result.questions
                    if (questions == null || questions.isEmpty()) {
                        continue
                    }
                    var hasPrompt = false
                    for (question in questions) {
                        if ((question as Question).answerPrompt != null) {
                            hasPrompt = true
                            break
                        }
                    }
                    if (!hasPrompt) {
                        continue@outer
                    }
                }
                // The count covers all captures needing attention, not only those with prompts.
                // Example: two questions with prompts and one failure give ticker_waiting with 3.
                val text = resources.getString(R.string.ticker_waiting, needsAttention.size)
                return@run Ticker(TickerKind.NeedsAnswer, text, true)
            }
            // Reached only when every capture needing attention is a "needs_answer" one without a
            // usable prompt.
            val text = resources.getString(R.string.ticker_failed)
            Ticker(TickerKind.Failed, text, true)
        } else {
            val unfinished = ArrayList<Any?>()
            for (item in allCaptures) {
                if (CaptureRules.isUnfinished(item as Capture)) {
                    unfinished.add(item)
                }
            }
            // Picks the most recently updated unfinished capture.
            val iterator = unfinished.iterator()
            var latest: Any?
            if (!iterator.hasNext()) {
                latest = null
            } else {
                latest = iterator.next()
                if (iterator.hasNext()) {
                    // A strict < keeps the earlier capture when updatedAt ties, so ties go to list
                    // order.
                    var latestTime = (latest as Capture).updatedAt
                    do {
                        val next = iterator.next()
                        val time = (next as Capture).updatedAt
                        if (latestTime < time) {
                            latest = next
                            latestTime = time
                        }
                    } while (iterator.hasNext())
                }
            }
            val newest = latest as Capture?
            if (newest == null) {
                null
            } else {
                when (newest.status) {
                    "waiting_connection" -> {
                        // The offline text is a plural on the number of unfinished captures, not
                        // only those waiting for a connection.
                        val text = plurals.quantity(R.plurals.ticker_offline, unfinished.size)
                        Ticker(TickerKind.WaitingConnection, text, false)
                    }
                    "waiting_setup" -> {
                        val text = resources.getString(R.string.ticker_setup)
                        Ticker(TickerKind.WaitingConnection, text, true)
                    }
                    "queued" -> {
                        val text = resources.getString(R.string.ticker_saved)
                        Ticker(TickerKind.SavedOnPhone, text, false)
                    }
                    else -> {
                        val text = resources.getString(R.string.ticker_processing)
                        Ticker(TickerKind.Transcribing, text, false)
                    }
                }
            }
        }
    }
    // The proposal pair's second element carries the preview; its first element is not read here.
    val proposalValue = proposalState.value as ValuePair?
    val preview = if (proposalValue != null) proposalValue.second as ProposalPreview else null
    val messageText = messageState.value as String?
    val content = HomeContent(ticker, panel, preview, messageText)
    return HomeState(recorderUi, recorderActions, content, callbacks)
}

/**
 * Discards the capture at (sessionId, index). A background CaptureJob is launched only if the
 * capture is unfinished or needs attention, so completed or unknown captures launch nothing. The
 * selection is cleared only when it points at exactly this capture. The proposal is cleared in
 * every case.
 */
fun discardCapture(
    viewModel: HomeViewModel,
    selectedIdState: MutableValue<Any?>,
    selectedIndexState: MutableValue<Any?>,
    proposalState: MutableValue<Any?>,
    sessionId: String,
    index: Int,
) {
    // findCapture skips dismissed captures, so a dismissed one is not discarded again.
    var capture = findCapture(viewModel, sessionId, index)
    if (capture != null) {
        if (!CaptureRules.isUnfinished(capture) && !CaptureRules.needsAttention(capture)) {
            capture = null
        }
        if (capture != null) {
            val scope = CommonOps.scopeOf(viewModel)
            // The job runs on the view model's scope with the background dispatcher, not on this
            // caller's thread.
            EffectHelpers.launch(scope, WorkDispatchers.background, null, CaptureJob(viewModel, capture, null, 0), 2)
        }
    }
    if ((selectedIdState.value as String?) == sessionId) {
        val selectedIndex = selectedIndexState.value as Int?
        if (selectedIndex != null && selectedIndex == index) {
            selectedIdState.value = null
            selectedIndexState.value = null
        }
    }
    proposalState.value = null
}

/**
 * Renders the sign-in or account-creation form inside FormScaffold. Each parameter's change check
 * adds a three-bit slot to the flags: 4 when changed, 2 when unchanged, starting at bit 1 for
 * mode. Parameters after onBack go into extraFlags. The body runs only when shouldExecute allows;
 * otherwise the group is skipped. The restart block stores all arguments so the function can be
 * rerun with them.
 */
fun AccountCredentialsScreen(
    mode: AccountMode,
    email: String,
    password: String,
    nameText: String?,
    onEmailChange: (Any?) -> Unit,
    onPasswordChange: (Any?) -> Unit,
    onNameChange: (Any?) -> Unit,
    onSubmit: () -> Unit,
    onSecondary: () -> Unit,
    onBack: () -> Unit,
    extraText: String?,
    onExtraChange: ((Any?) -> Unit)?,
    statusText: String?,
    busy: Boolean,
    onStatusAction: (() -> Unit)?,
    setup: Boolean,
    onSkip: (() -> Unit)?,
    composer: UiComposer,
    changedFlags: Int,
) {
    composer.startRestartGroup(-598082256)
    // Slot math: mode is slot 0 (bits 1 to 3), giving 4 or 2. email is slot 1 (bits 4 to 6),
    // giving 32 or 16.
    val flags1 = changedFlags or (if (composer.changedInt(mode.ordinal)) 4 else 2) or (if (composer.changed(email)) 32 else 16)
    val flags2 = flags1 or (if (composer.changed(password)) 256 else 128)
    val flags3 = flags2 or (if (composer.changed(nameText)) 2048 else 1024)
    val flags4 = flags3 or (if (composer.changedInstance(onEmailChange)) 16384 else 8192)
    val flags = flags4 or (if (composer.changedInstance(onPasswordChange)) 131072 else 65536) or
        (if (composer.changedInstance(onSubmit)) 8388608 else 4194304) or
        (if (composer.changedInstance(onSecondary)) 67108864 else 33554432) or
        (if (composer.changedInstance(onBack)) 536870912 else 268435456)
    val extraFlags = (if (composer.changed(extraText)) 4 else 2) or (if (composer.changedInstance(onExtraChange)) 32 else 16) or
        (if (!composer.changed(statusText)) 128 else 256) or (if (composer.changedBoolean(busy)) 2048 else 1024) or
        (if (composer.changedInstance(onStatusAction)) 16384 else 8192) or (if (!composer.changedBoolean(setup)) 65536 else 131072) or
        (if (composer.changedInstance(onSkip)) 1048576 else 524288)
    // The mask keeps bit 0 and the low bit of each slot. The result equals 306783378 (0x12492492)
    // only when bit 0 is clear and every checked parameter reported unchanged; extraFlags is
    // compared with 0x92492 the same way. Any changed parameter makes the comparison true.
    if (composer.shouldExecute(flags and 1, (flags and 0x12492493) != 306783378 || (0x92493 and extraFlags) != 599186)) {
        var visibleSlot = composer.rememberedValue()
        if (visibleSlot === ComposerSlots.EMPTY) {
            // Password visibility is local to this screen and starts false.
            visibleSlot = StateFactory.mutable(false)
            composer.updateRememberedValue(visibleSlot)
        }
        val passwordVisible = visibleSlot as MutableValue<Any?>
        val title = Strings.resource(if (setup) R.string.account_setup_title else R.string.account_signin, composer)
        val actionLabel = Strings.resource(if (mode == AccountMode.Create) R.string.account_create else R.string.account_signin, composer)
        val canSubmit: Boolean
        // Submitting needs the form not busy, a non-blank email, and a password measured in code
        // points rather than chars. Example: twelve emoji are 24 chars but 12 code points, so they
        // pass.
        if (!busy && !email.isBlank()) {
            // Passwords must be 12 to 128 code points long.
            val codePointCount = password.codePointCount(0, password.length)
            canSubmit = 12 <= codePointCount && codePointCount < 129
        } else {
            canSubmit = false
        }
        val secondary: RestartableLambda?
        if (mode == AccountMode.SignIn) {
            // Only sign-in mode gets the secondary link; create mode passes null.
            composer.startReplaceGroup(768601890)
            secondary = UiFactories.composableLambda(-2134187283, LinkContent(onSecondary, 1, 0.toByte()), composer)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(-1943028563)
            composer.endGroup(false)
            secondary = null
        }
        // The int argument remaps this screen's slots onto FormScaffold's. onBack moves from slot
        // 9 here (bits 28 to 30) to slot 2 there (bits 7 to 9), hence (flags shr 21) and 0x380.
        // onSubmit moves from slot 7 (bits 22 to 24) to onAction's slot 4 (bits 13 to 15) by shr
        // 9. 0xc00030 fills the subtitle and content slots with both low bits set.
        FormScaffold(
            title, null, onBack, actionLabel, onSubmit, canSubmit, secondary,
            UiFactories.composableLambda(
                -432075081,
                CredentialsForm(
                    setup, nameText, statusText, onSkip, busy, email, onPasswordChange, password, onNameChange,
                    extraText, onExtraChange, mode, onEmailChange, onStatusAction, passwordVisible,
                ),
                composer,
            ),
            composer,
            ((flags shr 21) and 0x380) or 0xc00030 or ((flags shr 9) and 0xe000),
            0,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = AccountFormRestart(
            mode, email, password, nameText, onEmailChange, onPasswordChange, onNameChange, onSubmit, onSecondary,
            onBack, extraText, onExtraChange, statusText, busy, onStatusAction, setup, onSkip, changedFlags,
        )
    }
}

/**
 * Reads the recorder state straight from the service rather than through composition. While a
 * recording is active, only kind "COMMAND" counts; otherwise any local mode other than Idle
 * counts.
 */
fun isCommandCapture(modeState: MutableValue<Any?>): Boolean {
    val state = RecordingService.state.source.value as RecorderState
    val mode = modeState.value as RecorderMode
    if (state.active) {
        return state.kind == "COMMAND"
    }
    return mode != RecorderMode.Idle
}

/**
 * Supplies a default target override, remembered once, and forwards everything to
 * TransitionContentImpl. Change checks run only for slots the caller left at zero, so a caller
 * that already knows a parameter's state passes it through unchanged.
 */
fun TransitionContent(
    transition: StateTransition<Any?>,
    modifier: UiModifier,
    transitionSpec: (Any?) -> Any?,
    alignment: ContentAlignment?,
    contentKey: (Any?) -> Any?,
    content: RestartableLambda,
    composer: UiComposer,
    changedFlags: Int,
) {
    composer.startRestartGroup(511725103)
    var flags: Int = if ((changedFlags and 6) == 0) {
        (if (composer.changed(transition)) 4 else 2) or changedFlags
    } else {
        changedFlags
    }
    if ((changedFlags and 0x30) == 0) {
        flags = flags or (if (composer.changed(modifier)) 32 else 16)
    }
    if ((changedFlags and 0x180) == 0) {
        flags = flags or (if (composer.changedInstance(transitionSpec)) 256 else 128)
    }
    if ((changedFlags and 0xc00) == 0) {
        flags = flags or (if (composer.changed(alignment)) 2048 else 1024)
    }
    if ((changedFlags and 0x6000) == 0) {
        flags = flags or (if (composer.changedInstance(contentKey)) 16384 else 8192)
    }
    if ((changedFlags and 0x30000) == 0) {
        flags = flags or (if (composer.changedInstance(content)) 131072 else 65536)
    }
    // 0x12493 keeps bit 0 and the low bits of six slots. 74898 (0x12492) means all six are
    // unchanged and bit 0 is clear.
    if (composer.shouldExecute(flags and 1, (0x12493 and flags) != 74898)) {
        var overrideSlot = composer.rememberedValue()
        if (overrideSlot === ComposerSlots.EMPTY) {
            overrideSlot = DefaultLambdas.noTargetOverride
            composer.updateRememberedValue(overrideSlot)
        }
        // Impl takes targetOverride as slot 5, so content's slot moves from bits 16 to 18 to bits
        // 19 to 21 via shl 3. 0x30000 gives the override slot both low bits set.
        TransitionContentImpl(
            transition, modifier, transitionSpec, alignment, contentKey, overrideSlot as (Any?) -> Any?, content, composer,
            0x30000 or (flags and 0xe) or (flags and 0x70) or (flags and 0x380) or (flags and 0x1c00) or (0xe000 and flags) or ((flags shl 3) and 0x380000),
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = TransitionContentRestart(transition, modifier, transitionSpec, alignment, contentKey, content, changedFlags)
    }
}

/**
 * Returns the first non-dismissed capture in the view model's current list that matches both
 * session id and segment index, or null.
 */
fun findCapture(viewModel: HomeViewModel, sessionId: String, index: Int): Capture? {
    val captures = viewModel.captures.source.value as List<*>
    for (item in captures) {
        val capture = item as Capture
        if (capture.sessionId != sessionId || capture.segmentIndex != index || capture.dismissed) {
            continue
        }
        return capture
    }
    return null
}

/**
 * Creates or updates a transition toward targetState and renders it through TransitionContent.
 * defaultsMask bit 8 marks alignment as omitted (it then becomes topStart), and bit 0x20 marks
 * contentKey as omitted (it then becomes a remembered identity key). Bit 3 of changedFlags decides
 * whether targetState is compared by equality or by instance.
 */
fun AnimatedContent(
    targetState: Serializable,
    modifier: UiModifier,
    transitionSpec: (Any?) -> Any?,
    alignment: ContentAlignment?,
    label: String?,
    contentKey: ((Any?) -> Any?)?,
    content: RestartableLambda,
    composer: UiComposer,
    changedFlags: Int,
    defaultsMask: Int,
) {
    composer.startRestartGroup(1501828832)
    var flags: Int = if ((changedFlags and 6) == 0) {
        (if (if ((changedFlags and 8) == 0) composer.changed(targetState) else composer.changedInstance(targetState)) 4 else 2) or changedFlags
    } else {
        changedFlags
    }
    if ((changedFlags and 0x30) == 0) {
        flags = flags or (if (composer.changed(modifier)) 32 else 16)
    }
    if ((changedFlags and 0x180) == 0) {
        flags = flags or (if (composer.changedInstance(transitionSpec)) 256 else 128)
    }
    val alignmentDefault = defaultsMask and 8
    var alignmentValue: ContentAlignment? = alignment
    if (alignmentDefault != 0) {
        flags = flags or 0xc00
    } else if ((changedFlags and 0xc00) == 0) {
        flags = flags or (if (composer.changed(alignment)) 2048 else 1024)
    }
    if ((changedFlags and 0x6000) == 0) {
        flags = flags or (if (composer.changed(label)) 16384 else 8192)
    }
    val keyDefault = defaultsMask and 0x20
    var keyValue: ((Any?) -> Any?)? = contentKey
    if (keyDefault != 0) {
        flags = flags or 0x30000
    } else if ((0x30000 and changedFlags) == 0) {
        flags = flags or (if (composer.changedInstance(contentKey)) 131072 else 65536)
    }
    if ((0x180000 and changedFlags) == 0) {
        flags = flags or (if (composer.changedInstance(content)) 1048576 else 524288)
    }
    if (composer.shouldExecute(flags and 1, (0x92493 and flags) != 599186)) {
        if (alignmentDefault != 0) {
            alignmentValue = LayoutKeys.topStart
        }
        if (keyDefault != 0) {
            var keySlot = composer.rememberedValue()
            if (keySlot === ComposerSlots.EMPTY) {
                keySlot = DefaultLambdas.identityKey
                composer.updateRememberedValue(keySlot)
            }
            keyValue = keySlot as (Any?) -> Any?
        }
        // Passes targetState's slot and moves the label slot from bits 13 to 15 down to slot 1
        // (bits 4 to 6) for TransitionAnims.update.
        val transition = TransitionAnims.update(targetState, label, composer, (flags and 0xe) or ((flags shr 9) and 0x70))
        // Slots 1 to 3 keep their positions. Shifting by 3 moves contentKey from slot 5 to 4 and
        // content from slot 6 to 5, dropping the label. The transition's slot stays zero, so
        // TransitionContent checks it itself.
        val shifted = flags shr 3
        TransitionContent(
            transition, modifier, transitionSpec, alignmentValue, keyValue!!, content, composer,
            (flags and 0x1ff0) or (0xe000 and shifted) or (shifted and 0x70000),
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart block keeps the resolved alignment and key, so a rerun passes the defaults
        // as explicit values.
        scope.updateBlock = AnimatedContentRestart(targetState, modifier, transitionSpec, alignmentValue, label, keyValue, content, changedFlags, defaultsMask)
    }
}

/**
 * Clears the selection, the panel override and the summary flag, then sets the view model's
 * review-loading flag to false.
 */
fun resetSelection(
    viewModel: HomeViewModel,
    selectedIdState: MutableValue<Any?>,
    selectedIndexState: MutableValue<Any?>,
    panelOverrideState: MutableValue<Any?>,
    showSummaryState: MutableValue<Any?>,
) {
    selectedIdState.value = null
    selectedIndexState.value = null
    panelOverrideState.value = null
    val off = false
    showSummaryState.value = off
    val reviewLoading = viewModel.reviewLoading
    reviewLoading.updateState(null, off)
}

/**
 * Keeps a list of states on screen (the current one, any pending target and the target) and a map
 * from each state to its composable content. All of them are laid out in one node with
 * AnimatedMeasurePolicy. When the transition settles, both shrink back to the current state. Each
 * visible state is composed inside a movable group keyed by contentKey, so its content keeps its
 * identity while the list is reordered. A size animation and clip are added only while a size spec
 * is active.
 */
fun TransitionContentImpl(
    transition: StateTransition<Any?>,
    modifier: UiModifier,
    transitionSpec: (Any?) -> Any?,
    alignment: ContentAlignment?,
    contentKey: (Any?) -> Any?,
    targetOverride: (Any?) -> Any?,
    content: RestartableLambda,
    composer: UiComposer,
    changedFlags: Int,
) {
    composer.startRestartGroup(1935038908)
    var flags: Int = if ((changedFlags and 6) == 0) {
        (if (composer.changed(transition)) 4 else 2) or changedFlags
    } else {
        changedFlags
    }
    if ((changedFlags and 0x30) == 0) {
        flags = flags or (if (composer.changed(modifier)) 32 else 16)
    }
    if ((changedFlags and 0x180) == 0) {
        flags = flags or (if (composer.changedInstance(transitionSpec)) 256 else 128)
    }
    if ((changedFlags and 0xc00) == 0) {
        flags = flags or (if (composer.changed(alignment)) 2048 else 1024)
    }
    if ((changedFlags and 0x6000) == 0) {
        flags = flags or (if (composer.changedInstance(contentKey)) 16384 else 8192)
    }
    if ((0x30000 and changedFlags) == 0) {
        flags = flags or (if (composer.changedInstance(targetOverride)) 131072 else 65536)
    }
    if ((0x180000 and changedFlags) == 0) {
        flags = flags or (if (composer.changedInstance(content)) 1048576 else 524288)
    }
    if (composer.shouldExecute(flags and 1, (0x92493 and flags) != 599186)) {
        composer.consume(UiLocals.layoutDirection)
        val transitionFlags = flags and 0xe
        var scopeSlot = composer.rememberedValue()
        val empty = ComposerSlots.EMPTY
        // The scope state and the visible list are recreated when the transition's slot reports
        // changed (value 4).
        if (transitionFlags == 4 || scopeSlot === empty) {
            scopeSlot = AnimatedScopeState(transition, alignment)
            composer.updateRememberedValue(scopeSlot)
        }
        val scopeState = scopeSlot as AnimatedScopeState<Any?>
        var listSlot = composer.rememberedValue()
        if (transitionFlags == 4 || listSlot === empty) {
            val initial = arrayOf<Any?>(transition.current())
            val list = StateList<Any?>()
            listSlot = list
            list.addAll(initial.asList())
            composer.updateRememberedValue(listSlot)
        }
        val visibleStates = listSlot as StateList<Any?>
        val pending = transition.pending
        val target = transition.target
        val pendingValue = pending.value
        val mapChanged = composer.changed(pendingValue) or (transitionFlags == 4)
        var mapSlot = composer.rememberedValue()
        if (mapChanged || mapSlot === empty) {
            mapSlot = ContentMap<Any?, Any?>()
            composer.updateRememberedValue(mapSlot)
        }
        val contentMap = mapSlot as ContentMap<Any?, Any?>
        // If the current state has dropped out of the list, the list is reset to just that state.
        if (!visibleStates.contains(transition.current())) {
            visibleStates.clear()
            visibleStates.add(transition.current())
        }
        // Settled means current equals target and nothing is pending. The list is trimmed to the
        // current state. The content map is cleared when its size is not 1 or when testKey reports
        // true for the current state.
        if (transition.current() == target.value && pending.value == null) {
            if (visibleStates.size != 1 || visibleStates[0] != transition.current()) {
                visibleStates.clear()
                visibleStates.add(transition.current())
            }
            if (contentMap.size != 1 || contentMap.testKey(transition.current())) {
                contentMap.clear()
            }
            scopeState.alignment = alignment
        }
        val pendingTarget = pending.value
        // A pending target replaces the entry with the same content key, or is appended when no
        // entry has that key. Example: list [A] and pending B with a new key give [A, B].
        if (pendingTarget != null && pendingTarget != transition.current()) {
            val iterator = visibleStates.listIterator()
            var position = 0
            while (true) {
                if (!iterator.hasNext()) {
                    position = -1
                    break
                }
                if (contentKey(iterator.next()) == contentKey(pendingTarget)) {
                    break
                }
                position++
            }
            if (position == -1) {
                visibleStates.add(pendingTarget)
            } else if (visibleStates[position] != pendingTarget) {
                visibleStates[position] = pendingTarget
            }
        }
        // While moving, the target is placed last in the list so it is composed last. If it is
        // already last and equal, nothing changes.
        if (transition.current() != target.value) {
            val iterator = visibleStates.listIterator()
            var position = 0
            while (true) {
                if (!iterator.hasNext()) {
                    position = -1
                    break
                }
                if (contentKey(iterator.next()) == contentKey(target.value)) {
                    break
                }
                position++
            }
            if (position == -1) {
                visibleStates.add(target.value)
            } else if (visibleStates[position] != target.value || position != visibleStates.size - 1) {
                target.value == visibleStates[position]
                visibleStates.removeAt(position)
                visibleStates.add(target.value)
            }
        }
        val pendingNow = pending.value
        val pendingChanged = composer.changed(pendingNow)
        var transformSlot = composer.rememberedValue()
        if (pendingChanged || transformSlot === empty) {
            transformSlot = if (pendingNow != null) TargetTransform(scopeState, target.value, pendingNow) else null
            composer.updateRememberedValue(transformSlot)
        }
        val targetTransform = transformSlot as TargetTransform?
        val overrideChanged = composer.changed(targetTransform) or ((flags and 0x70000) == 131072)
        var overrideSlot = composer.rememberedValue()
        if (overrideChanged || overrideSlot === empty) {
            // A non-null override for the pending transform goes to ComposeErrors.raise, and the
            // function returns here. Otherwise the slot stores null.
            if (targetTransform != null && targetOverride(targetTransform) != null) {
                ComposeErrors.raise()
                return
            }
            composer.updateRememberedValue(null)
            overrideSlot = null
        }
        if (overrideSlot != null) {
            ComposeErrors.raise()
            return
        }
        // The content map is rebuilt only when it lacks the target, the current state or the
        // pending state. Every visible state then gets a fresh composable lambda.
        if (contentMap.containsKey(target.value) && contentMap.containsKey(transition.current()) &&
            (pendingNow == null || contentMap.containsKey(pendingNow))
        ) {
            composer.startReplaceGroup(-297322234)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(-302069574)
            contentMap.clear()
            val count = visibleStates.size
            var index = 0
            while (index < count) {
                val state = visibleStates[index]
                contentMap.put(
                    state,
                    UiFactories.composableLambda(427839334, ChildContent(state, transition, targetTransform, transitionSpec, scopeState, visibleStates, content), composer),
                )
                index++
            }
            composer.endGroup(false)
        }
        val segment = transition.segment()
        val pendingForSpec = pending.value
        val scopeChanged = composer.changed(scopeState)
        // The transform spec is recomputed when the segment, the scope state or the pending value
        // changes.
        val specChanged = composer.changed(segment) or scopeChanged or composer.changed(pendingForSpec)
        var specSlot = composer.rememberedValue()
        if (specChanged || specSlot === empty) {
            specSlot = transitionSpec(scopeState) as ContentTransformSpec
            composer.updateRememberedValue(specSlot)
        }
        val spec = specSlot as ContentTransformSpec
        val currentTransition = scopeState.transition
        val animatingChanged = composer.changed(scopeState)
        var animatingSlot = composer.rememberedValue()
        if (animatingChanged || animatingSlot === empty) {
            animatingSlot = StateFactory.mutable(false)
            composer.updateRememberedValue(animatingSlot)
        }
        val sizeAnimating = animatingSlot as MutableValue<Any?>
        val sizeSpecState = StateFactory.rememberUpdated(spec.sizeSpec, composer)
        // sizeAnimating turns off once scopeState's transition settles, and on while it is moving
        // with a size spec present. Otherwise it keeps its last value.
        if (currentTransition.current() == currentTransition.target.value) {
            sizeAnimating.value = false
        } else if (sizeSpecState.value != null) {
            sizeAnimating.value = true
        }
        val animating = sizeAnimating.value as Boolean
        var sizeModifier: UiModifier = BaseModifier.instance
        val sizeAnimation: DeferredAnim?
        if (animating) {
            composer.startReplaceGroup(1353077497)
            sizeAnimation = TransitionAnims.deferred(scopeState.transition, EffectHelpers.sizeConverter, null, composer, 0, 2)
            val animationChanged = composer.changed(sizeAnimation)
            var clipSlot = composer.rememberedValue()
            if (animationChanged || clipSlot === empty) {
                sizeSpecState.value
                clipSlot = withClip(sizeModifier)
                composer.updateRememberedValue(clipSlot)
            }
            sizeModifier = clipSlot as UiModifier
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(1353343539)
            composer.endGroup(false)
            sizeAnimation = null
        }
        val combined = modifier.then(sizeModifier.then(SizeModifierElement(sizeAnimation, sizeSpecState, scopeState)))
        var policySlot = composer.rememberedValue()
        if (policySlot === empty) {
            policySlot = AnimatedMeasurePolicy(scopeState)
            composer.updateRememberedValue(policySlot)
        }
        val policy = policySlot as AnimatedMeasurePolicy
        val keyHash = composer.compoundKeyHash.hashCode()
        val locals = composer.currentLocals()
        val materialized = EffectHelpers.materialize(composer, combined)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(UiNode.FACTORY)
        } else {
            composer.useNode()
        }
        NodeUpdates.set(LayoutKeys.setMeasurePolicy, composer, policy)
        NodeUpdates.set(LayoutKeys.setLocals, composer, locals)
        NodeUpdates.setHash(composer, keyHash)
        NodeUpdates.commit(composer)
        NodeUpdates.set(LayoutKeys.setModifier, composer, materialized)
        composer.startReplaceGroup(758586195)
        val count = visibleStates.size
        // Children are emitted in list order. A state missing from the map still opens a group but
        // emits nothing.
        for (index in 0 until count) {
            val state = visibleStates[index]
            composer.startMovableGroup(contentKey(state), 1420119555, null, 0)
            val child = contentMap.get(state) as ((UiComposer, Int) -> Unit)?
            if (child == null) {
                composer.startReplaceGroup(1074069702)
            } else {
                composer.startReplaceGroup(1420120731)
                child(composer, 0)
            }
            composer.endGroup(false)
            composer.endGroup(false)
        }
        composer.endGroup(false)
        composer.endGroup(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = TransitionContentImplRestart(transition, modifier, transitionSpec, alignment, contentKey, targetOverride, content, changedFlags)
    }
}

/**
 * Points the selection at capture and clears the summary flag and the panel override. By
 * rememberHomeState's precedence, this lets the capture's own panel show.
 */
fun selectCapture(
    selectedIdState: MutableValue<Any?>,
    selectedIndexState: MutableValue<Any?>,
    showSummaryState: MutableValue<Any?>,
    panelOverrideState: MutableValue<Any?>,
    capture: Capture,
) {
    selectedIdState.value = capture.sessionId
    selectedIndexState.value = capture.segmentIndex
    showSummaryState.value = false
    panelOverrideState.value = null
}

/**
 * Code entry form. The subtitle includes email through account_code_sent. Continue is enabled only
 * when not busy and code is exactly 6 characters long; for example, "12345" keeps it disabled. The
 * resend link and the code field are passed as composable lambdas.
 */
fun VerifyCodeScreen(
    email: String,
    code: String,
    errorText: String?,
    onCodeChange: (Any?) -> Unit,
    onSubmit: () -> Unit,
    onResend: () -> Unit,
    onBack: () -> Unit,
    busy: Boolean,
    hintText: String?,
    composer: UiComposer,
    changedFlags: Int,
) {
    composer.startRestartGroup(1648043157)
    val flags = changedFlags or (if (composer.changed(email)) 4 else 2) or (if (composer.changed(code)) 32 else 16) or
        (if (composer.changed(errorText)) 256 else 128) or (if (composer.changedInstance(onCodeChange)) 2048 else 1024) or
        (if (composer.changedInstance(onSubmit)) 16384 else 8192) or (if (composer.changedInstance(onResend)) 131072 else 65536) or
        (if (composer.changedInstance(onBack)) 1048576 else 524288) or (if (composer.changedBoolean(busy)) 8388608 else 4194304) or
        (if (composer.changed(hintText)) 67108864 else 33554432)
    // 0x2492493 covers bit 0 and the low bits of nine slots. 38347922 is that mask without bit 0,
    // meaning all nine are unchanged.
    if (composer.shouldExecute(flags and 1, (0x2492493 and flags) != 38347922)) {
        FormScaffold(
            Strings.resource(R.string.account_verify, composer),
            Strings.resourceWithArgs(R.string.account_code_sent, arrayOf<Any?>(email), composer),
            onBack,
            Strings.resource(R.string.account_continue, composer),
            onSubmit,
            !busy && code.length == 6,
            UiFactories.composableLambda(-171050595, ResendContent(onResend, busy, 0, 0.toByte()), composer),
            UiFactories.composableLambda(-1304718162, CodeFieldContent(hintText, code, onCodeChange, errorText, 6), composer),
            composer,
            ((flags shr 12) and 0x380) or 0xd80000 or (flags and 0xe000),
            0,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = VerifyCodeRestart(email, code, errorText, onCodeChange, onSubmit, onResend, onBack, busy, hintText, changedFlags)
    }
}

/**
 * Returns the proposal's sections only while the proposal is still relevant. The capture must
 * exist, not be dismissed, have status "needs_review", and equal the capture the proposal was
 * loaded for. Otherwise it returns null, which rememberHomeState treats as no rows.
 */
fun activeReviewSections(capture: Capture?, proposal: ReviewProposal?): List<*>? {
    var current = proposal
    if (current != null) {
        if (capture == null || capture.dismissed || capture.status != "needs_review" || current.capture != capture) {
            current = null
        }
        if (current != null) {
            return current.sections
        }
    }
    return null
}

/**
 * A clickable, rounded row with an optional 18-unit icon and a label. defaultsMask bits 4, 8, 0x10
 * and 0x20 mark modifier, style, icon and enabled as omitted; they then become the base modifier,
 * Primary, no icon and true. Colors come as a container/content pair chosen first by enabled
 * state, then by style.
 */
fun ActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: UiModifier,
    style: ButtonStyle?,
    icon: IconImage?,
    enabled: Boolean,
    composer: UiComposer,
    changedFlags: Int,
    defaultsMask: Int,
) {
    composer.startRestartGroup(1830573936)
    var flags: Int = if ((changedFlags and 6) == 0) {
        (if (composer.changed(text)) 4 else 2) or changedFlags
    } else {
        changedFlags
    }
    if ((changedFlags and 0x30) == 0) {
        flags = flags or (if (composer.changedInstance(onClick)) 32 else 16)
    }
    val modifierDefault = defaultsMask and 4
    var modifierValue: UiModifier = modifier
    if (modifierDefault != 0) {
        flags = flags or 0x180
    } else if ((changedFlags and 0x180) == 0) {
        flags = flags or (if (composer.changed(modifier)) 256 else 128)
    }
    val styleDefault = defaultsMask and 8
    if (styleDefault != 0) {
        flags = flags or 0xc00
    } else if ((changedFlags and 0xc00) == 0) {
        // The style slot is checked by ordinal, with -1 standing for null.
        flags = flags or (if (composer.changedInt(if (style == null) -1 else style.ordinal)) 2048 else 1024)
    }
    val iconDefault = defaultsMask and 0x10
    var iconValue: IconImage? = icon
    if (iconDefault != 0) {
        flags = flags or 0x6000
    } else if ((changedFlags and 0x6000) == 0) {
        flags = flags or (if (composer.changed(icon)) 16384 else 8192)
    }
    val enabledDefault = defaultsMask and 0x20
    var isEnabled = enabled
    if (enabledDefault != 0) {
        flags = flags or 0x30000
    } else if ((0x30000 and changedFlags) == 0) {
        flags = flags or (if (composer.changedBoolean(enabled)) 131072 else 65536)
    }
    val styleValue: ButtonStyle?
    if (composer.shouldExecute(flags and 1, (flags and 0x12493) != 74898)) {
        val base = BaseModifier.instance
        if (modifierDefault != 0) {
            modifierValue = base
        }
        val primary = ButtonStyle.Primary
        styleValue = if (styleDefault != 0) primary else style
        if (iconDefault != 0) {
            iconValue = null
        }
        if (enabledDefault != 0) {
            isEnabled = true
        }
        val palette = AppTheme.palette(composer)
        val onFieldText = ButtonStyle.OnFieldText
        // Disabled takes priority over style: any disabled button uses the surface-variant and
        // disabled-content pair.
        val colors: ValuePair = if (!isEnabled) {
            ValuePair(ColorValue(palette.surfaceVariant), ColorValue(palette.disabledContent))
        } else if (styleValue == primary) {
            ValuePair(ColorValue(palette.primary), ColorValue(palette.onPrimary))
        } else if (styleValue == ButtonStyle.Tonal) {
            ValuePair(ColorValue(palette.tonal), ColorValue(palette.onTonal))
        } else if (styleValue == ButtonStyle.Destructive) {
            ValuePair(ColorValue(palette.error), ColorValue(palette.onError))
        } else if (styleValue == ButtonStyle.OnField) {
            ValuePair(ColorValue(palette.onFieldColor), ColorValue(palette.fieldColor))
        } else if (styleValue == onFieldText) {
            ValuePair(ColorValue(ColorValue.TRANSPARENT), ColorValue(palette.onFieldColor))
        } else {
            ValuePair(ColorValue(ColorValue.TRANSPARENT), ColorValue(palette.onTonal))
        }
        val containerColor = (colors.first as ColorValue).value
        val contentColor = (colors.second as ColorValue).value
        // Text and OnFieldText styles use 12 horizontal padding and all others use 20. The height
        // is at least 48.
        val horizontalPadding = if (styleValue != ButtonStyle.Text && styleValue != onFieldText) 20.0f else 12.0f
        val sized = Sizing.heightIn(modifierValue, 48.0f, Float.NaN)
        val buttonModifier = ModifierOps.paddingSymmetric(
            ModifierOps.clickable(
                Drawing.background(clipWithShape(sized, ShapeSet.rounded), containerColor, BasicShapes.rectangle),
                isEnabled, null, RoleValue(0), onClick, 10,
            ),
            horizontalPadding,
            8.0f,
        )
        val verticalAlignment = LayoutKeys.centerVertically
        val policy = RowPolicies.measure(CoreHelpers.centeredArrangement, verticalAlignment, composer, 54)
        val keyHash = composer.compoundKeyHash.hashCode()
        val locals = composer.currentLocals()
        val materialized = EffectHelpers.materialize(composer, buttonModifier)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(UiNode.FACTORY)
        } else {
            composer.useNode()
        }
        NodeUpdates.set(LayoutKeys.setMeasurePolicy, composer, policy)
        NodeUpdates.set(LayoutKeys.setLocals, composer, locals)
        NodeUpdates.set(LayoutKeys.setCompositeKeyHash, composer, keyHash)
        NodeUpdates.commit(composer)
        NodeUpdates.set(LayoutKeys.setModifier, composer, materialized)
        if (iconValue != null) {
            composer.startReplaceGroup(-1660748671)
            // ((flags shr 12) and 0xe) moves the icon's slot from bits 13 to 15 into the first
            // slot of the icon call.
            Drawing.icon(iconValue, null, null, 18.0f, contentColor, composer, ((flags shr 12) and 0xe) or 0xc30, 4)
            Layouts.spacer(Sizing.size(base, 8.0f), composer, 6)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(-1660605482)
            composer.endGroup(false)
        }
        val labelStyle = AppTheme.typography(composer).label
        TextViews.text(text, null, contentColor, 0L, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null, labelStyle, composer, flags and 0xe, 0, 130042)
        composer.endGroup(true)
    } else {
        composer.skipToGroupEnd()
        // When the body is skipped, the caller's style goes to the restart block, and modifier,
        // icon and enabled keep the values they arrived with.
        styleValue = style
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = ButtonRestart(text, onClick, modifierValue, styleValue, iconValue, isEnabled, changedFlags, defaultsMask)
    }
}

/**
 * Looks for the nearest ancestor modifier node of kind bit 0x400 that is a BeyondBoundsNode. It
 * climbs parent modifier nodes, then parent layout nodes, and descends into DelegatingNode
 * delegates. If none is found, or the one found has another owner, and this node has an owner with
 * visible items, it grows a tracked interval one item at a time in the given direction. It
 * remeasures and calls block at each step until block returns non-null, no items remain or a step
 * limit is hit.
 */
fun searchBeyondBounds(node: BeyondBoundsNode, direction: Int, block: (Any?) -> Any?): Any? {
    if (!node.node.attached) {
        LayoutErrors.fail("visitAncestors called on an unattached node")
    }
    var current: ModifierNodeRef? = node.node.parent
    var layoutNode: UiNode? = CoreHelpers.layoutNodeOf(node)
    var step = 0
    var perViewport = 1
    var result: Any? = null
    var found: ModifierNodeRef? = null
    // Walks up the ancestors looking for the nearest beyond-bounds node.
    search@ while (true) {
        step = 0
        perViewport = 1
        result = null
        if (layoutNode == null) {
            found = null
            break
        }
        // aggregateKinds on the head of the chain shows whether any node in this layout node can
        // match, so chains without bit 0x400 are skipped whole.
        if ((layoutNode.nodes.head.aggregateKinds and 0x400) != 0) {
            while (current != null) {
                if ((current.kinds and 0x400) != 0) {
                    found = current
                    var stack: NodeStack? = null
                    while (found != null) {
                        if (found is BeyondBoundsNode) {
                            break@search
                        }
                        if ((found.kinds and 0x400) != 0 && found is DelegatingNode) {
                            var delegate: ModifierNodeRef? = found.delegate
                            var matches = 0
                            while (delegate != null) {
                                if ((delegate.kinds and 0x400) != 0) {
                                    // The first matching delegate is followed directly. When more
                                    // than one matches, all of them are pushed onto a stack and
                                    // popped in turn.
                                    if (++matches == 1) {
                                        found = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = NodeStack(arrayOfNulls<ModifierNodeRef>(16))
                                        }
                                        if (found != null) {
                                            stack.push(found)
                                            found = null
                                        }
                                        stack.push(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (matches == 1) {
                                continue
                            }
                        }
                        // With no single delegate to follow, the next candidate comes off the
                        // stack. A null from popNode ends the inner loop.
                        found = CoreHelpers.popNode(stack)
                    }
                }
                current = current.parent
            }
        }
        layoutNode = layoutNode.parent()
        if (layoutNode != null) {
            val chain = layoutNode.nodes
            if (chain != null) {
                // Moving to the parent layout node restarts the search at the tail of its chain.
                current = chain.tail
                continue
            }
        }
        current = null
    }
    val target = found as BeyondBoundsNode?
    if (target == null || target.owner() != node.owner()) {
        val owner = node.owner()
        if (owner != null) {
            // Directions 3 to 6 pass through unchanged and 1 and 2 swap. Any other value fails
            // with an illegal state and returns null.
            var layoutDirection = 5
            if (direction != 5) {
                layoutDirection = 6
                if (direction != 6) {
                    layoutDirection = 3
                    if (direction != 3) {
                        layoutDirection = 4
                        if (direction != 4) {
                            if (direction == 1) {
                                layoutDirection = 2
                            } else {
                                if (direction != 2) {
                                    Fail.illegalState("Unsupported direction for beyond bounds layout")
                                    return null
                                }
                                layoutDirection = 1
                            }
                        }
                    }
                }
            }
            // Extension happens only when the list has items, some are visible and the owner is
            // active. Otherwise block runs once with an empty scope.
            if (owner.stateHolder.state.layoutInfo().totalCount > 0 &&
                !owner.stateHolder.state.layoutInfo().visibleItems.isEmpty() && owner.active
            ) {
                val forward = owner.isForward(layoutDirection)
                val holder = owner.stateHolder
                // Forward starts at the last visible index, capped at totalCount - 1. Backward
                // starts at the first visible index, at least 0.
                val startIndex: Int = if (forward) {
                    Math.min(holder.state.layoutInfo().totalCount - 1, (holder.state.layoutInfo().visibleItems.last() as VisibleItem).index)
                } else {
                    Math.max(0, holder.state.firstVisibleIndex())
                }
                val intervalRef = ValueRef<Any?>()
                val tracker = owner.intervals
                val interval = Interval(startIndex, startIndex)
                tracker.items.add(interval)
                intervalRef.value = interval
                val state = owner.stateHolder.state
                if (state.layoutInfo().visibleItems.isEmpty()) {
                    perViewport = 0
                } else {
                    val info = state.layoutInfo()
                    // The viewport size is packed in a Long: the low 32 bits are used for vertical
                    // orientation, the high 32 bits otherwise.
                    val viewport = (if (info.orientation == ScrollAxis.Vertical) info.viewportSize() and 0xffffffffL else info.viewportSize() shr 32).toInt()
                    val spacingInfo = state.layoutInfo()
                    val visible = spacingInfo.visibleItems
                    val averageSize: Int
                    if (visible.isEmpty()) {
                        averageSize = 0
                    } else {
                        val size = visible.size
                        var total = 0
                        for (index in 0 until size) {
                            total += (visible[index] as VisibleItem).size
                        }
                        // Example: visible sizes 180, 200 and 220 with spacing 10 give 600 / 3 +
                        // 10 = 210. A 1000 viewport then holds 4 items, allowing at most 8 steps.
                        // A viewport smaller than one item keeps perViewport at 1.
                        averageSize = total / visible.size + spacingInfo.spacing
                    }
                    if (averageSize != 0) {
                        val itemsPerViewport = viewport / averageSize
                        if (itemsPerViewport >= 1) {
                            perViewport = itemsPerViewport
                        }
                    }
                }
                // The limit is two viewports' worth of items, never more than the item count.
                var limit = perViewport * 2
                val totalCount = owner.stateHolder.state.layoutInfo().totalCount
                if (limit > totalCount) {
                    limit = totalCount
                }
                while (result == null && owner.hasMore(intervalRef.value as Interval, layoutDirection) && step < limit) {
                    val currentInterval = intervalRef.value as Interval
                    var start = currentInterval.start
                    var end = currentInterval.end
                    if (owner.isForward(layoutDirection)) {
                        end++
                    } else {
                        start--
                    }
                    val addTracker = owner.intervals
                    // The new interval is added before the old one is removed, so the tracker is
                    // never empty during the swap.
                    val next = Interval(start, end)
                    addTracker.items.add(next)
                    val removeTracker = owner.intervals
                    val previous = intervalRef.value as Interval
                    removeTracker.items.remove(previous)
                    intervalRef.value = next
                    step++
                    CoreHelpers.layoutNodeOf(owner).remeasure()
                    // block runs after the remeasure above, so it sees the layout including the
                    // newly added item.
                    result = block(BoundsScope(owner, intervalRef, layoutDirection))
                }
                val finalTracker = owner.intervals
                val last = intervalRef.value as Interval
                finalTracker.items.remove(last)
                CoreHelpers.layoutNodeOf(owner).remeasure()
                return result
            }
            return block(LazyBoundsNode.EMPTY_SCOPE)
        }
    }
    return null
}

/**
 * A 48-unit circular clickable box with a centered icon. 0xc00 is always set for the modifier
 * slot, and the body uses the base modifier rather than the modifier parameter. Style defaults to
 * Plain and enabled to true. The tint is checked in this order: disabled color, on-field color,
 * on-tonal color, then the current content color. Tonal style draws a 40-unit pill behind the
 * icon.
 */
fun IconActionButton(
    icon: IconImage,
    description: String,
    onClick: () -> Unit,
    modifier: UiModifier?,
    style: IconButtonStyle?,
    enabled: Boolean,
    composer: UiComposer,
    changedFlags: Int,
    defaultsMask: Int,
) {
    composer.startRestartGroup(797582580)
    var flags: Int = if ((changedFlags and 6) == 0) {
        (if (composer.changed(icon)) 4 else 2) or changedFlags
    } else {
        changedFlags
    }
    if ((changedFlags and 0x30) == 0) {
        flags = flags or (if (composer.changed(description)) 32 else 16)
    }
    if ((changedFlags and 0x180) == 0) {
        flags = flags or (if (composer.changedInstance(onClick)) 256 else 128)
    }
    var allFlags = flags or 0xc00
    val styleDefault = defaultsMask and 0x10
    if (styleDefault != 0) {
        // flags or 0x6c00 already includes the 0xc00 added to allFlags above.
        allFlags = flags or 0x6c00
    } else if ((changedFlags and 0x6000) == 0) {
        allFlags = allFlags or (if (composer.changedInt(if (style == null) -1 else style.ordinal)) 16384 else 8192)
    }
    val enabledDefault = defaultsMask and 0x20
    var isEnabled = enabled
    if (enabledDefault != 0) {
        allFlags = allFlags or 0x30000
    } else if ((0x30000 and changedFlags) == 0) {
        allFlags = allFlags or (if (composer.changedBoolean(enabled)) 131072 else 65536)
    }
    val styleValue: IconButtonStyle?
    val modifierValue: UiModifier?
    if (composer.shouldExecute(allFlags and 1, (0x12493 and allFlags) != 74898)) {
        styleValue = if (styleDefault != 0) IconButtonStyle.Plain else style
        if (enabledDefault != 0) {
            isEnabled = true
        }
        val palette = AppTheme.palette(composer)
        val tonal = IconButtonStyle.Tonal
        val tint: Long
        if (!isEnabled) {
            composer.startReplaceGroup(1972690368)
            composer.endGroup(false)
            tint = palette.disabledContent
        } else if (styleValue == IconButtonStyle.OnField) {
            composer.startReplaceGroup(1972692315)
            composer.endGroup(false)
            tint = palette.onFieldColor
        } else if (styleValue == tonal) {
            composer.startReplaceGroup(1972694042)
            composer.endGroup(false)
            tint = palette.onTonal
        } else {
            composer.startReplaceGroup(1972695483)
            tint = (composer.consume(ContentColor.local) as ColorValue).value
            composer.endGroup(false)
        }
        val base = BaseModifier.instance
        val sized = Sizing.size(base, 48.0f)
        val pill = ShapeSet.pill
        val clipped = clipWithShape(sized, pill)
        var interactionSlot = composer.rememberedValue()
        if (interactionSlot === ComposerSlots.EMPTY) {
            interactionSlot = InteractionTracker()
            composer.updateRememberedValue(interactionSlot)
        }
        val buttonModifier = ModifierOps.clickableWithIndication(
            clipped, interactionSlot as InteractionTracker, Ripples.create(true, 0.0f, 6), isEnabled, RoleValue(0), onClick, 8,
        )
        val policy = Layouts.boxPolicy(LayoutKeys.center, false)
        val keyHash = composer.compoundKeyHash.hashCode()
        val locals = composer.currentLocals()
        val materialized = EffectHelpers.materialize(composer, buttonModifier)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(UiNode.FACTORY)
        } else {
            composer.useNode()
        }
        NodeUpdates.set(LayoutKeys.setMeasurePolicy, composer, policy)
        NodeUpdates.set(LayoutKeys.setLocals, composer, locals)
        NodeUpdates.set(LayoutKeys.setCompositeKeyHash, composer, keyHash)
        NodeUpdates.commit(composer)
        NodeUpdates.set(LayoutKeys.setModifier, composer, materialized)
        if (styleValue == tonal) {
            composer.startReplaceGroup(1661846904)
            Layouts.spacer(Drawing.background(clipWithShape(Sizing.size(base, 40.0f), pill), palette.tonal, BasicShapes.rectangle), composer, 0)
        } else {
            composer.startReplaceGroup(-22282412)
        }
        composer.endGroup(false)
        // allFlags and 0x7e passes the icon and description slots straight through as the icon
        // call's first two slots.
        Drawing.icon(icon, description, null, 0.0f, tint, composer, allFlags and 0x7e, 12)
        composer.endGroup(true)
        modifierValue = base
    } else {
        composer.skipToGroupEnd()
        modifierValue = modifier
        styleValue = style
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = ButtonRestart(icon, description, onClick, modifierValue, styleValue, isEnabled, changedFlags, defaultsMask)
    }
}

/**
 * Shifts or shrinks a packed text range after the deleted range is removed. Examples with range
 * [5,10): deleted [2,4) shifts it to [3,8); deleted [6,8) inside it gives [5,8); deleted [4,12)
 * covering it collapses to [4,4); deleted [8,12) overlapping its end gives [5,8); deleted [3,7)
 * overlapping its start gives [3,6). A deletion at or after the range end leaves it unchanged.
 */
fun adjustRange(range: Long, deleted: Long): Long {
    var start = TextRanges.start(range)
    var end = TextRanges.end(range)
    val deletedStart = TextRanges.start(deleted)
    val rangeEnd = TextRanges.end(range)
    // Overlap means the deletion starts before the range ends and the range starts before the
    // deletion ends.
    if (deletedStart < rangeEnd && TextRanges.start(range) < TextRanges.end(deleted)) {
        if (TextRanges.start(deleted) <= TextRanges.start(range) && TextRanges.end(range) <= TextRanges.end(deleted)) {
            start = TextRanges.start(deleted)
            end = start
        } else if (TextRanges.start(range) <= TextRanges.start(deleted) && TextRanges.end(deleted) <= TextRanges.end(range)) {
            end -= TextRanges.length(deleted)
        } else {
            val overlapStart = TextRanges.start(deleted)
            if (start >= TextRanges.end(deleted) || overlapStart > start) {
                end = TextRanges.start(deleted)
            } else {
                start = TextRanges.start(deleted)
                end -= TextRanges.length(deleted)
            }
        }
    } else if (end > TextRanges.start(deleted)) {
        // Without overlap, a range ending after the deletion's start must lie wholly after the
        // deletion, so both ends move left by its length.
        start -= TextRanges.length(deleted)
        end -= TextRanges.length(deleted)
    }
    return RangePacking.pack(start, end)
}

/**
 * A rounded chip with a surface-variant background, an optional 18-unit icon and a label, with
 * clickLabel handed to the click modifier. 0x180 is always set for the modifier slot, and the base
 * modifier is used.
 */
fun ChipButton(
    text: String,
    onClick: () -> Unit,
    modifier: UiModifier?,
    icon: IconImage?,
    clickLabel: String?,
    composer: UiComposer,
    changedFlags: Int,
) {
    composer.startRestartGroup(1124768297)
    val flags = changedFlags or (if (composer.changed(text)) 4 else 2) or (if (composer.changedInstance(onClick)) 32 else 16) or 0x180 or
        (if (composer.changed(icon)) 2048 else 1024) or (if (composer.changed(clickLabel)) 16384 else 8192)
    val modifierValue: UiModifier?
    if (composer.shouldExecute(flags and 1, (flags and 0x2493) != 9362)) {
        val palette = AppTheme.palette(composer)
        val shape = ShapeSet.rounded
        val chipModifier = ModifierOps.paddingSymmetric(
            ModifierOps.clickable(
                Drawing.background(clipWithShape(RootModifier.instance, shape), palette.surfaceVariant, BasicShapes.rectangle),
                false, clickLabel, RoleValue(0), onClick, 9,
            ),
            12.0f,
            6.0f,
        )
        val verticalAlignment = LayoutKeys.centerVertically
        val policy = RowPolicies.measure(CoreHelpers.startArrangement, verticalAlignment, composer, 48)
        val keyHash = composer.compoundKeyHash.hashCode()
        val locals = composer.currentLocals()
        val materialized = EffectHelpers.materialize(composer, chipModifier)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(UiNode.FACTORY)
        } else {
            composer.useNode()
        }
        NodeUpdates.set(LayoutKeys.setMeasurePolicy, composer, policy)
        NodeUpdates.set(LayoutKeys.setLocals, composer, locals)
        NodeUpdates.set(LayoutKeys.setCompositeKeyHash, composer, keyHash)
        NodeUpdates.commit(composer)
        NodeUpdates.set(LayoutKeys.setModifier, composer, materialized)
        val base = BaseModifier.instance
        if (icon != null) {
            composer.startReplaceGroup(-1518497550)
            Drawing.icon(icon, null, null, 18.0f, palette.onSurfaceMuted, composer, ((flags shr 9) and 0xe) or 0xc30, 4)
            Layouts.spacer(Sizing.size(base, 6.0f), composer, 6)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(-1518363971)
            composer.endGroup(false)
        }
        val labelStyle = AppTheme.typography(composer).label
        TextViews.text(text, null, palette.onSurface, 0L, 0L, null, 0L, 0, false, 1, 0, null, labelStyle, composer, flags and 0xe, 27648, 106490)
        composer.endGroup(true)
        modifierValue = base
    } else {
        composer.skipToGroupEnd()
        modifierValue = modifier
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = ChipRestart(text, onClick, modifierValue, icon, clickLabel, changedFlags)
    }
}

// Relative luminance (0..100) at L* = 50.
fun midToneY(): Float = Math.pow(0.5689655172413793, 3.0).toFloat() * 100.0f

/**
 * Microphone intro form. FormScaffold's defaultsMask 32 marks enabled as omitted, so the false
 * passed for it becomes true and the allow button is enabled. onLater becomes the secondary link,
 * and the content lambda receives the palette.
 */
fun MicIntroScreen(onAllow: () -> Unit, onLater: () -> Unit, composer: UiComposer, changedFlags: Int) {
    composer.startRestartGroup(-414240781)
    val flags = (if (composer.changedInstance(onAllow)) 4 else 2) or changedFlags or (if (composer.changedInstance(onLater)) 32 else 16)
    if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
        val palette = AppTheme.palette(composer)
        // (flags shl 12) and 0xe000 moves onAllow's slot from bits 1 to 3 to onAction's slot at
        // bits 13 to 15.
        FormScaffold(
            Strings.resource(R.string.mic_intro_title, composer),
            Strings.resource(R.string.mic_intro_body, composer),
            null,
            Strings.resource(R.string.mic_intro_allow, composer),
            onAllow,
            false,
            UiFactories.composableLambda(1943317995, LinkContent(onLater, 0, 0.toByte()), composer),
            UiFactories.composableLambda(2030331706, PaletteContent(10, palette), composer),
            composer,
            ((flags shl 12) and 0xe000) or 0xd80180,
            32,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = MicIntroRestart(onAllow, onLater, changedFlags)
    }
}

/**
 * New-password form. Save is enabled only when not busy and the password's code-point count is in
 * range. defaultsMask 64 marks FormScaffold's secondary content as omitted, so none is shown.
 */
fun NewPasswordScreen(
    password: String,
    errorText: String?,
    onPasswordChange: (Any?) -> Unit,
    onSave: () -> Unit,
    onBack: () -> Unit,
    busy: Boolean,
    composer: UiComposer,
    changedFlags: Int,
) {
    composer.startRestartGroup(1041003765)
    val flags = changedFlags or (if (composer.changed(password)) 4 else 2) or (if (composer.changed(errorText)) 32 else 16) or
        (if (composer.changedInstance(onSave)) 2048 else 1024) or (if (composer.changedInstance(onBack)) 16384 else 8192) or
        (if (composer.changedBoolean(busy)) 131072 else 65536)
    if (composer.shouldExecute(flags and 1, (0x12493 and flags) != 74898)) {
        val title = Strings.resource(R.string.new_password_title, composer)
        val saveLabel = Strings.resource(R.string.save, composer)
        val canSave: Boolean
        if (!busy) {
            // Passwords must be 12 to 128 code points long.
            val codePointCount = password.codePointCount(0, password.length)
            // Example: 11 code points give false, 128 give true, 129 give false.
            canSave = 12 <= codePointCount && codePointCount < 129
        } else {
            canSave = false
        }
        FormScaffold(
            title, null, onBack, saveLabel, onSave, canSave, null,
            UiFactories.composableLambda(2105641916, TextFieldContent(password, onPasswordChange, errorText), composer),
            composer,
            ((flags shr 6) and 0x380) or 0xc00030 or ((flags shl 3) and 0xe000),
            64,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = PasswordFormRestart(password, errorText, onPasswordChange, onSave, onBack, busy, changedFlags, 0)
    }
}

/**
 * Flags 7 combine the platform's ANTI_ALIAS_FLAG (1), FILTER_BITMAP_FLAG (2) and DITHER_FLAG (4).
 */
fun createPaint(): PaintWrapper = PaintWrapper(Paint(7))

/**
 * Email-only form. Continue is enabled when not busy and the email is not blank, so whitespace
 * alone counts as empty. It shares PasswordFormRestart with NewPasswordScreen, and the final
 * argument 1 tells them apart.
 */
fun ResetPasswordScreen(
    email: String,
    errorText: String?,
    onEmailChange: (Any?) -> Unit,
    onContinue: () -> Unit,
    onBack: () -> Unit,
    busy: Boolean,
    composer: UiComposer,
    changedFlags: Int,
) {
    composer.startRestartGroup(-2008609341)
    val flags = changedFlags or (if (composer.changed(email)) 4 else 2) or (if (composer.changed(errorText)) 32 else 16) or
        (if (composer.changedInstance(onEmailChange)) 256 else 128) or (if (composer.changedInstance(onContinue)) 2048 else 1024) or
        (if (composer.changedInstance(onBack)) 16384 else 8192) or (if (composer.changedBoolean(busy)) 131072 else 65536)
    if (composer.shouldExecute(flags and 1, (0x12493 and flags) != 74898)) {
        FormScaffold(
            Strings.resource(R.string.account_reset, composer), null, onBack,
            Strings.resource(R.string.account_continue, composer), onContinue,
            !busy && !email.isBlank(), null,
            UiFactories.composableLambda(1073775132, TextFieldContent(errorText, email, onEmailChange), composer),
            composer,
            ((flags shr 6) and 0x380) or 0xc00030 or ((flags shl 3) and 0xe000),
            64,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = PasswordFormRestart(email, errorText, onEmailChange, onContinue, onBack, busy, changedFlags, 1)
    }
}

/**
 * Toggle chip. Selected shows the tonal background, no border and a check icon; unselected shows
 * the surface background, a 1-unit outline border and the optional icon. defaultsMask bits 0x10,
 * 0x20 and 0x40 mark icon, long click and label as omitted, and they then become null. The content
 * color is provided to the label so it follows the selection.
 */
fun SelectableChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: UiModifier?,
    icon: IconImage?,
    onLongClick: (() -> Unit)?,
    label: String?,
    composer: UiComposer,
    changedFlags: Int,
    defaultsMask: Int,
) {
    composer.startRestartGroup(727421545)
    val textFlags = changedFlags or (if (composer.changed(text)) 4 else 2)
    // selected is checked only when the caller left its slot at zero; onClick is always checked.
    val clickFlags = (if ((changedFlags and 0x30) == 0) textFlags or (if (composer.changedBoolean(selected)) 32 else 16) else textFlags) or
        (if (composer.changedInstance(onClick)) 256 else 128)
    val modifierFlags = clickFlags or 0xc00
    val iconDefault = defaultsMask and 0x10
    val iconFlags: Int
    var iconValue: IconImage?
    if (iconDefault != 0) {
        iconFlags = clickFlags or 0x6c00
        iconValue = icon
    } else {
        iconValue = icon
        iconFlags = modifierFlags or (if (composer.changed(icon)) 16384 else 8192)
    }
    val longClickDefault = defaultsMask and 0x20
    val longClickFlags: Int
    var longClickValue: (() -> Unit)?
    if (longClickDefault != 0) {
        longClickFlags = iconFlags or 0x30000
        longClickValue = onLongClick
    } else {
        longClickValue = onLongClick
        longClickFlags = iconFlags or (if (composer.changedInstance(onLongClick)) 131072 else 65536)
    }
    val labelDefault = defaultsMask and 0x40
    val labelValue: String?
    val flags: Int
    if (labelDefault != 0) {
        flags = longClickFlags or 0x180000
        labelValue = label
    } else {
        labelValue = label
        flags = longClickFlags or (if (composer.changed(label)) 1048576 else 524288)
    }
    var labelResult: String?
    val modifierResult: UiModifier?
    if (composer.shouldExecute(flags and 1, (0x92493 and flags) != 599186)) {
        labelResult = null
        if (iconDefault != 0) {
            iconValue = null
        }
        if (longClickDefault != 0) {
            longClickValue = null
        }
        if (labelDefault == 0) {
            labelResult = labelValue
        }
        val palette = AppTheme.palette(composer)
        val shape = ShapeSet.rounded
        val background = Drawing.background(clipWithShape(RootModifier.instance, shape), if (selected) palette.tonal else palette.surface, BasicShapes.rectangle)
        val base = BaseModifier.instance
        val border: UiModifier = if (selected) {
            base
        } else {
            UiFactories.border(base, 1.0f, palette.outline, shape)
        }
        val selectable = ModifierOps.selectable(background.then(border), RoleValue(4), labelResult, longClickValue, onClick, 227)
        // The semantics lambda is rebuilt when selected's slot reports changed (2 shl 4 = 32).
        val selectedChanged = (flags and 0x70) == 32
        var semanticsSlot = composer.rememberedValue()
        if (selectedChanged || semanticsSlot === ComposerSlots.EMPTY) {
            semanticsSlot = SelectedSemantics(0, selected)
            composer.updateRememberedValue(semanticsSlot)
        }
        val chipModifier = ModifierOps.paddingSymmetric(Semantics.apply(selectable, false, semanticsSlot as (Any?) -> Any?), 12.0f, 6.0f)
        val verticalAlignment = LayoutKeys.centerVertically
        val policy = RowPolicies.measure(CoreHelpers.startArrangement, verticalAlignment, composer, 48)
        val keyHash = composer.compoundKeyHash.hashCode()
        val locals = composer.currentLocals()
        val materialized = EffectHelpers.materialize(composer, chipModifier)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(UiNode.FACTORY)
        } else {
            composer.useNode()
        }
        NodeUpdates.set(LayoutKeys.setMeasurePolicy, composer, policy)
        NodeUpdates.set(LayoutKeys.setLocals, composer, locals)
        NodeUpdates.set(LayoutKeys.setCompositeKeyHash, composer, keyHash)
        NodeUpdates.commit(composer)
        NodeUpdates.set(LayoutKeys.setModifier, composer, materialized)
        // Unselected without an icon emits no icon at all; selected always shows the check icon.
        if (!selected && iconValue == null) {
            composer.startReplaceGroup(1463904701)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(1463669256)
            val shownIcon: IconImage = if (selected) AppIcons.check else iconValue!!
            Drawing.icon(shownIcon, null, null, 18.0f, if (selected) palette.onTonal else palette.onSurfaceMuted, composer, 3120, 4)
            // The spacer between icon and text is added only for non-empty text.
            if (text.length > 0) {
                composer.startReplaceGroup(878505103)
                Layouts.spacer(Sizing.size(base, 4.0f), composer, 6)
            } else {
                composer.startReplaceGroup(1463894781)
            }
            composer.endGroup(false)
            composer.endGroup(false)
        }
        val contentColor = ContentColor.local
        val color = if (selected) palette.onTonal else palette.onSurface
        LocalProvider.provide(contentColor.provides(ColorValue(color)), UiFactories.composableLambda(182513605, LabelContent(text, 0), composer), composer, 56)
        composer.endGroup(true)
        modifierResult = base
    } else {
        composer.skipToGroupEnd()
        modifierResult = modifier
        labelResult = labelValue
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = SelectableChipRestart(text, selected, onClick, modifierResult, iconValue, longClickValue, labelResult, changedFlags, defaultsMask)
    }
}

/**
 * Shared layout for the form screens. A background column holds a top bar with onBack, then a
 * weighted scrolling area capped at 600 width containing the title, optional subtitle, a 24 gap
 * and the content. A footer above the navigation-bar inset holds the full-width action button and
 * optional secondary content. defaultsMask bit 0x20 makes enabled true and bit 0x40 makes
 * secondary null.
 */
fun FormScaffold(
    title: String,
    subtitle: String?,
    onBack: (() -> Unit)?,
    actionLabel: String,
    onAction: () -> Unit,
    enabled: Boolean,
    secondary: ((UiComposer, Int) -> Unit)?,
    content: RestartableLambda,
    composer: UiComposer,
    changedFlags: Int,
    defaultsMask: Int,
) {
    composer.startRestartGroup(1461136656)
    var flags: Int = if ((changedFlags and 6) == 0) {
        (if (composer.changed(title)) 4 else 2) or changedFlags
    } else {
        changedFlags
    }
    if ((changedFlags and 0x30) == 0) {
        flags = flags or (if (composer.changed(subtitle)) 32 else 16)
    }
    if ((changedFlags and 0x180) == 0) {
        flags = flags or (if (composer.changedInstance(onBack)) 256 else 128)
    }
    if ((changedFlags and 0xc00) == 0) {
        flags = flags or (if (composer.changed(actionLabel)) 2048 else 1024)
    }
    if ((changedFlags and 0x6000) == 0) {
        flags = flags or (if (composer.changedInstance(onAction)) 16384 else 8192)
    }
    val enabledDefault = defaultsMask and 0x20
    if (enabledDefault != 0) {
        flags = flags or 0x30000
    } else if ((0x30000 and changedFlags) == 0) {
        flags = flags or (if (composer.changedBoolean(enabled)) 131072 else 65536)
    }
    val secondaryDefault = defaultsMask and 0x40
    var secondaryContent = secondary
    if (secondaryDefault != 0) {
        flags = flags or 0x180000
    } else if ((0x180000 and changedFlags) == 0) {
        flags = flags or (if (composer.changedInstance(secondary)) 1048576 else 524288)
    }
    val allFlags = if ((0xc00000 and changedFlags) == 0) flags or (if (composer.changedInstance(content)) 8388608 else 4194304) else flags
    var isEnabled = enabled
    // 0x492493 covers bit 0 and the low bits of eight slots. 4793490 (0x492492) means all eight
    // are unchanged.
    if (composer.shouldExecute(allFlags and 1, (0x492493 and allFlags) != 4793490)) {
        isEnabled = if (enabledDefault != 0) true else isEnabled
        if (secondaryDefault != 0) {
            secondaryContent = null
        }
        val root = applyFirstModifier(Drawing.background(Sizing.fillSize, AppTheme.palette(composer).background, BasicShapes.rectangle))
        val arrangement = CoreHelpers.topArrangement
        val horizontalAlignment = LayoutKeys.start
        val rootPolicy = ColumnPolicies.measure(arrangement, horizontalAlignment, composer, 0)
        val keyHash = composer.compoundKeyHash.hashCode()
        val locals = composer.currentLocals()
        val rootMaterialized = EffectHelpers.materialize(composer, root)
        composer.startNode()
        val inserting = composer.inserting
        val factory = UiNode.FACTORY
        if (inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setPolicy = LayoutKeys.setMeasurePolicy
        NodeUpdates.set(setPolicy, composer, rootPolicy)
        val setLocals = LayoutKeys.setLocals
        NodeUpdates.set(setLocals, composer, locals)
        val setHash = LayoutKeys.setCompositeKeyHash
        NodeUpdates.set(setHash, composer, keyHash)
        NodeUpdates.commit(composer)
        val setModifier = LayoutKeys.setModifier
        NodeUpdates.set(setModifier, composer, rootMaterialized)
        // allFlags and 0x380 passes onBack's slot (bits 7 to 9) unchanged to the top bar.
        UiFactories.topBar(null, null, onBack, false, null, composer, (allFlags and 0x380) or 6, 26)
        val weighted = ColumnArea.weightFill()
        val fillWidth = Sizing.fillWidth
        val scrollArea = Sizing.widthIn(
            600.0f,
            1,
            ModifierOps.paddingDefaults(
                ModifierOps.verticalScroll(weighted.then(fillWidth), ModifierOps.rememberScroll(composer), true),
                AppTheme.dimensions(composer).horizontalPadding(),
                0.0f,
                2,
            ),
        )
        val scrollPolicy = ColumnPolicies.measure(arrangement, horizontalAlignment, composer, 0)
        val scrollKeyHash = composer.compoundKeyHash.hashCode()
        val scrollLocals = composer.currentLocals()
        val scrollMaterialized = EffectHelpers.materialize(composer, scrollArea)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeUpdates.set(setPolicy, composer, scrollPolicy)
        NodeUpdates.set(setLocals, composer, scrollLocals)
        HashUpdates.update(scrollKeyHash, composer, setHash, composer)
        NodeUpdates.set(setModifier, composer, scrollMaterialized)
        var headingSlot = composer.rememberedValue()
        if (headingSlot === ComposerSlots.EMPTY) {
            headingSlot = SemanticsLambda(7)
            composer.updateRememberedValue(headingSlot)
        }
        val heading = headingSlot as (Any?) -> Any?
        val base = BaseModifier.instance
        val titleModifier = Semantics.apply(base, false, heading)
        val headlineStyle = AppTheme.typography(composer).headline
        TextViews.text(title, titleModifier, AppTheme.palette(composer).onSurface, 0L, 0L, null, 0L, 0, false, 0, 0, null, headlineStyle, composer, allFlags and 0xe, 0, 131064)
        if (subtitle != null) {
            composer.startReplaceGroup(2097519215)
            Spacers.add(composer, Sizing.height(base, 8.0f))
            val bodyStyle = AppTheme.typography(composer).body
            TextViews.text(subtitle, null, AppTheme.palette(composer).onSurfaceMuted, 0L, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, (allFlags shr 3) and 0xe, 0, 131066)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(2097687390)
            composer.endGroup(false)
        }
        Spacers.add(composer, Sizing.height(base, 24.0f))
        // Shifting by 18 moves secondary's slot (bits 19 to 21) to bits 1 to 3 and content's slot
        // (bits 22 to 24) to bits 4 to 6. Content receives its own slot next to a fixed 6 in the
        // first slot.
        val contentFlags = allFlags shr 18
        val contentArgument: Int = 6 or (contentFlags and 0x70)
        content.invoke(ColumnArea.INSTANCE, composer, contentArgument)
        composer.endGroup(true)
        val footer = ModifierOps.paddingSymmetric(
            InsetsPadding.apply(fillWidth, InsetsHolder.current(composer).navigationBars),
            AppTheme.dimensions(composer).horizontalPadding(),
            16.0f,
        )
        val footerPolicy = ColumnPolicies.measure(arrangement, horizontalAlignment, composer, 0)
        val footerKeyHash = composer.compoundKeyHash.hashCode()
        val footerLocals = composer.currentLocals()
        val footerMaterialized = EffectHelpers.materialize(composer, footer)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeUpdates.set(setPolicy, composer, footerPolicy)
        NodeUpdates.set(setLocals, composer, footerLocals)
        HashUpdates.update(footerKeyHash, composer, setHash, composer)
        NodeUpdates.set(setModifier, composer, footerMaterialized)
        val actionFlags = allFlags shr 9
        // actionLabel's slot (bits 10 to 12) and onAction's slot (bits 13 to 15) shift by 9 into
        // ActionButton's first two slots, and 0x180 fills its modifier slot. enabled's slot (bits
        // 16 to 18) lines up with ActionButton's enabled slot. defaultsMask 24 (8 + 16) lets style
        // default to Primary and icon to none.
        ActionButton(
            actionLabel, onAction, fillWidth, null, null, isEnabled, composer,
            (actionFlags and 0x70) or ((actionFlags and 0xe) or 0x180) or (allFlags and 0x70000),
            24,
        )
        // Secondary content receives the secondary slot (contentFlags and 0xe).
        if (secondaryContent == null) {
            composer.startReplaceGroup(-93469364)
        } else {
            composer.startReplaceGroup(1936647509)
            secondaryContent(composer, contentFlags and 0xe)
        }
        composer.endGroup(false)
        composer.endGroup(true)
        composer.endGroup(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = FormScaffoldRestart(title, subtitle, onBack, actionLabel, onAction, isEnabled, secondaryContent, content, changedFlags, defaultsMask)
    }
}

/**
 * A field-colored full-size column inside safe-drawing insets. It holds a flexible spacer, a
 * 288-high wave driven by progress, and a sheet with a fixed title, a line of text and two
 * on-field buttons. 0xc00 is always set for the modifier slot, and the base modifier is used
 * rather than the modifier parameter.
 */
fun WelcomeScreen(
    progress: Float,
    onStart: () -> Unit,
    onHaveAccount: () -> Unit,
    modifier: UiModifier?,
    composer: UiComposer,
    changedFlags: Int,
) {
    composer.startRestartGroup(-480812530)
    val flags = changedFlags or (if (composer.changedFloat(progress)) 4 else 2) or (if (composer.changedInstance(onStart)) 32 else 16) or
        (if (composer.changedInstance(onHaveAccount)) 256 else 128) or 0xc00
    val modifierValue: UiModifier?
    if (composer.shouldExecute(flags and 1, (flags and 0x493) != 1170)) {
        val palette = AppTheme.palette(composer)
        val fillSize = Sizing.fillSize
        val fieldColor = palette.fieldColor
        val rectangle = BasicShapes.rectangle
        val background = Drawing.background(fillSize, fieldColor, rectangle)
        val root = InsetsPadding.apply(background, InsetsHolder.current(composer).safeDrawing)
        val arrangement = CoreHelpers.topArrangement
        val horizontalAlignment = LayoutKeys.start
        val rootPolicy = ColumnPolicies.measure(arrangement, horizontalAlignment, composer, 0)
        val keyHash = composer.compoundKeyHash.hashCode()
        val locals = composer.currentLocals()
        val rootMaterialized = EffectHelpers.materialize(composer, root)
        composer.startNode()
        val inserting = composer.inserting
        val factory = UiNode.FACTORY
        if (inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setPolicy = LayoutKeys.setMeasurePolicy
        NodeUpdates.set(setPolicy, composer, rootPolicy)
        val setLocals = LayoutKeys.setLocals
        NodeUpdates.set(setLocals, composer, locals)
        val setHash = LayoutKeys.setCompositeKeyHash
        NodeUpdates.set(setHash, composer, keyHash)
        NodeUpdates.commit(composer)
        val setModifier = LayoutKeys.setModifier
        NodeUpdates.set(setModifier, composer, rootMaterialized)
        Spacers.add(composer, WeightModifier(1.0f, true))
        val fillWidth = Sizing.fillWidth
        Illustrations.wave(progress, Sizing.height(fillWidth, 288.0f), composer, flags and 0xe)
        val sheet = ModifierOps.paddingSides(
            ModifierOps.paddingDefaults(
                InsetsPadding.apply(Drawing.background(fillWidth, palette.sheet, rectangle), InsetsHolder.current(composer).navigationBars),
                24.0f,
                0.0f,
                2,
            ),
            0.0f, 8.0f, 0.0f, 24.0f, 5,
        )
        val sheetPolicy = ColumnPolicies.measure(arrangement, horizontalAlignment, composer, 0)
        val sheetKeyHash = composer.compoundKeyHash.hashCode()
        val sheetLocals = composer.currentLocals()
        val sheetMaterialized = EffectHelpers.materialize(composer, sheet)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeUpdates.set(setPolicy, composer, sheetPolicy)
        NodeUpdates.set(setLocals, composer, sheetLocals)
        HashUpdates.update(sheetKeyHash, composer, setHash, composer)
        NodeUpdates.set(setModifier, composer, sheetMaterialized)
        var headingSlot = composer.rememberedValue()
        if (headingSlot === ComposerSlots.EMPTY) {
            headingSlot = SemanticsLambda(6)
            composer.updateRememberedValue(headingSlot)
        }
        val heading = headingSlot as (Any?) -> Any?
        val base = BaseModifier.instance
        val titleModifier = Semantics.apply(base, false, heading)
        val displayStyle = AppTheme.typography(composer).display
        TextViews.text("Dori", titleModifier, palette.onFieldColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, displayStyle, composer, 6, 0, 131064)
        Spacers.add(composer, Sizing.height(base, 8.0f))
        val line = Strings.resource(R.string.welcome_line, composer)
        val bodyStyle = AppTheme.typography(composer).bodyLarge
        TextViews.text(line, null, palette.onFieldMuted, 0L, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 131066)
        Spacers.add(composer, Sizing.height(base, 24.0f))
        // defaultsMask 48 (0x10 + 0x20) makes ActionButton drop the icon and replace the false
        // passed for enabled with true, while style stays explicit. flags and 0x70 passes
        // onStart's slot as onClick's.
        ActionButton(Strings.resource(R.string.welcome_start, composer), onStart, fillWidth, ButtonStyle.OnField, null, false, composer, (flags and 0x70) or 0xd80, 48)
        // ((flags shr 3) and 0x70) moves onHaveAccount's slot (bits 7 to 9) to onClick's slot
        // (bits 4 to 6).
        ActionButton(
            Strings.resource(R.string.welcome_have_account, composer), onHaveAccount, fillWidth, ButtonStyle.OnFieldText, null, false, composer,
            ((flags shr 3) and 0x70) or 0xd80,
            48,
        )
        composer.endGroup(true)
        composer.endGroup(true)
        modifierValue = base
    } else {
        composer.skipToGroupEnd()
        modifierValue = modifier
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = WelcomeRestart(progress, onStart, onHaveAccount, modifierValue, changedFlags)
    }
}

/**
 * A fixed pool sized to processors minus one, clamped to 2 to 4 threads. Examples: 8 processors
 * give 4, 4 give 3, and 2 give 2, since min gives 1 and max raises it. Threads come from
 * WorkerThreadFactory with the daemon flag.
 */
fun newWorkerPool(daemon: Boolean): ExecutorService {
    val factory = WorkerThreadFactory(daemon)
    return Executors.newFixedThreadPool(
        Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
        factory,
    )
}

/**
 * Calls handler with cause. If the handler throws a different throwable, cause is attached to it
 * as suppressed before rethrowing, so the first failure is kept. A null cause, or a handler that
 * rethrows cause itself, passes through untouched.
 */
suspend fun invokeHandler(emitter: Emitter, handler: suspend (Emitter, Throwable?) -> Unit, cause: Throwable?) {
    try {
        handler(emitter, cause)
    } catch (e: Throwable) {
        if (cause != null && cause !== e) {
            e.addSuppressed(cause)
        }
        throw e
    }
}

/**
 * Lets collector fill a list of tasks, then runs each in order even after earlier ones fail. After
 * all tasks have run, the first failure is thrown with later failures added to it as suppressed.
 * With no failures it returns normally, and an empty list does nothing.
 */
suspend fun runAllCollecting(tasks: List<*>, collector: TaskCollector) {
    val collected = ArrayList<Any?>()
    collector.gather(TaskListLambda(tasks, collected, null, 3))
    var failure: Throwable? = null
    for (task in collected) {
        try {
            (task as suspend () -> Unit)()
        } catch (e: Throwable) {
            val first = failure
            if (first == null) {
                failure = e
            } else {
                first.addSuppressed(e)
            }
        }
    }
    val error = failure
    if (error != null) {
        throw error
    }
}

/**
 * Adds the platform set-progress accessibility action, with the action's label. It does so only
 * for an enabled node whose config holds a setProgress action.
 */
fun addSetProgressAction(info: NodeInfoCompat, node: SemanticsNodeRef) {
    if (ModifierOps.isEnabledNode(node)) {
        val config = node.config
        val key = SemanticsKeys.setProgress
        val action = config.props.get(key) as ActionValue?
        if (action != null) {
            info.addAction(ActionDescriptor(null, android.R.id.accessibilityActionSetProgress, action.label, null))
        }
    }
}

fun withElement(modifier: UiModifier, block: (Any?, Any?) -> Any?): UiModifier = modifier.then(ContentElement(block))

/**
 * Canonicalizes a name for comparison. It trims, lowercases with Locale.ROOT so the result does
 * not depend on the device locale, applies NFKC, replaces one escaped character with another, and
 * collapses whitespace runs into single spaces. "father"/"dad" and "mother"/"mom" then map to one
 * fixed string each. Four listed spellings become one fixed string only when expandNickname is
 * true. Every other name comes back collapsed; for example, "  Mom " becomes "mom" and then mom's
 * fixed string.
 */
fun normalizeName(name: String, expandNickname: Boolean): String {
    val lowered = name.trim().lowercase(Locale.ROOT)
    val normalized = Normalizer.normalize(lowered, Normalizer.Form.NFKC)
    val replaced = normalized.replace('\u0451', '\u0435')
    val pattern = Pattern.compile("\\s+")
    val collapsed = pattern.matcher(replaced).replaceAll(" ")
    // Branches with an empty body fall out of the when to the expandNickname check, and they
    // return the collapsed text when it is false.
    when (collapsed) {
        "father" -> return "\u043f\u0430\u043f\u0430"
        "mother" -> return "\u043c\u0430\u043c\u0430"
        "kostik" -> {}
        "dad" -> return "\u043f\u0430\u043f\u0430"
        "mom" -> return "\u043c\u0430\u043c\u0430"
        "kostya" -> {}
        "\u043a\u043e\u0441\u0442\u044f" -> {}
        "\u043a\u043e\u0441\u0442\u0438\u043a" -> {}
        else -> return collapsed
    }
    if (expandNickname) {
        return "\u043a\u043e\u043d\u0441\u0442\u0430\u043d\u0442\u0438\u043d"
    }
    return collapsed
}

/**
 * A capture's identity for selection: session id plus segment index.
 */
fun captureKey(capture: Capture): CaptureKey = CaptureKey(capture.sessionId, capture.segmentIndex)

fun clipWithShape(modifier: UiModifier, shape: OutlineShape): UiModifier =
    Drawing.layer(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0L, shape, true, 0L, 0L, 1042431)

fun withClip(modifier: UiModifier): UiModifier =
    Drawing.layer(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0L, null, true, 0L, 0L, 1044479)

/**
 * Requires at least one function. An empty call goes to Fail.illegalArgument, and null is returned
 * if that call returns.
 */
fun combineAll(vararg functions: (Any?) -> Any?): CombinedFunction? {
    if (functions.size > 0) {
        return CombinedFunction(0, functions)
    }
    Fail.illegalArgument("Failed requirement.")
    return null
}

/**
 * Null-first ordering: identical references, including two nulls, compare as 0; null is less than
 * any value; otherwise first.compareTo(second) decides.
 */
fun compareNullable(first: Comparable<*>?, second: Comparable<*>?): Int {
    if (first === second) {
        return 0
    }
    if (first == null) {
        return -1
    }
    if (second == null) {
        return 1
    }
    return (first as Comparable<Any>).compareTo(second)
}
