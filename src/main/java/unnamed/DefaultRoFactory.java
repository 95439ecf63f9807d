/*
 * Each create call returns a new ReadOnlyValue holding InitialValues.DEFAULT.
 */
package unnamed;

public abstract class DefaultRoFactory {

    public static ReadOnlyValue create() {
        return new ReadOnlyValue(InitialValues.DEFAULT);
    }
}
