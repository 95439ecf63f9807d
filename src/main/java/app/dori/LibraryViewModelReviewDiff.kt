/*
 * Builds one before-and-after text for each proposed action, so a reviewer can compare it with the
 * stored event or note it targets.
 */
package app.dori

import app.dori.actions.Proposal
import app.dori.database.CommandEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Without a proposal the list is empty. targetId is looked up as both an event and a note, and the
 * event wins; a blank old text drops the "→" prefix.
 */
internal suspend fun LibraryViewModel.reviewDiff(command: CommandEntity):List<String> = withContext(Dispatchers.IO){ val proposal=command.proposal?.let{Json.decodeFromString<Proposal>(it)}?:return@withContext emptyList(); proposal.actions.map {a-> val target=a.targetId?.let{dao.event(it)}; val n=a.targetId?.let{dao.note(it)}; val old=target?.let{"${it.title}\n${it.date} ${it.time.orEmpty()}"}?:n?.title?:""; val next=if(a.type=="delete_event") app.getString(R.string.delete_event) else listOfNotNull(a.title?:target?.title?:n?.title?:a.name,a.date?.let{"${it.day}.${it.month} ${it.time.orEmpty()}"},a.body).joinToString("\n"); (old.takeIf{it.isNotBlank()}?.let{"$it\n→\n"}?:"")+next} }
