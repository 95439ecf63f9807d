/*
 * Stores a variant number and passes its width and height to the inherited i0 as one packed long.
 * When placed, it dispatches on that variant: 1 goes to placeTop, 2 to placeBottom, and any other
 * value to placeCenter.
 */
package unnamed;

public final class AxisSizedPlaceable extends ta2
{
  public final int value;

  @Override
  public final void h0(long position, float zIndex, iv0 layerBlock) {
    // Variant 0 and every value other than 1 or 2 reach placeCenter. For example, 5 fails the
    // checks for 0, 1 and 2 and falls to the call after the check for 2.
    int cur = this.value;
    if(cur != 0) {
      if(cur != 1) {
        if(cur == 2) {
          this.placeBottom(position, zIndex, layerBlock);
          return;
        }

        this.placeCenter(position, zIndex, layerBlock);
        return;
      }
      else {
        this.placeTop(position, zIndex, layerBlock);
        return;
      }
    }
    this.placeCenter(position, zIndex, layerBlock);
  }


  private void placeCenter(long position, float zIndex, iv0 layerBlock) {

  }

  private void placeTop(long position, float zIndex, iv0 layerBlock) {

  }

  private void placeBottom(long position, float zIndex, iv0 layerBlock) {
  }

  public AxisSizedPlaceable(int width, int height, int variant)
  {
    super();
    this.value = variant;
    switch (this.value) {
      case 1:
        // The width goes in the upper 32 bits and the height in the lower 32. The mask stops a
        // negative height from sign-extending over the width, so width 3 and height 4 give
        // 0x0000000300000004. All three branches pack the value the same way.
        i0((((long) height) & 4294967295L) | (((long) width) << 32));
        break;
      case 2:
        i0((4294967295L & ((long) height)) | (((long) width) << 32));
        break;
      default:
        i0((4294967295L & ((long) height)) | (((long) width) << 32));
        break;
    }
  }
}
