/*
 * Collects static helpers of several kinds. Composable UI pieces (text fields, a check mark, rows,
 * a popup container and a handle) emit their layout nodes directly through the Composer. Color
 * code packs and blends 64-bit colors, storing half-float components for non-sRGB spaces. Other
 * helpers run sorted-array searches, build a SHA-256 public-key pin string, build event detail
 * rows, rewrite androidx.work requests and check a content-URI trigger limit. Each composable
 * computes a dirty bitmask from the caller's changed flags, then either runs its body or skips it,
 * and finally registers a restart object that calls the same method again with its arguments.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.DragEvent;
import android.view.View;

import androidx.work.impl.WorkDatabase;

import app.dori.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;

/**
 * Abstract and made only of static members, so it serves as a namespace; nothing here creates an
 * instance of it.
 */
public abstract class ComposeUtilsKt {
    /**
     * Seven four-byte arrays assigned in the static initializer below, each ending with a zero
     * byte; DATE_FORMAT_E and DATE_FORMAT_F have equal contents but are separate array objects.
     */
    public static final byte[] DATE_FORMAT_A;
    public static final byte[] DATE_FORMAT_B;
    public static final byte[] DATE_FORMAT_C;
    public static final byte[] DATE_FORMAT_D;
    public static final byte[] DATE_FORMAT_E;
    public static final byte[] DATE_FORMAT_F;
    public static final byte[] DATE_FORMAT_G;
    /**
     * Shared zero-length arrays created once at class load, so code that needs an empty array can
     * return one of these instead of allocating.
     */
    public static final Continuation3[] EMPTY_ARRAY;
    public static final int[] EMPTY_INT_ARRAY;
    public static final long[] EMPTY_LONG_ARRAY;
    public static final Object[] EMPTY_OBJECT_ARRAY;
    /**
     * Shared instances built once at class load with fixed constructor arguments; being static
     * final, every caller sees the same objects.
     */
    public static final Lock EMPTY_LOCK = new Lock();
    public static final CacheHolder EMPTY_CACHE = new CacheHolder(5);
    public static final Object MONITOR_LOCK = new Object();
    public static final IntPool SMALL_POOL = new IntPool(1022);
    public static final IntCache SMALL_INT_CACHE = new IntCache(15);
    /**
     * Two separate sentinel objects; because each is a unique instance, code can tell them apart
     * by reference even though both carry the argument 2.
     */
    public static final Sentinel REMOVED_TASK = new Sentinel("REMOVED_TASK", 2);
    public static final Sentinel CLOSED_EMPTY = new Sentinel("CLOSED_EMPTY", 2);
    public static final int[] PALETTE_INDICES = {13, 15, 14};
    /**
     * Composable lambdas created once with fixed keys, so compositions reuse these instances
     * instead of allocating new ones each time.
     */
    public static final ComposableLambda SPEC_DEFAULT_A = new ComposableLambda(1901000132, false, new ComposableBlock(7));
    public static final ComposableLambda SPEC_DEFAULT_B = new ComposableLambda(-321425797, false, new ComposableBlock(8));
    /**
     * Enum constants copied into static fields at class load for theme color roles, a corner shape
     * and a text style.
     */
    public static final ColorRole INVERSE_SURFACE_ROLE = ColorRole.InverseSurface;
    public static final CornerSize CORNER_EXTRA_SMALL_SHAPE = CornerSize.CornerExtraSmall;
    public static final ColorRole INVERSE_ON_SURFACE_ROLE = ColorRole.InverseOnSurface;
    public static final TextStyleType BODY_SMALL_STYLE = TextStyleType.BodySmall;

    static {
        EMPTY_ARRAY = new Continuation3[0];
        EMPTY_INT_ARRAY = new int[0];
        EMPTY_LONG_ARRAY = new long[0];
        EMPTY_OBJECT_ARRAY = new Object[0];
        DATE_FORMAT_A = new byte[]{48, 49, 53, 0};
        DATE_FORMAT_B = new byte[]{48, 49, 48, 0};
        DATE_FORMAT_C = new byte[]{48, 48, 57, 0};
        DATE_FORMAT_D = new byte[]{48, 48, 53, 0};
        DATE_FORMAT_E = new byte[]{48, 48, 49, 0};
        DATE_FORMAT_F = new byte[]{48, 48, 49, 0};
        DATE_FORMAT_G = new byte[]{48, 48, 50, 0};
    }

