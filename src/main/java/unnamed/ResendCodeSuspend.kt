/*
 * Suspend helpers that work on a PasswordResetState: start delegates to load, setSent reloads the
 * notices, and setCodeError posts a resend request for the current ticket. Each writes its result
 * through mutableState.update and replaces only the fields it touches.
 */
package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

object ResendCodeSuspend {

    @JvmStatic
    suspend fun start(state: PasswordResetState) {
        PasswordResetState.load(state)
    }

    @JvmStatic
    suspend fun setSent(state: PasswordResetState) {
        state.mutableState.update { current ->
            current.copy(
                noticeMessage = Notices.EMPTY,
                isLoaded = false,
            )
        }

        // Only the first settings emission is used, so later settings changes do not start another
        // load.
        val settings = state.settingsSource.current().updates.first()
        val result = state.api.loadNotices(settings)

        state.mutableState.update { current ->
            current.copy(
                noticeMessage = result.messages,
                isLoaded = true,
            )
        }
    }

    @JvmStatic
    suspend fun setCodeError(state: PasswordResetState) {
        // A blank ticket throws IllegalStateException before any request is built.
        check(!state.ticket.isBlank())

        val api = state.api
        val baseUrl = state.baseUrl
        val ticket = state.ticket
        // Whether the UI step is RESET_CONFIRM selects both the endpoint path and the body key
        // below.
        val isReset = state.stateHolder.uiState.value.step == AuthStep.RESET_CONFIRM

        // The ticket is sent under a different key for password reset and signup.
        val client = api.client as ApiClient
        val path = if (isReset) "/password-reset/resend" else "/signup/resend"
        val fields = LinkedHashMap<String, Any?>()
        BodyFields.putString(ticket, fields, if (isReset) "resetTicket" else "registrationTicket")
        client.send(baseUrl, path, body = RequestBody(fields))

        state.mutableState.update { current ->
            current.copy(
                errorMessage = "code_queued",
            )
        }
    }
}
