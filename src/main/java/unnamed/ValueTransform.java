/*
 * Implements by0.l as one of three callbacks, chosen by kind, each combining a stored float with a
 * stored target object: a pointer gesture gate, a hillside backdrop whose sun is placed by a time
 * value, and a per-frame clock for a transition. The two-argument constructor always builds the
 * transition case, while the three-argument one takes the kind directly.
 */
package unnamed;

import java.util.List;

public final class ValueTransform implements by0 {
    public final int kind;
    public final float value;
    public final Object target;

    public ValueTransform(wn3 transition, float f) {
        this.kind = 2;
        this.target = transition;
        this.value = f;
    }

    public ValueTransform(float f, int i, Object obj) {
        this.kind = i;
        this.value = f;
        this.target = obj;
    }

    @Override
    public final Object l(Object obj) {
        switch (this.kind) {
            case 0:
                pq2 take = (pq2) this.target;
                PointerSample sample = (PointerSample) obj;
                boolean waiting = db1.v(sample.getStatus(), "waiting");
                boolean inAngle = false;
                if (sample.getOrientation() != null) {
                    t82 start = sample.getOrientation();
                    start.getClass();
                    SampleConfig config = PointerSampleKt.config;
                    // value is the angle. A Horizontal orientation accepts 30 or less, any other
                    // orientation accepts above 30 up to 90, and a null orientation never matches.
                    inAngle = start == t82.Horizontal ? this.value <= 30.0f : this.value > 30.0f && this.value <= 90.0f;
                }
                // take.e latches: once a waiting sample falls in range it stays true for all later
                // samples, and from then on the callback returns false.
                boolean z = take.e || (waiting && inAngle);
                take.e = z;
                return Boolean.valueOf(!z);
            case 1:
                ye0 colors = (ye0) this.target;
                ap drawBehind = (ap) obj;
                drawBehind.getClass();
                // d() packs the size as raw float bits, with width in the high 32 bits and height
                // in the low 32 bits.
                float width = Float.intBitsToFloat((int) (drawBehind.e.d() >> 32));
                float height = Float.intBitsToFloat((int) (drawBehind.e.d() & 4294967295L));
                u9 backPath = DoriAppKt.hillPath(height, width, 0.58f, new tb2(Float.valueOf(0.18f), Float.valueOf(0.36f)), new tb2(Float.valueOf(0.34f), Float.valueOf(0.4f)), new tb2(Float.valueOf(0.52f), Float.valueOf(0.5f)), new tb2(Float.valueOf(0.7f), Float.valueOf(0.6f)), new tb2(Float.valueOf(0.82f), Float.valueOf(0.3f)), 0.36f);
                u9 middlePath = DoriAppKt.hillPath(height, width, 0.7f, new tb2(Float.valueOf(0.2f), Float.valueOf(0.56f)), new tb2(Float.valueOf(0.36f), Float.valueOf(0.82f)), new tb2(Float.valueOf(0.58f), Float.valueOf(0.7f)), new tb2(Float.valueOf(0.76f), Float.valueOf(0.6f)), new tb2(Float.valueOf(0.9f), Float.valueOf(0.68f)), 0.62f);
                u9 frontPath = DoriAppKt.hillPath(height, width, 0.86f, new tb2(Float.valueOf(0.24f), Float.valueOf(0.78f)), new tb2(Float.valueOf(0.4f), Float.valueOf(0.96f)), new tb2(Float.valueOf(0.62f), Float.valueOf(0.9f)), new tb2(Float.valueOf(0.8f), Float.valueOf(0.84f)), new tb2(Float.valueOf(0.92f), Float.valueOf(0.8f)), 0.78f);
                boolean daytime = this.value >= 6.0f && this.value < 20.5f;
                // value reads as an hour, with progress spanning 6 to 20.5 over 14.5. At 13.25,
                // progress is 0.5 and sin(pi*0.5) is 1, so the sun sits at its highest point, x
                // 0.5w and y 0.12h. At 6, it sits at x 0.08w and y 0.7h.
                float progress = FocusUtils.v((this.value - 6.0f) / 14.5f, 0.0f, 1.0f);
                float sunY = (0.7f - ((float) Math.sin(progress * 3.1415927f)) * 0.58f) * height;
                // Packed offset: x in the high 32 bits, y in the low 32 bits
                long sunOffset = ((long) Float.floatToRawIntBits((progress * 0.84f + 0.08f) * width) << 32)
                        | (Float.floatToRawIntBits(sunY) & 4294967295L);
                float scaledSize = drawBehind.b() * 13.0f;
                List clouds = DoriAppKt.A0(new tb2[]{new tb2(Float.valueOf(0.12f), Float.valueOf(0.2f)), new tb2(Float.valueOf(0.3f), Float.valueOf(0.1f)), new tb2(Float.valueOf(0.47f), Float.valueOf(0.28f)), new tb2(Float.valueOf(0.66f), Float.valueOf(0.14f)), new tb2(Float.valueOf(0.86f), Float.valueOf(0.24f))});
                long anchorOffset = ((long) Float.floatToRawIntBits(width * 0.78f) << 32)
                        | (Float.floatToRawIntBits(height * 0.24f) & 4294967295L);
                DrawEffect effect = new DrawEffect(daytime, colors, scaledSize, sunOffset, clouds, anchorOffset, backPath, middlePath, frontPath, width, height);
                return drawBehind.a(new DrawEffectWrapper(effect, 0));
            default:
                wn3 transitionState = (wn3) this.target;
                long frameTime = ((Long) obj).longValue();
                boolean seeking = transitionState.g();
                dc2 startTime = transitionState.h;
                if (!seeking) {
                    // Long.MIN_VALUE marks that no start time exists yet; the first non-seeking
                    // frame becomes the start, so its play time is 0.
                    if (startTime.h() == Long.MIN_VALUE) {
                        startTime.i(frameTime);
                        transitionState.a.a.setValue(Boolean.TRUE);
                    }
                    long playTime = frameTime - startTime.h();
                    float f = this.value;
                    // value divides play time: 1000 with value 2 gives ns1.r0(500.0). A value of 0
                    // leaves play time unscaled and is passed to h as true.
                    long scaledTime = f != 0.0f ? ns1.r0((double) playTime / f) : playTime;
                    if (transitionState.b == null) {
                        transitionState.g.i(scaledTime);
                    }
                    transitionState.h(scaledTime, this.value == 0.0f);
                }
                return mr3.a;
        }
    }
}
