// Stand-in for the rules framework's application event bus: hands fired events to the listeners.
package de.evreza.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

public class BabylonEventBus {

	private static final List<BiConsumer<BabylonEventType, Object[]>> listeners = new CopyOnWriteArrayList<>();

	public static void add(BiConsumer<BabylonEventType, Object[]> listener) {
		listeners.add(listener);
	}

	public static void remove(BiConsumer<BabylonEventType, Object[]> listener) {
		listeners.remove(listener);
	}

	public static void fireEvent(BabylonEventType type, Object... data) {
		for (BiConsumer<BabylonEventType, Object[]> listener : listeners)
			listener.accept(type, data);
	}

}
