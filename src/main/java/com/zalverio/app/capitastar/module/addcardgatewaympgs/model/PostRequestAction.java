/*
 * Pairs an action string with a Request payload; any Request subclass can be stored in the request
 * field.
 */
package com.zalverio.app.capitastar.module.addcardgatewaympgs.model;

/**
 * Request Model for PostRequestAction
 */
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
