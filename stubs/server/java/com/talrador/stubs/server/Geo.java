/*
 * Geometry shared by the stand-in servers (stands in for nothing itself): great-circle distance
 * (haversine), initial bearing, straight routes, Google's encoded polyline format and geohashes.
 */
package com.talrador.stubs.server;

import java.util.ArrayList;
import java.util.List;

final class Geo {

    static final double EARTH_RADIUS_MILES = 3958.8;
    static final double METERS_PER_MILE = 1609.344;

    private Geo() {
    }

    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Initial bearing in degrees clockwise from north, 0..360. */
    static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dl = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** The straight route as points {lat, lng}: both ends and evenly spaced points between. */
    static List<double[]> route(double lat1, double lng1, double lat2, double lng2) {
        // The route is eleven points spaced evenly in degrees, so it is a straight line on the
        // lat/lng grid. It is neither a great circle nor the road path that Google's Directions
        // API would give.
        int steps = 10;
        List<double[]> points = new ArrayList<>();
        for (int i = 0; i <= steps; i++) {
            double f = (double) i / steps;
            points.add(new double[]{lat1 + (lat2 - lat1) * f, lng1 + (lng2 - lng1) * f});
        }
        return points;
    }

    /** Miles from a point to the segment a-b, on a local flat projection (good for short spans). */
    static double milesToSegment(double lat, double lng, double aLat, double aLng, double bLat, double bLng) {
        double k = Math.cos(Math.toRadians((aLat + bLat) / 2));
        double px = lng * k, py = lat, ax = aLng * k, ay = aLat, bx = bLng * k, by = bLat;
        double dx = bx - ax, dy = by - ay;
        double len2 = dx * dx + dy * dy;
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / len2));
        double cLat = ay + t * dy;
        double cLng = (ax + t * dx) / k;
        return miles(lat, lng, cLat, cLng);
    }

    /**
     * A closed ring around the segment a-b at the given half-width in miles (a rectangle with the
     * ends pushed out by the same width), as {lat, lng} points.
     */
    static List<double[]> corridor(double aLat, double aLng, double bLat, double bLng, double halfWidthMiles) {
        double degLat = halfWidthMiles / 69.0;
        double k = Math.cos(Math.toRadians((aLat + bLat) / 2));
        double dx = (bLng - aLng) * k, dy = bLat - aLat;
        double len = Math.sqrt(dx * dx + dy * dy);
        double ux = len == 0 ? 1 : dx / len, uy = len == 0 ? 0 : dy / len;
        double nx = -uy, ny = ux;
        List<double[]> ring = new ArrayList<>();
        double[][] corners = {{-1, 1}, {1, 1}, {1, -1}, {-1, -1}};
        for (double[] c : corners) {
            boolean atB = c[0] > 0;
            double baseLat = atB ? bLat : aLat, baseX = (atB ? bLng : aLng) * k;
            double x = baseX + (c[0] * ux + c[1] * nx) * degLat;
            double y = baseLat + (c[0] * uy + c[1] * ny) * degLat;
            ring.add(new double[]{y, x / k});
        }
        ring.add(ring.get(0));
        return ring;
    }

    /** Google's encoded polyline algorithm (1e5 precision). */
    static String encodePolyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long v, StringBuilder out) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    static String geohash(double lat, double lng, int precision) {
        double[] latRange = {-90, 90}, lngRange = {-180, 180};
        StringBuilder hash = new StringBuilder();
        boolean even = true;
        int bit = 0, ch = 0;
        while (hash.length() < precision) {
            double[] range = even ? lngRange : latRange;
            double value = even ? lng : lat;
            double mid = (range[0] + range[1]) / 2;
            if (value >= mid) {
                ch |= 1 << (4 - bit);
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            if (++bit == 5) {
                hash.append(BASE32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }
}
