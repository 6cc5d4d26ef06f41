/*
 * Carries the outer fields of an API call: action name, request id and timestamp, platform, device
 * key, an optional follow-up action and a signature. The class has setters only, so nothing in the
 * shown code reads these fields back.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

public class ApiRequestEnvelope {
    private String apiAction;
    private String requestId;
    private long requestTimestamp;
    private String platform;
    private String deviceKey;

    /**
     * Stays null unless setPostRequestAction is called.
     */
    private PostRequestAction postRequestAction;
    private String signature;



    public void setApiAction(String apiAction) {
        this.apiAction = apiAction;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPostRequestAction(PostRequestAction postRequestAction) {
        this.postRequestAction = postRequestAction;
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
