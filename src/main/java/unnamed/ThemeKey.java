/*
 * Immutable key pairing a theme instance with a resource id. Equality and hashing use both parts,
 * so the same id under two different themes gives two distinct keys.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Key with two components:
 * <ul>
 *   <li>a specific {@link Resources.Theme} instance
 *   <li>a resource ID
 * </ul>
 */
public final class ThemeKey {
    public final Resources.Theme theme;
    public final int resourceId;
    public ThemeKey(Resources.Theme theme, int resourceId) {
        this.theme = theme;
        this.resourceId = resourceId;
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ThemeKey)) return false;
        ThemeKey otherKey = (ThemeKey) other;
        return Equality.areEqual(theme, otherKey.theme)
                && resourceId == otherKey.resourceId;
    }

    @Override
    public int hashCode() {
        // The theme hash is multiplied by 31 and the id is added; Integer.hashCode of an int is
        // the int itself, so theme hash h and id 5 give h*31+5.
        int result = theme.hashCode() * 31;
        return Integer.hashCode(resourceId) + result;
    }
    @Override
    public String toString() {
        return "Key(theme=" + theme + ", id=" + resourceId + ")";
    }
}
