/*
 * A context element that carries a weight. Every implementation reports StatePolicy.weightKey as
 * its key.
 */
package unnamed;

public interface WeightedKey
    extends ContextElement {
    float getWeight();

    @Override
    default ContextKey getKey() {
        return StatePolicy.weightKey;
    }
}
