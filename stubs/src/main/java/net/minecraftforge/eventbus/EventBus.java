// Stand-in for Forge's net.minecraftforge.eventbus.EventBus, written for this project.
package net.minecraftforge.eventbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

/** Listeners kept in priority order (registration order within a priority); dispatch by instanceof. */
public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> consumer) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type))
            throw new IllegalStateException("Failed to resolve consumer event type: " + consumer);
        addListener(priority, receiveCanceled, (Class<T>) type, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        Listener added = new Listener(priority, receiveCanceled, eventType, (Consumer<Event>) consumer);
        synchronized (listeners) {
            int at = 0;
            while (at < listeners.size() && listeners.get(at).priority.ordinal() <= priority.ordinal()) at++;
            listeners.add(at, added);
        }
    }

    @Override
    public boolean post(Event event) {
        // This stub has no shutdown state and always dispatches, while Forge's bus returns false
        // without dispatching once it is shut down.
        for (Listener l : listeners) {
            if (!l.type.isInstance(event) || (event.isCanceled() && !l.receiveCanceled)) continue;
            // A listener's exception leaves post directly here, while Forge's bus first passes it
            // to its exception handler and then rethrows it.
            l.consumer.accept(event);
        }
        return event.isCanceled();
    }
}
