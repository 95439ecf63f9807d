/*
 * Emulates window-insets animations for a view by comparing each new set of insets with
 * lastInsets, one type bit at a time. If any type grew or shrank cleanly, it builds an
 * InsetsAnimation, dispatches prepare, and drives the animation with a ValueAnimator started from
 * a pre-draw listener. Most paths then adopt the new insets as the baseline. Every path ends the
 * same way: insets go to view.onApplyWindowInsets unless the tag_on_apply_window_listener tag is
 * set, in which case they are returned untouched. The constructor seeds the baseline from the root
 * insets.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import app.dori.R;

import java.util.Objects;

// InsetsAnimationListener
public final class InsetsAnimationListener implements View.OnApplyWindowInsetsListener {
    public final InsetsAnimationCallback callback;
    public InsetsCompat lastInsets;

    public InsetsAnimationListener(View view, InsetsAnimationCallback callback) {
        this.callback = callback;
        // This may be null, and then the baseline stays null until the first dispatch.
        InsetsCompat initialInsets = RootInsetsReader.getRootInsets(view);
        
        if (initialInsets != null) {
            // Copy the insets through the builder matching the Android version
            int sdk = Build.VERSION.SDK_INT;
            // The root insets are copied through the builder for the running API level so that the
            // baseline is a separate instance.
            initialInsets = (sdk >= 34 ? new InsetsBuilderApi34(initialInsets)
                    : sdk >= 31 ? new InsetsBuilderApi31(initialInsets)
                    : sdk >= 30 ? new InsetsBuilderApi30(initialInsets)
                    : sdk >= 29 ? new InsetsBuilderApi29(initialInsets)
                    : new InsetsBuilderApi20(initialInsets)).build();
        } else {
            initialInsets = null;
        }
        
        this.lastInsets = initialInsets;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // Before the view has been laid out, the insets only become the baseline and no animation
        // is built.
        if (!view.isLaidOut()) {
            this.lastInsets = InsetsCompat.toCompat(insets, view);
            // This tag decides the return value on every path: when it is set, the insets are
            // returned as is; otherwise they go to the view's own handling.
            Object tag = view.getTag(R.id.tag_on_apply_window_listener);
            if (tag == null) {
                return view.onApplyWindowInsets(insets);
            }
            return insets;
        } else {
            InsetsCompat windowInsets = InsetsCompat.toCompat(insets, view);
            InsetsImpl insetsImpl = windowInsets.impl;
            
            // If no baseline is recorded yet, the current root insets are used as the baseline.
            if (this.lastInsets == null) {
                this.lastInsets = RootInsetsReader.getRootInsets(view);
            }
            
            // If there is still no baseline, these insets become the baseline and nothing is
            // animated.
            if (this.lastInsets == null) {
                this.lastInsets = windowInsets;
                Object tag = view.getTag(R.id.tag_on_apply_window_listener);
                if (tag == null) {
                    return view.onApplyWindowInsets(insets);
                }
                return insets;
            } else {
                InsetsAnimationCallback runningCallback = InsetsAnimationSupport.getCallback(view);
                // If the view's callback already dispatched exactly these insets, nothing is
                // animated and lastInsets is left unchanged.
                if (runningCallback != null && Objects.equals(((InsetsCompat) runningCallback.dispatchedInsets), windowInsets)) {
                    Object tag = view.getTag(R.id.tag_on_apply_window_listener);
                    if (tag == null) {
                        return view.onApplyWindowInsets(insets);
                    }
                    return insets;
                } else {
                    int show = 0;
                    int hide = 0;
                    InsetsCompat lastInsetsValue = this.lastInsets;
                    
                    // Sort each inset type into growing (shown) or shrinking (hidden)
                    for (int i = 1; i <= 512; i <<= 1) {
                        Insets newInset = insetsImpl.getInsets(i);
                        Insets oldInset = lastInsetsValue.impl.getInsets(i);
                        
                        // A type is expanding if any side grew, and shrinking if any side got
                        // smaller.
                        boolean isExpanding = !(newInset.left <= oldInset.left &&
                                               newInset.top <= oldInset.top &&
                                               newInset.right <= oldInset.right &&
                                               newInset.bottom <= oldInset.bottom);
                        
                        boolean isShrinking = !(newInset.left >= oldInset.left &&
                                               newInset.top >= oldInset.top &&
                                               newInset.right >= oldInset.right &&
                                               newInset.bottom >= oldInset.bottom);
                        
                        // A type counts only when exactly one of those is true. For example, left
                        // going from 0 to 10 with the other sides equal is added to show. Left
                        // growing while top shrinks sets both, so that type is skipped.
                        if (isExpanding != isShrinking) {
                            if (isExpanding) {
                                show |= i;
                            } else {
                                hide |= i;
                            }
                        }
                    }
                    
                    int animationTypes = show | hide;
                    // If no type changed in only one direction, the new insets become the baseline
                    // and no animation is built.
                    if (animationTypes == 0) {
                        this.lastInsets = windowInsets;
                        Object tag = view.getTag(R.id.tag_on_apply_window_listener);
                        if (tag == null) {
                            return view.onApplyWindowInsets(insets);
                        }
                        return insets;
                    } else {
                        lastInsetsValue = this.lastInsets;
                        Interpolator interpolator;
                        // Interpolators are chosen in priority order: bit 8 shown, then bit 8
                        // hidden, then any 0x207 bit shown, then hidden. Otherwise the
                        // interpolator is null.
                        if ((show & 8) != 0) {
                            interpolator = InsetsAnimationSupport.imeShowInterpolator;
                        } else if ((hide & 8) != 0) {
                            interpolator = InsetsAnimationSupport.imeHideInterpolator;
                        } else if ((show & 0x207) != 0) {
                            interpolator = InsetsAnimationSupport.barsShowInterpolator;
                        } else if ((hide & 0x207) != 0) {
                            interpolator = InsetsAnimationSupport.barsHideInterpolator;
                        } else {
                            interpolator = null;
                        }
                        
                        // The duration is 160 ms when bit 8 is among the animated types and 250 ms
                        // otherwise.
                        InsetsAnimation animation = new InsetsAnimation(animationTypes, interpolator, 
                                               (animationTypes & 8) != 0 ? 160L : 250L);
                        // The fraction starts at 0 before any listener or the animator sees the
                        // animation.
                        animation.impl.setFraction(0.0f);
                        
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                                                                 .setDuration(animation.impl.getDurationMillis());
                        
                        Insets newInset = insetsImpl.getInsets(animationTypes);
                        Insets oldInset = lastInsetsValue.impl.getInsets(animationTypes);
                        
                        // End takes the smaller value of each side and start takes the larger. For
                        // example, a bottom going from 0 to 300 gives start 300 and end 0,
                        // whatever the direction of the change.
                        Insets endInsets = Insets.of(
                            Math.min(newInset.left, oldInset.left),
                            Math.min(newInset.top, oldInset.top),
                            Math.min(newInset.right, oldInset.right),
                            Math.min(newInset.bottom, oldInset.bottom)
                        );
                        
                        Insets startInsets = Insets.of(
                            Math.max(newInset.left, oldInset.left),
                            Math.max(newInset.top, oldInset.top),
                            Math.max(newInset.right, oldInset.right),
                            Math.max(newInset.bottom, oldInset.bottom)
                        );
                        
                        BoundsHolder insetsInterpolator = new BoundsHolder(15, endInsets, startInsets);
                        
                        // prepare is dispatched before the animator's listeners are attached, and
                        // before the pre-draw listener that starts the animation is registered.
                        InsetsAnimationSupport.dispatchOnPrepare(view, animation, windowInsets, false);
                        
                        valueAnimator.addUpdateListener(new InsetsUpdateListener(animation, windowInsets, lastInsetsValue, animationTypes, view));
                        valueAnimator.addListener(new InsetsAnimationEndListener(animation, view));
                        
                        // The animation is not started here. The runner is wrapped in a listener
                        // registered both for pre-draw and for attach-state changes on the view.
                        AnimationStarter runner = new AnimationStarter(view, animation, insetsInterpolator, valueAnimator);
                        PreDrawRunner listener = new PreDrawRunner(view, runner);
                        
                        view.getViewTreeObserver().addOnPreDrawListener(listener);
                        view.addOnAttachStateChangeListener(listener);
                        
                        // The baseline moves to the target insets right away, so the next dispatch
                        // is compared against where this animation ends.
                        this.lastInsets = windowInsets;
                        Object tag = view.getTag(R.id.tag_on_apply_window_listener);
                        if (tag == null) {
                            return view.onApplyWindowInsets(insets);
                        }
                        return insets;
                    }
                }
            }
        }
    }
}
