/*
 * Drives a promo push end to end under Robolectric. A data message carrying a promo code reaches
 * the FCM listener, and tapping the resulting notification starts BasicUserEngagementService. That
 * service opens ChaChingActivity in a new task, and both the screen's text and the branch server's
 * credit count confirm the code was redeemed.
 */
package com.talrador.android.app.data.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.talrador.android.app.AppRun;
import com.talrador.android.app.controller.chaching.ChaChingActivity;
import com.talrador.android.app.data.fcm.FcmListenerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Job O8: the promo push opens the cha-ching screen, which redeems its code. */
@RunWith(RobolectricTestRunner.class)
public class BasicUserEngagementServiceTest {

    /**
     * Each test gets a fresh run from setUp, which tearDown stops afterwards.
     */
    private AppRun mRun;

    @Before
    public void setUp() throws Exception {
        mRun = AppRun.start();
    }

    @After
    public void tearDown() {
        mRun.stop();
    }

    @Test
    public void tappingThePromoPushRedeemsItsCodeOnTheChaChingScreen() throws Exception {
        // The profile guid read next belongs to this logged-in user and is the key for the credit
        // check at the end.
        String token = mRun.loggedIn("sender@example.com", "Sender123!");
        mRun.launch();
        String guid = mRun.api("GET", "/my_profile", token, 0, null).getAsJsonObject()
                .getAsJsonObject("profile").get("guid").getAsString();

        Map<String, String> data = new HashMap<>();
        data.put("event", "basic_user_engagement");
        data.put("message_title", "A gift for you");
        data.put("message_body", "Tap for $10 in credits.");
        data.put("promo_code", "WELCOME10");
        // The message goes straight to onMessageReceived, so no FCM connection is involved, and
        // only a data map is set, with no notification payload.
        Robolectric.buildService(FcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("talrador@fcm.googleapis.com").setData(data).build());
        // Lets queued work run so the notification is posted before it is read.
        mRun.idle(200);

        NotificationManager notifications = (NotificationManager) mRun.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification, which must therefore be the promo.
        Notification promo = shadowOf(notifications).getAllNotifications().get(0);
        promo.contentIntent.send();
        // The tap must reach the service before the activity it starts is inspected.
        assertTrue(mRun.runStartedServices().get(0) instanceof BasicUserEngagementService);

        Intent next = shadowOf(mRun.app).getNextStartedActivity();
        assertEquals(ChaChingActivity.class.getName(), next.getComponent().getClassName());
        // Android requires this flag when an activity is started from a service, outside any task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity chaChing = mRun.show(next);
        View content = chaChing.findViewById(android.R.id.content);
        mRun.waitUntil("the credits", () -> AppRun.texts(content).contains("You earned $10.00 in credits!"));
        // Checks the server side too: the user gets 10 credits, matching the $10.00 shown on
        // screen.
        assertEquals(10, mRun.servers.branch.creditsOf(guid));
    }
}
