/*
 * Abstract base giving subclasses a memoized hash slot starting at 0 and a serialized-size hook,
 * plus a helper that copies list elements while rejecting nulls.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public abstract class MessageBase {
    protected int memoizedHashCode = 0;

    /**
     * A LazyTextList source is bulk-added without a null scan. Otherwise a null aborts the copy:
     * everything this call appended is removed, and the message gives the element's position in
     * the source, so a null third element reports index 2.
     */
    public static void addAllNonNull(List list, List list2) {
        Charset charset = Encodings.DEFAULT_CHARSET;
        if (list instanceof LazyTextList) {
            list2.addAll(list);
            return;
        }
        if (list2 instanceof ArrayList) {
            ((ArrayList) list2).ensureCapacity(list.size() + list2.size());
        }
        int size = list2.size();
        for (Object obj : list) {
            if (obj == null) {
                String str = "Element at index " + (list2.size() - size) + " is null.";
                // Roll back everything added by this call before failing.
                for (int i = list2.size() - 1; i >= size; i--) {
                    list2.remove(i);
                }
                throw new NullPointerException(str);
            }
            list2.add(obj);
        }
    }

    public abstract int computeSerializedSize(MessageLayout layout);
}
