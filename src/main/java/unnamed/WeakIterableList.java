/*
 * Linked list of entries, walked from head to tail by EntryIterator. Every iterator handed out is
 * recorded in a WeakHashMap, so its record is dropped once the iterator is no longer reachable.
 * Equality, hashing and toString all go through iterator().
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class WeakIterableList implements Iterable {
	public final WeakHashMap iterators = new WeakHashMap();
	public LinkedEntry head;
	public LinkedEntry tail;
	public int size = 0;

	@Override
	public final boolean equals(Object other) {
		if (other == this) {
			return true;
		} else if (!(other instanceof WeakIterableList)) {
			return false;
		}
		WeakIterableList that = (WeakIterableList) other;
		// Lists of different sizes are never equal. Otherwise entries are compared pairwise in
		// order, and the first mismatch returns false.
		if (this.size != that.size) {
			return false;
		}

		var thisEntry = this.iterator();
		var thatEntry = that.iterator();

		while (true) {
			EntryIterator thisIterator;
			Map.Entry tKey;
			EntryIterator thatIterator;
			Object tValue;
			do {
				if (!thisEntry.hasNext() || !thatEntry.hasNext()) {
					return !thisEntry.hasNext() && !thatEntry.hasNext();
				}

				thisIterator = (EntryIterator) thisEntry;
				tKey = (Map.Entry) thisIterator.next();
				thatIterator = (EntryIterator) thatEntry;
				tValue = thatIterator.next();
			} while ((tKey != null || tValue == null) && (tKey == null || tKey.equals(tValue)));

			return false;
		}
	}

	@Override
	public final int hashCode() {
		var i = this.iterator();

		int h;
		// Sums the entry hashes, so lists that are equal entry by entry get the same hash. An
		// empty list hashes to 0.
		for (h = 0; i.hasNext(); h += ((Map.Entry) i.next()).hashCode()) ;

		return h;
	}

	@Override
	public final Iterator iterator() {
		var iterator = new EntryIterator(this.head, this.tail, 0);
		this.iterators.put(iterator, Boolean.FALSE);
		return iterator;
	}

	@Override
	public final String toString() {
		final var sb = new StringBuilder();
		// An empty list prints as [], and a list of two entries as [a, b].
		sb.append("[");
		final var iterator = iterator();
		while (iterator.hasNext()) {
			final var next = iterator.next();
			sb.append(((Map.Entry) next).toString());
			if (iterator.hasNext()) {
				sb.append(", ");
			}
		}
		sb.append("]");
		return sb.toString();
	}
}
