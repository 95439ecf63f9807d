/*
 * Builds one shared LazyHolder around a DefaultFactory when the class first initializes.
 */
package unnamed;

public abstract class SharedExecutors {

    public static final LazyHolder sharedExecutor;

    static {
        DefaultFactory thread = new DefaultFactory(10);
        sharedExecutor = new LazyHolder(thread);
    }
}
