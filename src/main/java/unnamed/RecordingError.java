/*
 * Five error constants with no fields or behavior of their own.
 */
package unnamed;

public enum RecordingError {
    LIMIT_EXCEEDED,
    INVALID_LIBRARY,
    AUDIO_UNAVAILABLE,
    CAPTURE_ACTIVE,
    UNSUPPORTED_CALENDAR_FIDELITY;

    RecordingError() {}
}
