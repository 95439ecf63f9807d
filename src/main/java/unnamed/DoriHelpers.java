/*
 * Static helpers for several parts of the app. They cover export-time checks on database size,
 * text, UUIDs and file paths; parsing and rewriting recurrence rules; mapping calendar events
 * between stored and domain forms; and reading and writing note documents. They also hold UI-tree
 * traversals and text, typeface and composer utilities, plus a least-squares fit and a periodic
 * sync schedule. Every validation helper ends in checkCondition, which throws ExportException
 * carrying a RecordingError, so callers can catch one exception type and tell failures apart by
 * its code. Apart from the three public static fields, the methods keep no state between calls.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.view.KeyEvent;

import app.dori.database.DoriDatabase;
import app.dori.voice.SyncWorker;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

/**
 * Abstract only so that subclasses can supply onDetach, shouldHandle and resolve; every other
 * member is static and can be called without an instance.
 */
public abstract class DoriHelpers {
   /**
    * This and the next two public static fields start null; no method in this class reads or
    * assigns them, so whatever sets them owns their lifecycle.
    */
   public static h6 sharedStore;
   public static c9 sharedCache;
   public static tr workManager;
   public static final int DEFAULT_LIMIT = 48;
   public static final int MAX_VISIBLE_ROWS = 9;
   public static final int DEFAULT_PAGE_SIZE = 6;
   public static final int MAX_RETRY_COUNT = 10;
   public static final int MIN_BATCH_SIZE = 5;

   // Rejects tables with more than 50000 rows or more than 32 MiB of text in total.
   public static final void checkTableSizes(final DoriDatabase doriDatabase, final List<String> tableNames) throws IOException {
      // Both the row-count check and the text-size check raise this same code, so a caller cannot
      // tell which limit was hit.
      RecordingError recordingError = RecordingError.LIMIT_EXCEEDED;
      vw0 database = doriDatabase.i().N();
      // Running total across every table in tableNames, so the text limit applies to the whole
      // list and not to each table. Example: a table summing to 20,000,000 passes (≤ 33,554,432 −
      // 0), then a second summing to 14,000,000 fails because only 13,554,432 remains.
      long byteCount = 0L;
      for (String tableName : tableNames) {
         // COUNT(*) always yields exactly one row, so the cursor is moved to the first row and
         // column 0 is read without a row check.
         Cursor rowCount = database.z("SELECT COUNT(*) FROM " + tableName);
         try {
            rowCount.moveToFirst();
            // The limit is inclusive: 50,000 rows pass and 50,001 fail, and the text check for
            // this table is never reached.
            checkCondition(rowCount.getLong(0) <= 50000L, recordingError);
         } catch (Throwable error) {
            hp3.F(rowCount, error);
            throw error;
         }
         rowCount.close();
         ArrayList<String> textColumnNames = new ArrayList<>();
         Cursor cursor = database.z("PRAGMA table_info(" + tableName + ")");
         try {
            while (cursor.moveToNext()) {
               // Only columns whose declared type satisfies uc3.k0 against "TEXT" count toward the
               // size budget; other types add nothing.
               if (uc3.k0(cursor.getString(2), "TEXT")) {
                  textColumnNames.add(cursor.getString(1));
               }
            }
         } catch (Throwable error) {
            hp3.F(cursor, error);
            throw error;
         }
         cursor.close();
         // A table with no matching TEXT columns skips the sum query, but its row count was still
         // checked above.
         if (!textColumnNames.isEmpty()) {
            // The column names are joined with "+" into one expression after each is mapped
            // through DatabaseQueryTask(16), then summed over all rows; COALESCE turns the NULL
            // sum of an empty table into 0.
            Cursor sizeCursor = database.z("SELECT COALESCE(SUM(" + xw.r1(textColumnNames, "+", null, null, new DatabaseQueryTask(16), 30) + "),0) FROM " + tableName);
            long charCount;
            try {
               sizeCursor.moveToFirst();
               charCount = sizeCursor.getLong(0);
               // The check is written against the remaining budget, not as byteCount + charCount,
               // so the total is only increased after the check passes and stays at or below
               // 33,554,432.
               checkCondition(charCount <= 33554432L - byteCount, recordingError);
            } catch (Throwable error) {
               hp3.F(sizeCursor, error);
               throw error;
            }
            byteCount += charCount;
            sizeCursor.close();
         }
      }
   }

   /**
    * Linear scan that returns the first matching index, so with duplicates the earliest wins; an
    * empty array or a missing element gives -1.
    */
   public static int indexOfInt(int[] array, int element) {
      int length = array.length;
      for (int i = 0; i < length; i++) {
         if (array[i] == element) {
            return i;
         }
      }
      return -1;
   }

