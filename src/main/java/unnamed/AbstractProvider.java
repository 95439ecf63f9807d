/*
 * Declares a source whose subclasses must supply their current value through value().
 */
package unnamed;

public abstract class AbstractProvider implements Source {
    public abstract SourceValue value();
}
