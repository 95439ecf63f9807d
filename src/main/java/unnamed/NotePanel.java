/*
 * Builds one of two Compose panels for a note, chosen by kind, which only the constructors set.
 * Kind 0 lays out a padded column that holds a row with a play/pause button, a bar track and the
 * folder title. Kind 1 lays out a menu of pin, folder and date entries. Both constructors fill the
 * same fields, but what each field means depends on kind, so each branch of f casts the fields to
 * the types it expects. f receives the scope, the composer and a flags int, and either emits the
 * content or has the composer skip it.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.dori.R;

import java.util.List;

public final class NotePanel implements gy0 {
    /**
     * Selects the branch in f: the first constructor sets 0 and the second sets 1, and any value
     * other than 0 reaches the menu branch.
     */
    public final int kind;
    /**
     * For kind 0, a NoteTheme that supplies the accent, on-accent, track and text colors; for kind
     * 1, the date text shown on the link-date entry.
     */
    public final Object theme;
    public final qx0 onClick;
    /**
     * For kind 0, an optional by0 that turns on the track's pointer handlers; for kind 1, the
     * action of the link-date entry.
     */
    public final ny0 dragHandler;
    /**
     * Shown as the title in kind 0 and as the folder entry's value in kind 1, where null falls
     * back to the no-folder string.
     */
    public final String folder;
    /**
     * Chooses pause over play in kind 0, and the unpin label over the pinned label in kind 1.
     */
    public final boolean pinned;
    /**
     * For kind 0, the List drawn as bars; for kind 1, an optional clear-date action, and null
     * hides that entry.
     */
    public final Object items;
    public final qx0 onSelect;

    public NotePanel(final NoteTheme theme, final qx0 onClick, final by0 dragHandler, final String folder, final boolean pinned, final List items, final qx0 onSelect) {
        this.kind = 0;
        this.theme = theme;
        this.onClick = onClick;
        this.dragHandler = dragHandler;
        this.folder = folder;
        this.pinned = pinned;
        this.items = items;
        this.onSelect = onSelect;
    }

    @Override
    public final Object f(final Object o, final Object o2, final Object o3) {
        final int kind = this.kind;
        final mr3 unit = mr3.a;
        final Object items = this.items;
        final ny0 dragHandler = this.dragHandler;
        final Object theme = this.theme;
        final boolean pinned = this.pinned;
        switch (kind) {
            case 0: {
                // Play/pause button, pointer-driven track and title
                final NoteTheme noteTheme = (NoteTheme)theme;
                final by0 pointerCallback = (by0)dragHandler;
                final List list = (List)items;
                final gm boxScope = (gm)o;
                final zy0 composer = (zy0)o2;
                final int intValue = (Integer)o3;
                boxScope.getClass();
                // Content is emitted only when composer.R accepts these flag bits; otherwise
                // composer.U() runs instead and nothing is emitted.
                if (composer.R(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    final lq0 fillMaxWidth = h83.a;
                    final rg0 shape = yg0.a;
                    final tu1 padded = hp3.W(fillMaxWidth, 12.0f);
                    // Every layout node here follows the same order: measure policy, a key hashed
                    // from composer.T, the current locals and a modifier built by cb1.I, then e0,
                    // then k(constructor) when the composer is inserting or o0 to reuse the node,
                    // then the four setters; each node is later closed by its own p(true).
                    final zx columnPolicy = xx.a(t7.c_2, a5.r, composer, 0);
                    final int columnHash = Long.hashCode(composer.T);
                    final ee2 columnLocals = composer.l();
                    final tu1 columnModifier = cb1.I(composer, padded);
                    w10.c_2.getClass();
                    composer.e0();
                    final boolean inserting = composer.S;
                    final tf0 constructor = og1.T;
                    if (inserting) {
                        composer.k(constructor);
                    }
                    else {
                        composer.o0();
                    }
                    final am setMeasurePolicy = a5.C;
                    xv0.P(setMeasurePolicy, composer, columnPolicy);
                    final am setLocals = a5.B;
                    xv0.P(setLocals, composer, columnLocals);
                    final Integer compositeKey = columnHash;
                    final am setCompositeKey = a5.D;
                    xv0.P(setCompositeKey, composer, compositeKey);
                    xv0.G(composer);
                    final am setModifier = a5.A;
                    xv0.P(setModifier, composer, columnModifier);
                    final pk verticalAlignment = a5.p;
                    // This row inside the column lines up the button, the track and the title
                    // using vertical alignment a5.p.
                    final av2 rowPolicy = zu2.a(t7.b, verticalAlignment, composer, 48);
                    final int rowHash = Long.hashCode(composer.T);
                    final ee2 rowLocals = composer.l();
                    final qu1 modifierCompanion = qu1.a;
                    final tu1 rowModifier = cb1.I(composer, modifierCompanion);
                    composer.e0();
                    if (composer.S) {
                        composer.k(constructor);
                    }
                    else {
                        composer.o0();
                    }
                    xv0.P(setMeasurePolicy, composer, rowPolicy);
                    xv0.P(setLocals, composer, rowLocals);
                    o82.s(rowHash, composer, setCompositeKey, composer);
                    xv0.P(setModifier, composer, rowModifier);
                    yg0.b.getClass();
                    final tu1 buttonSize = h83.g(modifierCompanion, 48.0f);
                    yg0.a.getClass();
                    // The button is a 48 square with shape rg0.k, filled with accentColor and
                    // bound to onClick through hp3.E.
                    final tu1 button = hp3.E(pl.p(em2.w(buttonSize, rg0.k), noteTheme.accentColor, kc0.j), false, null, new bu2(0), this.onClick, 11);
                    final qk center = a5.j;
                    final us1 buttonPolicy = cm.d(center, false);
                    final int buttonHash = Long.hashCode(composer.T);
                    final ee2 buttonLocals = composer.l();
                    final tu1 buttonModifier = cb1.I(composer, button);
                    composer.e0();
                    if (composer.S) {
                        composer.k(constructor);
                    }
                    else {
                        composer.o0();
                    }
                    xv0.P(setMeasurePolicy, composer, buttonPolicy);
                    xv0.P(setLocals, composer, buttonLocals);
                    o82.s(buttonHash, composer, setCompositeKey, composer);
                    xv0.P(setModifier, composer, buttonModifier);
                    // pinned swaps both the icon and its label: when pinned is true,
                    // NoteIcons.pause is shown with R.string.ds_pause; the icon is drawn at 20 in
                    // onAccentColor.
                    pl.d(pinned ? NoteIcons.pause : NoteIcons.play, ry0.m0(pinned ? R.string.ds_pause : R.string.ds_play, composer), null, 20.0f, noteTheme.onAccentColor, composer, 3072, 4);
                    // Closes the button node.
                    composer.p(true);
                    // Leaves a 12-wide gap between the button and the track.
                    e01.c(composer, h83.k(modifierCompanion, 12.0f));
                    tu1 trackArea;
                    // With a callback, the track is 40 high and gets two pointer handlers; without
                    // one, it is 32 high and has no input, and the distinct a0 keys keep the
                    // groups of the two branches apart.
                    if (pointerCallback != null) {
                        composer.a0(-77461475);
                        final tu1 trackSize = h83.d(bv2.a(1.0f), 40.0f);
                        // Each handler is cached in the composer and rebuilt only when composer.f
                        // reports that the callback changed or the slot still holds the empty
                        // marker c20.a; each read-and-store pair uses its own slot in call order,
                        // so the two pairs must keep this order.
                        final boolean firstChanged = composer.f(pointerCallback);
                        Object firstHandler = composer.O();
                        final dg empty = c20.a;
                        if (firstChanged || firstHandler == empty) {
                            firstHandler = new TrackPointerHandler(pointerCallback, 0);
                            composer.l0(firstHandler);
                        }
                        // me3.a adds the handler to the modifier keyed by pointerCallback; the
                        // second call wraps the result of the first, so both handlers apply.
                        final tu1 withFirstHandler = me3.a(trackSize, pointerCallback, (PointerInputEventHandler)firstHandler);
                        final boolean secondChanged = composer.f(pointerCallback);
                        Object secondHandler = composer.O();
                        if (secondChanged || secondHandler == empty) {
                            secondHandler = new TrackPointerHandler(pointerCallback, 1);
                            composer.l0(secondHandler);
                        }
                        trackArea = me3.a(withFirstHandler, pointerCallback, (PointerInputEventHandler)secondHandler);
                        composer.p(false);
                    }
                    else {
                        composer.a0(-76425703);
                        composer.p(false);
                        trackArea = h83.d(bv2.a(1.0f), 32.0f);
                    }
                    final us1 trackPolicy = cm.d(center, false);
                    final int trackHash = Long.hashCode(composer.T);
                    final ee2 trackLocals = composer.l();
                    final tu1 trackModifier = cb1.I(composer, trackArea);
                    composer.e0();
                    if (composer.S) {
                        composer.k(constructor);
                    }
                    else {
                        composer.o0();
                    }
                    xv0.P(setMeasurePolicy, composer, trackPolicy);
                    xv0.P(setLocals, composer, trackLocals);
                    o82.s(trackHash, composer, setCompositeKey, composer);
                    xv0.P(setModifier, composer, trackModifier);
                    final tu1 barsSize = h83.d(fillMaxWidth, 32.0f);
                    final long accentColor = noteTheme.accentColor;
                    final long trackColor = noteTheme.trackColor;
                    // The bars fill the width at a height of 32, use the accent and track colors,
                    // and receive onSelect.
                    e01.e(list, barsSize, this.onSelect, accentColor, trackColor, 0.0f, 0.0f, composer, 48, 96);
                    // Closes the track node.
                    composer.p(true);
                    e01.c(composer, h83.k(modifierCompanion, 12.0f));
                    final vk3 textStyle = yg0.d(composer).n;
                    final long textColor = noteTheme.textColor;
                    // Shows the folder string in textColor with the theme's n text style.
                    ak3.b(this.folder, null, textColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 131066);
                    // Closes the row; the empty a0/p pair follows, then p(true) closes the outer
                    // column.
                    composer.p(true);
                    composer.a0(-770794002);
                    composer.p(false);
                    composer.p(true);
                }
                else {
                    composer.U();
                }
                return unit;
            }
            default: {
                // Pin, folder and date options
                final String dateText = (String)theme;
                final qx0 linkDate = (qx0)dragHandler;
                final qx0 clearDate = (qx0)items;
                final cy columnScope = (cy)o;
                final zy0 composer = (zy0)o2;
                final int intValue2 = (Integer)o3;
                columnScope.getClass();
                if (composer.R(intValue2 & 0x1, (intValue2 & 0x11) != 0x10)) {
                    // The pin entry reads unpin when pinned and pinned otherwise, and runs
                    // onClick.
                    DatePickerImpl.menuItem(ry0.m0(pinned ? R.string.note_unpin : R.string.pinned, composer), null, NoteIcons.pin, null, null, false, false, this.onClick, null, composer, 0, 378);
                    DatePickerImpl.menuDivider(0.0f, composer, 0, 1);
                    final String folderLabel = ry0.m0(R.string.folder, composer);
                    final e61 folderIcon = NoteIcons.folder;
                    String s = this.folder;
                    // A null folder shows the no-folder string; the other path opens and closes an
                    // empty keyed group, so each path has its own group.
                    if (s == null) {
                        s = q42.h(composer, -982391839, R.string.note_no_folder, composer, false);
                    }
                    else {
                        composer.a0(-982392149);
                        composer.p(false);
                    }
                    DatePickerImpl.menuItem(folderLabel, null, folderIcon, null, s, true, false, this.onSelect, null, composer, 196608, 330);
                    DatePickerImpl.menuDivider(0.0f, composer, 0, 1);
                    // dateText is shown as the entry's value, and the entry's action is linkDate.
                    DatePickerImpl.menuItem(ry0.m0(R.string.link_note_date, composer), null, NoteIcons.linkDate, null, dateText, true, false, linkDate, null, composer, 196608, 330);
                    // The clear-date entry and its divider are emitted only when a clear action
                    // was given.
                    if (clearDate != null) {
                        composer.a0(-388998665);
                        DatePickerImpl.menuDivider(0.0f, composer, 0, 1);
                        DatePickerImpl.menuItem(ry0.m0(R.string.clear_note_date, composer), null, NoteIcons.clearDate, null, null, false, false, clearDate, null, composer, 0, 378);
                        composer.p(false);
                    }
                    else {
                        composer.a0(-388797816);
                        composer.p(false);
                    }
                    composer.a0(-388638104);
                    composer.p(false);
                }
                else {
                    composer.U();
                }
                return unit;
            }
        }
    }

    /**
     * Builds the kind-1 menu panel: the date text goes into theme, and the two date actions go
     * into dragHandler and items.
     */
    public NotePanel(final boolean pinned, final qx0 onClick, final String folder, final qx0 onSelect, final String theme, final qx0 dragHandler, final qx0 items, final qx0 onSelect2) {
        this.kind = 1;
        this.pinned = pinned;
        this.onClick = onClick;
        this.folder = folder;
        this.onSelect = onSelect;
        this.theme = theme;
        this.dragHandler = dragHandler;
        this.items = items;
    }
}
