/*
 * Pairs a packed color and an integer blend mode with the platform ColorFilter built from them.
 * Equality and hashing use only the color and the mode, never the platform filter object. The
 * constructor picks the filter type by SDK level, and toString prints the color and the blend-mode
 * name.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

public final class BlendModeColorFilter {
    public final ColorFilter filter;
    public final long color;
    public final int blendMode;

    public BlendModeColorFilter(int i, long j) {
        ColorFilter colorFilter;
        this.color = j;
        this.blendMode = i;
        // On API 29 and above the filter is built through the blend-mode factory; older releases
        // fall back to a PorterDuff filter, with the mode mapped to a PorterDuff mode.
        if (Build.VERSION.SDK_INT >= 29) {
            BlendModeFilterFactory.ensureLoaded();
            colorFilter = BlendModeFilterFactory.create(ComposeUtilsKt.widthOfPacked(j), BlendModes.toBlendMode(i));
        } else {
            colorFilter = new PorterDuffColorFilter(ComposeUtilsKt.widthOfPacked(j), BlendModes.toPorterDuffMode(i));
        }
        this.filter = colorFilter;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BlendModeColorFilter)) {
            return false;
        }
        if (Color.isSame(this.color, ((BlendModeColorFilter) obj).color) && this.blendMode == ((BlendModeColorFilter) obj).blendMode) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * hash(color) + blendMode, built from the same two fields that equals
        // compares.
        return this.blendMode + (Long.hashCode(this.color) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BlendModeColorFilter(color=");
        stringBuilder.append(Color.describe(this.color));
        stringBuilder.append(", blendMode=");
        stringBuilder.append(CollectionFactory.blendModeName(this.blendMode));
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
