/*
 * Scroll-like node that delegates to an effect node and to one ContentNode, and keeps the
 * ContentNode in step with its settings. The effect comes from the local factory value or from the
 * caller, depending on useLocalEffect. onAttach, update, onObservedReadsChanged and
 * onLayoutDirectionChange each recompute or swap state. Then each pushes the chosen effect, the
 * settings and the direction flag into the ContentNode.
 */
package unnamed;

public final class DirectionAwareNode extends DelegatingNodeBase implements LayoutAwareNode, FocusAwareNode {
    public boolean useLocalEffect;
    public EffectHolder providedEffect;
    public ContentNode contentNode;
    public AttachedNode effectNode;
    public LocalValue effectFactory;
    public EffectHolder localEffect;
    public boolean matchesLayoutDirection;
    public LayoutMode layoutMode;
    public ScrollAxis orientation;
    public boolean enabled;
    public FlingSettings flingSettings;
    public ContentPadding contentPadding;
    public ScrollSettings scrollSettings;

    @Override
    public final void onAttach() {
        // The direction flag is computed first because the ContentNode is built with it.
        this.matchesLayoutDirection = computeMatchesLayoutDirection();
        attachEffectNodeIfNeeded();
        // The ContentNode is created only once. onDetach does not clear it, so a later attach
        // reuses the same node.
        if (this.contentNode == null) {
            LayoutMode layoutMode = this.layoutMode;
            EffectHolder effect = this.useLocalEffect ? this.localEffect : this.providedEffect;
            FlingSettings flingSettings = this.flingSettings;
            ScrollAxis orientation = this.orientation;
            boolean enabled = this.enabled;
            boolean matches = this.matchesLayoutDirection;
            ContentPadding contentPadding = this.contentPadding;
            ScrollSettings scrollSettings = this.scrollSettings;
            ContentNode node = new ContentNode(effect, scrollSettings, flingSettings, contentPadding, orientation, layoutMode, enabled, matches);
            delegate(node);
            this.contentNode = node;
        }
    }

    @Override
    public final void onDetach() {
        // Only the effect node is undelegated. effectNode keeps its reference, so
        // attachEffectNodeIfNeeded re-delegates that same node on the next attach.
        AttachedNode attachedNode = this.effectNode;
        if (attachedNode != null) {
            undelegate(attachedNode);
        }
    }

    @Override
    public final void onObservedReadsChanged() {
        // When the factory value changes, the local effect is dropped and the effect node is
        // replaced. Then an existing ContentNode receives whichever effect is now chosen.
        LocalValue localValue = (LocalValue) LocalAccess.currentValueOf(this, EffectLocals.factory);
        if (!Objects2.areEqual(localValue, this.effectFactory)) {
            this.effectFactory = localValue;
            this.localEffect = null;
            AttachedNode attachedNode = this.effectNode;
            if (attachedNode != null) {
                undelegate(attachedNode);
            }
            this.effectNode = null;
            attachEffectNodeIfNeeded();
            ContentNode node = this.contentNode;
            if (node != null) {
                LayoutMode layoutMode = this.layoutMode;
                ScrollAxis orientation = this.orientation;
                EffectHolder effect = this.useLocalEffect ? this.localEffect : this.providedEffect;
                boolean enabled = this.enabled;
                boolean matches = this.matchesLayoutDirection;
                FlingSettings flingSettings = this.flingSettings;
                ContentPadding contentPadding = this.contentPadding;
                node.update(effect, this.scrollSettings, flingSettings, contentPadding, orientation, layoutMode, enabled, matches);
            }
        }
    }

