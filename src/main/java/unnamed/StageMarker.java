/*
 * Declares nine StageMarker instances with no fields of their own, so code can tell them apart
 * only by reference.
 */
package unnamed;

public final class StageMarker extends ResultChecks {

    /**
     * Static fields initialize in declaration order, so second is created before first.
     */
    public static final StageMarker second = new StageMarker();

    public static final StageMarker first = new StageMarker();
    public static final StageMarker third = new StageMarker();
    public static final StageMarker fourth = new StageMarker();
    public static final StageMarker fifth = new StageMarker();
    public static final StageMarker sixth = new StageMarker();
    public static final StageMarker seventh = new StageMarker();
    public static final StageMarker eighth = new StageMarker();
    public static final StageMarker ninth = new StageMarker();

}
