/*
 * Holds a label's shape and colour strings. The two constants are the shape values a caller can
 * compare getShape against.
 */
package com.zalverio.app.capitastar.module.main.model.appconfigs;

public class PromotionalLabelConfiguration {
    public static final String SHAPE_BOX = "Box";
    public static final String SHAPE_FLAG = "Flag";
    private String shape;
    private String color;

    public String getColor() {
        return color;
    }

    public String getShape() {
        return shape;
    }
}
