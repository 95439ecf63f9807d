/*
 * Animates a float value with a damped spring. The constructor turns the damping ratio and
 * stiffness into one SpringState. getPosition and getVelocity each write the target into that
 * shared state before calling solve, which returns position and velocity packed into one long.
 * getDuration does not run the spring; it predicts analytically when the motion settles within the
 * threshold of the target. Times arrive in nanoseconds and the solver works in milliseconds.
 */
package unnamed;

public final class SpringAnimation implements FloatAnimationSpec {

    public final SpringState spring;
    public final float scale;

    public SpringAnimation(float dampingRatio, float stiffness) {
        this(dampingRatio, stiffness, 0.01f);
    }

    public SpringAnimation(float dampingRatio, float stiffness, float threshold) {
        this.scale = threshold;
        SpringState spring = new SpringState();
        spring.target = 1.0f;
        spring.naturalFrequency = Math.sqrt(50.0);
        spring.dampingRatio = 1.0f;
        if (dampingRatio < 0.0f) {
            Checks.fail("Damping ratio must be non-negative");
        }
        spring.dampingRatio = dampingRatio;
        double omega = spring.naturalFrequency;
        if ((float) (omega * omega) <= 0.0f) {
            Checks.fail("Spring stiffness constant must be positive.");
        }
        // The stored frequency is the square root of stiffness: stiffness 400 gives 20, and
        // getDuration squares it back to get stiffness.
        spring.naturalFrequency = Math.sqrt(stiffness);
        this.spring = spring;
    }

    @Override
    public float getPosition(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        long playTimeMillis = playTimeNanos / 1000000;
        SpringState spring = this.spring;
        spring.target = targetValue;
        long packed = spring.solve(initialValue, initialVelocity, playTimeMillis);
        // Position is the high 32 bits of the packed result, as raw float bits. Velocity is the
        // low 32 bits.
        int bits = (int) (packed >> 32);
        return Float.intBitsToFloat(bits);
    }

    @Override
    public float getVelocity(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        long playTimeMillis = playTimeNanos / 1000000;
        SpringState spring = this.spring;
        spring.target = targetValue;
        long packed = spring.solve(initialValue, initialVelocity, playTimeMillis);
        int bits = (int) (packed & 0xFFFFFFFFL);
        return Float.intBitsToFloat(bits);
    }

    @Override
    public float getStartVelocity(float startValue, float endValue, float endVelocity) {
        return 0.0f;
    }

