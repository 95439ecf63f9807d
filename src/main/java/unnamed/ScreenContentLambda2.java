/*
 * Draws one of eight pieces of screen content, picked by caseIndex, each time the three-argument
 * callback f is called with a layout scope, a composer and an integer flag word. The three stored
 * objects mean different things per case: title is an error string in case 0, a Command in case 1
 * and a qe3 in the default case, so each branch casts them to what it needs. Five of the branches
 * first ask composer.N about bits of the flag word and emit content only when it returns true,
 * otherwise just calling composer.Q(). Layout nodes start with a0() and end with p(true), keyed
 * groups start with W(key) and end with p(false), and every branch returns nj3.a.
 */
package unnamed;

import android.content.res.Resources;

import app.dori.R;

import java.time.LocalDate;
import java.time.OffsetDateTime;

// Composable content lambdas; caseIndex selects which content is drawn
public final class ScreenContentLambda2 implements nv0 {
    /**
     * Set once at construction and never changed. Values 0 to 6 pick a numbered case; any other
     * value falls into the default settings branch.
     */
    public final int caseIndex;
    /**
     * Holds a zc0 colour scheme in cases 0, 3 and 5, a MutableStateValue in case 1, a FormatConfig
     * in case 2, BackupTasks in case 4, the ExportTask in case 6 and an xu0 action in the default
     * case.
     */
    public final Object model;
    /**
     * Holds the error string in case 0, a Command in case 1, FormatToolbarState in case 2,
     * AccountState in case 3, the optional first label in case 4, ContentState in case 5, the
     * export error text in case 6 and a qe3 in the default case.
     */
    public final Object title;
    /**
     * Holds the entered code in case 0, Resources in case 1, FormatStyles (may be null) in case 2,
     * FormatToolbarState in case 3, the second label in case 4, an iv0 action in case 5, the
     * success text in case 6 and an xu0 action in the default case.
     */
    public final Object subtitle;

    /**
     * Fixes caseIndex at 6. model is the running export or null, title is the error message and
     * subtitle is the success message for the export status branch.
     */
    public ScreenContentLambda2(ExportTask model2, String title2, String subtitle2) {
        this.caseIndex = 6;
        this.model = model2;
        this.title = title2;
        this.subtitle = subtitle2;
    }

