/*
 * Serializable holder for a single message string, which stays null until setMessage is called.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import java.io.Serializable;

public class MessageModel implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
