/*
 * A two-argument callback whose behavior depends on kind. Kind 0 emits one reusable UI node for
 * each content callback in the list. Any other kind searches a character sequence for the first of
 * a list of strings. The list is only read, and its elements must match the kind: callbacks for 0,
 * strings otherwise.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class IndexOfAnyOrApply implements Callback2 {
    public final int kind;
    public final List items;

    public IndexOfAnyOrApply(int kind, List list) {
        this.kind = kind;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        List list = this.items;
        switch (kind) {
            case 0:
                UiComposer composer = (UiComposer) obj;
                int intValue = ((Integer) obj2).intValue();
                // When the composer says not to execute, the whole group is skipped, and no node
                // is created or reused.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Callback2 content = (Callback2) list.get(i);
                        int hashCode = Long.hashCode(composer.compoundKeyHash);
                        NodeConstructor constructor = UiNodeOps.CONSTRUCTOR;
                        composer.startReusableNode();
                        // A new node is constructed while inserting; otherwise the node already at
                        // this position is reused. In both cases its key hash is then applied
                        // through updateIfChanged.
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        DoriHelpers.updateIfChanged(UiNodeOps.SET_KEY_HASH, composer, Integer.valueOf(hashCode));
                        // Each content runs inside its own node, which endNode closes before the
                        // next item starts.
                        content.invoke(composer, 0);
                        composer.endNode(true);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Finds the first of the strings at or after the start index; the result pairs its index with its length.
                CharSequence charSequence = (CharSequence) obj;
                int intValue2 = ((Integer) obj2).intValue();
                // A single string goes straight to Text.indexOf from the start index.
                if (list.size() == 1) {
                    String str = (String) ListChunker.single(list);
                    int index = Text.indexOf(charSequence, str, intValue2, false, 4);
                    if (index >= 0) {
                        return new SyncPair(Integer.valueOf(index), Integer.valueOf(str.length()));
                    }
                    return null;
                }
                // A negative start index is raised to 0, and the scan then walks each position up
                // to the sequence length.
                intValue2 = intValue2 < 0 ? 0 : intValue2;
                Progression range = new StepRange(intValue2, charSequence.length(), 1);
                // Strings are compared with String.regionMatches and other sequences with
                // Text.regionMatches; otherwise the two loops behave the same.
                boolean isString = charSequence instanceof String;
                int step = range.step;
                int last = range.last;
                if (isString) {
                    if ((step > 0 && intValue2 <= last) || (step < 0 && last <= intValue2)) {
                        while (true) {
                            Iterator it = list.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    obj2 = null;
                                    break;
                                }
                                obj2 = it.next();
                                String candidate = (String) obj2;
                                // At each position the strings are tried in list order, and the
                                // first match wins. For example, ['ab', 'a'] on 'xab' from 0 gives
                                // (1, 2), while ['a', 'ab'] gives (1, 1).
                                if (candidate.regionMatches(0, (String) charSequence, intValue2, candidate.length())) {
                                    break;
                                }
                            }
                            String match = (String) obj2;
                            if (match != null) {
                                return new SyncPair(Integer.valueOf(intValue2), Integer.valueOf(match.length()));
                            }
                            // The loop stops after the last position. With no match anywhere,
                            // including when the list is empty, the result is null.
                            if (intValue2 == last) {
                                break;
                            }
                            intValue2 += step;
                        }
                    }
                    return null;
                } else if ((step <= 0 || intValue2 > last) && (step >= 0 || last > intValue2)) {
                    return null;
                } else {
                    while (true) {
                        Iterator it2 = list.iterator();
                        Object found = null;
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            Object next = it2.next();
                            String candidate = (String) next;
                            if (Text.regionMatches(candidate, 0, charSequence, intValue2, candidate.length(), false)) {
                                found = next;
                                break;
                            }
                        }
                        String match = (String) found;
                        if (match != null) {
                            return new SyncPair(Integer.valueOf(intValue2), Integer.valueOf(match.length()));
                        }
                        if (intValue2 == last) {
                            break;
                        }
                        intValue2 += step;
                    }
                    return null;
                }
        }
    }
}
