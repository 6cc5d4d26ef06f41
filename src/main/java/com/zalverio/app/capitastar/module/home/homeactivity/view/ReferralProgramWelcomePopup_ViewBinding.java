/*
 * Wires ReferralProgramWelcomePopup's views and click handlers from the inflated view, and unbind
 * undoes that wiring. Each required lookup fails through ButterKnife's Utils when the id is
 * missing or the view has another type, naming the field or method in the message. The two button
 * layouts and the cancel icon get debounced click listeners that call onButtonOneClick,
 * onButtonTwoClick and onCancelClick on the popup. Their views are kept so that unbind can remove
 * those listeners.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ReferralProgramWelcomePopup_ViewBinding implements Unbinder {
  private ReferralProgramWelcomePopup target;

  /**
   * Kept only so unbind can clear this view's click listener; the same holds for the next two
   * fields.
   */
  private View buttonOneView;

  private View buttonTwoView;

  private View cancelView;

  public ReferralProgramWelcomePopup_ViewBinding(ReferralProgramWelcomePopup target,
      View source) {
    this.target = target;

    target.mLogo = Utils.findRequiredViewAsType(source, R.id.popup_welcome_referral_logo, "field 'mLogo'", ImageView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.popup_welcome_referral_image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.popup_welcome_referral_title, "field 'mTitle'", TextView.class);
    target.mDescriptionOne = Utils.findRequiredViewAsType(source, R.id.popup_welcome_referral_description_one, "field 'mDescriptionOne'", TextView.class);
    target.mDescriptionTwo = Utils.findRequiredViewAsType(source, R.id.popup_welcome_referral_description_two, "field 'mDescriptionTwo'", TextView.class);
    target.mDescriptionThree = Utils.findRequiredViewAsType(source, R.id.popup_welcome_referral_description_three, "field 'mDescriptionThree'", TextView.class);
    target.mDescriptionFour = Utils.findRequiredViewAsType(source, R.id.popup_welcome_referral_description_four, "field 'mDescriptionFour'", TextView.class);
    View view;
    // Looked up once as a plain View because it serves both the mButtonOne field and the click
    // handler; castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.popup_welcome_referral_button_one, "field 'mButtonOne' and method 'onButtonOneClick'");
    target.mButtonOne = Utils.castView(view, R.id.popup_welcome_referral_button_one, "field 'mButtonOne'", LinearLayout.class);
    buttonOneView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap does not run the handler twice. The anonymous listener captures target, so it
    // holds on to the popup until it is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonOneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.popup_welcome_referral_button_two, "field 'mButtonTwo' and method 'onButtonTwoClick'");
    target.mButtonTwo = Utils.castView(view, R.id.popup_welcome_referral_button_two, "field 'mButtonTwo'", LinearLayout.class);
    buttonTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonTwoClick();
      }
    });
    target.mContainerPopup = Utils.findRequiredViewAsType(source, R.id.popup_welcome_referral_wrapper, "field 'mContainerPopup'", CardView.class);
    target.mContainerImage = Utils.findRequiredViewAsType(source, R.id.popup_welcome_referral_container_image, "field 'mContainerImage'", CardView.class);
    target.mButtonOneName = Utils.findRequiredViewAsType(source, R.id.popup_welcome_referral_button_one_text, "field 'mButtonOneName'", TextView.class);
    target.mButtonTwoName = Utils.findRequiredViewAsType(source, R.id.popup_welcome_referral_button_two_text, "field 'mButtonTwoName'", TextView.class);
    // The cancel icon is bound only to a method, with no field.
    view = Utils.findRequiredView(source, R.id.popup_welcome_referral_icon_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReferralProgramWelcomePopup target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogo = null;
    target.mImage = null;
    target.mTitle = null;
    target.mDescriptionOne = null;
    target.mDescriptionTwo = null;
    target.mDescriptionThree = null;
    target.mDescriptionFour = null;
    target.mButtonOne = null;
    target.mButtonTwo = null;
    target.mContainerPopup = null;
    target.mContainerImage = null;
    target.mButtonOneName = null;
    target.mButtonTwoName = null;

    // Removing the listeners releases the popup references they captured.
    buttonOneView.setOnClickListener(null);
    buttonOneView = null;
    buttonTwoView.setOnClickListener(null);
    buttonTwoView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
