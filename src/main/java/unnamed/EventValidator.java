/*
 * Checks event text fields against fixed length limits and a set of five allowed color tones,
 * calling c.l with a message for the first that fails.
 */
package unnamed;

import java.util.Set;

public abstract class EventValidator {
    public static final Set ALLOWED_TONES = tg.r0(new String[]{"Evergreen", "Sky", "Heather", "Ochre", "Slate"});

    public static void validate(String location, String notes, String colorTone) {
        // Checks run in order and return after the first report; a null skips its check, so a
        // 241-char location stops before notes are examined.
        if (location != null && location.length() > 240) {
            c.l("Location too long");
            return;
        }
        if (notes != null && notes.length() > 4000) {
            c.l("Notes too long");
            return;
        }
        if (colorTone != null && !ALLOWED_TONES.contains(colorTone)) {
            c.l("Invalid color tone");
        }
    }
}
