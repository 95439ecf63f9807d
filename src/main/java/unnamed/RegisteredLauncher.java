/*
 * Launches a registered contract through a ResultRegistry by key: it looks up the key's request
 * code, records the key as launched, then asks the registry to launch. Both variants do the same,
 * except that variant 0 first casts the contract to TypedContract.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class RegisteredLauncher extends Releaser {
	public final int variant;
	public final ResultRegistry registry;
	public final String key;
	public final ScopeUtils contract;

	public RegisteredLauncher(ResultRegistry registry, String key, ScopeUtils contract, int variant) {
		super();
		this.variant = variant;
		this.registry = registry;
		this.key = key;
		this.contract = contract;
	}

	public final void launch(Object input) {
		int variant = this.variant;
		ScopeUtils contract = this.contract;
		String key = this.key;
		ResultRegistry registry = this.registry;
		switch (variant) {
			case 0: {
				LinkedHashMap codes = registry.codesByKey;
				ArrayList launched = registry.launchedKeys;
				Object code = codes.get(key);
				TypedContract typed = (TypedContract) contract;
				// A key without a request code is reported through Errors.fail together with the
				// contract and input, and nothing is added to launchedKeys.
				if (code != null) {
					int requestCode = ((Number) code).intValue();
					// The key is added before launching and removed again if launch throws, so a
					// failed launch leaves the count of that key unchanged; a key launched twice
					// appears twice in the list.
					launched.add(key);
					try {
						registry.launch(requestCode, typed, input);
					} catch (Exception e) {
						launched.remove(key);
						throw e;
					}
				} else {
					Errors.fail("Attempting to launch an unregistered ActivityResultLauncher with contract ", typed,
							" and input ", input,
							". You must ensure the ActivityResultLauncher is registered before calling launch().");
				}
				return;
			}
			default: {
				LinkedHashMap codes = registry.codesByKey;
				ArrayList launched = registry.launchedKeys;
				Object code = codes.get(key);
				if (code != null) {
					int requestCode = ((Number) code).intValue();
					launched.add(key);
					try {
						registry.launch(requestCode, contract, input);
					} catch (Exception e) {
						launched.remove(key);
						throw e;
					}
				} else {
					Errors.fail("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract,
							" and input ", input,
							". You must ensure the ActivityResultLauncher is registered before calling launch().");
				}
				return;
			}
		}
	}
}
