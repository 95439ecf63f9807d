/*
 * Static helpers for a Compose-based UI, grouped in one holder class: screen sections (folder
 * delete dialog, folder list, filter chips, selection bar, reminders, search results, trash),
 * keyed remember helpers, coroutine launch and run helpers, an HTTP date parser, a storage-error
 * check and shared constant tables. Every composable follows one sequence: open a restart group,
 * fold each argument's comparison into a packed dirty bitmask, either emit its content or call U()
 * when no relevant bit changed, then give the restart scope from t() a lambda holding the same
 * arguments. Objects are cached by reading O() and building a new one for l0 only when it returns
 * the c20.a marker or a key changed. The coroutine helpers merge contexts, start a coroutine, and
 * then either park the calling thread or settle a suspend decision. Subclasses supply only the
 * five abstract hooks at the end.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Parcel;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All fields and helpers are static, so an instance carries no state of its own; a subclass adds
 * behaviour only through the five abstract hooks at the end.
 */
public abstract class ComposeUtils {
    /**
     * Shared zero-length arrays, here and in EMPTY_STACK_TRACE, let callers hand out an empty p50
     * array or stack trace without allocating one each time.
     */
    public static final p50[] EMPTY_CONTINUATIONS = new p50[0];
    public static final tl2 EMPTY_MARKER = new tl2();
    public static final b10 CONTENT_LAMBDA_7;
    public static final b10 CONTENT_LAMBDA_19;
    public static final fe0 DEFAULT_INSTANCE;
    public static final fw3 ILLUMINANT_C;
    public static final fw3 ILLUMINANT_D50;
    public static final fw3 ILLUMINANT_D60;
    public static final fw3 ILLUMINANT_D65;
    public static final float[] ILLUMINANT_D50_XYZ;
    public static final StackTraceElement[] EMPTY_STACK_TRACE;
    public static final j13 TEST_TAGS_AS_RESOURCE_ID;
    public static final j13 ACCESSIBILITY_CLASS_NAME;
    public static final j13 CREDENTIAL_REQUEST;
    public static final nx SURFACE_COLOR;
    public static final float SURFACE_OPACITY;
    public static final nx ON_SURFACE_COLOR;
    public static final float ON_SURFACE_OPACITY;
    public static final nx CONTAINER_ON_SURFACE_COLOR;
    public static final float CONTAINER_OPACITY;
    public static final nx CONTENT_ON_SURFACE_COLOR;
    public static final float CONTENT_OPACITY;
    public static final nx SURFACE_CONTAINER_HIGHEST_COLOR;
    public static final float SURFACE_CONTAINER_HIGHEST_OPACITY;
    public static final nx TRACK_SURFACE_COLOR;
    public static final nx OUTLINE_ON_SURFACE_COLOR;
    public static final t53 FULL_CORNER_SHAPE;
    public static final float LARGE_HANDLE_SIZE;
    public static final float MEDIUM_HANDLE_SIZE;
    public static final nx ON_PRIMARY_CONTAINER_COLOR;
    public static final float STATE_LAYER_SIZE;
    public static final float TRACK_HEIGHT;
    public static final float OUTLINE_WIDTH;
    public static final t53 TRACK_SHAPE;
    public static final float TRACK_WIDTH;
    public static final float SMALL_HANDLE_SIZE;
    public static final nx TRACK_COLOR;
    public static final gp3 CONVERTER_3_20;
    public static final gp3 CONVERTER_4_5;
    public static final gp3 CONVERTER_6_7;
    public static final gp3 CONVERTER_8_9;
    public static final gp3 CONVERTER_10_11;
    public static final gp3 CONVERTER_12_13;
    public static final gp3 CONVERTER_14_15;
    public static final gp3 CONVERTER_16_17;
    public static final gp3 CONVERTER_18_19;

    static {
        // Both content lambdas pair a fixed integer with false and a content object: d10(7) for
        // CONTENT_LAMBDA_7 and am(19) for CONTENT_LAMBDA_19.
        d10 primaryContent = new d10(7);
        CONTENT_LAMBDA_7 = new b10(-1489456872, false, primaryContent);
        am secondaryContent = new am(19);
        CONTENT_LAMBDA_19 = new b10(-1759434350, false, secondaryContent);
        DEFAULT_INSTANCE = new fe0();
        // The fw3 pairs are the standard x,y chromaticity coordinates of the CIE illuminants their
        // fields name.
        ILLUMINANT_C = new fw3(0.31006F, 0.31616F);
        ILLUMINANT_D50 = new fw3(0.34567F, 0.3585F);
        ILLUMINANT_D60 = new fw3(0.32168F, 0.33767F);
        ILLUMINANT_D65 = new fw3(0.31271F, 0.32902F);
        // D50 white expressed in XYZ with Y scaled to 1.0, matching the x,y pair of ILLUMINANT_D50
        // above.
        ILLUMINANT_D50_XYZ = new float[]{0.964212F, 1.0F, 0.825188F};
        EMPTY_STACK_TRACE = new StackTraceElement[0];
        // Three j13 keys, each built from a name, a boolean and a qx2 object; only
        // ACCESSIBILITY_CLASS_NAME passes true as the boolean.
        TEST_TAGS_AS_RESOURCE_ID = new j13("TestTagsAsResourceId", false, new qx2(18, (byte) 0));
        qx2 classNameMerge = new qx2(10, (byte) 0);
        ACCESSIBILITY_CLASS_NAME = new j13("AccessibilityClassName", true, classNameMerge);
        CREDENTIAL_REQUEST = new j13("CredentialRequest", false, new qx2(19, (byte) 0));
        // Several tokens are aliases of earlier ones, so chains resolve to one nx constant:
        // TRACK_COLOR to TRACK_SURFACE_COLOR to SURFACE_CONTAINER_HIGHEST_COLOR to
        // nx.SurfaceContainerHighest, and OUTLINE_ON_SURFACE_COLOR to nx.OnSurface through two
        // steps.
        SURFACE_COLOR = nx.Surface;
        SURFACE_OPACITY = 1.0F;
        ON_SURFACE_COLOR = nx.OnSurface;
        ON_SURFACE_OPACITY = 0.38F;
        CONTAINER_ON_SURFACE_COLOR = ON_SURFACE_COLOR;
        CONTAINER_OPACITY = 0.12F;
        CONTENT_ON_SURFACE_COLOR = CONTAINER_ON_SURFACE_COLOR;
        CONTENT_OPACITY = 0.38F;
        SURFACE_CONTAINER_HIGHEST_COLOR = nx.SurfaceContainerHighest;
        SURFACE_CONTAINER_HIGHEST_OPACITY = 0.38F;
        TRACK_SURFACE_COLOR = SURFACE_CONTAINER_HIGHEST_COLOR;
        OUTLINE_ON_SURFACE_COLOR = CONTENT_ON_SURFACE_COLOR;
        // TRACK_SHAPE aliases FULL_CORNER_SHAPE, so both hold t53.CornerFull; the float sizes that
        // follow are plain values with no derived arithmetic.
        FULL_CORNER_SHAPE = t53.CornerFull;
        LARGE_HANDLE_SIZE = 28.0F;
        MEDIUM_HANDLE_SIZE = 24.0F;
        ON_PRIMARY_CONTAINER_COLOR = nx.OnPrimaryContainer;
        STATE_LAYER_SIZE = 40.0F;
        TRACK_HEIGHT = 32.0F;
        OUTLINE_WIDTH = 2.0F;
        TRACK_SHAPE = FULL_CORNER_SHAPE;
        TRACK_WIDTH = 52.0F;
        SMALL_HANDLE_SIZE = 16.0F;
        TRACK_COLOR = TRACK_SURFACE_COLOR;
        // Nine gp3 objects, each pairing a forward jn3 with a backward jn3; each field name lists
        // the two selector ints, e.g. CONVERTER_3_20 pairs jn3(3) with jn3(20).
        jn3 forward3 = new jn3(3);
        jn3 backward20 = new jn3(20);
        CONVERTER_3_20 = new gp3(forward3, backward20);
        jn3 forward4 = new jn3(4);
        jn3 backward5 = new jn3(5);
        CONVERTER_4_5 = new gp3(forward4, backward5);
        jn3 forward6 = new jn3(6);
        jn3 backward7 = new jn3(7);
        CONVERTER_6_7 = new gp3(forward6, backward7);
        jn3 forward8 = new jn3(8);
        jn3 backward9 = new jn3(9);
        CONVERTER_8_9 = new gp3(forward8, backward9);
        jn3 forward10 = new jn3(10);
        jn3 backward11 = new jn3(11);
        CONVERTER_10_11 = new gp3(forward10, backward11);
        jn3 forward12 = new jn3(12);
        jn3 backward13 = new jn3(13);
        CONVERTER_12_13 = new gp3(forward12, backward13);
        jn3 forward14 = new jn3(14);
        jn3 backward15 = new jn3(15);
        CONVERTER_14_15 = new gp3(forward14, backward15);
        jn3 forward16 = new jn3(16);
        jn3 backward17 = new jn3(17);
        CONVERTER_16_17 = new gp3(forward16, backward17);
        jn3 forward18 = new jn3(18);
        jn3 backward19 = new jn3(19);
        CONVERTER_18_19 = new gp3(forward18, backward19);
    }

