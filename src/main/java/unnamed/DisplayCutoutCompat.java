/*
 * Wraps a platform DisplayCutout. getSafeInsets reads its safe insets through CutoutApi from API
 * 30 on and returns Insets.NONE on older releases, while equality, hashing and the string form all
 * delegate to the wrapped cutout.
 */
package unnamed;

import android.os.Build;
import android.view.DisplayCutout;

public final class DisplayCutoutCompat {
    public final DisplayCutout displayCutout;

    /**
     * The cutout must not be null, since equals and hashCode call methods on it.
     */
    public DisplayCutoutCompat(DisplayCutout displayCutout) {
        this.displayCutout = displayCutout;
    }

    public final Insets getSafeInsets() {
        return Build.VERSION.SDK_INT >= 30 ? Insets.of(CutoutApi.getSafeInsetsRect(this.displayCutout)) : Insets.NONE;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DisplayCutoutCompat.class != obj.getClass()) {
            return false;
        }
        return this.displayCutout.equals(((DisplayCutoutCompat) obj).displayCutout);
    }

    @Override
    public final int hashCode() {
        return this.displayCutout.hashCode();
    }

    @Override
    public final String toString() {
        return "DisplayCutoutCompat{" + this.displayCutout + "}";
    }
}
