package com.zalverio.app.capitastar.module.dealscreen.dialog.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wrapping row layout of the deal filter and partner screens: nex3z's FlowLayout (its fl*
 * attributes) under the name their layouts and bindings use.
 */
public class FlowLayout extends com.nex3z.flowlayout.FlowLayout {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
