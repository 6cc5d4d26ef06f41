package overlay;

import android.graphics.RectF;

import com.zalverio.app.capitastar.customviews.ShowcaseView;

/**
 * Mutable data holder for one overlay step. All fields are public and are set only by the
 * constructor.
 */
public class OverlayItem {
    public RectF bounds;
    public ShapeType shapeType;
    public ShowcaseView.TipDirection fillStyle;
    public int marginLeft;
    public int marginTop;
    public int padding;
    public ShowcaseView.VerticalPosition borderStyle;
    public boolean selected;
    public String label;
    public String hint;
    public int iconRes;
    public int columnIndex;
    public int rowIndex;

    /**
     * Parameter order differs from field order: columnIndex comes before rowIndex. Several
     * neighbouring parameters are ints, so swapping any of them still compiles.
     */
    public OverlayItem(RectF bounds, int columnIndex, int rowIndex, ShowcaseView.TipDirection fillStyle, ShowcaseView.VerticalPosition borderStyle, int iconRes, int marginLeft, int marginTop,
            int padding, String label, String hint, boolean selected, ShapeType shapeType) {
        this.bounds = bounds;
        this.fillStyle = fillStyle;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.padding = padding;
        this.label = label;
        this.hint = hint;
        this.iconRes = iconRes;
        this.borderStyle = borderStyle;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.selected = selected;
        this.shapeType = shapeType;
    }

    public enum ShapeType {
        CIRCLE,
        ROUND
    }
}
