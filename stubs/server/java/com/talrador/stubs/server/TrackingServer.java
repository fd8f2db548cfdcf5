/*
 * Stands in for the tracking host (https://tracking.delivery-service.example) that the app's
 * data.webservice.TrackingWebService posts driver locations to: POST /track with
 * {"profile_id", "latitude", "longitude", "gig_ids"} (no token; the app reads no body back). The
 * locations are kept in order; the stand-in API answers GET /gigs/{id}/track from them, which is
 * how the app reads them back. Point the app at it with -Dtalrador.tracking.url=<baseUrl>.
 */
package com.talrador.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.talrador.stubs.server.StubHttp.Call;
import static com.talrador.stubs.server.StubHttp.Reply;

public final class TrackingServer {

    /** One location as sent. */
    public static final class Fix {
        public final int profileId;
        public final double latitude;
        public final double longitude;
        public final List<Integer> gigIds;

        Fix(int profileId, double latitude, double longitude, List<Integer> gigIds) {
            this.profileId = profileId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.gigIds = gigIds;
        }
    }

    private final List<Fix> mFixes = new ArrayList<>();
    private HttpServer mServer;

    public TrackingServer start() throws IOException {
        mServer = StubHttp.start(new StubHttp.Router(this).on("POST", "/track", 0, this::track));
        return this;
    }

    public String baseUrl() {
        return StubHttp.baseUrl(mServer);
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Every location received, oldest first. */
    public synchronized List<Fix> fixes() {
        return new ArrayList<>(mFixes);
    }

    /** The latest location sent for this gig, or else by this profile; null if none. */
    synchronized Fix latest(int gigId, int profileId) {
        Fix byProfile = null;
        for (int i = mFixes.size() - 1; i >= 0; i--) {
            Fix fix = mFixes.get(i);
            if (fix.gigIds.contains(gigId)) {
                return fix;
            }
            if (byProfile == null && fix.profileId == profileId) {
                byProfile = fix;
            }
        }
        return byProfile;
    }

    private Reply track(Call call) {
        JsonObject body = call.jsonObject();
        Double lat = StubHttp.num(body, "latitude");
        Double lng = StubHttp.num(body, "longitude");
        Double profileId = StubHttp.num(body, "profile_id");
        if (lat == null || lng == null || profileId == null) {
            throw StubHttp.fail(422, "profile_id, latitude and longitude are required");
        }
        List<Integer> gigIds = new ArrayList<>();
        if (body.has("gig_ids") && body.get("gig_ids").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("gig_ids")) {
                gigIds.add(id.getAsInt());
            }
        }
        mFixes.add(new Fix(profileId.intValue(), lat, lng, gigIds));
        return Reply.empty();
    }
}
