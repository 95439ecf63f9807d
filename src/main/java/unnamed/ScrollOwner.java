/*
 * A scroll callback interface whose scroll offset defaults to zero.
 */
package unnamed;

public interface ScrollOwner{
    default float scrollOffset(){
        return 0.0F;
    };

    void onScroll(int i, LayoutScope scope, int[] iArr, int[] iArr2);

}
