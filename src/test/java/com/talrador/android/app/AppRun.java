package com.talrador.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.talrador.android.app.controller.home.HomeActivity;
import com.talrador.android.app.data.auth.CredentialsManager;
import com.talrador.stubs.playservices.FusedLocation;
import com.talrador.stubs.playservices.ShadowGoogleMap;
import com.talrador.stubs.playservices.ShadowMapView;
import com.talrador.stubs.server.StubServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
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
    private final Map<Class<?>, ServiceController<? extends Service>> mServices = new HashMap<>();
    private final List<ActivityController<? extends Activity>> mControllers = new ArrayList<>();

    /** An exception that escaped a thread during this run. */
    private static volatile Throwable sUncaught;

    private AppRun(StubServers servers) {
        this.servers = servers;
        this.app = RuntimeEnvironment.getApplication();
    }

    public static AppRun start() throws IOException {
        // The analytics library's crash handler ends the whole test JVM (exit code 10) on an
        // exception that escapes a thread; the run keeps it instead, and stop() fails with it.
        sUncaught = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            error.printStackTrace();
            sUncaught = error;
        });
        AppRun run = new AppRun(StubServers.start().useForApp());
        run.installContentProviders();
        enableClicks();
        // The app's AsyncTasks get a pool of this run's own: the platform's serial executor is a
        // static that Robolectric keeps from test to test, so a task left waiting by an earlier
        // test would hold up every later one (a wizard step's validation among them).
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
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
        // The next test is a new process for the app: it gets a new event bus, not this one's
        // subscribers, a new Branch (with the next test's shadow) and new FileProvider roots: all
        // statics of their libraries, which Robolectric keeps.
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field branch = io.branch.referral.Branch.class.getDeclaredField("branchReferral_");
            branch.setAccessible(true);
            branch.set(null, null);
            // FileProvider keeps the roots it read, and each test has other app folders.
            Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (sUncaught != null) {
            throw new AssertionError("a thread of the run failed", sUncaught);
        }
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

    /**
     * Launches the app and taps the map's pin at this place (a gig's pickup), as its user does;
     * returns home, with the gig's pane shown.
     */
    public HomeActivity showMapPin(double lat, double lng) {
        launch();
        HomeActivity home = shown(HomeActivity.class);
        ShadowGoogleMap map = Shadow.extract(ShadowMapView.getMap(find(home.findViewById(android.R.id.content), MapView.class)));
        waitUntil("the gigs' pins", () -> !map.getMarkers().isEmpty());
        for (Marker pin : map.getMarkers()) {
            if (Math.abs(pin.getPosition().latitude - lat) < 1e-4 && Math.abs(pin.getPosition().longitude - lng) < 1e-4) {
                ShadowGoogleMap.tapMarker(pin);
                break;
            }
        }
        waitUntil("the gig's pane", home.findViewById(R.id.fragment_map_info_pane)::isShown);
        return home;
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

    /**
     * Logs in on a shown login screen as its user does: types the email and the password, waits
     * for the fields' check (a second after the typing), taps log in and waits until it closes.
     */
    public void logInOn(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.fragment_login_email_text)).setText(email);
        ((EditText) login.findViewById(R.id.fragment_login_password_text)).setText(password);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        login.findViewById(R.id.fragment_login_login_button).performClick();
        waitUntil("the login screen to close", login::isFinishing);
        endFinished();
    }

    /** Waits for the app to start this screen, and gives the intent it started it with. */
    public Intent started(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitUntil(screen.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Ends the shown activities that have finished, as the system does right after finish(): they
     * are paused, stopped and destroyed, so they no longer receive the app's events.
     */
    public void endFinished() {
        for (ActivityController<? extends Activity> controller : mControllers) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Brings back a shown activity that others were shown over, as when the ones above it finish:
     * it is paused and stopped, then restarted and resumed.
     */
    public void backTo(Activity activity) {
        for (ActivityController<? extends Activity> controller : mControllers) {
            if (controller.get() == activity) {
                controller.pause().stop().restart().resume();
                idle(200);
                return;
            }
        }
        throw new AssertionError(activity + " was not shown");
    }

    /**
     * Runs the app's own services started so far, as the system would: an IntentService is
     * created, handles its intent and is destroyed; another service is created at its first start
     * and gets a start command for each. Returns the services run, in order.
     */
    public List<Service> runStartedServices() {
        List<Service> ran = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
                continue;
            }
            try {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(type)) {
                    ran.add(Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent)
                            .create().handleIntent().destroy().get());
                } else {
                    ServiceController<? extends Service> service = mServices.get(type);
                    if (service == null) {
                        service = Robolectric.buildService(type.asSubclass(Service.class), intent).create();
                        mServices.put(type, service);
                    }
                    ran.add(service.withIntent(intent).startCommand(0, ran.size() + 1).get());
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            idle(100);
        }
        return ran;
    }

    /** Logs in at the stand-in and keeps the session on the device, as a returning user has it; returns the token. */
    public String loggedIn(String email, String password) throws IOException {
        String token = login(email, password);
        new CredentialsManager(app).storeCredentials(token, email, password);
        return token;
    }

    /** The id of the seeded sender's gig with this title, at the stand-in. */
    public int gigId(String title) throws IOException {
        for (JsonElement gig : api("GET", "/my_gigs/sending?per=50", login("sender@example.com", "Sender123!"), 3, null).getAsJsonArray()) {
            if (title.equals(gig.getAsJsonObject().get("title").getAsString())) {
                return gig.getAsJsonObject().get("id").getAsInt();
            }
        }
        throw new AssertionError("no gig " + title);
    }

    /** At the stand-in, as the seeded driver's other device would: offers on the gig with this title; returns the offer's id. */
    public int offer(String title) throws IOException {
        String driver = login("driver@example.com", "Driver123!");
        int vehicleId = api("GET", "/my_profile", driver, 0, null).getAsJsonObject().getAsJsonObject("profile")
                .getAsJsonArray("vehicles").get(0).getAsJsonObject().get("id").getAsInt();
        return api("POST", "/gigs/" + gigId(title) + "/bids", driver, 0, "{\"vehicle_id\":" + vehicleId
                + ",\"bid\":{\"latitude\":30.3,\"longitude\":-97.7,\"message\":\"I can pick up now.\"}}")
                .getAsJsonObject().get("id").getAsInt();
    }

    /**
     * At the stand-in, as the users' other devices would: the seeded driver offers on the seeded
     * sender's gig of this title and the sender accepts. Returns the gig id.
     */
    public int acceptedOffer(String title) throws IOException {
        int gigId = gigId(title);
        int bidId = offer(title);
        api("PATCH", "/gigs/" + gigId + "/bids/" + bidId + "/accept", login("sender@example.com", "Sender123!"), 0, "{}");
        return gigId;
    }

    /** Lets the app run until this text is shown under root; fails after 15 s, telling what is shown. */
    public void waitForText(View root, String text) {
        try {
            waitUntil("\"" + text + "\"", () -> texts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " in " + texts(root));
        }
    }

    /**
     * Shows the next activity that from started as a device does: its window is attached, and so
     * laid out, before the answers its start asked for are handled. (show() handles them between
     * onResume and the first layout, so a screen that fits its map to an answer finds a map without
     * a size.)
     */
    public Activity followLaidOut(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent)
                    .create().visible().start().postCreate(null).resume().topActivityResumed(true);
            mControllers.add(controller);
            mShown.add(controller.get());
            idle(200);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the app run until the condition holds, with the clock going on (by 100 ms a round), so
     * that delayed work runs: a poll, Picasso's delivery of a loaded image. Fails after 15 s.
     */
    public void waitWithClock(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
        }
    }

    /**
     * Lets ButterKnife's @OnClick handlers take clicks again. They share one static switch that a
     * click turns off until a posted runnable turns it back on; a test that ends before that
     * runnable runs leaves every later test of the same sandbox with dead buttons.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Picks a place in the LocationPickerActivity that the given activity started last: types the
     * query, taps the first suggestion, and hands the picker's result back to the activity.
     */
    public void pickLocation(Activity from, String query) {
        Intent pick = shadowOf(from).getNextStartedActivity();
        Activity picker = show(pick);
        ((android.widget.EditText) picker.findViewById(com.talrador.android.app.R.id.fragment_location_picker_edittext)).setText(query);
        android.widget.ListView list = picker.findViewById(com.talrador.android.app.R.id.fragment_location_picker_listview);
        waitUntil("suggestions for " + query, () -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        waitUntil("the picked place", picker::isFinishing);
        shadowOf(from).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(200);
    }

    /** A new small PNG picture in the app's cache, as the camera or a gallery app hands one over. */
    public java.io.File pngFile() throws IOException {
        java.io.File png = new java.io.File(app.getCacheDir(), "picture-" + System.nanoTime() + ".png");
        try (OutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** Taps the shown text under root: the TextView showing it, or its nearest clickable parent (a list row). */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not shown");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
