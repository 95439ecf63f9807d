/*
 * Declares a single operation that takes a value and a Continuation and returns an Object.
 */
package unnamed;

public interface Transformer {
    Object apply(Object obj, Continuation continuation);
}