   /**
    * Builds a RecurrenceSpec from KEY=VALUE parts. The result is null for null or blank input
    * (nc3.G0), for a missing FREQ or for an unknown FREQ. Other bad values degrade to defaults
    * instead of rejecting the rule.
    */
   public static final RecurrenceSpec parseRecurrenceRule(String rule) {
      if (rule != null && !nc3.G0(rule)) {
         Iterable parts = nc3.O0(rule, new char[]{});
         ArrayList pairs = new ArrayList<>();
         for (String part : (Iterable<String>) parts) {
            // Finds the first '=' only, so a value may itself contain '='.
            int idx = nc3.D0(part, '=', 0, 6);
            tb2 pair;
            // Parts with no '=' (index -1), a leading '=' (index 0) or a trailing '=' are dropped.
            // Example: "INTERVAL=" and "=2" both vanish while "COUNT=3" becomes the pair (COUNT,
            // 3).
            if (idx > 0 && idx != part.length() - 1) {
               Locale locale = Locale.ROOT;
               // Both key and value are upper-cased with Locale.ROOT, so lookups below match
               // regardless of input case and are not affected by the device locale's case rules.
               String key = part.substring(0, idx).toUpperCase(locale);
               String value = part.substring(idx + 1).toUpperCase(locale);
               pair = new tb2(key, value);
            } else {
               pair = null;
            }

            if (pair != null) {
               pairs.add(pair);
            }
         }

         Map values = js1.Q(pairs);
         String freq = (String) values.get("FREQ");
         if (freq == null) {
            return null;
         }

         Frequency frequency;
         // Only the four listed frequencies are accepted; any other value makes the whole rule
         // null, not just the frequency.
         switch (freq) {
            case "DAILY":
               frequency = Frequency.DAILY;
               break;
            case "WEEKLY":
               frequency = Frequency.WEEKLY;
               break;
            case "MONTHLY":
               frequency = Frequency.MONTHLY;
               break;
            case "YEARLY":
               frequency = Frequency.YEARLY;
               break;
            default:
               return null;
         }

         String intervalText = (String) values.get("INTERVAL");
         Integer intervalValue;
         int interval;
         // A missing INTERVAL, or one that uc3.r0 cannot parse, falls back to 1; a parsed value
         // goes through ry0.w with the bounds 1 and 366.
         if (intervalText != null && (intervalValue = uc3.r0(intervalText)) != null) {
            interval = ry0.w(intervalValue, 1, 366);
         } else {
            interval = 1;
         }

         String countText = (String) values.get("COUNT");
         Integer count;
         // COUNT is kept only when it parses to a positive number; zero, negatives and non-numeric
         // text all become null rather than failing the parse.
         if (countText == null || (count = uc3.r0(countText)) == null || count.intValue() <= 0) {
            count = null;
         }

         String untilText = (String) values.get("UNTIL");
         LocalDate until;
         if (untilText != null) {
            // Only the text returned by nc3.T0(untilText, 8) is parsed with DATE_FORMATTER, and
            // any parse failure leaves until null instead of rejecting the rule.
            String datePart = nc3.T0(untilText, 8);
            try {
               until = LocalDate.parse(datePart, RecurrenceSpec.DATE_FORMATTER);
            } catch (Throwable error) {
               until = null;
            }
         } else {
            until = null;
         }

         LinkedHashSet byDays = new LinkedHashSet<>();
         String monthDayText = (String) values.get("BYMONTHDAY");
         // BYMONTHDAY is reduced by nc3.R0 with ',' before parsing, so at most one month day is
         // kept; unparsable text gives null.
         Integer monthDay = monthDayText != null ? uc3.r0(nc3.R0(monthDayText, ',')) : null;
         String byDayText = (String) values.get("BYDAY");
         // The rule type stays DAY_OF_MONTH unless a positioned BYDAY entry appears under MONTHLY
         // frequency below.
         RuleType ruleType = RuleType.DAY_OF_MONTH;
         Integer ordinal = null;
         DayOfWeek nthDay = null;
         if (byDayText != null) {
            for (String entry : (List<String>) nc3.O0(byDayText, new char[]{','})) {
               String input = nc3.U0(entry).toString();
               // Each BYDAY entry is matched against RecurrenceSpec.PATTERN: group 1 holds an
               // optional position and group 2 the day code. Entries that do not match are skipped
               // silently.
               Matcher matcher = RecurrenceSpec.PATTERN.e.matcher(input);
               ls1 match = !matcher.matches() ? null : new ls1(matcher, input);
               if (match == null) {
                  continue;
               }

               String posText = (String) ((ks1) match.a()).get(1);
               // An empty position group is treated the same as no position.
               if (posText.length() <= 0) {
                  posText = null;
               }

               Integer pos = null;
               if (posText != null) {
                  pos = uc3.r0(posText);
               }

               String dayCode = (String) ((ks1) match.a()).get(2);
               DayOfWeek day;
               // The day code is chosen by its hash first and then by a string comparison inside
               // each case; a code that matches no case gives null, and that entry is skipped.
               switch (dayCode.hashCode()) {
                  case 2252:
                     day = dayCode.equals("") ? DayOfWeek.FRIDAY : null;
                     break;
                  case 2466:
                     day = dayCode.equals("") ? DayOfWeek.MONDAY : null;
                     break;
                  case 2638:
                     day = dayCode.equals("") ? DayOfWeek.SATURDAY : null;
                     break;
                  case 2658:
                     day = dayCode.equals("") ? DayOfWeek.SUNDAY : null;
                     break;
                  case 2676:
                     day = dayCode.equals("") ? DayOfWeek.THURSDAY : null;
                     break;
                  case 2689:
                     day = dayCode.equals("") ? DayOfWeek.TUESDAY : null;
                     break;
                  case 2766:
                     day = dayCode.equals("") ? DayOfWeek.WEDNESDAY : null;
                     break;
                  default:
                     day = null;
               }

               if (day == null) {
                  continue;
               }

               // Under MONTHLY, an entry with a position switches the rule to NTH_WEEKDAY and
               // discards any BYMONTHDAY. A later positioned entry overwrites the ordinal and
               // weekday, so the last one wins. Positioned entries under other frequencies fall
               // through, and their day is added with the position ignored.
               if (frequency == Frequency.MONTHLY && pos != null) {
                  ruleType = RuleType.NTH_WEEKDAY;
                  monthDay = null;
                  ordinal = pos;
                  nthDay = day;
                  continue;
               }

               // byDays is a LinkedHashSet, so repeated days collapse while the order of first
               // appearance is kept.
               byDays.add(day);
            }
         }

         return new RecurrenceSpec(frequency, interval, byDays, ruleType, monthDay, ordinal, nthDay, count, until);
      } else {
         return null;
      }
   }

