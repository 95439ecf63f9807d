/*
 * Holds a single payload object whose type is chosen by the integer kind, so one class can serve
 * as a schema factory holder, a parcel writer, a transform helper, an account API client wrapper,
 * a depth-sorted node set and more. Each method casts payload to the type it needs, so calling a
 * method that doesn't match the kind fails with ClassCastException. The account calls build JSON
 * bodies, send them through an ApiClient payload and check the response fields with require, which
 * throws IllegalArgumentException on bad data. signIn and signUp first call fetchProof, which
 * reaches a second MultiHolder of kind 22 through the client's keyHolder to sign a server nonce.
 */
package unnamed

import android.content.ComponentName
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import app.dori.database.DoriDatabase
import java.io.IOException
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantLock

class MultiHolder : PopupPlacer, ColorSource, FlingApproach, NodeWriter {

    @JvmField
    val kind: Int

    /**
     * Set by each constructor from its kind or argument; it stays null for kind 26 and for the
     * (kind, flag) constructor.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Builds a default payload for the kind; any kind not listed, including 0, gets a Glance
     * schema factory.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                // Looks up the protobuf descriptor factory by reflection; if the class is absent
                // or getInstance fails, the empty fallback factory is used instead.
                val qp: DatastoreInfoFactory = try {
                    Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                        .getDeclaredMethod("getInstance").invoke(null) as DatastoreInfoFactory
                } catch (e: Exception) {
                    emptyFactory
                }
                payload = DatastoreSchemaFactory().apply {
                    // The shared fallback factory comes first and the reflected or fallback one
                    // second.
                    factories = arrayOf<DatastoreInfoFactory>(DatastoreFallbackFactory.shared, qp)
                }
            }
            4 -> payload = MediaPlayer()
            8 -> payload = AtomicInteger(0)
            14 -> {
                payload = TimedStore(TickSources.system)
            }
            18 -> {
                payload = HandlerFactory.forLooper(Looper.getMainLooper())
            }
            20 -> {
                payload = NodeSet(SharedUtils.nodeComparator)
            }
            21 -> {
                payload = ConcurrentHashMap<Any, Any>(16)
            }
            26 -> {
                payload = null
            }
            28 -> {
                // Two growable buffers of initial size 18 guarded by one reentrant lock.
                payload = GuardedQueues()
                (payload as GuardedQueues).first = GrowableBuffer(18)
                (payload as GuardedQueues).second = GrowableBuffer(18)
                (payload as GuardedQueues).lock = ReentrantLock()
            }
            else -> {
                val pp: GlanceInfoFactory = try {
                    Class.forName("androidx.glance.appwidget.protobuf.DescriptorMessageInfoFactory")
                        .getDeclaredMethod("getInstance").invoke(null) as GlanceInfoFactory
                } catch (e: Exception) {
                    partFactory
                }
                payload = GlanceSchemaFactory().apply {
                    factories = arrayOf<GlanceInfoFactory>(GlanceFallbackFactory.shared, pp)
                }
            }
        }
    }

    /**
     * Leaves payload null; the flag argument is not used.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(kind: Int, value: Any?) {
        this.kind = kind
        payload = value
    }

    /**
     * Keeps only the second component name as payload; the other three arguments are dropped.
     */
    constructor(
        name: ComponentName,
        component: ComponentName,
        name1: ComponentName,
        name2: ComponentName
    ) {
        this.kind = 27
        payload = component
    }

    constructor(db: DoriDatabase) {
        this.kind = 12
        payload = db
    }

    constructor(session: DeviceSigner) {
        this.kind = 22
        payload = session
    }

    /**
     * Links the output back to this holder so writeGroup can hand output.wrapper to the schema.
     */
    constructor(output: DatastoreOutput) {
        this.kind = 11
        DatastoreChecks.requireNonNull(output, "output")
        payload = output
        output.wrapper = this
    }

    constructor(output: GlanceOutput) {
        this.kind = 10
        payload = output
        output.wrapper = this
    }

    constructor(value: Boolean) {
        this.kind = 7
        payload = AtomicBoolean(value)
    }

