/*
 * Stands in, under Robolectric, for the Google Play services map renderer behind
 * com.google.android.gms.maps.GoogleMap (play-services-maps 17.0.0), whose real methods all call a
 * delegate that only Play services makes. ShadowMapView makes one map per MapView. The map keeps
 * what the code sets (markers, polylines, polygons, padding, camera, zoom limits, listeners) and
 * works out its projection from the camera and the view's size: Web Mercator with 256 dp tiles,
 * the camera target at the centre of the padded area. A camera move calls the camera-move-started
 * listener at once (the camera not yet moved) and the camera-idle listener from the main looper;
 * moveCamera moves the camera at once, animateCamera only then, and a newer move cancels what is
 * left of an older one. Once the view has been laid out the map "loads": the idle listener and the
 * map-loaded callback are called.
 *
 * A run or test acts as the user through tapMarker, tapMap and moveCameraByGesture, and reads the
 * map through getMarkers, getPolylines, getPolygons and getPadding (Shadow.extract(map)).
 */
package com.talrador.stubs.playservices;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import static com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION;
import static com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION;
import static com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE;

@Implements(value = GoogleMap.class, isInAndroidSdk = false)
public class ShadowGoogleMap {

    /** At zoom z the world is 256 * 2^z dp across. */
    private static final double TILE_DP = 256;
    /** The zoom range of the normal map type. */
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;
    /** Web Mercator ends at this latitude. */
    private static final double MAX_LATITUDE = 85.05112878;

    @RealObject private GoogleMap mRealMap;
    private MapView mMapView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    /** Counts camera moves; only the latest one settles. */
    private int mCameraMoves;
    private float mMinZoomPreference = MIN_ZOOM;
    private float mMaxZoomPreference = MAX_ZOOM;
    private final int[] mPadding = new int[4];
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final List<Polygon> mPolygons = new ArrayList<>();
    private boolean mMyLocationEnabled;
    private UiSettings mUiSettings;
    private Marker mInfoWindowMarker;
    private View mInfoWindow;
    private boolean mLoaded;
    private boolean mWaitingForLayout;

    private GoogleMap.InfoWindowAdapter mInfoWindowAdapter;
    private GoogleMap.OnMapClickListener mOnMapClickListener;
    private GoogleMap.OnMarkerClickListener mOnMarkerClickListener;
    private GoogleMap.OnCameraMoveStartedListener mOnCameraMoveStartedListener;
    private GoogleMap.OnCameraIdleListener mOnCameraIdleListener;
    private GoogleMap.OnMapLoadedCallback mOnMapLoadedCallback;

    static GoogleMap create(MapView mapView) {
        GoogleMap map = new GoogleMap(null);
        ShadowGoogleMap shadow = Shadow.extract(map);
        shadow.mMapView = mapView;
        return map;
    }

    // ---- What a run or test does as the user, and reads back ----

    /**
     * Taps a marker: the marker-click listener is called; unless it returns true, the camera
     * animates to the marker and its info window opens.
     */
    public static void tapMarker(Marker marker) {
        ShadowMarker shadowMarker = Shadow.extract(marker);
        ShadowGoogleMap map = shadowMarker.getMap();
        if (!map.mMarkers.contains(marker) || !marker.isVisible()) {
            throw new IllegalArgumentException("The marker is not shown on the map");
        }
        if (map.mOnMarkerClickListener != null && map.mOnMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        LatLng position = marker.getPosition();
        map.animateTo(new CameraPosition(position, map.mCamera.zoom, map.mCamera.tilt, map.mCamera.bearing),
                REASON_API_ANIMATION);
        map.showInfoWindow(marker);
    }

    /** Taps the map where no marker is: the open info window closes, then the click listener. */
    public static void tapMap(GoogleMap map, LatLng latLng) {
        ShadowGoogleMap shadow = Shadow.extract(map);
        shadow.hideInfoWindow();
        if (shadow.mOnMapClickListener != null) {
            shadow.mOnMapClickListener.onMapClick(latLng);
        }
    }

    /** Pans and zooms the map as the user's fingers do. */
    public static void moveCameraByGesture(GoogleMap map, LatLng target, float zoom) {
        ShadowGoogleMap shadow = Shadow.extract(map);
        shadow.moveTo(new CameraPosition(target, zoom, shadow.mCamera.tilt, shadow.mCamera.bearing), REASON_GESTURE);
    }

    /** The markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(mPolylines);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(mPolygons);
    }

    /** left, top, right, bottom */
    public int[] getPadding() {
        return mPadding.clone();
    }

    // ---- GoogleMap ----

    @Implementation
    protected void __constructor__(IGoogleMapDelegate delegate) {
    }

    @Implementation
    protected CameraPosition getCameraPosition() {
        return mCamera;
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        moveTo(ShadowCameraUpdateFactory.unwrap(update).from(this), REASON_DEVELOPER_ANIMATION);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update) {
        animateTo(ShadowCameraUpdateFactory.unwrap(update).from(this), REASON_DEVELOPER_ANIMATION);
    }

    @Implementation
    protected Projection getProjection() {
        Projection projection = ReflectionHelpers.callConstructor(Projection.class,
                ClassParameter.from(IProjectionDelegate.class, null));
        ShadowProjection shadow = Shadow.extract(projection);
        shadow.setVisibleRegion(visibleRegion());
        return projection;
    }

    @Implementation
    protected void setPadding(int left, int top, int right, int bottom) {
        mPadding[0] = left;
        mPadding[1] = top;
        mPadding[2] = right;
        mPadding[3] = bottom;
    }

    @Implementation
    protected void setMinZoomPreference(float minZoomPreference) {
        mMinZoomPreference = minZoomPreference;
    }

    @Implementation
    protected void setMaxZoomPreference(float maxZoomPreference) {
        mMaxZoomPreference = maxZoomPreference;
    }

    @Implementation
    protected UiSettings getUiSettings() {
        if (mUiSettings == null) {
            mUiSettings = ReflectionHelpers.callConstructor(UiSettings.class,
                    ClassParameter.from(IUiSettingsDelegate.class, null));
        }
        return mUiSettings;
    }

    /** As on a device, turning the location layer on or off needs a location permission. */
    @Implementation
    protected void setMyLocationEnabled(boolean enabled) {
        Context context = mMapView.getContext();
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        mMyLocationEnabled = enabled;
    }

    @Implementation
    protected boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        Marker marker = new Marker(null);
        ShadowMarker shadow = Shadow.extract(marker);
        shadow.init(this, options);
        mMarkers.add(marker);
        return marker;
    }

