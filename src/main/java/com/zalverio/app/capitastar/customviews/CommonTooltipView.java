/*
 * Tooltip bubble that can show a pointer triangle above or below its message and a close button.
 * Settings come either from XML attributes, read in the two-argument constructor, or from the
 * setters. The setters only store values, so refresh must be called after them before the change
 * shows. Position 1 shows the upper triangle, 2 the lower one and any other value neither, and the
 * margin moves the visible triangle in from the left.
 */
package com.zalverio.app.capitastar.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.capitamallsasia.capitastar.R;

import app.resources.StyleableConstants;

public class CommonTooltipView extends FrameLayout {
    private ImageView upperTriangle;
    private ImageView lowerTriangle;
    private CustomTextView messageView;
    private ImageView closeButton;

    private int trianglePosition;
    private String tooltipMessage;
    private boolean buttonCloseVisible;
    /**
     * Left margin in pixels for whichever triangle is shown.
     */
    private int triangleMargin;

    /**
     * With no attributes every setting stays at its default: position 0 hides both triangles, the
     * close button is hidden and the message is left as the layout defines it.
     */
    public CommonTooltipView(Context context) {
        super(context);
        setupViews();
    }

    /**
     * Runs from the constructors and from refresh. The first call inflates the layout into
     * this view and binds the children; every call configures them.
     */
    private void setupViews() {
        if (upperTriangle == null) {
            inflate(getContext(), R.layout.layout_common_tooltip, this);
            upperTriangle = findViewById(R.id.common_tooltip_upper_triangle);
            lowerTriangle = findViewById(R.id.common_tooltip_lower_triangle);
            messageView = findViewById(R.id.common_tooltip_message);
            closeButton = findViewById(R.id.common_tooltip_close_button);
        }
        if (trianglePosition == 1) { //TOP
            upperTriangle.setVisibility(VISIBLE);
            ((MarginLayoutParams) upperTriangle.getLayoutParams()).setMargins(triangleMargin, 0, 0, 0);
            lowerTriangle.setVisibility(GONE);
        } else if (trianglePosition == 2) { //BOTTOM
            upperTriangle.setVisibility(GONE);
            lowerTriangle.setVisibility(VISIBLE);
            ((MarginLayoutParams) lowerTriangle.getLayoutParams()).setMargins(triangleMargin, 0, 0, 0);
        } else { //NONE
            upperTriangle.setVisibility(GONE);
            lowerTriangle.setVisibility(GONE);
        }
        // An empty or null message leaves the current text in place, so setTooltipMessage("")
        // followed by refresh keeps the old text.
        if (!TextUtils.isEmpty(tooltipMessage)) {
            messageView.setText(tooltipMessage);
        }
        if (buttonCloseVisible) {
            closeButton.setVisibility(VISIBLE);
        } else {
            closeButton.setVisibility(GONE);
        }
    }

    public void refresh() {
        setupViews();
    }

    public void setListener(TooltipListener listener) {

    }

    private void onCloseClick(View view) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // closeButton is already bound at this point because both constructors call setupViews,
        // which inflates on its first run.
        closeButton.setOnClickListener(this::onCloseClick);
    }


    /**
     * Like every setter here, this only stores the value; call refresh to apply it.
     */
    public void setButtonCloseVisibility(boolean buttonCloseVisible) {
        this.buttonCloseVisible = buttonCloseVisible;
    }

    public void setTooltipMessage(String tooltipMessage) {
        this.tooltipMessage = tooltipMessage;
    }

    public void setTriangleMargin(int triangleMargin) {
        this.triangleMargin = triangleMargin;
    }

    public void setTrianglePosition(int trianglePosition) {
        this.trianglePosition = trianglePosition;
    }

    public CommonTooltipView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // StyleableConstants.CommonTooltipView holds the close button flag, the message, the margin
        // in pixels and the position.
        TypedArray typedArr = context.getTheme().obtainStyledAttributes(attrs, StyleableConstants.CommonTooltipView, 0, 0);
        try {
            trianglePosition = typedArr.getInteger(StyleableConstants.CommonTooltipView_trianglePosition, 0);
            triangleMargin = typedArr.getDimensionPixelSize(StyleableConstants.CommonTooltipView_triangleMargin, 0);
            buttonCloseVisible = typedArr.getBoolean(StyleableConstants.CommonTooltipView_buttonCloseVisible, false);
            tooltipMessage = typedArr.getString(StyleableConstants.CommonTooltipView_tooltipMessage);
        } finally {
            typedArr.recycle();
        }
        setupViews();
    }

    public interface TooltipListener{

    }
}
