/*
 * Fetches the tracked location for a gig in the background and publishes it as a
 * TalradorLocationEvent. Each incoming intent carries a gig id, which is passed to
 * DataManager.getTalradorLocation. A non-null response yields its latitude and longitude in the
 * posted event. A null response ends the work with no event.
 */
package com.talrador.android.app.controller.activegig;

import android.content.Intent;

import com.talrador.android.app.controller.TalradorIntentService;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.TalradorLocationEvent;
import com.talrador.android.app.data.webservice.response.TrackLocationResponse;

import javax.inject.Inject;

public class TalradorLocationService extends TalradorIntentService {
    @Inject
    DataManager mDataManager;

    public TalradorLocationService() {
        // IntentService uses this name for its worker thread.
        super("TalradorLocationService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra yields -1, which is still passed to getTalradorLocation.
        int gigId = intent.getIntExtra("TalradorLocationService.GigId", -1);
        // This call runs on the IntentService worker thread, off the main thread.
        TrackLocationResponse location = mDataManager.getTalradorLocation(gigId);

        // A null response, such as when no location is available, posts no event, so listeners
        // keep their last position.
        if(location == null) {
            return;
        }

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        // The event carries only the two coordinates, not the gig id.
        EventHelper.postEvent(new TalradorLocationEvent(latitude, longitude));
    }

    @Override
    public boolean usesInjection() {
        return true;
    }
}
