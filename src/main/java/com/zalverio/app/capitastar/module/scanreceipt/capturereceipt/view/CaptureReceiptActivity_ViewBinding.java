/*
 * Binds the capture screen's views into the activity's fields and routes four clicks through
 * debouncing listeners: the gallery icon, the tooltip container, the album tooltip container and
 * the capture area. The gallery and capture handlers receive the clicked view, while the two
 * tooltip handlers take no arguments. Each clickable view is kept here so unbind can remove its
 * listener; unbind also clears every bound field and may run only once.
 */
package com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CommonTooltipView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarViewV2;

public class CaptureReceiptActivity_ViewBinding implements Unbinder {
  private CaptureReceiptActivity target;

  private View galleryView;

  private View tooltipContainerView;

  private View tooltipAlbumView;

  private View captureView;

  public CaptureReceiptActivity_ViewBinding(final CaptureReceiptActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarViewV2.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.capture_receipt_rl_root, "field 'mRlRoot'", RelativeLayout.class);
    // The gallery view is looked up once for both its field and its click, so a missing view fails
    // with a message naming both.
    view = Utils.findRequiredView(source, R.id.capture_receipt_iv_gallery, "field 'mIvGallery' and method 'onIvGalleryClick'");
    target.mIvGallery = Utils.castView(view, R.id.capture_receipt_iv_gallery, "field 'mIvGallery'", ImageView.class);
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvGalleryClick(v);
      }
    });
    // A tap anywhere on the tooltip container, not only a close icon, calls onTooltipCloseClick.
    view = Utils.findRequiredView(source, R.id.capture_receipt_rl_tooltip_container, "field 'mRlTooltipContainer' and method 'onTooltipCloseClick'");
    target.mRlTooltipContainer = Utils.castView(view, R.id.capture_receipt_rl_tooltip_container, "field 'mRlTooltipContainer'", CommonTooltipView.class);
    tooltipContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTooltipCloseClick();
      }
    });
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", CameraSourcePreview.class);
    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.capture_receipt_rl_loading, "field 'mRlLoading'", RelativeLayout.class);
    target.mButtonFlashLight = Utils.findRequiredViewAsType(source, R.id.capture_receipt_btn_flash_light, "field 'mButtonFlashLight'", ImageView.class);
    // As with the first tooltip, any tap on the album tooltip container closes it through
    // onTooltipAlbumCloseClick.
    view = Utils.findRequiredView(source, R.id.capture_receipt_rl_tooltip_album_container, "field 'mTooltipAlbum' and method 'onTooltipAlbumCloseClick'");
    target.mTooltipAlbum = Utils.castView(view, R.id.capture_receipt_rl_tooltip_album_container, "field 'mTooltipAlbum'", CommonTooltipView.class);
    tooltipAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTooltipAlbumCloseClick();
      }
    });
    // The capture area has no field on the activity; only its click is bound, so this class is the
    // one holder of the view.
    view = Utils.findRequiredView(source, R.id.capture_receipt_rl_capture, "method 'onRlCaptureClick'");
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlCaptureClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CaptureReceiptActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mRlRoot = null;
    target.mIvGallery = null;
    target.mRlTooltipContainer = null;
    target.mPreview = null;
    target.mRlLoading = null;
    target.mButtonFlashLight = null;
    target.mTooltipAlbum = null;

    // Each anonymous listener holds the activity, so removing them stops these views from keeping
    // it alive after unbind.
    galleryView.setOnClickListener(null);
    galleryView = null;
    tooltipContainerView.setOnClickListener(null);
    tooltipContainerView = null;
    tooltipAlbumView.setOnClickListener(null);
    tooltipAlbumView = null;
    captureView.setOnClickListener(null);
    captureView = null;
  }
}