    /**
     * Builds a new list with key in front, followed by the other items in their original order.
     * Example: key "b", items [a, b, c, b] gives [b, a, c]. If key is absent the result is a copy
     * of items, and an empty list gives an empty result. Both arguments are null-checked first.
     */
    public static final do1 moveToEnd(String key, do1 items) {
        key.getClass();
        items.getClass();
        do1 result = y04.i0();
        // The key goes in first and only once, and only when it occurs; the loop below then copies
        // everything else.
        if (items.contains(key)) {
            result.add(key);
        }
        ListIterator iterator = items.listIterator(0);
        while (true) {
            g31 cursor = (g31) iterator;
            if (!cursor.hasNext()) {
                return y04.c0(result);
            }
            String item = (String) cursor.next();
            // Every occurrence of key is skipped here, so the result never holds it twice, while
            // duplicates of other items are kept.
            if (!db1.v(item, key)) {
                result.add(item);
            }
        }
    }

    public static final cn0 createEnumEntries(Enum[] entries) {
        entries.getClass();
        return new cn0(entries);
    }

    /**
     * Combines two flags into a 0 to 3 code: content selectable adds 1, single mode (selectionMode
     * == 1) adds 2. Example: selectable with mode 1 gives 3, neither gives 0.
     */
    public static final int resolveSelectionMode(cw0 selectableInfo, int selectionMode) {
        boolean hasContentSelectable = selectableInfo.a(cw0.h) >= 0;
        boolean isSingleSelectionMode = selectionMode == 1;
        if (isSingleSelectionMode && hasContentSelectable) {
            return 3;
        }
        if (hasContentSelectable) {
            return 1;
        }
        if (isSingleSelectionMode) {
            return 2;
        }
        return 0;
    }

    /**
     * Non-td0 nodes always get a new mr tagged 1; td0 nodes reuse the wrapper from o() when it
     * exists and F() accepts it, and otherwise get a new mr tagged 2.
     */
    public static final mr resolveNodeWrapper(p50 node) {
        if (!(node instanceof td0)) {
            return new mr(1, node);
        }
        mr reusable = ((td0) node).o();
        if (reusable != null) {
            if (!reusable.F()) {
                reusable = null;
            }
            if (reusable != null) {
                return reusable;
            }
        }
        return new mr(2, node);
    }

    /**
     * Merges scope and context through hp3.R, creates the coroutine object and starts it
     * immediately; the returned object is the handle the caller keeps. The null check on start
     * runs before it is compared with LAZY.
     */
    public static final cb3 launchCoroutine(y60 scope, p60 context, b70 start, fy0 block) {
        p60 newContext = hp3.R(scope, context);
        start.getClass();
        cb3 coroutine;
        // LAZY alone builds an hk1 around the block; every other start mode builds a plain cb3
        // with true and receives the block only through t0.
        if (start == b70.LAZY) {
            coroutine = new hk1(newContext, block);
        } else {
            coroutine = new cb3(newContext, true);
        }
        // t0 gets the coroutine itself as receiver along with the block, so start alone decides
        // how the run begins.
        coroutine.t0(start, coroutine, block);
        return coroutine;
    }

    /**
     * Bit 1 of defaults replaces context with wl0.e and bit 2 replaces start with b70.DEFAULT.
     * Example: defaults 3 ignores both passed values, while 0 uses them as given.
     */
    public static cb3 launchCoroutineWithDefaults(y60 scope, p60 context, b70 start, fy0 block, int defaults) {
        return launchCoroutine(scope, (defaults & 1) != 0 ? wl0.e : context, (defaults & 2) != 0 ? b70.DEFAULT : start,
                block);
    }

    public static final tu1 withCompositionModifier(tu1 modifier, rj1 responder, ij1 compositionLocalGroup,
            t82 priority, boolean saveNullValues) {
        // The jj1 wrapping all four arguments is appended through g, so it sits after whatever
        // elements modifier already holds.
        return modifier.g(new jj1(responder, compositionLocalGroup, priority, saveNullValues));
    }

    /**
     * Returns modifier unchanged when b() with iq(13) is true, so no group is opened then.
     * Otherwise it folds the modifier through a() from qu1.a with a t(7, composer) step, inside a
     * b0 group that p(false) closes before returning.
     */
    public static final tu1 rememberModifier(zy0 composer, tu1 modifier) {
        if (modifier.b(new iq(13, (byte) 0))) {
            return modifier;
        }
        composer.b0(1219399079);
        tu1 result = (tu1) modifier.a(new t(7, composer), qu1.a);
        composer.p(false);
        return result;
    }

    /**
     * Adds an outer a0 group around rememberModifier; the a0 call and p(false) must stay paired on
     * every path.
     */
    public static final tu1 rememberModifierWithGroup(zy0 composer, tu1 modifier) {
        composer.a0(439770924);
        tu1 rememberedModifier = rememberModifier(composer, modifier);
        composer.p(false);
        return rememberedModifier;
    }

    // Parses the date tokens of an HTTP date up to limit; returns 0 when a field is missing or out of range.
    public static long parseHttpDateMillis(String value, int limit) {
        // pos starts at the first token character; each turn cuts the token [pos, end) and sets
        // the matcher region to it, so matches() tests that token alone.
        int pos = indexOfDateDelimiter(value, 0, limit, false);
        Matcher matcher = r50.m.matcher(value);
        int year = -1;
        int hour = -1;
        int dayOfMonth = -1;
        int month = -1;
        int minute = -1;
        int second = -1;
        int end;
        // After a token, the next start is searched from end, which end++ has already moved past
        // one delimiter.
        for (; pos < limit; pos = indexOfDateDelimiter(value, end, limit, false)) {
            end = indexOfDateDelimiter(value, pos + 1, limit, true);
            matcher.region(pos, end);
            // The labelled block lets a month match skip the year test, so one token sets at most
            // one field.
            matched: {
                // Each field is filled only by the first token its pattern accepts, and the
                // patterns are tried in the order time, day, month, year. A token the day pattern
                // accepts therefore becomes the day before the year pattern ever sees it, and once
                // the day is set later numeric tokens fall through to year.
                if (hour == -1 && matcher.usePattern(r50.m).matches()) {
                    String hourText = matcher.group(1);
                    hourText.getClass();
                    hour = Integer.parseInt(hourText);
                    String minuteText = matcher.group(2);
                    minuteText.getClass();
                    minute = Integer.parseInt(minuteText);
                    String secondText = matcher.group(3);
                    secondText.getClass();
                    second = Integer.parseInt(secondText);
                } else if (dayOfMonth == -1 && matcher.usePattern(r50.l).matches()) {
                    String dayText = matcher.group(1);
                    dayText.getClass();
                    dayOfMonth = Integer.parseInt(dayText);
                } else {
                    if (month == -1) {
                        Pattern monthPattern = r50.k;
                        if (matcher.usePattern(monthPattern).matches()) {
                            String monthText = matcher.group(1);
                            monthText.getClass();
                            Locale locale = Locale.US;
                            locale.getClass();
                            // Lowercasing with Locale.US keeps the match independent of the device
                            // locale; the name's position inside the month pattern's own text then
                            // yields the month number.
                            String monthString = monthText.toLowerCase(locale);
                            monthString.getClass();
                            String monthStringPattern = monthPattern.pattern();
                            monthStringPattern.getClass();
                            // Month names are laid out four characters apart in the pattern text.
                            month = nc3.E0(monthStringPattern, monthString, 0, false, 6) / 4;
                            break matched;
                        }
                    }
                    if (year == -1 && matcher.usePattern(r50.j).matches()) {
                        String yearText = matcher.group(1);
                        yearText.getClass();
                        year = Integer.parseInt(yearText);
                    }
                }
            }
            end++;
        }
        // Two-digit years are widened: 70 to 99 get 1900 added and 0 to 69 get 2000 added.
        // Example: 94 becomes 1994 and 05 becomes 2005; a missing year stays -1 and fails the next
        // check.
        if (70 <= year && year < 100) {
            year += 1900;
        }
        if (year >= 0 && year < 70) {
            year += 2000;
        }
        // Any field still at -1 fails its range test. Every failure path makes the same "Failed
        // requirement." call and then returns 0, so callers cannot tell which field was bad.
        if (year >= 1601) {
            if (month != -1) {
                if (1 <= dayOfMonth && dayOfMonth < 32) {
                    if (hour >= 0 && hour < 24) {
                        if (minute >= 0 && minute < 60) {
                            if (second >= 0 && second < 60) {
                                // Calendar field numbers are YEAR 1, MONTH 2 (zero-based, hence
                                // month - 1), DAY_OF_MONTH 5, HOUR_OF_DAY 11, MINUTE 12, SECOND 13
                                // and MILLISECOND 14, which is cleared. The calendar is
                                // non-lenient, so a date that passes the ranges above but does not
                                // exist, such as 31 with February, throws IllegalArgumentException
                                // from getTimeInMillis instead of rolling over.
                                Calendar calendar = new GregorianCalendar(et3.f);
                                calendar.setLenient(false);
                                calendar.set(1, year);
                                calendar.set(2, month - 1);
                                calendar.set(5, dayOfMonth);
                                calendar.set(11, hour);
                                calendar.set(12, minute);
                                calendar.set(13, second);
                                calendar.set(14, 0);
                                return calendar.getTimeInMillis();
                            }
                            c.l("Failed requirement.");
                            return 0L;
                        }
                        c.l("Failed requirement.");
                        return 0L;
                    }
                    c.l("Failed requirement.");
                    return 0L;
                }
                c.l("Failed requirement.");
                return 0L;
            }
            c.l("Failed requirement.");
            return 0L;
        }
        c.l("Failed requirement.");
        return 0L;
    }

