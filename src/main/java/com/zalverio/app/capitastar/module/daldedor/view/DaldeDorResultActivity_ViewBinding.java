/*
 * Wires the activity's @BindView fields and @OnClick methods to the layout. The constructor looks
 * up each view by id in the source view, casting it to the field's type. It also attaches
 * debouncing click listeners to both buttons that call onButtonOneClicked and onButtonTwoClicked.
 * unbind reverses this by nulling every field and removing both listeners, and a second call
 * throws IllegalStateException.
 */
package com.zalverio.app.capitastar.module.daldedor.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class DaldeDorResultActivity_ViewBinding implements Unbinder {
  private DaldeDorResultActivity target;

  /**
   * Kept so that unbind can detach the click listener, because unbind nulls the target's field
   * before listeners are removed.
   */
  private View buttonOneView;

  private View buttonTwoView;

  public DaldeDorResultActivity_ViewBinding(final DaldeDorResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the quoted field, so a layout mismatch fails here at bind time.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ConstraintLayout.class);
    target.mCarouselBannerContainer = Utils.findRequiredViewAsType(source, com.capitamallsasia.capitastar.R.id.carousel_banner_container, "field 'mCarouselBannerContainer'", FrameLayout.class);
    target.mIconShadow = Utils.findRequiredViewAsType(source, com.capitamallsasia.capitastar.R.id.image_result_icon_shadow, "field 'mIconShadow'", ImageView.class);
    target.mResultTitle = Utils.findRequiredViewAsType(source, com.capitamallsasia.capitastar.R.id.tv_result_title, "field 'mResultTitle'", CustomTextView.class);
    target.mResultSubtitle = Utils.findRequiredViewAsType(source, com.capitamallsasia.capitastar.R.id.tv_result_description, "field 'mResultSubtitle'", CustomTextView.class);
    view = Utils.findRequiredView(source, com.capitamallsasia.capitastar.R.id.btn_button_one, "field 'mButtonOne' and method 'onButtonOneClicked'");
    target.mButtonOne = Utils.castView(view, com.capitamallsasia.capitastar.R.id.btn_button_one, "field 'mButtonOne'", LinearLayout.class);
    buttonOneView = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous one has been handled,
    // so a quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonOneClicked();
      }
    });
    target.mButtonOneName = Utils.findRequiredViewAsType(source, com.capitamallsasia.capitastar.R.id.btn_one_name, "field 'mButtonOneName'", CustomTextView.class);
    view = Utils.findRequiredView(source, com.capitamallsasia.capitastar.R.id.btn_button_two, "field 'mButtonTwo' and method 'onButtonTwoClicked'");
    target.mButtonTwo = Utils.castView(view, com.capitamallsasia.capitastar.R.id.btn_button_two, "field 'mButtonTwo'", LinearLayout.class);
    buttonTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonTwoClicked();
      }
    });
    target.mButtonTwoName = Utils.findRequiredViewAsType(source, com.capitamallsasia.capitastar.R.id.btn_two_name, "field 'mButtonTwoName'", CustomTextView.class);
    target.mIconWithBanner = Utils.findRequiredViewAsType(source, com.capitamallsasia.capitastar.R.id.image_result_icon_with_banner, "field 'mIconWithBanner'", ImageView.class);
    target.mIconWithoutBanner = Utils.findRequiredViewAsType(source, com.capitamallsasia.capitastar.R.id.image_result_icon, "field 'mIconWithoutBanner'", ImageView.class);
  }

  @Override
  public void unbind() {
    DaldeDorResultActivity target = this.target;
    // target is cleared just after this check, so any repeat call to unbind trips it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mContainer = null;
    target.mCarouselBannerContainer = null;
    target.mIconShadow = null;
    target.mResultTitle = null;
    target.mResultSubtitle = null;
    target.mButtonOne = null;
    target.mButtonOneName = null;
    target.mButtonTwo = null;
    target.mButtonTwoName = null;
    target.mIconWithBanner = null;
    target.mIconWithoutBanner = null;

    // Listeners are removed so the button views no longer reference the activity through these
    // callbacks.
    buttonOneView.setOnClickListener(null);
    buttonOneView = null;
    buttonTwoView.setOnClickListener(null);
    buttonTwoView = null;
  }
}
