package unnamed;

/**
 * Interface for UI elements that can participate in layout measurements.
 * Elements implementing this interface provide intrinsic size measurements
 * and can be positioned within layout containers.
 */
public interface LayoutItem {

    /**
     * Gets minimum width needed for proper content display at the given height.
     */
    int minIntrinsicWidth(int height);

    /**
     * Gets maximum width preferred for content display at the given height.
     */
    int maxIntrinsicWidth(int height);

    /**
     * Gets minimum height needed for proper content display at the given width.
     */
    int minIntrinsicHeight(int width);

    /**
     * Gets maximum height preferred for content display at the given width.
     */
    int maxIntrinsicHeight(int width);

    /**
     * Measures content based on provided size constraints.
     * Returns measurement result that can be used for positioning.
     */
    ta2 measure(long constraints);

    /**
     * Gets data attached to this element for its parent layout.
     */
    Object getParentData();
}
