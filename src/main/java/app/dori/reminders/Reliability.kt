package app.dori.reminders

/**
 * How reminders reach the user: exact alarms, inexact alarms, or not at all because notifications
 * may not be shown.
 */
enum class Reliability { EXACT, APPROXIMATE, NOTIFICATIONS_DISABLED }
