/*
 * Returns a new insertion-ordered set holding set's elements followed by those of elements, with
 * each duplicate kept once.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetOperationsKt extends MediaTypeFactory {
    public static LinkedHashSet plus(Set set, Iterable elements) {
        set.getClass();
        elements.getClass();
        Number collectionSize;
        if (elements instanceof Collection) {
            collectionSize = ((Collection) elements).size();
        } else {
            collectionSize = null;
        }
        // Presizing uses the exact total for a Collection, such as 3 + 4 = 7, and twice the set's
        // size when the iterable's length is unknown.
        int expectedSize;
        if (collectionSize != null) {
            expectedSize = set.size() + collectionSize.intValue();
        } else {
            expectedSize = set.size() * 2;
        }
        LinkedHashSet linkedHashSet = new LinkedHashSet(HashCapacity.forSize(expectedSize));
        linkedHashSet.addAll((Collection) set);
        IterableUtils.addAllTo(elements, linkedHashSet);
        return linkedHashSet;
    }
}
