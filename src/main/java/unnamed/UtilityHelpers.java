/*
 * Static helpers for several jobs: size-limited reads and SHA-256-checked downloads of update
 * data, packing of int or float pairs into one long, a multi-value layer over eu1 where a key
 * holds either a single value or an fu1 of several, composable functions, font-family XML parsing,
 * database size limits, and reminder scheduling. Every composable function here follows one call
 * shape: it opens with Y and a key, builds a flag word from change checks, either skips via Q or
 * runs its body, then reads r() and stores a lambda that calls it again with the caller's original
 * flags. parseFontFamily uses skipSubtree and loadBase64Arrays. putValue, removeEntry and
 * removeValue must agree on the single-or-fu1 value shape.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Xml;

import app.dori.database.DoriDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Abstract only for the two setters at the end; every helper is static and needs no instance.
 */
public abstract class UtilityHelpers {

    public static Settings repository;
    public static y8 appCache;
    public static d6 prefsStore;

    /**
     * Collects the whole stream into memory but refuses anything over 65536 bytes, so a stream
     * that never ends cannot grow the buffer without bound.
     */
    public static final byte[] readBytesLimited(
            InputStream stream
    ) {
        try {
            // getClass on a null stream throws NullPointerException before any reading starts.
            stream.getClass();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];

            while (true) {
                // Each read asks for at most one byte past the limit. At 65536 bytes already held,
                // the request is 65537 - 65536 = 1 byte. A stream of exactly 65536 bytes then
                // returns -1 and succeeds, while any further byte pushes the size to 65537 and
                // trips the check below.
                int read = stream.read(buffer, 0, Math.min(8192, 65537 - out.size()));
                if (read < 0) break;
                out.write(buffer, 0, read);
                // The test runs after the write, so the limit is detected as soon as the 65537th
                // byte arrives, without reading the rest of the stream.
                if (out.size() > 65536) {
                    Companion.failWithText("Update metadata exceeds limit");
                    return null;
                }
            }

            byte[] result = out.toByteArray();
            result.getClass();
            return result;
        } catch (Throwable t) {
            // Any failure, including IOException from read, is rethrown unchanged without being
            // declared.
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns a list of lists of decoded byte arrays. A typed array whose first entry is a
     * reference is read as a list of nested string-array resources, one inner list each. Otherwise
     * the resource itself is read as one string array and gives a single inner list.
     * parseFontFamily passes the certificate array id here.
     */
    public static List loadBase64Arrays(
            Resources resources,
            int resourceId
    ) {
        // Id 0 means no array was given, for example the default of getResourceId in
        // parseFontFamily, so an empty list is returned without touching resources.
        if (resourceId == 0) return Collections.EMPTY_LIST;

        TypedArray array = resources.obtainTypedArray(resourceId);
        try {
            if (array.length() == 0) return Collections.EMPTY_LIST;

            ArrayList list = new ArrayList();

            // Only entry 0 decides the layout, so a mixed array is handled entirely by the type of
            // its first entry.
            if (array.getType(0) == android.util.TypedValue.TYPE_REFERENCE) {
                for (int i = 0; i < array.length(); i++) {
                    int nestedRes = array.getResourceId(i, 0);
                    // Entries that resolve to id 0 are skipped, so the outer list can hold fewer
                    // lists than the array has entries.
                    if (nestedRes != 0) {
                        String[] strings = resources.getStringArray(nestedRes);
                        ArrayList inner = new ArrayList();
                        for (String s : strings) {
                            // Flag 0 is Base64.DEFAULT. A malformed string makes decode throw
                            // IllegalArgumentException, which escapes after the finally block
                            // recycles the array.
                            inner.add(Base64.decode(s, 0));
                        }
                        list.add(inner);
                    }
                }
            } else {
                String[] strings = resources.getStringArray(resourceId);
                ArrayList inner = new ArrayList();
                for (String s : strings) {
                    inner.add(Base64.decode(s, 0));
                }
                list.add(inner);
            }

            return list;
        } finally {
            // The finally block also runs on the early empty return, so the typed array is
            // recycled on every path.
            array.recycle();
        }
    }

    /**
     * Removes one value under a key and reports whether anything was removed. With an fu1 holder,
     * the value is removed from it, and the whole key is dropped once l reports removal and g then
     * returns true. With a single stored value, the key is dropped only when that value equals the
     * argument.
     */
    public static final boolean removeEntry(
            eu1 keyedList,
            Object key,
            Object value
    ) {
        Object current = keyedList.g(key);
        if (current == null) return false;

        if (current instanceof fu1) {
            fu1 multi = (fu1) current;
            boolean removed = multi.l(value);
            if (removed && multi.g()) {
                keyedList.k(key);
            }
            return removed;
        }

        // Single values are matched with equals here, while putValue and removeValue compare them
        // by reference.
        if (current.equals(value)) {
            keyedList.k(key);
            return true;
        }

        return false;
    }

    /**
     * Walks every occupied slot of keyedList and removes value from it. fu1 holders lose the
     * value, and the slot is cleared when g returns true afterwards. Single values clear their
     * slot only when they are the same reference as value.
     */
    public static final void removeValue(
            eu1 keyedList,
            Object value
    ) {
        // The metadata holds one control byte per slot, eight per long. The scan stops at index
        // length - 2, so the last word is never read.
        long[] metadata = keyedList.a;
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int i = 0;
            while (true) {
                long word = metadata[i];
                // Together with the byte test below, this skips whole words in which no control
                // byte is below 0x80, so groups without an occupied slot cost one comparison.
                if (((~word << 7) & word & 0x8080808080808080L) != 0x8080808080808080L) {
                    // Gives 8 for every word before lastIndex and 7 for the word at lastIndex.
                    // With lastIndex 3 and i 2: i - lastIndex is -1, its complement is 0, 0 >>> 31
                    // is 0, so 8. With i 3: the complement of 0 is -1, -1 >>> 31 is 1, so 7.
                    int trailing = 8 - (~(i - lastIndex) >>> 31);
                    for (int j = 0; j < trailing; j++) {
                        // A control byte below 0x80 marks a slot in use. Slot number is word index
                        // times 8 plus byte position, for example word 2, byte 5 gives slot 21.
                        if ((0xFF & word) < 0x80) {
                            int slot = (i << 3) + j;
                            Object keyObj = keyedList.b[slot];
                            Object stored = keyedList.c_2[slot];
                            boolean isMulti;
                            if (stored instanceof fu1) {
                                fu1 multi = (fu1) stored;
                                multi.l(value);
                                isMulti = multi.g();
                            } else {
                                isMulti = stored == value;
                            }
                            if (isMulti) {
                                keyedList.l(slot);
                            }
                        }
                        // Moves the next slot's control byte into the low eight bits for the
                        // following pass.
                        word >>= 8;
                    }
                    // A short count happens only on the final word, so the scan ends there.
                    if (trailing != 8) break;
                }
                if (i == lastIndex) break;
                i++;
            }
        }
    }

