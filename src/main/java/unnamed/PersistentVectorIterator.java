/*
 * Walks a 32-way tree forwards and backwards while keeping the node path to the current leaf in
 * stack, with the root at index 0 and the leaf at depth minus 1. next and previous move index and
 * re-descend only the levels whose 5-bit slice changed.
 */
package unnamed;

public final class PersistentVectorIterator extends ArrayIteratorBase {
   public int depth;
   public Object[] stack;
   public boolean atLeafEnd;

   public PersistentVectorIterator(Object[] root, int index, int size, int shiftSteps) {
      super(index, size, 1);
      this.depth = shiftSteps;
      this.stack = new Object[this.depth];
      this.atLeafEnd = index == size;
      this.stack[0] = root;
      // At the end position the path is built for index minus 1, so previous can read the last
      // element without descending.
      this.rebuildPath(index - (this.atLeafEnd ? 1 : 0), 1);
   }

   public final Object currentElement() {
      int leafIdx = this.index & 0x1F;
      Object leaf = this.stack[this.depth - 1];
      return ((Object[])leaf)[leafIdx];
   }

   // Walks down from fromLevel, picking the child for each 5-bit slice of index.
   public final void rebuildPath(int index, int fromLevel) {
      int shift = (this.depth - fromLevel) * 5;

      for(int level = fromLevel; level < this.depth; ++level) {
         Object parent = this.stack[level - 1];
         this.stack[level] = ((Object[])parent)[WidgetUtilsKt.extractBits(index, shift)];
         shift -= 5;
      }

   }

   /**
    * Counts the low 5-bit slices that equal resetBits, which are the levels that just rolled over,
    * and rebuilds from the level above them. Index 32 after next has a low slice of 0, so shift is
    * 5 and only the leaf is reloaded.
    */
   public final void trimTo(int resetBits) {
      int shift;
      for(shift = 0; WidgetUtilsKt.extractBits(this.index, shift) == resetBits; shift += 5) {
      }

      if (shift > 0) {
         int fromLevel = this.depth - 1 - shift / 5;
         this.rebuildPath(this.index, fromLevel + 1);
      }

   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         Object result = this.currentElement();
         ++this.index;
         if (this.index == this.size) {
            this.atLeafEnd = true;
         } else {
            this.trimTo(0);
         }

         return result;
      } else {
         Failures.noElement();
         return null;
      }
   }

   @Override
   public final Object previous() {
      if (this.hasPrevious()) {
         --this.index;
         if (this.atLeafEnd) {
            this.atLeafEnd = false;
            return this.currentElement();
         } else {
            this.trimTo(31);
            return this.currentElement();
         }
      } else {
         Failures.noElement();
         return null;
      }
   }
}