    @Override
    public long getDuration(float initialValue, float targetValue, float initialVelocity) {
        SpringState spring = this.spring;
        double omega = spring.naturalFrequency;
        float stiffness = (float) (omega * omega);
        float rawDampingRatio = spring.dampingRatio;
        float threshold = this.scale;
        // Dividing by the threshold rescales the problem so that settling means staying within
        // magnitude 1. Going from 0 to a target of 1 with threshold 0.01 gives a displacement of
        // -100.
        float initialDisplacement = (initialValue - targetValue) / threshold;
        float scaledVelocity = initialVelocity / threshold;
        long durationMillis;
        if (rawDampingRatio == 0.0f) {
            // With no damping the spring never settles. This value is Long.MAX_VALUE divided by
            // one million, so the final conversion to nanoseconds stays just under Long.MAX_VALUE.
            durationMillis = 9223372036854L;
        } else {
            double stiffnessValue = stiffness;
            double dampingRatio = rawDampingRatio;
            double velocity = scaledVelocity;
            double displacement = initialDisplacement;
            // These are the roots of r^2 + c r + k = 0, where c is twice the ratio times sqrt(k).
            // For damping 1 and stiffness 400, c is 40, the discriminant is 0 and both roots are
            // -20. When the discriminant is negative, r1 holds the real part and r1Imaginary the
            // damped frequency.
            double dampingCoefficient = Math.sqrt(stiffnessValue) * (dampingRatio * 2.0);
            double discriminant = dampingCoefficient * dampingCoefficient - stiffnessValue * 4.0;
            double realRoot;
            if (discriminant < 0.0) {
                realRoot = 0.0;
            } else {
                realRoot = Math.sqrt(discriminant);
            }
            double imaginaryRoot = discriminant < 0.0 ? Math.sqrt(Math.abs(discriminant)) : 0.0;
            double negCoefficient = -dampingCoefficient;
            double r1 = (negCoefficient + realRoot) * 0.5;
            double r1Imaginary = imaginaryRoot * 0.5;
            double r2 = (negCoefficient - realRoot) * 0.5;
            if (displacement == 0.0 && velocity == 0.0) {
                durationMillis = 0L;
            } else {
                // Mirrors a negative start so that x0 is positive. Flipping the velocity sign
                // keeps the motion equivalent.
                if (displacement < 0.0) {
                    velocity = -velocity;
                }
                double x0 = Math.abs(displacement);
                // Newton's method below solves x(t) + threshold = 0. A value of -1 aims at the
                // crossing of +1 on the way in, and +1 aims at an overshoot crossing of -1.
                double signedThreshold = 1.0;
                double criticalThreshold = -1.0;
                double delta = Double.MAX_VALUE;
                double time;
                if (dampingRatio > 1.0) {
                    // overdamped
                    double rootDiff = r1 - r2;
                    // Fits x(t) = c1 e^(r1 t) + c2 e^(r2 t) to x(0) = x0 and x'(0) = velocity.
                    // Each exponential alone falls to 1 at ln(1/|c|)/r, and the later of the
                    // finite guesses becomes the start.
                    double c2 = (r1 * x0 - velocity) / rootDiff;
                    double c1 = x0 - c2;
                    time = Math.log(Math.abs(1.0 / c1)) / r1;
                    double t2 = Math.log(Math.abs(1.0 / c2)) / r2;
                    // finite checks
                    if ((Double.doubleToRawLongBits(time) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                        if ((Double.doubleToRawLongBits(t2) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                            time = Math.max(time, t2);
                        }
                    } else {
                        time = t2;
                    }
                    double c1r1 = c1 * r1;
                    // This is the time where the velocity is zero. If the resulting overshoot
                    // stays inside -1, the +1 crossing is solved. Otherwise the guess moves to the
                    // inflection point, where the second derivative is zero, and the -1 crossing
                    // is solved.
                    double peakTime = Math.log(c1r1 / (-c2 * r2)) / (r2 - r1);
                    if (!Double.isNaN(peakTime) && !(peakTime <= 0.0)) {
                        if (peakTime > 0.0) {
                            double c1Term = Math.exp(r1 * peakTime) * c1;
                            if (-(Math.exp(peakTime * r2) * c2 + c1Term) < 1.0) {
                                time = c2 > 0.0 && c1 < 0.0 ? 0.0 : time;
                                signedThreshold = -1.0;
                            } else {
                                time = Math.log(-(c2 * r2 * r2) / (c1r1 * r1)) / rootDiff;
                            }
                        } else {
                            time = Math.log(-(c2 * r2 * r2) / (c1r1 * r1)) / rootDiff;
                        }
                    } else {
                        signedThreshold = -1.0;
                    }
                    double c1Slope = Math.exp(r1 * time) * c1r1;
                    double c2r2 = c2 * r2;
                    // Newton's method is skipped when the slope at the guess is nearly zero, since
                    // dividing by that slope would throw the estimate far off.
                    if (!(Math.abs(Math.exp(r2 * time) * c2r2 + c1Slope) < 0.0001)) {
                        // Newton iteration
                        int iterations = 0;
                        // Iteration stops once a step is under 0.001 seconds, or after 100 steps.
                        while (delta > 0.001 && iterations < 100) {
                            iterations++;
                            double r1Time = r1 * time;
                            double c1Value = Math.exp(r1Time) * c1;
                            double r2Time = r2 * time;
                            double value = Math.exp(r2Time) * c2 + c1Value + signedThreshold;
                            double c1Derivative = Math.exp(r1Time) * c1r1;
                            double nextTime = time - value / (Math.exp(r2Time) * c2r2 + c1Derivative);
                            delta = Math.abs(time - nextTime);
                            time = nextTime;
                        }
                    }
                } else if (dampingRatio < 1.0) {
                    // underdamped
                    double c2 = (velocity - r1 * x0) / r1Imaginary;
                    // The envelope sqrt(x0^2 + c2^2) e^(r1 t) bounds the oscillation, so this is
                    // the time when the envelope decays to 1. No iteration follows.
                    time = Math.log(1.0 / Math.sqrt(c2 * c2 + x0 * x0)) / r1;
                } else {
                    // critically damped
                    double r1x0 = r1 * x0;
                    // Fits x(t) = (x0 + c2 t) e^(r1 t). The second guess comes from six
                    // fixed-point steps on r1 t = ln(1/|c2|) - ln|t|, which marks where the linear
                    // term alone falls to 1.
                    double c2 = velocity - r1x0;
                    time = Math.log(Math.abs(1.0 / x0)) / r1;
                    double guess;
                    double logInverseC2 = guess = Math.log(Math.abs(1.0 / c2));
                    for (int i = 0; i < 6; i++) {
                        guess = logInverseC2 - Math.log(Math.abs(guess / r1));
                    }
                    double t2 = guess / r1;
                    // finite checks
                    if ((Double.doubleToRawLongBits(time) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                        if ((Double.doubleToRawLongBits(t2) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                            time = Math.max(time, t2);
                        }
                    } else {
                        time = t2;
                    }
                    // This is the zero of x'(t). If its overshoot stays inside -1, the +1 crossing
                    // is solved. Otherwise the start moves to the inflection point -2/r1 - x0/c2
                    // and the -1 crossing is solved.
                    double peakTime = -(r1x0 + c2) / (r1 * c2);
                    double r1Peak = r1 * peakTime;
                    double x0Term = Math.exp(r1Peak) * x0;
                    double peakValue = Math.exp(r1Peak) * (c2 * peakTime) + x0Term;
                    if (!Double.isNaN(peakTime) && !(peakTime <= 0.0)) {
                        if (peakTime > 0.0 && -peakValue < 1.0) {
                            time = c2 < 0.0 && x0 > 0.0 ? 0.0 : time;
                        } else {
                            time = -(2.0 / r1) - x0 / c2;
                            criticalThreshold = 1.0;
                        }
                    }
                    // Newton iteration
                    int iterations = 0;
                    while (delta > 0.001 && iterations < 100) {
                        iterations++;
                        double r1Time = r1 * time;
                        double nextTime = time - (Math.exp(r1Time) * (c2 * time + x0) + criticalThreshold)
                                / (Math.exp(r1Time) * ((r1Time + 1.0) * c2 + r1x0));
                        delta = Math.abs(time - nextTime);
                        time = nextTime;
                    }
                }
                // time is in seconds. It is truncated to milliseconds and then returned in
                // nanoseconds.
                durationMillis = (long) (time * 1000.0);
            }
        }
        return durationMillis * 1000000L;
    }
}
