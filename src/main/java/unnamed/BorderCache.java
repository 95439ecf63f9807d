/*
 * Gives four mutable drawing objects value equality. equals compares each field through
 * Equality.equal. hashCode folds the fields with the usual 31 multiplier and counts a null field
 * as 0.
 */
package unnamed;

/**
 * Drawing objects kept between draws of a border.
 */
public final class BorderCache {
	public BitmapImage imageBitmap = null;
	public DrawingCanvas canvas = null;
	public CanvasScope canvasDrawScope = null;
	public PathShape borderPath = null;

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (other instanceof BorderCache) {
			BorderCache that = (BorderCache) other;
			if (!Equality.equal(this.imageBitmap, that.imageBitmap)) {
				return false;
			} else if (!Equality.equal(this.canvas, that.canvas)) {
				return false;
			} else if (!Equality.equal(this.canvasDrawScope, that.canvasDrawScope)) {
				return false;
			} else {
				return Equality.equal(this.borderPath, that.borderPath);
			}
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// With all four fields null the hash is 0. The fields are public and mutable, so the hash
		// changes whenever one is reassigned, and an instance should not change while it is stored
		// as a hash key.
		int pathHash = 0;
		int result;
		if (this.imageBitmap == null) {
			result = 0;
		} else {
			result = this.imageBitmap.hashCode();
		}

		result *= 31;
		if (this.canvas == null) {
			result += 0;
		} else {
			result += this.canvas.hashCode();
		}

		result = (result * 31 + (this.canvasDrawScope == null ? 0 : this.canvasDrawScope.hashCode())) * 31;
		if (this.borderPath != null) {
			pathHash = this.borderPath.hashCode();
		}

		return result + pathHash;
	}

	@Override
	public String toString() {
		return "BorderCache(imageBitmap=" + this.imageBitmap + ", canvas=" + this.canvas + ", canvasDrawScope=" + this.canvasDrawScope + ", borderPath=" + this.borderPath + ")";
	}
}
