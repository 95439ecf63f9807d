/*
 * Groups reflective observer methods by lifecycle event and calls them on a handler instance. The
 * constructor builds the grouping once, and dispatchEvent walks the list for one event.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventObserverRegistry {
	public final HashMap observerEvents;
	public final HashMap observersByEvent;

	public EventObserverRegistry(HashMap observerEvents) {
		this.observerEvents = observerEvents;
		this.observersByEvent = new HashMap();
		// Inverts the method-to-event map into event-to-methods lists. Each list keeps the input
		// map's iteration order, which dispatch then runs backwards.
		for (final Map.Entry entry : (Set<Map.Entry>) observerEvents.entrySet()) {
			var event = (LifecycleEvent) entry.getValue();
			var observers = (List) this.observersByEvent.get(event);
			if (observers == null) {
				observers = new ArrayList();
				this.observersByEvent.put(event, observers);
			}
			observers.add((ObserverMethod) entry.getKey());
		}
	}

	// Observers are invoked in reverse registration order.
	public static void dispatchEvent(List observers, Component component, LifecycleEvent event, Object handlerInstance) {
		if (observers != null) {
			for (int i = observers.size() - 1; i >= 0; --i) {
				var observer = (ObserverMethod) observers.get(i);
				Method handler = observer.method;

				try {
					// callType selects the argument count: 0 passes none, 1 the component, and 2
					// the component and the event. Any other value calls nothing.
					switch (observer.callType) {
						case 0:
							handler.invoke(handlerInstance, null);
							break;

						case 1:
							handler.invoke(handlerInstance, component);
							break;

						case 2:
							handler.invoke(handlerInstance, component, event);
							break;
					}
				} catch (
					InvocationTargetException e
				) {
					// Unwraps the InvocationTargetException so the cause seen is the exception the
					// observer method itself threw.
					throw new RuntimeException("Failed to call observer method", e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
