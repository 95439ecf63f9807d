/*
 * Runs one of seventeen bodies from a single invoke call: kinds 0 through 15 each have their own
 * case, and every other kind falls to the default. The two constructor payloads, first and second,
 * are cast to whatever types the chosen case expects. The three invoke arguments are read as a
 * scope or receiver, a gw0 composer and an integer flag word, except in kind 13, where they become
 * a span style, a start offset and an end offset. Most cases lay out nodes through the composer
 * and return UnitValue.INSTANCE; kinds 10 and 14 return a gr1 built from remembered objects, and
 * kind 13 attaches a typeface span to a Spannable. Only the casts tie a kind to its payload types,
 * so a mismatch fails with ClassCastException when invoke runs.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.dori.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Several composable lambda bodies merged into one class; {@link #kind} picks the body to run.
 */
public final class ScreenContentLambda implements ComposableFunction {
    /**
     * Selects the case in invoke: values 0 to 15 pick a numbered case, and any other value,
     * negatives included, runs the default body.
     */
    public final int kind;
    /**
     * First payload, cast without checks to the type the chosen case needs, for example a
     * callback, a state object, a Spannable, a list or a string. Kind 0 allows it to be null and
     * branches on that.
     */
    public final Object first;
    /**
     * Second payload, cast per case like first. Kinds 11 and 12 explicitly test it for null and
     * branch; the other kinds dereference it or pass it on.
     */
    public final Object second;

    /**
     * Stores the payloads in the same order as the fields, so whatever the case reads as
     * firstValue must be passed first.
     */
    public ScreenContentLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Swaps the argument order: the callback goes into first and the other value into second. This
     * matches cases 0, 8, 9, 10 and 11, which all cast first to UnitCallback. The trailing int
     * becomes kind.
     */
    public ScreenContentLambda(Object first, UnitCallback callback, int i){
        this.kind = i;
        this.second = first;
        this.first = callback;
    }

