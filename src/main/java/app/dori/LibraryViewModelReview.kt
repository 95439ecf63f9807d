/*
 * Applies a command's stored proposal as reviewed: on success the command is marked completed and
 * reminders are reconciled, and on rejection the reason is shown.
 */
package app.dori

import androidx.lifecycle.viewModelScope
import app.dori.actions.ApplyResult
import app.dori.actions.Proposal
import app.dori.database.CommandEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * A command without a proposal does nothing, and any other apply result leaves the command's state
 * unchanged.
 */
internal fun LibraryViewModel.review(command: CommandEntity) { viewModelScope.launch(Dispatchers.IO) { val proposal=Json.decodeFromString<Proposal>(command.proposal?:return@launch); when(val result=app.actionEngine.apply(proposal,command.id,reviewed=true)){ is ApplyResult.Applied->{dao.command(command.id)?.let{dao.putCommand(it.copy(state="completed"))};app.reconcileReminders()} is ApplyResult.Rejected->message.value=result.reason else->{} } } }
