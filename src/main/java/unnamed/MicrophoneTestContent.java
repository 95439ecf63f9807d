/*
 * Draws the microphone test UI from a MicrophoneTestState and two actions. With kind 0, invoke
 * emits a padded column. It holds a waveform of the latest 48 levels while testing, then an error
 * text when one is present, then a row with the test button. A listen button joins the row when
 * listening is possible and no test runs. Any other kind renders a titled section under the
 * microphone test label, with a new kind-0 instance sharing the same state and actions as its
 * content. Both branches skip their work when the composer reports no change.
 */
package unnamed;

import app.dori.R;

import java.util.List;

/**
 * Composable content of the microphone test section; {@code kind} selects the inner
 * column content (0) or the titled section wrapping it (any other value).
 */
public final class MicrophoneTestContent implements ComposableFunction {
    /**
     * Selects the branch in invoke; the titled section creates its inner content with kind 0.
     */
    public final int kind;
    public final MicrophoneTestState state;
    public final Action primaryAction;
    public final Action secondaryAction;

    public MicrophoneTestContent(MicrophoneTestState state, Action primaryAction, Action secondaryAction, int kind) {
        this.kind = kind;
        this.state = state;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MicrophoneTestState state = this.state;
        switch (kind) {
            case 0:
                {
                    ColumnScope scope = (ColumnScope) p1;
                    Composer composer = (Composer) p2;
                    // Change bits from the caller. shouldExecute gets bit 0 and whether the 0x11
                    // bits are anything but exactly 16; otherwise the whole group is skipped.
                    int changed = (Integer) p3;
                    // Null-checks the receiver scope, which is otherwise unused.
                    scope.getClass();
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        ThemeTokens tokens = MaterialTheme.tokens;
                        AppModifier modifier = AppModifier.INSTANCE;
                        Modifier padded = LayoutModifiers.padding(modifier, 16.0F);
                        // Column setup: the policy, composite key hash, context and materialized
                        // modifier are computed first, then applied to the node by the setters
                        // below.
                        ColumnPolicy columnPolicy = ColumnLayouts.rememberColumnPolicy(LayoutModifiers.topArrangement,
                                LayoutConstants.columnStart, composer, 0);
                        int keyHash = Long.hashCode(composer.compositeKeyHash);
                        CompositionContext context = composer.currentCompositionContext();
                        Modifier materialized = SharedComposables.materializeModifier(composer, padded);
                        UiNodeFactory.COMPANION.getClass();
                        composer.startReusableNode();
                        // When inserting, a new layout node is created; on recomposition the
                        // existing node is reused and the setters below update it.
                        boolean inserting = composer.inserting;
                        NodeConstructor constructor = LayoutNodes.constructor;
                        if (inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = LayoutConstants.setMeasurePolicy;
                        Updater.set(setMeasurePolicy, composer, columnPolicy);
                        NodeSetter setCompositionContext = LayoutConstants.setCompositionContext;
                        Updater.set(setCompositionContext, composer, context);
                        Integer hashValue = keyHash;
                        NodeSetter setCompositeKeyHash = LayoutConstants.setCompositeKeyHash;
                        Updater.set(setCompositeKeyHash, composer, hashValue);
                        Updater.end(composer);
                        NodeSetter setModifier = LayoutConstants.setModifier;
                        Updater.set(setModifier, composer, materialized);
                        // Each optional part sits in its own replaceable group with a distinct
                        // key. The branch that draws nothing still opens and closes a group, which
                        // keeps the group structure aligned whichever branch runs.
                        boolean testing = state.testing;
                        if (testing) {
                            composer.startReplaceableGroup(-1648413787);
                            // Passes only the last 48 level samples, drawn in a 48-unit size in
                            // the theme's onSurface colour and followed by a 12-unit spacer.
                            List levels = ListUtils.takeLast(48, state.levels);
                            FillModifier fill = SizeModifiers.fill;
                            MaterialTheme.palette.getClass();
                            CursorColumns.Waveform(levels, SizeModifiers.sized(fill, 48.0F), null,
                                    MaterialTheme.currentTheme(composer).onSurface, 0L, 0.0F, 0.0F, composer, 0, 116);
                            UtilityHelpers.WrapWithLayoutNode(composer, SizeModifiers.sized(modifier, 12.0F));
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceableGroup(-1648177381);
                            composer.endGroup(false);
                        }
                        if (state.errorText != null) {
                            composer.startReplaceableGroup(-1648125735);
                            // Shows the error icon and text, followed by the same 12-unit spacer
                            // as the waveform.
                            CoroutineBuilders.ErrorText(state.errorIcon, state.errorText, null, composer, 0, 28);
                            UtilityHelpers.WrapWithLayoutNode(composer, SizeModifiers.sized(modifier, 12.0F));
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceableGroup(-1647970053);
                            composer.endGroup(false);
                        }
                        // Row for the buttons, built from CornerSpec(8.0F, new ColorCurve(1)) and
                        // top row alignment, and created or reused the same way as the column.
                        RowPolicy rowPolicy = RowLayouts.rememberRowPolicy(new CornerSpec(8.0F, new ColorCurve(1)),
                                LayoutConstants.rowTop, composer, 0);
                        int rowKeyHash = Long.hashCode(composer.compositeKeyHash);
                        CompositionContext rowContext = composer.currentCompositionContext();
                        Modifier rowModifier = SharedComposables.materializeModifier(composer, modifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(setMeasurePolicy, composer, rowPolicy);
                        Updater.set(setCompositionContext, composer, rowContext);
                        InlineHelpers.setCompositeKeyHash(rowKeyHash, composer, setCompositeKeyHash, composer);
                        Updater.set(setModifier, composer, rowModifier);
                        // The label switches to the testing text while a test runs. The test
                        // button receives !testing as its flag, while the listen button always
                        // receives false.
                        String label = CursorColumns.stringResource(
                                testing ? R.string.microphone_testing : R.string.microphone_test_short, composer);
                        ImageVector micIcon = AppIcons.micIcon;
                        ComponentsKt.AppButton(label, primaryAction, null, ButtonVariant.Tonal, micIcon, !testing, composer,
                                3072, 4);
                        // The listen button appears only when canListen is set and no test is
                        // running.
                        if (state.canListen && !testing) {
                            composer.startReplaceableGroup(1906322071);
                            String listenLabel = CursorColumns.stringResource(R.string.listen_recording, composer);
                            ImageVector playIcon = AppIcons.playIcon;
                            ComponentsKt.AppButton(listenLabel, secondaryAction, null, ButtonVariant.Text, playIcon, false,
                                    composer, 3072, 36);
                        } else {
                            composer.startReplaceableGroup(-1033454153);
                        }
                        // Closes whichever replaceable group was opened just above. The two
                        // endGroup(true) calls then close the row node and the column node, in
                        // reverse order of opening.
                        composer.endGroup(false);
                        composer.endGroup(true);
                        composer.endGroup(true);
                    } else {
                        // Nothing changed, so the composer keeps the group as it is.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    BoxScope scope = (BoxScope) p1;
                    Composer composer = (Composer) p2;
                    int changed = (Integer) p3;
                    scope.getClass();
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        // The inner lambda is remembered under a fixed key, so the kind-0 content
                        // keeps its identity across recompositions; TitledSection receives the
                        // label string and that lambda.
                        SharedComposables.TitledSection(null,
                                CursorColumns.stringResource(R.string.microphone_test_label, composer), null, 0.0F, null,
                                ComposeInternals.rememberComposableLambda(-1872738255,
                                        new MicrophoneTestContent(state, primaryAction, secondaryAction, 0), composer),
                                composer, 196608, 29);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
