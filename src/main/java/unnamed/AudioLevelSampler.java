/*
 * Coroutine body that appends the normalised amplitude from levelState to samples. caseIndex picks
 * the variant: 0 skips sampling while the RecordingState is paused, and 1 samples regardless; both
 * do nothing when enabled is false. h runs a fresh copy made by create synchronously and returns
 * mr3.a.
 */
package unnamed;

import java.util.List;

public final class AudioLevelSampler extends ke3 implements fy0 {

    /**
     * create passes this same caseIndex to each new instance.
     */
    public final int caseIndex;

    public final boolean enabled;
    public final SnapshotList samples;
    public final fy1 levelState;

    public AudioLevelSampler(boolean enabled2, SnapshotList samples2, fy1 levelState2, p50 continuation, int caseIndex) {
        super(2, continuation);
        this.caseIndex = caseIndex;
        this.enabled = enabled2;
        this.samples = samples2;
        this.levelState = levelState2;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        mr3 unit = mr3.a;
        y60 scope = (y60) obj;
        p50 continuation = (p50) obj2;
        switch(this.caseIndex) {
            case 0 : {
                ((AudioLevelSampler) this.create(continuation, scope)).invokeSuspend(unit);
                return unit;
            }
            default : {
                ((AudioLevelSampler) this.create(continuation, scope)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final p50 create(p50 continuation, Object obj) {
        switch(this.caseIndex) {
            case 0 : {
                return new AudioLevelSampler(this.enabled, this.samples, this.levelState, continuation, 0);
            }
            default : {
                return new AudioLevelSampler(this.enabled, this.samples, this.levelState, continuation, 1);
            }
        }
    }

    // Appends the current level as a sample, keeping at most 64 samples.
    @Override
    public final Object invokeSuspend(Object obj) {
        mr3 unit = mr3.a;

        switch(this.caseIndex) {
            case 0 : {
                Check.throwOnFailure(obj);

                // levelState is read twice, once for paused and once for amplitude, so the two
                // values come from separate reads.
                if(this.enabled && !((RecordingState) this.levelState.getValue()).paused) {
                    int peak = ((RecordingState) this.levelState.getValue()).amplitude;
                    List a = SettingsSectionsKt.sections;
                    // The amplitude is divided by 32767, clamped to 0..1, then square-rooted. For
                    // example, 8192 gives about 0.25 and a sample of about 0.5, while a negative
                    // value gives 0.
                    float f = (float)Math.sqrt(ErrorUtils.coerceIn((float)peak / 32767.0f, 0.0f, 1.0f));
                    this.samples.add(f);
                    // The oldest sample, at index 0, is dropped after the add, so the window
                    // slides forward by one.
                    if(this.samples.size() > 64) {
                        this.samples.remove(0);
                    }
                    return unit;

                } else {
                    return unit;
                }
            }
            default : {
                Check.throwOnFailure(obj);

                // Unlike case 0, this variant does not check paused.
                if(this.enabled) {
                    List a = SettingsSectionsKt.sections;
                    float f = (float)Math.sqrt(ErrorUtils.coerceIn((float)((RecordingState) this.levelState.getValue()).amplitude / 32767.0f, 0.0f, 1.0f));
                    this.samples.add(f);

                    if(this.samples.size() > 64) {
                        this.samples.remove(0);
                    }
                    return unit;

                } else {
                    return unit;
                }
            }
        }
    }

}
