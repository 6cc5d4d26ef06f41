/*
 * CoordinatorLayout behaviour that moves a RelativeLayout bar in step with an AppBarLayout.
 * Whenever the app bar's top changes, the bar is translated by that change, scaled by the ratio of
 * the bar's height to the app bar's height.
 */
package com.zalverio.app.capitastar.module.nomadx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class BottomBarBehavior extends CoordinatorLayout.Behavior<RelativeLayout> {
    /**
     * -1 means not yet captured; the first callback records the app bar's starting top.
     */
    private int initialOffset = -1;

    public BottomBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull RelativeLayout child, @NonNull View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull RelativeLayout child, @NonNull View dependency) {
        if (initialOffset == -1) {
            initialOffset = dependency.getTop();
        }
        // Example: bar height 56, app bar height 112, top moving from 0 to -112 gives -(-112 ×
        // 0.5) + 0 = 56, so the bar slides down by its full height.
        float translationY = -(dependency.getTop() * ((float) child.getHeight() / (float) dependency.getHeight())) + initialOffset;
        child.setTranslationY(translationY);
        return true;
    }
}
