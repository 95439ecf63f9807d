/*
 * Validates form input for a new or edited event, then stores the event and a reminder outbox
 * entry in one transaction before reconciling reminders. Every failure is caught and shown as one
 * invalid-event message, whether it comes from parsing, a require check, a stale revision or the
 * database.
 */
package app.dori

import androidx.lifecycle.viewModelScope
import app.dori.actions.ActionEngine
import app.dori.calendar.Ids
import app.dori.calendar.Recurrence
import app.dori.database.EventEntity
import app.dori.database.FolderEntity
import app.dori.database.ReminderOutboxEntity
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun LibraryViewModel.saveEvent(
    title:String,
    date:String,
    time:String,
    birthday:Boolean,
    rule:String,
    existing:EventEntity?,
    reminder:Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
        runCatching {
            require(title.isNotBlank()&&title.length<=240)
            val localDate=LocalDate.parse(date)
            val localTime=time.takeIf{it.isNotBlank()}?.let(LocalTime::parse)
            // Birthdays are all-day events, so a birthday with a time is rejected.
            require(!birthday||localTime==null)
            // A birthday always recurs yearly and ignores the passed rule; a blank rule means no
            // recurrence.
            val recurrence=if(birthday)"FREQ=YEARLY" else rule.takeIf{it.isNotBlank()}
            recurrence?.let(Recurrence::validate)
            // Only timed events carry a zone; the wall-clock time must map to exactly one instant.
            val zone=when { localTime==null->null; existing?.zone!=null->ZoneId.of(existing.zone); else->ZoneId.systemDefault() }
            // A time that a daylight-saving change skips or repeats has zero or two offsets, so it
            // is rejected.
            require(zone==null||localTime==null||zone.rules.getValidOffsets(localDate.atTime(localTime)).size==1)
            db.runInTransaction {
                // An edit fails if the stored revision has changed since the form was loaded, or
                // if the event is gone.
                existing?.let{ current-> require(dao.event(current.id)?.revision==current.revision) }
                // Creates the birthdays system folder on first use, so the folderId lookup below
                // finds it.
                if(birthday&&dao.systemFolder("BIRTHDAYS")==null)
                    dao.putFolder(
                        FolderEntity(Ids.birthdaysFolder,app.getString(R.string.birthdays),"BIRTHDAYS",updatedAt=System.currentTimeMillis())
                    )
                // The reminder lead is 540 minutes for birthdays and all-day events and 15 for
                // timed ones. The revision is one more than the existing one, or 1 for a new
                // event.
                val event=EventEntity(
                    id=existing?.id?:Ids.newId(),
                    title=title.trim(),
                    date=localDate.toString(),
                    time=localTime?.toString(),
                    zone=zone?.id,
                    rrule=recurrence,
                    kind=if(birthday)"BIRTHDAY"else"EVENT",
                    personKey=if(birthday)existing?.personKey?:ActionEngine.personKey(title)else null,
                    folderId=if(birthday)dao.systemFolder("BIRTHDAYS")?.id else existing?.folderId,
                    sourceNoteId=existing?.sourceNoteId,
                    birthYear=existing?.birthYear,
                    reminderMinutes=reminder.let{if(it)(if(birthday||localTime==null)540 else 15) else null},
                    revision=(existing?.revision?:0L)+1,
                    updatedAt=System.currentTimeMillis()
                )
                dao.putEvent(event)
                dao.enqueueReminder(ReminderOutboxEntity(event.id,System.currentTimeMillis()))
            }
            app.reconcileReminders()
        }.onFailure{message.value=app.getString(R.string.invalid_event)}
        }
    }
