package com.zalverio.app.capitastar.module.ecapitavoucher.model;

/**
 * The Skip entry after the designs of the gift design screen: a template that stands for no
 * design, drawn and reported as the none template.
 */
public class SkipTemplateModel extends GiftingTemplateModel {

    public SkipTemplateModel() {
        setNoneTemplate(true);
    }
}
