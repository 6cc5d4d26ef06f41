/*
 * Wraps a list of gifting templates as a serializable section; the list reference passed in is
 * stored and returned as given, with no copy and no null check.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;

import java.io.Serializable;
import java.util.List;

public class GiftingTemplateSection extends SectionSummaryModel implements Serializable{
    private List<GiftingTemplateModel> templates;

    public List getTemplates() {
        return templates;
    }

    public void setTemplates(List templates) {
        this.templates = templates;
    }
}
