// Stand-in of Forge 47's event bus: static @SubscribeEvent methods, called with each event of their parameter's type.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private final List<Method> listeners = new CopyOnWriteArrayList<>();

    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                listeners.add(method);
            }
        }
    }

    public void clear() {
        listeners.clear();
    }

    /** Calls each listener that takes this event, skipping the rest once one cancels it; returns whether it was canceled. */
    public boolean post(Event event) {
        // Listeners run in registration order; Forge's priorities are not supported.
        for (Method listener : listeners) {
            // Later listeners are skipped once cancelled; Forge still calls those that receive
            // cancelled events.
            if (event.isCanceled()) {
                break;
            }
            if (!listener.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            if (event instanceof GenericEvent<?> generic && listener.getGenericParameterTypes()[0] instanceof ParameterizedType type
                    && !type.getActualTypeArguments()[0].equals(generic.getGenericType())) {
                continue;
            }
            try {
                listener.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException runtime ? runtime : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
