/*
 * Supplies the system animator duration scale as a weight, read lazily from a per-context flow of
 * the global setting. The first getWeight call needs scope to be set already. It seeds scaleState
 * from the flow and launches scaleJob, and later calls just read scaleState. minusKey, plus and
 * get delegate to PreferenceKeys.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public final class MotionDurationScaleProvider implements WeightedKey {

	public final Context context;
	public final FloatStateHolder scaleState;
	public LaunchScope scope;
	public RunningJob scaleJob;


	public MotionDurationScaleProvider(Context context) {
		this.context = context;
		this.scaleState = new FloatStateHolder(1.0F);
	}

	@Override
	public final ContextHolder minusKey(ContextKey key) {
		return PreferenceKeys.minusKey(this, key);
	}

	@Override
	public final ContextHolder plus(ContextHolder context) {
		return PreferenceKeys.plus(this, context);
	}

	@Override
	public final Object fold(BinaryFunction operation, Object initial) {
		// Folds over a single element: the operation is applied once to the initial value and this
		// provider.
		return operation.apply(initial, this);
	}

	@Override
	public final ContextElement get(ContextKey key) {
		return PreferenceKeys.get(this, key);
	}

	@Override
	public final float getWeight() {
		if (this.scaleJob == null) {
			final var context = this.context;
			final var scaleFlows = DurationScaleSettings.scaleFlows;
			ValueFlow scaleStateFlow;
			// One shared settings observer flow per context
			synchronized (scaleFlows) {
				Object cached = scaleFlows.get(context);
				if (cached == null) {
					ContentResolver resolver = context.getContentResolver();
					final Uri uri = Settings.Global.getUriFor("animator_duration_scale");
					final var changes = ChannelFactory.create(-1, 6, null);
					Handler handler = Handlers.create(Looper.getMainLooper());
					final var observer = new ScaleSettingObserver(changes, handler);
					final var observeBlock = new SettingObserverBlock(resolver, uri, observer, changes, context, null);
					final var settingChanges = new BlockFlow(6, observeBlock);
					final var parentJob = Jobs.supervisorJob();
					final var defaultDispatcher = DispatcherRegistry.defaultDispatcher;
					final var scopeContext = PreferenceKeys.plus(parentJob, MainDispatcherHolder.dispatcher);
					cached = MatrixUtils.stateIn(settingChanges, new LaunchScope(scopeContext),
						new StartPolicy(0L, Long.MAX_VALUE),
						Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F)
					);
					scaleFlows.put(context, cached);
				}
				scaleStateFlow = (ValueFlow) cached;
			}
			// Copies the flow's current value now, so this call already returns the live scale
			// rather than the initial 1.0.
			this.scaleState.set(((Number) scaleStateFlow.getValue()).floatValue());
			if (this.scope == null) {
				// If the check returns, 0 is returned and scaleJob stays null, so the next call
				// repeats the whole setup.
				Check.illegalState("MotionDurationScale scale factor requested before recomposer loop start");
				return 0.0F;
			}

			final LaunchScope coroutineScope = this.scope;
			this.scaleJob = ComposeUtils.launchCoroutineWithDefaults(coroutineScope, null, null, new ScopeEffectAction(scaleStateFlow, this, null, 4), 3);
		}

		return this.scaleState.get();
	}
}
