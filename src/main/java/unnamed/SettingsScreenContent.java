/*
 * Draws one section of the settings screen, chosen by caseIndex. The same two click callbacks and
 * ContentState serve every section. Cases 2, 3 and 5 wrap a titled group around a nested
 * SettingsScreenContent with index 0, 1 or 6, and index 6 falls to the default branch. Case 4
 * nests DataSettingsLambda instead. The leaf cases (0, 1 and default) draw two xg2.P rows
 * separated by ih3.i, wiring primaryClick to the first row and secondaryClick to the second.
 */
package unnamed;

import app.dori.R;

public final class SettingsScreenContent implements nv0 {
	/**
	 * Chooses the switch branch in f. Any value other than 0 to 5 draws the updates and licenses
	 * rows.
	 */
	public final int caseIndex;
	public final ContentState state;
	public final xu0 primaryClick;
	public final xu0 secondaryClick;
	
	public SettingsScreenContent(
			final ContentState state,
			final xu0 primaryClick,
			final xu0 secondaryClick,
			final int caseIndex) {
		this.caseIndex = caseIndex;
		this.state = state;
		this.primaryClick = primaryClick;
		this.secondaryClick = secondaryClick;
	}
	
	@Override
	public final Object f(final Object p1, final Object p2, final Object p3) {
		final int caseIndex = this.caseIndex;
		final xu0 secondaryClick = this.secondaryClick;
		final xu0 primaryClick = this.primaryClick;
		final nj3 unitValue = nj3.a;
		final ContentState state = this.state;
		switch(caseIndex) {
			case 0:
			{
				final pw parentScope = (pw)p1;
				final gw0 composer = (gw0)p2;
				final int changed = ((Integer)p3).intValue();
				parentScope.getClass();
				if(composer.N(changed & 0x1, (changed & 0x11) != 0x10)) {
					// Microphone row: shows state.microphoneName and opens through primaryClick.
					// The speech language row below shows state.speechLanguage and uses
					// secondaryClick.
					xg2.P(tq0.M(R.string.microphone_settings, composer), null, AppIcons.microphone, null, state.microphoneName, true, false, this.primaryClick, null, composer, 196608, 330);
					ih3.i(0, composer);
					xg2.P(tq0.M(R.string.speech_language, composer), null, AppIcons.language, null, state.speechLanguage, true, false, this.secondaryClick, null, composer, 196608, 330);
				}else {
					composer.Q();
				}
				return unitValue;
			}
			case 1:
			{
				// The local named appVersion holds exactAlarmsAllowed. When it is true, the
				// exact-alarm row gets null as its fourth argument and its click, and enabled
				// false.
				final boolean appVersion = state.exactAlarmsAllowed;
				final pw columnScope = (pw)p1;
				final gw0 componentsReady2 = (gw0)p2;
				final int exactText2 = ((Integer)p3).intValue();
				columnScope.getClass();
				if(componentsReady2.N(exactText2 & 0x1, (exactText2 & 0x11) != 0x10)) {
					final String title3 = tq0.M(R.string.settings_exact, componentsReady2);
					final g31 exactIcon = AppIcons.bell;
					final boolean exactWhenOn = state.notificationsAllowed;
					final String descTitle;
					// Each W call is matched by p(false) in both branches, so the group count
					// stays even whichever way the flag goes.
					if(appVersion) {
						componentsReady2.W(-1664577497);
						componentsReady2.p(false);
						descTitle = null;
					}else {
						componentsReady2.W(-1854811007);
						descTitle = tq0.M(R.string.settings_exact_off, componentsReady2);
						componentsReady2.p(false);
					}
					// The row is enabled and clickable only while the permission is off, so
					// tapping it can only lead toward granting it.
					final boolean exactEnabled = !appVersion;
					xu0 exactOnClick;
					if(appVersion) {
						exactOnClick = null;
					}else {
						exactOnClick = primaryClick;
					}
					xg2.P(title3, null, exactIcon, descTitle, null, exactEnabled, false, exactOnClick, null, componentsReady2, 0, 338);
					ih3.i(0, componentsReady2);
					final String appVersion2 = tq0.M(R.string.settings_notifications, componentsReady2);
					g31 notificationIcon;
					// The local named exactWhenOn holds notificationsAllowed. It picks the bell
					// icon when true and bellOff when false. As with the row above, it also picks
					// whether the off text and secondaryClick are passed.
					if(exactWhenOn) {
						notificationIcon = exactIcon;
					}else {
						notificationIcon = AppIcons.bellOff;
					}
					final String descAppVersion;
					if(exactWhenOn) {
						componentsReady2.W(-1664105305);
						componentsReady2.p(false);
						descAppVersion = null;
					}else {
						componentsReady2.W(-1854795767);
						descAppVersion = tq0.M(R.string.settings_notifications_off, componentsReady2);
						componentsReady2.p(false);
					}
					final boolean notificationEnabled = !exactWhenOn;
					xu0 notificationOnClick;
					if(exactWhenOn) {
						notificationOnClick = null;
					}else {
						notificationOnClick = secondaryClick;
					}
					xg2.P(appVersion2, null, notificationIcon, descAppVersion, null, notificationEnabled, false, notificationOnClick, null, componentsReady2, 0, 338);
				}else {
					componentsReady2.Q();
				}
				return unitValue;
			}
			case 2:
			{
				final pf1 layoutScope = (pf1)p1;
				final gw0 settings = (gw0)p2;
				final int i = ((Integer)p3).intValue();
				layoutScope.getClass();
				if(settings.N(i & 0x1, (i & 0x11) != 0x10)) {
					final String programVersion = tq0.M(R.string.settings_voice, settings);
					// The nested index 0 draws the microphone and language rows inside the group
					// titled with the voice string.
					xg2.O(null, programVersion, null, 0.0f, null, i80.P(1898012152, new SettingsScreenContent(state, primaryClick, secondaryClick, 0), settings), settings, 196608, 29);
				}else {
					settings.Q();
				}
				return unitValue;
			}
			case 3:
			{
				final pf1 layoutScope2 = (pf1)p1;
				final gw0 row = (gw0)p2;
				final int i2 = ((Integer)p3).intValue();
				layoutScope2.getClass();
				if(row.N(i2 & 0x1, (i2 & 0x11) != 0x10)) {
					final String exactOnClick2 = tq0.M(R.string.settings_reminders, row);
					// The nested index 1 draws the exact-alarm and notification rows inside the
					// reminders group.
					xg2.O(null, exactOnClick2, null, 0.0f, null, i80.P(1794715958, new SettingsScreenContent(state, primaryClick, secondaryClick, 1), row), row, 196608, 29);
				}else {
					row.Q();
				}
				return unitValue;
			}
			case 4:
			{
				final pf1 layoutScope3 = (pf1)p1;
				final gw0 composer2 = (gw0)p2;
				final int changed2 = ((Integer)p3).intValue();
				layoutScope3.getClass();
				if(composer2.N(changed2 & 0x1, (changed2 & 0x11) != 0x10)) {
					final String exactTitle2 = tq0.M(R.string.settings_data, composer2);
					// The data section delegates to DataSettingsLambda, which receives the same
					// state and both callbacks.
					xg2.O(null, exactTitle2, null, 0.0f, null, i80.P(-404415787, new DataSettingsLambda(state, primaryClick, secondaryClick), composer2), composer2, 196608, 29);
				}else {
					composer2.Q();
				}
				return unitValue;
			}
			case 5:
			{
				final pf1 layoutScope4 = (pf1)p1;
				final gw0 composer3 = (gw0)p2;
				final int changed3 = ((Integer)p3).intValue();
				layoutScope4.getClass();
				if(composer3.N(changed3 & 0x1, (changed3 & 0x11) != 0x10)) {
					final String notificationTitle = tq0.M(R.string.settings_app, composer3);
					// Index 6 is not a case label, so the nested content runs the default branch:
					// the updates and licenses rows.
					xg2.O(null, notificationTitle, null, 0.0f, null, i80.P(1691419764, new SettingsScreenContent(state, primaryClick, secondaryClick, 6), composer3), composer3, 196608, 29);
				}else {
					composer3.Q();
				}
				return unitValue;
			}
			default:
			{
				final pw programVersion2 = (pw)p1;
				final gw0 row2 = (gw0)p2;
				final int exactOnClick3 = ((Integer)p3).intValue();
				programVersion2.getClass();
				if(row2.N(exactOnClick3 & 0x1, (exactOnClick3 & 0x11) != 0x10)) {
					final String appVersion4 = tq0.M(R.string.settings_updates, row2);
					final g31 notificationTitle2 = AppIcons.update;
					final String appVersion3 = state.version;
					final String desc = "0.5.3";
					final String version;
					// When state.version is null, the built-in constant string is shown in its
					// place, so the row always has a value.
					if(appVersion3 == null) {
						version = desc;
					}else {
						version = appVersion3;
					}
					xg2.P(appVersion4, null, notificationTitle2, null, version, true, false, this.primaryClick, null, row2, 196608, 330);
					ih3.i(0, row2);
					// The licenses row passes null for the value and uses 346 as the last
					// argument, unlike 330 on the updates row.
					xg2.P(tq0.M(R.string.settings_licenses, row2), null, AppIcons.license, null, null, true, false, this.secondaryClick, null, row2, 196608, 346);
				}else {
					row2.Q();
				}
				return unitValue;
			}
		}
	}
}
