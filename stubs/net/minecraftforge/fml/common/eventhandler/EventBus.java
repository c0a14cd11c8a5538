// Stand-in for Minecraft Forge 1.12.2 (host, not rebuilt): posts events to the static listeners of registered classes.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EventBus {
    private final List<Method> listeners = new ArrayList<Method>();

    /** Registers the class's static @SubscribeEvent methods; those marked for the other side are left out. */
    public void register(Class<?> subscriber, Side side) {
        for (Method method : subscriber.getDeclaredMethods()) {
            SideOnly only = method.getAnnotation(SideOnly.class);
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) && (only == null || only.value() == side)) {
                method.setAccessible(true);
                listeners.add(method);
            }
        }
    }

    public boolean post(Event event) {
        // Listeners run in the order they were registered; Forge's bus also orders them by
        // EventPriority, which this stub lacks.
        for (Method method : new ArrayList<Method>(listeners)) {
            if (!method.getParameterTypes()[0].isInstance(event) || !takesGenericType(method, event.getGenericType())) continue;
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // This is always false; Forge's post returns whether a cancelable event was cancelled.
        return false;
    }

    private static boolean takesGenericType(Method method, Class<?> generic) {
        Type parameter = method.getGenericParameterTypes()[0];
        return generic == null || !(parameter instanceof ParameterizedType) || ((ParameterizedType) parameter).getActualTypeArguments()[0] == generic;
    }
}
