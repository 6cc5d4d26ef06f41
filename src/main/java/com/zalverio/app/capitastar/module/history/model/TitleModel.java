/*
 * Wraps one title string, which is set once in the constructor and never changed.
 */
package com.zalverio.app.capitastar.module.history.model;

public class TitleModel {

    private String title;

    public TitleModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
