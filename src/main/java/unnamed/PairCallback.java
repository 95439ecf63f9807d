/*
 * Callback receiving two Event values, first and second, and returning nothing.
 */
package unnamed;

public interface PairCallback {
    void accept(Event first, Event second);
}
