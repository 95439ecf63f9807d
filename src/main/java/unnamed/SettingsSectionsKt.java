/*
 * Builds the Compose settings sub-screens for account and sync, backup, export, the license list
 * and license text, the microphone test, the main settings menu and app updates. Each section
 * collects the settings flow and other flows into composition state and keeps its local dialog,
 * progress and message state in remembered MutableStates. It wraps every callback in a remembered
 * action object that is rebuilt only when the inputs it captures change, then passes plain values
 * and those callbacks to a MatrixUtils screen function. Every section opens a restart group, skips
 * its body when the change flags allow, and closes by registering a restart listener that calls
 * the section again with the same arguments. The backup and export flows share runBackupJob and
 * mapErrorToMessage, and the account section takes its model from accountViewModel when none is
 * supplied.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import app.dori.DoriApp;
import app.dori.R;
import app.dori.voice.RecordingService;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Stateless holder of composable section functions and their helpers. The only shared state is the
 * static microphoneOptions list, which microphoneSection and voiceSettingsSection both read.
 */
public abstract class SettingsSectionsKt {

    /**
     * Each Pair holds the value stored in the microphone setting (first) and the string resource
     * id of its label (second). List order fixes the index that the microphone selector reports,
     * and DEFAULT sits at index 0, which is the fallback index used when the stored value matches
     * no entry.
     */
    public static final List microphoneOptions;

    static {
        microphoneOptions = UiHelpers.asListOrEmpty(new Pair[]{
                new Pair("DEFAULT", R.string.microphone_default),
                new Pair("CAMERA", R.string.microphone_camera),
                new Pair("SPEAKER", R.string.microphone_speaker)});
    }

