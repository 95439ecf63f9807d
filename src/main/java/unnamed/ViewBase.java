/*
 * Abstract Android View base that implements d52. Its static block sets DEFAULT_MODE to 0 and
 * constructs an hb0.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public abstract class ViewBase extends View implements d52
{
  public static final int DEFAULT_MODE;

  static {
    DEFAULT_MODE = 0;
    new hb0(4);
  }

  protected ViewBase(Context context)
  {
    super(context);
  }
}
