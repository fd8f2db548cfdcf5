/*
 * Plain enum naming the kinds of location, with no attached data.
 */
package com.talrador.android.app.data.model;

public enum LocationType {
    PICKUP, DELIVERY, CURRENT, RECENT, PROXIMITY, ADDRESS,
}
