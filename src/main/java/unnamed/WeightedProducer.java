/*
 * Abstract source of values, each carrying an integer weight fixed at construction.
 */
package unnamed;

public abstract class WeightedProducer {
    public final int weight;

    public WeightedProducer(int weight) {
        this.weight = weight;
    }

    public abstract Object produce();
}
