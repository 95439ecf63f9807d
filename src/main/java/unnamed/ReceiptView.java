/*
 * Value holder for lists of events, notes and deleted items, with equality, hash and string built
 * from all three in that order.
 */
package unnamed;

import java.util.ArrayList;

public final class ReceiptView {
   public final ArrayList events;
   public final ArrayList notes;
   public final ArrayList deleted;

   /**
    * The lists are stored as passed and must not be null, since equals and hashCode call them
    * directly; changing a list later changes this object's equality and hash.
    */
   public ReceiptView(ArrayList events, ArrayList notes, ArrayList deleted) {
      this.events = events;
      this.notes = notes;
      this.deleted = deleted;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ReceiptView)) {
         return false;
      } else {
         ReceiptView view = (ReceiptView)other;
         if (!this.events.equals(view.events)) {
            return false;
         } else if (!this.notes.equals(view.notes)) {
            return false;
         } else {
            return this.deleted.equals(view.deleted);
         }
      }
   }

   @Override
   public final int hashCode() {
      int result = this.events.hashCode();
      result = result * 31 + this.notes.hashCode();
      return result * 31 + this.deleted.hashCode();
   }

   @Override
   public final String toString() {
      return "ReceiptView(events=" + this.events + ", notes=" + this.notes + ", deleted=" + this.deleted + ")";
   }
}
