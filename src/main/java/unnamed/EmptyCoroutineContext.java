/*
 * A context with no elements: get always returns null, minusKey returns itself, plus returns the
 * other context unchanged, and fold returns the initial value.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CacheControl, Serializable {
   public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

   @Override // unnamed.CacheControl
   public final Object fold(SuspendFunction2 suspendFunction2, Object obj) {
      return obj;
   }

   @Override // unnamed.CacheControl
   public final ContextElement get(ContextKey contextKey) {
      contextKey.getClass();
      return null;
   }

   public final int hashCode() {
      return 0;
   }

   @Override // unnamed.CacheControl
   public final CacheControl minusKey(ContextKey contextKey) {
      contextKey.getClass();
      return this;
   }

   @Override // unnamed.CacheControl
   public final CacheControl plus(CacheControl cacheControl) {
      // The getClass call rejects a null argument with a NullPointerException before it is
      // returned.
      cacheControl.getClass();
      return cacheControl;
   }

   public final String toString() {
      return "EmptyCoroutineContext";
   }
}
