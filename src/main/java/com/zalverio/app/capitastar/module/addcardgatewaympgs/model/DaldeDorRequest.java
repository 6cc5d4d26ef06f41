/*
 * Mutable request body built only through setters, with no getters. It carries an action name, a
 * nested PostRequestAction, profile, card and device tokens, request metadata, a signature, a
 * linkage flag and a DeviceInfo.
 */
package com.zalverio.app.capitastar.module.addcardgatewaympgs.model;

public class DaldeDorRequest {

  private String apiAction;
  private PostRequestAction postRequestAction;

  private String profileToken;
  private String cardRefToken;
  private String deviceKey;

  private String requestId;
  /**
   * requestTimestamp is a primitive long, so it reads as 0 until setRequestTimestamp is called;
   * its unit is whatever the caller passes.
   */
  private long requestTimestamp;
  private String platform;
  /**
   * The signature is stored as given; nothing in this class computes it or checks it against the
   * other fields.
   */
  private String signature;

  /**
   * linkageMCOnly is a primitive boolean that defaults to false and can never be null.
   */
  private boolean linkageMCOnly;
  /**
   * device and postRequestAction stay null unless their setters are called, since the only
   * constructor is the implicit empty one.
   */
  private DeviceInfo device;

  public void setApiAction(String apiAction) {
    this.apiAction = apiAction;
  }

  public void setCardRefToken(String cardRefToken) {
    this.cardRefToken = cardRefToken;
  }

  public void setDevice(DeviceInfo device) {
    this.device = device;
  }

  public void setDeviceKey(String deviceKey) {
    this.deviceKey = deviceKey;
  }

  public void setLinkageMCOnly(boolean linkageMCOnly) {
    this.linkageMCOnly = linkageMCOnly;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public void setPostRequestAction(PostRequestAction postRequestAction) {
    this.postRequestAction = postRequestAction;
  }

  public void setProfileToken(String profileToken) {
    this.profileToken = profileToken;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public void setRequestTimestamp(long requestTimestamp) {
    this.requestTimestamp = requestTimestamp;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

}
