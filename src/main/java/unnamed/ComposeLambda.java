/*
 * Dispatches one function-object entry point over many unrelated behaviors chosen by kind, with
 * the single captured object cast to whatever that branch needs. Some branches render content
 * through the composer in p2 with change bits in p3. Others build and return a modifier from the
 * base in p1, or handle callbacks such as a selection change, a typed line break in an editor, a
 * thrown cause, or a mutex or semaphore. Composable branches cache lambdas with composer.K() and
 * composer.h0() and recreate them when l00.a is found or a tracked input changed.
 */
package unnamed;

import app.dori.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ComposeLambda implements nv0 {
    public final int kind;
    public final Object captured;

    /**
     * Builds the kind 6 variant; only the mutex is kept, and around is not stored.
     */
    public ComposeLambda(xu1 mutex, wu1 around) {
        this.kind = 6;
        this.captured = mutex;
    }

    @Override
    public final Object f(Object p1, Object p2, Object p3) {
        int kind = this.kind;
        qe0 function = pd1.T;
        dr1 companion = dr1.a;
        rg empty = l00.a;
        // Branches returning a Boolean start from true and clear it on every path that leaves the
        // input unhandled.
        boolean handled = true;
        nj3 unit = nj3.a;
        Object captured = this.captured;
        switch (kind) {
            case 0: {
                fz0 handler = (fz0) captured;
                Throwable cause = (Throwable) p1;
                // Forwards the cause from p1 to the captured handler; p2 and p3 are ignored.
                handler.l(cause);
                return unit;
            }
            case 1: {
                wh2 group = (wh2) captured;
                gw0 composer = (gw0) p2;
                int changed = (Integer) p3;
                if (composer.N(changed & 1, (changed & 0x11) != 16)) {
                    // One ss3.i call per entry in group.b, passing that entry's a, c and b fields.
                    for (vh2 item : (List<vh2>) group.b) {
                        ss3.i(item.a, item.c, null, item.b, null, composer, 0);
                    }
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 2: {
                gh1 owner = (gh1) captured;
                gw0 composer = (gw0) p2;
                int changed = (Integer) p3;
                if (composer.N(changed & 1, (changed & 0x11) != 16)) {
                    String label = tq0.M(R.string.account_retry, composer);
                    boolean ownerChanged = composer.h(owner);
                    Object onClick = composer.K();
                    // The ix click lambda is rebuilt only when owner changed or nothing was
                    // remembered yet, so recompositions reuse the same instance.
                    if (ownerChanged || onClick == empty) {
                        onClick = new ix(owner, 0);
                        composer.h0(onClick);
                    }
                    ss3.d(label, (xu0) onClick, null, null, null, false, composer, 0, 60);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 3: {
                t40 state = (t40) captured;
                int start = (Integer) p1;
                int end = (Integer) p2;
                boolean relativeToOriginal = (Boolean) p3;
                // When the range is not relative to the original text, both ends are mapped
                // through state.z.l before they are compared.
                if (!relativeToOriginal) {
                    start = state.z.l(start);
                }
                if (!relativeToOriginal) {
                    end = state.z.l(end);
                }
                // Returns true only when state.x holds, the range differs from the current
                // selection and lies within the text; every other path returns false.
                if (state.x) {
                    long selection = state.v.b;
                    // The selection packs its start in the high and its end in the low 32 bits.
                    if (start != (int) (selection >> 32) || end != (int) (selection & 0xffffffffL)) {
                        int min = Math.min(start, end);
                        nz0 none = nz0.None;
                        // For text of length 5, start 2 and end 7 fails because 7 > 5, so the
                        // manager is reset and false returned; a reversed range such as 4 to 1
                        // passes, since only min and max are tested.
                        if (min >= 0 && Math.max(start, end) <= state.v.a.f.length()) {
                            // A non-empty range that was mapped from outside the original text
                            // calls h(true) on the manager. A collapsed or original-relative range
                            // resets the manager with t(false) and q(None) before the new value is
                            // sent through state.w.v.l.
                            if (!relativeToOriginal && start != end) {
                                state.A.h(true);
                            } else {
                                nb3 manager = state.A;
                                manager.t(false);
                                manager.q(none);
                            }
                            state.w.v.l(new ub3(state.v.a, bt0.h(start, end), null));
                        } else {
                            nb3 manager = state.A;
                            manager.t(false);
                            manager.q(none);
                            handled = false;
                        }
                    } else {
                        handled = false;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 4: {
                en1 pointerHandler = (en1) captured;
                fc2 point = (fc2) p2;
                long position = point.c;
                // Passes the position from p2's c field to pointerHandler.f together with yu1.q.
                pointerHandler.f.a(position, yu1.q);
                return unit;
            }
            case 5: {
                jp holder = (jp) captured;
                gw0 composer = (gw0) p2;
                int changed = (Integer) p3;
                if (composer.N(changed & 1, (changed & 0x11) != 16)) {
                    List items = holder.d;
                    pa0.w(items, o7.S(dr1.a, 0.0F, 8.0F, 0.0F, 4.0F, 5), composer, 0);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 6: {
                xu1 mutex = (xu1) captured;
                // Clears the slot that xu1.n reaches on this mutex before calling mutex.b(null).
                xu1.n.set(mutex, null);
                mutex.b(null);
                return unit;
            }
            case 7: {
                ry1 menu = (ry1) captured;
                gw0 composer = (gw0) p2;
                int changed = (Integer) p3;
                if (composer.N(changed & 1, (changed & 0x11) != 16)) {
                    gr1 columnModifier = o7.Z(companion, o7.Y(composer), false);
                    cp2 measurePolicy = bp2.a(o7.b, x4.o, composer, 0);
                    int compositeKey = Long.hashCode(composer.T);
                    y92 locals = composer.l();
                    gr1 materialized = xg2.t0(composer, columnModifier);
                    // Emits a layout node by hand: while composer.S is set a node is created
                    // through k(function), otherwise the existing one is reused via k0(). it0.H
                    // then sets its measure policy, locals, key and modifier.
                    composer.a0();
                    if (composer.S) {
                        composer.k(function);
                    } else {
                        composer.k0();
                    }
                    it0.H(x4.C, composer, measurePolicy);
                    it0.H(x4.B, composer, locals);
                    Integer key = compositeKey;
                    it0.H(x4.D, composer, key);
                    it0.E(composer);
                    it0.H(x4.A, composer, materialized);
                    // Group around the loop, closed by p(false) after it; the following p(true)
                    // closes the node itself.
                    composer.W(252729445);
                    for (n72 entry : (List<n72>) menu.b.getValue()) {
                        int labelRes = ((Number) entry.e).intValue();
                        xu0 action = (xu0) entry.f;
                        String label = tq0.M(labelRes, composer);
                        boolean actionChanged = composer.f(action);
                        Object onClick = composer.K();
                        // Each item's jd1 click lambda, pairing the menu with that item's action,
                        // is rebuilt only when that action changed.
                        if (actionChanged || onClick == empty) {
                            onClick = new jd1(7, menu, action);
                            composer.h0(onClick);
                        }
                        ss3.d(label, (xu0) onClick, null, kn.Text, null, false, composer, 3072, 52);
                    }
                    composer.p(false);
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 8: {
                fj1 viewModel = (fj1) captured;
                String blockId = (String) p1;
                String text = (String) p2;
                int cursor = (Integer) p3;
                // With no current state the edit is not handled and false is returned.
                kx1 current = (kx1) viewModel.i.e.getValue();
                if (current != null) {
                    jx1 document = current.j;
                    int version = document.a;
                    List blocks = document.b;
                    // Linear search for the block whose a matches blockId; index ends as -1 when
                    // none does.
                    Iterator iterator = blocks.iterator();
                    int index = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (g81.s(((v93) iterator.next()).a, blockId)) {
                            break;
                        }
                        index++;
                    }
                    jx1 updated;
                    // The break is handled only for a block that was found, in a document of fewer
                    // than 1000 blocks, with the cursor inside text.
                    if (index >= 0 && blocks.size() < 1000) {
                        Character typed;
                        if (cursor >= 0 && cursor < text.length()) {
                            typed = text.charAt(cursor);
                        } else {
                            typed = null;
                        }
                        // A typed line break turns an empty list item into a paragraph or splits the block.
                        if (typed != null && typed.charValue() == '\n') {
                            v93 block = (v93) blocks.get(index);
                            ArrayList list = new ArrayList<>(blocks);
                            String blockText = block.b;
                            String type = block.g;
                            if (blockText.length() == 0 && (block.e || og.E0(new String[]{"bullet", "numbered"}).contains(type))) {
                                list.set(index, v93.a(block, null, null, false, false, false, false, "paragraph", 15));
                                updated = new jx1(version, list);
                            } else {
                                // Splitting keeps the text before the cursor in this block and
                                // moves the text after the break into a new block with a fresh
                                // y21.a() id. For example, text "ab\ncd" with cursor 2 yields "ab"
                                // and "cd". A heading's new block becomes a paragraph, while other
                                // types carry over.
                                list.set(index,
                                        v93.a(block, null, text.substring(0, cursor), false, false, false, false, null,
                                        125));
                                list.add(index + 1,
                                        v93.a(block, y21.a(), text.substring(cursor + 1), false, false, false, false,
                                        g81.s(type, "heading") ? "paragraph" : type, 28));
                                updated = new jx1(version, list);
                                // A split that would make the joined document text longer than
                                // 50000 characters is rejected.
                                if (updated.a().length() > 50000) {
                                    updated = null;
                                }
                            }
                        } else {
                            updated = null;
                        }
                    } else {
                        updated = null;
                    }
                    if (updated != null) {
                        s43 stateFlow = viewModel.h;
                        // Publishes a copy of the current state carrying the new document and its
                        // text. It then cancels any job held in viewModel.t and stores a newly
                        // launched one in its place.
                        kx1 next = kx1.a(current, null, updated.a(), 0L, null, null, false, updated, null, 1531);
                        stateFlow.k(null, next);
                        r91 job = viewModel.t;
                        if (job != null) {
                            job.f(null);
                        }
                        viewModel.t = xg2.r0(ss3.H(viewModel), null, null, new ki1(10, null, viewModel), 3);
                    } else {
                        handled = false;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 9: {
                zc0 avatar = (zc0) captured;
                gw0 composer = (gw0) p2;
                int changed = (Integer) p3;
                if (composer.N(changed & 1, (changed & 0x11) != 16)) {
                    // Builds an 88-unit box styled from avatar.t, holding a 28-unit dd0.n icon
                    // drawn with avatar.u.
                    gr1 sized = k13.d(companion, 88.0F);
                    gr1 boxModifier = gl.r(ar3.H(sized, ie0.k), avatar.t, pa0.j);
                    hp1 measurePolicy = tl.d(x4.j, false);
                    int compositeKey = Long.hashCode(composer.T);
                    y92 locals = composer.l();
                    gr1 materialized = xg2.t0(composer, boxModifier);
                    composer.a0();
                    if (composer.S) {
                        composer.k(function);
                    } else {
                        composer.k0();
                    }
                    it0.H(x4.C, composer, measurePolicy);
                    it0.H(x4.B, composer, locals);
                    Integer key = compositeKey;
                    it0.H(x4.D, composer, key);
                    it0.E(composer);
                    it0.H(x4.A, composer, materialized);
                    xg2.K(dd0.n, null, null, 28.0F, avatar.u, composer, 48, 4);
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 10: {
                fu2 handleState = (fu2) captured;
                gr1 base = (gr1) p1;
                gw0 composer = (gw0) p2;
                composer.W(-1914520728);
                ja0 density = (ja0) composer.j(h10.h);
                // Remembers one position state seeded with g71(0L). The center lambda is keyed on
                // handleState and the size callback on density; both share that position, and rq
                // joins them onto base.
                Object positionState = composer.K();
                if (positionState == empty) {
                    positionState = lq0.L(new g71(0L));
                    composer.h0(positionState);
                }
                ku1 position = (ku1) positionState;
                boolean stateChanged = composer.h(handleState);
                Object centerValue = composer.K();
                if (stateChanged || centerValue == empty) {
                    centerValue = new jd1(14, handleState, position);
                    composer.h0(centerValue);
                }
                xu0 center = (xu0) centerValue;
                boolean densityChanged = composer.f(density);
                Object sizeValue = composer.K();
                if (densityChanged || sizeValue == empty) {
                    sizeValue = new iu2(density, position, 0);
                    composer.h0(sizeValue);
                }
                iv0 onSizeChanged = (iv0) sizeValue;
                gr1 result = xg2.Y(base, new rq(10, center, onSizeChanged));
                composer.p(false);
                return result;
            }
            case 11: {
                lv2 semaphore = (lv2) captured;
                // Calls c() on the captured semaphore; the arguments are ignored.
                semaphore.c();
                return unit;
            }
            // Follows the same pattern as kind 10, keyed on the text manager. It differs only in
            // its group key and in the jd1 and iu2 variant numbers, 19 and 2 instead of 14 and 0.
            default: {
                nb3 manager = (nb3) captured;
                gr1 base = (gr1) p1;
                gw0 composer = (gw0) p2;
                composer.W(1980580247);
                ja0 density = (ja0) composer.j(h10.h);
                Object positionState = composer.K();
                if (positionState == empty) {
                    positionState = lq0.L(new g71(0L));
                    composer.h0(positionState);
                }
                ku1 position = (ku1) positionState;
                boolean managerChanged = composer.h(manager);
                Object centerValue = composer.K();
                if (managerChanged || centerValue == empty) {
                    centerValue = new jd1(19, manager, position);
                    composer.h0(centerValue);
                }
                xu0 center = (xu0) centerValue;
                boolean densityChanged = composer.f(density);
                Object sizeValue = composer.K();
                if (densityChanged || sizeValue == empty) {
                    sizeValue = new iu2(density, position, 2);
                    composer.h0(sizeValue);
                }
                iv0 onSizeChanged = (iv0) sizeValue;
                gr1 result = xg2.Y(base, new rq(10, center, onSizeChanged));
                composer.p(false);
                return result;
            }
        }
    }

    public ComposeLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }
}
