/*
 * Content scaling modes, each with a number; UNRECOGNIZED holds -1.
 */
package unnamed;

public enum ContentScale implements na1 {
    UNSPECIFIED_CONTENT_SCALE(0),
    FIT(1),
    CROP(2),
    FILL_BOUNDS(3),
    UNRECOGNIZED(-1);

    public final int number;

    ContentScale(int i) {
        this.number = i;
    }
}
