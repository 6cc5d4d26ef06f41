/*
 * Wires the dialog fragment's annotated fields and click handlers to the views of an inflated
 * layout. The constructor finds each required view by id, casts it, assigns it to the fragment,
 * and attaches debouncing click listeners that forward to the three button methods. It keeps its
 * own references to those three views so that unbind can detach the listeners after clearing the
 * fragment's fields.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.sharedmodule.views.RoundedImageView;

public class ECVTemplateDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes this field the record of whether the bindings are still
   * live.
   */
  private ECVTemplateDialogFragment target;

  /**
   * Held separately from the fragment field because unbind nulls that field before it removes this
   * view's listener.
   */
  private View leftButtonView;

  private View rightButtonView;

  private View nextButtonView;

  @UiThread
  public ECVTemplateDialogFragment_ViewBinding(final ECVTemplateDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description if the id is absent or the view is of
    // another type.
    target.mContainerDialog = Utils.findRequiredViewAsType(source, R.id.container_template_design_dialog, "field 'mContainerDialog'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ecv_template_design_left_btn, "field 'mLeftButton' and method 'onLeftButtonActionClicked'");
    target.mLeftButton = Utils.castView(view, R.id.ecv_template_design_left_btn, "field 'mLeftButton'", CustomTextView.class);
    leftButtonView = view;
    // The debouncing listener ignores clicks that follow too quickly on the previous one, so a
    // fast double tap does not report or dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftButtonActionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ecv_template_design_right_btn, "field 'mRightButton' and method 'onRightButtonActionClicked'");
    target.mRightButton = Utils.castView(view, R.id.ecv_template_design_right_btn, "field 'mRightButton'", CustomTextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightButtonActionClicked();
      }
    });
    target.mDesignHintMessage = Utils.findRequiredViewAsType(source, R.id.ecv_gifting_design_title, "field 'mDesignHintMessage'", CustomTextView.class);
    target.mDesignMessage = Utils.findRequiredViewAsType(source, R.id.ecv_gifting_design_description, "field 'mDesignMessage'", CustomTextView.class);
    target.mDesignThumbnailView = Utils.findRequiredViewAsType(source, R.id.ecv_gifting_thumbnail_design, "field 'mDesignThumbnailView'", RoundedImageView.class);
    target.mDesignThumbnailViewNone = Utils.findRequiredViewAsType(source, R.id.ecv_gifting_thumbnail_none, "field 'mDesignThumbnailViewNone'", RoundedImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ecv_gifting_design_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Next is bound as a LinearLayout because the fragment toggles its enabled state and alpha.
    view = Utils.findRequiredView(source, R.id.ecv_template_design_next_btn, "field 'mNextButton' and method 'onNextButtonClicked'");
    target.mNextButton = Utils.castView(view, R.id.ecv_template_design_next_btn, "field 'mNextButton'", LinearLayout.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClicked();
      }
    });
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ECVTemplateDialogFragment target = this.target;
    // A second unbind throws instead of passing silently, since target is the only record of
    // whether binding is live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases the view hierarchy; the fragment's loading methods
    // check for these nulls.
    target.mContainerDialog = null;
    target.mLeftButton = null;
    target.mRightButton = null;
    target.mDesignHintMessage = null;
    target.mDesignMessage = null;
    target.mDesignThumbnailView = null;
    target.mDesignThumbnailViewNone = null;
    target.mRecyclerView = null;
    target.mNextButton = null;
    target.mProgressbar = null;

    // Removing the listeners means the views no longer hold callbacks that refer to the fragment.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
