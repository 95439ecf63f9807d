/*
 * Holds a column node for a layout tree: a modifier, vertical and horizontal alignment codes, and
 * the child nodes inherited from the base class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class EmittableColumn extends si0 {
   public Modifier modifier = EmptyModifier.INSTANCE;
   public int verticalAlignment = 0;
   public int horizontalAlignment = 0;

   public EmittableColumn() {
      super(0, 3);
   }

   @Override // unnamed.Emittable
   public final Emittable copy() {
      EmittableColumn emittableColumn = new EmittableColumn();
      emittableColumn.modifier = this.modifier;
      emittableColumn.verticalAlignment = this.verticalAlignment;
      emittableColumn.horizontalAlignment = this.horizontalAlignment;
      ArrayList arrayList = this.children;
      // The new list is sized to the child count up front.
      ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(arrayList, 10));
      Iterator it = arrayList.iterator();
      while (it.hasNext()) {
         arrayList2.add(((Emittable) it.next()).copy());
      }
      // Children are deep-copied one by one, so changing the copied tree leaves the original
      // untouched, while the modifier and alignment values are shared as-is.
      emittableColumn.children.addAll(arrayList2);
      return emittableColumn;
   }

   @Override // unnamed.Emittable
   public final Modifier getModifier() {
      return this.modifier;
   }

   public final String toString() {
      return "EmittableColumn(modifier=" + this.modifier + ", verticalAlignment=" + VerticalAlignment.describe(this.verticalAlignment) + ", horizontalAlignment=" + HorizontalAlignment.describe(this.horizontalAlignment) + ", children=[\n" + childrenToString() + "\n])";
   }

   @Override // unnamed.Emittable
   public final void setModifier(Modifier modifier) {
      this.modifier = modifier;
   }
}
