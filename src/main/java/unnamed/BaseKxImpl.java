package unnamed;

/**
 * Abstract KxSource implementation that adds no fields or methods.
 */
public abstract class BaseKxImpl implements KxSource {
}
