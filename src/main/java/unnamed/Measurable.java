/*
 * Reports a density, a packed size and a brush to its callers.
 */
package unnamed;

public interface Measurable {
    float getDensity();

    long getSize();

    Brush getBrush();
}