    /**
     * Runs block on the calling thread and blocks until it finishes: it builds a context, starts a
     * bl coroutine bound to this thread, parks in a loop until completion, then returns the result
     * or throws its failure.
     */
    public static final Object runBlockingCoroutine(p60 context, fy0 block) {
        try {
            Thread currentThread = Thread.currentThread();
            a5 interceptorKey = a5.J;
            r60 interceptor = (r60) context.y(interceptorKey);
            wl0 emptyContext = wl0.e;
            on0 eventLoop;
            p60 newContext;
            // With no interceptor in context, an event loop from dl3.a() is added to the context,
            // so queued work runs on this thread while it waits.
            if (interceptor == null) {
                eventLoop = dl3.a();
                newContext = hp3.I(emptyContext, context.s(eventLoop), true);
                ab0 defaultDispatcher = zd0.a;
                // zd0.a is added only when the merged context still has no interceptor, so an
                // interceptor already present is never replaced.
                if (newContext != defaultDispatcher && newContext.y(interceptorKey) == null) {
                    newContext = newContext.s(defaultDispatcher);
                }
            } else {
                // With an interceptor present, the loop comes from dl3.a.get() and is not added to
                // the context; it may be null, and parking then uses Long.MAX_VALUE.
                eventLoop = (on0) dl3.a.get();
                newContext = hp3.I(emptyContext, context, true);
                ab0 defaultDispatcher = zd0.a;
                if (newContext != defaultDispatcher && newContext.y(interceptorKey) == null) {
                    newContext = newContext.s(defaultDispatcher);
                }
            }
            bl coroutine = new bl(newContext, currentThread, eventLoop);
            coroutine.t0(b70.DEFAULT, coroutine, block);
            on0 loop = coroutine.k;
            // h0(false) before the wait is paired with f0(false) in the finally block, so the loop
            // is released even when waiting ends by an exception.
            if (loop != null) {
                int useCountFlag = on0.j;
                loop.h0(false);
            }
            try {
                // Park the calling thread until the coroutine completes, running queued events meanwhile.
                while (true) {
                    // The park time comes from i0() on the loop; the loop exits only when X()
                    // reports the coroutine finished, so a spurious wake-up just loops again.
                    long parkNanos = loop != null ? loop.i0() : Long.MAX_VALUE;
                    if (coroutine.X()) {
                        break;
                    }
                    LockSupport.parkNanos(coroutine, parkNanos);
                    // Thread.interrupted() clears the flag and the coroutine is passed an
                    // InterruptedException through u(); the thread keeps waiting until the
                    // coroutine actually finishes.
                    if (Thread.interrupted()) {
                        coroutine.u(new InterruptedException());
                    }
                }
            } finally {
                if (loop != null) {
                    int useCountFlag = on0.j;
                    loop.f0(false);
                }
            }
            // A k00 state carries a failure, whose field a is thrown; any other state is the
            // result.
            Object state = pc1.a(coroutine.R());
            k00 failure;
            if (state instanceof k00) {
                failure = (k00) state;
            } else {
                failure = null;
            }
            if (failure != null) {
                throw failure.a;
            }
            return state;
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves the method unchanged and undeclared
            // through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs block in context merged into the caller's, picking one of three paths: same context
     * (run in place), different interceptor (dispatch and maybe suspend), or same interceptor with
     * other elements (run undispatched with thread context swapped).
     */
    public static final Object runCoroutineSuspend(p60 context, fy0 block, p50 continuation) {
        try {
            p60 oldContext = continuation.e();
            Boolean initial = Boolean.FALSE;
            p60 newContext;
            // The fold over context with am(25) picks how contexts merge: plain s() when it yields
            // false, otherwise hp3.I with false.
            if (!(Boolean) context.E(new am(25), initial)) {
                newContext = oldContext.s(context);
            } else {
                newContext = hp3.I(oldContext, context, false);
            }
            uz0.z(newContext);
            Object result;
            // Identical context: block runs at once inside an fx2 scope bound to the caller's
            // continuation.
            if (newContext == oldContext) {
                fx2 scopeCoroutine = new fx2(continuation, newContext);
                result = gu0.T(scopeCoroutine, true, scopeCoroutine, block);
            } else {
                a5 interceptorKey = a5.J;
                // A different interceptor means the block must be dispatched: it is wrapped, made
                // cancellable and resumed through ud0.a on the vd0 coroutine.
                if (!db1.v(newContext.y(interceptorKey), oldContext.y(interceptorKey))) {
                    vd0 dispatched = new vd0(continuation, newContext);
                    try {
                        ud0.a(ry0.W(ry0.A(dispatched, dispatched, block)), mr3.a);
                    } catch (Throwable failure) {
                        Throwable cause = failure;
                        if (cause instanceof sd0) {
                            cause = ((sd0) cause).e;
                        }
                        dispatched.g(e01.l(cause));
                        throw cause;
                    }
                    // Either take the already produced result or mark the call as suspended.
                    AtomicIntegerFieldUpdater decision = vd0.k;
                    // The decision field is settled by compare-and-set: 0 moves to 1 and the call
                    // reports COROUTINE_SUSPENDED; 2 means the block already finished, so its
                    // result is returned or its k00 failure thrown; any other value reaches the
                    // "Already suspended" call.
                    do {
                        int state = decision.get(dispatched);
                        if (state != 0) {
                            if (state == 2) {
                                result = pc1.a(dispatched.R());
                                if (result instanceof k00) {
                                    throw ((k00) result).a;
                                }
                                return result;
                            }
                            c.n("Already suspended");
                            return null;
                        }
                    } while (!decision.compareAndSet(dispatched, 0, 1));
                    return z60.COROUTINE_SUSPENDED;
                }
                // Same interceptor but other context elements: thread context is set for the new
                // context, block runs directly, and the previous state is restored in finally even
                // if block throws.
                cr3 undispatched = new cr3(continuation, newContext);
                p60 undispatchedContext = undispatched.i;
                Object previousState = bl3.c(undispatchedContext, null);
                try {
                    result = gu0.T(undispatched, true, undispatched, block);
                } finally {
                    bl3.a(undispatchedContext, previousState);
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Decides whether a FileNotFoundException from parentPath comes from per-user storage that is
     * not yet available. It returns e unchanged unless the ce_available property reads other than
     * "true" and a probe file cannot be created, in which case it returns an ld0 wrapping e.
     */
    public static final Exception diagnoseStorageError(String parentPath, FileNotFoundException e) {
        boolean credentialStorageAvailable = false;
        try {
            Method method = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            method.getClass();
            int userId;
            try {
                // The user id is read by writing the current UserHandle into a Parcel and reading
                // back its first int; any failure falls back to user 0 and logs it.
                Parcel parcel = Parcel.obtain();
                parcel.getClass();
                android.os.Process.myUserHandle().writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                userId = parcel.readInt();
            } catch (Throwable readError) {
                Log.d("DirectBootExceptionUtil", "Error when reading current user id. Selected default user id `0`.");
                userId = 0;
            }
            // SystemProperties is reached by reflection; the per-user property
            // "sys.user.<id>.ce_available" counts as available only when it reads exactly "true",
            // and "false" is the default.
            Object available = method.invoke(null, "sys.user." + userId + ".ce_available", "false");
            available.getClass();
            credentialStorageAvailable = ((String) available).equals("true");
        } catch (Throwable lookupError) {
            // A failed lookup is attached to e through hp3.x and leaves the flag false, so the
            // file probe still runs.
            hp3.x(e, lookupError);
        }
        // Without a parent path there is nothing to probe, so e is returned unchanged.
        if (credentialStorageAvailable || parentPath == null) {
            return e;
        }
        // Any leftover probe file is removed first so createNewFile tests real writability; the
        // finally block removes it again in both outcomes.
        File siblingTestFile = new File(parentPath, "siblingTestFile.txt");
        if (siblingTestFile.exists()) {
            siblingTestFile.delete();
        }
        try {
            siblingTestFile.createNewFile();
        } catch (IOException e2) {
            // Only a failed creation turns e into an ld0; a successful probe means the directory
            // is writable and e is returned as it was.
            return new ld0(e);
        } finally {
            siblingTestFile.delete();
        }
        return e;
    }

    /**
     * Emits one node whose properties are set from value, a fresh b5 and a fresh c5, and runs
     * content inside it. A restart lambda is registered on every path.
     */
    public static final void ProvideLocalContent(t01 value, b10 content, zy0 composer, int changed) {
        composer.c0(-474572032);
        // 0x1b0 fills the next two parameter slots with their unchanged pattern, so the body is
        // skipped only when value's slot and the caller's flags also match 1170 and D() is true.
        if ((((composer.f(value) ? 4 : 2) | changed | 0x1b0) & 0x493) == 1170 && composer.D()) {
            composer.U();
        } else {
            composer.b0(1849434622);
            Object cached = composer.O();
            // The node factory is wx.l, stored once in the slot and reused afterwards.
            if (cached == c20.a) {
                cached = wx.l;
                composer.l0(cached);
            }
            qy0 factory = (qy0) cached;
            composer.p(false);
            qx0 constructor = (qx0) factory;
            composer.b0(-683746039);
            composer.b0(-548224868);
            // The node is emitted only when composer.a is an lf; otherwise y04.v0() is called and
            // the method throws.
            if (!(composer.a instanceof lf)) {
                y04.v0();
                throw null;
            }
            composer.Y();
            // When S is true a new node is built with k(constructor); otherwise o0() is called on
            // the existing one before its properties are set.
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.o0();
            }
            // Property setters run in a fixed order: am(3) with value, am(4) with a new b5(0),
            // then am(5) with a new c5(0).
            xv0.P(new am(3), composer, value);
            b5 uriHandler = new b5(0);
            xv0.P(new am(4), composer, uriHandler);
            c5 clipboard = new c5(0);
            xv0.P(new am(5), composer, clipboard);
            Integer contentFlags = 54;
            // content receives ay.a and the flag value 54.
            content.f(ay.a, composer, contentFlags);
            // p(true) closes the node and the two p(false) calls close the b0 groups opened above,
            // in reverse order.
            composer.p(true);
            composer.p(false);
            composer.p(false);
        }
        gn2 scopeUpdateScope = composer.t();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.d = new sp(value, content, changed, 6);
        }
    }

    public static final void rememberEffect1(Object key1, by0 effect, zy0 composer) {
        // A new de0 holding effect is built and stored whenever key1 compares changed or no value
        // is stored yet; the cast object is not used further.
        boolean keyChanged = composer.f(key1);
        Object cached = composer.O();
        if (keyChanged || cached == c20.a) {
            cached = new de0(effect);
            composer.l0(cached);
        }
        de0 effectHolder = (de0) cached;
    }

    public static final void rememberEffect2(Object key1, Object key2, by0 effect, zy0 composer) {
        // The non-short-circuit | makes f run for both keys on every pass.
        boolean keysChanged = composer.f(key1) | composer.f(key2);
        Object cached = composer.O();
        if (keysChanged || cached == c20.a) {
            cached = new de0(effect);
            composer.l0(cached);
        }
        de0 effectHolder = (de0) cached;
    }

    /**
     * d(length) is compared before the keys, so a change in the number of keys also forces a new
     * de0 even when the remaining keys compare equal.
     */
    public static final void rememberEffectArray(Object[] keys, by0 effect, zy0 composer) {
        Object[] keysCopy = Arrays.copyOf(keys, keys.length);
        boolean dirty = composer.d(keysCopy.length);
        for (Object element : keysCopy) {
            dirty |= composer.f(element);
        }
        Object cached = composer.O();
        if (!dirty && cached != c20.a) {
            return;
        }
        composer.l0(new de0(effect));
    }

    /**
     * Builds the folder delete dialog: a titled ez3.m container with a commit handler, a name
     * field, and, when cancelAction is set, a note and a delete button. Each parameter takes a
     * three-bit slot in changed, starting at bit 4.
     */
    public static final void FolderDeleteDialogContent(cy uiState, String commitLabel, String inputLabel,
            by0 updateNameAction, qx0 deleteAction, qx0 commitAction, qx0 cancelAction, boolean commitEnabled,
            zy0 composer, int changed) {
        uiState.getClass();
        inputLabel.getClass();
        updateNameAction.getClass();
        deleteAction.getClass();
        commitAction.getClass();
        composer.c0(-1401012918);
        int dirty;
        // A slot still 0 in changed is filled from the comparison: 32 for changed or 16 for same
        // in slot 1, and each later slot uses the same two bits shifted left by 3. Example: an
        // unchanged commitLabel adds 16.
        if ((changed & 0x30) == 0) {
            dirty = (composer.f(commitLabel) ? 32 : 16) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.f(inputLabel) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.h(updateNameAction) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.h(deleteAction) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.h(commitAction) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.h(cancelAction) ? 1048576 : 524288;
        }
        int allDirty = (0xc00000 & changed) == 0 ? dirty | (composer.g(commitEnabled) ? 8388608 : 4194304) : dirty;
        // The body is skipped only when bit 0 is clear and every masked slot holds its unchanged
        // bit: 16 + 128 + 1024 + 8192 + 65536 + 524288 + 4194304 = 4793488.
        if (composer.R(allDirty & 1, (allDirty & 0x492491) != 4793488)) {
            // The dismiss handler is rebuilt when commitEnabled's slot (bits 22 to 24) or
            // commitAction's slot (bits 16 to 18) reads changed.
            int invalid = ((allDirty & 0x1c00000) == 8388608 ? 1 : 0) | ((allDirty & 0x70000) == 131072 ? 1 : 0);
            Object dismissHandler = composer.O();
            if (invalid != 0 || dismissHandler == c20.a) {
                dismissHandler = new k50(1, commitAction, commitEnabled);
                composer.l0(dismissHandler);
            }
            // allDirty >> 3 & 0xe moves commitLabel's slot from bits 4 to 6 down to bits 1 to 3,
            // the first-parameter slot of the callee.
            ez3.m(commitLabel, (qx0) dismissHandler, null,
                    ez3.L(-1832492344, new c92(commitEnabled, deleteAction, inputLabel), composer), composer,
                    allDirty >> 3 & 0xe | 0xc00, 4);
            String nameLabel = ry0.m0(app.dori.R.string.name, composer);
            rg0 theme = yg0.a;
            // allDirty >> 6 & 0x7e forwards the inputLabel and updateNameAction slots as the first
            // two slots of the text field call.
            db1.j(inputLabel, updateNameAction, nameLabel, hp3.Y(qu1.a, 0.0F, 8.0F, 1), null, null, null, false, 0, 0,
                    false, composer, allDirty >> 6 & 0x7e, 0, 2032);
            // cancelAction is the delete button's click handler; the keeps-notes text and button
            // appear only when it is non-null.
            if (cancelAction != null) {
                composer.a0(916926494);
                String keepsNotesText = ry0.m0(app.dori.R.string.folder_delete_keeps_notes, composer);
                vk3 bodySmall = yg0.d(composer).j;
                ak3.b(keepsNotesText, null, yg0.a(composer).m, 0L, 0L, null, 0L, 0, false, 0, 0, null, bodySmall,
                        composer, 0, 0, 131066);
                String deleteLabel = ry0.m0(app.dori.R.string.folder_delete, composer);
                e61 fontWeight = cf0.G;
                // The delete button is enabled only while commitEnabled is false.
                em2.f(deleteLabel, cancelAction, null, un.Text, fontWeight, !commitEnabled, composer,
                        allDirty >> 15 & 0x70 | 0xc00, 4);
                composer.p(false);
            } else {
                // The null branch still opens and closes its own group, so both branches leave the
                // same group nesting.
                composer.a0(917259000);
                composer.p(false);
            }
        } else {
            composer.U();
        }
        gn2 endRestartGroup = composer.t();
        if (endRestartGroup != null) {
            // The trailing 0 selects this function's variant of l32; ReminderSection passes 1.
            endRestartGroup.d = new l32(uiState, commitLabel, inputLabel, updateNameAction, deleteAction, commitAction,
                    cancelAction, commitEnabled, changed, 0);
        }
    }

    /**
     * Shows a section label with fixed semantics and 12.0F bottom padding, then a container whose
     * content lambda lists allFolders with folderId as the selection.
     */
    public static final void FolderListSection(cy uiState, ArrayList allFolders, Integer folderId, by0 updateAction,
            qx0 intendResetSelection, zy0 composer, int changed) {
        uiState.getClass();
        updateAction.getClass();
        intendResetSelection.getClass();
        composer.c0(365123136);
        int dirty;
        if ((changed & 0x30) == 0) {
            dirty = (composer.h(allFolders) ? 32 : 16) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.f(folderId) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.h(updateAction) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.h(intendResetSelection) ? 16384 : 8192;
        }
        // Skipped only when bit 0 is clear and all four compared slots read unchanged: 16 + 128 +
        // 1024 + 8192 = 9360.
        if (composer.R(dirty & 1, (dirty & 0x2491) != 9360)) {
            String folderLabel = ry0.m0(app.dori.R.string.folder, composer);
            Object cachedSemantics = composer.O();
            // The semantics lambda hv1(21) depends on no argument, so it is built once and reused
            // on every pass.
            if (cachedSemantics == c20.a) {
                cachedSemantics = new hv1(21);
                composer.l0(cachedSemantics);
            }
            by0 semantics = (by0) cachedSemantics;
            tu1 labelModifier = a13.b(qu1.a, false, semantics);
            rg0 theme = yg0.a;
            tu1 paddedModifier = hp3.a0(labelModifier, 0.0F, 0.0F, 0.0F, 12.0F, 7);
            vk3 titleStyle = yg0.d(composer).e;
            ak3.b(folderLabel, paddedModifier, yg0.a(composer).l, 0L, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                    composer, 0, 0, 131064);
            b10 listContent = ez3.L(-2107140289,
                    new yi1(allFolders, intendResetSelection, folderId, updateAction, 5), composer);
            c72.p(null, null, null, 0.0F, ee3.Container, listContent, composer, 221184, 7);
        } else {
            composer.U();
        }
        gn2 endRestartGroup = composer.t();
        if (endRestartGroup != null) {
            endRestartGroup.d = new at0(uiState, allFolders, folderId, updateAction, intendResetSelection, changed, 4);
        }
    }

    public static final void rememberCoroutineScope1(fy0 action, zy0 composer, Object key1) {
        // Builds an of1 from the composer's context R and action whenever key1 compares changed or
        // nothing is stored yet.
        p60 coroutineContext = composer.R;
        boolean keyChanged = composer.f(key1);
        Object cached = composer.O();
        if (keyChanged || cached == c20.a) {
            cached = new of1(coroutineContext, action);
            composer.l0(cached);
        }
        of1 launched = (of1) cached;
    }

    public static final void rememberCoroutineScope2(Object key1, Object key2, fy0 action, zy0 composer) {
        p60 coroutineContext = composer.R;
        boolean keysChanged = composer.f(key1) | composer.f(key2);
        Object cached = composer.O();
        if (keysChanged || cached == c20.a) {
            cached = new of1(coroutineContext, action);
            composer.l0(cached);
        }
        of1 launched = (of1) cached;
    }

    /**
     * As with the effect variant, d(length) runs first so a change in key count forces a new of1.
     */
    public static final void rememberCoroutineScopeArray(Object[] keys, fy0 action, zy0 composer) {
        p60 coroutineContext = composer.R;
        Object[] keysCopy = Arrays.copyOf(keys, keys.length);
        boolean dirty = composer.d(keysCopy.length);
        for (Object element : keysCopy) {
            dirty |= composer.f(element);
        }
        Object cached = composer.O();
        if (!dirty && cached != c20.a) {
            return;
        }
        composer.l0(new of1(coroutineContext, action));
    }

    /**
     * Emits a label, a container of folder chips built by the y22 lambda, a 12.0F-size element,
     * and a second container for the label picker. Callbacks beyond the tenth slot of changed are
     * tracked in a separate mask.
     */
    public static final void ChipGroupContent(cy uiState, String folderLabel, boolean singleFolderMode,
            String allFoldersLabel, String allLabelsLabel, qx0 toggleSingleFolderMode, qx0 selectAllFolders,
            qx0 selectAllLabels, qx0 openFolderPicker, qx0 openLabelPicker, qx0 onClearFolders, zy0 composer,
            int changed) {
        uiState.getClass();
        toggleSingleFolderMode.getClass();
        selectAllFolders.getClass();
        selectAllLabels.getClass();
        openFolderPicker.getClass();
        openLabelPicker.getClass();
        composer.c0(-598879303);
        int dirty;
        if ((changed & 0x30) == 0) {
            dirty = (composer.f(folderLabel) ? 32 : 16) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.g(singleFolderMode) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.f(allFoldersLabel) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.f(allLabelsLabel) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            // A constant false is compared in the slot of the sixth position, so that slot always
            // reads the same for unchanged calls.
            dirty |= composer.g(false) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.h(toggleSingleFolderMode) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= composer.h(selectAllFolders) ? 8388608 : 4194304;
        }
        if ((0x6000000 & changed) == 0) {
            dirty |= composer.h(selectAllLabels) ? 67108864 : 33554432;
        }
        if ((0x30000000 & changed) == 0) {
            dirty |= composer.h(openFolderPicker) ? 536870912 : 268435456;
        }
        // openLabelPicker and onClearFolders have no slots left in changed, so they are always
        // compared and packed into dirtyExtra as 4/2 and 32/16.
        int dirtyExtra = (composer.h(openLabelPicker) ? 4 : 2) | (composer.h(onClearFolders) ? 32 : 16);
        // The body runs if either mask has a changed slot: dirty must equal 306783376 (every slot
        // unchanged) and dirtyExtra & 0x13 must equal 16 + 2 = 18 for the skip.
        if (composer.R(dirty & 1, (0x12492491 & dirty) != 306783376 || (dirtyExtra & 0x13) != 18)) {
            Object cachedSemantics = composer.O();
            if (cachedSemantics == c20.a) {
                cachedSemantics = new hv1(22);
                composer.l0(cachedSemantics);
            }
            by0 semantics = (by0) cachedSemantics;
            qu1 start = qu1.a;
            tu1 labelModifier = a13.b(start, false, semantics);
            rg0 theme = yg0.a;
            tu1 paddedModifier = hp3.a0(labelModifier, 0.0F, 0.0F, 0.0F, 12.0F, 7);
            vk3 titleStyle = yg0.d(composer).e;
            ak3.b(folderLabel, paddedModifier, yg0.a(composer).l, 0L, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                    composer, dirty >> 3 & 0xe, 0, 131064);
            b10 chipsContent = ez3.L(486128026, new y22(singleFolderMode, toggleSingleFolderMode, allFoldersLabel,
                    selectAllFolders, allLabelsLabel, selectAllLabels, onClearFolders, openFolderPicker), composer);
            ee3 containerStyle = ee3.Container;
            c72.p(null, null, null, 0.0F, containerStyle, chipsContent, composer, 221184, 7);
            e01.c(composer, h83.d(start, 12.0F));
            c72.p(null, null, null, 0.0F, containerStyle, ez3.L(-755357423, new yv(3, openLabelPicker), composer),
                    composer, 221184, 7);
        } else {
            composer.U();
        }
        gn2 endRestartGroup = composer.t();
        if (endRestartGroup != null) {
            endRestartGroup.d = new m32(uiState, folderLabel, singleFolderMode, allFoldersLabel, allLabelsLabel,
                    toggleSingleFolderMode, selectAllFolders, selectAllLabels, openFolderPicker, openLabelPicker,
                    onClearFolders, changed);
        }
    }

    /**
     * Builds the selection screen: a box filling the screen with a list of selected notes, an
     * animated selection bar at the bottom, and a scroll action keyed to the list state.
     * Twenty-five parameters spread over three dirty masks.
     */
    public static final void SelectionBarContent(w32 uiState, t92 deleteState, by0 deleteAction, by0 archiveAction,
            qx0 markReadAction, fy0 tagsAction, qx0 labelsAction, tu1 modifier, qx0 moveAction, by0 pinAction,
            qx0 duplicateAction, Set selectedNotes, boolean isTrash, qx0 unarchiveAction, fy0 exportPasswordAction,
            Map trashDaysRemaining, int result, qx0 restoreAction, qx0 unpinAction, qx0 markCreateTaskAction,
            boolean shouldShowIcsExportButton, boolean shouldShowReportExportButton,
            boolean shouldShowSeparateReportExportButton, boolean shouldShowPasswordExportButtons,
            qx0 clearSelectionAction, zy0 composer, int flags) {
        deleteState.getClass();
        deleteAction.getClass();
        archiveAction.getClass();
        markReadAction.getClass();
        tagsAction.getClass();
        labelsAction.getClass();
        composer.c0(1480805619);
        // The first five slots are always compared rather than read from flags; 0xc00000 forces
        // modifier's slot to a fixed value so it is never compared.
        int dirtyFirst = (composer.f(uiState) ? 4 : 2) | flags | (composer.f(deleteState) ? 32 : 16)
                | (composer.h(deleteAction) ? 256 : 128) | (composer.h(archiveAction) ? 2048 : 1024);
        int dirtyWithActions = ((flags & 0x6000) == 0 ? dirtyFirst | (composer.h(markReadAction) ? 16384 : 8192)
                : dirtyFirst) | (composer.h(tagsAction) ? 131072 : 65536);
        int dirtyWithLabels = dirtyWithActions | (composer.h(labelsAction) ? 1048576 : 524288) | 0xc00000;
        int dirty = dirtyWithLabels | (composer.h(pinAction) ? 536870912 : 268435456);
        // 0xc00c00 gives unarchiveAction and restoreAction fixed slots, so changes to either alone
        // never force the body to run.
        int dirtyExtra = 0xc00c00 | (composer.h(duplicateAction) ? 4 : 2) | (composer.h(selectedNotes) ? 32 : 16)
                | (composer.g(isTrash) ? 256 : 128) | (composer.h(exportPasswordAction) ? 16384 : 8192)
                | (composer.h(trashDaysRemaining) ? 131072 : 65536) | (composer.d(result) ? 1048576 : 524288)
                | (composer.h(unpinAction) ? 67108864 : 33554432)
                | (composer.h(markCreateTaskAction) ? 536870912 : 268435456);
        int dirtyFlags = (composer.g(shouldShowIcsExportButton) ? 4 : 2)
                | (composer.g(shouldShowReportExportButton) ? 32 : 16)
                | (composer.g(shouldShowSeparateReportExportButton) ? 256 : 128)
                | (composer.g(shouldShowPasswordExportButtons) ? 2048 : 1024)
                | (composer.h(clearSelectionAction) ? 16384 : 8192);
        tu1 usedModifier;
        // Skipped only when all three masks show unchanged slots and bit 0 is clear; any one
        // changed slot runs the body.
        if (composer.R(dirty & 1, (dirty & 0x10492493) != 273228946 || (0x12492493 & dirtyExtra) != 306783378
                || (dirtyFlags & 0x2493) != 9362)) {
            // Box node setup: measure policy, local map and key hash are computed first, then
            // after the insert-or-reuse branch they are set in the order policy, locals, key hash,
            // G(), modifier.
            zj1 listState = bk1.a(composer);
            lq0 fillModifier = h83.c;
            us1 boxPolicy = cm.d(a5.g, false);
            int boxKeyHash = Long.hashCode(composer.T);
            ee2 boxLocals = composer.l();
            tu1 boxModifier = I(composer, fillModifier);
            w10.c_2.getClass();
            composer.e0();
            if (composer.S) {
                composer.k(og1.T);
            } else {
                composer.o0();
            }
            xv0.P(a5.C, composer, boxPolicy);
            xv0.P(a5.B, composer, boxLocals);
            Integer keyHash = boxKeyHash;
            xv0.P(a5.D, composer, keyHash);
            xv0.G(composer);
            xv0.P(a5.A, composer, boxModifier);
            rg0 theme = yg0.a;
            qu1 start = qu1.a;
            tu1 listModifier = h83.l(720.0F, 1, start).g(fillModifier);
            float topPadding = deleteState.d();
            float bottomPadding = deleteState.c();
            yg0.b.getClass();
            // Bottom padding leaves room for the bar: deleteState.c() + 48 + 16. Example: c() of
            // 24 gives 88.
            v92 contentPadding = hp3.o(0.0F, topPadding, 0.0F, bottomPadding + 48.0F + 16.0F, 5);
            // The p32 list content is rebuilt when any slot of a parameter it captures reads
            // changed, or when selectedNotes or trashDaysRemaining compare changed.
            boolean invalid = (dirtyFlags & 0xe000) == 16384 | ((dirty & 0x70000) == 131072 | ((dirty & 0xe) == 4
                    | (dirty & 0x380) == 256 | (dirtyExtra & 0x380) == 256 | (dirty & 0x1c00) == 2048
                    | composer.h(selectedNotes) | (0x70000000 & dirty) == 536870912 | (dirty & 0xe000) == 16384)
                    | (dirtyExtra & 0xe000) == 16384 | composer.h(trashDaysRemaining) | (dirtyFlags & 0x380) == 256
                    | (dirtyFlags & 0x1c00) == 2048) | (dirtyExtra & 0xe) == 4;
            Object listContent = composer.O();
            dg emptyMarker = c20.a;
            if (invalid || listContent == emptyMarker) {
                p32 content = new p32(isTrash, uiState, shouldShowSeparateReportExportButton,
                        shouldShowPasswordExportButtons, unarchiveAction, deleteAction, markReadAction, archiveAction,
                        selectedNotes, pinAction, tagsAction, exportPasswordAction, trashDaysRemaining,
                        clearSelectionAction, duplicateAction);
                composer.l0(content);
                listContent = content;
            }
            hw0.d(0, 504, null, null, null, null, (by0) listContent, composer, listState, listModifier, contentPadding,
                    false);
            df0 themeValues = yg0.b(composer);
            qk bottomCenter = a5.m;
            tu1 alignedModifier = hm.a.a(start, bottomCenter);
            float barBottomPadding = deleteState.c();
            // The bar sits at bottom center, with side padding from yg0.e(composer).a() and the
            // same bottom padding c() that the list adds to.
            tu1 barModifier = hp3.a0(alignedModifier, yg0.e(composer).a(), 0.0F, yg0.e(composer).a(),
                    barBottomPadding, 2);
            Integer targetState = result;
            boolean themeChanged = composer.f(themeValues);
            Object transitionSpec = composer.O();
            if (themeChanged || transitionSpec == emptyMarker) {
                transitionSpec = new pg0(themeValues, 1);
                composer.l0(transitionSpec);
            }
            by0 transition = (by0) transitionSpec;
            Object contentKey = composer.O();
            if (contentKey == emptyMarker) {
                contentKey = new hv1(20);
                composer.l0(contentKey);
            }
            // dirtyExtra >> 18 & 0xe moves result's slot (bits 19 to 21) into the first slot of
            // em2.c, matching targetState.
            em2.c(targetState, barModifier, transition, null, "selectionBar", (by0) contentKey,
                    ez3.L(392577187, new k32(labelsAction, shouldShowIcsExportButton, markCreateTaskAction,
                            shouldShowReportExportButton, restoreAction, unpinAction), composer),
                    composer, dirtyExtra >> 18 & 0xe | 0x1b6000, 8);
            // The hj1 scroll action is rebuilt only when listState changes and is passed to pl.j.
            boolean listStateChanged = composer.f(listState);
            Object scrollAction = composer.O();
            if (listStateChanged || scrollAction == emptyMarker) {
                scrollAction = new hj1(listState, 3);
                composer.l0(scrollAction);
            }
            pl.j((qx0) scrollAction, null, composer, 0);
            composer.p(true);
            // After running, the restart lambda receives qu1.a rather than the caller's modifier;
            // when skipped it receives the modifier as given.
            usedModifier = start;
        } else {
            composer.U();
            usedModifier = modifier;
        }
        gn2 endRestartGroup = composer.t();
        if (endRestartGroup != null) {
            endRestartGroup.d = new o32(uiState, deleteState, deleteAction, archiveAction, markReadAction, tagsAction,
                    labelsAction, usedModifier, moveAction, pinAction, duplicateAction, selectedNotes, isTrash,
                    unarchiveAction, exportPasswordAction, trashDaysRemaining, result, restoreAction, unpinAction,
                    markCreateTaskAction, shouldShowIcsExportButton, shouldShowReportExportButton,
                    shouldShowSeparateReportExportButton, shouldShowPasswordExportButtons, clearSelectionAction,
                    flags);
        }
    }

    /**
     * Binds stateHolder to a holder built from the fixed content c72.i and shows block in a
     * content lambda with a state created once. block and c72.i are both compared, the latter in
     * slot 2.
     */
    public static final void BindStateHolder(tu1 modifier, sl2 stateHolder, b10 block, zy0 composer, int changed) {
        b10 source = c72.i;
        composer.c0(-714464401);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(stateHolder) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(source) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.h(block) ? 2048 : 1024;
        }
        // Skipped when the four slots read unchanged: 2 + 16 + 128 + 1024 = 1170.
        if (composer.R(dirty & 1, (dirty & 0x493) != 1170)) {
            Object cached = composer.O();
            // The fc2 state starts as null with policy qv1.h and is built only when nothing is
            // stored yet.
            if (cached == c20.a) {
                qv1 policy = qv1.h;
                fc2 state = new fc2(null, policy);
                composer.l0(state);
                cached = state;
            }
            fy1 stateValue = (fy1) cached;
            // dirty >> 6 & 0xe moves the c72.i slot (bits 7 to 9) into the first slot of
            // rememberHolderState.
            ij holder = rememberHolderState(source, composer, dirty >> 6 & 0xe);
            ns1.e(stateHolder.a(holder), ez3.L(274270255, new jj(modifier, stateValue, block, holder, 0), composer),
                    composer, 56);
        } else {
            composer.U();
        }
        gn2 endRestartGroup = composer.t();
        if (endRestartGroup != null) {
            endRestartGroup.d = new i8(modifier, stateHolder, block, changed, 2);
        }
    }

    /**
     * Emits a titled container whose scrolling column holds a "none" row and one checkbox row per
     * reminder pair. A row is checked when remindersToBeRemoved contains its int value.
     */
    public static final void ReminderSection(cy uiState, List remindersToBeRemoved, ArrayList reminders,
            by0 onClickReminder, qx0 addReminder, qx0 hideBottomSheet, qx0 removeReminder,
            boolean hidePredefinedRemindersOnly, zy0 composer, int changed) {
        am setModifier = a5.A;
        am setCompositeKeyHash = a5.D;
        am setLocalMap = a5.B;
        am setMeasurePolicy = a5.C;
        uiState.getClass();
        remindersToBeRemoved.getClass();
        onClickReminder.getClass();
        addReminder.getClass();
        hideBottomSheet.getClass();
        removeReminder.getClass();
        composer.c0(178048256);
        int dirty;
        if ((changed & 0x30) == 0) {
            dirty = (composer.h(remindersToBeRemoved) ? 32 : 16) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(reminders) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.h(onClickReminder) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.h(addReminder) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.h(hideBottomSheet) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.h(removeReminder) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= composer.g(hidePredefinedRemindersOnly) ? 8388608 : 4194304;
        }
        // Skip condition is the same seven-slot pattern as the delete dialog: 4793488.
        if (composer.R(dirty & 1, (0x492491 & dirty) != 4793488)) {
            ez3.m(ry0.m0(app.dori.R.string.event_reminder, composer), removeReminder, null,
                    ez3.L(1571482818, new x62(hideBottomSheet, hidePredefinedRemindersOnly, 1, (byte) 0), composer),
                    composer, dirty >> 15 & 0x70 | 0xc00, 4);
            tu1 scrollModifier = hp3.f0(qu1.a, hp3.e0(composer), true);
            zx columnPolicy = xx.a(t7.c_2, a5.r, composer, 0);
            int columnKeyHash = Long.hashCode(composer.T);
            ee2 columnLocals = composer.l();
            tu1 columnModifier = I(composer, scrollModifier);
            w10.c_2.getClass();
            composer.e0();
            boolean inserting = composer.S;
            tf0 nodeFactory = og1.T;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            xv0.P(setMeasurePolicy, composer, columnPolicy);
            xv0.P(setLocalMap, composer, columnLocals);
            xv0.P(setCompositeKeyHash, composer, columnKeyHash);
            xv0.G(composer);
            xv0.P(setModifier, composer, columnModifier);
            String noneLabel = ry0.m0(app.dori.R.string.reminder_none, composer);
            // The "none" row has no click handler when hidePredefinedRemindersOnly is true.
            qx0 noneClick = hidePredefinedRemindersOnly ? null : addReminder;
            c72.q(noneLabel, null, null, null, null, false, false, noneClick,
                    ez3.L(-676594967, new cs(1, remindersToBeRemoved), composer), composer, 100663296, 126);
            composer.a0(-1223558605);
            int size = reminders.size();
            int index = 0;
            // Each element is a tb2 whose e field holds the int value and whose f field holds the
            // label.
            while (index < size) {
                Object element = reminders.get(index);
                index++;
                tb2 reminder = (tb2) element;
                int reminderValue = ((Number) reminder.e).intValue();
                String reminderLabel = (String) reminder.f;
                lq0 fillWidth = h83.a;
                yg0.b.getClass();
                tu1 sizedRow = h83.e(fillWidth, 56.0F, Float.NaN);
                boolean selected = remindersToBeRemoved.contains(reminderValue);
                boolean enabled = !hidePredefinedRemindersOnly;
                bu2 checkboxRole = new bu2(1);
                // Each row's handler is rebuilt when onClickReminder's slot reads changed or when
                // the row's value compares changed, and is created per value so clicks report the
                // right reminder.
                boolean invalid = (dirty & 0x1c00) == 2048 | composer.d(reminderValue);
                Object clickHandler = composer.O();
                if (invalid || clickHandler == c20.a) {
                    clickHandler = new ut0(reminderValue, 3, onClickReminder);
                    composer.l0(clickHandler);
                }
                // Rows are 56.0F high with 16.0F horizontal padding; kc0.L receives the selected
                // and enabled flags and a checkbox role, and is disabled exactly when the "none"
                // row loses its handler.
                tu1 rowModifier = hp3.Y(kc0.L(sizedRow, selected, enabled, checkboxRole, (by0) clickHandler, 8), 16.0F,
                        0.0F, 2);
                pk centerVertically = a5.p;
                av2 rowPolicy = zu2.a(t7.b, centerVertically, composer, 48);
                int rowKeyHash = Long.hashCode(composer.T);
                ee2 rowLocals = composer.l();
                tu1 rowNodeModifier = I(composer, rowModifier);
                w10.c_2.getClass();
                composer.e0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.o0();
                }
                xv0.P(setMeasurePolicy, composer, rowPolicy);
                xv0.P(setLocalMap, composer, rowLocals);
                xv0.P(setCompositeKeyHash, composer, rowKeyHash);
                xv0.G(composer);
                xv0.P(setModifier, composer, rowNodeModifier);
                ki1 weight = new ki1(1.0F, true);
                vk3 bodyMedium = yg0.d(composer).h;
                ak3.b(reminderLabel, weight, yg0.a(composer).l, 0L, 0L, null, 0L, 0, false, 0, 0, null, bodyMedium,
                        composer, 0, 0, 131064);
                db1.i(remindersToBeRemoved.contains(reminderValue), null, null, composer, 48, 4);
                // p(true) closes each row node; after the loop p(false) closes the a0 group and
                // the final p(true) closes the column node.
                composer.p(true);
            }
            composer.p(false);
            composer.p(true);
        } else {
            composer.U();
        }
        gn2 endRestartGroup = composer.t();
        if (endRestartGroup != null) {
            endRestartGroup.d = new l32(uiState, remindersToBeRemoved, reminders, onClickReminder, addReminder,
                    hideBottomSheet, removeReminder, hidePredefinedRemindersOnly, changed, 1);
        }
    }

    /**
     * Shows either a "nothing found" text or a header with the plural result count followed by the
     * j32 list content. All arguments are compared each time, since none take slot values from
     * changed.
     */
    public static final void SearchResultsSection(String searchText, List results,
            by0 updateSidebarSearchResultBonusText, by0 selectListItemAction, Set processedNotes, zy0 composer,
            int changed) {
        composer.c0(-61771374);
        int dirty = changed | (composer.f(searchText) ? 4 : 2) | (composer.h(results) ? 32 : 16)
                | (composer.h(updateSidebarSearchResultBonusText) ? 256 : 128)
                | (composer.h(selectListItemAction) ? 2048 : 1024) | (composer.h(processedNotes) ? 16384 : 8192);
        gn2 endRestartGroup;
        i32 updateScope;
        if (composer.R(dirty & 1, (dirty & 0x2493) != 9362)) {
            ye0 colors = yg0.a(composer);
            boolean empty = results.isEmpty();
            qu1 start = qu1.a;
            // The empty branch returns early and registers its own restart lambda with tag 0, so
            // the common registration below is not reached.
            if (empty) {
                composer.a0(-1984797683);
                String nothingFound = ry0.m0(app.dori.R.string.search_nothing, composer);
                tu1 paddedModifier = hp3.X(start, yg0.e(composer).a() + 4.0F, 24.0F);
                vk3 bodyMedium = yg0.d(composer).h;
                ak3.b(nothingFound, paddedModifier, colors.m, 0L, 0L, null, 0L, 0, false, 0, 0, null, bodyMedium,
                        composer, 0, 0, 131064);
                composer.p(false);
                endRestartGroup = composer.t();
                if (endRestartGroup != null) {
                    updateScope = new i32(searchText, results, updateSidebarSearchResultBonusText,
                            selectListItemAction, processedNotes, changed, 0);
                    endRestartGroup.d = updateScope;
                    return;
                }
                return;
            }
            // The non-empty branch opens and closes an empty group so the group sequence matches
            // the empty branch's.
            composer.a0(-1984456528);
            composer.p(false);
            tu1 headerModifier = hp3.a0(start, 0.0F, 16.0F, 0.0F, 0.0F, 13);
            int size = results.size();
            // The count feeds both the quantity selection and the single format argument. Example:
            // 3 results pick the plural form for 3 and format it with 3.
            Object[] formatArgs = {results.size()};
            c72.p(headerModifier,
                    ((Resources) composer.j(u7.c))
                    .getQuantityString(app.dori.R.plurals.search_found, size, Arrays.copyOf(formatArgs, 1)), null,
                    0.0F, null,
                    ez3.L(1643243763, new j32(results, processedNotes, selectListItemAction,
                            updateSidebarSearchResultBonusText, searchText, colors, 0), composer),
                    composer, 196608, 28);
        } else {
            composer.U();
        }
        endRestartGroup = composer.t();
        if (endRestartGroup == null) {
            return;
        }
        // Tag 1 marks this path's restart lambda, as opposed to tag 0 from the empty branch.
        updateScope = new i32(searchText, results, updateSidebarSearchResultBonusText, selectListItemAction,
                processedNotes, changed, 1);
        endRestartGroup.d = updateScope;
    }

    public static final void ResetScrollState(qx0 action, zy0 composer) {
        // c82.c is passed to P() on the composer's j state before hw0.Q receives that state, 0 and
        // action.
        q82 scrollState = composer.M.b.j;
        scrollState.P(c82.c);
        hw0.Q(scrollState, 0, action);
    }

    /**
     * Draws a background-filled column with a trash header that opens selectFolder, and below it a
     * weighted list of the folders in selectedFolderIds. 0xc00 fixes modifier's slot, so it is
     * never compared.
     */
    public static final void TrashSection(ArrayList selectedFolderIds, qx0 selectFolder, by0 updateSelection,
            tu1 modifier, qx0 context, by0 updateAction, qx0 selectProperties, zy0 composer, int changed) {
        selectFolder.getClass();
        updateSelection.getClass();
        composer.c0(-673129616);
        int dirty = changed | (composer.h(selectedFolderIds) ? 4 : 2) | (composer.h(selectFolder) ? 32 : 16)
                | (composer.h(updateSelection) ? 256 : 128) | 0xc00 | (composer.h(context) ? 16384 : 8192)
                | (composer.h(updateAction) ? 131072 : 65536);
        tu1 usedModifier;
        // Skipped only when bit 0 is clear and the masked slots all read unchanged: 2 + 16 + 128 +
        // 1024 + 8192 + 65536 + 524288 = 599186.
        if (composer.R(dirty & 1, (0x92493 & dirty) != 599186)) {
            tu1 backgroundModifier = pl.p(h83.c, yg0.a(composer).b, kc0.j);
            zx columnPolicy = xx.a(t7.c_2, a5.r, composer, 0);
            int columnKeyHash = Long.hashCode(composer.T);
            ee2 columnLocals = composer.l();
            tu1 columnModifier = I(composer, backgroundModifier);
            w10.c_2.getClass();
            composer.e0();
            if (composer.S) {
                composer.k(og1.T);
            } else {
                composer.o0();
            }
            xv0.P(a5.C, composer, columnPolicy);
            xv0.P(a5.B, composer, columnLocals);
            Integer keyHash = columnKeyHash;
            xv0.P(a5.D, composer, keyHash);
            xv0.G(composer);
            xv0.P(a5.A, composer, columnModifier);
            // dirty << 3 & 0x380 moves selectFolder's slot (bits 4 to 6) up to bits 7 to 9, the
            // callee's third slot, where selectFolder is passed.
            ez3.e(ry0.m0(app.dori.R.string.trash, composer), null, selectFolder, false,
                    ez3.L(-402753729, new n32(selectedFolderIds, selectProperties, 0), composer), composer,
                    dirty << 3 & 0x380 | 0x6000, 10);
            ki1 weight = new ki1(1.0F, true);
            v92 contentPadding = hp3.o(0.0F, 0.0F, 0.0F, 32.0F, 7);
            // The es list content is rebuilt when selectedFolderIds compares changed or the slots
            // of updateSelection, updateAction or context read changed.
            boolean invalid = composer.h(selectedFolderIds) | (dirty & 0x380) == 256 | (0x70000 & dirty) == 131072
                    | (dirty & 0xe000) == 16384;
            Object listContent = composer.O();
            if (invalid || listContent == c20.a) {
                es content = new es(selectedFolderIds, updateSelection, updateAction, context, 6);
                composer.l0(content);
                listContent = content;
            }
            // weight fills the remaining column height and the list gets 32.0F bottom padding.
            hw0.d(0, 506, null, null, null, null, (by0) listContent, composer, null, weight, contentPadding, false);
            composer.p(true);
            usedModifier = qu1.a;
        } else {
            composer.U();
            usedModifier = modifier;
        }
        gn2 endRestartGroup = composer.t();
        if (endRestartGroup != null) {
            endRestartGroup.d = new c32(selectedFolderIds, selectFolder, updateSelection, usedModifier, context,
                    updateAction, selectProperties, changed);
        }
    }

    /**
     * True only when the h13.s value in the node's configuration differs from a5.F and the
     * configuration contains v03.g or v03.h.
     */
    public static final boolean isAllowedTag(x03 node) {
        j13 key = h13.s;
        zx1 config = node.e;
        Object value = config.g(key);
        return !db1.v(value, a5.F) && (config.b(v03.g) || config.b(v03.h));
    }

    /**
     * Returns an ij built from block, rebuilt when block changes, and registers a keyed effect
     * whose q(10, holder) lambda is rebuilt whenever the holder instance changes.
     */
    public static final ij rememberHolderState(b10 block, zy0 composer, int changed) {
        // block is compared only when its slot is unknown. (changed & 0xe) ^ 6 exceeds 4 only for
        // slot 0 (0 ^ 6 = 6); slot 2 gives 4 and slot 6 gives 0, so neither compares, and slot 4
        // (changed) invalidates without comparing.
        int invalid = (changed & 0xe ^ 6) > 4 && composer.f(block) || (changed & 6) == 4 ? 1 : 0;
        Object cached = composer.O();
        dg emptyMarker = c20.a;
        if (invalid != 0 || cached == emptyMarker) {
            cached = new ij(block);
            composer.l0(cached);
        }
        ij holder = (ij) cached;
        boolean holderChanged = composer.f(holder);
        Object disposer = composer.O();
        if (holderChanged || disposer == emptyMarker) {
            disposer = new q(10, holder);
            composer.l0(disposer);
        }
        // Keying the effect on holder means a new de0 is built only when the holder itself is
        // replaced.
        rememberEffect1(holder, (by0) disposer, composer);
        return holder;
    }

    /**
     * Cancels channel with cause when it is already a CancellationException; otherwise a new one
     * carrying the fixed message and cause is made by iu2.d, and null cause yields one with no
     * cause.
     */
    public static final void cancelConsumer(ku channel, Throwable cause) {
        CancellationException cancellation;
        if (cause instanceof CancellationException) {
            cancellation = (CancellationException) cause;
        } else {
            cancellation = null;
        }
        channel.f(cancellation == null ? iu2.d("Channel was consumed, consumer had failed", cause) : cancellation);
    }

    public static tu1 withGestureHandler(tu1 modifier, gy0 handler) {
        return modifier.g(new b20(handler));
    }

    /**
     * All four edges count as inside, with fields a, b, c and d used as left, top, right and
     * bottom. Example: point (10, 5) in (0, 0, 10, 10) is inside; a NaN coordinate fails every
     * comparison and gives false.
     */
    public static final boolean containsPoint(xo2 rect, float x, float y) {
        float left = rect.a;
        if (x <= rect.c && left <= x) {
            float top = rect.b;
            if (y <= rect.d && top <= y) {
                return true;
            }
        }
        return false;
    }

    public static final y60 createScopeFromComposer(zy0 composer) {
        // The scope shares the composer's context R rather than building its own.
        p60 context = composer.R;
        return new gr2(context);
    }

    // Returns the first index in [pos, limit) whose character is (or, with invert, is not) a date delimiter.
    public static int indexOfDateDelimiter(String input, int pos, int limit, boolean invert) {
        // Token characters are digits, ASCII letters, ':', control characters other than tab, and
        // anything from DEL up; all others, such as space, comma or '-', separate tokens. Example:
        // in "Sun, 06" invert false from 0 returns 0, and invert true from 1 returns 3 at the
        // comma.
        for (; pos < limit; pos++) {
            char ch = input.charAt(pos);
            if ((ch < ' ' && ch != '\t' || ch >= '\u007f' || '0' <= ch && ch < ':'
                    || 'a' <= ch && ch < '{' || 'A' <= ch && ch < '[' || ch == ':') == !invert) {
                return pos;
            }
        }
        return limit;
    }

    /**
     * Abstract hooks implemented by subclasses; the class keeps no instance state, so each
     * implementation provides its own storage and atomicity for these operations.
     */
    public abstract void onTaskReplaced(y0 node, y0 next);

    public abstract void onTaskRunning(y0 node, Thread targetThread);

    public abstract boolean compareAndSetResult(z0 item, v0 oldValue, v0 newValue);

    public abstract boolean compareAndSetState(z0 state, Object expectedState, Object newState);

    public abstract boolean compareAndSetHead(z0 headNode, y0 oldHead, y0 newHead);

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
