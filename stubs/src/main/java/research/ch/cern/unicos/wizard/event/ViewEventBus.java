package research.ch.cern.unicos.wizard.event;

import java.util.function.Consumer;

/**
 * Stand-in for the framework's bus of view events.
 */
public interface ViewEventBus {

    /**
     * Queues the event for the consumers subscribed to its source and type.
     */
    void fire(ViewEvent event);

    void subscribe(Object source, ViewEventType type, Consumer<ViewEvent> consumer);

    /**
     * @return the number of fired events whose delivery has not ended, the one being delivered included.
     */
    int getNumPendingEvents();
}