    @Implementation
    protected Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(null);
        ShadowPolyline shadow = Shadow.extract(polyline);
        shadow.init(this, options);
        mPolylines.add(polyline);
        return polyline;
    }

    @Implementation
    protected Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(null);
        ShadowPolygon shadow = Shadow.extract(polygon);
        shadow.init(options);
        mPolygons.add(polygon);
        return polygon;
    }

    @Implementation
    protected void clear() {
        hideInfoWindow();
        mMarkers.clear();
        mPolylines.clear();
        mPolygons.clear();
    }

    @Implementation
    protected void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    @Implementation
    protected void setOnMapClickListener(GoogleMap.OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    @Implementation
    protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    @Implementation
    protected void setOnCameraMoveStartedListener(GoogleMap.OnCameraMoveStartedListener listener) {
        mOnCameraMoveStartedListener = listener;
    }

    @Implementation
    protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        mOnCameraIdleListener = listener;
    }

    /** Called once, when the map has loaded (at once if it already has). */
    @Implementation
    protected void setOnMapLoadedCallback(GoogleMap.OnMapLoadedCallback callback) {
        mOnMapLoadedCallback = callback;
        if (mLoaded && callback != null) {
            mMainHandler.post(this::callMapLoadedCallback);
        }
    }

    // ---- For ShadowMapView, ShadowMarker, ShadowPolyline and ShadowCameraUpdateFactory ----

    /** Loads the map once its view has a size. */
    void loadOnceLaidOut() {
        if (mLoaded || mWaitingForLayout) {
            return;
        }
        mWaitingForLayout = true;
        if (getWidth() > 0 && getHeight() > 0) {
            mMainHandler.post(this::load);
            return;
        }
        mMapView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right > left && bottom > top) {
                    view.removeOnLayoutChangeListener(this);
                    mMainHandler.post(ShadowGoogleMap.this::load);
                }
            }
        });
    }

    CameraPosition getCamera() {
        return mCamera;
    }

    int getWidth() {
        return mMapView.getWidth();
    }

    int getHeight() {
        return mMapView.getHeight();
    }

    /** The camera that shows the bounds as large as fits width x height less padding on each side. */
    CameraPosition cameraFitting(LatLngBounds bounds, int width, int height, int padding) {
        int fitWidth = width - 2 * padding;
        int fitHeight = height - 2 * padding;
        if (fitWidth <= 0 || fitHeight <= 0) {
            throw new IllegalStateException("View size is too small after padding is applied.");
        }
        double west = mercatorX(bounds.southwest.longitude);
        double east = mercatorX(bounds.northeast.longitude);
        if (east < west) {
            east += 1; // the bounds cross the antimeridian
        }
        double north = mercatorY(bounds.northeast.latitude);
        double south = mercatorY(bounds.southwest.latitude);
        double tile = TILE_DP * density();
        // A single point fits at any zoom; clamping then gives the largest allowed.
        double zoom = Math.min(log2(fitWidth / (tile * (east - west))), log2(fitHeight / (tile * (south - north))));
        LatLng centre = new LatLng(latitude((north + south) / 2), longitude((west + east) / 2));
        return new CameraPosition(centre, (float) zoom, 0, 0);
    }

    void removeMarker(Marker marker) {
        if (marker.equals(mInfoWindowMarker)) {
            hideInfoWindow();
        }
        mMarkers.remove(marker);
    }

    void removePolyline(Polyline polyline) {
        mPolylines.remove(polyline);
    }

    /**
     * Opens the marker's info window, closing any other. As on a device, a marker without a title
     * or snippet gets none. The window is the adapter's getInfoWindow view, else its
     * getInfoContents view (null when the map draws its default window).
     */
    void showInfoWindow(Marker marker) {
        if (!mMarkers.contains(marker) || !marker.isVisible()
                || (marker.getTitle() == null && ((ShadowMarker) Shadow.extract(marker)).getSnippet() == null)) {
            return;
        }
        hideInfoWindow();
        View window = null;
        if (mInfoWindowAdapter != null) {
            window = mInfoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = mInfoWindowAdapter.getInfoContents(marker);
            }
        }
        mInfoWindowMarker = marker;
        mInfoWindow = window;
    }

    void hideInfoWindow() {
        mInfoWindowMarker = null;
        mInfoWindow = null;
    }

    boolean isInfoWindowShown(Marker marker) {
        return marker.equals(mInfoWindowMarker);
    }

    View getInfoWindow(Marker marker) {
        return isInfoWindowShown(marker) ? mInfoWindow : null;
    }

    // ---- Camera ----

    private void moveTo(CameraPosition target, int reason) {
        CameraPosition camera = clamp(target);
        final int move = startMove(reason);
        mCamera = camera;
        mMainHandler.post(() -> settle(move));
    }

    private void animateTo(CameraPosition target, int reason) {
        CameraPosition camera = clamp(target);
        final int move = startMove(reason);
        mMainHandler.post(() -> {
            if (move == mCameraMoves) {
                mCamera = camera;
                settle(move);
            }
        });
    }

    private int startMove(int reason) {
        int move = ++mCameraMoves;
        if (mOnCameraMoveStartedListener != null) {
            mOnCameraMoveStartedListener.onCameraMoveStarted(reason);
        }
        return move;
    }

    private void settle(int move) {
        if (move == mCameraMoves && mOnCameraIdleListener != null) {
            mOnCameraIdleListener.onCameraIdle();
        }
    }

    private CameraPosition clamp(CameraPosition camera) {
        float zoom = Math.max(Math.max(MIN_ZOOM, mMinZoomPreference), Math.min(camera.zoom, Math.min(MAX_ZOOM, mMaxZoomPreference)));
        double latitude = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, camera.target.latitude));
        return new CameraPosition(new LatLng(latitude, camera.target.longitude), zoom, camera.tilt, camera.bearing);
    }

    private void load() {
        mLoaded = true;
        if (mOnCameraIdleListener != null) {
            mOnCameraIdleListener.onCameraIdle();
        }
        callMapLoadedCallback();
    }

    private void callMapLoadedCallback() {
        GoogleMap.OnMapLoadedCallback callback = mOnMapLoadedCallback;
        mOnMapLoadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    // ---- Projection ----

    private VisibleRegion visibleRegion() {
        int width = getWidth();
        int height = getHeight();
        LatLng farLeft = latLngAt(0, 0);
        LatLng farRight = latLngAt(width, 0);
        LatLng nearLeft = latLngAt(0, height);
        LatLng nearRight = latLngAt(width, height);
        LatLngBounds bounds;
        if (width >= worldSize()) {
            // The whole world's width is in view.
            bounds = new LatLngBounds(new LatLng(nearLeft.latitude, -180), new LatLng(farRight.latitude, Math.nextDown(180.0)));
        } else {
            bounds = new LatLngBounds(nearLeft, farRight);
        }
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    /** The place at pixel (x, y) of the map view. */
    private LatLng latLngAt(double x, double y) {
        double world = worldSize();
        double centreX = mPadding[0] + (getWidth() - mPadding[0] - mPadding[2]) / 2.0;
        double centreY = mPadding[1] + (getHeight() - mPadding[1] - mPadding[3]) / 2.0;
        double mercatorX = mercatorX(mCamera.target.longitude) + (x - centreX) / world;
        double mercatorY = mercatorY(mCamera.target.latitude) + (y - centreY) / world;
        return new LatLng(latitude(Math.max(0, Math.min(1, mercatorY))), longitude(mercatorX));
    }

    /** The world's width in pixels at the camera's zoom. */
    private double worldSize() {
        return TILE_DP * density() * Math.pow(2, mCamera.zoom);
    }

    private float density() {
        return mMapView.getResources().getDisplayMetrics().density;
    }

    /** 0 at longitude -180, 1 at 180. */
    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** 0 at the top of the map (north), 1 at the bottom. */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double longitude(double mercatorX) {
        return mercatorX * 360 - 180;
    }

    private static double latitude(double mercatorY) {
        return 90 - Math.toDegrees(2 * Math.atan(Math.exp((mercatorY - 0.5) * 2 * Math.PI)));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
