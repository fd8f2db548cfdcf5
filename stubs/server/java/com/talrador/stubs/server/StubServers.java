/*
 * Starts the four stand-in servers together, each on 127.0.0.1 at a port the system picks: the
 * app's REST API (ApiServer), the tracking host (TrackingServer, whose locations the API's
 * GET /gigs/{id}/track reads back), Google's web maps APIs (MapsServer) and Branch (BranchServer).
 * useForApp() sets the system properties TalradorModule reads its base URLs from. main() starts
 * them and prints the URLs, for a manual run.
 */
package com.talrador.stubs.server;

import java.io.IOException;

public final class StubServers {

    public final ApiServer api;
    public final TrackingServer tracking;
    public final MapsServer maps;
    public final BranchServer branch;

    private StubServers(ApiServer api, TrackingServer tracking, MapsServer maps, BranchServer branch) {
        this.api = api;
        this.tracking = tracking;
        this.maps = maps;
        this.branch = branch;
    }

    public static StubServers start() throws IOException {
        Gazetteer gazetteer = new Gazetteer();
        TrackingServer tracking = new TrackingServer().start();
        return new StubServers(new ApiServer(gazetteer, tracking).start(), tracking,
                new MapsServer(gazetteer).start(), new BranchServer().start());
    }

    public String apiUrl() {
        return api.baseUrl();
    }

    public String trackingUrl() {
        return tracking.baseUrl();
    }

    public String mapsUrl() {
        return maps.baseUrl();
    }

    public String branchUrl() {
        return branch.baseUrl();
    }

    /** talrador.api.url, talrador.tracking.url, talrador.maps.url and talrador.branch.url. */
    public StubServers useForApp() {
        System.setProperty("talrador.api.url", apiUrl());
        System.setProperty("talrador.tracking.url", trackingUrl());
        System.setProperty("talrador.maps.url", mapsUrl());
        System.setProperty("talrador.branch.url", branchUrl());
        return this;
    }

    public void stop() {
        api.stop();
        tracking.stop();
        maps.stop();
        branch.stop();
    }

    public static void main(String[] args) throws IOException {
        StubServers servers = start();
        System.out.println("-Dtalrador.api.url=" + servers.apiUrl());
        System.out.println("-Dtalrador.tracking.url=" + servers.trackingUrl());
        System.out.println("-Dtalrador.maps.url=" + servers.mapsUrl());
        System.out.println("-Dtalrador.branch.url=" + servers.branchUrl());
        System.out.println("Running; stop with Ctrl-C.");
    }
}
