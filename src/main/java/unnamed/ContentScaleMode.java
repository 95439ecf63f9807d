/*
 * Content scale modes with their numeric values; UNRECOGNIZED carries -1 instead of a mode value.
 */
package unnamed;

public enum ContentScaleMode implements NumberedEnum {

    UNSPECIFIED_CONTENT_SCALE(0),
    FIT(1),
    CROP(2),
    FILL_BOUNDS(3),
    UNRECOGNIZED(-1);

    public final int number;

    private ContentScaleMode(int number) {

        this.number = number;
    }
}
