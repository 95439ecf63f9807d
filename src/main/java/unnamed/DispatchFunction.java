/*
 * Renders one of two composables using its captured owner, modifier, colors, shapes, typography
 * and enabled flag, chosen by variant: 0 draws FolderDeleteDialogContent, and any other value
 * draws ReminderSection. The changed argument is ignored and the result is always
 * UnitResult.INSTANCE.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class DispatchFunction implements BiCallback {
	public final int variant;
	public final ScreenModel owner;
	public final Object firstArg;
	public final Serializable secondArg;
	public final ValueCallback modifier;
	public final Action2 colors;
	public final Action2 shapes;
	public final Action2 typography;
	public final boolean enabled;
	public final int flags;

	public DispatchFunction(ScreenModel owner, Object firstArg, Serializable secondArg, ValueCallback modifier, Action2 colors, Action2 shapes,
			Action2 typography, boolean enabled, int flags, int variant) {
		this.variant = variant;
		this.owner = owner;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.modifier = modifier;
		this.colors = colors;
		this.shapes = shapes;
		this.typography = typography;
		this.enabled = enabled;
		this.flags = flags;
	}

	@Override
	public final Object call(Object composer, Object changed) {
		int variant = this.variant;
		UnitResult done = UnitResult.INSTANCE;
		int flags = this.flags;
		Serializable secondArg = this.secondArg;
		Object firstArg = this.firstArg;
		// firstArg and secondArg are cast according to variant, so they must match it: two Strings
		// (folder name, error) for 0, or a List and an ArrayList otherwise; a mismatch raises
		// ClassCastException.
		switch (variant) {
			case 0: {
				String folderName = (String) firstArg;
				String error = (String) secondArg;
				UiComposer ui = (UiComposer) composer;
				// Both branches OR the stored flags with 1 before passing them to
				// BitUtils.adjustFlags.
				int adjusted = BitUtils.adjustFlags(flags | 1);
				ComposeUtils.FolderDeleteDialogContent(this.owner, folderName, error, this.modifier, this.colors, this.shapes, this.typography,
						this.enabled, ui, adjusted);
				return done;
			}
			default: {
				List reminders = (List) firstArg;
				ArrayList flashingIndices = (ArrayList) secondArg;
				UiComposer ui = (UiComposer) composer;
				int adjusted = BitUtils.adjustFlags(flags | 1);
				ComposeUtils.ReminderSection(this.owner, reminders, flashingIndices, this.modifier, this.colors, this.shapes, this.typography,
						this.enabled, ui, adjusted);
				return done;
			}
		}
	}
}
