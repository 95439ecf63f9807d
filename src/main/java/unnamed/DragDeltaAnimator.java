/*
 * Per-frame callback for an animation that feeds each change in the animated value to a scroller,
 * with consumed.e tracking how much has been applied so far. Kind 0 sends each delta through xu0.w
 * and ends the animation once the value's magnitude reaches the target's. The other kind calls the
 * scroller directly and reports the amount used to onDelta. It ends the animation when the
 * scroller leaves too much unused or xu0.A changed the value.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class DragDeltaAnimator implements by0 {
    public final int kind;
    public final float target;
    public final qq2 consumed;
    public final ox2 scroller;
    public final by0 onDelta;

    public DragDeltaAnimator(float target, qq2 consumed, ox2 scroller, by0 onDelta, int kind) {
        this.kind = kind;
        this.target = target;
        this.consumed = consumed;
        this.scroller = scroller;
        this.onDelta = onDelta;
    }

    @Override
    public final Object l(Object arg) {
        int kind = this.kind;
        mr3 unit = mr3.a;
        by0 onDelta = this.onDelta;
        ox2 scroller = this.scroller;
        qq2 consumed = this.consumed;
        float target = this.target;
        nd animation = (nd) arg;
        switch (kind) {
            case 0:
                {
                    float reached = Math.abs(((Number) animation.e.getValue()).floatValue());
                    float limit = Math.abs(target);
                    fc2 value = animation.e;
                    // stop once the animated value passes the target
                    if (reached >= limit) {
                        // Once the target is reached, the last delta is xu0.A of value and target
                        // minus consumed.e. consumed.e is then set to that same result, so nothing
                        // is sent twice.
                        float clamped = xu0.A(((Number) value.getValue()).floatValue(), target);
                        xu0.w(animation, scroller, onDelta, clamped - consumed.e);
                        animation.a();
                        consumed.e = clamped;
                    } else {
                        xu0.w(animation, scroller, onDelta, ((Number) value.getValue()).floatValue() - consumed.e);
                        consumed.e = ((Number) value.getValue()).floatValue();
                    }
                    return unit;
                }
            default:
                {
                    float clamped = xu0.A(((Number) animation.e.getValue()).floatValue(), target);
                    float delta = clamped - consumed.e;
                    float used;
                    try {
                        used = scroller.a(delta);
                    } catch (CancellationException e) {
                        animation.a();
                        used = 0.0F;
                    }
                    onDelta.l(used);
                    // Offering 10 and using 9 leaves 1 unused and ends the animation, while using
                    // 9.6 leaves 0.4 and lets it continue.
                    if (Math.abs(delta - used) > 0.5F || clamped != ((Number) animation.e.getValue()).floatValue()) {
                        animation.a();
                    }
                    // consumed.e advances by what was used, not by delta, so any small remainder
                    // is included in the next frame's delta.
                    consumed.e += used;
                    return unit;
                }
        }
    }
}
