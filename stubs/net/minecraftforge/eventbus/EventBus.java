// Stand-in for Forge's EventBus (net.minecraftforge.eventbus), written for this project; not Forge's code.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    // type is null for addListener lambdas, whose event type is found by the cast they make
    private record Listener(Class<?> type, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            // Only methods declared on the class itself are scanned, and one with a wrong
            // parameter count is skipped, where Forge throws.
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass
                    || m.getParameterCount() != 1) continue;
            m.setAccessible(true);
            Object receiver = isClass ? null : target;
            listeners.add(new Listener(m.getParameterTypes()[0], e -> {
                try {
                    m.invoke(receiver, e);
                } catch (InvocationTargetException ex) {
                    throw ex.getCause() instanceof RuntimeException r ? r : new RuntimeException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new RuntimeException(ex);
                }
            }));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(new Listener(null, (Consumer<Event>) listener));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : new ArrayList<>(listeners)) {
            // A cancel stops delivery to every later listener, and listeners run in registration
            // order, whereas Forge orders them by priority.
            if (event.isCanceled()) break;
            if (l.type == null) {
                try {
                    l.call.accept(event);
                } catch (ClassCastException ex) {
                    // thrown by the lambda's own cast (hidden frame) when the event is not its type
                    StackTraceElement top = ex.getStackTrace().length > 0 ? ex.getStackTrace()[0] : null;
                    if (top == null || !top.getClassName().equals(EventBus.class.getName())) throw ex;
                }
            } else if (l.type.isInstance(event)) {
                l.call.accept(event);
            }
        }
        return event.isCanceled();
    }
}
