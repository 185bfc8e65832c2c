// Stand-in for Forge 47 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraftforge.eventbus.api;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

/**
 * Register a Class for its static @SubscribeEvent methods, an object for its instance ones. A
 * listener gets every posted event that is an instance of its parameter type.
 */
public class IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, MethodHandle handle) {
    }

    /**
     * Forge's IEventBus is an interface, implemented by its EventBus; in this stub it is a
     * concrete class, so each bus is a plain new IEventBus that keeps all its listeners in this
     * one list, sorted by priority after every registration.
     */
    private final List<Listener> listeners = new ArrayList<>();

    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != statics) {
                continue;
            }
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Not an event listener: " + method);
            }
            try {
                MethodHandle handle = MethodHandles.publicLookup().unreflect(method);
                listeners.add(new Listener(method.getParameterTypes()[0], subscribe.priority(), subscribe.receiveCanceled(),
                        statics ? handle : handle.bindTo(target)));
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
        }
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        try {
            listeners.add(new Listener(eventType, priority, receiveCancelled, MethodHandles.publicLookup()
                    .findVirtual(Consumer.class, "accept", MethodType.methodType(void.class, Object.class)).bindTo(consumer)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    /** Returns true when the event was cancelled. */
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (listener.type().isInstance(event) && (!event.isCanceled() || listener.receiveCanceled())) {
                try {
                    listener.handle().invoke(event);
                } catch (RuntimeException | Error e) {
                    throw e;
                } catch (Throwable e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event.isCanceled();
    }
}
