/*
 * Orders a list of nodes and their descendants. collectVisible walks the tree depth first. It
 * keeps nodes that pass the filter and either the condition or the group flag, and it replaces
 * each group's subtree with an ordered list stored under the group's id. orderNodes groups the
 * kept nodes into rows whose vertical ranges overlap, sorts the rows, and sorts each row
 * horizontally by the parent's layout direction. It then sorts the result again and expands each
 * group node in place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public abstract class ItemOrdering {
	/**
	 * Indexed by rtl ^ 1: a right-to-left parent (rtl = 1) reads index 0, which is built on
	 * Comparators.rightToLeft, and a left-to-right parent reads index 1, which is built on
	 * leftToRight.
	 */
	public static final Comparator[] comparators;
	public static final VariantLambda sharedLambda;

	static {
		Comparator[] array = new Comparator[2];

		for (int index = 0; index < 2; ++index) {
			Comparators base = index == 0 ? Comparators.rightToLeft : Comparators.leftToRight;
			ComposedComparator inner = new ComposedComparator(4, base);
			array[index] = new ComposedComparator(5, inner);
		}

		comparators = array;
		sharedLambda = new VariantLambda(21, (byte) 0);
	}

	public static final void collectVisible(SemanticsWrapper node, ArrayList result, NodeFilter filter, Condition condition, IdListMap groups) {
		NodeConfig config = node.config;
		AttributeKey key = Attributes.groupFlag;
		Object value = config.values.get(key);
		// A missing group flag counts as false.
		boolean isGroup = (Boolean) (value == null ? Boolean.FALSE : value);
		if ((isGroup || (Boolean) condition.test(node)) && (Boolean) filter.test(node)) {
			result.add(node);
		}

		// A group's descendants never reach result directly; orderNodes orders them as a unit and
		// they are stored in groups, so recursion stops here.
		if (isGroup) {
			groups.put(node.id, orderNodes(node, filter, condition, SemanticsWrapper.children(7, node)));
			return;
		}

		List children = SemanticsWrapper.children(7, node);
		int size = children.size();
		for (int index = 0; index < size; ++index) {
			collectVisible((SemanticsWrapper) children.get(index), result, filter, condition, groups);
		}
	}

	public static final ArrayList orderNodes(SemanticsWrapper parent, NodeFilter filter, Condition condition, List nodes) {
		IdListMap emptyGroups = IdListMaps.EMPTY;
		IdListMap groups = new IdListMap();
		ArrayList collected = new ArrayList<>();
		int size = nodes.size();
		for (int index = 0; index < size; ++index) {
			collectVisible((SemanticsWrapper) nodes.get(index), collected, filter, condition, groups);
		}

		int rtl = parent.layoutNode.direction == Direction.Rtl ? 1 : 0;
		ArrayList rows = new ArrayList<>(collected.size() / 2);
		int last = collected.size() - 1;
		if (last >= 0) {
			int index = 0;

			while (true) {
				SemanticsWrapper node = (SemanticsWrapper) collected.get(index);
				placed: {
					if (index != 0) {
						float top = node.bounds().top;
						float bottom = node.bounds().bottom;
						// A node whose top is not above its bottom has an empty vertical range, so
						// it never joins a row and always starts its own.
						boolean flat = top >= bottom;
						int lastRow = rows.size() - 1;
						if (lastRow >= 0) {
							int rowIndex = 0;

							while (true) {
								Bounds rowBounds = (Bounds) ((SyncPair) rows.get(rowIndex)).first;
								float rowTop = rowBounds.top;
								float rowBottom = rowBounds.bottom;
								// Join an existing row when both vertical ranges are non-empty and overlap
								if (!flat && !(rowTop >= rowBottom) && Math.max(top, rowTop) < Math.min(bottom, rowBottom)) {
									// The row narrows to the overlap: a row spanning 0..100 that a
									// node spanning 50..150 joins becomes 50..100, keeping its
									// right edge and clamping a negative left edge to 0.
									Bounds merged = new Bounds(Math.max(rowBounds.left, 0.0F), Math.max(rowBounds.top, top),
											Math.min(rowBounds.right, Float.POSITIVE_INFINITY), Math.min(rowBottom, bottom));
									rows.set(rowIndex, new SyncPair(merged, ((SyncPair) rows.get(rowIndex)).second));
									((List) ((SyncPair) rows.get(rowIndex)).second).add(node);
									break placed;
								}

								if (rowIndex == lastRow) {
									break;
								}

								++rowIndex;
							}
						}
					}

					// The first node, and any node that overlaps no existing row, starts a new
					// row.
					Bounds bounds = node.bounds();
					rows.add(new SyncPair(bounds, ArrayUtilsKt.newArrayListOf(new SemanticsWrapper[]{node})));
				}

				if (index == last) {
					break;
				}

				++index;
			}
		}

		Sorting.sortWith(rows, Comparators.groupOrder);
		ArrayList ordered = new ArrayList<>();
		Comparator comparator = ItemOrdering.comparators[rtl ^ 1];
		int rowCount = rows.size();

		for (int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
			SyncPair row = (SyncPair) rows.get(rowIndex);
			Sorting.sortWith((List) row.second, comparator);
			ordered.addAll((Collection) row.second);
		}

		Sorting.sortWith(ordered, new NodeComparator(6));
		// Replace each group node by its ordered members, dropping the group node itself when it fails the condition
		int position = 0;
		while (position <= ordered.size() - 1) {
			// Only group nodes still in ordered are expanded; a group node that failed the filter
			// is absent, so its members are dropped too.
			List grouped = (List) groups.get(((SemanticsWrapper) ordered.get(position)).id);
			if (grouped != null) {
				if (!(Boolean) condition.test(ordered.get(position))) {
					ordered.remove(position);
				} else {
					++position;
				}

				ordered.addAll(position, grouped);
				// Inserted members are skipped, not re-examined; nested groups were already
				// expanded inside the recursive orderNodes call that built this list.
				position += grouped.size();
				continue;
			}

			++position;
		}

		return ordered;
	}
}
