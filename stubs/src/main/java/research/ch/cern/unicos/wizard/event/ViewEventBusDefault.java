package research.ch.cern.unicos.wizard.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the framework's event bus: delivers the events one after another, in the order they were
 * fired, on a thread of its own.
 */
public class ViewEventBusDefault implements ViewEventBus {

    private static final Logger LOGGER = Logger.getLogger(ViewEventBusDefault.class.getName());

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final AtomicInteger pendingEvents = new AtomicInteger();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ViewEventBus");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void fire(ViewEvent event) {
        pendingEvents.incrementAndGet();
        executor.execute(() -> {
            try {
                subscriptions.stream()
                        .filter(s -> s.source == event.getSource() && s.type == event.getType())
                        .forEach(s -> s.consumer.accept(event));
            } catch (RuntimeException e) {
                LOGGER.log(Level.SEVERE, "Exception delivering a view event", e);
            } finally {
                pendingEvents.decrementAndGet();
            }
        });
    }

    @Override
    public void subscribe(Object source, ViewEventType type, Consumer<ViewEvent> consumer) {
        subscriptions.add(new Subscription(source, type, consumer));
    }

    @Override
    public int getNumPendingEvents() {
        return pendingEvents.get();
    }

    private record Subscription(Object source, ViewEventType type, Consumer<ViewEvent> consumer) {
    }
}
