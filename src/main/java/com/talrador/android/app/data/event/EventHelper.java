package com.talrador.android.app.data.event;

import de.greenrobot.event.EventBus;

/**
 * Static access to the app's one event bus. Subscribers receive events through public
 * onEvent(X) methods (posting thread) and onEventMainThread(X) methods (main thread).
 */
public class EventHelper {

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * The subscriber must declare at least one public onEvent method, and must not be registered
     * already.
     */
    public static void registerSubscriber(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregisterSubscriber(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
