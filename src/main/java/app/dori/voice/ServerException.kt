/*
 * Carries an HTTP status and a code string as an IOException.
 */
package app.dori.voice

import java.io.IOException

class ServerException(val status: Int, val code: String) : IOException("Server returned $status: $code")
