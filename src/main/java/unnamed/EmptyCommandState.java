/*
 * Declares a BaseState subtype that adds no fields or behavior.
 */
package unnamed;

public final class EmptyCommandState extends BaseState {
}
