/*
 * Context element exposing a float scale, stored under ContextKeys.SCALE by default.
 */
package unnamed;

public interface KeyedFloatValue extends ContextElement {
    float getScale();

    @Override
    default ContextKey getKey() {
        return ContextKeys.SCALE;
    }
}
