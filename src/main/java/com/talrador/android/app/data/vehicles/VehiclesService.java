/*
 * Retrofit interface for vehicle menus: makes for a model year, and models for a year and make,
 * each delivered asynchronously as string lists.
 */
package com.talrador.android.app.data.vehicles;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface VehiclesService {

    @GET("/ws/rest/vehicle/menu/make")
    void getMakes(@Query("year") int year, Callback<List<String>> cb);

    @GET("/ws/rest/vehicle/menu/model")
    void getModels(@Query("year") int year, @Query("make") String make, Callback<List<String>> cb);

}
