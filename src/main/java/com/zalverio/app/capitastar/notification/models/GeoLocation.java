/*
 * Pair of lat and lng values, fixed by the constructor with no setters.
 */
package com.zalverio.app.capitastar.notification.models;

public class GeoLocation
{
    private double lat;

    private double lng;

    public GeoLocation( double lat, double lng ) {
        this.lat = lat;
        this.lng = lng;
    }
}