    /**
     * Rounds both float halves of a packed pair to whole numbers. For x 1.6 and y -2.5, Math.round
     * gives 2 and -2, so the result packs 2 in the high half and -2 in the low half. The low mask
     * stops the sign of -2 spreading into the high half.
     */
    public static final long roundPackedOffset(
            long packed
    ) {
        float x = Float.intBitsToFloat((int) (packed >> 32));
        float y = Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL));
        return ((long) Math.round(x) << 32) | (Math.round(y) & 0xFFFFFFFFL);
    }

    /**
     * Looks for the first entry of the layout map whose key has f equal to nodeTag. With no match,
     * or a null value on the match, the method returns with no effect. Only the first match is
     * considered.
     */
    public static final void clearNodeWithTag(
            wb container,
            int nodeTag
    ) {
        Map<?, ?> layoutMap = container.getLayoutNodeToHolder();
        Map.Entry<?, ?> found = null;
        for (Map.Entry<?, ?> entry : layoutMap.entrySet()) {
            pd1 node = (pd1) entry.getKey();
            if (node.f == nodeTag) {
                found = entry;
                break;
            }
        }
        if (found != null && found.getValue() != null) {
            IdentityTextTransform.throwClassCast();
        }
    }

    /**
     * The write position is stack.k minus the b of the last element of stack.f, plus offset. With
     * k 10, that b 3 and offset 1, the value is written at index 8 of stack.j.
     */
    public static final void setStackValue(
            l42 stack,
            int offset,
            Object value
    ) {
        int windowStart = stack.k - stack.f[stack.g - 1].b;
        stack.j[windowStart + offset] = value;
    }

    /**
     * Computes the same base as setStackValue once and writes both values from it, so both offsets
     * are measured from one frame.
     */
    public static final void setStackValues(
            l42 stack,
            int offset1,
            Object value1,
            int offset2,
            Object value2
    ) {
        int windowStart = stack.k - stack.f[stack.g - 1].b;
        Object[] buffer = stack.j;
        buffer[windowStart + offset1] = value1;
        buffer[windowStart + offset2] = value2;
    }

    /**
     * Depth-first search that returns true at the first mi0 found. An si0 is searched through its
     * children in order. Any other kind, or an si0 with an empty child list, gives false.
     */
    public static final boolean containsLeaf(
            ji0 emittable
    ) {
        if (emittable instanceof mi0) return true;
        if (emittable instanceof si0) {
            ArrayList children = ((si0) emittable).b;
            if (children != null && children.isEmpty()) return false;
            for (Object child : children) {
                if (containsLeaf((ji0) child)) return true;
            }
        }
        return false;
    }

    /**
     * Both sides are built from the same dp value, so a call with 8 gives 8 on both before they
     * are joined by d.
     */
    public static final wx0 createPadding(
            float paddingDp
    ) {
        ho3 start = new ho3(new jb0(paddingDp));
        d01 end = new d01(new jb0(paddingDp));
        return start.d(end);
    }

    /**
     * Must be called with the parser on a START_TAG. It then consumes events until the matching
     * END_TAG. For <a><b/></a> entered at a: b's start takes depth to 2, b's end to 1, a's end to
     * 0, and the parser stops on a's end tag.
     */
    public static void skipSubtree(
            org.xmlpull.v1.XmlPullParser parser
    ) throws IOException, org.xmlpull.v1.XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            switch (parser.next()) {
                case org.xmlpull.v1.XmlPullParser.END_TAG:
                    depth--;
                    break;
                case org.xmlpull.v1.XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Maps 0, 1, 3, 5, 6 and 7 to platform widget class names. Every other value, 2 and 4
     * included, gives null.
     */
    public static final String widgetClassName(
            int widgetType
    ) {
        if (widgetType == 0) return "android.widget.Button";
        if (widgetType == 1) return "android.widget.CheckBox";
        if (widgetType == 3) return "android.widget.RadioButton";
        if (widgetType == 5) return "android.widget.ImageView";
        if (widgetType == 6) return "android.widget.Spinner";
        if (widgetType == 7) return "android.widget.NumberPicker";
        return null;
    }

    /**
     * Reads a ds1 from the composer under ap1.a and returns one of its fields by enum ordinal: 0
     * gives b, 1 gives c, and so on up to 5 giving g.
     */
    public static final c43 getShapeForType(
            es1 shapeType,
            gw0 composer
    ) {
        ds1 shapes = (ds1) composer.j(ap1.a);

        switch (shapeType.ordinal()) {
            case 0:
                shapes.getClass();
                c43 extraSmall = shapes.b;
                extraSmall.getClass();
                return extraSmall;
            case 1:
                shapes.getClass();
                c43 small = shapes.c;
                small.getClass();
                return small;
            case 2:
                shapes.getClass();
                c43 medium = shapes.d;
                medium.getClass();
                return medium;
            case 3:
                shapes.getClass();
                c43 large = shapes.e;
                large.getClass();
                return large;
            case 4:
                shapes.getClass();
                c43 extraLarge = shapes.f;
                extraLarge.getClass();
                return extraLarge;
            case 5:
                shapes.getClass();
                c43 extraExtraLarge = shapes.g;
                extraExtraLarge.getClass();
                return extraExtraLarge;
        }

        // Reached only for ordinals above 5. The null return just satisfies the compiler.
        IdentityTextTransform.throwUnreachable();
        return null;
    }

    /**
     * Composable that lists the documents of alert. It first builds or reuses several pieces of
     * per-call state: two maps, a set, an lq0.L holder starting at null, another starting at 0f,
     * and a coroutine scope. It then hands one e9 effect, keyed by the document ids, to gl.e, and
     * passes all that state plus the matched active document to an rx1 content lambda emitted
     * through it0.b.
     */
    public static final void ShowDocumentList(
            DocumentList alert,
            String currentScreen,
            xu0 onNavigate,
            EventLock eventLock,
            gr1 modifier,
            gw0 composer,
            int flags
    ) {
        ArrayList documents = alert.documents;
        onNavigate.getClass();
        composer.Y(242333624);

        // Each parameter contributes one of two bits: 4 or 2 for alert, 32 or 16 for
        // currentScreen, 256 or 128 for onNavigate, 2048 or 1024 for eventLock. 24576 sets 16384
        // and 8192 outright for the last two. The caller's flags are ORed in as well.
        int fullFlags = flags
                | (composer.f(alert) ? 4 : 2)
                | (composer.f(currentScreen) ? 32 : 16)
                | (composer.h(onNavigate) ? 256 : 128)
                | (composer.f(eventLock) ? 2048 : 1024)
                | 24576;

        // 9363 masks bit 0 and the lower bit of each pair. If every check returned false and flags
        // is 0, the masked value is 2+16+128+1024+8192 = 9362, so the body is skipped. A true
        // f(alert) turns 2 into 4, giving 9360, and the body runs.
        if (!composer.N(fullFlags & 1, (fullFlags & 9363) != 9362)) {
            composer.Q();
            gr1 result = modifier;
            zh2 recomposeUI = composer.r();
            if (recomposeUI != null) {
                // The skipped path still stores a restart lambda, using the caller's modifier and
                // original flags.
                recomposeUI.d = new zn1(alert, currentScreen, onNavigate, eventLock, result, flags, 3);
            }
            return;
        }

        zc0 coroutineScope = pe0.a(composer);

        // Each K read is compared with the l00.a marker. A new object is built and given to h0
        // only on a match. The reads happen in a fixed order, and each stored value is taken back
        // by position, so inserting or reordering reads shifts every later value.
        Object dragState = composer.K();
        rg emptyMarker = l00.a;
        if (dragState == emptyMarker) {
            dragState = new LinkedHashMap();
            composer.h0(dragState);
        }
        Map dragOffsets = (Map) dragState;

        Object expandedItems = composer.K();
        if (expandedItems == emptyMarker) {
            expandedItems = new LinkedHashSet();
            composer.h0(expandedItems);
        }
        Set expandedSet = (Set) expandedItems;

        bh1 parentBounds = dh1.a(composer);

        Object masteredState = composer.K();
        if (masteredState == emptyMarker) {
            masteredState = lq0.L(null);
            composer.h0(masteredState);
        }
        ku1 masteredDocIds = (ku1) masteredState;

        Object itemManagedBounds = composer.K();
        if (itemManagedBounds == emptyMarker) {
            itemManagedBounds = new LinkedHashMap();
            composer.h0(itemManagedBounds);
        }
        Map boundsMap = (Map) itemManagedBounds;

        Object itemManagedTops = composer.K();
        if (itemManagedTops == emptyMarker) {
            itemManagedTops = new LinkedHashMap();
            composer.h0(itemManagedTops);
        }
        Map topsMap = (Map) itemManagedTops;

        Object scrollProgress = composer.K();
        if (scrollProgress == emptyMarker) {
            scrollProgress = lq0.L(0f);
            composer.h0(scrollProgress);
        }
        ku1 scrollState = (ku1) scrollProgress;

        o33 background = (o33) composer.j(h10.q);

        // Ids are copied in list order and passed to gl.e below. This makes the effect depend on
        // the exact sequence of ids, not just the document objects.
        ArrayList docIds = new ArrayList(mv.j0(documents, 10));
        int docIdIndex = 0;
        for (int total = documents.size(); docIdIndex < total; docIdIndex++) {
            DocumentEntry doc = (DocumentEntry) documents.get(docIdIndex);
            docIds.add(doc.id);
        }

        // The e9 block is rebuilt when alert's pair resolved to 4 or when expandedSet or
        // parentBounds report a change. Otherwise the stored block is reused.
        boolean recompose = ((fullFlags & 14) == 4)
                | composer.h(expandedSet)
                | composer.f(parentBounds);
        Object effectBlock = composer.K();
        if (recompose || effectBlock == emptyMarker) {
            e9 block = new e9(alert, expandedSet, parentBounds, masteredDocIds, null, 6);
            composer.h0(block);
            effectBlock = block;
        }
        mv0 suspender = (mv0) effectBlock;
        gl.e(suspender, composer, docIds);

        // Picks the first document whose id passes g81.s against currentScreen. With no match,
        // activeDoc stays null and is passed that way to the content.
        DocumentEntry activeDoc = null;
        int docsSize = documents.size();
        for (int i = 0; i < docsSize; i++) {
            Object item = documents.get(i);
            DocumentEntry candidate = (DocumentEntry) item;
            if (g81.s(candidate.id, currentScreen)) {
                activeDoc = candidate;
                break;
            }
        }

        it0.b(i80.P(1702023976, new rx1(coroutineScope, eventLock, alert, topsMap, boundsMap, parentBounds, dragOffsets, background, onNavigate, scrollState, masteredDocIds, activeDoc), composer), composer, 6);

        zh2 endRestart = composer.r();
        if (endRestart != null) {
            // Unlike the skip path above, this restart lambda passes dr1.a, not the caller's
            // modifier.
            endRestart.d = new zn1(alert, currentScreen, onNavigate, eventLock, dr1.a, flags, 3);
        }
    }

    /**
     * Composable with no parameters beyond flags. It stores z21.l once, as an xu0, and emits a
     * node whose creation passes it inside an xx0.
     */
    public static final void ShowEmptyPlaceholder(
            int flags,
            gw0 composer
    ) {
        composer.Y(1257244356);
        // The body runs whenever the caller passes non-zero flags. Only zero flags together with a
        // true z() take the skip path.
        if (flags != 0 || !composer.z()) {
            Object effectState = composer.K();
            if (effectState == l00.a) {
                effectState = z21.l;
                composer.h0(effectState);
            }
            xu0 effectUnit = (xu0) (xv0) effectState;
            composer.X(-1115894518);
            composer.X(1886828752);
            // If the composer's a is not a gf, f81.G is called and the method throws instead of
            // emitting.
            if (!(composer.a instanceof gf)) {
                f81.G();
                throw null;
            }
            composer.U();
            // S picks between creating the node through k with an xx0 factory and k0. Either way
            // the three p calls after it close the groups opened by U and the two X calls.
            if (composer.S) {
                composer.k(new xx0(2, effectUnit));
            } else {
                composer.k0();
            }
            composer.p(true);
            composer.p(false);
            composer.p(false);
        } else {
            composer.Q();
        }
        zh2 endRestart = composer.r();
        if (endRestart != null) {
            endRestart.d = new rl(flags);
        }
    }

    /**
     * Registers onBack as a back handler for as long as this call stays composed. It finds a
     * provider from dm1.a, or from em1.a when that gives null. It wraps the provider in a zh and a
     * wz callback, then passes those, with onBack and enabled, to gl.j, rt0.e and gl.b.
     */
    public static final void HandleBackPress(
            boolean enabled,
            mv0 onBack,
            gw0 composer,
            int flags
    ) {
        composer.Y(-642000585);
        // 4 or 2 records a change of enabled, and 32 or 16 a change of onBack. Mask 19 keeps bit 0
        // and the low bit of each pair, so a value of 18 means neither changed and bit 0 is clear.
        int fullFlags = flags | (composer.g(enabled) ? 4 : 2) | (composer.h(onBack) ? 32 : 16);
        if (!composer.N(fullFlags & 1, (fullFlags & 19) != 18)) {
            composer.Q();
        } else {
            // The W/p pair is emitted on both branches, so the group structure is the same
            // whichever lookup supplied the provider.
            Object provider = dm1.a(composer);
            if (provider == null) {
                composer.W(1512740606);
                provider = em1.a(composer);
                composer.p(false);
            } else {
                composer.W(1512737723);
                composer.p(false);
            }
            // With neither source available, failStateWithText receives a message naming both
            // required owners, and no handler is registered.
            if (provider == null) {
                Companion.failStateWithText("No NavigationEventDispatcherOwner was provided via LocalNavigationEventDispatcherOwner and no OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner. Please provide one of the two.");
                return;
            }

            boolean providerChanged = composer.f(provider);
            Object interceptor = composer.K();
            rg emptyMarker = l00.a;
            // The zh is rebuilt only when the provider changes. It takes a() from a cv1 provider
            // and b() from a t12 provider. Each part is null when the provider is not of that
            // type, and a provider of both types fills both.
            if (providerChanged || interceptor == emptyMarker) {
                cv1 androidProvider;
                rn inputScope;
                if (provider instanceof cv1) {
                    androidProvider = (cv1) provider;
                } else {
                    androidProvider = null;
                }
                if (androidProvider != null) {
                    inputScope = androidProvider.a();
                } else {
                    inputScope = null;
                }

                t12 onBackProvider;
                s12 backOwner;
                if (provider instanceof t12) {
                    onBackProvider = (t12) provider;
                } else {
                    onBackProvider = null;
                }
                if (onBackProvider != null) {
                    backOwner = onBackProvider.b();
                } else {
                    backOwner = null;
                }

                interceptor = new zh(inputScope, backOwner);
                composer.h0(interceptor);
            }
            zh navInterceptor = (zh) interceptor;

            Object scope = composer.K();
            if (scope == emptyMarker) {
                scope = gl.v(composer);
                composer.h0(scope);
            }
            i50 coroutineScope = (i50) scope;

            // composer.T is part of the key, so the wz callback is rebuilt if either the
            // interceptor or this value changes, not just the provider.
            long traceId = composer.T;
            boolean releaseAction = composer.f(navInterceptor) | composer.e(traceId);
            Object onBackInvoked = composer.K();
            if (releaseAction || onBackInvoked == emptyMarker) {
                nd2 callback = new nd2(traceId, provider);
                onBackInvoked = new wz(coroutineScope, callback);
                composer.h0(onBackInvoked);
            }
            wz dragAction = (wz) onBackInvoked;

            composer.W(-348514256);
            // The jd1 effect pairs dragAction with onBack and is rebuilt when either changes, so a
            // new onBack lambda is picked up on the next pass.
            boolean keyChanged = composer.h(dragAction) | composer.h(onBack);
            Object keyedEffect = composer.K();
            if (keyChanged || keyedEffect == emptyMarker) {
                keyedEffect = new jd1(9, dragAction, onBack);
                composer.h0(keyedEffect);
            }
            xu0 action = (xu0) keyedEffect;

            gl.j(action, composer);

            Boolean backEnabled = enabled;
            // fullFlags & 14 equal to 4 means enabled changed, which forces a new bi carrying the
            // current enabled value.
            boolean dragChanged = (fullFlags & 14) == 4 | composer.h(dragAction);
            Object dragResult = composer.K();
            if (dragChanged || dragResult == emptyMarker) {
                dragResult = new bi(dragAction, enabled, 4);
                composer.h0(dragResult);
            }
            // fullFlags & 14 passes only enabled's change bits on to rt0.e.
            rt0.e(backEnabled, dragAction, null, (iv0) dragResult, composer, fullFlags & 14);

            boolean propsChanged = composer.h(navInterceptor) | composer.h(dragAction);
            Object propsResult = composer.K();
            if (propsChanged || propsResult == emptyMarker) {
                propsResult = new di1(18, navInterceptor, dragAction);
                composer.h0(propsResult);
            }

            gl.b(navInterceptor, dragAction, (iv0) propsResult, composer);
            // Closes the group opened by W(-348514256) before the restart scope is read.
            composer.p(false);
        }

        zh2 endRestart = composer.r();
        if (endRestart != null) {
            endRestart.d = new i40(enabled, onBack, flags);
        }
    }

    /**
     * Supplies fallback values for both ma3 keys that ShowAdaptiveContent checks. It builds them
     * from a stored z72 starting at yu1.g and an fz1 over it, then provides them around a zn1
     * lambda that renders content.
     */
    public static final void ProvideDefaultContent(
            gr1 contentDescription,
            kz content,
            gw0 composer,
            int flags
    ) {
        composer.Y(790527681);
        int fullFlags = flags;
        // Change bits are computed only when the caller left that parameter's pair empty. Bits
        // already set in flags, such as 4 or 2 from a caller, are kept as they are.
        if ((flags & 6) == 0) {
            fullFlags = (composer.f(contentDescription) ? 4 : 2) | flags;
        }
        if ((flags & 48) == 0) {
            fullFlags |= composer.h(content) ? 32 : 16;
        }
        if (!composer.N(fullFlags & 1, (fullFlags & 19) != 18)) {
            composer.Q();
        } else {
            Object dpad = composer.K();
            rg emptyMarker = l00.a;
            // The z72 is built once with a null first argument. The fz1 below wraps this same
            // instance, so both keep referring to it.
            if (dpad == emptyMarker) {
                yu1 initialState = yu1.g;
                z72 pad = new z72(null, initialState);
                composer.h0(pad);
                dpad = pad;
            }
            ku1 paddingState = (ku1) dpad;

            Object lifecycleState = composer.K();
            if (lifecycleState == emptyMarker) {
                fz1 collectState = new fz1(paddingState, 9);
                composer.h0(collectState);
                lifecycleState = collectState;
            }
            // Slot 0 pairs ma3.b with the event built from dpadEvent, and slot 1 pairs ma3.a with
            // the value from ko2.R. These are the same keys whose presence ShowAdaptiveContent
            // tests.
            qg2[] paddingValues = new qg2[2];
            xu0 dpadEvent = (xu0) lifecycleState;

            fd2 style = o90.a;
            dj value = ko2.R(pa0.g, composer, 6);
            fb onDpadEvent = g81.W(dpadEvent, composer, 2);

            paddingValues[0] = ma3.b.a(onDpadEvent);
            paddingValues[1] = ma3.a.a(value);

            zn1 paddingInit = new zn1(contentDescription, paddingState, content, value, dpadEvent, 8);
            ih3.f(paddingValues, i80.P(1070596993, paddingInit, composer), composer, 56);
        }

        zh2 endRestart = composer.r();
        if (endRestart != null) {
            endRestart.d = new gb(contentDescription, content, flags, 4);
        }
    }

    /**
     * Picks how to render content from whether ma3.a and ma3.b currently have non-null values.
     * With both present it emits a layout node inline. With one present it hands off to g81.i or
     * o90.d. With neither it calls ProvideDefaultContent, which supplies values for both keys.
     */
    public static final void ShowAdaptiveContent(
            gr1 contentDescription,
            kz content,
            gw0 composer,
            int flags
    ) {
        composer.Y(155925518);
        int fullFlags = flags;
        if ((flags & 6) == 0) {
            fullFlags = (composer.f(contentDescription) ? 4 : 2) | flags;
        }
        if ((flags & 48) == 0) {
            fullFlags |= composer.h(content) ? 32 : 16;
        }
        if (!composer.N(fullFlags & 1, (fullFlags & 19) != 18)) {
            composer.Q();
        } else {
            // Presence is judged by non-null only, so a key set explicitly to null counts as
            // absent.
            boolean hasDpad = composer.j(ma3.a) != null;
            boolean hasCallback = composer.j(ma3.b) != null;

            // Each branch opens its own W group with a distinct key and closes it with p(false),
            // so switching branches between passes replaces the group.
            if (hasDpad && hasCallback) {
                composer.W(-1977187922);
                hp1 layoutBlock = tl.d(x4.f, true);
                int hash = Long.hashCode(composer.T);
                y92 composition = composer.l();
                gr1 resolved = xg2.t0(composer, contentDescription);
                f00.c_2.getClass();
                composer.a0();
                if (composer.S) {
                    composer.k(pd1.T);
                } else {
                    composer.k0();
                }
                // it0.H sets the tl.d block, composition, hash and resolved modifier on the new
                // node in that order, with it0.E between the hash and the modifier. content is
                // invoked inside the node before p(true) closes it.
                it0.H(x4.C, composer, layoutBlock);
                it0.H(x4.B, composer, composition);
                it0.H(x4.D, composer, Integer.valueOf(hash));
                it0.E(composer);
                it0.H(x4.A, composer, resolved);
                // Moves content's change bits from 32/16 down to 4/2. For fullFlags 32, 32 >> 3 is
                // 4 and 4 & 14 is 4.
                int contentFlags = (fullFlags >> 3) & 14;
                content.h(composer, contentFlags);
                composer.p(true);
                composer.p(false);
            } else if (hasDpad) {
                composer.W(-1976997706);
                // Mask 126 passes the pairs of both parameters unchanged and drops bit 0.
                g81.i(contentDescription, content, composer, fullFlags & 126);
                composer.p(false);
            } else if (hasCallback) {
                composer.W(-1976846922);
                o90.d(contentDescription, content, composer, fullFlags & 126);
                composer.p(false);
            } else {
                composer.W(-1976716505);
                ProvideDefaultContent(contentDescription, content, composer, fullFlags & 126);
                composer.p(false);
            }
        }

        zh2 endRestart = composer.r();
        if (endRestart != null) {
            endRestart.d = new gb(contentDescription, content, flags, 3);
        }
    }

    /**
     * Emits one layout node with the g8.i block and no children, closing it with p(true). The
     * caller must not have the node open. Unlike ShowAdaptiveContent, the hash is set after the
     * resolved modifier.
     */
    public static final void WrapWithLayoutNode(
            gw0 composer,
            gr1 result
    ) {
        g8 buildBlock = g8.i;
        int hash = Long.hashCode(composer.T);
        gr1 resolved = xg2.t0(composer, result);
        y92 composition = composer.l();
        f00.c_2.getClass();
        composer.a0();
        if (composer.S) {
            composer.k(pd1.T);
        } else {
            composer.k0();
        }
        it0.H(x4.C, composer, buildBlock);
        it0.H(x4.B, composer, composition);
        it0.E(composer);
        it0.H(x4.A, composer, resolved);
        it0.H(x4.D, composer, Integer.valueOf(hash));
        composer.p(true);
    }

    public static r63 newDefaultInstance() {
        return new r63(null);
    }

    /**
     * Packs start into the high 32 bits and end into the low 32. Start 3 and end 7 give
     * 0x0000000300000007. Negative inputs are first reported to z41.a.
     */
    public static final long packTextRange(
            int start,
            int end
    ) {
        if (start < 0 || end < 0) {
            z41.a("start and end cannot be negative. [start: " + start + ", end: " + end + "]");
        }
        // The low mask stops a negative end from sign-extending over start, which matters if z41.a
        // returns.
        return ((long) start << 32) | ((long) end & 0xFFFFFFFFL);
    }

    /**
     * Keeps the exact float bits, NaN payloads included, with high in the upper half and low in
     * the lower half.
     */
    public static final long packFloatPair(
            float high,
            float low
    ) {
        return ((long) Float.floatToRawIntBits(high) << 32) | ((long) Float.floatToRawIntBits(low) & 0xFFFFFFFFL);
    }

    /**
     * Same packing as packFloatPair, so both give the same long for the same arguments.
     */
    public static final long packFloats(
            float pair1,
            float pair2
    ) {
        return ((long) Float.floatToRawIntBits(pair1) << 32) | ((long) Float.floatToRawIntBits(pair2) & 0xFFFFFFFFL);
    }

    /**
     * Adds value under key without discarding an earlier value. An absent key gets value directly.
     * An existing fu1 gains the new value. A different single value is replaced by a new fu1
     * holding both, old first. The same reference is left as it is.
     */
    public static final void putValue(
            eu1 keyedList,
            Object key,
            Object value
    ) {
        // A negative result from f means the key is absent, and its complement is the slot to
        // fill. For example -5 gives slot 4.
        int index = keyedList.f(key);
        boolean isNew = index < 0;
        Object existing = isNew ? null : keyedList.c_2[index];
        Object stored = value;
        if (existing != null) {
            if (existing instanceof fu1) {
                fu1 multi = (fu1) existing;
                multi.a(value);
                stored = existing;
            } else if (existing != value) {
                fu1 multi = new fu1();
                multi.a(existing);
                multi.a(value);
                stored = multi;
            } else {
                stored = existing;
            }
        }

        if (isNew) {
            int slot = ~index;
            keyedList.b[slot] = key;
            keyedList.c_2[slot] = stored;
        } else {
            keyedList.c_2[index] = stored;
        }
    }

    /**
     * Clamps both halves of a packed range into 0..maxEnd. With maxEnd 5 and range (2, 9), start
     * stays 2 and end becomes 5. (-1, 3) becomes (0, 3).
     */
    public static final long coerceRange(
            int maxEnd,
            long packedRange
    ) {
        int start = (int) (packedRange >> 32);
        int validStart = start < 0 ? 0 : start;
        int clampedStart = validStart > maxEnd ? maxEnd : validStart;
        int rawEnd = (int) (0xFFFFFFFFL & packedRange);
        int validEnd = rawEnd < 0 ? 0 : rawEnd;
        int clampedEnd = validEnd > maxEnd ? maxEnd : validEnd;
        // When neither end moved, the input long is returned as is, so unchanged ranges produce no
        // new value.
        if (clampedStart == start && clampedEnd == rawEnd) return packedRange;
        return packTextRange(clampedStart, clampedEnd);
    }

    public static eu1 newObjectSet() {
        long[] empty = xq2.a;
        return new eu1();
    }

    /**
     * Streams an update to targetFile while counting bytes and hashing them with SHA-256. The copy
     * stops once the count passes updateInfo.size. After closing, both the byte count and the hex
     * digest must match updateInfo. Every failure path deletes targetFile before the exception
     * propagates.
     */
    public static final void downloadVerified(
            InputStream inputStream,
            File targetFile,
            UpdateInfo updateInfo,
            ProgressListener progressCallback
    ) {
        try {
            inputStream.getClass();
            updateInfo.getClass();
            long expectedSize = updateInfo.size;

            MessageDigest digest = MessageDigest.getInstance("SHA-256");

            FileOutputStream outputStream;
            try {
                // A failure to open still deletes targetFile, so an earlier file at that path does
                // not survive a failed attempt.
                outputStream = new FileOutputStream(targetFile);
            } catch (Exception e) {
                targetFile.delete();
                throw e;
            }

            long totalWritten = 0L;

            try {
                byte[] buffer = new byte[65536];

                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    if (bytesRead < 0) break;

                    totalWritten += bytesRead;
                    // The check runs before the write. With a declared size of 100 and reads of 64
                    // and 64, the second read makes the total 128, and nothing of it reaches the
                    // file or the digest.
                    if (totalWritten > expectedSize) {
                        throw new IOException("Update exceeds declared size");
                    }

                    outputStream.write(buffer, 0, bytesRead);
                    digest.update(buffer, 0, bytesRead);

                    // Reports the running total after each chunk, so the last call carries the
                    // full byte count.
                    progressCallback.onProgress(totalWritten);
                }
            } catch (Throwable t) {
                // Close the stream, then drop the partial file for any exception
                try {
                    o7.w(outputStream, t);
                    throw t;
                } catch (Exception e) {
                    targetFile.delete();
                    throw e;
                }
            }

            try {
                outputStream.close();

                // Only the bytes actually written are in the digest, because the hash is updated
                // right after each write.
                byte[] hash = digest.digest();
                hash.getClass();

                String hex = og.z0(hash, "", new k33(24), 30);

                // A stream that ends early also fails here. For example 90 bytes against a
                // declared 100 is rejected even if the hash happened to match.
                if (totalWritten != expectedSize || !hex.equals(updateInfo.sha256)) {
                    throw new IOException("Update integrity check failed");
                }
            } catch (Exception e) {
                targetFile.delete();
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the wrapper class for a primitive, such as Integer.class for int, and any other
     * class unchanged. The switch runs only for primitives, whose names are the nine keywords
     * listed.
     */
    public static final Class boxPrimitiveType(
            fu type
    ) {
        type.getClass();
        Class sourceClass = type.a();
        if (!sourceClass.isPrimitive()) {
            return sourceClass;
        }
        switch (sourceClass.getName()) {
            case "void":
                return java.lang.Void.class;
            case "boolean":
                return java.lang.Boolean.class;
            case "char":
                return java.lang.Character.class;
            case "byte":
                return java.lang.Byte.class;
            case "short":
                return java.lang.Short.class;
            case "int":
                return Integer.class;
            case "float":
                return java.lang.Float.class;
            case "long":
                return java.lang.Long.class;
            case "double":
                return java.lang.Double.class;
            default:
                return sourceClass;
        }
    }

    /**
     * Starts at node.y.y and climbs while v() is non-null and its l is non-null. It stops at the
     * first node where either is null and returns P0() of that node's I.d.
     */
    public static final on1 findOutermostNode(
            on1 node
    ) {
        pd1 reactivePoll = node.y.y;
        while (true) {
            pd1 lookbehind = reactivePoll.v();
            pd1 participant = lookbehind != null
                    ? lookbehind.l
                    : null;
            if (participant == null) break;

            participant = reactivePoll.v();
            pd1 nextNode = participant != null
                    ? participant.l
                    : null;
            nextNode.getClass();

            participant = reactivePoll.v();
            participant.getClass();
            reactivePoll = participant.l;
            reactivePoll.getClass();
        }

        on1 resolve = reactivePoll.I.d.P0();
        resolve.getClass();
        return resolve;
    }

    /**
     * Returns the held value only when it is a yo2, otherwise null. The result can go straight to
     * getFloatOrZero.
     */
    public static final yo2 getLayoutModifier(
            cp1 modifierHolder
    ) {
        Object modifier = modifierHolder.k();
        return modifier instanceof yo2 ? (yo2) modifier : null;
    }

    /**
     * Looks up ru2.a in the e of the argument and, when it is an e1, calls its function b with an
     * empty list. It returns the first list element only when that call returns true.
     */
    public static final jc3 resolveFirstItem(
            tu2 scrollModifier
    ) {
        ArrayList results = new ArrayList();
        gv2 key = ru2.a;
        Object raw = scrollModifier.e.g(key);
        e1 action = (e1) (raw == null ? null : raw);

        if (action != null) {
            iv0 scroller = (iv0) action.b;
            // No entry, a null function, or a false result all give null without touching the
            // list.
            if (scroller == null || !((Boolean) scroller.l(results)).booleanValue()) {
                return null;
            }
            // The callback must add at least one item when it returns true, or get(0) throws
            // IndexOutOfBoundsException.
            return (jc3) results.get(0);
        }
        return null;
    }

    /**
     * null counts as 0, so a missing modifier from getLayoutModifier reads as zero.
     */
    public static final float getFloatOrZero(
            yo2 floatModifier
    ) {
        return floatModifier != null ? floatModifier.a : 0.0f;
    }

    public static final boolean isRootEligible(
            pd1 node
    ) {
        if (node.l != null) {
            pd1 lookbehind = node.v();
            if ((lookbehind != null ? lookbehind.l : null) == null || node.J.b) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whatever b of the argument reports for an nz1(24) predicate.
     */
    public static final boolean anyMatches(
            wx0 querySelector
    ) {
        return querySelector.b(new nz1(24));
    }

    /**
     * Checks each listed table in order. Its row count must be at most 50000. Then the summed
     * value of its TEXT columns, added to the tables before it, must stay within 33554432. Each
     * result goes to CommonUtils.requireCondition with LIMIT_EXCEEDED.
     */
    public static final void enforceStorageLimit(
            DoriDatabase db,
            List tableNames
    ) throws IOException {
        db.getClass();
        ErrorCode storageLimitException = ErrorCode.LIMIT_EXCEEDED;

        cu0 supportDb = db.i().M();

        long totalCharacters = 0L;

        for (Iterator iterator = tableNames.iterator(); iterator.hasNext(); ) {
            String tableName = (String) iterator.next();

            // Table names are put directly into the SQL text, so each must already be a valid
            // table name.
            Cursor countCursor = supportDb.y(
                    "SELECT COUNT(*) FROM " + tableName
            );
            try {
                countCursor.moveToFirst();
                long rowCount = countCursor.getLong(0);
                CommonUtils.requireCondition(rowCount <= 50000L, storageLimitException);
            } catch (Throwable t) {
                try { throw t; } finally {
                    o7.w(countCursor, t);
                }
            }
            // The cursor is closed here on the normal path. On a throw, the finally above hands it
            // to o7.w with the error first.
            countCursor.close();

            ArrayList textColumns = new ArrayList();
            // table_info returns one row per column, with the name at index 1 and the declared
            // type at index 2.
            Cursor schemaCursor = supportDb.y("PRAGMA table_info(" + tableName + ")");
            try {
                while (schemaCursor.moveToNext()) {
                    String columnType = schemaCursor.getString(2);
                    if (w53.g0(columnType, "TEXT")) {
                        String columnName = schemaCursor.getString(1);
                        textColumns.add(columnName);
                    }
                }
            } catch (Throwable t) {
                try { throw t; } finally {
                    o7.w(schemaCursor, t);
                }
            }
            schemaCursor.close();

            // Tables without a matching TEXT column are skipped for the size sum and add nothing
            // to the total.
            if (!textColumns.isEmpty()) {
                String joinedColumns = lv.y0(
                        textColumns, "+", null, null, new m61(12), 30
                );

                Cursor sizeCursor = supportDb.y(
                        "SELECT COALESCE(SUM(" + joinedColumns + "),0) FROM " + tableName
                );
                try {
                    sizeCursor.moveToFirst();
                    long tableSize = sizeCursor.getLong(0);
                    // The remaining budget is compared, not the sum, so the total is never added
                    // before the check. With 30000000 already counted and a table of 4000000, the
                    // budget 3554432 is exceeded.
                    boolean withinLimit = tableSize <= 33554432L - totalCharacters;
                    CommonUtils.requireCondition(withinLimit, storageLimitException);
                    totalCharacters += tableSize;
                } catch (Throwable t) {
                    try { throw t; } finally {
                        o7.w(sizeCursor, t);
                    }
                }
                sizeCursor.close();
            }
        }
    }

    /**
     * Factors of 1 or more, and NaN, return the dimension unchanged. Only factors below 1 rebuild
     * it from sv.d of the dimension times the factor.
     */
    public static final long scaleDimension(
            long dimension,
            float scaleFactor
    ) {
        if (Float.isNaN(scaleFactor) || scaleFactor >= 1.0f) return dimension;
        return sv.b(dimension, sv.d(dimension) * scaleFactor);
    }

    /**
     * Finds the earliest reminder strictly after bound among the occurrences of a note, returned
     * as a pl2 of occurrence date and trigger instant, or null. Timed notes trigger minutesBefore
     * minutes before each occurrence instant. All-day notes trigger minutesBefore minutes after
     * the start of the day.
     */
    public static pl2 findNearestReminder(
            LocalDate noteDate,
            String timeStr,
            LocalTime explicitTime,
            ZoneId zoneId,
            int minutesBefore,
            Instant bound,
            boolean force,
            Set deletions
    ) {
        boolean explicitControl = explicitTime == null;
        // 10080 is seven days of minutes. All-day notes accept -10080 through 10080. Timed notes
        // accept only 0 through 10080, so a negative offset there reaches failWithText.
        int lowerBound = explicitControl ? -10080 : 0;
        int upperBound = 10081;
        if (!(lowerBound <= minutesBefore && minutesBefore < upperBound)) {
            Companion.failWithText("Reminder offset exceeds seven days");
            return null;
        }

        LocalDate boundDate = bound.atZone(zoneId).toLocalDate();
        // Occurrences are expanded from eight days before bound's date to 391 days after it in
        // zoneId. An offset of up to seven days in either direction can then still land just after
        // bound.
        LocalDate startDate = boundDate.minusDays(8L);
        LocalDate endDate = boundDate.plusDays(391L);
        startDate.getClass();
        endDate.getClass();

        List occurrences = Clock2.expandOccurrences(
                noteDate, timeStr, startDate, endDate, force, deletions, explicitTime, zoneId
        );

        ArrayList triggerInstants = new ArrayList();
        for (Object item : occurrences) {
            Occurrence occurrence = (Occurrence) item;
            Instant trigger;
            if (explicitTime == null) {
                // An offset of -60 on a note dated the 10th gives 23:00 on the 9th. 900 gives
                // 15:00 on the 10th.
                LocalDateTime triggerDate = occurrence.date.atStartOfDay().plusMinutes(minutesBefore);
                LocalDate triggerLocalDate = triggerDate.toLocalDate();
                triggerLocalDate.getClass();
                LocalTime triggerTime = triggerDate.toLocalTime();
                triggerTime.getClass();
                LocalDateTime triggerDateTime = triggerLocalDate.atTime(triggerTime);
                // getValidOffsets is empty for a local time skipped by a daylight-saving change. A
                // null firstOffset then drops this occurrence, since no pair is added.
                List validOffsets = zoneId.getRules().getValidOffsets(triggerDateTime);
                validOffsets.getClass();
                ZoneOffset firstOffset = (ZoneOffset) lv.u0(validOffsets);
                Instant triggerInstant;
                if (firstOffset != null) {
                    triggerDateTime.getClass();
                    triggerInstant = triggerDateTime.toInstant(firstOffset);
                } else {
                    triggerInstant = null;
                }
                trigger = triggerInstant;
            } else {
                // The cast to long before multiplying keeps minutesBefore * 60 out of int
                // arithmetic. 15 minutes moves a 09:00 occurrence to 08:45.
                Instant occurrenceInstant = occurrence.instant;
                trigger = occurrenceInstant != null
                        ? occurrenceInstant.minusSeconds((long) minutesBefore * 60L)
                        : null;
            }

            pl2 pair = trigger != null ? new pl2(occurrence.date, trigger) : null;
            if (pair != null) {
                triggerInstants.add(pair);
            }
        }

        ArrayList futureInstants = new ArrayList();
        for (Object item : triggerInstants) {
            pl2 pair = (pl2) item;
            // Strictly after: a trigger equal to bound is excluded.
            if (pair.b.compareTo(bound) > 0) {
                futureInstants.add(item);
            }
        }

        Iterator iterator = futureInstants.iterator();
        if (!iterator.hasNext()) return null;

        Object best = iterator.next();
        if (!iterator.hasNext()) return (pl2) best;

        Instant bestInstant = ((pl2) best).b;
        do {
            Object candidate = iterator.next();
            Instant candidateInstant = ((pl2) candidate).b;
            // Only a strictly earlier instant replaces the best, so on ties the first occurrence
            // in list order wins.
            if (((Comparable) bestInstant).compareTo(candidateInstant) > 0) {
                best = candidate;
                bestInstant = candidateInstant;
            }
        } while (iterator.hasNext());

        return (pl2) best;
    }

    /**
     * Reads a font-family resource in one of two forms. With both authority and provider package
     * set, it builds an at0 of provider requests from fallback children, or from the query and
     * provider-suffix attributes. Otherwise it builds a ys0 from the font children, or returns
     * null when there are none.
     */
    public static xs0 parseFontFamily(
            XmlResourceParser parser,
            Resources resources
    ) throws Exception {
        int type;
        // Skips everything before the first start tag. A document with no element reaches
        // END_DOCUMENT and throws below.
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // skip
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        // require throws XmlPullParserException when the first element is not font-family.
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        if (!parser.getName().equals("font-family")) {
            skipSubtree(parser);
            return null;
        }

        AttributeSet attrs = Xml.asAttributeSet(parser);
        TypedArray sa = resources.obtainAttributes(attrs, rg2.b);
        String authority = sa.getString(0);
        String providerPackage = sa.getString(5);
        String fallbackName = sa.getString(6);
        String providerSuffix = sa.getString(2);
        int certArrayRes = sa.getResourceId(1, 0);
        // Attribute 3 defaults to 1 and attribute 4 to 500 when absent.
        int significance = sa.getInteger(3, 1);
        int autoLoadMarker = sa.getInteger(4, 500);
        String providerName2 = sa.getString(7);
        sa.recycle();

        if (authority != null && providerPackage != null) {
            List certSets = loadBase64Arrays(resources, certArrayRes);
            ArrayList fallbackTraits = new ArrayList();

            // Each child is consumed up to its own end tag, so the next END_TAG seen at this level
            // is the family's own end, which ends the loop.
            for (;;) {
                if (parser.next() == XmlPullParser.END_TAG) {
                    break;
                }
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if (!parser.getName().equals("fallback")) {
                    skipSubtree(parser);
                    continue;
                }

                TypedArray fa = resources.obtainAttributes(Xml.asAttributeSet(parser), rg2.d);
                qs0 fallback;
                try {
                    String query = fa.getString(0);
                    String faFallback = fa.getString(1);
                    String faProviderSuffix = fa.getString(2);

                    // A fallback without attribute 0 is an error. Once it is valid, any nested
                    // elements are consumed until the fallback's end tag.
                    if (query == null) {
                        throw new XmlPullParserException("query attribute must be set in fallback element");
                    }
                    while (parser.next() != XmlPullParser.END_TAG) {
                        skipSubtree(parser);
                    }
                    fallback = new qs0(authority, providerPackage, query, certSets, faFallback, faProviderSuffix);
                } catch (Throwable t) {
                    try {
                        closeTypedArray(fa);
                    } catch (Throwable t2) {
                        t.addSuppressed(t2);
                    }
                    throw t;
                }
                closeTypedArray(fa);
                fallbackTraits.add(fallback);
            }

            // Fallback children take precedence. The family's own attribute 6 and attribute 2 are
            // used only when no fallback child was found.
            if (!fallbackTraits.isEmpty()) {
                return new at0(fallbackTraits, significance, autoLoadMarker, providerName2);
            }
            if (fallbackName == null) {
                Companion.failWithText("The provider font XML requires query attribute or fallback children.");
                return null;
            }
            // Attribute 6 always gives the first request. Attribute 2 adds a second one only when
            // set.
            fallbackTraits.add(new qs0(authority, providerPackage, fallbackName, certSets, null, null));
            if (providerSuffix != null) {
                fallbackTraits.add(new qs0(authority, providerPackage, providerSuffix, certSets, null, null));
            }
            return new at0(fallbackTraits, significance, autoLoadMarker, providerName2);
        }

        ArrayList fonts = new ArrayList();
        for (;;) {
            if (parser.next() == XmlPullParser.END_TAG) {
                break;
            }
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (!parser.getName().equals("font")) {
                skipSubtree(parser);
                continue;
            }

            TypedArray fa = resources.obtainAttributes(Xml.asAttributeSet(parser), rg2.c);
            // Each font attribute is read from a preferred index and falls back to a second one.
            // Weight comes from 8 if present, else 1, and else 400. So a font with neither gets
            // 400.
            int weightIdx = fa.hasValue(8) ? 8 : 1;
            int weight = fa.getInt(weightIdx, 400);

            int italicIdx = fa.hasValue(6) ? 6 : 2;
            // Only the integer 1 counts as italic. Any other value, including the default 0, is
            // upright.
            boolean italic = 1 == fa.getInt(italicIdx, 0);

            int resIdx = fa.hasValue(9) ? 9 : 3;
            String fontName = fa.getString(fa.hasValue(7) ? 7 : 4);
            int ttcIndex = fa.getInt(resIdx, 0);

            int variationIdx = fa.hasValue(5) ? 5 : 0;
            int resId = fa.getResourceId(variationIdx, 0);
            String variation = fa.getString(variationIdx);
            fa.recycle();

            // Nested elements inside a font are skipped until the font's end tag, so the outer
            // loop resumes at sibling level.
            for (;;) {
                if (parser.next() == XmlPullParser.END_TAG) {
                    break;
                }
                skipSubtree(parser);
            }

            fonts.add(new zs0(weight, ttcIndex, resId, variation, fontName, italic));
        }

        // A non-provider family with no font child gives null, not an empty ys0.
        if (fonts.isEmpty()) return null;
        return new ys0((zs0[]) fonts.toArray(new zs0[0]));
    }

    // Releases the attributes the way a Kotlin "use" block does for any closeable value
    private static void closeTypedArray(TypedArray array) throws Exception {
        // TypedArray implements AutoCloseable on newer Android releases, where close releases it.
        // On older ones the final branch recycles it instead.
        if (array instanceof AutoCloseable) {
            ((AutoCloseable) array).close();
        } else if (array instanceof ExecutorService) {
            ExecutorService service = (ExecutorService) array;
            if (service != ForkJoinPool.commonPool()) {
                boolean terminated = service.isTerminated();
                if (!terminated) {
                    service.shutdown();
                    boolean interrupted = false;
                    while (!terminated) {
                        try {
                            // Waits in one-day steps until the service ends. The first interrupt
                            // switches to shutdownNow, and later interrupts just continue waiting.
                            terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                service.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    // The interrupt caught while waiting is restored on the thread, so callers
                    // still see it.
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else {
            array.recycle();
        }
    }

    /**
     * Adds the integer halves of b to the float halves of a. For a = (1.5, 2.25) and b = (3, -1),
     * the result packs 4.5 and 1.25.
     */
    public static final long addPackedOffsets(
            long a,
            long b
    ) {
        float x = Float.intBitsToFloat((int) (a >> 32)) + (int) (b >> 32);
        float y = Float.intBitsToFloat((int) (a & 0xFFFFFFFFL)) + (int) (b & 0xFFFFFFFFL);
        return (((long) Float.floatToRawIntBits(x)) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    public abstract void setEnabled(boolean enabled);

    public abstract void setVisible(boolean visible);

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does no runtime check and the original throwable leaves as is.
        // The declared return type lets callers write throw sneakyThrow(t), which tells the
        // compiler that path ends.
        throw (T) thrown;
    }
}