    public static final void accountSection(NoteViewModel viewModel, Action2 onBack, PasswordResetState accountModel, Composer composer, int changed) {
        // Explicit null check: if onBack is null, getClass throws NullPointerException before any
        // composer group is opened, so the group structure is never left half built.
        onBack.getClass();
        composer.startRestartGroup(-523587992);
        // flags packs three bits per parameter above bit 0. viewModel adds 4 when its instance
        // changed or 2 when it did not. onBack adds 32 or 16. The accountModel slot is always
        // preset to 0x80, the same "unchanged" pattern, because it is never compared.
        int flags = changed | (composer.changedInstance(viewModel) ? 4 : 2) | (composer.changedInstance(onBack) ? 32 : 16) | 0x80;
        PasswordResetState model;
        // Worked example: with viewModel and onBack both unchanged, the masked flags are 2|16|128
        // = 146, so the second argument is false and the composer may skip the body. Any changed
        // parameter sets a different bit, which makes the masked value differ from 146 and forces
        // execution.
        if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
            composer.startDefaults();
            int dirty;
            // Default-parameter handling. When bit 0 of changed is set and the composer reports
            // the defaults as still valid, the passed accountModel is kept and the default group
            // is skipped. Otherwise the model is obtained from accountViewModel. In both branches
            // dirty drops the accountModel slot, because the model used here may not be the
            // caller's argument.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                dirty = flags & ~0x380;
                model = accountModel;
            } else {
                model = accountViewModel(composer);
                dirty = flags & ~0x380;
            }
            composer.endDefaults();
            // Two independent flows drive the section. syncState supplies devices, key and loading
            // information from the account model. settingsState supplies deviceId, the account
            // name and the sync switch from the view model.
            StateHolder syncState = Equality.collectState(model.accountState, composer);
            StateHolder settingsState = Equality.collectState(viewModel.settingsFlow, composer);
            // rememberedValue returns remembered slots in call order. The three states below
            // (pending revoke target, sign-out dialog flag, replace-key dialog flag) and every
            // later remembered value must be read in the same order on every composition, or each
            // read would return another slot's object.
            Object rememberedTarget = composer.rememberedValue();
            TaggedHelper empty = ComposerCompanion.empty;
            if (rememberedTarget == empty) {
                rememberedTarget = update.mutableStateOf(null);
                composer.updateRememberedValue(rememberedTarget);
            }
            // Holds the id of the device whose revocation awaits confirmation. Null means no
            // revoke dialog is shown, and the dialog block near the end of the method keys off
            // this value.
            MutableState revokeTarget = (MutableState) rememberedTarget;
            Object rememberedSignOut = composer.rememberedValue();
            if (rememberedSignOut == empty) {
                rememberedSignOut = update.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedSignOut);
            }
            MutableState showSignOut = (MutableState) rememberedSignOut;
            Object rememberedReplaceKey = composer.rememberedValue();
            if (rememberedReplaceKey == empty) {
                rememberedReplaceKey = update.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedReplaceKey);
            }
            MutableState showReplaceKey = (MutableState) rememberedReplaceKey;
            String deviceId = ((AppSettings) settingsState.getValue()).deviceId;
            // The effect object is rebuilt when the settings state or the model instance changes,
            // but launchedEffect is keyed on deviceId. The effect therefore restarts when the
            // device registration changes, for example when an empty id becomes a registered one.
            boolean effectChanged = composer.changed(settingsState) | composer.changedInstance(model);
            Object effect = composer.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = new ViewModelEffect(model, settingsState, null, 21);
                composer.updateRememberedValue(effect);
            }
            ComposeUtils.launchedEffect((Function2) effect, composer, deviceId);
            // A blank deviceId means the device is not registered. The section then shows only the
            // sign-in content and returns early. This path closes its own replace group and
            // restart group, because the shared endRestartGroup at the bottom of the method is
            // never reached from here.
            if (Text.isBlank(((AppSettings) settingsState.getValue()).deviceId)) {
                composer.startReplaceGroup(1111960970);
                // The change bits are remapped for signInContent. viewModel's bits (dirty & 0xe)
                // stay in the first slot, and onBack's bits move from the second slot (0x70) to
                // the fourth (0x1c00) by shifting left 6, matching onBack's position in that call.
                SettingsComponentsKt.signInContent(viewModel, (AppSettings) settingsState.getValue(), true, onBack, model, composer,
                        dirty << 6 & 0x1c00 | (dirty & 0xe | 0x180), 0);
                composer.end(false);
                HeightProviderImpl recomposeScope = composer.endRestartGroup();
                // The restart listener is stored only when the composer returns a scope. It is
                // built with the resolved model, so a later restart reuses that model instead of
                // resolving the default again.
                if (recomposeScope != null) {
                    recomposeScope.listener = new AccountSectionRestart(viewModel, onBack, model, changed, 1);
                    return;
                }
                return;
            }
            // An empty replace group is opened and closed so the registered branch occupies a
            // group of its own, distinct from the sign-in branch. Switching between the two
            // branches then replaces content instead of mismatching it.
            composer.startReplaceGroup(1112068602);
            composer.end(false);
            Context applicationContext = ((Context) composer.consume(AndroidLocals.LocalContext)).getApplicationContext();
            applicationContext.getClass();
            // The application context must be a DoriApp. Any other Application class makes this
            // cast throw ClassCastException. The app gives access to the sync engine's progress
            // flow below.
            DoriApp app = (DoriApp) applicationContext;
            StateHolder syncProgress = Equality.collectState(app.syncEngine().progressFlow, composer);
            String syncStatus;
            // When sync is switched off, the status text is always the disabled message and the
            // sync phase is not consulted.
            if (!((AppSettings) settingsState.getValue()).syncEnabled) {
                syncStatus = HashUtils.stringInGroup(composer, -656857387, R.string.sync_disabled_status, composer, false);
            } else {
                composer.startReplaceGroup(1112339821);
                // The phase ordinal selects the status text: 0 ready, 1 in progress, 2 up to date,
                // 3 offline, 4 authentication required, 5 an error-specific message. For example,
                // ordinal 3 yields sync_offline. Any other ordinal reaches noWhenBranchMatched and
                // returns without finishing the screen.
                int phase = ((SyncProgress) syncProgress.getValue()).phase.ordinal();
                int groupKey;
                int statusRes;
                if (phase != 0) {
                    if (phase != 1) {
                        if (phase != 2) {
                            if (phase != 3) {
                                if (phase != 4) {
                                    if (phase != 5) {
                                        composer.startReplaceGroup(-656854731);
                                        composer.end(false);
                                        Exceptions.noWhenBranchMatched();
                                        return;
                                    }
                                    composer.startReplaceGroup(1112676698);
                                    // Only ordinals 1, 2 and 3 get specific texts (quota exceeded,
                                    // blob too large, blob upload failed). Ordinal 0 and any
                                    // higher value fall through to the generic sync_error text.
                                    int error = ((SyncProgress) syncProgress.getValue()).error.ordinal();
                                    int errorKey;
                                    int errorRes;
                                    if (error != 1) {
                                        if (error != 2) {
                                            if (error != 3) {
                                                errorKey = -656833493;
                                                errorRes = R.string.sync_error;
                                            } else {
                                                errorKey = -656835816;
                                                errorRes = R.string.sync_blob_upload_failed;
                                            }
                                        } else {
                                            errorKey = -656838924;
                                            errorRes = R.string.sync_blob_too_large;
                                        }
                                    } else {
                                        errorKey = -656841900;
                                        errorRes = R.string.sync_quota_exceeded;
                                    }
                                    // Each text is read inside its own group key, so a change of
                                    // phase or error swaps one group for another instead of
                                    // reusing the previous string's slot.
                                    syncStatus = HashUtils.stringInGroup(composer, errorKey, errorRes, composer, false);
                                    composer.end(false);
                                } else {
                                    groupKey = -656846605;
                                    statusRes = R.string.sync_auth_required;
                                    syncStatus = HashUtils.stringInGroup(composer, groupKey, statusRes, composer, false);
                                }
                            } else {
                                groupKey = -656849075;
                                statusRes = R.string.sync_offline;
                                syncStatus = HashUtils.stringInGroup(composer, groupKey, statusRes, composer, false);
                            }
                        } else {
                            groupKey = -656851440;
                            statusRes = R.string.sync_up_to_date;
                            syncStatus = HashUtils.stringInGroup(composer, groupKey, statusRes, composer, false);
                        }
                    } else {
                        groupKey = -656853807;
                        statusRes = R.string.sync_in_progress;
                        syncStatus = HashUtils.stringInGroup(composer, groupKey, statusRes, composer, false);
                    }
                } else {
                    groupKey = -656830933;
                    statusRes = R.string.sync_ready;
                    syncStatus = HashUtils.stringInGroup(composer, groupKey, statusRes, composer, false);
                }
                composer.end(false);
            }
            String accountName = ((AppSettings) settingsState.getValue()).accountName;
            composer.startReplaceGroup(-656826405);
            // Each synced device becomes a DeviceRow. The loop runs inside one replace group
            // because it reads string resources, and the number of those reads varies with the
            // device list.
            Iterable devices = ((SyncState) syncState.getValue()).devices;
            ArrayList rows = new ArrayList<>(IterableUtils.mapCapacity(devices, 10));
            for (AccountDevice device : (Iterable<AccountDevice>) devices) {
                String platform = device.platform;
                String name = device.name;
                String id = device.id;
                String platformLabel;
                // Only the four known lowercase platform ids get a display label. A null or
                // unrecognised platform produces an empty label instead of failing.
                if (platform != null) {
                    switch (platform) {
                        case "android":
                            platformLabel = "Android";
                            break;
                        case "linux":
                            platformLabel = "Linux";
                            break;
                        case "macos":
                            platformLabel = "macOS";
                            break;
                        case "windows":
                            platformLabel = "Windows";
                            break;
                        default:
                            platformLabel = "";
                            break;
                    }
                } else {
                    platformLabel = "";
                }
                // Name priority: the device whose id equals this installation's deviceId is always
                // labelled "this device", whatever its stored name. Any other device keeps a
                // non-blank name. A device with a null or blank name falls back to a label built
                // from its id.
                if (Equality.areEqual(id, ((AppSettings) settingsState.getValue()).deviceId)) {
                    name = HashUtils.stringInGroup(composer, -1382682748, R.string.account_this_device, composer, false);
                } else if (name != null && !Text.isBlank(name)) {
                    // This group is empty but keeps each of the three name branches in a group of
                    // its own, so moving between branches across compositions does not misalign
                    // the remembered slots.
                    composer.startReplaceGroup(-1382679780);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(-1382678668);
                    // The id is required to be non-null in the fallback branch. The substring
                    // start is length minus min(8, length). For example, an id of 12 characters
                    // starts at 4 and shows its last 8, and an id of 3 characters starts at 0 and
                    // shows all 3.
                    id.getClass();
                    int length = id.length();
                    // Unnamed devices show the last (up to) eight characters of their id
                    name = ErrorUtils.formattedStringResource(R.string.account_device_id,
                            new Object[]{id.substring(length - (8 > length ? length : 8))}, composer);
                    composer.end(false);
                }
                // The current-device check is repeated for the row's flag, so the flag and the
                // "this device" name always agree for the same id.
                rows.add(new DeviceRow(name, platformLabel, Equality.areEqual(id, ((AppSettings) settingsState.getValue()).deviceId), device.lastActive));
            }
            composer.end(false);
            boolean devicesChanged = composer.changed(syncState);
            Object revokeAction = composer.rememberedValue();
            // The revoke action is rebuilt whenever the sync state changes, so it always captures
            // the current device data. It also holds revokeTarget, the state that the confirmation
            // dialog below reads.
            if (devicesChanged || revokeAction == empty) {
                revokeAction = new ParameterizedAction(4, syncState, revokeTarget);
                composer.updateRememberedValue(revokeAction);
            }
            Function1 onRevokeDevice = (Function1) revokeAction;
            Object signOutAction = composer.rememberedValue();
            // These two click actions capture only remembered states, whose identity never
            // changes, so they are created once and never rebuilt.
            if (signOutAction == empty) {
                signOutAction = new ClickAction(showSignOut, 26);
                composer.updateRememberedValue(signOutAction);
            }
            Action2 onSignOut = (Action2) signOutAction;
            Object replaceKeyAction = composer.rememberedValue();
            if (replaceKeyAction == empty) {
                replaceKeyAction = new ClickAction(showReplaceKey, 27);
                composer.updateRememberedValue(replaceKeyAction);
            }
            Action2 onReplaceKey = (Action2) replaceKeyAction;
            boolean hasKey = ((SyncState) syncState.getValue()).hasKey;
            boolean loading = ((SyncState) syncState.getValue()).loading;
            String primaryDetail = ((SyncState) syncState.getValue()).primaryDetail;
            String primaryText;
            // An absent detail stays null and is passed as null. A present detail is formatted
            // through SettingsComponentsKt. The two branches use separate group keys because the
            // formatting call reads composition state.
            if (primaryDetail == null) {
                composer.startReplaceGroup(1114235873);
                composer.end(false);
                primaryText = null;
            } else {
                composer.startReplaceGroup(1114235874);
                primaryText = SettingsComponentsKt.formatPrimaryDetail(primaryDetail, composer);
                composer.end(false);
            }
            String secondaryDetail = ((SyncState) syncState.getValue()).secondaryDetail;
            String secondaryText;
            if (secondaryDetail == null) {
                composer.startReplaceGroup(1114292448);
                composer.end(false);
                secondaryText = null;
            } else {
                composer.startReplaceGroup(1114292449);
                secondaryText = SettingsComponentsKt.formatSecondaryDetail(secondaryDetail, composer);
                composer.end(false);
            }
            boolean needsReauth = ((SyncState) syncState.getValue()).needsReauth;
            boolean refreshChanged = composer.changedInstance(model);
            Object refreshReference = composer.rememberedValue();
            // Method-reference actions bound to the model's refreshDevices and reauthenticate.
            // They are rebuilt only when the model instance changes, so a new model never receives
            // callbacks bound to the old one.
            if (refreshChanged || refreshReference == empty) {
                refreshReference = new SettingAction(0, model, PasswordResetState.class, "refreshDevices", "refreshDevices()V", 0, 0, 16);
                composer.updateRememberedValue(refreshReference);
            }
            Action2 onRefresh = (Action2) (BoundCallable) refreshReference;
            boolean reauthChanged = composer.changedInstance(model);
            Object reauthReference = composer.rememberedValue();
            if (reauthChanged || reauthReference == empty) {
                SettingAction reauthenticate = new SettingAction(0, model, PasswordResetState.class, "reauthenticate", "reauthenticate()V", 0, 0, 15);
                composer.updateRememberedValue(reauthenticate);
                reauthReference = reauthenticate;
            }
            Action2 onReauthenticate = (Action2) (BoundCallable) reauthReference;
            Action2 onSyncNow;
            // With sync disabled, the "sync now" callback is null rather than a no-op. The screen
            // receives null and can tell that the action is unavailable.
            if (((AppSettings) settingsState.getValue()).syncEnabled) {
                composer.startReplaceGroup(1114534869);
                boolean appChanged = composer.changedInstance(app);
                Object syncNowAction = composer.rememberedValue();
                if (appChanged || syncNowAction == empty) {
                    syncNowAction = new AppAction(app, 5);
                    composer.updateRememberedValue(syncNowAction);
                }
                onSyncNow = (Action2) syncNowAction;
                composer.end(false);
            } else {
                composer.startReplaceGroup(1114577493);
                composer.end(false);
                onSyncNow = null;
            }
            boolean syncEnabled = ((AppSettings) settingsState.getValue()).syncEnabled;
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object syncToggle = composer.rememberedValue();
            if (viewModelChanged || syncToggle == empty) {
                syncToggle = new ConsentAction(viewModel, 8);
                composer.updateRememberedValue(syncToggle);
            }
            // accountScreen receives onBack's change bits moved from the second slot to the third
            // (dirty << 3 & 0x380), matching onBack's position in that call.
            MatrixUtils.accountScreen(accountName, rows, onBack, onRevokeDevice, onSignOut, onReplaceKey, hasKey, loading, primaryText,
                    secondaryText, needsReauth, onRefresh, onReauthenticate, syncStatus, onSyncNow, syncEnabled, (Function1) syncToggle,
                    composer, dirty << 3 & 0x380 | 0x36000);
            // The revoke dialog is shown whenever a target id is pending. Its confirm action is
            // keyed on both the model and the target string, so confirming always acts on the id
            // currently displayed, never on a stale one.
            String target = (String) revokeTarget.getValue();
            if (target == null) {
                composer.startReplaceGroup(1114700439);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1114700440);
                String title = ErrorUtils.stringResource(R.string.account_revoke, composer);
                String details = ErrorUtils.stringResource(R.string.account_revoke_short_details, composer);
                String confirm = ErrorUtils.stringResource(R.string.account_revoke_short, composer);
                boolean confirmChanged = composer.changedInstance(model) | composer.changed(target);
                Object confirmAction = composer.rememberedValue();
                if (confirmChanged || confirmAction == empty) {
                    confirmAction = new ResetAction(model, target, revokeTarget, 24);
                    composer.updateRememberedValue(confirmAction);
                }
                Action2 onConfirm = (Action2) confirmAction;
                Object dismissAction = composer.rememberedValue();
                if (dismissAction == empty) {
                    // Dismissing the dialog uses its own click action over revokeTarget. It is
                    // created once because it captures only that remembered state.
                    dismissAction = new ClickAction(revokeTarget, 28);
                    composer.updateRememberedValue(dismissAction);
                }
                ConfirmDialogs.show(title, details, confirm, onConfirm, (Action2) dismissAction, true, composer, 221184);
                composer.end(false);
            }
            // The sign-out dialog appears while its flag is true. The false branch opens a
            // different empty group, and the single end call after the if/else closes whichever
            // group was opened.
            if ((Boolean) showSignOut.getValue()) {
                composer.startReplaceGroup(-656769514);
                String title = ErrorUtils.stringResource(R.string.account_signout_short, composer);
                String details = ErrorUtils.stringResource(R.string.account_signout_details, composer);
                String confirm = ErrorUtils.stringResource(R.string.account_signout_short, composer);
                boolean confirmChanged = composer.changedInstance(model);
                Object confirmAction = composer.rememberedValue();
                if (confirmChanged || confirmAction == empty) {
                    // The same SignOutAction class serves both sign-out (selector 3) and key
                    // replacement (selector 4). Each instance captures the flag of its own dialog
                    // together with the model.
                    confirmAction = new SignOutAction(model, showSignOut, 3);
                    composer.updateRememberedValue(confirmAction);
                }
                Action2 onConfirm = (Action2) confirmAction;
                Object dismissAction = composer.rememberedValue();
                if (dismissAction == empty) {
                    dismissAction = new ClickAction(showSignOut, 29);
                    composer.updateRememberedValue(dismissAction);
                }
                ConfirmDialogs.show(title, details, confirm, onConfirm, (Action2) dismissAction, true, composer, 221184);
            } else {
                composer.startReplaceGroup(1115210266);
            }
            composer.end(false);
            // The replace-key dialog needs the flag and an existing key. If the key disappears
            // while the flag is still true, the dialog is hidden, but the flag is not reset here.
            if ((Boolean) showReplaceKey.getValue() && ((SyncState) syncState.getValue()).hasKey) {
                composer.startReplaceGroup(-656759884);
                String title = ErrorUtils.stringResource(R.string.account_replace_key_short, composer);
                String details = ErrorUtils.stringResource(R.string.account_replace_key_details, composer);
                String confirm = ErrorUtils.stringResource(R.string.account_replace_key_short, composer);
                boolean confirmChanged = composer.changedInstance(model);
                Object confirmAction = composer.rememberedValue();
                if (confirmChanged || confirmAction == empty) {
                    confirmAction = new SignOutAction(model, showReplaceKey, 4);
                    composer.updateRememberedValue(confirmAction);
                }
                Action2 onConfirm = (Action2) confirmAction;
                Object dismissAction = composer.rememberedValue();
                if (dismissAction == empty) {
                    dismissAction = new DismissAction(showReplaceKey, 0);
                    composer.updateRememberedValue(dismissAction);
                }
                ConfirmDialogs.show(title, details, confirm, onConfirm, (Action2) dismissAction, true, composer, 221184);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1115629882);
                composer.end(false);
            }
        } else {
            // Skipped composition: the body is not re-run, and the restart listener keeps the
            // caller's accountModel as the model.
            composer.skipToGroupEnd();
            model = accountModel;
        }
        HeightProviderImpl recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.listener = new AccountSectionRestart(viewModel, onBack, model, changed, 0);
        }
    }

    public static final void backupSection(NoteViewModel viewModel, Action2 onBack, Composer composer, int changed) {
        onBack.getClass();
        composer.startRestartGroup(1242711868);
        int withViewModel;
        // Unlike most sections here, change bits are computed only for slots the caller left
        // undetermined. If the caller already set bits in mask 6 (viewModel) or 0x30 (onBack),
        // those bits are trusted and no comparison is made.
        if ((changed & 6) == 0) {
            withViewModel = (composer.changedInstance(viewModel) ? 4 : 2) | changed;
        } else {
            withViewModel = changed;
        }
        int flags = (changed & 0x30) == 0 ? withViewModel | (composer.changedInstance(onBack) ? 32 : 16) : withViewModel;
        // Worked example: with both parameters unchanged, the flags hold 2|16 = 18, so (flags &
        // 0x13) == 18 and the body may be skipped. Bit 0 of the flags forces execution regardless.
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            Context context = (Context) composer.consume(AndroidLocals.LocalContext);
            Resources resources = (Resources) composer.consume(AndroidLocals.LocalResources);
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            DoriApp app = (DoriApp) applicationContext;
            Object rememberedScope = composer.rememberedValue();
            TaggedHelper empty = ComposerCompanion.empty;
            if (rememberedScope == empty) {
                // The coroutine scope is remembered once, so every export or import job launched
                // from this section runs in the same composition-bound scope.
                rememberedScope = ComposeUtils.rememberCoroutineScope(composer);
                composer.updateRememberedValue(rememberedScope);
            }
            CoroutineScope scope = (CoroutineScope) rememberedScope;
            StateHolder settingsState = Equality.collectState(viewModel.settingsFlow, composer);
            // Section state, kept across recompositions: the passphrase text (starts empty), a
            // busy flag (starts false), and nullable result and error messages (start with none
            // shown).
            Object rememberedPassphrase = composer.rememberedValue();
            if (rememberedPassphrase == empty) {
                rememberedPassphrase = update.mutableStateOf("");
                composer.updateRememberedValue(rememberedPassphrase);
            }
            MutableState passphrase = (MutableState) rememberedPassphrase;
            Object rememberedBusy = composer.rememberedValue();
            if (rememberedBusy == empty) {
                rememberedBusy = update.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedBusy);
            }
            MutableState busy = (MutableState) rememberedBusy;
            Object rememberedResult = composer.rememberedValue();
            String hint = null;
            if (rememberedResult == empty) {
                rememberedResult = update.mutableStateOf(null);
                composer.updateRememberedValue(rememberedResult);
            }
            MutableState resultMessage = (MutableState) rememberedResult;
            Object rememberedError = composer.rememberedValue();
            if (rememberedError == empty) {
                rememberedError = update.mutableStateOf(null);
                composer.updateRememberedValue(rememberedError);
            }
            MutableState errorMessage = (MutableState) rememberedError;
            // Export uses a create-document contract for an application/octet-stream file. Its
            // callback captures the passphrase and the message states and is rebuilt when the
            // scope, resources, context, app or view model instance changes.
            MimeType createContract = new MimeType("application/octet-stream");
            boolean exportChanged = composer.changedInstance(scope) | composer.changedInstance(resources) | composer.changedInstance(context)
                    | composer.changedInstance(app) | composer.changedInstance(viewModel);
            Object exportCallback = composer.rememberedValue();
            if (exportChanged || exportCallback == empty) {
                exportCallback = new ExportActionFactory(context, passphrase, app, viewModel, scope, busy, resultMessage, errorMessage, resources, 2);
                composer.updateRememberedValue(exportCallback);
            }
            CollectedState exportLauncher = FlowStateKt.rememberLauncher(createContract, (Function1) exportCallback, composer);
            // Import uses the ValueWrapper(0) contract. Its callback does not capture the view
            // model, so the view model is not part of its rebuild keys.
            ValueWrapper openContract = new ValueWrapper(0);
            boolean importChanged = composer.changedInstance(scope) | composer.changedInstance(resources) | composer.changedInstance(context)
                    | composer.changedInstance(app);
            Object importCallback = composer.rememberedValue();
            if (importChanged || importCallback == empty) {
                importCallback = new ExportAction(app, passphrase, context, scope, busy, resultMessage, errorMessage, resources);
                composer.updateRememberedValue(importCallback);
            }
            CollectedState importLauncher = FlowStateKt.rememberLauncher(openContract, (Function1) importCallback, composer);
            String passphraseValue = (String) passphrase.getValue();
            // Short passphrases get a hint; an empty one gets none
            if (((String) passphrase.getValue()).length() > 0 && ((String) passphrase.getValue()).length() < 10) {
                hint = HashUtils.stringInGroup(composer, 245275755, R.string.backup_passphrase_hint, composer, false);
            } else {
                composer.startReplaceGroup(-986334943);
                composer.end(false);
            }
            boolean isBusy = (Boolean) busy.getValue();
            String result = (String) resultMessage.getValue();
            // The passphrase binding captures only the remembered passphrase state, so it is
            // created once and never rebuilt.
            Object passphraseAction = composer.rememberedValue();
            if (passphraseAction == empty) {
                passphraseAction = new BindingAction(passphrase, 19);
                composer.updateRememberedValue(passphraseAction);
            }
            Function1 onPassphraseChange = (Function1) passphraseAction;
            boolean exportLauncherChanged = composer.changedInstance(exportLauncher);
            Object exportAction = composer.rememberedValue();
            // The export and import actions both capture the passphrase state. They differ only in
            // the launcher they start (selector 0 for export, 1 for import) and are rebuilt when
            // their launcher instance changes.
            if (exportLauncherChanged || exportAction == empty) {
                exportAction = new CollectAction(exportLauncher, passphrase, 0);
                composer.updateRememberedValue(exportAction);
            }
            Action2 onExport = (Action2) exportAction;
            boolean importLauncherChanged = composer.changedInstance(importLauncher);
            Object importAction = composer.rememberedValue();
            if (importLauncherChanged || importAction == empty) {
                importAction = new CollectAction(importLauncher, passphrase, 1);
                composer.updateRememberedValue(importAction);
            }
            Action2 onImport = (Action2) importAction;
            String error = (String) errorMessage.getValue();
            // The locked flag comes from settings, and the lock toggle action (selector 1) runs in
            // this section's scope against the app.
            boolean locked = ((AppSettings) settingsState.getValue()).locked;
            boolean toggleChanged = composer.changedInstance(scope) | composer.changedInstance(app);
            Object toggleAction = composer.rememberedValue();
            if (toggleChanged || toggleAction == empty) {
                toggleAction = new ScopedToggleAction(scope, app, 1);
                composer.updateRememberedValue(toggleAction);
            }
            // backupScreen receives onBack's change bits moved from the second slot to the fifth
            // (flags << 9 & 0xe000), matching onBack's position in that call.
            MatrixUtils.backupScreen(passphraseValue, hint, isBusy, result, onBack, onPassphraseChange, onExport, onImport, error, locked,
                    (Action2) toggleAction, composer, flags << 9 & 0xe000 | 0x30000);
        } else {
            composer.skipToGroupEnd();
        }
        HeightProviderImpl recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.listener = new BackupSectionRestart(viewModel, onBack, changed, 6);
        }
    }

    public static final void runBackupJob(CoroutineScope backupScope, MutableState showBackupLoading, MutableState backupError, MutableState backupMessage, Resources resources, MutableState exportedFileUri, int successMessageId, Function1 jobBlock) {
        // Re-entry guard: while a job is running, later calls return without launching anything,
        // so repeated taps start only one job at a time.
        if ((Boolean) showBackupLoading.getValue()) {
            return;
        }
        // The loading flag is set and any old error and message are cleared before the launch, so
        // a previous result is not shown while the new job runs. This method never sets loading
        // back to false. BackupJobBlock is handed that flag together with the other states.
        showBackupLoading.setValue(Boolean.TRUE);
        backupError.setValue(null);
        backupMessage.setValue(null);
        ComposeUtils.launchCoroutineWithDefaults(backupScope, null, null, new BackupJobBlock(jobBlock, resources, successMessageId, backupError, backupMessage, exportedFileUri, showBackupLoading, null), 3);
    }

    public static final void exportSection(NoteViewModel viewModel, Action2 onStopAudio, Composer composer, int changed) {
        onStopAudio.getClass();
        composer.startRestartGroup(457374254);
        // The change bits for both parameters are always computed here, regardless of what the
        // caller already passed in changed.
        int flags = (composer.changedInstance(viewModel) ? 4 : 2) | changed | (composer.changedInstance(onStopAudio) ? 32 : 16);
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            Context context = (Context) composer.consume(AndroidLocals.LocalContext);
            Resources resources = (Resources) composer.consume(AndroidLocals.LocalResources);
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            DoriApp app = (DoriApp) applicationContext;
            StateHolder settingsState = Equality.collectState(viewModel.settingsFlow, composer);
            Object rememberedScope = composer.rememberedValue();
            TaggedHelper empty = ComposerCompanion.empty;
            if (rememberedScope == empty) {
                rememberedScope = ComposeUtils.rememberCoroutineScope(composer);
                composer.updateRememberedValue(rememberedScope);
            }
            CoroutineScope scope = (CoroutineScope) rememberedScope;
            Object rememberedTarget = composer.rememberedValue();
            if (rememberedTarget == empty) {
                rememberedTarget = update.mutableStateOf(null);
                composer.updateRememberedValue(rememberedTarget);
            }
            // The export target is null until a job sets it, and it is passed to the screen as is.
            MutableState exportTarget = (MutableState) rememberedTarget;
            Object rememberedMessage = composer.rememberedValue();
            if (rememberedMessage == empty) {
                rememberedMessage = update.mutableStateOf(null);
                composer.updateRememberedValue(rememberedMessage);
            }
            MutableState resultMessage = (MutableState) rememberedMessage;
            Object rememberedError = composer.rememberedValue();
            if (rememberedError == empty) {
                rememberedError = update.mutableStateOf(null);
                composer.updateRememberedValue(rememberedError);
            }
            MutableState errorMessage = (MutableState) rememberedError;
            boolean appChanged = composer.changedInstance(app);
            Object rememberedJob = composer.rememberedValue();
            // The export job function is rebuilt when the app instance changes. Its identity is
            // part of the rebuild keys of both launcher callbacks, so a new job object also
            // produces new callbacks.
            if (appChanged || rememberedJob == empty) {
                rememberedJob = new UpdateCheckAction(app, null, 5);
                composer.updateRememberedValue(rememberedJob);
            }
            Function1 exportJob = (Function1) rememberedJob;
            // Zip export uses a create-document contract for application/zip. Its callback also
            // captures the view model, which the calendar callback below does not.
            MimeType zipContract = new MimeType("application/zip");
            boolean zipChanged = composer.changedInstance(scope) | composer.changedInstance(resources) | composer.changedInstance(context)
                    | composer.changedInstance(exportJob) | composer.changedInstance(viewModel) | composer.changedInstance(app);
            Object zipCallback = composer.rememberedValue();
            if (zipChanged || zipCallback == empty) {
                zipCallback = new ExportActionFactory(context, exportJob, viewModel, app, scope, exportTarget, resultMessage, errorMessage, resources);
                composer.updateRememberedValue(zipCallback);
            }
            CollectedState zipLauncher = FlowStateKt.rememberLauncher(zipContract, (Function1) zipCallback, composer);
            // Calendar export uses a create-document contract for text/calendar files and shares
            // the target, message and error states with the zip export.
            MimeType calendarContract = new MimeType("text/calendar");
            boolean calendarChanged = composer.changedInstance(scope) | composer.changedInstance(resources) | composer.changedInstance(context)
                    | composer.changedInstance(exportJob) | composer.changedInstance(app);
            Object calendarCallback = composer.rememberedValue();
            if (calendarChanged || calendarCallback == empty) {
                calendarCallback = new ExportAction(context, exportJob, app, scope, exportTarget, resultMessage, errorMessage, resources);
                composer.updateRememberedValue(calendarCallback);
            }
            CollectedState calendarLauncher = FlowStateKt.rememberLauncher(calendarContract, (Function1) calendarCallback, composer);
            ExportTarget target = (ExportTarget) exportTarget.getValue();
            String result = (String) resultMessage.getValue();
            String error = (String) errorMessage.getValue();
            boolean locked = ((AppSettings) settingsState.getValue()).locked;
            boolean toggleChanged = composer.changedInstance(scope) | composer.changedInstance(app);
            Object toggleAction = composer.rememberedValue();
            if (toggleChanged || toggleAction == empty) {
                toggleAction = new ScopedToggleAction(scope, app, 0);
                composer.updateRememberedValue(toggleAction);
            }
            Action2 onToggle = (Action2) toggleAction;
            boolean launchersChanged = composer.changedInstance(zipLauncher) | composer.changedInstance(calendarLauncher);
            Object exportAction = composer.rememberedValue();
            if (launchersChanged || exportAction == empty) {
                // A single export action receives both launchers and is rebuilt when either
                // launcher instance changes, so it never starts a stale launcher.
                exportAction = new ParameterizedAction(5, zipLauncher, calendarLauncher);
                composer.updateRememberedValue(exportAction);
            }
            // exportScreen receives onStopAudio's change bits moved from the second slot to the
            // fourth (flags << 6 & 0x1c00), matching its position in that call.
            MatrixUtils.exportScreen(target, result, error, onStopAudio, locked, onToggle, (Function1) exportAction, composer, flags << 6 & 0x1c00);
        } else {
            composer.skipToGroupEnd();
        }
        HeightProviderImpl recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.listener = new ViewModelSectionRestart(viewModel, onStopAudio, changed, 2);
        }
    }

    public static final void sectionHeader(String title, Action2 onLicensesClick, Composer composer, int changed) {
        title.getClass();
        onLicensesClick.getClass();
        composer.startRestartGroup(2089643204);
        // The title is compared by equality (changed) rather than by instance, so an equal string
        // passed again counts as unchanged.
        int flags = (composer.changed(title) ? 4 : 2) | changed | (composer.changedInstance(onLicensesClick) ? 32 : 16);
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            Context context = (Context) composer.consume(AndroidLocals.LocalContext);
            // (flags & 0xe) == 4 is true exactly when this call marked the title as changed. The
            // loader is then rebuilt, as it is when the context instance changes, so it always
            // loads the text for the current title.
            boolean loaderChanged = (flags & 0xe) == 4 | composer.changedInstance(context);
            Object rememberedLoader = composer.rememberedValue();
            if (loaderChanged || rememberedLoader == ComposerCompanion.empty) {
                rememberedLoader = new LicenseTextLoader(context, title, null, 1);
                composer.updateRememberedValue(rememberedLoader);
            }
            Function2 loader = (Function2) rememberedLoader;
            int shifted = flags << 3;
            // The text starts as an empty string and is replaced once the loader produces a value.
            // The producer is keyed on the title and the context, and the title's change bits are
            // moved into the second slot to match.
            StateHolder licenseText = update.produceStateKeyed("", title, context, loader, composer, shifted & 0x70 | 6);
            // The display name is the part before the first '-', then before the first '.', with
            // its first character title-cased. For example, "sample-2.0.txt" becomes "sample" and
            // then "Sample". An empty result is left empty, which the length check guards.
            String name = Text.substringBefore(Text.substringBefore(title, '-'), '.');
            MatrixUtils.licenseTextScreen(name.length() > 0 ? Equality.titlecase(name.charAt(0)) + name.substring(1) : name, (String) licenseText.getValue(), onLicensesClick, composer,
                    shifted & 0x380);
        } else {
            composer.skipToGroupEnd();
        }
        HeightProviderImpl recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.listener = new LicenseDetailRestart(title, onLicensesClick, changed);
        }
    }

    public static final void licensesSection(Action2 onLicensesClick, Function1 onStopAudio, Composer composer, int changed) {
        onLicensesClick.getClass();
        onStopAudio.getClass();
        composer.startRestartGroup(1667167950);
        int flags = (composer.changedInstance(onLicensesClick) ? 4 : 2) | changed | (composer.changedInstance(onStopAudio) ? 32 : 16);
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            Context context = (Context) composer.consume(AndroidLocals.LocalContext);
            boolean contextChanged = composer.changedInstance(context);
            Object rememberedLoader = composer.rememberedValue();
            TaggedHelper empty = ComposerCompanion.empty;
            if (contextChanged || rememberedLoader == empty) {
                // The loader that lists license files is rebuilt only when the context instance
                // changes.
                rememberedLoader = new ContextAction(context, null, 0);
                composer.updateRememberedValue(rememberedLoader);
            }
            Function2 loader = (Function2) rememberedLoader;
            Object rememberedFiles = composer.rememberedValue();
            if (rememberedFiles == empty) {
                // The file list starts empty, so the screen shows no entries until the effect
                // fills this state.
                rememberedFiles = update.mutableStateOf(EmptyList.INSTANCE);
                composer.updateRememberedValue(rememberedFiles);
            }
            MutableState licenseFiles = (MutableState) rememberedFiles;
            boolean loaderChanged = composer.changedInstance(loader);
            Object rememberedEffect = composer.rememberedValue();
            // The effect object is rebuilt when the loader instance changes, but its launch is
            // keyed on the context, so the list is reloaded when the context changes.
            if (loaderChanged || rememberedEffect == empty) {
                rememberedEffect = new LicenseLoadAction(loader, licenseFiles, null, 1);
                composer.updateRememberedValue(rememberedEffect);
            }
            ComposeUtils.launchedEffect((Function2) rememberedEffect, composer, context);
            Iterable files = (List) licenseFiles.getValue();
            ArrayList licenses = new ArrayList<>(IterableUtils.mapCapacity(files, 10));
            for (String file : (Iterable<String>) files) {
                // The display name is derived the same way as in sectionHeader: text before '-'
                // and then before '.', with the first character title-cased.
                String name = Text.substringBefore(Text.substringBefore(file, '-'), '.');
                if (name.length() > 0) {
                    name = Equality.titlecase(name.charAt(0)) + name.substring(1);
                }
                String license;
                // Checks run in a fixed order. A name containing "OFL" is labelled OFL 1.1, even
                // if it also contains another keyword. Otherwise "lucide" gives ISC, then
                // "petrovich" gives MIT, and anything else gets an empty label.
                if (Text.contains(file, "OFL", false)) {
                    license = "OFL 1.1";
                } else {
                    // The keyword checks after the OFL check run on a lowercase copy made with
                    // Locale.ROOT, so "Lucide" matches as well and the result does not depend on
                    // the device locale's casing rules.
                    Locale locale = Locale.ROOT;
                    String lowerName = file.toLowerCase(locale);
                    lowerName.getClass();
                    if (Text.contains(lowerName, "lucide", false)) {
                        license = "ISC";
                    } else {
                        String lowerFile = file.toLowerCase(locale);
                        lowerFile.getClass();
                        license = Text.contains(lowerFile, "petrovich", false) ? "MIT" : "";
                    }
                }
                licenses.add(new LicenseInfo(name, license));
            }
            // (flags & 0x70) == 32 is true when this call marked onStopAudio as changed. The open
            // action is rebuilt then, or when the licenseFiles state object changes, so it always
            // resolves entries against the current callback and list.
            boolean callbackChanged = (flags & 0x70) == 32;
            boolean openChanged = composer.changed(licenseFiles) | callbackChanged;
            Object rememberedOpen = composer.rememberedValue();
            if (openChanged || rememberedOpen == empty) {
                rememberedOpen = new ParameterizedAction(6, onStopAudio, licenseFiles);
                composer.updateRememberedValue(rememberedOpen);
            }
            MatrixUtils.licensesScreen(licenses, onLicensesClick, (Function1) rememberedOpen, composer, flags << 3 & 0x70);
        } else {
            composer.skipToGroupEnd();
        }
        HeightProviderImpl recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.listener = new LicensesAction(onLicensesClick, onStopAudio, changed, 28);
        }
    }

    public static final void microphoneSection(NoteViewModel viewModel, Function1 onUpdateSetting, AudioPlaybackController audioPlayback, Action2 onBack, Composer composer, int changed) {
        onUpdateSetting.getClass();
        onBack.getClass();
        composer.startRestartGroup(-751186792);
        // Four parameter slots. audioPlayback is compared by equality (256 changed, 128
        // unchanged), while the other three are compared by instance.
        int flags = changed | (composer.changedInstance(viewModel) ? 4 : 2) | (composer.changedInstance(onUpdateSetting) ? 32 : 16)
                | (composer.changed(audioPlayback) ? 256 : 128) | (composer.changedInstance(onBack) ? 2048 : 1024);
        // Worked example: with all four parameters unchanged, the flags hold 2|16|128|1024 = 1170,
        // so (flags & 0x493) == 1170 and the body may be skipped.
        if (composer.shouldExecute(flags & 1, (flags & 0x493) != 1170)) {
            Context context = (Context) composer.consume(AndroidLocals.LocalContext);
            Resources resources = (Resources) composer.consume(AndroidLocals.LocalResources);
            MutableState settingsState = Equality.collectState(viewModel.settingsFlow, composer);
            MutableState recordingState = Equality.collectState(RecordingService.state, composer);
            boolean contextChanged = composer.changedInstance(context);
            Object rememberedLoader = composer.rememberedValue();
            TaggedHelper empty = ComposerCompanion.empty;
            if (contextChanged || rememberedLoader == empty) {
                rememberedLoader = new ContextAction(context, null, 1);
                composer.updateRememberedValue(rememberedLoader);
            }
            // The list of input devices comes from a producer that starts from an empty list.
            // Until the producer delivers, no devices are listed and selectedDevice below is -1.
            MutableState inputDevices = update.produceState((Function2) rememberedLoader, composer, EmptyList.INSTANCE);
            Object rememberedLevels = composer.rememberedValue();
            // The levels list is created once, empty, and then kept. The sampler effect and the
            // test action both receive this same instance.
            if (rememberedLevels == empty) {
                ArrayList initial = new ArrayList<>();
                SnapshotStateList created = new SnapshotStateList();
                created.addAll(initial);
                composer.updateRememberedValue(created);
                rememberedLevels = created;
            }
            SnapshotStateList levels = (SnapshotStateList) rememberedLevels;
            boolean testing;
            // A test is running only while a recording is active and its source is "TEST". A
            // recording from any other source never counts as a test.
            if (((RecordingState) recordingState.getValue()).recording && Equality.areEqual(((RecordingState) recordingState.getValue()).source, "TEST")) {
                testing = true;
            } else {
                testing = false;
            }
            Long startedAt = ((RecordingState) recordingState.getValue()).startedAt;
            Boolean testingKey = testing;
            boolean samplerChanged = composer.changed(testing) | composer.changed(recordingState);
            Object rememberedSampler = composer.rememberedValue();
            if (samplerChanged || rememberedSampler == empty) {
                rememberedSampler = new AudioLevelSampler(testing, levels, recordingState, null, 1);
                composer.updateRememberedValue(rememberedSampler);
            }
            // The sampler relaunches when the recording start time or the testing flag changes, so
            // each new test recording gets a fresh sampling run.
            ComposeUtils.launchedEffectTwoKeys(startedAt, testingKey, (Function2) rememberedSampler, composer);
            String status;
            // The test result is only reported once a test recording has finished
            if (!testing && Equality.areEqual(((RecordingState) recordingState.getValue()).source, "TEST")) {
                // Priority for a finished test: an error gives "failed", then a quiet signal gives
                // "quiet", then a rejected route gives "rejected". For example, a quiet recording
                // on a rejected route reports "quiet". With none of these and a blank actual route
                // there is no status; otherwise the route name is formatted into the message.
                if (((RecordingState) recordingState.getValue()).error != null) {
                    status = HashUtils.stringInGroup(composer, -335971583, R.string.recording_failed, composer, false);
                } else if (((RecordingState) recordingState.getValue()).quiet) {
                    status = HashUtils.stringInGroup(composer, -335969247, R.string.microphone_quiet, composer, false);
                } else if (!((RecordingState) recordingState.getValue()).routeAccepted) {
                    status = HashUtils.stringInGroup(composer, -335966614, R.string.microphone_route_rejected, composer, false);
                } else if (Text.isBlank(((RecordingState) recordingState.getValue()).actualRoute)) {
                    composer.startReplaceGroup(-1824852315);
                    composer.end(false);
                    status = null;
                } else {
                    composer.startReplaceGroup(-335963559);
                    status = ErrorUtils.formattedStringResource(R.string.microphone_actual_route, new Object[]{((RecordingState) recordingState.getValue()).actualRoute}, composer);
                    composer.end(false);
                }
            } else {
                composer.startReplaceGroup(-1825229275);
                composer.end(false);
                status = null;
            }
            // Labels are built in microphoneOptions order, so the label at position i always
            // belongs to option i.
            composer.startReplaceGroup(-335957799);
            List options = SettingsSectionsKt.microphoneOptions;
            ArrayList optionLabels = new ArrayList<>(IterableUtils.mapCapacity(options, 10));
            Iterator labelIterator = options.iterator();
            while (labelIterator.hasNext()) {
                optionLabels.add(ErrorUtils.stringResource(((Number) ((Pair) labelIterator.next()).second).intValue(), composer));
            }
            composer.end(false);
            // Linear search for the stored microphone value. For example, "CAMERA" yields index 1.
            // A value with no match yields -1, which the next line replaces with 0, the DEFAULT
            // entry.
            Iterator optionIterator = options.iterator();
            int optionIndex = 0;
            while (true) {
                if (!optionIterator.hasNext()) {
                    optionIndex = -1;
                    break;
                }
                if (Equality.areEqual(((Pair) optionIterator.next()).first, ((AppSettings) settingsState.getValue()).microphone)) {
                    break;
                }
                optionIndex++;
            }
            int selectedOption = optionIndex < 0 ? 0 : optionIndex;
            boolean noInputDevice = Text.isBlank(((AppSettings) settingsState.getValue()).inputDeviceId);
            levels.getClass();
            SnapshotSummary levelSnapshot = PreferenceKeys.summarize(levels).register;
            // The result level is Success only when the recording was not quiet, had no error and
            // its route was accepted. Any one failing condition gives Warning. It is computed even
            // when no test has run.
            ResultLevel resultLevel = !((RecordingState) recordingState.getValue()).quiet && ((RecordingState) recordingState.getValue()).error == null
                    && ((RecordingState) recordingState.getValue()).routeAccepted ? ResultLevel.Success : ResultLevel.Warning;
            Iterable devices = (List) inputDevices.getValue();
            ArrayList deviceLabels = new ArrayList<>(IterableUtils.mapCapacity(devices, 10));
            for (LicenseEntry device : (Iterable<LicenseEntry>) devices) {
                deviceLabels.add(device.label);
            }
            // Unlike the option index, the device index is not clamped. A stored device id missing
            // from the list stays -1, and so does a blank id, unless a listed device has that same
            // id.
            Iterator deviceIterator = ((List) inputDevices.getValue()).iterator();
            int selectedDevice = 0;
            while (true) {
                if (!deviceIterator.hasNext()) {
                    selectedDevice = -1;
                    break;
                }
                if (((LicenseEntry) deviceIterator.next()).id.equals(((AppSettings) settingsState.getValue()).inputDeviceId)) {
                    break;
                }
                selectedDevice++;
            }
            // Playback is offered only when a test recording exists and no test is running at the
            // moment.
            boolean canPlayTest = ((RecordingState) recordingState.getValue()).testRecording != null && !testing;
            MicrophoneModel microphoneModel = new MicrophoneModel(optionLabels, selectedOption, noInputDevice, testing, levelSnapshot, status, resultLevel,
                    deviceLabels, selectedDevice, canPlayTest);
            boolean optionChanged = composer.changed(recordingState) | composer.changedInstance(viewModel) | composer.changed(settingsState);
            Object rememberedOption = composer.rememberedValue();
            if (optionChanged || rememberedOption == empty) {
                rememberedOption = new ToggleAction(viewModel, recordingState, settingsState, 1);
                composer.updateRememberedValue(rememberedOption);
            }
            Function1 onOptionSelected = (Function1) rememberedOption;
            boolean deviceChanged = composer.changed(recordingState) | composer.changedInstance(viewModel) | composer.changed(settingsState)
                    | composer.changed(inputDevices);
            Object rememberedDevice = composer.rememberedValue();
            if (deviceChanged || rememberedDevice == empty) {
                MicrophoneAction action = new MicrophoneAction(viewModel, recordingState, settingsState, inputDevices, 0);
                composer.updateRememberedValue(action);
                rememberedDevice = action;
            }
            Function1 onDeviceSelected = (Function1) rememberedDevice;
            // The test action receives the levels list, onUpdateSetting and the recording state.
            // It is rebuilt when the recording state changes or when this call marked
            // onUpdateSetting as changed ((flags & 0x70) == 32).
            boolean testChanged = composer.changed(recordingState) | (flags & 0x70) == 32;
            Object rememberedTest = composer.rememberedValue();
            if (testChanged || rememberedTest == empty) {
                rememberedTest = new ResetAction(levels, onUpdateSetting, recordingState, 25);
                composer.updateRememberedValue(rememberedTest);
            }
            Action2 onTest = (Action2) rememberedTest;
            boolean secondDeviceChanged = composer.changed(recordingState) | composer.changedInstance(viewModel) | composer.changed(settingsState)
                    | composer.changed(inputDevices);
            Object rememberedSecond = composer.rememberedValue();
            if (secondDeviceChanged || rememberedSecond == empty) {
                MicrophoneAction action = new MicrophoneAction(viewModel, recordingState, settingsState, inputDevices, 1);
                composer.updateRememberedValue(action);
                rememberedSecond = action;
            }
            Function1 onRouteSelected = (Function1) rememberedSecond;
            // The play action is rebuilt when the recording state changes or when audioPlayback is
            // marked changed ((flags & 0x380) == 256), so playback always goes through the current
            // controller.
            boolean playChanged = composer.changed(recordingState) | (flags & 0x380) == 256;
            Object rememberedPlay = composer.rememberedValue();
            if (playChanged || rememberedPlay == empty) {
                rememberedPlay = new SwitchTask(recordingState, audioPlayback);
                composer.updateRememberedValue(rememberedPlay);
            }
            // microphoneScreen receives onBack's change bits moved from the fourth slot (0x1c00)
            // to the second (0x70) by shifting right 6.
            MatrixUtils.microphoneScreen(microphoneModel, onBack, onOptionSelected, onDeviceSelected, onTest, onRouteSelected, (Action2) rememberedPlay, composer,
                    flags >> 6 & 0x70);
        } else {
            composer.skipToGroupEnd();
        }
        HeightProviderImpl recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.listener = new SectionAction(viewModel, onUpdateSetting, audioPlayback, onBack, changed, 6);
        }
    }

    public static final void consentSection(NoteViewModel viewModel, Action2 onBack, Composer composer, int changed) {
        onBack.getClass();
        composer.startRestartGroup(-1488175299);
        int flags = (composer.changedInstance(viewModel) ? 4 : 2) | changed | (composer.changedInstance(onBack) ? 32 : 16);
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            StateHolder settingsState = Equality.collectState(viewModel.settingsFlow, composer);
            // The empty inputs array means no key can reset the saved server URL. The init action
            // built from the settings state only supplies its starting value.
            Object[] inputs = new Object[0];
            boolean settingsChanged = composer.changed(settingsState);
            Object rememberedInit = composer.rememberedValue();
            TaggedHelper empty = ComposerCompanion.empty;
            if (settingsChanged || rememberedInit == empty) {
                rememberedInit = new DerivedStateAction(settingsState, 2);
                composer.updateRememberedValue(rememberedInit);
            }
            MutableState serverUrl = (MutableState) update.rememberSaveable(inputs, (Action2) rememberedInit, composer, 0);
            Object rememberedCode = composer.rememberedValue();
            if (rememberedCode == empty) {
                rememberedCode = update.mutableStateOf("");
                composer.updateRememberedValue(rememberedCode);
            }
            MutableState code = (MutableState) rememberedCode;
            // Once an auth token exists, the field shows the server URL saved in settings. Before
            // that, it shows the text the user is editing.
            String shownUrl = !Text.isBlank(((AppSettings) settingsState.getValue()).authToken) ? ((AppSettings) settingsState.getValue()).serverUrl : (String) serverUrl.getValue();
            String codeValue = (String) code.getValue();
            boolean registered = !Text.isBlank(((AppSettings) settingsState.getValue()).deviceId);
            boolean urlChanged = composer.changed(serverUrl);
            Object rememberedUrlAction = composer.rememberedValue();
            if (urlChanged || rememberedUrlAction == empty) {
                // The URL binding is rebuilt when the saved URL state object changes. The code
                // binding captures a plain remembered state, so it is created once.
                rememberedUrlAction = new BindingAction(serverUrl, 20);
                composer.updateRememberedValue(rememberedUrlAction);
            }
            Function1 onUrlChange = (Function1) rememberedUrlAction;
            Object rememberedCodeAction = composer.rememberedValue();
            if (rememberedCodeAction == empty) {
                rememberedCodeAction = new BindingAction(code, 21);
                composer.updateRememberedValue(rememberedCodeAction);
            }
            Function1 onCodeChange = (Function1) rememberedCodeAction;
            boolean connectChanged = composer.changedInstance(viewModel) | composer.changed(serverUrl) | composer.changed(settingsState);
            Object rememberedConnect = composer.rememberedValue();
            if (connectChanged || rememberedConnect == empty) {
                // The connect task captures the view model, the URL and code states and the
                // settings state, and it is rebuilt when any captured object other than the code
                // state changes.
                UiActionTask task = new UiActionTask(viewModel, serverUrl, code, settingsState, 9);
                composer.updateRememberedValue(task);
                rememberedConnect = task;
            }
            Action2 onConnect = (Action2) rememberedConnect;
            boolean connected = !Text.isBlank(((AppSettings) settingsState.getValue()).authToken);
            boolean processingConsent = ((AppSettings) settingsState.getValue()).processingConsent;
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object rememberedConsent = composer.rememberedValue();
            if (viewModelChanged || rememberedConsent == empty) {
                // Method reference bound to the view model's processingConsent. It is rebuilt only
                // when the view model instance changes.
                ProcessingConsentReference reference = new ProcessingConsentReference(1, viewModel, NoteViewModel.class, "processingConsent",
                        "processingConsent(Z)Lkotlinx/coroutines/Job;", 8, 1);
                composer.updateRememberedValue(reference);
                rememberedConsent = reference;
            }
            Function1 onConsentChange = (Function1) rememberedConsent;
            boolean syncEnabled = ((AppSettings) settingsState.getValue()).syncEnabled;
            Function1 onSyncChange;
            // The sync switch gets a callback only after an auth token exists. Without one, the
            // screen receives null for it.
            if (!Text.isBlank(((AppSettings) settingsState.getValue()).authToken)) {
                composer.startReplaceGroup(-1577047409);
                boolean syncViewModelChanged = composer.changedInstance(viewModel);
                Object rememberedSync = composer.rememberedValue();
                if (syncViewModelChanged || rememberedSync == empty) {
                    rememberedSync = new ConsentAction(viewModel, 10);
                    composer.updateRememberedValue(rememberedSync);
                }
                onSyncChange = (Function1) rememberedSync;
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1577019200);
                composer.end(false);
                onSyncChange = null;
            }
            MatrixUtils.consentScreen(shownUrl, codeValue, registered, onBack, onUrlChange, onCodeChange, onConnect, connected, processingConsent, onConsentChange,
                    syncEnabled, onSyncChange, composer, flags << 9 & 0xe000 | 0x180c00);
        } else {
            composer.skipToGroupEnd();
        }
        HeightProviderImpl recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.listener = new ViewModelSectionRestart(viewModel, onBack, changed, 3);
        }
    }

    public static final void voiceSettingsSection(NoteViewModel viewModel, Function1 onUpdateSetting, Action2 onStopAudio, Action2 onBack, Composer composer, int changed) {
        onUpdateSetting.getClass();
        onStopAudio.getClass();
        onBack.getClass();
        composer.startRestartGroup(-2017031626);
        int flags = changed | (composer.changedInstance(viewModel) ? 4 : 2) | (composer.changedInstance(onUpdateSetting) ? 32 : 16)
                | (composer.changedInstance(onStopAudio) ? 256 : 128) | (composer.changedInstance(onBack) ? 2048 : 1024);
        if (composer.shouldExecute(flags & 1, (flags & 0x493) != 1170)) {
            Context context = (Context) composer.consume(AndroidLocals.LocalContext);
            Resources resources = (Resources) composer.consume(AndroidLocals.LocalResources);
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            DoriApp app = (DoriApp) applicationContext;
            StateHolder settingsState = Equality.collectState(viewModel.settingsFlow, composer);
            // The update state comes from the updater held by the app, and it is read here only to
            // show an available version.
            StateHolder updateState = Equality.collectState(((AppUpdater) app.updater.getValue()).stateFlow, composer);
            Object rememberedScope = composer.rememberedValue();
            TaggedHelper empty = ComposerCompanion.empty;
            if (rememberedScope == empty) {
                rememberedScope = ComposeUtils.rememberCoroutineScope(composer);
                composer.updateRememberedValue(rememberedScope);
            }
            CoroutineScope scope = (CoroutineScope) rememberedScope;
            Object rememberedAlarmMode = composer.rememberedValue();
            if (rememberedAlarmMode == empty) {
                // The alarm mode and the background permission below are read only once, when the
                // state is first created. The ON_RESUME effect is handed both states, so they can
                // be refreshed when the screen returns to the foreground.
                rememberedAlarmMode = update.mutableStateOf(viewModel.exactAlarmMode());
                composer.updateRememberedValue(rememberedAlarmMode);
            }
            MutableState alarmMode = (MutableState) rememberedAlarmMode;
            Object rememberedBackground = composer.rememberedValue();
            if (rememberedBackground == empty) {
                rememberedBackground = update.mutableStateOf(InputHelper.hasBackgroundPermission(context));
                composer.updateRememberedValue(rememberedBackground);
            }
            StateHolder backgroundAllowed = (MutableState) rememberedBackground;
            Object rememberedMessage = composer.rememberedValue();
            String updateVersion = null;
            if (rememberedMessage == empty) {
                rememberedMessage = update.mutableStateOf(null);
                composer.updateRememberedValue(rememberedMessage);
            }
            StateHolder message = (MutableState) rememberedMessage;
            LifecycleEvent onResume = LifecycleEvent.ON_RESUME;
            boolean resumeChanged = composer.changedInstance(viewModel) | composer.changedInstance(context) | composer.changedInstance(scope);
            Object rememberedResume = composer.rememberedValue();
            if (resumeChanged || rememberedResume == empty) {
                // The resume action is rebuilt when the view model, context or scope instance
                // changes. It is registered for the ON_RESUME lifecycle event.
                ResumeAction resumeAction = new ResumeAction(viewModel, context, scope, alarmMode, backgroundAllowed, 8);
                composer.updateRememberedValue(resumeAction);
                rememberedResume = resumeAction;
            }
            update.lifecycleEventEffect(onResume, null, (Action2) rememberedResume, composer, 6);
            // Finds the first option whose stored value equals the microphone setting. If none
            // matches, option ends as null and the label falls back to microphone_default.
            Iterator optionIterator = SettingsSectionsKt.microphoneOptions.iterator();
            Object option;
            do {
                if (!optionIterator.hasNext()) {
                    option = null;
                    break;
                }
                option = optionIterator.next();
            } while (!Equality.areEqual(((Pair) option).first, ((AppSettings) settingsState.getValue()).microphone));
            Pair selected = (Pair) option;
            int microphoneLabel = selected != null ? ((Number) selected.second).intValue() : R.string.microphone_default;
            String accountName = ((AppSettings) settingsState.getValue()).accountName;
            // A blank account name is passed as null, so the screen can tell "no account" apart
            // from an actual name.
            String shownAccount = Text.isBlank(accountName) ? null : accountName;
            String server = Text.removePrefix(Text.removePrefix(((AppSettings) settingsState.getValue()).serverUrl, "https://"), "http://");
            String fullLabel = ErrorUtils.stringResource(microphoneLabel, composer);
            fullLabel.getClass();
            // Only the part before " /" is shown
            int separator = Text.indexOf(fullLabel, " /", 0, false, 6);
            // Worked example: a label "A / B" is shortened to "A". A label without " /" is used
            // whole.
            String shortLabel = separator != -1 ? fullLabel.substring(0, separator) : fullLabel;
            // The exact language "en" selects the mixed-speech label, and every other language
            // value selects the Russian-speech label.
            String speechLabel = ErrorUtils.stringResource(((AppSettings) settingsState.getValue()).language.equals("en") ? R.string.mixed_speech : R.string.russian_speech,
                    composer);
            boolean registered = !Text.isBlank(((AppSettings) settingsState.getValue()).deviceId);
            boolean processingConsent = ((AppSettings) settingsState.getValue()).processingConsent;
            // exactAlarms is true only for EXACT. Notifications count as enabled for every mode
            // except NOTIFICATIONS_DISABLED, so they also count as enabled when exact alarms are
            // off.
            boolean exactAlarms = (ExactAlarmMode) alarmMode.getValue() == ExactAlarmMode.EXACT;
            boolean notificationsEnabled = (ExactAlarmMode) alarmMode.getValue() != ExactAlarmMode.NOTIFICATIONS_DISABLED;
            UpdateInfo info = ((UpdateState) updateState.getValue()).info;
            // An update version is shown only when the update info and its release are both
            // present. Otherwise it stays null.
            if (info != null) {
                UpdateRelease release = info.release;
                if (release != null) {
                    updateVersion = release.versionName;
                }
            }
            boolean background = (Boolean) backgroundAllowed.getValue();
            String messageValue = (String) message.getValue();
            SettingsModel settingsModel = new SettingsModel(shownAccount, server, shortLabel, speechLabel, registered, processingConsent, exactAlarms,
                    notificationsEnabled, updateVersion, background, messageValue);
            // All NavigateAction instances wrap onUpdateSetting and differ only by their selector.
            // They share one rebuild condition: this call marked onUpdateSetting as changed.
            boolean navigateChanged = (flags & 0x70) == 32;
            // Remembered values are read in a fixed order (nav2, nav3, nav4, consent, intent,
            // alarm, nav5, nav6, nav7, nav1, background). Reordering these blocks would hand each
            // read another action's slot.
            Object rememberedNav2 = composer.rememberedValue();
            if (navigateChanged || rememberedNav2 == empty) {
                rememberedNav2 = new NavigateAction(onUpdateSetting, 2);
                composer.updateRememberedValue(rememberedNav2);
            }
            Action2 navigate2 = (Action2) rememberedNav2;
            Object rememberedNav3 = composer.rememberedValue();
            if (navigateChanged || rememberedNav3 == empty) {
                rememberedNav3 = new NavigateAction(onUpdateSetting, 3);
                composer.updateRememberedValue(rememberedNav3);
            }
            Action2 navigate3 = (Action2) rememberedNav3;
            Object rememberedNav4 = composer.rememberedValue();
            if (navigateChanged || rememberedNav4 == empty) {
                rememberedNav4 = new NavigateAction(onUpdateSetting, 4);
                composer.updateRememberedValue(rememberedNav4);
            }
            Action2 navigate4 = (Action2) rememberedNav4;
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object rememberedConsent = composer.rememberedValue();
            if (viewModelChanged || rememberedConsent == empty) {
                rememberedConsent = new ConsentAction(viewModel, 9);
                composer.updateRememberedValue(rememberedConsent);
            }
            Function1 onConsentChange = (Function1) rememberedConsent;
            boolean contextChanged = composer.changedInstance(context);
            Object rememberedIntent = composer.rememberedValue();
            if (contextChanged || rememberedIntent == empty) {
                rememberedIntent = new ContextIntentAction(context, 2);
                composer.updateRememberedValue(rememberedIntent);
            }
            Action2 openSystemSettings = (Action2) rememberedIntent;
            boolean alarmContextChanged = composer.changedInstance(context);
            Object rememberedAlarm = composer.rememberedValue();
            if (alarmContextChanged || rememberedAlarm == empty) {
                // The alarm-settings action captures alarmMode along with the context, and it is
                // rebuilt only when the context instance changes.
                rememberedAlarm = new AlarmSettingsAction(context, alarmMode, 3);
                composer.updateRememberedValue(rememberedAlarm);
            }
            Action2 openAlarmSettings = (Action2) rememberedAlarm;
            Object rememberedNav5 = composer.rememberedValue();
            if (navigateChanged || rememberedNav5 == empty) {
                rememberedNav5 = new NavigateAction(onUpdateSetting, 5);
                composer.updateRememberedValue(rememberedNav5);
            }
            Action2 navigate5 = (Action2) rememberedNav5;
            Object rememberedNav6 = composer.rememberedValue();
            if (navigateChanged || rememberedNav6 == empty) {
                rememberedNav6 = new NavigateAction(onUpdateSetting, 6);
                composer.updateRememberedValue(rememberedNav6);
            }
            Action2 navigate6 = (Action2) rememberedNav6;
            Object rememberedNav7 = composer.rememberedValue();
            if (navigateChanged || rememberedNav7 == empty) {
                rememberedNav7 = new NavigateAction(onUpdateSetting, 7);
                composer.updateRememberedValue(rememberedNav7);
            }
            Action2 navigate7 = (Action2) rememberedNav7;
            Object rememberedNav1 = composer.rememberedValue();
            if (navigateChanged || rememberedNav1 == empty) {
                rememberedNav1 = new NavigateAction(onUpdateSetting, 1);
                composer.updateRememberedValue(rememberedNav1);
            }
            Action2 navigate1 = (Action2) rememberedNav1;
            boolean backgroundChanged = composer.changedInstance(context) | composer.changedInstance(resources);
            Object rememberedBackgroundAction = composer.rememberedValue();
            if (backgroundChanged || rememberedBackgroundAction == empty) {
                // The background-permission action holds both backgroundAllowed and message, the
                // two states the screen shows as the background flag and messageValue.
                rememberedBackgroundAction = new UiActionTask(context, resources, backgroundAllowed, message, 8);
                composer.updateRememberedValue(rememberedBackgroundAction);
            }
            // settingsScreen receives onBack's bits moved from the fourth slot to the second
            // (flags >> 6 & 0x70) and onStopAudio's bits moved from the third slot to the fifth
            // (flags << 6 & 0xe000), matching their positions in that call.
            MatrixUtils.settingsScreen(settingsModel, onBack, navigate2, navigate3, onStopAudio, navigate4, onConsentChange, openSystemSettings, openAlarmSettings,
                    navigate5, navigate6, navigate7, navigate1, (Action2) rememberedBackgroundAction, composer,
                    flags >> 6 & 0x70 | 0xe000 & flags << 6);
        } else {
            composer.skipToGroupEnd();
        }
        HeightProviderImpl recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.listener = new SectionAction(viewModel, onUpdateSetting, onStopAudio, onBack, changed, 7);
        }
    }

    public static final void updateSection(Action2 onBack, Composer composer, int changed) {
        onBack.getClass();
        composer.startRestartGroup(-38983659);
        int flags = (composer.changedInstance(onBack) ? 4 : 2) | changed;
        // Single-parameter check: with onBack unchanged, the flags hold 2, so (flags & 3) == 2 and
        // the body may be skipped.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            Context context = (Context) composer.consume(AndroidLocals.LocalContext);
            Resources resources = (Resources) composer.consume(AndroidLocals.LocalResources);
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            AppUpdater updater = (AppUpdater) ((DoriApp) applicationContext).updater.getValue();
            StateHolder updateState = Equality.collectState(updater.stateFlow, composer);
            Object rememberedScope = composer.rememberedValue();
            TaggedHelper empty = ComposerCompanion.empty;
            if (rememberedScope == empty) {
                rememberedScope = ComposeUtils.rememberCoroutineScope(composer);
                composer.updateRememberedValue(rememberedScope);
            }
            CoroutineScope scope = (CoroutineScope) rememberedScope;
            Object rememberedAutoCheck = composer.rememberedValue();
            if (rememberedAutoCheck == empty) {
                // The auto-check flag starts true in local state and is passed to the check effect
                // and the toggle action.
                rememberedAutoCheck = update.mutableStateOf(Boolean.TRUE);
                composer.updateRememberedValue(rememberedAutoCheck);
            }
            StateHolder autoCheck = (MutableState) rememberedAutoCheck;
            Object rememberedInstallFailed = composer.rememberedValue();
            if (rememberedInstallFailed == empty) {
                rememberedInstallFailed = update.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedInstallFailed);
            }
            MutableState installFailed = (MutableState) rememberedInstallFailed;
            boolean updaterChanged = composer.changedInstance(updater);
            Object rememberedEffect = composer.rememberedValue();
            if (updaterChanged || rememberedEffect == empty) {
                rememberedEffect = new UpdateCheckEffect(updater, autoCheck, null, 21);
                composer.updateRememberedValue(rememberedEffect);
            }
            // The check effect is keyed on the constant Unit.INSTANCE. A new effect object,
            // created when the updater instance changes, therefore does not restart it.
            ComposeUtils.launchedEffect((Function2) rememberedEffect, composer, Unit.INSTANCE);
            ValueWrapper installContract = new ValueWrapper(2);
            boolean installChanged = composer.changedInstance(context) | composer.changedInstance(scope) | composer.changedInstance(updater);
            Object rememberedInstall = composer.rememberedValue();
            if (installChanged || rememberedInstall == empty) {
                // The install callback captures installFailed together with the context, scope and
                // updater. It is rebuilt when any of those three instances changes.
                InstallAction installAction = new InstallAction(context, scope, updater, installFailed, 7);
                composer.updateRememberedValue(installAction);
                rememberedInstall = installAction;
            }
            CollectedState installLauncher = FlowStateKt.rememberLauncher(installContract, (Function1) rememberedInstall, composer);
            UpdateStatus status;
            // Status priority: Checking, then Downloading, then Failed (from the updater or a
            // failed install), then Ready, then Available when update info exists, otherwise
            // UpToDate. For example, a ready update whose install failed reports Failed.
            if (((UpdateState) updateState.getValue()).checking) {
                status = UpdateStatus.Checking;
            } else if (((UpdateState) updateState.getValue()).downloading) {
                status = UpdateStatus.Downloading;
            } else if (!((UpdateState) updateState.getValue()).failed && !(Boolean) installFailed.getValue()) {
                if (((UpdateState) updateState.getValue()).ready) {
                    status = UpdateStatus.Ready;
                } else if (((UpdateState) updateState.getValue()).info != null) {
                    status = UpdateStatus.Available;
                } else {
                    status = UpdateStatus.UpToDate;
                }
            } else {
                status = UpdateStatus.Failed;
            }
            UpdateInfo info = ((UpdateState) updateState.getValue()).info;
            UpdateRelease release;
            String versionName;
            if (info != null && (release = info.release) != null) {
                versionName = release.versionName;
            } else {
                versionName = null;
            }
            boolean autoCheckValue = (Boolean) autoCheck.getValue();
            // The action is keyed on the status ordinal, so a status change always produces a new
            // action carrying the current status.
            boolean statusChanged = composer.changed(status.ordinal()) | composer.changedInstance(scope) | composer.changedInstance(updater)
                    | composer.changedInstance(context) | composer.changedInstance(installLauncher);
            Object rememberedAction = composer.rememberedValue();
            String releaseNotes = null;
            if (statusChanged || rememberedAction == empty) {
                rememberedAction = new UpdateStatusAction(status, scope, context, installLauncher, installFailed, updater);
                composer.updateRememberedValue(rememberedAction);
            }
            Action2 onAction = (Action2) rememberedAction;
            boolean toggleChanged = composer.changedInstance(scope) | composer.changedInstance(updater);
            Object rememberedToggle = composer.rememberedValue();
            if (toggleChanged || rememberedToggle == empty) {
                rememberedToggle = new ToggleAction(scope, autoCheck, updater, 0);
                composer.updateRememberedValue(rememberedToggle);
            }
            Function1 onAutoCheckChange = (Function1) rememberedToggle;
            UpdateInfo notesInfo = ((UpdateState) updateState.getValue()).info;
            if (notesInfo != null) {
                UpdateRelease notesRelease = notesInfo.release;
                if (notesRelease != null) {
                    releaseNotes = notesRelease.releaseNotes;
                }
            }
            long downloadedBytes = ((UpdateState) updateState.getValue()).downloadedBytes;
            UpdateInfo sizeInfo = ((UpdateState) updateState.getValue()).info;
            UpdateRelease sizeRelease;
            long sizeBytes;
            // Without release info, the size is 0, and the downloaded byte count is passed on as
            // reported by the state.
            if (sizeInfo != null && (sizeRelease = sizeInfo.release) != null) {
                sizeBytes = sizeRelease.sizeBytes;
            } else {
                sizeBytes = 0L;
            }
            MatrixUtils.updateScreen(status, versionName, autoCheckValue, onBack, onAction, onAutoCheckChange, releaseNotes, downloadedBytes, sizeBytes, composer,
                    flags << 12 & 0xe000 | 6);
        } else {
            composer.skipToGroupEnd();
        }
        HeightProviderImpl recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.listener = new UpdateSectionRestart(changed, onBack);
        }
    }

    /**
     * Resolves the account model from the current view model store owner, using a factory bound to
     * the DoriApp application. The application context must be a DoriApp for the cast to succeed.
     */
    public static final PasswordResetState accountViewModel(Composer composer) {
        Context applicationContext = ((Context) composer.consume(AndroidLocals.LocalContext)).getApplicationContext();
        applicationContext.getClass();
        DoriApp app = (DoriApp) applicationContext;
        ViewModelFactory viewModelFactory = new ViewModelFactory(app, 1);
        ViewModelOwner owner = ViewModelOwners.current(composer);
        // When no owner is available, the method calls Preconditions.fail with a message naming
        // LocalViewModelStoreOwner and otherwise returns null.
        if (owner != null) {
            ViewModelExtras extras = owner.creationExtras();
            return (PasswordResetState) update.viewModel(ClassReferences.kotlinClass(PasswordResetState.class), owner, viewModelFactory, extras, composer);
        }
        Preconditions.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
        return null;
    }

    public static final int mapErrorToMessage(Exception mapErrorToMessage) {
        // Walks the cause chain, starting with the exception itself. The first
        // GeneralSecurityException, or ExportException with AUDIO_UNAVAILABLE, decides the
        // message. For example, an exception caused by a GeneralSecurityException maps to the
        // wrong-passphrase text.
        Throwable cause = mapErrorToMessage;
        while (cause != null) {
            if (cause instanceof GeneralSecurityException) {
                return R.string.backup_wrong_passphrase;
            }
            if (cause instanceof ExportException && ((ExportException) cause).code == ErrorCode.AUDIO_UNAVAILABLE) {
                return R.string.backup_audio_missing;
            }
            cause = cause.getCause();
        }
        // The message checks apply only when the top-level exception is an
        // IllegalArgumentException, never to its causes. A null message is treated as empty, so it
        // matches no phrase.
        if (mapErrorToMessage instanceof IllegalArgumentException) {
            String message = mapErrorToMessage.getMessage();
            if (message == null) {
                message = "";
            }
            // Phrases are checked in a fixed order: "not empty" first, then "recording", then
            // "Unknown backup format". A message containing more than one phrase maps to the first
            // match.
            if (Text.contains((CharSequence) message, (CharSequence) "not empty", true)) {
                return R.string.backup_library_not_empty;
            }
            if (Text.contains((CharSequence) message, (CharSequence) "recording", true)) {
                return R.string.export_capture_active;
            }
            if (Text.contains((CharSequence) message, (CharSequence) "Unknown backup format", true)) {
                return R.string.backup_wrong_passphrase;
            }
        }
        // Every other exception, including an IllegalArgumentException whose message contains none
        // of the phrases, maps to the generic backup_failed text.
        return R.string.backup_failed;
    }
}