    /**
     * Builds one row of arc segments per interval between consecutive positions; values must have
     * at least positions.size rows and types at least positions.size - 1 entries.
     */
    constructor(types: IntArray, positions: FloatArray, values: Array<FloatArray>) {
        this.kind = 6
        // For example, three positions give two intervals, so two rows.
        val count = positions.size - 1
        val segments = arrayOfNulls<Array<ArcSegment?>>(count)
        var arcMode = 1
        var mode = 1
        var index = 0
        while (index < count) {
            // A type not listed keeps the mode from the previous interval.
            when (types[index]) {
                0 -> mode = 3
                1 -> {
                    arcMode = 1
                    mode = arcMode
                }
                2 -> {
                    arcMode = 2
                    mode = arcMode
                }
                3 -> {
                    // alternates between the two arc directions
                    arcMode = if (arcMode != 1) 1 else 2
                    mode = arcMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val start = values[index]
            val next = index + 1
            val end = values[next]
            val startTime = positions[index]
            val endTime = positions[next]
            // One segment per coordinate pair, rounded up: four values give two segments.
            val pairs = start.size / 2 + start.size % 2
            val row = arrayOfNulls<ArcSegment>(pairs)
            for (pair in 0 until pairs) {
                val x = pair * 2
                val y = x + 1
                row[pair] = ArcSegment(mode, startTime, endTime, start[x], start[y], end[x], end[y])
            }
            segments[index] = row
            index = next
        }
        payload = segments
    }

    override fun resolveColor(): Long {
        val f = payload as ColorNode
        // Falls back in order: the node's own color, then the local content style's color, then
        // the local content color; a candidate whose raw value is 16 is skipped.
        return f.color.resolveColor().takeIf { it.toULong() != 16uL }
            ?: (ComposeHelpers.localValue(f, StyleLocals.contentStyle) as StyledColor?)?.takeIf { it.color.toULong() != 16uL }?.color
            ?: (ComposeHelpers.localValue(f, ThemeLocals.contentColor) as BaseColor).color
    }

    /**
     * Does nothing when the reminder has no account or service name; otherwise stores a CANCEL
     * event stamped with the current wall-clock time.
     */
    fun recordCancel(item: Reminder) {
        val account = item.account ?: return
        val serviceName = item.serviceName ?: return
        val d = payload as DoriDatabase
        val dao = d.reminderDao()
        val value = ReminderEvent(
            item.runId,
            item.fireTime,
            "CANCEL",
            account,
            serviceName,
            System.currentTimeMillis()
        )
        val block = EventInsertBlock(dao, value, 0)
        // The insert goes through SharedUtils.blockingCall on the DAO's database.
        SharedUtils.blockingCall(dao.database, false, true, block)
    }

    /**
     * The pivot packs x in the high 32 bits and y in the low 32 bits as float bits. Translating to
     * the pivot, scaling, then translating back makes the scale act about the pivot; changing the
     * order would scale about the origin.
     */
    fun rotateAround(scaleX: Float, scaleY: Float, pivot: Long) {
        val transformer = (payload as ApiClient).transform()
        val x = (pivot shr 32).toInt()
        val pivotX = Float.fromBits(x)
        val y = (pivot and 0xffffffffL).toInt()
        transformer.translate(pivotX, Float.fromBits(y))
        transformer.scale(scaleX, scaleY)
        transformer.translate(-Float.fromBits(x), -Float.fromBits(y))
    }

    fun translate(dx: Float, dy: Float) {
        val p = payload as ApiClient
        val transformer = p.transform()
        transformer.translate(dx, dy)
    }

    fun setBounds(left: Float, top: Float, right: Float, bottom: Float) {
        val p = payload as ApiClient
        val transformer = p.transform()
        // The new size is the current size minus the insets: with width 100, left 10 and right 20,
        // the new width is 70.
        val width = (p.currentSize() shr 32).let { Float.fromBits(it.toInt()) } - (right + left)
        val height = (p.currentSize() and 0xffffffffL).let { Float.fromBits(it.toInt()) } - (bottom + top)
        val size = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
        // A negative result, or NaN, since its comparison is false, is reported through
        // ArgumentErrors.fail before the size is updated.
        if (!(Float.fromBits((size shr 32).toInt()) >= 0f) ||
            !(Float.fromBits((size and 0xffffffffL).toInt()) >= 0f)
        ) {
            ArgumentErrors.fail("Width and height must be greater than or equal to zero")
        }
        p.updateSize(size)
        // The origin shifts by the left and top insets after the size shrinks.
        transformer.translate(left, top)
    }

    suspend fun fetchProfile(session: Session): AccountProfile {
        val m = payload as ApiClient
        val xa = m.request(
            session.host,
            "/me",
            "GET",
            session = session
        ) as JsonRecord
        // Rejects a profile whose accountId differs from the session's account.
        require(JsonCasts.asPrimitive(MapLookups.valueOf("accountId", xa)).text() == session.accountId)
        val devices = JsonCasts.asArray(MapLookups.valueOf("devices", xa))
        val list = devices.items
        // At most 100 device entries are accepted.
        require(list.size <= 100)
        val email = JsonCasts.asPrimitive(MapLookups.valueOf("email", xa)).text()
        val entries = list.map { element ->
            val device = JsonCasts.asRecord(element)
            val deviceId = JsonCasts.asPrimitive(MapLookups.valueOf("deviceId", device)).text()
            requireUuid(deviceId)
            // A device counts as revoked only when revokedAt is present and not JSON null.
            val revoked = device["revokedAt"] != null && device["revokedAt"] != JsonNullValue
            DeviceEntry(deviceId, revoked)
        }
        return AccountProfile(email, entries)
    }

    override fun adjustOffset(
        anchorBounds: IntBounds,
        windowSize: Long,
        direction: Direction,
        contentSize: Long
    ): Long {
        // The stored offset packs x in the high half and y in the low half; window and content
        // sizes use the same packing.
        val offset = ((payload as StateHolder).current() as PackedOffset).packed
        val x = Placement.clampOffset(
            anchorBounds.left + (offset shr 32).toInt(),
            (contentSize shr 32).toInt(),
            (windowSize shr 32).toInt(),
            direction == Direction.Ltr
        )
        // The vertical axis always passes true, so layout direction affects only x.
        val y = Placement.clampOffset(
            anchorBounds.top + (offset and 0xffffffffL).toInt(),
            (contentSize and 0xffffffffL).toInt(),
            (windowSize and 0xffffffffL).toInt(),
            true
        )
        // Repacks with x high and y low, matching the inputs.
        return (y.toLong() and 0xffffffffL) or (x.toLong() shl 32)
    }

    fun writeByte2(v: Byte) {
        val p = payload as Parcel
        p.writeByte(v)
    }

    fun writeFloat2(v: Float) {
        val p = payload as Parcel
        p.writeFloat(v)
    }

    /**
     * Writes a unit tag byte, 0, 1 or 2, for unit types 0, 1 shl 32 and 2 shl 32, then the float
     * value whenever the unit type is nonzero.
     */
    fun writePackedLong(value: Long) {
        writeByte2(
            when {
                TextUnits.unitType(value) == 0L -> 0
                TextUnits.unitType(value) == 4294967296L -> 1
                TextUnits.unitType(value) == 8589934592L -> 2
                else -> 0
            }.toByte()
        )
        if (TextUnits.unitType(value) != 0L) writeFloat2(TextUnits.unitValue(value))
    }

    override suspend fun fetchAccount(
        host: String,
        path: String,
        method: String,
        body: JsonRecord?,
        session: Session?
    ): Any? {
        val signer = payload as DeviceSigner
        // Every path is put under the accounts prefix: "/me" becomes "/v1/accounts/me".
        val fullPath = "/v1/accounts" + path
        // The signer's send runs inside SharedUtils.runOn with the Contexts.io context.
        return SharedUtils.runOn(Contexts.io) {
            signer.send(host, fullPath, body, session, method)
        }
    }

    fun addNode(node: LayoutElement) {
        // Both add and remove require an attached node before the set is touched.
        if (!node.isAttached()) {
            StateErrors.fail("DepthSortedSet.add called on an unattached node")
        }
        (payload as NodeSet).add(node)
    }

    fun removeNode(node: LayoutElement): Boolean {
        if (!node.isAttached()) {
            StateErrors.fail("DepthSortedSet.remove called on an unattached node")
        }
        return (payload as NodeSet).remove(node)
    }

    /**
     * Kind 20 shows the node set and kind 0 shows a fixed name; any other kind uses the default
     * form.
     */
    override fun toString(): String =
        if (kind == 20) (payload as NodeSet).toString() else if (kind == 0) "Bradford" else super.toString()

    /**
     * Returns a state that becomes true once the glyph loader is ready; if the loader already
     * reports state 1, a fixed true state is returned with no callback.
     */
    fun whenReady(): StateView {
        val loader = GlyphLoader.instance()
        if (loader.loadState() == 1) {
            return FixedState(true)
        }
        val state = StateFactory.mutableOf(false)
        val callback = ReadyCallback(state, this)
        (loader.lock as ReadWriteLock).writeLock().lock()
        try {
            // The state is read again under the write lock, so the choice between queuing the
            // callback and posting it relies on the state while the lock is held, not on the
            // earlier unlocked check.
            if (loader.state != 1 && loader.state != 2) {
                loader.callbacks.add(callback)
            } else {
                val handler: Handler = loader.mainHandler
                val current = loader.state
                val list = Arrays.asList(callback)
                // For states 1 and 2 the callback is posted to the loader's main handler with the
                // current state instead of being queued.
                handler.post(CallbackDispatch(list, current, null))
            }
        } finally {
            (loader.lock as ReadWriteLock).writeLock().unlock()
        }
        return state
    }

    override suspend fun animateFloat(
        scope: ScrollDriver,
        offset: Float,
        velocity: Float,
        onStep: FloatStep
    ): AnimationOutcome {
        // The animation starts from a float state of 0 with the given velocity and uses payload as
        // the decay spec.
        return DecayRunner.animate(
            scope,
            offset,
            ComposeHelpers.floatState(0f, velocity),
            payload as DecaySpec,
            onStep
        )
    }

    fun reset() {
        payload as StateToken
    }

    suspend fun requestPasswordReset(host: String, email: String): String {
        val m = payload as ApiClient
        val map = LinkedHashMap<String, JsonValue>()
        // The email is normalized before it is sent.
        val cb = JsonCasts.primitiveOf(Validation.normalizeEmail(email))
        map["email"] = cb
        val xb = JsonRecord(map)
        val response = m.request(
            host,
            "/password-reset/request",
            body = xb
        ) as JsonRecord
        return readTicket(
            response,
            "resetTicket"
        )
    }

    suspend fun signIn(
        host: String,
        email: String,
        password: String
    ): SignInResult {
        Validation.checkPassword(password)
        val normalizedEmail = Validation.normalizeEmail(email)
        // A proof is fetched first, which costs an extra request before sign-in.
        val proof = fetchProof(host)
        val m = payload as ApiClient
        val map = LinkedHashMap<String, JsonValue>()
        JsonBuild.putString(normalizedEmail, map, "email")
        JsonBuild.putString(password, map, "password")
        // Proof fields are added after email and password, so a proof key with the same name would
        // replace them.
        for ((key, value) in proof.content) {
            map[key] = value
        }
        val signIn = m.request(
            host,
            "/signin",
            body = JsonRecord(map)
        )
        // parseSession checks that the returned email equals the normalized one.
        return parseSession(
            signIn as JsonRecord,
            normalizedEmail
        )
    }

    /**
     * Returns false only for IOException; any other failure propagates, and the response body is
     * ignored.
     */
    suspend fun signOut(session: Session): Boolean {
        return try {
            (payload as ApiClient).request(
                session.host,
                "/signout",
                body = JsonRecord(LinkedHashMap()),
                session = session
            )
            true
        } catch (e: IOException) {
            false
        }
    }

    suspend fun signUp(
        host: String,
        email: String,
        password: String
    ): String {
        Validation.checkPassword(password)
        val normalizedEmail = Validation.normalizeEmail(email)
        val proof = fetchProof(host)
        val m = payload as ApiClient
        val map = LinkedHashMap<String, JsonValue>()
        JsonBuild.putString(normalizedEmail, map, "email")
        JsonBuild.putString(password, map, "password")
        for ((key, value) in proof.content) {
            map[key] = value
        }
        val signUp = m.request(
            host,
            "/signup",
            body = JsonRecord(map)
        )
        return readTicket(
            signUp as JsonRecord,
            "registrationTicket"
        )
    }

    /**
     * The email is not sent; it is only normalized and compared against the email in the response.
     */
    suspend fun verifySignUp(
        host: String,
        registrationTicket: String,
        code: String,
        email: String
    ): SignInResult {
        Validation.checkCode(code)
        val m = payload as ApiClient
        val map = LinkedHashMap<String, JsonValue>()
        JsonBuild.putString(registrationTicket, map, "registrationTicket")
        JsonBuild.putString(code, map, "code")
        val signUp = m.request(
            host,
            "/signup/verify",
            body = JsonRecord(map)
        )
        return parseSession(
            signUp as JsonRecord,
            Validation.normalizeEmail(email)
        )
    }

    suspend fun fetchProof(host: String): JsonRecord {
        val m = payload as ApiClient
        // The client's keyHolder must be a MultiHolder whose payload is a DeviceSigner, as built
        // by the kind 22 constructor.
        val publicKey = ((m.keyHolder as MultiHolder).payload as DeviceSigner).publicKey()
        val request = LinkedHashMap<String, JsonValue>()
        JsonBuild.putString(publicKey, request, "publicKey")
        val response = m.request(
            host,
            "/proof",
            body = JsonRecord(request)
        ) as JsonRecord
        val ticket = readTicket(response, "proofTicket")
        val nonce = JsonCasts.asPrimitive(MapLookups.valueOf("nonce", response)).text()
        // The nonce must be 16 to 512 characters long before it is signed.
        require(nonce.length in 16..512)
        val signature = ((m.keyHolder as MultiHolder).payload as DeviceSigner).sign(nonce)
        val map = LinkedHashMap<String, JsonValue>()
        JsonBuild.putString(ticket, map, "proofTicket")
        JsonBuild.putString(signature, map, "signature")
        // The returned record holds only the proof ticket and the signature, ready to merge into a
        // sign-in or sign-up body.
        return JsonRecord(map)
    }

    /**
     * Writes a group field: a start-group tag of wire type 3, the message through the holder
     * linked to the output, then an end-group tag of wire type 4 with the same field number.
     */
    fun writeGroupLite(fieldNumber: Int, value: Any, schema: GlanceSchema) {
        val output = payload as GlanceOutput
        val message = value as GlanceMessage
        output.writeTag(fieldNumber, 3)
        schema.writeTo(message, output.wrapper)
        output.writeTag(fieldNumber, 4)
    }

    @Throws(DatastoreIoException::class)
    fun writeGroup(fieldNumber: Int, value: Any, schema: DatastoreSchema) {
        val output = payload as DatastoreOutput
        val message = value as DatastoreMessage
        output.writeTag(fieldNumber, 3)
        schema.writeTo(message, output.wrapper)
        output.writeTag(fieldNumber, 4)
    }

    companion object {
        /**
         * Kind 0 with nine floats as payload; toString reports it by name.
         */
        @JvmField
        val BRADFORD: MultiHolder = MultiHolder(
            0,
            floatArrayOf(0.8951f, -0.7502f, 0.0389f, 0.2664f, 1.7135f, -0.0685f, -0.1614f, 0.0367f, 1.0296f)
        )

        /**
         * Fallbacks used by the kind constructor when the reflective factory lookup fails.
         */
        @JvmField
        val partFactory: GlanceFallbackFactory = GlanceFallbackFactory(1)

        @JvmField
        val emptyFactory: DatastoreFallbackFactory = DatastoreFallbackFactory(1)

        @JvmStatic
        fun parseSession(response: JsonRecord, expectedEmail: String): SignInResult {
            val email = JsonCasts.asPrimitive(MapLookups.valueOf("email", response)).text()
            require(email == expectedEmail)
            val accountId = JsonCasts.asPrimitive(MapLookups.valueOf("accountId", response)).text()
            requireUuid(accountId)
            val deviceId = JsonCasts.asPrimitive(MapLookups.valueOf("deviceId", response)).text()
            requireUuid(deviceId)
            return SignInResult(accountId, email, deviceId)
        }

        @JvmStatic
        fun readTicket(response: JsonRecord, key: String): String {
            val value = JsonCasts.asPrimitive(MapLookups.valueOf(key, response)).text()
            require(value.length in 16..512)
            return value
        }

        // accepts only the canonical textual form of a UUID
        @JvmStatic
        fun requireUuid(value: String) {
            // The round trip rejects any other spelling; an uppercase UUID fails because toString
            // yields lowercase.
            require(UUID.fromString(value).toString() == value)
        }
    }
}
