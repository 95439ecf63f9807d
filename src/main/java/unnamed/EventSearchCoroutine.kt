/*
 * Runs one of three searches picked by mode and hands the results to collector. Event search loads
 * every event and its exceptions, then matches the trimmed, lowercased query against titles,
 * author and organizer. Each match is resolved to its next recurrence, or else its latest past
 * one, or else its own date, and converted to the system zone. It emits at most 60 items, with
 * upcoming ones first. Note and command searches run a text query on their own table and forward
 * the result to the collector.
 */
package unnamed

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Locale

class EventSearchCoroutine(private val mode: Int, private val viewModel: NoteViewModel, private val query: String) {
    suspend operator fun invoke(collector: Transformer) {
        when (mode) {
            0 -> searchEvents(collector)
            1 -> searchNotes(collector)
            else -> searchCommands(collector)
        }
    }

    private suspend fun searchEvents(collector: Transformer) {
        val allEvents = runQuery(viewModel.repository().database, true, false, QueryBlock(23)) as List<EventRecord>
        val exceptions = viewModel.repository().loadExceptions()

        val today = LocalDate.now()
        val locale = Locale.getDefault()
        val systemTimezone = ZoneId.systemDefault()
        val lowercaseQuery = query.trim().lowercase(Locale.ROOT)

        // A blank query or an empty event list yields an empty list, so the collector still
        // receives exactly one emission.
        val filteredItems: List<Any> = if (!lowercaseQuery.isBlank() && allEvents.isNotEmpty()) {
            // If two events share an id, the later one in the list wins the map entry.
            val eventMap = allEvents.associateBy({ it.id }, { it })

            val skippedDates = mutableMapOf<String, MutableSet<LocalDate>>()
            val exceptionNotifications = mutableMapOf<String, EventException?>()
            val orphanedCancellations = mutableSetOf<String>()

            // Every exception with a parseable date adds that date to its event's exclusion set;
            // an exception whose date does not parse adds nothing.
            exceptions.forEach { exception ->
                val date = try {
                    LocalDate.parse(exception.date)
                } catch (e: Throwable) {
                    null
                }
                if (date != null) {
                    skippedDates.getOrPut(exception.eventId) { mutableSetOf() }.add(date)
                }
                // An original event id claimed by more than one exception is ignored.
                val notifId = exception.originalEventId
                if (notifId != null) {
                    // Example: the first exception naming id X is stored; a second removes it and
                    // marks X orphaned; a third is then refused by the orphaned check.
                    if (exceptionNotifications.containsKey(notifId)) {
                        exceptionNotifications.remove(notifId)
                        orphanedCancellations += notifId
                    } else if (notifId !in orphanedCancellations) {
                        exceptionNotifications[notifId] = exception
                    }
                }
            }
            val systemLocaleLanguage = locale.language
            val futureEvents = mutableListOf<NoteItem>()

            for (evt in allEvents) {
                // Events with a deletedAt value are left out.
                if (evt.deletedAt != null) continue

                val rootNotifId = evt.id
                // Matching is a case-insensitive substring test on the title, the title localized
                // for the default locale's language, the author and the organizer; a null author
                // or organizer never matches.
                val matches = evt.title.lowercase(Locale.ROOT).contains(lowercaseQuery, false) ||
                        localizedTitle(evt, systemLocaleLanguage).lowercase(Locale.ROOT).contains(lowercaseQuery, false) ||
                        evt.author?.lowercase(Locale.ROOT)?.contains(lowercaseQuery, false) == true ||
                        evt.organizer?.lowercase(Locale.ROOT)?.contains(lowercaseQuery, false) == true

                if (!matches) continue

                // An event whose date cannot be parsed is dropped from the results entirely.
                val referenceDate = try {
                    LocalDate.parse(evt.date)
                } catch (e: Throwable) {
                    continue
                }

                // A missing or unparseable time leaves baseTime null, so the item will show no
                // time unless an occurrence instant supplies one.
                val baseTime = evt.time?.let { timeStr ->
                    try {
                        LocalTime.parse(timeStr)
                    } catch (e: Throwable) {
                        null
                    }
                }

                // A null, unknown or malformed zone id falls back to the system zone.
                val evtTimezone = evt.timeZone?.let { tzStr ->
                    try {
                        ZoneId.of(tzStr)
                    } catch (e: Throwable) {
                        null
                    } ?: systemTimezone
                } ?: systemTimezone

                // The exception whose originalEventId equals this event's id supplies two things:
                // the associated event, found by its eventId in eventMap, and the original date,
                // taken from its date.
                val linkedNotif = exceptionNotifications[rootNotifId]
                val customRRule = linkedNotif?.let { notif -> eventMap[notif.eventId] }
                val skipString = linkedNotif?.date
                val parsedSkip = if (linkedNotif != null && skipString != null) {
                    try {
                        LocalDate.parse(skipString)
                    } catch (e: Throwable) {
                        null
                    }
                } else {
                    null
                }
                var occurrence: Occurrence? = null
                val rrule = evt.recurrenceRule
                // Birthdays are searched as recurring even without a rule.
                if (evt.type == "BIRTHDAY" || (rrule != null && !rrule.isBlank())) {
                    val exclusions = skippedDates[rootNotifId] ?: emptySet()
                    // Look for the next occurrence within two years, in 390-day windows.
                    val endAnchor = today.plusYears(2L)
                    var cursor = today

                    while (occurrence == null && cursor.isBefore(endAnchor)) {
                        // Example: the first window covers today to today plus 390 days, and the
                        // next is clipped to the two-year anchor, so at most two windows are
                        // searched.
                        var nextCursor = cursor.plusDays(390L)
                        if (nextCursor > endAnchor) nextCursor = endAnchor

                        // A throwing findOccurrences counts as no occurrence for that window, and
                        // only the earliest occurrence returned is kept.
                        occurrence = try {
                            findOccurrences(referenceDate, evt.recurrenceRule, cursor, nextCursor, evt.type == "BIRTHDAY", exclusions, baseTime, evtTimezone)
                        } catch (e: Throwable) {
                            emptyList()
                        }.firstOrNull()
                        cursor = nextCursor
                    }

                    // Otherwise take the latest occurrence within the past five years.
                    if (occurrence == null) {
                        val lookbackStart = today.minusYears(5L)
                        // The backward search stops at whichever is later, the event's own date or
                        // five years ago.
                        val searchFinish = if (referenceDate > lookbackStart) referenceDate else lookbackStart
                        var rewindCursor = today

                        while (occurrence == null && rewindCursor.isAfter(searchFinish)) {
                            // Windows step back 390 days at a time, clipped at searchFinish.
                            // lastOrNull keeps the most recent occurrence, so the first window
                            // that has one ends the loop.
                            var rewindMinus = rewindCursor.minusDays(390L)
                            if (searchFinish > rewindMinus) rewindMinus = searchFinish

                            occurrence = try {
                                findOccurrences(referenceDate, evt.recurrenceRule, rewindMinus, rewindCursor, evt.type == "BIRTHDAY", exclusions, baseTime, evtTimezone)
                            } catch (e: Throwable) {
                                emptyList()
                            }.lastOrNull()
                            rewindCursor = rewindMinus
                        }
                    }
                }

                var displayDate: LocalDate
                // The exception's date is kept as originalDate when present; otherwise
                // originalDate becomes the occurrence date or the event's own date.
                var originalDate = parsedSkip
                val displayTime: String?
                if (occurrence != null) {
                    displayDate = occurrence.date
                    if (originalDate == null) originalDate = displayDate
                    val instant = occurrence.instant
                    // An occurrence with an instant is shown in the system zone, which can move
                    // its display date by a day; without an instant, no time is shown.
                    if (instant != null) {
                        val localized = instant.atZone(systemTimezone)
                        displayDate = localized.toLocalDate()
                        displayTime = localized.toLocalTime().toString()
                    } else {
                        displayTime = null
                    }
                } else {
                    // With no occurrence found, or for a non-recurring event, the event's own date
                    // and time are converted from the event zone to the system zone.
                    displayDate = referenceDate
                    if (originalDate == null) originalDate = referenceDate
                    if (baseTime != null) {
                        val contextZonedTime = referenceDate.atTime(baseTime).atZone(evtTimezone)
                            .withZoneSameInstant(systemTimezone)
                        displayDate = contextZonedTime.toLocalDate()
                        displayTime = contextZonedTime.toLocalTime().toString()
                    } else {
                        displayTime = null
                    }
                }

                futureEvents += NoteItem(
                    event = evt,
                    displayDate = displayDate,
                    displayTimeStr = displayTime,
                    originalDate = originalDate,
                    associatedNotif = customRRule
                )
            }

            // Items dated today or later come first, ordered by the three selectors. Past items
            // follow in KeyComparator order, and only the first 60 of the combined list are kept.
            val upcoming = futureEvents.filter { !it.displayDate.isBefore(today) }
                .sortedWith(compareBy<NoteItem>(ItemSelector(15), ItemSelector(16), ItemSelector(17)))
            val past = futureEvents.filter { it.displayDate.isBefore(today) }
                .sortedWith(KeyComparator(2, ItemKey(14)))
            (upcoming + past).take(60)
        } else {
            emptyList()
        }

        collector.apply(filteredItems)
    }

    private suspend fun searchNotes(collector: Transformer) {
        val repository = viewModel.repository()
        // The query on the audio_attachments table is built from the raw, untrimmed query, and its
        // result is passed to forwardAll with the collector.
        val data = observeQuery(repository.database, arrayOf("audio_attachments"), TextQueryBlock(query, 21))
        forwardAll(collector, data)
    }

    private suspend fun searchCommands(collector: Transformer) {
        val repository = viewModel.repository()
        // This is the same pattern as the note search, applied to the commands table.
        val data = observeQuery(repository.database, arrayOf("commands"), TextQueryBlock(query, 27))
        forwardAll(collector, data)
    }
}
