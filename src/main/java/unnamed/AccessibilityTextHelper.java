/*
 * Sets bit 1 in an accessibility event's text change types when the node's semantics config has a
 * TEXT_RANGE entry, keeping the bits already set on the event.
 */
package unnamed;

import android.view.accessibility.AccessibilityEvent;

public abstract class AccessibilityTextHelper {

    public static void updateTextChangeTypes(SemanticsWrapper semanticsNode, AccessibilityEvent event) {
        SemanticsConfigHolder config = semanticsNode.config;
        if (config.entries.getOrNull(Attributes.UNSUPPORTED) == null) {
            event.setTextChangeTypes((config.entries.getOrNull(Attributes.TEXT_RANGE) != null ? 1 : 0) | event.getTextChangeTypes());
        } else {
            // A config with an UNSUPPORTED entry ends in a class-cast exception and leaves the
            // event unchanged.
            ExceptionThrower.throwClassCast();
        }
    }
}