   // Adds the integer components of other to the float components of value.
   public static final long addFloatPairs(long value, long other) {
      // Each long packs two 32-bit halves. In value both halves are float bits, while in other
      // both are plain ints added as numbers. Example: value packing (1.5f, 2.0f) and other
      // packing (3, -1) gives (4.5f, 1.0f).
      float left = Float.intBitsToFloat((int) (value >> 32)) + (int) (other >> 32);
      float right = Float.intBitsToFloat((int) (value & 0xffffffffL)) + (int) (other & 0xffffffffL);
      // The low half is masked with 0xffffffffL so that a negative float's sign extension cannot
      // overwrite the high half.
      return (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(right) & 0xffffffffL;
   }

   // Least-squares polynomial fit of degree up to 2 using QR decomposition.
   public static final void fitPolynomial(float[] x, float[] y, int numberOfPoints, float[] outCoefficients) {
      if (numberOfPoints == 0) {
         x71.a("At least one point must be provided");
      }

      // The degree is capped both at 2 and at one less than the point count, so there are never
      // more unknowns than points: 1 point gives a constant, 2 a line, 3 or more a quadratic.
      int degree = Math.min(2, numberOfPoints - 1);
      int count = degree + 1;
      // basisFunction[p][i] holds x[i] raised to p, a Vandermonde matrix stored one power per row;
      // only the first numberOfPoints entries of x and y are used.
      float[][] basisFunction = new float[count][];
      for (int row = 0; row < count; row++) {
         basisFunction[row] = new float[numberOfPoints];
      }

      for (int i = 0; i < numberOfPoints; i++) {
         basisFunction[0][i] = 1.0F;
         for (int power = 1; power < count; power++) {
            basisFunction[power][i] = basisFunction[power - 1][i] * x[i];
         }
      }

      float[][] q = new float[count][];
      for (int row = 0; row < count; row++) {
         q[row] = new float[numberOfPoints];
      }

      float[][] r = new float[count][];
      for (int row = 0; row < count; row++) {
         r[row] = new float[count];
      }

      // Modified Gram–Schmidt. Each basis column is copied into q and then reduced against the
      // earlier orthonormal columns, using the already reduced column for each dot product, which
      // keeps rounding error lower than the classical form.
      for (int col = 0; col < count; col++) {
         float[] column = q[col];
         float[] source = basisFunction[col];
         System.arraycopy(source, 0, column, 0, numberOfPoints);

         for (int prev = 0; prev < col; prev++) {
            float[] previous = q[prev];
            float dot = dotProduct(column, previous);
            for (int j = 0; j < numberOfPoints; j++) {
               column[j] -= previous[j] * dot;
            }
         }

         // The norm is floored at 1e-6 so that dependent columns, for example all x values equal,
         // do not divide by zero; the coefficients are then unreliable but finite.
         float norm = (float) Math.sqrt(dotProduct(column, column));
         if (norm < 1.0E-6F) {
            norm = 1.0E-6F;
         }

         float inverse = 1.0F / norm;
         for (int j = 0; j < numberOfPoints; j++) {
            column[j] *= inverse;
         }

         float[] rRow = r[col];
         // Fills R as an upper-triangular matrix: entries below the diagonal are 0 and the others
         // are the dot product of the new q column with each basis column.
         for (int j = 0; j < count; j++) {
            rRow[j] = j < col ? 0.0F : dotProduct(column, basisFunction[j]);
         }
      }

      // Back substitution from the highest power down: coef[i] = (q_i·y − Σ_{k>i} R[i][k]·coef[k])
      // / R[i][i]. outCoefficients must hold at least degree + 1 values, index 0 being the
      // constant term. Example: points (0,1) and (1,3) give degree 1 and coefficients [1, 2], that
      // is y = 1 + 2x.
      for (int i = degree; -1 < i; i--) {
         float acc = dotProduct(q[i], y);
         float[] rRow = r[i];
         int next = i + 1;
         if (next <= degree) {
            int k = degree;
            while (true) {
               acc -= rRow[k] * outCoefficients[k];
               if (k == next) {
                  break;
               }
               k--;
            }
         }
         outCoefficients[i] = acc / rRow[i];
      }
   }

   /**
    * The input is valid only if UUID.fromString accepts it and its formatted result compares equal
    * to the input under db1.v. Any exception, including the one UUID.fromString throws for null,
    * counts as invalid, and checkLibraryValid then throws with INVALID_LIBRARY.
    */
   public static final void validateUuid(final String value) throws ExportException {
      boolean valid;
      try {
         valid = db1.v(UUID.fromString(value).toString(), value);
      } catch (Throwable error) {
         valid = false;
      }

      checkLibraryValid(valid);
   }

   public static final void initSemantics(zy0 composer) {
      composer.b(new wj3(6), mr3.a);
   }

   /**
    * Copies the fields one by one. Only tags change form: the record keeps them as JSON text,
    * which is decoded here with sc1.d and a kg(ba1.a) serializer into a List. toRecord encodes
    * with the same serializer, so the two stay symmetric.
    */
   public static final CalendarEvent toDomainRecord(final EventRecord record) {
      CalendarEvent.Companion companion = CalendarEvent.Companion;
      String id = record.id;
      String title = record.title;
      String description = record.description;
      String location = record.location;
      String url = record.url;
      int status = record.status;
      String startDate = record.startDate;
      String startTime = record.startTime;
      String endDate = record.endDate;
      String endTime = record.endTime;
      String timeZone = record.timeZone;
      Integer reminderMinutes = record.reminderMinutes;
      Integer colorIndex = record.colorIndex;
      long createdAt = record.createdAt;
      long updatedAt = record.updatedAt;
      Long deletedAt = record.deletedAt;
      sc1 json = sc1.d;
      String tagsJson = record.tags;
      List tags = (List) json.b(new kg(ba1.a), tagsJson);
      String recurrenceRule = record.recurrenceRule;
      String seriesId = record.seriesId;
      String source = record.source;
      return new CalendarEvent(id, title, description, location, url, status, startDate, startTime, endDate, endTime, timeZone, reminderMinutes, colorIndex, createdAt, updatedAt, deletedAt, tags, recurrenceRule, seriesId, source);
   }

   /**
    * Rebuilds the search-index entry for one note and returns without doing anything if no
    * NoteRecord exists for the id. The entry text is the title, a newline, the body (empty when
    * null) and the results of a second database query joined with no separator.
    */
   public static final void upsertNote(NoteDao dao, String id) {
      hu2 database = dao.database;
      NoteRecord entity = dao.findRecord(id);
      if (entity == null) {
         return;
      }

      Membership content = dao.findMembership(id);
      if (content == null) {
         // Without stored content, a Membership built from the id alone stands in, so the index
         // entry can still be written.
         content = new Membership(62, id, (Long) null, (String) null);
      }

      // This first database call runs before the entry is assembled, and its Predicate code (16)
      // differs from the query below (19); the order of the three n0 calls is kept.
      ns1.n0(database, false, true, new Predicate(id, 16));
      String body = content.body;
      NoteIndexEntry indexEntry = new NoteIndexEntry(id, entity.folderId, content.updatedAt,
            content.title + "\n" + (body == null ? "" : body)
            + xw.r1((List) ns1.n0(database, true, false, new Predicate(id, 19)), "", null, null, new DayNameMapper(6), 30));
      // Writes the assembled entry through the DAO inside a further ns1.n0 call.
      ns1.n0(database, false, true, new yk1(3, dao, indexEntry));
   }

   public static final Placement mergePlacement(Placement current, Placement other) {
      // The second argument decides first: ordinal 0 or 2 fixes the result whatever current is,
      // and only ordinal 1 defers to current's placement. An unexpected ordinal in either argument
      // reaches tg1.d().
      switch (other.ordinal()) {
         case 0:
            return Placement.BEFORE;
         case 1:
            switch (current.ordinal()) {
               case 0:
                  return Placement.BEFORE;
               case 1:
                  return Placement.ON;
               case 2:
                  return Placement.AFTER;
               default:
                  tg1.d();
                  return null;
            }
         case 2:
            return Placement.AFTER;
      }

      tg1.d();
      return null;
   }

   /**
    * Returns a fully specified copy of the style. Each unset span or paragraph attribute is
    * replaced by a default, and the layout direction turns the generic text-direction values into
    * concrete ones. The platform style is passed through unchanged.
    */
   public static final vk3 resolveTextStyle(final vk3 textStyle, final xf1 direction) {
      Object defaultStyle = vk3.d;
      ua3 spanStyle = textStyle.a;
      pj3 defaultColor = va3.d;
      pj3 color = spanStyle.a;
      // A color equal to qv1.A counts as unset and becomes va3.d.
      pj3 resolvedColor = color.equals(qv1.A) ? va3.d : color;
      long fontSize = spanStyle.b;
      al3[] unitTypes = zk3.b;
      // For the packed sizes (font size, letter spacing, line height), a value whose bits 32–39
      // are all zero counts as unset and is replaced by the matching default.
      long resolvedFontSize = (fontSize & 0xff00000000L) == 0L ? va3.a : fontSize;
      cw0 fontWeight = spanStyle.c;
      cw0 resolvedFontWeight = fontWeight == null ? cw0.i : fontWeight;
      vv0 fontStyle = spanStyle.d;
      // A missing font style becomes 0 and a missing synthesis becomes 65535; both are wrapped in
      // fresh objects rather than shared.
      vv0 resolvedFontStyle = new vv0(fontStyle != null ? fontStyle.a : 0);
      wv0 fontSynthesis = spanStyle.e;
      wv0 resolvedFontSynthesis = new wv0(fontSynthesis != null ? fontSynthesis.a : 65535);
      uu0 fontFamily = spanStyle.f;
      uu0 resolvedFontFamily = fontFamily == null ? uu0.e : fontFamily;
      String featureSettings = spanStyle.g;
      String resolvedFeatureSettings = featureSettings == null ? "" : featureSettings;
      long letterSpacing = spanStyle.h;
      long resolvedLetterSpacing = (letterSpacing & 0xff00000000L) == 0L ? va3.b : letterSpacing;
      dj baselineShift = spanStyle.i;
      float shift = baselineShift != null ? baselineShift.a : 0.0F;
      // A NaN baseline shift, or a missing one, becomes 0 so that layout never sees NaN.
      dj resolvedBaselineShift = new dj(!Float.isNaN(shift) ? shift : 0.0F);
      qj3 geometricTransform = spanStyle.j;
      qj3 resolvedGeometricTransform = geometricTransform == null ? qj3.c : geometricTransform;
      qp1 localeList = spanStyle.k;
      // A missing locale list is replaced with the one from bg2.a.C().
      if (localeList == null) {
         qp1 emptyLocales = qp1.g;
         localeList = bg2.a.C();
      }

      long background = spanStyle.l;
      // A background of exactly 16L counts as unset and becomes va3.c.
      long resolvedBackground = background == 16L ? va3.c : background;
      li3 decoration = spanStyle.m;
      li3 resolvedDecoration = decoration == null ? li3.b : decoration;
      o53 shadow = spanStyle.n;
      o53 resolvedShadow = shadow == null ? o53.d : shadow;
      cb1 drawStyle = spanStyle.o;
      cb1 resolvedDrawStyle = drawStyle == null ? kq0.U : drawStyle;
      ua3 style = new ua3(resolvedColor, resolvedFontSize, resolvedFontWeight, resolvedFontStyle, resolvedFontSynthesis, resolvedFontFamily, resolvedFeatureSettings, resolvedLetterSpacing, resolvedBaselineShift, resolvedGeometricTransform, localeList, resolvedBackground, resolvedDecoration, resolvedShadow, resolvedDrawStyle);
      zb2 paragraph = textStyle.b;
      int unspecified = ac2.b;
      int textAlign = paragraph.a;
      // An alignment of 0 counts as unset and becomes 5.
      if (textAlign == 0) {
         textAlign = 5;
      }

      int textDirection = paragraph.b;
      // Direction value 3 resolves to 4 or 5 and value 0 to 1 or 2, picked by the direction
      // ordinal (0 or 1); other values are kept as given. Any other ordinal calls tg1.d() and the
      // method returns null.
      if (textDirection == 3) {
         switch (direction.ordinal()) {
            case 0:
               textDirection = 4;
               break;
            case 1:
               textDirection = 5;
               break;
            default:
               tg1.d();
               return null;
         }
      } else if (textDirection == 0) {
         switch (direction.ordinal()) {
            case 0:
               textDirection = 1;
               break;
            case 1:
               textDirection = 2;
               break;
            default:
               tg1.d();
               return null;
         }
      }

      long lineHeight = paragraph.c;
      long resolvedLineHeight = (lineHeight & 0xff00000000L) == 0L ? ac2.a : lineHeight;
      rj3 textIndent = paragraph.d;
      rj3 resolvedTextIndent = textIndent == null ? rj3.c : textIndent;
      ig2 platformStyle = paragraph.e;
      on1 lineHeightStyle = paragraph.f;
      int lineBreak = paragraph.g;
      // A line break of 0 becomes jn1.b and hyphens of 0 become 1; the platform style and
      // line-height style may stay null.
      int resolvedLineBreak = lineBreak == 0 ? jn1.b : lineBreak;
      int hyphens = paragraph.h;
      int resolvedHyphens = hyphens == 0 ? 1 : hyphens;
      kk3 textMotion = paragraph.i;
      kk3 resolvedTextMotion = textMotion == null ? kk3.c : textMotion;
      zb2 paragraphStyle = new zb2(textAlign, textDirection, resolvedLineHeight, resolvedTextIndent, platformStyle, lineHeightStyle, resolvedLineBreak, resolvedHyphens, resolvedTextMotion);
      vg2 platformTextStyle = textStyle.c;
      return new vk3(style, paragraphStyle, platformTextStyle);
   }

   /**
    * Rounds each packed float half to the nearest int with Math.round and packs the two ints.
    * Example: (1.5f, -2.6f) gives (2, -3), and a NaN half becomes 0. The low half is masked so
    * that a negative int does not sign-extend into the high half.
    */
   public static final long roundFloatPair(long value) {
      int first = Math.round(Float.intBitsToFloat((int) (value >> 32)));
      return Math.round(Float.intBitsToFloat((int) (value & 0xffffffffL))) & 0xffffffffL | (long) first << 32;
   }

   public static final String validateAudioFile(final String path) throws ExportException {
      // The extension comes from jq0.Q and must appear in the three-entry list; otherwise the
      // method throws with AUDIO_UNAVAILABLE, and on success it returns the extension itself.
      String ext = jq0.Q(new File(path));
      checkCondition(tg.r0(new String[]{"ogg", "", "wav"}).contains(ext), RecordingError.AUDIO_UNAVAILABLE);
      return ext;
   }

   // Resolves a relative path inside root, rejecting absolute paths, traversal and symbolic links.
   public static final File resolveSafeFile(final File root, String relativePath) throws IOException {
      boolean valid = false;
      // Before touching the file system, the path is rejected if it is absolute, contains a
      // backslash, or splits into any empty, "." or ".." component.
      if (!new File(relativePath).isAbsolute() && !nc3.v0(relativePath, '\\')) {
         valid = true;
         for (String component : (List<String>) nc3.O0(relativePath, new char[]{})) {
            if (component.length() <= 0 || component.equals(".") || component.equals("..")) {
               valid = false;
               break;
            }
         }
      }

      RecordingError recordingError = RecordingError.AUDIO_UNAVAILABLE;
      checkCondition(valid, recordingError);
      // The root is made canonical first, so the containment check below compares resolved paths.
      Path path = root.getCanonicalFile().toPath();
      // The path is extended one component at a time and each step is tested, so a symbolic link
      // at any depth is rejected; Files.isSymbolicLink does not follow the link it tests.
      for (String pathPart : (List<String>) nc3.O0(relativePath, new char[]{})) {
         path = path.resolve(pathPart);
         checkCondition(!Files.isSymbolicLink(path), recordingError);
      }

      File file = path.toFile();
      // The target must exist as a regular file and its canonical path must lie under the
      // canonical root. Path.startsWith compares whole name elements, so a sibling such as root2
      // does not count as inside root.
      checkCondition(file.isFile() && file.getCanonicalFile().toPath().startsWith(root.getCanonicalFile().toPath()), recordingError);
      return file;
   }

   /**
    * Builds a 15-minute periodic SyncWorker request that needs a connected network and hands it to
    * cz3 under the fixed name "dori-sync-periodic". Repeated calls therefore always target the
    * same named work.
    */
   public static void scheduleSync(final Context context) {
      cz3 manager = cz3.e(context);
      Class<SyncWorker> workerClass = SyncWorker.class;
      pz3 request = new be2(workerClass, 15L, TimeUnit.MINUTES);
      Object defaultNetworkRequest = tz1.b;
      LinkedHashSet triggers = new LinkedHashSet<>();
      tz1 networkRequest = new tz1(null);
      Set contentTriggers = xw.L1(triggers);
      Object defaultConstraints = l40.j;
      // CONNECTED is the only non-default constraint; the boolean flags are all false and the
      // content-trigger set is empty.
      l40 constraints = new l40(networkRequest, yz1.CONNECTED, false, false, false, false, -1L, -1L, contentTriggers);
      request.c_2.j = constraints;
      manager.c("dori-sync-periodic", (ce2) request.a());
   }

   public static final void updateIfChanged(fy0 newUpdater, zy0 composer, Object value) {
      // While not inserting (S false), an unchanged value skips the update. During insertion the
      // value is always stored and applied.
      if (!composer.S && db1.v(composer.O(), value)) {
         return;
      }

      // The new value is stored before the updater runs, so the next comparison sees it.
      composer.l0(value);
      composer.b(newUpdater, value);
   }

   public static Set singletonSet(Object element) {
      // Collections.singleton returns an immutable set, so callers cannot add to it.
      return Collections.singleton(element);
   }

   /**
    * Depth-first search that is true as soon as any node in the tree is an xk0; a dl0 with null or
    * empty children contributes nothing.
    */
   public static final boolean hasDefaultLineBreak(uk0 node) {
      if (node instanceof xk0) {
         return true;
      }

      if (node instanceof dl0) {
         ArrayList children = ((dl0) node).b;
         if (children != null && !children.isEmpty()) {
            int size = children.size();
            for (int i = 0; i < size; i++) {
               if (hasDefaultLineBreak((uk0) children.get(i))) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   /**
    * Returns the note's blocks, or null through c.l when the stored document is unusable. A note
    * without documentJson gets one synthesized block whose id is "body-" plus the note id and
    * whose text is the full note text.
    */
   public static final List parseNoteDocument(final Note note) {
      final String documentJson = note.documentJson;
      final String fullText = note.text;
      if (documentJson == null) {
         LinkedHashMap map = new LinkedHashMap<>();
         ae1 idValue = gd1.b("body-" + note.id);
         map.put("", idValue);
         o82.i(fullText, map, "text");
         return y04.z0(new vd1(map));
      }

      vd1 document = gd1.h(sc1.d.e(documentJson));
      fd1 versionElement = (fd1) document.get("version");
      Integer versionValue;
      int version;
      // A missing or non-integer version counts as 1; any other version is rejected.
      if (versionElement != null && (versionValue = gd1.f(gd1.i(versionElement))) != null) {
         version = versionValue;
      } else {
         version = 1;
      }

      if (version != 1) {
         c.l("Unsupported note document");
         return null;
      }

      Object blocksElement = document.get("blocks");
      uc1 blocks = blocksElement instanceof uc1 ? (uc1) blocksElement : null;
      // "blocks" must be a JSON array; any other type, or its absence, is rejected.
      if (blocks == null) {
         c.l("Missing note paragraphs");
         return null;
      }

      ArrayList paragraphs = new ArrayList<>(yw.d1(blocks, 10));
      for (fd1 block : (List<fd1>) blocks.e) {
         paragraphs.add(gd1.h(block));
      }

      int size = paragraphs.size();
      // Between 1 and 1000 blocks are accepted, and their ids must be distinct: xw.k1 must keep as
      // many ids as there are blocks.
      if (1 <= size && size < 1001) {
         ArrayList ids = new ArrayList<>(yw.d1(paragraphs, 10));
         int paragraphCount = paragraphs.size();
         for (int i = 0; i < paragraphCount; i++) {
            ids.add(gd1.i((fd1) js1.M((vd1) paragraphs.get(i), "")).a());
         }

         if (xw.k1(ids).size() == paragraphs.size()) {
            // The blocks' texts joined with "\n" must equal the note text exactly. Example: blocks
            // "a" and "b" require the text "a\nb"; otherwise the document is treated as out of
            // sync.
            if (xw.r1(paragraphs, "\n", null, null, new TransformerFactory(27), 30).equals(fullText)) {
               return paragraphs;
            }

            c.l("Note document differs from text");
            return null;
         }
      }

      c.l("Failed requirement.");
      return null;
   }

   /**
    * Non-Typeface values are returned untouched, and so is a typeface when no synthesis is needed.
    */
   public static final Object createTypefaceCompat(final int fontSynthesis, Object typeface, ts2 resolvedFontVariationSettings, cw0 resolvedWeight, int fontStyle) {
      if (!(typeface instanceof Typeface)) {
         return typeface;
      }

      int style = 0;
      boolean synthesizeWeight;
      // Weight is synthesized only when bit 1 of fontSynthesis is set, the requested weight
      // differs from the font's own, the request is at least cw0.h and the font's weight is below
      // cw0.h; in effect, a fake bold applied to a lighter font.
      if ((fontSynthesis & 1) != 0 && !db1.v(resolvedFontVariationSettings.b, resolvedWeight)) {
         cw0 threshold = cw0.h;
         synthesizeWeight = resolvedWeight.a(threshold) >= 0 && db1.C(resolvedFontVariationSettings.b.e, threshold.e) < 0;
      } else {
         synthesizeWeight = false;
      }

      // Style is synthesized only when bit 2 is set and fontStyle is non-zero; an italic face is
      // produced only for fontStyle 1.
      boolean synthesizeStyle = (fontSynthesis & 2) != 0 && fontStyle != 0;
      if (!synthesizeStyle && !synthesizeWeight) {
         return typeface;
      }

      // Before API 28, Typeface.create only takes the style flags, where 1 is bold, 2 italic and 3
      // both.
      if (Build.VERSION.SDK_INT < 28) {
         boolean italic = synthesizeStyle && fontStyle == 1;
         if (italic && synthesizeWeight) {
            style = 3;
         } else if (synthesizeWeight) {
            style = 1;
         } else if (italic) {
            style = 2;
         }

         return Typeface.create((Typeface) typeface, style);
      }

      // From API 28 the exact weight can be passed: the requested weight when synthesizing,
      // otherwise the font's existing weight.
      int weight = synthesizeWeight ? resolvedWeight.e : resolvedFontVariationSettings.b.e;
      boolean italic = synthesizeStyle && fontStyle == 1;
      return Typeface.create((Typeface) typeface, weight, italic);
   }

   /**
    * Walks from the node toward the root, first along the i links of its own chain and then
    * through each ancestor layout node. Every eo3 whose p() equals key is passed to the visitor,
    * and a false result stops the walk. x71.b is called for an unattached node.
    */
   public static final void visitAncestorsByKey(rb0 node, Object key, by0 visitor) {
      if (!((su1) node).e.r) {
         x71.b("visitAncestors called on an unattached node");
      }

      // The walk starts at the entry one i link from the node's head, so the node itself is not
      // visited.
      su1 current = ((su1) node).e.i;
      og1 layoutNode = t7.D0(node);
      while (layoutNode != null) {
         // Layout nodes whose aggregate mask lacks the 0x40000 bit are skipped without scanning
         // their chains.
         if ((layoutNode.I.f.h & 0x40000) != 0) {
            for (; current != null; current = current.i) {
               if ((current.g & 0x40000) != 0) {
                  su1 candidate = current;
                  hy1 stack = null;
                  while (candidate != null) {
                     if (candidate instanceof eo3) {
                        eo3 traversable = (eo3) candidate;
                        boolean keepGoing = true;
                        if (key.equals(traversable.p())) {
                           keepGoing = (Boolean) visitor.l(traversable);
                        }

                        if (!keepGoing) {
                           return;
                        }
                     } else if ((candidate.g & 0x40000) != 0 && candidate instanceof sb0) {
                        su1 delegate = ((sb0) candidate).t;
                        int count = 0;
                        for (; delegate != null; delegate = delegate.j) {
                           if ((delegate.g & 0x40000) != 0) {
                              if (++count == 1) {
                                 candidate = delegate;
                              } else {
                                 if (stack == null) {
                                    stack = new hy1(new su1[16]);
                                 }

                                 if (candidate != null) {
                                    stack.b(candidate);
                                    candidate = null;
                                 }

                                 stack.b(delegate);
                              }
                           }
                        }

                        // Exactly one delegate means candidate was replaced, so the loop restarts
                        // with it. With zero or several, the next node is taken from the stack.
                        if (count == 1) {
                           continue;
                        }
                     }

                     // t7.R supplies the next stacked node, and this entry's inner loop ends when
                     // it yields null.
                     candidate = t7.R(stack);
                  }
               }
            }
         }

         // Moves to the parent layout node and resumes at the e node of its chain; with no parent,
         // or no node chain, current becomes null and the loop ends.
         layoutNode = layoutNode.v();
         if (layoutNode != null) {
            j02 nodes = layoutNode.I;
            if (nodes != null) {
               current = nodes.e;
               continue;
            }
         }

         current = null;
      }
   }

   /**
    * Same upward walk as visitAncestorsByKey, but a node matches only when its p() equals this
    * node's under db1.v and its runtime class is exactly the same, so subclasses never match.
    */
   public static final void visitAncestorsOfSameType(eo3 node, by0 visitor) {
      su1 self = (su1) node;
      if (!self.e.r) {
         x71.b("visitAncestors called on an unattached node");
      }

      su1 current = self.e.i;
      og1 layoutNode = t7.D0(node);
      while (layoutNode != null) {
         if ((layoutNode.I.f.h & 0x40000) != 0) {
            for (; current != null; current = current.i) {
               if ((current.g & 0x40000) != 0) {
                  su1 candidate = current;
                  hy1 stack = null;
                  while (candidate != null) {
                     if (candidate instanceof eo3) {
                        eo3 traversable = (eo3) candidate;
                        boolean keepGoing = true;
                        if (db1.v(node.p(), traversable.p()) && node.getClass() == traversable.getClass()) {
                           keepGoing = (Boolean) visitor.l(traversable);
                        }

                        if (!keepGoing) {
                           return;
                        }
                     } else if ((candidate.g & 0x40000) != 0 && candidate instanceof sb0) {
                        su1 delegate = ((sb0) candidate).t;
                        int count = 0;
                        for (; delegate != null; delegate = delegate.j) {
                           if ((delegate.g & 0x40000) != 0) {
                              if (++count == 1) {
                                 candidate = delegate;
                              } else {
                                 if (stack == null) {
                                    stack = new hy1(new su1[16]);
                                 }

                                 if (candidate != null) {
                                    stack.b(candidate);
                                    candidate = null;
                                 }

                                 stack.b(delegate);
                              }
                           }
                        }

                        if (count == 1) {
                           continue;
                        }
                     }

                     candidate = t7.R(stack);
                  }
               }
            }
         }

         layoutNode = layoutNode.v();
         if (layoutNode != null) {
            j02 nodes = layoutNode.I;
            if (nodes != null) {
               current = nodes.e;
               continue;
            }
         }

         current = null;
      }
   }

   /**
    * Visits the subtree below the node depth-first through an explicit stack of branches, matching
    * eo3 nodes whose p() equals key. CancelTraversal stops everything, and
    * SkipSubtreeAndContinueTraversal drops the rest of the current branch, including its children,
    * and moves on to the next stacked branch.
    */
   public static final void visitSubtreeByKey(final su1 node, final String key, final by0 visitor) {
      if (!node.e.r) {
         x71.b("visitSubtreeIf called on an unattached node");
      }

      hy1 branches = new hy1(new su1[16]);
      su1 root = node.e;
      su1 child = root.j;
      // With no child under the head, t7.P seeds the stack from the head itself; otherwise the
      // child is the first branch.
      if (child == null) {
         t7.P(branches, root);
      } else {
         branches.b(child);
      }

      outer:
      while (true) {
         int size = branches.g;
         if (size == 0) {
            return;
         }

         size--;
         su1 branch = (su1) branches.l(size);
         if ((branch.h & 0x40000) != 0) {
            // Follows the j links of the branch only while each node is still attached (r), so a
            // detached node ends that branch.
            for (su1 current = branch; current != null && current.r; current = current.j) {
               if ((current.g & 0x40000) != 0) {
                  su1 candidate = current;
                  hy1 stack = null;
                  while (candidate != null) {
                     if (candidate instanceof eo3) {
                        eo3 traversable = (eo3) candidate;
                        do3 action;
                        if (key.equals(traversable.p())) {
                           action = (do3) visitor.l(traversable);
                        } else {
                           action = do3.ContinueTraversal;
                        }

                        if (action == do3.CancelTraversal) {
                           return;
                        }

                        if (action == do3.SkipSubtreeAndContinueTraversal) {
                           continue outer;
                        }
                     } else if ((candidate.g & 0x40000) != 0 && candidate instanceof sb0) {
                        su1 delegate = ((sb0) candidate).t;
                        int count = 0;
                        for (; delegate != null; delegate = delegate.j) {
                           if ((delegate.g & 0x40000) != 0) {
                              if (++count == 1) {
                                 candidate = delegate;
                              } else {
                                 if (stack == null) {
                                    stack = new hy1(new su1[16]);
                                 }

                                 if (candidate != null) {
                                    stack.b(candidate);
                                    candidate = null;
                                 }

                                 stack.b(delegate);
                              }
                           }
                        }

                        if (count == 1) {
                           continue;
                        }
                     }

                     candidate = t7.R(stack);
                  }
               }
            }
         }

         // Pushes the branch's children through t7.P only after the whole branch was visited
         // without a skip; a skip jumps past this call.
         t7.P(branches, branch);
      }
   }

   /**
    * Same subtree walk as visitSubtreeByKey, but matching on an equal p() under db1.v plus an
    * identical runtime class.
    */
   public static final void visitSubtreeOfSameType(eo3 node, by0 visitor) {
      su1 self = (su1) node;
      if (!self.e.r) {
         x71.b("visitSubtreeIf called on an unattached node");
      }

      hy1 branches = new hy1(new su1[16]);
      su1 root = self.e;
      su1 child = root.j;
      if (child == null) {
         t7.P(branches, root);
      } else {
         branches.b(child);
      }

      outer:
      while (true) {
         int size = branches.g;
         if (size == 0) {
            return;
         }

         size--;
         su1 branch = (su1) branches.l(size);
         if ((branch.h & 0x40000) != 0) {
            for (su1 current = branch; current != null && current.r; current = current.j) {
               if ((current.g & 0x40000) != 0) {
                  su1 candidate = current;
                  hy1 stack = null;
                  while (candidate != null) {
                     if (candidate instanceof eo3) {
                        eo3 traversable = (eo3) candidate;
                        do3 action;
                        if (db1.v(node.p(), traversable.p()) && node.getClass() == traversable.getClass()) {
                           action = (do3) visitor.l(traversable);
                        } else {
                           action = do3.ContinueTraversal;
                        }

                        if (action == do3.CancelTraversal) {
                           return;
                        }

                        if (action == do3.SkipSubtreeAndContinueTraversal) {
                           continue outer;
                        }
                     } else if ((candidate.g & 0x40000) != 0 && candidate instanceof sb0) {
                        su1 delegate = ((sb0) candidate).t;
                        int count = 0;
                        for (; delegate != null; delegate = delegate.j) {
                           if ((delegate.g & 0x40000) != 0) {
                              if (++count == 1) {
                                 candidate = delegate;
                              } else {
                                 if (stack == null) {
                                    stack = new hy1(new su1[16]);
                                 }

                                 if (candidate != null) {
                                    stack.b(candidate);
                                    candidate = null;
                                 }

                                 stack.b(delegate);
                              }
                           }
                        }

                        if (count == 1) {
                           continue;
                        }
                     }

                     candidate = t7.R(stack);
                  }
               }
            }
         }

         t7.P(branches, branch);
      }
   }

   /**
    * Removes every existing UNTIL and COUNT part and appends UNTIL set to the day before
    * nextStart, then rejoins the parts with ";", so the series ends just before the next one
    * begins. Example: a nextStart on the 10th of a month gives UNTIL on the 9th. Other parts keep
    * their order.
    */
   public static String replaceUntilRule(String untilDateTime, LocalDate nextStart) {
      LocalDate nextUntil = nextStart.minusDays(1L);
      Iterable parts = nc3.O0(untilDateTime, new char[]{});
      ArrayList kept = new ArrayList<>();
      for (Object part : parts) {
         String it = (String) part;
         if (!uc3.q0(it, "UNTIL=", true) && !uc3.q0(it, "COUNT=", true)) {
            kept.add(part);
         }
      }

      return xw.r1(xw.z1(kept, "UNTIL=" + nextUntil.format(RecurrenceSpec.DATE_FORMATTER)), ";", null, null, null, 62);
   }

   /**
    * Throws INVALID_LIBRARY for control characters other than newline, carriage return and tab,
    * for DEL (0x7F), for a high surrogate not followed by a low one, and for a lone low surrogate.
    * Characters from 0x80 upward pass.
    */
   public static final String sanitizeText(final String text) throws ExportException {
      int i = 0;
      while (i < text.length()) {
         int next = i + 1;
         char ch = text.charAt(i);
         checkLibraryValid(ch == '\n' || ch == '\r' || ch == '\t' || db1.C(ch, 32) >= 0 && ch != '\u007f');
         // A valid pair is consumed as a unit, and the index moves past both halves so that the
         // low surrogate is not rechecked on its own.
         if (Character.isHighSurrogate(ch)) {
            checkLibraryValid(next < text.length() && Character.isLowSurrogate(text.charAt(next)));
            i += 2;
            continue;
         }

         checkLibraryValid(!Character.isLowSurrogate(ch));
         i = next;
      }

      // Normalizes line endings to newline: "\r\n" first, then any remaining lone "\r". Example:
      // "a\r\nb\rc" becomes "a\nb\nc"; replacing "\r" first would turn "\r\n" into two newlines.
      return uc3.o0(text, "\r\n", "\n").replace('\r', '\n');
   }

   public static final void renderPlaceholder(final int changed, zy0 composer) {
      composer.c0(1257244356);
      // When nothing changed and the composer allows skipping, the body is skipped entirely, but
      // the restart lambda below is still registered.
      if (changed == 0 && composer.D()) {
         composer.U();
      } else {
         Object cached = composer.O();
         // On first composition the slot holds the c20.a sentinel, so the factory is stored once
         // and reused on later passes.
         if (cached == c20.a) {
            cached = y51.l;
            composer.l0(cached);
         }

         qx0 factory = (qx0) (qy0) cached;
         composer.b0(-1115894518);
         composer.b0(1886828752);
         // The applier must be an lf; otherwise y04.v0 is called and the method throws.
         if (!(composer.a instanceof lf)) {
            y04.v0();
            throw null;
         }

         composer.Y();
         // While inserting, a new node is created from the factory; otherwise the existing node is
         // reused through o0.
         if (composer.S) {
            composer.k(new u01(2, factory));
         } else {
            composer.o0();
         }

         // These three p calls close the groups opened above, and their count must keep matching
         // the openings.
         composer.p(true);
         composer.p(false);
         composer.p(false);
      }

      gn2 scope = composer.t();
      if (scope != null) {
         // The restart scope reruns this function with the same changed mask when it is
         // invalidated.
         scope.d = new ValueMapper(changed, 0);
      }
   }

   /**
    * Adds a '+' separator only after the first item, so appending "a" and then "b" to an empty
    * builder gives "a+b".
    */
   public static final void appendWithPlus(StringBuilder builder, String countryCode) {
      if (builder.length() > 0) {
         builder.append('+');
      }

      builder.append(countryCode);
   }

   /**
    * A null list returns null; a null element throws NullPointerException while unboxing.
    */
   public static int[] toIntArray(List list) {
      if (list == null) {
         return null;
      }

      int size = list.size();
      int[] result = new int[size];
      for (int i = 0; i < size; i++) {
         result[i] = (Integer) list.get(i);
      }

      return result;
   }

   public static int[] toSortedIntArray(List list) {
      if (list == null) {
         return null;
      }

      int size = list.size();
      int[] result = new int[size];
      // Starting from Integer.MIN_VALUE, the loop records any drop from one element to the next
      // and sorts only in that case. Example: [1, 2, 2] is copied as is, while [3, 1, 2] becomes
      // [1, 2, 3]; duplicates are kept.
      int previous = Integer.MIN_VALUE;
      boolean unsorted = false;
      for (int i = 0; i < size; i++) {
         int current = (Integer) list.get(i);
         result[i] = current;
         unsorted |= previous > current;
         previous = current;
      }

      if (unsorted) {
         Arrays.sort(result);
      }

      return result;
   }

   public static final boolean isPlatformSupportEnabled(vk3 textStyle) {
      vg2 platformStyle = textStyle.c;
      ig2 paragraphPlatformStyle;
      sl0 supportMode;
      if (platformStyle != null && (paragraphPlatformStyle = platformStyle.a) != null) {
         int mode = paragraphPlatformStyle.b;
         supportMode = new sl0(mode);
      } else {
         supportMode = null;
      }

      // False only when a paragraph platform style exists and its mode is 1; a missing style or
      // any other mode counts as enabled.
      return !(supportMode != null && supportMode.a == 1);
   }

   public static final boolean isKeyCode(int keyCode, KeyEvent event) {
      // Compares the high 32 bits of the value from mx0.s with the key code.
      return (int) (mx0.s(event) >> 32) == keyCode;
   }

   /**
    * Validates with sanitizeText first, so invalid characters throw before any output is built,
    * and line endings are already plain newlines. The three markup characters are replaced,
    * characters that nc3.v0 matches get a leading backslash, and each newline gets two trailing
    * spaces (a Markdown hard line break).
    */
   public static final String escapeMarkdown(String markdown) throws ExportException {
      StringBuilder builder = new StringBuilder();
      String text = sanitizeText(markdown);
      for (int i = 0; i < text.length(); i++) {
         char ch = text.charAt(i);
         if (ch == '&') {
            builder.append("");
         } else if (ch == '<') {
            builder.append("");
         } else if (ch == '>') {
            builder.append("");
         } else if (nc3.v0("", ch)) {
            builder.append('\\');
            builder.append(ch);
         } else if (ch == '\n') {
            builder.append("  \n");
         } else {
            builder.append(ch);
         }
      }

      return builder.toString();
   }

   /**
    * Despite its name, searches the head node's j chain: it returns the first node carrying a bit
    * of mask, but returns null if a node with bit 2 comes first. The chain is not scanned at all
    * when the first node's aggregate mask h lacks mask.
    */
   public static final su1 findNearestAncestorWithFlag(rb0 node, final int mask) {
      su1 child = ((su1) node).e.j;
      if (child != null && (child.h & mask) != 0) {
         for (; child != null; child = child.j) {
            int flags = child.g;
            if ((flags & 2) != 0) {
               return null;
            }

            if ((flags & mask) != 0) {
               return child;
            }
         }

         return null;
      }

      return null;
   }

   /**
    * Feeds one input change into the two gu3 buffers. When uz0.n is true, both buffers and the
    * last time are cleared first. History samples and then the current position are added unless
    * uz0.p is true.
    */
   public static final void updateSeriesCache(au3 tracker, gh2 change) {
      cr1 velocity = (cr1) tracker.e;
      gu3 secondAxis = velocity.b;
      gu3 firstAxis = velocity.a;
      boolean pressed = uz0.n(change);
      long uptime = change.b;
      if (pressed) {
         tg.i0(firstAxis.d, null);
         firstAxis.e = 0;
         tg.i0(secondAxis.d, null);
         secondAxis.e = 0;
         velocity.c = 0L;
      }

      if (!uz0.p(change)) {
         List history = change.b();
         int size = history.size();
         for (int i = 0; i < size; i++) {
            e31 entry = (e31) history.get(i);
            velocity.a(entry.a, g52.e(entry.e, 0L));
         }

         velocity.a(uptime, g52.e(change.n, 0L));
      }

      // The gap is measured against the time stored on the previous call, before it is overwritten
      // below. Example: a previous time of 100 and an uptime of 150 give 50 > 40, which clears the
      // buffers.
      if (uz0.p(change) && uptime - velocity.c > 40L) {
         tg.i0(firstAxis.d, null);
         firstAxis.e = 0;
         tg.i0(secondAxis.d, null);
         secondAxis.e = 0;
         velocity.c = 0L;
      }

      velocity.c = uptime;
   }

   public static r33 keepIfNotEmpty(r33 value) {
      wr1 entries = value.e;
      // entries.b() runs before the count m is read; an empty result maps to the shared r33.f.
      entries.b();
      if (entries.m > 0) {
         return value;
      }

      return r33.f;
   }

   /**
    * Tries the exact name first and then the backtick-quoted form. Example: "id" matches a column
    * named id or `id`; -1 means neither exists.
    */
   public static final int getColumnIndex(jv2 statement, String name) {
      int columnCount = statement.getColumnCount();
      for (int i = 0; i < columnCount; i++) {
         if (name.equals(statement.getColumnName(i))) {
            return i;
         }
      }

      String escaped = "`" + name + "`";
      int escapedColumnCount = statement.getColumnCount();
      for (int i = 0; i < escapedColumnCount; i++) {
         if (escaped.equals(statement.getColumnName(i))) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Builds a key-to-part map for the items from the selection's start key to its end key,
    * inclusive. Equal keys yield a one-entry map holding the selection itself, and if either key
    * is not in items the shared eq1.a is returned.
    */
   public static final kx1 computeKeyedDelta(final gz2 selection, List items, by0 selector, fy0 onMiddle, hy0 onEdge) {
      long oldKey = selection.a.c;
      fz2 end = selection.b;
      long newKey = end.c;
      if (oldKey == newKey) {
         kx1 empty = eq1.a;
         kx1 single = new kx1();
         single.i(oldKey, selection);
         return single;
      }

      // Both scans take the first item whose selector key matches, so with duplicate keys the
      // earliest index wins.
      Iterator iterator = items.iterator();
      int oldIndex = 0;
      while (true) {
         if (!iterator.hasNext()) {
            oldIndex = -1;
            break;
         }

         if (((Number) selector.l(iterator.next())).longValue() == oldKey) {
            break;
         }

         oldIndex++;
      }

      Iterator newIterator = items.iterator();
      int newIndex = 0;
      while (true) {
         if (!newIterator.hasNext()) {
            newIndex = -1;
            break;
         }

         if (((Number) selector.l(newIterator.next())).longValue() == newKey) {
            break;
         }

         newIndex++;
      }

      if (oldIndex != -1 && newIndex != -1) {
         int firstIndex = Math.min(oldIndex, newIndex);
         int lastIndex = Math.max(oldIndex, newIndex);
         // swapped records that the start lies after the end in list order. Example: keys [10, 20,
         // 30, 40] with start 30 and end 10 give indices 2 and 0, so swapped is true; 10 goes to
         // onEdge with FALSE, 20 to onMiddle and 30 to onEdge with TRUE.
         boolean swapped = oldIndex > newIndex;
         kx1 empty = eq1.a;
         kx1 diff = new kx1();
         if (firstIndex <= lastIndex) {
            while (true) {
               Object it = items.get(firstIndex);
               long key = ((Number) selector.l(it)).longValue();
               gz2 part;
               if (key == oldKey) {
                  part = (gz2) onEdge.r(it, Boolean.TRUE, selection.a.b, swapped);
               } else if (key == newKey) {
                  part = (gz2) onEdge.r(it, Boolean.FALSE, end.b, swapped);
               } else {
                  part = (gz2) onMiddle.h(it, swapped);
               }

               // A null part from a callback leaves that key out of the map.
               if (part != null) {
                  diff.i(key, part);
               }

               if (firstIndex == lastIndex) {
                  return diff;
               }

               firstIndex++;
            }
         }

         return diff;
      }

      return eq1.a;
   }

   /**
    * Each of the seven days has its own case; the default calls tg1.d() and returns null.
    */
   public static String toIcsDayCode(DayOfWeek day) {
      switch (day) {
         case FRIDAY:
            return "";
         case MONDAY:
            return "";
         case SATURDAY:
            return "";
         case SUNDAY:
            return "";
         case THURSDAY:
            return "";
         case TUESDAY:
            return "";
         case WEDNESDAY:
            return "";
         default:
            tg1.d();
            return null;
      }
   }

   /**
    * Iterates over x's length, so y must be at least as long, or an ArrayIndexOutOfBoundsException
    * follows; fitPolynomial passes columns of numberOfPoints length first.
    */
   public static final float dotProduct(float[] x, float[] y) {
      float sum = 0.0F;

      for (int i = 0; i < x.length; i++) {
         sum += x[i] * y[i];
      }

      return sum;
   }

   /**
    * Writes the version and blocks keys that parseNoteDocument reads back; the LinkedHashMap keeps
    * version before blocks in the output.
    */
   public static final String buildDocumentJson(final List paragraphs) {
      Map map = new LinkedHashMap<>();
      ae1 version = gd1.a(1);
      map.put("version", version);
      map.put("blocks", new uc1(paragraphs));
      return new vd1(map).toString();
   }

   public static final EventRecord toRecord(final CalendarEvent event) {
      String id = event.id;
      String title = event.title;
      String description = event.description;
      String location = event.location;
      String url = event.url;
      int status = event.status;
      String startDate = event.startDate;
      String startTime = event.startTime;
      String endDate = event.endDate;
      String endTime = event.endTime;
      String timeZone = event.timeZone;
      Integer reminderMinutes = event.reminderMinutes;
      Integer colorIndex = event.colorIndex;
      long createdAt = event.createdAt;
      long updatedAt = event.updatedAt;
      Long deletedAt = event.deletedAt;
      sc1 json = sc1.d;
      List tags = event.tags;
      String tagsJson = json.d(new kg(ba1.a), tags);
      String recurrenceRule = event.recurrenceRule;
      String seriesId = event.seriesId;
      String source = event.source;
      return new EventRecord(id, title, description, location, url, status, startDate, startTime, endDate, endTime, timeZone, reminderMinutes, colorIndex, createdAt, updatedAt, deletedAt, tagsJson, recurrenceRule, seriesId, source);
   }

   /**
    * Single point of failure for every validation in this class; the RecordingError passed in is
    * what callers see on the ExportException.
    */
   public static final void checkCondition(boolean condition, RecordingError error) throws ExportException {
      if (!condition) {
         throw new ExportException(error);
      }
   }

   public static void checkLibraryValid(boolean condition) throws ExportException {
      checkCondition(condition, RecordingError.INVALID_LIBRARY);
   }

   /**
    * On a miss, all available column names are collected and joined into the message passed to
    * c.j.
    */
   public static final int getColumnIndexOrThrow(final jv2 statement, String name) {
      int idx = getColumnIndex(statement, name);
      if (idx >= 0) {
         return idx;
      }

      int columnCount = statement.getColumnCount();
      ArrayList columnNames = new ArrayList<>(columnCount);
      for (int i = 0; i < columnCount; i++) {
         columnNames.add(statement.getColumnName(i));
      }

      c.j("Column '", name, "' does not exist. Available columns: [", xw.r1(columnNames, null, null, null, null, 63), 93);
      return 0;
   }

   /**
    * Non-primitive classes are returned as they are; each primitive, including void, maps to its
    * boxed class by name.
    */
   public static final Class toWrapperClass(final qv type) {
      Class javaClass = type.a();
      if (!javaClass.isPrimitive()) {
         return javaClass;
      }

      switch (javaClass.getName()) {
         case "double":
            javaClass = Double.class;
            break;
         case "int":
            javaClass = Integer.class;
            break;
         case "byte":
            javaClass = Byte.class;
            break;
         case "char":
            javaClass = Character.class;
            break;
         case "long":
            javaClass = Long.class;
            break;
         case "void":
            javaClass = Void.class;
            break;
         case "boolean":
            javaClass = Boolean.class;
            break;
         case "float":
            javaClass = Float.class;
            break;
         case "short":
            javaClass = Short.class;
            break;
         default:
            break;
      }

      return javaClass;
   }

   /**
    * Climbs the layout-node parents while the parent's l is non-null, stopping at the first node
    * whose parent has none, and returns that node's coordinates via I.d.P0().
    */
   public static final wq1 findRootNode(final wq1 coordinates) {
      og1 node = coordinates.y.y;
      while (true) {
         og1 parent = node.v();
         if ((parent != null ? parent.l : null) == null) {
            break;
         }

         node = node.v().l;
      }

      return node.I.d.P0();
   }

   public static final void emitInteger(zy0 composer, Integer value) {
      am setter = a5.D;
      // The value is applied only while inserting; on recomposition a changed value is not applied
      // here.
      if (composer.S) {
         composer.b(setter, value);
      }
   }

   /**
    * True when the node has l and either its parent lacks l (or is absent) or the node's J.b flag
    * is set.
    */
   public static final boolean isMeasurable(final og1 node) {
      if (node.l != null) {
         og1 parent = node.v();
         if ((parent != null ? parent.l : null) == null || node.J.b) {
            return true;
         }
      }

      return false;
   }

   /**
    * Returns at once with the state and operation; the block runs later on the executor inside
    * p82.
    */
   public static final p4 executeAsync(final dg manager, String id, Executor executor, qx0 block) {
      mr3 unit = mr3.a;
      hx1 state = new hx1();
      zq completer = new zq();
      completer.c = new ps2();
      cr operation = new cr(completer);
      completer.b = operation;
      // completer.a is set to o82.class before dispatch and changes to the unit value only after
      // execute returns normally.
      completer.a = o82.class;
      try {
         executor.execute(new p82(manager, id, block, state, completer));
         completer.a = unit;
      } catch (Exception error) {
         operation.f.i(error);
      }

      return new p4(state, operation);
   }

   public abstract void onDetach();

   public abstract boolean shouldHandle(tl2 value);

   public abstract Object resolve();
}
