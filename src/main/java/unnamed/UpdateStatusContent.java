/*
 * Draws an app-update status panel through a composer. Kind 0 lays out a padded node holding a
 * message for the current UpdateState and, for some states, an action button wired to onAction;
 * any other kind wraps a kind 0 copy in a column. Both kinds first ask shouldCompose and call
 * skipGroup instead when it returns false. Every status branch opens and closes its own group with
 * a distinct key, so the composer can tell which branch produced the content.
 */
package unnamed;

import app.dori.R;

public final class UpdateStatusContent implements ComposableFunction {
    /**
     * 0 draws the panel body; any other value draws the column wrapper around it.
     */
    public final int kind;
    public final UpdateState status;
    public final String version;
    /**
     * Passed to the button as its click handler; states without a button leave it unused.
     */
    public final Action onAction;

    public UpdateStatusContent(UpdateState status, String version, Action onAction, int kind) {
        this.kind = kind;
        this.status = status;
        this.version = version;
        this.onAction = onAction;
    }

    /**
     * Returns UnitValue.INSTANCE after drawing or skipping, except for an unknown status ordinal,
     * which returns null after throwUnreachable.
     */
    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        int kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        String version = this.version;
        UpdateState status = this.status;
        switch (kind) {
            case 0:
                {
                    UiComposer composer = (UiComposer) composerArg;
                    // changed carries the composer's change bits; its low bit and the 0x11 mask,
                    // passed to shouldCompose, decide whether this body runs or the group is
                    // skipped.
                    int changed = (Integer) changedArg;
                    if (composer.shouldCompose(changed & 1, (changed & 0x11) != 16)) {
                        ThemeDefaults themeDefaults = AppTheme.defaults;
                        BaseModifier modifier = BaseModifier.INSTANCE;
                        // The panel is padded by 16 and measured with the default arrangement and
                        // start alignment.
                        UiModifier padded = LayoutKit.padding(modifier, 16.0F);
                        LayoutPolicy policy = LayoutPolicies.measurePolicy(LayoutKit.defaultArrangement, NodeKeys.startAlignment, composer, 0);
                        int keyHash = Long.hashCode(composer.compoundKey);
                        LocalsMap locals = composer.currentLocals();
                        UiModifier materialized = CoroutineBuilders.materializeModifier(composer, padded);
                        // Opens the layout node: it is created from LayoutNodes.FACTORY while
                        // inserting and reused otherwise; endGroup(true) at the end closes it.
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(LayoutNodes.FACTORY);
                        } else {
                            composer.useNode();
                        }
                        // Policy, locals and key hash are set on the node before the modifier,
                        // with applyKeyHash between them.
                        Updater.set(NodeKeys.setPolicy, composer, policy);
                        Updater.set(NodeKeys.setLocals, composer, locals);
                        Integer keyHashValue = keyHash;
                        Updater.set(NodeKeys.setKeyHash, composer, keyHashValue);
                        Updater.applyKeyHash(composer);
                        Updater.set(NodeKeys.setModifier, composer, materialized);
                        // Message by status ordinal: 0 a success label, 1 checking progress, 2 and
                        // 4 the update_new text with the version, 3 downloading progress, 5 an
                        // error label; any other ordinal closes an empty group and calls
                        // throwUnreachable.
                        switch (status.ordinal()) {
                            case 0:
                                {
                                    composer.startGroup(774594225);
                                    String text = CursorColumns.resourceString(R.string.update_ok, composer);
                                    StatusViews.statusLabel(StatusKind.Success, text, null, composer, 6, 28);
                                    composer.endGroup(false);
                                    break;
                                }
                            case 1:
                                composer.startGroup(774597989);
                                StatusViews.progressLabel(CursorColumns.resourceString(R.string.checking_updates, composer), null, composer, 0);
                                composer.endGroup(false);
                                break;
                            case 2:
                                {
                                    // Ordinals 2 and 4 render the same muted body text but under
                                    // different group keys.
                                    composer.startGroup(-1757157553);
                                    String text = CursorColumns.resourceStringFormatted(R.string.update_new,
                                            new Object[]{version == null ? "" : version}, composer);
                                    TextLook textLook = AppTheme.typography(composer).bodyStyle;
                                    TextViews.text(text, null, AppTheme.colors(composer).mutedText, 0L, 0L, null, 0L, 0, false, 0, 0,
                                            null, textLook, composer, 0, 0, 131066);
                                    composer.endGroup(false);
                                    break;
                                }
                            case 3:
                                composer.startGroup(774607399);
                                StatusViews.progressLabel(CursorColumns.resourceString(R.string.downloading_update, composer), null, composer, 0);
                                composer.endGroup(false);
                                break;
                            case 4:
                                {
                                    composer.startGroup(-1756867889);
                                    String text = CursorColumns.resourceStringFormatted(R.string.update_new,
                                            new Object[]{version == null ? "" : version}, composer);
                                    TextLook textLook = AppTheme.typography(composer).bodyStyle;
                                    TextViews.text(text, null, AppTheme.colors(composer).mutedText, 0L, 0L, null, 0L, 0, false, 0, 0,
                                            null, textLook, composer, 0, 0, 131066);
                                    composer.endGroup(false);
                                    break;
                                }
                            case 5:
                                {
                                    composer.startGroup(774616595);
                                    String text = CursorColumns.resourceString(R.string.update_failed, composer);
                                    StatusViews.statusLabel(StatusKind.Error, text, null, composer, 6, 28);
                                    composer.endGroup(false);
                                    break;
                                }
                            default:
                                composer.startGroup(774593057);
                                composer.endGroup(false);
                                IdentityTextTransform.throwUnreachable();
                                return null;
                        }
                        // A spacer 12 high separates the message from the button.
                        Spacers.spacer(composer, Sizing.height(modifier, 12.0F));
                        Action onAction = this.onAction;
                        // Button by the same ordinal: 0 and 5 a tonal check_updates button with a
                        // refresh icon, 2 download_update with a download icon, 4 install_update
                        // with no icon; 1, 3 and any other ordinal get an empty group and no
                        // button.
                        switch (status.ordinal()) {
                            case 0:
                            case 5:
                                {
                                    composer.startGroup(774624954);
                                    String text = CursorColumns.resourceString(R.string.check_updates, composer);
                                    IconImage refreshIcon = AppIcons.refreshIcon;
                                    Buttons.button(text, onAction, null, ButtonStyle.Tonal, refreshIcon, false, composer, 3072, 36);
                                    composer.endGroup(false);
                                    break;
                                }
                            case 2:
                                composer.startGroup(774630052);
                                Buttons.button(CursorColumns.resourceString(R.string.download_update, composer), onAction, null, null,
                                        AppIcons.downloadIcon, false, composer, 0, 44);
                                composer.endGroup(false);
                                break;
                            case 4:
                                composer.startGroup(774634312);
                                Buttons.button(CursorColumns.resourceString(R.string.install_update, composer), onAction, null, null,
                                        null, false, composer, 0, 60);
                                composer.endGroup(false);
                                break;
                            default:
                                composer.startGroup(774637263);
                                composer.endGroup(false);
                                break;
                        }
                        // Closes the node opened by startNode.
                        composer.endGroup(true);
                    } else {
                        // skipGroup runs instead of drawing when shouldCompose returns false.
                        composer.skipGroup();
                    }
                    return unitValue;
                }
            default:
                {
                    UiComposer composer = (UiComposer) composerArg;
                    int changed = (Integer) changedArg;
                    if (composer.shouldCompose(changed & 1, (changed & 0x11) != 16)) {
                        // Wraps a new kind 0 instance with the same status, version and onAction
                        // in a composable lambda keyed -1668106155 and passes it as the column's
                        // content.
                        CoroutineBuilders.column(null, null, null, 0.0F, null,
                                CollectionFactory.composableLambda(-1668106155, new UpdateStatusContent(status, version, this.onAction, 0), composer),
                                composer, 196608, 31);
                    } else {
                        composer.skipGroup();
                    }
                    return unitValue;
                }
        }
    }
}
