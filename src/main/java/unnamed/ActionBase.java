/*
 * Empty abstract base that adds nothing beyond declaring the Action interface.
 */
package unnamed;

public abstract class ActionBase implements Action {
}
