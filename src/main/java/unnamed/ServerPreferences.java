/*
 * Holds one immutable set of server and account preferences, from the server URL and device ID to
 * the microphone, speech and setup flags. The constructor stores its twelve arguments without
 * checks. equals, hashCode and toString each cover all twelve fields, so two instances built from
 * the same non-null values compare equal and hash alike.
 */
package unnamed;

public final class ServerPreferences {
    public final int birthdayReminderMinutes;
    public final boolean consent;
    public final String deviceId;
    public final boolean exportCleanupRequired;
    public final String microphoneDevice;
    public final String microphoneProfile;
    public final String accountId; // Account ID.
    public final String accountEmail; // Account E-mail.
    public final boolean setupCompleted; // Setup completed.
    public final String speechLanguage;
    public final boolean showNoteFolders; // Show Note Folders.
    public final String url;

    /**
     * Takes its arguments in a different order from the field declarations; url comes first and
     * showNoteFolders last, the same order equals, hashCode and toString use.
     */
    public ServerPreferences(String url, String deviceId, boolean consent, int birthdayReminderMinutes, String speechLanguage, String microphoneProfile, String microphoneDevice, String accountId, String accountEmail, boolean setupCompleted, boolean exportCleanupRequired, boolean showNoteFolders) {
        this.url = url;
        this.deviceId = deviceId;
        this.consent = consent;
        this.birthdayReminderMinutes = birthdayReminderMinutes;
        this.speechLanguage = speechLanguage;
        this.microphoneProfile = microphoneProfile;
        this.microphoneDevice = microphoneDevice;
        this.accountId = accountId;
        this.accountEmail = accountEmail;
        this.setupCompleted = setupCompleted;
        this.exportCleanupRequired = exportCleanupRequired;
        this.showNoteFolders = showNoteFolders;
    }

    @Override
    public final boolean equals(Object obj) {
        // Starts true and flips to false when any field fails to match.
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServerPreferences)) {
            return false;
        }
        ServerPreferences serverPreferences = (ServerPreferences) obj;
        // String fields are compared with this side's equals, so each must be non-null here; a
        // null on the other side just yields false.
        if (!this.url.equals(serverPreferences.url) || !this.deviceId.equals(serverPreferences.deviceId) || this.consent != serverPreferences.consent || this.birthdayReminderMinutes != serverPreferences.birthdayReminderMinutes || !this.speechLanguage.equals(serverPreferences.speechLanguage) || !this.microphoneProfile.equals(serverPreferences.microphoneProfile) || !this.microphoneDevice.equals(serverPreferences.microphoneDevice) || !this.accountId.equals(serverPreferences.accountId) || !this.accountEmail.equals(serverPreferences.accountEmail) || this.setupCompleted != serverPreferences.setupCompleted || this.exportCleanupRequired != serverPreferences.exportCleanupRequired || this.showNoteFolders != serverPreferences.showNoteFolders) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Builds a 31-based chain from url through exportCleanupRequired. RecordText.hashInt takes
        // the int first and the running hash second, and showNoteFolders is added last without a
        // further multiply.
        return Boolean.hashCode(this.showNoteFolders) + HashMixer.hashBoolean(HashMixer.hashBoolean(HashMixer.hashString(HashMixer.hashString(HashMixer.hashString(HashMixer.hashString(HashMixer.hashString(RecordText.hashInt(this.birthdayReminderMinutes, HashMixer.hashBoolean(HashMixer.hashString(this.url.hashCode() * 31, 31, this.deviceId), 31, this.consent), 31), 31, this.speechLanguage), 31, this.microphoneProfile), 31, this.microphoneDevice), 31, this.accountId), 31, this.accountEmail), 31, this.setupCompleted), 31, this.exportCleanupRequired);
    }

    @Override
    public final String toString() {
        String str = this.url;
        String str2 = this.deviceId;
        boolean z = this.consent;
        int i = this.birthdayReminderMinutes;
        String str3 = this.speechLanguage;
        String str4 = this.microphoneProfile;
        String str5 = this.microphoneDevice;
        String str6 = this.accountId;
        String str7 = this.accountEmail;
        boolean z2 = this.setupCompleted;
        boolean z3 = this.exportCleanupRequired;
        boolean z4 = this.showNoteFolders;
        // Prints ServerPreferences(url=..., ...) in constructor order, with accountId and
        // accountEmail in plain text.
        StringBuilder sb = RecordText.newBuilder("ServerPreferences(url=", str, ", deviceId=", str2, ", consent=");
        sb.append(z);
        sb.append(", birthdayReminderMinutes=");
        sb.append(i);
        sb.append(", speechLanguage=");
        RecordText.appendStrings(sb, str3, ", microphoneProfile=", str4, ", microphoneDevice=");
        RecordText.appendStrings(sb, str5, ", accountId=", str6, ", accountEmail=");
        sb.append(str7);
        sb.append(", setupCompleted=");
        sb.append(z2);
        sb.append(", exportCleanupRequired=");
        sb.append(z3);
        sb.append(", showNoteFolders=");
        sb.append(z4);
        sb.append(")");
        return sb.toString();
    }
}
