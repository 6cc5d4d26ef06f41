/*
 * Holds a single status string, public and also returned by getStatus.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.model;

public class StatusResponse {

    public String status;

    public String getStatus() {
        return status;
    }
}
