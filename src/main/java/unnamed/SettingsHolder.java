/*
 * Mutable holder for one AppSettings reference, null until assigned.
 */
package unnamed;

public final class SettingsHolder {
    public AppSettings settings;
}
