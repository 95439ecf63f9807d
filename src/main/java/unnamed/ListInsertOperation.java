/*
 * Inserts a list of items at consecutive indices through the applier. It reads the start index
 * from argument 0 and the list from argument 1.
 */
package unnamed;

import java.util.List;

public final class ListInsertOperation extends m82 {
    public static final ListInsertOperation INSTANCE = new ListInsertOperation(0, 2, 1);

    @Override
    public final void a(pw args, mf applier, w83 writer, dr2 remembered, n82 context) {
        int start = ((aa1) args.d(0)).a;
        List list = (List) args.d(1);
        int size = list.size();
        // Item i goes to start + i, so items keep list order. For start 3 and two items, indices 3
        // and 4 each receive c and then f.
        for (int i = 0; i < size; i++) {
            Object item = list.get(i);
            int index = start + i;
            applier.c(index, item);
            applier.f(index, item);
        }
    }

    public ListInsertOperation(int ints, int objects, int flags) {
        super(ints, objects, flags);
    }
}
