/*
 * Holds an account device's id, name, platform and revoked flag, with equality, hashing and text
 * form covering all four fields.
 */
package unnamed;

public final class AccountDevice {
	public final String id;
	public final boolean revoked;
	public final String name;
	public final String platform;

	public AccountDevice(String id, String name, String platform, boolean revoked) {
		this.id = id;
		this.revoked = revoked;
		this.name = name;
		this.platform = platform;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof AccountDevice)) {
			return false;
		} else {
			AccountDevice device = (AccountDevice) other;
			if (!Equality.areEqual(this.id, device.id)) {
				return false;
			} else if (this.revoked != device.revoked) {
				return false;
			} else if (!Equality.areEqual(this.name, device.name)) {
				return false;
			} else {
				return Equality.areEqual(this.platform, device.platform);
			}
		}
	}

	@Override
	public final int hashCode() {
		// The id must be non-null because its hashCode is called directly, while a null name or
		// platform contributes 0; each later step multiplies the running value by 31 before adding
		// the next field.
		int result = HashUtil.hashBoolean(this.id.hashCode() * 31, 31, this.revoked);
		String name = this.name;
		int combined = (result + (name == null ? 0 : name.hashCode())) * 31;
		String platform = this.platform;
		return combined + (platform != null ? platform.hashCode() : 0);
	}

	@Override
	public final String toString() {
		return "AccountDevice(id=" + this.id + ", revoked=" + this.revoked + ", name=" + this.name + ", platform=" + this.platform + ")";
	}
}
