/*
 * Immutable pair of a SemanticsWrapper and a ValueHolder, fixed at construction.
 */
package unnamed;

public final class TypedPair {
   public final SemanticsWrapper first;
   public final ValueHolder second;

   public TypedPair(SemanticsWrapper first, ValueHolder second) {
      this.first = first;
      this.second = second;
   }
}
