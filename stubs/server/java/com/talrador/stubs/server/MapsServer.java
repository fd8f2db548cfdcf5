/*
 * Stands in for Google's web maps APIs (https://maps.googleapis.com/maps/api) as the app's
 * data.maps.MapsService calls them: place autocomplete, place details, reverse geocoding and
 * directions. Answers are computed from the Gazetteer (gazetteer.tsv): prefix search, the nearest
 * places, and a straight route between two points whose distance is the haversine distance and
 * whose duration is that distance at an average 30 mph plus one minute. JSON as Google sends it,
 * in the shapes the app's PredictionSet, SingleGeocodedResultSet, GeocodingResultSet and
 * GoogleDirections read. Point the app at it with -Dtalrador.maps.url=<baseUrl>.
 */
package com.talrador.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.talrador.stubs.server.StubHttp.Call;
import static com.talrador.stubs.server.StubHttp.Reply;
import static com.talrador.stubs.server.StubHttp.list;
import static com.talrador.stubs.server.StubHttp.obj;

public final class MapsServer {

    private static final double AVERAGE_MPH = 30;
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(?:\\.\\d+)?");

    private final Gazetteer mGazetteer;
    private HttpServer mServer;

    MapsServer(Gazetteer gazetteer) {
        mGazetteer = gazetteer;
    }

    public MapsServer start() throws IOException {
        mServer = StubHttp.start(new StubHttp.Router(this)
                .on("GET", "/place/autocomplete/json", 0, this::autocomplete)
                .on("GET", "/place/details/json", 0, this::placeDetails)
                .on("GET", "/geocode/json", 0, this::reverseGeocode)
                .on("GET", "/directions/json", 0, this::directions));
        return this;
    }

    public String baseUrl() {
        return StubHttp.baseUrl(mServer);
    }

    public void stop() {
        mServer.stop(0);
    }

