/*
 * Shows a banner layout with left and right animated arrows and a text line. The view sets its own
 * width to MATCH_PARENT and height to WRAP_CONTENT, inflates the banner and starts the arrow
 * animations once during construction. The show methods only change visibility.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;

public class DownArrowView extends FrameLayout {

    private Context context;
    ImageView leftArrow,rightArrow;

    TextView earnText;

    public DownArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    private void initView(){
        ViewGroup.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
        // Inflated with no parent, so the layout's root params are ignored, and then added to this
        // frame below.
        View view = View.inflate(context, R.layout.deal_deltail_down_arrow_banner, null);

         leftArrow = view.findViewById(R.id.down_arrow_animation_left);
         rightArrow= view.findViewById(R.id.down_arrow_animation_right);
         earnText= view.findViewById(R.id.down_arrow_earn_the);

        // This runs before addView, and it only starts the arrows that are visible in the inflated
        // layout at that moment.
        startAnimations();


        addView(view);
    }
    /**
     * Changing visibility does not start an animation by itself. startAnimations has to be called
     * again for an arrow that was hidden when it last ran.
     */
    public void showRightArrow() {
        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.VISIBLE);
    }

    public void showBothArrows() {
        leftArrow.setVisibility(View.VISIBLE);
        rightArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Each arrow's drawable must be an AnimationDrawable, otherwise the cast throws. Arrows that
     * are not VISIBLE are skipped.
     */
    public void startAnimations(){
        if (leftArrow.getVisibility() == View.VISIBLE) {
            AnimationDrawable animationLeft = (AnimationDrawable) leftArrow.getDrawable();
            animationLeft.start();
        }

        if (rightArrow.getVisibility() == View.VISIBLE) {
            AnimationDrawable animationRight = (AnimationDrawable) rightArrow.getDrawable();
            animationRight.start();
        }
    }

    public void setContent(String text) {
        earnText.setText(text);
    }
}
