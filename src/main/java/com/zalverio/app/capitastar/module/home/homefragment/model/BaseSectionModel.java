/*
 * Holds the code, name and type shared by section models; several section classes in this package
 * extend it and add their own content.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

public class BaseSectionModel {
    private String sectionCode;
    private String sectionName;
    /**
     * Only a setter is declared for the type, so it cannot be read back through this class.
     */
    private String sectionType;

    public String getSectionCode() {
        return sectionCode;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }
}
