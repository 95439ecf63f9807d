/*
 * Function reference to the ItemViewHolder constructor, so VIEW_FACTORY turns each View passed to
 * invoke into a new ItemViewHolder.
 */
package unnamed;

import android.view.View;

public final class ViewHolderFactory extends FunctionReference implements Function1 {
    public static final ViewHolderFactory VIEW_FACTORY = new ViewHolderFactory(1, ItemViewHolder.class, "<init>", "<init>(Landroid/view/View;)V", 0);

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a View, or the cast throws ClassCastException.
        View view = (View) obj;
        return new ItemViewHolder(view);
    }

    public ViewHolderFactory(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
