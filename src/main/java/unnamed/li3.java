/*
 * A growable int buffer whose backing array grows geometrically and is trimmed to the used size
 * when built.
 */
package unnamed;

import java.util.Arrays;

public final class li3 extends ArrayBuilder {
   public int[] values;
   public int size;

   @Override // unnamed.ArrayBuilder
   public final Object build() {
      // Only the first size slots are copied, so a buffer with capacity 8 and size 3 produces a
      // three-element array.
      int[] copy = Arrays.copyOf(this.values, this.size);
      return new WrappedIntArray(copy);
   }

   @Override // unnamed.ArrayBuilder
   public final void ensureCapacity(int i) {
      int[] buffer = this.values;
      if (buffer.length < i) {
         // Growth at least doubles the array: length 4 with a request for 5 grows to 8, while a
         // request for 20 grows straight to 20; size is left unchanged.
         int[] copy = Arrays.copyOf(buffer, Math.max(i, buffer.length * 2));
         this.values = copy;
      }
   }

   @Override // unnamed.ArrayBuilder
   public final int getSize() {
      return this.size;
   }
}
