/*
 * Keeps an optional owner; notifyOwnerRemoved hands this subscriber to owner.l when an owner is
 * set and does nothing otherwise.
 */
package unnamed;

public abstract class Subscriber {
   public by0 owner;

   public by0 getOwner() {
      return owner;
   }

   public final void notifyOwnerRemoved() {
      by0 owner = getOwner();
      if (owner != null) {
         owner.l(this);
      }
   }

   public void setOwner(OwnerRef owner) {
      this.owner = owner;
   }

   public abstract void onEvent(pj0 scope);
}
