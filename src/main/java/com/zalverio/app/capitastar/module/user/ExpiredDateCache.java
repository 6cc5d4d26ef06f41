/*
 * Holds one process-wide expired-date string, built lazily by getInstance on first call and read
 * or replaced through its getter and setter.
 */
package com.zalverio.app.capitastar.module.user;

import java.util.ArrayList;
import java.util.List;

public class ExpiredDateCache {

    private static ExpiredDateCache instance;
    /**
     * Starts as the literal "ExpiredDate" until setExpiredDate replaces it.
     */
    private String expiredDate = "ExpiredDate";
    private int counter = 0;
    private List entries = new ArrayList<>();
    private List observers = new ArrayList<>();

    public static ExpiredDateCache getInstance() {
        if (instance == null)
            instance = new ExpiredDateCache();
        return instance;
    }

    private ExpiredDateCache() {

    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }


}
