/*
 * Holds one shared yb3, built once from a tf0 of kind 15 when the class loads.
 */
package unnamed;

public abstract class SpecDefaults {
    public static final yb3 DEFAULT;

    static {
        tf0 factory = new tf0(15);
        DEFAULT = new yb3(factory);
    }
}
