/*
 * Holds latitude and longitude as doubles, each 0.0 until its setter runs.
 */
package com.zalverio.app.capitastar.module.dealscreen.model;

public class GeoLocation {
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    private double lat;
    private double lng;

}
