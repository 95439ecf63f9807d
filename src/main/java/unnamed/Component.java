/*
 * Declares a single accessor that returns a ComponentRef.
 */
package unnamed;

public interface Component {
    ComponentRef getComponent();
}
