/*
 * Sends authenticated JSON or multipart requests to a paired HTTPS server on the IO dispatcher.
 * `pair` registers the public half of an Android Keystore key pair and returns the server's device
 * id. `call` uses that id to get a bearer token by signing a server nonce, caches the token, and
 * retries once after a 401. Every request goes through `request`, which tries a remembered working
 * origin first, then the configured URL, then a fixed alternate. The token cache and the
 * remembered origin are mutable state shared by all calls on one instance.
 */
package app.dori.voice

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ServerClient {
    /**
     * The short connect timeout makes an unreachable origin fail quickly so `request` can move on;
     * the call timeout caps each whole attempt, uploads included.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(4, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .callTimeout(90, TimeUnit.SECONDS)
        .build()
    private val jsonType = "application/json".toMediaType()
    /**
     * The cached token is reused only while `tokenServer` equals the current url plus deviceId and
     * the clock is before `tokenUntil`, in epoch milliseconds.
     */
    private var token = ""
    private var tokenUntil = 0L
    private var tokenServer = ""
    /**
     * Pairs a configured URL with the origin that last answered for it; it is marked volatile
     * because IO-dispatcher threads read and write it.
     */
    @Volatile private var preferredOrigin: Pair<String, String>? = null

    private fun keystore() = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    /**
     * Generates the signing key pair under `KEY_ALIAS` only when the keystore lacks it; later
     * calls reuse the stored pair, so the device identity the server knows stays the same.
     */
    private fun key(): KeyStore.PrivateKeyEntry {
        if (!keystore().containsAlias(KEY_ALIAS)) {
            val generator = KeyPairGenerator.getInstance("", "AndroidKeyStore")
            generator.initialize(KeyGenParameterSpec.Builder(
                KEY_ALIAS, KeyProperties.PURPOSE_SIGN
            ).setAlgorithmParameterSpec(ECGenParameterSpec(""))
                .setDigests(KeyProperties.DIGEST_SHA256).build())
            generator.generateKeyPair()
        }
        return keystore().getEntry(KEY_ALIAS, null) as KeyStore.PrivateKeyEntry
    }

    /**
     * Sends the pairing code and the Base64 encoded public key without a token, and returns the
     * `deviceId` string; a reply without that field throws.
     */
    suspend fun pair(url: String, pairingCode: String): String = withContext(Dispatchers.IO) {
        url.requireSafeUrl()
        val publicKey = Base64.encodeToString(key().certificate.publicKey.encoded, Base64.NO_WRAP)
        val body = buildJsonObject {
            put("pairingCode", pairingCode); put("publicKey", publicKey)
        }
        request(url, "/v1/devices", "POST", body.toString().toRequestBody(jsonType), null)
            .getValue("deviceId").jsonPrimitive.content
    }

    private fun authenticate(settings: ServerPreferences): String {
        // The cache key joins url and deviceId, so switching either one forces a new challenge.
        if (tokenServer == settings.url + settings.deviceId && System.currentTimeMillis() < tokenUntil) return token
        val challenge = request(settings.url, "/v1/auth/challenge", "POST",
            buildJsonObject { put("deviceId", settings.deviceId) }.toString().toRequestBody(jsonType), null)
        // Signs the UTF-8 bytes of the server nonce, and the challengeId is echoed back exactly as
        // received.
        val signature = Signature.getInstance("").run {
            initSign(key().privateKey); update(challenge.getValue("nonce").jsonPrimitive.content.toByteArray()); sign()
        }
        val response = request(settings.url, "/v1/auth/token", "POST", buildJsonObject {
            put("deviceId", settings.deviceId); put("challengeId", challenge.getValue("challengeId"))
            put("signature", Base64.encodeToString(signature, Base64.NO_WRAP))
        }.toString().toRequestBody(jsonType), null)
        // Example: expiresIn 3600 gives tokenUntil = now + 3 570 000 ms.
        token = response.getValue("accessToken").jsonPrimitive.content
        // Treat the token as expired 30 seconds before the server does.
        tokenUntil = System.currentTimeMillis() + (response.getValue("expiresIn").jsonPrimitive.long - 30) * 1000
        tokenServer = settings.url + settings.deviceId
        return token
    }

    /**
     * When `audio` is given, `body` becomes the required metadata part of a multipart form;
     * otherwise `body`, if present, is sent as JSON.
     */
    suspend fun call(
        settings: ServerPreferences,
        path: String,
        method: String = "GET",
        body: String? = null,
        audio: File? = null
    ): JsonObject = withContext(Dispatchers.IO) {
        settings.url.requireSafeUrl()
        // Throws IllegalArgumentException unless consent is set and the device is paired.
        require(settings.consent && settings.deviceId.isNotBlank())
        val requestBody = audio?.let {
            MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("metadata", requireNotNull(body))
                .addFormDataPart("audio", it.name, it.asRequestBody("application/octet-stream".toMediaType()))
                .build()
        } ?: body?.toRequestBody(jsonType)
        try {
            request(settings.url, path, method, requestBody, authenticate(settings))
        } catch (error: ServerException) {
            // A 401 means the token was rejected, so zeroing `tokenUntil` forces a fresh token and
            // the request is retried once; a second 401 propagates.
            if (error.status != 401) throw error
            tokenUntil = 0
            request(settings.url, path, method, requestBody, authenticate(settings))
        }
    }

    private fun request(url: String, path: String, method: String, body: RequestBody?, token: String?): JsonObject {
        // The last origin that worked is tried first, then the given one, then its paired alternate.
        val origins = buildList {
            // A remembered origin counts only when it was stored for this same URL.
            preferredOrigin?.takeIf { it.first == url }?.let { add(it.second) }
            // Only two fixed origins have an alternate; any other URL is tried alone.
            add(url); when (url.trimEnd(*charArrayOf())) {
                "https://notes-host.example" -> add("https://192.168.2.11:8443")
                "https://192.168.2.11:8443" -> add("https://notes-host.example")
            }
        }.distinct()
        var lastError: IOException? = null
        for (origin in origins) {
            try {
                // Each success records which origin worked, so the next request for this URL
                // starts there.
                return requestOnce(origin, path, method, body, token).also { preferredOrigin = url to origin }
            } catch (error: ServerException) {
                // This catch must stay before the IOException one: ServerException is an
                // IOException, so swapping them would treat HTTP errors as network failures and
                // try the next origin.
                throw error
            } catch (error: IOException) {
                lastError = error
            }
        }
        // `origins` always holds `url`, so reaching here means at least one IOException was
        // stored.
        throw requireNotNull(lastError)
    }

    private fun requestOnce(url: String, path: String, method: String, body: RequestBody?, token: String?): JsonObject {
        val request = Request.Builder().url(url.trimEnd(*charArrayOf()) + path).method(method, body).apply {
            token?.let { header("Authorization", "Bearer $it") }
        }.build()
        client.newCall(request).execute().use {
            // Any non-2xx status becomes a ServerException carrying that status.
            if (!it.isSuccessful) throw ServerException(it.code, "request_failed")
            // A 204 reply yields an empty object instead of parsing an empty body.
            if (it.code == 204) return JsonObject(emptyMap())
            val responseBody = requireNotNull(it.body)
            // A body that is not a JSON object makes `jsonObject` throw.
            return Json.parseToJsonElement(responseBody.string()).jsonObject
        }
    }

    private fun String.requireSafeUrl() {
        val uri = URI(this)
        require(
            uri.scheme == "https" &&
                !uri.host.isNullOrBlank() &&
                uri.userInfo == null &&
                uri.query == null &&
                uri.fragment == null &&
                uri.path in setOf(null, "", "/")
        ) { "Use an HTTPS server URL" }
    }

    companion object { private const val KEY_ALIAS = "dori-device-p256-v1" }
}
