/*
 * A box whose copy carries its size, its size mode and deep copies of all children. Its modifier
 * is taken from its single child, or else it fills both width and height.
 */
package unnamed;

import java.util.ArrayList;

public final class EmittableSizeBox extends EmittableBox {
   public long size;
   public SizeMode sizeMode;

   public EmittableSizeBox() {
      super(0, 3);
      // Packed width and height, both NaN.
      this.size = 9205357640488583168L;
      this.sizeMode = SizeModes.instance;
   }

   @Override
   public final Emittable copy() {
      EmittableSizeBox copy = new EmittableSizeBox();
      copy.size = size;
      copy.sizeMode = sizeMode;
      // Each child is copied recursively, so the new box shares no child objects with this one.
      ArrayList list = new ArrayList<>(IterableUtils.collectionSizeOrDefault(children, 10));
      int count = children.size();
      int i = 0;
      while (i < count) {
         list.add(((Emittable) children.get(i)).copy());
         i++;
      }
      copy.children.addAll(list);
      return copy;
   }

   @Override
   public final Modifier getModifier() {
      // When there is exactly one child and its modifier is not null, that modifier is reported;
      // otherwise a fill-width then fill-height modifier is built on each call.
      Emittable child = (Emittable)ListUtils.singleOrNull(children);
      if (child != null) {
         Modifier childModifier = child.getModifier();
         if (childModifier != null) {
            return childModifier;
         }
      }

      FillDimension fill = FillDimension.instance;
      return (new WidthModifier(fill)).then(new HeightModifier(fill));
   }

   @Override
   public final void setModifier(Modifier modifier) {
      // The modifier is derived and never stored, so setting it always throws.
      throw new IllegalAccessError("You cannot set the modifier of an EmittableSizeBox");
   }

   @Override
   public final String toString() {
      long boxSize = this.size;
      SizeMode mode = this.sizeMode;
      return "EmittableSizeBox(" + "size=" + SizeFormatter.format(boxSize) + ", sizeMode=" + mode + ", children=[\n" + this.childrenToString() + "\n])";
   }
}
