/*
 * Holds a float animation's observable value together with its start and target values, keeping
 * the value in a state created from the initial value. The constructor builds a TargetAnimation
 * from the given settings, the float converter and the start and target it has just stored.
 * getValue returns whatever valueState currently holds.
 */
package unnamed;

public final class FloatAnimationState implements StateRef {
    public final AnimationOwner owner;
    public final StateHolder valueState;
    public Float animationInitialValue;
    public Float animationTargetValue;
    public long animationStartTime;
    public boolean cancelled;
    public boolean finished;
    public TargetAnimation animation;

    public FloatAnimationState(AnimationOwner animationOwner, Float initialValue, Float targetValue, AnimationSettings animationSpec) {
        this.owner = animationOwner;
        this.animationInitialValue = initialValue;
        this.animationTargetValue = targetValue;
        this.valueState = StateFactory.createState(initialValue);
        Float float2 = this.animationInitialValue;
        Float float3 = this.animationTargetValue;
        ValueConverter defaultValueProvider = Converters.FLOAT;
        this.animation = new TargetAnimation(animationSpec, defaultValueProvider, float2, float3, null);
    }

    @Override
    public final Object getValue() {
        return this.valueState.getValue();
    }
}
