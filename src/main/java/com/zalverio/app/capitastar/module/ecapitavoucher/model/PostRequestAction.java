/*
 * Pairs an action name with a Request object. ApiRequestEnvelope stores one as its
 * postRequestAction, and both fields here are filled only through setters.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.Request;

public class PostRequestAction {

    private String action;
    private Request request;

    public void setAction(String action) {
        this.action = action;
    }

    public void setRequest(Request request) {
        this.request = request;
    }
}
