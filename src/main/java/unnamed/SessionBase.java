/*
 * Abstract base for a session: subclasses supply its lifecycle, handle creation, state building
 * and updating, options, timeout and status checks.
 */
package unnamed;

import java.util.Set;

public abstract class SessionBase {
	public abstract void close(SessionClient client);

	public abstract Handle createHandle(HandleSpec spec);

	public abstract void dispose(SessionClient client);

	public abstract void flush(SessionClient client);

	public abstract ContextHolder getContext();

	/**
	 * Returns the shared DefaultStates.EMPTY unless a subclass overrides it.
	 */
	public StateSnapshot getDefaultState() {
		return DefaultStates.EMPTY;
	}

	public abstract SessionOptions getOptions();

	public abstract long getTimeout();

	public abstract boolean isActive();

	public abstract boolean isClosed();

	public abstract boolean isEmpty();

	public abstract boolean isReady();

	/**
	 * The hooks onEnd, onEvent, onSave and reset do nothing by default, so subclasses override
	 * only those they need.
	 */
	public void onEnd() {
	}

	public void onEvent(UiComposer composer) {
	}

	public void onSave(UiComposer composer) {
	}

	public void reset() {
	}

	public abstract Resolution resolve(Task task);

	public abstract void setListener(RequestHandler handler);

	public abstract void setTags(Set tags);

	public abstract void start(SessionClient client, BiCallback content);

	public abstract SessionState build(SessionClient client, StateScope scope, BiCallback content);

	public abstract SessionState update(SessionClient client, StateScope scope, SessionState state);
}
