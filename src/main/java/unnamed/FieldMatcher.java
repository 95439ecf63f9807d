/*
 * Tests a packed date-time against one recurrence-rule field. The constructor loads that field's
 * allowed values from the rule, and precedes reports true when the time's value for the field is
 * missing from them.
 */
package unnamed;

public final class FieldMatcher implements PartFilter {
   public final int mode;
   public final int[] allowed;

   /**
    * Modes 0 to 3 choose hour, minute, second and month, matching the field that precedes later
    * reads.
    */
   public FieldMatcher(rRule rule, int mode) {
      this.mode = mode;
      switch (mode) {
         case 1:
            this.allowed = ArrayHelpers.toIntArray(rule.get(RRulePart.BYMINUTE));
            return;
         case 2:
            this.allowed = ArrayHelpers.toIntArray(rule.get(RRulePart.BYSECOND));
            return;
         case 3:
            this.allowed = ArrayHelpers.toIntArray(rule.get(RRulePart.BYMONTH));
            return;
         default:
            this.allowed = ArrayHelpers.toIntArray(rule.get(RRulePart.BYHOUR));
            return;
      }
   }

   // True when the field of the packed time is not among the allowed values.
   @Override
   public final boolean precedes(long pack) {
      // With BYHOUR values 9 and 17 in mode 0, a time at hour 10 gives true and a time at hour 9
      // gives false.
      switch (this.mode) {
         case 0:
            return ArrayHelpers.indexOf(this.allowed, PackedDateTime.hourOf(pack)) < 0;
         case 1:
            return ArrayHelpers.indexOf(this.allowed, PackedDateTime.minuteOf(pack)) < 0;
         case 2:
            return ArrayHelpers.indexOf(this.allowed, PackedDateTime.secondOf(pack)) < 0;
         default:
            return ArrayHelpers.indexOf(this.allowed, PackedDateTime.monthOf(pack)) < 0;
      }
   }
}