    /**
     * Runs the body chosen by kind. In the gated cases, comp.N is called with the low bit of
     * changed and a boolean computed from the flag bits. When it returns false, only comp.Q is
     * called, and unit is still returned.
     */
    @Override
    public final Object invoke(Object arg, Object composer, Object changed) {
        // Fields and shared constants are read into locals once. nodeFactory, modifier, empty and
        // unit are used by many cases, and the EmptyMarker sentinel in empty is what every
        // remembered-value check compares against.
        int selector = kind;
        qe0 nodeFactory = pd1.T;
        dr1 modifier = dr1.a;
        rg empty = EmptyMarker.a;
        UnitValue unit = UnitValue.INSTANCE;
        Object secondValue = second;
        Object firstValue = first;
        // Each case casts arg, composer and changed itself. Kind 13 alone reads composer and
        // changed as Integer offsets rather than as a gw0 and a flag word.
        switch (selector) {
            case 0:
                {
                    // callback may be null. It only decides which of three status rows appears, so
                    // the column, meter and quiet note around it are laid out the same in every
                    // branch.
                    UnitCallback callback = (UnitCallback)firstValue;
                    RecordingState state = (RecordingState)secondValue;
                    boolean paused = state.paused;
                    EventState scope = (EventState)arg;
                    gw0 comp = (gw0)composer;
                    int changedFlags = (Integer)changed;
                    scope.getClass();
                    // The second argument is false only when bits 0x11 of the flag word read
                    // exactly 0x10: changedFlags 0x10 gives false, while 0x11 or 0x00 give true.
                    // The same test recurs in kinds 2 to 9, 11, 12, 15 and the default.
                    if(comp.N(changedFlags & 1, (changedFlags & 0x11) != 0x10)) {
                        un0 fillWidth = k13.a;
                        ie0 themeDefaults = pe0.a;
                        gr1 padded = ComposeUtilsKt.O(fillWidth, 16.0f);
                        nw columnPolicy = lw.a(ComposeUtilsKt.c_2, x4.r, comp, 0);
                        // Long.hashCode folds the 64-bit value into an int by XOR-ing its two
                        // halves. For comp.T equal to 0x1_0000_0002, the key is 1 ^ 2 = 3. The key
                        // is then stored on the new node through x4.D.
                        int compositeKey = Long.hashCode(comp.T);
                        y92 locals = comp.l();
                        gr1 materialized = StateUtils.t0(comp, padded);
                        f00.c_2.getClass();
                        // Every layout node in this class opens with this exact sequence. First
                        // comes comp.a0, then comp.k with nodeFactory when comp.S is true or
                        // comp.k0 otherwise. Then it0.H sets the policy, locals and key, it0.E
                        // runs, and it0.H sets the modifier. The node is closed later by a single
                        // comp.p(true).
                        comp.a0();
                        if(comp.S) {
                            comp.k(nodeFactory);
                        }
                        else {
                            comp.k0();
                        }
                        it0.H(x4.C, comp, columnPolicy);
                        it0.H(x4.B, comp, locals);
                        Integer keyValue = compositeKey;
                        it0.H(x4.D, comp, keyValue);
                        it0.E(comp);
                        it0.H(x4.A, comp, materialized);
                        // The three status rows are exclusive: controls when a callback exists, a
                        // paused label when there is none and state.paused is set, otherwise a
                        // Listening indicator. Trace: callback null and paused true gives the
                        // paused text.
                        if(callback != null) {
                            comp.W(-705916193);
                            Object remembered = comp.K();
                            // The CallbackLambda is built and handed to comp.h0 only when comp.K
                            // returns the EmptyMarker sentinel. Any other value from comp.K is
                            // cast and used as is.
                            if(remembered == empty) {
                                remembered = new CallbackLambda(16);
                                comp.h0(remembered);
                            }
                            Checks.recordingControls(state, (CallbackFn)remembered, callback, comp, 0x30);
                            comp.p(false);
                        }
                        else if(paused) {
                            // Each branch passes its own integer to comp.W and closes with one
                            // comp.p(false), so all three branches issue one matched pair.
                            comp.W(-408488590);
                            String pausedText = StringResources.M(R.string.ds_recording_paused, comp);
                            bd3 pausedStyle = pe0.c(comp).l;
                            gc3.b(pausedText, null, pe0.a(comp).m, 0L, 0L, null, 0L, 0, false, 0, 0, null, pausedStyle, comp, 0, 0, 131066);
                            comp.p(false);
                        }
                        else {
                            comp.W(-705909381);
                            StatusComposables.statusIndicator(RecordStatus.Listening, null, null, comp, 6, 6);
                            comp.p(false);
                        }
                        // A spacer of height 12 comes next. Then state.levels goes, with 48,
                        // through ListUtils.L0 and is drawn at full width and height 40 in the
                        // theme's t color.
                        UtilityHelpers.f(comp, k13.a(modifier, 12.0f));
                        StringResources.e(ListUtils.L0(48, state.levels), k13.a(fillWidth, 40.0f), null, pe0.a(comp).t, 0L, 0.0f, 0.0f, comp, 0x30, 116);
                        // The quiet note appears only when state.quiet is true and paused is
                        // false. For quiet true and paused true, the empty branch is taken, so a
                        // paused state never shows the quiet note.
                        if(!state.quiet || paused) {
                            comp.W(-407886198);
                            comp.p(false);
                        }
                        else {
                            comp.W(-408091852);
                            UtilityHelpers.f(comp, k13.a(modifier, 8.0f));
                            String quietText = StringResources.M(R.string.ds_recording_quiet, comp);
                            bd3 quietStyle = pe0.c(comp).j;
                            gc3.b(quietText, null, pe0.a(comp).m, 0L, 0L, null, 0L, 0, false, 0, 0, null, quietStyle, comp, 0, 0, 131066);
                            comp.p(false);
                        }
                        comp.p(true);
                        return unit;
                    }
                    comp.Q();
                    return unit;
                }
            case 1:
                {
                    NoteBadges badges = (NoteBadges)firstValue;
                    zc0 colors = (zc0)secondValue;
                    // checked is a nullable Boolean: null shows the badge icons, while true or
                    // false shows a check mark in that state.
                    Boolean checked = (Boolean)arg;
                    gw0 comp = (gw0)composer;
                    int changedFlags = (Integer)changed;
                    // When bits 6 are clear, the flag word gains 4 if comp.f(checked) is true,
                    // else 2. Trace: incoming 0x10 with comp.f false becomes 0x12; masked with
                    // 0x13 that is 18, so the body is skipped. Incoming 0 with comp.f true becomes
                    // 4; masked that is 0, so the body runs.
                    if((changedFlags & 6) == 0) {
                        changedFlags |= (comp.f(checked) ? 4 : 2);
                    }
                    if(comp.N(changedFlags & 1, (changedFlags & 0x13) != 18)) {
                        un0 fillWidth = k13.a;
                        hp1 boxPolicy = tl.d(x4.k, false);
                        int compositeKey = Long.hashCode(comp.T);
                        y92 locals = comp.l();
                        gr1 materialized = StateUtils.t0(comp, fillWidth);
                        f00.c_2.getClass();
                        comp.a0();
                        if(comp.S) {
                            comp.k(nodeFactory);
                        }
                        else {
                            comp.k0();
                        }
                        rl setPolicy = x4.C;
                        it0.H(setPolicy, comp, boxPolicy);
                        rl setLocals = x4.B;
                        it0.H(setLocals, comp, locals);
                        Integer keyValue = compositeKey;
                        rl setKey = x4.D;
                        it0.H(setKey, comp, keyValue);
                        it0.E(comp);
                        rl setModifier = x4.A;
                        it0.H(setModifier, comp, materialized);
                        if(checked == null) {
                            comp.W(717991667);
                            ie0 themeDefaults = pe0.a;
                            c alignment = new c(1);
                            // The row spaces its children by 4 and aligns them with x4.o. It holds
                            // up to two 18-size icons: the voice-note icon with a text label, and
                            // the second badge icon with none.
                            cp2 rowPolicy = bp2.a(new zf(4.0f, alignment), x4.o, comp, 0);
                            int rowKey = Long.hashCode(comp.T);
                            y92 rowLocals = comp.l();
                            gr1 rowModifier = StateUtils.t0(comp, modifier);
                            comp.a0();
                            if(comp.S) {
                                comp.k(nodeFactory);
                            }
                            else {
                                comp.k0();
                            }
                            it0.H(setPolicy, comp, rowPolicy);
                            it0.H(setLocals, comp, rowLocals);
                            // Here the row key and setKey go through j42.s, whereas the outer box
                            // boxes its key and calls it0.H directly.
                            j42.s(rowKey, comp, setKey, comp);
                            it0.H(setModifier, comp, rowModifier);
                            if(badges.voiceNote) {
                                comp.W(328695501);
                                g31 voiceIcon = dd0.n;
                                String voiceLabel = StringResources.M(R.string.ds_voice_note, comp);
                                pe0.b.getClass();
                                StateUtils.K(voiceIcon, voiceLabel, null, 18.0f, colors.m, comp, 0, 4);
                            }
                            else {
                                comp.W(1599742222);
                            }
                            comp.p(false);
                            if(badges.showsIcon) {
                                comp.W(328700683);
                                g31 badgeIcon = dd0.A;
                                pe0.b.getClass();
                                StateUtils.K(badgeIcon, null, null, 18.0f, colors.m, comp, 0x30, 4);
                            }
                            else {
                                comp.W(1599870190);
                            }
                            comp.p(false);
                            comp.p(true);
                            comp.p(false);
                        }
                        else {
                            comp.W(717988615);
                            boolean checkedValue = checked;
                            pe0.b.getClass();
                            InputComposables.checkMark(checkedValue, null, k13.d(modifier, 24.0f), comp, changedFlags & 14 | 0x30, 0);
                            comp.p(false);
                        }
                        comp.p(true);
                        return unit;
                    }
                    comp.Q();
                    return unit;
                }
            case 2:
                {
                    ReviewGroup group = (ReviewGroup)firstValue;
                    zc0 colors = (zc0)secondValue;
                    EventState scope = (EventState)arg;
                    gw0 comp = (gw0)composer;
                    int changedFlags = (Integer)changed;
                    scope.getClass();
                    if(comp.N(changedFlags & 1, (changedFlags & 0x11) != 0x10)) {
                        un0 fillWidth = k13.a;
                        ie0 themeDefaults = pe0.a;
                        // The outer column is padded with 16 and 12 via ComposeUtilsKt.P. It holds
                        // a header row followed by one reviewItem per group item.
                        gr1 padded = ComposeUtilsKt.P(fillWidth, 16.0f, 12.0f);
                        nw columnPolicy = lw.a(ComposeUtilsKt.c_2, x4.r, comp, 0);
                        int compositeKey = Long.hashCode(comp.T);
                        y92 locals = comp.l();
                        gr1 materialized = StateUtils.t0(comp, padded);
                        f00.c_2.getClass();
                        comp.a0();
                        if(comp.S) {
                            comp.k(nodeFactory);
                        }
                        else {
                            comp.k0();
                        }
                        rl setPolicy = x4.C;
                        it0.H(setPolicy, comp, columnPolicy);
                        rl setLocals = x4.B;
                        it0.H(setLocals, comp, locals);
                        Integer keyValue = compositeKey;
                        rl setKey = x4.D;
                        it0.H(setKey, comp, keyValue);
                        it0.E(comp);
                        rl setModifier = x4.A;
                        it0.H(setModifier, comp, materialized);
                        kk verticalAlignment = x4.p;
                        // The header row uses ComposeUtilsKt.b for arrangement and x4.p for
                        // alignment.
                        cp2 rowPolicy = bp2.a(ComposeUtilsKt.b, verticalAlignment, comp, 0x30);
                        int rowKey = Long.hashCode(comp.T);
                        y92 rowLocals = comp.l();
                        gr1 rowModifier = StateUtils.t0(comp, modifier);
                        comp.a0();
                        if(comp.S) {
                            comp.k(nodeFactory);
                        }
                        else {
                            comp.k0();
                        }
                        it0.H(setPolicy, comp, rowPolicy);
                        it0.H(setLocals, comp, rowLocals);
                        j42.s(rowKey, comp, setKey, comp);
                        it0.H(setModifier, comp, rowModifier);
                        // deleting drives three things: an 18-size delete icon with an 8 spacer
                        // before the title, the title text, and the title colour (colors.F instead
                        // of colors.l).
                        boolean deleting = group.deleting;
                        String title = group.title;
                        if(deleting) {
                            comp.W(1716581688);
                            g31 deleteIcon = dd0.D;
                            pe0.b.getClass();
                            StateUtils.K(deleteIcon, null, null, 18.0f, colors.F, comp, 0xC30, 4);
                            UtilityHelpers.f(comp, k13.g(modifier, 8.0f));
                            comp.p(false);
                        }
                        else {
                            comp.W(1716796952);
                            comp.p(false);
                        }
                        if(deleting) {
                            comp.W(-775900705);
                            // The delete string takes the group title as its single format
                            // argument. When not deleting, group.title is shown unchanged.
                            title = StringResources.N(R.string.ds_review_delete, new Object[]{title}, comp);
                        }
                        else {
                            comp.W(-775898705);
                        }
                        comp.p(false);
                        // SemanticsLambda(2) is created once, when comp.K yields the sentinel, and
                        // is given to wu2.b together with false.
                        Object remembered = comp.K();
                        if(remembered == empty) {
                            remembered = new SemanticsLambda(2);
                            comp.h0(remembered);
                        }
                        gr1 semantics = wu2.b(modifier, false, ((CallbackFn)remembered));
                        bd3 titleStyle = pe0.c(comp).i;
                        gc3.b(title, semantics, (deleting ? colors.F : colors.l), 0L, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, comp, 0, 0, 131064);
                        comp.p(true);
                        comp.W(-1514360906);
                        // Every item receives the same deleting flag as the header, so all rows of
                        // a group switch together. An empty items list leaves only the header.
                        for(Object item: ((Iterable)group.items)) {
                            ReviewComposables.reviewItem(((ReviewItem)item), deleting, comp, 0);
                        }
                        comp.p(false);
                        comp.p(true);
                        return unit;
                    }
                    comp.Q();
                    return unit;
                }
            case 3:
                {
                    CallbackFn populate = (CallbackFn)firstValue;
                    EntryListStyle style = (EntryListStyle)secondValue;
                    pw scope = (pw)arg;
                    gw0 comp = (gw0)composer;
                    int changedFlags = (Integer)changed;
                    if(comp.N(changedFlags & 1, (changedFlags & 0x11) != 0x10)) {
                        // The EntryListBuilder is created only when comp.K yields the sentinel;
                        // otherwise the returned object is cast and reused.
                        Object remembered = comp.K();
                        if(remembered == empty) {
                            remembered = new EntryListBuilder();
                            comp.h0(remembered);
                        }
                        EntryListBuilder builder = (EntryListBuilder)remembered;
                        // Clearing before populate.l refills the builder means each pass renders
                        // only what populate adds this time, with nothing left over on a reused
                        // builder. No node is opened in this case, so no comp.p calls are needed.
                        builder.entries.clear();
                        populate.l(builder);
                        builder.render(style, comp, 0);
                        return unit;
                    }
                    comp.Q();
                    return unit;
                }
            case 4:
                {
                    CaptureListState listState = (CaptureListState)firstValue;
                    CaptureHandler handler = (CaptureHandler)secondValue;
                    pw scope = (pw)arg;
                    gw0 comp = (gw0)composer;
                    int changedFlags = (Integer)changed;
                    scope.getClass();
                    if(comp.N(changedFlags & 1, (changedFlags & 0x11) != 0x10)) {
                        ie0 themeDefaults = pe0.a;
                        dr1 base = dr1.a;
                        // A 12-high spacer precedes the column. The column gets 12.0f as the last
                        // of four floats through ComposeUtilsKt.S with 7, and spaces its children
                        // by 8.
                        UtilityHelpers.f(comp, k13.a(base, 12.0f));
                        gr1 padded = ComposeUtilsKt.S(base, 0.0f, 0.0f, 0.0f, 12.0f, 7);
                        c alignment = new c(1);
                        nw columnPolicy = lw.a(new zf(8.0f, alignment), x4.r, comp, 0);
                        int compositeKey = Long.hashCode(comp.T);
                        y92 locals = comp.l();
                        gr1 materialized = StateUtils.t0(comp, padded);
                        f00.c_2.getClass();
                        comp.a0();
                        if(comp.S) {
                            comp.k(nodeFactory);
                        }
                        else {
                            comp.k0();
                        }
                        it0.H(x4.C, comp, columnPolicy);
                        it0.H(x4.B, comp, locals);
                        Integer keyValue = compositeKey;
                        it0.H(x4.D, comp, keyValue);
                        it0.E(comp);
                        it0.H(x4.A, comp, materialized);
                        comp.W(-377292605);
                        // listState must actually be a CaptureListContent, or the cast throws.
                        // Each capture yields one statusCard, so an empty captures list yields an
                        // empty column.
                        for(Object element: ((Iterable)((CaptureListContent)listState).captures)) {
                            CaptureEntry entry = (CaptureEntry)element;
                            RecordStatus status = entry.status;
                            String title = entry.title;
                            String subtitle = entry.subtitle;
                            List details = entry.details;
                            comp.W(-377286824);
                            // Menu actions for one card: open is always added, and cancel only for
                            // unfinished entries. Trace: finished true gives one action; finished
                            // false gives open and cancel.
                            wk1 actions = ArrayUtils.p();
                            comp.W(1732084132);
                            String openLabel = StringResources.M(R.string.capture_open, comp);
                            // The bitwise | evaluates both comp.f calls rather than
                            // short-circuiting, so neither check is skipped. The lambda is rebuilt
                            // when either reports true or nothing is stored yet.
                            boolean openChanged = comp.f(handler) | comp.f(entry);
                            Object openAction = comp.K();
                            if(openChanged || openAction == empty) {
                                openAction = new CaptureActionLambda(handler, entry, 0);
                                comp.h0(openAction);
                            }
                            actions.add(new MenuAction(((UnitCallback)openAction), openLabel));
                            comp.p(false);
                            if(entry.finished) {
                                comp.W(-2139660815);
                            }
                            else {
                                comp.W(1732089475);
                                String cancelLabel = StringResources.M(R.string.capture_cancel, comp);
                                boolean cancelChanged = comp.f(handler) | comp.f(entry);
                                Object cancelAction = comp.K();
                                if(cancelChanged || cancelAction == empty) {
                                    // The trailing 0 or 1 is the only difference between the open
                                    // and cancel lambdas, which capture the same handler and
                                    // entry.
                                    cancelAction = new CaptureActionLambda(handler, entry, 1);
                                    comp.h0(cancelAction);
                                }
                                actions.add(new MenuAction(((UnitCallback)cancelAction), cancelLabel));
                            }
                            comp.p(false);
                            wk1 builtActions = ArrayUtils.k(actions);
                            comp.p(false);
                            // The card receives the entry's status, title, subtitle and details,
                            // the actions passed through ArrayUtils.k, CardStyle.Container and
                            // 0x30000000.
                            CardComposables.statusCard(status, title, null, subtitle, details, null, null, builtActions, CardStyle.Container, comp, 0x30000000);
                        }
                        comp.p(false);
                        comp.p(true);
                        return unit;
                    }
                    comp.Q();
                    return unit;
                }
            case 5:
                {
                    FeedSectionState section = (FeedSectionState)firstValue;
                    CoroutineBlock block = (CoroutineBlock)secondValue;
                    pf1 scope = (pf1)arg;
                    gw0 comp = (gw0)composer;
                    int changedFlags = (Integer)changed;
                    scope.getClass();
                    if(comp.N(changedFlags & 1, (changedFlags & 0x11) != 0x10)) {
                        // The section's headerState and the coroutine block are passed straight to
                        // sectionHeader; nothing else is laid out here.
                        StatusComposables.sectionHeader(section.headerState, block, null, comp, 0);
                        return unit;
                    }
                    comp.Q();
                    return unit;
                }
            case 6:
                {
                    FeedSectionState section = (FeedSectionState)firstValue;
                    ArrayList items = section.items;
                    CallbackFn onClick = (CallbackFn)secondValue;
                    pf1 scope = (pf1)arg;
                    gw0 comp = (gw0)composer;
                    int changedFlags = (Integer)changed;
                    scope.getClass();
                    if(comp.N(changedFlags & 1, (changedFlags & 0x11) != 0x10)) {
                        dr1 base = dr1.a;
                        // An empty list shows emptyState with the section's actionLabel. It uses
                        // the same ComposeUtilsKt.S modifier, with 24.0f as the second float and
                        // 13, that the feedSection path uses.
                        if(items.isEmpty()) {
                            comp.W(-1430935084);
                            String label = section.actionLabel;
                            ie0 themeDefaults = pe0.a;
                            AppComposablesKt.emptyState(label, ComposeUtilsKt.S(base, 0.0f, 24.0f, 0.0f, 0.0f, 13), comp, 0);
                            comp.p(false);
                            return unit;
                        }
                        // The list is shown only when it holds at least one entry.
                        boolean hasEntries = false;
                        for(Object element: items) {
                            if(((FeedItem)element) instanceof FeedEntry) {
                                hasEntries = true;
                                break;
                            }
                        }
                        if(hasEntries) {
                            comp.W(-1430932107);
                            ie0 themeDefaults = pe0.a;
                            gr1 padded = ComposeUtilsKt.S(base, 0.0f, 24.0f, 0.0f, 0.0f, 13);
                            String actionLabel = section.actionLabel;
                            String actionIcon = section.actionIcon;
                            FeedComposables.feedSection(items, onClick, padded, actionLabel, actionIcon, comp, 0, 0);
                            comp.p(false);
                            return unit;
                        }
                        comp.W(-1430935084);
                        String label = section.actionLabel;
                        ie0 themeDefaults = pe0.a;
                        AppComposablesKt.emptyState(label, ComposeUtilsKt.S(base, 0.0f, 24.0f, 0.0f, 0.0f, 13), comp, 0);
                        comp.p(false);
                        return unit;
                    }
                    comp.Q();
                    return unit;
                }
            case 7:
                {
                    NotesSearchState search = (NotesSearchState)firstValue;
                    CallbackFn onQueryChange = (CallbackFn)secondValue;
                    pf1 scope = (pf1)arg;
                    gw0 comp = (gw0)composer;
                    int changedFlags = (Integer)changed;
                    scope.getClass();
                    if(comp.N(changedFlags & 1, (changedFlags & 0x11) != 0x10)) {
                        String query = search.query;
                        // The current query, the onQueryChange callback and the hint go to
                        // searchField. The modifier is built by ComposeUtilsKt.Q from a value read
                        // via pe0.d(comp).a().
                        String hint = StringResources.M(R.string.notes_search_hint, comp);
                        gr1 padded = ComposeUtilsKt.Q(modifier, pe0.d(comp).a(), 0.0f, 2);
                        InputComposables.searchField(query, onQueryChange, hint, padded, null, comp, 0);
                        return unit;
                    }
                    comp.Q();
                    return unit;
                }
            case 8:
                {
                    NotesSearchState search = (NotesSearchState)secondValue;
                    UnitCallback callback = (UnitCallback)firstValue;
                    pf1 scope = (pf1)arg;
                    gw0 comp = (gw0)composer;
                    int changedFlags = (Integer)changed;
                    scope.getClass();
                    if(comp.N(changedFlags & 1, (changedFlags & 0x11) != 0x10)) {
                        ArrayList results = search.results;
                        List filters = search.filters;
                        // EffectLambda variant 0 is rebuilt whenever comp.f reports the callback,
                        // so the block handed to EffectUtils.f, together with results and filters,
                        // captures the callback of that pass.
                        boolean callbackChanged = comp.f(callback);
                        Object remembered = comp.K();
                        if(callbackChanged || remembered == empty) {
                            remembered = new EffectLambda(callback, null, 0);
                            comp.h0(remembered);
                        }
                        EffectUtils.f(results, filters, ((CoroutineBlock)remembered), comp);
                        return unit;
                    }
                    comp.Q();
                    return unit;
                }
            case 9:
                {
                    ArrayList list = (ArrayList)secondValue;
                    UnitCallback callback = (UnitCallback)firstValue;
                    pf1 scope = (pf1)arg;
                    gw0 comp = (gw0)composer;
                    int changedFlags = (Integer)changed;
                    scope.getClass();
                    if(comp.N(changedFlags & 1, (changedFlags & 0x11) != 0x10)) {
                        // list.size() is boxed and passed to EffectUtils.e along with EffectLambda
                        // variant 1. For example, a list that grows from 3 to 4 items passes 4 on
                        // the next invocation.
                        Integer size = list.size();
                        boolean callbackChanged = comp.f(callback);
                        Object remembered = comp.K();
                        if(callbackChanged || remembered == empty) {
                            remembered = new EffectLambda(callback, null, 1);
                            comp.h0(remembered);
                        }
                        EffectUtils.e(((CoroutineBlock)remembered), comp, size);
                        return unit;
                    }
                    comp.Q();
                    return unit;
                }
            case 10:
                {
                    UnitCallback callback = (UnitCallback)firstValue;
                    CallbackFn wrap = (CallbackFn)secondValue;
                    gr1 receiver = (gr1)arg;
                    gw0 comp = (gw0)composer;
                    ((Integer)changed).getClass();
                    // There is no comp.N gate: changed is only null-checked by getClass, which
                    // throws NullPointerException on null. The body always opens with comp.W and
                    // ends with comp.p(false) before returning a gr1.
                    comp.W(759876635);
                    Object remembered = comp.K();
                    if(remembered == empty) {
                        // Built only when comp.K yields the sentinel. Unlike the lambdas below, it
                        // has no comp.f(callback) check, so a different callback on a later pass
                        // does not replace it.
                        remembered = StateFactory.u(callback);
                        comp.h0(remembered);
                    }
                    StateRef target = (StateRef)remembered;
                    Object rememberedAnimatable = comp.K();
                    if(rememberedAnimatable == empty) {
                        // The ac starts from the long inside the target's current z02 value and
                        // uses the converter cu2.b, a z02 built from cu2.c, and 8 as its last
                        // argument.
                        long startValue = ((z02)target.getValue()).a;
                        z02 initial = new z02(startValue);
                        hh3 converter = cu2.b;
                        long thresholdValue = cu2.c;
                        z02 threshold = new z02(thresholdValue);
                        rememberedAnimatable = new ac(initial, converter, threshold, 8);
                        comp.h0(rememberedAnimatable);
                    }
                    ac animatable = (ac)rememberedAnimatable;
                    boolean animatableChanged = comp.h(animatable);
                    Object rememberedEffect = comp.K();
                    // il1 (tag 13) captures target and animatable and is rebuilt only when comp.h
                    // reports the animatable. It goes to EffectUtils.e with unit, where kind 9
                    // passes the list size.
                    if(animatableChanged || rememberedEffect == empty) {
                        rememberedEffect = new il1(target, animatable, null, 13);
                        comp.h0(rememberedEffect);
                    }
                    EffectUtils.e(((CoroutineBlock)rememberedEffect), comp, unit);
                    ld animationState = animatable.c;
                    boolean stateChanged = comp.f(animationState);
                    Object rememberedValue = comp.K();
                    // au2 wraps animatable.c. wrap.l turns it into the gr1 that this case returns
                    // instead of unit.
                    if(stateChanged || rememberedValue == empty) {
                        rememberedValue = new au2(animationState, 0);
                        comp.h0(rememberedValue);
                    }
                    gr1 result = ((gr1)wrap.l(((UnitCallback)rememberedValue)));
                    comp.p(false);
                    return result;
                }
            case 11:
                {
                    UnitCallback callback = (UnitCallback)firstValue;
                    PendingAction pending = (PendingAction)secondValue;
                    pf1 scope = (pf1)arg;
                    gw0 comp = (gw0)composer;
                    int changedFlags = (Integer)changed;
                    scope.getClass();
                    if(comp.N(changedFlags & 1, (changedFlags & 0x11) != 0x10)) {
                        // The last argument is true only while pending is null; a PendingAction
                        // that is present gives false.
                        EventValidator.actionButton(0, callback, comp, pending == null);
                        return unit;
                    }
                    comp.Q();
                    return unit;
                }
            case 12:
                {
                    String error = (String)firstValue;
                    String info = (String)secondValue;
                    pf1 scope = (pf1)arg;
                    gw0 comp = (gw0)composer;
                    int changedFlags = (Integer)changed;
                    scope.getClass();
                    if(comp.N(changedFlags & 1, (changedFlags & 0x11) != 0x10)) {
                        gr1 padded = ComposeUtilsKt.Q(modifier, pe0.d(comp).a(), 0.0f, 2);
                        nw columnPolicy = lw.a(ComposeUtilsKt.c_2, x4.r, comp, 0);
                        int compositeKey = Long.hashCode(comp.T);
                        y92 locals = comp.l();
                        gr1 materialized = StateUtils.t0(comp, padded);
                        f00.c_2.getClass();
                        comp.a0();
                        if(comp.S) {
                            comp.k(nodeFactory);
                        }
                        else {
                            comp.k0();
                        }
                        it0.H(x4.C, comp, columnPolicy);
                        it0.H(x4.B, comp, locals);
                        Integer keyValue = compositeKey;
                        it0.H(x4.D, comp, keyValue);
                        it0.E(comp);
                        it0.H(x4.A, comp, materialized);
                        // The error banner comes first, then the info banner. Both appear when
                        // both strings are non-null, and each null string takes an empty comp.W
                        // and comp.p pair.
                        if(error != null) {
                            comp.W(1829333007);
                            StatusComposables.messageBanner(MessageKind.Error, error, null, comp, 6, 28);
                            comp.p(false);
                        }
                        else {
                            comp.W(874785850);
                            comp.p(false);
                        }
                        if(info != null) {
                            comp.W(1829335567);
                            StatusComposables.messageBanner(MessageKind.Info, info, null, comp, 6, 28);
                            comp.p(false);
                        }
                        else {
                            comp.W(874865210);
                            comp.p(false);
                        }
                        comp.p(true);
                        return unit;
                    }
                    comp.Q();
                    return unit;
                }
            case 13:
                {
                    // Resolves the typeface of a span style and applies it to the given range.
                    Spannable spannable = (Spannable)firstValue;
                    o9 paragraph = (o9)secondValue;
                    x33 spanStyle = (x33)arg;
                    // Here composer and changed carry the Integer start and end of the range, and
                    // invoke's composable flags are not involved.
                    int start = (Integer)composer;
                    int end = (Integer)changed;
                    gs0 fontFamily = spanStyle.f;
                    mt0 fontWeight = spanStyle.c;
                    // Missing parts fall back to fixed values: weight to mt0.i, style to 0 and
                    // synthesis to 0xFFFF. For example, a style that sets only a family resolves
                    // with (family, mt0.i, 0, 0xFFFF).
                    if(fontWeight == null) {
                        fontWeight = mt0.i;
                    }
                    int fontStyle = spanStyle.d == null ? 0 : spanStyle.d.a;
                    int fontSynthesis = spanStyle.e == null ? 0xFFFF : spanStyle.e.a;
                    p9 intrinsics = (p9)paragraph.f;
                    // Resolution goes through the hs0 held in intrinsics.e. The result is used
                    // directly if it is a wh3; otherwise it takes the wrapping path below.
                    xh3 resolved = ((hs0)intrinsics.e).b(fontFamily, fontWeight, fontStyle, fontSynthesis);
                    Object typeface = null;
                    if(resolved instanceof wh3) {
                        Object immutableValue = ((wh3)resolved).e;
                        // getClass throws NullPointerException on a null value, so a null typeface
                        // never reaches setSpan.
                        immutableValue.getClass();
                        typeface = immutableValue;
                    }
                    else {
                        // The new me takes the previous intrinsics.j as its second argument and
                        // then replaces it. Each non-wh3 resolution therefore adds one me in
                        // front, and the typeface is read from its g field.
                        me cached = new me(resolved, intrinsics.j);
                        intrinsics.j = cached;
                        Object cachedValue = cached.g;
                        cachedValue.getClass();
                        typeface = cachedValue;
                    }
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of
                    // the [start, end) range does not pick up the typeface.
                    spannable.setSpan(new ks0(1, ((Typeface)typeface)), start, end, 33);
                    return unit;
                }
            case 14:
                {
                    dy target = (dy)firstValue;
                    mt1 key = (mt1)secondValue;
                    gr1 receiver = (gr1)arg;
                    gw0 comp = (gw0)composer;
                    ((Integer)changed).getClass();
                    // This is the same ungated pattern as kind 10: changed is only null-checked,
                    // and a gr1 is returned after comp.p(false).
                    comp.W(-102778667);
                    Object remembered = comp.K();
                    if(remembered == empty) {
                        // The EffectUtils.v scope and the StateFactory.L(null) holder are each
                        // created once, when comp.K yields the sentinel, with no change checks.
                        remembered = EffectUtils.v(comp);
                        comp.h0(remembered);
                    }
                    i50 scope = (i50)remembered;
                    Object rememberedHolder = comp.K();
                    if(rememberedHolder == empty) {
                        rememberedHolder = StateFactory.L(null);
                        comp.h0(rememberedHolder);
                    }
                    ku1 holder = (ku1)rememberedHolder;
                    // latest is recomputed from target on every invocation, unlike scope and
                    // holder, and feeds the handler's change check.
                    ku1 latest = StateUtils.S(target, comp);
                    boolean keyChanged = comp.f(key);
                    Object rememberedEffect = comp.K();
                    // e83 over holder and key is rebuilt when key changes, and EffectUtils.a
                    // registers it together with key.
                    if(keyChanged || rememberedEffect == empty) {
                        rememberedEffect = new e83(1, holder, key);
                        comp.h0(rememberedEffect);
                    }
                    EffectUtils.a(key, ((CallbackFn)rememberedEffect), comp);
                    // cb3 captures scope, holder, key and latest. It is rebuilt when comp.h
                    // reports scope or comp.f reports key or latest, and n73.a attaches it to
                    // modifier with key.
                    boolean handlerChanged = comp.h(scope) | comp.f(key) | comp.f(latest);
                    Object rememberedHandler = comp.K();
                    if(handlerChanged || rememberedHandler == empty) {
                        rememberedHandler = new cb3(scope, holder, key, latest);
                        comp.h0(rememberedHandler);
                    }
                    gr1 result = n73.a(modifier, key, ((PointerInputEventHandler)rememberedHandler));
                    comp.p(false);
                    return result;
                }
            case 15:
                {
                    List items = (List)firstValue;
                    CallbackFn onClick = (CallbackFn)secondValue;
                    pw scope = (pw)arg;
                    gw0 comp = (gw0)composer;
                    int changedFlags = (Integer)changed;
                    scope.getClass();
                    if(comp.N(changedFlags & 1, (changedFlags & 0x11) != 0x10)) {
                        // index tracks the position so that the item before the current one can be
                        // looked up.
                        int index = 0;
                        for(Object element: ((Iterable)items)) {
                            // index becomes negative only after wrapping past Integer.MAX_VALUE.
                            // In that case ArrayUtils.W is called, and throw null raises a
                            // NullPointerException.
                            if(index < 0) {
                                ArrayUtils.W();
                                throw null;
                            }
                            FeedItem item = (FeedItem)element;
                            // At index 0 the index > 0 test below short-circuits, so whatever
                            // ListUtils.v0 returns for -1 is never examined.
                            FeedItem previous = (FeedItem)ListUtils.v0(index - 1, items);
                            // Consecutive entries are separated by a divider.
                            if(index > 0 && item instanceof FeedEntry && previous instanceof FeedEntry) {
                                // Trace for [header, entry, entry, header, entry]: only index 2
                                // calls StateUtils.N, because index 4 follows a header.
                                comp.W(-2127635570);
                                StateUtils.N(0.0f, comp, 0, 1);
                            }
                            else {
                                comp.W(-1532180735);
                            }
                            comp.p(false);
                            if(item instanceof FeedHeader) {
                                comp.W(-2127633151);
                                FeedComposables.feedHeader(((FeedHeader)item).title, ((FeedHeader)item).caption, null, comp, 0);
                                comp.p(false);
                            }
                            else if(item instanceof FeedEntry) {
                                comp.W(-2127630080);
                                FeedEntry entry = (FeedEntry)item;
                                EntryType type = entry.type;
                                String title = entry.title;
                                String subtitle = entry.subtitle;
                                String body = entry.body;
                                String meta = entry.meta;
                                EntryDate date = entry.date;
                                boolean done = entry.done;
                                String note = entry.note;
                                // ClickLambda 22 binds onClick to this entry and is rebuilt when
                                // comp.f reports onClick or the item.
                                boolean argsChanged = comp.f(onClick) | comp.f(item);
                                Object remembered = comp.K();
                                if(argsChanged || remembered == empty) {
                                    remembered = new ClickLambda(22, onClick, entry);
                                    comp.h0(remembered);
                                }
                                FeedComposables.feedEntry(type, title, null, subtitle, body, meta, date, done, note, ((UnitCallback)remembered), comp, 0);
                                comp.p(false);
                            }
                            else {
                                // Any FeedItem that is neither a FeedHeader nor a FeedEntry ends
                                // the case. ud1.d() is called and null is returned in place of
                                // unit, so later items are not rendered.
                                comp.W(-2127634437);
                                comp.p(false);
                                ud1.d();
                                return null;
                            }
                            ++index;
                        }
                        return unit;
                    }
                    comp.Q();
                    return unit;
                }
            default:
                {
                    TodayState today = (TodayState)firstValue;
                    CallbackFn onClick = (CallbackFn)secondValue;
                    pf1 scope = (pf1)arg;
                    gw0 comp = (gw0)composer;
                    int changedFlags = (Integer)changed;
                    scope.getClass();
                    // This is the same gate as in the other cases, written as a ternary.
                    if(comp.N(changedFlags & 1, (changedFlags & 0x11) == 0x10 ? false : true)) {
                        ie0 themeDefaults = pe0.a;
                        // The upcoming items are rendered with the today_upcoming heading, the
                        // same ComposeUtilsKt.S modifier as kind 6, no icon, and 16 as the last
                        // argument, where kind 6 passes 0.
                        ArrayList upcoming = today.upcoming;
                        dr1 base = dr1.a;
                        gr1 padded = ComposeUtilsKt.S(base, 0.0f, 24.0f, 0.0f, 0.0f, 13);
                        String heading = StringResources.M(R.string.today_upcoming, comp);
                        FeedComposables.feedSection(upcoming, onClick, padded, heading, null, comp, 0, 16);
                        return unit;
                    }
                    comp.Q();
                    return unit;
                }
        }
    }
}
