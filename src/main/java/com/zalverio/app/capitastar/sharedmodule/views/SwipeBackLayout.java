package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

/**
 * Container of the deal filter fly-outs: its content can be swiped back from the left edge
 * (Slidr), like the screens' swipe-back.
 */
public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            Slidr.replace(getChildAt(0), new SlidrConfig.Builder().position(SlidrPosition.LEFT).edge(true).build());
        }
    }
}
