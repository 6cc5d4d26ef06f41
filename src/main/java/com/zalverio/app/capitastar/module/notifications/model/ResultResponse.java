package com.zalverio.app.capitastar.module.notifications.model;

/**
 * Holds one result string, readable through its getter and with no setter.
 */
public class ResultResponse {


    private String result;

    public String getResult() {
        return result;
    }
}
