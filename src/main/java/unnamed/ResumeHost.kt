/*
 * Authenticates a device to a JSON HTTP server by signing a server-issued nonce with a P-256 key
 * held in the Android keystore, then caches the bearer token it gets back. authenticate drives the
 * flow under a mutex: it requests a challenge, signs the nonce, trades the signature for a token
 * and stores the token, its expiry and a cache key together. Every request goes through
 * requestWithFallback. That method tries a remembered working address, then the given server, then
 * one alternate address, and records whichever answers. executeRequest turns OkHttp's callback
 * into a cancellable suspension and caps response bodies at 4 MiB.
 */
package unnamed

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Call
import unnamed.Callback
import unnamed.MediaType.Companion.toMediaType
import unnamed.OkHttpClient
import unnamed.Request
import unnamed.RequestBody
import unnamed.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.net.URI
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResumeHost {
    /**
     * Redirects are off, so a 3xx response reaches executeRequest as a non-2xx code and becomes a
     * RequestException. callTimeout limits the whole call, on top of the connect and read limits.
     */
    private val httpClient = OkHttpClient.Builder().apply {
        connectTimeout(4, TimeUnit.SECONDS)
        readTimeout(20, TimeUnit.SECONDS)
        callTimeout(90, TimeUnit.SECONDS)
        followRedirects(false)
        followSslRedirects(false)
    }.build()
    private val jsonMediaType = "application/json".toMediaType()
    /**
     * Serialises authenticate and clearSession, so the three token fields are always read and
     * written as a set.
     */
    private val mutex = Mutex()
    /**
     * Guards key lookup and creation, so two threads cannot both find the alias missing and
     * generate two key pairs.
     */
    private val keyLock = Any()

    /**
     * The cached token is reused only while tokenKey equals the caller's keyDomain plus deviceId
     * and the clock is still before tokenExpiryMillis. A zero expiry always fails that time check.
     */
    private var accessToken = ""
    private var tokenExpiryMillis = 0L
    private var tokenKey = ""

    /**
     * Maps a requested server URL to the address that last answered for it. requestWithFallback
     * writes it outside the mutex, so it is volatile.
     */
    @Volatile
    private var serverSelection: Pair<String, String>? = null

    /**
     * Runs key lookup or generation on the IO dispatcher, so a later authenticate finds the key
     * already in the keystore.
     */
    suspend fun warmUp() = withContext(Dispatchers.IO) {
        getDeviceKeyEntry()
    }

    /**
     * Only validates the URL and returns it unchanged. A malformed URL throws from the URI
     * constructor, and a rejected one throws IllegalArgumentException.
     */
    suspend fun loginWithCode(servers: String): String = withContext(Dispatchers.IO) {
        checkBaseUrl(servers)
        servers
    }

    suspend fun authenticate(h: ServerPreferences): String = mutex.withLock {
        val outputStream = h.keyDomain
        // Cache hit: with the same keyDomain and deviceId before expiry, the stored token is
        // returned without any network call.
        if (tokenKey == outputStream + h.deviceId && System.currentTimeMillis() < tokenExpiryMillis) return@withLock accessToken
        val challengeBody = JsonObject(mapOf("deviceId" to JsonPrimitive(h.deviceId)))
            .toString().toRequestBody(jsonMediaType)
        val challenge = requestWithFallback(outputStream, "/v1/auth/challenge", "POST", challengeBody, null)
        // The nonce's text is signed as UTF-8 bytes. The key was created with a SHA-256 digest,
        // which matches SHA256withECDSA.
        val signature = Signature.getInstance("SHA256withECDSA").run {
            initSign(getDeviceKeyEntry().privateKey)
            update(challenge.getValue("nonce").jsonPrimitive.content.encodeToByteArray())
            sign()
        }
        // challengeId is sent back as the exact JSON element the server returned. The signature is
        // Base64-encoded with no line breaks.
        val tokenBody = JsonObject(mapOf(
            "deviceId" to JsonPrimitive(h.deviceId),
            "challengeId" to (challenge.getValue("challengeId")),
            "signature" to JsonPrimitive(Base64.encodeToString(signature, Base64.NO_WRAP))
        )).toString().toRequestBody(jsonMediaType)
        val token = requestWithFallback(outputStream, "/v1/auth/token", "POST", tokenBody, null)
        // Example: expiresIn 300 sets the expiry 270 000 ms from now. An expiresIn of 30 or less
        // makes the token stale at once, so the next call authenticates again.
        accessToken = token.getValue("accessToken").jsonPrimitive.content
        // Renew 30 seconds before the server-side expiry
        tokenExpiryMillis = System.currentTimeMillis() + (token.getValue("expiresIn").jsonPrimitive.long - 30) * 1_000
        tokenKey = h.keyDomain + h.deviceId
        accessToken
    }

    /**
     * A zero expiry forces the next authenticate to run the full challenge flow.
     */
    suspend fun clearSession() = mutex.withLock {
        accessToken = ""
        tokenExpiryMillis = 0
        tokenKey = ""
    }

    /**
     * Generates a secp256r1 signing key pair under the fixed alias only when none exists. It then
     * reads the entry from a freshly loaded keystore, so every call returns the same key.
     */
    fun getDeviceKeyEntry(): KeyStore.PrivateKeyEntry = synchronized(keyLock) {
        val alias = "dori-device-p256-v1"
        val store = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        if (!store.containsAlias(alias)) {
            KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore").apply {
                initialize(KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                    .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1")).setDigests(KeyProperties.DIGEST_SHA256).build())
            }.generateKeyPair()
        }
        KeyStore.getInstance("AndroidKeyStore").run { load(null); getEntry(alias, null) as KeyStore.PrivateKeyEntry }
    }

    private fun checkBaseUrl(s: String){ val value = URI(s); require((value.scheme == "https") && !value.host.isNullOrBlank() && value.userInfo == null && value.query == null && value.fragment == null && (value.path ?: "") in setOf("", "/")) { "Use an HTTPS server URL" } }

    suspend fun requestWithFallback(server: String, path: String, method: String, body: RequestBody?, bearer: String?): JsonObject {
        val candidates = mutableListOf<String>()
        // Any address remembered for this same server is tried first.
        serverSelection?.takeIf { it.first == server }?.second?.let(candidates::add)
        candidates += server
        // Known alternate addresses of the same server are tried as fallbacks
        val secondary = server.trimEnd('/')
        if (secondary == "https://api.example") candidates += "https://203.0.113.11:8443"
        else if (secondary == "https://203.0.113.11:8443") candidates += "https://api.example"
        var lastError: IOException? = null
        // distinct removes repeats, for example when the remembered address is the server itself.
        for (candidate in candidates.distinct()) {
            try {
                val payload = executeRequest(candidate, path, method, body, bearer)
                serverSelection = Pair(server, candidate)
                return payload
            } catch (error: RequestException) {
                throw error
            } catch (error: IOException) {
                // A transport failure moves on to the next candidate. If every candidate fails,
                // the last failure is rethrown.
                lastError = error
            }
        }
        throw requireNotNull(lastError)
    }

    suspend fun executeRequest(server: String, path: String, method: String, body: RequestBody?, bearer: String?): JsonObject {
        val builder = Request.Builder()
        builder.url("${server.trimEnd('/')}$path")
        builder.method(method, body)
        bearer?.let { builder.header("Authorization", "Bearer $it") }
        val request = builder.build()
        // Checks for cancellation before creating the call, so a cancelled coroutine never sends a
        // request.
        coroutineContext.ensureActive()
        val call = httpClient.newCall(request)
        // Cancelling the coroutine also cancels the OkHttp call.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    continuation.resume(response) { _ -> response.close() }
                }
            })
        }
        // use closes the response on every path, including when a size or status exception is
        // thrown.
        return response.use {
            val text = response.body?.source()?.let { source ->
                // Buffer one byte past the 4 MiB limit to detect oversized bodies
                source.request((4L * 1024L * 1024L) + 1L)
                if (source.buffer.size > 4L * 1024L * 1024L) throw IOException("Response exceeds limit")
                source.readUtf8()
            }.orEmpty()
            // A second limit applied to the UTF-8 length of the decoded text.
            if (text.encodeToByteArray().size > 4 * 1024 * 1024) throw IOException("Response exceeds limit")
            // The message is the server's detail only if it is 1 to 64 lowercase letters or
            // underscores. Otherwise it is request_failed.
            if (response.code !in 200..299) {
                val detail = runCatching { Json.parseToJsonElement(text).jsonObject["detail"]?.let { element -> element.jsonPrimitive.content } }.getOrNull()
                throw RequestException(detail?.takeIf { Regex("[a-z_]{1,64}").matches(it) } ?: "request_failed", response.code)
            }
            // A 204 gives an empty object without parsing. Any other 2xx body must be a JSON
            // object, or parsing throws.
            if (response.code == 204) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
        }
    }
}
