/*
 * Forwards every dispatch call unchanged to the TaskQueue that each Dispatcher instance owns.
 */
package unnamed;

public final class Dispatcher extends SuppressedUtils {
   public final TaskQueue queue = new TaskQueue();

   public final void dispatch(Message message, Envelope envelope, DispatchContext context, Listener listener) {
      queue.enqueue(message, envelope, context, listener);
   }
}
