// Stand-in for the old ypy EventBus: hears the events posted on the served greenrobot EventBus and calls the subscribers' onEvent/onEventMainThread methods by name.
package com.ypy.eventbus;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Relay relay = new Relay(this);
    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /**
     * greenrobot only calls methods marked @Subscribe, which the old subscribers lack; so this bus
     * has greenrobot deliver every event to its relay while it has subscribers.
     */
    public synchronized void register(Object subscriber) {
        if (subscribers.contains(subscriber)) {
            return;
        }
        subscribers.add(subscriber);
        org.greenrobot.eventbus.EventBus greenrobot = org.greenrobot.eventbus.EventBus.getDefault();
        if (!greenrobot.isRegistered(relay)) {
            greenrobot.register(relay);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
        org.greenrobot.eventbus.EventBus greenrobot = org.greenrobot.eventbus.EventBus.getDefault();
        if (subscribers.isEmpty() && greenrobot.isRegistered(relay)) {
            greenrobot.unregister(relay);
        }
    }

    /**
     * onEvent runs on the posting thread, onEventMainThread on the main thread; each is called for
     * an event its one parameter accepts.
     */
    void dispatch(Object event) {
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                if (method.getParameterTypes().length != 1 || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                if (method.getName().equals("onEvent")) {
                    invoke(method, subscriber, event);
                } else if (method.getName().equals("onEventMainThread")) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        invoke(method, subscriber, event);
                    } else {
                        mainHandler().post(() -> {
                            if (subscribers.contains(subscriber)) {
                                invoke(method, subscriber, event);
                            }
                        });
                    }
                }
            }
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void invoke(Method method, Object subscriber, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    /**
     * Registered on greenrobot in place of the old subscribers.
     */
    public static class Relay {
        private final EventBus bus;

        Relay(EventBus bus) {
            this.bus = bus;
        }

        @Subscribe
        public void onEvent(Object event) {
            bus.dispatch(event);
        }
    }
}
