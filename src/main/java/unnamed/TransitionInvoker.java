/*
 * Captures the arguments of one TransitionItem.render call so it can run later as a two-argument
 * function of a Composer and an Integer; invoke passes the captured values through unchanged and
 * returns the unit value.
 */
package unnamed;

public final class TransitionInvoker
implements SuspendFunction2 {
    public final LayoutSpec $animInfo;
    public final ContentSource $completedTransition;
    public final ContentOptions $currentScene;
    public final boolean $enabled;
    public final long $endTime;
    public final long $enterTransition;
    public final Transform $exitTransition;
    public final int $changed;
    public final SuspendFunction2 $onFinish;
    public final float $progress;
    public final ConfigHolder $scope;
    public final Action $this_ListItemNode;
    public final long $transitionDuration;
    public final Transform $transitionStyle;

    /**
     * Parameters arrive in the same order as render's arguments in invoke, so adding or reordering
     * one means changing the field, the constructor and that call together.
     */
    public TransitionInvoker(Action listItemNode, ContentSource completedTransition, LayoutSpec animInfo, float progress, boolean enabled, ConfigHolder scope, long enterTransition, long endTime, long transitionDuration, Transform transitionStyle, SuspendFunction2 onFinish, ContentOptions currentScene, Transform exitTransition, int changed) {
        this.$this_ListItemNode = listItemNode;
        this.$completedTransition = completedTransition;
        this.$animInfo = animInfo;
        this.$progress = progress;
        this.$enabled = enabled;
        this.$scope = scope;
        this.$enterTransition = enterTransition;
        this.$endTime = endTime;
        this.$transitionDuration = transitionDuration;
        this.$transitionStyle = transitionStyle;
        this.$onFinish = onFinish;
        this.$currentScene = currentScene;
        this.$exitTransition = exitTransition;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).getClass();
        // Bit 0 is set on the captured flags before ResultChecks.validateFlags, so a changed value
        // of 6 goes in as 7.
        int flags = ResultChecks.validateFlags(this.$changed | 1);
        TransitionItem.render(this.$this_ListItemNode, this.$completedTransition, this.$animInfo, this.$progress, this.$enabled, this.$scope, this.$enterTransition, this.$endTime, this.$transitionDuration, this.$transitionStyle, this.$onFinish, this.$currentScene, this.$exitTransition, composer, flags);
        return UnitValue.INSTANCE;
    }
}
