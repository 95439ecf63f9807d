/*
 * Runs one authenticated request in one of two modes chosen by caseId. Mode 0 sends an optional
 * JSON body to an account path on the server named by metadata. Mode 1 sends to settings.url
 * either a multipart body of metadata plus an audio file, or metadata alone. invoke builds a fresh
 * instance through create and runs invokeSuspend on it, and each authenticated call is retried
 * once after a 401.
 */
package unnamed

import java.io.File
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class UploadCoroutine private constructor(
  private val caseId: Int,
  private val repository: ResumeHost,
  private val params: SettingsState?,
  private val source: Any?,
  private val metadata: String?,
  private val tag: String,
  private val path: String?,
  completion: Continuation<Any?>?,
) : BaseCoroutine(2, completion), suspend (CoroutineScope) -> Any? {

  constructor(
    repository: ResumeHost,
    params: SettingsState,
    file: File?,
    metadata: String?,
    tag: String,
    path: String?,
    completion: Continuation<Any?>?,
  ) : this(1, repository, params, file, metadata, tag, path, completion)

  constructor(
    repository: ResumeHost,
    metadata: String?,
    tag: String,
    body: JsonValue?,
    params: SettingsState?,
    path: String?,
    completion: Continuation<Any?>?,
  ) : this(0, repository, params, body, metadata, tag, path, completion)

  override suspend fun invoke(scope: CoroutineScope): Any? =
    (create(completion, scope) as UploadCoroutine).invokeSuspend(Unit)

  /**
   * Copies every argument into a new instance; mode 1 needs params non-null, so a null params
   * throws here.
   */
  override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Unit> =
    when (caseId) {
      0 -> UploadCoroutine(repository, metadata, tag, source as JsonValue?, params, path, completion)
      else -> UploadCoroutine(repository, params!!, source as File?, metadata, tag, path, completion)
    }

  override suspend fun invokeSuspend(result: Any?): Any? {
    if (caseId == 0) {
      ResumeHost.selectServer(repository, metadata)
      // A tag outside /v1/accounts/ throws IllegalArgumentException before any request is made.
      require(tag.startsWith("/v1/accounts/"))
      val body = if (source != null) {
        StringExtensions.toRequestBody(source.toString(), repository.jsonMediaType)
      } else {
        null
      }
      // With no params, the request goes out with a null token and no 401 retry.
      if (params == null) {
        return repository.requestWithFallback(metadata, tag, path, body, null)
      }
      // The params must name the same server as metadata and carry a non-blank device id.
      require(params.url == metadata && !params.deviceId.isBlank())

      return try {
        val token = ResumeHost.authenticate(repository, params)
        repository.requestWithFallback(metadata, tag, path, body, token)
      } catch (e: ApiException) {
        // Only a 401 leads to a retry; any other code, or a failure of the second attempt,
        // propagates to the caller.
        if (e.code != 401) {
          throw e
        }
        // Unauthorized: invalidate the cached token and retry once with a fresh one.
        repository.tokenMutex.withLock { repository.tokenExpiry = 0L }
        val token = ResumeHost.authenticate(repository, params)
        repository.requestWithFallback(metadata, tag, path, body, token)
      }
    }

    val file = source as File?
    val settings = params!!
    ResumeHost.selectServer(repository, settings.url)
    // Mode 1 also needs consent set, on top of a non-blank device id.
    require(settings.consent && !settings.deviceId.isBlank())

    val multipartBody: RequestBody? = if (file != null) {
      // Each upload gets a fresh random boundary.
      val boundary = UUID.randomUUID().toString()
      val multipart = MultipartBody.MIXED
      if (!multipart.type.equals("multipart")) {
        throw IllegalStateException("multipart != $multipart")
      }

      // Metadata must be present whenever a file is uploaded, otherwise IllegalArgumentException
      // is thrown.
      requireNotNull(metadata)
      val parts = ArrayList<Any>()
      // The metadata part comes first, then the audio part, named after the file and typed
      // application/octet-stream.
      parts.add(MediaTypeFactory.part("metadata", null, StringExtensions.toRequestBody(metadata, null)))
      val name = file.name
      val octet = MediaTypeFactory.parse("application/octet-stream")
      parts.add(MediaTypeFactory.part("audio", name, FileRequestBody(octet, file)))
      check(parts.isNotEmpty()) { "Multipart body must have at least one part." }
      MultipartBody(EmptyMarker.encodeUtf8(boundary), multipart, ListUtils.toImmutableList(parts))
    } else if (metadata != null) {
      StringExtensions.toRequestBody(metadata, repository.jsonMediaType)
    } else {
      null
    }

    return try {
      val token = ResumeHost.authenticate(repository, settings)
      repository.requestWithFallback(settings.url, tag, path, multipartBody, token)
    } catch (e: ApiException) {
      if (e.code != 401) {
        throw e
      }
      // Unauthorized: invalidate the cached token and retry once with a fresh one.
      repository.tokenMutex.withLock { repository.tokenExpiry = 0L }
      val token = ResumeHost.authenticate(repository, settings)
      repository.requestWithFallback(settings.url, tag, path, multipartBody, token)
    }
  }
}
