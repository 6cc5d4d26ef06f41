/*
 * Wires a CropReceiptActivity to its layout. The constructor finds five required views by id and
 * assigns them to the activity's fields. It then attaches debounced click listeners to the done
 * and retake buttons, and those listeners call the activity's handlers. The two button views are
 * kept so that unbind can detach their listeners. unbind may run only once, and it clears every
 * field the constructor set.
 */
package com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarViewV2;

public class CropReceiptActivity_ViewBinding implements Unbinder {
  private CropReceiptActivity target;

  private View doneButtonView;

  private View retakeButtonView;

  public CropReceiptActivity_ViewBinding(final CropReceiptActivity target, View source) {
    super();
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given type. The quoted text names the field in that error.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarViewV2.class);
    target.mCapturedReceipt = Utils.findRequiredViewAsType(source, R.id.image_captured_receipt, "field 'mCapturedReceipt'", ImageView.class);
    target.mCapturedReceiptCover = Utils.findRequiredViewAsType(source, R.id.image_captured_receipt_cover, "field 'mCapturedReceiptCover'", FrameLayout.class);
    target.mContainerImage = Utils.findRequiredViewAsType(source, R.id.container_image, "field 'mContainerImage'", RelativeLayout.class);
    target.mLoadingIndicator = Utils.findRequiredViewAsType(source, R.id.crop_receipt_loading_indicator, "field 'mLoadingIndicator'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.crop_receipt_btn_done, "method 'onButtonDoneClicked'");
    doneButtonView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so rapid taps
    // do not run onButtonDoneClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonDoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.crop_receipt_btn_retake, "method 'onButtonRetakeClicked'");
    retakeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonRetakeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CropReceiptActivity target = this.target;
    // A second call throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mCapturedReceipt = null;
    target.mCapturedReceiptCover = null;
    target.mContainerImage = null;
    target.mLoadingIndicator = null;

    // The listeners are removed so the buttons no longer hold the captured activity.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
    retakeButtonView.setOnClickListener(null);
    retakeButtonView = null;
  }
}
