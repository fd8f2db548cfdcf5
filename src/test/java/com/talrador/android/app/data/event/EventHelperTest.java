/*
 * Tests the static EventHelper bus. A subscriber gets posts only between register and unregister,
 * and an onEventMainThread handler runs on the main looper even when the event is posted from
 * another thread.
 */
package com.talrador.android.app.data.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventHelperTest {

    /**
     * Records deliveries: the HomeTabChangedEvent objects it receives, and the thread each
     * LoadCurrentProfileSuccessEvent arrived on.
     */
    public static class Subscriber {
        final List<Object> posted = new ArrayList<>();
        final List<Thread> mainThreadDeliveries = new ArrayList<>();

        public void onEvent(HomeTabChangedEvent event) {
            posted.add(event);
        }

        public void onEventMainThread(LoadCurrentProfileSuccessEvent event) {
            mainThreadDeliveries.add(Thread.currentThread());
        }
    }

    @Test
    public void deliversToRegisteredSubscriberOnlyUntilUnregistered() {
        Subscriber subscriber = new Subscriber();
        HomeTabChangedEvent event = new HomeTabChangedEvent(2);

        EventHelper.registerSubscriber(subscriber);
        EventHelper.postEvent(event);
        // The post after unregistering must not arrive. assertSame then shows the single delivery
        // is the posted object itself.
        EventHelper.unregisterSubscriber(subscriber);
        EventHelper.postEvent(new HomeTabChangedEvent(3));

        assertEquals(1, subscriber.posted.size());
        assertSame(event, subscriber.posted.get(0));
    }

    @Test
    public void mainThreadHandlerRunsOnTheMainLooperForAnEventPostedElsewhere() throws InterruptedException {
        Subscriber subscriber = new Subscriber();
        EventHelper.registerSubscriber(subscriber);
        try {
            Thread worker = new Thread(() -> EventHelper.postEvent(new LoadCurrentProfileSuccessEvent()));
            worker.start();
            // join makes the post finish before the first check. Delivery is still queued on the
            // main looper, so it runs only when idle drains the queue.
            worker.join();
            assertEquals(0, subscriber.mainThreadDeliveries.size());

            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, subscriber.mainThreadDeliveries.size());
            assertSame(Looper.getMainLooper().getThread(), subscriber.mainThreadDeliveries.get(0));
        } finally {
            // Unregistered in finally because the bus is static; a leftover subscriber would keep
            // receiving events in later tests.
            EventHelper.unregisterSubscriber(subscriber);
        }
    }
}