    /** input, location ("lat,lng" or LatLng.toString()), radius: up to 5 prefix matches, nearest first. */
    private Reply autocomplete(Call call) {
        // Google uses location together with radius to bias predictions. This stub ignores radius
        // and uses location only to order matches by distance. Its predictions also lack the
        // matched_substrings and structured_formatting fields that Google includes.
        double[] near = point(call.query.get("location"));
        List<Gazetteer.Place> places = mGazetteer.search(call.query.get("input"),
                near == null ? null : near[0], near == null ? null : near[1], 5);
        JsonArray predictions = new JsonArray();
        for (Gazetteer.Place p : places) {
            JsonArray terms = new JsonArray();
            int offset = 0;
            for (String term : p.terms()) {
                terms.add(obj("offset", offset, "value", term));
                offset += term.length() + 2;
            }
            predictions.add(obj("description", p.description(), "place_id", p.id, "terms", terms,
                    "types", types(p)));
        }
        return Reply.ok(obj("status", places.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", predictions));
    }

    private Reply placeDetails(Call call) {
        // Only the placeid parameter is read. Google's Place Details also accepts place_id, which
        // finds nothing here and gives NOT_FOUND.
        Gazetteer.Place p = mGazetteer.byId(call.query.get("placeid"));
        if (p == null) {
            return Reply.ok(obj("html_attributions", list(), "status", "NOT_FOUND"));
        }
        return Reply.ok(obj("html_attributions", list(), "result", result(p), "status", "OK"));
    }

    /** latlng "lat,lng": the street addresses and landmarks within 100 miles, nearest first. */
    private Reply reverseGeocode(Call call) {
        double[] at = point(call.query.get("latlng"));
        JsonArray results = new JsonArray();
        if (at != null) {
            // Only street addresses and landmarks within 100 miles come back, at most 5. Google
            // also returns route, locality and postal code results for any point.
            for (Gazetteer.Place p : mGazetteer.nearest(at[0], at[1], 100, 5)) {
                results.add(result(p));
            }
        }
        return Reply.ok(obj("results", results, "status", results.size() == 0 ? "ZERO_RESULTS" : "OK"));
    }

    /** origin, destination: each "lat,lng", "place_id:ID" or an address text found in the gazetteer. */
    private Reply directions(Call call) {
        double[] from = endpoint(call.query.get("origin"));
        double[] to = endpoint(call.query.get("destination"));
        if (from == null || to == null) {
            return Reply.ok(obj("geocoded_waypoints", list(), "routes", list(), "status", "NOT_FOUND"));
        }
        double miles = Geo.miles(from[0], from[1], to[0], to[1]);
        long seconds = Math.round(miles / AVERAGE_MPH * 3600) + 60;
        // The leg has no steps and the reply has no geocoded_waypoints, both of which Google fills
        // in.
        JsonObject leg = obj(
                "distance", obj("text", String.format(java.util.Locale.US, "%.1f mi", miles),
                        "value", Math.round(miles * Geo.METERS_PER_MILE)),
                "duration", obj("text", durationText(seconds), "value", seconds),
                "start_address", address(from), "end_address", address(to),
                "start_location", latLng(from[0], from[1]), "end_location", latLng(to[0], to[1]),
                "steps", list());
        JsonObject route = obj(
                "bounds", obj("northeast", latLng(Math.max(from[0], to[0]), Math.max(from[1], to[1])),
                        "southwest", latLng(Math.min(from[0], to[0]), Math.min(from[1], to[1]))),
                "legs", list(leg),
                "overview_polyline", obj("points", Geo.encodePolyline(Geo.route(from[0], from[1], to[0], to[1]))),
                "summary", "Straight line",
                "warnings", list());
        return Reply.ok(obj("geocoded_waypoints", list(), "routes", list(route), "status", "OK"));
    }

    // ---- helpers ----

    private JsonObject result(Gazetteer.Place p) {
        JsonArray components = new JsonArray();
        component(components, p.number, "street_number");
        component(components, p.route, "route");
        component(components, p.neighborhood, "neighborhood", "political");
        component(components, p.city, "locality", "political");
        component(components, p.state, "administrative_area_level_1", "political");
        components.add(obj("long_name", "United States", "short_name", "US", "types", list("country", "political")));
        component(components, p.zip, "postal_code");
        // location_type is always ROOFTOP and the viewport is a fixed box of 0.0014 degrees each
        // way. Google varies both with the place.
        return obj("address_components", components,
                "formatted_address", p.formattedAddress(),
                "geometry", obj("location", latLng(p.lat, p.lng), "location_type", "ROOFTOP",
                        "viewport", obj("northeast", latLng(p.lat + 0.0014, p.lng + 0.0014),
                                "southwest", latLng(p.lat - 0.0014, p.lng - 0.0014))),
                "name", p.name.isEmpty() ? (p.street().isEmpty() ? p.city : p.street()) : p.name,
                "place_id", p.id,
                "types", types(p));
    }

    private static void component(JsonArray components, String value, String... types) {
        if (!value.isEmpty()) {
            components.add(obj("long_name", value, "short_name", value, "types", list((Object[]) types)));
        }
    }

    private static JsonArray types(Gazetteer.Place p) {
        switch (p.type) {
            case "establishment":
                return list("establishment", "point_of_interest");
            case "locality":
                return list("locality", "political", "geocode");
            default:
                return list(p.type, "geocode");
        }
    }

    private static JsonObject latLng(double lat, double lng) {
        return obj("lat", lat, "lng", lng);
    }

    private String address(double[] point) {
        List<Gazetteer.Place> near = mGazetteer.nearest(point[0], point[1], 0.1, 1);
        // With no place within 0.1 miles, the address is the raw "lat,lng" text, where Google
        // would give a geocoded address.
        return near.isEmpty() ? point[0] + "," + point[1] : near.get(0).formattedAddress();
    }

    private double[] endpoint(String text) {
        if (text == null) {
            return null;
        }
        if (text.startsWith("place_id:")) {
            Gazetteer.Place p = mGazetteer.byId(text.substring("place_id:".length()));
            return p == null ? null : new double[]{p.lat, p.lng};
        }
        if (text.matches("\\s*-?\\d+(\\.\\d+)?\\s*,\\s*-?\\d+(\\.\\d+)?\\s*")) {
            return point(text);
        }
        Gazetteer.Place p = mGazetteer.find(text);
        return p == null ? null : new double[]{p.lat, p.lng};
    }

    /** The first two numbers of the text as {lat, lng}: "30.2,-97.7" or "lat/lng: (30.2,-97.7)". */
    private static double[] point(String text) {
        if (text == null) {
            return null;
        }
        List<Double> numbers = new ArrayList<>();
        Matcher m = NUMBER.matcher(text);
        while (m.find() && numbers.size() < 2) {
            numbers.add(Double.parseDouble(m.group()));
        }
        return numbers.size() < 2 ? null : new double[]{numbers.get(0), numbers.get(1)};
    }

    private static String durationText(long seconds) {
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        if (minutes < 60) {
            return minutes + (minutes == 1 ? " min" : " mins");
        }
        long hours = minutes / 60;
        long rest = minutes % 60;
        return hours + (hours == 1 ? " hour" : " hours") + (rest == 0 ? "" : " " + rest + (rest == 1 ? " min" : " mins"));
    }
}
