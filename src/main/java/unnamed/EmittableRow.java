/*
 * Describes a Glance row node that carries a modifier, horizontal and vertical alignment codes,
 * and an inherited list of child nodes. copy() builds a new row with the same modifier and
 * alignments and fills its list with copies of every child, so the two trees share no child nodes.
 * toString renders the alignments through helper formatters and lists the children.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class EmittableRow extends si0 {
   public GlanceModifier modifier;
   public int horizontalAlignment;
   public int verticalAlignment;

   public EmittableRow() {
      super(0, 3);
      // A new row starts with the base GlanceModifier companion, so it has no modifiers applied.
      this.modifier = GlanceModifier.Companion;
   }

   @Override
   public Emittable copy() {
      EmittableRow row = new EmittableRow();
      row.modifier = this.modifier;
      row.horizontalAlignment = this.horizontalAlignment;
      row.verticalAlignment = this.verticalAlignment;
      List<Emittable> newChildren = row.b;
      Iterator iterator = this.b.iterator();

      while(iterator.hasNext()) {
         // Each child is copied through its own copy(), so nested rows are copied recursively and
         // appended in their original order.
         newChildren.add(((Emittable)iterator.next()).copy());
      }
      return row;
   }

   @Override
   public GlanceModifier getModifier() {
      return this.modifier;
   }

   @Override
   public void setModifier(GlanceModifier modifier) {
      this.modifier = modifier;
   }

   @Override
   public String toString() {
      return "EmittableRow(modifier=" + this.getModifier() + ", horizontalAlignment=" + y4.b(this.horizontalAlignment) + ", verticalAlignment=" + z4.b(this.verticalAlignment) + ", children=[\n" + this.d() + "\n])";
   }
}
