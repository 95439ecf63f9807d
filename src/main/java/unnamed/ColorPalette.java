/*
 * Holds a table of named long values and one integer constant. The table is built only inside a
 * static initializer, as an array of RulePair entries passed once to CollectionFactory.listOf. The
 * JVM runs that block at most once per class loader, the first time the class is initialized.
 */
package unnamed;

public final class ColorPalette {

    /**
     * This is a compile-time constant, so Java copies its value into any code that reads it.
     * Reading baseIndex from another class therefore does not initialize ColorPalette, and it does
     * not run the static block below.
     */
    public static final int baseIndex = 0;

    static {
        // Each entry pairs a dotted name with a long literal, and each name is a family word plus
        // an integer suffix. The entries fall into seven families in this order: sage, evergreen,
        // apricot, crimson, ochre, sky and heather. Within each family the suffix rises from the
        // first entry to the last, so sage runs from 15 to 100 and heather from 25 to 96. Family
        // plus suffix never repeats, so every name in the array is distinct. The L suffix on each
        // literal is required, because every value is above Integer.MAX_VALUE (2147483647) and
        // would not compile as an int.
        CollectionFactory.listOf(new RulePair[]{
                new RulePair("sage.15", 4278521099L),
                new RulePair("sage.20", 4278786074L),
                new RulePair("sage.24", 4279051296L),
                new RulePair("sage.25", 4279314211L),
                new RulePair("sage.28", 4279643689L),
                new RulePair("sage.31", 4279646001L),
                new RulePair("sage.35", 4281155386L),
                new RulePair("sage.45", 4282931796L),
                new RulePair("sage.50", 4283721826L),
                new RulePair("sage.53", 4284313963L),
                new RulePair("sage.60", 4285695359L),
                new RulePair("sage.68", 4287078553L),
                new RulePair("sage.75", 4288721837L),
                new RulePair("sage.85", 4291088845L),
                new RulePair("sage.90", 4292272605L),
                new RulePair("sage.93", 4292865253L),
                new RulePair("sage.94", 4293062633L),
                new RulePair("sage.96", 4293588463L),
                new RulePair("sage.97", 4294047218L),
                new RulePair("sage.100", 4294967295L),
                new RulePair("evergreen.20", 4278524437L),
                new RulePair("evergreen.25", 4278855713L),
                new RulePair("evergreen.30", 4279188017L),
                new RulePair("evergreen.35", 4279452986L),
                new RulePair("evergreen.40", 4279980870L),
                new RulePair("evergreen.45", 4280574547L),
                new RulePair("evergreen.50", 4281168225L),
                new RulePair("evergreen.55", 4281762159L),
                new RulePair("evergreen.60", 4282356093L),
                new RulePair("evergreen.70", 4283937435L),
                new RulePair("evergreen.81", 4286568117L),
                new RulePair("evergreen.88", 4289193941L),
                new RulePair("evergreen.93", 4291686886L),
                new RulePair("evergreen.96", 4293130225L),
                new RulePair("apricot.25", 4281865990L),
                new RulePair("apricot.30", 4283113224L),
                new RulePair("apricot.40", 4285935366L),
                new RulePair("apricot.50", 4288758278L),
                new RulePair("apricot.55", 4290137616L),
                new RulePair("apricot.62", 4292042268L),
                new RulePair("apricot.73", 4294933043L),
                new RulePair("apricot.75", 4294937418L),
                new RulePair("apricot.80", 4294943866L),
                new RulePair("apricot.88", 4294888115L),
                new RulePair("apricot.93", 4294959571L),
                new RulePair("apricot.96", 4294897383L),
                new RulePair("crimson.25", 4282191891L),
                new RulePair("crimson.30", 4283438875L),
                new RulePair("crimson.45", 4288095280L),
                new RulePair("crimson.52", 4290129982L),
                new RulePair("crimson.60", 4291971924L),
                new RulePair("crimson.72", 4293624194L),
                new RulePair("crimson.82", 4294422189L),
                new RulePair("crimson.92", 4294696155L),
                new RulePair("crimson.96", 4294897133L),
                new RulePair("ochre.25", 4281016325L),
                new RulePair("ochre.30", 4282002183L),
                new RulePair("ochre.50", 4286406148L),
                new RulePair("ochre.58", 4288246798L),
                new RulePair("ochre.72", 4291468595L),
                new RulePair("ochre.82", 4293443170L),
                new RulePair("ochre.90", 4294171561L),
                new RulePair("ochre.95", 4294569429L),
                new RulePair("sky.25", 4278592317L),
                new RulePair("sky.30", 4279054159L),
                new RulePair("sky.45", 4278409112L),
                new RulePair("sky.52", 4279331765L),
                new RulePair("sky.62", 4282485457L),
                new RulePair("sky.75", 4286362603L),
                new RulePair("sky.85", 4289843956L),
                new RulePair("sky.92", 4292274168L),
                new RulePair("sky.96", 4293653500L),
                new RulePair("heather.25", 4281341742L),
                new RulePair("heather.30", 4282392893L),
                new RulePair("heather.45", 4285938802L),
                new RulePair("heather.52", 4287581577L),
                new RulePair("heather.62", 4289424806L),
                new RulePair("heather.75", 4291534022L),
                new RulePair("heather.85", 4292985822L),
                new RulePair("heather.92", 4293910509L),
                new RulePair("heather.96", 4294438902L),
        });
    }
}
