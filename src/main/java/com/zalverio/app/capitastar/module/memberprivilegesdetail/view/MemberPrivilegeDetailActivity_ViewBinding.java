/*
 * ButterKnife binding for MemberPrivilegeDetailActivity. The constructor looks up the views in the
 * given root and stores them in the activity's fields, and it attaches a click listener on the CTA
 * card that forwards to ctaOnClick. unbind nulls those fields and detaches the listener, and it
 * can run only once.
 */
package com.zalverio.app.capitastar.module.memberprivilegesdetail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class MemberPrivilegeDetailActivity_ViewBinding implements Unbinder {
    private MemberPrivilegeDetailActivity target;

    private View ctaView;

    public MemberPrivilegeDetailActivity_ViewBinding(final MemberPrivilegeDetailActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbarView.class);
        target.mContainerCta = Utils.findRequiredViewAsType(source, R.id.container_cta, "field 'mContainerCta'", LinearLayout.class);
        target.mPrivilegeImage = Utils.findRequiredViewAsType(source, R.id.image_privilege, "field 'mPrivilegeImage'", ImageView.class);
        target.mTextContent = Utils.findRequiredViewAsType(source, R.id.tv_text_content, "field 'mTextContent'", CustomTextView.class);
        // A single lookup serves both the mBtnCallToAction field and the ctaOnClick binding, so
        // its description names both.
        View view = Utils.findRequiredView(source, R.id.btn_cta, "field 'mBtnCallToAction' and method 'ctaOnClick'");
        target.mBtnCallToAction = Utils.castView(view, R.id.btn_cta, "field 'mBtnCallToAction'", CardView.class);
        // Kept so unbind can detach the click listener from the same view.
        ctaView = view;
        // ButterKnife's debouncing listener ignores further taps until it re-enables itself on the
        // main thread's next message, so a quick double tap calls ctaOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ctaOnClick();
            }
        });
        target.mBtnCTAText = Utils.findRequiredViewAsType(source, R.id.btn_cta_text, "field 'mBtnCTAText'", TextView.class);
        target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading_home, "field 'mLoadingContainer'", RelativeLayout.class);
        // Bound as a plain View because the code only toggles its visibility.
        target.mImagePrivilegeContainer = Utils.findRequiredView(source, R.id.image_privilege_container, "field 'mImagePrivilegeContainer'");
    }

    /**
     * A second call throws because this.target is cleared on the first.
     */
    @Override
    public void unbind() {
        MemberPrivilegeDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mContainerCta = null;
        target.mPrivilegeImage = null;
        target.mTextContent = null;
        target.mBtnCallToAction = null;
        target.mBtnCTAText = null;
        target.mLoadingContainer = null;
        target.mImagePrivilegeContainer = null;

        // Removing the listener drops the anonymous class's captured reference to the activity.
        ctaView.setOnClickListener(null);
        ctaView = null;
    }
}
