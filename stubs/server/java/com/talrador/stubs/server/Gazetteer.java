/*
 * The places that the stand-in of Google's web maps APIs (MapsServer) and the stand-in API's
 * address validation answer from, read from the data file gazetteer.tsv next to this class:
 * a few dozen hand-written US addresses, landmarks, cities and zip codes with coordinates.
 * Stands in for Google's place and geocoding data.
 */
package com.talrador.stubs.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Gazetteer {

    static final class Place {
        final String id;
        final String type;
        final String name;
        final String number;
        final String route;
        final String neighborhood;
        final String city;
        final String state;
        final String zip;
        final double lat;
        final double lng;

        Place(String[] f) {
            id = f[0];
            type = f[1];
            name = f[2];
            number = f[3];
            route = f[4];
            neighborhood = f[5];
            city = f[6];
            state = f[7];
            zip = f[8];
            lat = Double.parseDouble(f[9]);
            lng = Double.parseDouble(f[10]);
        }

        boolean isAddress() {
            return type.equals("street_address") || type.equals("establishment");
        }

        /** "1100 Congress Ave", or "" for a city or zip code. */
        String street() {
            return number.isEmpty() ? route : (number + " " + route).trim();
        }

        /** The parts of the autocomplete description, as Google splits it into terms. */
        List<String> terms() {
            List<String> terms = new ArrayList<>();
            if (type.equals("establishment")) {
                terms.add(name);
            }
            if (type.equals("postal_code")) {
                terms.add(zip);
            }
            if (!street().isEmpty()) {
                terms.add(street());
            }
            terms.add(city);
            terms.add(state);
            terms.add("USA");
            return terms;
        }

        String description() {
            return String.join(", ", terms());
        }

        /** "1100 Congress Ave, Austin, TX 78701, USA". */
        String formattedAddress() {
            String stateZip = zip.isEmpty() ? state : state + " " + zip;
            return (street().isEmpty() ? "" : street() + ", ") + city + ", " + stateZip + ", USA";
        }
    }

    private final List<Place> mPlaces = new ArrayList<>();

    Gazetteer() {
        try (InputStream in = Gazetteer.class.getResourceAsStream("gazetteer.tsv");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    mPlaces.add(new Place(line.split("\t", -1)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    Place byId(String id) {
        for (Place p : mPlaces) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Places whose description, or one of its terms, or the street name, starts with the input
     * (ignoring case); whole-description matches first, then the nearest to (lat, lng) when given.
     */
    List<Place> search(String input, Double lat, Double lng, int limit) {
        String q = input == null ? "" : input.trim().toLowerCase(Locale.US);
        List<Place> found = new ArrayList<>();
        if (q.isEmpty()) {
            return found;
        }
        for (Place p : mPlaces) {
            boolean match = p.description().toLowerCase(Locale.US).startsWith(q)
                    || p.route.toLowerCase(Locale.US).startsWith(q);
            for (String term : p.terms()) {
                match |= term.toLowerCase(Locale.US).startsWith(q);
            }
            if (match) {
                found.add(p);
            }
        }
        Comparator<Place> order = Comparator.comparing(p -> !p.description().toLowerCase(Locale.US).startsWith(q));
        if (lat != null && lng != null) {
            order = order.thenComparingDouble(p -> Geo.miles(lat, lng, p.lat, p.lng));
        }
        found.sort(order);
        return found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found;
    }

    /** Street addresses and landmarks within maxMiles of the point, nearest first. */
    List<Place> nearest(double lat, double lng, double maxMiles, int limit) {
        List<Place> found = new ArrayList<>();
        for (Place p : mPlaces) {
            if (p.isAddress() && Geo.miles(lat, lng, p.lat, p.lng) <= maxMiles) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingDouble(p -> Geo.miles(lat, lng, p.lat, p.lng)));
        return found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found;
    }

    /** The address with this street ("1100 congress ave") in this zip or city and state, or null. */
    Place match(String street, String city, String state, String zip) {
        String s = norm(street);
        for (Place p : mPlaces) {
            if (!p.isAddress() || !norm(p.street()).equals(s)) {
                continue;
            }
            if (norm(p.zip).equals(norm(zip))
                    || (norm(p.city).equals(norm(city)) && norm(p.state).equals(norm(state)))) {
                return p;
            }
        }
        return null;
    }

    /** The address whose street and city appear in the text, else the best prefix match, or null. */
    Place find(String text) {
        String t = norm(text);
        for (Place p : mPlaces) {
            if (p.isAddress() && t.contains(norm(p.street())) && t.contains(norm(p.city))) {
                return p;
            }
        }
        List<Place> found = search(text, null, null, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    private static String norm(String s) {
        return s == null ? "" : s.trim().replaceAll("[.,]", "").replaceAll("\\s+", " ").toLowerCase(Locale.US);
    }
}
