/*
 * Converts Duration2 values to and from ISO-8601 duration text such as "PT1H30M", reading and
 * writing each value as a single string through the decoder and encoder.
 */
package unnamed;

public final class DurationSerializer implements KSerializer {
   public static final DurationSerializer instance = new DurationSerializer();
   public static final PrimitiveSerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.time.Duration", StageMarker.ninth);

   @Override
   public final Object deserialize(Decoder decoder) {
      EmptyMarker companion = Duration2.EMPTY;
      String text = decoder.decodeString();

      long rawValue;
      try {
         // A parse that yields the INVALID marker throws IllegalStateException, which the catch
         // below does not wrap. Only an IllegalArgumentException from parsing gets the message
         // that names the input text.
         rawValue = CoroutineBuilders.parseIsoDuration(text);
         if (rawValue == Duration2.INVALID) {
            throw new IllegalStateException("invariant failed");
         }
      } catch (IllegalArgumentException e) {
         throw new IllegalArgumentException(StringHelpers.concat("Invalid ISO duration string format: '", text, "'."), e);
      }

      return new Duration2(rawValue);
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      long rawValue = ((Duration2) value).rawValue;
      EmptyMarker companion = Duration2.EMPTY;
      StringBuilder builder = new StringBuilder();
      if (rawValue < 0L) {
         builder.append('-');
      }

      builder.append("PT");
      // Components are taken from the absolute value, so the sign appears once, before PT.
      long absolute = rawValue;
      if (rawValue < 0L) {
         absolute = Duration2.negate(rawValue);
      }

      // Hours are the whole total and are not reduced by days, while minutes and seconds are
      // remainders modulo 60; infinite values zero those two.
      long hours = Duration2.toLong(absolute, DurationUnit.HOURS);
      int minutes = Duration2.isInfinite(absolute) ? 0 : (int)(Duration2.toLong(absolute, DurationUnit.MINUTES) % (long)60);
      int seconds = Duration2.isInfinite(absolute) ? 0 : (int)(Duration2.toLong(absolute, DurationUnit.SECONDS) % (long)60);
      int nanoseconds = Duration2.nanosecondsComponent(absolute);
      long hoursToWrite = hours;
      // Infinite durations are written with a fixed large hour count.
      if (Duration2.isInfinite(rawValue)) {
         hoursToWrite = 9999999999999L;
      }

      boolean hasHours = hoursToWrite != 0L;
      boolean hasSeconds;
      if (seconds != 0 || nanoseconds != 0) {
         hasSeconds = true;
      } else {
         hasSeconds = false;
      }

      // A zero minute count is still written when both hours and seconds are present, so 1 hour
      // and 5 seconds gives PT1H0M followed by the seconds part.
      boolean hasMinutes;
      if (minutes != 0) {
         hasMinutes = true;
      } else if (hasSeconds && hasHours) {
         hasMinutes = true;
      } else {
         hasMinutes = false;
      }

      if (hasHours) {
         builder.append(hoursToWrite);
         builder.append('H');
      }

      if (hasMinutes) {
         builder.append(minutes);
         builder.append('M');
      }

      // The seconds part is also written when neither hours nor minutes are, so a zero duration
      // still has a component after PT.
      if (hasSeconds || !hasHours && !hasMinutes) {
         Duration2.appendFractional(builder, seconds, nanoseconds, 9, "S", true);
      }

      encoder.encodeString(builder.toString());
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }
}
