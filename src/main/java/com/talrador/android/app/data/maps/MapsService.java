/*
 * Retrofit 1 endpoints for place autocomplete, place details, reverse geocoding and directions,
 * each path relative to the adapter's base URL.
 */
package com.talrador.android.app.data.maps;

import com.google.android.gms.maps.model.LatLng;
import com.talrador.android.app.data.maps.response.PredictionSet;
import com.talrador.android.app.data.model.GoogleDirections;
import com.talrador.android.app.data.model.geocoding.GeocodingResultSet;
import com.talrador.android.app.data.model.geocoding.SingleGeocodedResultSet;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface MapsService {

    @GET("/place/autocomplete/json?key=YOUR_API_KEY&components=country:us")
    PredictionSet autocomplete(@Query("input") String input, @Query("location") LatLng location, @Query("radius") int radius);

    /**
     * Methods that take a Callback return void and deliver their results asynchronously.
     */
    @GET("/place/details/json?key=YOUR_API_KEY")
    void getPlaceDetails(@Query("placeid") String placeId, Callback<SingleGeocodedResultSet> cb);

    @GET("/geocode/json?key=YOUR_API_KEY")
    void reverseGeocode(@Query("latlng") String latlng, Callback<GeocodingResultSet> cb);

    @GET("/directions/json")
    void getDistance(@Query("origin") String origin, @Query("destination") String destination, Callback<GoogleDirections> cb);

}
