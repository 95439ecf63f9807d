/*
 * A two-argument function that, given a composer, calls DatePickerImpl.render again with every
 * captured argument and returns Unit.
 */
package unnamed;

public final class ScheduleAction implements Function2 {
    public final boolean flagA;
    public final boolean flagB;
    public final int bits;
    public final int flags;
    public final ColorRef color;
    public final Modifier2 source;
    public final Action2 clock;
    public final String label;
    /**
     * Holds the content argument given to the constructor, which is passed on to render.
     */
    public final ComposableContent lifecycle;
    public final String path;
    public final String uri;

    public ScheduleAction(String label, Modifier2 source, ColorRef color, String path, String uri,
                         boolean flagA, boolean flagB, Action2 clock, ComposableContent content,
                         int bits, int flags) {
        this.label = label;
        this.source = source;
        this.color = color;
        this.path = path;
        this.uri = uri;
        this.flagA = flagA;
        this.flagB = flagB;
        this.clock = clock;
        this.lifecycle = content;
        this.bits = bits;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Only the composer is used. The second argument is cast and null-checked, but its value
        // is ignored.
        Composer composer1 = (Composer) composer;
        ((Integer) changed).getClass();
        // bits with its lowest bit set goes through updateChangedFlags before render is called.
        // flags is passed on unchanged.
        int updatedFlags = Objects2.updateChangedFlags(bits | 1);
        DatePickerImpl.render(label, source, color, path, uri, flagA, flagB, clock, lifecycle, composer1, updatedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
