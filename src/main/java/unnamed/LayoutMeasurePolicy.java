/*
 * Adds to MeasurePolicy a measure method that also receives a LayoutItem and constraints.
 */
package unnamed;

public interface LayoutMeasurePolicy extends MeasurePolicy {
    MeasureResult measure(MeasureScope measureScope, LayoutItem layoutItem, long constraints);
}
