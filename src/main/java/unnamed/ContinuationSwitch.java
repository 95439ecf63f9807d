/*
 * A single function object whose behaviour is chosen by the id fixed at construction, with
 * invoke(p1) switching on that id. Many ids cast p1 to a specific type, so the argument must match
 * the id or a ClassCastException is thrown. Cases run only for their side effect return
 * UnitValue.INSTANCE. Any id outside 0 to 28 falls to the default branch, which behaves like id
 * 26.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;

public final class ContinuationSwitch implements ValueFunction {
    public final int id;

    public ContinuationSwitch(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke(Object p1) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.id) {
            case 0:
                // Returns true unless p1 is a LocalCheck whose kind is 2. A null p1 gives true.
                return Boolean.valueOf(!(((LocalCheck) p1) != null && ((LocalCheck) p1).kind == 2));
            case 1: {
                // Id 1 is the semantics block that TooltipStyles passes. It ignores p1 and returns
                // unit.
                ModifierChain style = TooltipStyles.defaultStyle;
                return unit;
            }
            // Ids 2, 12 and 18 are identical: each sets the Flagged value to true.
            case 2:
                ((Flagged) p1).value = true;
                return unit;
            case 3:
                return ((Named) p1).value;
            case 4: {
                Class trackedClass = ClassConstants.trackedClass;
                return Boolean.TRUE;
            }
            case 5:
                return DateTimeUtils.mapValue((FieldValue) p1);
            case 6:
                return p1;
            case 7: {
                Scope scope = (Scope) p1;
                // The configuration local is read before the Resources are taken from the context
                // local in the same scope.
                LocalReader.read(scope, ContextKeys.configuration);
                return ((Context) LocalReader.read(scope, ContextKeys.context)).getResources();
            }
            case 8:
                return DateTimeUtils.mapValue((FieldValue) p1);
            case 9: {
                Object[] properties = FontRefs.properties;
                ((ValueHolder) p1).set(EventKeys.secondaryFlag, unit);
                return unit;
            }
            case 10: {
                Object[] properties = FontRefs.properties;
                ((ValueHolder) p1).set(EventKeys.primaryFlag, unit);
                return unit;
            }
            case 11:
                return Boolean.valueOf(!(p1 instanceof PlaceholderEntry));
            case 12:
                ((Flagged) p1).value = true;
                return unit;
            case 13:
                // Formats one byte as two lowercase hex digits. Negative bytes are shown unsigned,
                // so 10 gives "0a" and -1 gives "ff". Id 14 does the same.
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) p1}, 1));
            case 14:
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) p1}, 1));
            case 15: {
                Measure measure = (Measure) p1;
                float height = Measure.heightOf(measure.packed);
                // Returns the area: width times height unpacked from measure.packed. For example,
                // 3 by 4 gives 12.0.
                return Float.valueOf(Measure.widthOf(measure.packed) * height);
            }
            case 16:
                return Float.valueOf(Measure.heightOf(((Measure) p1).packed));
            case 17:
                return p1;
            case 18:
                ((Flagged) p1).value = true;
                return unit;
            case 19:
                NodeOps.handle((UiNode) p1);
                return unit;
            case 20:
                ((UiNode) p1).clear();
                return unit;
            case 21: {
                int defaultValue = SharedDefaults.value;
                return unit;
            }
            case 22:
                // Unboxes and reboxes the value, so a null p1 throws a NullPointerException.
                return Long.valueOf(((Long) p1).longValue());
            case 23:
                ((Releasable) p1).release();
                return unit;
            case 24:
                return unit;
            case 25: {
                Scope scope = (Scope) p1;
                // Devices that report the leanback (Android TV) feature get TvStyle.DEFAULT. All
                // others get TouchStyle.DEFAULT.
                return !((Context) LocalReader.read(scope, ContextKeys.context)).getPackageManager().hasSystemFeature("android.software.leanback") ? TouchStyle.DEFAULT : TvStyle.DEFAULT;
            }
            case 26:
                FontRefs.applyDefaults((ValueHolder) p1);
                return unit;
            case 27:
                return unit;
            case 28:
                return unit;
            default:
                FontRefs.applyDefaults((ValueHolder) p1);
                return unit;
        }
    }
}
