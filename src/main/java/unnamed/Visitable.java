/*
 * Gives a single element the default fold and any behaviour: fold applies the operation once to
 * the initial value and this element, and any returns the predicate's answer for this element
 * alone.
 */
package unnamed;

public interface Visitable
    extends Modifier2 {
    // Applies the operation to the initial value and this element
    @Override
    default Object fold(Function2 operation, Object initial) {
        return operation.invoke(initial, this);
    }

    // Checks this element against the predicate
    @Override
    default boolean any(Function1 predicate) {
        return (Boolean) predicate.invoke(this);
    }
}
