/*
 * Describes a voucher template: id, title, template text and label, and image references for the
 * design, email, text overlay, thumbnail and envelope parts. Only the external flap, internal flap
 * and opened envelope images have accessors. The other fields have neither getters nor setters, so
 * nothing in the shown code reads or writes them.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

public class EcvTemplate {
    private String id;
    private String title;
    private String template;
    private String templateLabel;

    private String designImage;

    private String edmImage;

    private String textOnEdmImage;

    private String thumbnailImage;
    private String internalEnvelopeFlapImage;
    private String externalEnvelopeFlapImage;
    private String openedEnvelopeImage;
    private String closedEnvelopeImage;

    public String getExternalEnvelopeFlapImage() {
        return externalEnvelopeFlapImage;
    }

    public String getInternalEnvelopeFlapImage() {
        return internalEnvelopeFlapImage;
    }

    public String getOpenedEnvelopeImage() {
        return openedEnvelopeImage;
    }

    public void setExternalEnvelopeFlapImage(String externalEnvelopeFlapImage) {
        this.externalEnvelopeFlapImage = externalEnvelopeFlapImage;
    }

    public void setInternalEnvelopeFlapImage(String internalEnvelopeFlapImage) {
        this.internalEnvelopeFlapImage = internalEnvelopeFlapImage;
    }

    public void setOpenedEnvelopeImage(String openedEnvelopeImage) {
        this.openedEnvelopeImage = openedEnvelopeImage;
    }
}
