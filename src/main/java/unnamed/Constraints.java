/*
 * Immutable set of conditions for running work: a network type with a wrapped NetworkRequest,
 * charging, idle, battery and storage requirements, content-trigger delays and content URI
 * triggers. Instances are built field by field, copied from another instance, or taken from the
 * shared defaults. Equality and hashing cover every field and use the unwrapped NetworkRequest
 * rather than the wrapper.
 */
package unnamed;

import android.net.NetworkRequest;

import java.util.Set;

public final class Constraints {
	/**
	 * Shared instance with no requirements: network type NOT_REQUIRED, all flags false, both
	 * delays -1 and an empty trigger set.
	 */
	public static final Constraints defaults = new Constraints();
	public final RequestWrapper requestWrapper;
	public final NetworkType requiredNetworkType;
	public final boolean requiresCharging;
	public final boolean requiresDeviceIdle;
	public final boolean requiresBatteryNotLow;
	public final boolean requiresStorageNotLow;
	public final long contentTriggerUpdateDelayMillis;
	public final long contentTriggerMaxDelayMillis;
	public final Set contentUriTriggers;

	/**
	 * Copies field values one by one; the trigger set and the request wrapper are the same objects
	 * as in other, not copies, so both instances share them.
	 */
	public Constraints(Constraints other) {
		this.requiresCharging = other.requiresCharging;
		this.requiresDeviceIdle = other.requiresDeviceIdle;
		this.requestWrapper = other.requestWrapper;
		this.requiredNetworkType = other.requiredNetworkType;
		this.requiresBatteryNotLow = other.requiresBatteryNotLow;
		this.requiresStorageNotLow = other.requiresStorageNotLow;
		this.contentUriTriggers = other.contentUriTriggers;
		this.contentTriggerUpdateDelayMillis = other.contentTriggerUpdateDelayMillis;
		this.contentTriggerMaxDelayMillis = other.contentTriggerMaxDelayMillis;
	}

	public Constraints() {
		this.requestWrapper = new RequestWrapper(null);
		this.requiredNetworkType = NetworkType.NOT_REQUIRED;
		this.requiresCharging = false;
		this.requiresDeviceIdle = false;
		this.requiresBatteryNotLow = false;
		this.requiresStorageNotLow = false;
		this.contentTriggerUpdateDelayMillis = -1L;
		this.contentTriggerMaxDelayMillis = -1L;
		this.contentUriTriggers = NoEntries.INSTANCE;
	}

	public Constraints(RequestWrapper requestWrapper, NetworkType requiredNetworkType, boolean requiresCharging, boolean requiresDeviceIdle,
			boolean requiresBatteryNotLow, boolean requiresStorageNotLow, long contentTriggerUpdateDelayMillis, long contentTriggerMaxDelayMillis,
			Set contentUriTriggers) {
		this.requestWrapper = requestWrapper;
		this.requiredNetworkType = requiredNetworkType;
		this.requiresCharging = requiresCharging;
		this.requiresDeviceIdle = requiresDeviceIdle;
		this.requiresBatteryNotLow = requiresBatteryNotLow;
		this.requiresStorageNotLow = requiresStorageNotLow;
		this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis;
		this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis;
		this.contentUriTriggers = contentUriTriggers;
	}

	public final NetworkRequest getNetworkRequest() {
		// Unwraps the value held by requestWrapper; equals and hashCode both use this value, so
		// two different wrappers holding equal requests compare equal.
		return (NetworkRequest) this.requestWrapper.value;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (other != null && Constraints.class.equals(other.getClass())) {
			Constraints constraints = (Constraints) other;
			// The primitive flags and delays are checked first; the request, network type and
			// trigger set are compared only once all of those match.
			if (this.requiresCharging != constraints.requiresCharging) {
				return false;
			} else if (this.requiresDeviceIdle != constraints.requiresDeviceIdle) {
				return false;
			} else if (this.requiresBatteryNotLow != constraints.requiresBatteryNotLow) {
				return false;
			} else if (this.requiresStorageNotLow != constraints.requiresStorageNotLow) {
				return false;
			} else if (this.contentTriggerUpdateDelayMillis != constraints.contentTriggerUpdateDelayMillis) {
				return false;
			} else if (this.contentTriggerMaxDelayMillis != constraints.contentTriggerMaxDelayMillis) {
				return false;
			} else if (!Equality.areEqual(this.getNetworkRequest(), constraints.getNetworkRequest())) {
				return false;
			} else if (this.requiredNetworkType != constraints.requiredNetworkType) {
				return false;
			} else {
				return Equality.areEqual(this.contentUriTriggers, constraints.contentUriTriggers);
			}
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		// Folds the network type and the four flags with multiplier 31, each flag counting as 1 or
		// 0; requiredNetworkType must be non-null because its hashCode is called directly.
		int flagsHash = ((((this.requiredNetworkType.hashCode() * 31 + (this.requiresCharging ? 1 : 0)) * 31 + (this.requiresDeviceIdle ? 1 : 0)) * 31
				+ (this.requiresBatteryNotLow ? 1 : 0)) * 31 + (this.requiresStorageNotLow ? 1 : 0)) * 31;
		long updateDelay = this.contentTriggerUpdateDelayMillis;
		long maxDelay = this.contentTriggerMaxDelayMillis;
		// Each long delay is folded to an int by XORing its high and low halves; the default -1
		// gives 0xFFFFFFFF00000000 after the XOR, whose low 32 bits are 0, so default delays add
		// 0. contentUriTriggers must be non-null.
		int combined = (this.contentUriTriggers.hashCode()
				+ ((flagsHash + (int) (updateDelay ^ updateDelay >>> 32)) * 31 + (int) (maxDelay ^ maxDelay >>> 32)) * 31) * 31;
		NetworkRequest request = this.getNetworkRequest();
		// A null NetworkRequest contributes 0.
		return combined + (request != null ? request.hashCode() : 0);
	}

	@Override
	public final String toString() {
		return "Constraints{requiredNetworkType=" + this.requiredNetworkType + ", requiresCharging=" + this.requiresCharging
				+ ", requiresDeviceIdle=" + this.requiresDeviceIdle + ", requiresBatteryNotLow=" + this.requiresBatteryNotLow
				+ ", requiresStorageNotLow=" + this.requiresStorageNotLow + ", contentTriggerUpdateDelayMillis="
				+ this.contentTriggerUpdateDelayMillis + ", contentTriggerMaxDelayMillis=" + this.contentTriggerMaxDelayMillis
				+ ", contentUriTriggers=" + this.contentUriTriggers + ", }";
	}
}
