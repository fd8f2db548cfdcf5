package com.talrador.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.talrador.stubs.playservices.FusedLocation;
import com.talrador.stubs.server.StubServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Test helper: runs the app as its user does, from the launcher activity, against the stand-in
 * servers of stubs/server (started on loopback and set as the app's base URLs), with the Play
 * services stand-in and a device location in Austin, TX. Call from a Robolectric test.
 */
public class AppRun {

    public static final double DEVICE_LAT = 30.2672;
    public static final double DEVICE_LNG = -97.7431;

    public final StubServers servers;
    public final Application app;

    private final List<Activity> mShown = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> mControllers = new ArrayList<>();

    private AppRun(StubServers servers) {
        this.servers = servers;
        this.app = RuntimeEnvironment.getApplication();
    }

    public static AppRun start() throws IOException {
        AppRun run = new AppRun(StubServers.start().useForApp());
        run.installContentProviders();
        shadowOf(run.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        FusedLocation.setDeviceLocation(DEVICE_LAT, DEVICE_LNG);
        return run;
    }

    /** Creates the manifest's content providers, as the system does when the app's process starts. */
    public void installContentProviders() {
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes the activities shown, the last first, as leaving the app does, and stops the servers. */
    public void stop() {
        for (int i = mControllers.size() - 1; i >= 0; i--) {
            mControllers.get(i).close();
        }
        servers.stop();
    }

    /** Opens the manifest's launcher activity and follows the activities it starts; returns the top one. */
    public Activity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(show(launch));
    }

    /** Shows the activity that this intent starts. */
    public Activity show(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            mControllers.add(controller);
            Activity activity = controller.get();
            mShown.add(activity);
            idle(200);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shows each activity that the given one started, in turn; returns the last one shown. */
    public Activity follow(Activity from) {
        Activity top = from;
        Intent next;
        while ((next = shadowOf(top).getNextStartedActivity()) != null) {
            top = show(next);
        }
        return top;
    }

    /** The activity of this type that was shown last. */
    public <A extends Activity> A shown(Class<A> type) {
        for (int i = mShown.size() - 1; i >= 0; i--) {
            if (type.isInstance(mShown.get(i))) {
                return type.cast(mShown.get(i));
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not shown");
    }

    /** Lets the app's network calls and main-thread work run for about this long. */
    public void idle(long millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        do {
            ShadowLooper.idleMainLooper();
            sleep(20);
        } while (System.nanoTime() < end);
        ShadowLooper.idleMainLooper();
    }

    /** Lets the app run until the condition holds; fails after 15 s. */
    public void waitUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            sleep(20);
        }
    }

    /** The texts of the shown TextViews (and buttons) under this view, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first shown view under root that is of this type. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in at the stand-in API as another device would, and returns the session token. */
    public String login(String email, String password) throws IOException {
        return api("POST", "/user/session", null, 0,
                "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}")
                .getAsJsonObject().get("session_token").getAsString();
    }

    /**
     * Calls the stand-in API directly, as another user's device would (or to read what it holds):
     * the session token may be null, version is the Accept version the route asks for (0: none).
     */
    public JsonElement api(String method, String path, String token, int version, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(servers.apiUrl() + path).openConnection();
        c.setRequestMethod("PATCH".equals(method) ? "POST" : method);
        if ("PATCH".equals(method)) {
            c.setRequestProperty("X-HTTP-Method-Override", "PATCH");
        }
        c.setRequestProperty("Accept", version == 0 ? "application/json" : "application/json; version=" + version);
        if (token != null) {
            c.setRequestProperty("Session-Token", token);
        }
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            Scanner scanner = in == null ? null : new Scanner(in, "UTF-8").useDelimiter("\\A");
            String body = scanner != null && scanner.hasNext() ? scanner.next() : "";
            if (status >= 400) {
                throw new IOException(method + " " + path + " answered " + status + ": " + body);
            }
            return body.isEmpty() ? null : JsonParser.parseString(body);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
