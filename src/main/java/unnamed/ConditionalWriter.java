/*
 * Writer wrapper: when passThrough is true, text takes the inherited ForwardingWriter write path;
 * otherwise it goes straight to the delegate's emit.
 */
package unnamed;

public final class ConditionalWriter extends ForwardingWriter {
   public final boolean passThrough;

   public ConditionalWriter(TextSink sink, boolean passThrough) {
      super(sink);
      this.passThrough = passThrough;
   }

   @Override
   public final void write(String text) {
      if (this.passThrough) {
         super.write(text);
         return;
      }
      ((TextSink) delegate).emit(text);
   }
}
