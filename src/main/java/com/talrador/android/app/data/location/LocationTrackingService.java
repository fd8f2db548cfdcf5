package com.talrador.android.app.data.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.talrador.android.app.controller.TalradorIntentService;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.LocationReceivedEvent;

import javax.inject.Inject;

/**
 * LocationTrackingService
 * 
 * Collects location data in the background and hands it to the DataManager.
 *
 */
public class LocationTrackingService extends TalradorIntentService {
	
	private static final String TAG = "Talrador:" + LocationTrackingService.class.getSimpleName();

	/**
	 * Selects which LocationRequest getLocationRequest returns: passive for ROUTE_LEARNING, active
	 * for ACTIVE_GIG.
	 */
	private enum TrackingMode {
		ROUTE_LEARNING,
		ACTIVE_GIG
	}
	
	@Inject protected DataManager mDataManager;
	@Inject protected GoogleApiClient mGoogleApiClient;
	
	private volatile GoogleApiClient.ConnectionCallbacks mConnectionCallbacks;
	
	/**
	 * The action should be one of the strings matched in onHandleIntent. Any other action only
	 * reaches the location-result check.
	 */
	public static Intent newIntent(Context context, String action) {
		Intent intent = new Intent(context, LocationTrackingService.class);
        intent.setAction(action);
        return intent;
	}
	
	public LocationTrackingService() {
		super(TAG);
	}

	@Override
	public boolean usesInjection() { return true; }
	
	@Override
	public void onCreate() {
		super.onCreate();

		/*
		 * If we're not connected and not trying to 
		 * connect, always try.
		 */
		if (!mGoogleApiClient.isConnected() &&
			!mGoogleApiClient.isConnecting()) {
			// Once connected, the callback starts updates in ROUTE_LEARNING mode, even if no
			// action has arrived yet.
			connectGoogleApiClient(TrackingMode.ROUTE_LEARNING);
		}
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		
		if (intent == null) { return; }
		
		String action = intent.getAction();
		
		// Location results come through getPendingIntent, which sets no action. They skip this
		// switch and reach the extraction below.
		if (action != null) {
			switch (action) {
				case "LocationTrackingService.StartRouteLearningTracking":
					startLocationUpdates(TrackingMode.ROUTE_LEARNING);
					break;
					
				case "LocationTrackingService.StartActiveGigTracking":
				case "LocationTrackingService.ResumeActiveGigTracking":
					startLocationUpdates(TrackingMode.ACTIVE_GIG);
					break;
					
				case "LocationTrackingService.StopTracking":
					stopLocationUpdates();
					break;
			}	
		}
		
		//now let's handle the location receipt
		Location location = null;
		if (LocationResult.hasResult(intent)) {
			LocationResult result = LocationResult.extractResult(intent);
			
			// A result may hold several fixes; only the newest one is reported.
			location = result.getLastLocation();
		}
		
		//if we've got no location, there is nothing to report
		if (location == null) {
			Log.d(TAG, "no location object");
			return;
		}

		onLocationReceived(location);
	}
	
	private void onLocationReceived(Location location) {
		Log.d("Talrador:TRACK", "location received");
		LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
		Log.d(TAG, "Location received " + latLng);
		mDataManager.trackLocation(latLng);
		
		EventHelper.postEvent(new LocationReceivedEvent(latLng));		
	}
	
	private void connectGoogleApiClient(final TrackingMode trackingMode) {

		final FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(getApplicationContext());

		// The callback captures trackingMode, so the mode asked for before the connection existed
		// is the one that starts. It outlives this IntentService, which ends after onHandleIntent;
		// when it fires, startLocationUpdates unregisters it.
		unregisterConnectionCallbacks();
		mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
			
			@Override
			@SuppressLint("MissingPermission")
			public void onConnected(Bundle bundle) {

				Log.d("Talrador:TRACK", "API Client Connected");
				
				Log.d(TAG,"GoogleApiClient connected");

				// Reports the last known fix right away. It can be null, and is then skipped.
				client.getLastLocation()
						.addOnSuccessListener(location -> {
							if (location != null) {
								onLocationReceived(location);
							}
						});
				
				//then we start our continuous tracking
				startLocationUpdates(trackingMode);
			}

			@Override
			public void onConnectionSuspended(int i) {
				Log.d("Talrador:TRACK", "API Client Connection Suspended");
				Log.d(TAG,"GoogleApiClient failed to connect");	
			}
		};
		mGoogleApiClient.registerConnectionCallbacks(mConnectionCallbacks);
		
		Log.d("Talrador:TRACK", "connecting to google API Client");
		mGoogleApiClient.connect();
	}
	
	/**
	 * Requesting and removing updates must use an equal PendingIntent (same target, request code
	 * 1, no action). Otherwise removeLocationUpdates does not match the registration.
	 */
	private PendingIntent getPendingIntent() {
		Intent intent = new Intent(this, LocationTrackingService.class);
		return PendingIntent.getService(this, 1, intent, 0);
	}
	
	private void unregisterConnectionCallbacks() {
		GoogleApiClient.ConnectionCallbacks callbacks = mConnectionCallbacks;
		mConnectionCallbacks = null;
		if (callbacks != null) {
			mGoogleApiClient.unregisterConnectionCallbacks(callbacks);
		}
	}
	
	private void stopLocationUpdates() {
		
		// A pending connection callback is dropped so it cannot start tracking after a stop.
		unregisterConnectionCallbacks();
		
		// The fused client removes the registration whether or not the API client is connected.
		if (mGoogleApiClient.isConnected()) {
			Log.d("Talrador:TRACK", "stopping location updates");
		} else {
			Log.d("Talrador:TRACK", "stopping location updates while API Client not connected");
		}		
		LocationServices.getFusedLocationProviderClient(getApplicationContext())
						.removeLocationUpdates(getPendingIntent());
	}
	
	/**
	 * Create a location request and tell the API to start sending messages
	 * when there is an relevant update via a pending intent
	 */
	@SuppressLint("MissingPermission")
	private void startLocationUpdates(final TrackingMode trackingMode) {
		
		//stop any ongoing location updates before we restart
		stopLocationUpdates();
		
		//if the google api client is not connected
		//we'll schedule location updates after connection
		if (!mGoogleApiClient.isConnected()){
			Log.d("Talrador:TRACK", "startLocationUpdates() - connecting to API Client before start");
			connectGoogleApiClient(trackingMode);
			return;
		}
		
		// Fixes come back as intents to this service and are handled in onHandleIntent. Success or
		// failure here is only logged.
		LocationServices
				.getFusedLocationProviderClient(getApplicationContext())
				.requestLocationUpdates(getLocationRequest(trackingMode), getPendingIntent())
				.addOnSuccessListener(aVoid -> {
					Log.d("Talrador:TRACK", "startLocationUpdates() - pending intent success");
					Log.d("Talrador:TRACK", "startLocationUpdates() - started location updates in mode: " + trackingMode);
					Log.d(TAG,"Successfully started tracking location");	
				})
				.addOnFailureListener(e -> {
					Log.d("Talrador:TRACK", "startLocationUpdates() - pending intent failure");
					Log.d(TAG,"Failed to start tracking location");	
				});
	}
	
	private LocationRequest getLocationRequest(TrackingMode trackingMode) {
		
		/*
		 * Route learning uses the passive request,
		 * everything else the active one
		 */		
		if (trackingMode == TrackingMode.ROUTE_LEARNING) {
			return mDataManager.getPassiveLocationRequest();
		} else {
			return mDataManager.getActiveLocationRequest();
		}
	}
}