    /**
     * If no effect node is recorded, it delegates the chosen effect's node, but only when that
     * node is not already attached. If a node is recorded, it re-delegates it only when it is
     * detached. A null effect leaves effectNode null.
     */
    public final void attachEffectNodeIfNeeded() {
        AttachedNode attachedNode = this.effectNode;
        if (attachedNode == null) {
            if (this.useLocalEffect) {
                // In local mode the read observation is set up before localEffect is read below.
                ResultChecks.observeReads(this, new DelegateCallback(17, this));
            }
            EffectHolder effect;
            if (this.useLocalEffect) {
                effect = this.localEffect;
            } else {
                effect = this.providedEffect;
            }
            if (effect != null) {
                EffectNode holderNode = effect.node;
                // An effect node that is already attached is skipped and effectNode stays null, so
                // the next call tries again.
                if (!holderNode.node.isAttached) {
                    delegate(holderNode);
                    this.effectNode = holderNode;
                    return;
                }
            }
        } else if (!((EffectNode) attachedNode).node.isAttached) {
            delegate(attachedNode);
        }
    }

    // False only for a horizontal layout running right to left.
    public final boolean computeMatchesLayoutDirection() {
        // Before attach there is no layout node, so Ltr is assumed. For example, Rtl with
        // Horizontal gives false and Rtl with Vertical gives true.
        Direction direction = isAttached ? NodeTree.requireLayoutNode(this).layoutDirection : Direction.Ltr;
        ScrollAxis orientation = this.orientation;
        return direction != Direction.Rtl || orientation == ScrollAxis.Vertical;
    }

    /**
     * The seventh parameter is the use-local flag and the eighth is enabled, which is a different
     * order from ContentNode.update. The effect node is replaced when the flag flips, or when the
     * provided effect changes while it is in use. If useLocal stays true, a new provided effect is
     * only stored.
     */
    public final void update(EffectHolder effect, ScrollSettings scrollSettings, FlingSettings flingSettings, ContentPadding contentPadding, ScrollAxis orientation, LayoutMode layoutMode, boolean useLocal, boolean enabled) {
        this.layoutMode = layoutMode;
        this.orientation = orientation;
        boolean useLocalChanged;
        if (this.useLocalEffect != useLocal) {
            this.useLocalEffect = useLocal;
            useLocalChanged = true;
        } else {
            useLocalChanged = false;
        }
        boolean effectChanged;
        if (!Objects2.areEqual(this.providedEffect, effect)) {
            this.providedEffect = effect;
            effectChanged = true;
        } else {
            effectChanged = false;
        }
        if (useLocalChanged || effectChanged && !useLocal) {
            AttachedNode attachedNode = this.effectNode;
            if (attachedNode != null) {
                undelegate(attachedNode);
            }
            this.effectNode = null;
            attachEffectNodeIfNeeded();
        }
        this.enabled = enabled;
        this.flingSettings = flingSettings;
        this.contentPadding = contentPadding;
        this.scrollSettings = scrollSettings;
        // Recomputed here because the orientation may have just changed.
        boolean matches = this.matchesLayoutDirection = computeMatchesLayoutDirection();
        ContentNode node = this.contentNode;
        if (node != null) {
            node.update(this.useLocalEffect ? this.localEffect : this.providedEffect, scrollSettings, flingSettings, contentPadding, orientation, layoutMode, enabled, matches);
        }
    }

    @Override
    public final void onLayoutDirectionChange() {
        // update runs again with the node's own stored values only when the flag actually flips.
        // That call recomputes the flag and refreshes the ContentNode.
        boolean matches = computeMatchesLayoutDirection();
        if (this.matchesLayoutDirection != matches) {
            this.matchesLayoutDirection = matches;
            LayoutMode layoutMode = this.layoutMode;
            ScrollAxis orientation = this.orientation;
            boolean useLocal = this.useLocalEffect;
            EffectHolder effect = useLocal ? this.localEffect : this.providedEffect;
            boolean enabled = this.enabled;
            FlingSettings flingSettings = this.flingSettings;
            ContentPadding contentPadding = this.contentPadding;
            update(effect, this.scrollSettings, flingSettings, contentPadding, orientation, layoutMode, useLocal, enabled);
        }
    }

    @Override
    public final boolean shouldAutoInvalidate() {
        // Returning false means new attributes arrive only through update, not through automatic
        // invalidation.
        return false;
    }
}
