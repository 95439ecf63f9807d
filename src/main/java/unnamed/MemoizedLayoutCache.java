/*
 * Wraps an n4 and remembers the size, direction, content size and position from its latest call,
 * so that a repeated call with the same three inputs skips the delegate.
 */
package unnamed;

public final class MemoizedLayoutCache implements ed2
{
  public final n4 delegate;

  public g71 lastSize;

  public xc1 lastDirection;

  public g71 lastContentSize;

  public y61 lastPosition;

  public MemoizedLayoutCache(n4 delegate)
  {
    this.delegate = delegate;
  }

  // Reuses the last result while the size, direction and content size stay the same.
  @Override
  public final long a(c71 bounds, long size, xc1 direction, long contentSize) {
    y61 cached = this.lastPosition;
    // The bounds argument is not part of the key. A call that differs from the previous one only
    // in bounds returns the cached position.
    if(cached != null) {
      g71 previousSize = this.lastSize;
      boolean matches = false;
      if((previousSize == null ? false : g71.a(previousSize.a, size)) && this.lastDirection == direction) {
        g71 previousContentSize = this.lastContentSize;
        if(previousContentSize != null ? g71.a(previousContentSize.a, contentSize) : matches) {
          return cached.a;
        }
      }
    }

    // On a miss, all four fields are replaced together, so only the most recent call is
    // remembered.
    long position = this.delegate.a(bounds, size, direction, contentSize);
    this.lastSize = new g71(size);
    this.lastDirection = direction;
    this.lastContentSize = new g71(contentSize);
    this.lastPosition = new y61(position);
    return position;
  }
}
