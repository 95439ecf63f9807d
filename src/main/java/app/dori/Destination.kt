package app.dori

/**
 * The top-level screens of the app.
 */
private enum class Destination {
  /**
   * Declared private, so only code in this file can use these screens.
   */
  TODAY,
  CALENDAR,
  NOTES,
}
