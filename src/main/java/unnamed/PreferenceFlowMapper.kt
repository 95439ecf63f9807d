/*
 * Converts each upstream value into what the downstream collector expects, choosing the conversion
 * by the type code fixed at construction. Code 0 wraps a cached page stream with collection start
 * and end hooks. Codes 1 and 3 drop nulls, code 2 unwraps a stored state, and code 4 reduces a
 * date-time to its date. Code 5 builds SettingsState from Preferences with defaults, and any other
 * code forwards only false booleans. The casts are unchecked, so a value of the wrong class for
 * the code throws ClassCastException.
 */
package unnamed

import java.time.LocalDateTime

class PreferenceFlowMapper(
    private val collector: FlowCollector<Any?>,
    private val type: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val holder = value as CachedPageStream
                // The event flow is wrapped so the holder is told when collection begins and ends,
                // and the new PageStream reads its cached event through a lambda.
                val started = OnStartFlow(holder.events.flow) { holder.onCollectStart() }
                val tracked = OnCompletionFlow(started) { holder.onCollectEnd() }
                val stream = holder.stream
                collector.emit(
                    PageStream(tracked, stream.uiReceiver, stream.hintReceiver) { holder.cachedEvent() }
                )
            }
            1 -> {
                val held = (value as ValueHolder).value
                if (held != null) collector.emit(held)
            }
            // An Error state rethrows its stored exception into the collecting coroutine, and the
            // three remaining non-success states fail through error().
            2 -> when (val state = value as Value) {
                is Value.Error -> throw state.error
                is Value.Success -> collector.emit(state.data)
                is Value.HasValue, is Value.NotFound, is Value.Unset -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            }
            3 -> {
                if (value != null) collector.emit(value)
            }
            4 -> {
                val date = (value as LocalDateTime).toLocalDate()
                collector.emit(date)
            }
            5 -> {
                val preferences = value as Preferences
                // Each missing key falls back to a default, so an empty store yields a ticker
                // speed of 540, language "ru", units "DEFAULT" and dismissed true.
                collector.emit(
                    SettingsState(
                        applicationId = preferences[SettingsKeys.applicationId] ?: "",
                        widgetLayout = preferences[SettingsKeys.widgetLayout] ?: "",
                        widgetChangeLayout = preferences[SettingsKeys.widgetChangeLayout] ?: false,
                        widgetTickerSpeedSec = preferences[SettingsKeys.widgetTickerSpeedSec] ?: 540,
                        userPreferredLanguage = preferences[SettingsKeys.userPreferredLanguage] ?: "ru",
                        userPreferredUnits = preferences[SettingsKeys.userPreferredUnits] ?: "DEFAULT",
                        userPreferredDateFormat = preferences[SettingsKeys.userPreferredDateFormat] ?: "",
                        userPreferredCurrency = preferences[SettingsKeys.userPreferredCurrency] ?: "",
                        userPreferredFirstDayOfWeek = preferences[SettingsKeys.userPreferredFirstDayOfWeek] ?: "",
                        userPreferredOutlierRangeIQR = preferences[SettingsKeys.userPreferredOutlierRangeIQR] ?: false,
                        userPreferredDialog = preferences[SettingsKeys.userPreferredDialog] ?: false,
                        userPreferredDismissed = preferences[SettingsKeys.userPreferredDismissed] ?: true
                    )
                )
            }
            else -> {
                // A true value is dropped, and a non-Boolean value throws.
                if ((value as Boolean).not()) collector.emit(value)
            }
        }
    }

}
