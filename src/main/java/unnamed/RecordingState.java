/*
 * Immutable snapshot of recording status: active and paused flags, elapsed time, amplitude, error,
 * mode, note, route, route acceptance, quiet flag and test path. A fresh state comes from the
 * flag-driven constructor, and later states come from copy, which keeps chosen fields of an
 * existing state and replaces the rest. equals, hashCode and toString all cover the same eleven
 * fields.
 */
package unnamed;

public final class RecordingState {
    public final boolean active;
    public final int amplitude;
    public final String error;
    public final long elapsedMs;
    public final String mode;
    public final String noteId;
    public final boolean paused;
    public final boolean quiet;
    public final String route;
    public final boolean routeAccepted;
    public final String testPath;

    public RecordingState(boolean active, boolean paused, long elapsedMs, int amplitude,
            String error, String mode, String noteId, String route, boolean routeAccepted,
            boolean quiet, String testPath) {
        this.active = active;
        this.paused = paused;
        this.elapsedMs = elapsedMs;
        this.amplitude = amplitude;
        this.error = error;
        this.mode = mode;
        this.noteId = noteId;
        this.route = route;
        this.routeAccepted = routeAccepted;
        this.quiet = quiet;
        this.testPath = testPath;
    }

    /**
     * Each bit of flags picks a default: bit 1 clear makes active true; bit 0x10 set gives a null
     * error, otherwise "recording_failed"; bit 0x20 set forces mode "COMMAND"; bit 0x40 set makes
     * noteId null. Route starts empty, routeAccepted true, and the counters and quiet start at
     * zero or false. Example: flags 0x51 with mode "X" gives active false, error null, mode "X"
     * and noteId null.
     */
    public RecordingState(int flags, String mode, String noteId) {
        this(
            (flags & 1) == 0,
            false,
            0L,
            0,
            (flags & 0x10) != 0 ? null : "recording_failed",
            (flags & 0x20) != 0 ? "COMMAND" : mode,
            (flags & 0x40) != 0 ? null : noteId,
            "",
            true,
            false,
            null
        );
    }

    public static RecordingState copy(RecordingState recordingState,
            boolean paused,
            long elapsedMs,
            int amplitude,
            String error,
            String route,
            boolean routeAccepted,
            boolean quiet,
            String testPath,
            int flags) {
        // A set bit keeps the source's value and a clear bit takes the argument. active has no
        // argument, so a clear bit 1 always gives false. Bits 0x20 and 0x40 are never read,
        // because mode and noteId always come from the source. Example: flags 0x7FF keeps every
        // field and returns a state equal to the source.
        boolean active = (flags & 1) != 0 ? recordingState.active : false;
        if ((flags & 2) != 0) paused = recordingState.paused;
        if ((flags & 4) != 0) elapsedMs = recordingState.elapsedMs;
        if ((flags & 8) != 0) amplitude = recordingState.amplitude;
        if ((flags & 0x10) != 0) error = recordingState.error;
        String mode = recordingState.mode;
        String noteId = recordingState.noteId;
        if ((flags & 0x80) != 0) {
            route = recordingState.route;
        }
        if ((flags & 0x100) != 0) routeAccepted = recordingState.routeAccepted;
        if ((flags & 0x200) != 0) quiet = recordingState.quiet;
        if ((flags & 0x400) != 0) testPath = recordingState.testPath;
        return new RecordingState(active, paused, elapsedMs, amplitude, error, mode, noteId, route, routeAccepted, quiet, testPath);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RecordingState)) return false;
        RecordingState state = (RecordingState) other;
        // Compares the same eleven fields that hashCode mixes, so equal states also hash equally.
        return active == state.active
                && paused == state.paused
                && elapsedMs == state.elapsedMs
                && amplitude == state.amplitude
                && Equality.v(error, state.error)
                && Equality.v(mode, state.mode)
                && Equality.v(noteId, state.noteId)
                && Equality.v(route, state.route)
                && routeAccepted == state.routeAccepted
                && quiet == state.quiet
                && Equality.v(testPath, state.testPath);
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(active);
        result = result * 31 + Boolean.hashCode(paused);
        result = result * 31 + Long.hashCode(elapsedMs);
        result = result * 31 + Integer.hashCode(amplitude);
        result = (result * 31) + (error == null ? 0 : error.hashCode());
        // mode and route are hashed with no null check, so both must be non-null for hashCode to
        // return; the other strings count as 0 when null.
        result = (result * 31) + mode.hashCode();
        result = (result * 31) + (noteId == null ? 0 : noteId.hashCode());
        result = (result * 31) + route.hashCode();
        result = result * 31 + Boolean.hashCode(routeAccepted);
        result = result * 31 + Boolean.hashCode(quiet);
        result = result * 31;
        return result + (testPath == null ? 0 : testPath.hashCode());
    }

    @Override
    public String toString() {
        return "RecordingState(active=" + active
                + ", paused=" + paused
                + ", elapsedMs=" + elapsedMs
                + ", amplitude=" + amplitude
                + ", error=" + error
                + ", mode=" + mode
                + ", noteId=" + noteId
                + ", route=" + route
                + ", routeAccepted=" + routeAccepted
                + ", quiet=" + quiet
                + ", testPath=" + testPath
                + ")";
    }
}
