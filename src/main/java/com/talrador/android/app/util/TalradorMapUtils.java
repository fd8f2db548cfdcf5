/*
 * Builds Google Maps drawing options and marker icons for gig routes, formats addresses for
 * display, and assembles signed Static Maps image URLs. Marker icons are made by setting a view's
 * background and labels through the set*ViewValues helpers and then rendering that view to a
 * bitmap, either with an IconGenerator or with the view's drawing cache. The drawing-cache
 * variants read and write one shared MarkerCache instance keyed by position. getMapUrl joins size,
 * marker, path and client query parts, builds a URL, then appends a signature that signUrl
 * computes over that URL's path and query, so the query must be complete before signing.
 */
package com.talrador.android.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.ui.IconGenerator;
import com.talrador.android.app.R;
import com.talrador.android.app.data.maps.MarkerCache;
import com.talrador.android.app.data.model.BasicLocation;
import com.talrador.android.app.data.model.BoundingBox;
import com.talrador.android.app.data.model.GigLite;
import com.talrador.android.app.data.model.GigStack;
import com.talrador.android.app.data.model.NamedLocation;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class TalradorMapUtils {

    /**
     * Get a bounding box from the north-east and south-west corners of the given bounds.
     */
    public static BoundingBox getBoundingBox(LatLngBounds bounds) {
        // Corners are copied into BasicLocation values and handed to BoundingBox in north-east,
        // south-west order.
        BasicLocation northEast = new BasicLocation(bounds.northeast.latitude, bounds.northeast.longitude);
        BasicLocation southWest = new BasicLocation(bounds.southwest.latitude, bounds.southwest.longitude);
        return new BoundingBox(northEast, southWest);
    }

    public static String latLngToString(LatLng ll) {
        // Uses Java's default double formatting with no rounding or spaces, e.g. LatLng(40.5,
        // -74.0) gives "40.5,-74.0".
        return ll.latitude + "," + ll.longitude;
    }

    /**
     * Draws the points exactly as given; color and width come from resources, so the look can
     * change without code changes.
     */
    public static PolylineOptions getRoutePolylineOptions(Context context, List<LatLng> polylinePoints) {
        return new PolylineOptions()
                .addAll(polylinePoints)
                .color(TalradorResourceUtils.getColor(context, R.color.selected_route))
                .width(context.getResources().getDimension(R.dimen.gig_path_width));
    }

    public static PolylineOptions getRoutePolylineOptions(Context context, LatLng start, LatLng end, List<LatLng> polylinePoints) {
        // Puts start first and end last around the given points, so the line reaches both ends
        // even when the points leave them out; an empty list gives a single straight segment from
        // start to end.
        List<LatLng> options = new ArrayList<LatLng>();
        options.add(start);
        options.addAll(polylinePoints);
        options.add(end);

        return new PolylineOptions()
                .addAll(options)
                .color(TalradorResourceUtils.getColor(context, R.color.selected_route))
                .width(context.getResources().getDimension(R.dimen.gig_path_width));
    }

    public static PolygonOptions getRoutePolygonOptions(Context context, List<LatLng> polyLinePoints) {
        List<LatLng> options = new ArrayList<>();
        options.addAll(polyLinePoints);

        // The stroke width is a fixed 5 here, while the polylines take their width from a
        // dimension resource.
        return new PolygonOptions()
                .addAll(options)
                .strokeColor(ContextCompat.getColor(context, R.color.selected_route))
                .strokeWidth(5)
                .fillColor(ContextCompat.getColor(context, R.color.point_to_point_circle));
    }

    public static BitmapDescriptor createBitmapDescriptor(Context context, View marker) {
        IconGenerator iconGenerator = new IconGenerator(context);
        iconGenerator.setContentView(marker);
        // Clearing the background drops the generator's default frame, so the icon shows only the
        // view's own drawing.
        iconGenerator.setBackground(null);
        Bitmap bmp = iconGenerator.makeIcon();
        return BitmapDescriptorFactory.fromBitmap(bmp);
    }

    public static MarkerOptions getNewStartMarker(Context context, LatLng latLng, String title) {
        // Inflated with no parent because the view is only drawn into a bitmap and never attached.
        View view = LayoutInflater.from(context).inflate(R.layout.view_gig_pin_start_active, null);
        BitmapDescriptor bitmapDescriptor = createBitmapDescriptor(context, view);

        // Anchor (0.5, 0.5) puts the icon's center on the position instead of its bottom-center.
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor)
                .anchor(0.5f, 0.5f);

        // With a null title no title is set, so the marker has no info-window text.
        if(title != null) {
            options.title(title);
        }

        return options;
    }

    public static MarkerOptions getNewEndMarker(Context context, LatLng latLng, String title) {
        // Same as the start marker except for the layout that is inflated.
        View view = LayoutInflater.from(context).inflate(R.layout.view_gig_pin_end_active, null);
        BitmapDescriptor bitmapDescriptor = createBitmapDescriptor(context, view);

        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor)
                .anchor(0.5f, 0.5f);

        if(title != null) {
            options.title(title);
        }

        return options;
    }

    public static MarkerOptions getZeroMileMarker(Context context, LatLng latLng) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_gig_pin_zero_mile, null);
        BitmapDescriptor bitmapDescriptor = createBitmapDescriptor(context, view);

        return new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor)
                .anchor(0.5f, 0.5f);
    }

    /**
     * Joins the parts with newlines and only inserts a separator when text already comes before
     * it, so there are no leading or doubled breaks. Example: name "N", street "S", no apartment,
     * city "C", no state, zip "Z", both flags true gives "N\nS\nC, Z".
     */
    public static String getFormattedAddress(NamedLocation address, boolean includeAddressName, boolean includeAptNumber) {
        String name = address.getName();
        String street = address.getStreet();
        String aptNumber = address.getAptNumber();
        String city = address.getCity();
        String state = address.getState();
        String zip = address.getZip();
        String formattedAddress = "";

        // The name is used only when includeAddressName is true, even when it is present.
        if (!TextUtils.isEmpty(name) && includeAddressName) {
            formattedAddress += name;
        }

        if (!TextUtils.isEmpty(street)) {
            if (!TextUtils.isEmpty(formattedAddress)) {
                formattedAddress += "\n";
            }
            formattedAddress += street;
        }

        if (!TextUtils.isEmpty(aptNumber) && includeAptNumber) {
            if (!TextUtils.isEmpty(formattedAddress)) {
                formattedAddress += "\n";
            }
            formattedAddress += aptNumber;
        }

        boolean cityOk = !TextUtils.isEmpty(city);
        boolean stateOk = !TextUtils.isEmpty(state);
        boolean zipOk = !TextUtils.isEmpty(zip);

        // City, state and zip share one line, joined by ", " in that order, skipping any that are
        // empty.
        if (cityOk || stateOk || zipOk) {
            String csz = "";
            if (cityOk) {
                csz += city;
            }

            if (stateOk) {
                if (!TextUtils.isEmpty(csz)) {
                    csz += ", ";
                }
                csz += state;
            }

            if (zipOk) {
                if (!TextUtils.isEmpty(csz)) {
                    csz += ", ";
                }
                csz += zip;
            }

            if (!TextUtils.isEmpty(formattedAddress)) {
                formattedAddress += "\n";
            }

            if (!TextUtils.isEmpty(csz)) {
                formattedAddress += csz;
            }
        }

        return formattedAddress;
    }

    /**
     * Location.getTime is epoch milliseconds, so the comparison is between instants: a fix taken
     * more than one hour before now counts as expired.
     */
    public static boolean isLocationDataExpired(Location location) {
        DateTime locationTime = new DateTime(location.getTime());
        DateTime nowTime = new DateTime();
        return locationTime.isBefore(nowTime.minusHours(1));
    }

    public static List<LatLng> getBoundingPointsOfUSA() {
        // A new list is built on each call, so callers may change it without affecting later
        // calls.
        List<LatLng> bounds = new ArrayList<>();
        bounds.add(new LatLng(49.384444, -95.153333));
        bounds.add(new LatLng(48.154722, -124.667222));
        bounds.add(new LatLng(44.812500, -66.946944));
        bounds.add(new LatLng(24.520833, -81.963611));

        return bounds;
    }

    public static Bundle sanitizedSavedInstanceStateForMapView(Bundle savedInstanceState) {
        // Removes RecyclerView saved states from the view state before it is handed to a map view

        if(savedInstanceState == null) {
            // A null state stays null, and a bundle with no view state is returned as is without
            // copying.
            return null;
        }

        if (savedInstanceState.get("android:view_state") == null) {
            return savedInstanceState;
        }

        // Work on a copy of the bundle
        Bundle copy = (Bundle)savedInstanceState.clone();

        // Bundle.clone copies the mapping but shares its values, so the view-state array is cloned
        // on its own and put back into the copy; removals then leave the caller's bundle
        // unchanged.
        SparseArray<Parcelable> viewState = ((SparseArray<Parcelable>)copy.get("android:view_state")).clone();
        copy.putSparseParcelableArray("android:view_state", viewState);

        for(int i = 0; i < viewState.size(); i++) {
            int key = viewState.keyAt(i);
            // Entries are matched by canonical class name as a string, so a class with any other
            // name is kept.
            String clazz = viewState.get(key).getClass().getCanonicalName();
            if ("android.support.v7.widget.RecyclerView.SavedState".equals(clazz)) {
                viewState.remove(key);
                // Stepping i back after a removal keeps the loop from skipping the entry that
                // moves into that slot.
                i--;
            }
        }

        return copy;
    }

    /**
     * The IconGenerator must already hold marker as its content view, because makeIcon renders
     * whatever view the generator has; this method only restyles marker before rendering.
     */
    public static BitmapDescriptor getGigMarker(IconGenerator iconGenerator, View marker, GigLite gig, boolean read) {
        RelativeLayout backgrounContainer = (RelativeLayout) marker.findViewById(R.id.pin_background);

        // The bearing is rounded before it is sorted into sectors, so 29.6 becomes 30 and falls
        // into the north case, while 30.6 becomes 31 and is north-east.
        Integer bearing = Math.round(gig.getBearing());

        // Sectors: (30,60) north-east, [60,120) east, [120,150) south-east, [150,210) south,
        // [210,240) south-west, [240,300) west, [300,330) north-west. Everything else, including
        // exactly 30, exactly 330 and values outside 0–360, uses the north pin.
        if (bearing < 330 && bearing > 30) {
            if (bearing > 30 && bearing < 60)
                backgrounContainer.setBackgroundResource(read ? R.drawable.gig_marker_ne_read : R.drawable.gig_marker_ne);
            else if (bearing >= 60 && bearing < 120)
                backgrounContainer.setBackgroundResource(read ? R.drawable.gig_marker_east_read : R.drawable.gig_marker_east);
            else if (bearing >= 120 && bearing < 150)
                backgrounContainer.setBackgroundResource(read ? R.drawable.gig_marker_se_read : R.drawable.gig_marker_se);
            else if (bearing >= 150 && bearing < 210)
                backgrounContainer.setBackgroundResource(read ? R.drawable.gig_marker_south_read : R.drawable.gig_marker_south);
            else if (bearing >= 210 && bearing < 240)
                backgrounContainer.setBackgroundResource(read ? R.drawable.gig_marker_sw_read : R.drawable.gig_marker_sw);
            else if (bearing >= 240 && bearing < 300)
                backgrounContainer.setBackgroundResource(read ? R.drawable.gig_marker_west_read : R.drawable.gig_marker_west);
            else if (bearing >= 300 && bearing < 330)
                backgrounContainer.setBackgroundResource(read ? R.drawable.gig_marker_nw_read : R.drawable.gig_marker_nw);
        } else {
            backgrounContainer.setBackgroundResource(read ? R.drawable.gig_marker_north_read : R.drawable.gig_marker_north);
        }
        // The cast truncates the distance, so 12.9 shows as 12.
        setGigMarkerViewValues(marker, (int) gig.getDistance(), read);

        Bitmap icon = iconGenerator.makeIcon();
        Log.d("@MapMarker", icon.toString());
        // An immutable copy is handed to the descriptor before the generator's bitmap is recycled,
        // so the descriptor never points at recycled pixels.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(icon.copy(icon.getConfig(), false));
        icon.recycle();

        return bitmapDescriptor;
    }

    public static BitmapDescriptor getGigMarker(View marker, GigLite gig, boolean read) {
        // Icons are cached by gig position. A cached icon is returned only for unread gigs; a read
        // gig is always redrawn and replaces the cache entry.
        BitmapDescriptor bitmapDescriptor = MarkerCache.getInstance().getLruCache().get(gig.getPosition());
        if (bitmapDescriptor != null && read == false) { return bitmapDescriptor; }
        // The drawing cache must be enabled before getDrawingCache can return a bitmap.
        marker.setDrawingCacheEnabled(true); // use to enable image based off view
        RelativeLayout backgrounContainer = (RelativeLayout) marker.findViewById(R.id.pin_background);

        Integer bearing = Math.round(gig.getBearing());

        if (bearing < 330 && bearing > 30) {
            if (bearing > 30 && bearing < 60)
                backgrounContainer.setBackgroundResource(read ? R.drawable.gig_marker_ne_read : R.drawable.gig_marker_ne);
            else if (bearing >= 60 && bearing < 120)
                backgrounContainer.setBackgroundResource(read ? R.drawable.gig_marker_east_read : R.drawable.gig_marker_east);
            else if (bearing >= 120 && bearing < 150)
                backgrounContainer.setBackgroundResource(read ? R.drawable.gig_marker_se_read : R.drawable.gig_marker_se);
            else if (bearing >= 150 && bearing < 210)
                backgrounContainer.setBackgroundResource(read ? R.drawable.gig_marker_south_read : R.drawable.gig_marker_south);
            else if (bearing >= 210 && bearing < 240)
                backgrounContainer.setBackgroundResource(read ? R.drawable.gig_marker_sw_read : R.drawable.gig_marker_sw);
            else if (bearing >= 240 && bearing < 300)
                backgrounContainer.setBackgroundResource(read ? R.drawable.gig_marker_west_read : R.drawable.gig_marker_west);
            else if (bearing >= 300 && bearing < 330)
                backgrounContainer.setBackgroundResource(read ? R.drawable.gig_marker_nw_read : R.drawable.gig_marker_nw);
        } else {
            backgrounContainer.setBackgroundResource(read ? R.drawable.gig_marker_north_read : R.drawable.gig_marker_north);
        }
        setGigMarkerViewValues(marker, (int) gig.getDistance(), read);

        // A detached view has no size until it is measured and laid out; UNSPECIFIED lets it take
        // its natural size, which the drawing cache then captures.
        marker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        marker.buildDrawingCache(true);
        Bitmap bitmap = marker.getDrawingCache();

        // Reaching this point means there was no cached entry or read is true, so a fresh
        // descriptor is built and stored.
        if (bitmapDescriptor == null || (bitmapDescriptor != null && read == true)) {
            // The cache bitmap is copied before it is destroyed and recycled, because the
            // descriptor has to outlive it.
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap.copy(bitmap.getConfig(), false));
            MarkerCache.getInstance().getLruCache().put(gig.getPosition(), bitmapDescriptor);
        }
        marker.destroyDrawingCache();
        bitmap.recycle();

        return bitmapDescriptor;
    }

    public static BitmapDescriptor getStackMarker(View marker, GigStack gigStack, boolean read) {
        // Same cache-and-render pipeline as the drawing-cache gig marker, but with one stack
        // background and the number of gig ids as the label.
        BitmapDescriptor bitmapDescriptor = MarkerCache.getInstance().getLruCache().get(gigStack.getPosition());
        if (bitmapDescriptor != null && read == false) { return bitmapDescriptor; }

        marker.setDrawingCacheEnabled(true); // use to enable image based off view
        RelativeLayout backgrounContainer = (RelativeLayout) marker.findViewById(R.id.pin_background);

        backgrounContainer.setBackgroundResource(read ? R.drawable.gig_stack_read : R.drawable.gig_stack);
        setClusterViewValues(marker, gigStack.getGigIds().size(), read);

        marker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        marker.buildDrawingCache(true);
        Bitmap bitmap = marker.getDrawingCache();

        if (bitmapDescriptor == null || (bitmapDescriptor != null && read == true)) {
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap.copy(bitmap.getConfig(), false));
            MarkerCache.getInstance().getLruCache().put(gigStack.getPosition(), bitmapDescriptor);
        }
        marker.destroyDrawingCache();
        bitmap.recycle();

        return bitmapDescriptor;
    }

    /**
     * Each view gets one of two fixed colors depending on read.
     */
    public static void setTextReadColor(boolean read, TextView... views) {
        for (TextView view : views) {
            view.setTextColor(Color.parseColor(read ? "#6e6e6e" : "#01a0a0"));
        }
    }

    /**
     * Distances of 1000 or more show the thousand_miles string with the plus sign visible and the
     * text no longer centered; smaller distances show the number centered, e.g. 999 shows "999".
     */
    public static void setGigMarkerViewValues(View marker, int distance, boolean read) {
        TextView text = (TextView) marker.findViewById(R.id.text);
        TextView plusSign = (TextView) marker.findViewById(R.id.plus_sign);
        TextView miles = (TextView) marker.findViewById(R.id.miles);
        setTextReadColor(read, text, plusSign, miles);

        // Both branches set the centering rule explicitly, so a view reused for a new value does
        // not keep the previous alignment.
        if (distance >= 1000) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) text.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            text.setLayoutParams(layoutParams);
            text.setText(R.string.thousand_miles);
            plusSign.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) text.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            text.setLayoutParams(layoutParams);

            text.setText(String.valueOf(Math.round(distance)));
            plusSign.setVisibility(View.GONE);
        }
    }
    public static void setClusterViewValues(View marker, int numberOfGigs, boolean read) {
        TextView text = (TextView) marker.findViewById(R.id.text);
        TextView plusSign = (TextView) marker.findViewById(R.id.plus_sign);
        setTextReadColor(read, text, plusSign);

        // Counts of 100 or more are capped at "99" with the plus_sign view shown, so 250 renders
        // as 99 plus the sign.
        if (numberOfGigs >= 100) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) text.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            text.setLayoutParams(layoutParams);

            text.setText(String.valueOf(99));
            plusSign.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) text.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            text.setLayoutParams(layoutParams);

            text.setText(String.valueOf(numberOfGigs));
            plusSign.setVisibility(View.GONE);
        }
    }

    /**
     * Same distance labelling as setGigMarkerViewValues, but without changing text colors and
     * without touching a miles label.
     */
    public static void setStartMarkerViewValues(View marker, int distance) {
        TextView text = (TextView) marker.findViewById(R.id.text);
        TextView plusSign = (TextView) marker.findViewById(R.id.plus_sign);

        if (distance >= 1000) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) text.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            text.setLayoutParams(layoutParams);
            text.setText(R.string.thousand_miles);
            plusSign.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) text.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            text.setLayoutParams(layoutParams);

            text.setText(String.valueOf(Math.round(distance)));
            plusSign.setVisibility(View.GONE);
        }
    }

    /**
     * Any URL or signing failure is returned as a string starting with "error: " instead of being
     * thrown, so callers must check the result before loading it.
     */
    public static String getMapUrl(Context context, LatLng startLocation, LatLng endLocation, List<LatLng> polylinePoints) {
        String size = getMapSize(context, 200, "2");
        String markers = "&" + getStaticMarkers(startLocation, endLocation);
        String path = "&" + getStaticEncodedPath(context, polylinePoints);
        String clientId = "&" + getClientId(context);

        // The same pathOnly is both signed and returned, so the signature covers exactly the query
        // the caller receives.
        String pathOnly = "/maps/api/staticmap?" + size + markers + path + clientId;
        URL url;
        try {
            url = new URL("https://maps.googleapis.com" + pathOnly);
        } catch (MalformedURLException e) {
            return "error: " + e.getMessage();
        }

        String signature;
        try {
            signature = signUrl(context, url);
        } catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException | URISyntaxException e) {
            return "error: " + e.getMessage();
        }

        // The signature is appended exactly as signUrl returns it; no separator is added here.
        return "https://maps.googleapis.com" + pathOnly + signature;
    }

    /**
     * A single-pin map with zoom fixed at 14 and no center parameter, so the map centers on the
     * one marker. The height is 150 dp at scale 4, while the route map uses 200 dp at scale 2.
     */
    public static String getMapUrl(Context context, LatLng location, boolean start) {
        // The leading "&" is needed because this size follows "zoom=14" in the query.
        String size = "&" + getMapSize(context, 150, "4");
        String markers = null;
        if (start) {
            markers = "&markers=scale:2%7C" + getStaticStartMarker(location);
        } else {
            markers = "&markers=scale:2%7C" + getStaticEndMarker(location);
        }
        String clientId = "&" + getClientId(context);

        String pathOnly = "/maps/api/staticmap?zoom=14" + size + markers + clientId;
        URL url;
        try {
            url = new URL("https://maps.googleapis.com" + pathOnly);
        } catch (MalformedURLException e) {
            return "error: " + e.getMessage();
        }

        String signature;
        try {
            signature = signUrl(context, url);
        } catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException | URISyntaxException e) {
            return "error: " + e.getMessage();
        }

        return "https://maps.googleapis.com" + pathOnly + signature;
    }

    private static String getMapSize(Context context, int height, String scale) {
        // Width in px, converted to dp below
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // This holds raw pixels for now; it is divided by density below.
        int dpWidth = metrics.widthPixels;
        // Height given in dp, converted to px and back to dp below
        float heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, metrics);

        float scaleFactor = metrics.density;
        dpWidth = Math.round(dpWidth / scaleFactor);
        // With widthPixels 1080, density 3.0 and height 200, the width becomes 360 and the height
        // goes 200 dp to 600 px and back to 200, giving "size=360x200&scale=2".
        int dpHeight = Math.round(heightPx / scaleFactor);

        return "size=" + String.valueOf(dpWidth) + "x" + String.valueOf(dpHeight) + "&scale=" + scale;
    }

    private static String getStaticMarkers(LatLng start, LatLng end) {
        // %7C is an encoded "|" separating marker options, and each marker is its own markers
        // parameter joined with "&".
        return "markers=scale:2%7C" + getStaticStartMarker(start) + "&markers=scale:2%7C" + getStaticEndMarker(end);
    }

    private static String getStaticStartMarker(LatLng location) {
        double lat = location.latitude;
        double lng = location.longitude;
        // The icon URL is followed by the coordinates written as "lat%2Clng", where %2C is an
        // encoded comma.
        return "anchor:center%7Cicon:https://cdn.example/android/pickup_icon.png%7C"
                + String.valueOf(lat) + "%2C" + String.valueOf(lng);
    }

    private static String getStaticEndMarker(LatLng location) {
        double lat = location.latitude;
        double lng = location.longitude;
        return "anchor:center%7Cicon:https://cdn.example/android/delivery_icon.png%7C"
                + String.valueOf(lat) + "%2C" + String.valueOf(lng);
    }

    private static String getStaticEncodedPath(Context context, List<LatLng> polylinePoints) {
        int intColor = TalradorResourceUtils.getColor(context, R.color.selected_route);
        // toHexString of an ARGB color gives "aarrggbb"; the alpha byte is moved to the end to
        // form 0xRRGGBBAA, so 0xFF112233 becomes "0x112233ff".
        String hexVal = Integer.toHexString(intColor);
        String transparency = SupportTextUtils.getFirstNChar(hexVal, 2);
        String hex = "0x" + SupportTextUtils.getLastNChar(hexVal, 6) + transparency;

        String colorOnly = "color:" + hex + "%7C";

        String encodedPath = "";
        try {
            // The points are polyline-encoded and then URL-encoded. If encoding fails, encodedPath
            // stays empty and the path parameter carries only weight and color.
            encodedPath = "enc:" + URLEncoder.encode(PolyUtil.encode(polylinePoints), "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Ignore for now
        }

        return "path=weight:3%7C" + colorOnly + encodedPath;
    }

    private static String signUrl(Context context, URL url) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException, URISyntaxException {
        String urlSigningKey = context.getResources().getString(R.string.google_map_static_sig);
        UrlSigner urlSigner = new UrlSigner(urlSigningKey);
        // Only the URL's path and query are signed; the scheme and host are not part of the signed
        // input.
        String signature = urlSigner.signRequest(url.getPath(), url.getQuery());
        return signature;
    }

    private static String getClientId(Context context) {
        // Returns a fixed client query parameter; the context argument is not read.
        String client = "client=YOUR_CLIENT_ID";
        return client;
    }
}
