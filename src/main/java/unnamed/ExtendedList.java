/*
 * Marker interface combining List, Collection and CollectionMarker, declaring nothing of its own.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface ExtendedList extends List, Collection, CollectionMarker {
}
