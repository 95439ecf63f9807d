package org.dmfs.jems2.predicate;

import java.util.Objects;

/**
 * A {@link Predicate} that checks if a constant value {@code T} is equal to another value.
 *
 * @param <T>
 *         The type of value that is being matched.
 */
public final class Equals<T> extends DelegatingPredicate<T>
{
    /**
     * Creates a new equals test.
     *
     * @param value
     *         The value to compare to. Must not be <code>null</code>, otherwise a {@link NullPointerException} is thrown right away.
     */
    public Equals(T value)
    {
        // The reference binds the checked value once, so each test calls value.equals with the
        // tested value as its argument.
        super(Objects.requireNonNull(value)::equals);
    }
}
