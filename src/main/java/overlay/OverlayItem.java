/*
 * Mutable record for one overlay step. It holds the target bounds, the shape, the ShowcaseView tip
 * direction and vertical position, several int sizes and offsets, an image resource id, label and
 * hint text, and a selected flag. StepNavigator hands these out one per step, and nothing here
 * checks or derives any value.
 */
package overlay;

import android.graphics.RectF;

import com.zalverio.app.capitastar.customviews.ShowcaseView;

public class OverlayItem {
    public RectF bounds;
    public ShapeType shapeType;
    public ShowcaseView.TipDirection tipDirection;
    /**
     * These sizes and offsets are plain ints with no stated unit, and the constructor copies them
     * as given.
     */
    public int diameter;
    public int arrowWidth;
    public int messageOffset;
    public ShowcaseView.VerticalPosition position;
    public boolean selected;
    public String label;
    public String hint;
    public int horizontalOffset;
    public int imageRes;
    public int arrowRotation;

    /**
     * Parameter order differs from field order: imageRes comes before arrowRotation. Several
     * neighbouring parameters are ints, so swapping any of them still compiles.
     */
    public OverlayItem(RectF bounds, int imageRes, int arrowRotation, ShowcaseView.TipDirection tipDirection, ShowcaseView.VerticalPosition position, int horizontalOffset, int diameter, int arrowWidth,
            int messageOffset, String label, String hint, boolean selected, ShapeType shapeType) {
        this.bounds = bounds;
        this.tipDirection = tipDirection;
        this.diameter = diameter;
        this.arrowWidth = arrowWidth;
        this.messageOffset = messageOffset;
        this.label = label;
        this.hint = hint;
        this.horizontalOffset = horizontalOffset;
        this.position = position;
        this.arrowRotation = arrowRotation;
        this.imageRes = imageRes;
        this.selected = selected;
        this.shapeType = shapeType;
    }

    /**
     * The two shape kinds that shapeType can hold.
     */
    public enum ShapeType {
        CIRCLE,
        ROUND
    }
}
