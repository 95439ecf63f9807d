/*
 * A Cursor whose constructor ignores its argument and always passes 0 upward.
 */
package unnamed;

public final class ZeroCursor extends Cursor
{
    public ZeroCursor(Object ignored) {
        super(0);
    }
}
