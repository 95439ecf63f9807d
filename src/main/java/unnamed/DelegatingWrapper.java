/*
 * A final WrapperBase subclass that only hands its target to the superclass.
 */
package unnamed;

public final class DelegatingWrapper extends WrapperBase {
    public DelegatingWrapper(WrappedTarget target) {
        super(target);
    }

}
