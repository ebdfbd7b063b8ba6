// Stand-in for Forge's IEventBus (no Forge here): a plain synchronous bus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public interface IEventBus {
    /** A Class subscribes its static @SubscribeEvent methods, an instance its instance methods. */
    void register(Object target);

    /** Calls every listener whose parameter type the event is; true when the event was canceled. */
    boolean post(Event event);

    static IEventBus create() {
        List<Object[]> listeners = new ArrayList<>();
        return new IEventBus() {
            @Override
            public void register(Object target) {
                boolean statics = target instanceof Class<?>;
                Class<?> type = statics ? (Class<?>) target : target.getClass();
                for (Method m : type.getDeclaredMethods()) {
                    // Forge throws on a @SubscribeEvent method that lacks exactly one Event
                    // parameter, but here such a method is skipped.
                    if (!m.isAnnotationPresent(SubscribeEvent.class) || m.getParameterCount() != 1
                            || Modifier.isStatic(m.getModifiers()) != statics
                            || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
                    m.setAccessible(true);
                    listeners.add(new Object[]{statics ? null : target, m});
                }
            }

            @Override
            public boolean post(Event event) {
                for (Object[] l : new ArrayList<>(listeners)) {
                    Method m = (Method) l[1];
                    // Unlike Forge, listeners run in registration order with no priorities, and
                    // they still receive an event that an earlier listener canceled.
                    if (!m.getParameterTypes()[0].isInstance(event)) continue;
                    try {
                        m.invoke(l[0], event);
                    } catch (InvocationTargetException e) {
                        if (e.getCause() instanceof RuntimeException r) throw r;
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return event.isCanceled();
            }
        };
    }
}
