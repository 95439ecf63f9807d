/*
 * Abstract base implementing KxSource that declares no members of its own.
 */
package unnamed;

public abstract class AbstractKxSource implements KxSource {
}
