package com.zalverio.app.capitastar.sharedmodule.views.toolbarstep;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;

/**
 * The step view component
 *
 */
public class CustomStepView extends LinearLayout {

    private LinearLayout iconContainer;
    private TextView stepNumberText;
    private TextView titleText;
    private View lineView;

    /**
     * Only a code constructor exists. The caller must call onFinishInflate before any setter, or
     * the child view fields are null.
     */
    public CustomStepView(Context context) {
        super(context);
        inflate(getContext(), R.layout.layout_step_item, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconContainer = findViewById(R.id.ic_step);
        // Every step starts disabled; setEnableItem turns it on.
        iconContainer.setEnabled(false);
        stepNumberText = findViewById(R.id.number_step);
        titleText = findViewById(R.id.title_step);
        lineView = findViewById(R.id.view_line);
    }

    /**
     * Show horizontal line for current step view. This line indicate the next step of current step view
     */
    public void showLine() {
        lineView.setVisibility(VISIBLE);
    }

    /**
     * Set the state for current step view
     *
     * @param enable true: enable | false: disable
     */
    public void setEnableItem(boolean enable) {
        iconContainer.setEnabled(enable);
        // Alpha is set to fully opaque whatever the enable value is.
        titleText.setAlpha(1.0f);
    }

    /**
     * Set the step view number
     *
     * @param stepNumber step view number
     */
    public void setStepNumber(int stepNumber) {
        stepNumberText.setText(String.valueOf(stepNumber));
    }

    /**
     * Set the title for current step view
     *
     * @param title step view title
     */
    public void setTitle(String title) {
        titleText.setText(title);
        // The number text is measured without limits so the icon becomes a square whose side
        // equals the text height. Example: text height 48 gives a 48x48 icon.
        stepNumberText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = stepNumberText.getMeasuredHeight();
        LayoutParams params = (LayoutParams) iconContainer.getLayoutParams();
        params.width = height;
        params.height = height;
        iconContainer.setLayoutParams(params);
    }
}
