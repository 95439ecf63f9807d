/*
 * Stored action whose kind picks one of two behaviours when invoked, both returning
 * UnitValue.INSTANCE. Kind 0 resets an audio controller, and any other kind dispatches a form
 * update for a date.
 */
package unnamed;

import java.time.LocalDate;
import java.util.Objects;

public final class DeferredAction implements Action2 {

	public final int kind;
	public final Object firstArg;
	public final Object secondArg;

	public DeferredAction(int kind, Object firstArg, Object secondArg) {
		this.kind = kind;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	public final Object invoke() {
		final var kind = this.kind;
		final var firstArg = this.firstArg;
		final var secondArg = this.secondArg;
		switch (kind) {
			case 0:
				final var controller = (AudioPlaybackController) firstArg;
				final var th = (TaggedHolder) secondArg;
				// Compares references: the reset runs only if the controller still holds the
				// holder captured here, so an action made for an earlier holder does nothing.
				if (controller.mediaPlayerHolder == th) {
					controller.reset();
				}
				return UnitValue.INSTANCE;
			default:
				final var editorActions = (EditorActions) firstArg;
				var date = (LocalDate) secondArg;
				editorActions.dispatch(
					new FormUpdate(
						new EventForm(null,
							false,
							"",
							Objects.requireNonNull(date),
							null,
							"",
							true,
							null,
							0,
							null,
							null,
							null,
							null,
							null,
							null,
							null,
							130944)
					)
				);
				return UnitValue.INSTANCE;
		}
	}
}