    /**
     * Composable full-width text field whose semantics are built from label and hint and whose
     * decoration comes from a keyed composable lambda.
     */
    public static final void DropdownField(String text, Continuation2 onValueChange, String label, Modifier modifier, int option, String hint, Composer composer, int changed) {
        // getClass() throws NullPointerException on a null argument before any group is started,
        // so a failure here leaves the composer's group stack unchanged.
        text.getClass();
        onValueChange.getClass();
        label.getClass();
        composer.startRestartGroup(-772542175);
        // Three bits per parameter slot starting at bit 1: 4 in a slot means changed, 2 means
        // same, and 6 means static. 0x6c00 sets the modifier and option slots to static without
        // asking the composer, so those two arguments never trigger recomposition.
        int dirty = changed | (composer.changed(text) ? 4 : 2) | (composer.changedInstance(onValueChange) ? 32 : 16)
                | (composer.changed(label) ? 256 : 128) | 0x6c00 | (composer.changed(hint) ? 131072 : 65536);
        int changedValue = 1;
        Modifier restartModifier;
        // 0x12493 keeps bit 0 (forced) and the same-bit of six slots; 74898 is 0x12492, the value
        // when every slot reads same, so only then can the body be skipped.
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            ColorScheme colors = MaterialTheme.colors(composer);
            KeyboardOptions keyboardOptions = new KeyboardOptions(8, 7, 115);
            FillModifier fillMaxWidth = SizeModifiers.fillMaxWidth;
            // Set when the label slot (mask 0x380) or the hint slot (mask 0x70000) reads changed;
            // the semantics block is then rebuilt, otherwise the one stored on an earlier
            // composition is reused.
            int semanticsChanged = ((dirty & 0x380) == 256 ? 1 : 0) | ((0x70000 & dirty) == 131072 ? 1 : 0);
            // rememberedValue returns the next slot in sequence, so these reads must happen in the
            // same order on every composition for each to find its own stored value.
            Object semanticsBlock = composer.rememberedValue();
            EmptyValue empty = ComposerConstants.EMPTY;
            if (semanticsChanged != 0 || semanticsBlock == empty) {
                semanticsBlock = new DropdownLambda(0, label, hint);
                composer.updateRememberedValue(semanticsBlock);
            }
            Modifier fieldModifier = SemanticsModifiers.semantics(fillMaxWidth, false, (Continuation2) semanticsBlock);
            // The callback adapter is rebuilt only when onValueChange is a different instance
            // (slot value 32), so the text field gets a stable callback otherwise.
            int callbackChanged = (dirty & 0x70) != 32 ? 0 : changedValue;
            Object callback = composer.rememberedValue();
            if (callbackChanged != 0 || callback == empty) {
                callback = new ContinuationAdapter(onValueChange, 3);
                composer.updateRememberedValue(callback);
            }
            // The decoration lambda has a fixed key and captures hint, colors and text; dirty &
            // 0xe passes on only the text slot's state.
            TextFieldHelpers.textField(text, (Continuation2) callback, fieldModifier, false, null, keyboardOptions, null, false, 0, 0, null, null, null, null,
                    CollectionFactory.composableLambda(784989086, new DropdownDecoration(hint, colors, text, 0), composer), composer,
                    dirty & 0xe | 0x180000, 196608, 32696);
            // After the body runs, the restart records the default modifier and option 6, not the
            // caller's values; only the skip branch passes the incoming modifier on.
            restartModifier = ModifierDefaults.INSTANCE;
            option = 6;
        } else {
            composer.skipToGroupEnd();
            restartModifier = modifier;
        }
        // A non-null scope means this group can be recomposed; the restart object then calls this
        // method again with the captured arguments.
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new DropdownFieldRestart(text, onValueChange, label, restartModifier, option, hint, changed);
        }
    }

    /**
     * Builds the detail rows for one event occurrence: a date row always, a time row when a time
     * is known, a repeat row only for non-birthday events and a reminder row always. The rows are
     * wrapped with the localized display name and the birthday flag.
     */
    public static final BirthdayDetails buildBirthdayEventItems(ValueHolder2 occurrence, Resources resources) {
        occurrence.getClass();
        LocalDate localDate = occurrence.date;
        resources.getClass();
        ResourceFormatter resourceFormatter = new ResourceFormatter(resources);
        EventRow eventRow = occurrence.row;
        // Only the exact string BIRTHDAY marks a birthday; any other type is handled as a regular
        // event and gets a repeat row.
        boolean isBirthday = Objects2.areEqual(eventRow.type, "BIRTHDAY");
        // A time on the occurrence overrides the row's stored time; when both are null the event
        // has no time row, and the reminder text is built with hasTime false.
        String str = occurrence.timeOverride;
        if (str == null) {
            str = eventRow.timeText;
        }
        // LocalTime.parse expects ISO text such as 09:30 and throws DateTimeParseException for
        // anything else.
        LocalTime time = str != null ? LocalTime.parse(str) : null;
        StringListBuilder rows = CollectionFactory.createListBuilder();
        rows.add(new DetailRow(AppIcons.calendar, resources.getString(R.string.event_date), resourceFormatter.formatDate(localDate)));
        if (time != null) {
            // End is start plus reminderMinutes in the system zone; a 23:30 start with 60 minutes
            // ends at 00:30 on the next day.
            ZonedDateTime endDateTime = localDate.atTime(time).atZone(ZoneId.systemDefault()).plusMinutes(eventRow.reminderMinutes);
            String startText = ResourceFormatter.formatTime(time);
            LocalTime localTime = endDateTime.toLocalTime();
            localTime.getClass();
            String endText = ResourceFormatter.formatTime(localTime);
            // The short end date is appended after a comma only when the end falls on a different
            // calendar date, as in the 23:30 example; same-day events show just start–end.
            String endDateText = !Objects2.areEqual(endDateTime.toLocalDate(), localDate) ? ", ".concat(resourceFormatter.formatShortDate(endDateTime.toLocalDate())) : "";
            rows.add(new DetailRow(AppIcons.clock, resources.getString(R.string.event_time), startText + "–" + endText + endDateText));
        }
        if (!isBirthday) {
            rows.add(new DetailRow(AppIcons.repeat, resources.getString(R.string.repeat_event), resourceFormatter.formatRepeat(occurrence.recurrence().rule)));
        }
        String string = resources.getString(R.string.event_reminder);
        boolean hasTime = time != null;
        // hasTime lets the reminder text differ between events with and without a time.
        rows.add(new DetailRow(AppIcons.bell, string, resourceFormatter.formatReminder(Interactions.reminderOf(eventRow), hasTime)));
        StringListBuilder items = CollectionFactory.build(rows);
        // The language code of the formatter's locale chooses which form of the display name is
        // returned.
        String language = resourceFormatter.locale.getLanguage();
        language.getClass();
        return new BirthdayDetails(UiExtensions.displayName(eventRow, language), ShapeDefaults.header, items, isBirthday);
    }

    /**
     * Makes sure the returned context has a value under the job key. It reuses the given control
     * when one is already present, and otherwise adds the result of RequestChecks.create() first.
     */
    public static final DefaultContext wrapWithDefaultContext(CacheControl cacheControl) {
        if (cacheControl.get(ComposeKeys.jobKey) != null) {
            return new DefaultContext(cacheControl);
        }
        return new DefaultContext(cacheControl.plus(RequestChecks.create()));
    }

    public static final ElementTarget unwrapModifier(ElementInfo elementInfo) {
        elementInfo.getClass();
        if (elementInfo instanceof ElementWrapper) {
            return unwrapModifier(((ElementWrapper) elementInfo).inner);
        }
        return null;
    }

    /**
     * Folds the composer's 64-bit compound key hash to an int with Long.hashCode, which XORs the
     * high half with the low half.
     */
    public static final int hashOfTimestamp(Composer composer) {
        composer.getClass();
        return Long.hashCode(composer.compoundKeyHash);
    }

    /**
     * Packs the drag position into one long, with x's raw float bits in the high 32 bits and y's
     * in the low 32. The cast throws ClassCastException if the slot group's event is not a
     * DragEvent.
     */
    public static final long dragEventPosition(SlotGroup slotGroup) {
        DragEvent dragEvent = (DragEvent) slotGroup.event;
        float x = dragEvent.getX();
        float y = dragEvent.getY();
        int yBits = Float.floatToRawIntBits(y);
        // Masking y's bits to 32 stops sign extension, which would otherwise fill the high half
        // when y's bit pattern is negative.
        return (((long) Float.floatToRawIntBits(x)) << 32) | (((long) yBits) & 4294967295L);
    }

    public static final Modifier clearSemantics(Modifier modifier) {
        return modifier.then(new ClearSemanticsElement());
    }

    /**
     * Looks up key in a set sorted by hash. A binary search finds some entry with the same hash,
     * then the code scans right and then left through the run of equal hashes, comparing keys.
     * Returns the index on a match, or a negative ~insertionPoint otherwise.
     */
    public static final int indexOfSorted(ArraySet arraySet, Object key, int hash) {
        int size = arraySet.size;
        // An empty set returns -1, which is ~0, meaning insertion at the start.
        if (size == 0) {
            return -1;
        }
        int index;
        try {
            index = binarySearchInts(arraySet.hashes, size, hash);
        } catch (IndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }
        // A negative index means no entry has this hash, so the binary search's insertion point is
        // already the answer.
        if (index < 0 || Objects2.areEqual(key, arraySet.array[index])) {
            return index;
        }
        int end;
        // end stops at the first index after the run of equal hashes, so a miss reports an
        // insertion after all entries with this hash.
        for (end = index + 1; end < size && arraySet.hashes[end] == hash; end++) {
            if (Objects2.areEqual(key, arraySet.array[end])) {
                return end;
            }
        }
        index--;
        for (; index >= 0 && arraySet.hashes[index] == hash; index--) {
            if (Objects2.areEqual(key, arraySet.array[index])) {
                return index;
            }
        }
        // Worked example: hashes [3,5,5,5,9] and hash 5. The search hits index 2 with no key
        // match, the right scan checks index 3 and stops with end 4, and the left scan checks 1
        // and stops at 0. The result is ~4 = -5.
        return ~end;
    }

    /**
     * Always throws IllegalStateException, so a call never returns normally.
     */
    public static final void throwInvalidApplier() {
        throw new IllegalStateException("Invalid applier");
    }

    /**
     * A scope whose context has no job counts as active, since there is no job that could have
     * been cancelled.
     */
    public static final boolean isJobActive(CoroutineScope coroutineScope) {
        JobHandle jobHandle = (JobHandle) coroutineScope.getCoroutineContext().get(ComposeKeys.jobKey);
        if (jobHandle != null) {
            return jobHandle.isActive();
        }
        return true;
    }

    public static final int totalSize(LayoutItem layoutItem) {
        return layoutItem.mainAxisSize + layoutItem.spacing;
    }

    /**
     * Returns "sha256/" followed by the standard Base64 of the SHA-256 hash of the certificate's
     * encoded public key. NoSuchAlgorithmException comes from MessageDigest.getInstance when
     * SHA-256 is not available.
     */
    public static String sha256PinOf(X509Certificate x509Certificate) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder("sha256/");
        ByteString empty = ByteString.EMPTY;
        byte[] encoded = x509Certificate.getPublicKey().getEncoded();
        encoded.getClass();
        int length = encoded.length;
        Bounds.check(encoded.length, 0L, length);
        int offset = 0;
        byte[] keyBytes;
        // The digest is fed a copy of the encoded key bytes rather than the array returned by
        // getEncoded.
        ByteString byteString = new ByteString(keyBytes = SetFactory.copyOfRange(encoded, 0, length));
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(keyBytes, 0, byteString.size());
        byte[] digest = messageDigest.digest();
        new ByteString(Objects.requireNonNull(digest));
        // Base64-encodes the digest of the public key.
        byte[] table = Base64Tables.STANDARD;
        // Output length rounds the input up to whole 3-byte groups, so a 32-byte SHA-256 digest
        // gives (32+2)/3*4 = 44 characters.
        byte[] out = new byte[(digest.length + 2) / 3 * 4];
        // fullEnd is the length covered by complete 3-byte groups; for 32 bytes it is 30, which
        // leaves a 2-byte tail.
        int fullEnd = digest.length - digest.length % 3;
        int outIndex = 0;
        while (offset < fullEnd) {
            byte first = digest[offset];
            byte second = digest[offset + 1];
            byte third = digest[offset + 2];
            offset += 3;
            // Each 3 bytes become four 6-bit table indexes. These are the first byte's top 6 bits,
            // its low 2 bits joined with the second byte's top 4, the second's low 4 joined with
            // the third's top 2, and the third's low 6. Masking with 0xff undoes sign extension of
            // negative bytes.
            out[outIndex] = table[(first & 0xff) >> 2];
            out[outIndex + 1] = table[(first & 3) << 4 | (second & 0xff) >> 4];
            out[outIndex + 2] = table[(second & 0xf) << 2 | (third & 0xff) >> 6];
            out[outIndex + 3] = table[third & 0x3f];
            outIndex += 4;
        }
        // A 2-byte tail gives three table characters and one '=' pad, and a 1-byte tail gives two
        // characters and two pads; with no tail nothing is added. A 32-byte digest takes the
        // 2-byte path.
        int remainder = digest.length - fullEnd;
        if (remainder != 1) {
            if (remainder == 2) {
                byte first = digest[offset];
                byte second = digest[offset + 1];
                out[outIndex] = table[(first & 0xff) >> 2];
                out[outIndex + 1] = table[(first & 3) << 4 | (second & 0xff) >> 4];
                out[outIndex + 2] = table[(second & 0xf) << 2];
                out[outIndex + 3] = 61;
            }
        } else {
            byte first = digest[offset];
            out[outIndex] = table[(first & 0xff) >> 2];
            out[outIndex + 1] = table[(first & 3) << 4];
            out[outIndex + 2] = 61;
            out[outIndex + 3] = 61;
        }
        // Charsets.charset turns the ASCII output bytes into the String appended after the prefix.
        return sb.append(new String(out, Charsets.charset)).toString();
    }

    /**
     * Keeps one CompositionContextImpl per call site in the slot table. The first composition
     * creates it, and later compositions reuse it and only refresh its composition locals.
     */
    public static final CompositionContextImpl rememberCoroutineFlow(Composer composer) {
        // Group 206 with the reference key gives this slot a fixed identity, so the same holder is
        // found at this position on each recomposition.
        composer.startGroup(206, GroupKeys.reference);
        if (composer.inserting) {
            ComposerHelpers.clearApplier(composer.writer);
        }
        Object currentValue = composer.getCurrentValue();
        // Any slot value that is not a RememberedHolder is treated as absent and replaced with a
        // new holder.
        RememberedHolder holder = currentValue instanceof RememberedHolder ? (RememberedHolder) currentValue : null;
        if (holder == null) {
            // The new context copies the composer's compound key hash, its parameter and source
            // info flags and the parent's observer holder; recordUpdate stores the holder so the
            // next composition reads it back.
            holder = new RememberedHolderImpl(new CompositionContextHolder(new CompositionContextImpl(composer, composer.compoundKeyHash,
                    composer.collectParameterInfo, composer.collectSourceInfo, composer.parentContext.observerHolder)), -1);
            composer.recordUpdate(holder);
        }
        RememberObserver observer = holder.observer;
        CompositionContextImpl context = ((CompositionContextHolder) observer).context;
        CompositionLocalMap locals = composer.currentCompositionLocalMap();
        // Setting the locals on every call keeps the child context in step with providers that
        // changed since it was created.
        context.localsState.setValue(locals);
        // Closes the group opened at the top; these two calls must stay paired or the slot table
        // goes out of step.
        composer.endGroup(false);
        return context;
    }

    /**
     * Reports through Check.checkState when the modifier node is not attached, then unwraps the
     * root of the node's tree and casts it to View; a root that is not a View throws
     * ClassCastException.
     */
    public static final View requireView(Node node) {
        if (!((ModifierNode) node).node.isAttached) {
            Check.checkState("Cannot get View because the Modifier node is not currently attached.");
        }
        return (View) NodeCasts.unwrap(CollectionFactory.rootOf(node));
    }

    /**
     * Appends a swipe action element holding the flag, role and action after the existing modifier
     * chain.
     */
    public static Modifier withSwipeAction(Modifier modifier, boolean z, SemanticsRole role, Action action) {
        return modifier.then(new SwipeActionElement(z, role, action));
    }

    /**
     * Treats j as a packed size, with width float bits in the high half and height in the low
     * half. It subtracts f from both and clamps at zero, so width 10, height 3 and f 4 give 6 and
     * 0.
     */
    public static final long shrinkSizeBy(long j, float f) {
        float width = Math.max(0.0f, Float.intBitsToFloat((int) (j >> 32)) - f);
        float height = Math.max(0.0f, Float.intBitsToFloat((int) (j & 4294967295L)) - f);
        return (Float.floatToRawIntBits(height) & 4294967295L) | (((long) Float.floatToRawIntBits(width)) << 32);
    }

    /**
     * Converts the packed color to sRGB and returns its upper 32 bits, which in the sRGB packing
     * built by packColor are the ARGB int.
     */
    public static final int widthOfPacked(long j) {
        float[] whitePoint = ColorSpaces.whitePoint;
        return (int) (Color.convertTo(j, ColorSpaces.srgb) >>> 32);
    }

    /**
     * Returns the list itself when it is already an ExtendedList or PersistentListMarker, and
     * builds a PersistentListBuilder into its list. Any other list is copied into a new vector
     * that starts from the EMPTY vector.
     */
    public static final ExtendedList toPersistentList(List list) {
        ExtendedList result = list instanceof ExtendedList ? (ExtendedList) list : null;
        if (result == null) {
            result = list instanceof PersistentListMarker ? (PersistentListMarker) list : null;
            if (result == null) {
                PersistentListBuilder builder = list instanceof PersistentListBuilder ? (PersistentListBuilder) list : null;
                result = builder != null ? builder.build() : null;
                if (result == null) {
                    PersistentVector emptyVector = PersistentVector.EMPTY;
                    emptyVector.getClass();
                    Object[] buffer = emptyVector.buffer;
                    // Empty input returns the shared EMPTY vector without allocating.
                    if (list.isEmpty()) {
                        return emptyVector;
                    }
                    int length = buffer.length;
                    // When EMPTY's buffer plus the list fits in 32 slots, one flat array is
                    // enough, so a 5-element list becomes a vector over an array with those 5
                    // elements after EMPTY's entries; larger lists go through
                    // PersistentListBuilder.addAll.
                    if (list.size() + length <= 32) {
                        Object[] copy = Arrays.copyOf(buffer, list.size() + buffer.length);
                        int index = buffer.length;
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            copy[index] = it.next();
                            index++;
                        }
                        return new PersistentVector(copy);
                    }
                    PersistentListBuilder newBuilder = new PersistentListBuilder(emptyVector, null, emptyVector.buffer, 0);
                    newBuilder.addAll(list);
                    return newBuilder.build();
                }
            }
        }
        return result;
    }

    /**
     * Rewrites a work request to run through the remote delegating worker. When the input has the
     * package and class name arguments but no remote worker name, it adds the original worker
     * class name under that key and replaces the worker class with the delegating one. Every other
     * request is returned unchanged.
     */
    public static final RemoteWorkerRequest withRemoteWorkerArgs(List list, RemoteWorkerRequest remoteWorkerRequest) {
        list.getClass();
        remoteWorkerRequest.getClass();
        boolean hasWorkerName = remoteWorkerRequest.input.containsKey("androidx.work.multiprocess.RemoteListenableDelegatingWorker.ARGUMENT_REMOTE_LISTENABLE_WORKER_NAME");
        boolean hasPackageName = remoteWorkerRequest.input.containsKey("androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_PACKAGE_NAME");
        boolean hasClassName = remoteWorkerRequest.input.containsKey("androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_CLASS_NAME");
        // Requests that already carry the worker name, or lack either remote argument, are
        // returned as they are, so a rewritten request is not rewritten again.
        if (hasWorkerName || !hasPackageName || !hasClassName) {
            return remoteWorkerRequest;
        }
        String workerClassName = remoteWorkerRequest.workerClassName;
        ArgumentsBuilder argumentsBuilder = new ArgumentsBuilder(0);
        WorkerArguments input = remoteWorkerRequest.input;
        input.getClass();
        // Copies every existing input value first, so the added worker name is the only difference
        // in the new input.
        argumentsBuilder.putAll(input.values);
        LinkedHashMap values = argumentsBuilder.values;
        values.put("androidx.work.multiprocess.RemoteListenableDelegatingWorker.ARGUMENT_REMOTE_LISTENABLE_WORKER_NAME", workerClassName);
        WorkerArguments arguments = new WorkerArguments(values);
        // Validation runs on the merged arguments before the new request is built.
        ArgumentValidator.validate(arguments);
        WorkState unsetState = null;
        String id;
        // The constant mask 0x1ffffeb sets every bit from 0 to 24 except 4 and 0x10. Each field is
        // therefore copied from the original, except the worker class name and the input, which
        // become the delegating class name and the merged arguments.
        if ((0x1ffffeb & 1) != 0) {
            id = remoteWorkerRequest.id;
        } else {
            id = null;
        }
        WorkState state = (0x1ffffeb & 2) != 0 ? remoteWorkerRequest.state : unsetState;
        String className = (0x1ffffeb & 4) != 0 ? remoteWorkerRequest.workerClassName : "androidx.work.multiprocess.RemoteListenableDelegatingWorker";
        String inputMergerClassName = remoteWorkerRequest.inputMergerClassName;
        WorkerArguments newInput = (0x1ffffeb & 0x10) != 0 ? remoteWorkerRequest.input : arguments;
        WorkerArguments output = remoteWorkerRequest.output;
        long initialDelay = remoteWorkerRequest.initialDelay;
        long intervalDuration = remoteWorkerRequest.intervalDuration;
        long flexDuration = remoteWorkerRequest.flexDuration;
        WorkConstraints constraints = remoteWorkerRequest.constraints;
        int runAttemptCount = (0x1ffffeb & 0x400) != 0 ? remoteWorkerRequest.runAttemptCount : 0;
        BackoffPolicy backoffPolicy = remoteWorkerRequest.backoffPolicy;
        long backoffDelay = remoteWorkerRequest.backoffDelay;
        long lastEnqueueTime = (0x1ffffeb & 0x2000) != 0 ? remoteWorkerRequest.lastEnqueueTime : 0L;
        long minimumRetention = remoteWorkerRequest.minimumRetention;
        long scheduleRequestedAt = remoteWorkerRequest.scheduleRequestedAt;
        boolean expedited = remoteWorkerRequest.expedited;
        QuotaPolicy outOfQuotaPolicy = remoteWorkerRequest.outOfQuotaPolicy;
        int periodCount = (0x1ffffeb & 0x40000) != 0 ? remoteWorkerRequest.periodCount : 0;
        int generation = (0x1ffffeb & 0x80000) != 0 ? remoteWorkerRequest.generation : 0;
        long nextScheduleTimeOverride = (0x1ffffeb & 0x100000) != 0 ? remoteWorkerRequest.nextScheduleTimeOverride : 0L;
        int overrideGeneration = (0x1ffffeb & 0x200000) != 0 ? remoteWorkerRequest.overrideGeneration : 0;
        int stopReason = remoteWorkerRequest.stopReason;
        String traceTag = remoteWorkerRequest.traceTag;
        Boolean backoffOnInterruption = remoteWorkerRequest.backoffOnInterruption;
        // Null checks on required fields before construction; a null value in one of them throws
        // NullPointerException here.
        id.getClass();
        state.getClass();
        className.getClass();
        inputMergerClassName.getClass();
        newInput.getClass();
        output.getClass();
        constraints.getClass();
        backoffPolicy.getClass();
        outOfQuotaPolicy.getClass();
        return new RemoteWorkerRequest(id, state, className, inputMergerClassName, newInput, output, initialDelay, intervalDuration,
                flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelay, lastEnqueueTime, minimumRetention,
                scheduleRequestedAt, expedited, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride,
                overrideGeneration, stopReason, traceTag, backoffOnInterruption);
    }

    /**
     * Packs four float components into a 64-bit color. For sRGB, components are clamped to 0..1,
     * scaled to 0..255 and stored as an ARGB int in the upper 32 bits with zeros below. For other
     * spaces, red, green and blue are clamped to the space's range and stored as half floats at
     * bits 48, 32 and 16, alpha as a 10-bit value at bit 6 and the space id in the low 6 bits.
     */
    public static final long packColor(float red, float green, float blue, float alpha, ColorSpace colorSpace) {
        boolean isSrgb = colorSpace.isSrgb();
        float upper = 1.0F;
        float clamped = 0.0F;
        if (isSrgb) {
            if (alpha < 0.0F) {
                alpha = 0.0F;
            }
            // Adding 0.5 before truncating rounds to nearest: alpha 0.5 gives 128 and alpha 1
            // gives 255, placed in bits 24 to 31.
            int argb = (int) ((alpha > 1.0F ? 1.0F : alpha) * 255.0F + 0.5F) << 24;
            if (red < 0.0F) {
                red = 0.0F;
            }
            int argbRed = argb | (int) ((red > 1.0F ? 1.0F : red) * 255.0F + 0.5F) << 16;
            if (green < 0.0F) {
                green = 0.0F;
            }
            int argbGreen = argbRed | (int) ((green > 1.0F ? 1.0F : green) * 255.0F + 0.5F) << 8;
            if (!(blue < 0.0F)) {
                clamped = blue;
            }
            // Example: red 1, green 0, blue 0 and alpha 1 give ARGB 0xFFFF0000, shifted left by
            // 32.
            long packed = (long) (argbGreen | (int) ((!(clamped > 1.0F) ? clamped : upper) * 255.0F + 0.5F)) << 32;
            int tag = Color.tag;
            return packed;
        }
        // The component count is read from the high half of packedModel; a space without exactly 3
        // components is reported through Require.fail.
        if ((int) (colorSpace.packedModel >> 32) != 3) {
            Require.fail("Color only works with ColorSpaces with 3 components");
        }
        int id = colorSpace.id;
        // An id of -1 marks a color space that is not registered, whose id could not go into the
        // 6-bit field.
        if (id == -1) {
            Require.fail("Unknown color space, please use a color space in ColorSpaces");
        }
        // Each component is stored as a half-precision float.
        int blueHalfExponent = 0;
        // Clamps red to the min and max of component 0; NaN fails both comparisons and passes
        // through unchanged.
        float redMin = colorSpace.getMin(0);
        float redMax = colorSpace.getMax(0);
        if (!(red < redMin)) {
            redMin = red;
        }
        int redBits = Float.floatToRawIntBits(!(redMin > redMax) ? redMin : redMax);
        // Splits the float into its sign, 8-bit exponent and 23-bit mantissa.
        int redSign = redBits >>> 31;
        int redExponent = redBits >>> 23 & 0xff;
        int redMantissa = redBits & 0x7fffff;
        int redHalfMantissa;
        int redHalf;
        // Exponent 255 means infinity or NaN: the half gets exponent 31, with mantissa 0 for
        // infinity or 512 so that NaN stays NaN.
        if (redExponent == 255) {
            redHalfMantissa = redMantissa != 0 ? 512 : 0;
            redExponent = 31;
            redHalf = redHalfMantissa | (redSign << 15 | redExponent << 10);
        } else {
            // Subtracting 112 rebiases the exponent from 127 to 15; 1.0f has exponent 127, which
            // becomes 15, and with a zero mantissa it packs to 0x3C00.
            redExponent -= 112;
            if (redExponent >= 31) {
                redHalfMantissa = 0;
                redExponent = 49;
                redHalf = redHalfMantissa | (redSign << 15 | redExponent << 10);
            } else if (redExponent <= 0) {
                if (redExponent >= -10) {
                    int shifted = (redMantissa | 0x800000) >> 1 - redExponent;
                    redHalfMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                    redExponent = 0;
                } else {
                    redHalfMantissa = 0;
                    redExponent = 0;
                }
                redHalf = redHalfMantissa | (redSign << 15 | redExponent << 10);
            } else {
                // Normal range keeps the top 10 mantissa bits; if the highest dropped bit (0x1000)
                // is set, adding 1 rounds up and can carry into the exponent.
                redHalfMantissa = redMantissa >> 13;
                if ((redBits & 0x1000) != 0) {
                    redHalf = (redExponent << 10 | redHalfMantissa) + 1 | redSign << 15;
                } else {
                    redHalf = redHalfMantissa | (redSign << 15 | redExponent << 10);
                }
            }
        }
        // The same conversion is repeated for green and then blue below, each clamped to its own
        // component range first.
        short redShort = (short) redHalf;
        float greenMin = colorSpace.getMin(1);
        float greenMax = colorSpace.getMax(1);
        if (!(green < greenMin)) {
            greenMin = green;
        }
        int greenBits = Float.floatToRawIntBits(!(greenMin > greenMax) ? greenMin : greenMax);
        int greenSign = greenBits >>> 31;
        int greenExponent = greenBits >>> 23 & 0xff;
        int greenMantissa = greenBits & 0x7fffff;
        int greenHalfMantissa;
        int greenHalf;
        if (greenExponent == 255) {
            greenHalfMantissa = greenMantissa != 0 ? 512 : 0;
            greenExponent = 31;
            greenHalf = greenHalfMantissa | (greenSign << 15 | greenExponent << 10);
        } else {
            greenExponent -= 112;
            if (greenExponent >= 31) {
                greenHalfMantissa = 0;
                greenExponent = 49;
                greenHalf = greenHalfMantissa | (greenSign << 15 | greenExponent << 10);
            } else if (greenExponent <= 0) {
                if (greenExponent >= -10) {
                    int shifted = (greenMantissa | 0x800000) >> 1 - greenExponent;
                    greenHalfMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                    greenExponent = 0;
                } else {
                    greenHalfMantissa = 0;
                    greenExponent = 0;
                }
                greenHalf = greenHalfMantissa | (greenSign << 15 | greenExponent << 10);
            } else {
                greenHalfMantissa = greenMantissa >> 13;
                if ((greenBits & 0x1000) != 0) {
                    greenHalf = (greenExponent << 10 | greenHalfMantissa) + 1 | greenSign << 15;
                } else {
                    greenHalf = greenHalfMantissa | (greenSign << 15 | greenExponent << 10);
                }
            }
        }
        short greenShort = (short) greenHalf;
        float blueMin = colorSpace.getMin(2);
        float blueMax = colorSpace.getMax(2);
        if (!(blue < blueMin)) {
            blueMin = blue;
        }
        int blueBits = Float.floatToRawIntBits(!(blueMin > blueMax) ? blueMin : blueMax);
        int blueSign = blueBits >>> 31;
        int blueExponent = blueBits >>> 23 & 0xff;
        int blueMantissa = 0x7fffff & blueBits;
        int blueHalfMantissa;
        int blueHalf;
        if (blueExponent == 255) {
            if (blueMantissa != 0) {
                blueHalfExponent = 512;
            }
            blueHalfMantissa = blueHalfExponent;
            blueHalfExponent = 31;
            blueHalf = blueHalfMantissa | (blueSign << 15 | blueHalfExponent << 10);
        } else {
            blueExponent -= 112;
            if (blueExponent >= 31) {
                blueHalfMantissa = 0;
                blueHalfExponent = 49;
                blueHalf = blueHalfMantissa | (blueSign << 15 | blueHalfExponent << 10);
            } else if (blueExponent <= 0) {
                if (blueExponent >= -10) {
                    int shifted = (blueMantissa | 0x800000) >> 1 - blueExponent;
                    blueHalfMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                } else {
                    blueHalfMantissa = 0;
                }
                blueHalf = blueHalfMantissa | (blueSign << 15 | blueHalfExponent << 10);
            } else {
                blueHalfMantissa = blueMantissa >> 13;
                if ((blueBits & 0x1000) != 0) {
                    blueHalf = (blueExponent << 10 | blueHalfMantissa) + 1 | blueSign << 15;
                } else {
                    blueHalfExponent = blueExponent;
                    blueHalf = blueHalfMantissa | (blueSign << 15 | blueHalfExponent << 10);
                }
            }
        }
        short blueShort = (short) blueHalf;
        // Alpha is clamped to 0..1 and scaled to 0..1023 for the 10-bit field, so 1.0 stores 1023.
        if (!(alpha < 0.0F)) {
            clamped = alpha;
        }
        // Each field is masked to its width before shifting, so the sign-extended short halves do
        // not spill into neighboring fields.
        long packed = id & 0x3fL | ((redShort & 0xffffL) << 48 | (greenShort & 0xffffL) << 32 | (0xffffL & blueShort) << 16
                | ((int) ((!(clamped > 1.0F) ? clamped : upper) * 1023.0F + 0.5F) & 0x3ffL) << 6);
        int tag = Color.tag;
        return packed;
    }

    /**
     * Zero-extends value into the upper 32 bits, where an sRGB color keeps its ARGB int; the lower
     * half stays 0.
     */
    public static final long intToHighBits(int value) {
        int tag = Color.tag;
        return (value & 4294967295L) << 32;
    }

    /**
     * Moves a value's low 32 bits into the upper half; any bits above bit 31 in the input are
     * lost.
     */
    public static final long shiftHighBits(long value) {
        int tag = Color.tag;
        return value << 32;
    }

    /**
     * Forces alpha to 0xFF and masks each channel to 8 bits, so argbToColor(255, 0, 0) gives
     * opaque red.
     */
    public static long argbToColor(int red, int green, int blue) {
        return intToHighBits((blue & 255) | (-16777216) | ((red & 255) << 16) | ((green & 255) << 8));
    }

    /**
     * Composable check mark: a 48 dp touch box around a 22 dp box whose background animates with
     * the checked state. The inner box shows a check icon when checked and an outline when not.
     */
    public static final void CheckMark(boolean checked, Continuation2 onCheckedChange, Modifier modifier, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-2136234414);
        int dirty;
        // A slot is asked of the composer only when the caller did not supply its state; (changed
        // & 6) == 0 means the checked slot is uncertain.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(checked) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onCheckedChange) ? 32 : 16;
        }
        // Bit 4 of defaults means the caller left out modifier. That slot is then marked static
        // (0x180), and the default is swapped in inside the executing branch.
        int modifierDefault = defaults & 4;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            modifier2 = modifier;
        } else if ((changed & 0x180) == 0) {
            modifier2 = modifier;
            dirty |= composer.changed(modifier) ? 256 : 128;
        } else {
            modifier2 = modifier;
        }
        // 0x93 keeps bit 0 and the same-bits of the three slots; 146 (0x92) means all three read
        // same, so the body is skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Modifier empty = ModifierDefaults.INSTANCE;
            if (modifierDefault != 0) {
                modifier2 = empty;
            }
            ColorScheme colors = MaterialTheme.colors(composer);
            // The background animates between the checked color and transparent with the theme's
            // color spec, so toggling fades instead of switching at once.
            StateRef color = CheckAnimator.animateColor(checked ? colors.checkedBackground : Color.TRANSPARENT, MaterialTheme.motion(composer).colorSpec(), "check", composer);
            // The accessibility state description switches between the done and not-done strings.
            String stateDescription = CursorColumns.stringResource(checked ? R.string.ds_done_state : R.string.ds_not_done_state, composer);
            MaterialTheme.SIZES.getClass();
            Modifier sized = SizeModifiers.size(modifier2, 48.0F);
            Modifier toggle;
            // A null onCheckedChange makes the mark display-only, with no toggle or semantics. A
            // replace group with its own key is still opened and closed, so both branches take the
            // same slot positions.
            if (onCheckedChange != null) {
                composer.startReplaceGroup(73121496);
                Modifier toggleable = Interactions.toggleable(empty, checked, false, new SemanticsRole(1), onCheckedChange, 10);
                boolean descriptionChanged = composer.changed(stateDescription);
                Object semanticsBlock = composer.rememberedValue();
                if (descriptionChanged || semanticsBlock == ComposerConstants.EMPTY) {
                    semanticsBlock = new SemanticsLambda(stateDescription, 6);
                    composer.updateRememberedValue(semanticsBlock);
                }
                // The semantics lambda is remembered and rebuilt only when the state description
                // string changes.
                toggle = SemanticsModifiers.semantics(toggleable, false, (Continuation2) semanticsBlock);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(73123386);
                composer.endGroup(false);
                toggle = empty;
            }
            Modifier outer = sized.then(toggle);
            BoxAlignment center = ComposeKeys.alignment;
            BoxMeasurePolicy outerPolicy = TopAlignment.measurePolicy(center, false);
            int hash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap locals = composer.currentCompositionLocalMap();
            Modifier materialized = StateUtils.materializeModifier(composer, outer);
            NodeFactory.INSTANCE.getClass();
            // Inline Box expansion: a node group is started, and a layout node is created when
            // inserting or the existing one reused. Measure policy, composition locals, compound
            // hash and modifier are then set in that order, and endGroup(true) later closes the
            // node.
            composer.startNodeGroup();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = LayoutNode.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater setRoot = ComposeKeys.SetRoot;
            Updater.set(setRoot, composer, outerPolicy);
            NodeUpdater setDensity = ComposeKeys.SetDensity;
            Updater.set(setDensity, composer, locals);
            Integer hashValue = hash;
            NodeUpdater setHash = ComposeKeys.SetHash;
            Updater.set(setHash, composer, hashValue);
            Updater.init(composer);
            NodeUpdater setModifier = ComposeKeys.SetModifier;
            Updater.set(setModifier, composer, materialized);
            Modifier boxSize = SizeModifiers.size(empty, 22.0F);
            MaterialTheme.SHAPES.getClass();
            RoundedShape shape = FieldShapes.checkBox;
            // An unchecked mark gets a 1.8 dp outline border in the same shape; a checked mark
            // shows only its filled background.
            Modifier box = UiHelpers.background(UiExtensions.clip(boxSize, shape), ((Color) color.getValue()).value, ShapeConstants.RECTANGLE)
                    .then(!checked ? drawBorder(empty, 1.8F, colors.outline, shape) : empty);
            BoxMeasurePolicy innerPolicy = TopAlignment.measurePolicy(center, false);
            int innerHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap innerLocals = composer.currentCompositionLocalMap();
            Modifier innerMaterialized = StateUtils.materializeModifier(composer, box);
            composer.startNodeGroup();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(setRoot, composer, innerPolicy);
            Updater.set(setDensity, composer, innerLocals);
            CompositionHelpers.reconcile(innerHash, composer, setHash, composer);
            Updater.set(setModifier, composer, innerMaterialized);
            // The check icon is drawn only when checked; both branches open a replace group with
            // its own key and share the one endGroup that follows.
            if (checked) {
                composer.startReplaceGroup(2068904807);
                StateUtils.icon(AppIcons.check, null, null, 14.0F, colors.onChecked, composer, 3120, 4);
            } else {
                composer.startReplaceGroup(-288397956);
            }
            composer.endGroup(false);
            // Closes the inner box node first and then the outer one, the reverse of the order
            // they were opened.
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // Restart records modifier2, which after the body ran is the default when the caller
            // left modifier out.
            scopeUpdate.block = new CheckMarkRestart(checked, onCheckedChange, modifier2, changed, defaults);
        }
    }

    /**
     * Composable labeled text field laid out as a column. The column holds the label, then a
     * bordered row with the input and an optional visibility button, then an optional error or
     * supporting message.
     */
    public static final void PasswordField(String value, Continuation2 onValueChange, String label, Modifier modifier, String supportingText,
            String errorText, String placeholder, boolean isPassword, int keyboardType, int imeAction, boolean singleLine, Composer composer,
            int changed, int changed1, int defaults) {
        value.getClass();
        onValueChange.getClass();
        label.getClass();
        composer.startRestartGroup(422350750);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(value) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onValueChange) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(label) ? 256 : 128;
        }
        // Bits in defaults mark arguments the caller left out: 8 modifier, 0x10 supporting text,
        // 0x20 error text, 0x40 placeholder, 0x80 isPassword, 0x100 keyboardType, 0x200 imeAction
        // and 0x400 singleLine. Their slots are set to static here, and their default values are
        // applied in the executing branch.
        int modifierDefault = defaults & 8;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            modifier2 = modifier;
        } else if ((changed & 0xc00) == 0) {
            modifier2 = modifier;
            dirty |= composer.changed(modifier) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
        }
        int supportingDefault = defaults & 0x10;
        String supportingText2;
        if (supportingDefault != 0) {
            dirty |= 0x6000;
            supportingText2 = supportingText;
        } else if ((changed & 0x6000) == 0) {
            supportingText2 = supportingText;
            dirty |= composer.changed(supportingText) ? 16384 : 8192;
        } else {
            supportingText2 = supportingText;
        }
        int errorDefault = defaults & 0x20;
        if (errorDefault != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= composer.changed(errorText) ? 131072 : 65536;
        }
        int placeholderDefault = defaults & 0x40;
        String placeholder2;
        if (placeholderDefault != 0) {
            dirty |= 0x180000;
            placeholder2 = placeholder;
        } else {
            placeholder2 = placeholder;
            if ((changed & 0x180000) == 0) {
                dirty |= composer.changed(placeholder) ? 1048576 : 524288;
            }
        }
        int passwordDefault = defaults & 0x80;
        if (passwordDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composer.changed(isPassword) ? 8388608 : 4194304;
        }
        int keyboardTypeDefault = defaults & 0x100;
        if (keyboardTypeDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composer.changed(keyboardType) ? 67108864 : 33554432;
        }
        int imeActionDefault = defaults & 0x200;
        if (imeActionDefault != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= composer.changed(imeAction) ? 536870912 : 268435456;
        }
        int singleLineDefault = defaults & 0x400;
        int dirty1;
        // The eleventh parameter does not fit in the first mask, so singleLine gets a second mask,
        // dirty1, where 6 means static and 4 or 2 mean changed or same.
        if (singleLineDefault != 0) {
            dirty1 = 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composer.changed(singleLine) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        String shownError;
        int restartImeAction;
        // The body is skipped only when all ten slots in dirty read same (306783378 is 0x12492492)
        // and singleLine's slot in dirty1 also reads same (2).
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 3) != 2)) {
            Modifier empty = ModifierDefaults.INSTANCE;
            if (modifierDefault != 0) {
                modifier2 = empty;
            }
            if (supportingDefault != 0) {
                supportingText2 = null;
            }
            String error;
            if (errorDefault != 0) {
                error = null;
            } else {
                error = errorText;
            }
            if (placeholderDefault != 0) {
                placeholder2 = null;
            }
            // Default values: no masking, keyboard type 1, IME action 7 and single line.
            if (passwordDefault != 0) {
                isPassword = false;
            }
            if (keyboardTypeDefault != 0) {
                keyboardType = 1;
            }
            if (imeActionDefault != 0) {
                imeAction = 7;
            }
            if (singleLineDefault != 0) {
                singleLine = true;
            }
            ColorScheme colors = MaterialTheme.colors(composer);
            // Interaction source, focus flag, focus collector and password-visible flag are each
            // created only when their slot is empty, so they keep their identity across
            // recompositions.
            Object interactionValue = composer.rememberedValue();
            EmptyValue emptyValue = ComposerConstants.EMPTY;
            if (interactionValue == emptyValue) {
                interactionValue = new InteractionSource();
                composer.updateRememberedValue(interactionValue);
            }
            InteractionSource interactionSource = (InteractionSource) interactionValue;
            Object focusedValue = composer.rememberedValue();
            if (focusedValue == emptyValue) {
                focusedValue = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(focusedValue);
            }
            MutableState focused = (MutableState) focusedValue;
            Object collectorValue = composer.rememberedValue();
            if (collectorValue == emptyValue) {
                collectorValue = new FocusCollector(interactionSource, focused, null, 0);
                composer.updateRememberedValue(collectorValue);
            }
            // The effect is keyed on the interaction source, and the collector it runs holds the
            // focused state, which sets the border color and width below.
            UiHelpers.launchEffect((Producer) collectorValue, composer, interactionSource);
            Object visibleValue = composer.rememberedValue();
            if (visibleValue == emptyValue) {
                visibleValue = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(visibleValue);
            }
            MutableState passwordVisible = (MutableState) visibleValue;
            long borderColor;
            // An error always sets the border color; otherwise focus chooses focusedOutline over
            // outline.
            if (error != null) {
                borderColor = colors.error;
            } else {
                borderColor = ((Boolean) focused.getValue()).booleanValue() ? colors.focusedOutline : colors.outline;
            }
            FillModifier fillMaxWidth = SizeModifiers.fillMaxWidth;
            Modifier columnModifier = modifier2.then(fillMaxWidth);
            ColumnMeasurePolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(LayoutHelpers.TOP, ComposeKeys.start, composer, 0);
            int hash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap locals = composer.currentCompositionLocalMap();
            Modifier materialized = StateUtils.materializeModifier(composer, columnModifier);
            NodeFactory.INSTANCE.getClass();
            composer.startNodeGroup();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = LayoutNode.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater setRoot = ComposeKeys.SetRoot;
            Updater.set(setRoot, composer, columnPolicy);
            NodeUpdater setDensity = ComposeKeys.SetDensity;
            Updater.set(setDensity, composer, locals);
            Integer hashValue = hash;
            NodeUpdater setHash = ComposeKeys.SetHash;
            Updater.set(setHash, composer, hashValue);
            Updater.init(composer);
            NodeUpdater setModifier = ComposeKeys.SetModifier;
            Updater.set(setModifier, composer, materialized);
            Modifier labelPadding = LayoutHelpers.padding(empty, 4.0F, 0.0F, 0.0F, 4.0F, 6);
            TextStyle labelStyle = MaterialTheme.typography(composer).bodyMedium;
            Texts.text(label, labelPadding, colors.onSurfaceVariant, 0L, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer,
                    dirty >> 6 & 0xe | 0x30, 0, 131064);
            MaterialTheme.SIZES.getClass();
            // The field row is at least 52 dp tall; NaN as the maximum leaves the height unbounded
            // above.
            Modifier fieldHeight = SizeModifiers.heightIn(fillMaxWidth, 52.0F, Float.NaN);
            MaterialTheme.SHAPES.getClass();
            RoundedShape fieldShape = FieldShapes.textField;
            // The border is 2 dp while focused or in error and 1 dp otherwise; end padding drops
            // to 4 dp for passwords because the visibility button follows the input.
            Modifier rowModifier = LayoutHelpers.padding(drawBorder(UiHelpers.background(UiExtensions.clip(fieldHeight, fieldShape), colors.surfaceContainer, ShapeConstants.RECTANGLE),
                    !((Boolean) focused.getValue()).booleanValue() && error == null ? 1.0F : 2.0F, borderColor, fieldShape), 16.0F, 0.0F,
                    isPassword ? 4.0F : 16.0F, 0.0F, 10);
            VerticalAlignment centerVertically = ComposeKeys.centerVertically;
            HorizontalArrangement start = LayoutHelpers.START;
            RowMeasurePolicy rowPolicy = RowLayouts.rowMeasurePolicy(start, centerVertically, composer, 48);
            int rowHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap rowLocals = composer.currentCompositionLocalMap();
            Modifier rowMaterialized = StateUtils.materializeModifier(composer, rowModifier);
            composer.startNodeGroup();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(setRoot, composer, rowPolicy);
            Updater.set(setDensity, composer, rowLocals);
            CompositionHelpers.reconcile(rowHash, composer, setHash, composer);
            Updater.set(setModifier, composer, rowMaterialized);
            Modifier boxModifier = LayoutHelpers.padding(new WeightModifier(1.0F, true), 0.0F, 12.0F, 1);
            BoxMeasurePolicy boxPolicy = TopAlignment.measurePolicy(ComposeKeys.topStart, false);
            int boxHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap boxLocals = composer.currentCompositionLocalMap();
            Modifier boxMaterialized = StateUtils.materializeModifier(composer, boxModifier);
            composer.startNodeGroup();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(setRoot, composer, boxPolicy);
            Updater.set(setDensity, composer, boxLocals);
            CompositionHelpers.reconcile(boxHash, composer, setHash, composer);
            Updater.set(setModifier, composer, boxMaterialized);
            // The placeholder is composed first in the same box, before the text field, and only
            // while the value is empty.
            if (value.length() == 0 && placeholder2 != null) {
                composer.startReplaceGroup(603297197);
                TextStyle placeholderStyle = MaterialTheme.typography(composer).bodyLarge;
                Texts.text(placeholder2, null, colors.onSurfaceVariant, 0L, 0L, null, 0L, 2, false, 1, 0, null, placeholderStyle, composer,
                        dirty >> 18 & 0xe, 24960, 110586);
            } else {
                composer.startReplaceGroup(603411556);
            }
            composer.endGroup(false);
            TextStyle inputStyle = TextStyle.copy(MaterialTheme.typography(composer).bodyLarge, colors.onSurface, 0L, null, null, null, 0L, 0L, null, 16777214);
            SolidColor cursorBrush = new SolidColor(colors.primary);
            // Characters are masked only for a password field whose visible flag is false.
            VisualTransformation transformation = isPassword && !((Boolean) passwordVisible.getValue()).booleanValue() ? new PasswordTransformation() : VisualTransformations.NONE;
            // Password fields always use keyboard type 7, whatever keyboardType was passed.
            KeyboardOptions keyboardOptions = new KeyboardOptions(isPassword ? 7 : keyboardType, restartImeAction = imeAction, 115);
            // The semantics block built from label and error is rebuilt when the label slot
            // (0x380) or the error slot (0x70000) reads changed. shownError holds the effective
            // error for the message row and for the restart.
            int semanticsChanged = ((dirty & 0x380) == 256 ? 1 : 0) | ((0x70000 & dirty) == 131072 ? 1 : 0);
            Object semanticsBlock = composer.rememberedValue();
            if (semanticsChanged == 0 && semanticsBlock != emptyValue) {
                shownError = error;
            } else {
                semanticsBlock = new DropdownLambda(1, label, shownError = error);
                composer.updateRememberedValue(semanticsBlock);
            }
            TextFieldHelpers.textField(value, onValueChange, SemanticsModifiers.semantics(fillMaxWidth, false, (Continuation2) semanticsBlock), false, inputStyle,
                    keyboardOptions, null, singleLine, 0, 0, transformation, null, interactionSource, cursorBrush, null, composer,
                    dirty & 0x7e | dirty1 << 24 & 0xe000000, 3072, 38552);
            composer.endGroup(true);
            if (isPassword) {
                composer.startReplaceGroup(1018735757);
                ImageVector visibilityIcon = AppIcons.visibility;
                // The icon description names what a tap will do: hide when the text is visible,
                // show when it is hidden.
                String description = CursorColumns.stringResource(((Boolean) passwordVisible.getValue()).booleanValue() ? R.string.ds_hide_password
                        : R.string.ds_show_password, composer);
                Object toggle = composer.rememberedValue();
                if (toggle == emptyValue) {
                    // Remembered once and bound to passwordVisible, so the button keeps one action
                    // instance across recompositions.
                    toggle = new StateToggle(passwordVisible, 25);
                    composer.updateRememberedValue(toggle);
                }
                IconButtons.iconButton(visibilityIcon, description, (Action) toggle, null, null, false, composer, 384, 56);
            } else {
                composer.startReplaceGroup(1516169054);
            }
            composer.endGroup(false);
            composer.endGroup(true);
            String message;
            // An error message replaces the supporting text; with neither, no message row is
            // emitted.
            if (shownError == null) {
                message = supportingText2;
            } else {
                message = shownError;
            }
            if (message != null) {
                composer.startReplaceGroup(1500542553);
                Modifier messagePadding = LayoutHelpers.padding(empty, 4.0F, 4.0F, 0.0F, 0.0F, 12);
                RowMeasurePolicy messagePolicy = RowLayouts.rowMeasurePolicy(start, ComposeKeys.top, composer, 48);
                int messageHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocalMap messageLocals = composer.currentCompositionLocalMap();
                Modifier messageMaterialized = StateUtils.materializeModifier(composer, messagePadding);
                composer.startNodeGroup();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updater.set(setRoot, composer, messagePolicy);
                Updater.set(setDensity, composer, messageLocals);
                CompositionHelpers.reconcile(messageHash, composer, setHash, composer);
                Updater.set(setModifier, composer, messageMaterialized);
                // Only an error gets the warning icon and a 4 dp spacer before its text, and its
                // text uses the error color.
                if (shownError != null) {
                    composer.startReplaceGroup(-1904634465);
                    StateUtils.icon(AppIcons.warning, null, LayoutHelpers.padding(empty, 0.0F, 1.0F, 0.0F, 0.0F, 13), 18.0F, colors.error, composer, 3504, 0);
                    Spacers.spacer(composer, SizeModifiers.width(empty, 4.0F));
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(-1904424967);
                    composer.endGroup(false);
                }
                TextStyle messageStyle = MaterialTheme.typography(composer).bodyMedium;
                Texts.text(message, null, shownError != null ? colors.error : colors.onSurfaceVariant, 0L, 0L, null, 0L, 0, false, 0, 0, null,
                        messageStyle, composer, 0, 0, 131066);
                composer.endGroup(true);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-727343494);
                composer.endGroup(false);
            }
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
            // The skip branch passes the incoming errorText and imeAction to the restart
            // unchanged.
            shownError = errorText;
            restartImeAction = imeAction;
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new PasswordFieldRestart(value, onValueChange, label, modifier2, supportingText2, shownError, placeholder2, isPassword,
                    keyboardType, restartImeAction, singleLine, changed, changed1, defaults);
        }
    }

    /**
     * Composable clickable settings-style row: a leading icon, a column with the title and the
     * value or placeholder, and a trailing chevron.
     */
    public static final void EditableRow(ImageVector icon, String title, String value, Action onClick, Modifier modifier, String placeholder,
            Composer composer, int changed, int defaults) {
        icon.getClass();
        title.getClass();
        onClick.getClass();
        composer.startRestartGroup(-1352428144);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(icon) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(title) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(value) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(onClick) ? 2048 : 1024;
        }
        // 0x6000 marks the modifier slot static, so modifier changes never cause recomposition;
        // the row's modifier is built from fillMaxWidth alone.
        int dirtyAll = dirty | 0x6000;
        int placeholderDefault = defaults & 0x20;
        String placeholder2;
        if (placeholderDefault != 0) {
            dirtyAll = 0x36000 | dirty;
            placeholder2 = placeholder;
        } else if ((0x30000 & changed) == 0) {
            placeholder2 = placeholder;
            dirtyAll |= composer.changed(placeholder) ? 131072 : 65536;
        } else {
            placeholder2 = placeholder;
        }
        Modifier modifier2;
        // 0x12493 compared with 74898 checks bit 0 and six slots; the body is skipped when all of
        // them read same.
        if (composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x12493) != 74898)) {
            if (placeholderDefault != 0) {
                placeholder2 = null;
            }
            ColorScheme colors = MaterialTheme.colors(composer);
            FillModifier fillMaxWidth = SizeModifiers.fillMaxWidth;
            MaterialTheme.SIZES.getClass();
            // The whole row is clickable and at least 56 dp tall, with the edit string as the
            // click label announced by accessibility services.
            Modifier rowModifier = LayoutHelpers.padding(Interactions.clickable(SizeModifiers.heightIn(fillMaxWidth, 56.0F, Float.NaN), false,
                    CursorColumns.stringResource(R.string.ds_edit, composer), new SemanticsRole(0), onClick, 9), 0.0F, 8.0F, 1);
            VerticalAlignment centerVertically = ComposeKeys.centerVertically;
            RowMeasurePolicy rowPolicy = RowLayouts.rowMeasurePolicy(LayoutHelpers.START, centerVertically, composer, 48);
            int hash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap locals = composer.currentCompositionLocalMap();
            Modifier materialized = StateUtils.materializeModifier(composer, rowModifier);
            NodeFactory.INSTANCE.getClass();
            composer.startNodeGroup();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = LayoutNode.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater setRoot = ComposeKeys.SetRoot;
            Updater.set(setRoot, composer, rowPolicy);
            NodeUpdater setDensity = ComposeKeys.SetDensity;
            Updater.set(setDensity, composer, locals);
            Integer hashValue = hash;
            NodeUpdater setHash = ComposeKeys.SetHash;
            Updater.set(setHash, composer, hashValue);
            Updater.init(composer);
            NodeUpdater setModifier = ComposeKeys.SetModifier;
            Updater.set(setModifier, composer, materialized);
            // Row children in order: the icon, a 16 dp spacer, a weighted column with title and
            // value, then the chevron.
            StateUtils.icon(icon, null, null, 0.0F, colors.onSurfaceVariant, composer, dirtyAll & 0xe | 0x30, 12);
            ModifierDefaults empty = ModifierDefaults.INSTANCE;
            Spacers.spacer(composer, SizeModifiers.width(empty, 16.0F));
            WeightModifier weightModifier = new WeightModifier(1.0F, true);
            ColumnMeasurePolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(LayoutHelpers.TOP, ComposeKeys.start, composer, 0);
            int columnHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap columnLocals = composer.currentCompositionLocalMap();
            Modifier columnMaterialized = StateUtils.materializeModifier(composer, weightModifier);
            composer.startNodeGroup();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(setRoot, composer, columnPolicy);
            Updater.set(setDensity, composer, columnLocals);
            CompositionHelpers.reconcile(columnHash, composer, setHash, composer);
            Updater.set(setModifier, composer, columnMaterialized);
            TextStyle titleStyle = MaterialTheme.typography(composer).bodyMedium;
            Texts.text(title, null, colors.onSurfaceVariant, 0L, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, dirtyAll >> 3 & 0xe, 0, 131066);
            // A null value falls back to the placeholder and then to an empty string, drawn in the
            // muted onSurfaceVariant color; a real value uses onSurface.
            String shownValue = value == null ? placeholder2 == null ? "" : placeholder2 : value;
            TextStyle valueStyle = MaterialTheme.typography(composer).bodyLarge;
            Texts.text(shownValue, null, value != null ? colors.onSurface : colors.onSurfaceVariant, 0L, 0L, null, 0L, 0, false, 0, 0, null,
                    valueStyle, composer, 0, 0, 131066);
            composer.endGroup(true);
            StateUtils.icon(AppIcons.chevron, null, null, 18.0F, colors.onSurfaceVariant, composer, 3120, 4);
            composer.endGroup(true);
            modifier2 = empty;
        } else {
            composer.skipToGroupEnd();
            modifier2 = modifier;
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new EditableRowRestart(icon, title, value, onClick, modifier2, placeholder2, changed, defaults);
        }
    }

    /**
     * Composable that shows content in a popup placed by a remembered position provider built from
     * the alignment and offset.
     */
    public static final void MenuItemContainer(OffsetProvider offset, PopupAlignment alignment, ComposableLambda content, Composer composer, int changed) {
        composer.startRestartGroup(-1090171650);
        int dirty;
        if ((changed & 6) == 0) {
            // Bit 8 of changed means offset's stability is uncertain, so the check compares
            // identity with changedInstance instead of equality.
            dirty = (((changed & 8) == 0 ? composer.changed(offset) : composer.changedInstance(offset)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(alignment) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        int changedValue = 1;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // The provider is rebuilt when the alignment slot reads changed, or when the offset
            // slot reads changed or is uncertain and the offset differs; otherwise the remembered
            // provider is reused.
            int providerChanged = ((dirty & 0x70) == 32 ? 1 : 0)
                    | ((dirty & 0xe) != 4 && ((dirty & 8) == 0 || !composer.changed(offset)) ? 0 : changedValue);
            Object provider = composer.rememberedValue();
            if (providerChanged != 0 || provider == ComposerConstants.EMPTY) {
                provider = new PopupPositionProvider(alignment, offset);
                composer.updateRememberedValue(provider);
            }
            // dirty shifted left by 3 moves the content slot into the popup's fourth slot
            // (0x1c00), and 0x180 marks the properties slot static.
            Popups.popup((PopupPositionProvider) provider, null, new PopupProperties(false, SecureFlag.Inherit, false, 0), content, composer,
                    dirty << 3 & 0x1c00 | 0x180, 2);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new PopupRestart(offset, alignment, content, changed, 1);
        }
    }

    /**
     * Composable bare text field inside a box, with the placeholder drawn underneath while the
     * value is empty.
     */
    public static final void TextFieldContent(String value, Continuation2 onValueChange, String placeholder, Modifier modifier, TextStyle textStyle,
            Composer composer, int changed, int defaults) {
        value.getClass();
        onValueChange.getClass();
        placeholder.getClass();
        composer.startRestartGroup(1817626830);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(value) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onValueChange) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(placeholder) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            modifier2 = modifier;
        } else if ((changed & 0xc00) == 0) {
            modifier2 = modifier;
            dirty |= composer.changed(modifier) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
        }
        // The textStyle slot is asked of the composer unless the caller supplied it, and 0x30000
        // marks the slot after it static.
        int dirtyAll = ((changed & 0x6000) == 0 ? dirty | (composer.changed(textStyle) ? 16384 : 8192) : dirty) | 0x30000;
        if (composer.shouldExecute(dirtyAll & 1, (0x12493 & dirtyAll) != 74898)) {
            // Defaults group: when changed bit 1 says defaults were already applied and they are
            // still valid, the group is skipped; otherwise an omitted modifier becomes the
            // default.
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else if (modifierDefault != 0) {
                modifier2 = ModifierDefaults.INSTANCE;
            }
            composer.endDefaults();
            ColorScheme colors = MaterialTheme.colors(composer);
            BoxMeasurePolicy boxPolicy = TopAlignment.measurePolicy(ComposeKeys.topStart, false);
            int hash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap locals = composer.currentCompositionLocalMap();
            Modifier materialized = StateUtils.materializeModifier(composer, modifier2);
            NodeFactory.INSTANCE.getClass();
            composer.startNodeGroup();
            if (composer.inserting) {
                composer.createNode(LayoutNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            Updater.set(ComposeKeys.SetRoot, composer, boxPolicy);
            Updater.set(ComposeKeys.SetDensity, composer, locals);
            Integer hashValue = hash;
            Updater.set(ComposeKeys.SetHash, composer, hashValue);
            Updater.init(composer);
            Updater.set(ComposeKeys.SetModifier, composer, materialized);
            // The placeholder uses the same textStyle as the input, so it lines up with the text
            // that replaces it.
            if (value.length() == 0) {
                composer.startReplaceGroup(-1538205055);
                Texts.text(placeholder, null, colors.onSurfaceVariant, 0L, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, dirtyAll >> 6 & 0xe,
                        dirtyAll << 9 & 0x1c00000, 131066);
            } else {
                composer.startReplaceGroup(-1538150278);
            }
            composer.endGroup(false);
            // The input uses the caller's style with only its color replaced by onSurface.
            TextStyle inputStyle = TextStyle.copy(textStyle, colors.onSurface, 0L, null, null, null, 0L, 0L, null, 16777214);
            SolidColor cursorBrush = new SolidColor(colors.primary);
            FillModifier fillMaxWidth = SizeModifiers.fillMaxWidth;
            // The semantics built from the placeholder are rebuilt only when the placeholder slot
            // reads changed.
            int semanticsChanged = (dirtyAll & 0x380) == 256 ? 1 : 0;
            Object semanticsBlock = composer.rememberedValue();
            if (semanticsChanged != 0 || semanticsBlock == ComposerConstants.EMPTY) {
                semanticsBlock = new SemanticsLambda(placeholder, 7);
                composer.updateRememberedValue(semanticsBlock);
            }
            TextFieldHelpers.textField(value, onValueChange, SemanticsModifiers.semantics(fillMaxWidth, false, (Continuation2) semanticsBlock), false, inputStyle,
                    null, null, false, 0, 0, null, null, null, cursorBrush, null, composer, dirtyAll & 0x7e | 0xe000000 & dirtyAll << 9, 0, 48856);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new TextFieldContentRestart(value, onValueChange, placeholder, modifier2, textStyle, changed, defaults);
        }
    }

    /**
     * Composable search-style field: a rounded row with a search icon, the input over a
     * placeholder, and a clear button that appears only while there is text.
     */
    public static final void ClearableField(String value, Continuation2 onValueChange, String placeholder, Modifier modifier, Action onAction,
            Composer composer, int changed) {
        value.getClass();
        onValueChange.getClass();
        placeholder.getClass();
        composer.startRestartGroup(429070984);
        // Every slot is asked of the composer directly, and 0x6000 marks the onAction slot static.
        int dirty = changed | (composer.changed(value) ? 4 : 2) | (composer.changedInstance(onValueChange) ? 32 : 16)
                | (composer.changed(placeholder) ? 256 : 128) | (composer.changed(modifier) ? 2048 : 1024) | 0x6000;
        Action restartAction;
        // 0x2493 covers bit 0 and the first four slots, so onAction plays no part in the skip
        // decision.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            Object noopValue = composer.rememberedValue();
            EmptyValue empty = ComposerConstants.EMPTY;
            // A callback created once per call site; it feeds the keyboard action handler and is
            // what the restart receives after the body runs.
            if (noopValue == empty) {
                noopValue = new ClearCallback(24);
                composer.updateRememberedValue(noopValue);
            }
            Action noop = (Action) noopValue;
            ColorScheme colors = MaterialTheme.colors(composer);
            FillModifier fillMaxWidth = SizeModifiers.fillMaxWidth;
            Modifier filled = modifier.then(fillMaxWidth);
            MaterialTheme.SIZES.getClass();
            Modifier sized = SizeModifiers.heightIn(filled, 48.0F, Float.NaN);
            MaterialTheme.SHAPES.getClass();
            // Search surface: full width, at least 48 dp tall, clipped to the search shape over
            // surfaceContainer, with 16 dp start and 4 dp end padding.
            Modifier rowModifier = LayoutHelpers.padding(UiHelpers.background(UiExtensions.clip(sized, FieldShapes.searchField), colors.surfaceContainer,
                    ShapeConstants.RECTANGLE), 16.0F, 0.0F, 4.0F, 0.0F, 10);
            VerticalAlignment centerVertically = ComposeKeys.centerVertically;
            RowMeasurePolicy rowPolicy = RowLayouts.rowMeasurePolicy(LayoutHelpers.START, centerVertically, composer, 48);
            int hash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap locals = composer.currentCompositionLocalMap();
            Modifier materialized = StateUtils.materializeModifier(composer, rowModifier);
            NodeFactory.INSTANCE.getClass();
            composer.startNodeGroup();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = LayoutNode.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater setRoot = ComposeKeys.SetRoot;
            Updater.set(setRoot, composer, rowPolicy);
            NodeUpdater setDensity = ComposeKeys.SetDensity;
            Updater.set(setDensity, composer, locals);
            Integer hashValue = hash;
            NodeUpdater setHash = ComposeKeys.SetHash;
            Updater.set(setHash, composer, hashValue);
            Updater.init(composer);
            NodeUpdater setModifier = ComposeKeys.SetModifier;
            Updater.set(setModifier, composer, materialized);
            StateUtils.icon(AppIcons.search, null, null, 18.0F, colors.onSurfaceVariant, composer, 3120, 4);
            Spacers.spacer(composer, SizeModifiers.width(ModifierDefaults.INSTANCE, 8.0F));
            Modifier boxModifier = LayoutHelpers.padding(new WeightModifier(1.0F, true), 0.0F, 12.0F, 1);
            BoxMeasurePolicy boxPolicy = TopAlignment.measurePolicy(ComposeKeys.topStart, false);
            int boxHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap boxLocals = composer.currentCompositionLocalMap();
            Modifier boxMaterialized = StateUtils.materializeModifier(composer, boxModifier);
            composer.startNodeGroup();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(setRoot, composer, boxPolicy);
            Updater.set(setDensity, composer, boxLocals);
            CompositionHelpers.reconcile(boxHash, composer, setHash, composer);
            Updater.set(setModifier, composer, boxMaterialized);
            if (value.length() == 0) {
                composer.startReplaceGroup(1646499437);
                TextStyle placeholderStyle = MaterialTheme.typography(composer).bodyLarge;
                Texts.text(placeholder, null, colors.onSurfaceVariant, 0L, 0L, null, 0L, 2, false, 1, 0, null, placeholderStyle, composer,
                        dirty >> 6 & 0xe, 24960, 110586);
            } else {
                composer.startReplaceGroup(1646613796);
            }
            composer.endGroup(false);
            TextStyle inputStyle = TextStyle.copy(MaterialTheme.typography(composer).bodyLarge, colors.onSurface, 0L, null, null, null, 0L, 0L, null, 16777214);
            SolidColor cursorBrush = new SolidColor(colors.primary);
            // Keyboard options with fixed arguments; the keyboard action handler wraps the
            // remembered callback, not the onAction argument.
            KeyboardOptions keyboardOptions = new KeyboardOptions(0, 3, 119);
            Object searchValue = composer.rememberedValue();
            if (searchValue == empty) {
                searchValue = new ChangeAdapter(0, restartAction = noop);
                composer.updateRememberedValue(searchValue);
            } else {
                restartAction = noop;
            }
            Continuation2 onSearch = (Continuation2) searchValue;
            ComposableEffect keyboardActions = new ComposableEffect(onSearch, 47);
            int semanticsChanged = (dirty & 0x380) == 256 ? 1 : 0;
            Object semanticsBlock = composer.rememberedValue();
            if (semanticsChanged != 0 || semanticsBlock == empty) {
                semanticsBlock = new SemanticsLambda(placeholder, 8);
                composer.updateRememberedValue(semanticsBlock);
            }
            Modifier fieldModifier = SemanticsModifiers.semantics(fillMaxWidth, false, (Continuation2) semanticsBlock);
            int callbackBits = dirty & 0x70;
            TextFieldHelpers.textField(value, onValueChange, fieldModifier, false, inputStyle, keyboardOptions, keyboardActions, true, 0, 0, null, null,
                    null, cursorBrush, null, composer, dirty & 0xe | 0x6180000 | callbackBits, 0, 48664);
            composer.endGroup(true);
            // The clear button exists only while the value is non-empty; its action is rebuilt
            // when the onValueChange slot reads changed.
            if (value.length() > 0) {
                composer.startReplaceGroup(1400826845);
                ImageVector clearIcon = AppIcons.clear;
                String description = CursorColumns.stringResource(R.string.ds_clear, composer);
                int clearChanged = callbackBits == 32 ? 1 : 0;
                Object clearAction = composer.rememberedValue();
                if (clearChanged != 0 || clearAction == empty) {
                    clearAction = new ClearTextAction(onValueChange, 0);
                    composer.updateRememberedValue(clearAction);
                }
                IconButtons.iconButton(clearIcon, description, (Action) clearAction, null, null, false, composer, 0, 56);
            } else {
                composer.startReplaceGroup(476044766);
            }
            composer.endGroup(false);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
            // Only the skip branch hands the caller's onAction to the restart.
            restartAction = onAction;
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new ClearableFieldRestart(value, onValueChange, placeholder, modifier, restartAction, changed, 2);
        }
    }

    /**
     * Composable handle that picks a pointing direction from the handle side, the layout direction
     * and whether the handles crossed. It attaches semantics for that choice and shows its content
     * through MenuItemContainer, aligned to match the direction.
     */
    public static final void DirectionalToggle(OffsetProvider offset, boolean isStartHandle, LayoutDirection direction, boolean handlesCrossed,
            long size, float minTouchTarget, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(-466280168);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(offset) : composer.changedInstance(offset)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(isStartHandle) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(direction.ordinal()) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(handlesCrossed) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            // The size slot is marked same without asking the composer, and its bits (0xe000) are
            // later cleared from the mask altogether.
            dirty |= 0x2000;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.changed(modifier) ? 1048576 : 524288;
        }
        long restartSize;
        // 0x82493 checks bit 0, the first five slots and the modifier slot; 533650 is the value
        // when all of them read same, so minTouchTarget is not part of the skip decision.
        if (composer.shouldExecute(dirty & 1, (0x82493 & dirty) != 533650)) {
            composer.startDefaults();
            int dirtyDefaults;
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                dirtyDefaults = dirty & ~0xe000;
            } else {
                dirtyDefaults = dirty & ~0xe000;
                // When defaults apply, size is replaced by a fixed packed constant; a caller's
                // size survives only if the caller reported defaults already applied and they are
                // still valid.
                size = 9205357640488583168L;
            }
            composer.endDefaults();
            LayoutDirection rtl = LayoutDirection.Rtl;
            LayoutDirection ltr = LayoutDirection.Ltr;
            boolean pointsLeft;
            if (isStartHandle) {
                SemanticsKey handleKey = SelectionHandleUtils.HANDLE_KEY;
                // A start handle points left in LTR when not crossed, or in RTL when crossed; the
                // end handle takes the opposite, so crossing the handles swaps their directions.
                pointsLeft = direction == ltr && !handlesCrossed || direction == rtl && handlesCrossed;
            } else {
                SemanticsKey handleKey = SelectionHandleUtils.HANDLE_KEY;
                if (direction == ltr && !handlesCrossed || direction == rtl && handlesCrossed) {
                    pointsLeft = false;
                } else {
                    pointsLeft = true;
                }
            }
            // A left-pointing handle aligns to END and a right-pointing one to START.
            EdgeAlignment alignment = pointsLeft ? UiHelpers.END : UiHelpers.START;
            int offsetBits = dirtyDefaults & 0xe;
            // The semantics are rebuilt when the offset changed or is uncertain and a different
            // instance, when isStartHandle reads changed, or when pointsLeft changed.
            boolean blockChanged = (offsetBits == 4 || (dirtyDefaults & 8) != 0 && composer.changedInstance(offset)) | (dirtyDefaults & 0x70) == 32
                    | composer.changed(pointsLeft);
            Object semanticsBlock = composer.rememberedValue();
            if (blockChanged || semanticsBlock == ComposerConstants.EMPTY) {
                semanticsBlock = new ToggleState(offset, isStartHandle, pointsLeft);
                composer.updateRememberedValue(semanticsBlock);
            }
            Modifier handleModifier = SemanticsModifiers.semantics(modifier, false, (Continuation2) semanticsBlock);
            Density density = (Density) composer.consume(CompositionLocals.localDensity);
            // offsetBits passes on the offset slot, and 0x180 marks the content slot static for
            // MenuItemContainer.
            MenuItemContainer(offset, alignment, CollectionFactory.composableLambda(1365123137,
                    new HandleContent(density, restartSize = size, pointsLeft, handleModifier, offset), composer), composer, offsetBits | 0x180);
        } else {
            composer.skipToGroupEnd();
            restartSize = size;
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new DirectionalToggleRestart(offset, isStartHandle, direction, handlesCrossed, restartSize, minTouchTarget, modifier, changed);
        }
    }

    public static final void FavoriteIcon(int changed, Action onClick, Composer composer, Modifier modifier, boolean z) {
        composer.startRestartGroup(2111672474);
        // Slot order follows the composable's own parameter order rather than the Java signature:
        // modifier fills the first slot, onClick the second and z the third.
        int dirty = ((changed & 6) == 0 ? (composer.changed(modifier) ? 4 : 2) | changed : changed) | (composer.changedInstance(onClick) ? 32 : 16)
                | (composer.changed(z) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            SemanticsKey handleKey = SelectionHandleUtils.HANDLE_KEY;
            // A 25 by 25 dp spacer whose drawing is delegated to a drawBehind callback holding
            // onClick and z; no click modifier is attached here.
            Spacers.spacer(composer, StateUtils.drawBehind(SizeModifiers.size(modifier, 25.0F, 25.0F), new FavoriteCallback(0, onClick, z)));
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new FavoriteIconRestart(modifier, onClick, z, changed);
        }
    }

    /**
     * Composable row with a title and a switch, where the whole row acts as the toggle.
     */
    public static final void CheckableRow(String title, boolean checked, Continuation2 onCheckedChange, Modifier modifier, Composer composer, int changed) {
        title.getClass();
        onCheckedChange.getClass();
        composer.startRestartGroup(1087531256);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(checked) ? 32 : 16;
        }
        // 0x6c00 marks the modifier slot and the one after it static; the body never reads
        // modifier.
        int dirtyAll = ((changed & 0x180) == 0 ? dirty | (composer.changedInstance(onCheckedChange) ? 256 : 128) : dirty) | 0x6c00;
        Modifier modifier2;
        if (composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x2493) != 9362)) {
            ColorScheme colors = MaterialTheme.colors(composer);
            FillModifier fillMaxWidth = SizeModifiers.fillMaxWidth;
            MaterialTheme.SIZES.getClass();
            // The whole row is at least 56 dp tall and toggleable, so a tap anywhere on it flips
            // the value; the switch below gets no callback of its own.
            Modifier rowModifier = LayoutHelpers.padding(Interactions.toggleable(SizeModifiers.heightIn(fillMaxWidth, 56.0F, Float.NaN), checked, false,
                    new SemanticsRole(2), onCheckedChange, 10), 0.0F, 8.0F, 1);
            VerticalAlignment centerVertically = ComposeKeys.centerVertically;
            RowMeasurePolicy rowPolicy = RowLayouts.rowMeasurePolicy(LayoutHelpers.START, centerVertically, composer, 48);
            int hash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap locals = composer.currentCompositionLocalMap();
            Modifier materialized = StateUtils.materializeModifier(composer, rowModifier);
            NodeFactory.INSTANCE.getClass();
            composer.startNodeGroup();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = LayoutNode.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater setRoot = ComposeKeys.SetRoot;
            Updater.set(setRoot, composer, rowPolicy);
            NodeUpdater setDensity = ComposeKeys.SetDensity;
            Updater.set(setDensity, composer, locals);
            Integer hashValue = hash;
            NodeUpdater setHash = ComposeKeys.SetHash;
            Updater.set(setHash, composer, hashValue);
            Updater.init(composer);
            NodeUpdater setModifier = ComposeKeys.SetModifier;
            Updater.set(setModifier, composer, materialized);
            WeightModifier weightModifier = new WeightModifier(1.0F, true);
            ColumnMeasurePolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(LayoutHelpers.TOP, ComposeKeys.start, composer, 0);
            int columnHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap columnLocals = composer.currentCompositionLocalMap();
            Modifier columnMaterialized = StateUtils.materializeModifier(composer, weightModifier);
            composer.startNodeGroup();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(setRoot, composer, columnPolicy);
            Updater.set(setDensity, composer, columnLocals);
            CompositionHelpers.reconcile(columnHash, composer, setHash, composer);
            Updater.set(setModifier, composer, columnMaterialized);
            TextStyle textStyle = MaterialTheme.typography(composer).bodyLarge;
            Texts.text(title, null, colors.onSurface, 0L, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, dirtyAll & 0xe, 0, 131066);
            // An empty replace group right after the title, opened and closed at once so the
            // column's slot layout stays the same across recompositions.
            composer.startReplaceGroup(-293100956);
            composer.endGroup(false);
            composer.endGroup(true);
            ModifierDefaults empty = ModifierDefaults.INSTANCE;
            Spacers.spacer(composer, SizeModifiers.width(empty, 16.0F));
            long primary = colors.primary;
            long onPrimary = colors.onPrimary;
            long surface = colors.surfaceContainer;
            long outline;
            // The switch colors are taken from the theme in this order: onPrimary, primary,
            // outline, surfaceContainer and outline again.
            SwitchDefaults.toggleSwitch(checked, null, null, false, SwitchColors.colors(onPrimary, primary, outline = colors.outline, surface, outline, composer),
                    composer, dirtyAll >> 3 & 0xe | 0x30);
            composer.endGroup(true);
            modifier2 = empty;
        } else {
            composer.skipToGroupEnd();
            modifier2 = modifier;
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new CheckableRowRestart(title, checked, onCheckedChange, modifier2, changed);
        }
    }

    /**
     * Adds page up, down, left and right accessibility actions to a scrollable node, one for each
     * action present in its semantics config and carrying that action's label. A node whose role
     * has value 8 gets none even when it is scrollable.
     */
    public static final void addPageActions(AccessibilityInfo target, ContextState node) {
        SemanticsNode semanticsNode = node.node;
        SemanticsMap map = semanticsNode.config;
        SemanticsKey roleKey = SemanticsProperties.role;
        Object obj = semanticsNode.config.getOrNull(roleKey);
        SemanticsRole role = (SemanticsRole) (obj == null ? null : obj);
        if (Objects2.isScrollable(node) && (role == null || role.value != 8)) {
            Object obj2 = map.getOrNull(SemanticsActions.pageUp);
            ActionRef actionRef = (ActionRef) (obj2 == null ? null : obj2);
            if (actionRef != null) {
                // Uses the platform's standard page action ids, so accessibility services can map
                // them to their own gestures.
                target.addAction(new AccessibilityAction(null, android.R.id.accessibilityActionPageUp, actionRef.label, null));
            }
            Object obj3 = map.getOrNull(SemanticsActions.pageDown);
            ActionRef actionRef2 = (ActionRef) (obj3 == null ? null : obj3);
            if (actionRef2 != null) {
                target.addAction(new AccessibilityAction(null, android.R.id.accessibilityActionPageDown, actionRef2.label, null));
            }
            Object obj4 = map.getOrNull(SemanticsActions.pageLeft);
            ActionRef actionRef3 = (ActionRef) (obj4 == null ? null : obj4);
            if (actionRef3 != null) {
                target.addAction(new AccessibilityAction(null, android.R.id.accessibilityActionPageLeft, actionRef3.label, null));
            }
            Object obj5 = map.getOrNull(SemanticsActions.pageRight);
            ActionRef actionRef4 = (ActionRef) (obj5 == null ? null : obj5);
            if (actionRef4 != null) {
                target.addAction(new AccessibilityAction(null, android.R.id.accessibilityActionPageRight, actionRef4.label, null));
            }
        }
    }

    /**
     * Binary search over the first size elements, which must be in ascending order; returns the
     * index of a match or ~insertionPoint. For [1,3,5] and 4, mid 1 moves low to 2 and mid 2 moves
     * high to 1, so the result is ~2 = -3.
     */
    public static final int binarySearchInts(int[] array, int size, int value) {
        array.getClass();
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even when low + high exceeds
            // Integer.MAX_VALUE.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                // With duplicates, the first equal element the search reaches is returned, which
                // is not always the first of the run.
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Same algorithm as binarySearchInts applied to longs; size lets callers search only the
     * filled part of an array.
     */
    public static final int binarySearchLongs(long[] array, int size, long value) {
        array.getClass();
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Wraps the color in a SolidColor brush and appends a border element with the given width and
     * shape.
     */
    public static final Modifier drawBorder(Modifier modifier, float width, long color, Shape shape) {
        SolidColor brush = new SolidColor(color);
        return modifier.then(new BorderElement(width, brush, shape));
    }

    /**
     * Cancels the job stored under the job key; a scope with no job is reported through
     * ErrorHelpers.fail instead.
     */
    public static final void cancelScope(CoroutineScope coroutineScope, CancellationException cancellationException) {
        JobHandle jobHandle = (JobHandle) coroutineScope.getCoroutineContext().get(ComposeKeys.jobKey);
        if (jobHandle != null) {
            jobHandle.cancel(cancellationException);
            return;
        }
        ErrorHelpers.fail(coroutineScope, "Scope cannot be cancelled because it does not have a job: ");
    }

    // Normalizes a contact name and maps known nicknames to a canonical form.
    public static String normalizeName(String str, boolean expandNickname) {
        // Trims the text and lowercases it with Locale.ROOT, so the result does not depend on the
        // device language. NFKC then folds compatibility forms such as full-width letters into
        // their plain forms, char 1105 is replaced by char 1077, and whitespace runs collapse to
        // one space. "  Dad " becomes "dad" before the lookup.
        String lowerCase = TextExtensions.trim(str).toString().toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        String normalized = Normalizer.normalize(lowerCase, Normalizer.Form.NFKC);
        normalized.getClass();
        String unified = normalized.replace((char) 1105, (char) 1077);
        unified.getClass();
        String collapsed = Pattern.compile("\\s+").matcher(unified).replaceAll(" ");
        collapsed.getClass();
        // The parent words always map to fixed Cyrillic forms; the four nickname spellings fall
        // through to the flag check below, and any other text is returned in its normalized form.
        switch (collapsed) {
            case "dad":
            case "father":
                return "папа";
            case "mom":
            case "mother":
                return "мама";
            case "tima":
            case "timka":
            case "тима":
            case "тимка":
                break;
            default:
                return collapsed;
        }
        // Only with expandNickname set do the nickname spellings become the single full form;
        // otherwise they come back normalized.
        if (expandNickname) {
            return "тимофей";
        }
        return collapsed;
    }

    /**
     * Starts from the Monday on or before the month's first day, then moves week * 7 + day days
     * forward. If the 1st is a Wednesday (value 3) it steps back 2 days, and week 1 with day 2
     * then lands 9 days after that Monday.
     */
    public static final LocalDate firstDayOfWeekOffset(YearMonth yearMonth, int week, int day) {
        yearMonth.getClass();
        LocalDate firstDay = yearMonth.atDay(1);
        LocalDate result = firstDay.minusDays(firstDay.getDayOfWeek().getValue() - 1).plusDays(week * 7L + day);
        result.getClass();
        return result;
    }

    /**
     * Counts work specs with content URI triggers in the node and its parent chain. Throws
     * IllegalArgumentException when that count plus the already enqueued count is above the
     * configured limit.
     */
    public static final void checkContentUriWorkerLimit(WorkDatabase workDatabase, Configuration configuration, WorkSpecNode workSpecNode) {
        int triggerCount;
        workDatabase.getClass();
        configuration.getClass();
        // An explicit stack replaces recursion: each popped node adds its trigger count and pushes
        // its parents, until the stack is empty.
        ArrayList pending = CollectionFactory.arrayListOf(new WorkSpecNode[]{workSpecNode});
        int total = 0;
        while (!pending.isEmpty()) {
            WorkSpecNode node = (WorkSpecNode) CollectionUtils.removeLast(pending);
            List work = node.work;
            work.getClass();
            if (work.isEmpty()) {
                triggerCount = 0;
            } else {
                Iterator it = work.iterator();
                triggerCount = 0;
                while (it.hasNext()) {
                    // ++triggerCount < 0 catches int overflow of the counter and throws
                    // ArithmeticException.
                    if (!((Collection) ((WorkSpecHolder) it.next()).spec.constraints.contentUriTriggers).isEmpty() && ++triggerCount < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }
            total += triggerCount;
            if (node.parents != null) {
                pending.addAll(node.parents);
            }
        }
        // The database is queried only when this operation adds at least one trigger worker.
        if (total != 0) {
            int enqueued = ((Number) StateUtils.runQuery(workDatabase.x().a, true, false, new IntCache(21))).intValue();
            int limit = configuration.contentUriTriggerWorkersLimit;
            // Example: a limit of 8 with 7 already enqueued and 2 in this operation gives 9 > 8
            // and throws; a total of exactly 8 passes.
            if (enqueued + total > limit) {
                StringBuilder message = CompositionHelpers.buildMessage("Too many workers with contentUriTriggers are enqueued:\ncontentUriTrigger workers limit: ", limit, ";\nalready enqueued count: ", enqueued, ";\ncurrent enqueue operation count: ");
                message.append(total);
                message.append(".\nTo address this issue you can: \n1. enqueue less workers or batch some of workers with content uri triggers together;\n2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\nPlease beware that workers with content uri triggers immediately occupy slots in JobScheduler so no updates to content uris are missed.");
                throw new IllegalArgumentException(message.toString());
            }
        }
    }

    /**
     * Composites the foreground over the background (source-over). The foreground is first
     * converted to the background's color space, and the result is packed in that space.
     */
    public static final long blendColors(long foreground, long background) {
        long converted = Color.convertTo(foreground, Color.colorSpace(background));
        float backgroundAlpha = Color.alpha(background);
        float foregroundAlpha = Color.alpha(converted);
        float remaining = 1.0F - foregroundAlpha;
        // Result alpha is fgA + bgA * (1 - fgA), so a half-transparent foreground over an opaque
        // background gives 1.
        float alpha = backgroundAlpha * remaining + foregroundAlpha;
        float foregroundRed = Color.red(converted);
        float backgroundRed = Color.red(background);
        float red;
        if (alpha == 0.0F) {
            red = 0.0F;
        } else {
            // Each channel is the alpha-weighted sum divided by the result alpha: red at alpha 0.5
            // over opaque white gives red 1 with green and blue 0.5. When the result alpha is 0,
            // the channel is set to 0 instead of dividing by zero.
            red = (backgroundRed * backgroundAlpha * remaining + foregroundRed * foregroundAlpha) / alpha;
        }
        float foregroundGreen = Color.green(converted);
        float backgroundGreen = Color.green(background);
        float green;
        if (alpha == 0.0F) {
            green = 0.0F;
        } else {
            green = (backgroundGreen * backgroundAlpha * remaining + foregroundGreen * foregroundAlpha) / alpha;
        }
        float foregroundBlue = Color.blue(converted);
        float backgroundBlue = Color.blue(background);
        float blue;
        if (alpha == 0.0F) {
            blue = 0.0F;
        } else {
            blue = (backgroundBlue * backgroundAlpha * remaining + foregroundBlue * foregroundAlpha) / alpha;
        }
        ColorSpace colorSpace = Color.colorSpace(background);
        // An sRGB result packs rounded 8-bit channels as ARGB in the upper 32 bits; unlike
        // packColor, the values are not clamped first.
        if (colorSpace.isSrgb()) {
            return (long) ((int) (blue * 255.0F + 0.5F) | ((int) (alpha * 255.0F + 0.5F) << 24
                    | (int) (red * 255.0F + 0.5F) << 16 | (int) (green * 255.0F + 0.5F) << 8)) << 32;
        }
        // Each component is stored as a half-precision float.
        int redBits = Float.floatToRawIntBits(red);
        int redSign = redBits >>> 31;
        int redExponent = redBits >>> 23 & 0xff;
        int redMantissa = redBits & 0x7fffff;
        int blueHalfExponent = 49;
        int nanMantissa = 512;
        int blueHalfMantissa = 0;
        int redHalfMantissa;
        int redHalf;
        if (redExponent == 255) {
            redHalfMantissa = redMantissa != 0 ? 512 : 0;
            redExponent = 31;
            redHalf = redHalfMantissa | (redSign << 15 | redExponent << 10);
        } else {
            redExponent -= 112;
            if (redExponent >= 31) {
                redExponent = 49;
                redHalfMantissa = 0;
                redHalf = redHalfMantissa | (redSign << 15 | redExponent << 10);
            } else if (redExponent <= 0) {
                if (redExponent >= -10) {
                    int shifted = (redMantissa | 0x800000) >> 1 - redExponent;
                    redHalfMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                    redExponent = 0;
                } else {
                    redHalfMantissa = 0;
                    redExponent = 0;
                }
                redHalf = redHalfMantissa | (redSign << 15 | redExponent << 10);
            } else {
                redHalfMantissa = redMantissa >> 13;
                if ((redBits & 0x1000) != 0) {
                    redHalf = (redExponent << 10 | redHalfMantissa) + 1 | redSign << 15;
                } else {
                    redHalf = redHalfMantissa | (redSign << 15 | redExponent << 10);
                }
            }
        }
        short redShort = (short) redHalf;
        int greenBits = Float.floatToRawIntBits(green);
        int greenSign = greenBits >>> 31;
        int greenExponent = greenBits >>> 23 & 0xff;
        int greenMantissa = greenBits & 0x7fffff;
        int greenHalfMantissa;
        int greenHalf;
        if (greenExponent == 255) {
            greenHalfMantissa = greenMantissa != 0 ? 512 : 0;
            greenExponent = 31;
            greenHalf = greenHalfMantissa | (greenSign << 15 | greenExponent << 10);
        } else {
            greenExponent -= 112;
            if (greenExponent >= 31) {
                greenExponent = 49;
                greenHalfMantissa = 0;
                greenHalf = greenHalfMantissa | (greenSign << 15 | greenExponent << 10);
            } else if (greenExponent <= 0) {
                if (greenExponent >= -10) {
                    int shifted = (greenMantissa | 0x800000) >> 1 - greenExponent;
                    greenHalfMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                    greenExponent = 0;
                } else {
                    greenHalfMantissa = 0;
                    greenExponent = 0;
                }
                greenHalf = greenHalfMantissa | (greenSign << 15 | greenExponent << 10);
            } else {
                greenHalfMantissa = greenMantissa >> 13;
                if ((greenBits & 0x1000) != 0) {
                    greenHalf = (greenExponent << 10 | greenHalfMantissa) + 1 | greenSign << 15;
                } else {
                    greenHalf = greenHalfMantissa | (greenSign << 15 | greenExponent << 10);
                }
            }
        }
        short greenShort = (short) greenHalf;
        int blueBits = Float.floatToRawIntBits(blue);
        int blueSign = blueBits >>> 31;
        int blueExponent = blueBits >>> 23 & 0xff;
        int blueMantissa = 0x7fffff & blueBits;
        int blueHalf;
        if (blueExponent == 255) {
            blueHalfExponent = 31;
            blueHalfMantissa = blueMantissa == 0 ? 0 : nanMantissa;
            blueHalf = blueSign << 15 | blueHalfExponent << 10 | blueHalfMantissa;
        } else {
            blueExponent -= 112;
            if (blueExponent < 31) {
                if (blueExponent <= 0) {
                    if (blueExponent >= -10) {
                        int shifted = (blueMantissa | 0x800000) >> 1 - blueExponent;
                        blueHalfExponent = 0;
                        blueHalfMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                    } else {
                        blueHalfExponent = 0;
                    }
                    blueHalf = blueSign << 15 | blueHalfExponent << 10 | blueHalfMantissa;
                } else {
                    blueHalfMantissa = blueMantissa >> 13;
                    if ((blueBits & 0x1000) != 0) {
                        blueHalf = (blueExponent << 10 | blueHalfMantissa) + 1 | blueSign << 15;
                    } else {
                        blueHalfExponent = blueExponent;
                        blueHalf = blueSign << 15 | blueHalfExponent << 10 | blueHalfMantissa;
                    }
                }
            } else {
                blueHalf = blueSign << 15 | blueHalfExponent << 10 | blueHalfMantissa;
            }
        }
        // Alpha is clamped to 0..1 before being scaled into the 10-bit field, and the background's
        // color space id fills the low 6 bits.
        return ((short) blueHalf & 0xffffL) << 16 | ((redShort & 0xffffL) << 48 | (greenShort & 0xffffL) << 32)
                | ((int) (Math.max(0.0F, Math.min(alpha, 1.0F)) * 1023.0F + 0.5F) & 0x3ffL) << 6 | colorSpace.id & 0x3fL;
    }

    /**
     * Wraps the continuation in a HelperScope that uses its context, starts producer in that scope
     * and returns whatever SlotLoader.startCoroutine returns.
     */
    public static final Object runBlockingOn(Producer producer, Continuation3 continuation) {
        HelperScope helperScope = new HelperScope(continuation, continuation.getContext());
        return SlotLoader.startCoroutine(helperScope, true, helperScope, producer);
    }

    /**
     * Draws into a bitmap cached in Spacers. It clears the bitmap, then fills an f by f rectangle
     * at the origin and a circle of radius f centered at (f, f), both opaque black.
     */
    public static final ImageBitmap drawToBitmap(Painter painter, float f) {
        // The side length is twice the rounded-up radius: f 10.3 gives ceil 11 and a 22 px square.
        int size = (int) (float) Math.ceil(f) * 2;
        ImageBitmap imageBitmap = Spacers.cachedBitmap;
        Canvas canvas = Spacers.cachedCanvas;
        DrawScopeImpl drawScopeImpl = Spacers.cachedDrawScope;
        reuse: {
            // The cached bitmap and canvas are reused while the bitmap is at least size in both
            // directions; a larger request replaces both, so the cached bitmap only grows.
            if (imageBitmap != null && canvas != null) {
                Bitmap cached = imageBitmap.bitmap;
                if (size <= cached.getWidth() && size <= cached.getHeight()) {
                    break reuse;
                }
            }
            imageBitmap = Updater.createBitmap(size, size, 1);
            Spacers.cachedBitmap = imageBitmap;
            canvas = StateUtils.canvasOf(imageBitmap);
            Spacers.cachedCanvas = canvas;
        }
        // The draw scope is created once and kept in Spacers for later calls.
        if (drawScopeImpl == null) {
            drawScopeImpl = new DrawScopeImpl();
            Spacers.cachedDrawScope = drawScopeImpl;
        }
        DrawState drawState = drawScopeImpl.drawState;
        DirectionValue layoutDirection = painter.drawScope.getLayoutDirection();
        Bitmap bitmap = imageBitmap.bitmap;
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // The drawing size is the whole cached bitmap, which can be larger than size if an earlier
        // call needed more.
        long packedSize = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
        DensityScope density = drawState.density;
        // The draw state's density, direction, canvas and size are saved here and put back after
        // drawing, so the shared draw scope is left as it was found.
        DirectionValue previousDirection = drawState.layoutDirection;
        DrawCanvas previousCanvas = drawState.canvas;
        long previousSize = drawState.size;
        drawState.density = painter;
        drawState.layoutDirection = layoutDirection;
        drawState.canvas = canvas;
        drawState.size = packedSize;
        canvas.save();
        // The full area is cleared first so pixels from an earlier call do not remain.
        DrawHelpers.drawRect(0.0F, 58, Color.CLEAR, drawScopeImpl.getSize(), drawScopeImpl);
        long black = shiftHighBits(4278190080L);
        long radiusBits = Float.floatToRawIntBits(f);
        DrawHelpers.drawRect(0.0F, 120, black, Float.floatToRawIntBits(f) & 0xffffffffL | radiusBits << 32, drawScopeImpl);
        DrawHelpers.drawCircle(f, 120, shiftHighBits(4278190080L),
                (long) Float.floatToRawIntBits(f) << 32 | Float.floatToRawIntBits(f) & 0xffffffffL, drawScopeImpl);
        canvas.restore();
        drawState.density = density;
        drawState.layoutDirection = previousDirection;
        drawState.canvas = previousCanvas;
        drawState.size = previousSize;
        // Returns the shared cached bitmap itself, so a later call draws over the same object the
        // caller holds.
        return imageBitmap;
    }
}
