/*
 * Mutable holder for one counted entry, with an id, a type, an action and a quantity, each read
 * and written through its own getter and setter with no validation.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.model;

public class CountItem {

    private String id;
    private String type;
    private String action;

    public String getAction() {
        return action;
    }

    public String getId() {
        return id;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Defaults to 0 until setQuantity runs, and no range is enforced, so negative values pass
     * through unchanged.
     */
    private int quantity;

    public String getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setType(String type) {
        this.type = type;
    }

}
