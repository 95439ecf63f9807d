/*
 * Marker interface that adds no members to LayoutMarkerBase.
 */
package unnamed;

public interface ModifierMarker extends LayoutMarkerBase {
}
