/*
 * Stateless dn1 subtype that is used through one shared INSTANCE.
 */
package unnamed;

public final class EmptyPolicy extends dn1
{

  public static final EmptyPolicy INSTANCE = new EmptyPolicy();
}
