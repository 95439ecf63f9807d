/*
 * Collects unrelated static helpers that share no state: parsing an HTTP or ICY status line,
 * reading an id from an Intent, bounded system-property lookups, date, occurrence and bitmap
 * construction, and small array, bit-packing and geometry routines. The path helpers work as a
 * pair: applyPathSegments replays a list of path commands onto a PathHolder's Path and hands every
 * arc to addArcToPath, which turns it into cubic curves on the same Path. The tree helpers also
 * work together: wrapInlineNodes reshapes a root, then runs applyNodeRules bottom-up and
 * transformNodes top-down over the resulting BoundedItemList tree. buildOccurrences expands events
 * and their exceptions into sorted per-day items, and buildOccurrencesInDefaultZone supplies the
 * system zone to it.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.net.ProtocolException;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;

public abstract class AppUtils implements Utility {

    /**
     * Accepts only "HTTP/1.0 ", "HTTP/1.1 " or "ICY " followed by a three-character code, then
     * optionally a space and a reason phrase; any other shape throws ProtocolException carrying
     * the whole line. For example, "HTTP/1.1 200 OK" yields HTTP_1_1, 200, "OK"; "ICY 200 OK"
     * yields HTTP_1_0, 200, "OK"; "HTTP/1.1 404" yields an empty message.
     */
    public static StatusLine parseStatusLine(String statusLine) throws ProtocolException {
        Protocol protocol;
        int codeStart;
        // For the HTTP form the code starts at index 9, just after "HTTP/1.x ", so index 8 must be
        // the separating space and index 7 holds the minor version digit.
        if (LocaleUtils.startsWith(statusLine, "HTTP/1.", false)) {
            codeStart = 9;
            if (statusLine.length() >= 9 && statusLine.charAt(8) == ' ') {
                // Only the minor digits 0 and 1 are accepted, so "HTTP/1.2 200" is rejected even
                // though its prefix matches.
                int minorVersion = statusLine.charAt(7) - '0';
                if (minorVersion == 0) {
                    protocol = Protocol.HTTP_1_0;
                } else {
                    if (minorVersion != 1) {
                        throw new ProtocolException("Unexpected status line: " + statusLine);
                    }
                    protocol = Protocol.HTTP_1_1;
                }
            } else {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }
        } else if (LocaleUtils.startsWith(statusLine, "ICY ", false)) {
            // ICY responses are reported as HTTP/1.0, and their code begins right after the
            // four-character "ICY " prefix.
            protocol = Protocol.HTTP_1_0;
            codeStart = 4;
        } else {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        }
        // The code needs three characters after codeStart, so "HTTP/1.1 20" (length 11, less than
        // 12) is rejected before substring could run past the end.
        if (statusLine.length() < codeStart + 3) {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        }
        int code;
        try {
            String codeString = statusLine.substring(codeStart, codeStart + 3);
            code = Integer.parseInt(codeString);
        } catch (NumberFormatException e) {
            throw new ProtocolException("Unexpected status line: " + statusLine);
        }
        String message = "";
        // Anything after the code must begin with a single space; the message is the remainder
        // after that space and keeps any further spaces.
        if (statusLine.length() > codeStart + 3) {
            if (statusLine.charAt(codeStart + 3) != ' ') {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }
            message = statusLine.substring(codeStart + 4);
        }
        return new StatusLine(protocol, code, message);
    }

    /**
     * Steps the cursor, refilling it, emitting where shouldEmit holds for its start, and
     * advancing, until pos lies strictly between start and end or both start and pos are zero.
     * With start 0 and pos 0 it returns at once without refilling; in every other case the loop
     * relies on advance eventually moving the cursor's range around pos.
     */
    public static final void advanceUntil(BufferCursor cursor, Emitter emitter, int pos) {
        while (!((pos > cursor.start && pos < cursor.end)
                || (cursor.start == 0 && pos == 0))) {
            cursor.refill();
            if (cursor.shouldEmit(cursor.start)) {
                emitter.emit();
            }
            cursor.advance();
        }
    }

    /**
     * Returns the noteId extra only when the intent's action equals the expected constant and the
     * extra parses as a UUID; a null intent, another action, a missing extra or any exception
     * thrown along the way all give null.
     */
    public static String getNoteIdFromIntent(Intent intent) {
        try {
            if (!Equality.areEqual(intent != null ? intent.getAction() : null, "app.dori.OPEN_NOTE")) {
                return null;
            }
            String noteId = intent.getStringExtra("noteId");
            if (noteId == null) {
                return null;
            }
            // Only canonical UUID strings are accepted.
            String normalized = UUID.fromString(noteId).toString();
            // Comparing the re-rendered UUID with the raw text rejects forms that parse but are
            // not canonical, such as upper-case hex digits, because toString always renders lower
            // case; the thrown exception is turned into null by the catch.
            if (!Equality.areEqual(normalized, noteId)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            return noteId;
        } catch (Throwable th) {
            // Every Throwable, including the IllegalArgumentException from a malformed UUID, maps
            // to null.
            return null;
        }
    }

    // Hands the entries to the block in chunks of at most 999 entries.
    public static final void processMapInChunks(SimpleArrayMap map, boolean processRemaining, Function1 block) {
        // With 2000 entries the block runs three times, with 999, 999 and 2 entries. The same
        // chunk map is cleared after each call, so the block must not keep a reference to it. When
        // processRemaining is false the chunk carries keys with null values, and after each call
        // the chunk's entries are written back into the source map with putAll.
        map.getClass();
        SimpleArrayMap arrayMap = new SimpleArrayMap(999);
        int s = map.size;
        int count = 0;
        for (int i = 0; i < s; i++) {
            if (processRemaining) {
                arrayMap.put(map.keyAt(i), map.valueAt(i));
            } else {
                arrayMap.put(map.keyAt(i), null);
            }
            count++;
            if (count == 999) {
                block.invoke(arrayMap);
                if (!processRemaining) {
                    map.putAll(arrayMap);
                }
                arrayMap.clear();
                count = 0;
            }
        }
        if (count > 0) {
            block.invoke(arrayMap);
            if (!processRemaining) {
                map.putAll(arrayMap);
            }
        }
    }

    public static final String formatDateAndTime(ZonedDateSpec spec, boolean shortFormat, Integer currentYear, Locale locale) {
        String datePart;
        // Reading getClass on a null locale throws here, before any formatting is done.
        locale.getClass();
        LocalDate localDate = spec.date;
        // The short form uses the pattern "d MMMM" (day number and full month name) and appends a
        // comma and the given year only when currentYear is non-null; the long form uses the
        // locale's LONG date style.
        if (shortFormat) {
            String monthDay = localDate.format(DateTimeFormatter.ofPattern("d MMMM", locale));
            if (currentYear != null) {
                datePart = monthDay + RRuleFormat.concatInt(", ", currentYear.intValue());
            } else {
                datePart = monthDay;
            }
        } else {
            DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(locale);
            String longDate = localDate.format(formatter);
            datePart = longDate;
        }
        LocalTime localTime = spec.time;
        // A time is formatted only when the spec carries one: the date and time are combined,
        // placed in spec.zone, and rendered as "H:mm z", which gives an unpadded hour, two-digit
        // minutes and the zone's short name.
        String timeStr = (localTime == null) ? null : localDate.atTime(localTime).atZone(spec.zone).format(DateTimeFormatter.ofPattern("H:mm z", locale));
        return ListChunker.joinToString(CollectionFactory.listOf(new String[]{datePart, timeStr}), ", ", null, null, null, 62);
    }

    /**
     * Rounds each edge independently with Math.round, which rounds halves up, so an edge at 2.5
     * becomes 3 and one at -0.5 becomes 0.
     */
    public static final IntRect toRoundedRect(FloatRect rect) {
        return new IntRect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }

    /**
     * Reads a long-valued system property. A missing property, or one that the SecurityException
     * catch hides, returns defaultValue without any range check. Otherwise the text must parse as
     * a long within [minValue, maxValue]. For example, with range 1..10 the text "5" returns 5,
     * "abc" throws IllegalStateException for an unrecognized value, and "20" throws an
     * IllegalStateException whose message names the range and the value 20.
     */
    public static final long getLongSystemProperty(String propertyName, long defaultValue, long minValue, long maxValue) {
        String propertyValue = null;
        try {
            propertyValue = System.getProperty(propertyName);
        } catch (SecurityException e) {
        }
        if (propertyValue == null) {
            return defaultValue;
        }
        Long parsedLong = LocaleUtils.parseLongOrNull(propertyValue);
        if (parsedLong == null) {
            throw new IllegalStateException(("System property '" + propertyName + "' has unrecognized value '" + propertyValue + "'").toString());
        }
        long value = parsedLong.longValue();
        if (minValue <= value && value <= maxValue) {
            long j = value;
            return j;
        }
        StringBuilder builder = new StringBuilder("System property '");
        builder.append(propertyName);
        builder.append("' should be in range ");
        builder.append(minValue);
        RRuleFormat.appendValues(builder, "..", maxValue, ", but is '");
        throw new IllegalStateException(builder.append(value).append('\'').toString());
    }

    /**
     * The lower bound is always 1. Bit 8 of mask raises the upper bound from 2097150 to
     * Integer.MAX_VALUE, so the cast to int never truncates a value that passed the range check. A
     * default returned for a missing property is cast as given.
     */
    public static int getIntSystemProperty(int defaultValue, int mask, String propertyName) {
        long longSystemProperty = getLongSystemProperty(propertyName, defaultValue, 1L, (mask & 8) != 0 ? Integer.MAX_VALUE : 2097150);
        int i = (int) longSystemProperty;
        return i;
    }

    public static final RectData convertRect(RectSource source) {
        return new RectData(source.left, source.top, source.right, source.bottom);
    }

    // Replays the path commands onto the holder's path, tracking the current point, the
    // subpath start and the last control point used by smooth curves.
    public static final void applyPathSegments(List segments, PathHolder pathHolder) {
        // path and composePath are the same object, so the fill type is read before rewind and
        // then set again, keeping even-odd fills across the rebuild.
        Path path = pathHolder.path;
        Path composePath = pathHolder.path;
        boolean isEvenOdd = path.getFillType() == Path.FillType.EVEN_ODD;
        composePath.rewind();
        composePath.setFillType(isEvenOdd ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
        // last holds the previous segment, and the smooth commands consult its isCurve and isQuad
        // flags to decide whether to mirror reflectX and reflectY; it starts as the first segment,
        // or as CLOSE when the list is empty.
        PathSegment last = segments.isEmpty() ? AbsoluteClose.CLOSE : (PathSegment) segments.get(0);
        // currentX and currentY track the pen in absolute coordinates, startX and startY hold the
        // start of the current subpath for close, and reflectX and reflectY hold the last control
        // point, or for arcs the end point, in absolute coordinates.
        float currentX = 0.0f;
        float currentY = 0.0f;
        float startX = 0.0f;
        float startY = 0.0f;
        float reflectX = 0.0f;
        float reflectY = 0.0f;
        int size = segments.size();
        for (int index = 0; index < size; index++) {
            PathSegment segment = (PathSegment) segments.get(index);
            if (segment instanceof AbsoluteClose) {
                // After a close the pen returns to the subpath start, and the control point is
                // also reset there, so a following smooth curve has nothing to mirror.
                composePath.close();
                reflectX = startX;
                currentX = reflectX;
                reflectY = startY;
                currentY = reflectY;
            } else if (segment instanceof RelativeMove) {
                currentX += ((RelativeMove) segment).dx;
                currentY += ((RelativeMove) segment).dy;
                composePath.rMoveTo(((RelativeMove) segment).dx, ((RelativeMove) segment).dy);
                startX = currentX;
                startY = currentY;
            } else if (segment instanceof AbsoluteMove) {
                currentX = ((AbsoluteMove) segment).x;
                currentY = ((AbsoluteMove) segment).y;
                composePath.moveTo(currentX, currentY);
                startX = currentX;
                startY = currentY;
            } else if (segment instanceof RelativeLine) {
                composePath.rLineTo(((RelativeLine) segment).dx, ((RelativeLine) segment).dy);
                currentX += ((RelativeLine) segment).dx;
                currentY += ((RelativeLine) segment).dy;
            } else if (segment instanceof AbsoluteLine) {
                currentX = ((AbsoluteLine) segment).x;
                currentY = ((AbsoluteLine) segment).y;
                composePath.lineTo(currentX, currentY);
            } else if (segment instanceof RelativeHorizontal) {
                composePath.rLineTo(((RelativeHorizontal) segment).dx, 0.0f);
                currentX += ((RelativeHorizontal) segment).dx;
            } else if (segment instanceof AbsoluteHorizontal) {
                currentX = ((AbsoluteHorizontal) segment).x;
                composePath.lineTo(currentX, currentY);
            } else if (segment instanceof RelativeVertical) {
                composePath.rLineTo(0.0f, ((RelativeVertical) segment).dy);
                currentY += ((RelativeVertical) segment).dy;
            } else if (segment instanceof AbsoluteVertical) {
                currentY = ((AbsoluteVertical) segment).y;
                composePath.lineTo(currentX, currentY);
            } else if (segment instanceof RelativeCubic) {
                composePath.rCubicTo(((RelativeCubic) segment).x1, ((RelativeCubic) segment).y1, ((RelativeCubic) segment).x2, ((RelativeCubic) segment).y2, ((RelativeCubic) segment).x, ((RelativeCubic) segment).y);
                reflectX = currentX + ((RelativeCubic) segment).x2;
                reflectY = currentY + ((RelativeCubic) segment).y2;
                currentX += ((RelativeCubic) segment).x;
                currentY += ((RelativeCubic) segment).y;
            } else if (segment instanceof AbsoluteCubic) {
                composePath.cubicTo(((AbsoluteCubic) segment).x1, ((AbsoluteCubic) segment).y1, ((AbsoluteCubic) segment).x2, ((AbsoluteCubic) segment).y2, ((AbsoluteCubic) segment).x, ((AbsoluteCubic) segment).y);
                reflectX = ((AbsoluteCubic) segment).x2;
                reflectY = ((AbsoluteCubic) segment).y2;
                currentX = ((AbsoluteCubic) segment).x;
                currentY = ((AbsoluteCubic) segment).y;
            } else if (segment instanceof RelativeSmoothCubic) {
                float controlDx;
                float controlDy;
                // The relative form mirrors the previous second control point through the current
                // point. With current (10,10) and reflect (6,8), the first control offset is
                // (4,2), which is the absolute point (14,12); after a non-curve segment the offset
                // is (0,0), so the control coincides with the current point.
                if (last.isCurve) {
                    controlDy = currentY - reflectY;
                    controlDx = currentX - reflectX;
                } else {
                    controlDx = 0.0f;
                    controlDy = 0.0f;
                }
                composePath.rCubicTo(controlDx, controlDy, ((RelativeSmoothCubic) segment).x2, ((RelativeSmoothCubic) segment).y2, ((RelativeSmoothCubic) segment).x, ((RelativeSmoothCubic) segment).y);
                reflectX = ((RelativeSmoothCubic) segment).x2 + currentX;
                reflectY = ((RelativeSmoothCubic) segment).y2 + currentY;
                currentX += ((RelativeSmoothCubic) segment).x;
                currentY += ((RelativeSmoothCubic) segment).y;
            } else if (segment instanceof AbsoluteSmoothCubic) {
                // The absolute form computes the same mirrored point as 2*current - reflect, for
                // example 2*(10,10) - (6,8) = (14,12), temporarily storing it in currentX and
                // currentY before they are overwritten with the segment's end point.
                if (last.isCurve) {
                    currentX = (currentX * 2.0f) - reflectX;
                    currentY = (currentY * 2.0f) - reflectY;
                }
                composePath.cubicTo(currentX, currentY, ((AbsoluteSmoothCubic) segment).x1, ((AbsoluteSmoothCubic) segment).y1, ((AbsoluteSmoothCubic) segment).x, ((AbsoluteSmoothCubic) segment).y);
                reflectX = ((AbsoluteSmoothCubic) segment).x1;
                reflectY = ((AbsoluteSmoothCubic) segment).y1;
                currentX = ((AbsoluteSmoothCubic) segment).x;
                currentY = ((AbsoluteSmoothCubic) segment).y;
            } else if (segment instanceof RelativeQuad) {
                composePath.rQuadTo(((RelativeQuad) segment).x1, ((RelativeQuad) segment).y1, ((RelativeQuad) segment).x2, ((RelativeQuad) segment).y2);
                reflectX = ((RelativeQuad) segment).x1 + currentX;
                reflectY = ((RelativeQuad) segment).y1 + currentY;
                currentX += ((RelativeQuad) segment).x2;
                currentY += ((RelativeQuad) segment).y2;
            } else if (segment instanceof AbsoluteQuad) {
                reflectX = ((AbsoluteQuad) segment).x1;
                reflectY = ((AbsoluteQuad) segment).y1;
                currentX = ((AbsoluteQuad) segment).x;
                currentY = ((AbsoluteQuad) segment).y;
                composePath.quadTo(reflectX, reflectY, currentX, currentY);
            } else if (segment instanceof RelativeSmoothQuad) {
                float controlDx;
                float controlDy;
                // Smooth quadratics mirror only after a quadratic segment; the mirrored control is
                // then stored in absolute terms, so a chain of smooth quadratics keeps reflecting
                // each newly derived control.
                if (last.isQuad) {
                    controlDx = currentX - reflectX;
                    controlDy = currentY - reflectY;
                } else {
                    controlDx = 0.0f;
                    controlDy = 0.0f;
                }
                composePath.rQuadTo(controlDx, controlDy, ((RelativeSmoothQuad) segment).x, ((RelativeSmoothQuad) segment).y);
                reflectX = controlDx + currentX;
                reflectY = controlDy + currentY;
                currentX += ((RelativeSmoothQuad) segment).x;
                currentY += ((RelativeSmoothQuad) segment).y;
            } else if (segment instanceof AbsoluteSmoothQuad) {
                if (last.isQuad) {
                    currentX = (currentX * 2.0f) - reflectX;
                    currentY = (currentY * 2.0f) - reflectY;
                }
                composePath.quadTo(currentX, currentY, ((AbsoluteSmoothQuad) segment).x, ((AbsoluteSmoothQuad) segment).y);
                reflectX = currentX;
                reflectY = currentY;
                currentX = ((AbsoluteSmoothQuad) segment).x;
                currentY = ((AbsoluteSmoothQuad) segment).y;
            } else if (segment instanceof RelativeArc) {
                // For arcs, reflectX and reflectY are reused to hold the absolute end point. The
                // arc is appended from the current pen position, and the pen then moves to that
                // end point.
                reflectX = ((RelativeArc) segment).dx + currentX;
                reflectY = ((RelativeArc) segment).dy + currentY;
                addArcToPath(pathHolder, currentX, currentY, reflectX, reflectY, ((RelativeArc) segment).rx, ((RelativeArc) segment).ry, ((RelativeArc) segment).angle, ((RelativeArc) segment).largeArc, ((RelativeArc) segment).sweep);
                currentX = reflectX;
                currentY = reflectY;
            } else if (segment instanceof AbsoluteArc) {
                reflectY = ((AbsoluteArc) segment).y;
                reflectX = ((AbsoluteArc) segment).x;
                addArcToPath(pathHolder, currentX, currentY, reflectX, reflectY, ((AbsoluteArc) segment).rx, ((AbsoluteArc) segment).ry, ((AbsoluteArc) segment).angle, ((AbsoluteArc) segment).largeArc, ((AbsoluteArc) segment).sweep);
                currentY = reflectY;
                currentX = reflectX;
            } else {
                ExceptionThrower.throwNothing();
                return;
            }
            last = segment;
        }
    }

    /**
     * Replaces each item of the list in place with the transform's result and then descends into
     * that result when it is itself a list, so nested items are visited in the replacement and not
     * in the original node. The size is read once, so the transform must not change the list's
     * length.
     */
    public static final void transformNodes(BoundedItemList boundedItemList, NodeTransform nodeTransform) {
        ArrayList items = boundedItemList.items;
        int size = items.size();
        for (int itemIndex = 0; itemIndex < size; itemIndex++) {
            Object item = items.get(itemIndex);
            int index = itemIndex;
            TreeNode node = (TreeNode) nodeTransform.transform((TreeNode) item);
            boundedItemList.items.set(index, node);
            if (node instanceof BoundedItemList) {
                transformNodes((BoundedItemList) node, nodeTransform);
            }
        }
    }

    /**
     * Walks the children in order and, for each child that is itself a BoundedItemList, merges the
     * map returned by recursing into it: lists under the same key are concatenated, and the
     * LinkedHashMap keeps keys in the order they are first met.
     */
    public static final LinkedHashMap groupChildrenByKey(BoundedItemList boundedItemList) {
        ArrayList items = boundedItemList.items;
        LinkedHashMap grouped = new LinkedHashMap();
        int size = items.size();
        for (int index = 0; index < size; index++) {
            Object item = items.get(index);
            TreeNode child = (TreeNode) item;
            NodeAttributes attrs = child.getAttributes();
            SyncPair efgh;
            if (attrs.contains(AttributeFilters.KEYED)) {
                SyncPair initial = new SyncPair(null, EmptyAttributes.EMPTY);
                efgh = (SyncPair) attrs.get(StyleKeys.PAIR, initial);
            } else {
                efgh = new SyncPair(null, attrs);
            }
            KeyedAttribute keyedAttribute = (KeyedAttribute) efgh.first;
            NodeAttributes texture = (NodeAttributes) efgh.second;
            AttributeTarget target = keyedAttribute != null ? keyedAttribute.target : null;

            SyncPair jkl = target instanceof SemanticsWrapperLike
                    ? new SyncPair(target, texture) : new SyncPair(null, texture);
            SemanticsWrapperLike accessibilityKey = (SemanticsWrapperLike) jkl.first;
            NodeAttributes accessibleAttrs = (NodeAttributes) jkl.second;
            // Only nested lists contribute entries; the key and attribute pair resolved above for
            // the child does not enter the map.
            if (child instanceof BoundedItemList) {
                for (Map.Entry entry : (Set<Map.Entry>) groupChildrenByKey((BoundedItemList) child).entrySet()) {
                    String key = (String) entry.getKey();
                    List value = (List) entry.getValue();
                    List list = (List) grouped.get(key);
                    if (list == null) {
                        list = new ArrayList();
                        grouped.put(key, list);
                    }
                    list.addAll(value);
                }
            }
        }
        return grouped;
    }

    /**
     * Creates a mutable Bitmap of the given size, with alpha enabled, whose color space is
     * resolved from a ColorSpaceSpec: known specs map to the platform's named spaces, and anything
     * else is built as a custom ColorSpace.Rgb.
     */
    public static BitmapImage createBitmapWithColorSpace(int width, int height, int config) {
        ColorSpaceSpec spec = ColorSpaces.DEFAULT;
        Equality.toConfig(config);
        Bitmap.Config bitmapConfig = Equality.toConfig(config);
        ColorSpace colorSpace = null;
        if (Equality.areEqual(spec, spec)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        } else if (Equality.areEqual(spec, ColorSpaces.ACES)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.ACES);
        } else if (Equality.areEqual(spec, ColorSpaces.ACESCG)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.ACESCG);
        } else if (Equality.areEqual(spec, ColorSpaces.ADOBE_RGB)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.ADOBE_RGB);
        } else if (Equality.areEqual(spec, ColorSpaces.BT2020)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.BT2020);
        } else if (Equality.areEqual(spec, ColorSpaces.BT709)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.BT709);
        } else if (Equality.areEqual(spec, ColorSpaces.CIE_LAB)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.CIE_LAB);
        } else if (Equality.areEqual(spec, ColorSpaces.CIE_XYZ)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.CIE_XYZ);
        } else if (Equality.areEqual(spec, ColorSpaces.DCI_P3)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.DCI_P3);
        } else if (Equality.areEqual(spec, ColorSpaces.DISPLAY_P3)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        } else if (Equality.areEqual(spec, ColorSpaces.EXTENDED_SRGB)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB);
        } else if (Equality.areEqual(spec, ColorSpaces.LINEAR_EXTENDED_SRGB)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB);
        } else if (Equality.areEqual(spec, ColorSpaces.LINEAR_SRGB)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.LINEAR_SRGB);
        } else if (Equality.areEqual(spec, ColorSpaces.NTSC_1953)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.NTSC_1953);
        } else if (Equality.areEqual(spec, ColorSpaces.PRO_PHOTO_RGB)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB);
        } else if (Equality.areEqual(spec, ColorSpaces.SMPTE_C)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.SMPTE_C);
        } else {
            // Named spaces that were added in later SDK levels are looked up only when the running
            // SDK reports that level, so older devices fall through to the custom construction
            // below.
            if (Build.VERSION.SDK_INT >= 34) {
                if (Equality.areEqual(spec, ColorSpaces.BT2020_HLG)) {
                    colorSpace = ColorSpace.get(ColorSpace.Named.BT2020_HLG);
                } else if (Equality.areEqual(spec, ColorSpaces.BT2020_PQ)) {
                    colorSpace = ColorSpace.get(ColorSpace.Named.BT2020_PQ);
                }
            }
            if (colorSpace == null && Build.VERSION.SDK_INT >= 36) {
                if (Equality.areEqual(spec, ColorSpaces.OK_LAB)) {
                    colorSpace = ColorSpace.get(ColorSpace.Named.OK_LAB);
                }
            }
            if (colorSpace == null) {
                // A null spec at this point falls back to sRGB.
                if (spec != null) {
                    String name = spec.name;
                    float[] whitePoint = spec.whitePoint.toArray();
                    TransferParams transferParams = spec.transfer;
                    ColorSpace.Rgb.TransferParameters dstRgbTransferParameters = null;
                    if (transferParams != null) {
                        double a = transferParams.coefficientA;
                        double b = transferParams.coefficientB;
                        double c = transferParams.coefficientC;
                        double d = transferParams.coefficientD;
                        double e = transferParams.coefficientE;
                        double f = transferParams.coefficientF;
                        double gamma = transferParams.gamma;
                        dstRgbTransferParameters = new ColorSpace.Rgb.TransferParameters(a, b, c, d, e, f, gamma);
                    }
                    float[] transform = spec.inverse;
                    // With parametric transfer coefficients the space is first built from
                    // primaries and white point. A NaN in the first slot of spec.inverse marks it
                    // as unset; otherwise, when the derived transform differs from spec.inverse,
                    // the space is rebuilt directly from that transform matrix.
                    if (dstRgbTransferParameters != null) {
                        float[] dstPrimaries = spec.primaries;
                        ColorSpace.Rgb candidate = new ColorSpace.Rgb(name, dstPrimaries, whitePoint, dstRgbTransferParameters);
                        colorSpace = Float.isNaN(transform[0]) || Arrays.equals(candidate.getTransform(), transform) ? candidate : new ColorSpace.Rgb(name, transform, dstRgbTransferParameters);
                    } else {
                        float[] primaries = spec.primaries;

                        ColorCurve redColorCurve = spec.redCurve;
                        CurveOperator redFloatColorCurve = new CurveOperator(redColorCurve, 0);

                        ColorCurve greenColorCurve = spec.greenCurve;
                        CurveOperator greenFloatColorCurve = new CurveOperator(greenColorCurve, 1);
                        float min = spec.min, max = spec.max;
                        // Without transfer coefficients the space is built from the red and green
                        // curve operators, tagged 0 and 1, and clamps components to the spec's min
                        // and max range.
                        ColorSpace.Rgb candidate = new ColorSpace.Rgb(
                                name,
                                primaries,
                                whitePoint,
                                redFloatColorCurve,
                                greenFloatColorCurve,
                                min,
                                max);
                        colorSpace = candidate;
                    }
                } else {
                    colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(null, width, height, bitmapConfig, true, colorSpace);
        return new BitmapImage(bitmap);
    }

    /**
     * Derives a thin vertical strip, two density-independent units wide, from the mapped bounds of
     * the given line, or from an empty rect when no mapper is supplied. When isStart holds the
     * strip is mirrored against height: with height 100, left 30 and a 4-pixel width it spans 66
     * to 70; otherwise it spans 30 to 34. The new edges are applied to the bounds through
     * FloatRect.copyWith.
     */
    public static final FloatRect calculateIndicatorBounds(Density density, int nodeIndex, Layout layout, BoundsMapper boundsMapper, boolean isStart, int height) {

        FloatRect intersect;
        if (boundsMapper != null) {
            intersect = boundsMapper.map(layout.layout.getLineBounds(nodeIndex));
        } else {
            intersect = FloatRect.EMPTY;
        }
        float left = intersect.left;
        int offset = density.toPx(2.0f);
        float newLeft = isStart ? (height - left) - offset : left;
        float newRight = isStart ? height - left : offset + left;
        return FloatRect.copyWith(intersect, newLeft, newRight, 0.0f, 10);
    }

    /**
     * Returns a new array two slots longer than the input with key at index and value at index +
     * 1; the two copy calls take the other slots from the input, so the input array itself is
     * never modified.
     */
    public static final Object[] insertPair(Object[] array, int index, Object key, Object value) {
        Object[] newSize = new Object[array.length + 2];
        CollectionFactory.copyInto(array, newSize, 0, index, 6);
        CollectionFactory.copyIntoFrom(array, newSize, index + 2, index, array.length);
        newSize[index] = key;
        newSize[index + 1] = value;
        return newSize;
    }

    /**
     * Returns a new array two slots shorter, dropping the pair that starts at index; the input
     * array is left as it was.
     */
    public static final Object[] removePair(int index, Object[] array) {
        Object[] newSize = new Object[array.length - 2];
        CollectionFactory.copyInto(array, newSize, 0, index, 6);
        CollectionFactory.copyIntoFrom(array, newSize, index, index + 2, array.length);
        return newSize;
    }

    /**
     * Searches an array sorted in ascending order; with duplicates, any matching index may be
     * returned. A miss returns -(insertionPoint + 1), which is always negative. For [10, 20, 30]
     * and 25: mid 1 (20) moves low to 2, mid 2 (30) moves high to 1, and the result is -(2 + 1) =
     * -3.
     */
    public static final int binarySearchLong(long[] array, long value) {
        int low = 0;
        int high = array.length - 1;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even if low + high overflows into the
            // sign bit.
            int mid = (low + high) >>> 1;
            long midVal = array[mid];
            if (value > midVal) {
                low = mid + 1;
            } else if (value < midVal) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return -(low + 1);
    }

    /**
     * Throws NullPointerException carrying message as its text when obj is null; otherwise it does
     * nothing.
     */
    public static void checkNotNullParam(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Runs the block in one of three ways: directly when the database is open and already inside a
     * scoped transaction, or when the caller's context lacks the InterceptorKey element; on the
     * context stored in the caller's ContextElement2 when one is present; or otherwise on the
     * database's transaction executor.
     */
    public static final Object withTransaction(TaskQueue database, Function1 function1, Continuation continuation) {
        if (database.isOpen() && database.isInTransaction() && database.isTransactionScoped()) {
            return function1.invoke(continuation);
        }
        if (continuation.getContext().get(InterceptorKey.KEY) == null) {
            return function1.invoke(continuation);
        }
        ScopeEffectAction scopeEffectAction = new ScopeEffectAction(function1, null, 16);
        // A transaction context already present in the caller's context is reused through
        // withContext, so nested calls stay on the thread that owns the transaction.
        ContextElement2 contextElement2 = (ContextElement2) continuation.getContext().get(ContextElement2.Key);
        DispatchContext transactionContext;
        if (contextElement2 != null) {
            transactionContext = contextElement2.state;
        } else {
            transactionContext = null;
        }
        if (transactionContext != null) {
            return CoroutineHelpers.withContext(transactionContext, scopeEffectAction, continuation);
        }
        // No transaction context yet: run the block on the database's transaction executor.
        MultiStopWatch cancellable = new MultiStopWatch(1, FocusUtils.intercepted(continuation));
        // Cancellability is set up before the task is submitted, so cancelling the caller can be
        // observed by the running transaction.
        cancellable.initCancellability();
        try {
            TaskExecutor executor = database.internalTransactionExecutor;
            if (executor == null) {
                Equality.throwUninitialized("internalTransactionExecutor");
                throw null;
            }
            // The TransactionRunnable is expected to resume the cancellable continuation with the
            // block's result; an executor that was never initialized throws before any task is
            // queued.
            executor.execute(new TransactionRunnable(cancellable, database, scopeEffectAction));
        } catch (RejectedExecutionException e) {
            // A rejected submission does not propagate; instead the waiting caller resumes with an
            // IllegalStateException that wraps the rejection.
            cancellable.resumeWithException(new IllegalStateException("Unable to acquire a thread to perform the database transaction.", e));
        }
        // Returns whatever the cancellable continuation reports as its result, which may be an
        // immediate value or a marker that the call is still suspended.
        return cancellable.getResult();
    }

    /**
     * Returns a Handler whose messages are asynchronous. From SDK 28 this goes through the public
     * API; on older levels it uses reflection on the three-argument constructor, and only lookup
     * or access failures fall back to an ordinary synchronous Handler.
     */
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerApi28.createAsync(looper);
        }
        try {
            // The final true argument asks the constructor for asynchronous message delivery.
            Handler handler = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, Boolean.TRUE);
            return handler;
        } catch (NoSuchMethodException e) {
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
            return new Handler(looper);
        } catch (IllegalAccessException e2) {
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e2);
            return new Handler(looper);
        } catch (InstantiationException e3) {
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e3);
            return new Handler(looper);
        } catch (InvocationTargetException e4) {
            // Failures thrown inside the constructor are rethrown unwrapped when they are
            // unchecked, and wrapped in a RuntimeException otherwise.
            Throwable cause = e4.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    /**
     * The first bundle takes precedence over the second. When both are null the result holds an
     * empty state.
     */
    public static BundleState restoreStateFromBundle(Bundle bundle, Bundle bundle2) {
        if (bundle != null) {
            bundle2 = bundle;
        }
        if (bundle2 == null) {
            BundleState androidSavedState = new BundleState();
            new LinkedHashMap();
            androidSavedState.state = new StateHolder(Alignment2.EMPTY);
            return androidSavedState;
        }
        ClassLoader classLoader = BundleState.class.getClassLoader();
        classLoader.getClass();
        // The class loader is set before any value is read, so parcelable values in the bundle are
        // unmarshalled with this module's classes.
        bundle2.setClassLoader(classLoader);
        int size = bundle2.size();
        MapBuilder mutableMapBuilder = new MapBuilder(size);
        // Every key is copied with its raw value into a map sized to the bundle, and the built map
        // becomes the restored state.
        for (String key : bundle2.keySet()) {
            key.getClass();
            mutableMapBuilder.put(key, bundle2.get(key));
        }
        MapBuilder restored = mutableMapBuilder.build();
        BundleState androidSavedState2 = new BundleState();
        new LinkedHashMap();
        androidSavedState2.state = new StateHolder(restored);
        return androidSavedState2;
    }

    /**
     * Creates an instance through the class's no-argument constructor and casts it to Component. A
     * missing constructor or an instantiation or access failure is passed to
     * ExceptionThrower.throwWithCause, a constructor that is not public raises a RuntimeException
     * naming the class, and anything thrown is rethrown unchanged through sneakyThrow.
     */
    public static Component newInstanceOf(Class cls) {
        try {
            Constructor declaredConstructor;
            try {
                declaredConstructor = cls.getDeclaredConstructor(new Class[0]);
            } catch (NoSuchMethodException e3) {
                ExceptionThrower.throwWithCause("Cannot create an instance of ", cls, e3);
                return null;
            }
            if (!Modifier.isPublic(declaredConstructor.getModifiers())) {
                throw new RuntimeException("Cannot create an instance of " + cls);
            }
            try {
                Object newInstance = declaredConstructor.newInstance(new Object[0]);
                newInstance.getClass();
                return (Component) newInstance;
            } catch (InstantiationException e2) {
                ExceptionThrower.throwWithCause("Cannot create an instance of ", cls, e2);
                return null;
            } catch (IllegalAccessException e) {
                ExceptionThrower.throwWithCause("Cannot create an instance of ", cls, e);
                return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Approximates an elliptical arc with cubic Bezier segments of at most a quarter turn each.
    public static final void addArcToPath(PathHolder pathHolder, double x, double y, double x3, double y3, double radiusX, double radiusY, double theta, boolean largeArc, boolean sweep) {

        // The rotation angle theta arrives in degrees and is converted to radians for the cos and
        // sin calls.
        double thetaTurns = theta / 180.0d;
        double thetaRadians = thetaTurns * 3.141592653589793d;
        double cosTheta = Math.cos(thetaRadians);
        double sinTheta = Math.sin(thetaRadians);
        // The start point (x, y) and the end point (x3, y3) are rotated by -theta and divided by
        // the radii, which maps the ellipse onto a unit circle, so the remaining geometry can
        // treat it as a circle.
        double un = (y * sinTheta) + (x * cosTheta);
        double deux = (y * cosTheta) + ((-x) * sinTheta);
        double trois = un / radiusX;
        double quatre = deux / radiusY;
        double un2 = (y3 * sinTheta) + (x3 * cosTheta);
        double deux2 = (y3 * cosTheta) + ((-x3) * sinTheta);
        double trois2 = un2 / radiusX;
        double quatre2 = deux2 / radiusY;
        // now and sub1 hold the chord between the mapped endpoints, and add1 and add2 its
        // midpoint; sqrt2 is the squared chord length. Coincident endpoints give zero, and then
        // nothing is drawn.
        double now = trois - trois2;
        double sub1 = quatre - quatre2;
        double add1 = (trois + trois2) / 2.0d;
        double add2 = (quatre + quatre2) / 2.0d;
        double sqrt2 = (sub1 * sub1) + (now * now);
        if (sqrt2 != 0.0d) {
            // div2 is 1/d² - 1/4, the squared distance from the chord midpoint to the circle
            // centre per unit of chord length. It goes negative when the chord is longer than 2,
            // the unit circle's diameter.
            double div2 = (1.0d / sqrt2) - 0.25d;
            if (div2 < 0.0d) {
                // Radii too small to reach the end point: scale them up and retry.
                double scale = (float) (Math.sqrt(sqrt2) / 1.99999d);
                // The radii are multiplied by the mapped chord length divided by 1.99999. A chord
                // of length 4 scales them by about 2.00001, which leaves the new chord just under
                // 2, so the retry finds a real centre.
                addArcToPath(pathHolder, x, y, x3, y3, radiusX * scale, radiusY * scale, theta, largeArc, sweep);
                return;
            }
            double sqrt3 = Math.sqrt(div2);
            double mul1 = now * sqrt3;
            double mul2 = sqrt3 * sub1;
            // Two centres fit the chord; equal largeArc and sweep flags pick the one on one side
            // of the chord, and differing flags pick the other.
            double add3 = largeArc == sweep ? add1 - mul2 : add1 + mul2;
            double sub2 = largeArc == sweep ? add2 + mul1 : add2 - mul1;
            double startAngle = Math.atan2(quatre - sub2, trois - add3);
            double sweepAngle = Math.atan2(quatre2 - sub2, trois2 - add3) - startAngle;
            // The raw angle difference lies in (-2π, 2π]; when its sign disagrees with the sweep
            // flag, adding or subtracting a full turn makes the arc run in the requested
            // direction.
            if (sweep != (sweepAngle >= 0.0d)) {
                if (sweepAngle > 0.0d) {
                    sweepAngle -= 6.283185307179586d;
                } else {
                    sweepAngle += 6.283185307179586d;
                }
            }
            // un3 and un4 are the centre mapped back to path coordinates: the radii are restored
            // and the rotation reapplied.
            double mul11 = add3 * radiusX;
            double mul21 = sub2 * radiusY;
            double un3 = (mul11 * cosTheta) - (mul21 * sinTheta);
            double un4 = (mul21 * cosTheta) + (mul11 * sinTheta);
            // Each cubic covers at most π/4 of the arc, so a half-turn sweep of π produces 4
            // segments and a sweep of π/2 produces 2.
            int segmentCount = (int) Math.ceil(Math.abs((sweepAngle * 4.0d) / 3.141592653589793d));

            double cosRotation = Math.cos(thetaRadians);
            double sinRotation = Math.sin(thetaRadians);
            double cos2 = Math.cos(startAngle);
            double sin2 = Math.sin(startAngle);
            double un5 = (-radiusX) * cosRotation;
            double un6 = radiusY * sinRotation;
            double mul22 = (-radiusX) * sinRotation;
            double un7 = radiusY * cosRotation;
            double angleStep = sweepAngle / segmentCount;
            // prev_dx_dt and prev_dy_dt are the ellipse's derivative at the start angle, used as
            // the direction of the first control handle of the next segment.
            double prev_dx_dt = (un5 * sin2) - (un6 * cos2);
            double prev_dy_dt = (cos2 * un7) + (sin2 * mul22);
            double lastX = x;
            double lastY = y;
            double angle = startAngle;

            // Each step computes the end point and end tangent at the next angle, then places the
            // two control points along the start and end tangents at a distance scaled by
            // handleLength.
            for (int i = 0; i < segmentCount; i++) {
                double theta2 = angle + angleStep;
                double sinTheta2 = Math.sin(theta2);
                double cosTheta2 = Math.cos(theta2);
                double ax = (un3 + (radiusX * cosRotation * cosTheta2)) - (un6 * sinTheta2);
                double ay = (un7 * sinTheta2) + ((radiusX * sinRotation * cosTheta2) + un4);
                double dx_dt = (un5 * sinTheta2) - (un6 * cosTheta2);
                double dy_dt = (sinTheta2 * mul22) + (cosTheta2 * un7);
                double alphaT = theta2 - angle;
                double tanHalfAlpha = Math.tan(alphaT / 2.0d);
                double sinAlpha = Math.sin(alphaT);
                // handleLength depends only on the segment's angle alpha: sin(alpha) * (sqrt(4 +
                // 3*tan²(alpha/2)) - 1) / 3. For alpha = π/4 it is about 0.265, applied to the
                // unscaled tangent vectors.
                double handleLength = ((Math.sqrt((tanHalfAlpha * 3.0d * tanHalfAlpha) + 4.0d) - 1.0d) * sinAlpha) / 3.0d;
                float x1 = (float) ((prev_dx_dt * handleLength) + lastX);
                float y1 = (float) ((prev_dy_dt * handleLength) + lastY);
                float x2 = (float) (ax - (handleLength * dx_dt));
                float y2 = (float) (ay - (handleLength * dy_dt));
                float x3_out = (float) ax;
                float y3_out = (float) ay;
                // The cubic is appended from the Path's current point, so the caller must already
                // have placed the pen at (x, y).
                pathHolder.path.cubicTo(x1, y1, x2, y2, x3_out, y3_out);
                lastX = ax;
                i = i;
                angle = theta2;
                prev_dy_dt = dy_dt;
                prev_dx_dt = dx_dt;
                lastY = ay;
            }
        }
    }

    // Expands the events into per-day items between start (inclusive) and end (exclusive),
    // applying skipped dates and replacement events from the exceptions.
    public static final List buildOccurrences(List events, List exceptions, LocalDate start, LocalDate end, ZoneId zone) {
        // Null arguments fail here, before any work is done; an empty event list returns the
        // shared empty list.
        events.getClass();
        exceptions.getClass();
        start.getClass();
        end.getClass();
        if (events.isEmpty()) {
            return EmptyList.EMPTY;
        }
        // Events are indexed by id so that an exception's eventId can be resolved to the event it
        // replaces.
        HashMap eventById = new HashMap(events.size() * 2);
        for (EventRecord event : (List<EventRecord>) events) {
            String first = event.id;
            eventById.put(first, event);
        }
        // skipDatesByEventId collects the original dates that each event must not produce.
        // overrideByCorrectId maps a replacement event's id to the single exception that names it,
        // and blockedCorrects remembers ids already claimed twice.
        HashMap skipDatesByEventId = new HashMap();
        HashMap overrideByCorrectId = new HashMap();
        HashSet blockedCorrects = new HashSet();
        for (EventException exc : (List<EventException>) exceptions) {
            Object parsedOriginal;
            try {
                parsedOriginal = LocalDate.parse(exc.originalDate);
            } catch (Throwable th) {
                parsedOriginal = new ParseFailure(th);
            }
            // An originalDate that does not parse as an ISO date is dropped, so that exception
            // skips no date but can still register its replacement id.
            LocalDate original = (LocalDate) (parsedOriginal instanceof ParseFailure ? null : parsedOriginal);
            if (original != null) {
                String first = exc.eventId;
                Set set = (Set) skipDatesByEventId.get(first);
                if (set == null) {
                    HashSet items = new HashSet();
                    skipDatesByEventId.put(first, items);
                    set = items;
                }
                set.add(original);
            }
            String correctedId = exc.correctedId;
            // The first claim on an id is stored, the second removes it and blocks the id, and any
            // further claims stay ignored. With three exceptions naming "b", "b" ends up with no
            // override.
            if (correctedId != null) {
                // A replacement id claimed by more than one exception is ignored.
                if (overrideByCorrectId.containsKey(correctedId)) {
                    overrideByCorrectId.remove(correctedId);
                    blockedCorrects.add(correctedId);
                } else {
                    if (!blockedCorrects.contains(correctedId)) {
                        overrideByCorrectId.put(correctedId, exc);
                    }
                }
            }
        }
        // Events without a zone fall back to the system default, while the display zone used for
        // item dates is the zone parameter.
        ZoneId systemDefault = ZoneId.systemDefault();
        // Expansion runs from seven days before start to two days after end, so an occurrence that
        // begins before the window can still be found and contribute its later days, since a span
        // is capped at seven days; the filter further down keeps only dates inside [start, end).
        LocalDate minusDays = start.minusDays(7L);
        LocalDate plusDays = end.plusDays(2L);
        ArrayList result = new ArrayList(events.size());
        for (EventRecord event : (List<EventRecord>) events) {
            try {
                Set set = (Set) skipDatesByEventId.get(event.id);
                Set set2 = set == null ? EmptySets.EMPTY : set;
                // When this event is a replacement, overrideEvent is the event it replaces and
                // originalDate is the date it stands in for, and both are attached to every item
                // it produces.
                EventException exc = (EventException) overrideByCorrectId.get(event.id);
                EventRecord overrideEvent = exc != null ? (EventRecord) eventById.get(exc.eventId) : null;
                String originalDateText;
                LocalDate parse = (exc != null && (originalDateText = exc.originalDate) != null) ? LocalDate.parse(originalDateText) : null;
                LocalDate originalDate = parse;
                LocalDate localDateParse = LocalDate.parse(event.startDate);
                localDateParse.getClass();
                String occs = event.recurrence;
                minusDays.getClass();
                plusDays.getClass();
                boolean isBirthday = Equality.areEqual(event.kind, "BIRTHDAY");
                String time = event.startTime;
                LocalTime time2 = time != null ? LocalTime.parse(time) : null;
                String zoneIdString = event.timeZone;
                ZoneId eventZone;
                // An unknown zone id makes ZoneId.of throw, which skips the whole event through
                // the catch below.
                if (zoneIdString == null || (eventZone = ZoneId.of(zoneIdString)) == null) {
                    eventZone = systemDefault;
                }
                eventZone.getClass();
                // The event's skip dates are passed in, so occurrences on those dates never reach
                // the loop; events of kind "BIRTHDAY" are flagged for the expansion.
                List occurrences = WidgetUtilsKt.expandRecurrence(localDateParse, occs, minusDays, plusDays, isBirthday, set2, time2, eventZone);
                for (Object obj : occurrences) {
                    Occurrence occurrence = (Occurrence) obj;
                    LocalDate day = occurrence.date;
                    LocalDate displayedOriginal = originalDate != null ? originalDate : day;
                    String startTimeText = null;
                    int daySpan = 1;
                    Instant occStart = occurrence.startInstant;
                    // For a timed occurrence the day is taken in the display zone, and the time
                    // text is the local start time in that zone. Only durations of at least 1440
                    // minutes span several days: a start at 22:00 with 1500 minutes ends at 23:00
                    // the next day, giving a span of 2, while 300 minutes past midnight still
                    // gives a span of 1.
                    if (occStart != null) {
                        ZonedDateTime zonedStart = occStart.atZone(zone);
                        LocalDate startDay = zonedStart.toLocalDate();
                        startDay.getClass();
                        startTimeText = zonedStart.toLocalTime().toString();
                        LocalDate endDay = zonedStart.plusMinutes(event.durationMinutes).toLocalDate();
                        if (event.durationMinutes >= 1440) {
                            long spannedDays = ChronoUnit.DAYS.between(startDay, endDay);
                            daySpan = FocusUtils.coerceInInt(((int) spannedDays) + 1, 1, 7);
                        }
                        day = startDay;
                    } else {
                        // For an untimed occurrence the duration is rounded up to whole days and
                        // clamped to 1..7: 0 minutes gives 1, 2880 gives 2, 2881 gives 3, and
                        // 20000 gives 7.
                        int i = (event.durationMinutes + 1439) / 1440;
                        daySpan = FocusUtils.coerceInInt(i, 1, 7);
                    }
                    // One item is emitted per covered day inside the window, numbered from 1 to
                    // daySpan; only the first day carries the start time.
                    int dayIndex = 0;
                    while (dayIndex < daySpan) {
                        LocalDate date = day.plusDays(dayIndex);
                        boolean afterStart = date.compareTo(start) >= 0;
                        if (afterStart && date.compareTo(end) < 0) {
                            result.add(new NoteItem(event, date, dayIndex == 0 ? startTimeText : null, displayedOriginal, overrideEvent, dayIndex + 1, daySpan));
                        }
                        dayIndex++;
                    }
                }
            } catch (IllegalArgumentException e) {
                // Malformed events are skipped.
            } catch (DateTimeException e2) {
                // Malformed events are skipped.
            }
        }
        // Items from all events are sorted in place with two comparators combined, the second
        // breaking ties left by the first.
        Sorting.sortWith(result, CollectionSorts.combineAll(new PendingCommandsDao(18), new PendingCommandsDao(19)));
        return result;
    }

    /**
     * Same as buildOccurrences, with the system default zone used as the display zone.
     */
    public static List buildOccurrencesInDefaultZone(List events, List exceptions, LocalDate start, LocalDate end) {
        ZoneId zoneId = ZoneId.systemDefault();
        zoneId.getClass();
        return buildOccurrences(events, exceptions, start, end, zoneId);
    }

    /**
     * Produces packed constraints holding a single width and the incoming max height. The max
     * bound is honoured only when asMinWidth is set or forceAsIntrinsic is 2, 4 or 5, and the
     * constraints have a bounded max; otherwise the width is unbounded above.
     */
    public static final long clampToConstraints(long forwardHolder, boolean asMinWidth, int forceAsIntrinsic, float pixelWidth) {
        int max = ((asMinWidth || forceAsIntrinsic == 2 || forceAsIntrinsic == 4 || forceAsIntrinsic == 5) && Constraints2.hasBoundedMax(forwardHolder)) ? Constraints2.getMaxValue(forwardHolder) : Integer.MAX_VALUE;
        // When min equals the chosen max the width is fixed at that value; otherwise the rounded
        // pixel width is clamped into [min, max]. With min 0 and max 100, 150.4 gives 100 and 42.6
        // gives 43.
        int width = Constraints2.getMinValue(forwardHolder) != max ? FocusUtils.coerceInInt(SettingsComponentsKt.roundToInt(pixelWidth), Constraints2.getMinValue(forwardHolder), max) : max;
        int maxHeight = Constraints2.getMaxHeight(forwardHolder);
        return PreferenceKeys.pack(0, width, 0, maxHeight);
    }

    /**
     * Returns the frame clock stored under MONOTONIC_FRAME_CLOCK in the context; when none is
     * present the error is passed to Require.reportError, and null is returned if that call comes
     * back.
     */
    public static final SlotStore getMonotonicFrameClock(ContextHolder context) {
        SlotStore frameClock = (SlotStore) context.get(Keys.MONOTONIC_FRAME_CLOCK);
        if (frameClock != null) {
            return frameClock;
        }
        Require.reportError("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.");
        return null;
    }

    public static final Object getValueOrNull(SemanticsConfigHolder holder, Attribute key) {
        return (Object) holder.config.get(key);
    }

    public static Singleton getDefaultInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * The double is narrowed to float before packing, so precision beyond float is lost; bit 32 is
     * set and the low 32 bits hold the float's raw bits.
     */
    public static final long packDouble(double value) {
        long withFloatBits = withFloatBits(0x100000000L, (float) value);
        return withFloatBits;
    }

    /**
     * The int is converted to float before packing, so values above 2^24 round, and 16777217 is
     * stored as 16777216.0.
     */
    public static final long packInt(int value) {
        long withIntBits = withFloatBits(0x100000000L, value);
        return withIntBits;
    }

    /**
     * Extracts a 5-bit field starting at bit shift. For 864 (binary 1101100000) with shift 5, the
     * result is 27; the mask also drops sign bits brought in by the arithmetic shift.
     */
    public static final int extractBits(int value, int shift) {
        return (value >> shift) & 31;
    }

    /**
     * Builds a 0.01-wide square centred on (x, y), combines the given path with it using operation
     * code 1 into a pooled path, and reports true when the combined result is not empty.
     */
    public static final boolean intersectsPathRect(float x, float y, PathHolder pathHolder) {
        float sizeBounds = 0.005f;
        float left = x - sizeBounds;
        float top = y - sizeBounds;
        float right = x + sizeBounds;
        float bottom = y + sizeBounds;
        PathHolder tempPath = PathPool.acquire();
        // NaN coordinates are passed to reportInvalid, but the square is still built and tested
        // afterwards.
        if (Float.isNaN(left) || Float.isNaN(top) || Float.isNaN(right) || Float.isNaN(bottom)) {
            PathPool.reportInvalid("Invalid rectangle, make sure no value is NaN");
        }
        // The pooled holder's RectF is created lazily on first use and reused by later calls.
        if (tempPath.bounds == null) {
            tempPath.bounds = new RectF();
        }
        RectF rectF = tempPath.bounds;
        rectF.getClass();
        rectF.set(left, top, right, bottom);
        Path path = tempPath.path;
        RectF rectF2 = tempPath.bounds;
        rectF2.getClass();
        path.addRect(rectF2, Path.Direction.CCW);
        PathHolder intersect = PathPool.acquire();
        intersect.op(pathHolder, tempPath, 1);
        boolean result = intersect.path.isEmpty();
        // Both pooled holders are recycled before returning, so the result must be read from the
        // path beforehand.
        intersect.recycle();
        tempPath.recycle();
        return !result;
    }

    // True unless the byte is a UTF-8 continuation byte (10xxxxxx).
    public static boolean isNotUtf8ContinuationByte(byte value) {
        // Java bytes are signed, so the continuation range 0x80..0xBF is -128..-65. 0xBF (-65)
        // gives false, 0xC0 (-64) gives true, and every ASCII byte, being positive, gives true.
        return value > -65;
    }

    /**
     * size packs radiusX as float bits in its high 32 bits and radiusY in its low 32 bits. The
     * point is inside or on the ellipse when the normalised squared distance is at most 1; with
     * radii 2 and 1, an offset of (1, 0.5) gives 0.25 + 0.25 = 0.5, which is inside.
     */
    public static final boolean isPointInEllipse(float x, float y, float centerX, float centerY, long size) {
        float radiusX = Float.intBitsToFloat((int) (size >> 32));
        float radiusY = Float.intBitsToFloat((int) (4294967295L & size));
        float centeredX = x - centerX;
        float centeredY = y - centerY;
        return (centeredX * centeredX) / (radiusX * radiusX) + (centeredY * centeredY) / (radiusY * radiusY) <= 1.0f;
    }

    // Ensures every group (or the root itself) holds exactly one child by wrapping the children in a container.
    public static void wrapInlineNodes(InlineRoot inlineRoot) {
        ArrayList children = inlineRoot.items;
        // isAllGroupNodes ends up true only for a non-empty root whose children are all
        // GroupNodes.
        boolean isAllGroupNodes = !children.isEmpty();
        if (isAllGroupNodes) {
            int s = children.size();
            for (int index = 0; index < s; index++) {
                if (!(children.get(index) instanceof GroupNode)) {
                    isAllGroupNodes = false;
                    break;
                }
            }
        }
        if (isAllGroupNodes) {
            int s = children.size();
            for (int index = 0; index < s; index++) {
                TreeNode treeNode = (TreeNode) children.get(index);
                treeNode.getClass();
                GroupNode groupNode = (GroupNode) treeNode;
                ArrayList groupChildren = groupNode.children;
                // A group with no children also gets wrapped, so it ends up holding one empty
                // container.
                if (groupChildren.size() != 1) {
                    BoundedItemList container = new ListContainer();
                    ListAppend.appendAll(groupChildren, container.items);
                    groupChildren.clear();
                    groupChildren.add(container);
                }
            }
        } else {
            // An empty root also gets an empty container, so afterwards the root always holds
            // exactly one child.
            if (children.size() != 1) {
                BoundedItemList container2 = new ListContainer();
                ListAppend.appendAll(children, container2.items);
                children.clear();
                children.add(container2);
            }
        }
        // Rules run before the transform, so the transform sees attributes already set by the
        // rules.
        applyNodeRules(inlineRoot);
        transformNodes(inlineRoot, new NodeTransform(11));
    }

    /**
     * Processes children first, so a parent inspects its children's attributes after their own
     * rules have run. Both steps treat a missing holder as the default behavior: a list whose
     * BREAK is default gains an explicit behavior holder when any child has an explicit SPACING,
     * and a list whose WIDOW is default has its attributes replaced by fitInside when any child
     * has an explicit ORPHAN.
     */
    public static final void applyNodeRules(BoundedItemList boundedItemList) {
        ArrayList items = boundedItemList.items;
        int size = items.size();
        for (int index = 0; index < size; index++) {
            Object item = items.get(index);
            TreeNode child = (TreeNode) item;
            if (child instanceof BoundedItemList) {
                applyNodeRules((BoundedItemList) child);
            }
        }
        NodeAttributes attributes = boundedItemList.getAttributes();
        BehaviorHolder breakHolder = (BehaviorHolder) attributes.get(StyleKeys.BREAK, null);
        Behavior defaultBehavior = DefaultBehavior.INSTANCE;
        Behavior breakBehavior = breakHolder != null ? breakHolder.value : defaultBehavior;
        // The scan stops at the first child with an explicit SPACING, so the holder is added at
        // most once.
        if ((breakBehavior instanceof DefaultBehavior) && !items.isEmpty()) {
            int childCount = items.size();
            for (int index = 0; index < childCount; index++) {
                TreeNode element = (TreeNode) items.get(index);
                BehaviorHolder spacingHolder = (BehaviorHolder) element.getAttributes().get(StyleKeys.SPACING, null);
                if ((spacingHolder != null ? spacingHolder.value : null) instanceof ExplicitBehavior) {
                    NodeAttributes attrs = boundedItemList.getAttributes();
                    BehaviorHolder explicitHolder = new BehaviorHolder(ExplicitBehavior.INSTANCE);
                    boundedItemList.setAttributes(attrs.plus(explicitHolder));
                    break;
                }
            }
        }
        NodeAttributes widowAttributes = boundedItemList.getAttributes();
        KindHolder kindHolder = (KindHolder) widowAttributes.get(StyleKeys.WIDOW, null);
        // An explicit WIDOW setting, or an empty list, leaves the attributes unchanged.
        if (!((kindHolder != null ? kindHolder.value : defaultBehavior) instanceof DefaultBehavior) || items.isEmpty()) {
            return;
        }
        int childCount = items.size();
        for (int index = 0; index < childCount; index++) {
            TreeNode element = (TreeNode) items.get(index);
            KindHolder orphanHolder = (KindHolder) element.getAttributes().get(StyleKeys.ORPHAN, null);
            if ((orphanHolder != null ? orphanHolder.value : null) instanceof ExplicitBehavior) {
                NodeAttributes attrs2 = boundedItemList.getAttributes();
                boundedItemList.setAttributes(WidgetUtilsKt.fitInside(attrs2));
                return;
            }
        }
    }

    /**
     * ORs the float's raw bits into the low 32 bits of bits, so the low word of bits is expected
     * to be zero; any high tag bits are kept as they are.
     */
    public static final long withFloatBits(long bits, float value) {
        long packed = bits | (0xFFFFFFFFL & Float.floatToRawIntBits(value));
        Slot slots = SlotHolder.slots;
        return packed;
    }

    // Rethrows checked exceptions such as InvocationTargetException without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns the cast into a no-op, so the original throwable propagates
        // unchanged; the RuntimeException return type lets a caller write throw sneakyThrow(t),
        // which satisfies the compiler's flow checks.
        throw (T) thrown;
    }

}
