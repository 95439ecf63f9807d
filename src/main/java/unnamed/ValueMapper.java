/*
 * Implements about thirty small two-argument functions in one class, chosen by kind. They include
 * composable entry points, property setters for image and box widget nodes, and fold steps over
 * widget modifier elements. Most of the rest are save functions that turn list positions,
 * registries, saveable state holders and text styling values into plain lists, maps or scalars.
 * The save functions take a SaverScope but read only their second argument, except where they pass
 * the scope on to Savers.save for nested values.
 */
package unnamed;

import java.time.LocalDateTime;
import java.util.Map;

public final class ValueMapper implements Function2 {
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object result = null;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            // Kinds 0, 9 and 10 check that the second argument is an Integer and then call their
            // composable with changed flags built from 1.
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                NodeUpdates.defaultContent(BitUtils.updateChangedFlags(1), composer);
                return unit;
            }
            // Kinds 1, 2 and 5 copy the value onto an ImageNode field unchanged, and kinds 18 to
            // 20 do the same for a BoxNode.
            case 1:
                ((ImageNode) obj).image = (ImageResource) obj2;
                return unit;
            case 2:
                ((ImageNode) obj).modifier = (WidgetModifier) obj2;
                return unit;
            // The ContentScale is checked for null and its value goes onto the node.
            case 3: {
                ImageNode node = (ImageNode) obj;
                ((ContentScale) obj2).getClass();
                node.contentScale = ((ContentScale) obj2).value;
                return unit;
            }
            case 4: {
                ImageNode node = (ImageNode) obj;
                if (obj2 == null) {
                    node.getClass();
                    result = unit;
                } else {
                    Unreachable.noValue();
                }
                return result;
            }
            case 5:
                ((ImageNode) obj).alpha = (Float) obj2;
                return unit;
            case 6: {
                SaverScope scope = (SaverScope) obj;
                Integer[] values = new Integer[2];
                ListPosition position = (ListPosition) obj2;
                // A list position is saved as two integers, first visible index then its offset.
                // For example, item 12 scrolled 40 px gives [12, 40].
                values[0] = position.firstIndex();
                values[1] = position.firstOffset();
                return SharedUtils.intListOf(values);
            }
            case 7: {
                SaverScope scope = (SaverScope) obj;
                Map map = ((SaveableRegistry) obj2).performSave();
                // An empty save result becomes null, so an empty registry saves nothing at all.
                return !map.isEmpty() ? map : result;
            }
            case 8: {
                // Seconds and nanoseconds are cleared before comparing, so 10:15:30 and 10:15:59
                // compare as equal, while 10:15:59 and 10:16:00 do not.
                LocalDateTime time = (LocalDateTime) obj;
                LocalDateTime other = (LocalDateTime) obj2;
                return Equality.compareValues(time.withSecond(0).withNano(0), other.withSecond(0).withNano(0));
            }
            case 9: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                Composables.sectionContent(BitUtils.updateChangedFlags(1), composer);
                return unit;
            }
            case 10: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                Composables.headerContent(BitUtils.updateChangedFlags(1), composer);
                return unit;
            }
            case 11: {
                int count = (Integer) obj;
                // Fold step that counts only ActionElement instances. Starting from 0 over width,
                // action and action elements, it yields 2.
                return (WidgetModifierElement) obj2 instanceof ActionElement ? count + 1 : count;
            }
            case 12: {
                ModifierSplit split = (ModifierSplit) obj;
                WidgetModifierElement element = (WidgetModifierElement) obj2;
                ModifierSplit next;
                // Width, height and corner elements go to the outer modifier, all others to the inner one.
                if (!(element instanceof WidthElement) && !(element instanceof HeightElement) && !(element instanceof CornerElement)) {
                    // Appending with then keeps the original element order within each half of the
                    // split.
                    WidgetModifier inner = split.inner.then(element);
                    WidgetModifier outer = split.outer;
                    next = new ModifierSplit(outer, inner);
                } else {
                    WidgetModifier outer = split.outer.then(element);
                    WidgetModifier inner = split.inner;
                    next = new ModifierSplit(outer, inner);
                }
                return next;
            }
            case 13: {
                ListEntry first = (ListEntry) obj;
                ListEntry second = (ListEntry) obj2;
                // Kinds 13 to 16 reject a null entry with an exception and otherwise answer true
                // for every pair.
                first.getClass();
                second.getClass();
                return Boolean.TRUE;
            }
            case 14: {
                ListEntry first = (ListEntry) obj;
                ListEntry second = (ListEntry) obj2;
                first.getClass();
                second.getClass();
                return Boolean.TRUE;
            }
            case 15: {
                ListEntry first = (ListEntry) obj;
                ListEntry second = (ListEntry) obj2;
                first.getClass();
                second.getClass();
                return Boolean.TRUE;
            }
            case 16: {
                ListEntry first = (ListEntry) obj;
                ListEntry second = (ListEntry) obj2;
                first.getClass();
                second.getClass();
                return Boolean.TRUE;
            }
            case 17: {
                ((Float) obj).getClass();
                ((Float) obj2).getClass();
                return unit;
            }
            case 18:
                ((BoxNode) obj).modifier = (WidgetModifier) obj2;
                return unit;
            case 19:
                ((BoxNode) obj).horizontal = ((HorizontalAlignment) obj2).value;
                return unit;
            case 20:
                ((BoxNode) obj).vertical = ((VerticalAlignment) obj2).value;
                return unit;
            case 21: {
                int count = (Integer) obj;
                ContextElement element = (ContextElement) obj2;
                // Fold step that counts every element whatever its type, starting from the given
                // count.
                return count + 1;
            }
            case 22: {
                SaverScope scope = (SaverScope) obj;
                SaveableStateHolder holder = (SaveableStateHolder) obj2;
                // Each registry's output is written into savedStates under the same key, so
                // entries saved earlier for keys with no live registry remain in the map.
                Map savedStates = holder.savedStates;
                ScatterMap registries = holder.registries;
                Object[] keys = registries.keys;
                Object[] values = registries.values;
                long[] metadata = registries.metadata;
                // The metadata array holds one long per group of eight slot control bytes. A
                // length under 2 means no group is scanned.
                int lastGroup = metadata.length - 2;
                // Walks the occupied slots of the scatter map, eight control bytes per group.
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        // A group is skipped when every control byte has its high bit set and the
                        // bit below it clear. A byte below 128 marks an occupied slot.
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                            // Groups before the last scan 8 slots. The last group scans 7, because
                            // ~(0) >>> 31 is 1, and the loop then stops.
                            int slots = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slots; slot++) {
                                if ((0xffL & word) < 128L) {
                                    // Slot index is group times eight plus slot; for example group
                                    // 1, slot 3 reads keys[11] and values[11].
                                    int index = (group << 3) + slot;
                                    Object key = keys[index];
                                    Map map = ((RegistryEntry) values[index]).performSave();
                                    if (map.isEmpty()) {
                                        // A registry that saves nothing has its key removed, so
                                        // stale state does not survive in the holder.
                                        savedStates.remove(key);
                                    } else {
                                        savedStates.put(key, map);
                                    }
                                }
                                word >>= 8;
                            }
                            if (slots != 8) {
                                break;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
                // As in kind 7, an empty result is returned as null.
                return !savedStates.isEmpty() ? savedStates : result;
            }
            case 23: {
                SaverScope scope = (SaverScope) obj;
                // Kind 23 saves the value as it is.
                return obj2;
            }
            case 24: {
                Object[] values = new Object[2];
                SaverScope scope = (SaverScope) obj;
                AnnotatedText text = (AnnotatedText) obj2;
                values[0] = text.text;
                // Annotated text saves as its plain string plus its span list, which goes through
                // Savers.SPANS with the same scope.
                values[1] = Savers.save(text.spans, Savers.SPANS, scope);
                return SharedUtils.listOf(values);
            }
            case 25: {
                SaverScope scope = (SaverScope) obj;
                return ((TextDecoration) obj2).mask;
            }
            // A geometric transform saves only scaleX and skewX, in that order.
            case 26: {
                SaverScope scope = (SaverScope) obj;
                Float[] values = new Float[2];
                GeometricTransform transform = (GeometricTransform) obj2;
                values[0] = transform.scaleX;
                values[1] = transform.skewX;
                return SharedUtils.listOf(values);
            }
            case 27: {
                Object[] values = new Object[2];
                SaverScope scope = (SaverScope) obj;
                TextIndent indent = (TextIndent) obj2;
                long firstLine = indent.firstLine;
                TextUnit first = new TextUnit(firstLine);
                Saver saver = Savers.TEXT_UNIT;
                // Both indent lengths go through the TEXT_UNIT saver, giving a two-element list of
                // saved units, firstLine then restLine.
                values[0] = Savers.save(first, saver, scope);
                long restLine = indent.restLine;
                values[1] = Savers.save(new TextUnit(restLine), saver, scope);
                return SharedUtils.listOf(values);
            }
            case 28: {
                SaverScope scope = (SaverScope) obj;
                return ((FontSettings) obj2).value;
            }
            default: {
                Object[] values = new Object[2];
                SaverScope scope = (SaverScope) obj;
                // The default kind saves a tagged value as its tag followed by the value saved
                // through Savers.VALUE.
                TaggedValue tagged = (TaggedValue) obj2;
                values[0] = tagged.tag;
                values[1] = Savers.save(tagged.value, Savers.VALUE, scope);
                return SharedUtils.listOf(values);
            }
        }
    }

    public ValueMapper(int i, int kind) {
        this.kind = kind;
    }
}
