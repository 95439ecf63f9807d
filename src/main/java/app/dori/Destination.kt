package app.dori

/**
 * The top-level screens of the app.
 */
internal enum class Destination {
  TODAY,
  CALENDAR,
  NOTES,
}
