/*
 * Sends JSON requests to a configured HTTPS server and signs in with a device-bound EC key that
 * lives in the Android key store. authorizedRequest gets a bearer token from authenticate, which
 * signs a server nonce with the key from keyEntry, and then sends the call through requestJson.
 * Both paths build an origin order with buildServerList, which health-checks the candidate origins
 * in parallel and remembers the chosen one in cachedSession. executeRequest turns OkHttp's
 * callback into a suspending call through enqueueCall. authMutex guards the token fields,
 * originMutex guards origin probing and keyStoreLock guards key creation.
 */
package unnamed

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.io.IOException
import java.net.URI
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class ApiClient {
    /**
     * Redirects are not followed, so a 3xx reply counts as unsuccessful and executeRequest turns
     * it into a ServerResponseException. Every call is capped at 90 seconds in total.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(2500, TimeUnit.MILLISECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .callTimeout(90, TimeUnit.SECONDS)
        .followRedirects(false)
        .followSslRedirects(false)
        .build()
    /**
     * The 35-second read timeout is longer than the wait=15 that fetchFromServers adds, so a held
     * long-poll reply is not cut off while the server is still waiting.
     */
    private val longPollClient = client.newBuilder()
        .readTimeout(35, TimeUnit.SECONDS)
        .callTimeout(90, TimeUnit.SECONDS)
        .build()
    /**
     * Short timeouts cap each health probe at 2.5 seconds, which bounds how long buildServerList
     * waits for its parallel probes.
     */
    private val healthClient = client.newBuilder()
        .connectTimeout(1500, TimeUnit.MILLISECONDS)
        .readTimeout(1500, TimeUnit.MILLISECONDS)
        .callTimeout(2500, TimeUnit.MILLISECONDS)
        .build()
    private val jsonMediaType = "application/json".toMediaType()
    /**
     * Volatile because buildServerList reads it outside originMutex, and the request loops write
     * it without any lock.
     */
    @Volatile
    private var cachedSession: OriginCache? = null
    private val authMutex = Mutex()
    private val originMutex = Mutex()
    private val keyStoreLock = Any()
    /**
     * These three fields are read and written only inside authMutex, in authenticate and
     * clearSession.
     */
    private var accessToken = ""
    private var tokenExpiresAt = 0L
    private var sessionKey = ""
    /**
     * Maps an origin to whether its health check reported long-poll support. An origin with no
     * entry is treated as false.
     */
    private val longPollFlags = ConcurrentHashMap<String, Boolean>()

    suspend fun authenticate(settings: AppSettings): String {
        return authMutex.withLock {
            val key = settings.baseUrl + settings.deviceId
            // The cached token is reused only for the same baseUrl plus deviceId and only before
            // the locally adjusted expiry.
            if (sessionKey == key && System.currentTimeMillis() < tokenExpiresAt) return@withLock accessToken
            // The challenge reply must hold nonce and challengeId, or getValue throws. It is sent
            // with no token and without long polling.
            val challenge = fetchFromServers(
                settings.baseUrl,
                "/v1/auth/challenge",
                "POST",
                json(JsonObject(mapOf("deviceId" to JsonPrimitive(settings.deviceId))).toString()),
                null,
                false,
            )
            // The server nonce is signed with the device key kept in the Android key store.
            val signature = Signature.getInstance("SHA256withECDSA")
            // On first use, keyEntry creates the key pair before returning it.
            signature.initSign(keyEntry().privateKey)
            signature.update(challenge.getValue("nonce").jsonPrimitive.content.toByteArray(Charsets.UTF_8))
            val signed = signature.sign()
            // challengeId is sent back as the same JSON element the server returned, with no
            // conversion.
            val token = fetchFromServers(
                settings.baseUrl,
                "/v1/auth/token",
                "POST",
                json(
                    JsonObject(
                        mapOf(
                            "deviceId" to JsonPrimitive(settings.deviceId),
                            "challengeId" to challenge.getValue("challengeId"),
                            "signature" to JsonPrimitive(Base64.encodeToString(signed, Base64.NO_WRAP)),
                        ),
                    ).toString(),
                ),
                null,
                false,
            )
            accessToken = token.getValue("accessToken").jsonPrimitive.content
            // Expiry is set 30 seconds early so the token is renewed before the server rejects it.
            // For example, an expiresIn of 3600 stays valid locally for 3570 seconds. Any value
            // under 30 puts the expiry in the past, so the next call signs in again.
            tokenExpiresAt = System.currentTimeMillis() + (token.getValue("expiresIn").jsonPrimitive.long - 30) * 1000L
            sessionKey = settings.baseUrl + settings.deviceId
            accessToken
        }
    }

    // Tries each candidate origin in turn; only network failures move on to the next one.
    suspend fun fetchFromServers(
        baseUrl: String,
        path: String,
        method: String,
        body: RequestBody?,
        token: String?,
        longPoll: Boolean,
    ): JsonObject {
        var lastError: IOException? = null
        for (origin in buildServerList(baseUrl)) {
            // Long polling is used only for origins whose health check reported support. The query
            // is appended directly, so path must not already carry one.
            val useLongPoll = longPoll && longPollFlags[origin] == true
            val requestPath = if (useLongPoll) "$path?wait=15" else path
            val httpClient = if (useLongPoll) longPollClient else client
            try {
                val result = executeRequest(httpClient, origin, requestPath, method, body, token)
                // A success refreshes the timestamp, so this origin keeps first place for another
                // two minutes.
                cachedSession = OriginCache(System.currentTimeMillis(), baseUrl, origin)
                return result
            } catch (error: ServerResponseException) {
                throw error
            } catch (error: IOException) {
                lastError = error
                // The cache is dropped only when the failing origin is the cached one, so the next
                // buildServerList probes again.
                if (cachedSession?.origin == origin) {
                    cachedSession = null
                }
            }
        }
        // buildServerList always returns at least the configured URL, so the loop runs and
        // lastError is set whenever it gets here.
        throw requireNotNull(lastError)
    }

    /**
     * Returns null for a non-2xx reply. It returns true only when the body is a JSON object whose
     * longPoll is true, and false for any other body, including malformed JSON. An IOException
     * reaches the caller.
     */
    suspend fun checkHealth(baseUrl: String): Boolean? {
        val request = Request.Builder()
            .url("${baseUrl.trimEnd('/')}/healthz")
            .get()
            .build()
        enqueueCall(healthClient.newCall(request)).use { response ->
            if (!response.isSuccessful) return null
            val body = response.body?.string()
            return runCatching {
                Json.parseToJsonElement(body.orEmpty()).jsonObject["longPoll"]?.jsonPrimitive?.booleanOrNull == true
            }.getOrDefault(false)
        }
    }

    /**
     * Runs on the IO dispatcher. It obtains or reuses a token first, so every request carries the
     * Authorization header.
     */
    suspend fun authorizedRequest(
        settings: AppSettings,
        path: String,
        method: String,
        body: JsonObject? = null,
        longPoll: Boolean = false,
    ): JsonObject = withContext(Dispatchers.IO) {
        val token = authenticate(settings)
        requestJson(settings.baseUrl, path, method, body?.let { json(it.toString()) }, token, longPoll)
    }

    /**
     * Works like fetchFromServers, except longPoll only picks the client: it never adds the wait
     * query and ignores longPollFlags.
     */
    private suspend fun requestJson(
        baseUrl: String,
        path: String,
        method: String,
        body: RequestBody?,
        token: String?,
        longPoll: Boolean,
    ): JsonObject {
        val origins = buildServerList(baseUrl)
        val httpClient = if (longPoll) longPollClient else client
        var lastError: IOException? = null
        for (origin in origins) {
            try {
                val result = executeRequest(httpClient, origin, path, method, body, token)
                cachedSession = OriginCache(System.currentTimeMillis(), baseUrl, origin)
                return result
            } catch (error: ServerResponseException) {
                throw error
            } catch (error: IOException) {
                lastError = error
                if (cachedSession?.origin == origin) {
                    cachedSession = null
                }
            }
        }
        throw requireNotNull(lastError)
    }

    private suspend fun executeRequest(
        httpClient: OkHttpClient,
        origin: String,
        path: String,
        method: String,
        body: RequestBody?,
        token: String?,
    ): JsonObject {
        val builder = Request.Builder()
            .url("${origin.trimEnd('/')}$path")
            .method(method, body)
        if (token != null) {
            builder.header("Authorization", "Bearer $token")
        }
        val request = builder.build()
        // Checking for cancellation here keeps a cancelled coroutine from starting a network call
        // at all.
        coroutineContext.ensureActive()
        enqueueCall(httpClient.newCall(request)).use { response ->
            // Response bodies are limited to 16 MiB.
            val responseBody = response.body?.source()?.let { source ->
                source.request(16_777_217L)
                if (source.buffer.size > 16_777_216L) {
                    throw IOException("Response exceeds limit")
                }
                source.readUtf8()
            }.orEmpty()
            if (responseBody.toByteArray(Charsets.UTF_8).size > 16_777_216L) {
                throw IOException("Response exceeds limit")
            }
            if (!response.isSuccessful) {
                val msg = runCatching {
                    Json.parseToJsonElement(responseBody).jsonObject["detail"]?.jsonPrimitive?.content
                }.getOrNull()
                // The server's detail is passed on only if it is 1 to 64 lowercase letters or
                // underscores. So "invalid_token" survives, while "Invalid token" becomes
                // request_failed.
                val safeDetail = msg?.takeIf { Pattern.compile("[a-z_]{1,64}").matcher(it).matches() } ?: "request_failed"
                throw ServerResponseException(safeDetail, response.code)
            }
            // Any other successful body must be a JSON object, or parsing throws.
            return if (response.code == 204) JsonObject(emptyMap()) else Json.parseToJsonElement(responseBody).jsonObject
        }
    }

    private suspend fun buildServerList(url: String): List<String> {
        // The public server and the local server stand in for each other.
        val candidates = buildList {
            add(url)
            val trimmed = url.trimEnd('/')
            if (trimmed == "https://api.example") {
                add("https://192.168.2.11:8443")
            } else if (trimmed == "https://192.168.2.11:8443") {
                add("https://api.example")
            }
        }.distinct()
        val now = System.currentTimeMillis()
        // A reachable origin is remembered for two minutes.
        val session = cachedSession?.takeIf { it.configuredUrl == url && now - it.checkedAtMs < 120_000L }
        if (session != null) {
            return buildList {
                add(session.origin)
                for (server in candidates) {
                    if (server != session.origin) add(server)
                }
            }
        }
        return originMutex.withLock {
            val checkedAt = System.currentTimeMillis()
            // Checking again under the lock means concurrent callers that missed the cache run
            // only one probe between them.
            val current = cachedSession?.takeIf { it.configuredUrl == url && checkedAt - it.checkedAtMs < 120_000L }
            if (current != null) {
                return@withLock buildList {
                    add(current.origin)
                    for (server in candidates) {
                        if (server != current.origin) add(server)
                    }
                }
            }
            // awaitAll waits for every probe. The winner is then the first candidate, in list
            // order, that returned a 2xx, not the fastest to answer. Only IOException is swallowed
            // per probe.
            val reachable = coroutineScope {
                candidates.map { server ->
                    async {
                        try {
                            checkHealth(server)?.let { server to it }
                        } catch (error: IOException) {
                            null
                        }
                    }
                }.awaitAll().filterNotNull().firstOrNull()
            }
            if (reachable == null) {
                // Nothing answered, so nothing is cached and the next call probes again.
                candidates
            } else {
                cachedSession = OriginCache(System.currentTimeMillis(), url, reachable.first)
                // The long-poll flag is recorded only for the chosen origin.
                longPollFlags[reachable.first] = reachable.second
                buildList {
                    add(reachable.first)
                    for (server in candidates) {
                        if (server != reachable.first) add(server)
                    }
                }
            }
        }
    }

    /**
     * Checks the URL, then probes so that the origin order and long-poll flag are ready before the
     * first real request.
     */
    suspend fun warmUp(url: String): List<String> = withContext(Dispatchers.IO) {
        validateServerUrl(url)
        buildServerList(url)
    }

    /**
     * The caller must close the Response, as both callers do with use. Cancelling the coroutine
     * cancels the OkHttp call.
     */
    private suspend fun enqueueCall(call: Call): Response =
        suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    continuation.resume(response) { response.close() }
                }
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resumeWithException(e)
                }
            })
        }

    /**
     * Accepts only an https URL with a host, no user info, query or fragment, and a path of "" or
     * "/". A URL with path /api is rejected. A malformed string throws from the URI constructor.
     */
    private fun validateServerUrl(url: String) {
        val uri = URI(url)
        if (
            uri.scheme != "https" ||
            uri.host.isNullOrBlank() ||
            uri.userInfo != null ||
            uri.query != null ||
            uri.fragment != null ||
            setOf("", "/").contains(uri.path.orEmpty()).not()
        ) throw IllegalArgumentException("Use an HTTPS server URL")
    }

    private fun json(value: String) = value.toRequestBody(jsonMediaType)
    /**
     * After this, the next authenticate runs the full challenge and signature exchange.
     */
    suspend fun clearSession() {
        authMutex.withLock {
            accessToken = ""
            tokenExpiresAt = 0L
            sessionKey = ""
        }
    }

    suspend fun devicePublicKey(): String = withContext(Dispatchers.IO) {
        // Returns the public key in its standard encoded form, Base64 with no line breaks.
        Base64.encodeToString(keyEntry().certificate.publicKey.encoded, Base64.NO_WRAP)
    }

    private fun keyEntry(): KeyStore.PrivateKeyEntry {
        // The lock keeps two threads from both seeing the alias missing and each generating a key
        // pair.
        synchronized(keyStoreLock) {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            if (!keyStore.containsAlias("dori-device-p256-v1")) {
                // Creates a P-256 key that can only sign, with SHA-256 digests, under the fixed
                // alias.
                KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore").apply {
                    initialize(
                        KeyGenParameterSpec.Builder("dori-device-p256-v1", KeyProperties.PURPOSE_SIGN)
                            .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                            .setDigests(KeyProperties.DIGEST_SHA256).build(),
                    )
                    generateKeyPair()
                }
            }
            return KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getEntry("dori-device-p256-v1", null)
                as KeyStore.PrivateKeyEntry
        }
    }
}
