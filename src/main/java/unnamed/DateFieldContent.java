/*
 * Captures the arguments for one DatePickerImpl.dateField call and replays that call from h. h
 * takes the composer and an int, and it forwards the stored bits only after setting the low bit
 * and passing them through uz0.d0. Each invocation repeats the same call with the same captured
 * values, so the content stays unchanged between calls.
 */
package unnamed;

import java.time.LocalDate;
import java.util.List;

// Holds every argument of DatePickerImpl.dateField so the call can be repeated when invoked.
public final class DateFieldContent implements fy0 {
    public final LocalDate date;
    public final String label;
    public final boolean enabled;
    public final int flags;
    public final List options;
    public final List choices;
    public final by0 colors;
    public final fy0 leading;
    public final qx0 startContent;
    public final qx0 endContent;
    public final float weight;
    public final tu1 shape;
    public final int bits;

    /**
     * Stores each argument unchanged, in the same order that dateField expects it.
     */
    public DateFieldContent(LocalDate localDate, String label, boolean enabled, int flags, List list, List list2, by0 function1, fy0 function2, qx0 startContent, qx0 endContent, float f, tu1 modifier, int bits) {
        super();
        
        this.date = localDate;
        this.label = label;
        this.enabled = enabled;
        this.flags = flags;
        this.options = list;
        this.choices = list2;
        this.colors = function1;
        this.leading = function2;
        this.startContent = startContent;
        this.endContent = endContent;
        this.weight = f;
        this.shape = modifier;
        this.bits = bits;
    }

    @Override
    public final Object h(Object composer, Object obj2) {
        // The composer arrives untyped, so anything other than a zy0 throws ClassCastException
        // here.
        zy0 localShadowState = (zy0)composer;
        int i = ((Integer)obj2).intValue();
        LocalDate date = this.date;
        String label = this.label;
        boolean enabled = this.enabled;
        int flags = this.flags;
        List options = this.options;
        List choices = this.choices;
        by0 colors = this.colors;
        fy0 leading = this.leading;
        qx0 startContent = this.startContent;
        qx0 endContent = this.endContent;
        float weight = this.weight;
        tu1 shape = this.shape;
        // Bit 0 is forced on before uz0.d0 runs, e.g. stored bits 4 become 5, and bits that
        // already have it set stay the same.
        int bits = uz0.d0(this.bits | 1);
        DatePickerImpl.dateField(date, label, enabled, flags, options, choices, colors, leading, startContent, endContent, weight, shape, localShadowState, bits);
        // Returns the shared mr3.a value after the call.
        return mr3.a;
    }
}
