/*
 * Passes source and index straight to BaseListAdapter and adds no behavior.
 */
package unnamed;

public final class CheckedListAdapter extends BaseListAdapter {
   public CheckedListAdapter(ListSource source, int index) {
      super(source, index);
   }
}
