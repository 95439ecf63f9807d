/*
 * Adds nothing to BaseWrapper beyond a constructor that passes the WrappedSource on to it.
 */
package unnamed;

public final class WrappedBuilder extends BaseWrapper {
    public WrappedBuilder(WrappedSource source) {
        super(source);
    }
}
