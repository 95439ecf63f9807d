/*
 * One class serves as many two-argument functions: caseIndex, fixed at construction, picks a
 * branch of h, and the three captured values mean different things in each branch. Most branches
 * are composable bodies that take a composer and a change mask, and they open and close composer
 * groups and nodes in matched pairs. The other branches are callbacks for picking a date and hour,
 * choosing a day, editing a repeat end, seeking audio and scrolling. Every branch returns mr3.a.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import app.dori.R;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ComposeLambdaFunction implements fy0 {
    /**
     * Picks the switch branch in h; any value above 18 falls through to default.
     */
    public final int caseIndex;
    public final Object captured1;

    public final Object captured2;

    public final Object captured3;

    @Override
    public final Object h(Object first, Object second) {
        int caseIndex = this.caseIndex;
        // nodeFactory is used by the layout branches to create a node. empty is compared with
        // composer.O() to tell that nothing has been remembered in the slot yet.
        tf0 nodeFactory = og1.T;
        dg empty = c20.a;
        Object captured3 = this.captured3;
        Object captured2 = this.captured2;
        Object captured1 = this.captured1;
        switch (caseIndex) {
            case 0: {
                am modifierSetter = a5.A;
                am hashSetter = a5.D;
                am localsSetter = a5.B;
                am policySetter = a5.C;
                tu1 modifier = (tu1) captured1;
                ArrayList rows = (ArrayList) captured2;
                fy0 onCellClick = (fy0) captured3;
                zy0 composer = (zy0) first;
                int changed = (Integer) second;
                // When composer.R returns false for the change mask, the branch emits nothing and
                // calls composer.U() instead. Example: changed = 2 passes 0 and false.
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    tu1 filled = modifier.g(h83.a);
                    rg0 spacing = yg0.a;
                    tu1 padded = SuppressedUtils.Y(filled, 12.0F, 0.0F, 2);
                    // Builds a column from a list of rows, where each row is a list of z90 cards
                    // laid out side by side and each card gets its own click callback.
                    zx columnPolicy = xx.a(ScopeUtils.c_2, a5.r, composer, 0);
                    int hash = Long.hashCode(composer.T);
                    ee2 locals = composer.l();
                    tu1 materialized = cb1.I(composer, padded);
                    w10.c_2.getClass();
                    // e0 must come before the create-or-reuse choice. When composer.S is true, a
                    // new node is built with nodeFactory; otherwise o0 is called. The p(true) at
                    // the end closes this node.
                    composer.e0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.o0();
                    }

                    // The setters run in a fixed order: policy, locals, hash, then xv0.G, then
                    // modifier. The row loop below repeats the same order.
                    xv0.P(policySetter, composer, columnPolicy);
                    xv0.P(localsSetter, composer, locals);
                    xv0.P(hashSetter, composer, hash);
                    xv0.G(composer);
                    xv0.P(modifierSetter, composer, materialized);
                    // Opens a group keyed by a constant, which the p(false) after the loop closes.
                    composer.a0(988541617);
                    int size = rows.size();
                    int rowIndex = 0;
                    int position = 0;
                    while (position < size) {
                        Object rowItem = rows.get(position);
                        position++;
                        int nextRowIndex = rowIndex + 1;
                        // rowIndex goes negative only after int overflow, that is after more than
                        // Integer.MAX_VALUE rows; that case calls UiHelpers.S0 and then throws.
                        if (rowIndex < 0) {
                            UiHelpers.S0();
                            throw null;
                        }

                        Iterable row = (List) rowItem;
                        lq0 fillWidth = h83.a;
                        av2 rowPolicy = zu2.a(ScopeUtils.b, a5.o, composer, 0);
                        int rowHash = Long.hashCode(composer.T);
                        ee2 rowLocals = composer.l();
                        tu1 rowModifier = cb1.I(composer, fillWidth);
                        w10.c_2.getClass();
                        composer.e0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.o0();
                        }

                        xv0.P(policySetter, composer, rowPolicy);
                        xv0.P(localsSetter, composer, rowLocals);
                        xv0.P(hashSetter, composer, rowHash);
                        xv0.G(composer);
                        xv0.P(modifierSetter, composer, rowModifier);
                        composer.a0(-151943766);
                        int columnIndex = 0;
                        for (Object cellItem : row) {
                            int nextColumnIndex = columnIndex + 1;
                            if (columnIndex < 0) {
                                UiHelpers.S0();
                                throw null;
                            }

                            z90 card = (z90) cellItem;
                            // The non-short-circuit | makes composer.f and both composer.d calls
                            // run on every pass, whatever the earlier results were.
                            boolean callbackChanged = composer.f(onCellClick) | composer.d(rowIndex) | composer.d(columnIndex);
                            Object remembered = composer.O();
                            // The qp callback is rebuilt only when onCellClick or the cell's
                            // indices change or the slot is empty. Example: rows [[a,b],[c]] give
                            // callbacks for cells (0,0), (0,1) and (1,0).
                            if (callbackChanged || remembered == empty) {
                                remembered = new qp(rowIndex, columnIndex, onCellClick);
                                composer.l0(remembered);
                            }

                            // Every card gets ki1(1.0F, true), so each cell in a row receives the
                            // same value.
                            MatrixUtils.g(card, (qx0) remembered, new ki1(1.0F, true), composer, 0);
                            columnIndex = nextColumnIndex;
                        }

                        // Closes the row's constant-key group and then the row node, in the
                        // reverse of the order they were opened.
                        composer.p(false);
                        composer.p(true);
                        rowIndex = nextRowIndex;
                    }

                    composer.p(false);
                    composer.p(true);
                } else {
                    composer.U();
                }

                return mr3.a;
            }
            case 1: {
                tu1 modifier = (tu1) captured1;
                fy1 state = (fy1) captured2;
                b10 content = (b10) captured3;
                zy0 composer = (zy0) first;
                int changed = (Integer) second;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // The BindingAction over state is created only the first time, when the slot
                    // is empty, and is never rebuilt later even if state changes.
                    Object remembered = composer.O();
                    if (remembered == empty) {
                        remembered = new BindingAction(state, 0);
                        composer.l0(remembered);
                    }

                    tu1 positioned = MatrixUtils.j0(modifier, (by0) remembered);
                    us1 boxPolicy = cm.d(a5.f, true);
                    int hash = Long.hashCode(composer.T);
                    ee2 locals = composer.l();
                    tu1 materialized = cb1.I(composer, positioned);
                    w10.c_2.getClass();
                    composer.e0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.o0();
                    }

                    xv0.P(a5.C, composer, boxPolicy);
                    xv0.P(a5.B, composer, locals);
                    Integer boxedHash = hash;
                    xv0.P(a5.D, composer, boxedHash);
                    xv0.G(composer);
                    xv0.P(a5.A, composer, materialized);
                    // Children are emitted inside the box node before p(true) closes it.
                    content.h(composer, 0);
                    composer.p(true);
                } else {
                    composer.U();
                }

                return mr3.a;
            }
            case 2: {
                zy0 composer = (zy0) first;
                ((Integer) second).intValue();
                // Forwarding branch: it casts the captured values and passes them to another
                // composable together with a fixed changed mask from uz0.d0. The Integer argument
                // is unboxed only to check its type, and its value is ignored. Cases 3, 4, 6, 7,
                // 8, 12, 13, 16 and 18 work the same way.
                ScopeUtils.C((tu1) captured1, (e5) captured2, (b10) captured3, composer, uz0.d0(3073));
                return mr3.a;
            }
            case 3: {
                zy0 composer = (zy0) first;
                ((Integer) second).intValue();
                MatrixUtils.g((z90) captured2, (qx0) captured3, (tu1) captured1, composer, uz0.d0(1));
                return mr3.a;
            }
            case 4: {
                zy0 composer = (zy0) first;
                ((Integer) second).intValue();
                PreferenceKeys.k((uo2) captured2, (tu1) captured1, (qx0) captured3, composer, uz0.d0(1));
                return mr3.a;
            }
            case 5: {
                zy0 composer = (zy0) first;
                int changed = (Integer) second;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    un style = un.Text;
                    // The answer button is emitted only when captured1 is non-null. The two
                    // branches use different group keys, so the composer keeps the two layouts
                    // apart, while the later and cancel buttons are always emitted.
                    if ((qx0) captured1 == null) {
                        composer.a0(-1631681400);
                        composer.p(false);
                    } else {
                        composer.a0(-1631681399);
                        ButtonComposables.StyledText(ry0.m0(R.string.ds_type_answer, composer), (qx0) captured1, null, style, null, false, composer, 3072, 52);
                        composer.p(false);
                    }

                    ButtonComposables.StyledText(ry0.m0(R.string.ds_later, composer), (qx0) captured2, null, style, null, false, composer, 3072, 52);
                    ButtonComposables.StyledText(ry0.m0(R.string.ds_cancel_command, composer), (qx0) captured3, null, style, null, false, composer, 3072, 52);
                } else {
                    composer.U();
                }

                return mr3.a;
            }
            case 6: {
                zy0 composer = (zy0) first;
                ((Integer) second).intValue();
                SuppressedUtils.h((String) captured1, (List) captured2, (qx0) captured3, composer, uz0.d0(1));
                return mr3.a;
            }
            case 7: {
                zy0 composer = (zy0) first;
                ((Integer) second).intValue();
                y20.a((k92) captured1, (wb) captured2, (b10) captured3, composer, uz0.d0(1));
                return mr3.a;
            }
            case 8: {
                zy0 composer = (zy0) first;
                ((Integer) second).intValue();
                Equality.f((tu1) captured1, (EventSink) captured2, (b10) captured3, composer, uz0.d0(385));
                return mr3.a;
            }
            case 9: {
                EditorActions actions = (EditorActions) captured1;
                LocalDate date = (LocalDate) first;
                int hour = (Integer) second;
                // The getClass() calls force a NullPointerException on a null argument. The date
                // is selected first, and then a new event form for that date is dispatched.
                date.getClass();
                UiHelpers.selectDate((NoteViewModel) captured2, (dc2) captured3, date);
                // LocalTime.of throws for hours outside 0 to 23, so hour first goes through ry0.w
                // with the bounds 0 and 23.
                actions.f(new p63(new EventForm(null, false, "", date, LocalTime.of(ry0.w(hour, 0, 23), 0), "", true, null,
                        0, null, null, null, null, null, null, null, 130944)));
                return mr3.a;
            }
            case 10: {
                mb3 selection = (fy1) captured1;
                int first1 = (Integer) first;
                int second1 = (Integer) second;
                // Takes field a from the current zp value of the selection and combines it with
                // the two ints through ScopeUtils.X to get the date to select.
                UiHelpers.selectDate((NoteViewModel) captured2, (dc2) captured3, ScopeUtils.X(((zp) selection.getValue()).a, first1, second1));
                return mr3.a;
            }
            case 11: {
                String newTitle = (String) first;
                LocalDate newDate = (LocalDate) second;
                newTitle.getClass();
                newDate.getClass();
                ((EditorActions) captured1).f(new t63(
                        Objects.requireNonNull(((Resources) captured2).getString(R.string.repeat_ends_until)),
                        newDate,
                        Objects.requireNonNull(YearMonth.from(newDate)),
                        new LambdaDispatch(newTitle, (EditorActions) captured1, (EditorItem) captured3, 16),
                        l63.a((l63) captured3, newTitle)
                ));
                return mr3.a;
            }
            case 12: {
                zy0 composer = (zy0) first;
                ((Integer) second).intValue();
                DatePickerImpl.k((String) captured2, (tu1) captured1, (ColorRef) captured3, composer, uz0.d0(49));
                return mr3.a;
            }
            case 13: {
                zy0 composer = (zy0) first;
                ((Integer) second).intValue();
                ComposeStateFactory.e((LifecycleEvent) captured1, (Component) captured2, (qx0) captured3, composer, uz0.d0(7));
                return mr3.a;
            }
            case 14: {
                zy0 composer = (zy0) first;
                int changed = (Integer) second;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // Save is enabled only when nc3.G0 is false for captured2 and captured3 is
                    // non-null. Example: a null captured3 disables it whatever the text is.
                    ButtonComposables.StyledText(ry0.m0(R.string.save, composer), (qx0) captured1, null, null, null, (nc3.G0((String) captured2) ^ true) && captured3 != null, composer, 0, 28);
                } else {
                    composer.U();
                }

                return mr3.a;
            }
            case 15: {
                AudioPlaybackController player = (AudioPlaybackController) captured1;
                NoteViewModel viewModel = (NoteViewModel) captured2;
                Context context = (Context) captured3;
                String attachmentId = (String) first;
                float fraction = (Float) second;
                attachmentId.getClass();
                // When another attachment is loaded, the branch looks it up by id in the view
                // model's attachment list, plays its file from the app files directory, and then
                // seeks. If no record matches, nothing happens. When the same id is already
                // loaded, it only seeks. Example: current "a", request "b" at 0.5 plays b's file
                // and seeks it to 0.5.
                if (!Equality.v(player.getCurrentUrl(), attachmentId)) {
                    Object found = null;
                    for (Object candidate : (Iterable) viewModel.contentFlow.e.getValue()) {
                        if (Equality.v(((AttachmentRecord) candidate).id, attachmentId)) {
                            found = candidate;
                            break;
                        }
                    }

                    AttachmentRecord attachment = (AttachmentRecord) found;
                    if (attachment != null) {
                        player.play(new File(context.getFilesDir(), attachment.fileName), attachmentId);
                        player.seekToFraction(fraction);
                    }
                    return mr3.a;
                }

                player.seekToFraction(fraction);
                return mr3.a;
            }
            case 16: {
                zy0 composer = (zy0) first;
                ((Integer) second).intValue();
                Releaser.i((uo2) captured1, (qx0) captured2, (qx0) captured3, composer, uz0.d0(49));
                return mr3.a;
            }
            case 17: {
                qq2 offsetRef = (qq2) captured1;
                ly2 scrollLogic = (ly2) captured2;
                jy2 scrollScope = (jy2) captured3;
                float target = (Float) first;
                ((Float) second).floatValue();
                // The delta is measured from the stored offset to the target, passed through
                // innerLogic.d, and the amount consumed is added back to offsetRef.e so the next
                // call measures from the new offset. The second float is ignored.
                long delta = scrollLogic.i(scrollLogic.e(target - offsetRef.e));
                ly2 innerLogic = scrollScope.a;
                float consumed = scrollLogic.e(scrollLogic.h(innerLogic.d(innerLogic.k, delta, 1)));
                offsetRef.e += consumed;
                return mr3.a;
            }
            case 18: {
                zy0 composer = (zy0) first;
                ((Integer) second).intValue();
                UiHelpers.K((String) captured2, (String) captured3, (tu1) captured1, composer, uz0.d0(1));
                return mr3.a;
            }
            default: {
                p04 host = (p04) captured1;
                a20 content = (a20) captured2;
                b10 body = (b10) captured3;
                zy0 composer = (zy0) first;
                int changed = (Integer) second;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    e7 key = host.e;
                    // Each of the two o04 effects (mode 0 and mode 1) is rebuilt only when host
                    // changes or its slot is empty. Both are registered with host.e as the key
                    // before content is emitted.
                    boolean firstChanged = composer.h(host);
                    Object firstEffect = composer.O();
                    if (firstChanged || firstEffect == empty) {
                        firstEffect = new o04(host, null, 0);
                        composer.l0(firstEffect);
                    }

                    cb1.g((fy0) firstEffect, composer, key);
                    boolean secondChanged = composer.h(host);
                    Object secondEffect = composer.O();
                    if (secondChanged || secondEffect == empty) {
                        secondEffect = new o04(host, null, 1);
                        composer.l0(secondEffect);
                    }

                    cb1.g((fy0) secondEffect, composer, key);
                    content.a(key, body, composer, 0);
                } else {
                    composer.U();
                }

                return mr3.a;
            }
        }
    }

    /**
     * extra is never read. The overloads differ only in parameter order and types, and each one
     * stores the same three captured values.
     */
    public ComposeLambdaFunction(Object captured2, tu1 captured1, Object captured3, int extra, int caseIndex) {
        this.caseIndex = caseIndex;
        this.captured2 = captured2;
        this.captured1 = captured1;
        this.captured3 = captured3;
    }

    public ComposeLambdaFunction(Object captured1, Object captured2, Object captured3, int caseIndex) {
        this.caseIndex = caseIndex;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }

    public ComposeLambdaFunction(Object captured2, Object captured3, tu1 captured1, int extra, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.captured2 = captured2;
        this.captured3 = captured3;
        this.captured1 = captured1;
    }

    public ComposeLambdaFunction(Object captured1, Object captured2, ny0 captured3, int extra, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }
}
