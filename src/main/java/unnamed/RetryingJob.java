/*
 * Captures a full set of render arguments so the same render can be replayed later. invoke takes a
 * Composer and an Integer, checks only that the Integer is not null, and calls
 * EventValidator.render with the stored values and adjusted flag words.
 */
package unnamed;

import java.util.Map;

public final class RetryingJob implements SuspendFunction2 {
   public final wd database;
   public final UiModifier reader;
   public final LayoutSnapshot writer;
   public final Continuation2 listener;
   public final int count;
   public final boolean enabled;
   public final int limit;
   public final int delay;
   public final Map extras;
   public final int flags;
   public final int retries;

   public RetryingJob(wd database, UiModifier reader, LayoutSnapshot writer, Continuation2 listener, int count, boolean enabled, int limit, int delay, Map extras, int flags, int retries) {
      this.database = database;
      this.reader = reader;
      this.writer = writer;
      this.listener = listener;
      this.count = count;
      this.enabled = enabled;
      this.limit = limit;
      this.delay = delay;
      this.extras = extras;
      this.flags = flags;
      this.retries = retries;
   }

   @Override // unnamed.SuspendFunction2
   public final Object invoke(Object obj, Object obj2) {
      ((Integer) obj2).getClass();
      // The low bit is set on the stored flags before updateChangedFlags runs, so flags 6 are
      // passed on as 7, while the retries value goes through unchanged.
      EventValidator.render(this.database, this.reader, this.writer, this.listener, this.count, this.enabled, this.limit, this.delay, this.extras, (Composer) obj, ResultChecks.updateChangedFlags(this.flags | 1), ResultChecks.updateChangedFlags(this.retries));
      return UnitValue.INSTANCE;
   }
}