    @Override
    public final Object f(Object obj, Object obj2, Object obj3) {
        // Each case casts obj to its own scope type and only calls getClass() on it, which throws
        // NullPointerException when the scope is null.
        switch (this.caseIndex) {
            // Code-Eingabe mit sechs Feldern
            case 0: {
                String error = (String) this.title;
                zc0 colorScheme = (zc0) this.model;
                String code = (String) this.subtitle;
                mv0 columnScope = (mv0) obj;
                gw0 composer = (gw0) obj2;
                int intValue = ((Integer) obj3).intValue();
                columnScope.getClass();
                // Bit 0 of the flag word is the first argument. The second is false only when bit
                // 4 is set and bit 0 is clear: 16 gives false, while 17 and 0 give true.
                if (composer.N(intValue & 1, (intValue & 17) != 16)) {
                    nw columnPolicy = lw.a(o7.c_2, x4.r, composer, 0);
                    int hashCode = Long.hashCode(composer.T);
                    y92 currentCompositionLocalMap = composer.l();
                    gr1 materialize = xg2.t0(composer, dr1.a);
                    f00.c_2.getClass();
                    // Starts the outer column node. It is ended by the last p(true) of this case,
                    // so the row of boxes and the error text both sit inside it.
                    composer.a0();
                    if (composer.S) {
                        composer.k(pd1.T);
                    } else {
                        composer.k0();
                    }
                    it0.H(x4.C, composer, columnPolicy);
                    it0.H(x4.B, composer, currentCompositionLocalMap);
                    j42.s(hashCode, composer, x4.D, composer);
                    it0.H(x4.A, composer, materialize);
                    un0 fillWidth = k13.a;
                    ie0 shapes = pe0.a;
                    c alignment = new c(1);
                    // Starts the row that holds the six boxes. Its node is ended by the p(true)
                    // that follows the loop's group.
                    cp2 rowPolicy = bp2.a(new zf(8.0F, alignment), x4.o, composer, 6);
                    int rowHashCode = Long.hashCode(composer.T);
                    y92 rowLocalMap = composer.l();
                    gr1 rowMaterialize = xg2.t0(composer, fillWidth);
                    composer.a0();
                    if (composer.S) {
                        composer.k(pd1.T);
                    } else {
                        composer.k0();
                    }
                    it0.H(x4.C, composer, rowPolicy);
                    it0.H(x4.B, composer, rowLocalMap);
                    j42.s(rowHashCode, composer, x4.D, composer);
                    it0.H(x4.A, composer, rowMaterialize);
                    // Group keyed 1908863139 wraps the whole loop and is ended by p(false) right
                    // after it.
                    composer.W(1908863139);
                    // Always draws six boxes, whatever the code length. Characters past the sixth
                    // are never shown, and with six or more characters no box is current.
                    for (int position = 0; position < 6; position++) {
                        // the box after the last entered character is the current one
                        boolean current = position == code.length();
                        gr1 boxSize = k13.b(new lf1(1.0F, true), 56.0F, Float.NaN);
                        pe0.a.getClass();
                        ro2 boxShape = ie0.c;
                        gr1 boxBackground = gl.r(ar3.H(boxSize, boxShape), colorScheme.d, pa0.j);
                        float borderWidth;
                        // Width is 2 when this box is current or any error is set, else 1. For
                        // code "12" with no error the widths are 1, 1, 2, 1, 1, 1.
                        if (!current && error == null) {
                            pe0.b.getClass();
                            borderWidth = 1.0F;
                        } else {
                            pe0.b.getClass();
                            borderWidth = 2.0F;
                        }
                        // Colour priority is: F on every box when error is set, then s for the
                        // current box, then r for the rest.
                        gr1 boxModifier = f81.s(boxBackground, borderWidth, error != null ? colorScheme.F : current ? colorScheme.s : colorScheme.r, boxShape);
                        hp1 boxPolicy = tl.d(x4.j, false);
                        int boxHashCode = Long.hashCode(composer.T);
                        y92 boxLocalMap = composer.l();
                        gr1 boxMaterialize = xg2.t0(composer, boxModifier);
                        f00.c_2.getClass();
                        composer.a0();
                        if (composer.S) {
                            composer.k(pd1.T);
                        } else {
                            composer.k0();
                        }
                        it0.H(x4.C, composer, boxPolicy);
                        it0.H(x4.B, composer, boxLocalMap);
                        j42.s(boxHashCode, composer, x4.D, composer);
                        it0.H(x4.A, composer, boxMaterialize);
                        Character character;
                        // Positions at or past the code length become an empty string, so with
                        // code "12" boxes 2 to 5 show "".
                        if (position >= 0 && position < code.length()) {
                            character = code.charAt(position);
                        } else {
                            character = null;
                        }
                        String digit;
                        if (character != null) {
                            digit = String.valueOf(character.charValue());
                        } else {
                            digit = null;
                        }
                        if (digit == null) {
                            digit = "";
                        }
                        bd3 digitStyle = bd3.a(pe0.c(composer).c, 0L, pe0.c(composer).e.a.b, null, null, null, 0L, 0L, null, 16777213);
                        gc3.b(digit, null, colorScheme.l, 0L, 0L, null, 0L, 0, false, 0, 0, null, digitStyle, composer, 0, 0, 131066);
                        // Ends the box node started by a0() earlier in this iteration.
                        composer.p(true);
                    }
                    composer.p(false);
                    composer.p(true);
                    // Error text, when present, goes below the row with 8.0F as the second padding
                    // argument, in the same F colour used for the borders.
                    if (error != null) {
                        composer.W(-700209499);
                        ie0 errorShapes = pe0.a;
                        gr1 errorPadding = o7.S(dr1.a, 0.0F, 8.0F, 0.0F, 0.0F, 13);
                        bd3 errorStyle = pe0.c(composer).j;
                        gc3.b(error, errorPadding, colorScheme.F, 0L, 0L, null, 0L, 0, false, 0, 0, null, errorStyle, composer, 48, 0, 131064);
                    } else {
                        composer.W(-700108594);
                    }
                    composer.p(false);
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return nj3.a;
            }
            // Listeneintrag mit Datum
            case 1: {
                pw scope = (pw) obj;
                gw0 composer = (gw0) obj2;
                int intValue = ((Integer) obj3).intValue();
                scope.getClass();
                if (composer.N(intValue & 1, (intValue & 17) != 16)) {
                    String str2 = ((Command) this.title).title;
                    // Resources stored in subtitle feed a ResourceFormatter, which turns the
                    // command's date into the secondary text.
                    ResourceFormatter resourceFormatter = new ResourceFormatter((Resources) this.subtitle);
                    // Command.date must be text that OffsetDateTime.parse accepts, or it throws
                    // DateTimeParseException. Only the local date part is kept, so the day is the
                    // one in the stored offset.
                    LocalDate localDate = OffsetDateTime.parse(((Command) this.title).date).toLocalDate();
                    localDate.getClass();
                    String format = resourceFormatter.format(localDate);
                    // CommandAction of kind 17 is rebuilt only when composer.h reports the Command
                    // changed or the slot still holds l00.a; otherwise the stored instance is
                    // reused.
                    boolean changed = composer.h((Command) this.title);
                    Object rememberedValue = composer.K();
                    if (changed || rememberedValue == l00.a) {
                        rememberedValue = new CommandAction(17, (Command) this.title, (MutableStateValue) this.model);
                        composer.h0(rememberedValue);
                    }
                    xg2.P(str2, null, null, format, null, true, false, (xu0) rememberedValue, null, composer, 196608, 342);
                } else {
                    composer.Q();
                }
                return nj3.a;
            }
            // Formatleiste
            case 2: {
                FormatToolbarState formatToolbarState = (FormatToolbarState) this.title;
                FormatStyles formatStyles = (FormatStyles) this.subtitle;
                FormatConfig formatConfig = (FormatConfig) this.model;
                dd toolbarScope = (dd) obj;
                gw0 composer2 = (gw0) obj2;
                ((Integer) obj3).intValue();
                toolbarScope.getClass();
                // Bold, italic and checklist read their active flag directly from formatStyles. A
                // null formatStyles leaves them inactive and passes a null block to g81.s for the
                // other three tools.
                FormatTool formTool1 = new FormatTool(AppIcons.boldIcon, tq0.M(R.string.format_bold, composer2), formatToolbarState.boldAction, formatStyles != null && formatStyles.bold);
                FormatTool formTool2 = new FormatTool(AppIcons.italicIcon, tq0.M(R.string.format_italic, composer2), formatToolbarState.italicAction, formatStyles != null && formatStyles.italic);
                String headingLabel = tq0.M(R.string.format_heading, composer2);
                // Heading, bullets and numbered each remember their own FormatToolbarAction, with
                // kinds 0, 1 and 2. Each is rebuilt when composer.f says formatToolbarState
                // changed.
                boolean changed2 = composer2.f(formatToolbarState);
                Object rememberedValue2 = composer2.K();
                if (changed2 || rememberedValue2 == l00.a) {
                    rememberedValue2 = new FormatToolbarAction(formatToolbarState, 0);
                    composer2.h0(rememberedValue2);
                }
                FormatTool formTool3 = new FormatTool(AppIcons.headingIcon, headingLabel, (xu0) rememberedValue2, g81.s(formatStyles != null ? formatStyles.block : null, "heading"));
                String bulletsLabel = tq0.M(R.string.format_bullets, composer2);
                boolean changed3 = composer2.f(formatToolbarState);
                Object rememberedValue3 = composer2.K();
                if (changed3 || rememberedValue3 == l00.a) {
                    rememberedValue3 = new FormatToolbarAction(formatToolbarState, 1);
                    composer2.h0(rememberedValue3);
                }
                FormatTool formTool4 = new FormatTool(AppIcons.bulletsIcon, bulletsLabel, (xu0) rememberedValue3, g81.s(formatStyles != null ? formatStyles.block : null, "bullet"));
                String numberedLabel = tq0.M(R.string.format_numbered, composer2);
                boolean changed4 = composer2.f(formatToolbarState);
                Object rememberedValue4 = composer2.K();
                if (changed4 || rememberedValue4 == l00.a) {
                    rememberedValue4 = new FormatToolbarAction(formatToolbarState, 2);
                    composer2.h0(rememberedValue4);
                }
                FormatTool formTool5 = new FormatTool(AppIcons.numberedIcon, numberedLabel, (xu0) rememberedValue4, g81.s(formatStyles != null ? formatStyles.block : null, "numbered"));
                // Tool order is bold, italic, heading, bullets, numbered, checklist. The dismiss
                // and select callbacks come from the toolbar state, and anchor and visibility come
                // from formatConfig.
                g81.d(i80.C(formTool1, formTool2, formTool3, formTool4, formTool5, new FormatTool(AppIcons.checklistIcon, tq0.M(R.string.checklist, composer2), formatToolbarState.checklistAction, formatStyles != null && formatStyles.checklist)), formatToolbarState.onDismiss, formatToolbarState.onSelect, null, formatConfig.anchor, formatConfig.visibility, composer2, 0);
                return nj3.a;
            }
            // Kontostatus mit Aktion
            case 3: {
                FormatToolbarState formatToolbarState = (FormatToolbarState) this.subtitle;
                zc0 colorScheme = (zc0) this.model;
                dd toolbarScope = (dd) obj;
                gw0 composer = (gw0) obj2;
                ((Integer) obj3).intValue();
                toolbarScope.getClass();
                AccountState accountState = (AccountState) this.title;
                nw columnPolicy = lw.a(o7.c_2, x4.r, composer, 0);
                int hashCode2 = Long.hashCode(composer.T);
                y92 currentCompositionLocalMap = composer.l();
                gr1 materialize = xg2.t0(composer, dr1.a);
                f00.c_2.getClass();
                composer.a0();
                if (composer.S) {
                    composer.k(pd1.T);
                } else {
                    composer.k0();
                }
                it0.H(x4.C, composer, columnPolicy);
                it0.H(x4.B, composer, currentCompositionLocalMap);
                it0.H(x4.D, composer, hashCode2);
                it0.E(composer);
                it0.H(x4.A, composer, materialize);

                // Account details are drawn by an AccountContentLambda of kind 22, passed through
                // i80.P under key 146199135.
                bw0.e(null, i80.P(146199135, new AccountContentLambda(22, accountState, colorScheme), composer), composer, 48);
                boolean booleanValue = accountState.busy;
                boolean booleanValue2 = accountState.canRetry;
                // Button shows when busy or canRetry is set. Its label is account_retry when
                // canRetry is false (so busy alone), and settings whenever canRetry is true.
                if (booleanValue || booleanValue2) {
                    composer.W(1625237417);
                    String stringOf = tq0.M(!booleanValue2 ? R.string.account_retry : R.string.settings, composer);
                    // Single | runs both composer.f checks every time, so neither is skipped. The
                    // AccountAction of kind 2 is rebuilt if either check reports a change.
                    boolean changed2 = composer.f(formatToolbarState) | composer.f(accountState);
                    Object rememberedValue = composer.K();
                    if (changed2 || rememberedValue == l00.a) {
                        rememberedValue = new AccountAction(formatToolbarState, accountState, 2);
                        composer.h0(rememberedValue);
                    }
                    Buttons.show(stringOf, (xu0) rememberedValue, null, ButtonType.Text, null, false, composer, 3072, 52);
                    composer.p(false);
                } else {
                    composer.W(-1156964128);
                    composer.p(false);
                }
                // Ends the column node started by a0() above.
                composer.p(true);
                return nj3.a;
            }
            // Zwei Beschriftungen, die erste optional
            case 4: {
                String str24 = (String) this.title;
                BackupTasks backupTasks = (BackupTasks) this.model;
                String str25 = (String) this.subtitle;
                ep2 rowScope = (ep2) obj;
                gw0 composer18 = (gw0) obj2;
                ((Integer) obj3).intValue();
                rowScope.getClass();
                // With no first label the group keyed 856574146 stays empty, and only the second
                // label is drawn, without the 8.0F spacer.
                if (str24 != null) {
                    composer18.W(856351194);
                    // IdRef(25) is created once and then reused, since only the l00.a marker is
                    // checked; BackupTasks.styleOf builds the label style from it.
                    Object rememberedValue13 = composer18.K();
                    if (rememberedValue13 == l00.a) {
                        rememberedValue13 = new IdRef(25);
                        composer18.h0(rememberedValue13);
                    }
                    backupTasks.getClass();
                    Labels.label(str24, null, new ad3(BackupTasks.styleOf((iv0) rememberedValue13), new fd3(yv0.C(15)), new lt0(), 120), 0, composer18, 0, 10);
                    js0.b(new ho3(new jb0(8.0F)), composer18, 0);
                    composer18.p(false);
                } else {
                    composer18.W(856574146);
                    composer18.p(false);
                }
                Object rememberedValue14 = composer18.K();
                if (rememberedValue14 == l00.a) {
                    rememberedValue14 = new IdRef(26);
                    composer18.h0(rememberedValue14);
                }
                backupTasks.getClass();
                // Second label is always drawn. It uses IdRef(26) and passes 2 and 3072 where the
                // first label passes 0 and 0.
                Labels.label(str25, null, new ad3(BackupTasks.styleOf((iv0) rememberedValue14), new fd3(yv0.C(15)), new lt0(), 120), 2, composer18, 3072, 2);
                return nj3.a;
            }
            // Schalter
            case 5: {
                ContentState contentState = (ContentState) this.title;
                iv0 action = (iv0) this.subtitle;
                zc0 colorScheme = (zc0) this.model;
                dp2 rowScope = (dp2) obj;
                gw0 composer9 = (gw0) obj2;
                int i13 = ((Integer) obj3).intValue();
                rowScope.getClass();
                if (composer9.N(i13 & 1, (i13 & 17) != 16)) {
                    boolean checked = contentState.checked;
                    long colorO = colorScheme.o;
                    long colorP = colorScheme.p;
                    long colorD = colorScheme.d;
                    long colorR = colorScheme.r;
                    // Checked state comes from contentState. rt0.u gets the colours p, o, r, d and
                    // r from the scheme, so r is passed twice.
                    v73.a(checked, action, null, false, rt0.u(colorP, colorO, colorR, colorD, colorR, composer9), composer9, 0);
                } else {
                    composer9.Q();
                }
                return nj3.a;
            }
            // Export Statuszeile
            case 6: {
                ExportTask exportTask = (ExportTask) this.model;
                String str27 = (String) this.title;
                String str28 = (String) this.subtitle;
                pf1 columnScope = (pf1) obj;
                gw0 composer20 = (gw0) obj2;
                int i19 = ((Integer) obj3).intValue();
                columnScope.getClass();
                if (composer20.N(i19 & 1, (i19 & 17) != 16)) {
                    gr1 fillWidth = o7.Q(dr1.a, pe0.d(composer20).a(), 0.0F, 2);
                    nw columnPolicy = lw.a(o7.c_2, x4.r, composer20, 0);
                    int hashCode4 = Long.hashCode(composer20.T);
                    y92 currentCompositionLocalMap3 = composer20.l();
                    gr1 materialize3 = xg2.t0(composer20, fillWidth);
                    f00.c_2.getClass();
                    composer20.a0();
                    if (composer20.S) {
                        composer20.k(pd1.T);
                    } else {
                        composer20.k0();
                    }

                    it0.H(x4.C, composer20, columnPolicy);
                    it0.H(x4.B, composer20, currentCompositionLocalMap3);
                    it0.H(x4.D, composer20, hashCode4);
                    it0.E(composer20);
                    it0.H(x4.A, composer20, materialize3);

                    // Only one message shows, in this priority: running export (busy text), error
                    // title, success subtitle, then the unencrypted-export info. For example, a
                    // null exportTask with a null title and a set subtitle gives a Success
                    // message.
                    if (exportTask != null) {
                        composer20.W(-1139043037);
                        pa0.n(tq0.M(R.string.export_busy, composer20), null, composer20, 0);
                        composer20.p(false);
                    } else if (str27 != null) {
                        composer20.W(-1139040139);
                        pa0.m(Severity.Error, str27, null, composer20, 6, 28);
                        composer20.p(false);
                    } else if (str28 != null) {
                        composer20.W(-1139037640);
                        pa0.m(Severity.Success, str28, null, composer20, 6, 28);
                        composer20.p(false);
                    } else {
                        composer20.W(-1139035334);
                        pa0.m(Severity.Info, tq0.M(R.string.export_unencrypted, composer20), null, composer20, 6, 28);
                        composer20.p(false);
                    }
                    composer20.p(true);
                } else {
                    composer20.Q();
                }
                return nj3.a;
            }

            // Reached for every caseIndex outside 0 to 6. Forwards parts a to f of the qe3, the
            // settings and command history labels, and both actions to CommandHistoryScreen.show.
            default: {
                qe3 settingsData = (qe3) this.title;
                xu0 action2 = (xu0) this.subtitle;
                xu0 action3 = (xu0) this.model;
                pf1 columnScope2 = (pf1) obj;
                gw0 composer21 = (gw0) obj2;
                int i20 = ((Integer) obj3).intValue();
                columnScope2.getClass();
                if (composer21.N(i20 & 1, (i20 & 17) != 16)) {
                    CommandHistoryScreen.show(settingsData.a, settingsData.b, settingsData.c, settingsData.d, settingsData.e, settingsData.f, tq0.M(R.string.settings, composer21), action2, null, action3, tq0.M(R.string.command_history, composer21), composer21, 0);
                } else {
                    composer21.Q();
                }
                return nj3.a;
            }
        }
    }

    /**
     * General constructor taking title, subtitle, model in that order; the one below takes model
     * before subtitle, so mixing them up moves values between fields.
     */
    public ScreenContentLambda2(Object title2, Object subtitle2, Object model2, int caseIndex2) {
        this.caseIndex = caseIndex2;
        this.title = title2;
        this.subtitle = subtitle2;
        this.model = model2;
    }

    /**
     * Takes String title and subtitle, so it suits branches that cast both fields to String, such
     * as cases 0 and 4.
     */
    public ScreenContentLambda2(String title2, Object model2, String subtitle2, int caseIndex2) {
        this.caseIndex = caseIndex2;
        this.title = title2;
        this.model = model2;
        this.subtitle = subtitle2;
    }
}
